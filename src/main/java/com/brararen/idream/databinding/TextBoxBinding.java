/*
 * Binds the text_box layout: a LinearLayout root with three text views and two image views. Both
 * inflate overloads hand the inflated root to bind, which resolves the five children by id. bind
 * returns a binding only when every lookup succeeds; otherwise it throws with the first missing
 * id.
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

public final class TextBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a TextView, so any TextView subclass found under et_data also fits this type.
   */
  @NonNull
  public final TextView etData;

  @NonNull
  public final ImageView ivClearNumber;

  @NonNull
  public final ImageView ivEye;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvTittle;

  private TextBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView etData,
      @NonNull ImageView ivClearNumber, @NonNull ImageView ivEye, @NonNull TextView tvGetCode,
      @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.etData = etData;
    this.ivClearNumber = ivClearNumber;
    this.ivEye = ivEye;
    this.tvGetCode = tvGetCode;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached. The branch below adds root to parent itself, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.text_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBoxBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The order is et_data, iv_clear_number, iv_eye, tv_get_code, tv_tittle. With only tv_get_code
    // missing, the first three lookups succeed and the exception names tv_get_code.
    missingId: {
      id = R.id.et_data;
      TextView etData = ViewBindings.findChildViewById(rootView, id);
      if (etData == null) {
        break missingId;
      }

      id = R.id.iv_clear_number;
      ImageView ivClearNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivClearNumber == null) {
        break missingId;
      }

      id = R.id.iv_eye;
      ImageView ivEye = ViewBindings.findChildViewById(rootView, id);
      if (ivEye == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      return new TextBoxBinding((LinearLayout) rootView, etData, ivClearNumber, ivEye, tvGetCode,
          tvTittle);
    }
    // Thrown as NullPointerException, so a caller catching that type also catches a layout that
    // lacks a required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
