/*
 * Public fields describing one listed person: name, tag, headUrl, time, type and two flags.
 */
package com.brararen.idream.Entity;

public class OfficialChallengePeopleBean {
    public String type;
    public boolean isAgree;
    public boolean isMale;
    public String name;
    public String tag;
    public String headUrl;
    public String time;
}
