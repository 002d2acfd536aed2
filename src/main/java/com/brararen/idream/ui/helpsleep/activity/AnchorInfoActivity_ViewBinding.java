/*
 * Connects AnchorInfoActivity's annotated fields and its onViewClicked handler to the views under
 * a given root. The constructor finds each required view by id, casts it to the field's type and
 * stores it straight into the activity's package-private fields; the back, share and like views
 * also get a debouncing click listener that forwards to onViewClicked. Those three views are kept
 * here so unbind can detach their listeners after clearing every field. unbind may run only once,
 * after which the activity's bound fields are null.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.gradationscrollview.GradationScrollView;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public class AnchorInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private AnchorInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View backClickView;
  private View shareClickView;
  private View likeClickView;

  @UiThread
  public AnchorInfoActivity_ViewBinding(AnchorInfoActivity target, View source) {
    this.target = target;
    
    // Reused for each of the three clickable views in turn, holding the found view before it is
    // cast and stored.
    View onViewClicked;
    
    // Fails with an exception naming the field and method when the layout has no view with this
    // id, so a renamed id shows up as soon as the page is bound.
    onViewClicked = Utils.findRequiredView(source, R.id.anchor_iv_back, "field 'anchorIvBack' and method 'onViewClicked'");
    target.anchorIvBack = Utils.castView(onViewClicked, R.id.anchor_iv_back, "field 'anchorIvBack'", ImageView.class);
    backClickView = onViewClicked;
    
    // The debouncing listener ignores further clicks until the re-enable posted by the last
    // handled click has run on the main thread, so a quick double tap reaches onViewClicked once.
    onViewClicked.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    
    onViewClicked = Utils.findRequiredView(source, R.id.anchor_iv_share, "field 'anchorIvShare' and method 'onViewClicked'");
    target.anchorIvShare = Utils.castView(onViewClicked, R.id.anchor_iv_share, "field 'anchorIvShare'", ImageView.class);
    shareClickView = onViewClicked;
    
    onViewClicked.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    
    // Views without click handlers are found and cast in one step; a widget of the wrong type in
    // the layout fails here rather than at first use.
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchor_name, "field 'anchorName'", TextView.class);
    target.anchorIvGender = Utils.findRequiredViewAsType(source, R.id.anchor_iv_gender, "field 'anchorIvGender'", ImageView.class);
    target.anchorPic = Utils.findRequiredViewAsType(source, R.id.anchor_pic, "field 'anchorPic'", RoundImageView.class);
    target.anchorLabelOne = Utils.findRequiredViewAsType(source, R.id.anchor_label_one, "field 'anchorLabelOne'", TextView.class);
    target.anchorLabelTow = Utils.findRequiredViewAsType(source, R.id.anchor_label_tow, "field 'anchorLabelTow'", TextView.class);
    target.anchorLabelThree = Utils.findRequiredViewAsType(source, R.id.anchor_label_three, "field 'anchorLabelThree'", TextView.class);
    target.anchorApprove = Utils.findRequiredViewAsType(source, R.id.anchor_approve, "field 'anchorApprove'", TextView.class);
    target.anchorPlayNumber = Utils.findRequiredViewAsType(source, R.id.anchor_play_number, "field 'anchorPlayNumber'", TextView.class);
    target.anchorLikeNumber = Utils.findRequiredViewAsType(source, R.id.anchor_like_number, "field 'anchorLikeNumber'", TextView.class);
    
    // This is the listener AnchorInfoActivity later swaps out with its own setOnClickListener,
    // after which like clicks no longer come through this binding.
    onViewClicked = Utils.findRequiredView(source, R.id.anchor_like_choice, "field 'anchorLikeChoice' and method 'onViewClicked'");
    target.anchorLikeChoice = Utils.castView(onViewClicked, R.id.anchor_like_choice, "field 'anchorLikeChoice'", ImageView.class);
    likeClickView = onViewClicked;
    
    onViewClicked.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    
    target.anchorLlInfo = Utils.findRequiredViewAsType(source, R.id.anchor_ll_info, "field 'anchorLlInfo'", LinearLayout.class);
    target.anchorDescribe = Utils.findRequiredViewAsType(source, R.id.anchor_describe, "field 'anchorDescribe'", TextView.class);
    target.anchorProductions = Utils.findRequiredViewAsType(source, R.id.anchor_productions, "field 'anchorProductions'", TextView.class);
    target.anchorProductionsList = Utils.findRequiredViewAsType(source, R.id.anchor_productions_list, "field 'anchorProductionsList'", NoScrollListView.class);
    target.tatilName = Utils.findRequiredViewAsType(source, R.id.tatil_name, "field 'tatilName'", TextView.class);
    target.rlTatil = Utils.findRequiredViewAsType(source, R.id.rl_tatil, "field 'rlTatil'", RelativeLayout.class);
    target.anchorScrollview = Utils.findRequiredViewAsType(source, R.id.anchor_scrollview, "field 'anchorScrollview'", GradationScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorInfoActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the activity so it no longer holds the views after release.
    target.anchorIvBack = null;
    target.anchorIvShare = null;
    target.anchorName = null;
    target.anchorIvGender = null;
    target.anchorPic = null;
    target.anchorLabelOne = null;
    target.anchorLabelTow = null;
    target.anchorLabelThree = null;
    target.anchorApprove = null;
    target.anchorPlayNumber = null;
    target.anchorLikeNumber = null;
    target.anchorLikeChoice = null;
    target.anchorLlInfo = null;
    target.anchorDescribe = null;
    target.anchorProductions = null;
    target.anchorProductionsList = null;
    target.tatilName = null;
    target.rlTatil = null;
    target.anchorScrollview = null;

    // setOnClickListener(null) removes whatever listener the view has now, including one the
    // activity put in place of the debouncing one.
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    likeClickView.setOnClickListener(null);
    likeClickView = null;
  }
}
