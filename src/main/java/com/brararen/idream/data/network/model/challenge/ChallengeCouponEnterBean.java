/*
 * Public-field holder; isShare is an int, not a boolean, and starts at 0.
 */
package com.brararen.idream.data.network.model.challenge;

public class ChallengeCouponEnterBean {

    public String iconUrl;

    public String shareTitle;

    public String shareContent;

    public String h5Url;

    public String linkType;

    public int isShare;

}
