/*
 * Connects HelpSleepActivity's layout views to its fields and installs debounced click listeners
 * on seven of them. Six listeners forward the clicked view to onViewClicked(View), while the buy
 * button calls the activity's no-argument onViewClicked(). Each clickable view is also kept here
 * so unbind can detach its listener after the activity fields are nulled. unbind may run only
 * once.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HelpSleepActivity_ViewBinding implements Unbinder {
  private HelpSleepActivity target;

  /**
   * Holds the back view apart from the target's own field so unbind can detach its listener after
   * the field is nulled. The six view fields below serve the same purpose for the other clickable
   * views.
   */
  private View viewIvHelpSleepHomeBack;

  private View viewMusicPlayStatus;

  private View viewMusicModeStatues;

  private View viewMusicTimeStatues;

  private View viewRlMusicPlay;

  private View viewIvHelpSleepCollect;

  private View viewBuyBtn;

  @UiThread
  public HelpSleepActivity_ViewBinding(final HelpSleepActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with this description if the id is missing from source, and
    // castView throws on a type mismatch, so layout errors surface at bind time.
    view = Utils.findRequiredView(source, R.id.iv_help_sleep_home_back, "field 'ivHelpSleepHomeBack' and method 'onViewClicked'");
    target.ivHelpSleepHomeBack = Utils.castView(view, R.id.iv_help_sleep_home_back, "field 'ivHelpSleepHomeBack'", ImageView.class);
    viewIvHelpSleepHomeBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tab indicator and the pager are bound here only as fields; this class gives them no
    // listeners.
    target.helpSleepMagicIndicator = Utils.findRequiredViewAsType(source, R.id.help_sleep_magic_indicator, "field 'helpSleepMagicIndicator'", MagicIndicator.class);
    target.helpSleepViewPager = Utils.findRequiredViewAsType(source, R.id.help_sleep_view_pager, "field 'helpSleepViewPager'", ViewPager.class);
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
    // Stored as a plain View with no cast, so any widget type with this id is accepted.
    target.rlMusicPlay = view;
    viewRlMusicPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The collect view shares onViewClicked(View) with the other icons, so the activity must tell
    // it apart by the passed view.
    view = Utils.findRequiredView(source, R.id.iv_help_sleep_collect, "field 'ivHelpSleepCollect' and method 'onViewClicked'");
    target.ivHelpSleepCollect = Utils.castView(view, R.id.iv_help_sleep_collect, "field 'ivHelpSleepCollect'", ImageView.class);
    viewIvHelpSleepCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.buyContent = Utils.findRequiredViewAsType(source, R.id.buy_content, "field 'buyContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", TextView.class);
    viewBuyBtn = view;
    // The debounce still applies, but this listener ignores the clicked view and calls a different
    // overload, onViewClicked() with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The purchase-state text and its container are bound as plain fields with no click handling.
    target.buyed = Utils.findRequiredViewAsType(source, R.id.buyed, "field 'buyed'", TextView.class);
    target.linearBuy = Utils.findRequiredViewAsType(source, R.id.linear_buy, "field 'linearBuy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSleepActivity target = this.target;
    // A second unbind throws here instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHelpSleepHomeBack = null;
    target.helpSleepMagicIndicator = null;
    target.helpSleepViewPager = null;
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
    target.ivHelpSleepCollect = null;
    target.buyContent = null;
    target.buyBtn = null;
    target.buyed = null;
    target.linearBuy = null;

    // Every one of the seven listeners captures target, so each is removed before its view
    // reference is dropped to stop the view tree from holding the activity.
    viewIvHelpSleepHomeBack.setOnClickListener(null);
    viewIvHelpSleepHomeBack = null;
    viewMusicPlayStatus.setOnClickListener(null);
    viewMusicPlayStatus = null;
    viewMusicModeStatues.setOnClickListener(null);
    viewMusicModeStatues = null;
    viewMusicTimeStatues.setOnClickListener(null);
    viewMusicTimeStatues = null;
    viewRlMusicPlay.setOnClickListener(null);
    viewRlMusicPlay = null;
    viewIvHelpSleepCollect.setOnClickListener(null);
    viewIvHelpSleepCollect = null;
    viewBuyBtn.setOnClickListener(null);
    viewBuyBtn = null;
  }
}
