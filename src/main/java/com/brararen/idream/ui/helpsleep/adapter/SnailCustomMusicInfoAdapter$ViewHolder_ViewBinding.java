/*
 * Connects each view field of SnailCustomMusicInfoAdapter.ViewHolder to its view in an inflated
 * row, and later releases them. ButterKnife.bind in the holder's constructor finds this class by
 * its name and calls this constructor with the row view. unbind clears the same thirteen fields
 * that were bound and may run only once.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;

public class SnailCustomMusicInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets this to null to mark the binding as cleared.
     */
    private SnailCustomMusicInfoAdapter.ViewHolder target;

    @UiThread
    public SnailCustomMusicInfoAdapter$ViewHolder_ViewBinding(
            SnailCustomMusicInfoAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the given type; a missing or wrongly
        // typed view makes it throw, and the quoted field name appears in that error.
        target.musicPosition = Utils.findRequiredViewAsType(source, R.id.music_position, "field 'musicPosition'", TextView.class);
        target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name, "field 'musicName'", TextView.class);
        target.musicVip = Utils.findRequiredViewAsType(source, R.id.music_vip, "field 'musicVip'", ImageView.class);
        target.voisePlayintIcon = Utils.findRequiredViewAsType(source, R.id.voise_playint_icon,
                "field 'voisePlayintIcon'", MusicPlayIconView.class);
        target.llMusicName = Utils.findRequiredViewAsType(source, R.id.ll_music_name, "field 'llMusicName'", LinearLayout.class);
        target.musicTime = Utils.findRequiredViewAsType(source, R.id.music_time, "field 'musicTime'", TextView.class);
        target.musicAnchor = Utils.findRequiredViewAsType(source, R.id.music_anchor, "field 'musicAnchor'", TextView.class);
        target.musicXmly = Utils.findRequiredViewAsType(source, R.id.music_xmly, "field 'musicXmly'", TextView.class);
        target.musicLikeChoice = Utils.findRequiredViewAsType(source, R.id.music_like_choice, "field 'musicLikeChoice'", ImageView.class);
        target.musicShare = Utils.findRequiredViewAsType(source, R.id.music_share, "field 'musicShare'", ImageView.class);
        target.llMusicInfoAdapter = Utils.findRequiredViewAsType(source, R.id.ll_music_info_adapter,
                "field 'llMusicInfoAdapter'", RelativeLayout.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.swipemenulayout = Utils.findRequiredViewAsType(source, R.id.swipemenulayout, "field 'swipemenulayout'", SwipeMenuLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target and nulling the field first means a second unbind call hits the null
        // check and throws instead of clearing again.
        SnailCustomMusicInfoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the holder's references to the row's views.
        target.musicPosition = null;
        target.musicName = null;
        target.musicVip = null;
        target.voisePlayintIcon = null;
        target.llMusicName = null;
        target.musicTime = null;
        target.musicAnchor = null;
        target.musicXmly = null;
        target.musicLikeChoice = null;
        target.musicShare = null;
        target.llMusicInfoAdapter = null;
        target.ll = null;
        target.swipemenulayout = null;
    }
}
