/*
 * Wraps the pager_album_collect layout so callers reach its empty-state LinearLayout and its
 * XRecyclerView list through typed fields instead of repeated lookups. Either inflate overload
 * builds the view tree and hands it to bind. bind looks up both children by id and either returns
 * a filled binding or throws, naming the first id it could not find. The binding only keeps
 * references to views it did not create, and getRoot returns the same root that bind received.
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
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

public final class PagerAlbumCollectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final XRecyclerView rlAllCollectStory;

  private PagerAlbumCollectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNoData, @NonNull XRecyclerView rlAllCollectStory) {
    this.rootView = rootView;
    this.llNoData = llNoData;
    this.rlAllCollectStory = rlAllCollectStory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerAlbumCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerAlbumCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attaching is left
    // false and done below, so the root is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_album_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerAlbumCollectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.rl_all_collect_story;
      XRecyclerView rlAllCollectStory = ViewBindings.findChildViewById(rootView, id);
      if (rlAllCollectStory == null) {
        break missingId;
      }

      return new PagerAlbumCollectBinding((RelativeLayout) rootView, llNoData, rlAllCollectStory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
