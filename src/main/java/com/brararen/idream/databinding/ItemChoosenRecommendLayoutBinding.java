/*
 * Binds the item_choosen_recommend_layout layout: nine child views under a RelativeLayout root,
 * including the project's MusicLabel and MusicPlayIconView types. Both inflate overloads end in
 * bind, and bind can also be called on an existing root. bind resolves the nine ids one by one in
 * a fixed order and returns a binding only if all are found. Otherwise it throws, naming the first
 * id that was absent.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.MusicLabel;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public final class ItemChoosenRecommendLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final MusicPlayIconView playView;

  /**
   * A FrameLayout child found by the id rl_root. It is a separate view from rootView, which is the
   * RelativeLayout at the top of the layout.
   */
  @NonNull
  public final FrameLayout rlRoot;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayNums;

  /**
   * The constructor is private, so every argument has already passed bind's null checks.
   */
  private ItemChoosenRecommendLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull MusicLabel attributesLabel, @NonNull ImageView ivBg, @NonNull ImageView ivCover,
      @NonNull ImageView playIcon, @NonNull MusicPlayIconView playView,
      @NonNull FrameLayout rlRoot, @NonNull TextView tvDes, @NonNull TextView tvName,
      @NonNull TextView tvPlayNums) {
    this.rootView = rootView;
    this.attributesLabel = attributesLabel;
    this.ivBg = ivBg;
    this.ivCover = ivCover;
    this.playIcon = playIcon;
    this.playView = playView;
    this.rlRoot = rlRoot;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvPlayNums = tvPlayNums;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoosenRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosenRecommendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for its layout params. The inflated view is added by hand afterwards,
    // so the view passed to bind is the layout root, never the parent.
    View root = inflater.inflate(R.layout.item_choosen_recommend_layout, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosenRecommendLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below with its id.
    int id;
    // id is reassigned before every lookup, so it always names the view being looked for. For
    // example, if attributesLabel, iv_bg and iv_cover are found but playIcon is absent, the
    // exception names playIcon and the five later ids are skipped.
    missingId: {
      id = R.id.attributesLabel;
      // The view at attributesLabel must be a MusicLabel, and the one at playView a
      // MusicPlayIconView, or these generic lookups fail with a ClassCastException on assignment.
      MusicLabel attributesLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributesLabel == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.playIcon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.playView;
      MusicPlayIconView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.rl_root;
      FrameLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_playNums;
      TextView tvPlayNums = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNums == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view. The cast then requires the layout root
      // to be a RelativeLayout.
      return new ItemChoosenRecommendLayoutBinding((RelativeLayout) rootView, attributesLabel, ivBg,
          ivCover, playIcon, playView, rlRoot, tvDes, tvName, tvPlayNums);
    }
    // The resource name comes back in full package:type/entry form, so the message ends in the
    // entry name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
