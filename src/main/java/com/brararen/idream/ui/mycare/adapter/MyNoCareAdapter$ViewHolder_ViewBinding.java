/*
 * Fills the view fields of one MyNoCareAdapter row holder from its row view and clears them on
 * unbind. The set of fields matches the MyCareAdapter binding except that it has tvAddCareHe in
 * place of tvRemoveCareHe and no label view.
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

public class MyNoCareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyNoCareAdapter.ViewHolder target;

  @UiThread
  public MyNoCareAdapter$ViewHolder_ViewBinding(MyNoCareAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or of the wrong class, so the row layout must
    // contain all six ids.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvAddCareHe = Utils.findRequiredViewAsType(source, R.id.tv_add_care_he, "field 'tvAddCareHe'", TextView.class);
    target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyNoCareAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same six fields the constructor set.
    target.userImg = null;
    target.tvMessageBy = null;
    target.tvMessage = null;
    target.llItem = null;
    target.tvAddCareHe = null;
    target.infoDayreport = null;
  }
}
