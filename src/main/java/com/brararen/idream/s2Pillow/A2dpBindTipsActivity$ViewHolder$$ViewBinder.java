/*
 * Binds the three views of the dialog layout inflated in onEventMainThread onto an
 * A2dpBindTipsActivity.ViewHolder, and its unbinder clears them again. Unlike the activity binder
 * it attaches no listeners; the activity sets the click handlers on btIKnow and tvLater itself
 * after construction.
 */
package com.brararen.idream.s2Pillow;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class A2dpBindTipsActivity$ViewHolder$$ViewBinder<T extends A2dpBindTipsActivity.ViewHolder> {

        /**
         * Each lookup throws if the id is missing under source or has another widget type, so the
         * ViewHolder constructor fails instead of leaving a null field.
         */
        public Unbinder bind(final T target, View source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
        target.tvDeviceName = Utils.castView(view, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_i_know, "field 'btIKnow'");
        target.btIKnow = Utils.castView(view, R.id.bt_i_know, "field 'btIKnow'", Button.class);
        view = Utils.findRequiredView(source, R.id.tv_later, "field 'tvLater'");
        target.tvLater = Utils.castView(view, R.id.tv_later, "field 'tvLater'", TextView.class);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(
            T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends A2dpBindTipsActivity.ViewHolder> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because target is nulled after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(
                T target) {
            target.tvDeviceName = null;
            target.btIKnow = null;
            target.tvLater = null;
        }
    }
}
