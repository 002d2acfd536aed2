/*
 * Binds the fragment's layout to its fields and click handling. Each required view is looked up by
 * id in the inflated layout, cast to its field type and stored on the fragment. Six of those views
 * get a debounced click listener that forwards to onViewClicked. The returned unbinder keeps the
 * clickable views so it can later detach their listeners and null every bound field. bind should
 * be called once per inflated view, and the unbinder used once.
 */
package com.brararen.idream.pager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class PublishListFragment$$ViewBinder<T extends com.brararen.idream.pager.PublishListFragment> {
    /**
     * Fills the target's fields from source in layout order. Utils.findRequiredView throws if an
     * id is absent from the layout, so a layout change that drops one of these ids fails here
     * rather than leaving a null field.
     */
    public Unbinder bind(final T target, View source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_publish_date, "field 'tvPublishDate' and method 'onViewClicked'");
        target.tvPublishDate = Utils.castView(view, R.id.tv_publish_date, "field 'tvPublishDate'", TextView.class);
        // The unbinder keeps this view so unbind can remove its listener, because
        // target.tvPublishDate is nulled in the same step.
        unbinder.publishDateView = view;
        // The debouncing listener ignores a second click that arrives before it re-enables, so
        // fast double taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = Utils.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime' and method 'onViewClicked'");
        target.tvPublishTime = Utils.castView(view, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
        unbinder.publishTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = Utils.findRequiredView(source, R.id.publish_left, "field 'publishLeft' and method 'onViewClicked'");
        target.publishLeft = Utils.castView(view, R.id.publish_left, "field 'publishLeft'", ImageView.class);
        unbinder.publishLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = Utils.findRequiredView(source, R.id.publish_right, "field 'publishRight' and method 'onViewClicked'");
        target.publishRight = Utils.castView(view, R.id.publish_right, "field 'publishRight'", ImageView.class);
        unbinder.publishRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        // The list has no click handler, so the unbinder keeps no reference to it and only nulls
        // the field.
        view = Utils.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
        target.lvContent = Utils.castView(view, R.id.lv_content, "field 'lvContent'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish_cancel, "field 'tvPublishCancel' and method 'onViewClicked'");
        target.tvPublishCancel = Utils.castView(view, R.id.tv_publish_cancel, "field 'tvPublishCancel'", TextView.class);
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = Utils.findRequiredView(source, R.id.tv_publish_ok, "field 'tvPublishOk' and method 'onViewClicked'");
        target.tvPublishOk = Utils.castView(view, R.id.tv_publish_ok, "field 'tvPublishOk'", TextView.class);
        unbinder.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        // The checkbox is only read for its state and gets no listener.
        view = Utils.findRequiredView(source, R.id.check_agreeshare, "field 'checkAgreeshare'");
        target.checkAgreeshare = Utils.castView(view, R.id.check_agreeshare, "field 'checkAgreeshare'", CheckBox.class);
        return unbinder;
    }

    /**
     * Factory hook kept separate from bind so a subclass can return its own unbinder that clears
     * extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the views that carry listeners so that, after the fragment's fields are nulled, their
     * listeners can still be detached.
     */
    protected static class InnerUnbinder<T extends com.brararen.idream.pager.PublishListFragment> implements Unbinder{
        /**
         * Non-null until unbind runs; the null value is what marks the bindings as cleared.
         */
        private T target;
        View publishDateView;
        View publishTimeView;
        View publishLeftView;
        View publishRightView;
        View cancelView;
        View okView;

        protected InnerUnbinder(T target){
            this.target=target;
        }

        @Override
        public final void unbind() {
            // A second call is rejected, because the views and fields were already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target=null;
        }
        /**
         * Removing the listeners drops the anonymous classes that capture target, so a view that
         * outlives the fragment no longer holds it.
         */
        protected void unbind(T target){
            publishDateView.setOnClickListener(null);
            target.tvPublishDate = null;
            publishTimeView.setOnClickListener(null);
            target.tvPublishTime = null;
            publishLeftView.setOnClickListener(null);
            target.publishLeft = null;
            publishRightView.setOnClickListener(null);
            target.publishRight = null;
            target.lvContent = null;
            cancelView.setOnClickListener(null);
            target.tvPublishCancel = null;
            okView.setOnClickListener(null);
            target.tvPublishOk = null;
            target.checkAgreeshare = null;
        }
    }
}
