/*
 * Gives typed access to the layout_tittle_view_with_split layout: a LinearLayout root with a plain
 * View named line and a TextView. Both inflate overloads inflate and then call bind. bind can also
 * wrap a tree inflated elsewhere. It finds line and then tv_tittle, and throws a
 * NullPointerException naming the first one that is absent.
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

public final class LayoutTittleViewWithSplitBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTittle;

  private LayoutTittleViewWithSplitBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.line = line;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTittleViewWithSplitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTittleViewWithSplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does that only on request, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_tittle_view_with_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTittleViewWithSplitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.line;
      // Only the id is checked here; any View subclass under line is accepted, since the field's
      // type is View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_tittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // The rootView argument has to be a LinearLayout, or this cast throws a ClassCastException.
      return new LayoutTittleViewWithSplitBinding((LinearLayout) rootView, line, tvTittle);
    }
    // For example, when line is present but tv_tittle is not, the thrown message ends in
    // id/tv_tittle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
