/*
 * Binds the dialog_alarm_permission layout: a LinearLayout root with four TextViews. inflate turns
 * the layout into views and forwards the root to bind, which resolves each TextView by ID in turn
 * and wraps them with the root in a holder with final fields. Any absent child aborts binding with
 * an exception that names it.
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

public final class DialogAlarmPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alarmPermissionTips;

  @NonNull
  public final TextView tvGrant;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvTitle;

  private DialogAlarmPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alarmPermissionTips, @NonNull TextView tvGrant, @NonNull TextView tvReject,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.alarmPermissionTips = alarmPermissionTips;
    this.tvGrant = tvGrant;
    this.tvReject = tvReject;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlarmPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlarmPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false lets the root take layout parameters from the
    // parent without being added to it. The explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_alarm_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlarmPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups mix naming styles (alarm_permission_tips versus tvGrant). Each ID must match
      // the one spelled in the layout exactly, or that child is reported missing.
      TextView alarmPermissionTips = ViewBindings.findChildViewById(rootView, R.id.alarm_permission_tips);
      if (alarmPermissionTips == null) {
        id = R.id.alarm_permission_tips;
        break missingId;
      }

      TextView tvGrant = ViewBindings.findChildViewById(rootView, R.id.tvGrant);
      if (tvGrant == null) {
        id = R.id.tvGrant;
        break missingId;
      }

      TextView tvReject = ViewBindings.findChildViewById(rootView, R.id.tvReject);
      if (tvReject == null) {
        id = R.id.tvReject;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast requires the root to be a
      // LinearLayout; otherwise a ClassCastException is thrown.
      return new DialogAlarmPermissionBinding((LinearLayout) rootView, alarmPermissionTips,
          tvGrant, tvReject, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
