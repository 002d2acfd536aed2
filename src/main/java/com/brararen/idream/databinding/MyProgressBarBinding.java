/*
 * Binds the my_progress_bar layout, whose LinearLayout root holds a ProgressBar with id
 * progress_snail. inflate creates and optionally attaches the tree, then bind finds that bar and
 * wraps both views.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class MyProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressSnail;

  private MyProgressBarBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressSnail) {
    this.rootView = rootView;
    this.progressSnail = progressSnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below does the attaching instead of the inflater. The parent therefore only
    // shapes layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.my_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProgressBarBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that is missing
    int id;
    // If progress_snail is not found, the block exits with id still set to it, and the method
    // throws a NullPointerException naming that resource.
    missingId: {
      id = R.id.progress_snail;
      ProgressBar progressSnail = ViewBindings.findChildViewById(rootView, id);
      if (progressSnail == null) {
        break missingId;
      }

      return new MyProgressBarBinding((LinearLayout) rootView, progressSnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
