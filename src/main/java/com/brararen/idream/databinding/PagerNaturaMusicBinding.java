/*
 * Binds three descendants of the pager_natura_music layout to fields: a MagicIndicator, an
 * XRecyclerView and a FrameLayout with ID root_container, all beneath an outer FrameLayout root.
 * inflate creates the tree and passes the root to bind. bind checks the three IDs in order and
 * returns a binding only when all three are found; otherwise it throws a NullPointerException
 * naming the missing ID.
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
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class PagerNaturaMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final XRecyclerView recyclerView;

  /**
   * Not the same view as rootView: the lookups skip the root itself, so this is a FrameLayout
   * nested somewhere inside the outer one.
   */
  @NonNull
  public final FrameLayout rootContainer;

  private PagerNaturaMusicBinding(@NonNull FrameLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull XRecyclerView recyclerView,
      @NonNull FrameLayout rootContainer) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerNaturaMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerNaturaMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated without attaching; a true attachToParent then attaches it
    // through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pager_natura_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerNaturaMusicBinding bind(@NonNull View rootView) {
    int id;
    // If recycler_view is missing, the break happens with id equal to R.id.recycler_view, and
    // root_container is never looked up.
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.root_container;
      FrameLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      return new PagerNaturaMusicBinding((FrameLayout) rootView, magicIndicator, recyclerView,
          rootContainer);
    }
    // getResourceName turns the integer ID into its resource name so that the exception message
    // shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
