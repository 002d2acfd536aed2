/*
 * Connects the views in CollectMusicActivity's layout to that activity's fields and sends taps on
 * nine of them to its onViewClicked(View). The constructor runs once on the UI thread with the
 * inflated root. It looks up every id, stores each view into the target, and for each clickable
 * view it also keeps its own reference and installs a debounced click listener. unbind reverses
 * this. It nulls every target field, then detaches and drops each kept listener view. It may be
 * called only once per binding.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;

public class CollectMusicActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null here means the bindings were already cleared.
   */
  private CollectMusicActivity target;

  /**
   * Held apart from the target's own field so unbind can still remove the listener after that
   * field is nulled. The eight view fields below serve the same purpose for the other clickable
   * views.
   */
  private View viewCollectIvBack;

  private View viewMusicPlayStatus;

  private View viewMusicModeStatues;

  private View viewMusicTimeStatues;

  private View viewRlMusicPlay;

  private View viewCollectCancl;

  private View viewCollectRightMune;

  private View viewCollectRightAllChoice;

  private View viewRlDelBtn;

  @UiThread
  public CollectMusicActivity_ViewBinding(final CollectMusicActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from source, findRequiredView throws with this description in the
    // message. A layout missing any of these ids therefore fails here, not later through a null
    // field.
    view = Utils.findRequiredView(source, R.id.collect_iv_back, "field 'collectIvBack' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so a type mismatch in the layout also
    // fails at bind time.
    target.collectIvBack = Utils.castView(view, R.id.collect_iv_back, "field 'collectIvBack'", ImageView.class);
    viewCollectIvBack = view;
    // DebouncingOnClickListener swallows a repeat click that lands before the main thread
    // re-enables it, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view itself, so the activity can tell these nine
        // sources apart only through that view, for example by its id.
        target.onViewClicked(v);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference.
    target.collectTatilName = Utils.findRequiredViewAsType(source, R.id.collect_tatil_name, "field 'collectTatilName'", TextView.class);
    target.rlTatil = Utils.findRequiredViewAsType(source, R.id.rl_tatil, "field 'rlTatil'", RelativeLayout.class);
    target.collectTabview = Utils.findRequiredViewAsType(source, R.id.collect_tabview, "field 'collectTabview'", TabLayout.class);
    target.collectViewpager = Utils.findRequiredViewAsType(source, R.id.collect_viewpager, "field 'collectViewpager'", ViewPager.class);
    target.musicImage = Utils.findRequiredViewAsType(source, R.id.music_image, "field 'musicImage'", HeadImage.class);
    view = Utils.findRequiredView(source, R.id.music_play_status, "field 'musicPlayStatus' and method 'onViewClicked'");
    target.musicPlayStatus = Utils.castView(view, R.id.music_play_status, "field 'musicPlayStatus'", ImageView.class);
    viewMusicPlayStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.musicRlIcon = Utils.findRequiredViewAsType(source, R.id.music_rl_icon, "field 'musicRlIcon'", RelativeLayout.class);
    target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.music_seek_bar, "field 'musicSeekBar'", TimeProgressView.class);
    target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
    target.musicAnchorName = Utils.findRequiredViewAsType(source, R.id.music_anchor_name, "field 'musicAnchorName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_mode_statues, "field 'musicModeStatues' and method 'onViewClicked'");
    target.musicModeStatues = Utils.castView(view, R.id.music_mode_statues, "field 'musicModeStatues'", ImageView.class);
    viewMusicModeStatues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.musicModeStatuesDes = Utils.findRequiredViewAsType(source, R.id.music_mode_statues_des, "field 'musicModeStatuesDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_time_statues, "field 'musicTimeStatues' and method 'onViewClicked'");
    target.musicTimeStatues = Utils.castView(view, R.id.music_time_statues, "field 'musicTimeStatues'", ImageView.class);
    viewMusicTimeStatues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.musicTimeStatuesDes = Utils.findRequiredViewAsType(source, R.id.music_time_statues_des, "field 'musicTimeStatuesDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_music_play, "field 'rlMusicPlay' and method 'onViewClicked'");
    // This view is stored as a plain View with no cast, so any widget type with the rl_music_play
    // id is accepted.
    target.rlMusicPlay = view;
    viewRlMusicPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_cancl, "field 'collectCancl' and method 'onViewClicked'");
    target.collectCancl = Utils.castView(view, R.id.collect_cancl, "field 'collectCancl'", TextView.class);
    viewCollectCancl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_right_mune, "field 'collectRightMune' and method 'onViewClicked'");
    target.collectRightMune = Utils.castView(view, R.id.collect_right_mune, "field 'collectRightMune'", TextView.class);
    viewCollectRightMune = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_right_all_choice, "field 'collectRightAllChoice' and method 'onViewClicked'");
    target.collectRightAllChoice = Utils.castView(view, R.id.collect_right_all_choice, "field 'collectRightAllChoice'", TextView.class);
    viewCollectRightAllChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rlDelBtn must be a RelativeLayout. It still gets a click listener, since any View can
    // receive clicks.
    view = Utils.findRequiredView(source, R.id.rl_del_btn, "field 'rlDelBtn' and method 'onViewClicked'");
    target.rlDelBtn = Utils.castView(view, R.id.rl_del_btn, "field 'rlDelBtn'", RelativeLayout.class);
    viewRlDelBtn = view;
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
    CollectMusicActivity target = this.target;
    // A second unbind call reaches this check and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of these fields gets null, so it must not touch
    // them once unbind has run.
    target.collectIvBack = null;
    target.collectTatilName = null;
    target.rlTatil = null;
    target.collectTabview = null;
    target.collectViewpager = null;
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
    target.rlMusicPlay = null;
    target.collectCancl = null;
    target.collectRightMune = null;
    target.collectRightAllChoice = null;
    target.rlDelBtn = null;

    // Each anonymous listener captures the final target. Leaving a listener on its view would keep
    // the activity reachable from the view hierarchy, so every listener is removed before the
    // reference is dropped.
    viewCollectIvBack.setOnClickListener(null);
    viewCollectIvBack = null;
    viewMusicPlayStatus.setOnClickListener(null);
    viewMusicPlayStatus = null;
    viewMusicModeStatues.setOnClickListener(null);
    viewMusicModeStatues = null;
    viewMusicTimeStatues.setOnClickListener(null);
    viewMusicTimeStatues = null;
    viewRlMusicPlay.setOnClickListener(null);
    viewRlMusicPlay = null;
    viewCollectCancl.setOnClickListener(null);
    viewCollectCancl = null;
    viewCollectRightMune.setOnClickListener(null);
    viewCollectRightMune = null;
    viewCollectRightAllChoice.setOnClickListener(null);
    viewCollectRightAllChoice = null;
    viewRlDelBtn.setOnClickListener(null);
    viewRlDelBtn = null;
  }
}
