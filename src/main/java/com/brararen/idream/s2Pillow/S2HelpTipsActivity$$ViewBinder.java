/*
 * Binds the help-tips screen's views to its fields and undoes that binding. bind looks up each
 * required view by id in the given root, casts it to the field's type and stores it on the target,
 * and attaches a debounced click listener to the back image that calls onViewClicked. It returns
 * an InnerUnbinder holding the target and the back view; its first unbind clears the listener and
 * nulls every bound field, and any later call throws.
 */
package com.brararen.idream.s2Pillow;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.s2Pillow.guidepager.AlarmPage;
import com.brararen.idream.s2Pillow.guidepager.ChargePillow;
import com.brararen.idream.s2Pillow.guidepager.MusicPage;
import com.brararen.idream.s2Pillow.guidepager.StopSleep;
import com.brararen.idream.s2Pillow.guidepager.WakePillow;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Generic over the activity or its subclasses; bind must run after the layout is set, or the
 * required lookups fail.
 */
public class S2HelpTipsActivity$$ViewBinder<T extends S2HelpTipsActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only appears in the error raised when the id is missing or the view
    // has the wrong type, naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept on the unbinder so unbind can detach the click listener later without going through the
    // target's fields.
    unbinder.imgBackView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a fast double tap does not open the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_connect_main, "field 'imgConnectMain'");
    target.imgConnectMain = Utils.castView(view, R.id.img_connect_main, "field 'imgConnectMain'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_pillow, "field 'imgPillow'");
    target.imgPillow = Utils.castView(view, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_connect, "field 'rlConnect'");
    target.rlConnect = Utils.castView(view, R.id.rl_connect, "field 'rlConnect'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.musicpage, "field 'musicpage'");
    target.musicpage = Utils.castView(view, R.id.musicpage, "field 'musicpage'", MusicPage.class);
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = Utils.castView(view, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.wakepillow_page, "field 'wakepillowPage'");
    target.wakepillowPage = Utils.castView(view, R.id.wakepillow_page, "field 'wakepillowPage'", WakePillow.class);
    view = Utils.findRequiredView(source, R.id.alarmpage, "field 'alarmpage'");
    target.alarmpage = Utils.castView(view, R.id.alarmpage, "field 'alarmpage'", AlarmPage.class);
    view = Utils.findRequiredView(source, R.id.stopsleep, "field 'mStopsleep'");
    target.mStopsleep = Utils.castView(view, R.id.stopsleep, "field 'mStopsleep'", StopSleep.class);
    view = Utils.findRequiredView(source, R.id.charge_pillow, "field 'chargePillow'");
    target.chargePillow = Utils.castView(view, R.id.charge_pillow, "field 'chargePillow'", ChargePillow.class);
    return unbinder;
  }

  /**
   * A separate factory method lets a subclass binder return its own InnerUnbinder that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends S2HelpTipsActivity> implements Unbinder {
    private T target;

    View imgBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this guard makes a second call fail instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // The listener is detached first because it captures the target; without this the view would
      // keep a reference to the activity.
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.imgConnectMain = null;
      target.imgPillow = null;
      target.rlConnect = null;
      target.musicpage = null;
      target.viewPager = null;
      target.magicIndicator = null;
      target.wakepillowPage = null;
      target.alarmpage = null;
      target.mStopsleep = null;
      target.chargePillow = null;
    }
  }
}
