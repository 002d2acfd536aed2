/*
 * Binds the sleep state screen's views into a SleepStateActivity's fields and routes clicks from
 * seven of them to its onViewClicked. Views that are only displayed are cast in one lookup.
 * Clickable ones are found, cast, given a debouncing listener and remembered in a field here.
 * unbind may run only once: it nulls the activity's fields first and then detaches the listeners
 * through those remembered views.
 */
package com.brararen.idream.ui.sleepReport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

import skin.support.widget.SkinCompatCardView;

public class SleepStateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call detects that the bindings are already
   * cleared and throws.
   */
  private SleepStateActivity target;

  /**
   * This and the six View fields below keep the clickable views, so unbind can still reach them
   * after the activity's own fields are nulled.
   */
  private View viewTvEdit;

  private View viewBtViewReport;

  private View viewIvDay1;

  private View viewIvDay2;

  private View viewIvDay3;

  private View viewImgAd;

  private View viewLlSnailVip;

  /**
   * A lookup throws if an id is missing under source or the view has another class. Fields set
   * before the failure stay set, and later listeners are not attached.
   */
  @UiThread
  public SleepStateActivity_ViewBinding(final SleepStateActivity target, View source) {
    this.target = target;

    View view;
    target.gridviewSleepstate = Utils.findRequiredViewAsType(source, R.id.gridview_sleepstate, "field 'gridviewSleepstate'", GridView.class);
    target.gridviewDreamstate = Utils.findRequiredViewAsType(source, R.id.gridview_dreamstate, "field 'gridviewDreamstate'", GridView.class);
    target.tvDiary = Utils.findRequiredViewAsType(source, R.id.tv_diary, "field 'tvDiary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // The debouncing listener drops clicks arriving before the main thread has handled the
    // previous one. It captures target, so the view keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_view_report, "field 'btViewReport' and method 'onViewClicked'");
    target.btViewReport = Utils.castView(view, R.id.bt_view_report, "field 'btViewReport'", Button.class);
    viewBtViewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onViewClicked'");
    target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", RoundImageView.class);
    viewImgAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each day's date label is display-only while its image takes clicks. All three images forward
    // to the same onViewClicked, so only the view argument distinguishes them.
    target.mTv_day1_date = Utils.findRequiredViewAsType(source, R.id.tv_day1_date, "field 'mTv_day1_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_day1, "field 'mIv_day1' and method 'onViewClicked'");
    target.mIv_day1 = Utils.castView(view, R.id.iv_day1, "field 'mIv_day1'", ImageView.class);
    viewIvDay1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv_day2_date = Utils.findRequiredViewAsType(source, R.id.tv_day2_date, "field 'mTv_day2_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_day2, "field 'mIv_day2' and method 'onViewClicked'");
    target.mIv_day2 = Utils.castView(view, R.id.iv_day2, "field 'mIv_day2'", ImageView.class);
    viewIvDay2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTv_day3_date = Utils.findRequiredViewAsType(source, R.id.tv_day3_date, "field 'mTv_day3_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_day3, "field 'mIv_day3' and method 'onViewClicked'");
    target.mIv_day3 = Utils.castView(view, R.id.iv_day3, "field 'mIv_day3'", ImageView.class);
    viewIvDay3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Typed as the skin-support card view, so the cast throws if the view under this id is not a
    // SkinCompatCardView.
    target.mSkinCardViewChallenge = Utils.findRequiredViewAsType(source, R.id.skin_cardview_challenge, "field 'mSkinCardViewChallenge'", SkinCompatCardView.class);
    view = Utils.findRequiredView(source, R.id.ll_snailvip, "field 'mLlSnailVip' and method 'onViewClicked'");
    target.mLlSnailVip = Utils.castView(view, R.id.ll_snailvip, "field 'mLlSnailVip'", LinearLayout.class);
    viewLlSnailVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reading target into a local lets the binding drop its reference first while still clearing the
   * activity's fields. The saved views are used without null checks, so this needs a constructor
   * that finished.
   */
  @Override
  @CallSuper
  public void unbind() {
    SleepStateActivity target = this.target;
    // A second call throws here instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridviewSleepstate = null;
    target.gridviewDreamstate = null;
    target.tvDiary = null;
    target.tvEdit = null;
    target.btViewReport = null;
    target.imgAd = null;
    target.mTv_day1_date = null;
    target.mIv_day1 = null;
    target.mTv_day2_date = null;
    target.mIv_day2 = null;
    target.mTv_day3_date = null;
    target.mIv_day3 = null;
    target.mSkinCardViewChallenge = null;
    target.mLlSnailVip = null;

    // The activity fields are already null at this point, so listeners are removed through the
    // saved views. Clearing each breaks the view-to-activity link held by its anonymous listener.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewBtViewReport.setOnClickListener(null);
    viewBtViewReport = null;
    viewImgAd.setOnClickListener(null);
    viewImgAd = null;
    viewIvDay1.setOnClickListener(null);
    viewIvDay1 = null;
    viewIvDay2.setOnClickListener(null);
    viewIvDay2 = null;
    viewIvDay3.setOnClickListener(null);
    viewIvDay3 = null;
    viewLlSnailVip.setOnClickListener(null);
    viewLlSnailVip = null;
  }
}
