/*
 * A large progress widget that combines a ProgressBar, a percentage label, a status text and a
 * sleeping-snail graphic. setprogress updates the bar and label and moves the snail along the
 * filled part of the bar. It uses the bar's laid-out width and the snail icon's width, so the
 * snail only moves once both have been measured.
 */
package com.brararen.idream.ui.widget.snailprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brararen.idream.R;

/**
 * using for large snail progress
 */

public class SnailProgressBig extends LinearLayout {
    Context context;
    ProgressBar progressBar;
    SleepingViewBig sleepingView;
    TextView progressText;
    TextView percentText;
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

    /**
     * Inflation uses the application context. Views are looked up from the inflated root and from
     * this view, which is the same tree since inflate attached to this.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        View view = LayoutInflater.from(this.context).inflate(R.layout.widget_loading_big,this,true);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_snail);
        sleepingView = (SleepingViewBig) view.findViewById(R.id.sleepingview_loading);
        progressText = (TextView) findViewById(R.id.progress_text);
        percentText = (TextView) findViewById(R.id.tv_progress);
    }

    /**
     * Before layout both widths are 0, so the condition fails and the snail keeps its margins. The
     * snail's parent must be a FrameLayout for the cast below.
     */
    public void setprogress(int progress) {
        progressBar.setProgress(progress);
        percentText.setText(progress+"%");
        int barWidth = progressBar.getWidth();
        int snailWidth = sleepingView.getsnailWidth();

        // The snail's right edge is placed at the end of the filled part. For example, a 300 px
        // bar with max 100 at progress 50 gives a ratio of 0.5 and a fill of 150 px. With a 40 px
        // snail, the left margin is 110. While the fill is no wider than the snail, the margin is
        // left as it was.
        float ratio = (float) progress / progressBar.getMax();
        float realP = barWidth * ratio;
        if (realP > snailWidth){
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams)sleepingView.getLayoutParams();
            layout.setMargins((int)realP - snailWidth,0,3,3);
            sleepingView.setLayoutParams(layout);
        }
    }

    public void settext(String text){
        progressText.setText(text);
    }

    public int getprogress() {
        return progressBar.getProgress();
    }

    public int getmax() {
        return progressBar.getMax();
    }

    /**
     * Only the bar's max changes here. The percent label and snail position update on the next
     * setprogress.
     */
    public void setmax(int max){
        progressBar.setMax(max);
    }
}
