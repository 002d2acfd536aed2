package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.music.HistoryMusicItem;

public final class ItemHistoryMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HistoryMusicItem music;

  @NonNull
  public final TextView tvDate;

  private ItemHistoryMusicBinding(@NonNull LinearLayout rootView,
      @NonNull HistoryMusicItem music, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.music = music;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root instead of parent; addView then
    // attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryMusicBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view; if music is absent, tv_date is
    // never searched and the message names music.
    missingId: {
      id = R.id.music;
      HistoryMusicItem music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Both views are found at this point, and the root must be a LinearLayout for the cast to
      // pass.
      return new ItemHistoryMusicBinding((LinearLayout) rootView, music, tvDate);
    }
    // getResourceName turns the numeric id into a name such as com.brararen.idream:id/tv_date for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
