package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

/**
 * The root and frameContainer are separate FrameLayout objects; getRoot returns the outer one.
 */
public final class PagerSleepingContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout llStar;

  @NonNull
  public final HorizontalScrollView scrollview;

  /**
   * Private; bind calls it only after all three lookups have returned non-null views.
   */
  private PagerSleepingContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout llStar,
      @NonNull HorizontalScrollView scrollview) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.llStar = llStar;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerSleepingContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static PagerSleepingContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attach stays false so the returned view is the
    // root that bind casts.
    View root = inflater.inflate(R.layout.pager_sleeping_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout; otherwise the cast below throws ClassCastException.
   */
  @NonNull
  public static PagerSleepingContainerLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    // Each id is assigned before its lookup, so a break leaves id set to the view that could not
    // be found.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ll_star;
      LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
      if (llStar == null) {
        break missingId;
      }

      // Checked last; if ll_star and scrollview are both missing, the error names ll_star.
      id = R.id.scrollview;
      HorizontalScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      return new PagerSleepingContainerLayoutBinding((FrameLayout) rootView, frameContainer,
          llStar, scrollview);
    }
    // The resource name replaces the bare integer id so the message points to the id in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
