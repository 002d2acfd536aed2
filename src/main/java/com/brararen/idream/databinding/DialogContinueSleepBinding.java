/*
 * Wraps the inflated dialog_continue_sleep layout, whose LinearLayout root holds a tips text and
 * two buttons. Both inflate overloads inflate the layout and then call bind, which can also be
 * used on a view inflated elsewhere. bind finds each child by id and, on the first miss, throws a
 * NullPointerException that carries that id's resource name.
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

/**
 * A view binding to access views inside the layout resource.
 */
public final class DialogContinueSleepBinding implements ViewBinding {
  /**
   * Also exposed as point: bind passes the same root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final LinearLayout point;

  @NonNull
  public final TextView tvTips;

  /**
   * Reached only from bind once every lookup is non-null.
   */
  private DialogContinueSleepBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue,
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
  public static DialogContinueSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContinueSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout root; attaching, if asked, happens on
    // the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_continue_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContinueSleepBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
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

      // point is the root, not a child, so it is cast instead of searched for; a non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout point = (LinearLayout) rootView;

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as point.
      return new DialogContinueSleepBinding((LinearLayout) rootView, btnContinue, btnStop, point,
          tvTips);
    }
    // At this point id holds whichever lookup failed first, for example R.id.btn_stop when
    // btn_continue exists but btn_stop does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
