/*
 * Shows one Sunday-to-Saturday week of sleep records as a stacked bar chart, a total with a day
 * count, stage ratios compared with the previous week, an advice card and a product carousel. The
 * Calendar mCalendar is the week cursor. The arrow buttons set mWeek, and each load path shifts
 * the cursor by mWeek, snaps it to that week's Sunday and Saturday, and reads the week's records
 * through WeekReportAnalysis. Records are spread into three seven-slot lists (deep, light, wake)
 * that feed the chart. With three or more records and a stored LOGIN_USER value other than
 * "default", advice comes from the local database or, once the week has ended, from a background
 * HTTP request whose stored result reaches the views through the handler. The first time the page
 * becomes visible it builds the chart and report; later showings refresh the label, slots and
 * chart but not the report panels.
 */
package com.brararen.idream.pager.SleepRecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.db.chart.Tools;
import com.db.chart.view.animation.Animation;
import com.db.chart.model.BarSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.StackBarChartView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.FastBlur;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.ReportAnalysis.WeekReportAnalysis;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.AboutWeekReportActivity;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepShoppingWeek;
import com.brararen.idream.data.db.dbhelper.SleepAdviceDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepShoppingWeekDao;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.NumberScrollTextView.NumberScrollTextView;
import com.brararen.idream.view.viewpager.CoverFlowViewPager;
import com.brararen.idream.view.viewpager.ImageViewBen;
import com.brararen.idream.view.viewpager.OnPageSelectListener;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the arrows, the info icon and the tv_gengduo text, and as the
 * OnPageSelectListener through which the cover-flow carousel reports the selected product card.
 */
public class SleepReportWeekPager extends BasePager implements View.OnClickListener, OnPageSelectListener {

    /**
     * mWeek values. WEEK_CURRENT (0) leaves the cursor in place, while WEEK_PREVIOUS (1) and
     * WEEK_NEXT (2) move it back or forward seven days each time a load method runs.
     */
    private static final int WEEK_CURRENT = 0;
    String TAG = SleepReportWeekPager.class.getSimpleName();
    boolean DBUG = SnailApplication.DEBUG;
    private Context mactivity;
    private TextView sleep_report_month_selection;
    /**
     * Week cursor shared by initData, setProgressData and updataProgressData. Each of them leaves
     * it on the Saturday of the week it displayed, and that Saturday is both the start of the next
     * shift and the value WeekReportAnalysis receives.
     */
    Calendar mCalendar;
    private CBProgressBar deep_progress;
    private CBProgressBar xing_progress;
    private CBProgressBar light_progress;
    /**
     * Week totals parsed in setReportData. allTime / 60 is the displayed total, and each stage
     * value divided by allTime gives the share used by the progress bars, setPinjia and the advice
     * request.
     */
    private float allTime;
    private float deepTime;
    private float lightTime;
    private float workTime;
    private float earlySleepFrenquence;
    private float sleeptime;
    public TextView tv_snailsleep;

    private NumberScrollTextView zongshichang;
    /**
     * Count of records in the displayed week; it appears in the leijitianshu text and is sent as
     * sleepDayTotal.
     */
    private int days;
    private ImageView img_average_compare;
    private TextView baifenbi_deep;
    private ImageView jiantou_deep;
    private TextView baifenbi_light;
    private ImageView jiantou_light;
    private TextView baifenbi_xing;
    private ImageView jiantou_xing;
    /**
     * Sunday of the displayed week as yyyy-MM-dd. With the dashes removed, it is the key under
     * which advice and product rows are stored and looked up.
     */
    String firstWeekTime;
    private TextView tv_qianshui_pinjia;
    private TextView tv_xing_pinjia;
    private TextView tv_shengshui_pinjia;
    private TextView leijitianshu;
    /**
     * Pending navigation step, one of the WEEK_ constants. The load methods apply it but never
     * clear it; only onPause and setUserVisibleHint(false) put it back to 0.
     */
    int mWeek = 0;
    /**
     * Differences from the previous week, read from WeekReportAnalysis.compareLastWeek. The stage
     * values are shown with a percent sign, and compsleeptime is divided by 60 for display.
     * setReportData sets the stage values to 100 when no comparison exists, and getDataForNet
     * sends whatever they hold.
     */
    private float compdeepTime;
    private float complightTime;
    private float compworkTime;
    private float compearlySleepFrenquence;
    private float compsleeptime;

    private NumberScrollTextView tv_bijiao_pre;
    private TextView tv_shujubugou;
    private LinearLayout ll_shujubugou;
    private LinearLayout ll_compare;
    public ScrollView sv_repotr_week;
    public RelativeLayout rl_week_tatle;
    /**
     * Records of the displayed week as returned by WeekReportAnalysis.getWeekData. Its size picks
     * the full report (three or more) or the short view in setReportData.
     */
    public List<SleepRecord> weekRecords;
    private View view;
    private static final int WEEK_PREVIOUS = 1;
    private static final int WEEK_NEXT = 2;
    /**
     * Product rows for the displayed week, highest recommendation friendliness first; filled by
     * setSleepJianyi.
     */
    List<SleepShoppingWeek> shoppingWeeks = new ArrayList<>();
    private LinearLayout mLl_weidenglu, mLl_wujianyi, mLl_sleep_jianyi;
    private TextView mTv_jianyi_tital, mTv_jianyi_content;
    private TextView mTv_name;
    private TextView mTv_pipeidu;
    private CoverFlowViewPager mCover;
    private ImageView ig_week_pre, ig_week_next, report_shuoming;
    private LinearLayout mLl_shopping;
    public TextView mTv_gengduo;
    /**
     * Cards handed to the cover-flow view. select(position) indexes into it, so its order must
     * match the carousel's pages.
     */
    List<ImageViewBen> list = new ArrayList<>();
    SleepAdvice sleepAdvice;
    List<Integer> sleepTimes;

    private StackBarChartView mChart;
    /**
     * Seven slots per stage, index 0 for Sunday through 6 for Saturday, matching the chart labels.
     * Every load path refills them with zeros before placing records, so a night without a record
     * draws as an empty column.
     */
    List<Float> deepTimes = new ArrayList<>();
    List<Float> lightTimes = new ArrayList<>();
    List<Float> workTimes = new ArrayList<>();
    private SleepRecord sleepRecord;
    /**
     * Host activity, cast in onCreate. The arrow handlers call its sleepRecordPager after each
     * week change, so this pager must be hosted by MainActivity.
     */
    MainActivity main;
    public boolean isShotScreen = false;

    /**
     * Stays true until the page is first shown. While it is true, setProgressData creates the
     * chart's three bar sets; after that it only replaces their values.
     */
    private boolean isfrist = true;

