package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.ErrorItem;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimplePreload;

/**
 * Holds only the root and two child references, all final.
 */
public final class PagerSleepMeditationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorItem error;

  @NonNull
  public final XRecyclerViewSimplePreload xrv;

  private PagerSleepMeditationBinding(@NonNull FrameLayout rootView, @NonNull ErrorItem error,
      @NonNull XRecyclerViewSimplePreload xrv) {
    this.rootView = rootView;
    this.error = error;
    this.xrv = xrv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerSleepMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must not be null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static PagerSleepMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflater returns the inflated root itself, which bind needs.
    View root = inflater.inflate(R.layout.pager_sleep_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout; otherwise the cast at construction throws ClassCastException.
   */
  @NonNull
  public static PagerSleepMeditationBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // error is looked up first, so if both views are absent, the message names error.
      id = R.id.error;
      ErrorItem error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // The layout view with this id must be an XRecyclerViewSimplePreload for the typed result to
      // hold.
      id = R.id.xrv;
      XRecyclerViewSimplePreload xrv = ViewBindings.findChildViewById(rootView, id);
      if (xrv == null) {
        break missingId;
      }

      return new PagerSleepMeditationBinding((FrameLayout) rootView, error, xrv);
    }
    // Converts the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
