/*
 * Fills the four view fields of the bottom float window's ViewHolder by resource id from the given
 * root view, and nulls them again in unbind. The holder's constructor drives this binding through
 * ButterKnife.
 */
package com.brararen.idream.ui.widget.floatADView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class BottomFloatWindow$ViewHolder_ViewBinding implements Unbinder {
    private BottomFloatWindow.ViewHolder target;

    @UiThread
    public BottomFloatWindow$ViewHolder_ViewBinding(BottomFloatWindow.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type. The
        // quoted field name appears in that error.
        target.imgAdvert = Utils.findRequiredViewAsType(source, R.id.img_advert, "field 'imgAdvert'", ImageView.class);
        target.tvAdvert = Utils.findRequiredViewAsType(source, R.id.tv_advert, "field 'tvAdvert'", TextView.class);
        target.imgHand = Utils.findRequiredViewAsType(source, R.id.img_hand, "field 'imgHand'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BottomFloatWindow.ViewHolder target = this.target;
        // Unbind may run only once per binding. A second call throws, because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference before clearing the fields, so it holds no views after
        // unbind.
        this.target = null;

        target.imgAdvert = null;
        target.tvAdvert = null;
        target.imgHand = null;
        target.imgClose = null;
    }
}
