/*
 * Keeps final references to the views of the item_star_recommend layout: a RelativeLayout root
 * with twelve children found by ID. Both inflate overloads build the tree and pass it to bind.
 * bind resolves the children in field order, casts the root, and hands everything to the private
 * constructor. An absent child makes bind throw instead of returning, so a binding always refers
 * to one complete inflated tree.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.smallprogress.LoadingView;

public final class ItemStarRecommendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgGray;

  @NonNull
  public final ImageView imgPalypause;

  @NonNull
  public final ImageView imgRankBackround;

  @NonNull
  public final ImageView imgRecommandBackround;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * Found by ID lookup, so it is a descendant of the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Same object as rootView, filled in bind by a cast, because findChildViewById does not match
   * the root view.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvHowManyUse;

  @NonNull
  public final LoadingView viewLoading;

  /**
   * Called only from bind once all twelve lookups have succeeded, which keeps every public field
   * non-null.
   */
  private ItemStarRecommendBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgGray, @NonNull ImageView imgPalypause,
      @NonNull ImageView imgRankBackround, @NonNull ImageView imgRecommandBackround,
      @NonNull ImageView imgStar, @NonNull LinearLayout llProgress,
      @NonNull RelativeLayout rlContainer, @NonNull RelativeLayout root,
      @NonNull TextView tvDescription, @NonNull TextView tvDuration,
      @NonNull TextView tvHowManyUse, @NonNull LoadingView viewLoading) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgGray = imgGray;
    this.imgPalypause = imgPalypause;
    this.imgRankBackround = imgRankBackround;
    this.imgRecommandBackround = imgRecommandBackround;
    this.imgStar = imgStar;
    this.llProgress = llProgress;
    this.rlContainer = rlContainer;
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
    this.tvHowManyUse = tvHowManyUse;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_* attributes are not turned into LayoutParams
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root instead of parent, which bind
    // needs. parent still provides LayoutParams, and attaching is done manually below.
    View root = inflater.inflate(R.layout.item_star_recommend, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarRecommendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it names the view that was missing.
      // For example, if img_gray and tv_duration are both absent, the break at img_gray fires
      // first and only img_gray is named.
      id = R.id.img_check;
      // findChildViewById looks only inside the root's children and returns null on no match.
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_gray;
      ImageView imgGray = ViewBindings.findChildViewById(rootView, id);
      if (imgGray == null) {
        break missingId;
      }

      id = R.id.img_palypause;
      ImageView imgPalypause = ViewBindings.findChildViewById(rootView, id);
      if (imgPalypause == null) {
        break missingId;
      }

      id = R.id.img_rank_backround;
      ImageView imgRankBackround = ViewBindings.findChildViewById(rootView, id);
      if (imgRankBackround == null) {
        break missingId;
      }

      id = R.id.img_recommand_backround;
      ImageView imgRecommandBackround = ViewBindings.findChildViewById(rootView, id);
      if (imgRecommandBackround == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // Cast midway through the lookups. A root that is not a RelativeLayout throws
      // ClassCastException after the eight lookups up to rl_container and before tv_description is
      // checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_how_many_use;
      TextView tvHowManyUse = ViewBindings.findChildViewById(rootView, id);
      if (tvHowManyUse == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LoadingView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // rootView and root are cast from the same view, so the private and public root fields refer
      // to one object.
      return new ItemStarRecommendBinding((RelativeLayout) rootView, imgCheck, imgGray,
          imgPalypause, imgRankBackround, imgRecommandBackround, imgStar, llProgress, rlContainer,
          root, tvDescription, tvDuration, tvHowManyUse, viewLoading);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never hold a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