    /**
     * Sets up state that outlives view re-creation: the cursor starts at the current time, the
     * record list starts empty, and the global image loader is configured.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for views, preferences and intents. getActivity() is
        // used for the MainActivity cast and for the HUDs and ImageViews that need an activity.
        mactivity = SnailApplication.getContext();
        main = (MainActivity) getActivity();

        mCalendar = Calendar.getInstance();
        weekRecords = new ArrayList<>();

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.zhanweitu)    //加载等待时的图片
                .showImageForEmptyUri(R.drawable.zhanweitu)  //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.zhanweitu)       //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.zhanweitu)
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)   //设置下载的图片是否缓存在SD卡中
                .build();        //构建完成
        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mactivity)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // ImageLoader is a process-wide singleton that setSleepJianyi relies on being initialised.
        // LIFO ordering loads the most recently requested images first, and disk cache files are
        // named by the MD5 of the URL.
        ImageLoader.getInstance().init(config);

    }

    /**
     * Inflates the layout without a parent and runs findView before initData, because initData
     * writes to the week label. The chart and report are built later, in setUserVisibleHint.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mactivity, R.layout.sleep_report_week, null);
        findView();
        height = UIUtils.dip2px(200);
        initData();
        return view;
    }

    int height;

    /**
     * Looks up every view the report writes to and then wires the listeners. All later methods
     * assume these fields are non-null, so this must run before any load method.
     */
    private void findView() {
        mChart = (StackBarChartView) view.findViewById(R.id.chart5);

        ig_week_pre = (ImageView) view.findViewById(R.id.ig_week_pre);
        ig_week_next = (ImageView) view.findViewById(R.id.ig_week_next);

        sleep_report_month_selection = (TextView) view.findViewById(R.id.sleep_report_month_selection);
        report_shuoming = (ImageView) view.findViewById(R.id.report_shuoming);
        zongshichang = (NumberScrollTextView) view.findViewById(R.id.zongshichang);
        leijitianshu = (TextView) view.findViewById(R.id.leijitianshu);
        tv_wushuju_reming = (TextView) view.findViewById(R.id.tv_wushuju_reming);
        tv_bijiao_pre = (NumberScrollTextView) view.findViewById(R.id.tv_bijiao_pre);
        deep_progress = (CBProgressBar) view.findViewById(R.id.deep_progress);
        tv_shengshui_pinjia = (TextView) view.findViewById(R.id.tv_shengshui_pinjia);
        baifenbi_deep = (TextView) view.findViewById(R.id.baifenbi_deep);
        jiantou_deep = (ImageView) view.findViewById(R.id.jiantou_deep);

        light_progress = (CBProgressBar) view.findViewById(R.id.light_progress);
        tv_qianshui_pinjia = (TextView) view.findViewById(R.id.tv_qianshui_pinjia);
        baifenbi_light = (TextView) view.findViewById(R.id.baifenbi_light);
        jiantou_light = (ImageView) view.findViewById(R.id.jiantou_light);

        xing_progress = (CBProgressBar) view.findViewById(R.id.xing_progress);
        tv_xing_pinjia = (TextView) view.findViewById(R.id.tv_xing_pinjia);
        baifenbi_xing = (TextView) view.findViewById(R.id.baifenbi_xing);
        jiantou_xing = (ImageView) view.findViewById(R.id.jiantou_xing);

        tv_shujubugou = (TextView) view.findViewById(R.id.tv_shujubugou);
        ll_shujubugou = (LinearLayout) view.findViewById(R.id.ll_shujubugou);

        img_average_compare = (ImageView) view.findViewById(R.id.img_average_compare);
        ll_compare = (LinearLayout) view.findViewById(R.id.ll_compare_week);
        sv_repotr_week = (ScrollView) view.findViewById(R.id.sv_repotr_week);
        rl_week_tatle = (RelativeLayout) view.findViewById(R.id.rl_week_tatle);
        tv_snailsleep = (TextView) view.findViewById(R.id.tv_snailsleep);

        mLl_weidenglu = (LinearLayout) view.findViewById(R.id.ll_weidenglu);
        mLl_wujianyi = (LinearLayout) view.findViewById(R.id.ll_wujianyi);
        mLl_sleep_jianyi = (LinearLayout) view.findViewById(R.id.ll_sleep_jianyi);
        mTv_jianyi_tital = (TextView) view.findViewById(R.id.tv_jianyi_tital);
        mTv_jianyi_content = (TextView) view.findViewById(R.id.tv_jianyi_content);


        mLl_shopping = (LinearLayout) view.findViewById(R.id.ll_shopping);
        mCover = (CoverFlowViewPager) view.findViewById(R.id.cover);
        mTv_name = (TextView) view.findViewById(R.id.tv_name);
        mTv_pipeidu = (TextView) view.findViewById(R.id.tv_pipeidu);
        mTv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);


