/*
 * Binds the item_login_choice_layout layout: a LinearLayout root with one required ImageView,
 * img_choic. inflate builds the tree and calls bind. bind returns a binding holding the root and
 * that view, or throws an error naming img_choic.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemLoginChoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgChoic;

  private ItemLoginChoiceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgChoic) {
    this.rootView = rootView;
    this.imgChoic = imgChoic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout itself, so callers get the concrete type without casting.
    return rootView;
  }

  @NonNull
  public static ItemLoginChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_login_choice_layout, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; the one-argument inflate never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginChoiceLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.img_choic;
      ImageView imgChoic = ViewBindings.findChildViewById(rootView, id);
      if (imgChoic == null) {
        break missingId;
      }

      // Reached only when img_choic exists below the root. The root must be a LinearLayout for the
      // cast to succeed.
      return new ItemLoginChoiceLayoutBinding((LinearLayout) rootView, imgChoic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
