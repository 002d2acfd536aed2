/*
 * Fills the report screen's view fields in ComplaintActivity, forwards clicks to it, and undoes
 * both on unbind. The constructor looks up fourteen fields and eight click views in source; unbind
 * clears the fields and listeners and can run only once. The close view gets a click listener but
 * no field.
 */
package com.brararen.idream.ui.iminfo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

/**
 * Binds the report form's views into ComplaintActivity and sends the clicks of back, close, the
 * four report types and both submit buttons to onViewClicked. Each lookup throws if the id is
 * missing or the view has another type.
 */
public class ComplaintActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private ComplaintActivity target;

  /**
   * The views that received click listeners, kept so unbind can remove them again.
   */
  private View clickViews[];

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    // The string given with each id names the field in the exception thrown when the view is
    // missing or of another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSexy = Utils.findRequiredViewAsType(source, R.id.tv_sexy, "field 'tvSexy'", TextView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    target.tvAbuse = Utils.findRequiredViewAsType(source, R.id.tv_abuse, "field 'tvAbuse'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.evInput = Utils.findRequiredViewAsType(source, R.id.ev_input, "field 'evInput'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.commit = Utils.findRequiredViewAsType(source, R.id.commit, "field 'commit'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.picTips = Utils.findRequiredViewAsType(source, R.id.pic_tips, "field 'picTips'", TextView.class);
    target.contentTips = Utils.findRequiredViewAsType(source, R.id.content_tips, "field 'contentTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);

    // Some of these views are also fields and some are not; R.id.close is the one with no field.
    // The order only decides the slot in clickViews.
    int[] clickIds = {R.id.iv_back, R.id.tv_sexy, R.id.tv_ad, R.id.tv_abuse, R.id.tv_other, R.id.commit, R.id.submit, R.id.close};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      View view = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      // ButterKnife's DebouncingOnClickListener ignores a click that follows another debounced
      // click too quickly; the tapped view is passed on so onViewClicked can tell the eight ids
      // apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      clickViews[i] = view;
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSexy = null;
    target.tvAd = null;
    target.tvAbuse = null;
    target.tvOther = null;
    target.evInput = null;
    target.tvNum = null;
    target.recyclerView = null;
    target.commit = null;
    target.submit = null;
    target.picTips = null;
    target.contentTips = null;
    target.title = null;
    target.rlContainer = null;

    // Removing the listeners drops the reference each one holds to the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
