/*
 * Binds the views of PersonalHomePageActivity's layout to its fields and sends clicks on the back,
 * more and edit views to its onViewClicked method. The constructor looks up each view under source
 * by id, stores it on target and attaches debounced click listeners. unbind() may then be called
 * once to null those fields and remove the listeners.
 */
package com.brararen.idream.ui.personalhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSingle;

public class PersonalHomePageActivity_ViewBinding implements Unbinder {
  private PersonalHomePageActivity target;

    /**
     * Kept after binding so that unbind() can detach the click listener set on this view; moreView
     * and editView serve the same purpose.
     */
    private View backView;

    private View moreView;

    private View editView;

  @UiThread
  public PersonalHomePageActivity_ViewBinding(final PersonalHomePageActivity target, View source) {
  this.target = target;

    View view;
      // findRequiredView fails with the quoted description if source has no view with this id, so
      // a layout without iv_back stops binding here.
      backView = view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
      target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
      // All three listeners call the same onViewClicked with the clicked view, so the activity
      // must tell them apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onViewClicked(view);
          }
      });
      target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
      target.mRvPersonalHomepager = Utils.findRequiredViewAsType(source, R.id.rv_personal_homepager, "field 'mRvPersonalHomepager'", XRecyclerViewSingle.class);
      moreView = view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
      target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onViewClicked(view);
          }
      });
      editView = view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
      target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View view) {
            target.onViewClicked(view);
          }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before anything else makes a second unbind() throw instead of clearing
    // the fields again.
    PersonalHomePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mIvBack = null;
      target.mTvTitle = null;
      target.mRvPersonalHomepager = null;
      target.mIvMore = null;
      target.mTvEdit = null;

      // Removing the listeners drops the anonymous objects that capture target, so the views no
      // longer reference the activity.
      backView.setOnClickListener(null);
      backView = null;
      moreView.setOnClickListener(null);
      moreView = null;
      editView.setOnClickListener(null);
      editView = null;
  }
}
