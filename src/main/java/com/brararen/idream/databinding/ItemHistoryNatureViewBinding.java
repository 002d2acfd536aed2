/*
 * Binds the item_history_nature_view layout: a RelativeLayout root holding a LinearLayout, a
 * MusicPlayIconView and a TextView. Callers inflate or bind once and then read the public final
 * fields. Those fields are assigned only in the private constructor.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public final class ItemHistoryNatureViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llNatural;

  @NonNull
  public final MusicPlayIconView playView;

  @NonNull
  public final TextView tvType;

  private ItemHistoryNatureViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llNatural, @NonNull MusicPlayIconView playView,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.llNatural = llNatural;
    this.playView = playView;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryNatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryNatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false lets the root's layout params match the
    // parent's type. Whether the root is actually attached is left to attachToParent.
    View root = inflater.inflate(R.layout.item_history_nature_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent. inflate(inflater) never reaches this line, because it passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryNatureViewBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ll_natural;
      LinearLayout llNatural = ViewBindings.findChildViewById(rootView, id);
      if (llNatural == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing only the first is named;
      // playView is checked only after ll_natural is found.
      id = R.id.playView;
      MusicPlayIconView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemHistoryNatureViewBinding((RelativeLayout) rootView, llNatural, playView,
          tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
