/*
 * Wires MyLikeActivity's annotated fields and its click method to views found under a given root,
 * and undoes that wiring on unbind. The constructor looks up each required view and casts it to
 * the field's type. For the back view and the open-membership button it also attaches debouncing
 * listeners that forward to onViewClicked. unbind clears the target's fields and those two
 * listeners and may be called only once.
 */
package com.brararen.idream.ui.mylike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public class MyLikeActivity_ViewBinding implements Unbinder {
  private MyLikeActivity target;

  /**
   * Kept so that unbind can remove the click listener attached to this view.
   */
  private View phoneBackView;

  private View openVipView;

  @UiThread
  public MyLikeActivity_ViewBinding(final MyLikeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView fails with the quoted description.
    view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
    target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    phoneBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mXrvMyLike = Utils.findRequiredViewAsType(source, R.id.xrv_my_like, "field 'mXrvMyLike'", XRecyclerView.class);
    target.mLlWoman = Utils.findRequiredViewAsType(source, R.id.ll_woman, "field 'mLlWoman'", LinearLayout.class);
    target.mLlMan = Utils.findRequiredViewAsType(source, R.id.ll_man, "field 'mLlMan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_open_vip, "field 'mBtnOpenVip' and method 'onViewClicked'");
    target.mBtnOpenVip = Utils.castView(view, R.id.btn_open_vip, "field 'mBtnOpenVip'", Button.class);
    openVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlNonVip = Utils.findRequiredViewAsType(source, R.id.rl_non_vip, "field 'mRlNonVip'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLikeActivity target = this.target;
    // Nulling target first means a second call throws here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoneBack = null;
    target.mXrvMyLike = null;
    target.mLlWoman = null;
    target.mLlMan = null;
    target.mBtnOpenVip = null;
    target.mRlNonVip = null;

    phoneBackView.setOnClickListener(null);
    phoneBackView = null;
    openVipView.setOnClickListener(null);
    openVipView = null;
  }
}
