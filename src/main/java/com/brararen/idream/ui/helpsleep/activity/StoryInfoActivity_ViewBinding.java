/*
 * Binds the story detail screen's widgets from an inflated view tree into fields of a
 * StoryInfoActivity. It also wires nine of those widgets to the activity's single onViewClicked
 * handler through debouncing click listeners. The constructor does every lookup at once on the UI
 * thread and fails fast if a required id is absent or has the wrong widget type. The views that
 * received listeners are also kept in private fields here, so that unbind can detach the listeners
 * as well as null out every bound field in the activity. unbind may succeed only once per
 * instance.
 */
package com.brararen.idream.ui.helpsleep.activity;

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
import com.brararen.idream.ui.widget.gradationscrollview.GradationScrollView;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.musicseekbarview.TimeProgressView;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;

/**
 * Implements the Unbinder contract so the owner can release all bindings with a single unbind
 * call.
 */
public class StoryInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; a null value marks the binding as already
     * released.
     */
    private StoryInfoActivity target;

    @UiThread
    public StoryInfoActivity_ViewBinding(StoryInfoActivity target, View source) {
        this.target = target;

        // One reusable local: each clickable widget is first fetched as a plain View, then cast
        // for the activity field, then kept for later listener removal.
        View view;
        // findRequiredView throws if story_iv_back is not in the tree; the description names both
        // the field and the handler, so the error points at everything that needs this view.
        view = Utils.findRequiredView(source, R.id.story_iv_back, "field 'storyIvBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and throws with the field
        // description if the layout declares another type.
        target.storyIvBack = Utils.castView(view, R.id.story_iv_back, "field 'storyIvBack'", ImageView.class);
        // Kept here because unbind must call setOnClickListener(null) on this exact view after the
        // activity's own field has been nulled.
        storyIvBackView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
        // clickable widget in this class forwards to the same target.onViewClicked, so the
        // activity has to tell them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.story_iv_share, "field 'storyIvShare' and method 'onViewClicked'");
        target.storyIvShare = Utils.castView(view, R.id.story_iv_share, "field 'storyIvShare'", ImageView.class);
        storyIvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views with no click handler are found and type-checked in one call and need
        // no extra field here.
        target.storyName = Utils.findRequiredViewAsType(source, R.id.story_name, "field 'storyName'", TextView.class);
        target.stopyPlayNumber = Utils.findRequiredViewAsType(source, R.id.stopy_play_number, "field 'stopyPlayNumber'", TextView.class);
        target.anchorPic = Utils.findRequiredViewAsType(source, R.id.anchor_pic, "field 'anchorPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.story_anchor_icon, "field 'storyAnchorIcon' and method 'onViewClicked'");
        target.storyAnchorIcon = Utils.castView(view, R.id.story_anchor_icon, "field 'storyAnchorIcon'", HeadImage.class);
        storyAnchorIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.story_anchor_name, "field 'storyAnchorName' and method 'onViewClicked'");
        target.storyAnchorName = Utils.castView(view, R.id.story_anchor_name, "field 'storyAnchorName'", TextView.class);
        storyAnchorNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.storyLlInfo = Utils.findRequiredViewAsType(source, R.id.story_ll_info, "field 'storyLlInfo'", LinearLayout.class);
        target.storyDescribe = Utils.findRequiredViewAsType(source, R.id.story_describe, "field 'storyDescribe'", TextView.class);
        target.storyProductions = Utils.findRequiredViewAsType(source, R.id.story_productions, "field 'storyProductions'", TextView.class);
        view = Utils.findRequiredView(source, R.id.story_buy, "field 'storyBuy' and method 'onViewClicked'");
        target.storyBuy = Utils.castView(view, R.id.story_buy, "field 'storyBuy'", TextView.class);
        storyBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.story_collect, "field 'storyCollect' and method 'onViewClicked'");
        target.storyCollect = Utils.castView(view, R.id.story_collect, "field 'storyCollect'", TextView.class);
        storyCollectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.stroyProductionsList = Utils.findRequiredViewAsType(source, R.id.stroy_productions_list, "field 'stroyProductionsList'", NoScrollListView.class);
        target.tatilName = Utils.findRequiredViewAsType(source, R.id.tatil_name, "field 'tatilName'", TextView.class);
        target.rlTatil = Utils.findRequiredViewAsType(source, R.id.rl_tatil, "field 'rlTatil'", RelativeLayout.class);
        // Custom widget types from the app's widget packages are checked the same way, so a plain
        // View under this id would throw.
        target.storyScrollview = Utils.findRequiredViewAsType(source, R.id.story_scrollview, "field 'storyScrollview'", GradationScrollView.class);
        target.musicImage = Utils.findRequiredViewAsType(source, R.id.music_image, "field 'musicImage'", HeadImage.class);
        view = Utils.findRequiredView(source, R.id.music_play_status, "field 'musicPlayStatus' and method 'onViewClicked'");
        target.musicPlayStatus = Utils.castView(view, R.id.music_play_status, "field 'musicPlayStatus'", ImageView.class);
        musicPlayStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.musicRlIcon = Utils.findRequiredViewAsType(source, R.id.music_rl_icon, "field 'musicRlIcon'", RelativeLayout.class);
        target.musicSeekBar = Utils.findRequiredViewAsType(source, R.id.music_seek_bar, "field 'musicSeekBar'", TimeProgressView.class);
        target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
        target.musicAnchorName = Utils.findRequiredViewAsType(source, R.id.music_anchor_name, "field 'musicAnchorName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.music_mode_statues, "field 'musicModeStatues' and method 'onViewClicked'");
        target.musicModeStatues = Utils.castView(view, R.id.music_mode_statues, "field 'musicModeStatues'", ImageView.class);
        // The local field is spelled "Status" while the activity field is musicModeStatues; both
        // refer to the view with id music_mode_statues.
        musicModeStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.musicModeStatuesDes = Utils.findRequiredViewAsType(source, R.id.music_mode_statues_des, "field 'musicModeStatuesDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.music_time_statues, "field 'musicTimeStatues' and method 'onViewClicked'");
        target.musicTimeStatues = Utils.castView(view, R.id.music_time_statues, "field 'musicTimeStatues'", ImageView.class);
        musicTimeStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.musicTimeStatuesDes = Utils.findRequiredViewAsType(source, R.id.music_time_statues_des, "field 'musicTimeStatuesDes'", TextView.class);
        target.rlStoryName = Utils.findRequiredViewAsType(source, R.id.rl_story_name, "field 'rlStoryName'", RelativeLayout.class);
    }

    /**
     * Releases the binding. It rejects a second call, detaches the target, nulls every bound
     * activity field, then removes the nine click listeners and drops the held views.
     */
    @Override
    @CallSuper
    public void unbind() {
        StoryInfoActivity target = this.target;
        // The null check makes a repeated unbind fail loudly instead of reaching views whose
        // listeners were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so any later call is rejected by the check above.
        this.target = null;

        // Nulling the activity's view fields lets the view tree be released while the activity
        // object lives on; code that reads these fields after unbind will get null.
        target.storyIvBack = null;
        target.storyIvShare = null;
        target.storyName = null;
        target.stopyPlayNumber = null;
        target.anchorPic = null;
        target.storyAnchorIcon = null;
        target.storyAnchorName = null;
        target.storyLlInfo = null;
        target.storyDescribe = null;
        target.storyProductions = null;
        target.storyBuy = null;
        target.storyCollect = null;
        target.stroyProductionsList = null;
        target.tatilName = null;
        target.rlTatil = null;
        target.storyScrollview = null;
        target.musicImage = null;
        target.musicPlayStatus = null;
        target.musicRlIcon = null;
        target.musicSeekBar = null;
        target.musicName = null;
        target.musicAnchorName = null;
        target.musicModeStatues = null;
        target.musicModeStatuesDes = null;
        target.musicTimeStatues = null;
        target.musicTimeStatuesDes = null;
        target.rlStoryName = null;

        // Each anonymous listener holds the target, so leaving the listeners attached would keep
        // the activity reachable from these views.
        storyIvBackView.setOnClickListener(null);
        storyIvBackView = null;
        storyIvShareView.setOnClickListener(null);
        storyIvShareView = null;
        storyAnchorIconView.setOnClickListener(null);
        storyAnchorIconView = null;
        storyAnchorNameView.setOnClickListener(null);
        storyAnchorNameView = null;
        storyBuyView.setOnClickListener(null);
        storyBuyView = null;
        storyCollectView.setOnClickListener(null);
        storyCollectView = null;
        musicPlayStatusView.setOnClickListener(null);
        musicPlayStatusView = null;
        musicModeStatusView.setOnClickListener(null);
        musicModeStatusView = null;
        musicTimeStatusView.setOnClickListener(null);
        musicTimeStatusView = null;
    }

    /**
     * These nine fields exist only so unbind can reach the clickable views; they stay null until
     * the constructor sets them and again after unbind.
     */
    private View storyIvBackView;
    private View storyIvShareView;
    private View storyAnchorIconView;
    private View storyAnchorNameView;
    private View storyBuyView;
    private View storyCollectView;
    private View musicPlayStatusView;
    private View musicModeStatusView;
    private View musicTimeStatusView;
}
