/*
 * Binds the item_album_music layout, a FrameLayout root wrapping one MusicItem with ID music.
 * inflate builds the tree, and bind verifies the child before returning both views in an immutable
 * instance.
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

public final class ItemAlbumMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MusicItem music;

  private ItemAlbumMusicBinding(@NonNull FrameLayout rootView, @NonNull MusicItem music) {
    this.rootView = rootView;
    this.music = music;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so bind receives the layout root itself; parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.item_album_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumMusicBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.music;
      MusicItem music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      return new ItemAlbumMusicBinding((FrameLayout) rootView, music);
    }
    // Reached only by the break, when the music lookup returned null; getResourceName turns the ID
    // into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
