/*
 * Wires the activity's views by id. It looks up the music text view and two clickable views,
 * stores the text view on the activity, and sends both clicks to the activity's onClick through
 * debounced listeners. The returned unbinder keeps the two clicked views so that unbind can detach
 * their listeners and clear the text view reference. Unbind works once and throws on a second
 * call.
 */
package com.brararen.idream.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ZiXuanActivity$$ViewBinder<T extends ZiXuanActivity> {
    public Unbinder bind(final T target, View source) {
        InnerUnbinder<T> innerUnbinder = createUnbinder(target);
        // findRequiredView fails with the description string if the id is missing from source, so
        // a layout lacking any of these three ids stops bind here.
        View view = Utils.findRequiredView(source, R.id.tv_music, "field 'tvMusic'");
        target.tvMusic = Utils.castView(view, R.id.tv_music, "field 'tvMusic'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ctv_quxiao, "method 'onClick'");
        innerUnbinder.quxiaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctv_wancheng, "method 'onClick'");
        innerUnbinder.wanchengView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return innerUnbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ZiXuanActivity> implements Unbinder {
        View quxiaoView;
        View wanchengView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: nulling it after the first unbind makes any later
            // call throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.tvMusic = null;
            quxiaoView.setOnClickListener(null);
            wanchengView.setOnClickListener(null);
        }
    }
}
