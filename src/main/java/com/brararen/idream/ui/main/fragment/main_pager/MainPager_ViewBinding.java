/*
 * Ties MainPager's home-screen views to the pager's fields: connection state, device, alarm
 * selector, expected sleep duration, the auto-scrolling pager and its indicator, the challenge,
 * music, dream-talk and start-sleep rows, the message and logo icons and a floating view. Eleven
 * of them also pass taps through a DebouncingOnClickListener to the single onViewClicked method,
 * which tells them apart by its view argument. Each lookup is required, so a missing id or a view
 * of the wrong class throws IllegalStateException during construction, naming the field. unbind
 * reverses everything once and throws on a second call.
 */
package com.brararen.idream.ui.main.fragment.main_pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.AutoScrollViewPager;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.XCircleIndicator;
import com.brararen.idream.ui.widget.floatview.FloatingView;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.ui.widget.timeSelector.widget.AlarmSelecter;

public class MainPager_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private MainPager target;

  /**
   * This field and the ten below it keep each clickable view, so unbind can detach its listener
   * after the pager's own field has been nulled.
   */
  private View viewImgLogo;

  private View viewAlarmSelecter;

  private View viewImgMessage;

  private View viewLlChallenge;

  private View viewLlMusic;

  private View viewLlDreamTalk;

  private View viewLlSmartDevice;

  private View viewLlStartSleep;

  private View viewFloatingView;

  private View viewLlToAlarmSetting;

  private View viewGlintChallenge;

  @UiThread
  public MainPager_ViewBinding(final MainPager target, View source) {
    this.target = target;

    View view;
    target.tvConntectState = Utils.findRequiredViewAsType(source, R.id.tv_conntect_state, "field 'tvConntectState'", TextView.class);
    // Bound as a plain View with no cast, so any view class in the layout is accepted for this id.
    target.viewSmartDevice = Utils.findRequiredView(source, R.id.view_smart_device, "field 'viewSmartDevice'");
    target.helpSleepIcon = Utils.findRequiredViewAsType(source, R.id.help_sleep_icon, "field 'helpSleepIcon'", ImageView.class);
    target.voisePlayintIcon = Utils.findRequiredViewAsType(source, R.id.voise_playint_icon, "field 'voisePlayintIcon'", MusicPlayIconView.class);
    // For a clickable view, lookup and cast are separate steps: the raw View is kept for the
    // listener, and the cast result goes to the pager field.
    view = Utils.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'onViewClicked'");
    target.imgLogo = Utils.castView(view, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    viewImgLogo = view;
    // Debouncing drops a repeat tap that arrives before the main thread re-enables clicks, so a
    // quick double tap on the logo reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The alarm selector is bound both as a field and as a click source, so taps on it reach
    // onViewClicked the same way the plain icons do.
    view = Utils.findRequiredView(source, R.id.alarm_selecter, "field 'alarmSelecter' and method 'onViewClicked'");
    target.alarmSelecter = Utils.castView(view, R.id.alarm_selecter, "field 'alarmSelecter'", AlarmSelecter.class);
    viewAlarmSelecter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClicked'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    viewImgMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExpectSleepDurationHour = Utils.findRequiredViewAsType(source, R.id.tv_expect_sleep_duration_hour, "field 'tvExpectSleepDurationHour'", TextView.class);
    target.tvExpectSleepDurationMinute = Utils.findRequiredViewAsType(source, R.id.tv_expect_sleep_duration_minute, "field 'tvExpectSleepDurationMinute'", TextView.class);
    // The scrolling pager and its indicator are bound only as fields; no listener is attached to
    // either here.
    target.viewpagerScroller = Utils.findRequiredViewAsType(source, R.id.viewpager_scroller, "field 'viewpagerScroller'", AutoScrollViewPager.class);
    target.pageIndictor = Utils.findRequiredViewAsType(source, R.id.page_indictor, "field 'pageIndictor'", XCircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.ll_challenge, "field 'llChallenge' and method 'onViewClicked'");
    target.llChallenge = Utils.castView(view, R.id.ll_challenge, "field 'llChallenge'", LinearLayout.class);
    viewLlChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'llMusic' and method 'onViewClicked'");
    target.llMusic = Utils.castView(view, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
    viewLlMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dream_talk, "field 'llDreamTalk' and method 'onViewClicked'");
    // Although the field name starts with ll, the cast target is RelativeLayout, so the layout
    // must declare ll_dream_talk as a RelativeLayout or the cast throws.
    target.llDreamTalk = Utils.castView(view, R.id.ll_dream_talk, "field 'llDreamTalk'", RelativeLayout.class);
    viewLlDreamTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'imgDevice'", ImageView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smart_device, "field 'llSmartDevice' and method 'onViewClicked'");
    // The same holds for ll_smart_device: the view must be a RelativeLayout.
    target.llSmartDevice = Utils.castView(view, R.id.ll_smart_device, "field 'llSmartDevice'", RelativeLayout.class);
    viewLlSmartDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start_sleep, "field 'llStartSleep' and method 'onViewClicked'");
    target.llStartSleep = Utils.castView(view, R.id.ll_start_sleep, "field 'llStartSleep'", LinearLayout.class);
    viewLlStartSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llExpectSleepDuration = Utils.findRequiredViewAsType(source, R.id.ll_expect_sleep_duration, "field 'llExpectSleepDuration'", LinearLayout.class);
    target.tvNoAlarm = Utils.findRequiredViewAsType(source, R.id.tv_no_alarm, "field 'tvNoAlarm'", TextView.class);
    target.tvStartSleep = Utils.findRequiredViewAsType(source, R.id.tv_startSleep, "field 'tvStartSleep'", TextView.class);
    // The field point is filled from the id system_message_readed, so the field and id names
    // differ; renaming either one means updating this line.
    target.point = Utils.findRequiredViewAsType(source, R.id.system_message_readed, "field 'point'", ImageView.class);
    target.imgNew = Utils.findRequiredViewAsType(source, R.id.img_new, "field 'imgNew'", ImageView.class);
    // The floating view is both a field and a click source, and its resource id is the camel-case
    // floatingView.
    view = Utils.findRequiredView(source, R.id.floatingView, "field 'floatingView' and method 'onViewClicked'");
    target.floatingView = Utils.castView(view, R.id.floatingView, "field 'floatingView'", FloatingView.class);
    viewFloatingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_to_alarm_setting, "field 'llToAlarmSetting' and method 'onViewClicked'");
    target.llToAlarmSetting = Utils.castView(view, R.id.ll_to_alarm_setting, "field 'llToAlarmSetting'", LinearLayout.class);
    viewLlToAlarmSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvChallenge = Utils.findRequiredViewAsType(source, R.id.tv_challenge, "field 'mTvChallenge'", TextView.class);
    // mIvGlintChallenge is filled from the id iv_challenge_glint and is clickable, while
    // mTvChallenge above is display-only.
    view = Utils.findRequiredView(source, R.id.iv_challenge_glint, "field 'mIvGlintChallenge' and method 'onViewClicked'");
    target.mIvGlintChallenge = Utils.castView(view, R.id.iv_challenge_glint, "field 'mIvGlintChallenge'", ImageView.class);
    viewGlintChallenge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPager target = this.target;
    // A null target means unbind has already run, so calling it again is a usage error and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields keeps the guard above effective even if a later line
    // throws.
    this.target = null;

    // Clearing the pager's references lets the views be collected while the pager object itself
    // stays alive.
    target.tvConntectState = null;
    target.viewSmartDevice = null;
    target.helpSleepIcon = null;
    target.voisePlayintIcon = null;
    target.imgLogo = null;
    target.alarmSelecter = null;
    target.imgMessage = null;
    target.tvExpectSleepDurationHour = null;
    target.tvExpectSleepDurationMinute = null;
    target.viewpagerScroller = null;
    target.pageIndictor = null;
    target.llChallenge = null;
    target.llMusic = null;
    target.llDreamTalk = null;
    target.imgDevice = null;
    target.tvDevice = null;
    target.llSmartDevice = null;
    target.llStartSleep = null;
    target.llExpectSleepDuration = null;
    target.tvNoAlarm = null;
    target.tvStartSleep = null;
    target.point = null;
    target.imgNew = null;
    target.floatingView = null;
    target.llToAlarmSetting = null;
    target.mTvChallenge = null;
    target.mIvGlintChallenge = null;

    // Listeners are cleared last; each was registered on the kept View and not through the pager
    // field, so these calls still work after the fields above were nulled.
    viewImgLogo.setOnClickListener(null);
    viewImgLogo = null;
    viewAlarmSelecter.setOnClickListener(null);
    viewAlarmSelecter = null;
    viewImgMessage.setOnClickListener(null);
    viewImgMessage = null;
    viewLlChallenge.setOnClickListener(null);
    viewLlChallenge = null;
    viewLlMusic.setOnClickListener(null);
    viewLlMusic = null;
    viewLlDreamTalk.setOnClickListener(null);
    viewLlDreamTalk = null;
    viewLlSmartDevice.setOnClickListener(null);
    viewLlSmartDevice = null;
    viewLlStartSleep.setOnClickListener(null);
    viewLlStartSleep = null;
    viewFloatingView.setOnClickListener(null);
    viewFloatingView = null;
    viewLlToAlarmSetting.setOnClickListener(null);
    viewLlToAlarmSetting = null;
    // The glint icon is the last of the eleven click sources; every listener added in the
    // constructor needs a matching pair of lines here, or it keeps the pager reachable.
    viewGlintChallenge.setOnClickListener(null);
    viewGlintChallenge = null;
  }
}
