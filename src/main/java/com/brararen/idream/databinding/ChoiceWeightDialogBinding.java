/*
 * Binds the view tree of R.layout.choice_weight_dialog: a LinearLayout root, two TextViews and a
 * RulerValuePicker from the rulerpicker library. Both inflate overloads funnel into bind. bind
 * resolves the three children by id and builds the binding only when all are present; otherwise it
 * throws, naming the first missing id.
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

public final class ChoiceWeightDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightNum;

  /**
   * Typed as the library's RulerValuePicker, so the view with id weight_ruler_picker must be that
   * class or a subclass. Otherwise the assignment from findChildViewById fails with
   * ClassCastException.
   */
  @NonNull
  public final RulerValuePicker weightRulerPicker;

  private ChoiceWeightDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWeight,
      @NonNull TextView tvWeightNum, @NonNull RulerValuePicker weightRulerPicker) {
    this.rootView = rootView;
    this.tvWeight = tvWeight;
    this.tvWeightNum = tvWeightNum;
    this.weightRulerPicker = weightRulerPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceWeightDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceWeightDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params. Attaching happens below, and only when
    // attachToParent is true, which also requires parent to be non-null.
    View root = inflater.inflate(R.layout.choice_weight_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceWeightDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order: tv_weight, tv_weight_num, then weight_ruler_picker. If the two
      // text views exist but the picker does not, id ends as weight_ruler_picker and that name is
      // reported.
      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight_num;
      TextView tvWeightNum = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightNum == null) {
        break missingId;
      }

      id = R.id.weight_ruler_picker;
      RulerValuePicker weightRulerPicker = ViewBindings.findChildViewById(rootView, id);
      if (weightRulerPicker == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ChoiceWeightDialogBinding((LinearLayout) rootView, tvWeight, tvWeightNum,
          weightRulerPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
