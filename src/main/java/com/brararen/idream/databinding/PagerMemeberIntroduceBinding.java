/*
 * Binds the views of the pager_memeber_introduce layout, one ImageView and two TextViews under a
 * LinearLayout root, to final fields. inflate produces the view tree and passes its root to bind.
 * bind looks the three children up by ID and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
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

public final class PagerMemeberIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvIntroduceTip;

  @NonNull
  public final TextView tvIntroduceTitle;

  private PagerMemeberIntroduceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull TextView tvIntroduceTip, @NonNull TextView tvIntroduceTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.tvIntroduceTip = tvIntroduceTip;
    this.tvIntroduceTitle = tvIntroduceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMemeberIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerMemeberIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. When attachToParent is true, addView attaches the
    // root, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_memeber_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMemeberIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it holds the ID that failed. For example, it
    // is R.id.tvIntroduceTip when imgIcon exists but the tip text view does not.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tvIntroduceTip;
      TextView tvIntroduceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceTip == null) {
        break missingId;
      }

      id = R.id.tvIntroduceTitle;
      TextView tvIntroduceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduceTitle == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other view type fails with
      // ClassCastException, even after all three lookups have passed.
      return new PagerMemeberIntroduceBinding((LinearLayout) rootView, imgIcon, tvIntroduceTip,
          tvIntroduceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
