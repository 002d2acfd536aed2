/*
 * Binds the item_album_reco layout: bind requires a New6RecommendItem with ID newReco under the
 * FrameLayout root and returns both views as an immutable instance. The inflate overloads create
 * the tree first.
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
import com.brararen.idream.ui.widget.music.New6RecommendItem;

public final class ItemAlbumRecoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final New6RecommendItem newReco;

  private ItemAlbumRecoBinding(@NonNull FrameLayout rootView,
      @NonNull New6RecommendItem newReco) {
    this.rootView = rootView;
    this.newReco = newReco;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumRecoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumRecoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping the inflater from attaching means bind gets the layout root rather than the parent;
    // attachment, if asked for, happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_album_reco, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumRecoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.newReco;
      // If this lookup finds nothing, the break skips construction and the exception reports
      // newReco, the only ID this binding checks.
      New6RecommendItem newReco = ViewBindings.findChildViewById(rootView, id);
      if (newReco == null) {
        break missingId;
      }

      return new ItemAlbumRecoBinding((FrameLayout) rootView, newReco);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
