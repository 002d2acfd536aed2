/*
 * Fills the fields of a message-list row holder from a row view inflated by the adapter. bind
 * looks up the eight required ids under the row view, casts each view to its field type and
 * assigns it; none of these views get listeners. The returned unbinder only nulls the fields, and
 * it throws if used twice.
 */
package com.brararen.idream.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MyMessageActivity$ViewHolder$$ViewBinder<T extends MyMessageActivity.ViewHolder> {
  /**
   * Runs once for each newly inflated row, from the holder's constructor. Recycled rows reuse the
   * holder kept in the view tag, so this does not run again for them.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the given description if the row layout lacks the id, so a row layout
    // missing any of the eight views breaks at bind time.
    view = Utils.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    target.tvMessageTime = Utils.castView(view, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_message_pic, "field 'ivMessagePic'");
    target.ivMessagePic = Utils.castView(view, R.id.iv_message_pic, "field 'ivMessagePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_tatil, "field 'tvMessageTatil'");
    target.tvMessageTatil = Utils.castView(view, R.id.tv_message_tatil, "field 'tvMessageTatil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xiangqing, "field 'tvXiangqing'");
    target.tvXiangqing = Utils.castView(view, R.id.tv_xiangqing, "field 'tvXiangqing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_have_pic, "field 'infoHavePic'");
    target.infoHavePic = Utils.castView(view, R.id.info_have_pic, "field 'infoHavePic'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_message_by, "field 'tvMessageBy'");
    target.tvMessageBy = Utils.castView(view, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_no_pic, "field 'infoNoPic'");
    target.infoNoPic = Utils.castView(view, R.id.info_no_pic, "field 'infoNoPic'", LinearLayout.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds only the target, since there are no listeners to detach.
   */
  protected static class InnerUnbinder<T extends MyMessageActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target field doubles as the used flag: it is nulled after the first unbind, so a
      // repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same eight fields that bind assigned.
     */
    protected void unbind(T target) {
      target.tvMessageTime = null;
      target.ivMessagePic = null;
      target.tvMessageTatil = null;
      target.tvXiangqing = null;
      target.infoHavePic = null;
      target.tvMessageBy = null;
      target.tvMessage = null;
      target.infoNoPic = null;
    }
  }
}
