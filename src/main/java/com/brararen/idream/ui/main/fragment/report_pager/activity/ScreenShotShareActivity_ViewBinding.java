/*
 * Connects the share screen's three view fields to its layout and its cancel text to
 * onViewClicked, and undoes both in unbind.
 */
package com.brararen.idream.ui.main.fragment.report_pager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

public class ScreenShotShareActivity_ViewBinding implements Unbinder {
    private ScreenShotShareActivity target;

    /**
     * Kept so unbind can remove the cancel click listener after the target's field has been
     * cleared.
     */
    private View cancelView;

    @UiThread
    public ScreenShotShareActivity_ViewBinding(final ScreenShotShareActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing id or a wrong view type fails here with the quoted
        // field name in the message.
        target.imgScreenShot = Utils.findRequiredViewAsType(source, R.id.img_screen_shot, "field 'imgScreenShot'", ImageView.class);
        target.gridviewShareBoard = Utils.findRequiredViewAsType(source, R.id.gridview_share_board, "field 'gridviewShareBoard'", GridView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
        target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after a handled one, so a
        // quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScreenShotShareActivity target = this.target;
        // Because target is nulled right after this check, a second unbind throws here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.imgScreenShot = null;
        target.gridviewShareBoard = null;
        target.tvCancle = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
