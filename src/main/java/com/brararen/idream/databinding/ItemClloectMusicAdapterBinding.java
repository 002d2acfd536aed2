/*
 * Holds typed references to the views of the item_clloect_music_adapter layout, whose root is a
 * RelativeLayout. The inflate overloads build the view hierarchy and hand it to bind. bind looks
 * up eight required children by id in a fixed order and constructs the binding only if all are
 * found; otherwise it throws naming the first missing id. The root is both getRoot's result and
 * the llMusicInfoAdapter field.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public final class ItemClloectMusicAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root itself instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout llMusicInfoAdapter;

  @NonNull
  public final LinearLayout llMusicName;

  @NonNull
  public final TextView musicAnchor;

  @NonNull
  public final CheckBox musicDeleteChoice;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView musicPosition;

  @NonNull
  public final ImageView musicShare;

  @NonNull
  public final TextView musicTime;

  @NonNull
  public final MusicPlayIconView voisePlayintIcon;

  private ItemClloectMusicAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llMusicInfoAdapter, @NonNull LinearLayout llMusicName,
      @NonNull TextView musicAnchor, @NonNull CheckBox musicDeleteChoice,
      @NonNull TextView musicName, @NonNull TextView musicPosition, @NonNull ImageView musicShare,
      @NonNull TextView musicTime, @NonNull MusicPlayIconView voisePlayintIcon) {
    this.rootView = rootView;
    this.llMusicInfoAdapter = llMusicInfoAdapter;
    this.llMusicName = llMusicName;
    this.musicAnchor = musicAnchor;
    this.musicDeleteChoice = musicDeleteChoice;
    this.musicName = musicName;
    this.musicPosition = musicPosition;
    this.musicShare = musicShare;
    this.musicTime = musicTime;
    this.voisePlayintIcon = voisePlayintIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClloectMusicAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached anywhere and gets no layout params generated from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClloectMusicAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attachment is done by hand below. A non-null parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.item_clloect_music_adapter, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClloectMusicAdapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // No lookup is needed because this field is the root. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      RelativeLayout llMusicInfoAdapter = (RelativeLayout) rootView;

      // id is set before each lookup so that, on a break, it holds exactly the id that failed. If
      // several views are missing, the one checked first is reported, e.g. ll_music_name before
      // music_time.
      id = R.id.ll_music_name;
      LinearLayout llMusicName = ViewBindings.findChildViewById(rootView, id);
      if (llMusicName == null) {
        break missingId;
      }

      id = R.id.music_anchor;
      TextView musicAnchor = ViewBindings.findChildViewById(rootView, id);
      if (musicAnchor == null) {
        break missingId;
      }

      id = R.id.music_delete_choice;
      CheckBox musicDeleteChoice = ViewBindings.findChildViewById(rootView, id);
      if (musicDeleteChoice == null) {
        break missingId;
      }

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.music_position;
      TextView musicPosition = ViewBindings.findChildViewById(rootView, id);
      if (musicPosition == null) {
        break missingId;
      }

      id = R.id.music_share;
      ImageView musicShare = ViewBindings.findChildViewById(rootView, id);
      if (musicShare == null) {
        break missingId;
      }

      id = R.id.music_time;
      TextView musicTime = ViewBindings.findChildViewById(rootView, id);
      if (musicTime == null) {
        break missingId;
      }

      id = R.id.voise_playint_icon;
      MusicPlayIconView voisePlayintIcon = ViewBindings.findChildViewById(rootView, id);
      if (voisePlayintIcon == null) {
        break missingId;
      }

      return new ItemClloectMusicAdapterBinding((RelativeLayout) rootView, llMusicInfoAdapter,
          llMusicName, musicAnchor, musicDeleteChoice, musicName, musicPosition, musicShare,
          musicTime, voisePlayintIcon);
    }
    // Reached only through a break, since the success path returns inside the block. The numeric
    // id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
