/*
 * Binds the animated dialog layout. It exposes a background container, an animation container, a
 * content frame, a FlycoPageIndicaor, a close icon and two text views. inflate builds the tree
 * from R.layout.anim_dialog_layout and hands it to bind. Unlike the other fields, animBackView is
 * not looked up: it is the root view itself, so the checks cover only the remaining six children.
 * The first missing child aborts construction with a NullPointerException naming its id.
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

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.brararen.idream.R;

public final class AnimDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root to both fields, so changes
   * made through either one affect the other.
   */
  @NonNull
  public final RelativeLayout animBackView;

  @NonNull
  public final RelativeLayout animContainer;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final FlycoPageIndicaor indicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTcClose;

  @NonNull
  public final TextView tvTcVip;

  private AnimDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout animBackView, @NonNull RelativeLayout animContainer,
      @NonNull FrameLayout flContentContainer, @NonNull FlycoPageIndicaor indicator,
      @NonNull ImageView ivClose, @NonNull TextView tvTcClose, @NonNull TextView tvTcVip) {
    this.rootView = rootView;
    this.animBackView = animBackView;
    this.animContainer = animContainer;
    this.flContentContainer = flContentContainer;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.tvTcClose = tvTcClose;
    this.tvTcVip = tvTcVip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the root layout params suited to parent.
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.anim_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as animBackView, so this step cannot fail a lookup. The cast runs before
      // any search, so a root that is not a RelativeLayout throws ClassCastException before any
      // missing id can be reported.
      RelativeLayout animBackView = (RelativeLayout) rootView;

      id = R.id.anim_container;
      RelativeLayout animContainer = ViewBindings.findChildViewById(rootView, id);
      if (animContainer == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      // The view found under this id must be a FlycoPageIndicaor. A different class fails the
      // assignment cast instead of breaking out.
      FlycoPageIndicaor indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tc_close;
      TextView tvTcClose = ViewBindings.findChildViewById(rootView, id);
      if (tvTcClose == null) {
        break missingId;
      }

      id = R.id.tv_tc_vip;
      TextView tvTcVip = ViewBindings.findChildViewById(rootView, id);
      if (tvTcVip == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as animBackView.
      return new AnimDialogLayoutBinding((RelativeLayout) rootView, animBackView, animContainer,
          flContentContainer, indicator, ivClose, tvTcClose, tvTcVip);
    }
    // The id is the lookup that came back null; its resource name is placed in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
