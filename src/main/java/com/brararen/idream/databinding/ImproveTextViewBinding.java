/*
 * Binds the improve_text_view layout: a RelativeLayout root holding a tip ImageView, a title
 * LinearLayout and description and title TextViews. inflate builds the tree and passes its root to
 * bind, which looks up the four ids in order and stops at the first one absent. The ids iv_tip,
 * ll_title, tv_des and tv_title are the same ones IncludeReportImproveTitleBinding uses, but here
 * they are read from improve_text_view under a RelativeLayout root.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ImproveTextViewBinding implements ViewBinding {
  /**
   * bind's cast requires improve_text_view to have a RelativeLayout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTip;

  /**
   * A container looked up by id like the leaf views. It may be nested at any depth below the root.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTitle;

  private ImproveTextViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTip,
      @NonNull LinearLayout llTitle, @NonNull TextView tvDes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTip = ivTip;
    this.llTitle = llTitle;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImproveTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImproveTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value equal to the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.improve_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImproveTextViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks iv_tip, ll_title, tv_des and tv_title in turn. id always holds the one being checked,
    // so the first absent view is the one reported.
    missingId: {
      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded, so all fields are non-null.
      return new ImproveTextViewBinding((RelativeLayout) rootView, ivTip, llTitle, tvDes, tvTitle);
    }
    // The missing id becomes a readable resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
