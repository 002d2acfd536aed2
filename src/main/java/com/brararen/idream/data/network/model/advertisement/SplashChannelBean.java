/*
 * Identifies a splash entry by channel and adID, with a mutable price and a SplashStatus that
 * starts at IDLE.
 */
package com.brararen.idream.data.network.model.advertisement;

import java.util.Objects;

public class SplashChannelBean {

    private String channel; // 渠道名称
    private String adID;

    private int price;

    public SplashChannelBean(String channel, String adID) {
        this.channel = channel;
        this.adID = adID;
    }

    /**
     * Equality uses only channel and adID, null-safe through Objects.equals, and ignores price and
     * status. hashCode hashes the same two fields so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SplashChannelBean that = (SplashChannelBean) o;
        return Objects.equals(channel, that.channel) && Objects.equals(adID, that.adID);
    }

    public String getAdID() {
        return adID;
    }

    public String getChannel() {
        return channel;
    }

    public int getPrice() {
        return price;
    }

    public SplashStatus getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return Objects.hash(channel, adID);
    }

    // 只比较是否同一个渠道
    public boolean isChannelEqual(Object o) {
        // Unlike equals, this ignores adID and calls channel.equals directly, so this object's
        // channel must not be null.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SplashChannelBean that = (SplashChannelBean) o;
        return channel.equals(that.channel);
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    /**
     * channel and adID feed hashCode, so changing either one while the object sits in a hash-based
     * collection changes its hash.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStatus(SplashStatus status) {
        this.status = status;
    }

    private SplashStatus status = SplashStatus.IDLE;
}
