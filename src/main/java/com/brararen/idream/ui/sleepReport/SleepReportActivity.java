/*
 * Shows one stored sleep record as a report screen: a chart, two pages of analysis grids, scores,
 * a diary, and lists of dream-talk, snore and noise recordings, plus ad slots and sharing. The
 * record id comes from the launching intent. SleepReportPresenter2 loads the data and calls back
 * into the show* and set* methods, while SleepReportSharePresenter takes part in uploading a
 * recording for sharing. The share flow keeps selectedSharePlatform and selectedAudio from an
 * adapter's fallback callback until requestReport builds shareUrl and shareDreamTalk sends it.
 * EventBus events, registered in onCreate and unregistered in onDestroy, refresh counts and
 * adapters, and onDestroy asks the presenter whether the record must be queued to
 * UpdateReportIntentService.
 */
package com.brararen.idream.ui.sleepReport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.db.model.FloatViewAd;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.service.UpdateReportIntentService;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.my_dreamtalk.adapter.DreamTalkFoldState;
import com.brararen.idream.ui.pillow.s1.RecordNetActivity;
import com.brararen.idream.ui.sleepReport.adapter.AudioAdapter;
import com.brararen.idream.ui.sleepReport.adapter.SleepInfoAdapter;
import com.brararen.idream.ui.sleepReport.adapter.StateAdapter;
import com.brararen.idream.ui.sleepReport.model.SleepInfo;
import com.brararen.idream.ui.webview.WebViewActivityforAd;
import com.brararen.idream.ui.widget.auto_scroll_viewpager.XCircleIndicator;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.dialog.EditBoxDialog;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.floatADView.BottomFloatWindow;
import com.brararen.idream.ui.widget.gridview.UnScrollGridView;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.ui.widget.reportview.ReportChartView;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;
import com.brararen.idream.ui.widget.scrollview.ObserveScrollView;
import com.brararen.idream.ui.widget.viewpager.WrapContentHeightViewPager;
import com.brararen.idream.utils.AdBidClient;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatCardView;

/**
 * Acts as the view for both presenters, which receive this activity in initView; the interface
 * methods below are their callbacks, and several wrap their UI work in runOnUiThread so they can
 * be called from any thread.
 */
