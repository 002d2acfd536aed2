/*
 * Binds the popup_pick_time_sleep layout, a LinearLayout root with start and end
 * RemindDatePickerCustomChallenge pickers and cancel and confirm text views. Both inflate
 * overloads produce the root view and pass it to bind, which looks up the four ids in order and
 * constructs the binding only if all are found. A missing id stops the lookup at once and raises a
 * NullPointerException carrying that id's resource name. The fields are final, so one binding
 * always refers to the same view objects.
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

public final class PopupPickTimeSleepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RemindDatePickerCustomChallenge reminddatepickerSleepEnd;

  @NonNull
  public final RemindDatePickerCustomChallenge reminddatepickerSleepStart;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The end picker comes before the start picker, matching the order bind finds them in. Both
   * share one type, so swapping them at a call site would compile and silently cross the two
   * pickers.
   */
  private PopupPickTimeSleepBinding(@NonNull LinearLayout rootView,
      @NonNull RemindDatePickerCustomChallenge reminddatepickerSleepEnd,
      @NonNull RemindDatePickerCustomChallenge reminddatepickerSleepStart,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.reminddatepickerSleepEnd = reminddatepickerSleepEnd;
    this.reminddatepickerSleepStart = reminddatepickerSleepStart;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPickTimeSleepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only shapes the root's layout params during inflation. Attaching happens
   * afterwards through addView, which needs a non-null parent.
   */
  @NonNull
  public static PopupPickTimeSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_pick_time_sleep, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPickTimeSleepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reminddatepicker_sleep_end;
      RemindDatePickerCustomChallenge reminddatepickerSleepEnd = ViewBindings.findChildViewById(rootView, id);
      if (reminddatepickerSleepEnd == null) {
        break missingId;
      }

      id = R.id.reminddatepicker_sleep_start;
      RemindDatePickerCustomChallenge reminddatepickerSleepStart = ViewBindings.findChildViewById(rootView, id);
      if (reminddatepickerSleepStart == null) {
        break missingId;
      }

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

      return new PopupPickTimeSleepBinding((LinearLayout) rootView, reminddatepickerSleepEnd,
          reminddatepickerSleepStart, tvCancel, tvConfirm);
    }
    // The id is turned into its resource name only on this failure path, so a successful bind
    // never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
