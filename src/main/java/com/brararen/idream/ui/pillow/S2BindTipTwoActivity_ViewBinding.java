/*
 * Connects the activity's annotated view fields and click handler to the inflated layout, and
 * undoes this on unbind. The constructor looks up each view by id, casts it into the activity's
 * field, and gives the three clickable views a listener that forwards to onViewClicked. Those
 * three views are kept so unbind can detach their listeners.
 */
package com.brararen.idream.ui.pillow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.brararen.idream.R;

public class S2BindTipTwoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind throw.
     */
    private S2BindTipTwoActivity target;

    private View ivBackView;
    private View btHaveDoneView;
    private View tvHelpView;

    @UiThread
    public S2BindTipTwoActivity_ViewBinding(final S2BindTipTwoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and the description text
        // names the field and method in that error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the main thread returns
        // to its loop, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views have no click handler, so only the field is set.
        target.imgLight = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_light, "field 'imgLight'", ImageView.class);
        target.imgButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_button, "field 'imgButton'", ImageView.class);
        view = butterknife.internal.Utils.findRequiredView(source, R.id.bt_have_done, "field 'btHaveDone' and method 'onViewClicked'");
        target.btHaveDone = butterknife.internal.Utils.castView(view, R.id.bt_have_done, "field 'btHaveDone'", Button.class);
        btHaveDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
        target.tvHelp = butterknife.internal.Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        S2BindTipTwoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest, so the binding already counts as cleared even if a later step
        // fails.
        this.target = null;

        target.ivBack = null;
        target.imgLight = null;
        target.imgButton = null;
        target.btHaveDone = null;
        target.tvHelp = null;

        // Removing the listeners drops the views' reference to the activity through the captured
        // target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        btHaveDoneView.setOnClickListener(null);
        btHaveDoneView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;
    }
}
