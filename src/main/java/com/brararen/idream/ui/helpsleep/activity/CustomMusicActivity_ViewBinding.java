/*
 * Connects CustomMusicActivity's six @BindView fields to their views in the layout. Taps on the
 * cancel and done views go to onViewClicked(View) through debounced listeners. unbind nulls the
 * fields, removes both listeners and works only once.
 */
package com.brararen.idream.ui.helpsleep.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class CustomMusicActivity_ViewBinding implements Unbinder {
  private CustomMusicActivity target;

  /**
   * Held separately from target.tvCancle so unbind can still detach the listener after the
   * activity field is nulled. viewCtvWancheng serves the same purpose for the done view.
   */
  private View viewTvCancle;

  private View viewCtvWancheng;

  @UiThread
  public CustomMusicActivity_ViewBinding(final CustomMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming this field and method, if the layout lacks the id. castView
    // throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewTvCancle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity switches on the clicked view's id, so both listeners can share this one
        // method.
        target.onViewClicked(v);
      }
    });
    // This view has no click handler, so a single lookup-and-cast call is enough and no extra
    // reference is kept.
    target.tvAddMusic = Utils.findRequiredViewAsType(source, R.id.tv_add_music, "field 'tvAddMusic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctv_wancheng, "field 'ctvWancheng' and method 'onViewClicked'");
    target.ctvWancheng = Utils.castView(view, R.id.ctv_wancheng, "field 'ctvWancheng'", TextView.class);
    viewCtvWancheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.music_searchview, "field 'mSearchView'", EditText.class);
    target.mIndexableStickyListView = Utils.findRequiredViewAsType(source, R.id.indexListView, "field 'mIndexableStickyListView'", IndexableLayout.class);
    target.tvNoMusic = Utils.findRequiredViewAsType(source, R.id.tv_no_music, "field 'tvNoMusic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomMusicActivity target = this.target;
    // A repeated unbind throws here, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvAddMusic = null;
    target.ctvWancheng = null;
    target.mSearchView = null;
    target.mIndexableStickyListView = null;
    target.tvNoMusic = null;

    // The listeners capture target, so they are removed before the view references are dropped to
    // stop the views from keeping the activity alive.
    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
    viewCtvWancheng.setOnClickListener(null);
    viewCtvWancheng = null;
  }
}
