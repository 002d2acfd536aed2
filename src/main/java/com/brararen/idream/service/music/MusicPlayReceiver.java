package com.brararen.idream.service.music;

import android.content.Context;
import android.content.Intent;

import com.brararen.idream.SnailSleepApplication;

/**
 * The song player's events for the screens, split finer than PlayReceiver's: a status broadcast
 * becomes onStarted (a track began), onResumed (after a pause), onPaused or onStopped, after the
 * player's state (MusicPlayer2: 1 playing, 2 paused, 0 stopped); a change of track is
 * onTrackChanged, a finished track onCompleted, buffering onBuffering, an error onPlayError.
 * Screens override only what they need.
 */
public abstract class MusicPlayReceiver extends PlayReceiver {

    private int lastState = MusicPlayer2.STATE_STOPPED;

    /** MusicPlayService tells a track's start as prepared only: that is a status too. */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (playAction.equals(intent.getAction()) && preparedType.equals(intent.getStringExtra(typeKey))) {
            onPlayStatus();
        }
    }

    @Override
    protected void onPlayStatus() {
        int state = SnailSleepApplication.getMusicPlayer().getState();
        if (state == MusicPlayer2.STATE_PLAYING) {
            if (lastState == MusicPlayer2.STATE_PAUSED) {
                onResumed();
            } else {
                onStarted();
            }
        } else if (state == MusicPlayer2.STATE_PAUSED) {
            onPaused();
        } else {
            onStopped();
        }
        lastState = state;
    }

    @Override
    protected void onCompletion() {
        onCompleted();
    }

    @Override
    protected void onMusicChange() {
        onTrackChanged();
    }

    @Override
    protected void onBufferingUpdate(int percent) {
        onBuffering();
    }

    @Override
    protected void onError(int what, int extra) {
        onPlayError();
    }

    @Override
    protected void onPrepared() {
    }

    @Override
    protected void onVipMusic() {
    }

    @Override
    protected void onTimeEnd() {
    }

    protected void onStarted() {
    }

    /** A track goes on after a pause; unless a screen tells the two apart, that is a start too. */
    protected void onResumed() {
        onStarted();
    }

    protected void onPaused() {
    }

    protected void onStopped() {
    }

    protected void onCompleted() {
    }

    protected void onTrackChanged() {
    }

    protected void onBuffering() {
    }

    protected void onPlayError() {
    }
}
