/*
 * Wraps the inflated dialog_record_video layout, exposing a duration input, a close image and two
 * action texts as typed fields. inflate builds the views, and bind checks each required id before
 * creating the holder. Callers read the entered duration from the EditText and wire the actions,
 * and they show getRoot as the dialog body.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class DialogRecordVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Exposed as an EditText, so callers read the raw text with getText. No parsing or range check
   * of the duration happens in this class.
   */
  @NonNull
  public final EditText editDuration;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvStart;

  private DialogRecordVideoBinding(@NonNull LinearLayout rootView, @NonNull EditText editDuration,
      @NonNull ImageView ivClose, @NonNull TextView tvCancel, @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.editDuration = editDuration;
    this.ivClose = ivClose;
    this.tvCancel = tvCancel;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attaching during inflation would return
    // the parent instead of the dialog root. attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_record_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks edit_duration, iv_close, tv_cancel and tv_start in that order. If iv_close and
    // tv_start are both absent, only iv_close is reported.
    missingId: {
      id = R.id.edit_duration;
      EditText editDuration = ViewBindings.findChildViewById(rootView, id);
      if (editDuration == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // The cast runs after every lookup has passed, so a root that is not a LinearLayout surfaces
      // as ClassCastException.
      return new DialogRecordVideoBinding((LinearLayout) rootView, editDuration, ivClose, tvCancel,
          tvStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
