/*
 * Binds the audio_view_matex_layout layout to one ImageView with ID image_progress inside a
 * LinearLayout root. The inflate overloads create the tree and hand it to bind, which either
 * returns the binding or throws a NullPointerException naming the absent ID.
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

public final class AudioViewMatexLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageProgress;

  /**
   * Private, so bind is the only source of instances and imageProgress is always checked before
   * use.
   */
  private AudioViewMatexLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageProgress) {
    this.rootView = rootView;
    this.imageProgress = imageProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioViewMatexLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioViewMatexLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflated root; whether it is attached is decided
    // just below.
    View root = inflater.inflate(R.layout.audio_view_matex_layout, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioViewMatexLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.image_progress;
      // Only the root's descendants are searched, so the root itself cannot satisfy this ID.
      ImageView imageProgress = ViewBindings.findChildViewById(rootView, id);
      if (imageProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, even though the
      // child was found.
      return new AudioViewMatexLayoutBinding((LinearLayout) rootView, imageProgress);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
