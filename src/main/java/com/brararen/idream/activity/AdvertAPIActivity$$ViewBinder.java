/*
 * Wires AdvertAPIActivity's views and click handling by hand with ButterKnife's helper utilities.
 * bind looks up four required views under the given root and stores each one in the activity's
 * fields. The ad image and skip text also get debouncing click listeners that forward to the
 * activity's onViewClicked. The returned unbinder keeps those two clickable views so that unbind
 * can detach their listeners and then clear every bound field.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class AdvertAPIActivity$$ViewBinder<T extends AdvertAPIActivity> {
    /**
     * Each findRequiredView call fails if the id is absent under source, and castView fails if the
     * view is not of the stated class. Either way bind stops before returning an unbinder.
     */
    public Unbinder bind(T target, View source) {
        // The unbinder is created first so that each clickable view can be recorded on it as soon
        // as it is found.
        AdvertAPIActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = Utils.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'onViewClicked'");
        target.imgBg = Utils.castView(view, R.id.img_bg, "field 'imgBg'", ImageView.class);
        unbinder.imgBgView = view;
        // The listener reads target when it runs, so a click after unbind still calls the
        // activity's onViewClicked. The bound fields will then be null.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.textView, "field 'textView'");
        // The field named textView holds an ImageView, and the countdown digit images are drawn
        // into it.
        target.textView = Utils.castView(view, R.id.textView, "field 'textView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_passadvert, "field 'layoutPassadvert'");
        target.layoutPassadvert = Utils.castView(view, R.id.layout_passadvert, "field 'layoutPassadvert'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.pass, "field 'pass' and method 'onViewClicked'");
        target.pass = Utils.castView(view, R.id.pass, "field 'pass'", TextView.class);
        unbinder.passView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The caller must keep this unbinder if the bindings are to be released later.
        return unbinder;
    }

    /**
     * createUnbinder is a protected factory, so a subclass can supply its own InnerUnbinder that
     * records extra views.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Only the views that carry listeners are kept here. The plain views only need their fields
     * nulled on the target.
     */
    protected static class InnerUnbinder<T extends AdvertAPIActivity> implements Unbinder {
        private T target;

        View imgBgView;
        View passView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call throws instead of clearing
            // fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listeners are removed before the matching fields are cleared. Both listener views must
         * have been set by bind, or this throws.
         */
        protected void unbind(T target) {
            imgBgView.setOnClickListener(null);
            target.imgBg = null;
            target.textView = null;
            target.layoutPassadvert = null;
            passView.setOnClickListener(null);
            target.pass = null;
        }
    }
}
