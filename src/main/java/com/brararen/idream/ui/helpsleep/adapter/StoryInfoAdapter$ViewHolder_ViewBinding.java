/*
 * Looks up the eleven views of a StoryInfoAdapter.ViewHolder in an inflated row, stores them in
 * its fields, and clears them again on unbind. ButterKnife.bind in the holder's constructor finds
 * this class by its name and runs this constructor. unbind may run only once per binding.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;

public class StoryInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is null after unbind.
     */
    private StoryInfoAdapter.ViewHolder target;

    @UiThread
    public StoryInfoAdapter$ViewHolder_ViewBinding(StoryInfoAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Every lookup requires the view to exist with the given type; otherwise it throws, and
        // the error names the quoted field.
        target.storyPosition = Utils.findRequiredViewAsType(source, R.id.story_position, "field 'storyPosition'", TextView.class);
        target.storyName = Utils.findRequiredViewAsType(source, R.id.story_name, "field 'storyName'", TextView.class);
        target.storyVip = Utils.findRequiredViewAsType(source, R.id.story_vip, "field 'storyVip'", ImageView.class);
        target.voisePlayintIcon = Utils.findRequiredViewAsType(source, R.id.voise_playint_icon, "field 'voisePlayintIcon'", MusicPlayIconView.class);
        target.llStoryName = Utils.findRequiredViewAsType(source, R.id.ll_story_name, "field 'llStoryName'", LinearLayout.class);
        target.storyTime = Utils.findRequiredViewAsType(source, R.id.story_time, "field 'storyTime'", TextView.class);
        target.storyAnchor = Utils.findRequiredViewAsType(source, R.id.story_anchor, "field 'storyAnchor'", TextView.class);
        target.storyXmly = Utils.findRequiredViewAsType(source, R.id.story_xmly, "field 'storyXmly'", TextView.class);
        // The like choice is bound as a CheckBox here, while the custom music holder binds its
        // like choice as an ImageView.
        target.storyLikeChoice = Utils.findRequiredViewAsType(source, R.id.story_like_choice, "field 'storyLikeChoice'", CheckBox.class);
        target.storyShare = Utils.findRequiredViewAsType(source, R.id.story_share, "field 'storyShare'", ImageView.class);
        target.llStoryInfoAdapter = Utils.findRequiredViewAsType(source, R.id.ll_story_info_adapter, "field 'llStoryInfoAdapter'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before resetting the fields makes a repeated unbind throw at the null
        // check.
        StoryInfoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.storyPosition = null;
        target.storyName = null;
        target.storyVip = null;
        target.voisePlayintIcon = null;
        target.llStoryName = null;
        target.storyTime = null;
        target.storyAnchor = null;
        target.storyXmly = null;
        target.storyLikeChoice = null;
        target.storyShare = null;
        target.llStoryInfoAdapter = null;
    }
}
