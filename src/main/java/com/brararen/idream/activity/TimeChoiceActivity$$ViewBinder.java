/*
 * Connects TimeChoiceActivity's fields to the views of its layout with ButterKnife, and routes
 * clicks on three of those views to the activity's onViewClicked method. bind looks up each view
 * by id under the given root, casts it to the field's type and stores it in the activity. For each
 * clickable view, bind also keeps a reference in an InnerUnbinder. Calling unbind on that unbinder
 * later removes the listeners and nulls every bound field, and it may be done only once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.BraraRenClockTimePicker;

/**
 * The type parameter lets a subclass of the activity be bound by this same code.
 */
public class TimeChoiceActivity$$ViewBinder<T extends com.brararen.idream.activity.TimeChoiceActivity> {
  /**
   * Must run after the activity's content view is set, because each id is searched for under
   * source. findRequiredView throws with the quoted description if an id is absent, and castView
   * throws if the view is not of the named class. Returns the unbinder that holds the clickable
   * views.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each clickable view is stored on the unbinder as well as on the activity, so its listener
    // can still be removed during unbind after the activity field has been nulled.
    view = Utils.findRequiredView(source, R.id.ctv_wancheng, "field 'ctvWancheng' and method 'onViewClicked'");
    target.ctvWancheng = Utils.castView(view, R.id.ctv_wancheng, "field 'ctvWancheng'", TextView.class);
    unbinder.ctvWanchengView = view;
    // The debouncing listener drops repeated clicks that arrive before the current one has been
    // handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, views get a field only and no listener, so the unbinder needs no reference to
    // them.
    view = Utils.findRequiredView(source, R.id.naozhongkaiguan, "field 'naozhongkaiguan'");
    target.naozhongkaiguan = Utils.castView(view, R.id.naozhongkaiguan, "field 'naozhongkaiguan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.time_picker, "field 'timePicker'");
    target.timePicker = Utils.castView(view, R.id.time_picker, "field 'timePicker'", BraraRenClockTimePicker.class);
    view = Utils.findRequiredView(source, R.id.sleep_clock_off, "field 'sleepClockOff'");
    target.sleepClockOff = Utils.castView(view, R.id.sleep_clock_off, "field 'sleepClockOff'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.rl_alarm_switch, "field 'rlAlarmSwitch'");
    target.rlAlarmSwitch = Utils.castView(view, R.id.rl_alarm_switch, "field 'rlAlarmSwitch'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_senven, "field 'cbSenven'");
    target.cbSenven = Utils.castView(view, R.id.cb_senven, "field 'cbSenven'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_first, "field 'cbFirst'");
    target.cbFirst = Utils.castView(view, R.id.cb_first, "field 'cbFirst'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_second, "field 'cbSecond'");
    target.cbSecond = Utils.castView(view, R.id.cb_second, "field 'cbSecond'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_third, "field 'cbThird'");
    target.cbThird = Utils.castView(view, R.id.cb_third, "field 'cbThird'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_four, "field 'cbFour'");
    target.cbFour = Utils.castView(view, R.id.cb_four, "field 'cbFour'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_five, "field 'cbFive'");
    target.cbFive = Utils.castView(view, R.id.cb_five, "field 'cbFive'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.cb_six, "field 'cbSix'");
    target.cbSix = Utils.castView(view, R.id.cb_six, "field 'cbSix'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_day_of_week, "field 'llDayOfWeek'");
    target.llDayOfWeek = Utils.castView(view, R.id.ll_day_of_week, "field 'llDayOfWeek'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.main = Utils.castView(view, R.id.main, "field 'main'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_shangchu, "field 'btShangchu' and method 'onViewClicked'");
    target.btShangchu = Utils.castView(view, R.id.bt_shangchu, "field 'btShangchu'", Button.class);
    unbinder.btShangchuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clickable views until unbind is called.
   */
  protected static class InnerUnbinder<T extends com.brararen.idream.activity.TimeChoiceActivity> implements Unbinder {
    private T target;

    View ctvWanchengView;

    View ivBackView;

    View btShangchuView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already finished, so a second call fails instead of
      // touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed before the fields are nulled; afterwards the activity holds no views,
     * and these views hold no click handlers that point back at it.
     */
    protected void unbind(final T target) {
      ctvWanchengView.setOnClickListener(null);
      target.ctvWancheng = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.naozhongkaiguan = null;
      target.timePicker = null;
      target.sleepClockOff = null;
      target.rlAlarmSwitch = null;
      target.cbSenven = null;
      target.cbFirst = null;
      target.cbSecond = null;
      target.cbThird = null;
      target.cbFour = null;
      target.cbFive = null;
      target.cbSix = null;
      target.llDayOfWeek = null;
      target.main = null;
      btShangchuView.setOnClickListener(null);
      target.btShangchu = null;
    }
  }
}
