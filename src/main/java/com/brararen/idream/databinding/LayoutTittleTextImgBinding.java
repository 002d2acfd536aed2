/*
 * Gives typed access to the layout_tittle_text_img layout: a LinearLayout root holding an
 * ImageView and a TextView. The inflate overloads create the tree and delegate to bind. bind looks
 * up both children in order and throws if either is missing, so the fields are set whenever a
 * binding exists.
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

public final class LayoutTittleTextImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite the tv prefix, this field holds an ImageView, and bind requires the view with id
   * tv_img_tittle to be one.
   */
  @NonNull
  public final ImageView tvImgTittle;

  @NonNull
  public final TextView tvTextTittle;

  private LayoutTittleTextImgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvImgTittle, @NonNull TextView tvTextTittle) {
    this.rootView = rootView;
    this.tvImgTittle = tvImgTittle;
    this.tvTextTittle = tvTextTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTittleTextImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTittleTextImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached from the inflater and added to parent only when
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_tittle_text_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTittleTextImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_img_tittle;
      // If the view under this id is not an ImageView, assigning the generic lookup result throws
      // a ClassCastException.
      ImageView tvImgTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvImgTittle == null) {
        break missingId;
      }

      id = R.id.tv_text_tittle;
      TextView tvTextTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTextTittle == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a LinearLayout.
      return new LayoutTittleTextImgBinding((LinearLayout) rootView, tvImgTittle, tvTextTittle);
    }
    // The name reported is that of the first child not found. If tv_img_tittle is missing,
    // tv_text_tittle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
