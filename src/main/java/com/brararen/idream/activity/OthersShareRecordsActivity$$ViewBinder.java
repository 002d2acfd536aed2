/*
 * Wires the activity's back arrow and record list to their views inside a given root view, and
 * returns an unbinder that undoes this. bind looks up each required id, casts it to the field's
 * type and stores it on the target. The back arrow also gets a debounced click listener that calls
 * onViewClicked. The unbinder keeps the arrow's view so unbind can drop that listener, and it can
 * be used only once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.XListView;

public class OthersShareRecordsActivity$$ViewBinder<T extends com.brararen.idream.activity.OthersShareRecordsActivity> {
  public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept on the unbinder so that unbind can detach the click listener without going through the
    // target's field.
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.listview_friends_records, "field 'listviewFriendsRecords'");
    target.listviewFriendsRecords = Utils.castView(view, R.id.listview_friends_records, "field 'listviewFriendsRecords'", XListView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.brararen.idream.activity.OthersShareRecordsActivity> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind lands here and throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.listviewFriendsRecords = null;
    }
  }
}
