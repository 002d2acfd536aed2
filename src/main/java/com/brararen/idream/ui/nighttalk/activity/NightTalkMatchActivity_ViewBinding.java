/*
 * Binds the night-talk match screen's views to the activity's fields, and clears them again later.
 * The constructor finds each view by its resource id in the given root, casts it to the field's
 * type and stores it on the target activity. The close icon and the talk button also get a
 * debounced click listener that forwards to the activity's onViewClicked. unbind may be called
 * only once; afterwards the activity's view fields are null and both listeners are removed.
 */
package com.brararen.idream.ui.nighttalk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.spreadview.DiffuseView;

public class NightTalkMatchActivity_ViewBinding implements Unbinder {
  /**
   * unbind uses this to tell whether the bindings were already cleared; the first unbind sets it
   * to null.
   */
  private NightTalkMatchActivity target;
  
  /**
   * This is kept only so unbind can detach the close icon's click listener; the activity's own
   * field is nulled separately.
   */
  private View ivCloseView;
  
  private View btnToTalkView;
  
  @UiThread
  public NightTalkMatchActivity_ViewBinding(NightTalkMatchActivity target, View source) {
    this.target = target;
    // findRequiredView throws an error naming the field and the method when the id is not in the
    // layout. So a layout without iv_close fails here instead of leaving the field null.
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    this.ivCloseView = view;
    // Both clickable views share one handler on the activity, which must tell them apart from the
    // view it is given, for example by its id. Debouncing drops a second tap that arrives while
    // the first is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    // Each remaining view is found and cast in one step; a missing id or a view of another class
    // throws here.
    target.mTvMatchedTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_matched_tips_title, "field 'mTvMatchedTipsTitle'", TextView.class);
    target.mUser = Utils.findRequiredViewAsType(source, R.id.user, "field 'mUser'", ImageView.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.other, "field 'mOther'", ImageView.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mTvMatchedPercentDes = Utils.findRequiredViewAsType(source, R.id.tv_matched_percent_des, "field 'mTvMatchedPercentDes'", TextView.class);
    target.mTvMatchedPercent = Utils.findRequiredViewAsType(source, R.id.tv_matched_percent, "field 'mTvMatchedPercent'", DINCondensedBoldTextView.class);
    target.mLlMatchedPercentDe = Utils.findRequiredViewAsType(source, R.id.ll_matched_percent_de, "field 'mLlMatchedPercentDe'", LinearLayout.class);
    target.mTvMatchedCountdown = Utils.findRequiredViewAsType(source, R.id.tv_matched_countdown, "field 'mTvMatchedCountdown'", DINCondensedBoldTextView.class);
    target.mTvMatchedUnit = Utils.findRequiredViewAsType(source, R.id.tv_matched_unit, "field 'mTvMatchedUnit'", DINCondensedBoldTextView.class);
    target.mLlMatchedCountdown = Utils.findRequiredViewAsType(source, R.id.ll_matched_countdown, "field 'mLlMatchedCountdown'", LinearLayout.class);
    // The talk button follows the same find, cast and listener steps as the close icon, and its
    // view is kept for unbind.
    View view1 = Utils.findRequiredView(source, R.id.btn_to_talk, "field 'mBtnToTalk' and method 'onViewClicked'");
    target.mBtnToTalk = Utils.castView(view1, R.id.btn_to_talk, "field 'mBtnToTalk'", Button.class);
    this.btnToTalkView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.mRlMatched = Utils.findRequiredViewAsType(source, R.id.rl_matched, "field 'mRlMatched'", RelativeLayout.class);
    target.mRlMatching = Utils.findRequiredViewAsType(source, R.id.rl_matching, "field 'mRlMatching'", RelativeLayout.class);
    target.mMatchDiffuseview = Utils.findRequiredViewAsType(source, R.id.match_diffuseview, "field 'mMatchDiffuseview'", DiffuseView.class);
    target.mMatchRv = Utils.findRequiredViewAsType(source, R.id.match_rv, "field 'mMatchRv'", RecyclerView.class);
    target.mTvMatchTips = Utils.findRequiredViewAsType(source, R.id.tv_match_tips, "field 'mTvMatchTips'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountdown'", DINCondensedBoldTextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", DINCondensedBoldTextView.class);
    target.mLlMatchingCountdown = Utils.findRequiredViewAsType(source, R.id.ll_matching_countdown, "field 'mLlMatchingCountdown'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so the activity's fields can still be reached after the
    // field is nulled.
    NightTalkMatchActivity target = this.target;
    // A second call throws instead of passing silently, which makes unbind a once-only call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.mIvClose = null;
    target.mTvMatchedTipsTitle = null;
    target.mUser = null;
    target.mOther = null;
    target.mRlHead = null;
    target.mTvMatchedPercentDes = null;
    target.mTvMatchedPercent = null;
    target.mLlMatchedPercentDe = null;
    target.mTvMatchedCountdown = null;
    target.mTvMatchedUnit = null;
    target.mLlMatchedCountdown = null;
    target.mBtnToTalk = null;
    target.mRlMatched = null;
    target.mRlMatching = null;
    target.mMatchDiffuseview = null;
    target.mMatchRv = null;
    target.mTvMatchTips = null;
    target.mTvCountdown = null;
    target.mTvUnit = null;
    target.mLlMatchingCountdown = null;
    // Removing the listeners drops the anonymous handlers that capture the activity, so these
    // views no longer hold a path to it.
    this.ivCloseView.setOnClickListener(null);
    this.ivCloseView = null;
    this.btnToTalkView.setOnClickListener(null);
    this.btnToTalkView = null;
  }
}
