/*
 * Wraps the item_snail_ring layout, whose root is a LinearLayout, by keeping final references to
 * nine views found by ID plus the root itself. inflate creates the tree and delegates to bind,
 * which does the lookups and calls the private constructor, so bind is the only way an instance is
 * made. The root is held twice: privately for getRoot and publicly as the field root.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.smallprogress.LoadingView;

public final class ItemSnailRingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioProgress audioprogress;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgPalypause;

  @NonNull
  public final ImageView imgStar;

  @NonNull
  public final LinearLayout llPlaycontrol;

  @NonNull
  public final LinearLayout llProgress;

  /**
   * Same object as rootView. bind fills it by casting, because findChildViewById never matches the
   * root view itself.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LoadingView viewLoading;

  /**
   * Reached only from bind, after every required view has been found, so all arguments are
   * non-null.
   */
  private ItemSnailRingBinding(@NonNull LinearLayout rootView,
      @NonNull AudioProgress audioprogress, @NonNull ImageView imgCheck,
      @NonNull ImageView imgPalypause, @NonNull ImageView imgStar,
      @NonNull LinearLayout llPlaycontrol, @NonNull LinearLayout llProgress,
      @NonNull LinearLayout root, @NonNull TextView tvDuration, @NonNull TextView tvName,
      @NonNull LoadingView viewLoading) {
    this.rootView = rootView;
    this.audioprogress = audioprogress;
    this.imgCheck = imgCheck;
    this.imgPalypause = imgPalypause;
    this.imgStar = imgStar;
    this.llPlaycontrol = llPlaycontrol;
    this.llProgress = llProgress;
    this.root = root;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSnailRingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied until a caller adds
    // the view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSnailRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not parent, is what reaches bind. parent
    // only supplies the root's LayoutParams, and attaching happens just below.
    View root = inflater.inflate(R.layout.item_snail_ring, parent, false);
    // A true attachToParent with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSnailRingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // Setting id before each lookup keeps the failing ID available after a break. For example,
      // if img_star is absent, the three earlier lookups succeed, img_star is reported, and the
      // later lookups never run.
      id = R.id.audioprogress;
      AudioProgress audioprogress = ViewBindings.findChildViewById(rootView, id);
      if (audioprogress == null) {
        break missingId;
      }

      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_palypause;
      ImageView imgPalypause = ViewBindings.findChildViewById(rootView, id);
      if (imgPalypause == null) {
        break missingId;
      }

      id = R.id.img_star;
      ImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.ll_playcontrol;
      LinearLayout llPlaycontrol = ViewBindings.findChildViewById(rootView, id);
      if (llPlaycontrol == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root that is not a LinearLayout throws
      // ClassCastException after the first six lookups succeed and before tv_duration is checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LoadingView viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // rootView is cast a second time for the private field, so it and root refer to one object.
      return new ItemSnailRingBinding((LinearLayout) rootView, audioprogress, imgCheck,
          imgPalypause, imgStar, llPlaycontrol, llProgress, root, tvDuration, tvName, viewLoading);
    }
    // getResourceName gives the symbolic name of the failing ID, which makes the message point at
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
