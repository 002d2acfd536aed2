/*
 * Binds the item_custommusic_info_adapter layout: a RelativeLayout root containing a
 * SwipeMenuLayout, a MusicPlayIconView and several text and image views. inflate creates the
 * hierarchy and passes it to bind. bind resolves all ten required children by id in a fixed order
 * and builds the binding only when every one is present; otherwise it throws naming the first
 * missing id. Unlike ItemClloectMusicAdapterBinding, llMusicInfoAdapter here is found by lookup,
 * so it is a view separate from the root, and there is no CheckBox.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;

public final class ItemCustommusicInfoAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ll;

  /**
   * A descendant view distinct from rootView, since bind finds it by id instead of reusing the
   * root.
   */
  @NonNull
  public final RelativeLayout llMusicInfoAdapter;

  @NonNull
  public final LinearLayout llMusicName;

  @NonNull
  public final TextView musicAnchor;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final TextView musicPosition;

  @NonNull
  public final ImageView musicShare;

  @NonNull
  public final TextView musicTime;

  @NonNull
  public final SwipeMenuLayout swipemenulayout;

  @NonNull
  public final MusicPlayIconView voisePlayintIcon;

  /**
   * Private, and bind is its only caller here, after each of the ten arguments has passed a null
   * check.
   */
  private ItemCustommusicInfoAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ll, @NonNull RelativeLayout llMusicInfoAdapter,
      @NonNull LinearLayout llMusicName, @NonNull TextView musicAnchor,
      @NonNull TextView musicName, @NonNull TextView musicPosition, @NonNull ImageView musicShare,
      @NonNull TextView musicTime, @NonNull SwipeMenuLayout swipemenulayout,
      @NonNull MusicPlayIconView voisePlayintIcon) {
    this.rootView = rootView;
    this.ll = ll;
    this.llMusicInfoAdapter = llMusicInfoAdapter;
    this.llMusicName = llMusicName;
    this.musicAnchor = musicAnchor;
    this.musicName = musicName;
    this.musicPosition = musicPosition;
    this.musicShare = musicShare;
    this.musicTime = musicTime;
    this.swipemenulayout = swipemenulayout;
    this.voisePlayintIcon = voisePlayintIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustommusicInfoAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustommusicInfoAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root, which bind needs, rather than
    // the parent.
    View root = inflater.inflate(R.layout.item_custommusic_info_adapter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustommusicInfoAdapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported. With ll present but both
      // music_name and swipemenulayout missing, the message names music_name.
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_music_info_adapter;
      RelativeLayout llMusicInfoAdapter = ViewBindings.findChildViewById(rootView, id);
      if (llMusicInfoAdapter == null) {
        break missingId;
      }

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

      // Found by id like the plain views. The type comes from the assignment to this local, so a
      // view of another class with this id throws ClassCastException.
      id = R.id.swipemenulayout;
      SwipeMenuLayout swipemenulayout = ViewBindings.findChildViewById(rootView, id);
      if (swipemenulayout == null) {
        break missingId;
      }

      id = R.id.voise_playint_icon;
      MusicPlayIconView voisePlayintIcon = ViewBindings.findChildViewById(rootView, id);
      if (voisePlayintIcon == null) {
        break missingId;
      }

      // All ten lookups have passed. The root is cast to RelativeLayout, which throws if the
      // layout root has another type.
      return new ItemCustommusicInfoAdapterBinding((RelativeLayout) rootView, ll, llMusicInfoAdapter,
          llMusicName, musicAnchor, musicName, musicPosition, musicShare, musicTime, swipemenulayout,
          voisePlayintIcon);
    }
    // Reachable only through a break. The id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
