/*
 * Binds pager_collect_music, a RelativeLayout holding an XRecyclerView of collected music and an
 * empty-state LinearLayout. inflate creates the tree and hands it to bind, which needs both
 * children present and throws a NullPointerException naming the first missing one. The list is
 * looked up first, so a layout missing both views reports collect_music_list.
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

public final class PagerCollectMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XRecyclerView collectMusicList;

  @NonNull
  public final LinearLayout llNoData;

  private PagerCollectMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull XRecyclerView collectMusicList, @NonNull LinearLayout llNoData) {
    this.rootView = rootView;
    this.collectMusicList = collectMusicList;
    this.llNoData = llNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerCollectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerCollectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from it even when the root is not
    // attached.
    View root = inflater.inflate(R.layout.pager_collect_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerCollectMusicBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block turns each failed lookup into a jump past the constructor call, leaving
    // one shared throw below instead of a throw per view.
    missingId: {
      id = R.id.collect_music_list;
      XRecyclerView collectMusicList = ViewBindings.findChildViewById(rootView, id);
      if (collectMusicList == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      return new PagerCollectMusicBinding((RelativeLayout) rootView, collectMusicList, llNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
