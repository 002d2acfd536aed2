/*
 * Inflates a layout holding a snooze label and two text views, tvSmallz and tvBigz, and pulses the
 * two views out of step. startPulse fades tvSmallz at once and posts a delayed message whose
 * handler starts the same fade on tvBigz. stopAnimations drops that message and cancels both
 * fades, and setSnoozeTime rewrites the label.
 */
package com.brararen.idream.ui.widget.snooze_view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;

import java.lang.ref.WeakReference;

public class SnoozeView extends RelativeLayout {

    Context context;
    View view;
    ViewHolder viewHolder;
    SnoozeHandler handler;

    /**
     * Milliseconds for one fade pass and also the delay before tvBigz starts, which puts the two
     * fades half a cycle apart, since a full cycle is 1000 ms out and 1000 ms back.
     */
    final int duration = 1000;

    public SnoozeView(@NonNull Context context) {
        this(context, null);
    }

    public SnoozeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnoozeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.snooze_view_layout, this, true);
        viewHolder = new ViewHolder(view);
        handler = new SnoozeHandler(context);
    }

    /**
     * 设定贪睡时间设置,
     *
     * @param minutes 分钟数
     */
    public void setSnoozeTime(int minutes) {
        String snoozeText = getResources().getString(R.string.alarming_pager_snooze_text);
        // Every "5" in the resource text is replaced by the minute count, so setSnoozeTime(10)
        // puts "10" where "5" was; a text without "5" stays unchanged.
        viewHolder.tvSnooze.setText(snoozeText.replace("5", minutes + ""));
    }

    /**
     * 开始动画
     */
    public void startPulse() {
        fadeView(viewHolder.tvSmallz);
        handler.sendEmptyMessageDelayed(1, duration);
    }

    /**
     * 停止Snooze动画
     */
    public void stopAnimations() {
        // Removing the pending message first keeps a start that has not yet been delivered from
        // restarting the tvBigz fade after the cancel below.
        handler.removeMessages(1);
        Animation small = viewHolder.tvSmallz.getAnimation();
        Animation big = viewHolder.tvBigz.getAnimation();
        if (small != null) {
            small.cancel();
            viewHolder.tvSmallz.clearAnimation();
        }
        if (big != null) {
            big.cancel();
            viewHolder.tvBigz.clearAnimation();
        }
    }

    /**
     * 文字的渐变
     *
     * @param view 需要渐变的文字View
     */
    private void fadeView(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        // Reverse with infinite repeat takes alpha from 1 to 0 and back again until the animation
        // is cancelled.
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(alphaAnimation);
    }

    static class ViewHolder {

        @BindView(R.id.tv_snooze)
        TextView tvSnooze;
        @BindView(R.id.tv_bigz)
        TextView tvBigz;
        @BindView(R.id.tv_smallz)
        TextView tvSmallz;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Z渐变第二阶段开始
     */
    class SnoozeHandler extends Handler {
        private final WeakReference<Context> contextRef;

        public SnoozeHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fadeView(viewHolder.tvBigz);
        }
    }
}
