/*
 * Drives the daily sleep-record tab: a header with animated averages (score, sleep length, time of
 * falling asleep), yesterday's score and ranking text, and a list of single records with batch
 * delete. onResume calls setreportData, which reads records from the greenDAO sleepDao, fills the
 * score and duration lists, builds a MyDayAdapter and then calls initData, which sets the header
 * values and calls setyestDayScored. Ranking and waiting-count data come from OkHttp callbacks on
 * background threads; they store strings and numbers in fields, then post message 3 or 4 to the
 * handler, which writes them into views. Messages 0, 1 and 2 drive the three progress bars one
 * step per message. The delete, cancel and select-all controls belong to the parent pager held by
 * MainActivity and are only borrowed here.
 */
package com.brararen.idream.pager.SleepRecord;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.TimeFaction;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.ReportAnalysis.SleepReportUtils;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.SleepInfoActivity;
import com.brararen.idream.activity.WebViewForSleepReportRankActivity;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.CBProgressBar;
import com.brararen.idream.view.NumberScrollTextView.NumberScrollTextView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//睡眠记录页面  日记录
public class SleepReportDayPager extends BasePager implements View.OnClickListener {

    /**
     * Header area whose click opens the explanation dialog from showDialog.
     */
    private RelativeLayout rl_scero;

    String TAG="SleepReportDayPager";
    boolean DBUG= SnailApplication.DEBUG;
    /**
     * Reused by the loop in setreportData; after it finishes, this holds the last record visited,
     * the oldest one by begin time.
     */
    public SleepRecord sleepRecord;
    /**
     * Records whose DataType is not 100 and that have an end time, newest begin time first; this
     * order is what the list shows and what yearOfFirstVisible indexes.
     */
    public List<SleepRecord> sleepRecordList;
    /**
     * Records whose DataType is 100; they fill the list only when sleepRecordList is empty, and
     * they get the sample badge in getView.
     */
    public List<SleepRecord> sleepSampleRecordList;
    public TextView sleep_report_day_no_data;
    public ListView lv_sleepreport_day;
    ImageView imageButton;
    private RelativeLayout mRl_paihang;

    /**
     * True while batch selection is on; getView shows each row's checkbox area only when this is
     * set.
     */
    public boolean isdelete = false;
    public View view;

    private View headView;
    private View foodView;
    public MyDayAdapter adapter;
    public SVProgressHUD receiveReport;
    /**
     * Application context from SnailApplication, not the activity; dialogs and the HUD are built
     * with main instead.
     */
    public Context mactivity;
    /**
     * Average score shown in the header; also the end value of the score bar animation and the
     * scoreAvg parameter of the ranking page.
     */
    public int scored;
    public String sleeptime;


    /**
     * Score of yesterday's record flagged IsNightLongest, or 0 when there is none.
     */
    public  int yestdayscored;
    /**
     * Scores of records not counted as naps; scoreds_wushui holds nap scores, and both go to
     * SleepReportUtils.getScored.
     */
    public List<Integer> scoreds;
    public List<Integer> scoreds_wushui;
    /**
     * Score of every real record, used only for the highest and lowest score.
     */
    public List<Integer> scoreds_all;
    /**
     * Durations in minutes of records flagged IsNightLongest; they feed the average sleep length.
     */
    public List<Integer> sleepTimes;

    TextView quxiao,quanxuan;
    /**
     * Flipped on each tap of the select-all control: a tap while it is true selects every row and
     * shows the fanxuan label, a tap while it is false clears every row and shows the quanxuan
     * label.
     */
    boolean isquanxuan=false;
    RelativeLayout relativity;
    /**
     * Hosting activity; its rl_main is hidden while batch selection is on and shown again when
     * selection ends.
     */
    MainActivity main;

    private CBProgressBar mProgress_time;//愉悦时间进度条
    private CBProgressBar mProgress_scero;//睡眠状态进度条
    private CBProgressBar mProgress_sleep_times;//睡眠时长进度条

    private TextView mSleep_paiming;//睡眠排名

    private NumberScrollTextView mTv_scored;//睡眠分数
    private NumberScrollTextView mTv_times_hour;//睡眠时长小时/
    private NumberScrollTextView mTv_times_min;//睡眠时长分钟/

    private NumberScrollTextView mTv_time_hour;//入睡时间小时
    private NumberScrollTextView mTv_time_min;//入睡时间分钟

    private NumberScrollTextView mTv_yesterday_sleepscored;//昨天睡眠分数

    private TextView mTv_number_poper;//多少人

    /**
     * Current step of each bar animation (time, score, sleep length); reset to 0 whenever the
     * animations stop, so the next start fills the bars from empty.
     */
    private int progress1=0,progress2=0,progress3=0;//进度条

    /**
     * Number of real records with IsLongest equal to 1, counted in initData.
     */
    public int days;//使用时间
    public int maxScored;//最高分
    public int minScored;//最低分

    /**
     * Average sleep length split into hours and minutes; sleeptime_hour times 10 is also the
     * sleep-length bar target.
     */
    private int sleeptime_hour;//睡眠时间小时
    private int sleeptime_min;//睡眠时间分钟
    /**
     * Average time of falling asleep; these values pick the time bar target in handler message 0.
     */
    private int time_hour;//入睡时间小时
    private int time_min;//入睡时间分钟

    public TextView tv_tiaozhan;
    /**
     * Slides a view from 300 pixels right of its place back to its place over 1000 ms.
     */
    TranslateAnimation ts;


    private TextView text_year;//年份


    /**
     * Rank value returned as "index" by the ranking server; cached under REPORT_RANK, shown with
     * the paiming text and sent as the key parameter of the ranking page URL.
     */
    private int index=0;//睡眠排名数值

    /**
     * Ranking sentence pieces: the server text is split at each "<b>" into the part before, the
     * highlighted part and the part after, once for Simplified (content) and once for Traditional
     * (content_zhhant) Chinese.
     */
    private String tv_net_befor_zh;
    private String tv_net_big_zh;
    private String tv_net_behind_zh;

    private String tv_net_befor_tw;
    private String tv_net_big_tw;
    private String tv_net_behind_tw;

    /**
     * English, Korean and Japanese ranking sentences are kept whole and shown in the first text
     * view only.
     */
    private String tv_net_en;
    private String tv_net_ko;
    private String tv_net_ja;

    private TextView tv_big_befor,tv_big_hehind;


