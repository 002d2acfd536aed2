/*
 * Fills a ViewHolder's title and info fields from one inflated guide page, looking each up by id
 * and failing if either is absent or is not a TextView. The returned unbinder clears both fields
 * once; it holds no listeners, so unbinding only drops the references.
 */
package com.brararen.idream.s2Pillow;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class S2HelpTipsActivity$ViewHolder$$ViewBinder<T extends S2HelpTipsActivity.ViewHolder> {
    public Unbinder bind(final T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = Utils.findRequiredView(source, R.id.tips_tittle, "field 'tipsTittle'");
    target.tipsTittle = Utils.castView(view, R.id.tips_tittle, "field 'tipsTittle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tips_info, "field 'tipsInfo'");
    target.tipsInfo = Utils.castView(view, R.id.tips_info, "field 'tipsInfo'", TextView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends S2HelpTipsActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because target was set to null on the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tipsTittle = null;
      target.tipsInfo = null;
    }
  }
}
