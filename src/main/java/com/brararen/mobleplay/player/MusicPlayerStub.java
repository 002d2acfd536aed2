/*
 * An abstract Binder declaring the controls and queries of the song service: track index and
 * navigation, seeking, play mode and state, pausing, stopping and releasing, volume, choosing what
 * plays, and reads of duration, position and track details. Subclasses supply every method. The
 * class adds no transaction handling, so its methods run as ordinary Java calls on the cast
 * object.
 */
package com.brararen.mobleplay.player;

import android.os.Binder;
import android.os.RemoteException;

/**
 * The binder of the song playback service (service.music.MusicPlayService), which subclasses it
 * anonymously. The service runs in the app's process, so a client casts the IBinder it is handed
 * in onServiceConnected to this class and calls it directly.
 */
public abstract class MusicPlayerStub extends Binder {
    /**
     * Every method declares RemoteException, a checked exception, so even direct callers in the
     * same process must catch it or pass it on.
     */
    public abstract int getPlayIndex() throws RemoteException;
    public abstract void next() throws RemoteException;
    public abstract void playPrevious() throws RemoteException;
    public abstract void seekTo(int position) throws RemoteException;
    public abstract void setPlayMode(int playMode) throws RemoteException;
    public abstract int getPlayMode() throws RemoteException;
    /**
     * The state is passed as an int rather than a boolean; getPlayState returns whatever the
     * subclass keeps.
     */
    public abstract void setPlayState(int isPlaying) throws RemoteException;
    public abstract int getPlayState() throws RemoteException;
    public abstract void pause() throws RemoteException;
    public abstract void release() throws RemoteException;
    public abstract void stop() throws RemoteException;
    public abstract void stopAndRelease() throws RemoteException;
    public abstract void play() throws RemoteException;
    public abstract boolean isPlaying() throws RemoteException;
    /**
     * These two take player events rather than commands, so the service can be fed buffering
     * progress and track ends through the same object.
     */
    public abstract void onBufferingPercent(int percent) throws RemoteException;
    public abstract void onTrackEnded() throws RemoteException;
    public abstract void clearAlbumList() throws RemoteException;
    /**
     * There are three ways to pick what plays: by unique id, by list index (playAt), or by URL
     * (playUrl).
     */
    public abstract void playByUnique(String unique) throws RemoteException;
    public abstract int getRepeatCount() throws RemoteException;
    public abstract int getDuration() throws RemoteException;
    public abstract int getCurrentPosition() throws RemoteException;
    public abstract String getAnchorName() throws RemoteException;
    public abstract String getImageUrl() throws RemoteException;
    public abstract String getLocalizedName() throws RemoteException;
    public abstract void setVolume(float leftVolume, float rightVolume) throws RemoteException;
    public abstract void playAt(int index) throws RemoteException;
    public abstract void playUrl(String url) throws RemoteException;
    public abstract String getUniqueId() throws RemoteException;
    public abstract String getExtraInfo() throws RemoteException;
}
