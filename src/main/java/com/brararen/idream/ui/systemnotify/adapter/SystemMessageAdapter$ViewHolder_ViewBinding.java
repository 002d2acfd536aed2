/*
 * Binds the views of a system-message row to the fields of SystemMessageAdapter.ViewHolder, and
 * clears them again. ButterKnife.bind in the holder constructor locates this class by name. Its
 * constructor assigns all eight fields from the row view, and unbind releases them exactly once.
 */
package com.brararen.idream.ui.systemnotify.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

import skin.support.widget.SkinCompatCardView;

public class SystemMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which marks the bindings as cleared.
   */
  private SystemMessageAdapter.ViewHolder target;

  @UiThread
  public SystemMessageAdapter$ViewHolder_ViewBinding(SystemMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup requires the id to exist and to have the given type. Otherwise it throws, and
    // the quoted field description appears in the error.
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.ivMessagePic = Utils.findRequiredViewAsType(source, R.id.iv_message_pic, "field 'ivMessagePic'", RoundImageView.class);
    target.tvXiangqing = Utils.findRequiredViewAsType(source, R.id.tv_xiangqing, "field 'tvXiangqing'", TextView.class);
    target.infoHavePic = Utils.findRequiredViewAsType(source, R.id.info_have_pic, "field 'infoHavePic'", RelativeLayout.class);
    target.tvMessageBy = Utils.findRequiredViewAsType(source, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.infoNoPic = Utils.findRequiredViewAsType(source, R.id.info_no_pic, "field 'infoNoPic'", SkinCompatCardView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageAdapter.ViewHolder target = this.target;
    // A second unbind call reaches this check with a null target and throws instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row views.
    target.tvMessageTime = null;
    target.ivMessagePic = null;
    target.tvXiangqing = null;
    target.infoHavePic = null;
    target.tvMessageBy = null;
    target.tvMessage = null;
    target.infoNoPic = null;
    target.llItem = null;
  }
}
