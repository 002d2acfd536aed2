/*
 * Describes one third-party channel entry of the kind SplashResultBean holds in its channel list:
 * channel name, app id, device, rank, show flag, unique key, and created and updated stamps, all
 * through plain accessors.
 */
package com.brararen.idream.data.network.model.advertisement;

public class ThirdSplashChannel {
    private String channel;
    private String appId;
    /**
     * Both stamps are long values, stored as given without conversion.
     */
    private long created;
    private String unique;
    /**
     * Rank is only stored; nothing in this class orders channels by it.
     */
    private int rank;
    private long updated;
    private String device;
    /**
     * Defaults to false, so a channel whose flag was never set reads as not shown through isShow.
     */
    private boolean show;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
