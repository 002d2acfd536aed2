/*
 * Binds a help-sleep music pager's fields to child views found in a source view, in the Butter
 * Knife style. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the pager. Five of those views also get debouncing click listeners that all forward
 * to the pager's single onViewClicked method. unbind later nulls the pager's fields and detaches
 * those listeners, and may succeed only once per binding.
 */
package com.brararen.idream.ui.helpsleep.pager.helpsleeppager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.noscrolllistview.NoScrollListView;

public class HelpSleepMusicCommentPager_ViewBinding implements Unbinder {
    /**
     * Holds the bound pager until unbind; unbind sets it to null, and that null is what marks the
     * binding as cleared.
     */
    private HelpSleepMusicCommentPager target;

    /**
     * The five clickable views are kept here because unbind nulls the pager's fields first and
     * still needs these references to remove the listeners.
     */
    private View shareView;
    private View authorHeadView;
    private View authorView;
    private View buyView;
    private View collectView;

    @UiThread
    public HelpSleepMusicCommentPager_ViewBinding(final HelpSleepMusicCommentPager target, View source) {
        this.target = target;

        View view;
        target.tvHelpsleepType = Utils.findRequiredViewAsType(source, R.id.tv_helpsleep_type, "field 'tvHelpsleepType'", TextView.class);
        // Lookup and cast are split here so the uncast view can be kept in shareView and given a
        // listener; the description names both the field and the click method.
        view = Utils.findRequiredView(source, R.id.tv_helpsleep_share, "field 'tvHelpsleepShare' and method 'onViewClicked'");
        target.tvHelpsleepShare = Utils.castView(view, R.id.tv_helpsleep_share, "field 'tvHelpsleepShare'", TextView.class);
        shareView = view;
        // The debouncing listener suppresses rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Share, author head, author name, buy and collect all call this one method, so
                // onViewClicked must tell them apart by the clicked view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.helpsleep_music_author_head, "field 'helpsleepMusicAuthorHead' and method 'onViewClicked'");
        target.helpsleepMusicAuthorHead = Utils.castView(view, R.id.helpsleep_music_author_head, "field 'helpsleepMusicAuthorHead'", HeadImage.class);
        authorHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.helpsleep_music_author, "field 'helpsleepMusicAuthor' and method 'onViewClicked'");
        target.helpsleepMusicAuthor = Utils.castView(view, R.id.helpsleep_music_author, "field 'helpsleepMusicAuthor'", TextView.class);
        authorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views are only looked up, with no listener, so no separate reference is kept for
        // unbind.
        target.musicPlayNumber = Utils.findRequiredViewAsType(source, R.id.music_play_number, "field 'musicPlayNumber'", TextView.class);
        target.rlMusicInfo = Utils.findRequiredViewAsType(source, R.id.rl_music_info, "field 'rlMusicInfo'", RelativeLayout.class);
        target.musicDescribe = Utils.findRequiredViewAsType(source, R.id.music_describe, "field 'musicDescribe'", TextView.class);
        target.musicProductions = Utils.findRequiredViewAsType(source, R.id.music_productions, "field 'musicProductions'", TextView.class);
        view = Utils.findRequiredView(source, R.id.music_buy, "field 'musicBuy' and method 'onViewClicked'");
        target.musicBuy = Utils.castView(view, R.id.music_buy, "field 'musicBuy'", TextView.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.music_collect, "field 'musicCollect' and method 'onViewClicked'");
        target.musicCollect = Utils.castView(view, R.id.music_collect, "field 'musicCollect'", TextView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.stroyProductionsList = Utils.findRequiredViewAsType(source, R.id.stroy_productions_list, "field 'stroyProductionsList'", NoScrollListView.class);
        target.helpSleepScrollview = Utils.findRequiredViewAsType(source, R.id.help_sleep_scrollview, "field 'helpSleepScrollview'", ScrollView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        final HelpSleepMusicCommentPager target = this.target;
        // A second unbind on the same binding reaches this check with a null target and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are released, so a repeated call fails at the guard above.
        this.target = null;

        target.tvHelpsleepType = null;
        target.tvHelpsleepShare = null;
        target.helpsleepMusicAuthorHead = null;
        target.helpsleepMusicAuthor = null;
        target.musicPlayNumber = null;
        target.rlMusicInfo = null;
        target.musicDescribe = null;
        target.musicProductions = null;
        target.musicBuy = null;
        target.musicCollect = null;
        target.stroyProductionsList = null;
        target.helpSleepScrollview = null;

        // Removing each listener drops the anonymous listener that captures target, so the views
        // no longer keep the pager reachable.
        shareView.setOnClickListener(null);
        shareView = null;
        authorHeadView.setOnClickListener(null);
        authorHeadView = null;
        authorView.setOnClickListener(null);
        authorView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        collectView.setOnClickListener(null);
        collectView = null;
    }
}
