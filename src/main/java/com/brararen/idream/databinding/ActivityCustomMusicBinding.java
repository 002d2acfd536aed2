/*
 * Binds the views of the activity_custom_music layout into one object whose fields give typed
 * access to a search box, an indexable list and several text views, with a LinearLayout as root.
 * Callers either inflate the layout through one of the two inflate methods, which both end in
 * bind, or call bind on a view tree they already have. Every field is set once in the constructor
 * and never changes, and bind returns an object only when all six child views are found.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

import me.yokeyword.indexablerv.IndexableLayout;

public final class ActivityCustomMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ctvWancheng;

  @NonNull
  public final IndexableLayout indexListView;

  @NonNull
  public final EditText musicSearchview;

  @NonNull
  public final TextView tvAddMusic;

  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvNoMusic;

  private ActivityCustomMusicBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ctvWancheng, @NonNull IndexableLayout indexListView,
      @NonNull EditText musicSearchview, @NonNull TextView tvAddMusic, @NonNull TextView tvCancle,
      @NonNull TextView tvNoMusic) {
    this.rootView = rootView;
    this.ctvWancheng = ctvWancheng;
    this.indexListView = indexListView;
    this.musicSearchview = musicSearchview;
    this.tvAddMusic = tvAddMusic;
    this.tvCancle = tvCancle;
    this.tvNoMusic = tvNoMusic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root has no parent and default layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params. Attaching is always false here
    // and is done by addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomMusicBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the first view not found. For example, if ctv_wancheng is found but indexListView is not,
    // the message names indexListView and the last four views are never searched.
    missingId: {
      id = R.id.ctv_wancheng;
      TextView ctvWancheng = ViewBindings.findChildViewById(rootView, id);
      if (ctvWancheng == null) {
        break missingId;
      }

      id = R.id.indexListView;
      IndexableLayout indexListView = ViewBindings.findChildViewById(rootView, id);
      if (indexListView == null) {
        break missingId;
      }

      id = R.id.music_searchview;
      EditText musicSearchview = ViewBindings.findChildViewById(rootView, id);
      if (musicSearchview == null) {
        break missingId;
      }

      id = R.id.tv_add_music;
      TextView tvAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMusic == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      id = R.id.tv_no_music;
      TextView tvNoMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvNoMusic == null) {
        break missingId;
      }

      // The cast assumes the root of this layout is a LinearLayout; binding a tree with any other
      // root type throws ClassCastException.
      return new ActivityCustomMusicBinding((LinearLayout) rootView, ctvWancheng, indexListView,
          musicSearchview, tvAddMusic, tvCancle, tvNoMusic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
