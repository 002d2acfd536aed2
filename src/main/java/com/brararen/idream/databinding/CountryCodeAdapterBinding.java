/*
 * Binds R.layout.country_code_adapter: a RelativeLayout root with two required TextViews,
 * cb_adapter_countrycode and tv_adapter_countryname. Instances come only from inflate or bind.
 * Callers then reach the root through getRoot and the two text views through public final fields.
 */
package com.brararen.idream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brararen.idream.R;

public final class CountryCodeAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so the view with id cb_adapter_countrycode must be a TextView or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView cbAdapterCountrycode;

  @NonNull
  public final TextView tvAdapterCountryname;

  private CountryCodeAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cbAdapterCountrycode, @NonNull TextView tvAdapterCountryname) {
    this.rootView = rootView;
    this.cbAdapterCountrycode = cbAdapterCountrycode;
    this.tvAdapterCountryname = tvAdapterCountryname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryCodeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryCodeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching yields a root with parent-appropriate layout
    // params. The explicit addView below attaches it only on request.
    View root = inflater.inflate(R.layout.country_code_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryCodeAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // cb_adapter_countrycode is checked before tv_adapter_countryname, so when both are missing
      // the first is the one reported.
      id = R.id.cb_adapter_countrycode;
      TextView cbAdapterCountrycode = ViewBindings.findChildViewById(rootView, id);
      if (cbAdapterCountrycode == null) {
        break missingId;
      }

      id = R.id.tv_adapter_countryname;
      TextView tvAdapterCountryname = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapterCountryname == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching getRoot.
      return new CountryCodeAdapterBinding((RelativeLayout) rootView, cbAdapterCountrycode,
          tvAdapterCountryname);
    }
    // The message carries the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
