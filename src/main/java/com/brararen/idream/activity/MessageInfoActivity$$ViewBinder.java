/*
 * Wires MessageInfoActivity's view fields to views found by id under a given root, and routes taps
 * on the back image to onViewClicked. bind fills every field and returns an InnerUnbinder. That
 * unbinder keeps the one view that got a listener, so unbind can detach the listener and then null
 * every field bound here.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MessageInfoActivity$$ViewBinder<T extends MessageInfoActivity> {
    /**
     * Each findRequiredView fails at once if the id is absent from source, and castView fails if
     * the view is not the expected class, so a layout change surfaces here rather than as a later
     * null field.
     */
    public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_messageinfo_back, "field 'imgMessageinfoBack' and method 'onViewClicked'");
    target.imgMessageinfoBack = Utils.castView(view, R.id.img_messageinfo_back, "field 'imgMessageinfoBack'", ImageView.class);
    unbinder.imgMessageinfoBackView = view;
    // The debouncing listener drops repeat taps arriving in quick succession, so onViewClicked is
    // not run several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // No cast is needed because viewTopline is declared as a plain View.
    view = Utils.findRequiredView(source, R.id.view_topline, "field 'viewTopline'");
    target.viewTopline = view;
    view = Utils.findRequiredView(source, R.id.imageView_user, "field 'imageViewUser'");
    target.imageViewUser = Utils.castView(view, R.id.imageView_user, "field 'imageViewUser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_tittle, "field 'tvMessageTittle'");
    target.tvMessageTittle = Utils.castView(view, R.id.tv_message_tittle, "field 'tvMessageTittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_message_time, "field 'tvMessageTime'");
    target.tvMessageTime = Utils.castView(view, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.content, "field 'tvContent'");
    target.tvContent = Utils.castView(view, R.id.content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'rl_container'");
    target.rl_container = Utils.castView(view, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MessageInfoActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can clear the click listener set in bind, since the target's own field
     * is nulled in the same pass.
     */
    View imgMessageinfoBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an Unbinder that was already used, so a second call throws instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      imgMessageinfoBackView.setOnClickListener(null);
      target.imgMessageinfoBack = null;
      target.viewTopline = null;
      target.imageViewUser = null;
      target.tvMessageTittle = null;
      target.tvMessageTime = null;
      target.tvContent = null;
      target.rl_container = null;
    }
  }
}
