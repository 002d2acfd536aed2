/*
 * pager_clocksetting_layout has a FrameLayout root; the two inflate overloads create it and pass
 * it to bind. bind resolves the cancel, confirm and picker ids in that order and throws on the
 * first one that is absent. No listeners or state are set here; callers wire the controls through
 * the public fields once bind returns.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.brararenTimePicker.BraraRenTimePicker;

/**
 * Binds the cancel and confirm controls and the BraraRenTimePicker of pager_clocksetting_layout.
 */
public final class PagerClocksettingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btCancle;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final BraraRenTimePicker timePicker;

  private PagerClocksettingLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btCancle, @NonNull Button btConfirm,
      @NonNull BraraRenTimePicker timePicker) {
    this.rootView = rootView;
    this.btCancle = btCancle;
    this.btConfirm = btConfirm;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerClocksettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerClocksettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached, as in the one-argument overload, which
    // passes a null parent.
    View root = inflater.inflate(R.layout.pager_clocksetting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerClocksettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cancel control is typed as a TextView while confirm is a Button; the generic lookup
      // casts on assignment, so a view of an unrelated type under this id would fail with a
      // ClassCastException.
      id = R.id.bt_cancle;
      TextView btCancle = ViewBindings.findChildViewById(rootView, id);
      if (btCancle == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.time_picker;
      BraraRenTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      return new PagerClocksettingLayoutBinding((FrameLayout) rootView, btCancle, btConfirm,
          timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
