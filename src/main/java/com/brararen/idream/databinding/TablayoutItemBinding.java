/*
 * Binds the tablayout_item layout: a LinearLayout root holding tabLl, itself a LinearLayout, and a
 * text view. inflate produces the tree and bind resolves tab_ll, then tab_text, returning an
 * instance only when both are present.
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

public final class TablayoutItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Distinct from rootView: it is a child found by tab_ll, not the layout root.
   */
  @NonNull
  public final LinearLayout tabLl;

  @NonNull
  public final TextView tabText;

  private TablayoutItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tabLl,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabLl = tabLl;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TablayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TablayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below means inflate returns the item root in both cases.
    View root = inflater.inflate(R.layout.tablayout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TablayoutItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // If tab_ll is missing, the search stops before tab_text, so the exception names tab_ll alone.
    missingId: {
      id = R.id.tab_ll;
      LinearLayout tabLl = ViewBindings.findChildViewById(rootView, id);
      if (tabLl == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new TablayoutItemBinding((LinearLayout) rootView, tabLl, tabText);
    }
    // Converts the id into its resource name for the message, in the package:id/tab_text form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
