/*
 * Binds R.layout.chossen_header_view, whose LinearLayout root must contain a RecyclerView with id
 * recycle_new. inflate builds the tree and defers to bind, which also works on a tree inflated
 * elsewhere. bind throws when the RecyclerView is absent.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ChossenHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleNew;

  private ChossenHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleNew) {
    this.rootView = rootView;
    this.recycleNew = recycleNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChossenHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChossenHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chossen_header_view, parent, false);
    // parent.addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChossenHeaderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // With a single lookup, id can only be recycle_new when the block is left early.
      id = R.id.recycle_new;
      RecyclerView recycleNew = ViewBindings.findChildViewById(rootView, id);
      if (recycleNew == null) {
        break missingId;
      }

      // Only the RecyclerView reference is kept; no adapter or layout manager is set here.
      return new ChossenHeaderViewBinding((LinearLayout) rootView, recycleNew);
    }
    // The numeric id is turned into a resource name only on this failure path, so successful binds
    // do no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