    /**
     * Count returned by the waitsleep endpoint; written from an OkHttp callback and shown by
     * handler message 3.
     */
    private int hasSleepcount;
    /**
     * Creates every list up front so onResume, onPause and the click handlers can call size() and
     * clear() before any query has run. The four selection controls are read from
     * main.sleepRecordPager, so they are whatever that pager holds at this moment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later inflate, resource lookup and CacheUtils call in this class goes through this
        // application context.
        mactivity= SnailApplication.getContext();
        main = (MainActivity) getActivity();


        scoreds = new ArrayList<>();
        scoreds_wushui=new ArrayList<>();
        scoreds_all = new ArrayList<>();
        sleepTimes = new ArrayList<>();
        sleepRecordList = new ArrayList<>();
        sleepSampleRecordList= new ArrayList<>();

        imageButton = main.sleepRecordPager.sleep_report_lot;
        quxiao = main.sleepRecordPager.tv_quxiao;
        quanxuan = main.sleepRecordPager.tv_quanxuan;
        relativity = main.sleepRecordPager.sleep_report_del_btn;


    }

    /**
     * Header and footer are inflated first because findView reads child views from both view and
     * headView; the header is then added to the ListView so it scrolls with the rows and takes
     * list position 0.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(mactivity, R.layout.sleep_report_day,null);

        foodView = View.inflate(mactivity,R.layout.text_view,null);
        headView = View.inflate(mactivity,R.layout.header,null);
        findView();
        // Because the header occupies position 0, yearOfFirstVisible subtracts getHeaderViewsCount
        // to reach a data row.
        lv_sleepreport_day.addHeaderView(headView);
        lv_sleepreport_day.addFooterView(foodView);

        return view;
    }

    /**
     * Each resume reloads all data from the database, refreshes the year label and decides whether
     * the challenge button is shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The borrowed controls come from the parent pager and are attached only when present; one
        // null check covers all four.
        if(imageButton!=null) {
            imageButton.setOnClickListener(this);
            quanxuan.setOnClickListener(this);
            quxiao.setOnClickListener(this);
            relativity.setOnClickListener(this);
        }
        // Rebuilds lists and a fresh adapter, so any selection made before the pause is dropped.
        setreportData();

        // The year stays empty when both lists are empty, because yearOfFirstVisible needs at
        // least one row.
        String year="";
        if(sleepRecordList.size()>0) {
            year = yearOfFirstVisible(sleepRecordList);
        }else if(sleepSampleRecordList.size()>0){
            year =yearOfFirstVisible(sleepSampleRecordList);
        }

        // Both callbacks recompute the year of the first visible row, so the label follows
        // scrolling; onScroll fires while moving and the idle callback repeats the final value.
        lv_sleepreport_day.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    case SCROLL_STATE_IDLE:
                        if(sleepRecordList.size()>0) {
                            text_year.setText(yearOfFirstVisible(sleepRecordList));
                        }else if(sleepSampleRecordList.size()>0){
                            text_year.setText(yearOfFirstVisible(sleepSampleRecordList));
                        }else{
                            text_year.setText("");
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
               if(sleepRecordList.size()>0) {
                    text_year.setText(yearOfFirstVisible(sleepRecordList));
                }else if(sleepSampleRecordList.size()>0){
                    text_year.setText(yearOfFirstVisible(sleepSampleRecordList));
                }else{
                    text_year.setText("");
                }
            }
        });

        text_year.setText(year);
        // Remembers when the page became visible; onPause sets it back to 0 when the
        // IS_REPORT_PAGE flag is set.
        stareTime=System.currentTimeMillis();

        // The challenge button stays hidden unless a report is pending or the pillow is in sleep
        // state; then it shows only when reportCount is above 0 and either the hour is from 6 to
        // 19 or reportCount is at least 2. For example, at 22:00 a count of 1 hides it and a count
        // of 2 shows it.
        boolean isPillowSleeping = CacheUtils.getBoolean(SnailApplication.getApplication(),"IS_PILLOW_SLEEPING",false);
        boolean hasReport = CacheUtils.getBoolean(SnailApplication.getApplication(),"HAS_REPORT_TO_GET",false);
        if(!hasReport&&!isPillowSleeping){
            tv_tiaozhan.setVisibility(View.GONE);
        }else{
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if((hour>=6&&hour<20)||SnailApplication.reportCount>=2){
                if(SnailApplication.reportCount>0){
                    tv_tiaozhan.setVisibility(View.VISIBLE);
                }else{
                    tv_tiaozhan.setVisibility(View.GONE);
                }
            }else{
                tv_tiaozhan.setVisibility(View.GONE);
            }
        }

        // MODE_STATE of 1, which is also the default, hides the button whatever the checks above
        // chose.
        int mode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
        if(mode==1){
            tv_tiaozhan.setVisibility(View.GONE);
        }

    }

    // Maps the first visible list position to a data row, skipping the header view.
    private String yearOfFirstVisible(List<SleepRecord> list) {
        // For example, with one header and the header itself first on screen, 0 minus 1 gives -1.
        int position = lv_sleepreport_day.getFirstVisiblePosition() - lv_sleepreport_day.getHeaderViewsCount();
        // Clamps into the row range: -1 becomes 0, and a footer position past the end becomes the
        // last row. Callers check that the list is non-empty, since size minus 1 would otherwise
        // be -1.
        position = Math.min(Math.max(position, 0), list.size() - 1);
        // Takes the first four characters of showTime as the year, which matches a showTime that
        // starts with a four-digit year.
        return list.get(position).getShowTime().substring(0, 4);
    }

    /**
     * Becoming visible starts the bar and number animations; becoming hidden stops the bar loops
     * and rewinds their counters.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            showAnimition();
        }else{

            heitAnimition();
        }
    }

    /**
     * Dropping the queued step messages ends each self-posting bar loop; the bars keep their drawn
     * progress until the next message 0, 1 or 2 sets it from the rewound counter.
     */
    public void heitAnimition() {
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        progress1=0;
        progress2=0;
        progress3=0;
    }

    /**
     * Each message starts one self-posting loop in the handler; the number views count up
     * separately in setTextNumber.
     */
    public void showAnimition() {
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessage(2);
        setTextNumber();
    }



    /**
     * Does nothing until findView has looked up the header views, since the visibility hint can
     * arrive before onCreateView. Each number counts up from 0 to the value computed in initData:
     * the score over 800 ms, the others over 1000 ms.
     */
    private void setTextNumber() {
        if (mTv_scored!=null){
            mTv_scored.setFromAndEndNumber(0, scored);
            mTv_scored.setDuration(800);
            mTv_scored.start();

            mTv_times_hour.setFromAndEndNumber(0, sleeptime_hour,false);
            mTv_times_hour.setDuration(1000);
            mTv_times_hour.start();

            mTv_times_min.setFromAndEndNumber(0, sleeptime_min);
            mTv_times_min.setDuration(1000);
            mTv_times_min.start();

            mTv_time_hour.setFromAndEndNumber(0, time_hour);
            mTv_time_hour.setDuration(1000);
            mTv_time_hour.start();

            mTv_time_min.setFromAndEndNumber(0, time_min);
            mTv_time_min.setDuration(1000);
            mTv_time_min.start();
        }

    }


    /**
     * Rebuilds every list and the adapter from the database, then fills the header through
     * initData. Callers are onResume and the delete confirmation.
     */
    public void setreportData() {

        CacheUtils.getString(mactivity,"LOGIN_USER","default");
        // The list is created in onCreate, so this check only fails if it was never created.
        if(sleepRecordList!=null) {
            // The accumulators are cleared first so repeated calls do not add the same scores
            // twice.
            sleepRecordList.clear();
            scoreds_wushui.clear();
            scoreds.clear();
            scoreds_all.clear();
            sleepTimes.clear();
            sleepRecordList = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.EndTime.isNotNull()).orderDesc(SleepRecordDao.Properties.BeginTime).list();
            // No ordering is requested here, so these rows keep whatever order the query returns.
            sleepSampleRecordList= SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.eq(100)).list();

