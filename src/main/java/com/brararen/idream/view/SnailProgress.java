/*
 * Drives a horizontal progress bar with a percent label and a sleeping view that slides along it
 * as progress rises. init inflates the layout and looks up the bar, the sleeping view and two text
 * views. setprogress updates the bar and label, then moves the sleeping view's left margin so that
 * its right edge follows the end of the fill. The other methods read or set the bar's progress and
 * maximum, or set the caption text.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.SleepingView;

public class SnailProgress extends LinearLayout {
    Context mcontext;
    ProgressBar progressBar;
    SleepingView sleepingView;
    TextView progress_text;
    private TextView mTv_rate;
    Handler handler;

    public SnailProgress(Context context) {
        super(context);
        init(context);
    }

    public SnailProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SnailProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        mcontext = context.getApplicationContext();
        View snailprogressview = LayoutInflater.from(mcontext).inflate(R.layout.widget_loading, this, true);
        progressBar = (ProgressBar) snailprogressview.findViewById(R.id.progress_snail);
        sleepingView = (SleepingView) snailprogressview.findViewById(R.id.sleepingview_loading);
        progress_text = findViewById(R.id.progress_text);
        mTv_rate = snailprogressview.findViewById(R.id.rate);
    }

    /**
     * Example: progress 50 of max 100 on a 600 px bar gives rate 0.5 and the label "50%". With an
     * 80 px sleeping view, the fill is 300 px and the left margin is 220 px.
     */
    public void setprogress(int progress) {
        progressBar.setProgress(progress);
        int progressBarwidth = progressBar.getWidth();
        int sleepingviewwidth = sleepingView.getWidth();
        float rate = (float) progress / (float) progressBar.getMax();
        // The percent is truncated, so 0.999 shows as 99%.
        mTv_rate.setText((int)(rate * 100) + "%");
        float progresswidth = progressBarwidth * rate;
        // While the fill is no wider than the sleeping view, the left margin is 0.
        if (progressBarwidth > 0) {
            int scrollx = Math.max(0, (int) progresswidth - sleepingviewwidth);
            // This cast requires the sleeping view's parent in the inflated layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LayoutParams) sleepingView.getLayoutParams();
            lp.setMargins(scrollx, 0, 3, 3);
            sleepingView.setLayoutParams(lp);
        }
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
