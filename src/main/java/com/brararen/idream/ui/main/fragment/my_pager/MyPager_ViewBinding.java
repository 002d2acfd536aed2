/*
 * Connects a MyPager instance to its inflated layout with Butter Knife types. The constructor
 * looks up each view under source by id, checks its class and stores it in a matching field of
 * target. Of those views, 23 also get a debouncing click listener, and every one of these
 * listeners forwards to the same target.onViewClicked(v), so MyPager tells them apart only by the
 * view passed in. The binding keeps its own references to target and to the clickable views.
 * unbind is meant to be called once at teardown: it nulls target's fields and detaches the
 * listeners, and a second call throws.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.gradationscrollview.GradationScrollView;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;

import skin.support.widget.SkinCompatCardView;

public class MyPager_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value here is how unbind detects that it
   * already ran.
   */
  private MyPager target;

  /**
   * This field and the 22 after it hold the views that were given click listeners, kept so unbind
   * can remove those listeners; views bound without a listener are not stored here.
   */
  private View nightTalkView;
  private View skinView;
  private View setView;
  private View messageView;
  private View headiconView;
  private View getZanView;
  private View getLikeView;
  private View getAttentionView;
  private View getFansView;
  private View homeView;
  private View memberEquityView;
  private View dreamtalkView;
  private View friendsView;
  private View communityView;
  private View careView;
  private View walletView;
  private View recordView;
  private View voucherView;
  private View challengeView;
  private View pillowAddView;
  private View runPowerView;
  private View helpView;
  private View shareView;

  /**
   * Must run on the main thread with a layout under source that contains every id below, because
   * each lookup is required. A missing id, or a view whose class does not match the one named,
   * fails with an exception whose message includes the quoted field description, and any fields
   * assigned before that point stay set. target is final so the anonymous listeners can capture
   * it.
   */
  @UiThread
  public MyPager_ViewBinding(final MyPager target, View source) {
    this.target = target;

    // Reused for every clickable view: it carries the found view from findRequiredView to
    // castView, then to the private reference field and setOnClickListener.
    View view;
    // Pattern for each clickable view: find it untyped, cast it into the target field, remember it
    // for unbind, then attach a DebouncingOnClickListener. That listener uses one enabled flag
    // shared by all such listeners and re-enables it on the next main-thread pass, so a quick
    // double tap here, or taps on two different rows in the same instant, produce a single
    // onViewClicked call.
    view = Utils.findRequiredView(source, R.id.mypager_night_talk, "field 'mypagerNightTalk' and method 'onViewClicked'");
    target.mypagerNightTalk = Utils.castView(view, R.id.mypager_night_talk, "field 'mypagerNightTalk'", RelativeLayout.class);
    nightTalkView = view;
    // Anonymous subclass overrides doClick rather than onClick; the base onClick applies the
    // debounce check before calling it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the view the listener was set on, here the RelativeLayout with id
        // mypager_night_talk, so onViewClicked can only tell the rows apart by that view's id.
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which combines the lookup and the
    // class check and keeps no extra reference in this binding.
    target.gridTools = Utils.findRequiredViewAsType(source, R.id.grid_tools, "field 'gridTools'", GridView.class);
    target.cardTools = Utils.findRequiredViewAsType(source, R.id.card_tools, "field 'cardTools'", SkinCompatCardView.class);
    // nightSwitch receives no listener from this binding.
    target.nightSwitch = Utils.findRequiredViewAsType(source, R.id.night_switch, "field 'nightSwitch'", IOSSwitchView.class);
    target.mypagerSwitchNightOrDay = Utils.findRequiredViewAsType(source, R.id.mypager_switch_night_or_day, "field 'mypagerSwitchNightOrDay'", RelativeLayout.class);
    // skin is bound as a clickable RelativeLayout like mypager_night_talk, so its clicks also end
    // in onViewClicked, distinguished by the id R.id.skin.
    view = Utils.findRequiredView(source, R.id.skin, "field 'skin' and method 'onViewClicked'");
    target.skin = Utils.castView(view, R.id.skin, "field 'skin'", RelativeLayout.class);
    skinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVipRemind = Utils.findRequiredViewAsType(source, R.id.iv_vip_remind, "field 'ivVipRemind'", ImageView.class);
    // mypagerIvSet and mypagerIvMessage are ImageViews bound with listeners; an ImageView is not
    // clickable by default, but setOnClickListener marks it clickable.
    view = Utils.findRequiredView(source, R.id.mypager_iv_set, "field 'mypagerIvSet' and method 'onViewClicked'");
    target.mypagerIvSet = Utils.castView(view, R.id.mypager_iv_set, "field 'mypagerIvSet'", ImageView.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mypagerTatilName = Utils.findRequiredViewAsType(source, R.id.mypager_tatil_name, "field 'mypagerTatilName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mypager_iv_message, "field 'mypagerIvMessage' and method 'onViewClicked'");
    target.mypagerIvMessage = Utils.castView(view, R.id.mypager_iv_message, "field 'mypagerIvMessage'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mypagerRlTatil = Utils.findRequiredViewAsType(source, R.id.mypager_rl_tatil, "field 'mypagerRlTatil'", RelativeLayout.class);
    // The cast target is HeadImage, so if the layout declares a class that is not a HeadImage for
    // this id, binding fails at construction rather than later.
    view = Utils.findRequiredView(source, R.id.mypager_iv_headicon, "field 'mypagerIvHeadicon' and method 'onViewClicked'");
    target.mypagerIvHeadicon = Utils.castView(view, R.id.mypager_iv_headicon, "field 'mypagerIvHeadicon'", HeadImage.class);
    headiconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The username and snailid texts are display-only lookups with no listener.
    target.mypagerTvUsername = Utils.findRequiredViewAsType(source, R.id.mypager_tv_username, "field 'mypagerTvUsername'", TextView.class);
    target.mypagerTvSnailid = Utils.findRequiredViewAsType(source, R.id.mypager_tv_snailid, "field 'mypagerTvSnailid'", TextView.class);
    // The count text and its LinearLayout are bound separately and only the container gets the
    // listener, so onViewClicked receives the mypager_ll_get_zan view, never mypager_get_zan; the
    // same split holds for like, attention, fans and home below.
    target.mypagerGetZan = Utils.findRequiredViewAsType(source, R.id.mypager_get_zan, "field 'mypagerGetZan'", DINCondensedBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.mypager_ll_get_zan, "field 'mypagerLlGetZan' and method 'onViewClicked'");
    target.mypagerLlGetZan = Utils.castView(view, R.id.mypager_ll_get_zan, "field 'mypagerLlGetZan'", LinearLayout.class);
    getZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mypagerGetLike = Utils.findRequiredViewAsType(source, R.id.mypager_get_like, "field 'mypagerGetLike'", DINCondensedBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.mypager_ll_get_like, "field 'mypagerLlGetLike' and method 'onViewClicked'");
    target.mypagerLlGetLike = Utils.castView(view, R.id.mypager_ll_get_like, "field 'mypagerLlGetLike'", LinearLayout.class);
    getLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mypagerGetAttention = Utils.findRequiredViewAsType(source, R.id.mypager_get_attention, "field 'mypagerGetAttention'", DINCondensedBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.mypager_ll_get_attention, "field 'mypagerLlGetAttention' and method 'onViewClicked'");
    target.mypagerLlGetAttention = Utils.castView(view, R.id.mypager_ll_get_attention, "field 'mypagerLlGetAttention'", LinearLayout.class);
    getAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mypagerGetFans = Utils.findRequiredViewAsType(source, R.id.mypager_get_fans, "field 'mypagerGetFans'", DINCondensedBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.mypager_ll_get_fans, "field 'mypagerLlGetFans' and method 'onViewClicked'");
    target.mypagerLlGetFans = Utils.castView(view, R.id.mypager_ll_get_fans, "field 'mypagerLlGetFans'", LinearLayout.class);
    getFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mypagerHome = Utils.findRequiredViewAsType(source, R.id.mypager_home, "field 'mypagerHome'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mypager_ll_home, "field 'mypagerLlHome' and method 'onViewClicked'");
    target.mypagerLlHome = Utils.castView(view, R.id.mypager_ll_home, "field 'mypagerLlHome'", LinearLayout.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three member texts are display-only; clicks for this block arrive only through the
    // mypager_member_rl_equity container.
    target.mypagerMemberIcon = Utils.findRequiredViewAsType(source, R.id.mypager_member_icon, "field 'mypagerMemberIcon'", ImageView.class);
    target.mypagerMemberRemind = Utils.findRequiredViewAsType(source, R.id.mypager_member_remind, "field 'mypagerMemberRemind'", TextView.class);
    target.mypagerMemberEquity = Utils.findRequiredViewAsType(source, R.id.mypager_member_equity, "field 'mypagerMemberEquity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mypager_member_rl_equity, "field 'mypagerMemberRlEquity' and method 'onViewClicked'");
    target.mypagerMemberRlEquity = Utils.castView(view, R.id.mypager_member_rl_equity, "field 'mypagerMemberRlEquity'", RelativeLayout.class);
    memberEquityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mypagerMemberRightRemind = Utils.findRequiredViewAsType(source, R.id.mypager_member_right_remind, "field 'mypagerMemberRightRemind'", TextView.class);
    // The next eight rows, mypager_my_dreamtalk through mypager_my_challenge, follow the same
    // clickable pattern with LinearLayout targets.
    view = Utils.findRequiredView(source, R.id.mypager_my_dreamtalk, "field 'mypagerMyDreamtalk' and method 'onViewClicked'");
    target.mypagerMyDreamtalk = Utils.castView(view, R.id.mypager_my_dreamtalk, "field 'mypagerMyDreamtalk'", LinearLayout.class);
    dreamtalkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_my_friends, "field 'mypagerMyFriends' and method 'onViewClicked'");
    target.mypagerMyFriends = Utils.castView(view, R.id.mypager_my_friends, "field 'mypagerMyFriends'", LinearLayout.class);
    friendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_my_community, "field 'mypagerMyCommunity' and method 'onViewClicked'");
    target.mypagerMyCommunity = Utils.castView(view, R.id.mypager_my_community, "field 'mypagerMyCommunity'", LinearLayout.class);
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_my_care, "field 'mypagerMyCare' and method 'onViewClicked'");
    target.mypagerMyCare = Utils.castView(view, R.id.mypager_my_care, "field 'mypagerMyCare'", LinearLayout.class);
    careView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_my_wallet, "field 'mypagerMyWallet' and method 'onViewClicked'");
    target.mypagerMyWallet = Utils.castView(view, R.id.mypager_my_wallet, "field 'mypagerMyWallet'", LinearLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_my_record, "field 'mypagerMyRecord' and method 'onViewClicked'");
    target.mypagerMyRecord = Utils.castView(view, R.id.mypager_my_record, "field 'mypagerMyRecord'", LinearLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_my_voucher, "field 'mypagerMyVoucher' and method 'onViewClicked'");
    target.mypagerMyVoucher = Utils.castView(view, R.id.mypager_my_voucher, "field 'mypagerMyVoucher'", LinearLayout.class);
    voucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_my_challenge, "field 'mypagerMyChallenge' and method 'onViewClicked'");
    target.mypagerMyChallenge = Utils.castView(view, R.id.mypager_my_challenge, "field 'mypagerMyChallenge'", LinearLayout.class);
    challengeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cardTools and this field are both bound as SkinCompatCardView, so a plain CardView in the
    // layout for either id fails the cast.
    target.mypagerMenuSkinView = Utils.findRequiredViewAsType(source, R.id.mypager_menu_skin_view, "field 'mypagerMenuSkinView'", SkinCompatCardView.class);
    target.mypagerPillowRemind = Utils.findRequiredViewAsType(source, R.id.mypager_pillow_remind, "field 'mypagerPillowRemind'", TextView.class);
    // pillowAdd, runPower, help and share are RelativeLayout rows with listeners;
    // mypagerPillowRemind just above is a plain TextView with none.
    view = Utils.findRequiredView(source, R.id.mypager_pillow_add, "field 'mypagerPillowAdd' and method 'onViewClicked'");
    target.mypagerPillowAdd = Utils.castView(view, R.id.mypager_pillow_add, "field 'mypagerPillowAdd'", RelativeLayout.class);
    pillowAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_run_power, "field 'mypagerRunPower' and method 'onViewClicked'");
    target.mypagerRunPower = Utils.castView(view, R.id.mypager_run_power, "field 'mypagerRunPower'", RelativeLayout.class);
    runPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_help, "field 'mypagerHelp' and method 'onViewClicked'");
    target.mypagerHelp = Utils.castView(view, R.id.mypager_help, "field 'mypagerHelp'", RelativeLayout.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mypager_share, "field 'mypagerShare' and method 'onViewClicked'");
    target.mypagerShare = Utils.castView(view, R.id.mypager_share, "field 'mypagerShare'", RelativeLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining five views are bound without listeners and without private references, so
    // unbind only nulls them on target.
    target.llMemberBelow = Utils.findRequiredViewAsType(source, R.id.ll_member_below, "field 'llMemberBelow'", LinearLayout.class);
    // mypagerScrollview is cast to GradationScrollView, so the layout must declare that class or a
    // subclass of it.
    target.mypagerScrollview = Utils.findRequiredViewAsType(source, R.id.mypager_scrollview, "field 'mypagerScrollview'", GradationScrollView.class);
    // Field point is filled from the id system_message_readed; the names differ, so search by that
    // id when tracing this view in the layout.
    target.point = Utils.findRequiredViewAsType(source, R.id.system_message_readed, "field 'point'", ImageView.class);
    target.tv_night_or_day = Utils.findRequiredViewAsType(source, R.id.tv_night_or_day, "field 'tv_night_or_day'", TextView.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared so the lines below can still reach the
    // fields; clearing it first means any later call hits the null check.
    MyPager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the view hierarchy be collected even if the MyPager object
    // outlives it; the order of these assignments does not matter.
    target.mypagerNightTalk = null;
    target.gridTools = null;
    target.cardTools = null;
    target.nightSwitch = null;
    target.mypagerSwitchNightOrDay = null;
    target.skin = null;
    target.ivVipRemind = null;
    target.mypagerIvSet = null;
    target.mypagerTatilName = null;
    target.mypagerIvMessage = null;
    target.mypagerRlTatil = null;
    target.mypagerIvHeadicon = null;
    target.mypagerTvUsername = null;
    target.mypagerTvSnailid = null;
    target.mypagerGetZan = null;
    target.mypagerLlGetZan = null;
    target.mypagerGetLike = null;
    target.mypagerLlGetLike = null;
    target.mypagerGetAttention = null;
    target.mypagerLlGetAttention = null;
    target.mypagerGetFans = null;
    target.mypagerLlGetFans = null;
    target.mypagerHome = null;
    target.mypagerLlHome = null;
    target.mypagerMemberIcon = null;
    target.mypagerMemberRemind = null;
    target.mypagerMemberEquity = null;
    target.mypagerMemberRlEquity = null;
    target.mypagerMemberRightRemind = null;
    target.mypagerMyDreamtalk = null;
    target.mypagerMyFriends = null;
    target.mypagerMyCommunity = null;
    target.mypagerMyCare = null;
    target.mypagerMyWallet = null;
    target.mypagerMyRecord = null;
    target.mypagerMyVoucher = null;
    target.mypagerMyChallenge = null;
    target.mypagerMenuSkinView = null;
    target.mypagerPillowRemind = null;
    target.mypagerPillowAdd = null;
    target.mypagerRunPower = null;
    target.mypagerHelp = null;
    target.mypagerShare = null;
    target.llMemberBelow = null;
    target.mypagerScrollview = null;
    target.point = null;
    target.tv_night_or_day = null;
    target.llTools = null;

    // Each anonymous listener captures target, so leaving it on a view would keep MyPager
    // reachable from that view; removing the listener and then dropping the private reference
    // breaks both links. These references are non-null here because the constructor sets all 23
    // before it returns.
    nightTalkView.setOnClickListener(null);
    nightTalkView = null;
    skinView.setOnClickListener(null);
    skinView = null;
    setView.setOnClickListener(null);
    setView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    headiconView.setOnClickListener(null);
    headiconView = null;
    getZanView.setOnClickListener(null);
    getZanView = null;
    getLikeView.setOnClickListener(null);
    getLikeView = null;
    getAttentionView.setOnClickListener(null);
    getAttentionView = null;
    getFansView.setOnClickListener(null);
    getFansView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    memberEquityView.setOnClickListener(null);
    memberEquityView = null;
    dreamtalkView.setOnClickListener(null);
    dreamtalkView = null;
    friendsView.setOnClickListener(null);
    friendsView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    careView.setOnClickListener(null);
    careView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    voucherView.setOnClickListener(null);
    voucherView = null;
    challengeView.setOnClickListener(null);
    challengeView = null;
    pillowAddView.setOnClickListener(null);
    pillowAddView = null;
    runPowerView.setOnClickListener(null);
    runPowerView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    // shareView is the last of the 23 references; a clickable view added to the constructor needs
    // its own pair of lines here as well as a target field reset above.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
