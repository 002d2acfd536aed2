/*
 * Binds the item_sign_bottom_view layout, whose LinearLayout root holds a result row and done,
 * ongoing, share and share-tip text views. The inflate overloads lead to bind, which requires all
 * five children. It returns a binding holding them and the root, or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class ItemSignBottomViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvOngoing;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareTip;

  private ItemSignBottomViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llResult, @NonNull TextView tvDone, @NonNull TextView tvOngoing,
      @NonNull TextView tvShare, @NonNull TextView tvShareTip) {
    this.rootView = rootView;
    this.llResult = llResult;
    this.tvDone = tvDone;
    this.tvOngoing = tvOngoing;
    this.tvShare = tvShare;
    this.tvShareTip = tvShareTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and attaching is done by the addView below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sign_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignBottomViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked in the order ll_result, tv_done, tv_ongoing, tv_share, tv_shareTip. With tv_done
      // and tv_share both missing, the message names tv_done.
      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_ongoing;
      TextView tvOngoing = ViewBindings.findChildViewById(rootView, id);
      if (tvOngoing == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_shareTip;
      TextView tvShareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new ItemSignBottomViewBinding((LinearLayout) rootView, llResult, tvDone, tvOngoing,
          tvShare, tvShareTip);
    }
    // Gives a name such as "com.brararen.idream:id/tv_shareTip" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
