/*
 * Binds the item_natural_sound_new layout, whose root LinearLayout is exposed twice: as the
 * private root returned by getRoot and as the public field rlRoot. bind checks the four child
 * views by ID in the order fl_cover, sound_bac, sound_icon, sound_name. Both inflate overloads
 * pass the freshly built tree to bind.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemNaturalSoundNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCover;

  /**
   * Same object as rootView; bind fills it with the cast root, not with a child lookup.
   */
  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final ImageView soundBac;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final TextView soundName;

  private ItemNaturalSoundNewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flCover,
      @NonNull LinearLayout rlRoot, @NonNull ImageView soundBac, @NonNull ImageView soundIcon,
      @NonNull TextView soundName) {
    this.rootView = rootView;
    this.flCover = flCover;
    this.rlRoot = rlRoot;
    this.soundBac = soundBac;
    this.soundIcon = soundIcon;
    this.soundName = soundName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNaturalSoundNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNaturalSoundNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attachToParent only triggers the manual addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_natural_sound_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNaturalSoundNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(rootView, id);
      if (flCover == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself fills this field, and the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout rlRoot = (LinearLayout) rootView;

      id = R.id.sound_bac;
      ImageView soundBac = ViewBindings.findChildViewById(rootView, id);
      if (soundBac == null) {
        break missingId;
      }

      id = R.id.sound_icon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.sound_name;
      TextView soundName = ViewBindings.findChildViewById(rootView, id);
      if (soundName == null) {
        break missingId;
      }

      return new ItemNaturalSoundNewBinding((LinearLayout) rootView, flCover, rlRoot, soundBac,
          soundIcon, soundName);
    }
    // id still holds the last ID tried, which is the one that failed, so the NullPointerException
    // names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
