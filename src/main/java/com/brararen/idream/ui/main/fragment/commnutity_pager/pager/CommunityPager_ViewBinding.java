/*
 * Connects CommunityPager's title bar, list, publish button and no-network views to its fields.
 * Taps on four of them, the more and switch icons, the publish icon and the no-network panel, go
 * to one onViewClicked method that tells them apart by the view passed in. The constructor
 * resolves every id as required and throws an IllegalStateException naming the field if a view is
 * missing or of the wrong class. unbind must run once after construction: it nulls the pager's
 * fields, detaches the four listeners and throws on a second call.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;

public class CommunityPager_ViewBinding implements Unbinder {
  private CommunityPager target;

  /**
   * One field per clickable view, so unbind can remove each listener even though the matching
   * pager field is nulled before that.
   */
  private View viewTitleBarMore;

  private View viewTitleBarSwitch;

  private View viewPublishDreamtalk;

  private View viewNoNet;

  @UiThread
  public CommunityPager_ViewBinding(final CommunityPager target, View source) {
    this.target = target;

    View view;
    target.mCommunityHomeTitleBarName = Utils.findRequiredViewAsType(source, R.id.community_home_title_bar_name, "field 'mCommunityHomeTitleBarName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_community_home_title_bar_more, "field 'mIvCommunityHomeTitleBarMore' and method 'onViewClicked'");
    target.mIvCommunityHomeTitleBarMore = Utils.castView(view, R.id.iv_community_home_title_bar_more, "field 'mIvCommunityHomeTitleBarMore'", ImageView.class);
    viewTitleBarMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_community_home_title_bar_switch, "field 'mIvCommunityHomeTitleBarSwitch' and method 'onViewClicked'");
    target.mIvCommunityHomeTitleBarSwitch = Utils.castView(view, R.id.iv_community_home_title_bar_switch, "field 'mIvCommunityHomeTitleBarSwitch'", ImageView.class);
    viewTitleBarSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The list gets no click binding here; only its field is filled.
    target.mXrvCommunity = Utils.findRequiredViewAsType(source, R.id.xrv_community, "field 'mXrvCommunity'", XRecyclerViewSingle.class);
    view = Utils.findRequiredView(source, R.id.iv_publish_dreamtalk, "field 'mIvPublishDreamtalk' and method 'onViewClicked'");
    target.mIvPublishDreamtalk = Utils.castView(view, R.id.iv_publish_dreamtalk, "field 'mIvPublishDreamtalk'", ImageView.class);
    viewPublishDreamtalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The reload label itself gets no listener; only the rl_no_net panel bound next does.
    target.mTvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'mTvReload'", TextView.class);
    // Both the field and the click handler depend on this view, so the error for a missing view
    // names both of them.
    view = Utils.findRequiredView(source, R.id.rl_no_net, "field 'mRlNoNet' and method 'onViewClicked'");
    target.mRlNoNet = Utils.castView(view, R.id.rl_no_net, "field 'mRlNoNet'", RelativeLayout.class);
    viewNoNet = view;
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
    CommunityPager target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCommunityHomeTitleBarName = null;
    target.mIvCommunityHomeTitleBarMore = null;
    target.mIvCommunityHomeTitleBarSwitch = null;
    target.mXrvCommunity = null;
    target.mIvPublishDreamtalk = null;
    target.mTvReload = null;
    target.mRlNoNet = null;

    // Detaching the listeners releases their references to the pager, whose fields were already
    // nulled above.
    viewTitleBarMore.setOnClickListener(null);
    viewTitleBarMore = null;
    viewTitleBarSwitch.setOnClickListener(null);
    viewTitleBarSwitch = null;
    viewPublishDreamtalk.setOnClickListener(null);
    viewPublishDreamtalk = null;
    viewNoNet.setOnClickListener(null);
    viewNoNet = null;
  }
}
