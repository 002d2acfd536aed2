/*
 * Fills the six view fields of a CareMeAdapter.ViewHolder from a row view and clears them again in
 * unbind. Every lookup is required and type-checked, so a row layout that lacks one of these ids,
 * or holds a view of another class under it, fails when the holder is created. unbind may run only
 * once; a second call throws.
 */
package com.brararen.idream.ui.mycare.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class CareMeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null means the bindings were cleared.
   */
  private CareMeAdapter.ViewHolder target;

  @UiThread
  public CareMeAdapter$ViewHolder_ViewBinding(CareMeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The HeadImage type check matters because the adapter hands this field to Glide as the
    // target.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvRejectCareHe = Utils.findRequiredViewAsType(source, R.id.tv_reject_care_he, "field 'tvRejectCareHe'", TextView.class);
    target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareMeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImg = null;
    target.tvMessageBy = null;
    target.tvMessage = null;
    target.llItem = null;
    target.tvRejectCareHe = null;
    target.infoDayreport = null;
  }
}
