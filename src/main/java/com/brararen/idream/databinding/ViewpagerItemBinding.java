/*
 * Gives typed access to the views of the viewpager_item layout. That layout is a FrameLayout root
 * holding an error view, a loading view and a SimpleDraweeView. Both inflate methods pass the
 * inflated root to bind, and callers can also call bind on a root they already have. bind looks up
 * each child by id and builds the instance through the private constructor. The two nested views
 * are wrapped in their own binding classes, so their inner views are reached through errorView and
 * loadingView.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brararen.idream.R;

public final class ViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressErrorViewBinding errorView;

  @NonNull
  public final ProgressLoadingViewBinding loadingView;

  @NonNull
  public final SimpleDraweeView simpleDraweeView;

  private ViewpagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressErrorViewBinding errorView, @NonNull ProgressLoadingViewBinding loadingView,
      @NonNull SimpleDraweeView simpleDraweeView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.simpleDraweeView = simpleDraweeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout root rather than
    // the parent, while parent still supplies layout parameters. Attaching is done by hand on the
    // next lines, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break out of this block leaves it naming the
    // first missing view, which the message below reports.
    missingId: {
      id = R.id.error_view;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ProgressErrorViewBinding binding_errorView = ProgressErrorViewBinding.bind(errorView);

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      ProgressLoadingViewBinding binding_loadingView = ProgressLoadingViewBinding.bind(loadingView);

      id = R.id.simpleDraweeView;
      SimpleDraweeView simpleDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (simpleDraweeView == null) {
        break missingId;
      }

      return new ViewpagerItemBinding((FrameLayout) rootView, binding_errorView,
          binding_loadingView, simpleDraweeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
