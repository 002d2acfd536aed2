/*
 * Generated binder that fills ChangeVolumeDialog's annotated fields from its root view and clears
 * them on unbind. The close, icon and name fields are looked up by id and cast to their declared
 * types, while the covers are taken as plain views. The three sliders and the close button's click
 * listener are not handled here; the dialog sets them up itself. unbind nulls the target reference
 * first, so a second call throws IllegalStateException.
 */
package com.brararen.idream.ui.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;

public class ChangeVolumeDialog_ViewBinding implements Unbinder {
  private ChangeVolumeDialog target;

  @UiThread
  public ChangeVolumeDialog_ViewBinding(ChangeVolumeDialog target, View source) {
    this.target = target;

    target.close = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.icon1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.name1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", TextView.class);
    // findRequiredView needs no cast because the cover fields are declared as View; it still fails
    // when the id is absent.
    target.cover1 = butterknife.internal.Utils.findRequiredView(source, R.id.cover1, "field 'cover1'");
    target.icon2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.name2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.cover2 = butterknife.internal.Utils.findRequiredView(source, R.id.cover2, "field 'cover2'");
    target.icon3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.name3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", TextView.class);
    target.cover3 = butterknife.internal.Utils.findRequiredView(source, R.id.cover3, "field 'cover3'");
    target.tcover1 = butterknife.internal.Utils.findRequiredView(source, R.id.tcover1, "field 'tcover1'");
    target.tcover2 = butterknife.internal.Utils.findRequiredView(source, R.id.tcover2, "field 'tcover2'");
    target.tcover3 = butterknife.internal.Utils.findRequiredView(source, R.id.tcover3, "field 'tcover3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeVolumeDialog target = this.target;
    // A repeated unbind ends here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.icon1 = null;
    target.name1 = null;
    target.cover1 = null;
    target.icon2 = null;
    target.name2 = null;
    target.cover2 = null;
    target.icon3 = null;
    target.name3 = null;
    target.cover3 = null;
    target.tcover1 = null;
    target.tcover2 = null;
    target.tcover3 = null;
  }
}
