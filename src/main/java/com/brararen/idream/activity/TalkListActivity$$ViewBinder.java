/*
 * Binds the three view fields of TalkListActivity (back button, chat list and empty-state text)
 * from a root view and returns an Unbinder that later sets them to null. bind looks up each id
 * under source, checks its type and assigns it to the target. The returned InnerUnbinder holds the
 * target until its one permitted unbind call.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class TalkListActivity$$ViewBinder<T extends TalkListActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view is
    // not of the given class, so a layout change fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.listview_mytalk, "field 'listviewMytalk'");
    target.listviewMytalk = Utils.castView(view, R.id.listview_mytalk, "field 'listviewMytalk'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_have_message, "field 'tvNoHave'");
    target.tvNoHave = Utils.castView(view, R.id.tv_no_have_message, "field 'tvNoHave'", TextView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TalkListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivBack = null;
      target.listviewMytalk = null;
      target.tvNoHave = null;
    }
  }
}
