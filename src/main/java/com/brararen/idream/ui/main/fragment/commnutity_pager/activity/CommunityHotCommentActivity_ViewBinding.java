/*
 * Binds CommunityHotCommentActivity to a layout that uses the same five view ids as the dream-talk
 * details binding, plus a back button. Those five views fill activity fields. The send button and
 * iv_back both get debounced listeners that call onViewClicked(View). unbind clears the fields
 * first, then the two listeners, and rejects a second call.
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

public class CommunityHotCommentActivity_ViewBinding implements Unbinder {
  private CommunityHotCommentActivity target;

  private View btnSendView;
  /**
   * iv_back has no activity field. This is the only reference to it, and unbind uses it to remove
   * the back listener.
   */
  private View ivBackView;

  @UiThread
  public CommunityHotCommentActivity_ViewBinding(CommunityHotCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCommunityDreamtalkDetails = Utils.findRequiredViewAsType(source, R.id.rv_community_dreamtalk_details, "field 'mRvCommunityDreamtalkDetails'", XRecyclerViewSimple.class);
    // A missing et_input, or one that is not an EditText, stops binding with an exception naming
    // mEtInput. Fields assigned before that point stay set.
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Send and back both land in this handler, so the activity has to separate them by the id
        // of v.
        target.onViewClicked(v);
      }
    });
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mRlRootview = Utils.findRequiredViewAsType(source, R.id.rl_rootview, "field 'mRlRootview'", LinearLayout.class);
    // The description mentions only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    CommunityHotCommentActivity target = this.target;
    // Throws on a repeat call, since the first call nulls this.target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCommunityDreamtalkDetails = null;
    target.mEtInput = null;
    target.mBtnSend = null;
    target.mLlContainer = null;
    target.mRlRootview = null;

    // Listeners are removed after the fields are nulled. That works because the View references
    // here are held separately from the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
