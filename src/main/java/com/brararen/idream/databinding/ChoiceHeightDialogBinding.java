/*
 * Binds the choice_height_dialog layout, a LinearLayout root holding a RulerValuePicker and two
 * TextViews. The inflate overloads create the tree and hand it to bind, which looks up
 * height_ruler_picker, tv_height and tv_height_num in that order and throws a NullPointerException
 * naming the first one absent.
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

public final class ChoiceHeightDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the picker class from the imported rulerpicker library, so the layout must declare
   * that class under R.id.height_ruler_picker or bind throws ClassCastException.
   */
  @NonNull
  public final RulerValuePicker heightRulerPicker;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHeightNum;

  /**
   * Private, so bind is the only source of instances and every argument has been null-checked
   * first.
   */
  private ChoiceHeightDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RulerValuePicker heightRulerPicker, @NonNull TextView tvHeight,
      @NonNull TextView tvHeightNum) {
    this.rootView = rootView;
    this.heightRulerPicker = heightRulerPicker;
    this.tvHeight = tvHeight;
    this.tvHeightNum = tvHeightNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHeightDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHeightDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the inflated root; attaching happens in the next step
    // when requested.
    View root = inflater.inflate(R.layout.choice_height_dialog, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHeightDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.height_ruler_picker;
      // Checked first, so a layout missing both the picker and tv_height reports
      // height_ruler_picker.
      RulerValuePicker heightRulerPicker = ViewBindings.findChildViewById(rootView, id);
      if (heightRulerPicker == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_height_num;
      TextView tvHeightNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightNum == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // LinearLayout.
      return new ChoiceHeightDialogBinding((LinearLayout) rootView, heightRulerPicker, tvHeight,
          tvHeightNum);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
