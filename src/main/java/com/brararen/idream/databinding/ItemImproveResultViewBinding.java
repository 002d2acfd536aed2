/*
 * Binds the item_improve_result_view layout: a LinearLayout root with two
 * ImproveResultAnalysisItem children, snoreDB and snoreDuration. Both children have the same type
 * and differ only by id. bind reads each one by its id and throws if either is missing.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.health.ImproveResultAnalysisItem;

public final class ItemImproveResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImproveResultAnalysisItem snoreDB;

  @NonNull
  public final ImproveResultAnalysisItem snoreDuration;

  private ItemImproveResultViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImproveResultAnalysisItem snoreDB,
      @NonNull ImproveResultAnalysisItem snoreDuration) {
    this.rootView = rootView;
    // Each child is stored under the field matching the id it was found by. Swapping the two ids
    // in the layout would swap the fields without any error.
    this.snoreDB = snoreDB;
    this.snoreDuration = snoreDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImproveResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImproveResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_improve_result_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup happen in one call, so a layout missing either item fails at inflate
    // time.
    return bind(root);
  }

  @NonNull
  public static ItemImproveResultViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.snoreDB;
      ImproveResultAnalysisItem snoreDB = ViewBindings.findChildViewById(rootView, id);
      if (snoreDB == null) {
        break missingId;
      }

      id = R.id.snoreDuration;
      ImproveResultAnalysisItem snoreDuration = ViewBindings.findChildViewById(rootView, id);
      if (snoreDuration == null) {
        break missingId;
      }

      return new ItemImproveResultViewBinding((LinearLayout) rootView, snoreDB, snoreDuration);
    }
    // Example: if snoreDB is found and snoreDuration is missing, id holds R.id.snoreDuration when
    // the block is left, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
