/*
 * Links the seven menu entries of ScreenShotDialog's layout to its single onViewClicked handler.
 * The constructor finds each entry by id in the root view, stores it and gives it a debouncing
 * listener that forwards the tapped view. onViewClicked then tells the entries apart by view id.
 * unbind clears every listener and reference and may be called only once.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ScreenShotDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind, which uses it to detect a repeated unbind.
   */
  private ScreenShotDialog target;

  /**
   * Each stored view exists only so unbind can detach its listener.
   */
  private View weiboView;

  private View qqView;

  private View wechatView;

  private View weFriendCircleView;

  private View qZoneView;

  private View complaintView;

  private View cancelView;

  @UiThread
  public ScreenShotDialog_ViewBinding(final ScreenShotDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming onViewClicked in the message, when the layout lacks this id, so all seven ids
    // must exist in dialog_screen_shot_menu.
    view = Utils.findRequiredView(source, R.id.weibo, "method 'onViewClicked'");
    weiboView = view;
    // Debounced so a quick double tap triggers one share or one complaint screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onViewClicked'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_friend_circle, "method 'onViewClicked'");
    weFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.q_zone, "method 'onViewClicked'");
    qZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complaint, "method 'onViewClicked'");
    complaintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before references are dropped, so no view keeps calling into a
    // fragment whose view is gone.
    weiboView.setOnClickListener(null);
    weiboView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    weFriendCircleView.setOnClickListener(null);
    weFriendCircleView = null;
    qZoneView.setOnClickListener(null);
    qZoneView = null;
    complaintView.setOnClickListener(null);
    complaintView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
