/*
 * Public-field holder using boxed Long and Integer, so missing numbers stay null; unboxing one,
 * such as id, into a primitive throws NullPointerException.
 */
package com.brararen.idream.data.network.model.challenge;

public class GoodHabitBannerBean {

    public Long id;

    public String unique;

    public String status;

    public String event;

    public Long created;

    public Long updated;

    public String imageUrl;

    public String downLoadUrl;

    public String description;

    public String isShare;

    public String shareTitle;

    public String shareContent;

    public String linkType;

    public Integer sequence;

    public Long start;

    public Long end;

}
