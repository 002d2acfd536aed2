/*
 * Binds the main screen's layout. inflate builds the activity_main tree, and bind resolves three
 * views directly plus an included tab bar, which is wrapped in its own LayoutTabBarNewBinding. The
 * nested binding is built only after its container view is found. Callers reach the tab bar's
 * children through tabBar rather than through lookups on this root. A missing view makes bind
 * throw with that view's resource name.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout continer;

  @NonNull
  public final ImageView imgBlackBackround;

  @NonNull
  public final FrameLayout sleepingView;

  /**
   * A nested binding rather than a plain view; its own fields hold the included layout's children.
   */
  @NonNull
  public final LayoutTabBarNewBinding tabBar;

  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout continer,
      @NonNull ImageView imgBlackBackround, @NonNull FrameLayout sleepingView,
      @NonNull LayoutTabBarNewBinding tabBar) {
    this.rootView = rootView;
    this.continer = continer;
    this.imgBlackBackround = imgBlackBackround;
    this.sleepingView = sleepingView;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding by hand means bind sees the layout root
    // even when a parent is given.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.continer;
      FrameLayout continer = ViewBindings.findChildViewById(rootView, id);
      if (continer == null) {
        break missingId;
      }

      id = R.id.img_black_backround;
      ImageView imgBlackBackround = ViewBindings.findChildViewById(rootView, id);
      if (imgBlackBackround == null) {
        break missingId;
      }

      id = R.id.sleeping_view;
      FrameLayout sleepingView = ViewBindings.findChildViewById(rootView, id);
      if (sleepingView == null) {
        break missingId;
      }

      id = R.id.tabBar;
      // Looked up as a plain View because only its presence is checked here. Typed access comes
      // from the nested bind below.
      View tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }
      // Runs after the null check, so the nested binding never receives null. Any checks on the
      // tab bar's own children happen inside that call, not in this labelled block.
      LayoutTabBarNewBinding binding_tabBar = LayoutTabBarNewBinding.bind(tabBar);

      // The cast assumes activity_main's top element is a FrameLayout; any other root throws
      // ClassCastException after every lookup has passed.
      return new ActivityMainBinding((FrameLayout) rootView, continer, imgBlackBackround,
          sleepingView, binding_tabBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
