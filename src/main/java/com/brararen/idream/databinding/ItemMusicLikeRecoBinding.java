/*
 * Binds item_music_like_reco, a FrameLayout root holding a single MusicItem view. inflate creates
 * the tree and passes the root to bind, which finds the music view by id and wraps it with the
 * root. A missing music view makes bind throw a NullPointerException with its resource name.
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
import com.brararen.idream.ui.widget.music.MusicItem;

public final class ItemMusicLikeRecoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MusicItem music;

  private ItemMusicLikeRecoBinding(@NonNull FrameLayout rootView, @NonNull MusicItem music) {
    this.rootView = rootView;
    this.music = music;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicLikeRecoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicLikeRecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Deferring attachment keeps the layout root as root, because the FrameLayout cast in bind
    // relies on it.
    View root = inflater.inflate(R.layout.item_music_like_reco, parent, false);
    // If this is true while parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicLikeRecoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.music;
      // With a single lookup, the only error this bind can report is a missing music id. A view
      // with that id that is not a MusicItem throws ClassCastException instead.
      MusicItem music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemMusicLikeRecoBinding((FrameLayout) rootView, music);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
