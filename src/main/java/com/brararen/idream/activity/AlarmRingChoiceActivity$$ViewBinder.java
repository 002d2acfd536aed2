/*
 * Binds the alarm-ring screen's back icon, title text and ring list from a root view into the
 * activity's fields, and routes back-icon clicks to the activity's onClick. bind returns an
 * unbinder that later removes that click listener and nulls the three fields.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brararen.idream.R;

public class AlarmRingChoiceActivity$$ViewBinder<T extends com.brararen.idream.activity.AlarmRingChoiceActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field and method when the id is absent
    // from source, so binding stops instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_pillow_back, "field 'ivPillowBack' and method 'onClick'");
    target.ivPillowBack = Utils.castView(view, R.id.iv_pillow_back, "field 'ivPillowBack'", ImageView.class);
    // Kept so unbind can clear this view's listener; it is the only bound view given a listener,
    // so it is the only view stored.
    unbinder.ivPillowBackView = view;
    // The debouncing listener drops a click that arrives while the previous one is still pending,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.pillow_lsxz, "field 'pillowLsxz'");
    target.pillowLsxz = Utils.castView(view, R.id.pillow_lsxz, "field 'pillowLsxz'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lv_pillow_clock_song, "field 'lvPillowClockSong'");
    target.lvPillowClockSong = Utils.castView(view, R.id.lv_pillow_clock_song, "field 'lvPillowClockSong'", SwipeMenuListView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.brararen.idream.activity.AlarmRingChoiceActivity> implements Unbinder {
    private T target;

    View ivPillowBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: target is nulled after the first call, so a second call throws
      // instead of touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is removed before the fields are nulled, so a late click cannot reach an
      // activity whose fields are already cleared.
      ivPillowBackView.setOnClickListener(null);
      target.ivPillowBack = null;
      target.pillowLsxz = null;
      target.lvPillowClockSong = null;
    }
  }
}
