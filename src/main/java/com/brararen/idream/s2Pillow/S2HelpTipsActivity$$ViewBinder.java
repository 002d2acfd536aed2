package com.brararen.idream.s2Pillow;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;
import com.brararen.idream.s2Pillow.guidepager.AlarmPage;
import com.brararen.idream.s2Pillow.guidepager.ChargePillow;
import com.brararen.idream.s2Pillow.guidepager.MusicPage;
import com.brararen.idream.s2Pillow.guidepager.StopSleep;
import com.brararen.idream.s2Pillow.guidepager.WakePillow;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the activity's fields to views by id. Every lookup is required, so binding fails if an id
 * is missing from the layout, and each field is non-null afterwards.
 */
public class S2HelpTipsActivity$$ViewBinder<T extends S2HelpTipsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // Keeps the clicked view so unbind can detach its listener.
    unbinder.imgBackView = view;
    // The debouncing listener drops repeated clicks that arrive within the same frame, so a double
    // tap on back launches PillowInfoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.img_connect_main, "field 'imgConnectMain'");
    target.imgConnectMain = finder.castView(view, R.id.img_connect_main, "field 'imgConnectMain'");
    view = finder.findRequiredView(source, R.id.img_pillow, "field 'imgPillow'");
    target.imgPillow = finder.castView(view, R.id.img_pillow, "field 'imgPillow'");
    view = finder.findRequiredView(source, R.id.rl_connect, "field 'rlConnect'");
    target.rlConnect = finder.castView(view, R.id.rl_connect, "field 'rlConnect'");
    view = finder.findRequiredView(source, R.id.musicpage, "field 'musicpage'");
    target.musicpage = finder.castView(view, R.id.musicpage, "field 'musicpage'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.wakepillow_page, "field 'wakepillowPage'");
    target.wakepillowPage = finder.castView(view, R.id.wakepillow_page, "field 'wakepillowPage'");
    view = finder.findRequiredView(source, R.id.alarmpage, "field 'alarmpage'");
    target.alarmpage = finder.castView(view, R.id.alarmpage, "field 'alarmpage'");
    view = finder.findRequiredView(source, R.id.stopsleep, "field 'mStopsleep'");
    target.mStopsleep = finder.castView(view, R.id.stopsleep, "field 'mStopsleep'");
    view = finder.findRequiredView(source, R.id.charge_pillow, "field 'chargePillow'");
    target.chargePillow = finder.castView(view, R.id.charge_pillow, "field 'chargePillow'");
    // The unbinder keeps a reference to the target until unbind is called.
    return unbinder;
  }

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
      // Unbinding is one-shot; a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Detach the listener first, because the anonymous listener holds a reference to the
      // activity.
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
