/*
 * Displays one friend's stored sleep report. It loads a FriendSleepRecord by row id from the
 * intent and treats it as a nap or a night report depending on its start time. From that it fills
 * two animated numbers, two pages of graded statistic tiles, a chart, the pre-sleep and dream
 * state icons, and the recorded dream, snore and noise clips. Advice and shopping items come from
 * the local database or, when none are stored, from a server call whose worker-thread callback
 * writes rows and posts a message to the main-thread handler. onCreate must run initData before
 * setUp and isShowJianYi, because both read sleepRecord and the lists it builds.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.github.mikephil.charting.charts.BraraRenBarChart;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brararen.idream.AudioUtil.PcmPalyHelp;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SleepManage.SleepReportUI;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepShoppingDay;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepAdviceDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepShoppingDayDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.view.NumberScrollTextView.NumberScrollTextView;
import com.brararen.idream.view.OSAView;
import com.brararen.idream.view.SleepInfoDreamView;
import com.brararen.idream.ui.widget.gridview.UnScrollGridView;
import com.brararen.idream.ui.widget.viewpager.WrapContentHeightViewPager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.view.dialog.DreamListDialog;
import com.brararen.idream.view.dialog.ToolsPupouwindow;
import com.brararen.idream.view.viewpager.CoverFlowViewPager;
import com.brararen.idream.view.viewpager.ImageViewBen;
import com.brararen.idream.view.viewpager.OnPageSelectListener;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于查看朋友睡眠报告的界面
 */
public class SleepInfoForFriendActivity extends FragmentActivity implements View.OnClickListener, OnPageSelectListener {
    private static final String TAG = SleepInfoForFriendActivity.class.getSimpleName();

