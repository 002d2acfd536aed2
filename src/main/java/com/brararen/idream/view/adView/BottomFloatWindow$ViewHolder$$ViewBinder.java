package com.brararen.idream.view.adView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Binds ViewHolder fields by id. Every view is required, so a layout lacking any of the four ids
 * throws during bind.
 */
public class BottomFloatWindow$ViewHolder$$ViewBinder<T extends BottomFloatWindow.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_advert, "field 'imgAdvert'");
    // castView throws if the found view is not of the field's type.
    target.imgAdvert = finder.castView(view, R.id.img_advert, "field 'imgAdvert'");
    view = finder.findRequiredView(source, R.id.tv_advert, "field 'tvAdvert'");
    target.tvAdvert = finder.castView(view, R.id.tv_advert, "field 'tvAdvert'");
    view = finder.findRequiredView(source, R.id.img_hand, "field 'imgHand'");
    target.imgHand = finder.castView(view, R.id.img_hand, "field 'imgHand'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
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
      // unbind is one-shot: a second call throws because target was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clears the fields so the holder no longer references the views.
      target.imgAdvert = null;
      target.tvAdvert = null;
      target.imgHand = null;
      target.imgClose = null;
    }
  }
}
