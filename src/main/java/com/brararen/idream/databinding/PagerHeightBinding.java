/*
 * Wraps the pager_height layout: a LinearLayout root holding a ruler value picker and a title
 * text. Inflating calls bind, which finds the picker and then the title by id. It builds the
 * holder only when both exist; otherwise it throws naming the first absent one.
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

public final class PagerHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RulerValuePicker heightRulerPicker;

  @NonNull
  public final TextView tvTitle;

  private PagerHeightBinding(@NonNull LinearLayout rootView,
      @NonNull RulerValuePicker heightRulerPicker, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.heightRulerPicker = heightRulerPicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHeightBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHeightBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order matters for the error: if both views are missing, id is left at
    // height_ruler_picker and that is the one reported.
    missingId: {
      id = R.id.height_ruler_picker;
      RulerValuePicker heightRulerPicker = ViewBindings.findChildViewById(rootView, id);
      if (heightRulerPicker == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PagerHeightBinding((LinearLayout) rootView, heightRulerPicker, tvTitle);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
