/*
 * Drives a large progress bar with a text label and a SleepingViewBig that slides along the fill.
 * init inflates the layout and finds the bar, the sleeping view and two text views. setprogress
 * updates the bar and label, then sets the sleeping view's left margin so that the snail icon's
 * right edge follows the end of the fill. The other methods pass progress and maximum through to
 * the bar, or set the caption text.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brararen.idream.R;

public class SnailProgressBig extends LinearLayout {
    Context mcontext;
    ProgressBar progressBar;
    SleepingViewBig sleepingView;
    TextView progress_text, tv_progress;
    Handler handler;

    public SnailProgressBig(Context context) {
        super(context);
        init(context);
    }

    public SnailProgressBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnailProgressBig(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mcontext = context.getApplicationContext();
        View snailprogressview = LayoutInflater.from(mcontext).inflate(R.layout.widget_loading_big, this, true);
        progressBar = (ProgressBar) snailprogressview.findViewById(R.id.progress_snail);
        sleepingView = (SleepingViewBig) snailprogressview.findViewById(R.id.sleepingview_loading);
        progress_text = findViewById(R.id.progress_text);
        tv_progress = findViewById(R.id.tv_progress);
    }

    public void setprogress(int progress) {
        progressBar.setProgress(progress);
        // This prints the raw progress value, not a value scaled by max, so it reads as a
        // percentage only when max is 100.
        tv_progress.setText(progress + "%");
        int progressBarwidth = progressBar.getWidth();
        // The snail icon's width is used here, not the whole sleeping view's, so the offset lines
        // up with the icon.
        int sleepingviewwidth = sleepingView.getsnailWidth();
        float rate = (float) progress / (float) progressBar.getMax();
        float progresswidth = progressBarwidth * rate;
        int scrollx = 0;
        // Example: a 500 px bar at 40 of 100 gives a 200 px fill, and a 60 px snail then gives a
        // margin of 140. A fill of 60 px or less keeps the margin at 0.
        if (progresswidth > sleepingviewwidth) {
            scrollx = (int) progresswidth - sleepingviewwidth;
        }
        // There is no width check, so before layout the margin is set to 0. This cast needs the
        // sleeping view's parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sleepingView.getLayoutParams();
        lp.setMargins(scrollx, 0, 3, 3);
        sleepingView.setLayoutParams(lp);
    }

    public void settext(String text) {
        progress_text.setText(text);
    }

    public int getprogress() {
        return progressBar.getProgress();
    }

    public int getmax() {
        return progressBar.getMax();
    }

    public void setmax(int max) {
        progressBar.setMax(max);
    }
}
