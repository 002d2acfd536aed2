/*
 * Plain data holder; isShare is an int, so callers test it as a number.
 */
package com.brararen.idream.Entity;

public class ChallengeCouponEnterBean {
    public int isShare;
    public String iconUrl;
    public String linkType;
    public String h5Url;
    public String shareTitle;
    public String shareContent;
}
