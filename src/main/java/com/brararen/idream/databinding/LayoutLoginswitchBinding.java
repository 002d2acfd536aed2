/*
 * Binds the layout_loginswitch layout, a LinearLayout root with an AdNoScrollIndicator and a
 * ViewPager2, to typed fields. inflate produces the root and hands it to bind, which requires both
 * children and throws NullPointerException naming the first absent id.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.indicator.AdNoScrollIndicator;

public final class LayoutLoginswitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdNoScrollIndicator indicator;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutLoginswitchBinding(@NonNull LinearLayout rootView,
      @NonNull AdNoScrollIndicator indicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoginswitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoginswitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; the attach
    // below is a separate addView.
    View root = inflater.inflate(R.layout.layout_loginswitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoginswitchBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Labeled block: break skips the return and falls through to the throw with id still set to
    // the view that failed.
    missingId: {
      id = R.id.indicator;
      AdNoScrollIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached only if indicator was found, so a failure here always reports view_pager.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutLoginswitchBinding((LinearLayout) rootView, indicator, viewPager);
    }
    // getResourceName turns the int id back into a readable package:id/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
