/*
 * Binds R.layout.custom_music_pager: a RelativeLayout root holding a ListView (custom_music_list),
 * an ImageView (iv_add_custommusic) and a TextView (tv_add_custommusic). inflate creates the tree
 * and delegates to bind. bind resolves the three children in that order and constructs the binding
 * only when every one is present.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class CustomMusicPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds only the ListView reference; no adapter is attached here.
   */
  @NonNull
  public final ListView customMusicList;

  @NonNull
  public final ImageView ivAddCustommusic;

  @NonNull
  public final TextView tvAddCustommusic;

  private CustomMusicPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView customMusicList, @NonNull ImageView ivAddCustommusic,
      @NonNull TextView tvAddCustommusic) {
    this.rootView = rootView;
    this.customMusicList = customMusicList;
    this.ivAddCustommusic = ivAddCustommusic;
    this.tvAddCustommusic = tvAddCustommusic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMusicPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomMusicPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_music_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMusicPagerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The list is checked first. For example, if the list exists but both add views are missing,
      // id ends as iv_add_custommusic, and that name is reported.
      id = R.id.custom_music_list;
      ListView customMusicList = ViewBindings.findChildViewById(rootView, id);
      if (customMusicList == null) {
        break missingId;
      }

      id = R.id.iv_add_custommusic;
      ImageView ivAddCustommusic = ViewBindings.findChildViewById(rootView, id);
      if (ivAddCustommusic == null) {
        break missingId;
      }

      id = R.id.tv_add_custommusic;
      TextView tvAddCustommusic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCustommusic == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout, matching getRoot.
      return new CustomMusicPagerBinding((RelativeLayout) rootView, customMusicList,
          ivAddCustommusic, tvAddCustommusic);
    }
    // Converts the int id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
