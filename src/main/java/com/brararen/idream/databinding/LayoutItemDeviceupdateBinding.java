/*
 * Binds the layout_item_deviceupdate layout to typed fields: a LinearLayout root holding two
 * ImageViews, a SmallProgress and three TextViews. The inflate overloads inflate the layout,
 * optionally attach it, then pass the root to bind. bind looks up all six children in a fixed
 * order and builds the binding only when every one is found; otherwise it throws
 * NullPointerException naming the first missing id.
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
import com.brararen.idream.ui.widget.smallprogress.SmallProgress;

public final class LayoutItemDeviceupdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView imgWait;

  @NonNull
  public final SmallProgress smallprogress;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvTips;

  private LayoutItemDeviceupdateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDone, @NonNull ImageView imgWait, @NonNull SmallProgress smallprogress,
      @NonNull TextView tvErrorTips, @NonNull TextView tvStep, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.imgDone = imgDone;
    this.imgWait = imgWait;
    this.smallprogress = smallprogress;
    this.tvErrorTips = tvErrorTips;
    this.tvStep = tvStep;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDeviceupdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own size attributes are not turned into layout params, so whoever
    // later adds the root supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemDeviceupdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_item_deviceupdate, parent, false);
    if (attachToParent) {
      // parent is only dereferenced here, so a null parent is allowed exactly when attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDeviceupdateBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Checks run img_done, img_wait, smallprogress, tv_error_tips, tv_step, tv_tips; if, say,
    // img_wait and tv_tips are both absent, the break after img_wait stops the search and only
    // img_wait is reported.
    missingId: {
      id = R.id.img_done;
      ImageView imgDone = ViewBindings.findChildViewById(rootView, id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.img_wait;
      ImageView imgWait = ViewBindings.findChildViewById(rootView, id);
      if (imgWait == null) {
        break missingId;
      }

      id = R.id.smallprogress;
      SmallProgress smallprogress = ViewBindings.findChildViewById(rootView, id);
      if (smallprogress == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_step;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutItemDeviceupdateBinding((LinearLayout) rootView, imgDone, imgWait,
          smallprogress, tvErrorTips, tvStep, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
