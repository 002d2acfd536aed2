/*
 * Binds CommunityDreamTalkDetailsActivity to its layout. Five required views are stored into the
 * activity's fields, and the send button gets a debounced listener that calls the activity's
 * no-argument onViewClicked. unbind reverses both steps and throws if called a second time.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;

public class CommunityDreamTalkDetailsActivity_ViewBinding implements Unbinder {
  private CommunityDreamTalkDetailsActivity target;

  /**
   * Held separately so unbind can still detach the send listener after the activity's mBtnSend has
   * been nulled.
   */
  private View btnSendView;

  @UiThread
  public CommunityDreamTalkDetailsActivity_ViewBinding(CommunityDreamTalkDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRvCommunityDreamtalkDetails = Utils.findRequiredViewAsType(source, R.id.rv_community_dreamtalk_details, "field 'mRvCommunityDreamtalkDetails'", XRecyclerViewSimple.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    // Cast after the untyped lookup because the same view fills mBtnSend and also receives the
    // listener. A layout that declares btn_send as anything other than a Button throws here.
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed, because the send button is the only view this binding wires to a
        // listener.
        target.onViewClicked();
      }
    });
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // The view is checked as a LinearLayout, so the layout's rl_rootview must be a LinearLayout or
    // a subclass of it for binding to succeed.
    target.mRlRootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'mRlRootview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityDreamTalkDetailsActivity target = this.target;
    // The first call nulls this.target on the next line, so any repeat call stops here before
    // touching the already-cleared btnSendView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommunityDreamtalkDetails = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.mLlContainer = null;
    target.mRlRootview = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}
