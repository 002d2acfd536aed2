package com.brararen.idream.ui.widget.sleepingMusicControl;

/**
 * Told of the taps on the buttons of {@link SleepingMusicControlView}: the list button (help),
 * the expand/collapse arrow (idle), the loop mode, the stop timer, play/pause, previous and next.
 */
public interface MusicControlListener {
    void onHelpClick();

    void onIdleClick();

    void onPlayModeClick();

    void onTimerClick();

    void onPlayPauseClick();

    void onPreviousClick();

    void onNextClick();
}
