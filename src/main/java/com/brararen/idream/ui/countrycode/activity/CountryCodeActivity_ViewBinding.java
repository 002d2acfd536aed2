/*
 * Connects CountryCodeActivity's annotated fields and back-icon click to views found in a source
 * hierarchy, and reverses that on unbind. The constructor looks up both views by id and throws if
 * either is missing or has the wrong type. It keeps the back view so unbind can later remove its
 * listener. A second unbind throws.
 */
package com.brararen.idream.ui.countrycode.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CountryCodeActivity_ViewBinding implements Unbinder {
  private CountryCodeActivity target;

  private View backView;

  @UiThread
  public CountryCodeActivity_ViewBinding(final CountryCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.country_iv_back, "field 'countryIvBack' and method 'onViewClicked'");
    target.countryIvBack = Utils.castView(view, R.id.country_iv_back, "field 'countryIvBack'", ImageView.class);
    // The back view is kept separately because unbind clears the activity's field first, and the
    // listener must still be removed from that same view.
    backView = view;
    // A debouncing listener is used so a rapid double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.countryIndexListView = Utils.findRequiredViewAsType(source, R.id.country_indexListView, "field 'countryIndexListView'", IndexableLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeActivity target = this.target;
    if (target == null) {
      // The first unbind sets target to null, so any later call fails here with
      // IllegalStateException.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.countryIvBack = null;
    target.countryIndexListView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
