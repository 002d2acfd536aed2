/*
 * Hosts one child screen in frame_container and slowly pans a wide horizontal strip behind it.
 * onCreate publishes the instance in a static field and takes the child fragment manager.
 * onCreateView then binds the views, adds the alarm or sleeping child if the container is empty,
 * and starts the looping animator through initView. onPause and onResume pause and resume that
 * animator. onDestroyView cancels it before unbinding, and onDestroy clears the static reference,
 * so getInstance returns null outside the onCreate–onDestroy window.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.main.fragment.sleeingpager.alarming.AlarmingPager;
import com.brararen.idream.ui.main.fragment.sleeingpager.sleeping.SleepingPager;
import com.brararen.idream.utils.PrefsUtils;

public class SleepingContainerPager extends BaseFragment {


    public FragmentManager fragmentManager;
    /**
     * Set in onCreate and reset to null in onDestroy, so callers of getInstance must handle null.
     */
    public static SleepingContainerPager sleepingContainerPager;

    public static SleepingContainerPager getInstance() {
        return sleepingContainerPager;
    }

    Unbinder unbinder;
    @BindView(R.id.scrollview)
    HorizontalScrollView scrollview;
    @BindView(R.id.frame_container)
    FrameLayout frameContainer;
    @BindView(R.id.ll_star)
    LinearLayout llStar;

    ValueAnimator valueAnimator;
    /**
     * Milliseconds per sweep. With REVERSE repeat, one pass left-to-right takes 100 s and a full
     * round trip takes 200 s.
     */
    int ANIMATION_DURATION = 100000;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_sleeping_container_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sleepingContainerPager = this;
        fragmentManager = getChildFragmentManager();
    }

    @Override
    protected void initView() {
        // The animated fraction goes 0 to 1 and back, forever, and is mapped to a scroll offset on
        // each frame.
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                // Maps the fraction to the scrollable range. Example: strip 3000 px wide in a 1080
                // px scroller gives maxScroll 1920, and progress 0.5 scrolls to x = 960. Before
                // layout both widths are 0, so the offset stays 0 until the views are measured.
                int maxScroll = llStar.getWidth() - scrollview.getWidth();
                scrollview.smoothScrollTo((int) (maxScroll * progress), 0);
                scrollview.getMaxScrollAmount();
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A state of 2 shows the alarm screen. Any other value, including a missing key (default
        // 0), shows the sleeping screen. Both are added under the tag "sleepingPager", unless the
        // container already holds a child screen.
        int sleepState = PrefsUtils.getInt("sleepState", 0);
        // The child manager restores its fragment after re-creation, so this check keeps a second
        // child from being stacked on the restored one.
        if (fragmentManager.findFragmentById(R.id.frame_container) == null) {
            if (sleepState == 2) {
                AlarmingPager alarmingPager = new AlarmingPager();
                transaction.add(R.id.frame_container, alarmingPager, "sleepingPager").commit();
            } else {
                SleepingPager sleepingPager = new SleepingPager();
                transaction.add(R.id.frame_container, sleepingPager, "sleepingPager").commit();
            }
        }
        // Called here, after binding, because the update listener reads llStar and scrollview.
        initView();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        valueAnimator.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers onResume running before onCreateView has built the animator;
        // resume only applies after an earlier pause.
        if (valueAnimator != null && valueAnimator.isPaused()) {
            valueAnimator.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        valueAnimator.pause();
        // Cancelling stops the infinite repeat, so the update listener no longer reaches views
        // whose fields unbind is about to null.
        valueAnimator.cancel();
        llStar.clearAnimation();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sleepingContainerPager = null;
        fragmentManager = null;
    }
}
