/*
 * Binds twenty-one views of the pager_my_6 layout, all under a LinearLayout root, to public final
 * fields. Both inflate overloads build the tree from that layout and forward the root to bind.
 * bind is the only caller of the private constructor, and it calls it only after finding each view
 * by ID in a fixed order. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that ID, so a returned binding never has a null field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.mine_item.Mine6Item;
import com.brararen.idream.ui.widget.xscrollview.NestedScrollStateView;

public final class PagerMy6Binding implements ViewBinding {
  /**
   * Only the outer LinearLayout is private; getRoot exposes it with that narrowed type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipTip;

  @NonNull
  public final LinearLayout llGuest;

  @NonNull
  public final LinearLayout llGuestContainer;

  /**
   * The rl prefix does not fix the type: this field and six other rl fields are Mine6Item, while
   * rlHead and rlVip are RelativeLayout. bind assigns each generic lookup to the declared type, so
   * if the layout uses a different view class under one of these IDs, the assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final Mine6Item rlAboutMe;

  @NonNull
  public final Mine6Item rlFavorite;

  @NonNull
  public final Mine6Item rlFeedback;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final Mine6Item rlLanguage;

  @NonNull
  public final Mine6Item rlRateUs;

  @NonNull
  public final Mine6Item rlReport;

  @NonNull
  public final Mine6Item rlSleepMonitorSetting;

  @NonNull
  public final RelativeLayout rlVip;

  @NonNull
  public final NestedScrollStateView scrollView;

  @NonNull
  public final TextView tvDurationDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUid;

  @NonNull
  public final TextView tvVipDes;

  @NonNull
  public final ViewFlipper vfVip;

  /**
   * Takes the twenty-one children in the same order bind finds them and stores each one once;
   * because every field is final, nothing can reassign them later.
   */
  private PagerMy6Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivSetting, @NonNull ImageView ivVip, @NonNull ImageView ivVipTip,
      @NonNull LinearLayout llGuest, @NonNull LinearLayout llGuestContainer,
      @NonNull Mine6Item rlAboutMe, @NonNull Mine6Item rlFavorite, @NonNull Mine6Item rlFeedback,
      @NonNull RelativeLayout rlHead, @NonNull Mine6Item rlLanguage, @NonNull Mine6Item rlRateUs,
      @NonNull Mine6Item rlReport, @NonNull Mine6Item rlSleepMonitorSetting,
      @NonNull RelativeLayout rlVip, @NonNull NestedScrollStateView scrollView,
      @NonNull TextView tvDurationDes, @NonNull TextView tvName, @NonNull TextView tvUid,
      @NonNull TextView tvVipDes, @NonNull ViewFlipper vfVip) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivSetting = ivSetting;
    this.ivVip = ivVip;
    this.ivVipTip = ivVipTip;
    this.llGuest = llGuest;
    this.llGuestContainer = llGuestContainer;
    this.rlAboutMe = rlAboutMe;
    this.rlFavorite = rlFavorite;
    this.rlFeedback = rlFeedback;
    this.rlHead = rlHead;
    this.rlLanguage = rlLanguage;
    this.rlRateUs = rlRateUs;
    this.rlReport = rlReport;
    this.rlSleepMonitorSetting = rlSleepMonitorSetting;
    this.rlVip = rlVip;
    this.scrollView = scrollView;
    this.tvDurationDes = tvDurationDes;
    this.tvName = tvName;
    this.tvUid = tvUid;
    this.tvVipDes = tvVipDes;
    this.vfVip = vfVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMy6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMy6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes LayoutParams here, because attachToRoot is false.
    // Attaching, if requested, is the separate addView call, which throws on a null parent.
    View root = inflater.inflate(R.layout.pager_my_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMy6Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value can still be read after a break.
    int id;
    missingId: {
      // All twenty-one lookups share one pattern: set id, search the root's descendants (never the
      // root itself), and break out of missingId on null.
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_tip;
      ImageView ivVipTip = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTip == null) {
        break missingId;
      }

      id = R.id.ll_guest;
      LinearLayout llGuest = ViewBindings.findChildViewById(rootView, id);
      if (llGuest == null) {
        break missingId;
      }

      id = R.id.ll_guest_container;
      LinearLayout llGuestContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGuestContainer == null) {
        break missingId;
      }

      id = R.id.rl_about_me;
      Mine6Item rlAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (rlAboutMe == null) {
        break missingId;
      }

      id = R.id.rl_favorite;
      Mine6Item rlFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rlFavorite == null) {
        break missingId;
      }

      id = R.id.rl_feedback;
      Mine6Item rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rl_language;
      Mine6Item rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rl_rate_us;
      Mine6Item rlRateUs = ViewBindings.findChildViewById(rootView, id);
      if (rlRateUs == null) {
        break missingId;
      }

      id = R.id.rl_report;
      Mine6Item rlReport = ViewBindings.findChildViewById(rootView, id);
      if (rlReport == null) {
        break missingId;
      }

      id = R.id.rl_sleep_monitor_setting;
      Mine6Item rlSleepMonitorSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSleepMonitorSetting == null) {
        break missingId;
      }

      id = R.id.rl_vip;
      RelativeLayout rlVip = ViewBindings.findChildViewById(rootView, id);
      if (rlVip == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollStateView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_duration_des;
      TextView tvDurationDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_uid;
      TextView tvUid = ViewBindings.findChildViewById(rootView, id);
      if (tvUid == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      TextView tvVipDes = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDes == null) {
        break missingId;
      }

      id = R.id.vf_vip;
      ViewFlipper vfVip = ViewBindings.findChildViewById(rootView, id);
      if (vfVip == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the cast throws ClassCastException if bind is
      // handed a root that is not a LinearLayout.
      return new PagerMy6Binding((LinearLayout) rootView, ivHead, ivSetting, ivVip, ivVipTip,
          llGuest, llGuestContainer, rlAboutMe, rlFavorite, rlFeedback, rlHead, rlLanguage, rlRateUs,
          rlReport, rlSleepMonitorSetting, rlVip, scrollView, tvDurationDes, tvName, tvUid, tvVipDes,
          vfVip);
    }
    // Example: with every view present except rl_report, the lookups pass through rl_rate_us, then
    // id becomes R.id.rl_report, and the exception text is the fixed prefix followed by that ID's
    // full resource name. Later IDs such as scroll_view are never checked, so adding one missing
    // view may expose the next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
