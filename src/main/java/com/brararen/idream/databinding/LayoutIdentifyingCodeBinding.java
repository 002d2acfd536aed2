/*
 * Binds the layout_identifying_code layout to typed fields: a RelativeLayout root, the
 * container_et LinearLayout and the et PwdEditText. Both inflate overloads end in bind, which
 * finds each required child below the root or throws.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.verifyview.PwdEditText;

public final class LayoutIdentifyingCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerEt;

  @NonNull
  public final PwdEditText et;

  private LayoutIdentifyingCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerEt, @NonNull PwdEditText et) {
    this.rootView = rootView;
    this.containerEt = containerEt;
    this.et = et;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIdentifyingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIdentifyingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false sizes the root with parent's layout params yet returns
    // the layout's own root for bind; attaching happens next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_identifying_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIdentifyingCodeBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view, checked
    // container_et then et.
    missingId: {
      id = R.id.container_et;
      LinearLayout containerEt = ViewBindings.findChildViewById(rootView, id);
      if (containerEt == null) {
        break missingId;
      }

      id = R.id.et;
      PwdEditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      return new LayoutIdentifyingCodeBinding((RelativeLayout) rootView, containerEt, et);
    }
    // For a missing et the message reads Missing required view with ID: followed by a name of the
    // form package:id/et.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
