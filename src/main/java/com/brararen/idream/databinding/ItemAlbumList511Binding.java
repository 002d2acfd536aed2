/*
 * Binds the item_album_list511 layout, whose FrameLayout root must hold an AlbumItem child with ID
 * album. inflate creates the tree, and bind checks for that one child and wraps both views in an
 * immutable instance that exposes the child as a field.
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
import com.brararen.idream.ui.widget.music.AlbumItem;

public final class ItemAlbumList511Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlbumItem album;

  private ItemAlbumList511Binding(@NonNull FrameLayout rootView, @NonNull AlbumItem album) {
    this.rootView = rootView;
    this.album = album;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumList511Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumList511Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout's own root comes back for bind; the later
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_list511, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumList511Binding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.album;
      // Only one view is required, so on failure id is always R.id.album and the exception names
      // that entry.
      AlbumItem album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      return new ItemAlbumList511Binding((FrameLayout) rootView, album);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
