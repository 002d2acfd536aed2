/*
 * Binds the four views of BottomFloatWindow.ViewHolder from an inflated view by id, in the shape
 * of a ButterKnife binder. bind() looks up each required view, casts it to the type of its field,
 * and then returns an InnerUnbinder that holds the target. Calling unbind() on that object clears
 * all four fields, and it throws if it is called a second time.
 */
package com.brararen.idream.view.adView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class BottomFloatWindow$ViewHolder$$ViewBinder<T extends BottomFloatWindow.ViewHolder> {
  public Unbinder bind(T target, View source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted field description is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.img_advert, "field 'imgAdvert'");
    target.imgAdvert = Utils.castView(view, R.id.img_advert, "field 'imgAdvert'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_advert, "field 'tvAdvert'");
    target.tvAdvert = Utils.castView(view, R.id.tv_advert, "field 'tvAdvert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_hand, "field 'imgHand'");
    // img_hand is cast to TextView to match the field type, so the layout view with that id has to
    // be a TextView.
    target.imgHand = Utils.castView(view, R.id.img_hand, "field 'imgHand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BottomFloatWindow.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because the target is nulled after the first unbind, a second call reaches this check and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgAdvert = null;
      target.tvAdvert = null;
      target.imgHand = null;
      target.imgClose = null;
    }
  }
}
