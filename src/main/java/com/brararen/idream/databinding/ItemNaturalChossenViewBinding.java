/*
 * Gives typed access to the root RelativeLayout and six child views of the
 * item_natural_chossen_view layout. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each child by ID and constructs the binding only when all six exist;
 * otherwise it throws.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ItemNaturalChossenViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final ImageView iconHasBuy;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MusicPlayIconView playView;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  /**
   * Called only from bind once every lookup has returned a view, which keeps the NonNull fields
   * true.
   */
  private ItemNaturalChossenViewBinding(@NonNull RelativeLayout rootView,
      @NonNull MusicLabel attributesLabel, @NonNull ImageView iconHasBuy,
      @NonNull ImageView ivCover, @NonNull MusicPlayIconView playView, @NonNull TextView tvDes,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.attributesLabel = attributesLabel;
    this.iconHasBuy = iconHasBuy;
    this.ivCover = ivCover;
    this.playView = playView;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNaturalChossenViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNaturalChossenViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_natural_chossen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNaturalChossenViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first absent
    // view, checked in field order from attributesLabel to tv_name.
    missingId: {
      id = R.id.attributesLabel;
      MusicLabel attributesLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributesLabel == null) {
        break missingId;
      }

      id = R.id.icon_has_buy;
      ImageView iconHasBuy = ViewBindings.findChildViewById(rootView, id);
      if (iconHasBuy == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.playView;
      MusicPlayIconView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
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

      // A root that is not a RelativeLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new ItemNaturalChossenViewBinding((RelativeLayout) rootView, attributesLabel,
          iconHasBuy, ivCover, playView, tvDes, tvName);
    }
    // Reached only by a break; the numeric ID is turned into its resource name so the message
    // points at the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
