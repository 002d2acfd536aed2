/*
 * Binds R.layout.arc_item_self_test: a FrameLayout root containing one ArchiversSelfTestItem with
 * the id arcSelfTest. inflate builds the tree and calls bind. bind creates the instance only if
 * that child is found, and otherwise throws a NullPointerException naming the id.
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

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.health.ArchiversSelfTestItem;

public final class ArcItemSelfTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the id arcSelfTest. A view there of any other class fails with ClassCastException
   * when the lookup result is assigned.
   */
  @NonNull
  public final ArchiversSelfTestItem arcSelfTest;

  private ArcItemSelfTestBinding(@NonNull FrameLayout rootView,
      @NonNull ArchiversSelfTestItem arcSelfTest) {
    this.rootView = rootView;
    this.arcSelfTest = arcSelfTest;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArcItemSelfTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArcItemSelfTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build the root's layout params. When attachToParent is true, addView
    // attaches the root, and a null parent then throws.
    View root = inflater.inflate(R.layout.arc_item_self_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArcItemSelfTestBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The block holds one lookup, so breaking out always means arcSelfTest was not found.
    missingId: {
      id = R.id.arcSelfTest;
      ArchiversSelfTestItem arcSelfTest = ViewBindings.findChildViewById(rootView, id);
      if (arcSelfTest == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws.
      return new ArcItemSelfTestBinding((FrameLayout) rootView, arcSelfTest);
    }
    // The id is always arcSelfTest at this point; its resource name forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
