/*
 * Wraps the inflated dialog_rating layout, exposing two images, the GooleRankStars widget and four
 * texts as typed fields. inflate produces the view tree, and bind resolves all seven children
 * before the holder is built, so every field is non-null in a returned binding. Callers fill the
 * texts and react to the star widget through these references, with getRoot as the dialog body.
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
import com.brararen.idream.ui.widget.starts.GooleRankStars;

public final class DialogRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView googleRankHand;

  /**
   * findChildViewById is generic, so the assignment in bind casts the found view to this widget
   * type. If the google_rank_stars id belongs to another view class, bind throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final GooleRankStars googleRankStars;

  @NonNull
  public final ImageView imgStatus;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvTitle;

  private DialogRatingBinding(@NonNull LinearLayout rootView, @NonNull ImageView googleRankHand,
      @NonNull GooleRankStars googleRankStars, @NonNull ImageView imgStatus,
      @NonNull TextView tvContent, @NonNull TextView tvLater, @NonNull TextView tvRating,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.googleRankHand = googleRankHand;
    this.googleRankStars = googleRankStars;
    this.imgStatus = imgStatus;
    this.tvContent = tvContent;
    this.tvLater = tvLater;
    this.tvRating = tvRating;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params at this step, and addView attaches separately so
    // bind gets the dialog root. attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.dialog_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Seven lookups run in field order, and the first null stops the rest. With imgStatus and
    // tvLater both absent, only imgStatus is reported.
    missingId: {
      id = R.id.google_rank_hand;
      ImageView googleRankHand = ViewBindings.findChildViewById(rootView, id);
      if (googleRankHand == null) {
        break missingId;
      }

      id = R.id.google_rank_stars;
      GooleRankStars googleRankStars = ViewBindings.findChildViewById(rootView, id);
      if (googleRankStars == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      ImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor receives the views in this order, and the four TextView arguments share
      // one type. Swapping two of them would still compile but would bind the wrong widgets.
      return new DialogRatingBinding((LinearLayout) rootView, googleRankHand, googleRankStars,
          imgStatus, tvContent, tvLater, tvRating, tvTitle);
    }
    // id still holds the value set just before the failed lookup, so the resource name matches the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
