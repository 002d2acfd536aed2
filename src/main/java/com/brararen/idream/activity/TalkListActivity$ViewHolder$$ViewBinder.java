/*
 * Binds the eight row-level view fields of TalkListActivity.ViewHolder from one inflated list-item
 * view and returns an Unbinder that clears them again. ViewHolder's constructor calls bind with
 * its own row view, so each recycled row keeps its own set of references. The unbinder holds that
 * holder until its single permitted unbind call.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;

public class TalkListActivity$ViewHolder$$ViewBinder<T extends TalkListActivity.ViewHolder> {
  public Unbinder bind(final T target, View source) {
    // The unbinder is created before any lookup but is returned only after all eight lookups
    // succeed; a missing or mistyped view throws from Utils, and no Unbinder reaches the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_message_by, "field 'tvMessageBy'");
    target.tvMessageBy = Utils.castView(view, R.id.tv_message_by, "field 'tvMessageBy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    target.tvMessageTime = Utils.castView(view, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = Utils.castView(view, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_dayreport, "field 'infoDayreport'");
    target.infoDayreport = Utils.castView(view, R.id.info_dayreport, "field 'infoDayreport'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_item, "field 'llItem'");
    target.llItem = Utils.castView(view, R.id.ll_item, "field 'llItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.swipemenulayout, "field 'swipemenulayout'");
    target.swipemenulayout = Utils.castView(view, R.id.swipemenulayout, "field 'swipemenulayout'", SwipeMenuLayout.class);
    view = Utils.findRequiredView(source, R.id.uerimg, "field 'uerimg'");
    // uerimg is cast to HeadImage, so the row layout must declare that custom view class at this
    // id or castView throws.
    target.uerimg = Utils.castView(view, R.id.uerimg, "field 'uerimg'", HeadImage.class);
    view = Utils.findRequiredView(source, R.id.message_readed, "field 'message_readed'");
    target.message_readed = Utils.castView(view, R.id.message_readed, "field 'message_readed'", ImageView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TalkListActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is cleared after the fields are reset, so a second unbind call fails with
     * IllegalStateException instead of touching the holder again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so that a subclass can clear extra fields; the final unbind above still guards
     * against repeat calls.
     */
    protected void unbind(T target) {
      target.tvMessageBy = null;
      target.tvMessageTime = null;
      target.tvMessage = null;
      target.infoDayreport = null;
      target.llItem = null;
      target.swipemenulayout = null;
      target.uerimg = null;
      target.message_readed = null;
    }
  }
}
