/*
 * Binds the full-screen image view and its container into a TalkImageActivity and sends clicks on
 * the image to the activity's no-argument onClick. Unbind nulls both fields, detaches the listener
 * and throws if it runs a second time.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class TalkImageActivity_ViewBinding implements Unbinder {
  private TalkImageActivity target;

  private View fullImageView;

  @UiThread
  public TalkImageActivity_ViewBinding(final TalkImageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.full_image, "field 'fullImage' and method 'onClick'");
    target.fullImage = Utils.castView(view, R.id.full_image, "field 'fullImage'", ImageView.class);
    // Held here because unbind clears target.fullImage before it detaches this view's listener.
    fullImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is not passed on, since the activity's handler takes no arguments.
        target.onClick();
      }
    });
    target.fullLay = Utils.findRequiredViewAsType(source, R.id.full_lay, "field 'fullLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullImage = null;
    target.fullLay = null;

    fullImageView.setOnClickListener(null);
    fullImageView = null;
  }
}
