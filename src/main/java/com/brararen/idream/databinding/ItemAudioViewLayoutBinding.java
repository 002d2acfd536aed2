/*
 * Binds the views of the item_audio_view_layout layout to final fields: a FrameLayout and two
 * TextViews under a LinearLayout root. Both inflate overloads lead into bind. bind resolves the
 * three ids in order and either returns a binding or throws, naming the first id it could not
 * find.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemAudioViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout llStateContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvWeekday;

  /**
   * The constructor is private, so a binding only exists after bind has found all three children.
   */
  private ItemAudioViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout llStateContainer, @NonNull TextView tvDate,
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
  public static ItemAudioViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. parent only supplies layout params, and the
    // root is added by hand below, so bind always receives the inflated LinearLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.item_audio_view_layout, parent, false);
    // A true flag with a null parent is not allowed, because parent is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioViewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below with its id.
    int id;
    // If ll_state_container is found but tv_date is absent, id still holds R.id.tv_date when the
    // block is left. The exception names that view, and tv_weekday is never looked up.
    missingId: {
      id = R.id.ll_state_container;
      FrameLayout llStateContainer = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemAudioViewLayoutBinding((LinearLayout) rootView, llStateContainer, tvDate,
          tvWeekday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
