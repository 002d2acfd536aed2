/*
 * Data holder whose private fields each have one getter and one setter, with no checks or
 * conversion. Any value, null included, is stored and returned as given, and no field is derived
 * from another.
 */
package com.brararen.idream.data.network.model.advertisement;

public class MainPagerGoods {

    private String uri;
    /**
     * Kept as an int, so no fractional part survives and an unset price reads as 0.
     */
    private int price;
    /**
     * created and updated are primitive longs, so an absent value cannot be told apart from 0.
     */
    private long created;
    private String describe;
    private String title;
    private String avatar;
    private int rank;
    private String unique;
    private long updated;
    private String linkType;
    private String event;
    /**
     * Boolean flag with an is-prefixed getter; it is false until set.
     */
    private boolean sensorShow;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public boolean isSensorShow() {
        return sensorShow;
    }

    public void setSensorShow(boolean sensorShow) {
        this.sensorShow = sensorShow;
    }
}
