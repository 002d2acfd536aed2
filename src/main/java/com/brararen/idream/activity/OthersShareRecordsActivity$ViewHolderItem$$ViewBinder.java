/*
 * Finds the circular icon and the time label in one grid cell and stores them on a ViewHolderItem,
 * returning an unbinder that later sets both to null. Lookup and cast run inside bind, so a cell
 * layout that lacks either id, or holds a view of another type, fails when the holder is built and
 * not later when the field is used.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.view.CircleImageView;

public class OthersShareRecordsActivity$ViewHolderItem$$ViewBinder<T extends OthersShareRecordsActivity.ViewHolderItem> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.img_record, "field 'imgRecord'");
    target.imgRecord = Utils.castView(view, R.id.img_record, "field 'imgRecord'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_time, "field 'tvRecordTime'");
    target.tvRecordTime = Utils.castView(view, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OthersShareRecordsActivity.ViewHolderItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbind works once: target is set to null after clearing, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgRecord = null;
      target.tvRecordTime = null;
    }
  }
}
