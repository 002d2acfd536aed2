/*
 * Wraps the inflated dialog_community_notify layout and keeps typed references to its root and
 * four child views. A caller gets an instance from either inflate overload, which inflates the
 * layout and passes the root to bind, or calls bind directly on a view it already has. bind looks
 * each child up by id in a fixed order. It fails with a NullPointerException naming the first id
 * it cannot find, so a binding that is returned has no null fields.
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

/**
 * A view binding to access views inside the layout resource.
 */
public final class DialogCommunityNotifyBinding implements ViewBinding {
  /**
   * The layout root. It is the same object as rlDialog, so both fields point at one
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RelativeLayout rlDialog;

  @NonNull
  public final ImageView toastIvLetter;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only place in this class that creates an instance, and it checks every
   * view first.
   */
  private DialogCommunityNotifyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout rlDialog, @NonNull ImageView toastIvLetter,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.rlDialog = rlDialog;
    this.toastIvLetter = toastIvLetter;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's own
    // layout_width and layout_height are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below. This way root is always the
    // layout's own root and not the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_community_notify, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityNotifyBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The root is the dialog container itself, so it is taken by cast rather than looked up
      // among the children; a root that is not a RelativeLayout throws ClassCastException.
      RelativeLayout rlDialog = (RelativeLayout) rootView;

      id = R.id.toast_iv_letter;
      ImageView toastIvLetter = ViewBindings.findChildViewById(rootView, id);
      if (toastIvLetter == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCommunityNotifyBinding((RelativeLayout) rootView, ivBg, rlDialog,
          toastIvLetter, tvContent, tvTitle);
    }
    // id still holds the last id assigned. If tv_content is missing, for example, id is
    // R.id.tv_content and the tv_title lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
