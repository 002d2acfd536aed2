/*
 * Wraps the inflated dialog_notify_tips layout so callers reach its two buttons, the root
 * container and the tips text through typed fields instead of repeated lookups. Both inflate
 * overloads end in bind, which resolves every required child once and builds the holder, so a
 * binding exists only when all of its views were found. getRoot returns the top-level LinearLayout
 * to use as the dialog's content view.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class DialogNotifyTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnStop;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout point;

  @NonNull
  public final TextView tvTips;

  private DialogNotifyTipsBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
      @NonNull Button btnStop, @NonNull LinearLayout point, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnStop = btnStop;
    this.point = point;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotifyTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotifyTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
    // bind then receives the inflated root rather than the parent. Attaching is done by hand
    // below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notify_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotifyTipsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_stop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      LinearLayout point = (LinearLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogNotifyTipsBinding((LinearLayout) rootView, btnContinue, btnStop, point,
          tvTips);
    }
    // Turns the id left by the failed lookup into its resource name. For example, if btn_continue
    // is found but btn_stop is not, the message names btn_stop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
