/*
 * A runnable posted on the main looper reposts itself while the playing flag is set, stepping a
 * dot count and rewriting the text each time. start posts the first step, stop clears the flag and
 * removes pending posts, and detaching from the window calls stop. The count keeps its last value
 * between runs, and stop leaves the current text as it is.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "..." of the loading view: after {@link #start()} it shows one, two, three dots and again
 * none, one step every {@link #PERIOD} ms, until {@link #stop()}.
 */
public class DotsTextView extends TextView {

    static final long PERIOD = 400;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int dots = 0;
    private boolean playing = false;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, 3, 0; after three dots the text becomes empty.
            dots = (dots + 1) % 4;
            showDots();
            // Reposts only while playing, so a step that runs after stop ends the loop.
            if (playing) {
                handler.postDelayed(this, PERIOD);
            }
        }
    };

    public DotsTextView(Context context) {
        super(context);
    }

    public DotsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        // A second start while playing would post a second chain of steps, so it returns early.
        if (playing) {
            return;
        }
        playing = true;
        handler.postDelayed(step, PERIOD);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(step);
    }

    public boolean isPlaying() {
        return playing;
    }

    private void showDots() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dots; i++) {
            sb.append('.');
        }
        setText(sb.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no queued step keeps the view referenced or sets its text after it
        // leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