        setOnClickListener();
    }

    private void setOnClickListener() {
        ig_week_pre.setOnClickListener(this);
        ig_week_next.setOnClickListener(this);
        report_shuoming.setOnClickListener(this);
        mTv_gengduo.setOnClickListener(this);
        mCover.setOnPageSelectListener(this);
    }


    /**
     * Both arrows run the same sequence with a different mWeek value; the info icon and tv_gengduo
     * open other screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gengduo:
                // The product page opens only when a network connection exists. Otherwise an info
                // HUD shows the no_net string and nothing else happens.
                if (NetUtils.isNetworkConnected(mactivity)) {
                    Intent intent2help = new Intent(mactivity, ShoppingWebViewActivity.class);
                    intent2help.putExtra("url", "https://shop.example/v2/feature/weekly");
                    intent2help.putExtra("isShare", 1);
                    intent2help.putExtra("Discription", getResources().getString(R.string.snaillsleep_shopping));
                    startActivity(intent2help);
                } else {
                    SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.report_shuoming:
                Intent intent = new Intent(mactivity, AboutWeekReportActivity.class);
                startActivity(intent);
                break;
            case R.id.ig_week_pre:
                // mWeek stays WEEK_PREVIOUS after this, so setProgressData moves the cursor seven
                // days back from the Saturday it was left on. For example, in a Sunday-first
                // locale a cursor on Saturday day 20 moves to Saturday day 13, and the shown week
                // becomes Sunday day 7 to Saturday day 13.
                mWeek = WEEK_PREVIOUS;
                // setProgressData repeats this zeroing; either way, all three lists hold exactly
                // seven entries.
                deepTimes.clear();
                lightTimes.clear();
                workTimes.clear();
                for (int i = 0; i < 7; i++) {
                    deepTimes.add(Float.valueOf(0));
                    lightTimes.add(Float.valueOf(0));
                    workTimes.add(Float.valueOf(0));
                }
                // 按键点击后1s不可按
                ig_week_pre.setClickable(false);
                ig_week_next.setClickable(false);
                setProgressData();
                // Runs only after the new week has been loaded, so the host sees the updated
                // state.
                main.sleepRecordPager.setweekshare();
                // Message 3 re-enables both arrows after 1000 ms, so rapid taps cannot stack
                // several week shifts within one second. onDestroy removes the message if the page
                // goes away first.
                handler.sendEmptyMessageDelayed(3, 1000);
                break;
            case R.id.ig_week_next:
                // Mirror of the previous-week branch, with a seven-day forward shift.
                mWeek = WEEK_NEXT;
                deepTimes.clear();
                lightTimes.clear();
                workTimes.clear();
                for (int i = 0; i < 7; i++) {
                    deepTimes.add(Float.valueOf(0));
                    lightTimes.add(Float.valueOf(0));
                    workTimes.add(Float.valueOf(0));
                }
                ig_week_pre.setClickable(false);
                ig_week_next.setClickable(false);
                setProgressData();
                main.sleepRecordPager.setweekshare();
                handler.sendEmptyMessageDelayed(3, 1000);
                break;
            default:
                break;
        }
    }

    long stareTime;

    public void onResume() {
        super.onResume();
        stareTime = System.currentTimeMillis();
    }


    /**
     * Sets the week label from the cursor and then calls updataProgressData, which applies the
     * mWeek shift and the snapping again. With mWeek at WEEK_CURRENT, both passes stay in the same
     * week. The Sunday string is kept in firstWeekTime for the advice lookups.
     */
    public void initData() {
        switch (mWeek) {
            case WEEK_CURRENT:
                mCalendar.add(Calendar.DATE, 0);
                break;
            case WEEK_PREVIOUS:
                mCalendar.add(Calendar.DATE, -7);
                break;
            case WEEK_NEXT:
                mCalendar.add(Calendar.DATE, +7);
                break;
            default:
                break;
        }
        // Calendar.set(DAY_OF_WEEK) moves within the calendar's current week, and the first day of
        // that week comes from the locale. So setting SUNDAY and then SATURDAY yields the week's
        // two ends only when weeks start on Sunday.
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String sunday = format.format(mCalendar.getTime());
        firstWeekTime = sunday;
        SimpleDateFormat format3 = new SimpleDateFormat("MM-dd");
        // MM-dd with dashes swapped for dots gives MM.dd, so the label reads MM.dd - MM.dd for the
        // Sunday and the Saturday.
        String sundayContent = format3.format(mCalendar.getTime()).replace(
                "-", ".");
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");
        String saturdayContent = format2.format(mCalendar.getTime()).replace(
                "-", ".");
        sleep_report_month_selection.setText(sundayContent + " - "
                + saturdayContent);
        updataProgressData();
    }

    /**
     * Full load of one week: it shifts and snaps the cursor, rebuilds the seven-slot lists from
     * the week's records, creates or updates the chart, and fills the report panels. The user key
     * falls back to "default" when no LOGIN_USER value is stored.
     */
    private void setProgressData() {
        String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");

        switch (mWeek) {
            case WEEK_CURRENT:
                mCalendar.add(Calendar.DATE, 0);
                break;
            case WEEK_PREVIOUS:
                mCalendar.add(Calendar.DATE, -7);
                break;
            case WEEK_NEXT:
                mCalendar.add(Calendar.DATE, +7);
                break;
            default:
                break;
        }
        deepTimes.clear();
        lightTimes.clear();
        workTimes.clear();
        for (int i = 0; i < 7; i++) {
            deepTimes.add(Float.valueOf(0));
            lightTimes.add(Float.valueOf(0));
            workTimes.add(Float.valueOf(0));
        }
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // sunday and saturday keep the yyyy-MM-dd bounds for setReportData. The cursor is left on
        // Saturday when it is passed to getWeekData.
        final String sunday = format.format(mCalendar.getTime());
        SimpleDateFormat format3 = new SimpleDateFormat("MM-dd");
        String sundayContent = format3.format(mCalendar.getTime()).replace(
                "-", ".");
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        final String saturday = format2.format(mCalendar.getTime());
        SimpleDateFormat format4 = new SimpleDateFormat("MM-dd");
        String saturdayContent = format4.format(mCalendar.getTime()).replace(
                "-", ".");
        // The old list is emptied and then replaced by the returned one. The field becomes null if
        // getWeekData returns null, a case the next check covers.
        weekRecords.clear();
        weekRecords = WeekReportAnalysis.getWeekData(mCalendar, userunique);
        sleep_report_month_selection
                .setText(sundayContent + " - " + saturdayContent);

        if (weekRecords != null && weekRecords.size() > 0) {
            // Places at most seven records, each in the slot of its weekday as returned by
            // DateUtil.getWeek. Removing and then adding at the same index replaces the zero in
            // place, so each list keeps seven entries. When two records fall on the same weekday,
            // the later one wins; a label that matches no branch changes no slot.
            for (int i = 0; i < 7; i++) {
                if (i < weekRecords.size()) {
                    sleepRecord = weekRecords.get(i);
                    String week = DateUtil.getWeek(sleepRecord.getShowTime());
                    // This label selects slot 0, under the first chart label; the branches below
                    // fill slots 1 to 6 in order.
                    if ("天".equals(week)) {
                        deepTimes.remove(0);
                        lightTimes.remove(0);
                        workTimes.remove(0);
                        deepTimes.add(0, Float.valueOf(sleepRecord.getDeepSleep()));
                        lightTimes.add(0, Float.valueOf(sleepRecord.getLightSleep()));
                        workTimes.add(0, Float.valueOf(sleepRecord.getWakeSleep()));
                    } else if ("一".equals(week)) {
                        deepTimes.remove(1);
                        lightTimes.remove(1);
                        workTimes.remove(1);
                        deepTimes.add(1, Float.valueOf(sleepRecord.getDeepSleep()));
                        lightTimes.add(1, Float.valueOf(sleepRecord.getLightSleep()));
                        workTimes.add(1, Float.valueOf(sleepRecord.getWakeSleep()));
                    } else if ("二".equals(week)) {
                        deepTimes.remove(2);
                        lightTimes.remove(2);
                        workTimes.remove(2);
                        deepTimes.add(2, Float.valueOf(sleepRecord.getDeepSleep()));
                        lightTimes.add(2, Float.valueOf(sleepRecord.getLightSleep()));
                        workTimes.add(2, Float.valueOf(sleepRecord.getWakeSleep()));
                    } else if ("三".equals(week)) {
                        deepTimes.remove(3);
                        lightTimes.remove(3);
                        workTimes.remove(3);
                        deepTimes.add(3, Float.valueOf(sleepRecord.getDeepSleep()));
                        lightTimes.add(3, Float.valueOf(sleepRecord.getLightSleep()));
                        workTimes.add(3, Float.valueOf(sleepRecord.getWakeSleep()));
                    } else if ("四".equals(week)) {
                        deepTimes.remove(4);
                        lightTimes.remove(4);
                        workTimes.remove(4);
                        deepTimes.add(4, Float.valueOf(sleepRecord.getDeepSleep()));
                        lightTimes.add(4, Float.valueOf(sleepRecord.getLightSleep()));
                        workTimes.add(4, Float.valueOf(sleepRecord.getWakeSleep()));
                    } else if ("五".equals(week)) {
                        deepTimes.remove(5);
                        lightTimes.remove(5);
                        workTimes.remove(5);
                        deepTimes.add(5, Float.valueOf(sleepRecord.getDeepSleep()));
                        lightTimes.add(5, Float.valueOf(sleepRecord.getLightSleep()));
                        workTimes.add(5, Float.valueOf(sleepRecord.getWakeSleep()));
                    } else if ("六".equals(week)) {
                        deepTimes.remove(6);
                        lightTimes.remove(6);
                        workTimes.remove(6);
                        deepTimes.add(6, Float.valueOf(sleepRecord.getDeepSleep()));
                        lightTimes.add(6, Float.valueOf(sleepRecord.getLightSleep()));
                        workTimes.add(6, Float.valueOf(sleepRecord.getWakeSleep()));
                    }
                }
            }
            // isfrist is still true during the first call from setUserVisibleHint, because that
            // method clears it only after this call returns. So the first load adds the bar sets,
            // and later loads update them.
            if (isfrist) {
                setMchartData();
            } else {
                updataMchartData();
            }


            // The report panels are filled only when the week has records. The else branch below
            // builds the short view itself, without calling setReportData.
            setReportData(sunday, saturday);

        } else {
            // With no records, the chart draws zeros and ll_shujubugou replaces ll_compare. The
            // total reads 0.0 and the day count 0, but a previous-week difference is still
            // computed from the empty week's summary.
            deepTimes.clear();
            lightTimes.clear();
            workTimes.clear();
            for (int i = 0; i < 7; i++) {
                deepTimes.add(Float.valueOf(0));
                lightTimes.add(Float.valueOf(0));
                workTimes.add(Float.valueOf(0));
            }
            if (isfrist) {
                setMchartData();
            } else {
                updataMchartData();
            }
            tv_shujubugou.setVisibility(View.VISIBLE);
            ll_shujubugou.setVisibility(View.VISIBLE);
            ll_compare.setVisibility(View.GONE);
            zongshichang.setText("0.0");
            leijitianshu.setText(getResources().getString(R.string.tvin) + 0 + getResources().getString(R.string.total_sleep_time_tip));
            JSONObject jsoninfo = WeekReportAnalysis.getData(weekRecords);
            JSONObject comjson = WeekReportAnalysis.compareLastWeek(jsoninfo, mCalendar, userunique);
            DecimalFormat df = new DecimalFormat("#0.0");
            // A null comparison sets the nodata_lastweek string and clears the arrow. If the key
            // is missing, the JSONException is only logged and compsleeptime keeps its value from
            // an earlier load.
            if (comjson != null) {
                try {
                    compsleeptime = Float.parseFloat(comjson.getString("comsleeptime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (compsleeptime >= 0) {
                    img_average_compare.setImageResource(R.drawable.good_up_arrow);
                } else {
                    img_average_compare.setImageResource(R.drawable.bad_down_arrow);
                }
                // The difference is divided by 60 and shown unsigned, while the arrow carries the
                // sign. For example, -90 shows 1.5 with bad_down_arrow, animated from 0 over 800
                // ms.
                float compaverage = compsleeptime / 60;
                tv_bijiao_pre.setText(df.format(Math.abs(compaverage)));
                tv_bijiao_pre.setFromAndEndNumber(0.0f, Math.abs(compaverage));
                tv_bijiao_pre.setDuration(800); //设置过渡时间
                tv_bijiao_pre.start();
            } else {
                tv_bijiao_pre.setText(getResources().getString(R.string.nodata_lastweek));
                img_average_compare.setImageBitmap(null);
            }
        }

    }

    /** williamchart takes the values as a float array. */
    private static float[] toArray(List<Float> values) {
        float[] array = new float[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    /**
     * Adds the series in the order deep, light, wake, which fixes the set indices 0, 1 and 2 that
     * updataMchartData uses. It should run once per chart, which the isfrist guard in
     * setProgressData ensures.
     */
    private void setMchartData() {
        // Data
        String[] mLabels = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        BarSet stackBarSet = new BarSet(mLabels, toArray(deepTimes));
        stackBarSet.setColor(Color.parseColor("#19ddb2"));
        mChart.addData(stackBarSet);

        BarSet stackBarSet1 = new BarSet(mLabels, toArray(lightTimes));
        stackBarSet1.setColor(Color.parseColor("#009cff"));
        mChart.addData(stackBarSet1);

        BarSet stackBarSet2 = new BarSet(mLabels, toArray(workTimes));
        stackBarSet2.setColor(Color.parseColor("#d4b169"));
        mChart.addData(stackBarSet2);


        // Chart
        mChart.setBarSpacing(Tools.fromDpToPx(30));
        mChart.setRoundCorners(Tools.fromDpToPx(1));

        // Axes and labels are hidden, and the value range is fixed at 0 to 720 in steps of 120, so
        // column heights are not rescaled to the week's values.
        mChart.setXAxis(false).setXLabels(AxisController.LabelPosition.NONE)
                .setYAxis(false).setAxisBorderValues(0, 720, 120)
                .setYLabels(AxisController.LabelPosition.NONE);
        // The entry order 0 to 6 starts the seven day columns left to right, each overlapping the
        // next by half.
        mChart.show(new Animation().setOverlap(.5f, new int[]{0, 1, 2, 3, 4, 5, 6}));
    }

    /**
     * Does the same week shift, snapping and slot filling as setProgressData, but touches neither
     * the chart nor the report panels; callers redraw the chart with updataMchartData afterwards.
     * It does nothing when the cursor is null, and it does not update firstWeekTime.
     */
    private void updataProgressData() {
        if (mCalendar != null) {
            String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
            switch (mWeek) {
                case WEEK_CURRENT:
                    mCalendar.add(Calendar.DATE, 0);
                    break;
                case WEEK_PREVIOUS:
                    mCalendar.add(Calendar.DATE, -7);
                    break;
                case WEEK_NEXT:
                    mCalendar.add(Calendar.DATE, +7);
                    break;
                default:
                    break;
            }
            mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String sunday = format.format(mCalendar.getTime());
            SimpleDateFormat format3 = new SimpleDateFormat("MM-dd");
            String sundayContent = format3.format(mCalendar.getTime()).replace(
                    "-", ".");
            mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
            String saturday = format2.format(mCalendar.getTime());
            SimpleDateFormat format4 = new SimpleDateFormat("MM-dd");
            String saturdayContent = format4.format(mCalendar.getTime()).replace(
                    "-", ".");
            sleep_report_month_selection
                    .setText(sundayContent + " - " + saturdayContent);
            deepTimes.clear();
            lightTimes.clear();
            workTimes.clear();
            for (int i = 0; i < 7; i++) {
                deepTimes.add(Float.valueOf(0));
                lightTimes.add(Float.valueOf(0));
                workTimes.add(Float.valueOf(0));
            }
            weekRecords.clear();
            // Unlike in setProgressData, a null or empty result here only zeroes the slots; the
            // ll_shujubugou and ll_compare visibility is left as it was.
            weekRecords = WeekReportAnalysis.getWeekData(mCalendar, userunique);
            if (weekRecords != null && weekRecords.size() > 0) {
                for (int i = 0; i < 7; i++) {
                    if (i < weekRecords.size()) {
                        sleepRecord = weekRecords.get(i);
                        String week = DateUtil.getWeek(sleepRecord.getShowTime());
                        if ("天".equals(week)) {
                            deepTimes.remove(0);
                            lightTimes.remove(0);
                            workTimes.remove(0);
                            deepTimes.add(0, Float.valueOf(sleepRecord.getDeepSleep()));
                            lightTimes.add(0, Float.valueOf(sleepRecord.getLightSleep()));
                            workTimes.add(0, Float.valueOf(sleepRecord.getWakeSleep()));
                        } else if ("一".equals(week)) {
                            deepTimes.remove(1);
                            lightTimes.remove(1);
                            workTimes.remove(1);
                            deepTimes.add(1, Float.valueOf(sleepRecord.getDeepSleep()));
                            lightTimes.add(1, Float.valueOf(sleepRecord.getLightSleep()));
                            workTimes.add(1, Float.valueOf(sleepRecord.getWakeSleep()));
                        } else if ("二".equals(week)) {
                            deepTimes.remove(2);
                            lightTimes.remove(2);
                            workTimes.remove(2);
                            deepTimes.add(2, Float.valueOf(sleepRecord.getDeepSleep()));
                            lightTimes.add(2, Float.valueOf(sleepRecord.getLightSleep()));
                            workTimes.add(2, Float.valueOf(sleepRecord.getWakeSleep()));
                        } else if ("三".equals(week)) {
                            deepTimes.remove(3);
                            lightTimes.remove(3);
                            workTimes.remove(3);
                            deepTimes.add(3, Float.valueOf(sleepRecord.getDeepSleep()));
                            lightTimes.add(3, Float.valueOf(sleepRecord.getLightSleep()));
                            workTimes.add(3, Float.valueOf(sleepRecord.getWakeSleep()));
                        } else if ("四".equals(week)) {
                            deepTimes.remove(4);
                            lightTimes.remove(4);
                            workTimes.remove(4);
                            deepTimes.add(4, Float.valueOf(sleepRecord.getDeepSleep()));
                            lightTimes.add(4, Float.valueOf(sleepRecord.getLightSleep()));
                            workTimes.add(4, Float.valueOf(sleepRecord.getWakeSleep()));
                        } else if ("五".equals(week)) {
                            deepTimes.remove(5);
                            lightTimes.remove(5);
                            workTimes.remove(5);
                            deepTimes.add(5, Float.valueOf(sleepRecord.getDeepSleep()));
                            lightTimes.add(5, Float.valueOf(sleepRecord.getLightSleep()));
                            workTimes.add(5, Float.valueOf(sleepRecord.getWakeSleep()));
                        } else if ("六".equals(week)) {
                            deepTimes.remove(6);
                            lightTimes.remove(6);
                            workTimes.remove(6);
                            deepTimes.add(6, Float.valueOf(sleepRecord.getDeepSleep()));
                            lightTimes.add(6, Float.valueOf(sleepRecord.getLightSleep()));
                            workTimes.add(6, Float.valueOf(sleepRecord.getWakeSleep()));
                        }
                    }
                }
            } else {
                deepTimes.clear();
                lightTimes.clear();
                workTimes.clear();
                for (int i = 0; i < 7; i++) {
                    deepTimes.add(Float.valueOf(0));
                    lightTimes.add(Float.valueOf(0));
                    workTimes.add(Float.valueOf(0));
                }
            }
        }
    }

    int cuntent = 0;

    /**
     * Replaces the values of sets 0, 1 and 2 in place and lets the chart animate to them. This
     * assumes setMchartData has already added the three sets and that each array still holds seven
     * values to match the labels.
     */
    private void updataMchartData() {
        if (mChart != null) {
            mChart.updateValues(0, toArray(deepTimes));
            mChart.updateValues(1, toArray(lightTimes));
            mChart.updateValues(2, toArray(workTimes));
            mChart.notifyDataUpdate();
        }
    }

    private TextView tv_wushuju_reming;

    /**
     * Fills the total, day count, stage bars, ratings, comparison arrows and advice area for a
     * week that has at least one record. The stage times are reset to zero before parsing; if a
     * key is missing, only the JSONException is logged, so that stage stays at zero and allTime,
     * earlySleepFrenquence and sleeptime keep their earlier values.
     */
    private void setReportData(final String sunday,final String saturday) {
        days = 0;
        deepTime = 0;
        lightTime = 0;
        workTime = 0;
        // Bars are zeroed first, so the short view never keeps bar lengths from a previous week.
        deep_progress.setProgress(0);
        light_progress.setProgress(0);
        xing_progress.setProgress(0);
        String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
        JSONObject jsoninfo = WeekReportAnalysis.getData(weekRecords);
        JSONObject comjson = WeekReportAnalysis.compareLastWeek(jsoninfo, mCalendar, userunique);
        try {
            deepTime = Float.parseFloat(jsoninfo.getString("deepTime"));
            lightTime = Float.parseFloat(jsoninfo.getString("lightTime"));
            workTime = Float.parseFloat(jsoninfo.getString("workTime"));
            allTime = Float.parseFloat(jsoninfo.getString("allTime"));
            earlySleepFrenquence = Float.parseFloat(jsoninfo.getString("earlySleepFrenquence"));
            sleeptime = Float.parseFloat(jsoninfo.getString("sleeptime"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // days counts records, not distinct weekdays.
        days = weekRecords.size();
        // allTime / 60 is shown with one decimal, and the scroll animation starts five below it,
        // never below zero. For example, allTime 2520 shows 42.0 animated from 37.0, and allTime
        // 180 shows 3.0 animated from 0.
        float average = allTime / 60;
        DecimalFormat df = new DecimalFormat("#0.0");
        float formaverage = average - 5;
        if (formaverage < 0) {
            formaverage = 0;
        }
        zongshichang.setFromAndEndNumber(formaverage, average);
        zongshichang.setDuration(800); //设置过渡时间
        zongshichang.start();
        zongshichang.setText(df.format(average));
        leijitianshu.setText(getResources().getString(R.string.tvin) + days + getResources().getString(R.string.total_sleep_time_tip));

        // 周报不够3天数据无法生成，此刻需展示睡眠时长和对比时长
        // 到三天显示所有
        if (weekRecords.size() >= 3) {
            // With three or more records, all three bars use allTime as their maximum, so each
            // bar's length is that stage's share of the week; all values are truncated to int.
            tv_shujubugou.setVisibility(View.GONE);
            ll_shujubugou.setVisibility(View.GONE);
            ll_compare.setVisibility(View.VISIBLE);
            deep_progress.setMax((int) allTime);
            light_progress.setMax((int) allTime);
            xing_progress.setMax((int) allTime);
            deep_progress.setProgress((int) deepTime);
            light_progress.setProgress((int) lightTime);
            xing_progress.setProgress((int) workTime);
            setPinjia();
            if (comjson != null) {
                try {
                    compdeepTime = Float.parseFloat(comjson.getString("comdeepTime"));
                    complightTime = Float.parseFloat(comjson.getString("comlightTime"));
                    compworkTime = Float.parseFloat(comjson.getString("comworkTime"));
                    compearlySleepFrenquence = Float.parseFloat(comjson.getString("comearlySleepFrenquence"));
                    compsleeptime = Float.parseFloat(comjson.getString("comsleeptime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Arrow drawables pair a direction with a judgement: a rise in deep sleep gets
                // good_up_arrow, while a rise in light sleep or waking gets bad_up_arrow. A
                // difference of exactly zero counts as a rise.
                if (compdeepTime >= 0) {
                    jiantou_deep.setImageResource(R.drawable.good_up_arrow);
                } else {
                    jiantou_deep.setImageResource(R.drawable.bad_down_arrow);
                }
                if (complightTime >= 0) {
                    jiantou_light.setImageResource(R.drawable.bad_up_arrow);
                } else {
                    jiantou_light.setImageResource(R.drawable.good_down_arrow);
                }
                if (compworkTime >= 0) {
                    jiantou_xing.setImageResource(R.drawable.bad_up_arrow);
                } else {
                    jiantou_xing.setImageResource(R.drawable.good_down_arrow);
                }
                if (compsleeptime >= 0) {
                    img_average_compare.setImageResource(R.drawable.good_up_arrow);
                } else {
                    img_average_compare.setImageResource(R.drawable.bad_down_arrow);
                }

                // Differences are shown unsigned with one decimal and a percent sign; for example,
                // -12.34 becomes 12.3%.
                baifenbi_deep.setText(df.format(Math.abs(compdeepTime)) + "%");
                baifenbi_light.setText(df.format(Math.abs(complightTime)) + "%");
                baifenbi_xing.setText(df.format(Math.abs(compworkTime)) + "%");
                float compaverage = compsleeptime / 60;
                tv_bijiao_pre.setText(df.format(Math.abs(compaverage)));
                tv_bijiao_pre.setFromAndEndNumber(0.0f, Math.abs(compaverage));
                tv_bijiao_pre.setDuration(800); //设置过渡时间
                tv_bijiao_pre.start();
            } else {
                // Without a previous week, the stage differences are set to 100. That value is
                // both what the labels show and what getDataForNet later sends as the
                // previous-week scales.
                compdeepTime = 100;
                complightTime = 100;
                compworkTime = 100;
                baifenbi_deep.setText("100.0%");
                baifenbi_light.setText("100.0%");
                baifenbi_xing.setText("100.0%");
                tv_bijiao_pre.setText(getResources().getString(R.string.nodata_lastweek));
                img_average_compare.setImageBitmap(null);
                jiantou_deep.setImageBitmap(null);
                jiantou_light.setImageBitmap(null);
                jiantou_xing.setImageBitmap(null);
            }

            // When a LOGIN_USER value other than the "default" fallback is stored, all three
            // advice panels are hidden first, and then at most one is made visible.
            if (!userunique.equals("default")) {
                mLl_weidenglu.setVisibility(View.GONE);
                mLl_sleep_jianyi.setVisibility(View.GONE);
                mLl_wujianyi.setVisibility(View.GONE);
                firstWeekTime = sunday;
                // Advice rows are keyed by user and by the week's Sunday in yyyyMMdd form, the
                // same key getDataForNet writes.
                long count = SleepDaoFactory.sleepAdviceDao.queryBuilder().where(SleepAdviceDao.Properties.UserID.eq(userunique))
                        .where(SleepAdviceDao.Properties.WeekFirstTime.eq(firstWeekTime.replace("-", ""))).count();
                if (count != 0) {
                    mLl_sleep_jianyi.setVisibility(View.VISIBLE);
                    mLl_wujianyi.setVisibility(View.GONE);
                    mLl_weidenglu.setVisibility(View.GONE);
                    setSleepJianyi();
                } else {
                    // Advice is requested only for a finished week: today must be on or after the
                    // week's Saturday, and that Saturday must not fall before the fixed earliest
                    // date. For a week still in progress, no advice panel is shown.
                    long beginTime = TimeUtil.StringToLong("2017-01-01");
                    long endTime = TimeUtil.StringToLong(saturday);
                    long currentTime = TimeUtil.StringToLong(TimeFaction.getCurrentTime());
                    if (currentTime >= endTime && endTime >= beginTime) {
                        mLl_wujianyi.setVisibility(View.VISIBLE);

                        if (NetUtils.isNetworkConnected(mactivity)) {
                            // Without a connection, the method returns with mLl_wujianyi showing.
                            // With one, the request runs in the background, and the handler
                            // switches panels when it answers.
                            getDataForNet(sunday,endTime,currentTime);
                        } else {
                            return;
                        }
                    }
                }
            } else {
                mLl_weidenglu.setVisibility(View.VISIBLE);
                mLl_sleep_jianyi.setVisibility(View.GONE);
                mLl_wujianyi.setVisibility(View.GONE);
            }

        } else {
            // With fewer than three records, only the total, the day count and the previous-week
            // difference are shown, handled the same way as in the empty-week branch of
            // setProgressData.
            tv_shujubugou.setVisibility(View.VISIBLE);
            ll_shujubugou.setVisibility(View.VISIBLE);
            ll_compare.setVisibility(View.GONE);

            if (comjson != null) {
                try {
                    compsleeptime = Float.parseFloat(comjson.getString("comsleeptime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (compsleeptime >= 0) {
                    img_average_compare.setImageResource(R.drawable.good_up_arrow);
                } else {
                    img_average_compare.setImageResource(R.drawable.bad_down_arrow);
                }
                float compaverage = compsleeptime / 60;
                tv_bijiao_pre.setText(df.format(Math.abs(compaverage)));
                tv_bijiao_pre.setFromAndEndNumber(0.0f, Math.abs(compaverage));
                tv_bijiao_pre.setDuration(800); //设置过渡时间
                tv_bijiao_pre.start();
            } else {
                tv_bijiao_pre.setText(getResources().getString(R.string.nodata_lastweek));
                img_average_compare.setImageBitmap(null);
            }
        }
    }

    /**
     * Posts the week's summary to the advice endpoint on a new thread and handles the answer in
     * OkHttp's callback, which also runs off the main thread. For that reason every view change
     * goes to the handler, as message 1 (no advice) or message 2 (advice stored). The summary
     * values are read from the fields setReportData has just filled.
     */
    private void getDataForNet( final String sunday, final long endTime, final long currentTime) {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                DecimalFormat df = new DecimalFormat("#0.00");
                final String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                String url = Httputil.baseurl + "/snail/v1/sleep/advice/getWeekAdvice";
                String firstDay = sunday.replace("-", "");
                // Totals are sent as hours with two decimals, and stage scales as truncated whole
                // percentages. For example, deepTime 180 out of allTime 480 sends sleepDeepScale
                // 37 and sleepDurationTotal 8.00.
                String sleepDurationTotal = df.format(allTime / 60);
                String sleepDurationAvg = df.format(sleeptime / 60);
                int sleepDeepScale = (int) ((deepTime * 100) / allTime);
                float sleepDeepPreWeekScale = compdeepTime;
                int sleepShallowScale = (int) ((lightTime * 100) / allTime);
                float sleepShallowPreWeekScale = complightTime;
                int wakeUpScale = (int) ((workTime * 100) / allTime);
                float wakeUpPreWeekScale = compworkTime;
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", userunique);
                map.put("firstDay", firstDay);
                map.put("sleepDurationTotal", sleepDurationTotal);
                map.put("sleepDurationAvg", sleepDurationAvg);
                map.put("sleepDayTotal", "" + days);
                map.put("sleepDeepScale", sleepDeepScale + "");
                map.put("sleepDeepPreWeekScale", sleepDeepPreWeekScale + "");
                map.put("sleepShallowScale", sleepShallowScale + "");
                map.put("sleepShallowPreWeekScale", sleepShallowPreWeekScale + "");
                map.put("wakeUpScale", wakeUpScale + "");
                map.put("wakeUpPreWeekScale", wakeUpPreWeekScale + "");
                RequestBody formbody = null;
                try {
                    // getRequestBody can throw UnsupportedEncodingException; in that case nothing
                    // is sent, and the panels stay as setReportData left them.
                    formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure shows mLl_wujianyi through message 1.
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) { //回调的方法执行在子线程。
                                String JSONstring = response.body().string();
                                JSONObject resultjson;
                                try {
                                    resultjson = new JSONObject(JSONstring);
                                    String message = resultjson.optString("message");
                                    // Only a message of OK stores data and sends message 2, and
                                    // no-sleepAdvice sends message 1. Any other message, a JSON
                                    // error or an unsuccessful status sends nothing.
                                    if (message.equals("OK")) {
                                        String jsonResult = resultjson.optString("result");
                                        // result and sleepAdvice are read with optString and
                                        // parsed again from their string forms, while
                                        // mainRecommend and secRecommends are read as JSON values
                                        // directly.
                                        JSONObject jsonsleepAdvice = new JSONObject(jsonResult);
                                        String adviceResult = jsonsleepAdvice.optString("sleepAdvice");
                                        JSONObject mainShopping = jsonsleepAdvice.optJSONObject("mainRecommend");
                                        JSONArray recShoppings = jsonsleepAdvice.optJSONArray("secRecommends");

                                        JSONObject jsonadviceResult = new JSONObject(adviceResult);
                                        // The advice is inserted under the user and the dashless
                                        // Sunday, so the next lookup in setReportData or
                                        // setSleepJianyi finds it. Three language versions of the
                                        // title and content are stored.
                                        sleepAdvice = new SleepAdvice();
                                        sleepAdvice.setUserID(userunique);
                                        sleepAdvice.setWeekFirstTime(sunday.replace("-",""));
                                        sleepAdvice.setTitle(jsonadviceResult.optString("title"));
                                        sleepAdvice.setTitleEnglish(jsonadviceResult.optString("titleEnglish"));
                                        sleepAdvice.setTitleZHHant(jsonadviceResult.optString("titleZHHant"));
                                        sleepAdvice.setContent(jsonadviceResult.optString("content"));
                                        sleepAdvice.setContentEnglish(jsonadviceResult.optString("contentEnglish"));
                                        sleepAdvice.setContentZHHant(jsonadviceResult.optString("contentZHHant"));
                                        SleepDaoFactory.sleepAdviceDao.insert(sleepAdvice);
                                        //添加到数据库，判断是否添加购物banner，
                                        int dataDays = (int) ((currentTime - endTime) / 1000 / 3600 / 24);
                                        if (dataDays <= 6) {
                                            if (null != mainShopping) {
                                                // deleteAll empties the product table for every user
                                                // and week before the new main product is stored, so
                                                // only the most recently fetched week keeps
                                                // products. When no main product comes back, the
                                                // table is emptied as well.
                                                SleepDaoFactory.sleepShoppingWeekDao.deleteAll();
                                                SleepShoppingWeek sleepShoppingWeek = new SleepShoppingWeek();
                                                sleepShoppingWeek.setUserID(userunique);
                                                sleepShoppingWeek.setFirstTime(sunday.replace("-",""));
                                                sleepShoppingWeek.setKind(mainShopping.optString("kind"));
                                                sleepShoppingWeek.setTitle(mainShopping.optString("title"));
                                                sleepShoppingWeek.setTitleEnglish(mainShopping.optString("titleEnglish"));
                                                sleepShoppingWeek.setTitleZHHant(mainShopping.optString("titleZHHant"));
                                                sleepShoppingWeek.setContent(mainShopping.optString("content"));
                                                sleepShoppingWeek.setContentEnglish(mainShopping.optString("contentEnglish"));
                                                sleepShoppingWeek.setContentZHHant(mainShopping.optString("contentZHHant"));
                                                sleepShoppingWeek.setImageUrl(mainShopping.optString("image"));
                                                sleepShoppingWeek.setShoppingUrl(mainShopping.optString("url"));
                                                sleepShoppingWeek.setLevel(mainShopping.optInt("level"));
                                                sleepShoppingWeek.setPrice(mainShopping.optInt("price"));
                                                // The main product's friendliness comes from a
                                                // separate top-level field,
                                                // mainRecmmendFriendliness, not from the product
                                                // object.
                                                sleepShoppingWeek.setRecmmendFriendliness(jsonsleepAdvice.optInt("mainRecmmendFriendliness"));
                                                SleepDaoFactory.sleepShoppingWeekDao.insert(sleepShoppingWeek);

                                                if (null != recShoppings && recShoppings.length() > 0) {
                                                    for (int i = 0; i < recShoppings.length(); i++) {
                                                        // getJSONObject throws on an entry that is not an
                                                        // object. That JSONException ends the loop and skips
                                                        // message 2, after the advice and the main product
                                                        // have already been stored.
                                                        JSONObject jsonObject = recShoppings.getJSONObject(i);
                                                        SleepShoppingWeek shoppingWeek = new SleepShoppingWeek();
                                                        shoppingWeek.setUserID(userunique);
                                                        shoppingWeek.setFirstTime(sunday.replace("-",""));
                                                        shoppingWeek.setKind(jsonObject.optString("kind"));
                                                        shoppingWeek.setTitle(jsonObject.optString("title"));
                                                        shoppingWeek.setTitleEnglish(jsonObject.optString("titleEnglish"));
                                                        shoppingWeek.setTitleZHHant(jsonObject.optString("titleZHHant"));
                                                        shoppingWeek.setContent(jsonObject.optString("content"));
                                                        shoppingWeek.setContentEnglish(jsonObject.optString("contentEnglish"));
                                                        shoppingWeek.setContentZHHant(jsonObject.optString("contentZHHant"));
                                                        shoppingWeek.setImageUrl(jsonObject.optString("image"));
                                                        shoppingWeek.setShoppingUrl(jsonObject.optString("url"));
                                                        shoppingWeek.setLevel(jsonObject.optInt("level"));
                                                        shoppingWeek.setPrice(jsonObject.optInt("price"));
                                                        // Each secondary product takes its friendliness from
                                                        // secRecmmendFriendliness at the same index i, so
                                                        // that array must be at least as long as
                                                        // secRecommends and hold Integer entries for the
                                                        // cast.
                                                        shoppingWeek.setRecmmendFriendliness((Integer) jsonsleepAdvice.optJSONArray("secRecmmendFriendliness").get(i));
                                                        SleepDaoFactory.sleepShoppingWeekDao.insert(shoppingWeek);
                                                    }
                                                }
                                            } else {
                                                SleepDaoFactory.sleepShoppingWeekDao.deleteAll();
                                            }
                                        }
                                        // Sent only after the inserts, so setSleepJianyi, run by
                                        // the handler, finds the new rows.
                                        handler.sendEmptyMessage(2);
                                    } else if (message.equals("no-sleepAdvice")) {
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // An unsuccessful response only closes the body; mLl_wujianyi,
                                // made visible earlier, stays as it is.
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
     * Rates each stage by its truncated share of allTime. Deep sleep at 45 or more gives jihao, 30
     * to 44 zhengchang, and below 30 buzu. Light sleep at most 50 and waking at most 10 give
     * zhengchang, otherwise pianduo. For example, 150 deep out of 480 gives 31 and zhengchang.
     */
    private void setPinjia() {
        int deep_lv = (int) ((deepTime * 100) / allTime);
        if (deep_lv >= 45) {
            tv_shengshui_pinjia.setText(getResources().getString(R.string.jihao));
        } else if (deep_lv < 45 && deep_lv >= 30) {
            tv_shengshui_pinjia.setText(getResources().getString(R.string.zhengchang));
        } else if (deep_lv < 30) {
            tv_shengshui_pinjia.setText(getResources().getString(R.string.buzu));
        }
        int light_lv = (int) ((lightTime * 100) / allTime);
        if (light_lv <= 50) {
            tv_qianshui_pinjia.setText(getResources().getString(R.string.zhengchang));
        } else {
            tv_qianshui_pinjia.setText(getResources().getString(R.string.pianduo));
        }
        int xing_lv = (int) ((workTime * 100) / allTime);
        if (xing_lv <= 10) {
            tv_xing_pinjia.setText(getResources().getString(R.string.zhengchang));
        } else {
            tv_xing_pinjia.setText(getResources().getString(R.string.pianduo));
        }
    }

    /**
     * Resets the pending step so the next load does not shift the week again. stareTime is zeroed
     * only when the IS_REPORT_PAGE preference is true.
     */
    public void onPause() {
        super.onPause();
        mWeek = 0;
        if(CacheUtils.getBoolean(mactivity, "IS_REPORT_PAGE",false)){
            stareTime = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending message 3 so the arrow re-enable never runs against a destroyed page.
        handler.removeMessages(3);
    }

    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float radius = 20;
        float scaleFactor = 8;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);

        // 需大于16
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(new BitmapDrawable(getResources(), overlay));
        }
        Log.i("BlurTag", "blur time:" + (System.currentTimeMillis() - startMs));
    }

    /**
     * Called by the cover flow with a page index into list. The name and match text switch to that
     * card, so the index has to stay within the list setSleepJianyi last handed to mCover.
     */
    @Override
    public void select(int position) {
        ImageViewBen imageViewBen = list.get(position);
        mTv_name.setText(imageViewBen.getShopName());
        mTv_pipeidu.setText(getResources().getString(R.string.pipeidu) + imageViewBen.getDescribe());
    }

    /**
     * Drives loading from pager visibility. The first showing runs setProgressData and then clears
     * isfrist. Later showings reload the slots with mWeek at 0 and update the chart only, leaving
     * the report panels from the last full load. Becoming hidden resets mWeek.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isfrist) {
                setProgressData();
                isfrist = false;
            } else {
                updataProgressData();
                updataMchartData();
            }
        } else {
            mWeek = 0;
        }
    }

    /**
     * Shows the stored advice for the displayed week in the language given by the LANGUAGE
     * preference, and builds the product carousel from that week's stored products. If no advice
     * row exists, get(0) throws IndexOutOfBoundsException, which is caught and logged, so the
     * views keep their earlier content.
     */
    private void setSleepJianyi() {
        try {
            String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
            sleepAdvice = (SleepAdvice) SleepDaoFactory.sleepAdviceDao.queryBuilder()
                    .where(SleepAdviceDao.Properties.UserID.eq(userunique))
                    .where(SleepAdviceDao.Properties.WeekFirstTime.eq(firstWeekTime.replace("-", ""))).list().get(0);
            String language = CacheUtils.getString(mactivity, "LANGUAGE", "zh");
            // zh uses the base fields, zh_TW the ZHHant fields, and any other value the English
            // fields.
            if (language.equals("zh")) {
                mTv_jianyi_tital.setText(sleepAdvice.getTitle());
                mTv_jianyi_content.setText(sleepAdvice.getContent());
            } else if (language.equals("zh_TW")) {
                mTv_jianyi_tital.setText(sleepAdvice.getTitleZHHant());
                mTv_jianyi_content.setText(sleepAdvice.getContentZHHant());
            } else {
                mTv_jianyi_tital.setText(sleepAdvice.getTitleEnglish());
                mTv_jianyi_content.setText(sleepAdvice.getContentEnglish());
            }


            long count = SleepDaoFactory.sleepShoppingWeekDao.queryBuilder()
                    .where(SleepShoppingWeekDao.Properties.UserID.eq(userunique))
                    .where(SleepShoppingWeekDao.Properties.FirstTime.eq(firstWeekTime.replace("-", ""))).count();
            if (count > 0) {
                mLl_shopping.setVisibility(View.VISIBLE);
                 // Sorted by friendliness in descending order, so index 0 is the highest-rated
                 // product and supplies the initial name and match text.
                 shoppingWeeks = SleepDaoFactory.sleepShoppingWeekDao.queryBuilder()
                        .where(SleepShoppingWeekDao.Properties.UserID.eq(userunique))
                        .where(SleepShoppingWeekDao.Properties.FirstTime.eq(firstWeekTime.replace("-", "")))
                        .orderDesc(SleepShoppingWeekDao.Properties.RecmmendFriendliness).list();
                SleepShoppingWeek mainshoppingWeek = shoppingWeeks.get(0);
                mTv_name.setText(mainshoppingWeek.getTitle());
                // The match text is the pipeidu string followed by the friendliness and a percent
                // sign; 85, for example, ends in 85%.
                mTv_pipeidu.setText(getResources().getString(R.string.pipeidu)+mainshoppingWeek.getRecmmendFriendliness() + "%");
                list.clear();
                // With three or more products, the first two are swapped, so the top product sits
                // at position 1 with a lower-rated card on each side; for a count of 4, the cards
                // are products 1, 0, 2, 3. With one or two products, the sorted order is kept.
                if (count >= 3) {
                    for (int i = 0; i < count; i++) {
                        SleepShoppingWeek shoppingWeek;
                        if (i == 0) {
                             shoppingWeek = shoppingWeeks.get(1);
                        } else if (i==1) {
                             shoppingWeek = shoppingWeeks.get(0);
                        } else {
                             shoppingWeek = shoppingWeeks.get(i);
                        }
                        ImageViewBen imageViewBen = new ImageViewBen();
                        ImageView img=new ImageView(getActivity());
                        // Each card gets its own ImageView, loaded asynchronously by the
                        // ImageLoader configured in onCreate; the placeholder drawable shows until
                        // the image arrives.
                        ImageLoader.getInstance().displayImage(shoppingWeek.getImageUrl(),img);
                        imageViewBen.setImageViewUrl(img);
                        imageViewBen.setShoppingUrl(shoppingWeek.getShoppingUrl());
                        imageViewBen.setDescribe(shoppingWeek.getRecmmendFriendliness() + "%");
                        imageViewBen.setShopName(shoppingWeek.getTitle());
                        list.add(imageViewBen);
                    }
                } else {
                    for (int i = 0; i < count; i++) {
                        SleepShoppingWeek shoppingWeek = shoppingWeeks.get(i);
                        ImageViewBen imageViewBen = new ImageViewBen();
                        ImageView img=new ImageView(getActivity());
                        ImageLoader.getInstance().displayImage(shoppingWeek.getImageUrl(),img);
                        imageViewBen.setImageViewUrl(img);
                        imageViewBen.setShoppingUrl(shoppingWeek.getShoppingUrl());
                        imageViewBen.setDescribe(shoppingWeek.getRecmmendFriendliness() + "%");
                        imageViewBen.setShopName(shoppingWeek.getTitle());
                        list.add(imageViewBen);
                    }
                }
                // mCover copies the cards, so it is given the rebuilt list on every call.
                mCover.setViewList(list);

                // Each card's image opens that card's product page when a connection exists.
                // finalI captures the index, and list is read at click time, so the click uses the
                // list as it stands when tapped.
                for (int i = 0; i <list.size() ; i++) {
                    int finalI = i;
                    list.get(i).getImageViewUrl().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (NetUtils.isNetworkConnected(mactivity)) {
                                Intent intent2help = new Intent(mactivity, ShoppingWebViewActivity.class);
                                intent2help.putExtra("url", list.get(finalI).getShoppingUrl());
                                intent2help.putExtra("isShare", 1);
                                intent2help.putExtra("Discription", list.get(finalI).getShopName());
                                startActivity(intent2help);
                            } else {
                                SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
                                svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                            }
                        }
                    });
                }
            } else {
                // When the week has no stored products, the shopping section is hidden.
                mLl_shopping.setVisibility(View.GONE);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the looper of the thread that created the pager, which is how the background
     * request's results reach the views. Message 1 shows mLl_wujianyi, message 2 shows the advice
     * panel and loads it from the database, and message 3 re-enables the week arrows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 未生成睡眠建议
                    mLl_sleep_jianyi.setVisibility(View.GONE);
                    mLl_wujianyi.setVisibility(View.VISIBLE);
                    mLl_weidenglu.setVisibility(View.GONE);
                    break;
                case 2:
                    // 已生成睡眠建议
                    mLl_sleep_jianyi.setVisibility(View.VISIBLE);
                    mLl_wujianyi.setVisibility(View.GONE);
                    mLl_weidenglu.setVisibility(View.GONE);
                    setSleepJianyi();
                    break;
                case 3:
                    ig_week_pre.setClickable(true);
                    ig_week_next.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };

}
