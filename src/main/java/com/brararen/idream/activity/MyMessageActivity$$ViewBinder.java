/*
 * Connects the message screen's layout views to the activity's fields and routes their clicks into
 * one handler. bind looks up each id under the given root view, casts the view to the field's type
 * and assigns it. For the six clickable views it also keeps the view in an InnerUnbinder and
 * attaches a debouncing listener that forwards to onViewClicked. The returned unbinder later
 * detaches those listeners and nulls every field, and it can be used once only.
 */
package com.brararen.idream.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> {
  /**
   * Creates the unbinder first, so each clickable view can be stored in it right after its lookup
   * and before the shared local view is overwritten by the next lookup.
   */
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string goes into the library's error if the id is absent under source, so a
    // missing view fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.tv_selectFan, "field 'tvSelectFan' and method 'onViewClicked'");
    target.tvSelectFan = Utils.castView(view, R.id.tv_selectFan, "field 'tvSelectFan'", TextView.class);
    unbinder.tvSelectFanView = view;
    // Every clickable view gets its own listener, but all of them forward to the same
    // onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_selectall, "field 'tvSelectall' and method 'onViewClicked'");
    target.tvSelectall = Utils.castView(view, R.id.tv_selectall, "field 'tvSelectall'", TextView.class);
    unbinder.tvSelectallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onViewClicked'");
    target.tvComplete = Utils.castView(view, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    unbinder.tvCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
    target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
    unbinder.imgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click method are assigned but not kept in the unbinder, since there is no
    // listener to remove later.
    view = Utils.findRequiredView(source, R.id.listview_mytalk, "field 'listviewMytalk'");
    target.listviewMytalk = Utils.castView(view, R.id.listview_mytalk, "field 'listviewMytalk'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_have_message, "field 'tvNoHave'");
    target.tvNoHave = Utils.castView(view, R.id.tv_no_have_message, "field 'tvNoHave'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_my_share_dream_talk, "field 'activityMyShareDreamTalk'");
    target.activityMyShareDreamTalk = Utils.castView(view, R.id.activity_my_share_dream_talk, "field 'activityMyShareDreamTalk'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    unbinder.llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Factory hook that lets a subclass supply its own InnerUnbinder; bind calls it before any view
   * lookup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyMessageActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private T target;

    View tvSelectFanView;

    View ivBackView;

    View tvSelectallView;

    View tvCompleteView;

    View imgMoreView;

    View llDeleteView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails rather than repeating the clearing work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored view's click listener and nulls every bound field, so the views no
     * longer call back into the target or stay reachable from it.
     */
    protected void unbind(T target) {
      tvSelectFanView.setOnClickListener(null);
      target.tvSelectFan = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      tvSelectallView.setOnClickListener(null);
      target.tvSelectall = null;
      tvCompleteView.setOnClickListener(null);
      target.tvComplete = null;
      imgMoreView.setOnClickListener(null);
      target.imgMore = null;
      target.listviewMytalk = null;
      target.tvNoHave = null;
      target.activityMyShareDreamTalk = null;
      llDeleteView.setOnClickListener(null);
      target.llDelete = null;
    }
  }
}
