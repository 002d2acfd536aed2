/*
 * Binds the item_mainpager_goods layout. Its LinearLayout root holds an image view, a nested
 * LinearLayout and two text views, all reached through public final fields. The inflate methods
 * create the tree and then call bind, and bind can also wrap a tree that was already inflated.
 * Each required id is resolved under the root in a fixed order. The first id that cannot be found
 * aborts construction with a NullPointerException carrying that id's resource name.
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

public final class ItemMainpagerGoodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTittle;

  private ItemMainpagerGoodsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPic,
      @NonNull LinearLayout llPrice, @NonNull TextView tvPrice, @NonNull TextView tvTittle) {
    this.rootView = rootView;
    this.imgPic = imgPic;
    this.llPrice = llPrice;
    this.tvPrice = tvPrice;
    this.tvTittle = tvTittle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainpagerGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the result is detached, and its root has no
    // layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainpagerGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always deferred here so that bind sees the layout's root and not parent.
    // Parent is used only to generate matching layout params.
    View root = inflater.inflate(R.layout.item_mainpager_goods, parent, false);
    // A true flag with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainpagerGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    missingId: {
      // id is overwritten before each lookup, so on a break it holds the id that failed. For
      // example, if imgPic is found but llPrice is not, the exception names llPrice.
      id = R.id.imgPic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      // llPrice is looked up as a descendant of the root like the other views. The tvPrice lookup
      // that follows searches the whole root, not only llPrice.
      id = R.id.llPrice;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTittle;
      TextView tvTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvTittle == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ItemMainpagerGoodsBinding((LinearLayout) rootView, imgPic, llPrice, tvPrice,
          tvTittle);
    }
    // Reached only through a break, so id always names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
