/*
 * Binds the item_search_complex_music layout, whose FrameLayout root holds a single
 * SearchComplexMusicItem. The inflate overloads create the view and pass it to bind. bind finds
 * that one child by id and either returns a binding around root and child or throws a
 * NullPointerException naming the missing id.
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
import com.brararen.idream.ui.widget.music.SearchComplexMusicItem;

public final class ItemSearchComplexMusicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchComplexMusicItem searchComplexMusic;

  private ItemSearchComplexMusicBinding(@NonNull FrameLayout rootView,
      @NonNull SearchComplexMusicItem searchComplexMusic) {
    this.rootView = rootView;
    this.searchComplexMusic = searchComplexMusic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchComplexMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchComplexMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_search_complex_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchComplexMusicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.searchComplexMusic;
      SearchComplexMusicItem searchComplexMusic = ViewBindings.findChildViewById(rootView, id);
      if (searchComplexMusic == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new ItemSearchComplexMusicBinding((FrameLayout) rootView, searchComplexMusic);
    }
    // Only R.id.searchComplexMusic can reach this point, giving a message ending in
    // "id/searchComplexMusic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
