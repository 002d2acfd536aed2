/*
 * Connects the sync dialog's holder to its views. The constructor looks up twelve views in the
 * inflated dialog layout by id and writes each into the matching holder field. unbind nulls the
 * same twelve fields, so the holder no longer points at the dialog's views. ButterKnife.bind in
 * the holder's constructor reaches this class. Each binding may be released by unbind only once.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class SimplePillowInfoActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as released.
   */
  private SimplePillowInfoActivity.ViewHolder target;

  @UiThread
  public SimplePillowInfoActivity$ViewHolder_ViewBinding(SimplePillowInfoActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or if the view is not of the requested class,
    // and the quoted field name appears in that error. The layout and the holder's fields must
    // therefore change together.
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.llNotConnected = Utils.findRequiredViewAsType(source, R.id.ll_not_connected, "field 'llNotConnected'", LinearLayout.class);
    target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tvSyncStatus'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.llSyncIng = Utils.findRequiredViewAsType(source, R.id.ll_sync_ing, "field 'llSyncIng'", LinearLayout.class);
    target.tvHasReport = Utils.findRequiredViewAsType(source, R.id.tv_has_report, "field 'tvHasReport'", TextView.class);
    target.llNeedToSync = Utils.findRequiredViewAsType(source, R.id.ll_need_to_sync, "field 'llNeedToSync'", LinearLayout.class);
    target.btStartSync = Utils.findRequiredViewAsType(source, R.id.bt_start_sync, "field 'btStartSync'", Button.class);
    target.btRetry = Utils.findRequiredViewAsType(source, R.id.bt_retry, "field 'btRetry'", Button.class);
    target.btViewReport = Utils.findRequiredViewAsType(source, R.id.bt_view_report, "field 'btViewReport'", Button.class);
    target.tvResolveLater = Utils.findRequiredViewAsType(source, R.id.tv_resolve_later, "field 'tvResolveLater'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimplePillowInfoActivity.ViewHolder target = this.target;
    // Because target is cleared before the fields are nulled, a second unbind throws here instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgStatus = null;
    target.llNotConnected = null;
    target.llFailed = null;
    target.tvSyncStatus = null;
    target.progress = null;
    target.llSyncIng = null;
    target.tvHasReport = null;
    target.llNeedToSync = null;
    target.btStartSync = null;
    target.btRetry = null;
    target.btViewReport = null;
    target.tvResolveLater = null;
  }
}
