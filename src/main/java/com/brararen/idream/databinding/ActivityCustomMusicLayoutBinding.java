/*
 * Binds the activity_custom_music_layout view tree, a RelativeLayout holding a title bar,
 * background images and a ZoomBgRecyclerView, into one object of final, typed fields. The two
 * inflate methods inflate the layout and pass its root to bind, which looks up all seven children
 * by id and hands them to the private constructor. bind can also be called directly on a tree that
 * is already inflated. A missing child ends binding with a NullPointerException naming its
 * resource id, so a partly filled object is never returned.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.ZoomBgRecyclerView;

public final class ActivityCustomMusicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ZoomBgRecyclerView rvCustom;

  @NonNull
  public final TextView tvTitle;

  private ActivityCustomMusicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flBg, @NonNull ImageView ivBack, @NonNull ImageView ivBg,
      @NonNull ImageView ivTitle, @NonNull RelativeLayout rlTitle,
      @NonNull ZoomBgRecyclerView rvCustom, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flBg = flBg;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.ivTitle = ivTitle;
    this.rlTitle = rlTitle;
    this.rvCustom = rvCustom;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params. The root is
    // attached afterwards only by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_music_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomMusicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for all seven failures: whichever lookup returns null
    // breaks out with id still set to that view's id, and the code after the block turns it into a
    // resource name.
    missingId: {
      id = R.id.flBg;
      // findChildViewById searches only below rootView, so an id that matches just the root itself
      // is not found here.
      FrameLayout flBg = ViewBindings.findChildViewById(rootView, id);
      if (flBg == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvCustom;
      ZoomBgRecyclerView rvCustom = ViewBindings.findChildViewById(rootView, id);
      if (rvCustom == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityCustomMusicLayoutBinding((RelativeLayout) rootView, flBg, ivBack, ivBg,
          ivTitle, rlTitle, rvCustom, tvTitle);
    }
    // getResourceName turns the int id into a package:type/entry string for the message. If the id
    // has no resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
