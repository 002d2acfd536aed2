package com.brararen.idream.data.db.model;

/**
 * Row of the table RewardMusic: an album a user may play for a while as a reward, from the time
 * start (ms); the album pages honour it for 24 hours.
 */
public class RewardMusic {
    public Long id;
    public String userId;
    public String albumId;
    public long start;

    public RewardMusic() {
    }

    public RewardMusic(Long id, String userId, String albumId, long start) {
        this.id = id;
        this.userId = userId;
        this.albumId = albumId;
        this.start = start;
    }
}
