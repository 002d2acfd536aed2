/*
 * Binds the member success screen's layout, a ScrollView holding four text views. inflate builds
 * the activity_member_success tree, and bind looks up each text view by id. bind returns a binding
 * only when all four exist and otherwise throws with the missing view's resource name.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ActivityMemberSuccessBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so getRoot narrows to that type and bind casts to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvExpiredTime;

  @NonNull
  public final TextView tvPricy1;

  @NonNull
  public final TextView tvPricy2;

  /**
   * Private: bind is the only path that builds an instance, and only after all four lookups
   * succeed.
   */
  private ActivityMemberSuccessBinding(@NonNull ScrollView rootView, @NonNull TextView tvContinue,
      @NonNull TextView tvExpiredTime, @NonNull TextView tvPricy1, @NonNull TextView tvPricy2) {
    this.rootView = rootView;
    this.tvContinue = tvContinue;
    this.tvExpiredTime = tvExpiredTime;
    this.tvPricy1 = tvPricy1;
    this.tvPricy2 = tvPricy2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so callers must attach getRoot themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_member_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberSuccessBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    // With all four ids absent, the first check breaks out and the message names only the
    // tvContinue entry.
    missingId: {
      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvExpiredTime;
      TextView tvExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredTime == null) {
        break missingId;
      }

      id = R.id.tvPricy1;
      TextView tvPricy1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPricy1 == null) {
        break missingId;
      }

      id = R.id.tvPricy2;
      TextView tvPricy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPricy2 == null) {
        break missingId;
      }

      return new ActivityMemberSuccessBinding((ScrollView) rootView, tvContinue, tvExpiredTime,
          tvPricy1, tvPricy2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
