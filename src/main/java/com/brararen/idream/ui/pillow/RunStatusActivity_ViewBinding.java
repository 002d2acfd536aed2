/*
 * Butter Knife view binding for RunStatusActivity. The constructor binds three views to the
 * activity's fields and makes the clear-log text call the activity's no-argument onViewClicked
 * through a debouncing listener. unbind nulls those fields and removes the listener; a second call
 * throws.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class RunStatusActivity_ViewBinding implements Unbinder {

    private RunStatusActivity target;

    /**
     * Kept so that unbind can detach the listener after the activity field has been nulled.
     */
    private View tvClearLogView;

    @UiThread
    public RunStatusActivity_ViewBinding(final RunStatusActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tv_clear_log is missing from source; castView then requires it to be a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_clear_log, "field 'tvClearLog' and method 'onViewClicked'");
        target.tvClearLog = Utils.castView(view, R.id.tv_clear_log, "field 'tvClearLog'", TextView.class);
        tvClearLogView = view;
        tvClearLogView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is not passed on, because the target method takes no arguments.
                target.onViewClicked();
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.activityPillowInfo = Utils.findRequiredViewAsType(source, R.id.activity_pillow_info, "field 'activityPillowInfo'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RunStatusActivity target = this.target;
        // A null target means unbind already ran, so a repeat call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
        }
        target.tvClearLog = null;
        target.tvStatus = null;
        target.activityPillowInfo = null;
        // Removing the listener drops its captured reference to the activity.
        tvClearLogView.setOnClickListener(null);
        tvClearLogView = null;
    }
}