public class SleepReportActivity extends BaseActivity implements SleepReportPresenter, SleepReportView {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.rl_tittle)
    RelativeLayout rlTittle;
    @BindView(R.id.ll_snailvip)
    LinearLayout mLlSnailvip;
    @BindView(R.id.iv_musicTypePic)
    RoundImageView ivMusicTypePic;
    @BindView(R.id.tv_reportdate)
    TextView tvReportdate;
    @BindView(R.id.tv_start_sleep_time)
    TextView tvStartSleepTime;
    @BindView(R.id.tv_end_sleep_time)
    TextView tvEndSleepTime;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.reportchartview)
    ReportChartView reportchartview;
    @BindView(R.id.viewpager_sleepanalysis)
    WrapContentHeightViewPager viewpagerSleepanalysis;
    /**
     * Backing list for the analysis ViewPager. initData fills it with exactly two inflated pages,
     * and pagerAdapter reads it by position.
     */
    List<View> pagerViews = new ArrayList<>();
    @BindView(R.id.tv_sleepage_tittle)
    TextView tvSleepageTittle;
    @BindView(R.id.tv_sleepageValue)
    DINCondensedBoldTextView tvSleepageValue;
    @BindView(R.id.tv_sleepscore_tittle)
    TextView tvSleepscoreTittle;
    @BindView(R.id.tv_sleepscore_value)
    DINCondensedBoldTextView tvSleepscoreValue;
    @BindView(R.id.btn_share_dream_talk)
    Button btnShareDreamTalk;
    @BindView(R.id.ll_folder)
    LinearLayout llFolder;
    @BindView(R.id.img_folder)
    ImageView imgFolder;
    @BindView(R.id.tv_folder)
    TextView tvFolder;
    @BindView(R.id.tv_noise_volume)
    DINCondensedBoldTextView tvNoiseVolume;
    @BindView(R.id.tv_snore_volume)
    DINCondensedBoldTextView tvSnoreVolume;
    @BindView(R.id.tv_snore_totalduration)
    DINCondensedBoldTextView tvSnoreTotalduration;
    @BindView(R.id.tv_snore_frequency)
    DINCondensedBoldTextView tvSnoreFrequency;
    @BindView(R.id.tv_diary)
    TextView tvDiary;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.img_solution)
    RoundImageView imgSolution;
    @BindView(R.id.tv_sleep_advice)
    TextView tvSleepAdvice;
    @BindView(R.id.ll_advice_solution)
    LinearLayout llAdviceSolution;
    @BindView(R.id.list_noise)
    MyListView listNoise;
    @BindView(R.id.list_snore)
    MyListView listSnore;
    @BindView(R.id.listView_dreamtalk)
    MyListView listDreamtalk;
    @BindView(R.id.tv_dreamtalk_count)
    DINCondensedBoldTextView tvDreamTalkCount;
    @BindView(R.id.tv_snore_count)
    DINCondensedBoldTextView tvSnoreCount;
    @BindView(R.id.tv_noise_count)
    DINCondensedBoldTextView tvNoiseCount;
    @BindView(R.id.cardview_dreamTalk)
    SkinCompatCardView cardviewDreamTalk;
    @BindView(R.id.ll_dreamtalk)
    LinearLayout llDreamTalk;
    @BindView(R.id.tv_transport_byself)
    TextView tvTransportByself;
    @BindView(R.id.ll_transport_byself)
    LinearLayout llTransportByself;
    @BindView(R.id.ll_no_dreamTalk)
    LinearLayout llNoDreamTalk;
    @BindView(R.id.ll_no_snore)
    LinearLayout llNoSnore;
    @BindView(R.id.ll_no_noise)
    LinearLayout llNoNoise;
    @BindView(R.id.card_advice_solution)
    SkinCompatCardView cardAdviceSolution;
    @BindView(R.id.mainScroll)
    ObserveScrollView mainScroll;
    @BindView(R.id.gridview_sleepstate)
    GridView gridviewSleepstate;
    @BindView(R.id.gridview_dreamstate)
    GridView gridviewDreamstate;
    @BindView(R.id.ll_scroll)
    LinearLayout llScroll;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.tv_listener_other)
    TextView tvListenerOther;
    View pagerOneView;
    View pagerTwoView;
    @BindView(R.id.page_indictor)
    XCircleIndicator pageIndictor;

    /**
     * Shared progress and status HUD, created in initData. The share flow shows it while uploading
     * and the request* callbacks replace or dismiss it, which is why most uses check it for null
     * first.
     */
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud35;
    /**
     * Link built by requestReport from the community base URL plus the share unique, then read by
     * shareDreamTalk.
     */
    private String shareUrl;
    /**
     * Set by an adapter's share fallback callback and read much later by shareDreamTalk's switch,
     * so it must be stored before the upload is started.
     */
    private int selectedSharePlatform;
    /**
     * Recording chosen for sharing; requestReport uses its begin time to find the matching
     * dreamRecord and store the share link on it.
     */
    private AudioEntivy selectedAudio;
    SleepReportPresenter2 reportPresenter;
    private SleepReportSharePresenter sharePresenter;
    /**
     * Both grids live inside the pager pages, so initData looks them up there instead of binding
     * them; onDestroy drops the references.
     */
    UnScrollGridView sleepInfoGridOne;
    UnScrollGridView sleepInfoGridTwo;
    /**
     * Comes from the "SleepReportID" extra and is 0 when that extra is missing. It keys the DAO
     * lookups, loadReport, saveStatus and the update service.
     */
    long sleepRecordId;
    /**
     * Each adapter stays null until its show method receives a non-empty list, so every later use
     * has to check for null.
     */
    AudioAdapter dreamTalkAdapter, snoreAdapter, noiseAdapter;
    /**
     * A single fold-state helper is passed to all three AudioAdapter instances, so they share its
     * state.
     */
    DreamTalkFoldState dreamTalkHelper;
    /**
     * true while the dream-talk list shows only its preview. ll_folder toggles it, and the share
     * capture and REFRESH_DREAM_COUNT read it to pick the preview or the full list.
     */
    boolean isFolded = true;
    boolean needsUpdate = false;
    /**
     * Makes the float ad load at most once per activity: it is set on the first vertical scroll
     * that happens with a network connection.
     */
    boolean hasLoadedAd = false;
    /**
     * Scratch rect reused by the visibility checks in onResume and in the scroll listener.
     */
    Rect visibleRect = new Rect();
    /**
     * Limits the scroll-driven ad "Show" event to one per activity; the onResume check does not
     * read this flag.
     */
    boolean adExposureTracked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister call at the end of onDestroy; both subscriber methods below
        // depend on this registration.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // ButterKnife.bind must come after setContentView so that the @BindView fields resolve
        // against this layout.
        setContentView(R.layout.activity_sleep_report);
        ButterKnife.bind(this);
        reportPresenter = new SleepReportPresenter2(this);
        sharePresenter = new SleepReportSharePresenter(this);
    }

    @Override
    protected void initData() {
        // Relies on views bound in initView, such as viewpagerSleepanalysis and pageIndictor.
        progressHud35=new com.bigkoo.svprogresshud.SVProgressHUD(this);
        dreamTalkHelper = new DreamTalkFoldState();
        Intent intent = getIntent();
        sleepRecordId = intent.getLongExtra("SleepReportID", 0);
        // Each page is a separate layout inflated with no parent; pagerAdapter attaches the pages
        // to the pager itself.
        pagerOneView = View.inflate(this, R.layout.sleepanalysis_pager_one, null);
        pagerTwoView = View.inflate(this, R.layout.sleepanalysis_pager_two, null);
        pagerViews.add(pagerOneView);
        pagerViews.add(pagerTwoView);
        viewpagerSleepanalysis.setAdapter(pagerAdapter);
        sleepInfoGridOne = (UnScrollGridView) pagerOneView.findViewById(R.id.usgv_dream_state_one);
        sleepInfoGridTwo = (UnScrollGridView) pagerTwoView.findViewById(R.id.usgv_dream_state_two);
        // The indicator starts with one dot per page (two) and the first page selected; the page
        // listener in obtainData keeps it in step.
        pageIndictor.initData(pagerViews.size(), 0);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is delayed 500 ms so it runs after layout has placed the ad image. new
        // Handler() binds to the calling main looper, so the runnable touches views on the UI
        // thread. Every resume can log "Show" again here, because adExposureTracked is not
        // consulted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainScroll.getHitRect(visibleRect);
                // getLocalVisibleRect overwrites visibleRect and returns true when any part of the
                // ad image is on screen; an image that is not VISIBLE never counts.
                if (ivMusicTypePic.getVisibility()==View.VISIBLE&&ivMusicTypePic.getLocalVisibleRect(visibleRect)) {
                    LogUtils.debug("广告显示");
                    // The event name depends on the global sleepDataDetailType: "13" logs under
                    // "DayDetail_PUBRIGHT" and any other value under "DayDetail", matching the two
                    // ad sources chosen in initListener.
                    if (SnailSleepApplication.sleepDataDetailType.equals("13")){
                        AnalyticsTracker.trackReportAd(SleepReportActivity.this, "DayDetail_PUBRIGHT", "Show");
                    }else{
                        AnalyticsTracker.trackReportAd(activity, "DayDetail", "Show");
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void initListener() {
        // Starts the report load and then fills the diary from the DAO. This method runs again on
        // every RECORD_TRANSPORT_STATE event, which reloads the report and, for logged-out users,
        // requests an ad again.
        reportPresenter.loadReport(sleepRecordId);
        initLocale();
        // Only logged-out users get an ad request. When sleepDataDetailType is "13" the bid goes
        // through AdBidClient; otherwise the presenter loads the banner, and the result comes back
        // through showAd.
        if(!LoginUtils.isLoggedIn()){
            if (SnailSleepApplication.sleepDataDetailType.equals("13")){
                // A throwaway WebView supplies the device user agent for the bid request. It is
                // created and destroyed here on the main thread, where WebView must be used, and
                // only the resulting string is passed to the worker thread.
                WebView uaWebView = new WebView(this);
                final String ua = uaWebView.getSettings().getUserAgentString();
                uaWebView.destroy();
                // The bid request runs on a plain background thread, so every view change in its
                // callback is posted back with runOnUiThread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        AdBidClient.requestBid(ua, 2105, new AdBidClient.BidCallback() {
                            @Override
                            public void onBidSucceeded(JSONObject response) {
                                LogUtils.debug("广告返回值：" + response.toString());
                                // Only result 0 is handled. Any other result, a missing "ads"
                                // array, a missing first entry or a missing "click_url" array ends
                                // the callback with no ad shown.
                                if (response.optInt("result") == 0) {
                                    JSONArray ads = response.optJSONArray("ads");
                                    JSONObject ad = ads == null ? null : ads.optJSONObject(0);
                                    if (ad == null || ad.optJSONArray("click_url") == null) {
                                        return;
                                    }
                                    String imgUrl = ad.optString("img");
                                    // optString(0) returns an empty string when click_url is an
                                    // empty array, so the ad is still built in that case, with an
                                    // empty URL.
                                    String clickUrl = ad.optJSONArray("click_url").optString(0);
                                    ad.optString("deep_url");
                                    final Adverttisement adverttisement = new Adverttisement();
                                    adverttisement.setImage(imgUrl);
                                    adverttisement.setUrl(clickUrl);
                                    adverttisement.setCreated(System.currentTimeMillis());
                                    adverttisement.setLinkType("third");

                                    // These arrays and clickType are captured as finals for the UI
                                    // runnable and the click listener, and each one is null when
                                    // the response omits it.
                                    final JSONArray exposureUrls = ad.optJSONArray("exposure");
                                    final JSONArray actionUrls = ad.optJSONArray("action_url");
                                    final JSONArray clickUrls = ad.optJSONArray("click");
                                    final int clickType = ad.optInt("click_type");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Connectivity is checked again on the UI thread. With
                                            // no network the slot stays as it was and no exposure
                                            // pings are sent.
                                            if(NetworkUtils.isNetworkConnected(SleepReportActivity.this)){
                                                ivMusicTypePic.setVisibility(View.VISIBLE);
                                                mLlSnailvip.setVisibility(View.VISIBLE);
                                                com.bumptech.glide.request.RequestOptions eOptions =
                                                        new com.bumptech.glide.request.RequestOptions()
                                                                .error(R.drawable.btn_baogao_wntj_default)
                                                                .placeholder(R.drawable.btn_baogao_wntj_default);
                                                // The bid can return after the user has left the
                                                // screen. Glide refuses to start a load for a
                                                // destroyed activity, so the image load is skipped
                                                // then, but the pings below still run.
                                                if (SleepReportActivity.this != null &&
                                                        !SleepReportActivity.this.isDestroyed()) {
                                                    Glide.with(SleepReportActivity.this)
                                                            .load(adverttisement.getImage())
                                                            .apply(eOptions)
                                                            .into(ivMusicTypePic);
                                                }
                                                // Each of "exposure" and "action_url" is pinged
                                                // when present. These pings put 5 in {action}, and
                                                // the click pings below put 6.
                                                if (exposureUrls != null) {
                                                    for (int i = 0; i < exposureUrls.length(); i++) {
                                                        String exposureUrl = exposureUrls.optString(i);
                                                        if (exposureUrl.contains("{action}")) {
                                                            exposureUrl = exposureUrl.replace("{action}", "5");
                                                        }
                                                        if (exposureUrl.contains("{time}")) {
                                                            // {time} becomes Unix seconds, for example
                                                            // 1700000000123 ms gives "1700000000";
                                                            // String.replace substitutes every occurrence of the
                                                            // placeholder.
                                                            exposureUrl = exposureUrl.replace("{time}", (System.currentTimeMillis() / 1000) + "");
                                                        }
                                                        AdBidClient.reportBannerExposure(exposureUrl);
                                                    }
                                                }
                                                if (actionUrls != null) {
                                                    for (int i = 0; i < actionUrls.length(); i++) {
                                                        String actionUrl = actionUrls.optString(i);
                                                        if (actionUrl.contains("{action}")) {
                                                            actionUrl = actionUrl.replace("{action}", "5");
                                                        }
                                                        if (actionUrl.contains("{time}")) {
                                                            actionUrl = actionUrl.replace("{time}", (System.currentTimeMillis() / 1000) + "");
                                                        }
                                                        AdBidClient.reportBannerExposure(actionUrl);
                                                    }

                                                }
                                                // Both branches send the action_url and click pings
                                                // with {action} set to 6, then log a single Click
                                                // event.
                                                ivMusicTypePic.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (adverttisement!=null) {
                                                            // With clickType 1 the raw click URL opens in
                                                            // whatever app handles ACTION_VIEW. Any other
                                                            // clickType fills in the URL's placeholders and
                                                            // opens it in WebViewActivityforAd.
                                                            if (clickType==1) {
                                                                String adverTypeUrl = adverttisement.getUrl();
                                                                Intent intent1 = new Intent();
                                                                intent1.setAction("android.intent.action.VIEW");
                                                                Uri content_url = Uri.parse(adverTypeUrl);
                                                                intent1.setData(content_url);
                                                                // resolveActivity avoids ActivityNotFoundException
                                                                // when no installed app can open the URI; if none
                                                                // resolves, the launch is skipped but the pings
                                                                // below are still sent.
                                                                if (intent1.resolveActivity(getPackageManager()) != null) {
                                                                    startActivity(intent1);
                                                                }
                                                                if (actionUrls!=null) {
                                                                    for (int i = 0; i < actionUrls.length(); i++) {
                                                                        String actionUrl = actionUrls.optString(i);
                                                                        if (actionUrl.contains("{action}")) {
                                                                            actionUrl = actionUrl.replace("{action}", "6");
                                                                        }
                                                                        if (actionUrl.contains("{time}")) {
                                                                            actionUrl = actionUrl.replace("{time}", (System.currentTimeMillis() / 1000) + "");
                                                                        }
                                                                        AdBidClient.reportBannerExposure(actionUrl);
                                                                    }
                                                                }
                                                                if (clickUrls != null && clickUrls.length() > 0) {
                                                                    for (int i = 0; i < clickUrls.length(); i++) {
                                                                        String clickUrlItem = clickUrls.optString(i);
                                                                        if (clickUrlItem.contains("{action}")) {
                                                                            clickUrlItem = clickUrlItem.replace("{action}", "6");
                                                                        }
                                                                        if (clickUrlItem.contains("{time}")) {
                                                                            clickUrlItem = clickUrlItem.replace("{time}", (System.currentTimeMillis() / 1000) + "");
                                                                        }
                                                                        AdBidClient.reportBannerExposure(clickUrlItem);
                                                                    }
                                                                }
                                                            }else{
                                                                // Unlike the clickType 1 branch, this URL has its
                                                                // {action} and {time} placeholders filled in before
                                                                // it is loaded.
                                                                String adverTypeUrl = adverttisement.getUrl();
                                                                if (adverTypeUrl.contains("{action}")) {
                                                                    adverTypeUrl = adverTypeUrl.replace("{action}", "6");
                                                                }
                                                                if (adverTypeUrl.contains("{time}")) {
                                                                    adverTypeUrl = adverTypeUrl.replace("{time}", (System.currentTimeMillis() / 1000) + "");
                                                                }
                                                                Intent intent = new Intent(SleepReportActivity.this, WebViewActivityforAd.class);
                                                                intent.putExtra("url", adverTypeUrl);
                                                                startActivity(intent);
                                                                if (actionUrls!=null) {
                                                                    for (int i = 0; i < actionUrls.length(); i++) {
                                                                        String actionUrl = actionUrls.optString(i);
                                                                        if (actionUrl.contains("{action}")) {
                                                                            actionUrl = actionUrl.replace("{action}", "6");
                                                                        }
                                                                        if (actionUrl.contains("{time}")) {
                                                                            actionUrl = actionUrl.replace("{time}", (System.currentTimeMillis() / 1000) + "");
                                                                        }
                                                                        AdBidClient.reportBannerExposure(actionUrl);
                                                                    }
                                                                }
                                                                if (clickUrls != null && clickUrls.length() > 0) {
                                                                    for (int i = 0; i < clickUrls.length(); i++) {
                                                                        String clickUrlItem = clickUrls.optString(i);
                                                                        if (clickUrlItem.contains("{action}")) {
                                                                            clickUrlItem = clickUrlItem.replace("{action}", "6");
                                                                        }
                                                                        if (clickUrlItem.contains("{time}")) {
                                                                            clickUrlItem = clickUrlItem.replace("{time}", (System.currentTimeMillis() / 1000) + "");
                                                                        }
                                                                        AdBidClient.reportBannerExposure(clickUrlItem);
                                                                    }
                                                                }
                                                            }
                                                            // Logged under the bid-ad name for both click types,
                                                            // whether or not a screen was actually launched.
                                                            AnalyticsTracker.trackReportAd(SleepReportActivity.this, "DayDetail_PUBRIGHT", "Click");
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }

                            // A failed bid is only logged, and the ad views keep whatever
                            // visibility they already had.
                            @Override
                            public void onBidFailed(String message) {
                                LogUtils.debug("广告返回值失败：" + message);
                            }
                        });
                    }
                }.start();
            }else {
                // Presenter path for every other detail type; its result arrives through showAd.
                reportPresenter.loadBannerAd();
            }
        }
    }

    @Override
    protected void obtainData() {
        // Only onPageSelected matters, because it moves the dot indicator to the selected analysis
        // page.
        viewpagerSleepanalysis.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndictor.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This listener, img_back and onBackPressed all set result 200 before finishing, so the
        // caller sees the same code on every back path.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                setResult(200);
                finish();
            }
        });
        initActivityCollector();
        // The fallback listeners attach only to adapters that already exist when this runs.
        // showDreamTalk and showSnoreList create new AudioAdapter instances that this method does
        // not reach, and noiseAdapter never gets a fallback listener.
        if (dreamTalkAdapter != null) {
            dreamTalkAdapter.setShareFallbackListener(new AudioAdapter.OnShareFallbackListener() {
                @Override
                public void onShareFallback(int type, AudioEntivy audio) {
                    // Stored before the upload starts because the reply is handled later:
                    // requestReport reads selectedAudio and shareDreamTalk switches on
                    // selectedSharePlatform.
                    selectedSharePlatform = type;
                    selectedAudio = audio;
                    if (progressHud35 != null) {
                        progressHud35.showWithStatus(getResources().getString(R.string.share_uploading));
                    }
                    // The uploading status is shown first, then the share presenter is asked for
                    // an upload token for this recording.
                    sharePresenter.fetchUploadToken(selectedAudio);
                }
            });
        }
        if (snoreAdapter != null) {
            snoreAdapter.setShareFallbackListener(new AudioAdapter.OnShareFallbackListener() {
                @Override
                public void onShareFallback(int type, AudioEntivy audio) {
                    selectedSharePlatform = type;
                    selectedAudio = audio;
                    if (progressHud35 != null) {
                        progressHud35.showWithStatus(getResources().getString(R.string.share_uploading));
                    }
                    sharePresenter.fetchUploadToken(selectedAudio);
                }
            });
        }
    }

    @Override
    public void showSleepRecord(int id, SleepRecord record, String beginTime, String endTime, String date) {
        // The chart range comes from the record's own begin and end strings parsed as "yyyy-MM-dd
        // HH:mm:ss", while the labels use the preformatted beginTime, endTime and date passed in.
        long startMillis = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getBeginTime()).getTime();
        long endMillis = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", record.getEndTime()).getTime();
        reportchartview.setTimeRange(startMillis, endMillis);
        JSONArray rawData;
        // Malformed raw JSON is only printed. The chart keeps its time range but gets no data, and
        // the labels below are still set.
        try {
            rawData = new JSONArray(record.getRawData());
            reportchartview.setDataFromJson(rawData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tvStartSleepTime.setText(beginTime);
        tvEndSleepTime.setText(endTime);
        tvReportdate.setText(date);
    }

    @Override
    public void showSleepAnalysis(List<SleepInfo> infoGridOne, List<SleepInfo> infoGridTwo) {
        // Each grid gets its own adapter. The grids are found inside the pager pages in initData,
        // so this must run after initData.
        sleepInfoGridOne.setAdapter(new SleepInfoAdapter(this, infoGridOne));
        sleepInfoGridTwo.setAdapter(new SleepInfoAdapter(this, infoGridTwo));
    }

    @Override
    public void showSleepAdvice(String sleepAgeValue, String sleepScoreValue, int isSleepScore) {
        // 1 titles the value as sleep score and 2 as sleep efficiency; any other value leaves the
        // title from the layout. Both values are shown as given.
        switch (isSleepScore) {
            case 1:
                tvSleepscoreTittle.setText(getText(R.string.sleep_report_sleep_score));
                break;
            case 2:
                tvSleepscoreTittle.setText(getText(R.string.sleep_report_sleep_efficiency));
                break;
        }
        tvSleepageValue.setText(sleepAgeValue);
        tvSleepscoreValue.setText(sleepScoreValue);
    }

    @Override
    public void setStateAdapter(StateAdapter stateAdapter) {
        gridviewSleepstate.setAdapter(stateAdapter);
    }

    @Override
    public void setDreamStateAdapter(StateAdapter dreamStateAdapter) {
        gridviewDreamstate.setAdapter(dreamStateAdapter);
    }

    @Override
    public void showDreamTalk(List<AudioEntivy> audioEntivies, int records) {
        // A null or empty list shows the empty state and hides sharing and folding. When the list
        // has more than records items, the adapter gets only the first records of them while the
        // count shows the full total: 8 recordings with records = 3 list 3 items and show "8".
        if (audioEntivies != null && audioEntivies.size() != 0) {
            llNoDreamTalk.setVisibility(View.GONE);
            if (audioEntivies.size() > records) {
                // subList is a view backed by the passed list rather than a copy, so the adapter
                // reads that list's first elements directly.
                dreamTalkAdapter = new AudioAdapter(this, audioEntivies.subList(0, records),reportPresenter,dreamTalkHelper);
            } else {
                dreamTalkAdapter = new AudioAdapter(this, audioEntivies,reportPresenter,dreamTalkHelper);
            }
            listDreamtalk.setAdapter(dreamTalkAdapter);
            tvDreamTalkCount.setText(audioEntivies.size() + "");
            // Click and long-click handling lives in the adapter, so each new adapter needs its
            // listeners set on the list again.
            listDreamtalk.setOnItemClickListener(dreamTalkAdapter.onItemClickListener);
            listDreamtalk.setOnItemLongClickListener(dreamTalkAdapter.onItemLongClickListener);
        } else {
            llNoDreamTalk.setVisibility(View.VISIBLE);
            tvDreamTalkCount.setText("0");
            btnShareDreamTalk.setVisibility(View.GONE);
            llFolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean isloading) {
        // true reveals the dream-talk section and share button and hides llTransportByself; false
        // does the reverse.
        if (isloading) {
            llDreamTalk.setVisibility(View.VISIBLE);
            llTransportByself.setVisibility(View.GONE);
            btnShareDreamTalk.setVisibility(View.VISIBLE);
        } else {
            llDreamTalk.setVisibility(View.GONE);
            llTransportByself.setVisibility(View.VISIBLE);
            btnShareDreamTalk.setVisibility(View.GONE);
        }
    }

    public void initLocale() {
        // Reads the record from the DAO by sleepRecordId and shows its sleep marks as the diary;
        // the tv_edit save path writes the same field back.
        SleepRecord record = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(sleepRecordId)).build().unique();
        String marks = record.getSleepMarks();
        tvDiary.setText(marks);
    }

    @Override
    public String getDate() {
        // Returns the diary text as currently shown, not a fresh DAO read.
        return tvDiary.getText().toString();
    }

    @Override
    public void showSnoreList(List<AudioEntivy> audioEntivies, SleepRecord record) {
        // The snore count comes from the record, with null shown as 0, not from the list size; the
        // noise section counts its list instead.
        if (audioEntivies != null && audioEntivies.size() != 0) {
            llNoSnore.setVisibility(View.GONE);
            snoreAdapter = new AudioAdapter(this, audioEntivies,reportPresenter,dreamTalkHelper);
            listSnore.setAdapter(snoreAdapter);
            tvSnoreCount.setText("" + (record.getSnoreCount() != null ? record.getSnoreCount() : 0) + "");
            tvSnoreVolume.setText(record.getTopDeabel() + "");
            if(record.getSnoreTotalDuration() != null) {
                // For an integer value the division truncates, so 150 shows as "2".
                tvSnoreTotalduration.setText("" + record.getSnoreTotalDuration() / 60);
            }else {
                tvSnoreTotalduration.setText("0");
            }
            // A null frequency shows "0" instead of the text "null".
            tvSnoreFrequency.setText(record.getSnoreFreqency() != null ? "" + record.getSnoreFreqency() : "0");
            listSnore.setOnItemClickListener(snoreAdapter.onItemClickListener);
            listSnore.setOnItemLongClickListener(snoreAdapter.onItemLongClickListener);
        } else {
            llNoSnore.setVisibility(View.VISIBLE);
            tvSnoreCount.setText("0");
            tvSnoreVolume.setText("0");
            tvSnoreTotalduration.setText("0");
            tvSnoreFrequency.setText("0");
        }
    }

    @Override
    public void showNoiseList(List<AudioEntivy> audioEntivies, SleepRecord record) {
        // With recordings, the volume comes from the record's environment noise and the count is
        // the number of list items, so 5 items show "5".
        if (audioEntivies != null && audioEntivies.size() != 0) {
            llNoNoise.setVisibility(View.GONE);
            noiseAdapter = new AudioAdapter(this, audioEntivies,reportPresenter,dreamTalkHelper);
            listNoise.setAdapter(noiseAdapter);
            tvNoiseVolume.setText(record.getEnvironmentNoise() + "");
            tvNoiseCount.setText("" + audioEntivies.size());
            listNoise.setOnItemClickListener(noiseAdapter.onItemClickListener);
            listNoise.setOnItemLongClickListener(noiseAdapter.onItemLongClickListener);
        } else {
            llNoNoise.setVisibility(View.VISIBLE);
            tvNoiseCount.setText("0");
            tvNoiseVolume.setText("0");
        }
    }

    @Override
    public void showDate(String sleepQuality) {
        // A null text hides the whole advice card, and nothing in this class makes it visible
        // again.
        if (sleepQuality != null) {
            tvSleepAdvice.setText(sleepQuality);
        } else {
            cardAdviceSolution.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // Runs on the UI thread and shows the dream-talk upload failure text as an info status.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHud35.showInfoWithStatus(getStringRes(R.string.sleep_report_upload_dreamtalk_failed));
            }
        });
    }

    @Override
    public void showError() {
        // Runs on the UI thread and puts the HUD into its progress state with the dream-talk
        // uploading text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressHud35.showWithStatus(getStringRes(R.string.sleep_report_upload_dreamtalk));
            }
        });
    }

    @Override
    public void hideProgress() {
        // Dismisses the HUD only when it is showing, then has the dream-talk and snore adapters
        // update their cloud unique state; the noise adapter is not updated.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud35 != null) {
                    if (progressHud35.isShowing()) {
                        progressHud35.dismissImmediately();
                    }
                }
                if (dreamTalkAdapter != null) {
                    dreamTalkAdapter.updateCloudServerUnique();
                }
                if (snoreAdapter != null) {
                    snoreAdapter.updateCloudServerUnique();
                }
            }
        });
    }

    @Override
    public void showTitle(String title) {
        // When called on the main thread, runOnUiThread inside hideProgress runs at once, so the
        // old HUD is gone and the adapters are updated before the title status appears.
        hideProgress();
        progressHud35.showInfoWithStatus(title);
    }

    @Override
    public void showProgress() {
        // Clears the HUD and opens the VIP guide dialog, both on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                showVipGuideDialog();
            }
        });
    }

    @Override
    public void showAd(final Adverttisement adverttisement) {
        // Without a connection nothing changes and no event is sent. With one, the slot and
        // ll_snailvip are shown, the image loads with the default report drawable as its
        // placeholder and error image, and "Show" is logged at once, without the visibility test
        // the scroll listener uses.
        if (NetworkUtils.isNetworkConnected(this)) {
            ivMusicTypePic.setVisibility(View.VISIBLE);
            mLlSnailvip.setVisibility(View.VISIBLE);
            com.bumptech.glide.request.RequestOptions eOptions =
                    new com.bumptech.glide.request.RequestOptions()
                            .error(R.drawable.bg_day_report_default)
                            .placeholder(R.drawable.bg_day_report_default);
            Glide.with(this)
                    .load(adverttisement.getImage())
                    .apply(eOptions)
                    .into(ivMusicTypePic);
            AnalyticsTracker.trackReportAd(this, "DayDetail", "Show");
            ivMusicTypePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adverttisement!=null) {
                        // Opening the target is left to AdRequestHelper, with "DayDetailBanner" as
                        // the source.
                        AdRequestHelper.openAdTarget(SleepReportActivity.this, adverttisement, "DayDetailBanner");
                        AnalyticsTracker.trackReportAd(SleepReportActivity.this, "DayDetail", "Click");
                    }
                }
            });
        }
    }

    @Override
    public void showFloatAd(FloatViewAd floatAd) {
        // Each call builds a new float window; hasLoadedAd keeps loadFloatAd to one request per
        // activity. An isShare value of 0 maps to true and any other value maps to false.
        BottomFloatWindow window = new BottomFloatWindow(this);
        window.show("sleepReport"
                ,floatAd.getUnique()
                , floatAd.getImage()
                , floatAd.getName()
                , floatAd.getUrl()
                , floatAd.getShareTitle()
                , (floatAd.getIsShare()==0? true: false)
                , ""
                , floatAd.getShareContent()
                , 30);
    }

    private void initActivityCollector() {
        //监听scrollview滚动
        mainScroll.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t - oldt is the vertical change, so t = 120 and oldt = 100 passes while equal
                // values do not. hasLoadedAd is set before the request, so later scrolls never ask
                // again, even if that load fails.
                if (t - oldt != 0 && !hasLoadedAd && NetworkUtils.isNetworkConnected(SleepReportActivity.this)) {
                    hasLoadedAd = true;
                    reportPresenter.loadFloatAd();
                }
                // Same visibility test as in onResume; once a "Show" is logged here,
                // adExposureTracked stops this path.
                if (adExposureTracked==false){
                    mainScroll.getHitRect(visibleRect);
                    if (ivMusicTypePic.getVisibility()==View.VISIBLE&&ivMusicTypePic.getLocalVisibleRect(visibleRect)) {
                        LogUtils.debug("广告显示");
                        adExposureTracked = true;
                        if (SnailSleepApplication.sleepDataDetailType.equals("13")) {
                            AnalyticsTracker.trackReportAd(SleepReportActivity.this, "DayDetail_PUBRIGHT", "Show");
                        }else {
                            AnalyticsTracker.trackReportAd(activity, "DayDetail", "Show");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the screen leaves the foreground; the shared player is released
        // only in onDestroy.
        AudioPlayer.getInstance(this).pause();
    }

    @OnClick({R.id.btn_share_dream_talk, R.id.ll_snailvip, R.id.tv_listener_other, R.id.tv_edit, R.id.tv_transport_byself, R.id.img_back, R.id.img_share, R.id.ll_folder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
             case R.id.btn_share_dream_talk:
                Intent intent = new Intent(this, CommunityChooseDreamTalkActivity.class);
                intent.putExtra("FromType", "report_share");
                startActivity(intent);
                break;
            case R.id.ll_snailvip:
                Intent snailVip = new Intent(this, SnailMemberActivity.class);
                snailVip.putExtra("source", "ReportDetails");
                startActivity(snailVip);
                break;
            case R.id.tv_edit:
                // The callback is set and the current diary text filled in right after show(), in
                // the same UI turn, so both are in place before the user can press save.
                EditBoxDialog editDialog = new EditBoxDialog(this);
                editDialog.show();
                editDialog.setCallback(new EditBoxDialog.SaveCallback() {
                    @Override
                    public void onSave(String text) {
                        // Saving updates the view, loads the record again by id and writes the
                        // marks back with update, so the change persists beyond this screen.
                        tvDiary.setText(text);
                        SleepRecord record = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.Id.eq(sleepRecordId)).build().unique();
                        record.setSleepMarks(text);
                        AnalyticsTracker.trackSleepExtraInfo(SnailSleepApplication.getApplicationInstance(), "SleepDiray");
                        SleepDaoFactory.sleepDao.update(record);
                    }
                });
                String marks = tvDiary.getText().toString();
                editDialog.setContent(marks);
                break;
            case R.id.img_back:
                setResult(200);
                finish();
                break;
            case R.id.img_share:
                // The back and share icons and the personal section are hidden, and an expanded
                // dream list is collapsed to its preview, so the screenshot shows only report
                // content; the runnable restores all of it.
                imgBack.setVisibility(View.INVISIBLE);
                imgShare.setVisibility(View.INVISIBLE);
                if (!isFolded) {
                    imgFolder.setRotation(0);
                    dreamTalkAdapter.setEntivies(reportPresenter.getDreamPreview());
                    tvFolder.setText(getStringRes(R.string.sleep_report_unfolder));
                }
                llPersonal.setVisibility(View.GONE);
                // The 50 ms delay lets the visibility and list changes go through layout before
                // the views are drawn into bitmaps.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap topFrame = ImageUtils.captureView(rlTittle, R.color.card_color);
                        Bitmap body = ImageUtils.captureView(mainScroll, R.color.mainpager_backround_color);
                        // The title bar and the full scroll content are stacked into one image,
                        // the code image with its caption is appended below, and the result is
                        // saved to picsDir/share.png, the path the share call then reads.
                        Bitmap allCapture = ImageUtils.concatBitmapsWithColor(topFrame, body,
                                "#00F4F4F4");
                        imgShare.setVisibility(View.VISIBLE);
                        imgBack.setVisibility(View.VISIBLE);
                        Bitmap code = BitmapFactory.decodeResource(getResources(), R.drawable.shape_xq_code_report);
                        Bitmap text = ImageUtils.appendTextBelow(code, "蜗牛睡眠", skin.support.content.res.SkinCompatResources.getColor(SleepReportActivity.this, R.color.mainpager_backround_color), ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(20));
                        ImageUtils.saveBitmapToFile(ImageUtils.concatBitmaps(allCapture, text, skin.support.content.res.SkinCompatResources.getColor(SleepReportActivity.this, R.color.mainpager_backround_color), ScreenUtils.dpToPx(0), ScreenUtils.dpToPx(0)), SnailSleepApplication.picsDir + "/share.png");
                        ShareHelper.shareWithReportSample(SleepReportActivity.this, null, true, SnailSleepApplication.picsDir + "/share.png");
                        // Undoes the collapse made before the capture, restoring the full list,
                        // the fold text and the arrow.
                        if (!isFolded) {
                            imgFolder.setRotation(180);
                            tvFolder.setText(getStringRes(R.string.sleep_report_folder));
                            dreamTalkAdapter.setEntivies(reportPresenter.getDreamList());
                        }
                        llPersonal.setVisibility(View.VISIBLE);
                    }
                }, 50);
                break;
            case R.id.ll_folder:
                // With no adapter no dream talk was listed, so there is nothing to fold.
                if (dreamTalkAdapter == null) {
                    return;
                }
                // Starting folded, a tap rotates the arrow to 180, shows the full list and flips
                // isFolded to false. The next tap shows the preview again, resets the arrow and
                // stops any playback.
                if (isFolded) {
                    imgFolder.setRotation(180);
                    tvFolder.setText(getStringRes(R.string.sleep_report_folder));
                    dreamTalkAdapter.setEntivies(reportPresenter.getDreamList());
                } else {
                    imgFolder.setRotation(0);
                    dreamTalkAdapter.setEntivies(reportPresenter.getDreamPreview());
                    tvFolder.setText(getStringRes(R.string.sleep_report_unfolder));
                    AudioPlayer.getInstance(this).stop();
                }
                isFolded = !isFolded;
                break;

            case R.id.tv_listener_other:
                // Posts the community-switch event on EventBus and then finishes, leaving the
                // switch to the event's subscribers.
                JsonPayload jsonPayload = new JsonPayload(EventType.TURN_TO_COMMUNITY);
                org.greenrobot.eventbus.EventBus.getDefault().post(jsonPayload);
                finish();
                break;

            case R.id.tv_transport_byself:
                // Transfer requires Wi-Fi. With it, notifyCount is set to 1 and RecordNetActivity
                // opens with fromSleepInfo 1; without it, a dialog offers to open the system Wi-Fi
                // settings.
                if (NetworkUtils2.isWifiConnected(this)) {
                    SnailSleepApplication.notifyCount = 1;
                    Intent intent1 = new Intent(this, RecordNetActivity.class);
                    intent1.putExtra("fromSleepInfo", 1);
                    startActivity(intent1);
                } else {
                    CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.build().setMessage(getResources().getString(R.string.transport_no_wifi))
                            .setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result of saveStatus decides whether the record is queued on
        // UpdateReportIntentService; needsUpdate is written only here.
        needsUpdate = reportPresenter.saveStatus(sleepRecordId);
        if (needsUpdate) {
            UpdateReportIntentService.enqueueReport(this, sleepRecordId);
        }
        if (sharePresenter != null) {
            sharePresenter.release();
        }
        // Drops the grid references and releases the shared audio player, which is paused in
        // onPause but released only here.
        sleepInfoGridOne = null;
        sleepInfoGridTwo = null;
        AudioPlayer.getInstance(this).release();
        // Matches the register call in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Sets the same result 200 as the other back paths before the default back handling
        // finishes the activity.
        setResult(200);
        super.onBackPressed();
    }

    /**
     * 接收蓝牙相关的事件
     *
     * @param event 蓝牙相关的事件
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        // Only RECORD_TRANSPORT_STATE is handled: when a recording transfer changes state,
        // initListener runs again to reload the report. Other event types are ignored.
        switch (event.getType()) {
            case RECORD_TRANSPORT_STATE:
                LogUtils.debug("录音文件传输状态变化:" + event.getInt("state", 0));
                initListener();
                break;
            default:
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNormalEventMainThread(JsonPayload event) {
        switch (event.getType()) {
            case REFRESH_DREAM_COUNT:
                // The count comes from the presenter's dream list. With recordings, the adapter
                // shows the preview or the full list according to isFolded; otherwise the same
                // empty state as in showDreamTalk is applied.
                int dreamCount = reportPresenter.getDreamList().size();
                LogUtils.debug("录音数量变化：" + reportPresenter.getDreamList().size());
                if (dreamCount > 0) {
                    listDreamtalk.setVisibility(View.VISIBLE);
                    llNoDreamTalk.setVisibility(View.GONE);
                    tvDreamTalkCount.setText(dreamCount + "");
                    if (isFolded == true) {
                        dreamTalkAdapter.setEntivies(reportPresenter.getDreamPreview());
                    } else {
                        dreamTalkAdapter.setEntivies(reportPresenter.getDreamList());
                    }
                } else {
                    listDreamtalk.setVisibility(View.GONE);
                    llNoDreamTalk.setVisibility(View.VISIBLE);
                    tvDreamTalkCount.setText("0");
                    btnShareDreamTalk.setVisibility(View.GONE);
                    llFolder.setVisibility(View.GONE);
                }
                // Snore and noise counts here come from the adapters' current item counts, unlike
                // showSnoreList, which reads the snore count from the record.
                if (snoreAdapter != null && snoreAdapter.getCount() > 0) {
                    tvSnoreCount.setText(snoreAdapter.getCount() + "");
                    snoreAdapter.notifyDataSetChanged();
                } else {
                    listSnore.setVisibility(View.GONE);
                    llNoSnore.setVisibility(View.VISIBLE);
                    tvSnoreCount.setText("0");
                }
                if (noiseAdapter != null && noiseAdapter.getCount() > 0) {
                    tvNoiseCount.setText(noiseAdapter.getCount() + "");
                    noiseAdapter.notifyDataSetChanged();
                } else {
                    listNoise.setVisibility(View.GONE);
                    llNoNoise.setVisibility(View.VISIBLE);
                    tvNoiseCount.setText("0");
                }
                break;
            case REFRESH_AUDIO_STATUS_IN_REPORT:
                LogUtils.debug("刷新睡眠报告中的录音数据");
                // Only redraws the adapters that exist; no data is reloaded.
                if (dreamTalkAdapter != null) {
                    dreamTalkAdapter.notifyDataSetChanged();
                }
                if (snoreAdapter != null) {
                    snoreAdapter.notifyDataSetChanged();
                }
                if (noiseAdapter != null) {
                    noiseAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Fixed adapter over the two pages in pagerViews. instantiateItem attaches the stored view and
     * returns that same view as the page key, so isViewFromObject can compare by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pagerViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pagerViews.get(position));
            return pagerViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    private void showVipGuideDialog() {
        // Uses the challenge_dialog style and a transparent window background, so only the custom
        // layout is visible.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.challenge_dialog).create();
        View view = LayoutInflater.from(SleepReportActivity.this).inflate(R.layout.dialog_custom_challenge_guide_user_buy_vip, null);
        // Calling setContentView after show() replaces the layout the AlertDialog installed when
        // it was shown. Clearing the two flags lets the window take focus and the soft keyboard.
        dialog.show();
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        Display display = getWindowManager().getDefaultDisplay();
        // The content is sized to the full default display, so the custom layout covers the whole
        // screen.
        int dialogWidth = display.getWidth();
        int dialogHeight = display.getHeight();
        dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, dialogHeight));
        Button btnThinking = (Button) view.findViewById(R.id.btn_thinking);
        Button btnBuy = (Button) view.findViewById(R.id.btn_buy);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        TextView tvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTips.setText(R.string.sleep_report_becomevip);
        // Buying opens the member screen with source "CloudDream" and closes the dialog; the two
        // other controls only close it.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent snailVip = new Intent(SleepReportActivity.this, SnailMemberActivity.class);
                snailVip.putExtra("source", "CloudDream");
                startActivity(snailVip);
                dialog.dismiss();
            }
        });
        btnThinking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void requestReport(String shareUnique) {
        LogUtils.error("shareUnique=" + shareUnique);

        // The uploading HUD is dismissed first, whatever the result.
        if (progressHud35 != null) {
            if (progressHud35.isShowing()) {
                progressHud35.dismiss();
            }
        }
        // A unique of "abc" gives communityH5Baseurl + "/share/index.html#/dream?id=abc". shareUrl
        // is assigned even for an empty unique, but storing and sharing happen only when
        // isDefaultOrEmpty reports it as neither default nor empty.
        shareUrl = HttpUrlConfig.communityH5Baseurl + "/share/index.html#/dream?id=" + shareUnique;
        if (!StringUtils2.isDefaultOrEmpty(shareUnique)) {
            if (selectedAudio != null) {
                // The recording is matched by begin time, and only the first match gets the link
                // stored.
                List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao.queryBuilder()
                        .where(dreamRecordDao.Properties.BeginTime.eq(selectedAudio.getBeginTime()))
                        .build().list();
                if (dreamRecords != null && dreamRecords.size() > 0) {
                    dreamRecord record = dreamRecords.get(0);
                    record.setShareUrl(shareUrl);
                    SleepDaoFactory.dreamRecordDao.update(record);
                }
            }
            // Sharing goes ahead even when selectedAudio is null or no matching dreamRecord was
            // found.
            shareDreamTalk();
        }
    }

    @Override
    public void requestAd() {
        // Replaces any HUD with the upload-failed info status on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud35 != null) {
                    if (progressHud35.isShowing()) {
                        progressHud35.dismiss();
                    }
                    progressHud35.showInfoWithStatus(getString(R.string.share_upload_failed));
                }
            }
        });
    }

    @Override
    public void requestDreamTalk() {
        // Same pattern as requestAd, but shows the login_no_user text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud35 != null) {
                    if (progressHud35.isShowing()) {
                        progressHud35.dismiss();
                    }
                    progressHud35.showInfoWithStatus(getString(R.string.login_no_user));
                }
            }
        });
    }

    @Override
    public void requestSnore() {
        // Shows the same upload-failed text as requestAd.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud35 != null) {
                    if (progressHud35.isShowing()) {
                        progressHud35.dismiss();
                    }
                    progressHud35.showInfoWithStatus(getString(R.string.share_upload_failed));
                }
            }
        });
    }

    private void shareDreamTalk() {
        // Every platform gets the app icon bitmap, the dream-talk title and description, shareUrl
        // and share type 4. QQ and QZone also get shareUrl as the title URL, and Weibo gets the
        // URL appended to its text. An id not matched by the switch shares nothing.
        Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon);
        String title = getString(R.string.community_share_dream_talk_title);
        String description = getResources().getString(R.string.share_dreamtalk_content);

        // selectedSharePlatform holds the drawable id of the tapped share button
        switch (selectedSharePlatform) {
            case R.drawable.btn_circle_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(title);
                    sp.setText(description);
                    sp.setImageData(bMap);
                    sp.setUrl(shareUrl);
                    sp.setShareType(4);
                    // This case shares to WechatMoments, whatever the local variable is called.
                    Platform weChatFriends = ShareSDK.getPlatform(WechatMoments.NAME);
                    weChatFriends.setPlatformActionListener(shareListener);
                    weChatFriends.share(sp);
                }
                break;
            case R.drawable.btn_qq_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(title);
                    sp.setTitleUrl(shareUrl);
                    sp.setText(description);
                    sp.setImageData(bMap);
                    sp.setUrl(shareUrl);
                    sp.setShareType(4);
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(shareListener);
                    qq.share(sp);
                }
                break;
            case R.drawable.btn_qq_space_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(title);
                    sp.setTitleUrl(shareUrl);
                    sp.setText(description);
                    sp.setImageData(bMap);
                    sp.setUrl(shareUrl);
                    sp.setShareType(4);
                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(shareListener);
                    qzone.share(sp);
                }
                break;
            case R.drawable.btn_wechat_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(title);
                    sp.setText(description);
                    sp.setImageData(bMap);
                    sp.setUrl(shareUrl);
                    sp.setShareType(4);
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(shareListener);
                    wechat.share(sp);
                }
                break;
            case R.drawable.btn_weibo_mhxqy:
                if (!StringUtils2.isDefaultOrEmpty(shareUrl)) {
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(title);
                    sp.setText(description + shareUrl);
                    sp.setImageData(bMap);
                    sp.setUrl(shareUrl);
                    sp.setShareType(4);
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(shareListener);
                    weibo.share(sp);
                }
                break;
        }
    }

    /**
     * One listener instance is attached to all five platforms in shareDreamTalk, and each of its
     * callbacks posts to the main looper.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    @Override
    public Activity getActivityContext() {
        // Returns this activity for callers of the view interface that need an Activity.
        return this;
    }

}
