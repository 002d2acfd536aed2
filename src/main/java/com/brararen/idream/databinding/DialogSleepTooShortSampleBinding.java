/*
 * Wraps the dialog_sleep_too_short_sample layout, whose root is a RelativeLayout, in an object
 * with four typed child fields. Either inflate overload leads to bind, and bind can also take an
 * already inflated root. bind searches for btn_iknow, img_close, point and tv_tips in that order,
 * and throws on the first one it cannot find.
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

public final class DialogSleepTooShortSampleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnIknow;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout point;

  @NonNull
  public final TextView tvTips;

  private DialogSleepTooShortSampleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnIknow, @NonNull ImageView imgClose, @NonNull LinearLayout point,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnIknow = btnIknow;
    this.imgClose = imgClose;
    this.point = point;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepTooShortSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places the root and its layout_ attributes are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepTooShortSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. The root is added below if asked, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sleep_too_short_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepTooShortSampleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current search, so a break leaves the missing view's id behind. For example, a
    // layout lacking img_close stops after btn_iknow, with id equal to R.id.img_close.
    missingId: {
      id = R.id.btn_iknow;
      TextView btnIknow = ViewBindings.findChildViewById(rootView, id);
      if (btnIknow == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // Here point is a real child found by id, so it is a different object from the root that
      // getRoot returns.
      id = R.id.point;
      LinearLayout point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogSleepTooShortSampleBinding((RelativeLayout) rootView, btnIknow, imgClose,
          point, tvTips);
    }
    // This line only runs after a break; the resource name of id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
