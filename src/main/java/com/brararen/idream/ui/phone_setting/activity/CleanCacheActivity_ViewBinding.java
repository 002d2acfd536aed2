/*
 * Wires a CleanCacheActivity to its layout. The constructor finds fourteen views by id under
 * source and casts them into the target's fields: the back button, the four cache rows (noise,
 * snore, dream talk, music) with their icons and size labels, and the clean-all button. Six of
 * them (the back button, the four rows and the button) get a debouncing click listener and are
 * also kept here. unbind() nulls all fourteen fields and detaches those six listeners. It works
 * once; a second call throws. Both run on the UI thread.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;

/**
 * Finds CleanCacheActivity's rows, their icons and size labels, and the clean-all button. The back
 * button, the four rows and the button go to target.onViewClicked; unbind() undoes both.
 */
public class CleanCacheActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; clearing it in unbind() marks the binding as spent.
   */
  private CleanCacheActivity target;

  /**
   * The six fields that follow exist only so unbind() can reach each clicked view again and remove
   * its listener.
   */
  private View viewIvPhoneBack;

  private View viewRlCleanNoise;

  private View viewRlCleanSnore;

  private View viewRlDreamTalk;

  private View viewRlCleanMusic;

  private View viewBtnCleanAll;

  @UiThread
  public CleanCacheActivity_ViewBinding(final CleanCacheActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description if the layout lacks the
    // id, so every view listed here must exist in the activity's layout.
    view = Utils.findRequiredView(source, R.id.iv_phone_back, "field 'mIvPhoneBack' and method 'onViewClicked'");
    target.mIvPhoneBack = Utils.castView(view, R.id.iv_phone_back, "field 'mIvPhoneBack'", ImageView.class);
    viewIvPhoneBack = view;
    // The debouncing listener drops clicks that come before its posted reset, so a double tap on a
    // row triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onViewClicked has to switch on its id to tell
        // the six apart.
        target.onViewClicked(p0);
      }
    });
    // Each row's icon is bound without a listener; only the row around it takes clicks.
    target.mIvCleanNoise = Utils.findRequiredViewAsType(source, R.id.iv_clean_noise, "field 'mIvCleanNoise'", ImageView.class);
    // Clickable views use findRequiredView plus castView so the plain View can be kept for
    // unbind().
    view = Utils.findRequiredView(source, R.id.rl_clean_noise, "field 'mRlCleanNoise' and method 'onViewClicked'");
    target.mRlCleanNoise = Utils.castView(view, R.id.rl_clean_noise, "field 'mRlCleanNoise'", RelativeLayout.class);
    viewRlCleanNoise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCleanSnore = Utils.findRequiredViewAsType(source, R.id.iv_clean_snore, "field 'mIvCleanSnore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clean_snore, "field 'mRlCleanSnore' and method 'onViewClicked'");
    target.mRlCleanSnore = Utils.castView(view, R.id.rl_clean_snore, "field 'mRlCleanSnore'", RelativeLayout.class);
    viewRlCleanSnore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvDreamTalk = Utils.findRequiredViewAsType(source, R.id.iv_dream_talk, "field 'mIvDreamTalk'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_dream_talk, "field 'mRlDreamTalk' and method 'onViewClicked'");
    target.mRlDreamTalk = Utils.castView(view, R.id.rl_dream_talk, "field 'mRlDreamTalk'", RelativeLayout.class);
    viewRlDreamTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCleanMusic = Utils.findRequiredViewAsType(source, R.id.iv_clean_music, "field 'mIvCleanMusic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clean_music, "field 'mRlCleanMusic' and method 'onViewClicked'");
    target.mRlCleanMusic = Utils.castView(view, R.id.rl_clean_music, "field 'mRlCleanMusic'", RelativeLayout.class);
    viewRlCleanMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The clean-all button goes to the same onViewClicked as the rows.
    view = Utils.findRequiredView(source, R.id.btn_clean_all, "field 'mBtnCleanAll' and method 'onViewClicked'");
    target.mBtnCleanAll = Utils.castView(view, R.id.btn_clean_all, "field 'mBtnCleanAll'", Button.class);
    viewBtnCleanAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four size labels are bound last and have no listener, so nothing here needs to be undone
    // except nulling their fields.
    target.mTvCleanNoise = Utils.findRequiredViewAsType(source, R.id.tv_clean_noise, "field 'mTvCleanNoise'", TextView.class);
    target.mTvCleanSnore = Utils.findRequiredViewAsType(source, R.id.tv_clean_snore, "field 'mTvCleanSnore'", TextView.class);
    target.mTvDreamTalk = Utils.findRequiredViewAsType(source, R.id.tv_dream_talk, "field 'mTvDreamTalk'", TextView.class);
    target.mTvCleanMusic = Utils.findRequiredViewAsType(source, R.id.tv_clean_music, "field 'mTvCleanMusic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanCacheActivity target = this.target;
    // Reading the target into a local and clearing it first makes a repeated unbind() fail here,
    // before any nulled view is used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields are nulled so the activity no longer refers to its views.
    target.mIvPhoneBack = null;
    target.mIvCleanNoise = null;
    target.mRlCleanNoise = null;
    target.mIvCleanSnore = null;
    target.mRlCleanSnore = null;
    target.mIvDreamTalk = null;
    target.mRlDreamTalk = null;
    target.mIvCleanMusic = null;
    target.mRlCleanMusic = null;
    target.mBtnCleanAll = null;
    target.mTvCleanNoise = null;
    target.mTvCleanSnore = null;
    target.mTvDreamTalk = null;
    target.mTvCleanMusic = null;

    // The listeners hold the activity, so each is removed and its kept view cleared to let the
    // activity be released.
    viewIvPhoneBack.setOnClickListener(null);
    viewIvPhoneBack = null;
    viewRlCleanNoise.setOnClickListener(null);
    viewRlCleanNoise = null;
    viewRlCleanSnore.setOnClickListener(null);
    viewRlCleanSnore = null;
    viewRlDreamTalk.setOnClickListener(null);
    viewRlDreamTalk = null;
    viewRlCleanMusic.setOnClickListener(null);
    viewRlCleanMusic = null;
    viewBtnCleanAll.setOnClickListener(null);
    viewBtnCleanAll = null;
  }
}
