/*
 * Connects S2BleBindActivity's annotated fields to views in a layout and sends clicks on five of
 * them to its onViewClicked. The constructor looks up each view by id, failing if one is missing
 * or of the wrong type, and keeps the clickable views so unbind can detach their listeners. unbind
 * clears every field and listener and may be called only once.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class S2BleBindActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private S2BleBindActivity target;

  /**
   * These five views are kept only so unbind can remove the click listeners set on them.
   */
  private View ivBackView;
  private View btFinishView;
  private View tvHelpView;
  private View btnReconnectionView;
  private View btRetryView;

  @UiThread
  public S2BleBindActivity_ViewBinding(S2BleBindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.llContting = Utils.findRequiredViewAsType(source, R.id.ll_contting, "field 'llContting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onViewClicked'");
    target.btFinish = Utils.castView(view, R.id.bt_finish, "field 'btFinish'", Button.class);
    btFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llConnected = Utils.findRequiredViewAsType(source, R.id.ll_connected, "field 'llConnected'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reconnection, "field 'btnReconnection' and method 'onViewClicked'");
    target.btnReconnection = Utils.castView(view, R.id.btn_reconnection, "field 'btnReconnection'", Button.class);
    btnReconnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFailed = Utils.findRequiredViewAsType(source, R.id.ll_failed, "field 'llFailed'", LinearLayout.class);
    target.llBindFailed = Utils.findRequiredViewAsType(source, R.id.ll_bind_failed, "field 'llBindFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btRetry' and method 'onViewClicked'");
    target.btRetry = Utils.castView(view, R.id.btn_retry, "field 'btRetry'", Button.class);
    btRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    S2BleBindActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.progress = null;
    target.llContting = null;
    target.btFinish = null;
    target.llConnected = null;
    target.tvHelp = null;
    target.btnReconnection = null;
    target.llFailed = null;
    target.llBindFailed = null;
    target.btRetry = null;

    // Removing the listeners drops the views' references to the anonymous listener objects, which
    // in turn reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btFinishView.setOnClickListener(null);
    btFinishView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    btnReconnectionView.setOnClickListener(null);
    btnReconnectionView = null;
    btRetryView.setOnClickListener(null);
    btRetryView = null;
  }
}
