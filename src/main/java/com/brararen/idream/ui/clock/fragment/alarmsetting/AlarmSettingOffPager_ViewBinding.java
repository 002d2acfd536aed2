/*
 * Connects the fragment's view fields to views found by id in a given layout and routes taps on
 * tv_more to onViewClicked; unbind undoes both.
 */
package com.brararen.idream.ui.clock.fragment.alarmsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AlarmSettingOffPager_ViewBinding implements Unbinder {
  private AlarmSettingOffPager target;

  private View tvMoreView;

  @UiThread
  public AlarmSettingOffPager_ViewBinding(final AlarmSettingOffPager target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is absent or has the wrong view
    // type, so a layout missing any of these six views cannot bind.
    target.alarmGrid = Utils.findRequiredViewAsType(source, R.id.alarm_grid, "field 'alarmGrid'", GridView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    // Kept so that unbind can detach the listener after the fragment's tvMore field is cleared.
    tvMoreView = view;
    // The debouncing listener drops further taps until the main thread has handled its next
    // message, which limits duplicate picker launches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llStarRing = Utils.findRequiredViewAsType(source, R.id.ll_star_ring, "field 'llStarRing'", LinearLayout.class);
    target.imgPillow = Utils.findRequiredViewAsType(source, R.id.img_pillow, "field 'imgPillow'", ImageView.class);
    target.tvTittleName = Utils.findRequiredViewAsType(source, R.id.tv_tittle_name, "field 'tvTittleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmSettingOffPager target = this.target;
    // Nulling target makes a second unbind fail here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmGrid = null;
    target.rootview = null;
    target.tvMore = null;
    target.llStarRing = null;
    target.imgPillow = null;
    target.tvTittleName = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
