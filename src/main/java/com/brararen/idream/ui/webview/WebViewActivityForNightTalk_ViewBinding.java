/*
 * Binds WebViewActivityForNightTalk's three view fields and its back-icon click handler from a
 * root view, and undoes this in unbind. The constructor looks up each view by id as required and
 * cast to its type; the quoted field names appear in the error raised when a view is missing. The
 * back view is kept in a field so unbind can remove its listener.
 */
package com.brararen.idream.ui.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class WebViewActivityForNightTalk_ViewBinding implements Unbinder {
  private WebViewActivityForNightTalk target;

  private View phoneBackView;

  @UiThread
  public WebViewActivityForNightTalk_ViewBinding(WebViewActivityForNightTalk target, View source) {
    this.target = target;

    View phoneBack;
    target.mIvPhoneBack = Utils.castView(
        phoneBack = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'"), R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    phoneBackView = phoneBack;
    // The debouncing listener drops repeated clicks that arrive in quick succession and forwards
    // the rest to onViewClicked.
    phoneBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivityForNightTalk target = this.target;
    // The first unbind clears target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoneBack = null;
    target.mRlTitle = null;
    target.mWebview = null;

    // Removing the listener drops the anonymous listener, which still holds the captured target.
    phoneBackView.setOnClickListener(null);
    phoneBackView = null;
  }
}
