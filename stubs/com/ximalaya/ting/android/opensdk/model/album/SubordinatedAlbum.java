package com.ximalaya.ting.android.opensdk.model.album;

/**
 * Stand-in for the Ximalaya open SDK's SubordinatedAlbum (the SDK is not on Maven Central): the
 * album a track belongs to, by its id.
 */
public class SubordinatedAlbum {

    private long albumId;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }
}
