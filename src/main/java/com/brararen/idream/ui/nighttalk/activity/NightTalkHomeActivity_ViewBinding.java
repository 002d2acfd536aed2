/*
 * Wires NightTalkHomeActivity's view fields and click handler to an inflated layout. The
 * constructor finds each view by id in source, checks its type and stores it in the matching
 * activity field. For the seven clickable ids it also installs a DebouncingOnClickListener that
 * forwards to onViewClicked, which switches on the view id. unbind reverses all of this: it nulls
 * the fields and detaches the listeners, and it may be called only once.
 */
package com.brararen.idream.ui.nighttalk.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;

public class NightTalkHomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private NightTalkHomeActivity target;

    /**
     * Clickable views are kept here so that unbind can detach their listeners after the activity
     * fields are already nulled.
     */
    private View viewIvClose;
    private View viewIvRule;
    private View viewIvBoy;
    private View viewIvGirl;
    private View viewIvRandom;
    private View viewRlSearch;
    private View viewRlNoNet;

    @UiThread
    public NightTalkHomeActivity_ViewBinding(final NightTalkHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field and method in that error. castView throws when the view has the wrong
        // type.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        // All seven clickable views share onViewClicked, and the debouncing base class filters
        // rapid repeated clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rule, "field 'mIvRule' and method 'onViewClicked'");
        target.mIvRule = Utils.castView(view, R.id.iv_rule, "field 'mIvRule'", ImageView.class);
        viewIvRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views use findRequiredViewAsType, which does the lookup and cast in one
        // step, and get no listener.
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPersons = Utils.findRequiredViewAsType(source, R.id.tv_persons, "field 'mTvPersons'", DINCondensedBoldTextView.class);
        target.mLlContainerPersons = Utils.findRequiredViewAsType(source, R.id.ll_container_persons, "field 'mLlContainerPersons'", LinearLayout.class);
        target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_boy, "field 'mIvBoy' and method 'onViewClicked'");
        target.mIvBoy = Utils.castView(view, R.id.iv_boy, "field 'mIvBoy'", ImageView.class);
        viewIvBoy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_girl, "field 'mIvGirl' and method 'onViewClicked'");
        target.mIvGirl = Utils.castView(view, R.id.iv_girl, "field 'mIvGirl'", ImageView.class);
        viewIvGirl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_random, "field 'mIvRandom' and method 'onViewClicked'");
        target.mIvRandom = Utils.castView(view, R.id.iv_random, "field 'mIvRandom'", ImageView.class);
        viewIvRandom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlContainerSelects = Utils.findRequiredViewAsType(source, R.id.ll_container_selects, "field 'mLlContainerSelects'", LinearLayout.class);
        target.mRlContainerSelects = Utils.findRequiredViewAsType(source, R.id.rl_container_selects, "field 'mRlContainerSelects'", RelativeLayout.class);
        target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'mRlSearch' and method 'onViewClicked'");
        target.mRlSearch = Utils.castView(view, R.id.rl_search, "field 'mRlSearch'", RelativeLayout.class);
        viewRlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mSleepless = Utils.findRequiredViewAsType(source, R.id.rl_sleepless, "field 'mSleepless'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_no_net, "field 'mRlNonet' and method 'onViewClicked'");
        target.mRlNonet = Utils.castView(view, R.id.rl_no_net, "field 'mRlNonet'", RelativeLayout.class);
        viewRlNoNet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NightTalkHomeActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind fails at the check above even
        // if this one stops partway.
        this.target = null;

        target.mIvClose = null;
        target.mIvRule = null;
        target.mIvTitle = null;
        target.mTvTitle = null;
        target.mTvPersons = null;
        target.mLlContainerPersons = null;
        target.mTvDes = null;
        target.mIvBoy = null;
        target.mIvGirl = null;
        target.mIvRandom = null;
        target.mLlContainerSelects = null;
        target.mRlContainerSelects = null;
        target.mIvSearch = null;
        target.mRlSearch = null;
        target.mSleepless = null;
        target.mRlNonet = null;

        // Removing the listeners drops their references to the activity, held through the captured
        // target.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvRule.setOnClickListener(null);
        viewIvRule = null;
        viewIvBoy.setOnClickListener(null);
        viewIvBoy = null;
        viewIvGirl.setOnClickListener(null);
        viewIvGirl = null;
        viewIvRandom.setOnClickListener(null);
        viewIvRandom = null;
        viewRlSearch.setOnClickListener(null);
        viewRlSearch = null;
        viewRlNoNet.setOnClickListener(null);
        viewRlNoNet = null;
    }
}
