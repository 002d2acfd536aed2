/*
 * Gives typed access to the views of R.layout.sleeping_big_widget: a RelativeLayout root with four
 * ImageView children. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up the four images in a fixed order, stops at the first one missing and throws, so
 * the private constructor only ever receives non-null views. Callers then reach the images through
 * the public fields and the root through getRoot.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class SleepingBigWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSleepingLarge;

  @NonNull
  public final ImageView imgSleepingNormal;

  @NonNull
  public final ImageView imgSleepingSmall;

  @NonNull
  public final ImageView snailIcon;

  private SleepingBigWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSleepingLarge, @NonNull ImageView imgSleepingNormal,
      @NonNull ImageView imgSleepingSmall, @NonNull ImageView snailIcon) {
    this.rootView = rootView;
    this.imgSleepingLarge = imgSleepingLarge;
    this.imgSleepingNormal = imgSleepingNormal;
    this.imgSleepingSmall = imgSleepingSmall;
    this.snailIcon = snailIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepingBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepingBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but the inflater does not attach it, so the
    // inflated root is returned. When attachToParent is true, the manual addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sleeping_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepingBigWidgetBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the one that was not found.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. For example, if img_sleeping_small
      // and snail_icon were both missing, the exception would name img_sleeping_small.
      id = R.id.img_sleeping_large;
      ImageView imgSleepingLarge = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepingLarge == null) {
        break missingId;
      }

      id = R.id.img_sleeping_normal;
      ImageView imgSleepingNormal = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepingNormal == null) {
        break missingId;
      }

      id = R.id.img_sleeping_small;
      ImageView imgSleepingSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepingSmall == null) {
        break missingId;
      }

      id = R.id.snail_icon;
      ImageView snailIcon = ViewBindings.findChildViewById(rootView, id);
      if (snailIcon == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException after all four images were found.
      return new SleepingBigWidgetBinding((RelativeLayout) rootView, imgSleepingLarge,
          imgSleepingNormal, imgSleepingSmall, snailIcon);
    }
    // Only a break leads here, with id holding the missing image's id. getResourceName turns it
    // into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
