/*
 * Gives typed access to the two required children of the item_history_nature layout, a
 * HistoryNatureItem and a TextView, under a LinearLayout root. The inflate overloads build the
 * tree and end in bind, which either returns a binding with both fields set or throws.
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
import com.brararen.idream.ui.widget.music.HistoryNatureItem;

public final class ItemHistoryNatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HistoryNatureItem nature;

  @NonNull
  public final TextView tvDate;

  private ItemHistoryNatureBinding(@NonNull LinearLayout rootView,
      @NonNull HistoryNatureItem nature, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.nature = nature;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryNatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_nature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryNatureBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView but not rootView itself, so the
      // root cannot stand in for this child.
      id = R.id.nature;
      HistoryNatureItem nature = ViewBindings.findChildViewById(rootView, id);
      if (nature == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      return new ItemHistoryNatureBinding((LinearLayout) rootView, nature, tvDate);
    }
    // Example: with nature found and tv_date absent, id is R.id.tv_date, and that name is what
    // appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
