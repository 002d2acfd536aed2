/*
 * Looks up each of the twelve views that a PillowStatusPager.ViewHolder needs in an inflated
 * layout by resource id, casts it to the field's widget type and stores it on the holder. It
 * returns an Unbinder that later nulls those same fields. bind must run before the holder's fields
 * are read, and the returned InnerUnbinder keeps the holder only until its first unbind call.
 */
package com.brararen.idream.pager.s2pagers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.CircleImageView;

public class PillowStatusPager$ViewHolder$$ViewBinder<T extends PillowStatusPager.ViewHolder> {
  /**
   * Each findRequiredView call throws if the id is absent from source, and castView throws if the
   * found view is not of the named class. The quoted field name labels those errors, so a layout
   * change that drops or retypes one of these views fails at bind time rather than later as a null
   * field.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pillow_status, "field 'tvPillowStatus'");
    target.tvPillowStatus = Utils.castView(view, R.id.tv_pillow_status, "field 'tvPillowStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_connecting, "field 'imgConnecting'");
    target.imgConnecting = Utils.castView(view, R.id.img_connecting, "field 'imgConnecting'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_connect_status, "field 'btConnectStatus'");
    target.btConnectStatus = Utils.castView(view, R.id.bt_connect_status, "field 'btConnectStatus'", Button.class);
    view = Utils.findRequiredView(source, R.id.img_battery, "field 'imgBattery'");
    target.imgBattery = Utils.castView(view, R.id.img_battery, "field 'imgBattery'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pb_battery, "field 'pbBattery'");
    target.pbBattery = Utils.castView(view, R.id.pb_battery, "field 'pbBattery'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bangding_dianchi_xinxi, "field 'bangdingDianchiXinxi'");
    target.bangdingDianchiXinxi = Utils.castView(view, R.id.bangding_dianchi_xinxi, "field 'bangdingDianchiXinxi'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_not_connected, "field 'tvNotConnected'");
    target.tvNotConnected = Utils.castView(view, R.id.tv_not_connected, "field 'tvNotConnected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = Utils.castView(view, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_report_info, "field 'tvReportInfo'");
    target.tvReportInfo = Utils.castView(view, R.id.tv_report_info, "field 'tvReportInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sync_report, "field 'btSyncReport'");
    target.btSyncReport = Utils.castView(view, R.id.bt_sync_report, "field 'btSyncReport'", Button.class);
    return unbinder;
  }

  /**
   * The method is protected, so a subclass can return its own InnerUnbinder subclass that clears
   * extra fields through the overridable unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PillowStatusPager.ViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until the first unbind; it is nulled afterwards, which is how a
     * repeated unbind is detected.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing, because the first call already
      // set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, dropping the references to the views, so this list
     * must change together with bind's list.
     */
    protected void unbind(T target) {
      target.imgHead = null;
      target.tvUserName = null;
      target.tvPillowStatus = null;
      target.imgConnecting = null;
      target.btConnectStatus = null;
      target.imgBattery = null;
      target.pbBattery = null;
      target.bangdingDianchiXinxi = null;
      target.tvNotConnected = null;
      target.tvBattery = null;
      target.tvReportInfo = null;
      target.btSyncReport = null;
    }
  }
}
