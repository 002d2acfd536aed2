/*
 * Wires PermissionActivity's views by hand, in the style of ButterKnife's generated binders. bind
 * looks up each required view under the given root, casts it into the activity's matching field,
 * and gives four clickable views a debouncing listener that forwards to onViewClicked. Those four
 * views are also stored on the returned InnerUnbinder, whose unbind detaches their listeners and
 * nulls every bound field on the target. bind must run after the layout is inflated, because
 * findRequiredView throws when an id is absent, and unbind may be called only once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PermissionActivity$$ViewBinder<T extends PermissionActivity> {

    /**
     * The unbinder is created before any lookup so that each clickable view can be recorded on it
     * as it is bound; the local view variable is reused for every id in turn.
     */
    public Unbinder bind(final T target, View source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // The description string only appears in the error message when the id is missing or
        // castView finds the wrong class, and both checks happen before the field is assigned.
        view = (View) Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = (ImageView) Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        // Recorded so unbind can clear this listener later; views without a click handler, such as
        // tvBrand, are not stored on the unbinder.
        unbinder.imgBackView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so rapid taps forward once; every listener passes the raw view, and
        // onViewClicked dispatches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.tv_brand, "field 'tvBrand'");
        target.tvBrand = (TextView) Utils.castView(view, R.id.tv_brand, "field 'tvBrand'", TextView.class);

        view = (View) Utils.findRequiredView(source, R.id.ll_select_brand, "field 'llSelectBrand' and method 'onViewClicked'");
        target.llSelectBrand = (LinearLayout) Utils.castView(view, R.id.ll_select_brand, "field 'llSelectBrand'", LinearLayout.class);
        unbinder.llSelectBrandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.brand_tittle, "field 'brandTittle'");
        target.brandTittle = (TextView) Utils.castView(view, R.id.brand_tittle, "field 'brandTittle'", TextView.class);

        view = (View) Utils.findRequiredView(source, R.id.brand_tips, "field 'brandTips'");
        target.brandTips = (TextView) Utils.castView(view, R.id.brand_tips, "field 'brandTips'", TextView.class);

        view = (View) Utils.findRequiredView(source, R.id.bt_gotosetting, "field 'btGotosetting' and method 'onViewClicked'");
        target.btGotosetting = (Button) Utils.castView(view, R.id.bt_gotosetting, "field 'btGotosetting'", Button.class);
        unbinder.btGotosettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = (View) Utils.findRequiredView(source, R.id.ll_watch_course, "field 'llWatchCourse' and method 'onViewClicked'");
        target.llWatchCourse = (LinearLayout) Utils.castView(view, R.id.ll_watch_course, "field 'llWatchCourse'", LinearLayout.class);
        unbinder.llWatchCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        return unbinder;
    }

    /**
     * Hook for subclasses to supply their own InnerUnbinder, for example one whose overriding
     * unbind(T) also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the four clickable views between bind and unbind; the view fields are
     * package-private so bind can fill them directly.
     */
    protected static class InnerUnbinder<T extends PermissionActivity> implements Unbinder {
        private T target;

        View imgBackView;
        View llSelectBrandView;
        View btGotosettingView;
        View llWatchCourseView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Because target is nulled below, a second call fails here instead of touching the
            // activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears listeners and fields in the same order bind set them, and relies on bind having
         * completed, since a view field left null would throw when its listener is cleared.
         */
        protected void unbind(T target) {
            imgBackView.setOnClickListener(null);
            target.imgBack = null;

            target.tvBrand = null;

            llSelectBrandView.setOnClickListener(null);
            target.llSelectBrand = null;

            target.brandTittle = null;

            target.brandTips = null;

            btGotosettingView.setOnClickListener(null);
            target.btGotosetting = null;

            llWatchCourseView.setOnClickListener(null);
            target.llWatchCourse = null;

        }
    }
}
