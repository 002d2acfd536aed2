/*
 * Fills the view fields of one MyCareAdapter row holder from the row's view tree, and later clears
 * them. The constructor looks up each view by its layout id and casts it to the field's type.
 * unbind then nulls those same fields and drops its own reference to the holder, so the holder and
 * its views are released together.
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

public class MyCareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCareAdapter.ViewHolder target;

  @UiThread
  public MyCareAdapter$ViewHolder_ViewBinding(MyCareAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another class.
    // The quoted field name only feeds that error message.
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.tvCareLable = Utils.findRequiredViewAsType(source, R.id.tv_care_lable, "field 'tvCareLable'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    target.tvRemoveCareHe = Utils.findRequiredViewAsType(source, R.id.tv_remove_care_he, "field 'tvRemoveCareHe'", TextView.class);
    target.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCareAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding. The first call sets target to null, so any repeat
    // call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls mirror the lookups in the constructor one for one. A field added there needs a
    // matching line here.
    target.userImg = null;
    target.tvMessageBy = null;
    target.tvCareLable = null;
    target.tvMessage = null;
    target.llItem = null;
    target.tvRemoveCareHe = null;
    target.infoDayreport = null;
  }
}
