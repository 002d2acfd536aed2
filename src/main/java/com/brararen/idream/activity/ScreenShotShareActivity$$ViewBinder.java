/*
 * Wires the screenshot image, the share grid and the cancel text of ScreenShotShareActivity to
 * their fields, and sends cancel taps to onViewClicked. bind resolves each id through the supplied
 * Finder and casts it to the field's type. The unbinder keeps the cancel view so it can remove
 * that view's listener, then clears all three fields once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

public class ScreenShotShareActivity$$ViewBinder<T extends ScreenShotShareActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_screen_shot, "field 'imgScreenShot'");
    target.imgScreenShot = finder.castView(view, R.id.img_screen_shot, "field 'imgScreenShot'");
    view = finder.findRequiredView(source, R.id.gridview_share_board, "field 'gridviewShareBoard'");
    target.gridviewShareBoard = finder.castView(view, R.id.gridview_share_board, "field 'gridviewShareBoard'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
    unbinder.tvCancleView = view;
    // This listener is debounced: a second tap that lands before the main thread runs its queued
    // re-enable step is ignored, so onViewClicked runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  /**
   * Creates the unbinder for the view bindings. Override this method to change the Unbinder for a
   * subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ScreenShotShareActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so that unbind can detach the click listener.
     */
    View tvCancleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind again throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imgScreenShot = null;
      target.gridviewShareBoard = null;
      tvCancleView.setOnClickListener(null);
      target.tvCancle = null;
    }
  }
}
