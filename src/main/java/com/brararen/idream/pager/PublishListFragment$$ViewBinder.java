package com.brararen.idream.pager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brararen.idream.R;

/**
 * Binds each annotated view of PublishListFragment by id. findRequiredView fails with the given
 * description when the layout lacks the id, so renaming a view id means updating both sides.
 */
public class PublishListFragment$$ViewBinder<T extends com.brararen.idream.pager.PublishListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_publish_date, "field 'tvPublishDate' and method 'onViewClicked'");
        target.tvPublishDate = finder.castView(view, R.id.tv_publish_date, "field 'tvPublishDate'");
        unbinder.publishDateView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime' and method 'onViewClicked'");
        target.tvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'tvPublishTime'");
        unbinder.publishTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = finder.findRequiredView(source, R.id.publish_left, "field 'publishLeft' and method 'onViewClicked'");
        target.publishLeft = finder.castView(view, R.id.publish_left, "field 'publishLeft'");
        unbinder.publishLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = finder.findRequiredView(source, R.id.publish_right, "field 'publishRight' and method 'onViewClicked'");
        target.publishRight = finder.castView(view, R.id.publish_right, "field 'publishRight'");
        unbinder.publishRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        // The list has no click handler, so the unbinder keeps no reference to its view.
        view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
        target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
        view = finder.findRequiredView(source, R.id.tv_publish_cancel, "field 'tvPublishCancel' and method 'onViewClicked'");
        target.tvPublishCancel = finder.castView(view, R.id.tv_publish_cancel, "field 'tvPublishCancel'");
        unbinder.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        view = finder.findRequiredView(source, R.id.tv_publish_ok, "field 'tvPublishOk' and method 'onViewClicked'");
        target.tvPublishOk = finder.castView(view, R.id.tv_publish_ok, "field 'tvPublishOk'");
        unbinder.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.onViewClicked(p0);
        }
    });
        // The checkbox is only read, never clicked through the binder, so only its field is set.
        view = finder.findRequiredView(source, R.id.check_agreeshare, "field 'checkAgreeshare'");
        target.checkAgreeshare = finder.castView(view, R.id.check_agreeshare, "field 'checkAgreeshare'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds each view that received a listener, so unbind can detach it. Fields on the target
     * alone would not reach the listener.
     */
    protected static class InnerUnbinder<T extends com.brararen.idream.pager.PublishListFragment> implements Unbinder{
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
            // target becomes null after the first unbind, so a repeated call fails loudly instead
            // of touching views twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target=null;
        }
        /**
         * Each listener is removed before its field is cleared. A detached view therefore keeps no
         * listener that calls into the fragment.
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
