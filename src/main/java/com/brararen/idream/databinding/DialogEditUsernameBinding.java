/*
 * Wraps the inflated dialog_edit_username layout: a RelativeLayout root with a background, a
 * title, an edit field, a divider image and a button row holding two buttons. The inflate
 * overloads create the view tree and pass its root to bind, which callers can also use on a tree
 * they inflated themselves. bind resolves each child by id in declaration order. On the first miss
 * it throws a NullPointerException carrying that id's name, so every field of a returned binding
 * is non-null.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public final class DialogEditUsernameBinding implements ViewBinding {
  /**
   * Shared with point: both fields hold the same root view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final Button btQuxiao;

  @NonNull
  public final Button btSure;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final LinearLayout llBtn;

  /**
   * Set from the root by cast in bind, not found by id, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout point;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private DialogEditUsernameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull Button btQuxiao, @NonNull Button btSure, @NonNull EditText editContent,
      @NonNull ImageView imgLine, @NonNull LinearLayout llBtn, @NonNull RelativeLayout point,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btQuxiao = btQuxiao;
    this.btSure = btSure;
    this.editContent = editContent;
    this.imgLine = imgLine;
    this.llBtn = llBtn;
    this.point = point;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout root for bind. Attaching is then
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditUsernameBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // If several views are missing, only the first in this order is reported. For example, missing
    // bt_sure and tv_title gives an error naming bt_sure.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bt_quxiao;
      Button btQuxiao = ViewBindings.findChildViewById(rootView, id);
      if (btQuxiao == null) {
        break missingId;
      }

      id = R.id.bt_sure;
      Button btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = ViewBindings.findChildViewById(rootView, id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // Casting here throws ClassCastException for a non-RelativeLayout root, but only after bg,
      // both buttons, edit_content, img_line and ll_btn have been found.
      RelativeLayout point = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root view fills both the rootView and point parameters.
      return new DialogEditUsernameBinding((RelativeLayout) rootView, bg, btQuxiao, btSure,
          editContent, imgLine, llBtn, point, tvTitle);
    }
    // Yields a "package:type/name" string such as "com.brararen.idream:id/bt_sure", so the error
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only via a break, with id naming the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
