/*
 * Plain data holder for a music entry. type starts as an empty string while every other String
 * field starts as null, and duration defaults to 0.
 */
package com.brararen.idream.data.network.model;

public class MemberMusicBean {
    public String musicId;
    public String cover;
    public String url;
    public String name;
    public String type = "";

    public String unique;
    public boolean isFree;
    public boolean isBuy;

    public int duration;

    public static final String STOP_SNORE = "STOP_SNORE";
    public static final String IMPROVE = "IMPROVE";

    public String sourceType;
    public String baseCover;
    public String album;
    public String contentType;
    public String playCover;
}
