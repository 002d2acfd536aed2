/*
 * Binds the activity_country_code layout, whose root is a RelativeLayout, to an IndexableLayout
 * field and an ImageView field. inflate builds the tree and calls bind. bind looks up both ids in
 * order and throws a NullPointerException naming the first missing one; otherwise it returns a
 * binding whose fields are never null.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

import me.yokeyword.indexablerv.IndexableLayout;

public final class ActivityCountryCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IndexableLayout countryIndexListView;

  @NonNull
  public final ImageView countryIvBack;

  /**
   * Private, so only bind creates instances, and only after both lookups succeed.
   */
  private ActivityCountryCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull IndexableLayout countryIndexListView, @NonNull ImageView countryIvBack) {
    this.rootView = rootView;
    this.countryIndexListView = countryIndexListView;
    this.countryIvBack = countryIvBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountryCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root that bind expects; attaching
    // happens below, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_country_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCountryCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.country_indexListView;
      IndexableLayout countryIndexListView = ViewBindings.findChildViewById(rootView, id);
      if (countryIndexListView == null) {
        break missingId;
      }

      id = R.id.country_iv_back;
      ImageView countryIvBack = ViewBindings.findChildViewById(rootView, id);
      if (countryIvBack == null) {
        break missingId;
      }

      // Unlike the LinearLayout-rooted bindings, the cast here is to RelativeLayout, so the
      // layout's top element must be one.
      return new ActivityCountryCodeBinding((RelativeLayout) rootView, countryIndexListView,
          countryIvBack);
    }
    // If both views are absent, the message names country_indexListView, because it is looked up
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
