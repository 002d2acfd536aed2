/*
 * Gives typed access to the CustomsTabLayout and ViewPager inside the pager_buy layout, whose root
 * is a LinearLayout. inflate creates the tree and defers to bind, which resolves the tab first and
 * the pager second. Any null lookup leaves the labelled block with id still set to that view's id,
 * so the thrown message names it.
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
import androidx.viewpager.widget.ViewPager;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.customstablayout.CustomsTabLayout;

public final class PagerBuyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomsTabLayout tab;

  @NonNull
  public final ViewPager viewPager;

  private PagerBuyBinding(@NonNull LinearLayout rootView, @NonNull CustomsTabLayout tab,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.tab = tab;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps control of attachment in this method rather than in
    // the inflater.
    View root = inflater.inflate(R.layout.pager_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBuyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab;
      CustomsTabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type would fail here
      // with a ClassCastException rather than the missing-id error.
      return new PagerBuyBinding((LinearLayout) rootView, tab, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
