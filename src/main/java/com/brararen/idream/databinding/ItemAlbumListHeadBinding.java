/*
 * Binds the item_album_list_head layout: inflate creates it, and bind requires a
 * SleepRecommendItem with ID sleepReco under the FrameLayout root. bind then returns both in an
 * immutable instance, or throws if the child is absent.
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
import com.brararen.idream.ui.widget.music.SleepRecommendItem;

public final class ItemAlbumListHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SleepRecommendItem sleepReco;

  private ItemAlbumListHeadBinding(@NonNull FrameLayout rootView,
      @NonNull SleepRecommendItem sleepReco) {
    this.rootView = rootView;
    this.sleepReco = sleepReco;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached; the caller adds getRoot to a container
    // when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_album_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumListHeadBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.sleepReco;
      // The search runs through rootView's children, so the root itself is never matched even if
      // it carries this ID.
      SleepRecommendItem sleepReco = ViewBindings.findChildViewById(rootView, id);
      if (sleepReco == null) {
        break missingId;
      }

      // A layout root that is not a FrameLayout fails this cast.
      return new ItemAlbumListHeadBinding((FrameLayout) rootView, sleepReco);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
