/*
 * Binds the popup_pick_time_up layout, a LinearLayout root holding an end and a start
 * RemindDatePickerCustomChallenge plus cancel and confirm text views, to typed final fields. Each
 * inflate overload inflates the layout and passes its root to bind, the single path that builds an
 * instance. bind checks the four ids in a fixed order and throws a NullPointerException naming the
 * first one not found, so a returned binding never holds a null view.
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
import com.brararen.idream.ui.widget.remindtimepop.RemindDatePickerCustomChallenge;

public final class PopupPickTimeUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RemindDatePickerCustomChallenge reminddatepickerUpEnd;

  @NonNull
  public final RemindDatePickerCustomChallenge reminddatepickerUpStart;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private PopupPickTimeUpBinding(@NonNull LinearLayout rootView,
      @NonNull RemindDatePickerCustomChallenge reminddatepickerUpEnd,
      @NonNull RemindDatePickerCustomChallenge reminddatepickerUpStart, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.reminddatepickerUpEnd = reminddatepickerUpEnd;
    this.reminddatepickerUpStart = reminddatepickerUpStart;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPickTimeUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; addView does it afterwards, so the view passed to bind is
   * always the popup's own LinearLayout. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static PopupPickTimeUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_pick_time_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPickTimeUpBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.reminddatepicker_up_end;
      RemindDatePickerCustomChallenge reminddatepickerUpEnd = ViewBindings.findChildViewById(rootView, id);
      if (reminddatepickerUpEnd == null) {
        break missingId;
      }

      id = R.id.reminddatepicker_up_start;
      RemindDatePickerCustomChallenge reminddatepickerUpStart = ViewBindings.findChildViewById(rootView, id);
      if (reminddatepickerUpStart == null) {
        break missingId;
      }

      // tv_cancel and tv_confirm are the same ids the popup_pick_time_sleep binding uses. The
      // search covers only this root's descendants, so only this popup's views are found.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new PopupPickTimeUpBinding((LinearLayout) rootView, reminddatepickerUpEnd,
          reminddatepickerUpStart, tvCancel, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
