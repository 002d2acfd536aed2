/*
 * Binds the item_star_use_voice layout, a LinearLayout root holding three views reached by ID.
 * inflate creates the tree and hands it to bind, which looks up the children, casts the root, and
 * calls the private constructor, so every instance comes from a complete tree.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

public final class ItemStarUseVoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView imgStarHead;

  /**
   * Differs from the private rootView only in letter case. Both hold the same LinearLayout, set by
   * casts in bind.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final TextView tvHowManyUse;

  @NonNull
  public final TextView tvStarName;

  private ItemStarUseVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView imgStarHead, @NonNull LinearLayout rootview,
      @NonNull TextView tvHowManyUse, @NonNull TextView tvStarName) {
    this.rootView = rootView;
    this.imgStarHead = imgStarHead;
    this.rootview = rootview;
    this.tvHowManyUse = tvHowManyUse;
    this.tvStarName = tvStarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStarUseVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStarUseVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is returned and bound. parent only
    // contributes LayoutParams.
    View root = inflater.inflate(R.layout.item_star_use_voice, parent, false);
    // Requires a non-null parent when attachToParent is true; a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStarUseVoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // id is set before the lookup so that, if img_star_head is absent, the break leaves its ID
      // for the error message.
      id = R.id.img_star_head;
      RoundImageView imgStarHead = ViewBindings.findChildViewById(rootView, id);
      if (imgStarHead == null) {
        break missingId;
      }

      // The cast comes after the img_star_head lookup, so a root that is not a LinearLayout throws
      // ClassCastException before tv_how_many_use is looked up.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.tv_how_many_use;
      TextView tvHowManyUse = ViewBindings.findChildViewById(rootView, id);
      if (tvHowManyUse == null) {
        break missingId;
      }

      id = R.id.tv_star_name;
      TextView tvStarName = ViewBindings.findChildViewById(rootView, id);
      if (tvStarName == null) {
        break missingId;
      }

      return new ItemStarUseVoiceBinding((LinearLayout) rootView, imgStarHead, rootview,
          tvHowManyUse, tvStarName);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
