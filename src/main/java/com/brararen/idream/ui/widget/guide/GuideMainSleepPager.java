/*
 * Second page of the main guide. It places the sleep image at 20% of the screen height, and when
 * the dialog calls playSleepAnimation it runs a timed sequence: slide the image, hide the hint
 * views after 500 ms, then fade the whole container. Completion is reported through
 * OnSleepAnimationEndListener, which the dialog uses to dismiss itself.
 */
package com.brararen.idream.ui.widget.guide;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;

public class GuideMainSleepPager extends BaseFragment {

    private ImageView sleepImage;
    private TextView tipText;
    private RelativeLayout container;
    private TextView desText;
    private LinearLayout indicator;
    private ImageView guideImage;

    private View.OnClickListener clickListener;
    /**
     * Pixel offset from the arguments. It is used only as the target of the slide, not for the
     * initial placement.
     */
    private int sleepMarginTop;
    private OnSleepAnimationEndListener animationListener;

    @Override
    protected void initListener() {
        // As on the clock page, the listener is read only at view creation, so
        // setOnTipClickListener must come first.
        tipText.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {
        if (sleepImage != null) {
            // The starting position uses the default display's height in pixels. For example, with
            // a height of 1920, the top margin is (int)(1920 * 0.2) = 384.
            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int heightPixels = outMetrics.heightPixels;
            LogUtils.i("heightPixels=" + heightPixels);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sleepImage.getLayoutParams();
            layoutParams.setMargins(0, (int) (heightPixels * 0.2), 0, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            sleepImage.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void obtainData() {

    }

    /**
     * Called after playSleepAnimation has started. The callback only fires at the end of the fade,
     * so it is in place in time.
     */
    public void setAnimationListener(OnSleepAnimationEndListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setOnTipClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_guide_main_sleep;
    }

    public void playSleepAnimation() {
        // ABSOLUTE values are pixel offsets from the image's laid-out position, so only y moves,
        // from 0 to sleepMarginTop - dp2px(145). For example, with sleepMarginTop 900 and
        // dp2px(145) = 290, the image slides 610 px down; a smaller target gives a negative value
        // and an upward slide.
        Animation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, sleepMarginTop -DensityUtils.dp2px(145));
        LogUtils.i("sleepMarginTop=" + sleepMarginTop);
        translateAnimation.setDuration(2000);
        // Keeps the image drawn at its end position once the slide stops.
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        sleepImage.startAnimation(translateAnimation);
        // The Handler binds to the calling thread's looper, which is the UI thread when called
        // from the tip click. The hint views disappear 500 ms into the 2000 ms slide.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipText.setVisibility(View.GONE);
                guideImage.setVisibility(View.GONE);
                desText.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
            }
        }, 500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fades the container from opaque to transparent over 1000 ms. Fill-after keeps it
                // invisible until the dialog is dismissed.
                Animation alphaAnimation = new AlphaAnimation(1 , 0);
                alphaAnimation.setFillAfter(true);
                alphaAnimation.setDuration(1000);
                container.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Runs about 3000 ms after the tap: the 2000 ms slide plus the 1000 ms
                        // fade.
                        if (animationListener != null) {
                            animationListener.onFinished();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Implemented by the dialog to save the main-guide flag and dismiss itself once both
     * animations have finished.
     */
    public interface OnSleepAnimationEndListener {
        void onFinished();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null){
            sleepMarginTop = bundle.getInt("sleepMarginTop");
            LogUtils.i("坐标" + sleepMarginTop);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view used by initView, initListener and playSleepAnimation is bound here, so
        // playSleepAnimation must not be called before this page's view exists.
        sleepImage=view.findViewById(R.id.iv_sleep);
        tipText=view.findViewById(R.id.tv_tip);
        container=view.findViewById(R.id.rl_container);
        desText=view.findViewById(R.id.tv_des);
        indicator=view.findViewById(R.id.ll_indicator);
        guideImage=view.findViewById(R.id.iv_guide);
        initView();
        initListener();

    }
}
