/*
 * Binds the views of HelpSleepMusicCommentPager2 from an inflated layout and sends clicks on five
 * of them to its onViewClicked. The constructor looks up each view by id and assigns it to the
 * target's field. It also keeps the clickable views so that unbind can later remove their
 * listeners. unbind clears the target's fields and those listeners, and a second call throws
 * IllegalStateException.
 */
package com.brararen.idream.ui.helpsleep.pager.helpsleeppager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

public class HelpSleepMusicCommentPager2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks a binding that has already
   * been released.
   */
  private HelpSleepMusicCommentPager2 target;

  /**
   * The clickable views are held only so that unbind can detach their listeners.
   */
  private View shareView;
  private View authorHeadView;
  private View authorView;
  private View buyView;

  private View collectView;

  @UiThread
  public HelpSleepMusicCommentPager2_ViewBinding(final HelpSleepMusicCommentPager2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type, so the layout must contain every id bound here.
    target.tvHelpsleepType = Utils.findRequiredViewAsType(source, R.id.tv_helpsleep_type, "field 'tvHelpsleepType'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_helpsleep_share, "field 'tvHelpsleepShare' and method 'onViewClicked'");
    target.tvHelpsleepShare = Utils.castView(view, R.id.tv_helpsleep_share, "field 'tvHelpsleepShare'", TextView.class);
    shareView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. All five
    // clickable views share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    // These views are bound to fields only and get no click handler.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpSleepMusicCommentPager2 target = this.target;
    // Guards against a second unbind, which would otherwise act on views already released.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    // Removing each listener drops the anonymous listener objects that refer to target, so the
    // views no longer hold on to it.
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
