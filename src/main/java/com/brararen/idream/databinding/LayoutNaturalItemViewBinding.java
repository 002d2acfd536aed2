/*
 * Binds the layout_natural_item_view layout to typed fields: a LinearLayout root with a
 * CBProgressBar from the analysisView package, an ImageView, a nested LinearLayout and a TextView.
 * Inflation goes through inflate, which delegates to bind. bind resolves the four children in
 * order and either returns a binding holding all of them or throws NullPointerException naming the
 * first missing id.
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
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;

public final class LayoutNaturalItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from com.brararen.idream.ui.widget.analysisView, not the cbprogressbar package used by
   * the small-progress binding with the same simple name.
   */
  @NonNull
  public final CBProgressBar circleProgress;

  @NonNull
  public final ImageView imgNatural;

  @NonNull
  public final LinearLayout llNaturalContainer;

  @NonNull
  public final TextView tvNatural;

  private LayoutNaturalItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull CBProgressBar circleProgress, @NonNull ImageView imgNatural,
      @NonNull LinearLayout llNaturalContainer, @NonNull TextView tvNatural) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.imgNatural = imgNatural;
    this.llNaturalContainer = llNaturalContainer;
    this.tvNatural = tvNatural;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNaturalItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNaturalItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root's size attributes become layout
    // params for that parent type before addView.
    View root = inflater.inflate(R.layout.layout_natural_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNaturalItemViewBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Order of checks is circle_progress, img_natural, ll_natural_container, tv_natural; e.g. if
    // only tv_natural is missing, three lookups succeed, id ends as R.id.tv_natural and the
    // message names it.
    missingId: {
      id = R.id.circle_progress;
      CBProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.img_natural;
      ImageView imgNatural = ViewBindings.findChildViewById(rootView, id);
      if (imgNatural == null) {
        break missingId;
      }

      id = R.id.ll_natural_container;
      LinearLayout llNaturalContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNaturalContainer == null) {
        break missingId;
      }

      id = R.id.tv_natural;
      TextView tvNatural = ViewBindings.findChildViewById(rootView, id);
      if (tvNatural == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new LayoutNaturalItemViewBinding((LinearLayout) rootView, circleProgress, imgNatural,
          llNaturalContainer, tvNatural);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
