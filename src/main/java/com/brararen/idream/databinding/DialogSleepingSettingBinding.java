/*
 * Binds the five TextViews of the dialog_sleeping_setting layout, under a LinearLayout root, to
 * typed fields. The inflate overloads inflate the layout and pass its root to bind; bind can also
 * be called directly with an inflated root. bind searches for each TextView in a fixed order and
 * returns only when all five are found. Otherwise it throws with the resource name of the first id
 * missing.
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

public final class DialogSleepingSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvMoreMusic;

  @NonNull
  public final TextView tvPlayHistory;

  @NonNull
  public final TextView tvPlayMode;

  @NonNull
  public final TextView tvStopMode;

  private DialogSleepingSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarmTime, @NonNull TextView tvMoreMusic,
      @NonNull TextView tvPlayHistory, @NonNull TextView tvPlayMode,
      @NonNull TextView tvStopMode) {
    this.rootView = rootView;
    this.tvAlarmTime = tvAlarmTime;
    this.tvMoreMusic = tvMoreMusic;
    this.tvPlayHistory = tvPlayHistory;
    this.tvPlayMode = tvPlayMode;
    this.tvStopMode = tvStopMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSleepingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller must add getRoot() to a
    // container or window itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSleepingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides which LayoutParams the root receives. Adding happens below, so a
    // true attachToParent with a null parent cannot proceed.
    View root = inflater.inflate(R.layout.dialog_sleeping_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSleepingSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before every search lets one shared exit report the failing view. For example, if
    // tv_alarm_time and tv_more_music are found but tv_play_history is absent, the block exits
    // with id equal to R.id.tv_play_history.
    missingId: {
      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_more_music;
      TextView tvMoreMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreMusic == null) {
        break missingId;
      }

      id = R.id.tv_play_history;
      TextView tvPlayHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayHistory == null) {
        break missingId;
      }

      id = R.id.tv_play_mode;
      TextView tvPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayMode == null) {
        break missingId;
      }

      id = R.id.tv_stop_mode;
      TextView tvStopMode = ViewBindings.findChildViewById(rootView, id);
      if (tvStopMode == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all lookups, so a root of another type surfaces as
      // a ClassCastException rather than as a missing view.
      return new DialogSleepingSettingBinding((LinearLayout) rootView, tvAlarmTime, tvMoreMusic,
          tvPlayHistory, tvPlayMode, tvStopMode);
    }
    // getResourceName converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
