/*
 * Gives typed access to the main_music_pager_item_meditation_and_sleep layout: a LinearLayout root
 * with two MusicLabel views, an ImageView and three TextViews. Both inflate overloads inflate the
 * tree and call bind, which can also wrap a tree built elsewhere. bind finds the six children in a
 * fixed order. It calls the private constructor only when all of them are found, and otherwise
 * throws a NullPointerException naming the first one missing. Every public field is therefore
 * non-null in any binding that exists.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.MusicLabel;

public final class MainMusicPagerItemMeditationAndSleepBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the project's MusicLabel type; bind requires the view with id attributesLabel to
   * be a MusicLabel.
   */
  @NonNull
  public final MusicLabel attributesLabel;

  @NonNull
  public final MusicLabel featuresLabel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayNum;

  private MainMusicPagerItemMeditationAndSleepBinding(@NonNull LinearLayout rootView,
      @NonNull MusicLabel attributesLabel, @NonNull MusicLabel featuresLabel,
      @NonNull ImageView ivCover, @NonNull TextView tvDes, @NonNull TextView tvName,
      @NonNull TextView tvPlayNum) {
    this.rootView = rootView;
    this.attributesLabel = attributesLabel;
    this.featuresLabel = featuresLabel;
    this.ivCover = ivCover;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvPlayNum = tvPlayNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMusicPagerItemMeditationAndSleepBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMusicPagerItemMeditationAndSleepBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it without attaching. The root is
    // attached below only when attachToParent is true, and then parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.main_music_pager_item_meditation_and_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMusicPagerItemMeditationAndSleepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.attributesLabel;
      // The generic lookup result is assigned to MusicLabel, so a view of another class under this
      // id throws a ClassCastException, not a null.
      MusicLabel attributesLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributesLabel == null) {
        break missingId;
      }

      id = R.id.featuresLabel;
      MusicLabel featuresLabel = ViewBindings.findChildViewById(rootView, id);
      if (featuresLabel == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlayNum;
      TextView tvPlayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNum == null) {
        break missingId;
      }

      // The tree's root must be a LinearLayout for this cast to succeed.
      return new MainMusicPagerItemMeditationAndSleepBinding((LinearLayout) rootView,
          attributesLabel, featuresLabel, ivCover, tvDes, tvName, tvPlayNum);
    }
    // Only the first gap in the lookup order is reported. For example, if ivCover and tvPlayNum
    // are both absent, the message ends in id/ivCover, because the block is left before tvPlayNum
    // is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
