/*
 * Wires the views of MyCommunityActivity's layout into the activity's fields and routes clicks on
 * eight of them to a single handler. The constructor finds each view by resource id inside the
 * source view, casts it to the field's type and stores it on the target. The eight clickable views
 * are also kept in this object's own fields so their listeners can be removed later. Every click
 * passes through a debouncing listener to target.onViewClicked(v), which receives the clicked view
 * and so must tell the eight apart itself, for example by id. unbind may be called only once, and
 * afterwards all bound fields on the activity are null.
 */
package com.brararen.idream.ui.my_community.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MyCommunityActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private MyCommunityActivity target;

  /**
   * Clickable views are held here as well as on the target so unbind can still detach their
   * listeners after it has nulled the target's fields.
   */
  private View backView;

  private View cancelView;

  private View managerView;

  private View releaseView;

  private View collectionView;

  private View joinView;

  private View footprintView;

  private View deleteView;

  /**
   * Must run on the UI thread, and source is the root searched for every id. A missing id or a
   * view of the wrong type stops binding with an exception whose message names the quoted field,
   * so the layout must contain all of these ids.
   */
  @UiThread
  public MyCommunityActivity_ViewBinding(final MyCommunityActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each clickable entry in the same order: find it, cast it into
    // the field, save it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives too soon after one it already handled,
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler gets the clicked view itself, so one method serves all eight clickable
        // views.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title has no click handler, so no separate reference is kept for it.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'mIvManager' and method 'onViewClicked'");
    // The manager entry is bound as a TextView.
    target.mIvManager = Utils.castView(view, R.id.iv_manager, "field 'mIvManager'", TextView.class);
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The release, collection, join and footprint tabs each bind an icon, a label and a line view,
    // plus the enclosing LinearLayout that carries the click listener.
    target.mIvRelease = Utils.findRequiredViewAsType(source, R.id.iv_release, "field 'mIvRelease'", ImageView.class);
    target.mTvRelease = Utils.findRequiredViewAsType(source, R.id.tv_release, "field 'mTvRelease'", TextView.class);
    // Line views are stored as plain View, so no cast is needed.
    target.mLineRelease = Utils.findRequiredView(source, R.id.line_release, "field 'mLineRelease'");
    view = Utils.findRequiredView(source, R.id.ll_release, "field 'mLlRelease' and method 'onViewClicked'");
    target.mLlRelease = Utils.castView(view, R.id.ll_release, "field 'mLlRelease'", LinearLayout.class);
    releaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'mIvCollection'", ImageView.class);
    target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    target.mLineCollection = Utils.findRequiredView(source, R.id.line_collection, "field 'mLineCollection'");
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'mLlCollection' and method 'onViewClicked'");
    target.mLlCollection = Utils.castView(view, R.id.ll_collection, "field 'mLlCollection'", LinearLayout.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvJoin = Utils.findRequiredViewAsType(source, R.id.iv_join, "field 'mIvJoin'", ImageView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
    target.mLineJoin = Utils.findRequiredView(source, R.id.line_join, "field 'mLineJoin'");
    view = Utils.findRequiredView(source, R.id.ll_join, "field 'mLlJoin' and method 'onViewClicked'");
    target.mLlJoin = Utils.castView(view, R.id.ll_join, "field 'mLlJoin'", LinearLayout.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvFootprint = Utils.findRequiredViewAsType(source, R.id.iv_footprint, "field 'mIvFootprint'", ImageView.class);
    target.mTvFootprint = Utils.findRequiredViewAsType(source, R.id.tv_footprint, "field 'mTvFootprint'", TextView.class);
    target.mLineFootprint = Utils.findRequiredView(source, R.id.line_footprint, "field 'mLineFootprint'");
    view = Utils.findRequiredView(source, R.id.ll_footprint, "field 'mLlFootprint' and method 'onViewClicked'");
    target.mLlFootprint = Utils.castView(view, R.id.ll_footprint, "field 'mLlFootprint'", LinearLayout.class);
    footprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The ViewPager is bound but gets no listener here.
    target.mVpCommunity = Utils.findRequiredViewAsType(source, R.id.vp_community, "field 'mVpCommunity'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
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
    // Copying target to a local and nulling the field first makes any later call fail the check
    // below instead of touching a released activity.
    MyCommunityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views so they can be collected
    // together with the layout.
    target.mIvBack = null;
    target.mTvCancel = null;
    target.mTvTitle = null;
    target.mIvManager = null;
    target.mIvRelease = null;
    target.mTvRelease = null;
    target.mLineRelease = null;
    target.mLlRelease = null;
    target.mIvCollection = null;
    target.mTvCollection = null;
    target.mLineCollection = null;
    target.mLlCollection = null;
    target.mIvJoin = null;
    target.mTvJoin = null;
    target.mLineJoin = null;
    target.mLlJoin = null;
    target.mIvFootprint = null;
    target.mTvFootprint = null;
    target.mLineFootprint = null;
    target.mLlFootprint = null;
    target.mVpCommunity = null;
    target.mTvDelete = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that point back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    managerView.setOnClickListener(null);
    managerView = null;
    releaseView.setOnClickListener(null);
    releaseView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    joinView.setOnClickListener(null);
    joinView = null;
    footprintView.setOnClickListener(null);
    footprintView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
