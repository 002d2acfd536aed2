/*
 * Binds LocalSongActivity's tvMusic field and routes clicks on the ctv_quxiao and ctv_wancheng
 * views to the activity's onClick through ButterKnife's DebouncingOnClickListener. bind returns an
 * InnerUnbinder that keeps both clicked views so their listeners can be detached later. The
 * unbinder works only once.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class LocalSongActivity$$ViewBinder<T extends LocalSongActivity> {
    public Unbinder bind(final T target, View source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails if the id is missing from source; the quoted text names the
        // member for that error.
        view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic'");
        target.tvMusic = Utils.castView(view, R.id.tv_music, "field 'tvMusic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ctv_quxiao, "method 'onClick'");
        // Kept on the unbinder because unbind needs the same view to remove the listener set
        // below.
        unbinder.quxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_wancheng, "method 'onClick'");
        unbinder.wanchengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LocalSongActivity> implements Unbinder {
        private T target;

        View quxiaoView;

        View wanchengView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first unbind, so a second call throws here instead
            // of touching released views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Resets the field and detaches both click listeners.
         */
        protected void unbind(T target) {
            target.tvMusic = null;

            quxiaoView.setOnClickListener(null);
            wanchengView.setOnClickListener(null);
        }
    }
}
