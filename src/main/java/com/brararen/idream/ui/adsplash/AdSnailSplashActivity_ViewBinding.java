/*
 * Binds an AdSnailSplashActivity's count-down view, background image and member text to its
 * fields, and routes clicks on the member text to its onViewClicked handler. The constructor looks
 * each view up by id in the given source and fails there if a view is missing or of another type.
 * unbind clears every field and the listener; it may run once, and a second call throws.
 */
package com.brararen.idream.ui.adsplash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.countdownview.CountDownView;

public class AdSnailSplashActivity_ViewBinding implements Unbinder {
    private AdSnailSplashActivity target;

    private View tvToMemberView;

    @UiThread
    public AdSnailSplashActivity_ViewBinding(final AdSnailSplashActivity target, View source) {
        this.target = target;

        target.countDownView = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countDownView'", CountDownView.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        // One lookup serves both the field and the click listener, and the view is kept so unbind
        // can remove that listener.
        View view = Utils.findRequiredView(source, R.id.tv_to_member, "field 'tvToMember' and method 'onViewClicked'");
        target.tvToMember = Utils.castView(view, R.id.tv_to_member, "field 'tvToMember'", TextView.class);
        tvToMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdSnailSplashActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countDownView = null;
        target.imgBg = null;
        target.tvToMember = null;

        tvToMemberView.setOnClickListener(null);
        tvToMemberView = null;
    }
}
