package com.brararen.idream.s2Pillow;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Binds the three dialog views of ViewHolder. All are required, and none gets a listener here; the
 * activity sets those.
 */
public class A2dpBindTipsActivity$ViewHolder$$ViewBinder<T extends A2dpBindTipsActivity.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
        target.tvDeviceName = finder.castView(view, R.id.tv_device_name, "field 'tvDeviceName'");
        view = finder.findRequiredView(source, R.id.bt_i_know, "field 'btIKnow'");
        target.btIKnow = finder.castView(view, R.id.bt_i_know, "field 'btIKnow'");
        view = finder.findRequiredView(source, R.id.tv_later, "field 'tvLater'");
        target.tvLater = finder.castView(view, R.id.tv_later, "field 'tvLater'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(
            T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Only the holder is kept, since no listeners need removing.
     */
    protected static class InnerUnbinder<T extends A2dpBindTipsActivity.ViewHolder> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first unbind, so calling it again throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the holder's fields. The dialog views themselves are left as they are.
         */
        protected void unbind(
                T target) {
            target.tvDeviceName = null;
            target.btIKnow = null;
            target.tvLater = null;
        }
    }
}
