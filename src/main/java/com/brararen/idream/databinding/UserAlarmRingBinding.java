/*
 * Binds the user_alarm_ring layout, keeping its FrameLayout root and six required children: two
 * ImageViews, a ListView, an EditText and two TextViews. Callers get instances only through bind,
 * reached directly or via the inflate methods. bind looks up img_add, indexListView,
 * iv_clear_number, searchview, tv_cancel and tv_music in that order. It throws for the first one
 * absent, so a returned binding has every field set.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class UserAlarmRingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ListView indexListView;

  @NonNull
  public final ImageView ivClearNumber;

  /**
   * Typed as EditText, so the layout's view with the searchview id must be an EditText or a
   * subclass of it.
   */
  @NonNull
  public final EditText searchview;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMusic;

  private UserAlarmRingBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgAdd,
      @NonNull ListView indexListView, @NonNull ImageView ivClearNumber,
      @NonNull EditText searchview, @NonNull TextView tvCancel, @NonNull TextView tvMusic) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.indexListView = indexListView;
    this.ivClearNumber = ivClearNumber;
    this.searchview = searchview;
    this.tvCancel = tvCancel;
    this.tvMusic = tvMusic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAlarmRingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserAlarmRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added below only when attachToParent is true; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.user_alarm_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserAlarmRingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if img_add, indexListView and iv_clear_number are found but searchview is not, the
    // block is left with id set to R.id.searchview. tv_cancel and tv_music are then never looked
    // up.
    missingId: {
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.indexListView;
      ListView indexListView = ViewBindings.findChildViewById(rootView, id);
      if (indexListView == null) {
        break missingId;
      }

      id = R.id.iv_clear_number;
      ImageView ivClearNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivClearNumber == null) {
        break missingId;
      }

      id = R.id.searchview;
      EditText searchview = ViewBindings.findChildViewById(rootView, id);
      if (searchview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new UserAlarmRingBinding((FrameLayout) rootView, imgAdd, indexListView, ivClearNumber,
          searchview, tvCancel, tvMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
