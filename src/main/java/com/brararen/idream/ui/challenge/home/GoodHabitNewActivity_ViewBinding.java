/*
 * Binds GoodHabitNewActivity's views from a source view. The constructor finds the indicator, the
 * pager and two image buttons by id, stores them in the activity's fields, and routes clicks on
 * both buttons to onViewClicked through debouncing listeners. unbind reverses this once, clearing
 * the fields and listeners, and a second call throws IllegalStateException.
 */
package com.brararen.idream.ui.challenge.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GoodHabitNewActivity_ViewBinding implements Unbinder {
    private GoodHabitNewActivity target;

    /**
     * These button views are kept so unbind can remove their click listeners.
     */
    private View backView;
    private View popWindowView;

    @UiThread
    public GoodHabitNewActivity_ViewBinding(final GoodHabitNewActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an exception if the id is missing or the view has another type;
        // the description string names the field in that message.
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_challenge_home_back, "field 'mIvChallengeHomeBack' and method 'onViewClicked'");
        target.mIvChallengeHomeBack = Utils.castView(view, R.id.iv_challenge_home_back, "field 'mIvChallengeHomeBack'", ImageView.class);
        backView = view;
        // The debouncing listener ignores further clicks until its re-enable task runs on the main
        // thread, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_challenge_home_popwindow, "field 'mIvChallengeHomePopwindow' and method 'onViewClicked'");
        target.mIvChallengeHomePopwindow = Utils.castView(view, R.id.iv_challenge_home_popwindow, "field 'mIvChallengeHomePopwindow'", ImageView.class);
        popWindowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodHabitNewActivity target = this.target;
        // target is cleared on the first call, so a repeated unbind fails here instead of touching
        // views already released.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.mIvChallengeHomeBack = null;
        target.mIvChallengeHomePopwindow = null;

        backView.setOnClickListener(null);
        backView = null;
        popWindowView.setOnClickListener(null);
        popWindowView = null;
    }
}
