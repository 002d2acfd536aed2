/*
 * Binds the audio_item_view layout, rooted in a LinearLayout, to eleven typed child references.
 * The inflate overloads create the view tree and defer to bind, which looks the children up in a
 * fixed order and gives up at the first missing one, reporting its resource name in a
 * NullPointerException. Every field is assigned once in the private constructor, so a binding that
 * is returned never holds a null view.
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
import com.brararen.idream.ui.widget.speak.SpeakingView;

public final class AudioItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final RelativeLayout rlPlay;

  /**
   * Typed as the app's SpeakingView, so the view declared under R.id.sv must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpeakingView sv;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnit;

  /**
   * Held as a plain View, so any view type declared under R.id.v_listened is accepted.
   */
  @NonNull
  public final View vListened;

  /**
   * Only bind calls this, after every argument has passed its null check.
   */
  private AudioItemViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivFavorite, @NonNull ImageView ivShare, @NonNull LinearLayout llDuration,
      @NonNull LinearLayout llOperation, @NonNull RelativeLayout rlPlay, @NonNull SpeakingView sv,
      @NonNull TextView tvDuration, @NonNull TextView tvTime, @NonNull TextView tvUnit,
      @NonNull View vListened) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivFavorite = ivFavorite;
    this.ivShare = ivShare;
    this.llDuration = llDuration;
    this.llOperation = llOperation;
    this.rlPlay = rlPlay;
    this.sv = sv;
    this.tvDuration = tvDuration;
    this.tvTime = tvTime;
    this.tvUnit = tvUnit;
    this.vListened = vListened;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout params from it; attaching is left
    // to the step below.
    View root = inflater.inflate(R.layout.audio_item_view, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several IDs are absent the exception names the first: with
   * both iv_share and tv_time missing, bind stops at iv_share and reports it.
   */
  @NonNull
  public static AudioItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.iv_delete;
      // findChildViewById searches the root's descendants, not the root itself, so a root carrying
      // this ID would not match.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.ll_operation;
      LinearLayout llOperation = ViewBindings.findChildViewById(rootView, id);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.sv;
      SpeakingView sv = ViewBindings.findChildViewById(rootView, id);
      if (sv == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_listened;
      View vListened = ViewBindings.findChildViewById(rootView, id);
      if (vListened == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven children are found; a differently
      // typed root then fails with ClassCastException instead of the missing-view exception.
      return new AudioItemViewBinding((LinearLayout) rootView, ivDelete, ivFavorite, ivShare,
          llDuration, llOperation, rlPlay, sv, tvDuration, tvTime, tvUnit, vListened);
    }
    // Reached only through a break, so id holds the one lookup that returned null; getResourceName
    // turns that int into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
