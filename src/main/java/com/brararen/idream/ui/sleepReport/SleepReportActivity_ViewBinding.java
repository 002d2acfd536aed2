/*
 * Wires the sleep report screen's layout into the fields of a SleepReportActivity and sends clicks
 * from nine of its views to one handler. The constructor looks up each required view under the
 * given source view, casts it to the field's declared type and assigns it. Clickable views also
 * get a debouncing listener that forwards to target.onViewClicked, and each is kept in a field of
 * this binding. unbind later nulls every activity field and then detaches every listener, which
 * releases the activity. The constructor is annotated to run on the UI thread, and unbind may be
 * called only once.
 */
package com.brararen.idream.ui.sleepReport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.XCircleIndicator;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.ui.widget.reportview.ReportChartView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.scrollview.ObserveScrollView;
import com.brararen.idream.ui.widget.viewpager.WrapContentHeightViewPager;

import skin.support.widget.SkinCompatCardView;

public class SleepReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call knows the bindings are already cleared.
   */
  private SleepReportActivity target;

  /**
   * This and the eight View fields below hold the clickable views. unbind nulls the activity's
   * fields before it detaches listeners, so it needs its own references to reach those views
   * afterwards.
   */
  private View viewImgBack;

  private View viewImgShare;

  private View viewIvMusicTypePic;

  private View viewTvEdit;

  private View viewTvTransportByself;

  private View viewBtnShareDreamTalk;

  private View viewTvListenerOther;

  private View viewLlSnailvip;

  private View viewLlFolder;

  /**
   * Each lookup throws through the butterknife Utils helpers if the id is absent under source or
   * the view is not of the requested class, and the quoted description names the field in that
   * message. A failure partway leaves the activity partly bound, because fields assigned before it
   * stay set and later listeners are never attached.
   */
  @UiThread
  public SleepReportActivity_ViewBinding(final SleepReportActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are found untyped and then cast in a second step, because the plain View is
    // needed both for the listener and for the field that unbind uses.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, across all such listeners, so a double tap reaches onViewClicked once. The
    // anonymous class captures target, so the view keeps the activity reachable until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler here forwards to the same onViewClicked and passes the clicked view. That
        // view argument is the only thing that tells the nine click sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that are only displayed are found and cast in one call and get no extra reference
    // here, since unbind only has to null their activity fields.
    target.rlTittle = Utils.findRequiredViewAsType(source, R.id.rl_tittle, "field 'rlTittle'", RelativeLayout.class);
    target.tvReportdate = Utils.findRequiredViewAsType(source, R.id.tv_reportdate, "field 'tvReportdate'", TextView.class);
    target.reportchartview = Utils.findRequiredViewAsType(source, R.id.reportchartview, "field 'reportchartview'", ReportChartView.class);
    target.tvStartSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_start_sleep_time, "field 'tvStartSleepTime'", TextView.class);
    target.tvEndSleepTime = Utils.findRequiredViewAsType(source, R.id.tv_end_sleep_time, "field 'tvEndSleepTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.viewpagerSleepanalysis = Utils.findRequiredViewAsType(source, R.id.viewpager_sleepanalysis, "field 'viewpagerSleepanalysis'", WrapContentHeightViewPager.class);
    target.pageIndictor = Utils.findRequiredViewAsType(source, R.id.page_indictor, "field 'pageIndictor'", XCircleIndicator.class);
    target.tvSleepageTittle = Utils.findRequiredViewAsType(source, R.id.tv_sleepage_tittle, "field 'tvSleepageTittle'", TextView.class);
    target.tvSleepageValue = Utils.findRequiredViewAsType(source, R.id.tv_sleepage_value, "field 'tvSleepageValue'", DINCondensedBoldTextView.class);
    target.tvSleepscoreTittle = Utils.findRequiredViewAsType(source, R.id.tv_sleepscore_tittle, "field 'tvSleepscoreTittle'", TextView.class);
    target.tvSleepscoreValue = Utils.findRequiredViewAsType(source, R.id.tv_sleepscore_value, "field 'tvSleepscoreValue'", DINCondensedBoldTextView.class);
    target.tvFolder = Utils.findRequiredViewAsType(source, R.id.tv_folder, "field 'tvFolder'", TextView.class);
    target.imgFolder = Utils.findRequiredViewAsType(source, R.id.img_folder, "field 'imgFolder'", ImageView.class);
    // Folder clicks are taken by this LinearLayout; tvFolder and imgFolder just above are bound
    // without listeners.
    view = Utils.findRequiredView(source, R.id.ll_folder, "field 'llFolder' and method 'onViewClicked'");
    target.llFolder = Utils.castView(view, R.id.ll_folder, "field 'llFolder'", LinearLayout.class);
    viewLlFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDreamTalkCount = Utils.findRequiredViewAsType(source, R.id.tv_dream_talk_count, "field 'tvDreamTalkCount'", DINCondensedBoldTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_share_dream_talk, "field 'btnShareDreamTalk' and method 'onViewClicked'");
    target.btnShareDreamTalk = Utils.castView(view, R.id.btn_share_dream_talk, "field 'btnShareDreamTalk'", Button.class);
    viewBtnShareDreamTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.listDreamtalk = Utils.findRequiredViewAsType(source, R.id.list_dreamtalk, "field 'listDreamtalk'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.tv_listener_other, "field 'tvListenerOther' and method 'onViewClicked'");
    target.tvListenerOther = Utils.castView(view, R.id.tv_listener_other, "field 'tvListenerOther'", TextView.class);
    viewTvListenerOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llNoDreamTalk = Utils.findRequiredViewAsType(source, R.id.ll_no_dream_talk, "field 'llNoDreamTalk'", LinearLayout.class);
    target.llDreamTalk = Utils.findRequiredViewAsType(source, R.id.ll_dream_talk, "field 'llDreamTalk'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_transport_byself, "field 'tvTransportByself' and method 'onViewClicked'");
    target.tvTransportByself = Utils.castView(view, R.id.tv_transport_byself, "field 'tvTransportByself'", TextView.class);
    viewTvTransportByself = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTransportByself = Utils.findRequiredViewAsType(source, R.id.ll_transport_byself, "field 'llTransportByself'", LinearLayout.class);
    // This lookup is typed as the skin-support card view, so the cast throws if the view under
    // this id is not a SkinCompatCardView or one of its subclasses.
    target.cardviewDreamTalk = Utils.findRequiredViewAsType(source, R.id.cardview_dream_talk, "field 'cardviewDreamTalk'", SkinCompatCardView.class);
    target.tvSnoreCount = Utils.findRequiredViewAsType(source, R.id.tv_snore_count, "field 'tvSnoreCount'", DINCondensedBoldTextView.class);
    target.tvSnoreVolume = Utils.findRequiredViewAsType(source, R.id.tv_snore_volume, "field 'tvSnoreVolume'", DINCondensedBoldTextView.class);
    target.tvSnoreTotalduration = Utils.findRequiredViewAsType(source, R.id.tv_snore_totalduration, "field 'tvSnoreTotalduration'", DINCondensedBoldTextView.class);
    target.tvSnoreFrequency = Utils.findRequiredViewAsType(source, R.id.tv_snore_frequency, "field 'tvSnoreFrequency'", DINCondensedBoldTextView.class);
    target.listSnore = Utils.findRequiredViewAsType(source, R.id.list_snore, "field 'listSnore'", MyListView.class);
    target.llNoSnore = Utils.findRequiredViewAsType(source, R.id.ll_no_snore, "field 'llNoSnore'", LinearLayout.class);
    target.tvNoiseCount = Utils.findRequiredViewAsType(source, R.id.tv_noise_count, "field 'tvNoiseCount'", DINCondensedBoldTextView.class);
    target.tvNoiseVolume = Utils.findRequiredViewAsType(source, R.id.tv_noise_volume, "field 'tvNoiseVolume'", DINCondensedBoldTextView.class);
    target.listNoise = Utils.findRequiredViewAsType(source, R.id.list_noise, "field 'listNoise'", MyListView.class);
    target.llNoNoise = Utils.findRequiredViewAsType(source, R.id.ll_no_noise, "field 'llNoNoise'", LinearLayout.class);
    target.tvSleepAdvice = Utils.findRequiredViewAsType(source, R.id.tv_sleep_advice, "field 'tvSleepAdvice'", TextView.class);
    target.imgSolution = Utils.findRequiredViewAsType(source, R.id.img_solution, "field 'imgSolution'", RoundImageView.class);
    target.llAdviceSolution = Utils.findRequiredViewAsType(source, R.id.ll_advice_solution, "field 'llAdviceSolution'", LinearLayout.class);
    target.cardAdviceSolution = Utils.findRequiredViewAsType(source, R.id.card_advice_solution, "field 'cardAdviceSolution'", SkinCompatCardView.class);
    target.gridviewSleepstate = Utils.findRequiredViewAsType(source, R.id.gridview_sleepstate, "field 'gridviewSleepstate'", GridView.class);
    target.gridviewDreamstate = Utils.findRequiredViewAsType(source, R.id.gridview_dreamstate, "field 'gridviewDreamstate'", GridView.class);
    target.tvDiary = Utils.findRequiredViewAsType(source, R.id.tv_diary, "field 'tvDiary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_type_pic, "field 'ivMusicTypePic' and method 'onViewClicked'");
    target.ivMusicTypePic = Utils.castView(view, R.id.iv_music_type_pic, "field 'ivMusicTypePic'", RoundImageView.class);
    viewIvMusicTypePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPersonal = Utils.findRequiredViewAsType(source, R.id.ll_personal, "field 'llPersonal'", LinearLayout.class);
    target.llScroll = Utils.findRequiredViewAsType(source, R.id.ll_scroll, "field 'llScroll'", LinearLayout.class);
    target.mainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mainScroll'", ObserveScrollView.class);
    // This is the last binding in the constructor, so if any earlier lookup throws, this listener
    // and every field after the failure are never set.
    view = Utils.findRequiredView(source, R.id.ll_snailvip, "field 'mLlSnailvip' and method 'onViewClicked'");
    target.mLlSnailvip = Utils.castView(view, R.id.ll_snailvip, "field 'mLlSnailvip'", LinearLayout.class);
    viewLlSnailvip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copying this.target into a local lets the binding drop its own reference first while the
   * activity's fields are still cleared through the local. Call it only after the constructor has
   * returned normally, since the saved View fields are dereferenced without null checks.
   */
  @Override
  @CallSuper
  public void unbind() {
    SleepReportActivity target = this.target;
    // A repeated call finds target already null and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the views, so the views are no longer held
    // through the activity object.
    target.imgBack = null;
    target.imgShare = null;
    target.rlTittle = null;
    target.tvReportdate = null;
    target.reportchartview = null;
    target.tvStartSleepTime = null;
    target.tvEndSleepTime = null;
    target.rlTime = null;
    target.viewpagerSleepanalysis = null;
    target.pageIndictor = null;
    target.tvSleepageTittle = null;
    target.tvSleepageValue = null;
    target.tvSleepscoreTittle = null;
    target.tvSleepscoreValue = null;
    target.tvFolder = null;
    target.imgFolder = null;
    target.llFolder = null;
    target.tvDreamTalkCount = null;
    target.btnShareDreamTalk = null;
    target.listDreamtalk = null;
    target.tvListenerOther = null;
    target.llNoDreamTalk = null;
    target.llDreamTalk = null;
    target.tvTransportByself = null;
    target.llTransportByself = null;
    target.cardviewDreamTalk = null;
    target.tvSnoreCount = null;
    target.tvSnoreVolume = null;
    target.tvSnoreTotalduration = null;
    target.tvSnoreFrequency = null;
    target.listSnore = null;
    target.llNoSnore = null;
    target.tvNoiseCount = null;
    target.tvNoiseVolume = null;
    target.listNoise = null;
    target.llNoNoise = null;
    target.tvSleepAdvice = null;
    target.imgSolution = null;
    target.llAdviceSolution = null;
    target.cardAdviceSolution = null;
    target.gridviewSleepstate = null;
    target.gridviewDreamstate = null;
    target.tvDiary = null;
    target.tvEdit = null;
    target.ivMusicTypePic = null;
    target.llPersonal = null;
    target.llScroll = null;
    target.mainScroll = null;
    target.mLlSnailvip = null;

    // Listeners are removed through the saved View fields because the matching activity fields
    // were just nulled. Setting each to null breaks the view-to-activity link held by the
    // anonymous listener.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
    viewLlFolder.setOnClickListener(null);
    viewLlFolder = null;
    viewBtnShareDreamTalk.setOnClickListener(null);
    viewBtnShareDreamTalk = null;
    viewTvListenerOther.setOnClickListener(null);
    viewTvListenerOther = null;
    viewTvTransportByself.setOnClickListener(null);
    viewTvTransportByself = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIvMusicTypePic.setOnClickListener(null);
    viewIvMusicTypePic = null;
    viewLlSnailvip.setOnClickListener(null);
    viewLlSnailvip = null;
  }
}
