/*
 * Public-field holder; isMale and isAgree start false on a new instance.
 */
package com.brararen.idream.data.network.model.challenge;

public class OfficialChallengePeopleBean {


    public String type;

    public String tag;

    public String time;

    public String headUrl;

    public String name;

    public boolean isMale;

    public boolean isAgree;

}
