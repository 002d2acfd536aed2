/*
 * Gives typed access to the views of the dialog_sleep_vip layout: a button, a close image, a
 * content container and a title. Inflating through either overload, or calling bind on an existing
 * root, yields an instance only when every searched child exists. The RelativeLayout root is
 * returned both by getRoot and through point.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class DialogSleepVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btToVip;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout point;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvVipTitle;

  private DialogSleepVipBinding(@NonNull RelativeLayout rootView, @NonNull Button btToVip,
      @NonNull ImageView ivClose, @NonNull RelativeLayout point, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.btToVip = btToVip;
    this.ivClose = ivClose;
    this.point = point;
    this.rlContent = rlContent;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the root's layout_ attributes are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only sizes the LayoutParams; attachToParent is applied by hand below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_sleep_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order btToVip, ivClose, rl_content, tvVipTitle. id is updated before
    // each one, so a failure reports the first absent id in that order. For example, if btToVip is
    // present and ivClose is not, the message names ivClose.
    missingId: {
      id = R.id.btToVip;
      Button btToVip = ViewBindings.findChildViewById(rootView, id);
      if (btToVip == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // findChildViewById never matches the root it starts from, so the view behind point is taken
      // by casting the root. point is therefore the same object as getRoot().
      RelativeLayout point = (RelativeLayout) rootView;

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tvVipTitle;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      return new DialogSleepVipBinding((RelativeLayout) rootView, btToVip, ivClose, point,
          rlContent, tvVipTitle);
    }
    // Runs only after a break; id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
