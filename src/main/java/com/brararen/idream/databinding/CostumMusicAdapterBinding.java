/*
 * Binds R.layout.costum_music_adapter: a RelativeLayout root holding an ImageView with id
 * iv_select_statues and a TextView with id tv_adapter_musicname. Both inflate overloads end in
 * bind, which requires both children and otherwise throws, naming the first one missing.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class CostumMusicAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelectStatues;

  @NonNull
  public final TextView tvAdapterMusicname;

  private CostumMusicAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelectStatues, @NonNull TextView tvAdapterMusicname) {
    this.rootView = rootView;
    this.ivSelectStatues = ivSelectStatues;
    this.tvAdapterMusicname = tvAdapterMusicname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostumMusicAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CostumMusicAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false resolves the root's layout params against that
    // parent. When attachToParent is false, adding the returned root to a container is left to the
    // caller.
    View root = inflater.inflate(R.layout.costum_music_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CostumMusicAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The image is looked up first, so if both children are missing the error names
      // iv_select_statues.
      id = R.id.iv_select_statues;
      ImageView ivSelectStatues = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatues == null) {
        break missingId;
      }

      id = R.id.tv_adapter_musicname;
      TextView tvAdapterMusicname = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapterMusicname == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching the return type of
      // getRoot.
      return new CostumMusicAdapterBinding((RelativeLayout) rootView, ivSelectStatues, tvAdapterMusicname);
    }
    // getResourceName turns the int id left by the failed lookup back into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
