/*
 * Butter Knife binding that fills a TalkListAdapter.ViewHolder's view fields from the row view
 * when constructed, and clears them again in unbind.
 */
package com.brararen.idream.ui.iminfo.adapter;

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
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;

public class TalkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TalkListAdapter.ViewHolder holder;

  @UiThread
  public TalkListAdapter$ViewHolder_ViewBinding(TalkListAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws if the id is absent or the view is not of the requested type, naming the
    // field in the message; fields assigned before the failure stay set.
    holder.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", HeadImage.class);
    holder.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    holder.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    holder.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    holder.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    holder.infoDayreport = Utils.findRequiredViewAsType(source, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
    holder.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    holder.swipemenulayout = Utils.findRequiredViewAsType(source, R.id.swipemenulayout, "field 'swipemenulayout'", SwipeMenuLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkListAdapter.ViewHolder holder = this.holder;
    // Unbinding twice throws, because the first call clears the holder reference.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first marks the binding as cleared; the nulling below then releases
    // the row's views from the holder.
    this.holder = null;

    holder.userImg = null;
    holder.tvMessageBy = null;
    holder.tvMessageTime = null;
    holder.tvMessage = null;
    holder.llItem = null;
    holder.infoDayreport = null;
    holder.ll = null;
    holder.swipemenulayout = null;
  }
}
