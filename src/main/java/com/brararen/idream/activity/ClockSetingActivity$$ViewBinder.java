/*
 * Looks up every view field of ClockSetingActivity in an inflated view tree by resource id, casts
 * it to the field's declared type and stores it on the activity. Four of those views
 * (ctv_wancheng, rl_song_name, tv_delete_alarm and iv_back) also get a debounced click listener
 * that forwards to the activity's onClick. bind returns an InnerUnbinder that keeps those four
 * views, so that unbind can detach their listeners and then null every field again. An unbinder
 * can be used only once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.BraraRenClockTimePicker;
import com.brararen.idream.view.TextRadioButton;

/**
 * Generic over the activity type so that a subclass of ClockSetingActivity can be bound with the
 * same code. Callers create one instance per binding and call bind on it.
 */
public class ClockSetingActivity$$ViewBinder<T extends ClockSetingActivity> {
  /**
   * source must contain every id below. findRequiredView throws rather than returning null when an
   * id is absent, and castView throws when the view has another class. So a layout edit that drops
   * or retypes one of these views fails here, when binding, and not later when the field is first
   * used.
   */
  public Unbinder bind(final T target, View source) {
    // The unbinder is created before any lookup because each clickable view is recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text only names the field in the exception message when the lookup or cast fails;
    // it does not change what is bound.
    view = Utils.findRequiredView(source, R.id.seekbar_volum, "field 'seekbarVolum'");
    target.seekbarVolum = (SeekBar) Utils.castView(view, R.id.seekbar_volum, "field 'seekbarVolum'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.shock_off, "field 'shockOff'");
    target.shockOff = (CheckBox) Utils.castView(view, R.id.shock_off, "field 'shockOff'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.smart_off, "field 'smartOff'");
    target.smartOff = (CheckBox) Utils.castView(view, R.id.smart_off, "field 'smartOff'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_song_name, "field 'tvSongName'");
    target.tvSongName = (TextView) Utils.castView(view, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.naozhongshezhi, "field 'naozhongshezhi'");
    target.naozhongshezhi = (TextView) Utils.castView(view, R.id.naozhongshezhi, "field 'naozhongshezhi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yinliang, "field 'yinliang'");
    target.yinliang = (TextView) Utils.castView(view, R.id.yinliang, "field 'yinliang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhendong, "field 'zhendong'");
    target.zhendong = (TextView) Utils.castView(view, R.id.zhendong, "field 'zhendong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhinenghuanxing, "field 'zhinenghuanxing'");
    target.zhinenghuanxing = (TextView) Utils.castView(view, R.id.zhinenghuanxing, "field 'zhinenghuanxing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lingshengxuanze, "field 'lingshengxuanze'");
    target.lingshengxuanze = (TextView) Utils.castView(view, R.id.lingshengxuanze, "field 'lingshengxuanze'", TextView.class);
    // For a clickable view the message also names onClick, since a missing view leaves both the
    // field and its handler unbound.
    view = Utils.findRequiredView(source, R.id.ctv_wancheng, "field 'ctvWancheng' and method 'onClick'");
    target.ctvWancheng = (TextView) Utils.castView(view, R.id.ctv_wancheng, "field 'ctvWancheng'", TextView.class);
    // Recorded on the unbinder so that unbind clears the listener through its own reference, not
    // through the activity field.
    unbinder.ctvWanchengView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run its posted re-enable. A quick double tap on done or back therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view itself, and the activity's onClick tells the four
        // apart by view.getId().
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvradio_smarttime, "field 'tvradioSmarttime'");
    target.tvradioSmarttime = (TextRadioButton) Utils.castView(view, R.id.tvradio_smarttime, "field 'tvradioSmarttime'", TextRadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_smarttime, "field 'llSmarttime'");
    target.llSmarttime = (LinearLayout) Utils.castView(view, R.id.ll_smarttime, "field 'llSmarttime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_song_name, "field 'rlSongName' and method 'onClick'");
    target.rlSongName = (RelativeLayout) Utils.castView(view, R.id.rl_song_name, "field 'rlSongName'", RelativeLayout.class);
    unbinder.rlSongNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alermbottom, "field 'llAlermBottom'");
    target.llAlermBottom = (LinearLayout) Utils.castView(view, R.id.ll_alermbottom, "field 'llAlermBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.time_tx, "field 'timeTx'");
    target.timeTx = (TextView) Utils.castView(view, R.id.time_tx, "field 'timeTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_name, "field 'tvTimeName'");
    target.tvTimeName = (EditText) Utils.castView(view, R.id.tv_time_name, "field 'tvTimeName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_choice_time, "field 'rlChoiceTime'");
    target.rlChoiceTime = (RelativeLayout) Utils.castView(view, R.id.rl_choice_time, "field 'rlChoiceTime'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zhouqi_off, "field 'zhouqiOff'");
    target.zhouqiOff = (CheckBox) Utils.castView(view, R.id.zhouqi_off, "field 'zhouqiOff'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_first, "field 'cbFirst'");
    target.cbFirst = (CheckBox) Utils.castView(view, R.id.cb_first, "field 'cbFirst'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_second, "field 'cbSecond'");
    target.cbSecond = (CheckBox) Utils.castView(view, R.id.cb_second, "field 'cbSecond'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_third, "field 'cbThird'");
    target.cbThird = (CheckBox) Utils.castView(view, R.id.cb_third, "field 'cbThird'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_four, "field 'cbFour'");
    target.cbFour = (CheckBox) Utils.castView(view, R.id.cb_four, "field 'cbFour'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_five, "field 'cbFive'");
    target.cbFive = (CheckBox) Utils.castView(view, R.id.cb_five, "field 'cbFive'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_six, "field 'cbSix'");
    target.cbSix = (CheckBox) Utils.castView(view, R.id.cb_six, "field 'cbSix'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_senven, "field 'cbSenven'");
    target.cbSenven = (CheckBox) Utils.castView(view, R.id.cb_senven, "field 'cbSenven'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_day_of_week, "field 'llDayOfWeek'");
    target.llDayOfWeek = (LinearLayout) Utils.castView(view, R.id.ll_day_of_week, "field 'llDayOfWeek'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.xiaoshui_off, "field 'xiaoshuiOff'");
    target.xiaoshuiOff = (CheckBox) Utils.castView(view, R.id.xiaoshui_off, "field 'xiaoshuiOff'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvradio_xiaoshuitime, "field 'tvradioXiaoshuitime'");
    target.tvradioXiaoshuitime = (TextRadioButton) Utils.castView(view, R.id.tvradio_xiaoshuitime, "field 'tvradioXiaoshuitime'", TextRadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_xiaoshuitime, "field 'llXiaoshuitime'");
    target.llXiaoshuitime = (LinearLayout) Utils.castView(view, R.id.ll_xiaoshuitime, "field 'llXiaoshuitime'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rela_zhendong, "field 'relaZhendong'");
    target.relaZhendong = (RelativeLayout) Utils.castView(view, R.id.rela_zhendong, "field 'relaZhendong'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_xiaohui, "field 'rlXiaohui'");
    target.rlXiaohui = (RelativeLayout) Utils.castView(view, R.id.rl_xiaohui, "field 'rlXiaohui'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.zhouqi, "field 'zhouqi'");
    target.zhouqi = (TextView) Utils.castView(view, R.id.zhouqi, "field 'zhouqi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xiaoshui, "field 'xiaoshui'");
    target.xiaoshui = (TextView) Utils.castView(view, R.id.xiaoshui, "field 'xiaoshui'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_choice, "field 'mainChoice'");
    target.mainChoice = (LinearLayout) Utils.castView(view, R.id.main_choice, "field 'mainChoice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.naozhongkaiguan, "field 'naozhongkaiguan'");
    target.naozhongkaiguan = (TextView) Utils.castView(view, R.id.naozhongkaiguan, "field 'naozhongkaiguan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sleep_clock_off, "field 'sleepClockOff'");
    target.sleepClockOff = (CheckBox) Utils.castView(view, R.id.sleep_clock_off, "field 'sleepClockOff'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm_switch, "field 'rlAlarmSwitch'");
    target.rlAlarmSwitch = (RelativeLayout) Utils.castView(view, R.id.rl_alarm_switch, "field 'rlAlarmSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.time_picker, "field 'timePicker'");
    target.timePicker = (BraraRenClockTimePicker) Utils.castView(view, R.id.time_picker, "field 'timePicker'", BraraRenClockTimePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_alarm, "field 'tvDeleteAlarm' and method 'onClick'");
    target.tvDeleteAlarm = (Button) Utils.castView(view, R.id.tv_delete_alarm, "field 'tvDeleteAlarm'", Button.class);
    unbinder.tvDeleteAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete_alarm, "field 'llDeleteAlarm'");
    target.llDeleteAlarm = (LinearLayout) Utils.castView(view, R.id.ll_delete_alarm, "field 'llDeleteAlarm'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = (ImageView) Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Nothing else releases the click listeners set above; only a caller that keeps this unbinder
    // can call unbind once the views are no longer needed.
    return unbinder;
  }

  /**
   * A subclass binder can override this to return its own InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind, plus the four views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends ClockSetingActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is what makes a second call fail.
     */
    private T target;

    /**
     * Each of these four view fields is set during bind and read only by unbind(T).
     */
    View ctvWanchengView;

    View rlSongNameView;

    View tvDeleteAlarmView;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so a subclass cannot bypass the once-only check. A second call throws
     * IllegalStateException instead of touching fields that are already null.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The fields are cleared before target is dropped, because unbind(T) needs the activity to
      // null them.
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook. Each listener is removed from its view before the matching field is
     * nulled. Every field that bind set is cleared, so the activity no longer refers to the views.
     */
    protected void unbind(T target) {
      target.seekbarVolum = null;
      target.shockOff = null;
      target.smartOff = null;
      target.tvSongName = null;
      target.naozhongshezhi = null;
      target.yinliang = null;
      target.zhendong = null;
      target.zhinenghuanxing = null;
      target.lingshengxuanze = null;
      ctvWanchengView.setOnClickListener(null);
      target.ctvWancheng = null;
      target.tvradioSmarttime = null;
      target.llSmarttime = null;
      rlSongNameView.setOnClickListener(null);
      target.rlSongName = null;
      target.llAlermBottom = null;
      target.timeTx = null;
      target.tvTimeName = null;
      target.rlChoiceTime = null;
      target.zhouqiOff = null;
      target.cbFirst = null;
      target.cbSecond = null;
      target.cbThird = null;
      target.cbFour = null;
      target.cbFive = null;
      target.cbSix = null;
      target.cbSenven = null;
      target.llDayOfWeek = null;
      target.xiaoshuiOff = null;
      target.tvradioXiaoshuitime = null;
      target.llXiaoshuitime = null;
      target.relaZhendong = null;
      target.rlXiaohui = null;
      target.zhouqi = null;
      target.xiaoshui = null;
      target.mainChoice = null;
      target.naozhongkaiguan = null;
      target.sleepClockOff = null;
      target.rlAlarmSwitch = null;
      target.timePicker = null;
      tvDeleteAlarmView.setOnClickListener(null);
      target.tvDeleteAlarm = null;
      target.llDeleteAlarm = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
    }
  }
}
