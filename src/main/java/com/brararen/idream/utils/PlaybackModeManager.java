package com.brararen.idream.utils;

import android.os.Handler;
import android.os.Looper;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.service.music.PlayReceiver;

/**
 * Keeps how the song player may play: a paid track the user has not bought plays only a trial
 * (startPayLimit); when the trial is over the player pauses, and the screens that hear the pause
 * offer the purchase (MainMusicPager's buy tip). Nothing here unlocks a track.
 */
public class PlaybackModeManager {

    /** Length of the trial of a paid track that is not bought. */
    public static final long PAY_LIMIT_MILLIS = 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean payLimited = false;

    private final Runnable payLimitEnd = new Runnable() {
        @Override
        public void run() {
            payLimited = false;
            LogUtils.d("试听结束");
            SnailSleepApplication.getMusicPlayer().pause();
        }
    };

    /** The track that starts now is a trial: it pauses after PAY_LIMIT_MILLIS. */
    public void startPayLimit() {
        handler.removeCallbacks(payLimitEnd);
        payLimited = true;
        handler.postDelayed(payLimitEnd, PAY_LIMIT_MILLIS);
    }

    /** The track that plays now is no trial (bought, free, or stopped). */
    public void stopPayLimit() {
        handler.removeCallbacks(payLimitEnd);
        payLimited = false;
    }

    public boolean isPayLimited() {
        return payLimited;
    }

    /** A list paused the player: the screens hear the new state. */
    public void onPaused() {
        PlayReceiver.sendPlayStatus(SnailSleepApplication.getContext());
    }

    /** The play mode the song player follows (1 in order, 2 one track again, 4 shuffle); the player bar redraws it. */
    public void setPlayMode(int mode) {
        SnailSleepApplication.getAppUtils().setPlayMode(mode);
        new com.brararen.idream.event.music.MusicListChangedEvent().post();
    }
}
