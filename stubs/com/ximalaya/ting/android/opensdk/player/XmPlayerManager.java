// Stand-in for the Ximalaya open SDK's player (not served by any registry). It plays the tracks
// of the list it is given with the platform MediaPlayer (the downloaded file when there is one,
// else the track's 64k, 32k or m4a url), follows the play mode when a track ends and reports to
// the status listeners.
package com.ximalaya.ting.android.opensdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class XmPlayerManager {

    private static XmPlayerManager instance;

    private final List<IXmPlayerStatusListener> listeners = new ArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private XmPlayListControl.PlayMode playMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP;
    private MediaPlayer mediaPlayer;
    private int currentIndex = -1;
    private boolean prepared;
    private boolean inited;

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager();
        }
        return instance;
    }

    /** Stops playing and forgets the player. */
    public static synchronized void release() {
        if (instance != null) {
            instance.stopPlayer();
            instance.listeners.clear();
            instance = null;
        }
    }

    /**
     * This only sets the flag. No player service is started or bound, and the context passed to
     * getInstance is not used, whereas the SDK's init connects to its player service.
     */
    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    /** Takes the list and the track to start from, without playing. */
    public void setPlayList(List<Track> tracks, int startIndex) {
        stopPlayer();
        playList.clear();
        if (tracks != null) {
            playList.addAll(tracks);
        }
        currentIndex = playList.isEmpty() ? -1 : Math.max(0, Math.min(startIndex, playList.size() - 1));
    }

    /** Takes the list and plays it from startIndex. */
    public void playList(List<Track> tracks, int startIndex) {
        setPlayList(tracks, startIndex);
        play(currentIndex);
    }

    /** Continues the paused track, or starts the current one. */
    public void play() {
        if (mediaPlayer != null && prepared) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                notifyPlayStart();
            }
        } else if (currentIndex >= 0) {
            play(currentIndex);
        }
    }

    public void play(int index) {
        if (index < 0 || index >= playList.size()) {
            return;
        }
        PlayableModel last = getCurrSound();
        stopPlayer();
        currentIndex = index;
        Track track = playList.get(index);
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onSoundSwitch(last, track);
        }
        String source = sourceOf(track);
        if (TextUtils.isEmpty(source)) {
            notifyError(new XmPlayerException(-1, "track has no play url"));
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                    l.onSoundPrepared();
                }
                mp.start();
                notifyPlayStart();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                    l.onSoundPlayComplete();
                }
                playAfterComplete();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                notifyError(new XmPlayerException(what, "media player error " + what + "/" + extra));
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(source);
            for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                l.onBufferingStart();
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            notifyError(new XmPlayerException(-1, String.valueOf(e.getMessage())));
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
                l.onPlayPause();
            }
        }
    }

    public void playNext() {
        if (!playList.isEmpty()) {
            play((currentIndex + 1) % playList.size());
        }
    }

    public void playPre() {
        if (!playList.isEmpty()) {
            play((currentIndex - 1 + playList.size()) % playList.size());
        }
    }

    public void seekTo(int positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(positionMs);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public PlayableModel getCurrSound() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Length of the current track in ms. */
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    /** Position in the current track in ms. */
    public int getPlayCurrPositon() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentTrackPlayedDuration() {
        return getPlayCurrPositon();
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        if (mode != null) {
            playMode = mode;
        }
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        return playMode;
    }

    private void playAfterComplete() {
        switch (playMode) {
            case PLAY_MODEL_SINGLE_LOOP:
                play(currentIndex);
                break;
            case PLAY_MODEL_LIST_LOOP:
                playNext();
                break;
            case PLAY_MODEL_LIST:
                if (currentIndex + 1 < playList.size()) {
                    play(currentIndex + 1);
                } else {
                    notifyStop();
                }
                break;
            case PLAY_MODEL_RANDOM:
                if (!playList.isEmpty()) {
                    play(new Random().nextInt(playList.size()));
                }
                break;
            default:
                notifyStop();
                break;
        }
    }

    private static String sourceOf(Track track) {
        if (!TextUtils.isEmpty(track.getDownloadedSaveFilePath())) {
            return track.getDownloadedSaveFilePath();
        }
        if (!TextUtils.isEmpty(track.getPlayUrl64())) {
            return track.getPlayUrl64();
        }
        if (!TextUtils.isEmpty(track.getPlayUrl32())) {
            return track.getPlayUrl32();
        }
        return track.getPlayUrl24M4a();
    }

    private void stopPlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            boolean wasPlaying;
            try {
                wasPlaying = mediaPlayer.isPlaying();
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                wasPlaying = false;
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (wasPlaying) {
                notifyStop();
            }
        }
    }

    /**
     * This stub never calls onPlayProgress or onBufferProgress, whereas the SDK's player reports
     * progress to its listeners while a track buffers and plays.
     */
    private void notifyPlayStart() {
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onBufferingStop();
            l.onPlayStart();
        }
    }

    private void notifyStop() {
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onPlayStop();
        }
    }

    private void notifyError(final XmPlayerException e) {
        for (IXmPlayerStatusListener l : new ArrayList<>(listeners)) {
            l.onError(e);
        }
    }
}
