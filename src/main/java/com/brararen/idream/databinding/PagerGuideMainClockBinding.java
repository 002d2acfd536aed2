/*
 * Binds pager_guide_main_clock: a RelativeLayout root with two ImageViews, a LinearLayout and a
 * tip TextView. inflate builds the tree and gives it to bind, which resolves iv_clock, iv_guide,
 * ll_indicator and tv_tip in turn. Only when all four exist does it build the binding; otherwise
 * it throws, naming the first absent id.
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

public final class PagerGuideMainClockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClock;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final TextView tvTip;

  private PagerGuideMainClockBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClock, @NonNull ImageView ivGuide,
      @NonNull LinearLayout llIndicator, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivClock = ivClock;
    this.ivGuide = ivGuide;
    this.llIndicator = llIndicator;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerGuideMainClockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerGuideMainClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent while leaving attach false, then calling addView, gives the
    // same end state as letting the inflater attach. It also keeps bind working on the inflated
    // root rather than on the parent, which the inflater would return if it attached.
    View root = inflater.inflate(R.layout.pager_guide_main_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerGuideMainClockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_clock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new PagerGuideMainClockBinding((RelativeLayout) rootView, ivClock, ivGuide,
          llIndicator, tvTip);
    }
    // This line runs only after a break, so id always holds a real view id from the block above,
    // never an unset value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
