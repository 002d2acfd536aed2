/*
 * Binds pager_guide_introduce, a LinearLayout root with an icon ImageView, a title TextView and a
 * tip TextView, and exposes them as final fields. inflate creates the tree and hands it to bind,
 * which looks up imgIcon, tvIntroduceTip and tvIntroduceTitle in that order and throws on the
 * first one not found.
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

public final class PagerGuideIntroduceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvIntroduceTip;

  @NonNull
  public final TextView tvIntroduceTitle;

  private PagerGuideIntroduceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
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
  public static PagerGuideIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent, so the root gets no parent-derived layout
    // params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerGuideIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_guide_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerGuideIntroduceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view just searched, so the
    // message below names exactly that view. For instance, a missing tvIntroduceTip yields a
    // message ending in its resource name, not imgIcon's.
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

      return new PagerGuideIntroduceBinding((LinearLayout) rootView, imgIcon, tvIntroduceTip,
          tvIntroduceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
