/*
 * Builds a month summary of sleep records as a Fragment page: a calendar grid colored by each
 * night's score band, totals and per-band counts compared with the previous month, and, for
 * logged-in users, a monthly advice card with product carousel. The field mCalendar acts as a
 * shared cursor: setMonthBack moves it by the month flag, queries the local SleepRecord table for
 * that month, and hands the counts to setReportData, which calls isShowJianyi. Advice is read from
 * the local SleepAdvice table when present; otherwise getDataForNet fetches it on a background
 * thread, stores it, and signals the handler, which calls setSleepJianyi on the handler's thread.
 */
package com.brararen.idream.pager.SleepRecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.ReportAnalysis.MonthReportAnalysis;
import com.brararen.idream.ReportAnalysis.SleepReportUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.AboutMonthReportActivity;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.activity.SleepInfoActivity;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepShoppingMouth;
import com.brararen.idream.data.db.dbhelper.SleepAdviceDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.SleepShoppingMouthDao;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.NumberScrollTextView.NumberScrollTextView;
import com.brararen.idream.view.mycalendar.CalendarGridView;
import com.brararen.idream.view.mycalendar.CalendarGridViewAdapter;
import com.brararen.idream.view.mycalendar.CalendarTool;
import com.brararen.idream.view.mycalendar.DateEntity;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月总结页面
 */

public class SleepReportMonthPager extends BasePager implements OnPageSelectListener {
    String TAG = "SleepReportMonthPager";
    /**
     * Copied from SnailApplication.DEBUG once, when the instance is created.
     */
    boolean DBUG = SnailApplication.DEBUG;

    private View view;
    public RelativeLayout calendar_bar;
    private ImageView calendar_bar_iv_previours;
    private ImageView calendar_bar_iv_next;
    private TextView calendar_bar_tv_date;
    private CalendarGridView calendar_gridview;
    /**
     * Cells shown in calendar_gridview; setMonthBack writes a SleepAssess band (1 to 4) into the
     * cells whose date matches a record, and the adapter reads them.
     */
    private List<DateEntity> mDateEntityList;
    private CalendarGridViewAdapter mAdapter;
    /**
     * x is printed first and y is zero-padded to two digits, so the label reads as x, a dash, then
     * y; the arrow handlers range-check x against 1990..2037 and wrap y at 1 and 12.
     */
    private Point mNowCalendarPoint;
    private CalendarTool mCalendarTool;
    private TextView tv_shujubugou;
    private LinearLayout ll_shujubugou;
    private ImageView report_shuoming;
    private NumberScrollTextView zongshichang;
    private TextView leijitianshu;
    private TextView tv_wushuju_reming;

    private NumberScrollTextView tv_bijiao_pre;

    private CBProgressBar good_progress;
    private TextView tv_shengshui_pinjia;
    private TextView baifenbi_youxiu;
    private ImageView jiantou_youxiu;

    private CBProgressBar hege_progress;
    private TextView tv_qianshui_pinjia;
    private TextView baifenbi_hege;
    private ImageView jiantou_hege;

    private CBProgressBar zhuyi_progress;
    private TextView tv_xing_pinjia;
    private TextView baifenbi_zhuyi;
    private ImageView jiantou_zhuyi;

    private CBProgressBar gaishang_progress;
    private TextView tv_zaoshuilv_pinjia;
    private TextView baifenbi_gaishan;
    private ImageView jiantou_gaishan;

    private ImageView iv_bijiao_pre;
    private LinearLayout ll_compare_month;
    public ScrollView sv_repotr_month;

    /**
     * Number of records found for the shown month; setReportData sets it and uses it as divisor
     * for the band percentages and as max for each progress bar.
     */
    private int days;
    /**
     * Total from SleepReportUtils.getAllSleepTime over the per-record sums that getData collects;
     * divided by 60 for display and for the request.
     */
    private float allTime;

    /**
     * Moved in place by setMonthBack and never reset to today in the shown code, so after each
     * refresh it sits on the last day of the month just shown and the next ±1 month step starts
     * from there.
     */
    Calendar mCalendar;
    Date mCurrentMonthDate;

    /**
     * Values for the month flag; setMonthBack turns them into an offset of 0, -1 or +1 months on
     * mCalendar.
     */
    private static final int MONTH_CURRENT = 0;  //点击顶部本月变本月时间
    private static final int MONTH_PREVIOUS = 1; //点击顶部上月变上月时间
    private static final int MONTH_NEXT = 2; //点击顶部下月变下月时间

    /**
     * Set by the arrow handlers and by onResume/setUserVisibleHint right before a refresh; it is
     * not cleared after use, so a later refresh reuses the last step.
     */
    private int month = MONTH_CURRENT; //用于判断显示那个月的标志
    private Context mactivity;
    MainActivity main;

    /**
     * Replaced by each query in setMonthBack; the calendar click listener and getData read
     * whatever the last refresh stored.
     */
    public List<SleepRecord> sleepRecordList;
    private SleepRecord sleepRecord;
    private String sleeptime;

    /**
     * Day counts per score band (80 and up, 70-79, 60-69, 59 and below); setMonthReportData zeroes
     * them because setMonthBack only increments.
     */
    private int goodContent;//优秀
    private int hegeContent;//合格
    private int zhuyiContent;//留意
    private int gaishangContent;//改善

    public boolean isShotScreen = false;

    /**
     * Differences to the previous month as parsed from MonthReportAnalysis.compareLastMonth, or
     * 100 each when that returns null; getDataForNet sends them as they stand when its thread
     * runs.
     */
    float compgaishanContent;
    float compzhuyiContent;
    float comphegeContent;
    float compgoodContent;
    float compsleeptime;

    //建议
    private LinearLayout mLl_weidenglu;
    private LinearLayout mLl_wujianyi;
    private LinearLayout mLl_sleep_jianyi;
    private TextView mTv_jianyi_tital;
    private TextView mTv_jianyi_content;
    public TextView mTv_gengduo;
    /**
     * Last advice row built by the network callback or loaded by setSleepJianyi.
     */
    SleepAdvice sleepAdvice;
    private LinearLayout mLl_shopping;

    private CoverFlowViewPager mCover;
    private TextView mTv_name;
    private TextView mTv_pipeidu;

    /**
     * Carousel cards in the order handed to mCover; select(position) and the click listeners index
     * into it, so positions and list order must stay in step.
     */
    List<ImageViewBen> list = new ArrayList<>();
    private boolean showJianyi;
    /**
     * Shopping rows of the shown month, sorted by RecmmendFriendliness descending, as loaded by
     * setSleepJianyi.
     */
    List<SleepShoppingMouth> shoppingMouths = new ArrayList<>();

