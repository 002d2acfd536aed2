/*
 * Wires a SleepStateActivity to its inflated layout with the ButterKnife runtime helpers. bind
 * looks up each view by resource id, casts it to its declared widget type and stores it in the
 * matching field of the target. Fifteen of these views also get a debouncing click listener that
 * forwards to target.onClick. bind returns an InnerUnbinder made by createUnbinder, which keeps
 * those fifteen views so that unbind can later detach their listeners and null every bound field
 * on the target. The expected order is one bind, then at most one unbind; a second unbind throws.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

/**
 * The type parameter lets subclasses of SleepStateActivity reuse this binder, because the code
 * only touches fields and onClick declared on SleepStateActivity.
 */
public class SleepStateActivity$$ViewBinder<T extends SleepStateActivity> {
  /**
   * Binds are done in a fixed sequence, and any failure stops the method partway. Fields assigned
   * before the failure stay set on the target, and no Unbinder is returned for them.
   */
  public Unbinder bind(final T target, View source) {
    // The unbinder is created before any lookup because each clickable view is recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws IllegalStateException when the id is absent from source. The
    // description string ("field 'ivDrink'") goes into that message so the failing binding can be
    // identified.
    view = Utils.findRequiredView(source, R.id.iv_drink, "field 'ivDrink'");
    // castView checks the found view against ImageView and throws IllegalStateException on a type
    // mismatch instead of letting a ClassCastException escape.
    target.ivDrink = Utils.castView(view, R.id.iv_drink, "field 'ivDrink'", ImageView.class);
    // The chained assignment keeps the same View in the unbinder, for later listener removal, and
    // in the local variable used for the cast and setOnClickListener below.
    unbinder.llDrinkView = view = Utils.findRequiredView(source, R.id.ll_drink, "field 'llDrink' and method 'onClick'");
    target.llDrink = Utils.castView(view, R.id.ll_drink, "field 'llDrink'", LinearLayout.class);
    // DebouncingOnClickListener ignores a click that comes while another click from any such
    // listener is still being handled in the same frame. A double tap across two rows therefore
    // triggers only one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes to the same target.onClick, passing the tapped view, so the
        // activity must tell the sources apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_drink, "field 'tvDrink'");
    target.tvDrink = Utils.castView(view, R.id.tv_drink, "field 'tvDrink'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pressure, "field 'ivPressure'");
    target.ivPressure = Utils.castView(view, R.id.iv_pressure, "field 'ivPressure'", ImageView.class);
    unbinder.llPressureView = view = Utils.findRequiredView(source, R.id.ll_pressure, "field 'llPressure' and method 'onClick'");
    target.llPressure = Utils.castView(view, R.id.ll_pressure, "field 'llPressure'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pressure, "field 'tvPressure'");
    target.tvPressure = Utils.castView(view, R.id.tv_pressure, "field 'tvPressure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_eat, "field 'ivEat'");
    target.ivEat = Utils.castView(view, R.id.iv_eat, "field 'ivEat'", ImageView.class);
    unbinder.llEatView = view = Utils.findRequiredView(source, R.id.ll_eat, "field 'llEat' and method 'onClick'");
    target.llEat = Utils.castView(view, R.id.ll_eat, "field 'llEat'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eat, "field 'tvEat'");
    target.tvEat = Utils.castView(view, R.id.tv_eat, "field 'tvEat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sport, "field 'ivSport'");
    target.ivSport = Utils.castView(view, R.id.iv_sport, "field 'ivSport'", ImageView.class);
    unbinder.llSportView = view = Utils.findRequiredView(source, R.id.ll_sport, "field 'llSport' and method 'onClick'");
    target.llSport = Utils.castView(view, R.id.ll_sport, "field 'llSport'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sport, "field 'tvSport'");
    target.tvSport = Utils.castView(view, R.id.tv_sport, "field 'tvSport'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_tea, "field 'ivTea'");
    target.ivTea = Utils.castView(view, R.id.iv_tea, "field 'ivTea'", ImageView.class);
    unbinder.llTeaView = view = Utils.findRequiredView(source, R.id.ll_tea, "field 'llTea' and method 'onClick'");
    target.llTea = Utils.castView(view, R.id.ll_tea, "field 'llTea'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tea, "field 'tvTea'");
    target.tvTea = Utils.castView(view, R.id.tv_tea, "field 'tvTea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_strange, "field 'ivStrange'");
    target.ivStrange = Utils.castView(view, R.id.iv_strange, "field 'ivStrange'", ImageView.class);
    unbinder.llStrangeView = view = Utils.findRequiredView(source, R.id.ll_strange, "field 'llStrange' and method 'onClick'");
    target.llStrange = Utils.castView(view, R.id.ll_strange, "field 'llStrange'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_strange, "field 'tvStrange'");
    target.tvStrange = Utils.castView(view, R.id.tv_strange, "field 'tvStrange'", TextView.class);
    // In this row and the two after it, the image and text are bound before their container,
    // unlike the earlier rows. Only lookup order changes, so a missing id here fails at a
    // different point.
    view = Utils.findRequiredView(source, R.id.iv_good, "field 'ivGood'");
    target.ivGood = Utils.castView(view, R.id.iv_good, "field 'ivGood'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
    target.tvGood = Utils.castView(view, R.id.tv_good, "field 'tvGood'", TextView.class);
    unbinder.llGoodView = view = Utils.findRequiredView(source, R.id.ll_good, "field 'llGood' and method 'onClick'");
    target.llGood = Utils.castView(view, R.id.ll_good, "field 'llGood'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_none, "field 'ivNone'");
    target.ivNone = Utils.castView(view, R.id.iv_none, "field 'ivNone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_none, "field 'tvNone'");
    target.tvNone = Utils.castView(view, R.id.tv_none, "field 'tvNone'", TextView.class);
    unbinder.llNoneView = view = Utils.findRequiredView(source, R.id.ll_none, "field 'llNone' and method 'onClick'");
    target.llNone = Utils.castView(view, R.id.ll_none, "field 'llNone'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bad, "field 'ivBad'");
    target.ivBad = Utils.castView(view, R.id.iv_bad, "field 'ivBad'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_bad, "field 'tvBad'");
    target.tvBad = Utils.castView(view, R.id.tv_bad, "field 'tvBad'", TextView.class);
    unbinder.llBadView = view = Utils.findRequiredView(source, R.id.ll_bad, "field 'llBad' and method 'onClick'");
    target.llBad = Utils.castView(view, R.id.ll_bad, "field 'llBad'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The note input is bound as an EditText with no listener; its content is read by the activity
    // rather than handled as a click.
    view = Utils.findRequiredView(source, R.id.et_beizhu, "field 'etBeizhu'");
    target.etBeizhu = Utils.castView(view, R.id.et_beizhu, "field 'etBeizhu'", EditText.class);
    // Here a TextView, not a LinearLayout row, carries the click handler, so the unbinder's field
    // for it is named after the text view.
    unbinder.tvBeizhuView = view = Utils.findRequiredView(source, R.id.tv_beizhu, "field 'tvBeizhu' and method 'onClick'");
    target.tvBeizhu = Utils.castView(view, R.id.tv_beizhu, "field 'tvBeizhu'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This clickable view stands alone, without the image and text pair that the rows above use.
    unbinder.tvViewReportView = view = Utils.findRequiredView(source, R.id.tv_view_report, "field 'tvViewReport' and method 'onClick'");
    target.tvViewReport = Utils.castView(view, R.id.tv_view_report, "field 'tvViewReport'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container row is clickable, and the same onClick entry point as the individual items
    // handles it.
    unbinder.llSleepStateView = view = Utils.findRequiredView(source, R.id.ll_sleep_state, "field 'llSleepState' and method 'onClick'");
    target.llSleepState = Utils.castView(view, R.id.ll_sleep_state, "field 'llSleepState'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_spring_dream, "field 'ivSpringDream'");
    target.ivSpringDream = Utils.castView(view, R.id.iv_spring_dream, "field 'ivSpringDream'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_spring_dream, "field 'tvSpringDream'");
    target.tvSpringDream = Utils.castView(view, R.id.tv_spring_dream, "field 'tvSpringDream'", TextView.class);
    unbinder.llSpringDreamView = view = Utils.findRequiredView(source, R.id.ll_spring_dream, "field 'llSpringDream' and method 'onClick'");
    target.llSpringDream = Utils.castView(view, R.id.ll_spring_dream, "field 'llSpringDream'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_insipid, "field 'ivInsipid'");
    target.ivInsipid = Utils.castView(view, R.id.iv_insipid, "field 'ivInsipid'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_insipid, "field 'tvInsipid'");
    target.tvInsipid = Utils.castView(view, R.id.tv_insipid, "field 'tvInsipid'", TextView.class);
    unbinder.llInsipidView = view = Utils.findRequiredView(source, R.id.ll_insipid, "field 'llInsipid' and method 'onClick'");
    target.llInsipid = Utils.castView(view, R.id.ll_insipid, "field 'llInsipid'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dangerous, "field 'ivDangerous'");
    target.ivDangerous = Utils.castView(view, R.id.iv_dangerous, "field 'ivDangerous'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_dangerous, "field 'tvDangerous'");
    target.tvDangerous = Utils.castView(view, R.id.tv_dangerous, "field 'tvDangerous'", TextView.class);
    unbinder.llDangerousView = view = Utils.findRequiredView(source, R.id.ll_dangerous, "field 'llDangerous' and method 'onClick'");
    target.llDangerous = Utils.castView(view, R.id.ll_dangerous, "field 'llDangerous'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two bindings only assign fields; neither view gets a listener, so the unbinder
    // keeps no reference to them.
    view = Utils.findRequiredView(source, R.id.ad_image, "field 'adImage'");
    target.adImage = Utils.castView(view, R.id.ad_image, "field 'adImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_ad_image, "field 'rlAdImage'");
    target.rlAdImage = Utils.castView(view, R.id.rl_ad_image, "field 'rlAdImage'", RelativeLayout.class);
    // The returned Unbinder is the only handle for undoing these bindings, so the caller must keep
    // it until teardown.
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an InnerUnbinder subclass whose unbind(T) also
   * clears their extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a click listener. Field references alone are not
   * enough for teardown, because unbind nulls the target's fields before or alongside removing
   * listeners.
   */
  protected static class InnerUnbinder<T extends SleepStateActivity> implements Unbinder {
    /**
     * A non-null value means the bindings are live; null marks them as already cleared.
     */
    private T target;

    /**
     * Each View field here is the same object written to the corresponding target field, captured
     * in bind before the cast.
     */
    View llDrinkView;

    View llPressureView;

    View llEatView;

    View llSportView;

    View llTeaView;

    View llStrangeView;

    View llGoodView;

    View llNoneView;

    View llBadView;

    View tvBeizhuView;

    View tvViewReportView;

    View llSleepStateView;

    View llSpringDreamView;

    View llInsipidView;

    View llDangerousView;

    /**
     * Only the binder creates this; the views are filled in afterwards during bind.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the cleared check and state reset always wrap whatever a subclass puts in
     * unbind(T).
     */
    @Override
    public final void unbind() {
      // Guards against double teardown, for example unbind called both in onDestroy and again
      // later.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The cleanup runs before target is reset. If it throws, target remains set and a retry is
      // still possible.
      unbind(target);
      // Resetting the target here is what makes the guard above fire on any later call.
      target = null;
    }

    /**
     * Clears fields in roughly the bind order. A null entry in any of the fifteen stored views
     * would throw NullPointerException, but bind either sets them all or returns no unbinder.
     */
    protected void unbind(T target) {
      target.ivDrink = null;
      // Removing the listener drops the anonymous class that captured target, so the view no
      // longer keeps the activity reachable.
      llDrinkView.setOnClickListener(null);
      target.llDrink = null;
      target.tvDrink = null;
      target.ivPressure = null;
      llPressureView.setOnClickListener(null);
      target.llPressure = null;
      target.tvPressure = null;
      target.ivEat = null;
      llEatView.setOnClickListener(null);
      target.llEat = null;
      target.tvEat = null;
      target.ivSport = null;
      llSportView.setOnClickListener(null);
      target.llSport = null;
      target.tvSport = null;
      target.ivTea = null;
      llTeaView.setOnClickListener(null);
      target.llTea = null;
      target.tvTea = null;
      target.ivStrange = null;
      llStrangeView.setOnClickListener(null);
      target.llStrange = null;
      target.tvStrange = null;
      target.ivGood = null;
      target.tvGood = null;
      llGoodView.setOnClickListener(null);
      target.llGood = null;
      target.ivNone = null;
      target.tvNone = null;
      llNoneView.setOnClickListener(null);
      target.llNone = null;
      target.ivBad = null;
      target.tvBad = null;
      llBadView.setOnClickListener(null);
      target.llBad = null;
      // The note field has no listener to remove, so only the reference is cleared.
      target.etBeizhu = null;
      tvBeizhuView.setOnClickListener(null);
      target.tvBeizhu = null;
      // As with the other clickable views, the listener is removed through the unbinder's own
      // reference, because target.tvViewReport is nulled right after.
      tvViewReportView.setOnClickListener(null);
      target.tvViewReport = null;
      llSleepStateView.setOnClickListener(null);
      target.llSleepState = null;
      target.ivSpringDream = null;
      target.tvSpringDream = null;
      llSpringDreamView.setOnClickListener(null);
      target.llSpringDream = null;
      target.ivInsipid = null;
      target.tvInsipid = null;
      llInsipidView.setOnClickListener(null);
      target.llInsipid = null;
      target.ivDangerous = null;
      target.tvDangerous = null;
      llDangerousView.setOnClickListener(null);
      target.llDangerous = null;
      // The advertisement views never had listeners, so clearing the two fields is all that is
      // needed.
      target.adImage = null;
      target.rlAdImage = null;
    }
  }
}
