/*
 * Connects a HelpSleepMusicPager's view fields to the views found under a given source view, and
 * sends clicks on the no-network layout to the pager's onViewClicked. The constructor fills four
 * fields and keeps the clicked view so that unbind can later remove its listener. unbind clears
 * every field and works only once per binding.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.helpsleepmusictablayout.HElpSleepMusicTabLayout;

public class HelpSleepMusicPager_ViewBinding implements Unbinder {
  private HelpSleepMusicPager target;

  private View llNoNetView;

  @UiThread
  public HelpSleepMusicPager_ViewBinding(final HelpSleepMusicPager target, View source) {
    this.target = target;

    View view;
    target.helpsleepPagerViewpager = Utils.findRequiredViewAsType(source, R.id.helpsleep_pager_viewpager, "field 'helpsleepPagerViewpager'", ViewPager.class);
    target.helpSleepTablayout = Utils.findRequiredViewAsType(source, R.id.help_sleep_tablayout, "field 'helpSleepTablayout'", HElpSleepMusicTabLayout.class);
    // The view is looked up once and then reused for the cast, the click listener and the stored
    // reference; a missing id makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.ll_no_net, "field 'llNoNet' and method 'onViewClicked'");
    target.llNoNet = Utils.castView(view, R.id.ll_no_net, "field 'llNoNet'", RelativeLayout.class);
    llNoNetView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.helpsleepRl = Utils.findRequiredViewAsType(source, R.id.helpsleep_rl, "field 'helpsleepRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSleepMusicPager target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpsleepPagerViewpager = null;
    target.helpSleepTablayout = null;
    target.llNoNet = null;
    target.helpsleepRl = null;

    // Removing the listener stops the view from keeping a reference to the pager through the
    // anonymous listener.
    llNoNetView.setOnClickListener(null);
    llNoNetView = null;
  }
}
