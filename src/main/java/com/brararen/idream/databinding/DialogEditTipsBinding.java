/*
 * Wraps the inflated dialog_edit_tips layout: a RelativeLayout root containing a background, a
 * title, an edit field, a divider image and a button row with cancel and confirm buttons. Either
 * inflate overload inflates the layout and passes the root to bind, and callers may bind an
 * existing view directly. bind looks up all seven children by id and throws a NullPointerException
 * naming the first one it cannot find, so a returned binding holds only non-null views.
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
public final class DialogEditTipsBinding implements ViewBinding {
  /**
   * The layout root. Unlike some sibling bindings, no other field refers to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after all seven lookups have returned a view.
   */
  private DialogEditTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bg,
      @NonNull Button btnCancel, @NonNull Button btnSure, @NonNull EditText editContent,
      @NonNull ImageView imgLine, @NonNull LinearLayout llBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.editContent = editContent;
    this.imgLine = imgLine;
    this.llBtn = llBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout root even when a parent is given; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_edit_tips, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups follow declaration order: bg, btn_cancel, btn_sure, edit_content, img_line,
      // ll_btn, tv_title. The error names the earliest absent one.
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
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

      // The button row is required as well as the two buttons, so a layout variant without ll_btn
      // fails here even if both buttons exist.
      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so ClassCastException is thrown only when all the
      // children were found.
      return new DialogEditTipsBinding((RelativeLayout) rootView, bg, btnCancel, btnSure,
          editContent, imgLine, llBtn, tvTitle);
    }
    // Converts the int id to its name, e.g. "com.brararen.idream:id/ll_btn", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only when the block is left by a break; the successful path returns earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
