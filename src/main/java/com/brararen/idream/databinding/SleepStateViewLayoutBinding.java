/*
 * Gives typed access to the views of R.layout.sleep_state_view_layout: a LinearLayout root with a
 * state container, a date text and a weekday text. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up the three children in order and calls the private
 * constructor only when all were found.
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

public final class SleepStateViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStateContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeekday;

  private SleepStateViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStateContainer, @NonNull TextView tvDate,
      @NonNull TextView tvWeekday) {
    this.rootView = rootView;
    this.llStateContainer = llStateContainer;
    this.tvDate = tvDate;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepStateViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SleepStateViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get matching layout params, while attaching stays under
    // attachToParent. If that flag is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.sleep_state_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SleepStateViewLayoutBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups stop at the first missing child. With tv_date and tv_weekday both missing, the
      // message would name tv_date.
      id = R.id.ll_state_container;
      LinearLayout llStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStateContainer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_weekday;
      TextView tvWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvWeekday == null) {
        break missingId;
      }

      // Casting the root last means a root that is not a LinearLayout fails with
      // ClassCastException only after all three children were found.
      return new SleepStateViewLayoutBinding((LinearLayout) rootView, llStateContainer, tvDate,
          tvWeekday);
    }
    // Reached only by a break, when id names the child that was not found. Its resource name makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
