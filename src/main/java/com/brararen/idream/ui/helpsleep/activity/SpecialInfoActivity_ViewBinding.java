/*
 * Binds views from a layout tree to fields of SpecialInfoActivity and routes taps on nine of them
 * to its single onViewClicked method. The constructor looks up each view by id under the given
 * source view, casts it to the field's type and stores it on the target. For each clickable view
 * it also attaches a listener and keeps the raw view in a field of this class. unbind later clears
 * every target field and detaches those listeners. The only state is the target plus the nine kept
 * views, and unbind may run only once after construction.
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
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;

/**
 * Implements butterknife's Unbinder so the owner can keep this object and call unbind when its
 * views are no longer used.
 */
public class SpecialInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is what marks the bindings as
   * already released.
   */
  private SpecialInfoActivity target;

  /**
   * Each of these nine fields holds a view that got a click listener, so unbind can remove that
   * listener; display-only views are not kept here.
   */
  private View storyIvBackView;
  private View storyIvShareView;
  private View storyAnchorIconView;
  private View storyAnchorNameView;
  private View storyBuyView;
  private View storyCollectView;
  private View musicPlayStatusView;
  private View musicModeStatuesView;
  private View musicTimeStatuesView;

  @UiThread
  public SpecialInfoActivity_ViewBinding(SpecialInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is absent; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.story_iv_back, "field 'storyIvBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so a layout whose element has a different
    // type fails here rather than later in the activity.
    target.storyIvBack = Utils.castView(view, R.id.story_iv_back, "field 'storyIvBack'", ImageView.class);
    storyIvBackView = view;
    // The debouncing listener drops a further click until the current one has been handled, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine clickable views call this same method, so the activity must tell them apart by
        // the clicked view, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_iv_share, "field 'storyIvShare' and method 'onViewClicked'");
    target.storyIvShare = Utils.castView(view, R.id.story_iv_share, "field 'storyIvShare'", ImageView.class);
    storyIvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only views use findRequiredViewAsType, which looks up and casts in one step and
    // keeps no extra reference here.
    target.storyName = Utils.findRequiredViewAsType(source, R.id.story_name, "field 'storyName'", TextView.class);
    target.stopyPlayNumber = Utils.findRequiredViewAsType(source, R.id.stopy_play_number, "field 'stopyPlayNumber'", TextView.class);
    target.anchorPic = Utils.findRequiredViewAsType(source, R.id.anchor_pic, "field 'anchorPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.story_anchor_icon, "field 'storyAnchorIcon' and method 'onViewClicked'");
    // The anchor icon is bound as a HeadImage, so the layout element must be that widget or a
    // subclass of it.
    target.storyAnchorIcon = Utils.castView(view, R.id.story_anchor_icon, "field 'storyAnchorIcon'", HeadImage.class);
    storyAnchorIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_anchor_name, "field 'storyAnchorName' and method 'onViewClicked'");
    target.storyAnchorName = Utils.castView(view, R.id.story_anchor_name, "field 'storyAnchorName'", TextView.class);
    storyAnchorNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.storyLlInfo = Utils.findRequiredViewAsType(source, R.id.story_ll_info, "field 'storyLlInfo'", LinearLayout.class);
    target.storyDescribe = Utils.findRequiredViewAsType(source, R.id.story_describe, "field 'storyDescribe'", TextView.class);
    target.storyProductions = Utils.findRequiredViewAsType(source, R.id.story_productions, "field 'storyProductions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.story_buy, "field 'storyBuy' and method 'onViewClicked'");
    target.storyBuy = Utils.castView(view, R.id.story_buy, "field 'storyBuy'", TextView.class);
    storyBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.story_collect, "field 'storyCollect' and method 'onViewClicked'");
    target.storyCollect = Utils.castView(view, R.id.story_collect, "field 'storyCollect'", TextView.class);
    storyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The production list, title bar and scroll view are only stored on the target; any scroll or
    // item handling is left to the activity.
    target.stroyProductionsList = Utils.findRequiredViewAsType(source, R.id.stroy_productions_list, "field 'stroyProductionsList'", NoScrollListView.class);
    target.tatilName = Utils.findRequiredViewAsType(source, R.id.tatil_name, "field 'tatilName'", TextView.class);
    target.rlTatil = Utils.findRequiredViewAsType(source, R.id.rl_tatil, "field 'rlTatil'", RelativeLayout.class);
    target.storyScrollview = Utils.findRequiredViewAsType(source, R.id.story_scrollview, "field 'storyScrollview'", GradationScrollView.class);
    target.musicImage = Utils.findRequiredViewAsType(source, R.id.music_image, "field 'musicImage'", HeadImage.class);
    // The music play, mode and timer icons below also feed the shared onViewClicked handler, while
    // their text labels are only bound.
    view = Utils.findRequiredView(source, R.id.music_play_status, "field 'musicPlayStatus' and method 'onViewClicked'");
    target.musicPlayStatus = Utils.castView(view, R.id.music_play_status, "field 'musicPlayStatus'", ImageView.class);
    musicPlayStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.musicRlIcon = Utils.findRequiredViewAsType(source, R.id.music_rl_icon, "field 'musicRlIcon'", RelativeLayout.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.music_seek_bar, "field 'musicSeekBar'", TimeProgressView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.musicAnchorName = Utils.findRequiredViewAsType(source, R.id.music_anchor_name, "field 'musicAnchorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_mode_statues, "field 'musicModeStatues' and method 'onViewClicked'");
    target.musicModeStatues = Utils.castView(view, R.id.music_mode_statues, "field 'musicModeStatues'", ImageView.class);
    musicModeStatuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.musicModeStatuesDes = Utils.findRequiredViewAsType(source, R.id.music_mode_statues_des, "field 'musicModeStatuesDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_time_statues, "field 'musicTimeStatues' and method 'onViewClicked'");
    target.musicTimeStatues = Utils.castView(view, R.id.music_time_statues, "field 'musicTimeStatues'", ImageView.class);
    musicTimeStatuesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.musicTimeStatuesDes = Utils.findRequiredViewAsType(source, R.id.music_time_statues_des, "field 'musicTimeStatuesDes'", TextView.class);
    // Once this last lookup succeeds, every listed target field is non-null until unbind runs.
    target.rlStoryName = Utils.findRequiredViewAsType(source, R.id.rl_story_name, "field 'rlStoryName'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so that this.target can be cleared at once while the method keeps
    // working on the activity.
    SpecialInfoActivity target = this.target;
    // A second unbind call finds null here and throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the activity from holding views after unbind; activity code that
    // touches them afterwards will get a NullPointerException.
    target.storyIvBack = null;
    target.storyIvShare = null;
    target.storyName = null;
    target.stopyPlayNumber = null;
    target.anchorPic = null;
    target.storyAnchorIcon = null;
    target.storyAnchorName = null;
    target.storyLlInfo = null;
    target.storyDescribe = null;
    target.storyProductions = null;
    target.storyBuy = null;
    target.storyCollect = null;
    target.stroyProductionsList = null;
    target.tatilName = null;
    target.rlTatil = null;
    target.storyScrollview = null;
    target.musicImage = null;
    target.musicPlayStatus = null;
    target.musicRlIcon = null;
    target.musicSeekBar = null;
    target.musicName = null;
    target.musicAnchorName = null;
    target.musicModeStatues = null;
    target.musicModeStatuesDes = null;
    target.musicTimeStatues = null;
    target.musicTimeStatuesDes = null;
    target.rlStoryName = null;

    // Each anonymous listener captured the target, so removing it from its view breaks that view's
    // reference back to the activity before the kept view itself is dropped.
    storyIvBackView.setOnClickListener(null);
    storyIvBackView = null;
    storyIvShareView.setOnClickListener(null);
    storyIvShareView = null;
    storyAnchorIconView.setOnClickListener(null);
    storyAnchorIconView = null;
    storyAnchorNameView.setOnClickListener(null);
    storyAnchorNameView = null;
    storyBuyView.setOnClickListener(null);
    storyBuyView = null;
    storyCollectView.setOnClickListener(null);
    storyCollectView = null;
    musicPlayStatusView.setOnClickListener(null);
    musicPlayStatusView = null;
    musicModeStatuesView.setOnClickListener(null);
    musicModeStatuesView = null;
    musicTimeStatuesView.setOnClickListener(null);
    musicTimeStatuesView = null;
  }
}
