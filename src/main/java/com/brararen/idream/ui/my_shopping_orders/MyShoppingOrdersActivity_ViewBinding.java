/*
 * Connects MyShoppingOrdersActivity's annotated view fields and its click handler to the views
 * under a given root view. The constructor looks up each required view by id, casts it into the
 * matching activity field, and routes clicks on the back and share icons to onViewClicked. unbind
 * undoes this: it nulls the fields and removes the listeners.
 */
package com.brararen.idream.ui.my_shopping_orders;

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

public class MyShoppingOrdersActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private MyShoppingOrdersActivity target;

    /**
     * The two clickable views are kept only so unbind can remove their listeners.
     */
    private View ivBackView;
    private View ivShareView;

    @UiThread
    public MyShoppingOrdersActivity_ViewBinding(final MyShoppingOrdersActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout. The description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        this.ivBackView = view;
        // Both icons go to the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        this.ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlShopTitle = Utils.findRequiredViewAsType(source, R.id.ll_shop_title, "field 'mLlShopTitle'", RelativeLayout.class);
        // This fills the same field that initData later reassigns with findViewById.
        target.webview_main = Utils.findRequiredViewAsType(source, R.id.webview_main, "field 'webview_main'", YouzanBrowser.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyShoppingOrdersActivity target = this.target;
        // Calling unbind twice throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvText = null;
        target.mIvShare = null;
        target.mLlShopTitle = null;
        target.webview_main = null;

        // The anonymous listeners hold the activity, so removing them stops the views from keeping
        // it alive.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
