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
import com.brararen.idream.ui.widget.xrecyclerview.ZoomRecyclerView;

public final class PagerSleepRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZoomRecyclerView rvArchivers;

  /**
   * Private; only bind creates instances, after the child lookup has succeeded.
   */
  private PagerSleepRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ZoomRecyclerView rvArchivers) {
    this.rootView = rootView;
    this.rvArchivers = rvArchivers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerSleepRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerSleepRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so the inflater returns the layout root, not the parent.
    View root = inflater.inflate(R.layout.pager_sleep_record, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout with a ZoomRecyclerView descendant that has id rv_archivers.
   */
  @NonNull
  public static PagerSleepRecordBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // With one lookup, any break here always means rv_archivers is missing.
    missingId: {
      id = R.id.rv_archivers;
      ZoomRecyclerView rvArchivers = ViewBindings.findChildViewById(rootView, id);
      if (rvArchivers == null) {
        break missingId;
      }

      return new PagerSleepRecordBinding((LinearLayout) rootView, rvArchivers);
    }
    // getResourceName returns the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