    /**
     * Root container. A click here goes to onClick, which leaves mark editing, hides the keyboard
     * and copies the typed text into sleepRecord.
     */
    @BindView(R.id.ll_sleep_info)
    LinearLayout ll_sleep_info;
    @BindView(R.id.ib_back)
    ImageView ib_back;
    /**
     * Share button. onCreate hides it, and onClick handles its click with a screenshot share.
     */
    @BindView(R.id.ib_share)
    ImageView ib_share;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_start_sleep_time)
    TextView tvStartSleepTime;
    @BindView(R.id.tv_stop_sleep_time)
    TextView tvStopSleepTime;
    /**
     * Animated number views. setTextAnimation drives both from 0 to their final values over 800
     * ms, after the delayed message 3.
     */
    @BindView(R.id.tv_sleep_score)
    NumberScrollTextView tvSleepScore;
    @BindView(R.id.tv_sleep_age)
    NumberScrollTextView tvSleepAge;
    /**
     * Icon, label and container triples for six pre-sleep conditions. resolveSleepState and the
     * onClick toggles swap each icon between its _1 and _2 drawable and recolor its label.
     */
    @BindView(R.id.iv_drink)
    ImageView iv_drink;
    @BindView(R.id.tv_drink)
    TextView tvDrink;
    @BindView(R.id.ll_drink)
    LinearLayout ll_drink;
    @BindView(R.id.iv_pressure)
    ImageView iv_pressure;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    @BindView(R.id.ll_pressure)
    LinearLayout ll_pressure;
    @BindView(R.id.iv_eat)
    ImageView iv_eat;
    @BindView(R.id.tv_eat)
    TextView tvEat;
    @BindView(R.id.ll_eat)
    LinearLayout ll_eat;
    @BindView(R.id.iv_sport)
    ImageView iv_sport;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    @BindView(R.id.ll_sport)
    LinearLayout ll_sport;
    @BindView(R.id.iv_tea)
    ImageView iv_tea;
    @BindView(R.id.tv_tea)
    TextView tvTea;
    @BindView(R.id.ll_tea)
    LinearLayout ll_tea;
    @BindView(R.id.iv_strange)
    ImageView iv_strange;
    @BindView(R.id.tv_strange)
    TextView tvStrange;
    @BindView(R.id.ll_strange)
    LinearLayout ll_strange;
    /**
     * Icon, label and container triples for the six dream states. setDreamState highlights at most
     * one of them, based on the record's dream status.
     */
    @BindView(R.id.iv_good)
    ImageView iv_good;
    @BindView(R.id.tv_good)
    TextView tv_good;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.tv_none)
    TextView tv_none;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    @BindView(R.id.iv_bad)
    ImageView iv_bad;
    @BindView(R.id.tv_bad)
    TextView tv_bad;
    @BindView(R.id.ll_bad)
    LinearLayout ll_bad;
    @BindView(R.id.iv_spring_dream)
    ImageView ivSpringDream;
    @BindView(R.id.tv_spring_dream)
    TextView tvSpringDream;
    @BindView(R.id.ll_spring_dream)
    LinearLayout llSpringDream;
    @BindView(R.id.iv_insipid)
    ImageView ivInsipid;
    @BindView(R.id.tv_insipid)
    TextView tvInsipid;
    @BindView(R.id.ll_insipid)
    LinearLayout llInsipid;
    @BindView(R.id.iv_dangerous)
    ImageView ivDangerous;
    @BindView(R.id.tv_dangerous)
    TextView tvDangerous;
    @BindView(R.id.ll_dangerous)
    LinearLayout llDangerous;
    /**
     * Mark text and its editor. Only one of the two is visible at a time; onClick and onStop swap
     * them and keep both texts equal.
     */
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    @BindView(R.id.et_beizhu)
    EditText et_beizhu;
    /**
     * Sleep chart. SleepReportUI configures it, and InitReport fills it from the friend report
     * file.
     */
    @BindView(R.id.barchart_sleepinfo)
    BraraRenBarChart mChart;
    /**
     * Shows a sun or a moon, chosen in initData from whether the report began at or after 10:00
     * and before 16:00.
     */
    @BindView(R.id.iv_sun_moon)
    ImageView ivSunMoon;
    /**
     * Labels above the two animated numbers. For naps initData sets textView1 to the efficiency
     * text, otherwise to the sleep-age text.
     */
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_jianyi_tital)
    TextView tvJianyiTital;
    @BindView(R.id.tv_jianyi_content)
    TextView tvJianyiContent;
    /**
     * Three advice panels: advice, no advice, and not logged in. Every branch in this class shows
     * either the advice or the no-advice panel and hides llWeidenglu.
     */
    @BindView(R.id.ll_sleep_jianyi)
    LinearLayout llSleepJianyi;
    @BindView(R.id.ll_weidenglu)
    LinearLayout llWeidenglu;
    @BindView(R.id.ll_wujianyi)
    LinearLayout llWujianyi;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pipeidu)
    TextView tvPipeidu;
    @BindView(R.id.tv_snail)
    TextView tvSnail;
    @BindView(R.id.tv_chunyu_yisheng)
    TextView tvChunyuYs;
    @BindView(R.id.tv_chunyu_yisheng1)
    TextView tvChunyuYs1;
    @BindView(R.id.tv_chunyu_yisheng2)
    TextView tvChunyuYs2;
    @BindView(R.id.tv_gengduo)
    TextView tvGengduo;
    /**
     * Shopping section. setSleepJianyi shows it only when recommendation rows exist for a report
     * that ended less than 24 hours ago.
     */
    @BindView(R.id.ll_shopping)
    LinearLayout llShopping;
    /**
     * Delete dialog. showAllCheckDialog creates it on first use and reuses it afterwards.
     */
    private DreamListDialog deleteDreamListDialog;
    private DreamListDialog shareDreamListDialog;
    /**
     * Two-page pager of statistic grids. pagerDots holds one indicator per page, restyled by the
     * page-change listener in onCreate.
     */
    @BindView(R.id.viewpager_sleepanalysis)
    WrapContentHeightViewPager viewpagerSleepanalysis;
    @BindView(R.id.pager_dots)
    LinearLayout pagerDots;
    /**
     * Cover-flow carousel of shopping items. Its page selections call select(int) with an index
     * into list.
     */
    @BindView(R.id.cover)
    CoverFlowViewPager cover;
    @BindView(R.id.tv_sleep_baifenbi)
    TextView tvSleepBaifenbi;

    @BindView(R.id.rl_osa_tittle)
    RelativeLayout rlOsaTittle;
    @BindView(R.id.img_ercode)
    ImageView imgErcode;
    /**
     * Panels for dream talk, snoring and ambient noise. onCreate hides all three along with
     * llSleepMark.
     */
    @BindView(R.id.sidv_dream_one)
    SleepInfoDreamView sidv_dream_one;
    @BindView(R.id.sidv_dream_two)
    SleepInfoDreamView sidv_dream_two;
    @BindView(R.id.sidv_dream_three)
    SleepInfoDreamView sidv_dream_three;
    @BindView(R.id.ll_sleep_mark)
    LinearLayout llSleepMark;

    /**
     * Row id of the friend report, read from the SleepReportID extra (0 when missing). It keys the
     * record lookup and the advice and shopping queries.
     */
    private long reportID;
    /**
     * Sent as the user field of the advice request.
     */
    private String friendFolkId;
    private ToolsPupouwindow mToolsPupouwindow;

    /**
     * Read from the TYPE extra; the transport callback in setDream sets it to 1.
     */
    int comeType = -1;
    /**
     * Stays true until handler message 3 runs. While it is true, each onResume posts the animation
     * again, so a pause that cancels it leads to a new attempt on the next resume.
     */
    private boolean isFrist = true;

    /**
     * Carousel items built by setSleepJianyi. An index here is the position the cover flow passes
     * to select(int) and to the click listeners. onDestroy clears it.
     */
    List<ImageViewBen> list = new ArrayList<>();
    List<SleepShoppingDay> shoppingDays = new ArrayList<>();

    /**
     * Pages of viewpagerSleepanalysis, filled in onCreate before the adapter is first asked for a
     * count.
     */
    List<View> viewList = new ArrayList<>();
    View analysis_one;
    View analysis_two;
    FriendSleepRecord sleepRecord;
    /**
     * sleepStatistical holds the four tiles of page one: onset time, latency, total time and
     * noise. sleepStatistical2 holds page two: deep, light, wake and turnovers. The nap or night
     * initializer builds both.
     */
    List<SleepTemp> sleepStatistical;//睡眠统计
    List<SleepTemp> sleepStatistical2;
    SleepAdvice sleepAdvice;
    /**
     * Pre-sleep flags matching bits 1, 2, 4, 8, 16 and 32 of the record's sleep status.
     * getBeforeSleeepState packs them back into that mask.
     */
    boolean isDrink, isPressure, isTea, isEat, isSport, isStrange;
    UnScrollGridView usgv_dream_state;
    UnScrollGridView usgv_dream_state2;
    /**
     * Four title and value rows for the snore panel, built by initSnoreStatistical.
     */
    List<Temp> snoreStatistical;//打鼾统计
    /**
     * The report's clips, split by dream id 0, 1 and 2. The snore and noise lists are cut to their
     * first three entries, ordered by begin time.
     */
    List<dreamRecord> dreamRecordData;//记录的数据点
    List<dreamRecord> snoreRecordData;
    List<dreamRecord> noiseRecordData;
    @BindView(R.id.sv_sleep_info)
    ScrollView sv_sleep_info;

    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    @BindView(R.id.rl_bar)
    RelativeLayout rl_bar;
    @BindView(R.id.osaview)
    OSAView osaview;
    private boolean isShotScreen = false;


    /**
     * Created on the main thread, so handleMessage runs there. The network callback only posts
     * what codes, and every view change for advice happens here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    llSleepJianyi.setVisibility(View.GONE);
                    llWujianyi.setVisibility(View.VISIBLE);
                    llWeidenglu.setVisibility(View.GONE);
                    break;
                case 2:
                    llSleepJianyi.setVisibility(View.VISIBLE);
                    llWujianyi.setVisibility(View.GONE);
                    llWeidenglu.setVisibility(View.GONE);
                    // The callback has already inserted the advice rows before sending message 2,
                    // so setSleepJianyi reads them back from the database.
                    setSleepJianyi();
                    break;

                case 3:
                    // Cleared so that later onResume calls do not replay the number animations.
                    isFrist = false;
                    setTextAnimation();
                    break;
            }

        }
    };

    /**
     * Loads the first advice row for reportID and shows it in the cached language: "zh", "zh_TW",
     * or English for anything else. Callers reach this only when a row exists, because get(0)
     * needs one. The shopping carousel is added only when dataTime, the whole hours since the
     * report ended, is 0 to 23; isShowJianYi sets dataTime before any call.
     */
    private void setSleepJianyi() {
        sleepAdvice = SleepDaoFactory.sleepAdviceDao.queryBuilder().where(SleepAdviceDao.Properties.ReportID.eq(reportID)).list().get(0);
        String language = CacheUtils.getString(this, "LANGUAGE", "zh");
        if (language.equals("zh")) {
            tvJianyiTital.setText(sleepAdvice.getTitle());
            tvJianyiContent.setText(sleepAdvice.getContent());
        } else if (language.equals("zh_TW")) {
            tvJianyiTital.setText(sleepAdvice.getTitleZHHant());
            tvJianyiContent.setText(sleepAdvice.getContentZHHant());
        } else {
            tvJianyiTital.setText(sleepAdvice.getTitleEnglish());
            tvJianyiContent.setText(sleepAdvice.getContentEnglish());
        }
        /**
         * 报告结束24小时内才显示购物推荐
         */
        if ((dataTime < 24) && (dataTime >= 0)) {
            llShopping.setVisibility(View.VISIBLE);
            // Counting first means an empty result hides the section instead of failing on get(0).
            long count = SleepDaoFactory.sleepShoppingDayDao.queryBuilder().where(SleepShoppingDayDao.Properties.ReportID.eq(reportID)).count();
            if (count > 0) {
                // Sorted by match value, highest first, so index 0 is the main recommendation
                // shown in tvName and tvPipeidu.
                shoppingDays = SleepDaoFactory.sleepShoppingDayDao.queryBuilder().where(SleepShoppingDayDao.Properties.ReportID.eq(reportID)).orderDesc(SleepShoppingDayDao.Properties.RecmmendFriendliness).list();
                SleepShoppingDay mainshoppingDay = shoppingDays.get(0);
                String langue = CacheUtils.getString(this, "LANGUAGE", "zh");
                if (langue.equals("zh")) {
                    tvName.setText(mainshoppingDay.getTitle());
                } else if (langue.equals("zh_TW")) {
                    tvName.setText(mainshoppingDay.getTitleZHHant());
                } else {
                    tvName.setText(mainshoppingDay.getTitleEnglish());
                }
                // Shows the pipeidu text followed by the match value and a percent sign; for
                // example 85 appends "85%".
                tvPipeidu.setText(getResources().getString(R.string.pipeidu) + mainshoppingDay.getRecmmendFriendliness() + "%");
                // With three or more items the first two swap places. Values 90, 80, 70 are added
                // as 80, 90, 70, so the best match sits second. With one or two items the order
                // stays descending.
                if (count >= 3) {
                    for (int i = 0; i < count; i++) {
                        SleepShoppingDay shoppingDay;
                        if (i == 0) {
                            shoppingDay = shoppingDays.get(1);
                        } else if (i == 1) {
                            shoppingDay = shoppingDays.get(0);
                        } else {
                            shoppingDay = shoppingDays.get(i);
                        }

                        ImageViewBen imageViewBen = new ImageViewBen();
                        ImageView img = new ImageView(this);
                        Log.e(TAG, "图片加载的url地址：" + shoppingDay.getImageUrl());
                        // ImageLoader fills img asynchronously. The options set in onCreate show
                        // the placeholder while loading, for an empty URL and on failure.
                        ImageLoader.getInstance().displayImage(shoppingDay.getImageUrl(), img);
                        imageViewBen.setImageViewUrl(img);
                        imageViewBen.setShoppingUrl(shoppingDay.getShoppingUrl());
                        imageViewBen.setDescribe(shoppingDay.getRecmmendFriendliness() + "%");
                        imageViewBen.setShopName(shoppingDay.getTitle());
                        imageViewBen.setShopEnName(shoppingDay.getTitleEnglish());
                        list.add(imageViewBen);
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        SleepShoppingDay shoppingDay = shoppingDays.get(i);

                        ImageViewBen imageViewBen = new ImageViewBen();
                        ImageView img = new ImageView(this);
                        Log.e(TAG, "图片加载的url地址：" + shoppingDay.getImageUrl());
                        ImageLoader.getInstance().displayImage(shoppingDay.getImageUrl(), img);
                        imageViewBen.setImageViewUrl(img);
                        imageViewBen.setShoppingUrl(shoppingDay.getShoppingUrl());
                        imageViewBen.setDescribe(shoppingDay.getRecmmendFriendliness() + "%");
                        imageViewBen.setShopName(shoppingDay.getTitle());
                        imageViewBen.setShopEnName(shoppingDay.getTitleEnglish());
                        list.add(imageViewBen);
                    }
                }

                // Hands the finished list to the carousel. Click listeners are then attached to
                // the same ImageView objects the list holds.
                cover.setViewList(list);
                for (int i = 0; i < list.size(); i++) {
                    // Effectively final copy of the loop index, so the listener opens the item it
                    // was built for.
                    final int finalI = i;
                    list.get(i).getImageViewUrl().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the item's shopping URL in ShoppingWebViewActivity only when a
                            // network is connected; otherwise it shows the no_net notice.
                            if (NetUtils.isNetworkConnected(SleepInfoForFriendActivity.this)) {
                                Intent intent2help = new Intent(SleepInfoForFriendActivity.this, ShoppingWebViewActivity.class);
                                intent2help.putExtra("url", list.get(finalI).getShoppingUrl());
                                intent2help.putExtra("isShare", 1);
                                intent2help.putExtra("Discription", list.get(finalI).getShopName());
                                startActivity(intent2help);
                            } else {
                                SVProgressHUD svProgressHUD = new SVProgressHUD(SleepInfoForFriendActivity.this);
                                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                            }

                        }
                    });
                }
            } else {
                llShopping.setVisibility(View.GONE);
            }

        } else {
            llShopping.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_info);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Binds every @BindView field to its view inside the decor view. It must come after
        // setContentView and before any bound field is used below.
        new SleepInfoForFriendActivity$$ViewBinder<SleepInfoForFriendActivity>().bind(this, getWindow().getDecorView());
        // MODE_STATE from the cache, default 1. setSnore and setNoise check it for the value 2
        // together with an untransferred pillow report.
        currentMode = CacheUtils.getInt(this, "MODE_STATE", 1);
        stareTime = System.currentTimeMillis();

        //初始化imageloader
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.zhanweitu)
                .showImageForEmptyUri(R.drawable.zhanweitu)
                .showImageOnFail(R.drawable.zhanweitu)
                .showImageOnLoading(R.drawable.zhanweitu)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // Sets up the global ImageLoader on each creation with the placeholder options above,
        // MD5-named disk cache files and last-in-first-out task order. The carousel's displayImage
        // calls depend on this having run.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);

        // Needed by showKeyboard and hideKeyboare, which onStop also calls.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both pages are inflated here so their grid views can be found before setUp attaches the
        // adapters.
        analysis_one = View.inflate(this, R.layout.sleepanalysis_pager_one, null);
        analysis_two = View.inflate(this, R.layout.sleepanalysis_pager_two, null);
        viewList.add(analysis_one);
        viewList.add(analysis_two);
        viewpagerSleepanalysis.setAdapter(pagerAdapter);
        usgv_dream_state = (UnScrollGridView) analysis_one.findViewById(R.id.usgv_dream_state_one);
        usgv_dream_state2 = (UnScrollGridView) analysis_two.findViewById(R.id.usgv_dream_state_two);
        sidv_dream_one.setVisibility(View.GONE);
        sidv_dream_two.setVisibility(View.GONE);
        sidv_dream_three.setVisibility(View.GONE);
        llSleepMark.setVisibility(View.GONE);

        // initData must run first: it loads sleepRecord and builds the lists that setUp and
        // isShowJianYi read.
        initData();
        setUp();
        isShowJianYi();
        initListener();

        // One dot per page, so two dots.
        addViewPagerDots(pagerDots, viewList.size());
        viewpagerSleepanalysis.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Gives the selected style only to the dot whose index equals the new page.
                for (int i = 0; i < pagerDots.getChildCount(); i++) {
                    View view = pagerDots.getChildAt(i);
                    if (i == position) {
                        view.setBackgroundResource(R.mipmap.smxq_ws_one);
                    } else {
                        view.setBackgroundResource(R.mipmap.smxq_ws_two);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ib_share.setVisibility(View.GONE);
        osaview.setVisibility(View.GONE);
        rlOsaTittle.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts the number animation 800 ms later. onPause removes it if it has not run yet, and
        // isFrist stays true until it does.
        if (isFrist) {
            handler.sendEmptyMessageDelayed(3, 800);
        }

    }

    /**
     * Starts both number animations from 0 over 800 ms. Nap reports replace sleep age with
     * efficiency = deep / (deep + wake + light) × 70 + 30, which ranges from 30 to 100. Example:
     * deep 60, light 120, wake 20 gives 60/200 = 0.3, and 0.3 × 70 + 30 = 51. Night reports show
     * the stored sleep age.
     */
    private void setTextAnimation() {
        if (sleepRecord != null) {
            long wushuiStart = TimeUtil.StringToLongNoyear("10:00");
            long wushuiEnd = TimeUtil.StringToLongNoyear("16:00");
            // Characters 11 to 16 of the yyyy-MM-dd HH:mm:ss begin time are its HH:mm part,
            // compared with the 10:00 and 16:00 bounds.
            long currenreporttime = TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11, 16));


            if (currenreporttime >= wushuiStart && currenreporttime < wushuiEnd) {
                tvSleepBaifenbi.setVisibility(View.VISIBLE);
                double a = sleepRecord.getDeepSleep();
                double b = sleepRecord.getDeepSleep() + sleepRecord.getWakeSleep() + sleepRecord.getLightSleep();
                // If all three durations are zero the division would be by zero. Forcing b to 1
                // makes the ratio 0 and the result 30.
                if (b == 0.0) {
                    b = 1.0;
                }
                double i = a / b;
                // The int cast truncates: a ratio of 0.45 gives 61.5, shown as 61.
                int xiaolv = (int) (i * 70 + 30);
                tvSleepAge.setText(xiaolv + "");
                tvSleepAge.setFromAndEndNumber(0, xiaolv, false);
                tvSleepAge.setDuration(800);
                tvSleepAge.start();
            } else {
                tvSleepBaifenbi.setVisibility(View.GONE);
                tvSleepAge.setText(sleepRecord.getSleepAge() + "");
                tvSleepAge.setFromAndEndNumber(0, sleepRecord.getSleepAge(), false);
                tvSleepAge.setDuration(800);
                tvSleepAge.start();
            }

            tvSleepScore.setText(sleepRecord.getScore() + "");
            tvSleepScore.setFromAndEndNumber(0, sleepRecord.getScore(), false);
            tvSleepScore.setDuration(800);
            tvSleepScore.start();
        }
    }

    /**
     * Decides where the advice comes from, showing the no-advice panel first. Reports that ended
     * on or after the fixed cutoff date fetch advice from the server when none is stored and the
     * network is up. Older reports only ever use stored rows. When rows exist, they are shown at
     * once.
     */
    private void isShowJianYi() {
        llSleepJianyi.setVisibility(View.GONE);
        llWujianyi.setVisibility(View.VISIBLE);
        llWeidenglu.setVisibility(View.GONE);
        String endTime = sleepRecord.getEndTime();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 if the end time cannot be parsed. Zero is before the cutoff, so such a report
        // takes the stored-rows-only branch.
        long sleepRecordendTime = 0;
        try {
            Date date = df.parse(endTime);
            sleepRecordendTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long count = SleepDaoFactory.sleepAdviceDao.queryBuilder().where(SleepAdviceDao.Properties.ReportID.eq(reportID)).count();
        long currentTime = System.currentTimeMillis();
        long beginTime = TimeUtil.StringToLong("2017-01-01");
        // Milliseconds divided by 3600 and then 1000 give whole hours, truncated, so 25 h 59 min
        // becomes 25. This must be set before setSleepJianyi runs, since it reads the value.
        dataTime = (int) ((currentTime - sleepRecordendTime) / 3600 / 1000);
        if (sleepRecordendTime >= beginTime) {
            if (count == 0) {
                if (NetUtils.isNetworkConnected(this)) {
                    // Asynchronous: the answer arrives later as handler message 1 or 2, and the
                    // no-advice panel stays up until then.
                    getSleepJianyi(friendFolkId);
                } else {
                    llSleepJianyi.setVisibility(View.GONE);
                    llWujianyi.setVisibility(View.VISIBLE);
                    llWeidenglu.setVisibility(View.GONE);
                }
            } else {
                llSleepJianyi.setVisibility(View.VISIBLE);
                llWujianyi.setVisibility(View.GONE);
                llWeidenglu.setVisibility(View.GONE);
                setSleepJianyi();
            }

        } else {
            if (count == 0) {
                llSleepJianyi.setVisibility(View.GONE);
                llWujianyi.setVisibility(View.VISIBLE);
                llWeidenglu.setVisibility(View.GONE);
            } else {
                llSleepJianyi.setVisibility(View.VISIBLE);
                llWujianyi.setVisibility(View.GONE);
                llWeidenglu.setVisibility(View.GONE);
                setSleepJianyi();
            }
        }
    }

    /**
     * Requests the day's advice for userunique on a new thread. On an OK reply it stores one
     * SleepAdvice row, plus the main and secondary shopping rows, under reportID, then posts
     * message 2. A network failure or a no-sleepAdvice reply posts 1. An unsuccessful HTTP status,
     * a JSON error or any other message posts nothing, so the no-advice panel stays. Database
     * writes run on the callback thread; only view work goes to the handler.
     */
    private void getSleepJianyi(final String userunique) {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/sleep/advice/getDayAdvice";
                String begintime = sleepRecord.getBeginTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long time = 0;
                try {
                    Date date = df.parse(begintime);
                    time = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", userunique);
                // The begin time in whole epoch seconds; for example 1500000000123 ms is sent as
                // "1500000000". If parsing fails, "0" is sent.
                map.put("date", time / 1000 + "");
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    // enqueue returns at once. The callback runs later on an OkHttp worker thread,
                    // which is why it reaches the views only through handler messages.
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                // The body is read once as a string. optString gives the text of
                                // result and of sleepAdvice whether each is a nested object or a
                                // JSON string, and that text is then parsed again.
                                String JSONstring = response.body().string();
                                JSONObject resultjson = null;
                                try {
                                    resultjson = new JSONObject(JSONstring);
                                    String message = resultjson.optString("message");
                                    if (message.equals("OK")) {

                                        String jsonResult = resultjson.optString("result");
                                        JSONObject jsonsleepAdvice = new JSONObject(jsonResult);
                                        String adviceResult = jsonsleepAdvice.optString("sleepAdvice");
                                        // When mainRecommend or secRecommends is absent, the opt
                                        // calls return null and the shopping part is skipped.
                                        JSONObject mainShopping = jsonsleepAdvice.optJSONObject("mainRecommend");
                                        JSONArray recShoppings = jsonsleepAdvice.optJSONArray("secRecommends");
                                        JSONObject jsonadviceResult = new JSONObject(adviceResult);
                                        //把建议写入数据库
                                        sleepAdvice = new SleepAdvice();
                                        sleepAdvice.setReportID(reportID);
                                        sleepAdvice.setTitle(jsonadviceResult.optString("title"));
                                        sleepAdvice.setTitleEnglish(jsonadviceResult.optString("titleEnglish"));
                                        sleepAdvice.setTitleZHHant(jsonadviceResult.optString("titleZHHant"));
                                        sleepAdvice.setContent(jsonadviceResult.optString("content"));
                                        sleepAdvice.setContentEnglish(jsonadviceResult.optString("contentEnglish"));
                                        sleepAdvice.setContentZHHant(jsonadviceResult.optString("contentZHHant"));
                                        SleepDaoFactory.sleepAdviceDao.insert(sleepAdvice);
                                        //购物建议写入数据库
                                        if (mainShopping != null) {
                                            SleepShoppingDay sleepShoppingDay = new SleepShoppingDay();
                                            sleepShoppingDay.setReportID(reportID);
                                            sleepShoppingDay.setKind(mainShopping.optString("kind"));
                                            sleepShoppingDay.setTitle(mainShopping.optString("title"));
                                            sleepShoppingDay.setTitleEnglish(mainShopping.optString("titleEnglish"));
                                            sleepShoppingDay.setTitleZHHant(mainShopping.optString("titleZHHant"));
                                            sleepShoppingDay.setContent(mainShopping.optString("content"));
                                            sleepShoppingDay.setContentEnglish(mainShopping.optString("contentEnglish"));
                                            sleepShoppingDay.setContentZHHant(mainShopping.optString("contentZHHant"));
                                            sleepShoppingDay.setImageUrl(mainShopping.optString("image"));
                                            sleepShoppingDay.setShoppingUrl(mainShopping.optString("url"));
                                            sleepShoppingDay.setLevel(mainShopping.optInt("level"));
                                            sleepShoppingDay.setPrice(mainShopping.optInt("price"));
                                            // Match values come from the top-level advice object,
                                            // not from the item itself. The main item uses
                                            // mainRecmmendFriendliness, and secondary item i uses
                                            // entry i of secRecmmendFriendliness, so that array
                                            // must line up with secRecommends.
                                            sleepShoppingDay.setRecmmendFriendliness(jsonsleepAdvice.optInt("mainRecmmendFriendliness"));
                                            SleepDaoFactory.sleepShoppingDayDao.insert(sleepShoppingDay);
                                            if (recShoppings != null && recShoppings.length() > 0) {
                                                for (int i = 0; i < recShoppings.length(); i++) {
                                                    JSONObject jsonObject = recShoppings.getJSONObject(i);
                                                    SleepShoppingDay shoppingDay = new SleepShoppingDay();
                                                    shoppingDay.setReportID(reportID);
                                                    shoppingDay.setKind(jsonObject.optString("kind"));
                                                    shoppingDay.setTitle(jsonObject.optString("title"));
                                                    shoppingDay.setTitleEnglish(jsonObject.optString("titleEnglish"));
                                                    shoppingDay.setTitleZHHant(jsonObject.optString("titleZHHant"));
                                                    shoppingDay.setContent(jsonObject.optString("content"));
                                                    shoppingDay.setContentEnglish(jsonObject.optString("contentEnglish"));
                                                    shoppingDay.setContentZHHant(jsonObject.optString("contentZHHant"));
                                                    shoppingDay.setImageUrl(jsonObject.optString("image"));
                                                    shoppingDay.setShoppingUrl(jsonObject.optString("url"));
                                                    shoppingDay.setLevel(jsonObject.optInt("level"));
                                                    shoppingDay.setPrice(jsonObject.optInt("price"));
                                                    shoppingDay.setRecmmendFriendliness((Integer) jsonsleepAdvice.optJSONArray("secRecmmendFriendliness").get(i));
                                                    SleepDaoFactory.sleepShoppingDayDao.insert(shoppingDay);
                                                }
                                            }
                                        }
                                        // Posted after all inserts so that setSleepJianyi finds
                                        // every row.
                                        handler.sendEmptyMessage(2);
                                    } else if (message.equals("no-sleepAdvice")) {
                                        handler.sendEmptyMessage(1);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // For an unsuccessful status the body is closed and no message is
                                // sent.
                                response.body().close();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * The cover flow calls this with the selected index into list. It shows the Chinese title for
     * zh and zh_TW and the English title otherwise. The match text already ends in its percent
     * sign.
     */
    @Override
    public void select(int position) {
        ImageViewBen imageViewBen = list.get(position);
        String langue = CacheUtils.getString(this, "LANGUAGE", "zh");
        if (langue.equals("zh") || langue.equals("zh_TW")) {
            tvName.setText(imageViewBen.getShopName());
        } else {
            tvName.setText(imageViewBen.getShopEnName());
        }

        tvPipeidu.setText(getResources().getString(R.string.pipeidu) + imageViewBen.getDescribe());
    }

    /**
     * Reads the extras, loads the friend record by row id and builds the data the page needs: nap
     * or night statistics chosen by start time, the three clip lists, and the snore rows. A record
     * must exist for reportID, because its fields are read right after loading.
     */
    private void initData() {
        Intent intent = getIntent();
        reportID = intent.getLongExtra("SleepReportID", 0);//报告id
        friendFolkId = intent.getStringExtra("FriendFolkId");
        comeType = intent.getIntExtra("TYPE", -1);

        sleepRecord = SleepDaoFactory.friendSleepRecordDao.loadByRowId(reportID);


        // A null transport flag counts as 1, which never matches the isTransported == 0 checks in
        // setDream, setSnore and setNoise.
        if (sleepRecord.getTransportFlag() != null) {
            isTransported = sleepRecord.getTransportFlag();
        } else {
            isTransported = 1;
        }
        // Value 1 here, together with isTransported 0, selects the untransferred branches of the
        // clip panels.
        isPillowReport = sleepRecord.getDataType();

        long wushuiStart = TimeUtil.StringToLongNoyear("10:00");
        long wushuiEnd = TimeUtil.StringToLongNoyear("16:00");
        long currenreporttime = TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11, 16));


        // Same 10:00 to 16:00 test as setTextAnimation. Inside the window the tiles use the nap
        // thresholds; otherwise they use the night thresholds.
        if (currenreporttime >= wushuiStart && currenreporttime < wushuiEnd) {
            ivSunMoon.setImageResource(R.drawable.line_sun);
            textView1.setText(getResources().getString(R.string.sleep_info_sleep_xiaolv));
            textView2.setText(getResources().getString(R.string.sleep_info_sleep_score));
            //初始化睡眠状态数据
            initSleepStatistical_sun();
        } else {
            ivSunMoon.setImageResource(R.drawable.line_moon);
            textView1.setText(getResources().getString(R.string.sleep_info_sleep_age));
            textView2.setText(getResources().getString(R.string.sleep_info_sleep_score));
            //初始化睡眠状态数据
            initSleepStatistical_moon();
        }


        if (sleepRecord != null) {//记录的数据点
            // Clips are linked to the record through SleepID, which holds its begin time string.
            // Only rows with dream data are kept, oldest first.
            List<dreamRecord> list = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime())).where(dreamRecordDao.Properties.DreamData.isNotNull()).orderAsc(dreamRecordDao.Properties.BeginTime).list();
            dreamRecordData = new ArrayList<>();
            snoreRecordData = new ArrayList<>();
            noiseRecordData = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Dream id 0 is sleep talk, 1 is snoring and 2 is ambient noise, as the inline
                // comments say; other ids are dropped.
                if (list.get(i).getDreamID() == 0) {//梦呓数据
                    dreamRecordData.add(list.get(i));
                } else if (list.get(i).getDreamID() == 1) {//打鼾数据
                    snoreRecordData.add(list.get(i));
                } else if (list.get(i).getDreamID() == 2) {//环境音数据
                    noiseRecordData.add(list.get(i));
                }
            }
            // Keeps at most the first three entries; with fewer, subList covers the whole list.
            // subList returns a view, so later removals through snoreRecordData also change the
            // list it was cut from.
            if (snoreRecordData.size() < 3) {
                snoreRecordData = snoreRecordData.subList(0, snoreRecordData.size());
            } else {
                snoreRecordData = snoreRecordData.subList(0, 3);
            }

            if (noiseRecordData.size() < 3) {
                noiseRecordData = noiseRecordData.subList(0, noiseRecordData.size());
            } else {
                noiseRecordData = noiseRecordData.subList(0, 3);
            }
        }

        initSnoreStatistical();//初始化打鼾统计数据

    }

    /**
     * 午睡报告
     */
    private void initSleepStatistical_sun() {
        // Builds the nap tiles. Each SleepTemp gets a title, up to two value and unit pairs, and a
        // state string; a null state hides the state text. Unlike the night version, onset time is
        // always graded zhengchang and total time counts 30 to 99 minutes as normal.
        sleepStatistical = new ArrayList<>();
        sleepStatistical2 = new ArrayList<>();
        //入睡时间
        SleepTemp temp = new SleepTemp();
        temp.title = getResources().getString(R.string.into_sleep_time);
        temp.unit1 = getResources().getString(R.string.hour_zh);
        temp.unit2 = getResources().getString(R.string.minute_zh);
        // Without a latency value, the onset tile keeps null values but has unit1 set, which
        // SleepInfoAdapter renders as not monitored.
        if (sleepRecord.getFallinSleep() != 0) {

            // The onset clock time is the begin time plus the latency in minutes. TimeUtil returns
            // it inside a JSON object whose date entry holds a Date.
            JSONObject jsonObject = TimeUtil.GetFallSleepTime(sleepRecord.getBeginTime(), sleepRecord.getFallinSleep());
            Date date = null;
            try {
                jsonObject.getString("time");
                date = (Date) jsonObject.get("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // getHours and getMinutes read the Date in the device's default time zone.
            int hour = date.getHours();
            String state = getResources().getString(R.string.zhengchang);

            temp.value1 = hour + "";
            temp.value2 = date.getMinutes() + "";
            temp.state = state;
        }
        sleepStatistical.add(temp);
        //入睡耗时
        SleepTemp temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.sleep_long_time);//入睡耗时可以为0
        // Latency is split into hour and minute strings. State by latency: up to 5 minutes jihao,
        // over 5 to 15 zhengchang, over 15 to 30 guochang, over 30 shimian.
        String[] fallDuration = TimeUtil.MinutesToHourTime(sleepRecord.getFallinSleep());
        temp1.value1 = fallDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = fallDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        if (sleepRecord.getFallinSleep() <= 5) {
            temp1.state = getResources().getString(R.string.jihao);
        } else if (sleepRecord.getFallinSleep() > 5 && sleepRecord.getFallinSleep() <= 15) {
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (sleepRecord.getFallinSleep() > 15 && sleepRecord.getFallinSleep() <= 30) {
            temp1.state = getResources().getString(R.string.guochang);
        } else {
            temp1.state = getResources().getString(R.string.shimian);
        }
        sleepStatistical.add(temp1);
        //睡眠总时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.totaltime);
        // Total time in whole minutes from begin to end. Nap grading: 100 minutes or more is
        // guoliang, under 30 is buzu, anything else is zhengchang, so a 95-minute nap is normal.
        int totalTime = (int) ((TimeUtil.StampToString(sleepRecord.getEndTime()) / 1000 / 60) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) / 1000 / 60));
        String[] totalDuration = TimeUtil.MinutesToHourTime(totalTime);
        temp1.value1 = totalDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = totalDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        if (totalTime >= 100) {//过量
            temp1.state = getResources().getString(R.string.guoliang);
        } else if (totalTime < 30) {//不足
            temp1.state = getResources().getString(R.string.buzu);
        } else {//正常
            temp1.state = getResources().getString(R.string.zhengchang);
        }
        sleepStatistical.add(temp1);
        temp1 = new SleepTemp();
        // Missing noise reads as 0 dB. Bands: 0 to 20 quite, over 20 to 30 zhengchang, over 30 to
        // 50 general, over 50 serious. A negative value such as -1 gets no state, and
        // SleepInfoAdapter shows record_not_open for "-1".
        int noiseVolume = 0;
        if (sleepRecord.getEnvironmentNoise() != null) {
            noiseVolume = sleepRecord.getEnvironmentNoise();
        }
        temp1.title = getResources().getString(R.string.environment_noise);
        temp1.value1 = noiseVolume + "";
        temp1.unit1 = getResources().getString(R.string.db);
        if (noiseVolume >= 0 && noiseVolume <= 20) {
            temp1.state = getResources().getString(R.string.quite);
        } else if (noiseVolume > 20 && noiseVolume <= 30) {
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (noiseVolume > 30 && noiseVolume <= 50) {
            temp1.state = getResources().getString(R.string.general);
        } else if (noiseVolume > 50) {
            temp1.state = getResources().getString(R.string.serious);
        }
        sleepStatistical.add(temp1);
        //深度时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.deepsleep);
        String[] deepDuration = TimeUtil.MinutesToHourTime(sleepRecord.getDeepSleep());
        temp1.value1 = deepDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = deepDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // Deep ratio = deep minutes / (minutes from begin to end minus latency). Example: 460
        // minutes after falling asleep with 150 deep gives 0.33, which is zhengchang; 0.45 or more
        // is jihao and below 0.3 is buzu. Equal begin and end leave the ratio 0, graded buzu. Zero
        // deep sleep leaves the state null.
        double i = 0;
        if (sleepRecord.getDeepSleep() != 0) {
            if (TimeUtil.StampToString(sleepRecord.getEndTime()) != TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                double deepSleepTime = sleepRecord.getDeepSleep();
                double totaltime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0;
                i = deepSleepTime / totaltime;
            }


            if (i >= 0.45) {//极好
                temp1.state = getResources().getString(R.string.jihao);
            } else if (i >= 0.3 && i < 0.45) {//正常
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {//不足
                temp1.state = getResources().getString(R.string.buzu);
            }
        }
        sleepStatistical2.add(temp1);
        temp1 = new SleepTemp();
        //浅睡时长
        temp1.title = getResources().getString(R.string.lightsleep);
        String[] lightDuration = TimeUtil.MinutesToHourTime(sleepRecord.getLightSleep());
        temp1.value1 = lightDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = lightDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // The light ratio uses the same denominator. Up to half is zhengchang and more is pianduo;
        // for example 250 of 460 minutes is 0.54, which is pianduo.
        i = 0;
        if (sleepRecord.getLightSleep() != 0) {
            if (TimeUtil.StampToString(sleepRecord.getEndTime()) != TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                double lightSleepTime = sleepRecord.getLightSleep();
                double totaltime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0;
                i = lightSleepTime / totaltime;
            }

            if (i <= 0.5) {//正常
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {//偏多
                temp1.state = getResources().getString(R.string.pianduo);
            }
        }
        sleepStatistical2.add(temp1);
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.xingmeng);
        String[] wakeDuration = TimeUtil.MinutesToHourTime(sleepRecord.getWakeSleep());
        temp1.value1 = wakeDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = wakeDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        if (sleepRecord.getWakeSleep() != 0) {
            // Grades wake time by how many times it fits into the time after falling asleep. With
            // 460 minutes and 40 wake the ratio is 11.5, above 10, so zhengchang; with 50 wake it
            // is 9.2, so pianduo. No wake time leaves the state null.
            double totaltime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / (sleepRecord.getWakeSleep() * 1000 * 60);
            if (totaltime > 10) {//正常
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {//偏多
                temp1.state = getResources().getString(R.string.pianduo);
            }
        }
        sleepStatistical2.add(temp1);
        // A missing turnover count reads as 0. Up to 20 is zhengchang, 21 to 30 is
        // more_than_normal, and above 30 is too_much.
        int count = 0;
        if (sleepRecord.getTurnOverCount() != null) {
            count = sleepRecord.getTurnOverCount();
        }
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.turn_over_count);
        temp1.value1 = count + "";
        temp1.unit1 = getResources().getString(R.string.time);
        if (count <= 20) {//正常
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (count > 20 && count <= 30) {//比正常偏多
            temp1.state = getResources().getString(R.string.more_than_normal);
        } else {//偏多
            temp1.state = getResources().getString(R.string.too_much);
        }
        sleepStatistical2.add(temp1);

    }

    /**
     * 初始化打鼾统计
     */
    private void initSnoreStatistical() {
        // Builds the four snore rows: count, total duration, loudest level and frequency, each
        // shown as 0 with its unit when missing. Duration is divided by 60, rounded down, but
        // shows at least 1 when non-zero: 45 shows 1 and 150 shows 2. The state stays null on
        // every row.
        snoreStatistical = new ArrayList<>();
        Temp temp = new Temp();
        temp.title = getResources().getString(R.string.snore_count);
        temp.value = ((sleepRecord.getSnoreCount() != null) ? sleepRecord.getSnoreCount() : 0) + "";
        snoreStatistical.add(temp);
        Temp temp1 = new Temp();
        temp1.title = getResources().getString(R.string.times);
        if ((sleepRecord.getSnoreTotalDuration() != null) && (sleepRecord.getSnoreTotalDuration() != 0)) {
            int snoreDurationMinute = sleepRecord.getSnoreTotalDuration() / 60;
            if (snoreDurationMinute == 0) {
                snoreDurationMinute = 1;
            }
            temp1.value = snoreDurationMinute + getResources().getString(R.string.minutes);
        } else {
            temp1.value = (sleepRecord.getSnoreTotalDuration() != null) ? (sleepRecord.getSnoreTotalDuration() + getResources().getString(R.string.minutes)) : (0 + getResources().getString(R.string.minutes));
        }
        snoreStatistical.add(temp1);
        Temp temp2 = new Temp();
        temp2.title = getResources().getString(R.string.max_db);
        //分贝
        temp2.value = (sleepRecord.getTopDeabel() != null) ? (sleepRecord.getTopDeabel() + getResources().getString(R.string.db)) : (0 + getResources().getString(R.string.db));
        snoreStatistical.add(temp2);
        temp1 = new Temp();
        temp1.title = getResources().getString(R.string.snore_frequency);
        //频率
        temp1.value = (sleepRecord.getSnoreFreqency() != null) ? (sleepRecord.getSnoreFreqency() + getResources().getString(R.string.time) + "/" + getResources().getString(R.string.minutes)) : (0 + getResources().getString(R.string.time) + "/" + getResources().getString(R.string.minutes));
        snoreStatistical.add(temp1);
    }

    /**
     * 晚上报告
     */
    private void initSleepStatistical_moon() {
        // Night counterpart of initSleepStatistical_sun. Onset time is graded by hour and total
        // time against 7 to 9 hours. The onset tile gets unit1, and the latency tile gets values
        // and a state, only when a latency exists; SleepInfoAdapter depends on this difference.
        sleepStatistical = new ArrayList<>();
        sleepStatistical2 = new ArrayList<>();
        //入睡时间
        SleepTemp temp = new SleepTemp();
        temp.title = getResources().getString(R.string.into_sleep_time);
        temp.unit2 = getResources().getString(R.string.minute_zh);

        if (sleepRecord.getFallinSleep() != 0) {
            temp.unit1 = getResources().getString(R.string.hour_zh);
            JSONObject jsonObject = TimeUtil.GetFallSleepTime(sleepRecord.getBeginTime(), sleepRecord.getFallinSleep());
            Date date = null;
            try {
                jsonObject.getString("time");
                date = (Date) jsonObject.get("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int hour = date.getHours();
            String state = getResources().getString(R.string.zhengchang);
            // Onset hour 0 to 10 is pianwan, 11 to 21 is zhengchang, and 22 to 23 is luewan. For
            // example, 23:40 gives luewan and 01:10 gives pianwan.
            if (hour >= 0 && hour <= 10) {//偏晚
                state = getResources().getString(R.string.pianwan);
            } else if (hour > 10 && hour < 22) {//正常
                state = getResources().getString(R.string.zhengchang);
            } else {//略晚
                state = getResources().getString(R.string.luewan);
            }

            temp.value1 = hour + "";
            temp.value2 = date.getMinutes() + "";
            temp.state = state;
        }
        sleepStatistical.add(temp);
        //入睡耗时
        SleepTemp temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.sleep_long_time);//入睡耗时可以为0

        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.unit2 = getResources().getString(R.string.minutes);
        // A latency of 0 leaves this tile with empty values but units set, so SleepInfoAdapter
        // shows it as not monitored.
        if (sleepRecord.getFallinSleep() != 0) {
            String[] fallDuration = TimeUtil.MinutesToHourTime(sleepRecord.getFallinSleep());
            temp1.value1 = fallDuration[0];
            temp1.value2 = fallDuration[1];
            if (sleepRecord.getFallinSleep() <= 5) {
                temp1.state = getResources().getString(R.string.jihao);
            } else if (sleepRecord.getFallinSleep() > 5 && sleepRecord.getFallinSleep() <= 15) {
                temp1.state = getResources().getString(R.string.zhengchang);
            } else if (sleepRecord.getFallinSleep() > 15 && sleepRecord.getFallinSleep() <= 30) {
                temp1.state = getResources().getString(R.string.guochang);
            } else {
                temp1.state = getResources().getString(R.string.shimian);
            }
        }

        sleepStatistical.add(temp1);
        //睡眠总时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.totaltime);
        // Night grading: 540 minutes (9 h) or more is guoliang, under 420 (7 h) is buzu, so 450
        // minutes is zhengchang.
        int totalTime = (int) ((TimeUtil.StampToString(sleepRecord.getEndTime()) / 1000 / 60) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) / 1000 / 60));
        String[] totalDuration = TimeUtil.MinutesToHourTime(totalTime);
        temp1.value1 = totalDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = totalDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        if (totalTime >= 540) {//过量 >9
            temp1.state = getResources().getString(R.string.guoliang);
        } else if (totalTime < 420) {//不足 <7
            temp1.state = getResources().getString(R.string.buzu);
        } else {//正常
            temp1.state = getResources().getString(R.string.zhengchang);
        }
        sleepStatistical.add(temp1);
        temp1 = new SleepTemp();
        int noiseVolume = 0;
        if (sleepRecord.getEnvironmentNoise() != null) {
            noiseVolume = sleepRecord.getEnvironmentNoise();
        }
        temp1.title = getResources().getString(R.string.environment_noise);
        temp1.value1 = noiseVolume + "";
        temp1.unit1 = getResources().getString(R.string.db);
        if (noiseVolume >= 0 && noiseVolume <= 20) {
            temp1.state = getResources().getString(R.string.quite);
        } else if (noiseVolume > 20 && noiseVolume <= 30) {
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (noiseVolume > 30 && noiseVolume <= 50) {
            temp1.state = getResources().getString(R.string.general);
        } else if (noiseVolume > 50) {
            temp1.state = getResources().getString(R.string.serious);
        }
        sleepStatistical.add(temp1);
        //深度时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.deepsleep);
        String[] deepDuration = TimeUtil.MinutesToHourTime(sleepRecord.getDeepSleep());
        temp1.value1 = deepDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = deepDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // Deep, light and wake are graded exactly as in the nap initializer.
        double i = 0;
        if (sleepRecord.getDeepSleep() != 0) {
            if (TimeUtil.StampToString(sleepRecord.getEndTime()) != TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                double deepSleepTime = sleepRecord.getDeepSleep();
                double totaltime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0;
                i = deepSleepTime / totaltime;
            }

            if (i >= 0.45) {//极好
                temp1.state = getResources().getString(R.string.jihao);
            } else if (i >= 0.3 && i < 0.45) {//正常
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {//不足
                temp1.state = getResources().getString(R.string.buzu);
            }
        }
        sleepStatistical2.add(temp1);
        temp1 = new SleepTemp();
        //浅睡时长
        temp1.title = getResources().getString(R.string.lightsleep);
        String[] lightDuration = TimeUtil.MinutesToHourTime(sleepRecord.getLightSleep());
        temp1.value1 = lightDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = lightDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        i = 0;
        if (sleepRecord.getLightSleep() != 0) {
            if (TimeUtil.StampToString(sleepRecord.getEndTime()) != TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                double lightSleepTime = sleepRecord.getLightSleep();
                double totaltime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / 1000.0 / 60.0;
                i = lightSleepTime / totaltime;
            }

            if (i <= 0.5) {//正常
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {//偏多
                temp1.state = getResources().getString(R.string.pianduo);
            }
        }
        sleepStatistical2.add(temp1);
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.xingmeng);
        String[] wakeDuration = TimeUtil.MinutesToHourTime(sleepRecord.getWakeSleep());
        temp1.value1 = wakeDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = wakeDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        if (sleepRecord.getWakeSleep() != 0) {
            double totaltime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / (sleepRecord.getWakeSleep() * 1000 * 60);
            if (totaltime > 10) {//正常
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {//偏多
                temp1.state = getResources().getString(R.string.pianduo);
            }
        }
        sleepStatistical2.add(temp1);
        int count = 0;
        if (sleepRecord.getTurnOverCount() != null) {
            count = sleepRecord.getTurnOverCount();
        }
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.turn_over_count);
        temp1.value1 = count + "";
        temp1.unit1 = getResources().getString(R.string.time);
        if (count <= 20) {//正常
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (count > 20 && count <= 30) {//比正常偏多
            temp1.state = getResources().getString(R.string.more_than_normal);
        } else {//偏多
            temp1.state = getResources().getString(R.string.too_much);
        }
        sleepStatistical2.add(temp1);
    }

    /**
     * Fills the views from the data initData prepared: the date text, chart and times, both
     * statistic grids, the pre-sleep and dream states, and the long-press popup. Returns early
     * when there is no record.
     */
    private void setUp() {
        if (sleepRecord == null) {
            return;
        }
        // Shows the yyyy-MM-dd HH:mm:ss begin time as yyyy.MM.dd: the year, a dot, then characters
        // 5 to 10 with their hyphen turned into a dot.
        tv_date.setText(sleepRecord.getBeginTime().substring(0, 4) + "." + sleepRecord.getBeginTime().substring(5, 10).replace("-", "."));

        InitReport();//初始化表格

        usgv_dream_state.setAdapter(new SleepInfoAdapter(sleepStatistical));
        usgv_dream_state2.setAdapter(new SleepInfoAdapter(sleepStatistical2));


        resolveSleepState(sleepRecord.getSleepStatus());//初始化睡眠状态
        setDreamState();
        // The popup must exist before any clip long-press, because those callbacks call
        // showAsDropDown on it.
        initPopup();
    }

    //睡眠统计信息
    class SleepInfoAdapter extends BaseAdapter {
        /**
         * Grid adapter for SleepTemp tiles. getItem returns null and getItemId returns 0, so only
         * positions identify tiles.
         */
        List<SleepTemp> data;

        public SleepInfoAdapter(List<SleepTemp> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(SleepInfoForFriendActivity.this).inflate(R.layout.item_sleep_info_state, null);
            }
            TextView tvValue1 = (TextView) view.findViewById(R.id.tv_value1);
            TextView tvUnit1 = (TextView) view.findViewById(R.id.tv_unit1);
            TextView tvValue2 = (TextView) view.findViewById(R.id.tv_value2);
            TextView tvUnit2 = (TextView) view.findViewById(R.id.tv_unit2);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
            TextView tv_nomonitor = (TextView) view.findViewById(R.id.tv_nomonitor);
            // Hidden first because a recycled tile may still show the not-monitored text.
            tv_nomonitor.setVisibility(View.GONE);
            if (data.get(i).state == null) {
                tv_state.setVisibility(View.INVISIBLE);
            } else {
                tv_state.setText(data.get(i).state);
            }
            // Hides a value1 of "0" except on the turnover, onset time and noise tiles, where 0 is
            // a real reading. For example, a tile with value1 "0" and value2 "45" shows only the
            // 45 and its unit.
            if (!TextUtils.isEmpty(data.get(i).value1) && (!((data.get(i).value1.equals("0")) && !(data.get(i).title.equals(getString(R.string.turn_over_count))) && !(data.get(i).title.equals(getString(R.string.into_sleep_time)) || data.get(i).title.equals(getString(R.string.environment_noise)))))) {
                tvValue1.setVisibility(View.VISIBLE);
                tvValue1.setText(data.get(i).value1);
            } else {
                tvValue1.setVisibility(View.GONE);
            }
            // Same rule for unit1, with one more case: a "0" with an empty unit1 keeps the unit
            // view visible, showing empty text.
            if (!TextUtils.isEmpty(data.get(i).value1) && (!((data.get(i).value1.equals("0")) && !TextUtils.isEmpty(data.get(i).unit1) && !(data.get(i).title.equals(getString(R.string.turn_over_count))) && !(data.get(i).title.equals(getString(R.string.into_sleep_time)) || data.get(i).title.equals(getString(R.string.environment_noise)))))) {
                tvUnit1.setVisibility(View.VISIBLE);
                tvUnit1.setText(data.get(i).unit1);
            } else {
                tvUnit1.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(data.get(i).value2)) {
                tvValue2.setVisibility(View.GONE);
            } else {
                tvValue2.setVisibility(View.VISIBLE);
                tvValue2.setText(data.get(i).value2);
            }
            if (TextUtils.isEmpty(data.get(i).unit2)) {
                tvUnit2.setVisibility(View.GONE);
            } else {
                tvUnit2.setVisibility(View.VISIBLE);
                tvUnit2.setText(data.get(i).unit2);
            }
            tvTitle.setText(data.get(i).title);
            // A value of "-1" on the noise tile means recording was off. Everything except the
            // title and the record_not_open text is hidden.
            if (data.get(i).value1 != null && data.get(i).value1.equals("-1") && data.get(i).title.equals(getString(R.string.environment_noise))) {
                tv_nomonitor.setVisibility(View.VISIBLE);
                tv_nomonitor.setText(getResources().getString(R.string.record_not_open));
                tv_state.setVisibility(View.INVISIBLE);
                tvValue1.setVisibility(View.INVISIBLE);
                tvUnit1.setVisibility(View.GONE);
                tvValue2.setVisibility(View.GONE);
                tvUnit2.setVisibility(View.GONE);


            }
            /**
             * 数据为空时显示未监测
             */
            if (((TextUtils.isEmpty(data.get(i).value1) || data.get(i).value1.equals("0")) && ((TextUtils.isEmpty(data.get(i).value2) || data.get(i).value2.equals("0"))))
                    && !TextUtils.isEmpty(data.get(i).unit1)
                    && !data.get(i).title.equals(getString(R.string.turn_over_count))
                    && !data.get(i).title.equals(getString(R.string.environment_noise))) {
                // Both values empty or "0" on a tile that has a unit, other than turnover and
                // noise, means no data. Only the title and the not-monitored text stay, for
                // example when value1 and value2 are both "0".
                tvValue1.setVisibility(View.INVISIBLE);
                tvUnit1.setVisibility(View.GONE);
                tvValue2.setVisibility(View.GONE);
                tvUnit2.setVisibility(View.GONE);
                tv_nomonitor.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.INVISIBLE);
            }

            // The night onset tile without a latency has no unit1, so the previous check skips it;
            // this check shows it as not monitored.
            if (data.get(i).title.equals(getResources().getString(R.string.into_sleep_time)) && TextUtils.isEmpty(data.get(i).unit1)) {
                tvValue1.setVisibility(View.INVISIBLE);
                tvUnit1.setVisibility(View.GONE);
                tvValue2.setVisibility(View.GONE);
                tvUnit2.setVisibility(View.GONE);
                tv_nomonitor.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

    //状态统计信息
    class SleepTemp {
        /**
         * One statistic tile. value1/unit1 and value2/unit2 usually hold hours and minutes.
         * SleepInfoAdapter compares title with resource strings to pick tile-specific rules, so
         * the title also identifies the tile type.
         */
        public String title;
        public String value1;
        public String value2;
        public String unit1;
        public String unit2;
        public String state;
    }

    //打鼾统计数据
    class Temp {
        /**
         * One snore row. initSnoreStatistical never sets state, so MyAdapter hides it.
         */
        public String title;
        public String value;
        public String state;
    }

    //打鼾统计信息
    class MyAdapter extends BaseAdapter {

        /**
         * List adapter for Temp rows; setSnore hands it to sidv_dream_two. It sets the state
         * view's visibility in both branches.
         */
        List<Temp> data;

        public MyAdapter(List<Temp> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(SleepInfoForFriendActivity.this).inflate(R.layout.item_sleep_info_title_value_state, null);
            }
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_title.setText(data.get(i).title);
            tv_value.setText(data.get(i).value);
            if (data.get(i).state == null) {
                tv_state.setVisibility(View.INVISIBLE);
            } else {
                tv_state.setVisibility(View.VISIBLE);
                tv_state.setText(data.get(i).state);
            }
            return view;
        }
    }

    /**
     * 初始化睡眠图表
     */

    private void InitReport() {
        // Draws the chart only when the record spans at least one minute. The start and stop times
        // are always filled.
        String sleepStartTime = sleepRecord.getBeginTime();
        String sleepStopTime = sleepRecord.getEndTime();
        if (TimeUtil.StringToDate(sleepStopTime).getTime() - TimeUtil.StringToDate(sleepStartTime).getTime() >= 60000) {
            SleepReportUI.InitCharts(mChart);
            // The report file name comes from the begin time, yyyy-MM-dd HH:mm:ss turned into
            // yyyy-MM-dd-HH-mm-ss. It is read from the friend report folder under the record's
            // login id, with a -cmm suffix.
            String path = sleepStartTime.replace(" ", "-").replace(":", "-");
            SleepReportManager.getReportPath(path);
            boolean result = SleepReportUI.setData(SnailApplication.FRIEND_REPORT_PATH + "/" + sleepRecord.getLoginID() + "/" + path + "-cmm", mChart);
            // A true result from setData shows llEmptyData; false hides it.
            if (result) {
                llEmptyData.setVisibility(View.VISIBLE);
            } else {
                llEmptyData.setVisibility(View.GONE);
            }
        }
        tvStartSleepTime.setText(TimeUtil.StringToHourTime(sleepStartTime));
        tvStopSleepTime.setText(TimeUtil.StringToHourTime(sleepStopTime));
    }

    /**
     * 睡前状态
     */
    private void resolveSleepState(Integer integer) {
        // Decodes the pre-sleep bitmask, with null read as 0: bit 1 drink, 2 pressure, 4 eat, 8
        // sport, 16 tea, 32 strange. A set bit turns its flag on and shows the _2 icon and
        // highlight color; a clear bit shows the _1 icon and dimmed color. For example, 5 sets
        // only drink and eat. The byte cast keeps the low eight bits, which hold all six.
        int sleepState = 0;
        if (integer != null) {
            sleepState = integer;
        }
        if ((((byte) sleepState) & 1) != 0) {
            isDrink = true;
            iv_drink.setImageResource(R.drawable.wine_2);
            tvDrink.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isDrink = false;
            iv_drink.setImageResource(R.drawable.wine_1);
            tvDrink.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }

        if ((((byte) sleepState) & 2) != 0) {
            isPressure = true;
            iv_pressure.setImageResource(R.drawable.pressure_2);
            tvPressure.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isPressure = false;
            iv_pressure.setImageResource(R.drawable.pressure_1);
            tvPressure.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) sleepState) & 4) != 0) {
            isEat = true;
            iv_eat.setImageResource(R.drawable.eat_2);
            tvEat.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isEat = false;
            iv_eat.setImageResource(R.drawable.eat_1);
            tvEat.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) sleepState) & 8) != 0) {
            isSport = true;
            iv_sport.setImageResource(R.drawable.sports_2);
            tvSport.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isSport = false;
            iv_sport.setImageResource(R.drawable.sports_1);
            tvSport.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) sleepState) & 16) != 0) {
            isTea = true;
            iv_tea.setImageResource(R.drawable.coffee_2);
            tvTea.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isTea = false;
            iv_tea.setImageResource(R.drawable.coffee_1);
            tvTea.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if ((((byte) sleepState) & 32) != 0) {
            isStrange = true;
            iv_strange.setImageResource(R.drawable.bed_2);
            tvStrange.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isStrange = false;
            iv_strange.setImageResource(R.drawable.bed_1);
            tvStrange.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }

    }

    //把睡前状态合成位标记
    private int getBeforeSleeepState() {
        // Inverse of resolveSleepState: rebuilds the mask from the six flags, so drink plus eat
        // gives 1 + 4 = 5.
        int sleepState = 0;
        if (isDrink) {
            sleepState++;
        }
        if (isPressure) {
            sleepState += 2;
        }
        if (isEat) {
            sleepState += 4;
        }
        if (isSport) {
            sleepState += 8;
        }
        if (isTea) {
            sleepState += 16;
        }
        if (isStrange) {
            sleepState += 32;
        }
        return sleepState;
    }

    //梦境状态
    private void setDreamState() {
        // Highlights the matching dream state and dims the others, with null read as 0. 0
        // highlights nothing; 1 is good, 2 bad, 3 and 4 none, 8 spring, 16 insipid, 32 dangerous.
        // Any other value leaves the icons as they were.
        int dreamState = 0;
        if (sleepRecord.getDreamStatus() != null) {
            dreamState = sleepRecord.getDreamStatus();
        }
        switch (dreamState) {
            case 0:
                tv_good.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_none.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_bad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                iv_good.setImageResource(R.drawable.dream_1);
                iv_none.setImageResource(R.drawable.dream_2);
                iv_bad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 1://美梦
                tv_good.setTextColor(getResources().getColor(R.color.color_sleep_info_meimeng));
                tv_none.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_bad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                iv_good.setImageResource(R.drawable.dream_1_2);
                iv_none.setImageResource(R.drawable.dream_2);
                iv_bad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;

            case 2://噩梦
                tv_good.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_none.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_bad.setTextColor(getResources().getColor(R.color.color_sleep_info_emeng));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));

                iv_good.setImageResource(R.drawable.dream_1);
                iv_none.setImageResource(R.drawable.dream_2);
                iv_bad.setImageResource(R.drawable.dream_3_2);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;

            case 3:
            case 4:
                tv_good.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_none.setTextColor(getResources().getColor(R.color.color_sleep_info_wumeng));
                tv_bad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                iv_good.setImageResource(R.drawable.dream_1);
                iv_none.setImageResource(R.drawable.dream_2_2);
                iv_bad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 8://春梦
                tv_good.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_none.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_bad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.sleep_state_spring_dream));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                iv_good.setImageResource(R.drawable.dream_1);
                iv_none.setImageResource(R.drawable.dream_2);
                iv_bad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6_2);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 16://淡梦
                tv_good.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_none.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_bad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.sleep_state_insipid_dream));
                tvDangerous.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                iv_good.setImageResource(R.drawable.dream_1);
                iv_none.setImageResource(R.drawable.dream_2);
                iv_bad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5_2);
                ivDangerous.setImageResource(R.drawable.dream_4);
                break;
            case 32://惊恐梦
                tv_good.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_none.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tv_bad.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvSpringDream.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvInsipid.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                tvDangerous.setTextColor(getResources().getColor(R.color.sleep_state_dangerous_dream));
                iv_good.setImageResource(R.drawable.dream_1);
                iv_none.setImageResource(R.drawable.dream_2);
                iv_bad.setImageResource(R.drawable.dream_3);
                ivSpringDream.setImageResource(R.drawable.dream_6);
                ivInsipid.setImageResource(R.drawable.dream_5);
                ivDangerous.setImageResource(R.drawable.dream_4_2);
                break;


        }
    }

    /**
     * 初始化睡眠标签
     */
    private void setSleepBeiZhu() {
        // Shows the stored marks in read mode. The text view is visible, and the editor, preloaded
        // with the same text, is hidden.
        tv_beizhu.setText(sleepRecord.getSleepMarks());
        et_beizhu.setText(sleepRecord.getSleepMarks());
        et_beizhu.setVisibility(View.GONE);
        tv_beizhu.setVisibility(View.VISIBLE);
    }

    /**
     * 梦语信息
     */
    private void setDream() {
        // Fills the dream-talk panel. For a pillow report not yet transferred (isPillowReport 1,
        // isTransported 0) it shows the not-transferred text; otherwise it shows the clip count
        // and opens only when clips exist. A long-press on a clip shows the tools popup and
        // remembers that clip for the popup's delete action.
        if (isPillowReport == 1 && isTransported == 0) {
            //未转存云端
            int unTransCount = sleepRecord.getDreamNum();
            sidv_dream_one.setDescribe(getResources().getString(R.string.recordings_not_transferred));
            sidv_dream_one.setIsCanOpen(true, true);
        } else {
            sidv_dream_one.setDescribe(getResources().getString(R.string.yigong) + dreamRecordData.size() + getResources().getString(R.string.menghua));
            sidv_dream_one.setIsCanOpen(dreamRecordData.size() > 0 ? true : false, false);
        }
        sidv_dream_one.setMyTitle(getResources().getString(R.string.menghuajiance));

        sidv_dream_one.setShareClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showShareDialog();
                } catch (Exception e) {

                }
            }
        });
        sidv_dream_one.setTransportCallback(new SleepInfoDreamView.TransportCallback() {
            @Override
            public void callBack() {
                comeType = 1;
            }
        });
        sidv_dream_one.setList(SleepInfoForFriendActivity.this, dreamRecordData, new SleepInfoDreamView.OnLongClickCallback() {
            @Override
            public void callback(View view, int centerX, int centerY, dreamRecord dreamRecord) {
                // The x offset centers the popup 20 dp left of centerX. The negative y offset
                // lifts it by its own height plus centerY.
                mToolsPupouwindow.showAsDropDown(view, centerX - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth() / 2, -(mToolsPupouwindow.getMyHeight() + centerY));
                longClickDream = dreamRecord;
            }
        });

    }

    /**
     * 打鼾数据
     */
    private void setSnore() {
        // Fills the snore panel with at most three clips and the snore rows. It calls
        // setIsCanOpen(false, true) only for mode 2 with an untransferred pillow report, and
        // (true, false) otherwise. The clip list is set only when clips exist.
        sidv_dream_two.setMyTitle(getResources().getString(R.string.hanshenfenxi));
        if (currentMode == 2&&isPillowReport==1 && isTransported == 0) {
            sidv_dream_two.setIsCanOpen(false, true);
        } else {
            sidv_dream_two.setIsCanOpen(true, false);
        }
        sidv_dream_two.setDescribe(getResources().getString(R.string.have_3_snore));
        if (snoreRecordData.size() > 0) {
            sidv_dream_two.setList(SleepInfoForFriendActivity.this, snoreRecordData, new SleepInfoDreamView.OnLongClickCallback() {
                @Override
                public void callback(View view, int centerX, int centerY, dreamRecord dreamRecord) {
                    mToolsPupouwindow.showAsDropDown(view, centerX - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth() / 2, -(mToolsPupouwindow.getMyHeight() + centerY));
                    longClickDream = dreamRecord;
                }
            });
        }
        sidv_dream_two.setStatistical(new MyAdapter(snoreStatistical));
    }

    /**
     * 环境噪音
     */
    private void setNoise() {
        // Same as setSnore for ambient noise, except the list is always set and the panel opens
        // only when noise clips exist.
        sidv_dream_three.setMyTitle(getResources().getString(R.string.environment_noise));
        if (currentMode == 2&&isPillowReport==1 && isTransported == 0) {
            sidv_dream_three.setIsCanOpen(false, true);
        } else {
            sidv_dream_three.setIsCanOpen(noiseRecordData.size() > 0 ? true : false, false);
        }
        sidv_dream_three.setDescribe(getResources().getString(R.string.select_3_noise));
        sidv_dream_three.setList(SleepInfoForFriendActivity.this, noiseRecordData, new SleepInfoDreamView.OnLongClickCallback() {
            @Override
            public void callback(View view, int centerX, int centerY, dreamRecord dreamRecord) {
                mToolsPupouwindow.showAsDropDown(view, centerX - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth() / 2, -(mToolsPupouwindow.getMyHeight() + centerY));
                longClickDream = dreamRecord;
            }
        });
    }

    private void initPopup() {
        // Builds the long-press popup. shangchu deletes the remembered clip and quanxuan opens the
        // multi-select delete dialog; commite runs after both buttons are added.
        mToolsPupouwindow = new ToolsPupouwindow(this);
        mToolsPupouwindow.clearButton();
        mToolsPupouwindow.addButton(getResources().getString(R.string.shangchu), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mToolsPupouwindow.dismiss();
                // Removes the clip from all three lists; a list that lacks it is unchanged. It
                // then deletes the audio file if present and the database row, and refreshes the
                // panels. Removing through the capped snore or noise view also removes the clip
                // from the list it was cut from.
                if (longClickDream != null) {
                    dreamRecordData.remove(longClickDream);
                    snoreRecordData.remove(longClickDream);
                    noiseRecordData.remove(longClickDream);
                    String recordPath = DreamUtils.getFilePath(longClickDream.getDreamData(), longClickDream.getDreamID(), longClickDream.getSleepID());
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }

                    SleepDaoFactory.dreamRecordDao.delete(longClickDream);
                    longClickDream = null;
                    updateAllDreameUi();
                }
            }
        });
        mToolsPupouwindow.addButton(getResources().getString(R.string.quanxuan), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mToolsPupouwindow.dismiss();
                showAllCheckDialog();
            }
        });

        mToolsPupouwindow.commite();
    }

    /**
     * Refreshes the three panels after deletions. Dream talk shows its count. Snore and noise show
     * the fixed first-three text when more than three remain, otherwise the remaining count.
     */
    private void updateAllDreameUi() {
        sidv_dream_one.setDescribe(getResources().getString(R.string.yigong) + dreamRecordData.size() + getResources().getString(R.string.menghua));
        sidv_dream_one.setIsCanOpen(dreamRecordData.size() > 0, false);
        sidv_dream_one.updateListView();
        if (snoreRecordData.size() > 3) {
            sidv_dream_two.setDescribe(getResources().getString(R.string.have_3_snore));
        } else {
            sidv_dream_two.setDescribe(getResources().getString(R.string.youhave) + snoreRecordData.size() + getResources().getString(R.string.count_of_snore));
        }
        sidv_dream_two.updateListView();
        if (noiseRecordData.size() > 3) {
            sidv_dream_three.setDescribe(getResources().getString(R.string.select_3_noise));
        } else {
            sidv_dream_three.setDescribe(getResources().getString(R.string.excerpt) + noiseRecordData.size() + getResources().getString(R.string.count_of_noise));
        }

        sidv_dream_three.setIsCanOpen(noiseRecordData.size() > 0 ? true : false, false);
        sidv_dream_three.updateListView();
    }

    /**
     * Creates the delete dialog once and refills it from getAllCheckData on each call. Its confirm
     * action removes the checked clips from the lists and deletes their files. It then deletes all
     * their rows in one transaction, clears the list, closes the dialog, refreshes the panels and
     * shows a toast.
     */
    private void showAllCheckDialog() {
        if (deleteDreamListDialog == null) {
            deleteDreamListDialog = new DreamListDialog(SleepInfoForFriendActivity.this, getResources().getString(R.string.plaec_choice), getResources().getString(R.string.shangchu), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<dreamRecord> checkedData = deleteDreamListDialog.getCheckedData();
                    dreamRecordData.removeAll(checkedData);
                    snoreRecordData.removeAll(checkedData);
                    noiseRecordData.removeAll(checkedData);

                    for (int i = 0; i < checkedData.size(); i++) {
                        dreamRecord recordfordelete = checkedData.get(i);
                        String recordPath = DreamUtils.getFilePath(recordfordelete.getDreamData(), recordfordelete.getDreamID(), recordfordelete.getSleepID());
                        File file = new File(recordPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    SleepDaoFactory.dreamRecordDao.deleteInTx(checkedData);

                    // Cleared only after the file and row deletions that read it.
                    checkedData.clear();
                    deleteDreamListDialog.dismiss();
                    updateAllDreameUi();

                    Toast.makeText(view.getContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                }
            });

        }
        deleteDreamListDialog.showDialog(getAllCheckData());
    }

    /**
     * Builds a mixed list for the dialogs: each non-empty group adds a header string and then its
     * dreamRecord items. For example, two talk clips and one noise clip give [dream_talk, t1, t2,
     * environment_noise, n1]. If all groups are empty, the list is empty.
     */
    private List getAllCheckData() {
        List allCheckDatas = new ArrayList<>();
        if (dreamRecordData.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.dream_talk));
            allCheckDatas.addAll(dreamRecordData);
        }
        if (snoreRecordData.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.snore));
            allCheckDatas.addAll(snoreRecordData);
        }
        if (noiseRecordData.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.environment_noise));
            allCheckDatas.addAll(noiseRecordData);
        }

        return allCheckDatas;
    }

    private void showShareDialog() {
        // Passes the same headed list to RecordShareActivity as a Serializable extra.
        Intent share_record_intent = new Intent(this, RecordShareActivity.class);
        share_record_intent.putExtra("dreamList", (Serializable) getAllCheckData());
        startActivity(share_record_intent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Creation time in milliseconds; onDestroy sets it to 0.
     */
    long stareTime;
    public AlertDialog iosDialog;
    /**
     * Clip last long-pressed, set by the clip callbacks. The popup's delete action reads it and
     * then clears it.
     */
    private dreamRecord longClickDream;

    /**
     * Registers this activity for the clicks handled in onClick and as the carousel's page
     * listener. Containers not registered here never reach onClick.
     */
    public void initListener() {
        ll_sleep_info.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        tvGengduo.setOnClickListener(this);
        cover.setOnPageSelectListener(this);
        tvChunyuYs.setOnClickListener(this);
        tvChunyuYs1.setOnClickListener(this);
        tvChunyuYs2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.ib_share:
                //截图并拼接二维码后分享
                Bitmap bitmap1 = ScreenshotsUtil.getBitmapByView(sv_sleep_info, R.drawable.backround_sleep_info);
                // Screenshots the scroll view on the sleep-info background and joins a QR image to
                // it, using the _c image for zh and the _e image for every other language. It
                // frees the screenshot, saves the result as screen_test3.png in the picture folder
                // and opens the share sheet for that file.
                Resources res = this.getResources();
                Bitmap bitmap4;
                String language = CacheUtils.getString(this, "LANGUAGE", "zh");
                if(language.equals("zh")){
                    bitmap4 = BitmapFactory.decodeResource(res,
                            R.drawable.home_two_dimension_code_c);

                }else{
                    bitmap4 = BitmapFactory.decodeResource(res,
                            R.drawable.home_two_dimension_code_e);

                }
                Bitmap bitmap5 = ScreenshotsUtil.addBitmapY(bitmap1, bitmap4,"#1583d8");
                bitmap1.recycle();
                ScreenshotsUtil.savePic(bitmap5, SnailApplication.PIC_PATH + "/screen_test3.png");
                ShareUtils.showSharePic(SleepInfoForFriendActivity.this, null, true, SnailApplication.PIC_PATH + "/screen_test3.png");
                isShotScreen = true;
                break;
            case R.id.ll_drink:
                // Toggles the flag and redraws the icon and color the same way resolveSleepState
                // does. Only the in-memory flag changes.
                isDrink = isDrink ? false : true;
                if (isDrink) {
                    iv_drink.setImageResource(R.drawable.wine_2);
                    tvDrink.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_drink.setImageResource(R.drawable.wine_1);
                    tvDrink.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_pressure:
                isPressure = isPressure ? false : true;
                if (isPressure) {
                    iv_pressure.setImageResource(R.drawable.pressure_2);
                    tvPressure.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_pressure.setImageResource(R.drawable.pressure_1);
                    tvPressure.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_eat:
                isEat = isEat ? false : true;
                if (isEat) {
                    iv_eat.setImageResource(R.drawable.eat_2);
                    tvEat.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_eat.setImageResource(R.drawable.eat_1);
                    tvEat.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_sport:
                isSport = isSport ? false : true;
                if (isSport) {
                    iv_sport.setImageResource(R.drawable.sports_2);
                    tvSport.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_sport.setImageResource(R.drawable.sports_1);
                    tvSport.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_tea:
                isTea = isTea ? false : true;
                if (isTea) {
                    iv_tea.setImageResource(R.drawable.coffee_2);
                    tvTea.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_tea.setImageResource(R.drawable.coffee_1);
                    tvTea.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_strange:
                isStrange = isStrange ? false : true;
                if (isStrange) {
                    iv_strange.setImageResource(R.drawable.bed_2);
                    tvStrange.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_strange.setImageResource(R.drawable.bed_1);
                    tvStrange.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_good:
                // Writes the dream status on the in-memory record, then redraws the states.
                // ll_none stores 4, which setDreamState handles together with 3.
                sleepRecord.setDreamStatus(1);
                setDreamState();
                break;
            case R.id.ll_bad:
                sleepRecord.setDreamStatus(2);
                setDreamState();
                break;
            case R.id.ll_none:
                sleepRecord.setDreamStatus(4);
                setDreamState();
                break;
            case R.id.ll_spring_dream:
                sleepRecord.setDreamStatus(8);
                setDreamState();
                break;
            case R.id.ll_insipid:
                sleepRecord.setDreamStatus(16);
                setDreamState();
                break;
            case R.id.ll_dangerous:
                sleepRecord.setDreamStatus(32);
                setDreamState();
                break;
            case R.id.tv_beizhu:
                // Switches to edit mode and places the cursor after the existing marks.
                tv_beizhu.setVisibility(View.GONE);
                et_beizhu.setVisibility(View.VISIBLE);
                et_beizhu.requestFocus();
                showKeyboard(et_beizhu);
                if (sleepRecord.getSleepMarks() != null) {
                    et_beizhu.setSelection(sleepRecord.getSleepMarks().length());
                }
                break;
            case R.id.ll_sleep_info:
                // Leaves edit mode and copies the edited text into sleepRecord and both views.
                hideKeyboare(et_beizhu);
                tv_beizhu.setVisibility(View.VISIBLE);
                et_beizhu.setVisibility(View.GONE);
                sleepRecord.setSleepMarks(et_beizhu.getText().toString());
                tv_beizhu.setText(sleepRecord.getSleepMarks());
                et_beizhu.setText(sleepRecord.getSleepMarks());
                break;
            case R.id.tv_gengduo:
                // Opens the general shopping page in ShoppingWebViewActivity when a network is
                // connected; otherwise it shows no_net.
                if (NetUtils.isNetworkConnected(this)) {
                    Intent intent2help = new Intent(this, ShoppingWebViewActivity.class);
                    intent2help.putExtra("url", "https://shop.example/v2/feature/sample");
                    intent2help.putExtra("isShare", 1);
                    intent2help.putExtra("Discription", getResources().getString(R.string.snaillsleep_shopping));
                    startActivity(intent2help);
                } else {
                    SVProgressHUD svProgressHUD = new SVProgressHUD(this);
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;

        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the resources' configuration to a default Configuration before
        // returning them. Each string or color lookup in this class goes through here, so settings
        // such as font scale are set back to defaults each time.
        final Resources res = super.getResources();
        final Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        // Removes every pending handler message, so no advice or animation message reaches
        // destroyed views. It also drops the carousel items and swaps in an empty layout.
        super.onDestroy();
        list.clear();
        stareTime = 0;
        handler.removeCallbacksAndMessages(null);
        setContentView(R.layout.view_null);
    }

    @Override
    protected void onPause() {
        // Stops clip playback, stores SLEEPINFO_FIRST as false and cancels a pending animation,
        // which onResume posts again while isFrist is still true.
        super.onPause();
        PcmPalyHelp.getInstance().stopPlay();
        CacheUtils.putBoolean(this, "SLEEPINFO_FIRST", false);
        handler.removeMessages(3);
    }

    @Override
    protected void onStop() {
        // Commits an open mark edit the same way a click on the root container does, so text typed
        // before leaving stays on sleepRecord.
        super.onStop();
        hideKeyboare(et_beizhu);
        tv_beizhu.setVisibility(View.VISIBLE);
        et_beizhu.setVisibility(View.GONE);
        sleepRecord.setSleepMarks(et_beizhu.getText().toString());
        tv_beizhu.setText(sleepRecord.getSleepMarks());
        et_beizhu.setText(sleepRecord.getSleepMarks());


    }

    /**
     * Set in onCreate; both keyboard helpers need it.
     */
    InputMethodManager imm;

    public void showKeyboard(View view) {
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as hideKeyboare does.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboare(View view) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Whole hours since the report ended, set by isShowJianYi. It is 0 until then, which would
     * pass the 24-hour shopping check.
     */
    int dataTime = 0;
    /**
     * Default before onCreate reads MODE_STATE. isTransported and isPillowReport below are
     * replaced by the record's values in initData.
     */
    int currentMode = 1;
    int isTransported = 0;
    int isPillowReport = 0;

    /**
     * 动态添加指示点到线性布局
     * llGuideGroup 线性布局
     * totalnumber 线性布局中所有小的ImageView数量
     */
    public void addViewPagerDots(LinearLayout llGuideGroup, int totalnumber) {
        // Adds totalnumber dots of 7 dp with 7 dp side margins, the first in the selected style. A
        // null group or a count below 1 adds nothing. All dots share one LayoutParams object.
        if (llGuideGroup == null || totalnumber < 1) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(7), UIUtils.dip2px(7));
        lp.leftMargin = UIUtils.dip2px(7);
        lp.rightMargin = UIUtils.dip2px(7);
        for (int i = 0; i < totalnumber; i++) {
            ImageView imageView = new ImageView(llGuideGroup.getContext());
            imageView.setLayoutParams(lp);
            imageView.setBackgroundResource(i == 0 ? R.mipmap.smxq_ws_one : R.mipmap.smxq_ws_two);
            llGuideGroup.addView(imageView);
        }
    }

    /**
     * Serves the pre-inflated pages from viewList. instantiateItem adds the page to the container
     * and returns the view itself as its key, which isViewFromObject matches by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };
}
