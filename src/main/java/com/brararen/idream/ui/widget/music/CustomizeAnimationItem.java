/*
 * Plays a stepwise customising animation in which a picture pops in with a scale-and-fade
 * entrance. The end of each entrance posts advanceFrame 100 ms later, which swaps the picture and
 * starts the next entrance. Without a result the picture steps through frameIcons and then ends in
 * success; a result recorded by setSuccess ends the sequence at the next step with a success or
 * failure picture. One more step after that stops the waiting indicator and shows the final text.
 * reset restarts from the first frame, and cancelAnimation stops the chain.
 */
package com.brararen.idream.ui.widget.music;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;

public class CustomizeAnimationItem extends LinearLayout {
    private ImageView picView;
    private TextView desView;
    private WaitingView waitingView;

    /**
     * Pictures shown in order; frameIndex points into this array, and reaching its length ends the
     * sequence.
     */
    private int[] frameIcons = {R.drawable.icon_cus_white, R.drawable.icon_cus_help,
            R.drawable.icon_cus_remind, R.drawable.icon_cus_alarm, R.drawable.icon_cus_meditation,
            R.drawable.icon_cus_story};

    private int frameIndex = 0;
    /**
     * hasResult and isSuccess are set only by setSuccess. finished marks that the closing picture
     * is showing, so the next step shows the final text instead of another picture.
     */
    private boolean hasResult = false;
    private boolean isSuccess = false;
    private boolean finished = false;

    /**
     * Kept in one field so that removeCallbacks can drop a pending step.
     */
    private final Runnable advanceRunnable = new Runnable() {
        @Override
        public void run() {
            advanceFrame();
        }
    };

    public CustomizeAnimationItem(@NonNull Context context) {
        this(context, null);
    }

    public CustomizeAnimationItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomizeAnimationItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_customize_view, this, true);

        picView = view.findViewById(R.id.iv_pic);
        desView = view.findViewById(R.id.tv_des);
        waitingView = view.findViewById(R.id.wv);

        // The first entrance starts at construction, so the chain runs as soon as the view exists.
        picView.setImageResource(frameIcons[frameIndex]);
        desView.setText("正在为您定制中");
        playEnterAnimation();
    }

    private void advanceFrame() {
        try {
            if (picView == null) {
                return;
            }

            // Each unfinished step swaps the picture and plays another entrance, and the end of
            // that entrance schedules the next step.
            if (!finished) { // 未完成
                if (waitingView != null) {
                    waitingView.stop();
                    waitingView.setVisibility(GONE);
                }

                if (!hasResult) { // 依次播放
                    frameIndex++;
                    // With six icons, the steps move frameIndex through 1 to 5, and the step that
                    // reaches 6 records success; an uninterrupted run therefore has seven
                    // entrances of 500 ms, each followed by a 100 ms gap, before the final text.
                    if (frameIndex >= frameIcons.length) { // 播放结束
                        setSuccess(true);
                        finished = true;
                        picView.setImageResource(R.drawable.icon_cus_success);
                    } else {
                        picView.setImageResource(frameIcons[frameIndex]);
                    }
                } else { // 结果已返回
                    // A result ends the run at the next step whatever frame is showing, so
                    // setSuccess(false) during frame 2 shows the failure picture next.
                    finished = true;
                    if (isSuccess) { // 成功
                        picView.setImageResource(R.drawable.icon_cus_success);
                    } else { // 失败
                        picView.setImageResource(R.drawable.icon_cus_failed);
                    }
                }

                if (desView != null) {
                    desView.setText("正在为您定制中");
                }

                if (waitingView != null) {
                    waitingView.setVisibility(VISIBLE);
                    waitingView.start();
                }
                playEnterAnimation();
            } else {
                // Final step: no new entrance is played, so nothing posts another step and the
                // chain stops here.
                if (picView.getAnimation() != null) {
                    picView.clearAnimation();
                }
                if (waitingView != null) {
                    waitingView.stop();
                    waitingView.setVisibility(GONE);
                }

                if (desView != null) {
                    // Centered for the final message; reset sets the gravity back to LEFT.
                    desView.setGravity(Gravity.CENTER);
                    if (isSuccess) {
                        desView.setText("定制成功");
                    } else {
                        desView.setText("定制失败");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playEnterAnimation() {
        // Built fresh on each call: a scale from 0 to 1 around the view's center, together with a
        // fade from 0 to 1, over 500 ms.
        AnimationSet mEnterAnimationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleHideAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        mEnterAnimationSet.setDuration(500);
        // Fill-after keeps the picture at full size and opacity once the entrance ends.
        mEnterAnimationSet.setFillAfter(true);
        mEnterAnimationSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mEnterAnimationSet.addAnimation(scaleHideAnimation);
        mEnterAnimationSet.addAnimation(alphaAnimation);
        mEnterAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (desView != null) {
                    desView.setText("正在为您定制");
                }
                if (waitingView != null) {
                    waitingView.stop();
                    waitingView.setVisibility(INVISIBLE);
                }

                // This is the only place that schedules the next step, so a run whose listener was
                // removed never advances.
                postDelayed(advanceRunnable, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (picView != null) {
            if (picView.getAnimation() != null) {
                // An entrance still running (reset mid-step) ends without posting its next step.
                picView.getAnimation().setAnimationListener(null);
                picView.clearAnimation();
            }

            picView.startAnimation(mEnterAnimationSet);
        }
    }

    /**
     * Stops the chain without changing the flags; only reset starts a new run afterwards.
     */
    public void cancelAnimation() {
        try {
            if (picView != null && picView.getAnimation() != null) {
                picView.clearAnimation();
            }
            // Clearing a running animation still reports its end, so the step it posts is removed
            // here with any step already pending.
            removeCallbacks(advanceRunnable);
            if (waitingView != null) {
                waitingView.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        hasResult = false;
        finished = false;
        isSuccess = false;

        frameIndex = 0;
        picView.setImageResource(frameIcons[frameIndex]);
        desView.setText("正在为您定制中");
        desView.setGravity(Gravity.LEFT);
        // A step still pending from the previous sequence would run alongside the new one.
        removeCallbacks(advanceRunnable);
        playEnterAnimation();
    }

    /**
     * Only records the outcome, which shows at the next step. If it arrives after the closing
     * picture, it still decides the final text.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
        hasResult = true;
    }
}
