/*
 * Binds the item_bought_music layout to three final fields: a MusicPlayIconView and two TextViews
 * under a RelativeLayout root. Either inflate overload, or a direct call to bind with an existing
 * root, leads to the same lookup. That lookup checks icon_playing, tv_name and tv_position in that
 * order and throws with the first id it cannot find.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public final class ItemBoughtMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MusicPlayIconView iconPlaying;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  /**
   * The constructor is private, so a binding is only built by bind after all three lookups have
   * succeeded.
   */
  private ItemBoughtMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull MusicPlayIconView iconPlaying, @NonNull TextView tvName,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.iconPlaying = iconPlaying;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoughtMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoughtMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. The root is added to parent below when asked, so bind
    // always gets the inflated RelativeLayout. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_bought_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoughtMusicBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below with its id.
    int id;
    // The order of the checks decides the message. For example, with icon_playing present but
    // tv_name absent, id is left at R.id.tv_name and tv_position is not looked up.
    missingId: {
      id = R.id.icon_playing;
      MusicPlayIconView iconPlaying = ViewBindings.findChildViewById(rootView, id);
      if (iconPlaying == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded. The cast requires the layout root to be a
      // RelativeLayout.
      return new ItemBoughtMusicBinding((RelativeLayout) rootView, iconPlaying, tvName, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
