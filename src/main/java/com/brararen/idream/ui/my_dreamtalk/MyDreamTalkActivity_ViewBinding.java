/*
 * Wires MyDreamTalkActivity's annotated fields and its click handler to views under a given layout
 * root, and undoes that wiring in unbind. ButterKnife.bind(activity) finds this class by its name
 * suffix and constructs it with the activity's decor view. The constructor looks up each id once
 * and stores the typed view in the activity's field. For the eight clickable ids it also keeps the
 * view in a private field and gives it a debouncing listener that calls onViewClicked. unbind
 * nulls the activity's fields and removes those listeners through the private fields, so it may
 * run once and only after construction.
 */
package com.brararen.idream.ui.my_dreamtalk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brararen.idream.R;

public class MyDreamTalkActivity_ViewBinding implements Unbinder {

    /**
     * The bound activity. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private MyDreamTalkActivity target;

    /**
     * Each clickable view is kept here only so unbind can remove its listener without searching
     * the tree again.
     */
    private View backClickView;
    private View manageClickView;
    private View challengeAllClickView;
    private View challengeTagClickView;
    private View cancelClickView;
    private View unselectClickView;
    private View cloudClickView;
    private View deleteClickView;

    /**
     * Every lookup is required, so a missing id throws IllegalStateException with the quoted
     * description. Views bound before that point stay set.
     */
    @UiThread
    public MyDreamTalkActivity_ViewBinding(final MyDreamTalkActivity target, View source) {
        this.target = target;

        View view;
        // The description string only goes into the exception message when the lookup or cast
        // fails.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_my_dreamtalk_back, "field 'ivMyDreamtalkBack' and method 'onViewClicked'");
        target.ivMyDreamtalkBack = butterknife.internal.Utils.castView(view, R.id.iv_my_dreamtalk_back, "field 'ivMyDreamtalkBack'", ImageView.class);
        backClickView = view;
        // The debouncing listener drops rapid repeat clicks before doClick runs, so a double tap
        // on manage or delete reaches onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_mydream_talk_manage, "field 'tvMydreamTalkManage' and method 'onViewClicked'");
        target.tvMydreamTalkManage = butterknife.internal.Utils.castView(view, R.id.tv_mydream_talk_manage, "field 'tvMydreamTalkManage'", TextView.class);
        manageClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });
        // Views with no click handler use the one-step typed lookup. Clickable ones are found
        // first and cast afterwards, because the untyped view is also needed for the listener.
        target.tvChallengeAllDreamtalk = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_challenge_all_dreamtalk, "field 'tvChallengeAllDreamtalk'", TextView.class);
        target.viewChallengeAllDreamtalk = butterknife.internal.Utils.findRequiredView(source, R.id.view_challenge_all_dreamtalk, "field 'viewChallengeAllDreamtalk'");
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_challenge_all_dreamtalk, "field 'rlChallengeAllDreamtalk' and method 'onViewClicked'");
        target.rlChallengeAllDreamtalk = butterknife.internal.Utils.castView(view, R.id.rl_challenge_all_dreamtalk, "field 'rlChallengeAllDreamtalk'", RelativeLayout.class);
        challengeAllClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });
        target.tvChallengeTagDreamtalk = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_challenge_tag_dreamtalk, "field 'tvChallengeTagDreamtalk'", TextView.class);
        target.viewChallengeTagDreamtalk = butterknife.internal.Utils.findRequiredView(source, R.id.view_challenge_tag_dreamtalk, "field 'viewChallengeTagDreamtalk'");
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_challenge_tag_dreamtalk, "field 'rlChallengeTagDreamtalk' and method 'onViewClicked'");
        target.rlChallengeTagDreamtalk = butterknife.internal.Utils.castView(view, R.id.rl_challenge_tag_dreamtalk, "field 'rlChallengeTagDreamtalk'", RelativeLayout.class);
        challengeTagClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });
        target.tvCloudDreamtalk = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cloud_dreamtalk, "field 'tvCloudDreamtalk'", TextView.class);
        target.viewCloudDreamtalk = butterknife.internal.Utils.findRequiredView(source, R.id.view_cloud_dreamtalk, "field 'viewCloudDreamtalk'");
        target.llCommunityChooseDreamtalkContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_community_choose_dreamtalk_container, "field 'llCommunityChooseDreamtalkContainer'", LinearLayout.class);
        target.vpPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
        // Binding order follows the field list and has no dependency between steps. Every view is
        // only looked up, not changed, apart from its listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = butterknife.internal.Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_unselect, "field 'tvUnselect' and method 'onViewClicked'");
        target.tvUnselect = butterknife.internal.Utils.castView(view, R.id.tv_unselect, "field 'tvUnselect'", TextView.class);
        this.unselectClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_cloud_dreamtalk, "field 'rlCloudDreamtalk' and method 'onViewClicked'");
        target.rlCloudDreamtalk = butterknife.internal.Utils.castView(view, R.id.rl_cloud_dreamtalk, "field 'rlCloudDreamtalk'", RelativeLayout.class);
        this.cloudClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
        target.llDelete = butterknife.internal.Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
        this.deleteClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
                return;
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        MyDreamTalkActivity target = this.target;
        // Read the target once into a local and fail fast, so a repeated unbind throws instead of
        // dereferencing nulled click views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so the bindings already read as cleared from
        // here on.
        this.target = null;

        // Nulling the fields lets the views be collected with the activity's layout. Activity code
        // that runs after this would see null fields.
        target.ivMyDreamtalkBack = null;
        target.tvMydreamTalkManage = null;
        target.tvChallengeAllDreamtalk = null;
        target.viewChallengeAllDreamtalk = null;
        target.rlChallengeAllDreamtalk = null;
        target.tvChallengeTagDreamtalk = null;
        target.viewChallengeTagDreamtalk = null;
        target.rlChallengeTagDreamtalk = null;
        target.tvCloudDreamtalk = null;
        target.viewCloudDreamtalk = null;
        target.llCommunityChooseDreamtalkContainer = null;
        target.vpPager = null;
        target.tvCancel = null;
        target.tvUnselect = null;
        target.rlCloudDreamtalk = null;
        target.llDelete = null;

        // Removing each listener breaks the view-to-activity reference held by the anonymous
        // listener, which captured the target.
        backClickView.setOnClickListener(null);
        backClickView = null;
        manageClickView.setOnClickListener(null);
        manageClickView = null;
        challengeAllClickView.setOnClickListener(null);
        challengeAllClickView = null;
        challengeTagClickView.setOnClickListener(null);
        challengeTagClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        unselectClickView.setOnClickListener(null);
        unselectClickView = null;
        cloudClickView.setOnClickListener(null);
        cloudClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
    }
}
