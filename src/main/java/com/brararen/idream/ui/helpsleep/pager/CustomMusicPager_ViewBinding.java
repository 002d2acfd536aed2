/*
 * Wires CustomMusicPager's annotated fields and click handler to views in the inflated layout, and
 * undoes this on unbind. The constructor looks up each view by id, stores it in the fragment's
 * fields and sets a click listener that forwards to onViewClicked. The two clickable views are
 * also kept here so unbind can detach their listeners.
 */
package com.brararen.idream.ui.helpsleep.pager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class CustomMusicPager_ViewBinding implements Unbinder {
  private CustomMusicPager target;

  private View tvAddCustommusicView;

  private View ivAddCustommusicView;

  @UiThread
  public CustomMusicPager_ViewBinding(final CustomMusicPager target, View source) {
    this.target = target;

    // The findRequired lookups throw IllegalStateException naming the field when the id is missing
    // from the layout, so a layout mismatch fails at bind time rather than later.
    target.customMusicList = Utils.findRequiredViewAsType(source, R.id.custom_music_list, "field 'customMusicList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_custommusic, "field 'tvAddCustommusic' and method 'onViewClicked'");
    target.tvAddCustommusic = Utils.castView(view, R.id.tv_add_custommusic, "field 'tvAddCustommusic'", TextView.class);
    tvAddCustommusicView = view;
    // The debouncing listener ignores clicks arriving right after one it has just handled, so a
    // quick double tap does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_custommusic, "field 'ivAddCustommusic' and method 'onViewClicked'");
    target.ivAddCustommusic = Utils.castView(view, R.id.iv_add_custommusic, "field 'ivAddCustommusic'", ImageView.class);
    ivAddCustommusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMusicPager target = this.target;
    // A second unbind throws; target is cleared first so that this check catches repeat calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customMusicList = null;
    target.tvAddCustommusic = null;
    target.ivAddCustommusic = null;

    // Click listeners are removed and the references dropped, so neither the views nor this
    // binding keep pointing at the fragment.
    tvAddCustommusicView.setOnClickListener(null);
    tvAddCustommusicView = null;
    ivAddCustommusicView.setOnClickListener(null);
    ivAddCustommusicView = null;
  }
}
