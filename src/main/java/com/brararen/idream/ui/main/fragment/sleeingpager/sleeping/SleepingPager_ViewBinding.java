/*
 * Connects SleepingPager's seventeen view fields to its inflated layout and undoes the link in
 * unbind. Five of the views, imgEditAlarm, imgStart, animationView, rootView and llEditAlarm, also
 * get a debouncing click listener that forwards to onViewClicked; the rest are looked up only.
 * Every lookup is a required one, so a layout missing any of these ids, or holding a view of
 * another type, fails at bind time with a message naming the field.
 */
package com.brararen.idream.ui.main.fragment.sleeingpager.sleeping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.brararen.idream.R;
import com.brararen.idream.ui.widget.sleepingMusicControl.RotationView;
import com.brararen.idream.ui.widget.sleepingMusicControl.SleepingMusicControlView;
import com.brararen.idream.ui.widget.timeview.TimeView;

public class SleepingPager_ViewBinding implements Unbinder {
    private SleepingPager target;

    /**
     * The five clickable views are held here so unbind can detach their listeners after the
     * fragment fields are nulled.
     */
    private View viewImgEditAlarm;
    private View viewImgStart;
    private View viewAnimationView;
    private View viewRootView;
    private View viewLlEditAlarm;

    @UiThread
    public SleepingPager_ViewBinding(final SleepingPager target, View source) {
        this.target = target;

        View view;
        target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TimeView.class);
        // The description names both the field and the click method, so a failed lookup says which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.img_edit_alarm, "field 'imgEditAlarm' and method 'onViewClicked'");
        target.imgEditAlarm = Utils.castView(view, R.id.img_edit_alarm, "field 'imgEditAlarm'", ImageView.class);
        viewImgEditAlarm = view;
        // Each anonymous listener captures the final target, so the fragment stays reachable from
        // the view until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_start, "field 'imgStart' and method 'onViewClicked'");
        target.imgStart = Utils.castView(view, R.id.img_start, "field 'imgStart'", ImageView.class);
        viewImgStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The Lottie animation view takes clicks too; which action a click starts is decided by
        // onViewClicked from the view passed in.
        view = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView' and method 'onViewClicked'");
        target.animationView = Utils.castView(view, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        viewAnimationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btStopSleep is bound as a field only; no listener is attached to it here.
        target.btStopSleep = Utils.findRequiredViewAsType(source, R.id.bt_stop_sleep, "field 'btStopSleep'", Button.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        target.tvCountDownTips = Utils.findRequiredViewAsType(source, R.id.tv_count_down_tips, "field 'tvCountDownTips'", TextView.class);
        target.llCountDown = Utils.findRequiredViewAsType(source, R.id.ll_count_down, "field 'llCountDown'", LinearLayout.class);
        target.tvPowerLow = Utils.findRequiredViewAsType(source, R.id.tv_power_low, "field 'tvPowerLow'", TextView.class);
        target.musicPlayerControl = Utils.findRequiredViewAsType(source, R.id.music_player_control, "field 'musicPlayerControl'", SleepingMusicControlView.class);
        target.rotationView = Utils.findRequiredViewAsType(source, R.id.rotation_view, "field 'rotationView'", RotationView.class);
        target.rlMusicPlayer = Utils.findRequiredViewAsType(source, R.id.rl_music_player, "field 'rlMusicPlayer'", RelativeLayout.class);
        // rootView is clickable as well; taps on a child that has its own click listener go to
        // that child instead of here.
        view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'onViewClicked'");
        target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", FrameLayout.class);
        viewRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llEditAlarm and imgEditAlarm both reach the same method, so the two edit targets share
        // one handler.
        view = Utils.findRequiredView(source, R.id.ll_edit_alarm, "field 'llEditAlarm' and method 'onViewClicked'");
        target.llEditAlarm = Utils.castView(view, R.id.ll_edit_alarm, "field 'llEditAlarm'", LinearLayout.class);
        viewLlEditAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three text views are fields only, with no click handling.
        target.tvNoAlarm = Utils.findRequiredViewAsType(source, R.id.tv_no_alarm, "field 'tvNoAlarm'", TextView.class);
        target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tv_alarm_time, "field 'tvAlarmTime'", TextView.class);
        target.tvPillowState = Utils.findRequiredViewAsType(source, R.id.tv_pillow_state, "field 'tvPillowState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SleepingPager target = this.target;
        // Clearing target right after the check makes a second unbind throw instead of touching
        // already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the fragment no longer holds any of the bound views after
        // unbinding.
        target.timeView = null;
        target.imgEditAlarm = null;
        target.imgStart = null;
        target.animationView = null;
        target.btStopSleep = null;
        target.tvCountDown = null;
        target.tvCountDownTips = null;
        target.llCountDown = null;
        target.tvPowerLow = null;
        target.musicPlayerControl = null;
        target.rotationView = null;
        target.rlMusicPlayer = null;
        target.rootView = null;
        target.llEditAlarm = null;
        target.tvNoAlarm = null;
        target.tvAlarmTime = null;
        target.tvPillowState = null;

        // Removing each listener breaks the view-to-fragment link through the captured target; the
        // view itself is then forgotten too.
        viewImgEditAlarm.setOnClickListener(null);
        viewImgEditAlarm = null;
        viewImgStart.setOnClickListener(null);
        viewImgStart = null;
        viewAnimationView.setOnClickListener(null);
        viewAnimationView = null;
        viewRootView.setOnClickListener(null);
        viewRootView = null;
        viewLlEditAlarm.setOnClickListener(null);
        viewLlEditAlarm = null;
    }
}
