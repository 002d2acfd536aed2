/*
 * Connects a ChooseAllDreamTalkPager's view fields to the views in its layout, and sends taps on
 * the date label and the folder row to the pager's single onViewClicked method, which tells them
 * apart by the view it receives. The constructor does every lookup at once and unbind reverses
 * them, following ButterKnife's Unbinder contract of one bind and one unbind. Every lookup is
 * required, so a layout missing any of these ids fails at once with an IllegalStateException that
 * names the field.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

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
import com.brararen.idream.ui.widget.mylistview.MyListView;

import skin.support.widget.SkinCompatCardView;

public class ChooseAllDreamTalkPager_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as proof of a second call.
   */
  private ChooseAllDreamTalkPager target;

  /**
   * Kept apart from target.tvDate so unbind can still detach the listener after the pager's field
   * has been nulled.
   */
  private View viewTvDate;

  private View viewLlFolder;

  @UiThread
  public ChooseAllDreamTalkPager_ViewBinding(final ChooseAllDreamTalkPager target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and this description string appears in the
    // error, naming both the field and the click method that depend on the view.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewTvDate = view;
    // The debouncing listener drops a tap that arrives before the main thread has re-enabled
    // clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDreamTalkCount = Utils.findRequiredViewAsType(source, R.id.tv_dream_talk_count, "field 'tvDreamTalkCount'", TextView.class);
    target.listDreamtalk = Utils.findRequiredViewAsType(source, R.id.list_dreamtalk, "field 'listDreamtalk'", MyListView.class);
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tvFolder'", TextView.class);
    target.listSnore = Utils.findRequiredViewAsType(source, R.id.list_snore, "field 'listSnore'", MyListView.class);
    target.cardviewDreamTalk = Utils.findRequiredViewAsType(source, R.id.cardview_dream_talk, "field 'cardviewDreamTalk'", SkinCompatCardView.class);
    target.rlDreamtalkTittle = Utils.findRequiredViewAsType(source, R.id.rl_dreamtalk_tittle, "field 'rlDreamtalkTittle'", RelativeLayout.class);
    target.tvSnoreTittle = Utils.findRequiredViewAsType(source, R.id.tv_snore_tittle, "field 'tvSnoreTittle'", TextView.class);
    target.imgFolder = Utils.findRequiredViewAsType(source, R.id.img_folder, "field 'imgFolder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_folder, "field 'llFolder' and method 'onViewClicked'");
    target.llFolder = Utils.castView(view, R.id.ll_folder, "field 'llFolder'", LinearLayout.class);
    viewLlFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAllDreamTalkPager target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeated unbind hits the exception above instead of
    // nulling fields twice.
    this.target = null;

    target.tvDate = null;
    target.tvDreamTalkCount = null;
    target.listDreamtalk = null;
    target.tvFolder = null;
    target.listSnore = null;
    target.cardviewDreamTalk = null;
    target.rlDreamtalkTittle = null;
    target.tvSnoreTittle = null;
    target.imgFolder = null;
    target.llFolder = null;

    // Removing the listener drops the anonymous class's reference to the pager, so the views stop
    // keeping the pager reachable.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewLlFolder.setOnClickListener(null);
    viewLlFolder = null;
  }
}
