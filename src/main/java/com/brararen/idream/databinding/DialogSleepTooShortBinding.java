/*
 * Binds the dialog_sleep_too_short layout to typed fields. Of the three view fields, only btnIknow
 * and tvTips are searched for. Both inflate overloads hand their root to bind, which throws if
 * either of those two is absent. The LinearLayout root serves as both getRoot and point.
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

import com.brararen.idream.R;

public final class DialogSleepTooShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnIknow;

  @NonNull
  public final LinearLayout point;

  @NonNull
  public final TextView tvTips;

  private DialogSleepTooShortBinding(@NonNull LinearLayout rootView, @NonNull TextView btnIknow,
      @NonNull LinearLayout point, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnIknow = btnIknow;
    this.point = point;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepTooShortBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes stay
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepTooShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams; attaching is done separately, so a true
    // attachToParent needs a parent.
    View root = inflater.inflate(R.layout.dialog_sleep_too_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepTooShortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_iknow;
      TextView btnIknow = ViewBindings.findChildViewById(rootView, id);
      if (btnIknow == null) {
        break missingId;
      }

      // The view behind point is the root itself, which findChildViewById does not match, so it is
      // cast instead. point and getRoot() therefore return the same LinearLayout.
      LinearLayout point = (LinearLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogSleepTooShortBinding((LinearLayout) rootView, btnIknow, point, tvTips);
    }
    // Reached only through a break, with id set to whichever of btn_iknow or tv_tips was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
