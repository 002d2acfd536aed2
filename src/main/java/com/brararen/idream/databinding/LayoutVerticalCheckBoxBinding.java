/*
 * Gives typed access to the layout_vertical_check_box layout: a LinearLayout root with a CheckBox
 * and a CheckedTextView. The inflate overloads create the tree and pass it to bind. bind can also
 * be used on a tree that already exists. It looks up img_button and then tv_name, and it builds
 * the binding only when both are found.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class LayoutVerticalCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the img prefix, this is a CheckBox; bind requires the view with id img_button to be
   * one.
   */
  @NonNull
  public final CheckBox imgButton;

  @NonNull
  public final CheckedTextView tvName;

  private LayoutVerticalCheckBoxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox imgButton, @NonNull CheckedTextView tvName) {
    this.rootView = rootView;
    this.imgButton = imgButton;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so its root is returned either way. It is added to parent
    // by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vertical_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalCheckBoxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_button;
      CheckBox imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      // A plain TextView under tv_name would not do here: assigning it to CheckedTextView throws a
      // ClassCastException.
      CheckedTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root passed in must be a LinearLayout, or this cast throws a ClassCastException.
      return new LayoutVerticalCheckBoxBinding((LinearLayout) rootView, imgButton, tvName);
    }
    // If img_button is missing, tv_name is never checked, and the message names img_button only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
