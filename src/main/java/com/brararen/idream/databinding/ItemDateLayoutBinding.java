/*
 * Connects the item_date_layout layout to typed view fields: an inflate overload loads the layout
 * and hands its root to bind, which looks up two CBProgressBar children and two TextViews by id.
 * bind either returns a binding with every field set and the LinearLayout root kept for getRoot,
 * or throws a NullPointerException naming the first id it could not find.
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
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;

public final class ItemDateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CBProgressBar cbSleepDuration;

  @NonNull
  public final CBProgressBar cbSleepScore;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvWeek;

  private ItemDateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CBProgressBar cbSleepDuration, @NonNull CBProgressBar cbSleepScore,
      @NonNull TextView tvDay, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.cbSleepDuration = cbSleepDuration;
    this.cbSleepScore = cbSleepScore;
    this.tvDay = tvDay;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching means the root gets no parent layout params, and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return parent rather than the new
    // root; parent is still passed so the root's layout params fit it, and it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that failed; with
    // both tv_day and tv_week absent, tv_day is reported and tv_week is never searched.
    int id;
    missingId: {
      id = R.id.cb_sleep_duration;
      CBProgressBar cbSleepDuration = ViewBindings.findChildViewById(rootView, id);
      if (cbSleepDuration == null) {
        break missingId;
      }

      id = R.id.cb_sleep_score;
      CBProgressBar cbSleepScore = ViewBindings.findChildViewById(rootView, id);
      if (cbSleepScore == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      return new ItemDateLayoutBinding((LinearLayout) rootView, cbSleepDuration, cbSleepScore,
          tvDay, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
