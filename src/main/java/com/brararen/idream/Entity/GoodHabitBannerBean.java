/*
 * Uses boxed Long and Integer fields, so each may be null, and unboxing a missing value into a
 * primitive throws NullPointerException. isShare is a String here.
 */
package com.brararen.idream.Entity;

public class GoodHabitBannerBean {
    public Long id;

    public Long created;

    public Long updated;

    public Long start;

    public Long end;

    public String status;

    public String unique;

    public String imageUrl;

    public String description;

    public String event;

    public Integer sequence;

    public String linkType;

    public String isShare;

    public String shareTitle;

    public String shareContent;

    public String downLoadUrl;
}
