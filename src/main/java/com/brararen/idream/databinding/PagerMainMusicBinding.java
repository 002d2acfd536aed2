/*
 * Gives callers direct, typed references to the views of the pager_main_music layout so they need
 * no lookups of their own. Both inflate overloads build the view tree from that layout and pass
 * its root to bind. bind finds each of fifteen required descendants by ID, in a fixed order, and
 * throws on the first one that is absent. Only bind calls the private constructor, so a returned
 * binding never holds a null field. getRoot returns the outer FrameLayout, and rootContainer is a
 * separate view found among its descendants.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.indicator.AdIndicator;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PagerMainMusicBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to FrameLayout so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final ImageView imgIconFavorite;

  @NonNull
  public final ImageView imgIconHistory;

  @NonNull
  public final ImageView imgSnailLogo;

  @NonNull
  public final AdIndicator indicatorBanner;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlUserInfo;

  /**
   * Distinct from rootView: bind finds it by ID among the root's descendants, so it is never the
   * inflated root itself.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final TextView tvOnLineDays;

  @NonNull
  public final TextView tvToLogin;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVIPLockStatus;

  @NonNull
  public final ViewPager2 vp2Banner;

  private PagerMainMusicBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flBanner,
      @NonNull ImageView imgIconFavorite, @NonNull ImageView imgIconHistory,
      @NonNull ImageView imgSnailLogo, @NonNull AdIndicator indicatorBanner,
      @NonNull LinearLayout llHead, @NonNull MagicIndicator magicIndicator,
      @NonNull XRecyclerView recyclerView, @NonNull RelativeLayout rlUserInfo,
      @NonNull FrameLayout rootContainer, @NonNull TextView tvOnLineDays,
      @NonNull TextView tvToLogin, @NonNull TextView tvUserName, @NonNull TextView tvVIPLockStatus,
      @NonNull ViewPager2 vp2Banner) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.imgIconFavorite = imgIconFavorite;
    this.imgIconHistory = imgIconHistory;
    this.imgSnailLogo = imgSnailLogo;
    this.indicatorBanner = indicatorBanner;
    this.llHead = llHead;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.rlUserInfo = rlUserInfo;
    this.rootContainer = rootContainer;
    this.tvOnLineDays = tvOnLineDays;
    this.tvToLogin = tvToLogin;
    this.tvUserName = tvUserName;
    this.tvVIPLockStatus = tvVIPLockStatus;
    this.vp2Banner = vp2Banner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root is not attached, and the
   * caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static PagerMainMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMainMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so the parent only
    // supplies LayoutParams here and the explicit addView below does the attaching. The binding is
    // built on the inflated root, not on the parent. A true attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.pager_main_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMainMusicBinding bind(@NonNull View rootView) {
    // Each step stores the ID it is about to look up before the lookup, so when a break leaves the
    // labeled block, id still names the view that was not found.
    int id;
    missingId: {
      id = R.id.flBanner;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, and it returns null if rootView is not a ViewGroup.
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.img_icon_favorite;
      ImageView imgIconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imgIconFavorite == null) {
        break missingId;
      }

      id = R.id.img_icon_history;
      ImageView imgIconHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgIconHistory == null) {
        break missingId;
      }

      id = R.id.imgSnailLogo;
      ImageView imgSnailLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSnailLogo == null) {
        break missingId;
      }

      id = R.id.indicatorBanner;
      AdIndicator indicatorBanner = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBanner == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlUserInfo;
      RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.tvOnLineDays;
      TextView tvOnLineDays = ViewBindings.findChildViewById(rootView, id);
      if (tvOnLineDays == null) {
        break missingId;
      }

      id = R.id.tvToLogin;
      TextView tvToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvToLogin == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVIPLockStatus;
      TextView tvVIPLockStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVIPLockStatus == null) {
        break missingId;
      }

      id = R.id.vp2Banner;
      ViewPager2 vp2Banner = ViewBindings.findChildViewById(rootView, id);
      if (vp2Banner == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // given root is not a FrameLayout, so bind must receive a view inflated from this layout.
      return new PagerMainMusicBinding((FrameLayout) rootView, flBanner, imgIconFavorite,
          imgIconHistory, imgSnailLogo, indicatorBanner, llHead, magicIndicator, recyclerView,
          rlUserInfo, rootContainer, tvOnLineDays, tvToLogin, tvUserName, tvVIPLockStatus,
          vp2Banner);
    }
    // Example: if the first three views exist but imgSnailLogo does not, id is R.id.imgSnailLogo
    // here, and the message ends with that ID's full resource name, of the form
    // package:id/imgSnailLogo. Only the first missing ID in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
