/*
 * Gives typed access to the five star ImageViews of a view_rank_layout tree rooted in a
 * LinearLayout. Inflation goes through the two inflate overloads, and every path ends in bind.
 * bind finds each star by ID and either returns a complete binding or throws, naming the first
 * star it could not find.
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

public final class ViewRankLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgStarFive;

  @NonNull
  public final ImageView imgStarFour;

  @NonNull
  public final ImageView imgStarOne;

  @NonNull
  public final ImageView imgStarThree;

  @NonNull
  public final ImageView imgStarTwo;

  private ViewRankLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgStarFive,
      @NonNull ImageView imgStarFour, @NonNull ImageView imgStarOne,
      @NonNull ImageView imgStarThree, @NonNull ImageView imgStarTwo) {
    this.rootView = rootView;
    this.imgStarFive = imgStarFive;
    this.imgStarFour = imgStarFour;
    this.imgStarOne = imgStarOne;
    this.imgStarThree = imgStarThree;
    this.imgStarTwo = imgStarTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: there is no parent, so nothing is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRankLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Stars are looked up in alphabetical order of field name (five, four, one, three, two), not
    // by star number. So if img_star_one and img_star_two are both missing, the message names
    // img_star_one, while with img_star_five also missing it names img_star_five.
    missingId: {
      id = R.id.img_star_five;
      ImageView imgStarFive = ViewBindings.findChildViewById(rootView, id);
      if (imgStarFive == null) {
        break missingId;
      }

      id = R.id.img_star_four;
      ImageView imgStarFour = ViewBindings.findChildViewById(rootView, id);
      if (imgStarFour == null) {
        break missingId;
      }

      id = R.id.img_star_one;
      ImageView imgStarOne = ViewBindings.findChildViewById(rootView, id);
      if (imgStarOne == null) {
        break missingId;
      }

      id = R.id.img_star_three;
      ImageView imgStarThree = ViewBindings.findChildViewById(rootView, id);
      if (imgStarThree == null) {
        break missingId;
      }

      id = R.id.img_star_two;
      ImageView imgStarTwo = ViewBindings.findChildViewById(rootView, id);
      if (imgStarTwo == null) {
        break missingId;
      }

      // The root cast is checked only here, after all five stars are found, so a root that is not
      // a LinearLayout throws ClassCastException at this point.
      return new ViewRankLayoutBinding((LinearLayout) rootView, imgStarFive, imgStarFour,
          imgStarOne, imgStarThree, imgStarTwo);
    }
    // getResourceName converts the ID left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
