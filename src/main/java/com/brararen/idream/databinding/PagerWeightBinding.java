/*
 * Binds the pager_weight layout, a LinearLayout root with a title TextView and a RulerValuePicker,
 * to typed fields. Both inflate overloads end in bind, which finds tv_title and then
 * weight_ruler_picker and builds the binding only when both exist; otherwise it throws naming the
 * first missing id.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kevalpatel2106.rulerpicker.RulerValuePicker;
import com.brararen.idream.R;

public final class PagerWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RulerValuePicker weightRulerPicker;

  private PagerWeightBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull RulerValuePicker weightRulerPicker) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.weightRulerPicker = weightRulerPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and calling addView afterwards keeps root equal to the layout's own root,
   * which bind needs. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PagerWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWeightBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the exception below can name the id that failed; if
    // tv_title is absent, weight_ruler_picker is never looked up.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.weight_ruler_picker;
      RulerValuePicker weightRulerPicker = ViewBindings.findChildViewById(rootView, id);
      if (weightRulerPicker == null) {
        break missingId;
      }

      return new PagerWeightBinding((LinearLayout) rootView, tvTitle, weightRulerPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
