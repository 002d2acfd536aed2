/*
 * Exposes the no-data container and list view of the pager_hasbuy_album layout as typed fields.
 * Inflation routes through bind, which requires both children, checking ll_no_data first and then
 * rl_all_buy_story. If one is absent it throws with the resource name of the first missing id.
 * Each found view is stored once and the fields are final.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;

public final class PagerHasbuyAlbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final XRecyclerViewSimple rlAllBuyStory;

  private PagerHasbuyAlbumBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llNoData,
      @NonNull XRecyclerViewSimple rlAllBuyStory) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.rlAllBuyStory = rlAllBuyStory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerHasbuyAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerHasbuyAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. The explicit addView below
    // attaches the root and needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pager_hasbuy_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerHasbuyAlbumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.rl_all_buy_story;
      XRecyclerViewSimple rlAllBuyStory = ViewBindings.findChildViewById(rootView, id);
      if (rlAllBuyStory == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout's root is a RelativeLayout.
      return new PagerHasbuyAlbumBinding((RelativeLayout) rootView, llNoData, rlAllBuyStory);
    }
    // Reached only through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
