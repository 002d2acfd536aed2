/*
 * Wires a ShopPager to its inflated layout. The constructor finds each view by id under source,
 * casts it into the matching field of the target, and gives the back button, share button and
 * no-network panel a debouncing click listener. The binding keeps the target and those three
 * views, so unbind() can null the six fields and detach the listeners. Both run on the UI thread.
 * A second unbind() throws.
 */
package com.brararen.idream.ui.main.fragment.shop_pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * Finds ShopPager's title bar, shop browser and no-network panel. The back and share buttons and
 * the panel go to target.onViewClicked; unbind() undoes both.
 */
public class ShopPager_ViewBinding implements Unbinder {
  /**
   * The bound screen; unbind() clears it, which is how a repeated unbind() is detected.
   */
  private ShopPager target;

  /**
   * Each clickable view is kept only so unbind() can remove its listener.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewLlNoNet;

  @UiThread
  public ShopPager_ViewBinding(final ShopPager target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description if source has no view with
    // this id, so a layout missing the back button cannot be bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores clicks that arrive before its posted reset runs, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view itself, so onViewClicked must tell them apart
        // by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no reference of their
    // own.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mLlShopTitle = Utils.findRequiredViewAsType(source, R.id.ll_shop_title, "field 'mLlShopTitle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mYouzanWebview = Utils.findRequiredViewAsType(source, R.id.you_zan_webview, "field 'mYouzanWebview'", YouzanBrowser.class);
    view = Utils.findRequiredView(source, R.id.ll_no_net, "field 'mLlNoNet' and method 'onViewClicked'");
    target.mLlNoNet = Utils.castView(view, R.id.ll_no_net, "field 'mLlNoNet'", RelativeLayout.class);
    viewLlNoNet = view;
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
    ShopPager target = this.target;
    // The target is read into a local and cleared before anything else, so a second call fails
    // here instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvText = null;
    target.mLlShopTitle = null;
    target.mIvShare = null;
    target.mYouzanWebview = null;
    target.mLlNoNet = null;

    // The anonymous listeners hold the target, so they are removed to keep the views from holding
    // the screen after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlNoNet.setOnClickListener(null);
    viewLlNoNet = null;
  }
}
