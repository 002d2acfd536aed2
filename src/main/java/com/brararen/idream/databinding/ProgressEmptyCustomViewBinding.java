/*
 * Binds the progress_empty_custom_view layout, whose RelativeLayout root is itself the empty-state
 * container and holds empty_textview. bind casts the root into that container field and searches
 * below it only for the text view, throwing with the resource name if it is missing.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ProgressEmptyCustomViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emptyStateRelativeLayout;

  @NonNull
  public final TextView emptyTextview;

  private ProgressEmptyCustomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emptyStateRelativeLayout, @NonNull TextView emptyTextview) {
    this.rootView = rootView;
    this.emptyStateRelativeLayout = emptyStateRelativeLayout;
    this.emptyTextview = emptyTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressEmptyCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ProgressEmptyCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_empty_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressEmptyCustomViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken directly instead of looked up, because the child search starts below
      // rootView and cannot return it; emptyStateRelativeLayout and the root field are therefore
      // the same object. A root that is not a RelativeLayout throws ClassCastException here,
      // before any id is checked.
      RelativeLayout emptyStateRelativeLayout = (RelativeLayout) rootView;

      id = R.id.empty_textview;
      TextView emptyTextview = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextview == null) {
        break missingId;
      }

      return new ProgressEmptyCustomViewBinding((RelativeLayout) rootView,
          emptyStateRelativeLayout, emptyTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
