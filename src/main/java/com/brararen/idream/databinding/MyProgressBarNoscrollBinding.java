/*
 * Binds the my_progress_bar_noscroll layout, which has the same shape as the plain progress bar
 * binding: a LinearLayout root and one ProgressBar with id progress_snail. inflate builds and
 * optionally attaches the tree before bind locates the bar.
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

public final class MyProgressBarNoscrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressSnail;

  private MyProgressBarNoscrollBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressSnail) {
    this.rootView = rootView;
    this.progressSnail = progressSnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProgressBarNoscrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProgressBarNoscrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_progress_bar_noscroll, parent, false);
    // addView needs a real parent, so attachToParent true is only valid when parent is non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyProgressBarNoscrollBinding bind(@NonNull View rootView) {
    // id holds the id of the first required view that is missing
    int id;
    // Only one child is required, so a missing progress_snail is the only lookup failure, and it
    // is reported by resource name. A root that is not a LinearLayout instead throws
    // ClassCastException at the constructor call.
    missingId: {
      id = R.id.progress_snail;
      ProgressBar progressSnail = ViewBindings.findChildViewById(rootView, id);
      if (progressSnail == null) {
        break missingId;
      }

      return new MyProgressBarNoscrollBinding((LinearLayout) rootView, progressSnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
