/*
 * Looks up five required views by resource id in a source view, casts each one to its field's
 * type, and assigns it to a NewClockSettingPager.ViewHolder. bind returns an unbinder that keeps
 * the target and sets those same five fields back to null. That unbinder can be used only once:
 * its target is cleared after the first unbind, so a second call throws.
 */
package com.brararen.idream.pager.s2pagers;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.BraraRenTimePicker;

public class NewClockSettingPager$ViewHolder$$ViewBinder<T extends NewClockSettingPager.ViewHolder> {
  public Unbinder bind(final T target, View source) {
    // The unbinder is created before any field is assigned and keeps a reference to the target for
    // a later unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // In Butter Knife, findRequiredView throws when the source has no view with the id, and
    // castView throws when the view is not of the given class, so a layout that lacks any of these
    // ids fails here.
    view = Utils.findRequiredView(source, R.id.time_picker, "field 'timePicker'");
    target.timePicker = Utils.castView(view, R.id.time_picker, "field 'timePicker'", BraraRenTimePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_naozhongweikaiqi, "field 'tvNaozhongweikaiqi'");
    target.tvNaozhongweikaiqi = Utils.castView(view, R.id.tv_naozhongweikaiqi, "field 'tvNaozhongweikaiqi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weikaiqi, "field 'tvWeikaiqi'");
    target.tvWeikaiqi = Utils.castView(view, R.id.tv_weikaiqi, "field 'tvWeikaiqi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sleepremind, "field 'tvSleepremind'");
    target.tvSleepremind = Utils.castView(view, R.id.tv_sleepremind, "field 'tvSleepremind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_time, "field 'flTime'");
    target.flTime = Utils.castView(view, R.id.fl_time, "field 'flTime'", FrameLayout.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewClockSettingPager.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target below makes unbinding one-shot, and this check turns a repeated call into
      // an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigns, so a field added to bind must be added here too.
     */
    protected void unbind(T target) {
      target.timePicker = null;
      target.tvNaozhongweikaiqi = null;
      target.tvWeikaiqi = null;
      target.tvSleepremind = null;
      target.flTime = null;
    }
  }
}