            // One pass sorts each real record into the nap or main score list and collects
            // durations from the longest nightly records.
            if (sleepRecordList.size() > 0) {
                for (int i = 0; i < sleepRecordList.size(); i++) {
                    sleepRecord = sleepRecordList.get(i);
                    int scored = sleepRecord.getScore();
                    // 计算睡眠时长
                    int sleeptime =
                            (int) (DateUtil
                            .stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getEndTime()).getTime() - DateUtil
                            .stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime()).getTime());
                    // Converted to whole minutes: 23:00 to 06:30 the next day is 27,000,000 ms,
                    // which gives 450.
                    sleeptime = sleeptime/1000/60;
                    //午睡标准：10点--16
                    long wushuiStart=TimeUtil.StringToLongNoyear("10:00");
                    long wushuiEnd=TimeUtil.StringToLongNoyear("16:00");
                    long currenreporttime=TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11,16));
                    if(currenreporttime>wushuiStart&&currenreporttime<wushuiEnd){
                        // A record inside the window counts as a nap only if the same showTime day
                        // also has a real record with SleepType 0; otherwise its score joins the
                        // main list. This runs one count query per record.
                        if(SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.ShowTime.eq(sleepRecord.getShowTime())).where(SleepRecordDao.Properties.SleepType.eq(0)).count()>0){
                            scoreds_wushui.add(scored);
                        }else{
                            scoreds.add(scored);
                        }
                    }else{
                        scoreds.add(scored);
                    }

                    scoreds_all.add(scored);
                    // A null IsNightLongest is treated as false, so that record adds no duration.
                    if(sleepRecord.getIsNightLongest()!=null&&sleepRecord.getIsNightLongest()==true)
                    sleepTimes.add(sleeptime);
                }
            }
            // With no real records, sample records still fill the list while the no-data text
            // stays visible; with no records at all the list is hidden and the year cleared. Both
            // paths reach initData so the header is reset as well.
            if (sleepRecordList.size() <= 0) {

                if(sleepSampleRecordList.size()>0){
                    lv_sleepreport_day.setVisibility(View.VISIBLE);
                    adapter = new MyDayAdapter(sleepSampleRecordList);
                    lv_sleepreport_day.setAdapter(adapter);
                    sleep_report_day_no_data.setVisibility(View.VISIBLE);
                }else{
                    sleep_report_day_no_data.setVisibility(View.VISIBLE);
                    lv_sleepreport_day.setVisibility(View.GONE);
                    text_year.setText("");
                }
                initData();

            } else {
                lv_sleepreport_day.setVisibility(View.VISIBLE);
                sleep_report_day_no_data.setVisibility(View.GONE);
                // A new adapter wraps the records with every selection flag false.
                adapter = new MyDayAdapter(sleepRecordList);
                lv_sleepreport_day.setAdapter(adapter);
                  initData();
            }
        }

    }

    /**
     * Picks the header values: averages from SleepReportUtils when real records exist, fixed
     * display values when only sample records exist, zeros otherwise. It then fills yesterday's
     * score and ranking and writes the plain numbers into the header.
     */
    private void initData() {
        if(sleepRecordList.size()>0) {
            // Counts rows with IsLongest equal to 1 by loading the whole list and taking its size.
            days = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.IsLongest.eq(1)).list().size();
            maxScored = SleepReportUtils.getMaxScored(scoreds_all);
            minScored = SleepReportUtils.getMinScored(scoreds_all);
            scored = SleepReportUtils.getScored(scoreds, scoreds_wushui);
            // The average sleep length gets the duration list and its size; getSleepTimes returns
            // it split as hour at index 0 and minute at index 1.
            sleeptime = SleepReportUtils.getSleepTime(sleepTimes, sleepTimes.size());
            int[] sleepTime = SleepReportUtils.getSleepTimes(sleepTimes, sleepTimes.size());
            sleeptime_hour = sleepTime[0];
            sleeptime_min = sleepTime[1];
            // Average falling-asleep time over all real records, naps included, returned as hour
            // and minute.
            int[] time = SleepReportUtils.getAverageIntoSleepTime(sleepRecordList);
            time_hour = time[0];
            time_min = time[1];
        }else if(sleepSampleRecordList.size()>0){
            // Sample-only display: 7 h 21 min of sleep, asleep at 23:30, score 82.
            sleeptime_hour = 7;
            sleeptime_min = 21;
            time_hour = 23;
            time_min = 30;
            scored = 82;
        }else{
            sleeptime_hour = 0;
            sleeptime_min = 0;
            time_hour = 0;
            time_min = 0;
            scored =0;
        }

       // Runs before the texts below so yesterday's score and ranking line are refreshed on the
       // same pass.
       setyestDayScored();

            // Static values shown straight away; setTextNumber later animates them from 0 when the
            // page becomes visible.
            mTv_scored.setText(scored + "");

            mTv_times_hour.setText(sleeptime_hour + "");
            mTv_times_min.setText(sleeptime_min + "");
            // The falling-asleep time is zero-padded to two digits: 9 shows as "09" and 23 as
            // "23". The sleep-length hour is not padded.
            if (time_hour < 10) {
                mTv_time_hour.setText("0" + time_hour + "");
            } else {
                mTv_time_hour.setText(time_hour + "");
            }
            if (time_min < 10) {
                mTv_time_min.setText("0" + time_min + "");
            } else {
                mTv_time_min.setText(time_min + "");
            }


    }


    /**
     * Shows yesterday's score and chooses which ranking text to load from the local hour and the
     * network state. Between 05:00 and 19:59 it shows yesterday's rank; at other hours it shows
     * how many people are waiting to sleep.
     */
    private void setyestDayScored() {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        // Yesterday is formatted as "yyyy-MM-dd", which must equal the stored showTime exactly for
        // the queries to match.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = sdf.format(cal.getTime());
        // The count query decides the branch; the list query then fetches the same rows, and the
        // first one returned is used.
        long countReport = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.ShowTime.eq(yesterday)).where(SleepRecordDao.Properties.IsNightLongest.eq(true)).count();
        if(countReport!=0) {
            List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.ShowTime.eq(yesterday)).where(SleepRecordDao.Properties.IsNightLongest.eq(true)).list();

           final SleepRecord sleepRecord = list.get(0);
            yestdayscored = sleepRecord.getScore();
            // The text is set first so the value is visible even before the count-up animation
            // runs.
            mTv_yesterday_sleepscored.setText(yestdayscored + "");
            mTv_yesterday_sleepscored.setFromAndEndNumber(0, yestdayscored,false);
            mTv_yesterday_sleepscored.setDuration(1000);
            mTv_yesterday_sleepscored.start();
            long currenttime= System.currentTimeMillis();
            // Hour of day in the device time zone, from 0 to 23.
            int currentTime = new Date(currenttime).getHours();
            if(currentTime>=5&&currentTime<20) {
                if (NetUtils.isNetworkConnected(mactivity)) {
                    String SleepRankShowTime = CacheUtils.getString(mactivity, "SLEEP_RANK_KEY_TIME", "");
                    String SleepRankShowKey = CacheUtils.getString(mactivity, "SLEEP_RANK_KEY", "");
                    // The cached SLEEP_RANK_KEY_TIME is compared with yesterday without dashes
                    // ("yyyyMMdd"); when it matches, the ranking text is fetched by the cached
                    // key, otherwise yesterday's record is uploaded, which also caches the key and
                    // time for later calls.
                    if (!StringUtils.isEmpty(SleepRankShowTime) && SleepRankShowTime.equals(yesterday.replace("-", ""))) {
                        getSleepRankCountent(SleepRankShowKey);
                    } else {
                        upSleepRank(sleepRecord, yesterday);
                    }
                } else {
                    // Offline: the network hint takes the number slot and the rank shows as 0.
                    tv_big_befor.setText("");
                    mTv_number_poper.setText(mactivity.getResources().getString(R.string.wangluo_tishi));
                    tv_big_hehind.setText("");

                    mSleep_paiming.setText("0" + mactivity.getResources().getString(R.string.paiming));
                }
            }else{
                // Outside the daytime window the waiting count is requested and the last cached
                // rank from REPORT_RANK is shown.
                getStartSleeppeopleNumber();
                index=CacheUtils.getInt(mactivity,"REPORT_RANK",0);
                mSleep_paiming.setText(index+mactivity.getResources().getString(R.string.paiming));
            }
        }else {
            // No record for yesterday: the score shows 0; daytime shows the zuowan_meilai message,
            // night shows the waiting count when online or the network hint when offline.
            yestdayscored=0;
            mTv_yesterday_sleepscored.setText("0");
            long currenttime= System.currentTimeMillis();
            int currentTime = new Date(currenttime).getHours();
            if(currentTime>=5&&currentTime<20){
                tv_big_befor.setText("");
                mTv_number_poper.setText(mactivity.getResources().getString(R.string.zuowan_meilai));
                tv_big_hehind.setText("");
                mSleep_paiming.setText("0" + mactivity.getResources().getString(R.string.paiming));

            }else{
                if(NetUtils.isNetworkConnected(mactivity)){
                    mSleep_paiming.setText("0" + mactivity.getResources().getString(R.string.paiming));
                    getStartSleeppeopleNumber();
                }else{
                    tv_big_befor.setText("");
                    mTv_number_poper.setText(mactivity.getResources().getString(R.string.wangluo_tishi));
                    tv_big_hehind.setText("");
                    mSleep_paiming.setText("0" + mactivity.getResources().getString(R.string.paiming));
                }
            }
        }
    }

    /**
     * Asks the server how many people are waiting to sleep, keyed by today's showTime without
     * dashes. On a successful response with message "OK", result.count goes into hasSleepcount and
     * message 3 updates the views; failures leave the current texts in place.
     */
    private void getStartSleeppeopleNumber() {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/rank/waitsleep";
                long currentTime = System.currentTimeMillis();
                String key = TimeFaction.getShowTime(currentTime).replace("-", "");
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", key);
                try {
                    // Httputil.getRequestBody builds the form from the map and may throw
                    // UnsupportedEncodingException, which is only printed.
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // Callbacks run off the main thread, which is why views are only
                            // touched through the handler.
                            if (response.isSuccessful()) {
                                // string() reads the whole body and closes it; the else branch
                                // closes unread bodies instead.
                                String result = response.body().string();

                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.optString("message").equals("OK")) {
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        hasSleepcount = jsonResult.optInt("count");
                                        handler.sendEmptyMessage(3);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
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
     * Looks up the page views from view and the header views from headView, then sets the bar
     * maxima: 120 for the time bar, 100 for the score and 240 for sleep length. The handler
     * targets fit these ranges, for example 110 at most for time and 70 of 240 for a 7-hour sleep.
     */
    private void findView() {
        mTv_yesterday_sleepscored = (NumberScrollTextView) view.findViewById(R.id.tv_yesterday_sleepscored);

        tv_big_befor = (TextView) view.findViewById(R.id.tv_big_befor);
        mTv_number_poper = (TextView) view.findViewById(R.id.tv_number_poper);
        tv_big_hehind = (TextView) view.findViewById(R.id.tv_big_hehind);
        mRl_paihang = (RelativeLayout) view.findViewById(R.id.rl_paihang);
        mSleep_paiming = (TextView) view.findViewById(R.id.sleep_paiming);

        tv_tiaozhan = (TextView) view.findViewById(R.id.tv_tiaozhan);
        ts = new TranslateAnimation(300, 0, 0, 0);
        ts.setDuration(1000);

        lv_sleepreport_day = (ListView) view.findViewById(R.id.lv_sleepreport_day);
        sleep_report_day_no_data = (TextView) view.findViewById(R.id.sleep_report_day_no_data);
        text_year= (TextView) view.findViewById(R.id.text_year);

        mProgress_time = (CBProgressBar) headView.findViewById(R.id.progress_time);
        mTv_time_hour = (NumberScrollTextView) headView.findViewById(R.id.time_hour);
        mTv_time_min = (NumberScrollTextView) headView.findViewById(R.id.time_min);
        mProgress_time.setMax(120);//设置最大进度

        mProgress_scero = (CBProgressBar) headView.findViewById(R.id.progress_scero);
        mTv_scored = (NumberScrollTextView) headView.findViewById(R.id.tv_scored1);
        rl_scero=(RelativeLayout)headView.findViewById(R.id.rl_scero);
        mProgress_scero.setMax(100);


        mProgress_sleep_times = (CBProgressBar) headView.findViewById(R.id.progress_sleep_times);

        mTv_times_hour = (NumberScrollTextView) headView.findViewById(R.id.times_hour);
        mTv_times_min = (NumberScrollTextView) headView.findViewById(R.id.times_min);
        mProgress_sleep_times.setMax(240);

        rl_scero.setOnClickListener(this);
        tv_tiaozhan.setOnClickListener(this);
        mRl_paihang.setOnClickListener(this);

    }


    /**
     * Handles the borrowed selection controls, the header areas, the ranking entry and the
     * challenge button.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Batch selection opens only when one of the lists has rows; those are the cases where
            // setreportData built an adapter on its last pass.
            case R.id.sleep_report_lot://批量删除
                if(sleepRecordList.size()>0) {
                    isdelete = true;
                    imageButton.setVisibility(View.GONE);
                    quxiao.setVisibility(View.VISIBLE);
                    quanxuan.setVisibility(View.VISIBLE);
                    relativity.setVisibility(View.VISIBLE);
                    // rl_main is hidden so the selection bar takes its place; cancel, delete and
                    // the dialog's No button show it again.
                    main.rl_main.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }else if(sleepSampleRecordList.size()>0){
                    isdelete = true;
                    imageButton.setVisibility(View.GONE);
                    quxiao.setVisibility(View.VISIBLE);
                    quanxuan.setVisibility(View.VISIBLE);
                    relativity.setVisibility(View.VISIBLE);
                    main.rl_main.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Leaves selection mode, clears every selected flag and restores the select-all label.
            case R.id.tv_quxiao://取消
                if(sleepRecordList.size()>0) {
                    isdelete = false;
                    imageButton.setVisibility(View.VISIBLE);
                    quxiao.setVisibility(View.GONE);
                    quanxuan.setVisibility(View.GONE);
                    relativity.setVisibility(View.GONE);
                    main.rl_main.setVisibility(View.VISIBLE);
                    adapter.selectAllno();
                    quanxuan.setText(getResources().getString(R.string.quanxuan));
                    adapter.notifyDataSetChanged();
                }else if(sleepSampleRecordList.size()>0){
                    isdelete = false;
                    imageButton.setVisibility(View.VISIBLE);
                    quxiao.setVisibility(View.GONE);
                    quanxuan.setVisibility(View.GONE);
                    relativity.setVisibility(View.GONE);
                    main.rl_main.setVisibility(View.VISIBLE);
                    adapter.selectAllno();
                    quanxuan.setText(getResources().getString(R.string.quanxuan));
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.sleep_report_del_btn://删除按钮
                // getSelected collects the chosen records in list order; an empty result shows the
                // choice_report hint instead of the dialog.
                final ArrayList<SleepRecord> deletlist = adapter.getSelected();
                if (deletlist.size() > 0) {
                    com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(main).builder();
                    dialog.setTitle(mactivity.getResources().getString(R.string.tips))
                            .setMsg(mactivity.getResources().getString(R.string.realy_delet_report_new));
                    dialog.setPositiveButton(mactivity.getResources().getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // SleepReportManager.delete receives the selected records; they are
                            // then removed from both lists in memory.
                            SleepReportManager.delete(deletlist, mactivity);

                            sleepRecordList.removeAll(deletlist);
                            sleepSampleRecordList.removeAll(deletlist);

                            // Both branches end in setreportData, which reloads the lists from the
                            // database, builds a new adapter and sets the visibility again.
                            if (sleepRecordList.size() <= 0) {
                                lv_sleepreport_day.setVisibility(View.GONE);
                                sleep_report_day_no_data.setVisibility(View.VISIBLE);
                                setreportData();
                            } else {
                                lv_sleepreport_day.setVisibility(View.VISIBLE);
                                sleep_report_day_no_data.setVisibility(View.GONE);
                                setreportData();
                            }
                            // The year label is cleared only when neither list has any rows left.
                            if(sleepRecordList.size() <= 0&&sleepSampleRecordList.size()<=0){
                                text_year.setText("");
                            }
                            // Selection mode ends; the new adapter built by setreportData already
                            // has every flag cleared.
                            isdelete = false;
                            imageButton.setVisibility(View.VISIBLE);
                            quxiao.setVisibility(View.GONE);
                            quanxuan.setVisibility(View.GONE);
                            relativity.setVisibility(View.GONE);
                            main.rl_main.setVisibility(View.VISIBLE);
                            quanxuan.setText(getResources().getString(R.string.quanxuan));

                        }
                    });
                    // Declining ends selection mode and clears all flags without deleting
                    // anything.
                    dialog.setNegativeButton(mactivity.getResources().getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(sleepRecordList.size()>0){
                                isdelete = false;
                                imageButton.setVisibility(View.VISIBLE);
                                quxiao.setVisibility(View.GONE);
                                quanxuan.setVisibility(View.GONE);
                                relativity.setVisibility(View.GONE);
                                main.rl_main.setVisibility(View.VISIBLE);
                                adapter.selectAllno();
                                quanxuan.setText(getResources().getString(R.string.quanxuan));
                                adapter.notifyDataSetChanged();
                            }else if(sleepSampleRecordList.size()>0){
                                isdelete = false;
                                imageButton.setVisibility(View.VISIBLE);
                                quxiao.setVisibility(View.GONE);
                                quanxuan.setVisibility(View.GONE);
                                relativity.setVisibility(View.GONE);
                                main.rl_main.setVisibility(View.VISIBLE);
                                adapter.selectAllno();
                                quanxuan.setText(getResources().getString(R.string.quanxuan));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

                    dialog.show();
                } else {
                    SVProgressHUD svProgressHUD = new SVProgressHUD(main);
                    svProgressHUD.showInfoWithStatus(mactivity.getResources().getString(R.string.choice_report));
                }
                break;
            case R.id.rl_scero://点击睡眠形象
                showDialog();
                break;
            case R.id.rl_paihang://点击排行榜
                // The ranking page needs a logged-in user; while LOGIN_USER is still "default", a
                // dialog offers to switch main to the my-pager tab.
                String userunique= CacheUtils.getString(mactivity,"LOGIN_USER","default");
                if(userunique.equals("default")){
                    com.brararen.idream.view.dialog.AlertDialog dialog_save = new com.brararen.idream.view.dialog.AlertDialog(main).builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.denglu_tishi)).setCancelable(false).setPositiveButton(getResources().getString(R.string.denglu), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            main.rgMain.check(R.id.rb_my_pager);
                        }
                    }).setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog_save.show();
                    return;
                }
                // Without a network the ranking is not opened; the dialog's first button opens the
                // system settings screen.
                if(!NetUtils.isNetworkConnected(mactivity)) {
                    com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(main).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                    return;
                }
                // Maps the stored language to the page's code: "zh" becomes "ch", "zh_TW" becomes
                // "zh", anything else becomes "en".
                String language;
                if(CacheUtils.getString(mactivity,"LANGUAGE","zh").equals("zh")){
                    language="ch";
                }else if(CacheUtils.getString(mactivity,"LANGUAGE","zh").equals("zh_TW")){
                    language="zh";
                }else{
                    language="en";
                }
                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userunique)).list();
                // Takes the first user row matching the logged-in unique value; its user name goes
                // into the share title.
                IDreamUser iDreamUser = iDreamUsers.get(0);
                // Records with SleepType 1 are counted into napCount and those with SleepType 0
                // into nightCount.
                long wusuhiCount = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.SleepType.eq(1)).count();
                long wanshuiCount = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.SleepType.eq(0)).count();
                // The query carries the user, the cached rank as key, the language, both counts,
                // the average score and the current time in milliseconds, so each opened URL
                // differs.
                String url = "https://rank.example/ranklist/index.html?user=" + userunique + "&key=" + index + "&language=" + language + "&nightCount=" + wanshuiCount + "&napCount=" + wusuhiCount + "&scoreAvg=" + scored + "&t=" + System.currentTimeMillis();
                Intent intent5 = new Intent(mactivity, WebViewForSleepReportRankActivity.class);
                intent5.putExtra("url", url);
                intent5.putExtra("isShare", 2);//2表示分享的是睡眠排行
                intent5.putExtra("shareTatil", iDreamUser.getUserName()+"的睡眠排行记录");
                intent5.putExtra("shareContent", "我都不敢相信，原来我晚上睡觉是这样的！");
                intent5.putExtra("Discription", mactivity.getResources().getString(R.string.sleep_paihang_jilu));
                startActivity(intent5);
                break;
            case R.id.tv_tiaozhan://挑战睡眠
                // With Bluetooth on, a NEED_TO_GETREPORT event carrying reportCount and the force
                // and by-user flags is posted on EventBus; otherwise SysUtils.turnOnBluetooth is
                // asked to enable Bluetooth.
                if (SnailApplication.bluetoothMain.isBluetoothOpen()) {
                    //如果蓝牙开着
                    BluetoothEvent bluetoothEvent1 = new BluetoothEvent(EventType.NEED_TO_GETREPORT);
                    bluetoothEvent1.putExtra("REPORT_COUNT", SnailApplication.reportCount);
                    bluetoothEvent1.putExtra("FORCE_GET", true);
                    bluetoothEvent1.putExtra("GET_BY_USER", true);
                    EventBus.getDefault().post(bluetoothEvent1);
                } else {
                    SysUtils.turnOnBluetooth(getActivity());
                }

                break;

            case R.id.tv_quanxuan://全选
                // Both branches act the same; the size checks only ensure an adapter with rows
                // exists.
                if(sleepRecordList.size()>0){
                    if (isquanxuan) {
                        isquanxuan = false;
                        quanxuan.setText(getResources().getString(R.string.fanxuan));
                        adapter.selectAll();
                        adapter.notifyDataSetChanged();
                    } else {
                        isquanxuan = true;
                        quanxuan.setText(getResources().getString(R.string.quanxuan));
                        adapter.selectAllno();
                        adapter.notifyDataSetChanged();
                    }
                }else if(sleepSampleRecordList.size()>0) {
                    if (isquanxuan) {
                        isquanxuan = false;
                        quanxuan.setText(getResources().getString(R.string.fanxuan));
                        adapter.selectAll();
                        adapter.notifyDataSetChanged();
                    } else {
                        isquanxuan = true;
                        quanxuan.setText(getResources().getString(R.string.quanxuan));
                        adapter.selectAllno();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Kept as a field so the layout's click listener can dismiss the dialog it belongs to.
     */
    AlertDialog dialog;
    AlertDialog reportAlert;
    /**
     * Opens a themed dialog showing the dialog_remindpointview layout; tapping anywhere on the
     * layout closes it. The content view is set after show() because AlertDialog installs its own
     * layout when it is first shown, which would replace earlier content.
     */
    private void showDialog() {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_remindpointview,null);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme).create();

        dialog.show();
        dialog.getWindow().setContentView(layout);


    }

    /**
     * Holds a row's child views so getView looks them up once per inflated row and reuses them
     * from the view tag afterwards.
     */
    class ViewHolder {
        TextView tv_moth_and_day;
        TextView sleep_times;
        TextView sleep_long_times;
        TextView sleep_score;
        TextView tv_week;

        ImageView iv_star;
        RelativeLayout info_dayreport;
        ImageView iv_choice;
        LinearLayout ll_choice;
        ImageView iv_report_day_line;
        ImageView iv_sample;
        ImageView iv_pillow_flag;
        ImageView xiaohongdian;//红点
    }

    /**
     * Wraps each SleepRecord in a Dayreport that carries its selection flag, so selection lives in
     * the adapter and starts empty whenever a new adapter is built. The stored listdata is not
     * read by getView; rows come from reportlist.
     */
    public class MyDayAdapter extends BaseAdapter {

        private List<SleepRecord> listdata;

        public MyDayAdapter(List<SleepRecord> listdata) {
            // setData only reads the given list; the wrappers keep the same record objects, which
            // lets removeAll in onClick match them.
            setData(listdata);
            this.listdata = listdata;
        }

        public class Dayreport {
            SleepRecord sleepReport;
            boolean ischoice;
        }

        private List<Dayreport> reportlist = new ArrayList<>();

        /**
         * Clears and rebuilds the wrappers in list order; add(i, ...) appends, because i always
         * equals the current size.
         */
        public void setData(List<SleepRecord> list) {
            reportlist.clear();
            for (int i = 0; i < list.size(); i++) {
                Dayreport dayreport = new Dayreport();
                dayreport.sleepReport = list.get(i);
                dayreport.ischoice = false;
                reportlist.add(i, dayreport);
            }
        }

        @Override
        public int getCount() {
            return reportlist.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the wrapped record rather than the Dayreport.
            return reportlist.get(i).sleepReport;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }

        /**
         * Binds one record to a row: sun or moon strip, badges, weekday, date, time span,
         * duration, stars and colour by score, checkbox state, and click handlers for opening and
         * selecting.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Only a new row is inflated; recycled rows reuse their ViewHolder from the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(mactivity, R.layout.sleep_report_adapter_day, null);
                viewHolder.tv_week = (TextView) view.findViewById(R.id.tv_week);
                viewHolder.tv_moth_and_day = (TextView) view.findViewById(R.id.tv_moth_and_day);
                viewHolder.sleep_times = (TextView) view.findViewById(R.id.sleep_times);
                viewHolder.sleep_long_times = (TextView) view.findViewById(R.id.sleep_long_times);
                viewHolder.sleep_score = (TextView) view.findViewById(R.id.sleep_score);
                viewHolder.iv_star = (ImageView) view.findViewById(R.id.iv_star);
                viewHolder.info_dayreport = (RelativeLayout) view.findViewById(R.id.info_dayreport);
                viewHolder.iv_choice = (ImageView) view.findViewById(R.id.iv_choice);
                viewHolder.ll_choice = (LinearLayout) view.findViewById(R.id.ll_choice);
                viewHolder.iv_report_day_line=(ImageView)view.findViewById(R.id.iv_report_day_line);
                viewHolder.iv_sample=(ImageView)view.findViewById(R.id.iv_sample);
                viewHolder.iv_pillow_flag=(ImageView)view.findViewById(R.id.iv_pillow_flag);

                viewHolder.xiaohongdian = (ImageView) view.findViewById(R.id.xiaohongdian);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Final so the click listeners below act on this row's wrapper.
            final Dayreport sleepRecord = reportlist.get(i);
                long wushuiStart=TimeUtil.StringToLongNoyear("10:00");
                long wushuiEnd=TimeUtil.StringToLongNoyear("16:00");
                long currenreporttime=TimeUtil.StringToLongNoyear(sleepRecord.sleepReport.getBeginTime().substring(11,16));
                // Begin times from 10:00 up to, but not including, 16:00 get the sun strip; all
                // others get the moon strip.
                if(currenreporttime>=wushuiStart&&currenreporttime<wushuiEnd){
                    viewHolder.iv_report_day_line.setImageResource(R.drawable.bg_dayreport_left_sun);
                }else{
                    viewHolder.iv_report_day_line.setImageResource(R.drawable.bg_dayreport_left_moon);
                }

            // The upload dot is only changed when Httputil.debug is set; otherwise it keeps the
            // visibility from the layout or from the recycled row.
            if (Httputil.debug) {
                if (sleepRecord.sleepReport.getUserIsUpload() != null) {
                    // A UserIsUpload of 1 hides the dot; any other value, or null, shows it.
                    if (sleepRecord.sleepReport.getUserIsUpload().intValue() == 1) {
                        viewHolder.xiaohongdian.setVisibility(View.GONE);
                    } else {
                        viewHolder.xiaohongdian.setVisibility(View.VISIBLE);

                    }
                } else {
                    viewHolder.xiaohongdian.setVisibility(View.VISIBLE);

                }
            }
                // Chinese and Traditional Chinese settings get the Chinese badge images; every
                // other language gets the English ones.
                String language=CacheUtils.getString(mactivity,"LANGUAGE","zh");
                if(language.equals("zh")||language.equals("zh_TW")){
                    viewHolder.iv_sample.setImageResource(R.drawable.sleep_report_day);
                    viewHolder.iv_pillow_flag.setImageResource(R.drawable.smjl_znz_zw_shape);
                }else{
                    viewHolder.iv_sample.setImageResource(R.drawable.sleep_report_day_en);
                    viewHolder.iv_pillow_flag.setImageResource(R.drawable.smjl_znz_yw_shape);
                }


                if(sleepRecord.sleepReport.getDataType()==100){
                    viewHolder.iv_sample.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.iv_sample.setVisibility(View.GONE);
                }

                // The pillow flag shows for DataType values above 1 except 100; for example 0 and
                // 1 hide it and 2 shows it.
                if(sleepRecord.sleepReport.getDataType()>1&&sleepRecord.sleepReport.getDataType()!=100) {
                    viewHolder.iv_pillow_flag.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.iv_pillow_flag.setVisibility(View.GONE);
                }




            // getWeekindex counts from 1, so it is shifted down by one to index the weekdays
            // array.
            int week = DateUtil.getWeekindex(sleepRecord.sleepReport.getBeginTime());
            String[] items = getResources().getStringArray(R.array.weekdays);
            viewHolder.tv_week.setText(items[week-1]);
            // Characters 5 to 10 of "yyyy-MM-dd HH:mm:ss" give "MM-dd"; characters 11 to 16 below
            // give "HH:mm".
            String moth_and_day = sleepRecord.sleepReport.getBeginTime().substring(5, 10);
            viewHolder.tv_moth_and_day.setText(moth_and_day);

            viewHolder.sleep_score.setText(sleepRecord.sleepReport.getScore() + "");
            viewHolder.sleep_times.setText(sleepRecord.sleepReport.getBeginTime().substring(11, 16) + "-" + sleepRecord.sleepReport.getEndTime().substring(11, 16));

            java.util.Date f1 = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.sleepReport.getEndTime());
            java.util.Date f2 = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.sleepReport.getBeginTime());

            // Each time is cut down to whole minutes before subtracting: 23:10:30 to 06:45:10 the
            // next day gives 455 minutes.
            long TotalTime = ((f1.getTime() / 1000) / 60) - ((f2.getTime() / 1000) / 60);

            int H = (int) TotalTime / 60;
            int M = (int) TotalTime % 60;
            // 455 minutes shows as "7h35min"; under one hour only minutes are shown, for example
            // "45min".
            if (H == 0) {
                viewHolder.sleep_long_times.setText(M + "min");
            } else {
                viewHolder.sleep_long_times.setText(H+"h" + M + "min");
            }

            // Score bands: 95 and above gets five stars, 80 to 94 four, 70 to 79 three, 60 to 69
            // two, 59 and below one; the top two bands share a text colour.
            if (sleepRecord.sleepReport.getScore()>=95) {
                viewHolder.iv_star.setImageResource(R.drawable.star_5);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#18cba9"));
            } else if(sleepRecord.sleepReport.getScore() >= 80&& sleepRecord.sleepReport.getScore()<=94){
                viewHolder.iv_star.setImageResource(R.drawable.star_4);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#18cba9"));
            }else if(sleepRecord.sleepReport.getScore() >= 70&& sleepRecord.sleepReport.getScore()<=79){
                viewHolder.iv_star.setImageResource(R.drawable.star_3);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#0191ef"));
            }else if(sleepRecord.sleepReport.getScore() >= 60&& sleepRecord.sleepReport.getScore()<=69){
                viewHolder.iv_star.setImageResource(R.drawable.star_2);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#b1a173"));
            }else if(sleepRecord.sleepReport.getScore() <= 59
                    ){
                viewHolder.iv_star.setImageResource(R.drawable.star_1);
                viewHolder.sleep_score.setTextColor(Color.parseColor("#ec6262"));
            }


            // Reads the page's isdelete, so notifyDataSetChanged after a mode change shows or
            // hides every checkbox.
            if (isdelete) {
                viewHolder.ll_choice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ll_choice.setVisibility(View.GONE);
            }

            viewHolder.info_dayreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record id and TYPE 1 tell SleepInfoActivity which report to show.
                    long id = sleepRecord.sleepReport.getId();
                    Intent intent = new Intent(getActivity(), SleepInfoActivity.class);
                    intent.putExtra("SleepReportID", id);
                    intent.putExtra("TYPE", 1);
                    startActivity(intent);
                }
            });

            viewHolder.ll_choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles this row's flag and redraws the list, so the checkbox image below
                    // updates.
                    if (sleepRecord.ischoice) {
                        sleepRecord.ischoice = false;
                        MyDayAdapter.this.notifyDataSetChanged();
                    } else {
                        sleepRecord.ischoice = true;
                        MyDayAdapter.this.notifyDataSetChanged();
                    }
                }
            });

            if (sleepRecord.ischoice) {
                viewHolder.iv_choice.setImageResource(R.drawable.choice_yes);
            } else {
                viewHolder.iv_choice.setImageResource(R.drawable.choice_no);
            }
            return view;
        }

        /**
         * Marks every row selected; the caller must call notifyDataSetChanged to redraw.
         */
        public void selectAll() {
            for (int i = 0; i < reportlist.size(); i++) {
                Dayreport d = reportlist.get(i);
                if (!d.ischoice) {
                    d.ischoice = true;
                }
            }

        }

        /**
         * Clears every row's flag; like selectAll, it does not redraw by itself.
         */
        public void selectAllno() {
            for (int i = 0; i < reportlist.size(); i++) {
                Dayreport d = reportlist.get(i);
                if (d.ischoice) {
                    d.ischoice = false;
                }
            }
        }

        /**
         * Returns a new list of the selected records in row order, empty when nothing is chosen.
         */
        public ArrayList<SleepRecord> getSelected() {
            ArrayList<SleepRecord> sleepRecord = new ArrayList<>();
            for (int i = 0; i < reportlist.size(); i++) {
                Dayreport d = reportlist.get(i);
                if (d.ischoice) {
                    sleepRecord.add(d.sleepReport);
                }
            }
            return sleepRecord;
        }


    }
    /**
     * Empties the all-score and duration lists, which setreportData refills on the next resume,
     * and stops the bar loops the same way heitAnimition does.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(scoreds_all.size()>0) {
            scoreds_all.clear();
        }
        if(sleepTimes.size()>0) {
            sleepTimes.clear();
        }

        // When IS_REPORT_PAGE is set, the start time recorded in onResume is reset to 0.
        boolean isFresh = CacheUtils.getBoolean(mactivity,"IS_REPORT_PAGE",false);
        if(isFresh){
            stareTime=0;
        }

        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        progress1=0;
        progress2=0;
        progress3=0;
    }
    long stareTime;//开始时间
    /**
     * Runs view updates on the main thread. Messages 0 to 2 are self-posting loops: each sets its
     * bar, and while the counter is below the target it adds one and posts itself again with no
     * delay. Removing the same message first means a repeated start does not run two loops for one
     * bar.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    handler.removeMessages(0);
                    mProgress_time.setProgress(progress1);// 设置进度条的进度
                    // Time bar target from the falling-asleep time: 0:00 gives 0; 0:35 gives 35/10
                    // + 4 = 7; hours 1 to 12 give hour times 10, for example 1 gives 10; hours 13
                    // to 23 give (hour - 12) times 10, for example 23 gives 110.
                    int max=0;
                    if (time_hour <= 0) {
                        if (time_min == 0) {
                            max=(time_min / 10);
                        } else {
                            max=((time_min / 10) + 4);
                        }
                    }else{
                        if(time_hour>0&&time_hour<=12) {
                            max=(time_hour * 10);
                        }else{
                            switch (time_hour){
                                case 13:
                                    max=10;
                                    break;
                                case 14:
                                    max=20;
                                    break;
                                case 15:
                                    max=30;
                                    break;
                                case 16:
                                    max=40;
                                    break;
                                case 17:
                                    max=50;
                                    break;
                                case 18:
                                    max=60;
                                    break;
                                case 19:
                                    max=70;
                                    break;
                                case 20:
                                    max=80;
                                    break;
                                case 21:
                                    max=90;
                                    break;
                                case 22:
                                    max=100;
                                    break;
                                case 23:
                                    max=110;
                                    break;
                            }
                        }
                    }

                    if (progress1 < max) {
                        progress1++;
                        handler.sendEmptyMessage(0);
                    }
                    break;
                case 1:
                    handler.removeMessages(1);
                    mProgress_scero.setProgress(progress2);// 设置进度条的进度
                    // Fills the score bar up to the average score, for example 82 steps out of
                    // 100.
                    if (progress2 < scored) {
                        progress2++;
                        handler.sendEmptyMessage(1);
                    }
                    break;
                case 2:
                    handler.removeMessages(2);
                    mProgress_sleep_times.setProgress(progress3);// 设置进度条的进度
                    // Only the hours count toward the sleep-length bar: 7 h 21 min gives a target
                    // of 70 out of 240.
                    if (progress3 < (sleeptime_hour * 10)) {
                        progress3++;
                        handler.sendEmptyMessage(2);
                    }
                    break;
                case 3:

                  // Shows the waiting count between the have and have_people_sleep texts.
                  tv_big_befor.setText(mactivity.getResources().getString(R.string.have));
                    mTv_number_poper.setText(hasSleepcount+"");
                  tv_big_hehind.setText(mactivity.getResources().getString(R.string.have_people_sleep));

                    break;
                case 4:

                    // Simplified and Traditional Chinese use the three split pieces; English,
                    // Korean and Japanese put the whole sentence in the first view and blank the
                    // other two; any other language falls back to Simplified.
                    String language = CacheUtils.getString(mactivity, "LANGUAGE", "zh");
                    if (language.equals("zh")) {
                        tv_big_befor.setText(tv_net_befor_zh);
                        mTv_number_poper.setText(tv_net_big_zh);
                        tv_big_hehind.setText(tv_net_behind_zh);
                    }else if(language.equals("en")){
                        tv_big_befor.setText(tv_net_en);
                        mTv_number_poper.setText("");
                        tv_big_hehind.setText("");
                    }else if(language.equals("ko")){
                        tv_big_befor.setText(tv_net_ko);
                        mTv_number_poper.setText("");
                        tv_big_hehind.setText("");
                    }else if(language.equals("ja")){
                        tv_big_befor.setText(tv_net_ja);
                        mTv_number_poper.setText("");
                        tv_big_hehind.setText("");
                    }else if(language.equals("zh_TW")) {
                        tv_big_befor.setText(tv_net_befor_tw);
                        mTv_number_poper.setText(tv_net_big_tw);
                        tv_big_hehind.setText(tv_net_behind_tw);
                    }else{
                        tv_big_befor.setText(tv_net_befor_zh);
                        mTv_number_poper.setText(tv_net_big_zh);
                        tv_big_hehind.setText(tv_net_behind_zh);
                    }

                    // The rank stored by the last ranking response is shown with the paiming
                    // suffix.
                    mSleep_paiming.setText(index+mactivity.getResources().getString(R.string.paiming));
                    break;
            }
        }
    };

    /**
     * Redraws the current rows without querying again; it needs an adapter to have been built.
     */
    public void RefreshData() {
        adapter.notifyDataSetChanged();
    }





    /**
     * Fetches the ranking text for an already uploaded day by its cached key, without sending the
     * record again. On success it stores the split sentences and the rank, caches the rank under
     * REPORT_RANK and posts message 4.
     */
    public void getSleepRankCountent(final String sleepRankShowKey) {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/rank/index";
                String key = sleepRankShowKey;
                String user = CacheUtils.getString(mactivity,"LOGIN_USER","default");
                // Users who are not logged in are sent as DEFAULT_LOGIN_USER, or as an empty
                // string when that is not cached either.
                if(user.equals("default")){
                    user=CacheUtils.getString(mactivity,"DEFAULT_LOGIN_USER","");
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", key);
                map.put("user", user);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();

                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.optString("message").equals("OK")) {
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        String content = jsonResult.optString("content");

                                        String content_tw = jsonResult.optString("content_zhhant");

                                        // "\\<b>" is a regex that matches the literal "<b>", so
                                        // "A<b>12<b>C" splits into "A", "12" and "C". Only the
                                        // first three pieces are kept, and the Traditional text is
                                        // read at the same positions, so it must split into at
                                        // least as many pieces.
                                        String[] contents = content.split("\\<b>");
                                        String[] content_tws = content_tw.split("\\<b>");

                                        for (int i = 0; i < contents.length; i++) {
                                            switch (i) {
                                                case 0:
                                                    tv_net_befor_zh = contents[0];
                                                    tv_net_befor_tw = content_tws[0];
                                                    break;
                                                case 1:
                                                    tv_net_big_zh = contents[1];
                                                    tv_net_big_tw = content_tws[1];
                                                    break;
                                                case 2:
                                                    tv_net_behind_zh = contents[2];
                                                    tv_net_behind_tw = content_tws[2];
                                                    break;
                                            }
                                        }
                                        tv_net_en = jsonResult.optString("content_english");
                                        tv_net_ko = jsonResult.optString("content_korean");
                                        tv_net_ja = jsonResult.optString("content_japanese");
                                        // The rank is cached so the night-time branch of
                                        // setyestDayScored can show it offline.
                                        index = jsonResult.optInt("index");

                                        CacheUtils.putInt(mactivity,"REPORT_RANK",index);
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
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



    //上传昨日睡眠数据到排行榜
    private void upSleepRank(final SleepRecord sleepRecord, final String yesterday) {
        new Thread() {
            @Override
            public void run() {
                // Deep sleep as a whole-number percentage of wake, deep and light sleep: wake 60,
                // deep 120 and light 240 give 12000 / 420 = 28; a zero total leaves 0.
                int shuishen = 0;
                if (sleepRecord.getWakeSleep() + sleepRecord.getDeepSleep() + sleepRecord.getLightSleep() != 0) {
                    shuishen = (sleepRecord.getDeepSleep()) * 100 / (sleepRecord.getWakeSleep() + sleepRecord.getDeepSleep() + sleepRecord.getLightSleep());
                }

                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/rank/ranking";
                // The day key is yesterday as "yyyyMMdd", the same form the cache check in
                // setyestDayScored builds.
                String key = yesterday.replace("-", "");
                String user = CacheUtils.getString(mactivity,"LOGIN_USER","default");
                if(user.equals("default")){
                    user=CacheUtils.getString(mactivity,"DEFAULT_LOGIN_USER","");
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("key", key);
                map.put("score", sleepRecord.getScore() + "");
                // The end time is sent after conversion by TimeUtil.StringToLongAddhons.
                map.put("weekup", TimeUtil.StringToLongAddhons(sleepRecord.getEndTime()) + "");
                map.put("deep", shuishen + "");
                map.put("user", user);
                try {
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();

                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    if (jsonObject.optString("message").equals("OK")) {
                                        Log.d(TAG,"睡眠排行数据上传成功");
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        String key = jsonResult.optString("key");
                                        String showTime = jsonResult.optString("showTime");
                                        // Caching the returned key and showTime lets the next
                                        // daytime call fetch the text by key instead of uploading
                                        // again, as long as showTime equals yesterday's
                                        // "yyyyMMdd".
                                        CacheUtils.putString(mactivity, "SLEEP_RANK_KEY", key);
                                        CacheUtils.putString(mactivity, "SLEEP_RANK_KEY_TIME", showTime);

                                        String content = jsonResult.optString("content");
                                        String content_tw = jsonResult.optString("content_zhhant");

                                        // Splits the ranking sentences at "<b>" exactly as
                                        // getSleepRankCountent does, so message 4 reads the same
                                        // fields whichever request ran.
                                        String[] contents = content.split("\\<b>");
                                        String[] content_tws = content_tw.split("\\<b>");

                                        for (int i = 0; i < contents.length; i++) {
                                            switch (i) {
                                                case 0:
                                                    tv_net_befor_zh = contents[0];
                                                    tv_net_befor_tw = content_tws[0];
                                                    break;
                                                case 1:
                                                    tv_net_big_zh = contents[1];
                                                    tv_net_big_tw = content_tws[1];
                                                    break;
                                                case 2:
                                                    tv_net_behind_zh = contents[2];
                                                    tv_net_behind_tw = content_tws[2];
                                                    break;
                                            }
                                        }
                                        tv_net_en = jsonResult.optString("content_english");
                                        tv_net_ko = jsonResult.optString("content_korean");
                                        tv_net_ja = jsonResult.optString("content_japanese");
                                        // The rank is cached under REPORT_RANK before message 4
                                        // shows it.
                                        index=jsonResult.optInt("index");
                                        CacheUtils.putInt(mactivity,"REPORT_RANK",index);
                                        handler.sendEmptyMessage(4);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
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

}