    private boolean isfrist=true;
    List<Integer> sleepTimes;
    /**
     * Brings results of the network callback back to the views: 1 shows the no-advice panel, 2
     * shows the advice panel and reloads it from the database.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    mLl_sleep_jianyi.setVisibility(View.GONE);
                    mLl_wujianyi.setVisibility(View.VISIBLE);
                    mLl_weidenglu.setVisibility(View.GONE);
                }
                break;
                case 2: {
                    // msg.obj carries the first day of the month the request was for; if the user
                    // has moved to another month since, firstMouthTime differs and the stale
                    // result is dropped without touching the views.
                    if (msg.obj != null && !msg.obj.equals(firstMouthTime)) {
                        break;
                    }
                    mLl_sleep_jianyi.setVisibility(View.VISIBLE);
                    mLl_wujianyi.setVisibility(View.GONE);
                    mLl_weidenglu.setVisibility(View.GONE);
                    setSleepJianyi();
                }
                break;
                default:
                    break;
            }

        }
    };
    /**
     * First day (yyyy-MM-dd) of the month the last setMonthBack showed; used to filter stale
     * handler messages and as the key in setSleepJianyi.
     */
    String firstMouthTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is cast to MainActivity, so this page only works inside that activity; the
        // arrow handlers reach main.sleepRecordPager through it.
        mactivity = getActivity();
        main = (MainActivity) getActivity();
        // Created here, not in onCreateView, so setUserVisibleHint can test it for null before the
        // fragment is created.
        mCalendar = Calendar.getInstance();
        sleepRecordList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before initData, which attaches listeners to and fills the views that
        // findView looks up.
        view = View.inflate(mactivity, R.layout.sleep_report_month, null);
        findView();
        initData();
        return view;
    }

    private void findView() {
        calendar_bar_iv_previours = (ImageView) view.findViewById(R.id.calendar_bar_iv_previours);
        calendar_bar_iv_next = (ImageView) view.findViewById(R.id.calendar_bar_iv_next);
        calendar_bar_tv_date = (TextView) view.findViewById(R.id.calendar_bar_tv_date);
        calendar_gridview = (CalendarGridView) view.findViewById(R.id.calendar_gridview);
        // A transparent selector hides the default highlight on tapped calendar cells.
        calendar_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tv_shujubugou = (TextView) view.findViewById(R.id.tv_shujubugou);
        ll_shujubugou = (LinearLayout) view.findViewById(R.id.ll_shujubugou);
        report_shuoming = (ImageView) view.findViewById(R.id.report_shuoming);
        zongshichang = (NumberScrollTextView) view.findViewById(R.id.zongshichang);
        leijitianshu = (TextView) view.findViewById(R.id.leijitianshu);
        tv_wushuju_reming = (TextView) view.findViewById(R.id.tv_wushuju_reming);

        tv_bijiao_pre = (NumberScrollTextView) view.findViewById(R.id.tv_bijiao_pre);

        good_progress = (CBProgressBar) view.findViewById(R.id.good_progress);
        tv_shengshui_pinjia = (TextView) view.findViewById(R.id.tv_shengshui_pinjia);
        baifenbi_youxiu = (TextView) view.findViewById(R.id.baifenbi_youxiu);
        jiantou_youxiu = (ImageView) view.findViewById(R.id.jiantou_youxiu);

        hege_progress = (CBProgressBar) view.findViewById(R.id.hege_progress);
        tv_qianshui_pinjia = (TextView) view.findViewById(R.id.tv_qianshui_pinjia);
        baifenbi_hege = (TextView) view.findViewById(R.id.baifenbi_hege);
        jiantou_hege = (ImageView) view.findViewById(R.id.jiantou_hege);

        zhuyi_progress = (CBProgressBar) view.findViewById(R.id.zhuyi_progress);
        tv_xing_pinjia = (TextView) view.findViewById(R.id.tv_xing_pinjia);
        baifenbi_zhuyi = (TextView) view.findViewById(R.id.baifenbi_zhuyi);
        jiantou_zhuyi = (ImageView) view.findViewById(R.id.jiantou_zhuyi);

        gaishang_progress = (CBProgressBar) view.findViewById(R.id.gaishang_progress);
        tv_zaoshuilv_pinjia = (TextView) view.findViewById(R.id.tv_zaoshuilv_pinjia);
        baifenbi_gaishan = (TextView) view.findViewById(R.id.baifenbi_gaishan);
        jiantou_gaishan = (ImageView) view.findViewById(R.id.jiantou_gaishan);
        iv_bijiao_pre = (ImageView) view.findViewById(R.id.iv_bijiao_pre);

        ll_compare_month = (LinearLayout) view.findViewById(R.id.ll_compare_month);
        calendar_bar = (RelativeLayout) view.findViewById(R.id.calendar_bar);
        sv_repotr_month = (ScrollView) view.findViewById(R.id.sv_repotr_month);

        //建议
        mLl_weidenglu = (LinearLayout) view.findViewById(R.id.ll_weidenglu);
        mLl_wujianyi = (LinearLayout) view.findViewById(R.id.ll_wujianyi);
        mLl_sleep_jianyi = (LinearLayout) view.findViewById(R.id.ll_sleep_jianyi);
        mTv_jianyi_tital = (TextView) view.findViewById(R.id.tv_jianyi_tital);
        mTv_jianyi_content = (TextView) view.findViewById(R.id.tv_jianyi_content);
        mLl_shopping = (LinearLayout) view.findViewById(R.id.ll_shopping);

        mCover = ((CoverFlowViewPager) view.findViewById(R.id.cover));
        mTv_name = ((TextView) view.findViewById(R.id.tv_name));
        mTv_pipeidu = ((TextView) view.findViewById(R.id.tv_pipeidu));
        mTv_gengduo = (TextView) view.findViewById(R.id.tv_gengduo);
        // This page receives the carousel's page-selection callbacks through select(int).
        mCover.setOnPageSelectListener(this);

        // Opens the shop web page with a fixed address, isShare set to 1 and the string
        // R.string.snaillsleep_shopping as description; without a network connection it shows a
        // HUD message instead and starts nothing.
        mTv_gengduo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(mactivity)) {
                    Intent intent2help = new Intent(mactivity, ShoppingWebViewActivity.class);
                    intent2help.putExtra("url", "https://shop.example/v2/feature/sleep");
                    intent2help.putExtra("isShare", 1);
                    intent2help.putExtra("Discription", getResources().getString(R.string.snaillsleep_shopping));
                    startActivity(intent2help);
                } else {
                    SVProgressHUD svProgressHUD = new SVProgressHUD(getActivity());
                    svProgressHUD.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
            }
        });
    }

    private void initData() {
        // One ImageViewClickListener class serves the two arrows and the info icon; it tells them
        // apart by view id.
        calendar_gridview.setOnItemClickListener(new CalendarItemClickListener());
        calendar_bar_iv_previours.setOnClickListener(new ImageViewClickListener());
        calendar_bar_iv_next.setOnClickListener(new ImageViewClickListener());
        report_shuoming.setOnClickListener(new ImageViewClickListener());

        //日历
        mCalendarTool = new CalendarTool(mactivity);
        mNowCalendarPoint = mCalendarTool.getNowCalendar();
        // Month numbers under 10 get a leading zero, so month 3 of a year prints the year, then
        // "-03"; 10 to 12 print as they are.
        if (mNowCalendarPoint.y < 10) {
            calendar_bar_tv_date.setText(mNowCalendarPoint.x + "-0" + mNowCalendarPoint.y);
        } else {
            calendar_bar_tv_date.setText(mNowCalendarPoint.x + "-" + mNowCalendarPoint.y);
        }
        // The grid starts on the month CalendarTool reports as now; the score marks are added
        // later, when setMonthBack runs.
        mDateEntityList = mCalendarTool.getDateEntityList(mNowCalendarPoint.x, mNowCalendarPoint.y);
        mAdapter = new CalendarGridViewAdapter(mactivity, getResources());
        mAdapter.setDateList(mDateEntityList);
        calendar_gridview.setAdapter(mAdapter);
    }

    long stareTime;

    @Override
    public void onResume() {
        super.onResume();
        // Records the calendar's time and resets the flag to the current month, so the next
        // refresh does not repeat an arrow step.
        mCurrentMonthDate = mCalendar.getTime();
        month = 0;
        // Start time of this visit; onPause zeroes it when the cached IS_REPORT_PAGE flag is true.
        stareTime = System.currentTimeMillis();
    }

    /**
     * 展示主界面的月总结报告
     */
    public void setMonthReportData() {
        //初始化数据
        //优秀
        goodContent = 0;
        //合格
        hegeContent = 0;
        //留意
        zhuyiContent = 0;
        //改善
        gaishangContent = 0;

        // The counts above must be zero before this call because setMonthBack adds one per
        // matching record; refreshing without the reset would add the new month onto the old
        // totals.
        setMonthBack();
    }

    /**
     * Moves mCalendar by the month flag, derives the first and last day strings, queries that
     * month's records, marks the grid, then fills the report through setReportData or, for no
     * records, the no-data views.
     */
    private void setMonthBack() {
        // 根据标志切换到本月、上月或下月
        switch (month) {
            case MONTH_CURRENT:
                // Adding zero leaves the cursor where it is, so "current" means the month
                // mCalendar already points at, not necessarily today's month.
                mCalendar.add(Calendar.MONTH, 0);
                break;
            case MONTH_PREVIOUS:
                mCalendar.add(Calendar.MONTH, -1);
                break;
            case MONTH_NEXT:
                mCalendar.add(Calendar.MONTH, 1);
                break;
            default:
                break;
        }

        // Day 1 of the target month gives the lower bound; then one month forward and day 0, which
        // a lenient Calendar rolls back to the last day of the previous month, gives the upper
        // bound: for a 31-day month, day 1 becomes day 1 of the next month, then day 0 lands on
        // day 31 of the target month.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        String firstDayOfMonth = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
        firstMouthTime = firstDayOfMonth;
        mCalendar.add(Calendar.MONTH, 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, 0);
        String lastDayOfMonth = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());

        // Records whose ShowTime lies between the two zero-padded date strings, with DataType not
        // equal to 100 and IsLongest equal to 1; the list object is then replaced by the query
        // result.
        sleepRecordList.clear();
        sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.ShowTime.between(firstDayOfMonth, lastDayOfMonth))
                .where(SleepRecordDao.Properties.DataType.notEq(100))
                .where(SleepRecordDao.Properties.IsLongest.eq(1)).list();

        // With no records the else branch skips setReportData, so progress bars, band texts and
        // advice keep what the previous month set.
        if (sleepRecordList.size() > 0) {
            //给月总结赋值
            for (int i = 0; i < sleepRecordList.size(); i++) {
                SleepRecord sleepRecord = sleepRecordList.get(i);
                // Each record is matched against the grid cells by rebuilding the cell's date in
                // the same yyyy-MM-dd form as ShowTime; month 3 and day 7 become "03" and "07".
                for (int j = 0; j < mDateEntityList.size(); j++) {
                    DateEntity dateEntity = mDateEntityList.get(j);
                    String month = "" + dateEntity.month;
                    String day = "" + dateEntity.day;
                    if (dateEntity.month < 10) {
                        month = "0" + dateEntity.month;
                    }
                    if (dateEntity.day < 10) {
                        day = "0" + dateEntity.day;
                    }
                    if (sleepRecord.getShowTime().equals(dateEntity.year + "-" + month + "-" + day)) {
                        int scored = sleepRecord.getScore();
                        // The bands cover every int: 80 and up is 1, 70 to 79 is 2, 60 to 69 is 3,
                        // and 59 or below is 4; a score of 75 sets band 2 and adds one to
                        // hegeContent.
                        if (scored >= 80) {
                            dateEntity.SleepAssess = 1;
                            goodContent += 1;
                        } else if (scored >= 70 && scored <= 79) {
                            dateEntity.SleepAssess = 2;
                            hegeContent += 1;
                        } else if (scored >= 60 && scored <= 69) {
                            dateEntity.SleepAssess = 3;
                            zhuyiContent += 1;
                        } else if (scored <= 59) {
                            dateEntity.SleepAssess = 4;
                            gaishangContent += 1;
                        }
                        // Stops at the first cell with that date, so a record is counted once even
                        // if the grid held the same date twice.
                        break;
                    }
                }
            }
            //根据月总结内容去更新数据
            mAdapter.notifyDataSetChanged();
            // The adapter refresh just above is what repaints the cells with their new bands;
            // setReportData then fills the numeric part.
            setReportData(firstDayOfMonth, lastDayOfMonth);
        } else {
            // Zero-record month: shows the not-enough-data views, hides the comparison block and
            // prints a total of 0.0 and 0 days.
            tv_shujubugou.setVisibility(View.VISIBLE);
            ll_shujubugou.setVisibility(View.VISIBLE);
            ll_compare_month.setVisibility(View.GONE);
            zongshichang.setText("0.0");
            leijitianshu.setText(getResources().getString(R.string.tvin) + "0" + getResources().getString(R.string.total_sleep_time_tip));
            // "default" is the fallback when no LOGIN_USER is cached and is treated as not logged
            // in elsewhere in this class.
            String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("days", 0);
                jsonObject.put("goodContent", 0);
                jsonObject.put("hegeContent", 0);
                jsonObject.put("zhuyiContent", 0);
                jsonObject.put("gaishangContent", 0);
                jsonObject.put("allTime", 0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The zero counts are still compared with the previous month so the sleep-time arrow
            // and difference can be shown; mCalendar at this point sits on the last day of the
            // shown month.
            JSONObject resultjson = MonthReportAnalysis.compareLastMonth(jsonObject, mCalendar, userunique);
            DecimalFormat df = new DecimalFormat("#0.0");
            if (resultjson != null) {
                try {
                    compsleeptime = Float.parseFloat(resultjson.getString("compsleeptime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A difference of exactly zero counts as not worse and gets the up arrow.
                if (compsleeptime >= 0) {
                    iv_bijiao_pre.setImageResource(R.drawable.good_up_arrow);
                } else {
                    iv_bijiao_pre.setImageResource(R.drawable.bad_down_arrow);
                }
                // The number animates upward from five below its final value, clamped at zero:
                // 12.4 animates from 7.4, 3.0 from 0.
                float front = Math.abs(compsleeptime) - 5;
                if (front < 0) {
                    front = 0;
                }
                tv_bijiao_pre.setText(df.format(Math.abs(compsleeptime)));
                tv_bijiao_pre.setFromAndEndNumber(front, Math.abs(compsleeptime));
                tv_bijiao_pre.setDuration(800);
                tv_bijiao_pre.start();
            } else {
                // A null comparison means no previous month to compare; the text says so and the
                // arrow image is removed.
                tv_bijiao_pre.setText(getResources().getString(R.string.nodata_lastmoth));
                iv_bijiao_pre.setImageBitmap(null);
            }

        }
    }

    /**
     * Fills totals, comparisons, progress bars and band texts for a month that has at least one
     * record, then decides on the advice section if there are enough records.
     */
    private void setReportData(String firstDayOfMonth, String lastDayOfMonth) {
        sleepTimes = new ArrayList<>();
        // Bars start at zero so the previous month's values are not seen while this month is
        // computed.
        good_progress.setProgress(0);
        hege_progress.setProgress(0);
        zhuyi_progress.setProgress(0);
        gaishang_progress.setProgress(0);
        // getData must fill sleepTimes before getAllSleepTime sums it; sleepTimes is a fresh list
        // each call so earlier months are not included.
        getData();
        allTime = SleepReportUtils.getAllSleepTime(sleepTimes);
        days = sleepRecordList.size();
        // The display value is allTime divided by 60, e.g. 2520 becomes 42.0 with the "#0.0"
        // format.
        float average = allTime / 60;
        DecimalFormat df = new DecimalFormat("#0.0");

        // Same count-up as the comparison: from five below the value, clamped at zero.
        float formaverage = average - 5;
        if (formaverage < 0) {
            formaverage = 0;
        }
        zongshichang.setFromAndEndNumber(formaverage, average);
        zongshichang.setDuration(800);
        zongshichang.start();
        zongshichang.setText(df.format(average));

        leijitianshu.setText(mactivity.getResources().getString(R.string.tvin) + days + mactivity.getResources().getString(R.string.total_sleep_time_tip));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("days", days);
            jsonObject.put("goodContent", goodContent);
            jsonObject.put("hegeContent", hegeContent);
            jsonObject.put("zhuyiContent", zhuyiContent);
            jsonObject.put("gaishangContent", gaishangContent);
            jsonObject.put("allTime", allTime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
        // Sends this month's counts and total to MonthReportAnalysis with mCalendar on the last
        // day of the shown month; a null result means no previous-month data.
        JSONObject resultjson = MonthReportAnalysis.compareLastMonth(jsonObject, mCalendar, userunique);
        if (resultjson != null) {

            try {
                comphegeContent = Float.parseFloat(resultjson.getString("comphegeContent"));
                compzhuyiContent = Float.parseFloat(resultjson.getString("compzhuyiContent"));
                compgaishanContent = Float.parseFloat(resultjson.getString("compgaishanContent"));
                compgoodContent = Float.parseFloat(resultjson.getString("compgoodContent"));
                compsleeptime = Float.parseFloat(resultjson.getString("compsleeptime"));

                // For the two upper bands a rise gets the up arrow and anything else, zero
                // included, gets the down arrow.
                if (compgoodContent > 0) {
                    jiantou_youxiu.setImageResource(R.drawable.good_up_arrow);
                } else {
                    jiantou_youxiu.setImageResource(R.drawable.bad_down_arrow);
                }
                if (comphegeContent > 0) {
                    jiantou_hege.setImageResource(R.drawable.good_up_arrow);
                } else {
                    jiantou_hege.setImageResource(R.drawable.bad_down_arrow);
                }
                // For the two lower bands the colors are inverted: a rise uses the bad up arrow
                // and a drop or no change the good down arrow.
                if (compgaishanContent > 0) {
                    jiantou_gaishan.setImageResource(R.drawable.bad_up_arrow);
                } else {
                    jiantou_gaishan.setImageResource(R.drawable.good_down_arrow);
                }
                if (compzhuyiContent > 0) {
                    jiantou_zhuyi.setImageResource(R.drawable.bad_up_arrow);

                } else {
                    jiantou_zhuyi.setImageResource(R.drawable.good_down_arrow);
                }
                // Sleep time treats zero as a rise, unlike the band comparisons, which need
                // strictly above zero.
                if (compsleeptime >= 0) {
                    iv_bijiao_pre.setImageResource(R.drawable.good_up_arrow);
                } else {
                    iv_bijiao_pre.setImageResource(R.drawable.bad_down_arrow);
                }
                // Only magnitudes are printed; the sign is carried by the arrow set above, so
                // -12.5 shows as "12.5%" with a down arrow.
                baifenbi_youxiu.setText(df.format(Math.abs(compgoodContent)) + "%");
                baifenbi_hege.setText(df.format(Math.abs(comphegeContent)) + "%");
                baifenbi_zhuyi.setText(df.format(Math.abs(compzhuyiContent)) + "%");
                baifenbi_gaishan.setText(df.format(Math.abs(compgaishanContent)) + "%");
                tv_bijiao_pre.setText(df.format(Math.abs(compsleeptime)));
                // If any of the five fields is missing or not a string, getString throws and the
                // remaining arrows and texts of this block are skipped.
                float front = Math.abs(compsleeptime) - 5;
                if (front < 0) {
                    front = 0;
                }

                tv_bijiao_pre.setText(df.format(Math.abs(compsleeptime)));
                tv_bijiao_pre.setFromAndEndNumber(front, Math.abs(compsleeptime));
                tv_bijiao_pre.setDuration(800);
                tv_bijiao_pre.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Without a previous month each difference becomes 100, which is also what
            // getDataForNet later sends as the month-over-month values.
            compgoodContent = 100;
            comphegeContent = 100;
            compzhuyiContent = 100;
            compgaishanContent = 100;
            baifenbi_youxiu.setText("100.0%");
            baifenbi_hege.setText("100.0%");
            baifenbi_zhuyi.setText("100.0%");
            baifenbi_gaishan.setText("100.0%");

            tv_bijiao_pre.setText(getResources().getString(R.string.nodata_lastmoth));

            jiantou_youxiu.setImageBitmap(null);
            jiantou_hege.setImageBitmap(null);
            jiantou_gaishan.setImageBitmap(null);
            jiantou_zhuyi.setImageBitmap(null);
            iv_bijiao_pre.setImageBitmap(null);
        }
        // The band comparison, bars, band texts and advice appear only with 10 or more records;
        // with fewer the not-enough-data views show instead.
        if (sleepRecordList.size() >= 10) {
            tv_shujubugou.setVisibility(View.GONE);
            ll_shujubugou.setVisibility(View.GONE);
            ll_compare_month.setVisibility(View.VISIBLE);
            // Each bar's max equals the day count, so a bar's fill is that band's share of the
            // recorded days: 6 of 12 fills half.
            good_progress.setMax(days);
            hege_progress.setMax(days);
            zhuyi_progress.setMax(days);
            gaishang_progress.setMax(days);

            good_progress.setProgress(goodContent);
            hege_progress.setProgress(hegeContent);
            zhuyi_progress.setProgress(zhuyiContent);
            gaishang_progress.setProgress(gaishangContent);
            // days is at least 10 here, so the integer divisions inside setPinjia never divide by
            // zero.
            setPinjia();

            //登录且该月已结束时显示建议
            isShowJianyi(firstDayOfMonth, lastDayOfMonth);
        } else {
            // Fewer than 10 records: the advice section is not updated here, so it keeps its
            // previous state.
            tv_shujubugou.setVisibility(View.VISIBLE);
            ll_shujubugou.setVisibility(View.VISIBLE);
            ll_compare_month.setVisibility(View.GONE);

        }
    }

    //获取睡眠数据
    public void getData() {
        // Each entry is the sum of deep, light and wake values of one record, each cut to int
        // before adding.
        for (int i = 0; i < sleepRecordList.size(); i++) {
            sleepRecord = sleepRecordList.get(i);
            int sleeptime = sleepRecord.getDeepSleep().intValue() + sleepRecord.getLightSleep().intValue() + sleepRecord.getWakeSleep().intValue();
            sleepTimes.add(sleeptime);
        }
    }

    private void setPinjia() {
        // Integer percentages truncate: 7 upper-band days of 12 give 700 / 12 = 58, which falls in
        // the below-70 branch.
        int good_lv = (goodContent * 100) / days;
        if (good_lv >= 90) {
            tv_shengshui_pinjia.setText(mactivity.getResources().getString(R.string.jihao));
        } else if (good_lv < 90 && good_lv >= 70) {
            tv_shengshui_pinjia.setText(mactivity.getResources().getString(R.string.zhengchang));
        } else if (good_lv < 70) {
            tv_shengshui_pinjia.setText(mactivity.getResources().getString(R.string.pianshao));
        }
        // The 70-79 band text switches at 30 percent or more.
        if ((hegeContent * 100) / days >= 30) {
            tv_qianshui_pinjia.setText(mactivity.getResources().getString(R.string.zhengchang));
        } else {
            tv_qianshui_pinjia.setText(mactivity.getResources().getString(R.string.pianshao));
        }

        // The 60-69 band keeps the first text up to 10 percent and switches above it.
        if ((zhuyiContent * 100) / days <= 10) {
            tv_xing_pinjia.setText(mactivity.getResources().getString(R.string.zhengchang));
        } else {
            tv_xing_pinjia.setText(mactivity.getResources().getString(R.string.pianduo));
        }

        // The lowest band keeps the first text only up to 5 percent.
        if ((gaishangContent * 100) / days <= 5) {
            tv_zaoshuilv_pinjia.setText(mactivity.getResources().getString(R.string.zhengchang));
        } else {
            tv_zaoshuilv_pinjia.setText(mactivity.getResources().getString(R.string.pianduo));
        }
    }

    /**
     * Chooses between the not-logged-in panel, stored advice, or a network request, based on the
     * cached user and whether advice for this month is in the local table.
     */
    public void isShowJianyi(String firstDayOfMonth, String lastDayOfMonth) {
        String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
        // A cached LOGIN_USER other than "default" counts as logged in; the three panels are
        // hidden first so only the chosen one shows after this.
        if (!userunique.equals("default")) {
            mLl_weidenglu.setVisibility(View.GONE);
            mLl_sleep_jianyi.setVisibility(View.GONE);
            mLl_wujianyi.setVisibility(View.GONE);
            // Advice rows are keyed by user and the month's first day with dashes removed, the
            // same key getDataForNet stores them under.
            long adviceCount = SleepDaoFactory.sleepAdviceDao.queryBuilder()
                    .where(SleepAdviceDao.Properties.UserID.eq(userunique))
                    .where(SleepAdviceDao.Properties.MouthFirstTime.eq(firstDayOfMonth.replace("-", ""))).count();
            // Stored advice is shown at once and no request is made.
            if (adviceCount != 0) {
                mLl_sleep_jianyi.setVisibility(View.VISIBLE);
                mLl_wujianyi.setVisibility(View.GONE);
                mLl_weidenglu.setVisibility(View.GONE);
                setSleepJianyi();
            } else {
                // Only months ending on or after this fixed bound, and whose last day has been
                // reached by the current time, may ask the server for advice.
                long beginTime = TimeUtil.StringToLong("2017-01-01");
                long endTime = TimeUtil.StringToLong(lastDayOfMonth);
                long currentTime = TimeUtil.StringToLong(TimeFaction.getCurrentTime());
                // For the current, unfinished month neither branch runs, so all three panels stay
                // hidden.
                if (currentTime >= endTime && endTime >= beginTime) {
                    //请求服务器睡眠数据
                    mLl_wujianyi.setVisibility(View.VISIBLE);
                    // The no-advice panel is shown first and stays if there is no network or no
                    // success message arrives; a message 2 later replaces it.
                    if (NetUtils.isNetworkConnected(mactivity)) {
                        getDataForNet(firstDayOfMonth, endTime, currentTime);
                    }

                }
            }
        } else {
            mLl_weidenglu.setVisibility(View.VISIBLE);
            mLl_sleep_jianyi.setVisibility(View.GONE);
            mLl_wujianyi.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the month's statistics to the advice endpoint on a new thread and lets the OkHttp
     * callback store the answer; endTime and currentTime decide whether shopping rows are
     * refreshed.
     */
    private void getDataForNet(final String firstDayOfMonth, final long endTime, final long currentTime) {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                DecimalFormat df = new DecimalFormat("#0.00");
                // Read again inside the thread so the request and the stored rows carry the same
                // user.
                final String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
                String url = Httputil.baseurl + "/snail/v1/sleep/advice/getMonthAdvice";
                // Dashes removed and cut to six characters, giving year then month, e.g. "202403"
                // style without the day.
                String firstDay = firstDayOfMonth.replace("-", "").substring(0, 6);
                // Two-decimal strings of the same figures the page shows.
                String sleepDurationTotal = df.format(allTime / 60);//总睡眠时长
                String sleepDurationAvg = df.format(compsleeptime);//与上月睡眠时长的比较
                // The division is integer before formatting, so 7 * 100 / 12 = 58 is sent as
                // "58.00", never "58.33".
                String sleepExcellentScale = df.format((goodContent * 100) / days);//优秀天数比例
                String excPreMonthScale = df.format(compgoodContent);//与上月优秀比例的比较
                String sleepNormalScale = df.format((hegeContent * 100) / days);//合格天数比例
                String normalPreMonthScale = df.format(comphegeContent);//与上月合格比例的比较
                String sleepNoticeScale = df.format((zhuyiContent * 100) / days);//留意天数比例
                String noticePreMonthScale = df.format(compzhuyiContent);//与上月留意比例的比较
                String sleepImprovementScale = df.format((gaishangContent * 100) / days); //改善天数比例
                String impPreMonthScale = df.format(compgaishanContent);//与上月改善比例的比较

                // All values are strings except that the map type allows any object;
                // Httputil.getRequestBody turns the map into the form body.
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", userunique);
                map.put("month", firstDay);
                map.put("sleepDurationTotal", sleepDurationTotal);
                map.put("sleepDurationAvg", sleepDurationAvg);
                map.put("sleepDayTotal", days + "");
                map.put("sleepExcellentScale", sleepExcellentScale);
                map.put("excPreMonthScale", excPreMonthScale);
                map.put("sleepNormalScale", sleepNormalScale);
                map.put("normalPreMonthScale", normalPreMonthScale);
                map.put("sleepNoticeScale", sleepNoticeScale);
                map.put("noticePreMonthScale", noticePreMonthScale);
                map.put("sleepImprovementScale", sleepImprovementScale);
                map.put("impPreMonthScale", impPreMonthScale);

                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(),map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    // enqueue returns at once; the callbacks run on an OkHttp thread, so database
                    // writes happen there and views change only through handler messages.
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A transport failure shows the no-advice panel.
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-success status only closes the body and sends no message,
                            // leaving the no-advice panel in place.
                            if (response.isSuccessful()) {
                                String JSONstring = response.body().string();
                                try {
                                    JSONObject resultjson = new JSONObject(JSONstring);
                                    String message = resultjson.optString("message");
                                    // "OK" stores the advice and possibly shopping rows, then
                                    // sends message 2 with the month; "no-sleepAdvice" sends
                                    // message 1; any other message sends nothing.
                                    if (message.equals("OK")) {
                                        String jsonResult = resultjson.optString("result");
                                        // The result and the sleepAdvice field are each a JSON
                                        // object inside a string, so each is parsed again; a parse
                                        // error skips storing and sends no message.
                                        JSONObject jsonsleepAdvice = new JSONObject(jsonResult);
                                        String adviceResult = jsonsleepAdvice.optString("sleepAdvice");
                                        JSONObject mainShopping = jsonsleepAdvice.optJSONObject("mainRecommend");
                                        JSONArray recShoppings = jsonsleepAdvice.optJSONArray("secRecommends");
                                        JSONObject jsonadviceResult = new JSONObject(adviceResult);

                                        //sleepAdvice建议
                                        sleepAdvice = new SleepAdvice();
                                        sleepAdvice.setUserID(userunique);
                                        sleepAdvice.setMouthFirstTime(firstDayOfMonth.replace("-", ""));
                                        sleepAdvice.setTitle(jsonadviceResult.optString("title"));
                                        sleepAdvice.setTitleEnglish(jsonadviceResult.optString("titleEnglish"));
                                        sleepAdvice.setTitleZHHant(jsonadviceResult.optString("titleZHHant"));
                                        sleepAdvice.setContent(jsonadviceResult.optString("content"));
                                        sleepAdvice.setContentEnglish(jsonadviceResult.optString("contentEnglish"));
                                        sleepAdvice.setContentZHHant(jsonadviceResult.optString("contentZHHant"));
                                        // Inserted before message 2 is sent, so setSleepJianyi
                                        // finds at least one row when the handler calls it.
                                        SleepDaoFactory.sleepAdviceDao.insert(sleepAdvice);


                                        // Whole days from the month's last day to now: 3.5 days of
                                        // milliseconds truncate to 3.
                                        int dataDays = (int) ((currentTime - endTime) / 1000 / 3600 / 24);
                                        int[] year = TimeFaction.getYear();
                                        // Day count CalendarTool gives for the pair from
                                        // TimeFaction.getYear(); shopping rows are refreshed only
                                        // when the month ended no more days ago than that.
                                        int mouthDays = mCalendarTool.getDays(year[0], year[1]);
                                        if (dataDays <= mouthDays) {
                                            // deleteAll empties the whole shopping table, all
                                            // users and months, before this month's items are
                                            // inserted, so only the latest answer's items remain
                                            // stored.
                                            if (mainShopping != null) {
                                                //shoppingMouth购物
                                                SleepDaoFactory.sleepShoppingMouthDao.deleteAll();
                                                SleepShoppingMouth sleepShoppingMouth = new SleepShoppingMouth();
                                                sleepShoppingMouth.setUserID(userunique);
                                                sleepShoppingMouth.setFirstTime(firstDayOfMonth.replace("-", ""));
                                                sleepShoppingMouth.setKind(mainShopping.optString("kind"));
                                                sleepShoppingMouth.setTitle(mainShopping.optString("title"));
                                                sleepShoppingMouth.setTitleEnglish(mainShopping.optString("titleEnglish"));
                                                sleepShoppingMouth.setTitleZHHant(mainShopping.optString("titleZHHant"));
                                                sleepShoppingMouth.setContent(mainShopping.optString("content"));
                                                sleepShoppingMouth.setContentEnglish(mainShopping.optString("contentEnglish"));
                                                sleepShoppingMouth.setContentZHHant(mainShopping.optString("contentZHHant"));
                                                sleepShoppingMouth.setImageUrl(mainShopping.optString("image"));
                                                sleepShoppingMouth.setShoppingUrl(mainShopping.optString("url"));
                                                sleepShoppingMouth.setLevel(mainShopping.optInt("level"));
                                                sleepShoppingMouth.setPrice(mainShopping.optInt("price"));
                                                // The main item's match value comes from a top-level
                                                // field next to mainRecommend, not from the item
                                                // object.
                                                sleepShoppingMouth.setRecmmendFriendliness(jsonsleepAdvice.optInt("mainRecmmendFriendliness"));
                                                SleepDaoFactory.sleepShoppingMouthDao.insert(sleepShoppingMouth);

                                                // Secondary items take their match value from the
                                                // secRecmmendFriendliness array at the same index,
                                                // so both arrays must be the same length and hold
                                                // Integer values.
                                                if (recShoppings != null && recShoppings.length() > 0) {
                                                    for (int i = 0; i < recShoppings.length(); i++) {
                                                        JSONObject jsonObject = recShoppings.getJSONObject(i);
                                                        SleepShoppingMouth shoppingMouth = new SleepShoppingMouth();
                                                        shoppingMouth.setUserID(userunique);
                                                        shoppingMouth.setFirstTime(firstDayOfMonth.replace("-", ""));
                                                        shoppingMouth.setKind(jsonObject.optString("kind"));
                                                        shoppingMouth.setTitle(jsonObject.optString("title"));
                                                        shoppingMouth.setTitleEnglish(jsonObject.optString("titleEnglish"));
                                                        shoppingMouth.setTitleZHHant(jsonObject.optString("titleZHHant"));
                                                        shoppingMouth.setContent(jsonObject.optString("content"));
                                                        shoppingMouth.setContentEnglish(jsonObject.optString("contentEnglish"));
                                                        shoppingMouth.setContentZHHant(jsonObject.optString("contentZHHant"));
                                                        shoppingMouth.setImageUrl(jsonObject.optString("image"));
                                                        shoppingMouth.setShoppingUrl(jsonObject.optString("url"));
                                                        shoppingMouth.setLevel(jsonObject.optInt("level"));
                                                        shoppingMouth.setPrice(jsonObject.optInt("price"));
                                                        shoppingMouth.setRecmmendFriendliness((Integer) jsonsleepAdvice.optJSONArray("secRecmmendFriendliness").get(i));
                                                        SleepDaoFactory.sleepShoppingMouthDao.insert(shoppingMouth);
                                                    }
                                                }
                                            } else {
                                                // No main recommendation clears all stored items, so
                                                // setSleepJianyi then hides the shopping block.
                                                SleepDaoFactory.sleepShoppingMouthDao.deleteAll();
                                            }
                                        }
                                        //请求成功进来
                                        handler.obtainMessage(2, firstDayOfMonth).sendToTarget();
                                    } else if (message.equals("no-sleepAdvice")) {
                                        //无建议进来
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Closing the body releases the connection on the non-success
                                // path.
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
     * Shows the stored advice for firstMouthTime in the cached language and rebuilds the product
     * carousel from the stored items of that month.
     */
    private void setSleepJianyi() {
        String userunique = CacheUtils.getString(mactivity, "LOGIN_USER", "default");
        // Takes the first matching row; both callers only reach here after confirming or inserting
        // a row for this user and month.
        sleepAdvice = (SleepAdvice) SleepDaoFactory.sleepAdviceDao
                .queryBuilder()
                .where(SleepAdviceDao.Properties.UserID.eq(userunique))
                .where(SleepAdviceDao.Properties.MouthFirstTime.eq(firstMouthTime.replace("-", ""))).list().get(0);
        // "zh" shows the plain title and content, "zh_TW" the ZHHant fields, and every other value
        // the English fields.
        String language = CacheUtils.getString(mactivity, "LANGUAGE", "zh");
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

        // Items are keyed by user and first day without dashes, matching what getDataForNet
        // stored.
        long count = SleepDaoFactory.sleepShoppingMouthDao
                .queryBuilder()
                .where(SleepShoppingMouthDao.Properties.UserID.eq(userunique))
                .where(SleepShoppingMouthDao.Properties.FirstTime.eq(firstMouthTime.replace("-", ""))).count();

        if (count > 0) {
            mLl_shopping.setVisibility(View.VISIBLE);
            // Sorted by match value descending, so index 0 is the best match and the labels start
            // with it.
            shoppingMouths = SleepDaoFactory.sleepShoppingMouthDao
                    .queryBuilder()
                    .where(SleepShoppingMouthDao.Properties.UserID.eq(userunique))
                    .where(SleepShoppingMouthDao.Properties.FirstTime.eq(firstMouthTime.replace("-", "")))
                    .orderDesc(SleepShoppingMouthDao.Properties.RecmmendFriendliness).list();
            SleepShoppingMouth mainshoppingMouth = shoppingMouths.get(0);
            mTv_name.setText(mainshoppingMouth.getTitle());
            mTv_pipeidu.setText(getResources().getString(R.string.pipeidu) + mainshoppingMouth.getRecmmendFriendliness() + "%");
            // Cleared before rebuilding, so repeated calls do not add duplicate cards.
            list.clear();
            // With three or more items the first two are swapped so the best match sits in the
            // middle card: values 90, 75, 60 become cards 75, 90, 60.
            if (count >= 3) {
                // 匹配度最高的商品放在第二位，居中显示
                for (int i = 0; i < count; i++) {
                    SleepShoppingMouth shoppingMouth;
                    if (i == 0) {
                        shoppingMouth = shoppingMouths.get(1);
                    } else if (i == 1) {
                        shoppingMouth = shoppingMouths.get(0);
                    } else {
                        shoppingMouth = shoppingMouths.get(i);
                    }
                    ImageViewBen imageViewBen = new ImageViewBen();
                    ImageView img = new ImageView(getActivity());
                    // Each card gets its own ImageView that Universal Image Loader fills from the
                    // item's image address.
                    ImageLoader.getInstance().displayImage(shoppingMouth.getImageUrl(), img);
                    imageViewBen.setImageViewUrl(img);
                    imageViewBen.setShoppingUrl(shoppingMouth.getShoppingUrl());
                    imageViewBen.setDescribe(shoppingMouth.getRecmmendFriendliness() + "%");
                    imageViewBen.setShopName(shoppingMouth.getTitle());
                    list.add(imageViewBen);
                }
            } else {
                // With one or two items the cards keep the sorted order.
                for (int i = 0; i < count; i++) {
                    SleepShoppingMouth shoppingMouth = shoppingMouths.get(i);
                    ImageViewBen imageViewBen = new ImageViewBen();
                    ImageView img = new ImageView(getActivity());
                    ImageLoader.getInstance().displayImage(shoppingMouth.getImageUrl(), img);
                    imageViewBen.setImageViewUrl(img);
                    imageViewBen.setShoppingUrl(shoppingMouth.getShoppingUrl());
                    imageViewBen.setDescribe(shoppingMouth.getRecmmendFriendliness() + "%");
                    imageViewBen.setShopName(shoppingMouth.getTitle());
                    list.add(imageViewBen);
                }
            }
            // mCover copies the cards, so it is given the rebuilt list on every call.
            mCover.setViewList(list);
            // Listeners go on the same ImageView objects stored in list; each click reads list at
            // click time by its index.
            for (int i = 0; i < list.size(); i++) {
                final int finalI = i;
                list.get(i).getImageViewUrl().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetUtils.isNetworkConnected(mactivity)) {
                            Intent intent2help = new Intent(mactivity, ShoppingWebViewActivity.class);
                            // Opens the item's own address with its title as description; offline
                            // it only shows the HUD message.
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
            mLl_shopping.setVisibility(View.GONE);
        }
    }

    int cuntent = 0;

    @Override
    public void select(int position) {
        // position indexes list, so it follows the swapped card order; the labels switch to that
        // card's name and percentage text.
        ImageViewBen imageViewBen = list.get(position);
        mTv_name.setText(imageViewBen.getShopName());
        mTv_pipeidu.setText(getResources().getString(R.string.pipeidu) + imageViewBen.getDescribe());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the cards so the next setSleepJianyi starts from an empty list.
        list.clear();
        // stareTime is reset only when the cached IS_REPORT_PAGE flag is true.
        if (CacheUtils.getBoolean(mactivity, "IS_REPORT_PAGE", false)) {
            stareTime = 0;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips calls made before onCreate; becoming visible resets to the
        // current-month step and refreshes the whole report.
        if (isVisibleToUser && mCalendar != null) {
            month = MONTH_CURRENT;
            //展示月总结
            setMonthReportData();
        }
    }

    /**
     * Opens the detail screen for a tapped day by matching the cell's date against the loaded
     * records.
     */
    class CalendarItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped view's tag must hold the cell's DateEntity; the cell is then compared to
            // each record by date.
            DateEntity d = (DateEntity) view.getTag();
            for (int i = 0; i < sleepRecordList.size(); i++) {
                SleepRecord s = sleepRecordList.get(i);
                String month = "" + d.month;
                String day = "" + d.day;
                if (d.month < 10) {
                    month = "0" + d.month;
                }
                if (d.day < 10) {
                    day = "0" + d.day;
                }
                // Each record with that date starts SleepInfoActivity with its id and TYPE 1; a
                // day without a record starts nothing.
                if (s.getShowTime().equals(d.year + "-" + month + "-" + day)) {
                    long sleepReportid = s.getId();
                    Intent intent = new Intent(getActivity(), SleepInfoActivity.class);
                    intent.putExtra("SleepReportID", sleepReportid);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 监听上下点击事件
     */
    class ImageViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The two arrows rebuild the grid, relabel it and refresh the report; the info icon
            // only opens the explanation screen.
            switch (v.getId()) {
                case R.id.calendar_bar_iv_previours: //上月
                    // The flag makes setMonthBack step mCalendar back one month, keeping it in
                    // line with the grid.
                    month = MONTH_PREVIOUS;
                    mDateEntityList.clear();
                    mNowCalendarPoint = mCalendarTool.getNowCalendar();
                    // Outside 1990..2037 the grid and label are left alone, but the report below
                    // still refreshes and moves mCalendar.
                    if (mNowCalendarPoint.x >= 1990 && mNowCalendarPoint.x < 2038) {
                        // Month 1 wraps to month 12 of the year before.
                        if (mNowCalendarPoint.y - 1 <= 0) {
                            mDateEntityList = mCalendarTool.getDateEntityList(mNowCalendarPoint.x - 1, 12);
                        } else {
                            mDateEntityList = mCalendarTool.getDateEntityList(mNowCalendarPoint.x, mNowCalendarPoint.y - 1);
                        }
                        mAdapter.setDateList(mDateEntityList);
                        mAdapter.notifyDataSetChanged();//更新
                        // The point is read again after building the list, and the label is built
                        // from that second read.
                        mNowCalendarPoint = mCalendarTool.getNowCalendar();//更新控件显示的日期
                        if (mNowCalendarPoint.y < 10) {
                            calendar_bar_tv_date.setText(mNowCalendarPoint.x + "-0" + mNowCalendarPoint.y);
                        } else {
                            calendar_bar_tv_date.setText(mNowCalendarPoint.x + "-" + mNowCalendarPoint.y);
                        }
                    }
                    // Refreshes the report for the new month, then calls
                    // main.sleepRecordPager.setmonthshare().
                    setMonthReportData();//切换上一月刷新月总结
                    main.sleepRecordPager.setmonthshare();

                    break;
                case R.id.calendar_bar_iv_next: //下月
                    // Same steps as the previous arrow, with mCalendar moved forward one month.
                    month = MONTH_NEXT;
                    mNowCalendarPoint = mCalendarTool.getNowCalendar();
                    mDateEntityList.clear();
                    if (mNowCalendarPoint.x >= 1990 && mNowCalendarPoint.x < 2038) {
                        // Month 12 wraps to month 1 of the next year.
                        if (mNowCalendarPoint.y + 1 > 12) {
                            mDateEntityList = mCalendarTool.getDateEntityList(mNowCalendarPoint.x + 1, 1);
                        } else {
                            mDateEntityList = mCalendarTool.getDateEntityList(mNowCalendarPoint.x, mNowCalendarPoint.y + 1);
                        }
                        mAdapter.setDateList(mDateEntityList);
                        mAdapter.notifyDataSetChanged();//更新
                        mNowCalendarPoint = mCalendarTool.getNowCalendar();//更新控件显示的日期
                        if (mNowCalendarPoint.y < 10) {
                            calendar_bar_tv_date.setText(mNowCalendarPoint.x + "-0" + mNowCalendarPoint.y);
                        } else {
                            calendar_bar_tv_date.setText(mNowCalendarPoint.x + "-" + mNowCalendarPoint.y);
                        }
                    }
                    setMonthReportData();
                    main.sleepRecordPager.setmonthshare();
                    break;
                case R.id.report_shuoming:
                    // Opens AboutMonthReportActivity; neither the flag nor the report changes.
                    Intent intent = new Intent(mactivity,AboutMonthReportActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

}
