/*
 * Shows one stored sleep report, chosen by the "SleepReportID" intent extra, and lets the user
 * annotate it. initData loads the SleepRecord and its audio records, sorts the records into
 * dream-talk, snore, noise and OSA lists, and builds the statistic rows. If the record has an end
 * time, setUp pushes all of this into the chart, the grids and the SleepInfoDreamView sections; if
 * it has none, only the annotation and audio sections are filled. Advice and shopping suggestions
 * come from the local database or from a server call whose result comes back through the
 * main-thread handler. Bluetooth events from EventBus reload the report, and user edits stay in
 * fields until onDestroy writes them to the database and uploads them.
 */
package com.brararen.idream.activity;

import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.pillow.s1.RecordNetActivity;
import com.brararen.idream.SleepManage.SleepReportManager;
import com.brararen.idream.SleepManage.SleepReportUI;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepAdvice;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepShoppingDay;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepAdviceDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepShoppingDayDao;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;
import com.brararen.idream.view.NumberScrollTextView.NumberScrollTextView;
import com.brararen.idream.view.OSAView;
import com.brararen.idream.ui.widget.scrollview.ObserveScrollView;
import com.brararen.idream.view.SleepInfoDreamView;
import com.brararen.idream.ui.widget.gridview.UnScrollGridView;
import com.brararen.idream.ui.widget.viewpager.WrapContentHeightViewPager;
import com.brararen.idream.view.adView.BottomFloatWindow;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.view.dialog.DreamListDialog;
import com.brararen.idream.view.dialog.PermissionDialog;
import com.brararen.idream.view.dialog.ToolsPupouwindow;
import com.brararen.idream.view.viewpager.CoverFlowViewPager;
import com.brararen.idream.view.viewpager.ImageViewBen;
import com.brararen.idream.view.viewpager.OnPageSelectListener;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.commons.codec.binary.Hex;

public class SleepInfoActivity extends FragmentActivity implements View.OnClickListener,OnPageSelectListener {
    /**
     * Tag passed to the two-argument Log calls so their output can be filtered to this screen.
     */
    private final static String TAG=SleepInfoActivity.class.getSimpleName();
    // 睡眠信息界面的2个ViewPager。
    @BindView(R.id.viewpager_sleepanalysis)
    WrapContentHeightViewPager viewpagerSleepanalysis;
    // 标记睡眠信息界面ViewPager页显示。
    @BindView(R.id.pager_dots)
    LinearLayout pagerDots;
    // 睡眠信息界面第一个pager。
    View analysis_one;
    // 睡眠信息界面第二个pager。
    View analysis_two;
    // 报告左右滑动控件
    @BindView(R.id.cover)
    CoverFlowViewPager cover;
    // 报告没有成生的ui，上部分是一个文字。
    @BindView(R.id.ll_noreport)
    LinearLayout llNoreport;
    // 报告数据ui
    @BindView(R.id.report_ui)
    LinearLayout reportUi;
    // 报告中意见和建议的ui
    @BindView(R.id.ll_sleep_jianyi)
    LinearLayout llSleepJianyi;
    /**
     * Panel shown when no user is logged in. isShowJianYi and the handler always make exactly one
     * of llSleepJianyi, llWujianyi and llWeidenglu visible and set the other two to GONE.
     */
    @BindView(R.id.ll_weidenglu)
    LinearLayout llWeidenglu;
    // 睡眠分数
    @BindView(R.id.tv_sleep_score)
    NumberScrollTextView tvSleepScore;
    // 根据报告时间点显示年龄或数值
    @BindView(R.id.tv_sleep_age)
    NumberScrollTextView tvSleepAge;

    // 上床时间文字。
    @BindView(R.id.tv_start_sleep_time)
    TextView tvStartSleepTime;
    // 起床时间文字。
    @BindView(R.id.tv_stop_sleep_time)
    TextView tvStopSleepTime;
    // 睡眠统计图。
    @BindView(R.id.barchart_sleepinfo)
    BraraRenBarChart mChart;
    // 数据为空时的ui。
    @BindView(R.id.ll_empty_data)
    LinearLayout llEmptyData;
    // 栏空白部分。
    @BindView(R.id.ll_sleep_info)
    LinearLayout ll_sleep_info;
    // 日期。
    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * Label over the tvSleepAge number. initData sets it to the efficiency text for a nap report
     * and to the age text for a night report, matching the value that setTextAnimation later
     * animates.
     */
    @BindView(R.id.textView1)
    TextView textView1;
    // 打分文字。
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    // 备注TextView
    @BindView(R.id.tv_beizhu)
    TextView tv_beizhu;
    // 备注EditText
    @BindView(R.id.et_beizhu)
    EditText et_beizhu;

    // 睡前状态
    // 喝酒
    @BindView(R.id.ll_drink)
    LinearLayout ll_drink;
    /**
     * Each pre-sleep option has an icon that switches between a _1 and a _2 drawable and a text
     * that switches between two colours. resolveSleepState and onClick must choose the same pair
     * for the same flag, or the screen disagrees with the saved bits.
     */
    @BindView(R.id.iv_drink)
    ImageView iv_drink;
    @BindView(R.id.tv_drink)
    TextView tvDrink;
    // 压力
    @BindView(R.id.ll_pressure)
    LinearLayout ll_pressure;
    @BindView(R.id.iv_pressure)
    ImageView iv_pressure;
    @BindView(R.id.tv_pressure)
    TextView tvPressure;
    // 饮食
    @BindView(R.id.ll_eat)
    LinearLayout ll_eat;
    @BindView(R.id.iv_eat)
    ImageView iv_eat;
    @BindView(R.id.tv_eat)
    TextView tvEat;
    // 运动
    @BindView(R.id.ll_sport)
    LinearLayout ll_sport;
    @BindView(R.id.iv_sport)
    ImageView iv_sport;
    @BindView(R.id.tv_sport)
    TextView tvSport;
    // 饮茶
    @BindView(R.id.ll_tea)
    LinearLayout ll_tea;
    @BindView(R.id.iv_tea)
    ImageView iv_tea;
    @BindView(R.id.tv_tea)
    TextView tvTea;
    // 陌生环境
    @BindView(R.id.ll_strange)
    LinearLayout ll_strange;
    @BindView(R.id.iv_strange)
    ImageView iv_strange;
    @BindView(R.id.tv_strange)
    TextView tvStrange;

    // 梦境状况
    // 好梦
    @BindView(R.id.tv_good)
    TextView tv_good;
    /**
     * Dream-type icons switch between a plain drawable and a _2 drawable. setDreamState is the
     * only place that decides which of the six is highlighted.
     */
    @BindView(R.id.iv_good)
    ImageView iv_good;
    @BindView(R.id.ll_good)
    LinearLayout ll_good;
    // 无梦
    @BindView(R.id.tv_none)
    TextView tv_none;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.ll_none)
    LinearLayout ll_none;
    // 恶梦
    @BindView(R.id.tv_bad)
    TextView tv_bad;
    @BindView(R.id.iv_bad)
    ImageView iv_bad;
    @BindView(R.id.ll_bad)
    LinearLayout ll_bad;
    // 春梦
    @BindView(R.id.tv_spring_dream)
    TextView tvSpringDream;
    @BindView(R.id.ll_spring_dream)
    LinearLayout llSpringDream;
    @BindView(R.id.iv_spring_dream)
    ImageView ivSpringDream;

    // 清汤寡水
    @BindView(R.id.tv_insipid)
    TextView tvInsipid;
    @BindView(R.id.ll_insipid)
    LinearLayout llInsipid;
    @BindView(R.id.iv_insipid)
    ImageView ivInsipid;
    // 危险的迹象
    @BindView(R.id.tv_dangerous)
    TextView tvDangerous;
    @BindView(R.id.ll_dangerous)
    LinearLayout llDangerous;
    @BindView(R.id.iv_dangerous)
    ImageView ivDangerous;


    // 日期未上传时显示的文字
    @BindView(R.id.tv_date_not_transport)
    TextView tvDateNotTransport;

    // 对报告数据的一些统计。
    protected List<SleepTemp> sleepStatistical;
    /**
     * Rows for the second analysis page (deep, light, wake, turn-over), built next to
     * sleepStatistical by the nap or night builder and shown through SleepInfoAdapter in
     * usgv_dream_state2.
     */
    protected List<SleepTemp> sleepStatistical2;
    /**
     * Four title/value rows (snore share, total pause, pause count, longest pause) built by
     * initOSA and shown by MyAdapter inside the OSA section.
     */
    protected List<Temp> osaStatistical;
    /**
     * Four snore summary rows built by initSnoreStatistical and handed to sidv_dream_two through
     * MyAdapter.
     */
    protected List<Temp> snoreStatistical;

    // 报告中的梦记录，只包括梦记录
    protected List<dreamRecord> dreamRecordData;
    // 打鼾记录
    protected List<dreamRecord> snoreRecordData;
    // 环境记录
    protected List<dreamRecord> noiseRecordData;
    // osa记录
    protected List<dreamRecord> osaRecordData;


    // 分享的listview
    private DreamListDialog shareDreamListDialog;
    // 删除的listview
    private DreamListDialog deleteDreamListDialog;
    // 长按时显示操作的pupoWindow
    private ToolsPupouwindow mToolsPupouwindow;
    // 睡眠信息的滚动视图。
    @BindView(R.id.sv_sleep_info)
    ObserveScrollView sv_sleep_info;
    // 梦境记录。
    @BindView(R.id.sidv_dream_one)
    SleepInfoDreamView sidv_dream_one;
    // 打鼾记录。
    @BindView(R.id.sidv_dream_two)
    SleepInfoDreamView sidv_dream_two;
    // 环境噪音。
    @BindView(R.id.sidv_dream_three)
    SleepInfoDreamView sidv_dream_three;

    // 睡眠分析中数据状况统计。
    UnScrollGridView usgv_dream_state;
    /**
     * Found with findViewById on the inflated analysis_two page in onCreate, because ButterKnife
     * binding only covers the activity's own layout and not views inflated separately for the
     * pager.
     */
    UnScrollGridView usgv_dream_state2;

    // osa图
    @BindView(R.id.osaview)
    OSAView osaview;
    // 怀疑osahs
    @BindView(R.id.sidv_osahs)
    SleepInfoDreamView sidvOsahs;
    @BindView(R.id.rl_bar)
    RelativeLayout rl_bar;
    @BindView(R.id.share_parent)
    RelativeLayout shareParent;
    @BindView(R.id.tv_snail)
    TextView tvSnail;
    @BindView(R.id.view_split)
    View viewSplit;
    @BindView(R.id.view_split2)
    View viewSplit2;

    /**
     * Its click ends the activity, so the save and upload in onDestroy run.
     */
    @BindView(R.id.ib_back)
    ImageView ib_back;
    // 分享按钮。
    @BindView(R.id.ib_share)
    ImageView ib_share;


    // 点击进入购物美梦的按钮。
    @BindView(R.id.tv_gengduo)
    TextView tvGengduo;
    // 意见和建议里面的二维码
    @BindView(R.id.img_ercode)
    ImageView imgErcode;
    // 点击跳转到在线询医页面。
    @BindView(R.id.tv_chunyu_yisheng)
    TextView tvChunyuYs;
    /**
     * Two more entry points to the consultation web page. Only tvChunyuYs2 also requires a
     * logged-in user in onClick.
     */
    @BindView(R.id.tv_chunyu_yisheng1)
    TextView tvChunyuYs1;
    @BindView(R.id.tv_chunyu_yisheng2)
    TextView tvChunyuYs2;

    // 购物相关控件
    @BindView(R.id.ll_shopping)
    LinearLayout llShopping;
    /**
     * Container of the age or efficiency number. setVisible and setUnVisible show or hide it
     * together with the rest of the report.
     */
    @BindView(R.id.ll_sleep_age)
    LinearLayout llSleepAge;
    /**
     * Title of the shopping item currently in front. setSleepJianyi sets it for the top-ranked
     * item, and select updates it when the cover flow changes page.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * Text is the pipeidu string followed by the friendliness and a percent sign, for example the
     * prefix plus "85%".
     */
    @BindView(R.id.tv_pipeidu)
    TextView tvPipeidu;
    /**
     * Percent sign after tvSleepAge. setTextAnimation shows it only for a nap report, where the
     * number is an efficiency rather than an age.
     */
    @BindView(R.id.tv_sleep_baifenbi)
    TextView tvSleepBaifenbi;//%

    // 午睡或夜间的图标
    @BindView(R.id.iv_sun_moon)
    ImageView ivSunMoon;

    // 开始同步枕头报告按钮。
    @BindView(R.id.start_get)
    Button startGet;

    /**
     * Threshold compared with sleepRecord.getNotDetected() in the scroll listener. Only records
     * above it can trigger the permission dialog.
     */
    final int notDectedDuration= 3600;
    // 权限弹窗是否已显示
    boolean dialoghasShow=false;
    /**
     * Latest transport-failure dialog. RECORD_TRANSPORT_STATE checks isShow() on it before
     * showing, so repeated events do not stack copies.
     */
    public AlertDialog iosDialog;


    /**
     * Advice row on display, either read from the database in setSleepJianyi or built and inserted
     * by the network thread in getSleepJianyi.
     */
    SleepAdvice sleepAdvice;
    // 传入SleepInfo界面的睡眠数据的id。
    private long reportID;
    /**
     * Report loaded by initData and changed in place by the UI (dream type, remarks, pre-sleep
     * bits); onDestroy writes it back with sleepDao.update.
     */
    SleepRecord sleepRecord;
    /**
     * Read from the "TYPE" extra. A value of 0 allows the permission dialog and the float ad in
     * the scroll listener. The transport callback sets it to 1, which allows the transport result
     * dialogs.
     */
    private int comeType=-1;//-1默认值

    // 获取报告时的等待框。
    SVProgressHUD progress;

    /**
     * The six pre-sleep flags mirror bits 0x01 to 0x20 of getSleepStatus(). resolveSleepState
     * fills them, onClick toggles them, and getBeforeSleeepState packs them back for saving.
     */
    boolean isDrink;
    boolean isPressure;
    boolean isEat;
    boolean isSport;
    boolean isTea;
    boolean isStrange;
    long stareTime;

    /**
     * Stays true until handler message 3 runs. If onPause cancels that message first, the next
     * onResume schedules the number animation again.
     */
    private boolean isFrist = true;

    /**
     * Shows the advice text and, within a day of the report's end, a shopping carousel built from
     * locally stored SleepShoppingDay rows. It assumes at least one SleepAdvice row exists for
     * reportID; every caller checks the count first or runs after the insert in getSleepJianyi.
     */
    private void setSleepJianyi() {
        // get(0) takes the first advice row for this report. It throws if the list is empty, so a
        // caller must never reach here with a zero count.
        sleepAdvice = SleepDaoFactory.sleepAdviceDao.queryBuilder().where(SleepAdviceDao.Properties.ReportID.eq(reportID)).list().get(0);
        // The cached "LANGUAGE" value chooses which content column is shown. "zh" uses content,
        // "zh_TW" uses contentZHHant, and any other value, including a missing key, falls to
        // English.
        String language = CacheUtils.getString(this, "LANGUAGE", "zh");
        if (language.equals("zh")) {
            tvJianyiContent.setText(sleepAdvice.getContent());
        } else if (language.equals("zh_TW")) {
            tvJianyiContent.setText(sleepAdvice.getContentZHHant());
        } else {
            tvJianyiContent.setText(sleepAdvice.getContentEnglish());
        }

        // dataTime is the whole number of hours since the report ended, set in isShowJianYi.
        // Shopping is shown only for 0 to 23 hours, so a report that ended 30 hours ago hides
        // llShopping.
        if (dataTime < 24 && dataTime >= 0) {
            llShopping.setVisibility(View.VISIBLE);
            // This count repeats the filter of the list query below, so the loops can index
            // shoppingDays up to count - 1.
            long count = SleepDaoFactory.sleepShoppingDayDao.queryBuilder().where(SleepShoppingDayDao.Properties.ReportID.eq(reportID)).count();
            if (count > 0) {
                // 购物图。
                shoppingDays = SleepDaoFactory.sleepShoppingDayDao.queryBuilder().where(SleepShoppingDayDao.Properties.ReportID.eq(reportID)).orderDesc(SleepShoppingDayDao.Properties.RecmmendFriendliness).list();

                // 更新当前显示的控件。
                SleepShoppingDay mainshoppingDay = shoppingDays.get(0);
                // The main title follows the same three-way language rule as the advice text,
                // using the title, titleZHHant or titleEnglish column.
                String langue = CacheUtils.getString(this, "LANGUAGE", "zh");
                if (langue.equals("zh")) {
                    tvName.setText(mainshoppingDay.getTitle());
                } else if (langue.equals("zh_TW")) {
                    tvName.setText(mainshoppingDay.getTitleZHHant());
                } else {
                    tvName.setText(mainshoppingDay.getTitleEnglish());
                }
                // The front item is shoppingDays.get(0), the row with the highest friendliness,
                // because the query orders by it descending.
                tvPipeidu.setText(getResources().getString(R.string.pipeidu) + mainshoppingDay.getRecmmendFriendliness() + "%");

                // 更新循环的图片界面。
                list.clear();
                // With three or more items the first two are swapped before filling the carousel.
                // Friendliness 90, 80, 70 becomes 80, 90, 70, which puts the top item in the
                // second slot. With one or two items the order stays as sorted.
                if (count >= 3) {
                    for (int i = 0; i < count; i++) {
                        SleepShoppingDay shoppingDay = null;
                        if (i == 0) {
                            shoppingDay = shoppingDays.get(1);
                        } else if (i == 1) {
                            shoppingDay = shoppingDays.get(0);
                        } else {
                            shoppingDay = shoppingDays.get(i);
                        }
                        // ImageViewBen carries the view together with the data that select and the
                        // click listener read back later: shop URL, percent text and both titles.
                        final ImageViewBen imageViewBen = new ImageViewBen();
                        final ImageView img = new ImageView(SleepInfoActivity.this);
                        Log.e(TAG, "图片加载的url地址：" + shoppingDay.getImageUrl());
                        // Loads the image into the view asynchronously, using the placeholders and
                        // caches configured in onCreate. That is why ImageLoader.init has to run
                        // before this method.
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
                        final ImageViewBen imageViewBen = new ImageViewBen();
                        final ImageView img = new ImageView(SleepInfoActivity.this);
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
                // Hands the finished list to the cover-flow view. The click listeners are added
                // after this, to the same ImageView objects.
                cover.setViewList(list);

                // 对循环的图片添加监听。
                for (int i = 0; i < list.size(); i++) {
                    // The loop index is copied to a final local so each listener looks up its own
                    // entry in list when it is clicked.
                    final int finalI = i;
                    list.get(i).getImageViewUrl().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The web page opens only when there is a network connection;
                            // otherwise a short HUD message is shown.
                            if (NetUtils.isNetworkConnected(SleepInfoActivity.this)) {
                                Intent intent2help = new Intent(SleepInfoActivity.this, ShoppingWebViewActivity.class);
                                // The extras passed are the item's shopping URL, isShare = 1 and
                                // the shop name as "Discription", the key spelling
                                // ShoppingWebViewActivity reads.
                                intent2help.putExtra("url", list.get(finalI).getShoppingUrl());
                                intent2help.putExtra("isShare", 1);
                                intent2help.putExtra("Discription", list.get(finalI).getShopName());
                                startActivity(intent2help);
                            } else {
                                // This local HUD shadows the progress field, so the report-loading
                                // dialog is not affected.
                                SVProgressHUD progress = new SVProgressHUD(SleepInfoActivity.this);
                                progress.showInfoWithStatus(getResources().getString(R.string.no_net));
                            }
                        }
                    });
                }

            } else {
                // Hidden when no shopping rows were stored for this report, for example when the
                // server reply had no mainRecommend.
                llShopping.setVisibility(View.GONE);
            }
        } else {
            // Hidden when the report ended 24 or more hours ago, or when the end time could not be
            // parsed and dataTime became very large.
            llShopping.setVisibility(View.GONE);
        }

    }

    /**
     * Advice text filled by setSleepJianyi in the language chosen from the cache.
     */
    @BindView(R.id.tv_jianyi_content)
    TextView tvJianyiContent;
    @BindView(R.id.tv_jianyi_tital)
    TextView tvJianyiTital;
    /**
     * Placeholder panel shown when the user is logged in but no advice is available, or while a
     * fetch is still running.
     */
    @BindView(R.id.ll_wujianyi)
    LinearLayout llWujianyi;

    /**
     * Bottom advert window. getFloatWindowInfo fills it, and onDestroy releases it.
     */
    BottomFloatWindow bottomFloatWindow;


    /**
     * Builds the whole screen in a fixed order. Binding comes before any view access, image loader
     * setup before any image load, pager pages before their grids are looked up, and initData
     * before the end-time branch that reads sleepRecord.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_info);
        // Created before binding because it only needs the activity context.
        bottomFloatWindow = new BottomFloatWindow(this);
        // Lets onWindowFocusChanged set up the OSA view once after the first layout.
        isOnCreate = true;
        // 最外层布局透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The generated binder fills every @BindView field from the decor view. Any field use
        // before this line would see null views.
        new SleepInfoActivity$$ViewBinder<SleepInfoActivity>().bind(this, getWindow().getDecorView());
        // Cached mode, default 1. The snore, noise and OSA sections lock their lists only when
        // this is 2 and the pillow recordings are not yet transported.
        currentMode = CacheUtils.getInt(this,"MODE_STATE",1);
        // Time the screen was opened; onDestroy resets it to 0.
        stareTime = System.currentTimeMillis();

        // The zhanweitu drawable stands in while an image is pending, when the URL is empty and
        // when loading fails. Images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // resource or drawable
                .showStubImage(R.drawable.zhanweitu)
                // resource or drawable
                .showImageForEmptyUri(R.drawable.zhanweitu)
                // resource or drawable
                .showImageOnFail(R.drawable.zhanweitu)
                .showImageOnLoading(R.drawable.zhanweitu)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // Image loading runs at below-normal thread priority and LIFO order, so the newest request
        // is handled first. Only one size of each image is kept in memory, and disk cache files
        // get MD5-derived names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Configures the global ImageLoader singleton. setSleepJianyi relies on this having run
        // before it calls displayImage.
        ImageLoader.getInstance().init(config);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 初始化数据源
        analysis_one = View.inflate(this, R.layout.sleepanalysis_pager_one, null);
        // The two inflated pages are stored in viewList, which pagerAdapter serves in this order:
        // page 0 holds the first statistics grid and page 1 the second.
        analysis_two = View.inflate(this, R.layout.sleepanalysis_pager_two, null);
        // viewList is filled before the adapter is attached, so getCount already reports two
        // pages.
        viewList.add(analysis_one);
        viewList.add(analysis_two);
        // 给ViewPager加适配器
        viewpagerSleepanalysis.setAdapter(pagerAdapter);
        // 初始化对象
        usgv_dream_state = (UnScrollGridView) analysis_one.findViewById(R.id.usgv_dream_state_one);
        // The grids are only looked up here. setUp attaches their adapters once the row lists
        // exist.
        usgv_dream_state2 = (UnScrollGridView) analysis_two.findViewById(R.id.usgv_dream_state_two);

        // 监听滚动
        setScrollListener();
        // 获得intent参数
        initData();

        // A record with an end time gets the full report. One without it (still recording or
        // unfinished) hides the report area and fills only the annotation controls and audio
        // lists, skipping the chart, grids, OSA view and advice.
        if (!TextUtils.isEmpty(sleepRecord.getEndTime())){
            // setUp uses the lists initData built, so it must follow initData.
            setUp();
            isShowJianYi();
            setVisible();
        }else {
            // The unfinished branch never calls setOSA, so the OSA section keeps whatever the
            // layout defines.
            setUnVisible();
            resolveSleepState(sleepRecord.getSleepStatus());
            setDreamState();
            setSleepBeiZhu();
            initPopup();
            setDream();
            setSnore();
            setNoise();
        }
        // 加载控件点击事件。
        initListener();
        // 添加ViewPager底部的圆点
        addViewPagerDots(pagerDots, viewList.size());
        // ViewPager页面切换时更新圆点。
        viewpagerSleepanalysis.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Only onPageSelected is used. The other callbacks of the listener interface are left
            // empty.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Each dot is drawn as selected or unselected by comparing its child index with
                // the selected page. This relies on addViewPagerDots adding exactly one dot per
                // page, in page order.
                for (int i = 0; i <pagerDots.getChildCount(); i++) {
                    View view=pagerDots.getChildAt(i);
                    if (i ==position){
                        view.setBackgroundResource(R.mipmap.smxq_ws_one);
                    }else {
                        view.setBackgroundResource(R.mipmap.smxq_ws_two);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registers for BluetoothEvent delivery on the main thread. It is paired with the
        // unregister in onDestroy, after which events no longer reach this instance.
        EventBus.getDefault().register(SleepInfoActivity.this);
        // HUD kept in a field so the GET_ALL_REPORT_COMPLETE event can close the loading state
        // that the start_get click opens.
        progress=new SVProgressHUD(this);
    }

    /**
     * On the first visible resume of a finished report, schedules message 3 after 800 ms. The
     * handler then starts the number animation and clears isFrist.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 首次显示时延迟播放数字动画。
        if (isFrist && !TextUtils.isEmpty(sleepRecord.getEndTime())) {
            // The delay lets the window settle before the numbers count up. onPause removes the
            // message, so a quick pause cancels the animation until the next resume.
            handler.sendEmptyMessageDelayed(3, 800);
        }
    }


    /**
     * Decides which advice panel to show and whether to fetch advice. Logged-out users get
     * llWeidenglu. Logged-in users get stored advice if any exists, and otherwise a network fetch,
     * but only for reports ending on or after a fixed cutoff date.
     */
    private void isShowJianYi() {
        String userunique = CacheUtils.getString(SleepInfoActivity.this, "LOGIN_USER", "default");
        // "default" is the value returned when no "LOGIN_USER" is cached, so this tests whether
        // someone is logged in.
        if (!userunique.equals("default")) {
            // The no-advice panel is shown first and stays up until a branch below or the handler
            // replaces it.
            llSleepJianyi.setVisibility(View.GONE);
            llWujianyi.setVisibility(View.VISIBLE);
            llWeidenglu.setVisibility(View.GONE);
            // 判断是否显示购物界面。
            String endTime = sleepRecord.getEndTime();
            // End times are stored as "yyyy-MM-dd HH:mm:ss" text, parsed here with the device time
            // zone.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = null;
            long sleepRecordendTime = 0;
            try {
                // On a parse failure sleepRecordendTime stays 0. That makes dataTime huge and
                // sends the report to the before-cutoff branch.
                d = df.parse(endTime);
                sleepRecordendTime = d.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Number of advice rows already stored for this report. Zero means advice was never
            // fetched or the fetch produced nothing.
            long count = SleepDaoFactory.sleepAdviceDao.queryBuilder().where(SleepAdviceDao.Properties.ReportID.eq(reportID)).count();
            long currentTime = System.currentTimeMillis();
            // Reports that ended before this cutoff never trigger a network fetch; they only show
            // advice that is already stored.
            long beginTime = TimeUtil.StringToLong("2017-01-01");
            // Milliseconds are turned into whole hours by integer division. A report that ended 5
            // h 30 min ago gives 19,800,000 / 3600 / 1000 = 5, which is inside the shopping window
            // in setSleepJianyi.
            dataTime = (int) ((currentTime - sleepRecordendTime) / 3600 / 1000);

            // Within the cutoff, a missing advice row is fetched when online, and a stored one is
            // shown straight away.
            if (sleepRecordendTime >= beginTime) {
                if (count == 0) {
                    // The fetch runs on a background thread; its result arrives later as handler
                    // message 1 or 2.
                    if (NetUtils.isNetworkConnected(this)) {
                        getSleepJianyi(userunique);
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

                // Older reports never fetch. They show stored advice if present and the
                // placeholder otherwise.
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
        } else {
            // Without a login, neither the stored advice nor the fetch is used.
            llSleepJianyi.setVisibility(View.GONE);
            llWujianyi.setVisibility(View.GONE);
            llWeidenglu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the day's advice and shopping suggestions for this report. On success it stores them
     * and sends handler message 2, so setSleepJianyi reads them back from the database. A failure
     * or a "no-sleepAdvice" reply sends message 1.
     */
    private void getSleepJianyi(final String userunique) {
        // 获取建议内容
        new Thread() {
            @Override
            public void run() {
                // Client built by Httputil for this app's server calls. The thread only builds and
                // enqueues the request; OkHttp then runs the callback on its own thread.
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String url = Httputil.baseurl + "/snail/v1/sleep/advice/getDayAdvice";
                // The request date is the report's begin time, not its end time, converted to Unix
                // seconds.
                String begintime = sleepRecord.getBeginTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d = null;
                long time = 0;
                try {
                    d = df.parse(begintime);
                    time = d.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("user", userunique);
                // time is in milliseconds, so dividing by 1000 sends seconds. A begin time that
                // fails to parse sends "0".
                map.put("date", "" + time / 1000);
                try {
                    // Httputil builds the form body from the map and may add fields of its own. An
                    // encoding failure only prints a stack trace, and no handler message is sent.
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    // The callback runs off the main thread, so it only touches the database and
                    // posts handler messages, never views.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // A network failure shows the no-advice panel through message 1.
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            // A non-2xx response sends no message, so the placeholder set by
                            // isShowJianYi stays.
                            if (response.isSuccessful()) {
                                String JSONstring = response.body().string();
                                JSONObject resultjson = null;
                                try {
                                    // The reply is nested: "result" and then "sleepAdvice" are
                                    // both JSON text inside strings, so each level is parsed again
                                    // with new JSONObject.
                                    resultjson = new JSONObject(JSONstring);
                                    String message = resultjson.optString("message");
                                    // Only "OK" stores data. "no-sleepAdvice" shows the
                                    // placeholder, and any other message leaves the panel as it
                                    // is.
                                    if (message.equals("OK")) {
                                        String jsonResult = resultjson.optString("result");
                                        JSONObject jsonsleepAdvice = new JSONObject(jsonResult);
                                        String adviceResult = jsonsleepAdvice.optString("sleepAdvice");
                                        // mainRecommend is optional. Without it no shopping rows
                                        // are stored and setSleepJianyi hides llShopping.
                                        JSONObject mainShopping = jsonsleepAdvice.optJSONObject("mainRecommend");
                                        JSONArray recShoppings = jsonsleepAdvice.optJSONArray("secRecommends");

                                        JSONObject jsonadviceResult = new JSONObject(adviceResult);

                                        // 建议界面数据
                                        sleepAdvice = new SleepAdvice();
                                        // Every stored row is keyed by reportID, which is how
                                        // setSleepJianyi and isShowJianYi find it again.
                                        sleepAdvice.setReportID(reportID);
                                        sleepAdvice.setTitle(jsonadviceResult.optString("title"));
                                        sleepAdvice.setTitleEnglish(jsonadviceResult.optString("titleEnglish"));
                                        sleepAdvice.setTitleZHHant(jsonadviceResult.optString("titleZHHant"));
                                        sleepAdvice.setContent(jsonadviceResult.optString("content"));
                                        sleepAdvice.setContentEnglish(jsonadviceResult.optString("contentEnglish"));
                                        sleepAdvice.setContentZHHant(jsonadviceResult.optString("contentZHHant"));
                                        // The advice row is inserted before any shopping rows. A
                                        // JSONException after this point leaves the advice stored
                                        // without shopping rows and sends no message.
                                        SleepDaoFactory.sleepAdviceDao.insert(sleepAdvice);

                                        // Shopping rows are stored only when there is a main
                                        // recommendation; secondary ones are ignored without it.
                                        if (mainShopping != null) {
                                            // 购物图。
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
                                            // The main item's friendliness is a top-level field,
                                            // mainRecmmendFriendliness, next to mainRecommend
                                            // rather than inside it.
                                            sleepShoppingDay.setRecmmendFriendliness(jsonsleepAdvice.optInt("mainRecmmendFriendliness"));
                                            SleepDaoFactory.sleepShoppingDayDao.insert(sleepShoppingDay);
                                            // Secondary items are stored one row per array
                                            // element. Their order does not matter because
                                            // setSleepJianyi sorts by friendliness.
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
                                                    // Friendliness for secondary item i is element i of
                                                    // the parallel array secRecmmendFriendliness. The
                                                    // two arrays must have the same length, and the
                                                    // element must decode as an Integer or the cast
                                                    // throws.
                                                    shoppingDay.setRecmmendFriendliness((Integer) jsonsleepAdvice.optJSONArray("secRecmmendFriendliness").get(i));
                                                    SleepDaoFactory.sleepShoppingDayDao.insert(shoppingDay);
                                                }
                                            }
                                        }
                                        // Message 2 makes the main thread show the advice panel
                                        // and call setSleepJianyi, which reads the rows just
                                        // inserted.
                                        handler.sendEmptyMessage(2);
                                    } else if (message.equals("no-sleepAdvice")) {
                                        // The server's no-advice answer shows the placeholder
                                        // panel.
                                        handler.sendEmptyMessage(1);
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only logged. No message is sent, and any
                                    // rows inserted before the error stay in the database.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    // 通过intent获取数据。
    private void initData() {
        // Loads the report and everything derived from it. onCreate calls it, and the Bluetooth
        // event handler calls it again to reload. Each call replaces the four record lists and the
        // statistic lists with new objects, so callers must rebuild the sections that hold
        // references to them.
        Intent intent = getIntent();
        // 睡眠记录id。
        reportID = intent.getLongExtra("SleepReportID", 0);
        // -1 is the default when the extra is missing. 0 and 1 have effects in the scroll listener
        // and the transport events.
        comeType = intent.getIntExtra("TYPE",-1);

        // 通过reportid得到睡眠信息。
        sleepRecord = SleepDaoFactory.sleepDao.loadByRowId(reportID);
        // Records belong to a report when their SleepID equals the report's begin-time string.
        // Only records with non-null DreamData are loaded, sorted by their own begin time.
        if (sleepRecord != null) {
            // 获取dream集合
            List<dreamRecord> list= SleepDaoFactory.dreamRecordDao.queryBuilder()
                    .where(dreamRecordDao.Properties.SleepID.eq(sleepRecord.getBeginTime()))
                    .where(dreamRecordDao.Properties.DreamData.isNotNull())
                    .orderAsc(dreamRecordDao.Properties.BeginTime)
                    .list();

            // 梦话记录。
            dreamRecordData=new ArrayList();
            // 打鼾记录。
            snoreRecordData=new ArrayList();
            // 环境噪音记录。
            noiseRecordData=new ArrayList();
            // osa数据。
            osaRecordData=new ArrayList<>();

            // 按类型分配记录。
            for (int i=0;i<list.size();i++){
                // Records are sorted by getDreamID(): 0 is dream talk, 1 is snore, 2 is noise and
                // 4 is OSA. Records with any other ID are loaded but appear in no list.
                dreamRecord record = list.get(i);
                // The lists are filled in begin-time order because the query sorts ascending, so
                // each section shows its recordings chronologically.
                switch (record.getDreamID()){
                    case 0:dreamRecordData.add(record);
                        break;
                    case 1:snoreRecordData.add(record);
                        break;
                    case 2:noiseRecordData.add(record);
                        break;
                    case 4:osaRecordData.add(record);
                }
            }
        }
        // 初始化打鼾相关报告数据
        initSnoreStatistical();
        // 初始化呼吸暂停相关
        initOSA();

        // 没有传输标记时默认为1。
        if(sleepRecord.getTransportReportFlag()==null){
            // A missing flag counts as 1, so older records without the column still get their
            // statistics built.
            sleepRecord.setTransportReportFlag(1);
        }
        // When the flag is 0, the transport fields and the nap or night statistic lists are not
        // set here, and any lists from an earlier call stay in place.
        if (sleepRecord.getTransportReportFlag()!=0){
            // A missing transport flag counts as 1. The audio sections only lock their lists when
            // isTransported is 0.
            if(sleepRecord.getTransportFlag()!=null){
                isTransported=sleepRecord.getTransportFlag();

            }else{
                isTransported=1;
            }
            // The data type of the record also changes the deep and light sleep thresholds in
            // initSleepStatistical_moon, where type 2 uses its own limits.
            isPillowReport=sleepRecord.getDataType();
            // A report is a nap when its begin time of day is from 10:00 up to, but not including,
            // 16:00. TimeUtil.StringToLongNoyear turns both ends into comparable values.
            long wushuiStart = TimeUtil.StringToLongNoyear("10:00");
            long wushuiEnd = TimeUtil.StringToLongNoyear("16:00");
            // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are "HH:mm". A begin time of 13:20
            // falls in the nap window; 22:45 or 09:59 do not.
            long currenreporttime = TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11, 16));
            if (currenreporttime >= wushuiStart && currenreporttime < wushuiEnd) {
                //午睡
                ivSunMoon.setImageResource(R.drawable.line_sun);
                textView1.setText(getResources().getString(R.string.sleep_info_sleep_xiaolv));
                textView2.setText(getResources().getString(R.string.sleep_info_sleep_score));
                // Nap reports use the nap thresholds, for example 30 to 99 minutes of total sleep
                // counting as normal.
                initSleepStatistical_sun();
            } else {
                //夜间
                ivSunMoon.setImageResource(R.drawable.line_moon);
                textView1.setText(getResources().getString(R.string.sleep_info_sleep_age));
                textView2.setText(getResources().getString(R.string.sleep_info_sleep_score));
                // Night reports use the night thresholds, for example 420 to 539 minutes of total
                // sleep counting as normal.
                initSleepStatistical_moon();
            }
        }
    }

    // 初始化午睡报告数据
    private void initSleepStatistical_sun() {
        // Builds the nap rows. The first page gets sleep onset time, time to fall asleep, total
        // time and noise; the second gets deep, light, wake and turn-over. Fields a branch leaves
        // unset stay null, and SleepInfoAdapter treats null as not monitored.
        sleepStatistical = new ArrayList<>();
        sleepStatistical2 = new ArrayList<>();
        SleepTemp temp = new SleepTemp();
        // 入睡时刻。
        temp.title = getResources().getString(R.string.into_sleep_time);
        temp.unit1 = getResources().getString(R.string.hour_zh);
        temp.unit2 = getResources().getString(R.string.minute_zh);
        // With a fall-asleep time of 0 this row keeps null values and state. Its units are already
        // set, and the adapter's into_sleep_time rule then shows "not monitored".
        if (sleepRecord.getFallinSleep() != 0) {
            // The onset moment is read from the Date stored under "date" in the object
            // TimeUtil.GetFallSleepTime builds from the begin time and the fall-asleep minutes.
            JSONObject jsonObject = TimeUtil.GetFallSleepTime(sleepRecord.getBeginTime(), sleepRecord.getFallinSleep());
            Date date = null;
            try {
                // The "time" string is read and its result dropped; only "date" supplies the hour
                // and minute shown.
                jsonObject.getString("time");
                date = (Date) jsonObject.get("date");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int hour = date.getHours();
            // For naps the onset state is always the zhengchang text, whatever the hour.
            String state = getResources().getString(R.string.zhengchang);

            temp.value1 = hour + "";
            temp.value2 = date.getMinutes() + "";
            temp.state = state;
        }
        sleepStatistical.add(temp);
        // 入睡时间。
        SleepTemp temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.sleep_long_time);
        // 入睡时长
        String[] fallDuration = TimeUtil.MinutesToHourTime(sleepRecord.getFallinSleep());
        // The fall-asleep minutes are split into an hour part and a minute part for the two
        // value/unit pairs of the row.
        temp1.value1 = fallDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = fallDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // 计算入睡时长的状态。
        if (sleepRecord.getFallinSleep() <= 5) {
            // Fall-asleep minutes are graded as 0 to 5 jihao, 6 to 15 zhengchang, 16 to 30
            // guochang, above 30 shimian. Twelve minutes, for example, shows zhengchang.
            temp1.state = getResources().getString(R.string.jihao);
        } else if (sleepRecord.getFallinSleep() > 5 && sleepRecord.getFallinSleep() <= 15) {
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (sleepRecord.getFallinSleep() > 15 && sleepRecord.getFallinSleep() <= 30) {
            temp1.state = getResources().getString(R.string.guochang);
        } else {
            temp1.state = getResources().getString(R.string.shimian);
        }
        sleepStatistical.add(temp1);
        // 总睡眠时间
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.totaltime);
        // 计算总共的睡眠时间，单位是分钟。
        int totalTime = (int) (TimeUtil.StampToString(sleepRecord.getEndTime()) / 1000 / 60 - TimeUtil.StampToString(sleepRecord.getBeginTime()) / 1000 / 60);
        // Both timestamps are cut to whole minutes before subtracting. For a nap from 13:05 to
        // 14:20 this gives 75 minutes, shown as 1 h 15 min.
        String[] totalDuration = TimeUtil.MinutesToHourTime(totalTime);
        temp1.value1 = totalDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = totalDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // 计算睡眠多长时间所对应的状态。过长时间或者过短时间都是不正常的。
        if (totalTime >= 100) {
            // Nap totals are graded as 100 minutes or more guoliang, under 30 buzu, otherwise
            // zhengchang. 75 minutes is therefore zhengchang.
            temp1.state = getResources().getString(R.string.guoliang);
        } else if (totalTime < 30) {
            temp1.state = getResources().getString(R.string.buzu);
        } else {
            temp1.state = getResources().getString(R.string.zhengchang);
        }
        sleepStatistical.add(temp1);

        // 环境噪音
        temp1 = new SleepTemp();
        // A missing value counts as 0 dB. A stored -1 is kept, and SleepInfoAdapter turns it into
        // "not monitored".
        int noiseVolume = 0;
        if (sleepRecord.getEnvironmentNoise() != null) {
            noiseVolume = sleepRecord.getEnvironmentNoise();
        }
        temp1.title = getResources().getString(R.string.environment_noise);
        temp1.value1 = noiseVolume + "";//分贝
        temp1.unit1 = getResources().getString(R.string.db);
        // 计算环境噪音所对应的状态。
        if (noiseVolume >= 0 && noiseVolume <= 20) {
            // Decibels are graded as 0 to 20 quite, 21 to 30 zhengchang, 31 to 50 general, above
            // 50 serious. Negative values such as -1 get no state.
            temp1.state = getResources().getString(R.string.quite);
        } else if (noiseVolume > 20 && noiseVolume <= 30) {
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (noiseVolume > 30 && noiseVolume <= 50) {
            temp1.state = getResources().getString(R.string.general);
        } else if (noiseVolume > 50) {
            temp1.state = getResources().getString(R.string.serious);
        }
        sleepStatistical.add(temp1);

        // 深睡时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.deepsleep);
        String[] deepDuration = TimeUtil.MinutesToHourTime(sleepRecord.getDeepSleep());
        temp1.value1 = deepDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = deepDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // Ratio of deep sleep to the time in bed after falling asleep. It stays 0 when deep sleep
        // is 0, and the state is then left null.
        double i = 0;
        if (sleepRecord.getDeepSleep() != 0) {
            // 开始和结束时间相同时不计算比例。
            if (TimeUtil.StampToString(sleepRecord.getEndTime())!=TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                // The denominator is end minus begin minus the fall-asleep minutes, in minutes.
                // From 23:00 to 07:00 with 20 minutes to fall asleep that is 460, so 150 minutes
                // of deep sleep gives about 0.33.
                i = sleepRecord.getDeepSleep() / ((TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L))/1000.0/60);
            }
            // 0.45 and above is jihao, 0.30 to 0.45 zhengchang, lower buzu. If begin equals end
            // the ratio stays 0, so the state is buzu.
            if (i >= 0.45) {
                temp1.state = getResources().getString(R.string.jihao);
            } else if (i >= 0.3 && i < 0.45) {
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {
                temp1.state = getResources().getString(R.string.buzu);
            }
        }
        sleepStatistical2.add(temp1);
        // 浅睡时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.lightsleep);
        String[] lightDuration = TimeUtil.MinutesToHourTime(sleepRecord.getLightSleep());
        temp1.value1 = lightDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = lightDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // i is reset so the light-sleep ratio cannot inherit the deep-sleep value when the check
        // below is skipped.
        i = 0;
        if (sleepRecord.getLightSleep() != 0) {
            if (TimeUtil.StampToString(sleepRecord.getEndTime())!=TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                // The light-sleep ratio uses the same after-onset denominator as the deep-sleep
                // ratio.
                i = sleepRecord.getLightSleep() / ((TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L))/1000.0/60);
            }
            if (i < 8.5) {
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {
                temp1.state = getResources().getString(R.string.pianduo);
            }
        }
        sleepStatistical2.add(temp1);
        // 醒梦时间
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.xingmeng);
        String[] wakeDuration = TimeUtil.MinutesToHourTime(sleepRecord.getWakeSleep());
        temp1.value1 = wakeDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = wakeDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        if (sleepRecord.getWakeSleep() != 0) {
            // Whole number of after-onset time units per minute of wake time, by integer division.
            // A 460-minute span with 30 wake minutes gives 15, which is above 10 and so
            // zhengchang; 50 wake minutes gives 9, which is pianduo.
            long lightTime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / (sleepRecord.getWakeSleep() * 1000 * 60);
            if (lightTime > 10) {
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {
                temp1.state = getResources().getString(R.string.pianduo);
            }
        }

        sleepStatistical2.add(temp1);
        // 翻身次数如果没有数据，默认值为0.
        int count = 0;
        // Turn-overs are only counted when the record holds a value; otherwise 0 is shown. The
        // adapter exempts this title from the "0 means not monitored" rule.
        if (sleepRecord.getTurnOverCount() != null) {
            count = sleepRecord.getTurnOverCount();
        }
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.turn_over_count);
        temp1.value1 = count + "";
        temp1.unit1 = getResources().getString(R.string.time);
        // Counts are graded as up to 20 zhengchang, 21 to 30 more_than_normal, above 30 too_much.
        if (count <= 20) {
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (count > 20 && count <= 30) {
            temp1.state = getResources().getString(R.string.more_than_normal);
        } else {
            temp1.state = getResources().getString(R.string.too_much);
        }
        sleepStatistical2.add(temp1);
    }


    // 初始化数据，包括呼吸暂停次数等等信息的统计。
    private void initOSA() {
        // Builds the four OSA rows. A null database column is shown as zero with the same unit, so
        // each row always has a value. None of these rows sets state, so MyAdapter hides the state
        // column for them.
        osaStatistical = new ArrayList<>();
        Temp temp = new Temp();
        temp.title = getResources().getString(R.string.snore_persent);
        if (sleepRecord.getSnorePersent() != null) {
            // The snore percentage is shown as a whole number with a "%" suffix, for example 12%.
            temp.value = sleepRecord.getSnorePersent() + "%";
        } else {
            temp.value = "0%";
        }
        osaStatistical.add(temp);
        temp = new Temp();
        temp.title = getResources().getString(R.string.snore_pause_time);
        if (sleepRecord.getSnorePauseTotalTime() != null) {
            temp.value = sleepRecord.getSnorePauseTotalTime() + getResources().getString(R.string.second);
        } else {
            temp.value = "0" + getResources().getString(R.string.second);
        }
        osaStatistical.add(temp);

        temp = new Temp();
        temp.title = getResources().getString(R.string.snore_pause_count);
        if (sleepRecord.getSnorePauseCount() != null) {
            temp.value = sleepRecord.getSnorePauseCount() + "";
        } else {
            temp.value = "0";
        }
        osaStatistical.add(temp);

        temp = new Temp();
        temp.title = getResources().getString(R.string.max_snore_pause_time);
        if (sleepRecord.getMaxPauseSpan() != null) {
            temp.value = sleepRecord.getMaxPauseSpan() + getResources().getString(R.string.second);
        } else {
            temp.value = "0" + getResources().getString(R.string.second);
        }
        osaStatistical.add(temp);
    }

    // 初始化打鼾相关报告数据的适配器
    private void initSnoreStatistical() {
        // Builds the four snore rows in display order: count, total duration, loudest decibel and
        // frequency. A null column is shown as 0 with the row's unit.
        snoreStatistical = new ArrayList<>();
        Temp temp = new Temp();
        temp.title = getResources().getString(R.string.snore_count);
        temp.value = (sleepRecord.getSnoreCount() != null ? sleepRecord.getSnoreCount() : 0) + "";
        snoreStatistical.add(temp);

        Temp temp1 = new Temp();
        temp1.title = getResources().getString(R.string.times);
        if (sleepRecord.getSnoreTotalDuration() != null && sleepRecord.getSnoreTotalDuration() != 0) {
            // The stored duration is in seconds and is shown in whole minutes, with a minimum of 1
            // when it is non-zero. 45 s shows as 1 minute and 130 s as 2 minutes.
            int durationMinute=sleepRecord.getSnoreTotalDuration()/60;
            if (durationMinute==0){durationMinute=1;}
            temp1.value = durationMinute + getResources().getString(R.string.minutes);
        } else {
            // Only reached for null or 0, so the text is "0" plus the minutes unit either way.
            temp1.value = sleepRecord.getSnoreTotalDuration() != null ? sleepRecord.getSnoreTotalDuration() + getResources().getString(R.string.minutes) : "0" + getResources().getString(R.string.minutes);
        }
        snoreStatistical.add(temp1);


        Temp temp2 = new Temp();
        temp2.title = getResources().getString(R.string.max_db);
        // The loudest snore value from getTopDeabel() is shown with the dB unit.
        temp2.value = sleepRecord.getTopDeabel() != null ? sleepRecord.getTopDeabel() + getResources().getString(R.string.db) : "0" + getResources().getString(R.string.db);
        snoreStatistical.add(temp2);

        temp1 = new Temp();
        temp1.title = getResources().getString(R.string.snore_frequency);
        // Frequency is shown as the value followed by the count unit, "/" and the minutes unit.
        temp1.value = sleepRecord.getSnoreFreqency() != null ? sleepRecord.getSnoreFreqency() + getResources().getString(R.string.time) + "/" + getResources().getString(R.string.minutes) : "0" + getResources().getString(R.string.time) + "/" + getResources().getString(R.string.minutes);
        snoreStatistical.add(temp1);
    }

    // 初始化夜间睡眠报告数据的适配器
    private void initSleepStatistical_moon() {
        // Builds the night rows. They have the same layout as the nap rows but use night
        // thresholds, grade onset time by hour, and use separate deep and light limits for data
        // type 2.
        sleepStatistical = new ArrayList<>();
        sleepStatistical2 = new ArrayList<>();
        SleepTemp temp = new SleepTemp();
        // 入睡时刻。
        temp.title = getResources().getString(R.string.into_sleep_time);
        // unit1 is set only when a fall-asleep time exists. With 0, the onset row has no unit1 and
        // no values, and the adapter's into_sleep_time rule shows "not monitored".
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
            // Onset hours 0 to 10 are pianwan, 11 to 21 zhengchang, 22 and 23 luewan. Falling
            // asleep at 23:10 is therefore luewan, and at 01:30 pianwan.
            if (hour >= 0 && hour <= 10) {
                state = getResources().getString(R.string.pianwan);
            } else if (hour > 10 && hour < 22) {
                state = getResources().getString(R.string.zhengchang);
            } else {
                state = getResources().getString(R.string.luewan);
            }

            temp.value1 = hour + "";
            temp.value2 = date.getMinutes() + "";
            temp.state = state;
        }
        sleepStatistical.add(temp);
        // 入睡时间。
        SleepTemp temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.sleep_long_time);
        // 入睡时长
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.unit2 = getResources().getString(R.string.minutes);
        // With a fall-asleep time of 0 this row keeps null values and state, and SleepInfoAdapter
        // shows it as not monitored.
        if (sleepRecord.getFallinSleep() != 0) {
            String[] fallDuration = TimeUtil.MinutesToHourTime(sleepRecord.getFallinSleep());
            temp1.value1 = fallDuration[0];
            temp1.value2 = fallDuration[1];
            // 计算入睡时长的状态。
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
        // 总睡眠时间
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.totaltime);
        // 计算总共的睡眠时间，单位是分钟。
        int totalTime = (int) (TimeUtil.StampToString(sleepRecord.getEndTime()) / 1000 / 60 - TimeUtil.StampToString(sleepRecord.getBeginTime()) / 1000 / 60);
        // Same whole-minute difference as the nap builder. 23:00 to 07:30 gives 510 minutes, shown
        // as 8 h 30 min.
        String[] totalDuration = TimeUtil.MinutesToHourTime(totalTime);
        temp1.value1 = totalDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = totalDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // 计算睡眠多长时间所对应的状态。过长时间或者过短时间都是不正常的。
        if (totalTime >= 540) {
            // Night totals are graded as 540 minutes or more guoliang, under 420 buzu, otherwise
            // zhengchang. 510 minutes is zhengchang.
            temp1.state = getResources().getString(R.string.guoliang);
        } else if (totalTime < 420) {
            temp1.state = getResources().getString(R.string.buzu);
        } else {
            temp1.state = getResources().getString(R.string.zhengchang);
        }
        sleepStatistical.add(temp1);

        // 环境噪音
        temp1 = new SleepTemp();
        // Same null-to-0 and -1 handling as the nap noise row; the decibel grading follows below.
        int noiseVolume = 0;
        if (sleepRecord.getEnvironmentNoise() != null) {
            noiseVolume = sleepRecord.getEnvironmentNoise();
        }
        temp1.title = getResources().getString(R.string.environment_noise);
        temp1.value1 = noiseVolume + "";//分贝
        temp1.unit1 = getResources().getString(R.string.db);
        // 计算环境噪音所对应的状态。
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

        // 深睡时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.deepsleep);
        String[] deepDuration = TimeUtil.MinutesToHourTime(sleepRecord.getDeepSleep());
        temp1.value1 = deepDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = deepDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // Same after-onset ratio as the nap builder. It stays 0 when deep sleep is 0 or when begin
        // equals end.
        double i = 0;
        if (sleepRecord.getDeepSleep() != 0) {
            // 开始和结束时间相同时不计算比例。
            if (TimeUtil.StampToString(sleepRecord.getEndTime())!=TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                i = sleepRecord.getDeepSleep() / ((TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L))/1000.0/60);
            }
            // Reports whose data type is not 2 use the 0.45 and 0.30 limits. Type 2 only checks
            // 0.15: a ratio of 0.2 is zhengchang for type 2 but buzu for other types.
            if (sleepRecord.getDataType() != 2) {
                if (i >= 0.45) {
                    temp1.state = getResources().getString(R.string.jihao);
                } else if (i >= 0.3 && i < 0.45) {
                    temp1.state = getResources().getString(R.string.zhengchang);
                } else {
                    temp1.state = getResources().getString(R.string.buzu);
                }
            } else {
                if (i >= 0.15) {
                    temp1.state = getResources().getString(R.string.zhengchang);
                } else {
                    temp1.state = getResources().getString(R.string.buzu);
                }
            }

        }
        sleepStatistical2.add(temp1);
        // 浅睡时长
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.lightsleep);
        String[] lightDuration = TimeUtil.MinutesToHourTime(sleepRecord.getLightSleep());
        temp1.value1 = lightDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = lightDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        // i is reset before the light-sleep ratio is computed.
        i = 0;
        if (sleepRecord.getLightSleep() != 0) {
            if (TimeUtil.StampToString(sleepRecord.getEndTime())!=TimeUtil.StampToString(sleepRecord.getBeginTime())) {
                i = sleepRecord.getLightSleep() / ((TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L))/1000.0/60);
            }
            // For data types other than 2, light sleep above half of the after-onset time is
            // pianduo. A ratio of 0.55 therefore shows pianduo.
            if (sleepRecord.getDataType() != 2) {
                if (i <= 0.5 ) {
                    temp1.state = getResources().getString(R.string.zhengchang);
                } else {
                    temp1.state = getResources().getString(R.string.pianduo);
                }
            } else {
                if (i < 8.5) {
                    temp1.state = getResources().getString(R.string.zhengchang);
                } else {
                    temp1.state = getResources().getString(R.string.pianduo);
                }
            }

        }
        sleepStatistical2.add(temp1);
        // 醒梦时间
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.xingmeng);
        String[] wakeDuration = TimeUtil.MinutesToHourTime(sleepRecord.getWakeSleep());
        temp1.value1 = wakeDuration[0];
        temp1.unit1 = getResources().getString(R.string.hours);
        temp1.value2 = wakeDuration[1];
        temp1.unit2 = getResources().getString(R.string.minutes);
        if (sleepRecord.getWakeSleep() != 0) {
            // The same wake grading as the nap builder: more than 10 after-onset units per wake
            // minute is zhengchang.
            long lightTime = (TimeUtil.StampToString(sleepRecord.getEndTime()) - (TimeUtil.StampToString(sleepRecord.getBeginTime()) + sleepRecord.getFallinSleep() * 60 * 1000L)) / (sleepRecord.getWakeSleep() * 1000 * 60);
            if (lightTime > 10) {
                temp1.state = getResources().getString(R.string.zhengchang);
            } else {
                temp1.state = getResources().getString(R.string.pianduo);
            }
        }


        sleepStatistical2.add(temp1);
        // 翻身次数如果没有数据，默认值为0.
        int count = 0;
        // A missing turn-over count is shown as 0, graded with the same limits as the nap builder.
        if (sleepRecord.getTurnOverCount() != null) {
            count = sleepRecord.getTurnOverCount();
        }
        temp1 = new SleepTemp();
        temp1.title = getResources().getString(R.string.turn_over_count);
        temp1.value1 = count + "";
        temp1.unit1 = getResources().getString(R.string.time);
        if (count <= 20) {
            temp1.state = getResources().getString(R.string.zhengchang);
        } else if (count > 20 && count <= 30) {
            temp1.state = getResources().getString(R.string.more_than_normal);
        } else {
            temp1.state = getResources().getString(R.string.too_much);
        }
        sleepStatistical2.add(temp1);
    }


    /**
     * Shopping rows for this report, sorted by friendliness in setSleepJianyi. The carousel list
     * is built from them.
     */
    protected List<SleepShoppingDay> shoppingDays = new ArrayList<>();

    /**
     * Called by the cover-flow view with the index of the page now in front. The index addresses
     * list, which holds the swapped carousel order built in setSleepJianyi.
     */
    @Override
    public void select(int position) {
        ImageViewBen imageViewBen = list.get(position);
        String langue = CacheUtils.getString(SleepInfoActivity.this, "LANGUAGE", "zh");
        // Both Chinese settings show shopName, which holds the title column. Unlike
        // setSleepJianyi, the carousel has no Traditional Chinese title to show.
        if (langue.equals("zh") || langue.equals("zh_TW")) {
            tvName.setText(imageViewBen.getShopName());
        } else {
            tvName.setText(imageViewBen.getShopEnName());
        }
        tvPipeidu.setText(getResources().getString(R.string.pipeidu) + imageViewBen.getDescribe());
    }

    private void setUp() {
        // Fills every part of a finished report. The row lists must already be built by initData,
        // or the adapters below get null.
        if (sleepRecord != null) {
            // Date label in the form yyyy.MM.dd, from characters 0 to 3 and 5 to 9 of the begin
            // time with the hyphen replaced. A begin time of "yyyy-03-07 22:10:00" gives
            // "yyyy.03.07".
            tv_date.setText(sleepRecord.getBeginTime().substring(0,4)+"."+sleepRecord.getBeginTime().substring(5, 10).replace("-", "."));
            // 设置报告界面中的固定数据。比如入睡时间，总的睡眠时长等等。
            InitReport();

            // SleepInfoAdapter。
            usgv_dream_state.setAdapter(new SleepInfoAdapter(sleepStatistical));
            // Each grid gets its own adapter over the lists built by initData.
            usgv_dream_state2.setAdapter(new SleepInfoAdapter(sleepStatistical2));
            // 解析睡前状态
            resolveSleepState(sleepRecord.getSleepStatus());
            // 解析梦境。
            setDreamState();
            // 设置备注。
            setSleepBeiZhu();
            // 打鼾，梦的popupWindow的操作。
            initPopup();
            // 梦报告UI
            setDream();
            // 打鼾报告UI
            setSnore();
            // 环境噪音报告UI
            setNoise();
            //osaview
            setOSA();
        }
    }

    // 解析报告。
    private void InitReport() {
        // Loads the chart data and writes the bed and wake times. Records shorter than one minute
        // skip the chart setup and only get the two time labels.
        String sleepStartTime = sleepRecord.getBeginTime();
        String sleepStopTime = sleepRecord.getEndTime();
        // 60000 ms is one minute; shorter records are not charted.
        if (TimeUtil.StringToDate(sleepStopTime).getTime() - TimeUtil.StringToDate(sleepStartTime).getTime() >= 60000) {
            SleepReportUI.InitCharts(mChart);
            // The data file name is the begin time with spaces and colons turned into hyphens.
            // "…-07 22:10:00" becomes "…-07-22-10-00", and "-cmm" is appended below.
            String path = sleepStartTime.replace(" ", "-").replace(":", "-");
            // The folder under DATA_PATH comes from SleepReportManager.getReportPath for this
            // name.
            String reportPath = SleepReportManager.getReportPath(path);
            boolean result = SleepReportUI.setData(SnailApplication.DATA_PATH + reportPath + path + "-cmm", mChart);
            // The empty-data layout is shown when setData returns true and hidden when it returns
            // false.
            if (result) {
                llEmptyData.setVisibility(View.VISIBLE);
            } else {
                llEmptyData.setVisibility(View.GONE);
            }
        }
        // Bed and wake times are written even when the chart was skipped.
        tvStartSleepTime.setText(TimeUtil.StringToHourTime(sleepStartTime));
        tvStopSleepTime.setText(TimeUtil.StringToHourTime(sleepStopTime));
    }

    /**
     * Unpacks the stored pre-sleep bits into the six flags and their icons. A null status counts
     * as 0, which clears all six.
     */
    private void resolveSleepState(Integer integer) {
        int status = 0;
        if (integer!=null){
            status=integer;
        }
        // Bits are tested on the low byte. 0x01 is drink, 0x02 pressure, 0x04 eat, 0x08 sport,
        // 0x10 tea, 0x20 strange. A stored 17 (0x11) lights drink and tea only.
        if (((byte) status & 0x01) != 0x00) {
            isDrink = true;
            iv_drink.setImageResource(R.drawable.wine_2);
            tvDrink.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isDrink = false;
            iv_drink.setImageResource(R.drawable.wine_1);
            tvDrink.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if (((byte) status & 0x02) != 0x00) {
            isPressure = true;
            iv_pressure.setImageResource(R.drawable.pressure_2);
            tvPressure.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isPressure = false;
            iv_pressure.setImageResource(R.drawable.pressure_1);
            tvPressure.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if (((byte) status & 0x04) != 0x00) {
            isEat = true;
            iv_eat.setImageResource(R.drawable.eat_2);
            tvEat.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isEat = false;
            iv_eat.setImageResource(R.drawable.eat_1);
            tvEat.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if (((byte) status & 0x08) != 0x00) {
            isSport = true;
            iv_sport.setImageResource(R.drawable.sports_2);
            tvSport.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isSport = false;
            iv_sport.setImageResource(R.drawable.sports_1);
            tvSport.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if (((byte) status & 0x10) != 0x00) {
            isTea = true;
            iv_tea.setImageResource(R.drawable.coffee_2);
            tvTea.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isTea = false;
            iv_tea.setImageResource(R.drawable.coffee_1);
            tvTea.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
        if (((byte) status & 0x20) != 0x00) {
            isStrange = true;
            iv_strange.setImageResource(R.drawable.bed_2);
            tvStrange.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
        } else {
            isStrange = false;
            iv_strange.setImageResource(R.drawable.bed_1);
            tvStrange.setTextColor(getResources().getColor(R.color.report_text_color1_50));
        }
    }

    // 解析当前的睡前状态。
    private int getBeforeSleeepState() {
        // Packs the six flags back into the same bit layout resolveSleepState reads. Drink and tea
        // give 1 + 16 = 17, so a load followed by a save keeps the value.
        int status = 0;
        if (isDrink)
            status += 1;
        if (isPressure)
            status += 2;
        if (isEat)
            status += 4;
        if (isSport)
            status += 8;
        if (isTea)
            status += 16;
        if (isStrange)
            status += 32;
        return status;
    }

    // 恢复梦境布局。
    private void setDreamState() {
        // Highlights the dream type stored in the record. A null status counts as 0, which
        // highlights none.
        int dreamStatus = 0;
        if (sleepRecord.getDreamStatus() != null) {
            dreamStatus = sleepRecord.getDreamStatus();
        }
        // Values 1, 2, 8, 16 and 32 each highlight one option, and 3 and 4 both highlight the none
        // option. Any other value, for example 6, matches no case and leaves the icons unchanged.
        switch (dreamStatus) {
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
            case 1:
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
            case 2:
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
            // onClick stores 4 for the none option; 3 is also read as none.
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
            case 8:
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
            case 16:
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
            case 32:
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

    // 恢复用户的自定义备注。
    private void setSleepBeiZhu() {
        // Fills both remark views with the same stored text and starts in read mode. The tv_beizhu
        // click switches to the editor, and a click on ll_sleep_info or onStop switches back.
        tv_beizhu.setText(sleepRecord.getSleepMarks());
        et_beizhu.setText(sleepRecord.getSleepMarks());
        et_beizhu.setVisibility(View.GONE);
        tv_beizhu.setVisibility(View.VISIBLE);
    }

    // 梦报告UI
    private void setDream() {
        // 当下方梦列表中梦的个数显示为"n个"时，n >0,设置为可点击；n=0，设置为不可点击。
        if (isPillowReport == 1 && isTransported == 0) {
            sleepRecord.getDreamNum().intValue();
            // For a pillow report whose recordings have not been transported, the section shows a
            // not-transferred note instead of a count, and it is opened with the second flag set
            // to true.
            sidv_dream_one.setDescribe(getResources().getString(R.string.recordings_not_transferred));
            sidv_dream_one.setIsCanOpen(true,true);
        }else{
            // Description is the yigong string, the number of dream-talk records, then the menghua
            // string. Three records give yigong + "3" + menghua.
            sidv_dream_one.setDescribe(getResources().getString(R.string.yigong) + dreamRecordData.size() + getResources().getString(R.string.menghua));
            // The section can only be opened when it has at least one recording.
            sidv_dream_one.setIsCanOpen(dreamRecordData.size() <= 0 ? false : true, false);
        }
        // setDream is also called after a transport event, so every setter here has to be safe to
        // call again.
        sidv_dream_one.setMyTitle(getResources().getString(R.string.menghuajiance));
        // 点击分享时触发的事件。
        sidv_dream_one.setShareClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or starting the share intent is swallowed, so a
                // failed share does nothing visible.
                try {
                SleepInfoActivity.this.showShareDialog();
                }catch (Exception e){}
            }
        });
        // 点击传输出现的事件。
        sidv_dream_one.setTransportCallback(new SleepInfoDreamView.TransportCallback() {
            @Override
            public void callBack() {
                // The transport callback sets comeType to 1, and only then do the success and
                // failure dialogs in onEventMainThread appear.
                comeType=1;
            }
        });
        // 设置列表，并且长按进行删除，列表的事件在setlist中设置了。
        sidv_dream_one.setList(this, dreamRecordData, new SleepInfoDreamView.OnLongClickCallback() {
            // A long press on a row stores the record for the delete button and opens the tool
            // popup next to the press point.
            @Override
            public void callback(View v, int x, int y, dreamRecord dream) {
                // x offset is x minus 20 dp minus half the popup width. At x = 300, with 20 dp =
                // 60 px and a width of 200, that is 140. The y offset of -(height + y) lifts the
                // popup above the row.
                mToolsPupouwindow.showAsDropDown(
                        v,
                        x
                                - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth()
                                / 2, -(mToolsPupouwindow.getMyHeight() + y));
                longClickDream = dream;
            }
        });
    }

    // 打鼾报告UI
    private void setSnore() {
        // Same setup as setDream for snore recordings, plus the snore statistics grid.
        sidv_dream_two.setMyTitle(getResources().getString(R.string.hanshenfenxi));
        // Locked only in mode 2 for an untransported pillow report. In every other case the
        // section can be opened, even with no snore recordings.
        if (currentMode == 2&&isPillowReport == 1 && isTransported == 0) {
            sidv_dream_two.setIsCanOpen(false, true);
        } else {
            snoreRecordData.size();
            sidv_dream_two.setIsCanOpen(true, false);
        }
        // The description is first set to the fixed have_3_snore text. updateAllDreameUi switches
        // it to a count once four or fewer remain after a delete.
        sidv_dream_two.setDescribe(getResources().getString(R.string.have_3_snore));
        // The list is attached only when there are snore recordings, so an empty report keeps
        // whatever list the view had.
        if (snoreRecordData.size() > 0) {
            sidv_dream_two.setList(this, snoreRecordData, new SleepInfoDreamView.OnLongClickCallback() {
                @Override
                public void callback(View v, int x, int y, dreamRecord dream) {
                    mToolsPupouwindow.showAsDropDown(
                            v,
                            x
                                    - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth()
                                    / 2, -(mToolsPupouwindow.getMyHeight() + y));
                    longClickDream = dream;
                }
            });
        }
        // 打鼾的相关数据。
        sidv_dream_two.setStatistical(new MyAdapter(snoreStatistical));
    }

    // 环境音报告UI
    private void setNoise() {
        // Same setup for noise recordings. Unlike the snore section, it can only be opened when
        // there is at least one recording, and the list is always attached.
        sidv_dream_three.setMyTitle(getResources().getString(R.string.environment_noise));
        if (currentMode == 2&&isPillowReport == 1 && isTransported == 0) {
            sidv_dream_three.setIsCanOpen(false, true);
        } else {
            sidv_dream_three.setIsCanOpen(noiseRecordData.size() <= 0 ? false : true, false);
        }
        sidv_dream_three.setDescribe(getResources().getString(R.string.select_3_noise));
        sidv_dream_three.setList(this, noiseRecordData, new SleepInfoDreamView.OnLongClickCallback() {
            @Override
            public void callback(View v, int x, int y, dreamRecord dream) {
                mToolsPupouwindow.showAsDropDown(
                        v,
                        x
                                - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth()
                                / 2, -(mToolsPupouwindow.getMyHeight() + y));
                longClickDream = dream;
            }
        });
    }

    /**
     * Same setup for OSA recordings, plus the four OSA rows from initOSA.
     */
    private void setOSA() {
        sidvOsahs.setMyTitle(getResources().getString(R.string.suspected_osahs));
        sidvOsahs.setDescribe(getResources().getString(R.string.audio_info));
        if (currentMode == 2&&isPillowReport == 1 && isTransported == 0) {
            sidvOsahs.setIsCanOpen(false, true);
        } else {
            sidvOsahs.setIsCanOpen(osaRecordData.size() < 0 ? false : true, false);
        }
        // The OSA list is attached only when there are OSA recordings.
        if (osaRecordData.size() > 0) {
            sidvOsahs.setList(this, osaRecordData, new SleepInfoDreamView.OnLongClickCallback() {

                @Override
                public void callback(View v, int x, int y, dreamRecord dream) {
                    mToolsPupouwindow.showAsDropDown(
                            v,
                            x
                                    - UIUtils.dip2px(20) - mToolsPupouwindow.getMyWidth()
                                    / 2, -(mToolsPupouwindow.getMyHeight() + y));
                    longClickDream = dream;
                }
            });
        }
        // osaStatistical is built once per initData call, so a reload rebinds the grid to the new
        // list.
        sidvOsahs.setStatistical(new MyAdapter(osaStatistical));
    }

    /**
     * Record chosen by the last long press in any section. The delete button acts on it, then
     * clears it.
     */
    private dreamRecord longClickDream;

    private void initPopup() {
        // 1.shangchu
        mToolsPupouwindow = new ToolsPupouwindow(this);
        // Removes any buttons already added, so the popup never ends up with duplicates.
        mToolsPupouwindow.clearButton();
        // The delete button removes the long-pressed record from memory, disk and the database,
        // then refreshes every section.
        mToolsPupouwindow.addButton(getResources().getString(R.string.shangchu), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mToolsPupouwindow.dismiss();
                // The null check makes a second tap after a delete do nothing.
                if (longClickDream != null) {
                    // The record can sit in any of the four lists, so it is removed from all of
                    // them; removing it from a list that lacks it does nothing.
                    dreamRecordData.remove(longClickDream);
                    osaRecordData.remove(longClickDream);
                    snoreRecordData.remove(longClickDream);
                    noiseRecordData.remove(longClickDream);
                    // DreamUtils builds the audio path from the record's data, type ID and
                    // SleepID. The file is deleted only if it exists.
                    String recordPath = DreamUtils.getFilePath(longClickDream.getDreamData(), longClickDream.getDreamID(), longClickDream.getSleepID());
                    File file = new File(recordPath);
                    if (file.exists()) {
                        file.delete();
                    }
                    // Deleted from the database straight away, so the updateInTx calls in
                    // onDestroy no longer include it.
                    SleepDaoFactory.dreamRecordDao.delete(longClickDream);
                    longClickDream = null;
                    // Descriptions and lists are refreshed from the four lists, which now lack the
                    // deleted record.
                    updateAllDreameUi();
                }
            }
        });
        // 2.quanxuan
        mToolsPupouwindow.addButton(getResources().getString(R.string.quanxuan), new View.OnClickListener() {

            // The select-all button opens the multi-select delete dialog over all recordings.
            @Override
            public void onClick(View v) {
                mToolsPupouwindow.dismiss();
                showAllCheckDialog();
            }
        });
        // commite is called once after all buttons are added.
        mToolsPupouwindow.commite();
    }

    /**
     * Refreshes all four sections after a delete. Snore and noise switch from the fixed "3" text
     * to an actual count once four or fewer recordings remain; two snores give youhave + "2" +
     * count_of_snore.
     */
    private void updateAllDreameUi() {
        sidv_dream_one.setDescribe(getResources().getString(R.string.yigong) + dreamRecordData.size() + getResources().getString(R.string.menghua));
        // The dream-talk section becomes unopenable when its last recording is removed.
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
        sidv_dream_three.setIsCanOpen(noiseRecordData.size() <= 0 ? false : true, false);
        sidv_dream_three.updateListView();
        // The OSA section only refreshes its list; its description and open state stay as setOSA
        // set them.
        sidvOsahs.updateListView();
    }


    /**
     * Grid adapter for Temp rows showing title, value and an optional state. getItem and getItemId
     * return placeholders, so a click listener cannot get the row back from the adapter.
     */
    class MyAdapter extends BaseAdapter {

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
            // Recycled row views are reused; every text and visibility is set again on each bind.
            if (view == null) {
                view = LayoutInflater.from(SleepInfoActivity.this).inflate(R.layout.item_sleep_info_title_value_state, null);
            }
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
            tv_title.setText(data.get(i).title);
            tv_value.setText(data.get(i).value);
            // A null state hides the state text but keeps its space, so the columns stay aligned.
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
     * Grid adapter for SleepTemp rows with two value/unit pairs. Rows are recognised by comparing
     * the title with string resources, so the turn-over, onset and noise rows follow special
     * rules: they show 0 instead of "not monitored", and noise -1 shows the record_not_open text.
     */
    class SleepInfoAdapter extends BaseAdapter {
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
                view = LayoutInflater.from(SleepInfoActivity.this).inflate(R.layout.item_sleep_info_state, null);
            }
            TextView tvValue1 = (TextView) view.findViewById(R.id.tv_value1);
            TextView tvUnit1 = (TextView) view.findViewById(R.id.tv_unit1);
            TextView tvValue2 = (TextView) view.findViewById(R.id.tv_value2);
            TextView tvUnit2 = (TextView) view.findViewById(R.id.tv_unit2);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_state = (TextView) view.findViewById(R.id.tv_state);
            TextView tv_nomonitor = (TextView) view.findViewById(R.id.tv_nomonitor);
            // The not-monitored label starts hidden on each bind and is shown by the rules below.
            tv_nomonitor.setVisibility(View.GONE);
            if (data.get(i).state == null) {
                tv_state.setVisibility(View.INVISIBLE);
            } else {
                tv_state.setText(data.get(i).state);
            }
            // value1 is hidden when empty, or when it is "0" for any row other than turn-over,
            // onset and noise. A 0-hour, 40-minute deep-sleep row shows only "40 minutes".
            if(TextUtils.isEmpty(data.get(i).value1)||(data.get(i).value1.equals("0")&&!data.get(i).title.equals(getString(R.string.turn_over_count))&&!data.get(i).title.equals(getString(R.string.into_sleep_time))&&!data.get(i).title.equals(getString(R.string.environment_noise)))){
                tvValue1.setVisibility(View.GONE);
            }else{
                tvValue1.setVisibility(View.VISIBLE);
                tvValue1.setText(data.get(i).value1);
            }
            // unit1 follows value1, but a "0" only hides it when unit1 is non-empty.
            if(TextUtils.isEmpty(data.get(i).value1)||(data.get(i).value1.equals("0")&&!TextUtils.isEmpty(data.get(i).unit1)&&!data.get(i).title.equals(getString(R.string.turn_over_count))&&!data.get(i).title.equals(getString(R.string.into_sleep_time))&&!data.get(i).title.equals(getString(R.string.environment_noise)))){
                tvUnit1.setVisibility(View.GONE);
            }else{
                tvUnit1.setVisibility(View.VISIBLE);
                tvUnit1.setText(data.get(i).unit1);
            }
            if(TextUtils.isEmpty(data.get(i).value2)){
                tvValue2.setVisibility(View.GONE);
            }else{
                tvValue2.setVisibility(View.VISIBLE);
                tvValue2.setText(data.get(i).value2);
            }
            if(TextUtils.isEmpty(data.get(i).unit2)){
                tvUnit2.setVisibility(View.GONE);
            }else{
                tvUnit2.setVisibility(View.VISIBLE);
                tvUnit2.setText(data.get(i).unit2);
            }
            tvTitle.setText(data.get(i).title);
            // 单独一个case，如果环境噪音没有监测到，显示没有监测。
            if(data.get(i).value1!=null&&data.get(i).value1.equals("-1")&&data.get(i).title.equals(getString(R.string.environment_noise))){
                // The noise row with -1 shows the record_not_open text and hides every value and
                // unit.
                tv_nomonitor.setVisibility(View.VISIBLE);
                tv_nomonitor.setText(getResources().getString(R.string.record_not_open));
                tv_state.setVisibility(View.INVISIBLE);
                tvValue1.setVisibility(View.INVISIBLE);
                tvUnit1.setVisibility(View.GONE);
                tvValue2.setVisibility(View.GONE);
                tvUnit2.setVisibility(View.GONE);
            }
            // Rows other than turn-over, noise and onset whose two values are both empty or "0"
            // show the not-monitored label. A 0-minute deep-sleep row therefore reads as not
            // monitored instead of 0.
            if ((TextUtils.isEmpty(data.get(i).value1)||data.get(i).value1.equals("0")) && (TextUtils.isEmpty(data.get(i).value2)||data.get(i).value2.equals("0")) && !TextUtils.isEmpty(data.get(i).unit1) && !data.get(i).title.equals(getString(R.string.turn_over_count)) && !data.get(i).title.equals(getString(R.string.environment_noise)) &&!data.get(i).title.equals(getResources().getString(R.string.into_sleep_time))) {
                tvValue1.setVisibility(View.INVISIBLE);
                tvUnit1.setVisibility(View.GONE);
                tvValue2.setVisibility(View.GONE);
                tvUnit2.setVisibility(View.GONE);
                tv_nomonitor.setVisibility(View.VISIBLE);
                tv_state.setVisibility(View.INVISIBLE);
            }
            // 单独一个case，如果入睡时刻为空，显示没有监测。
            if (data.get(i).title.equals(getResources().getString(R.string.into_sleep_time))&&TextUtils.isEmpty(data.get(i).value1)&&TextUtils.isEmpty(data.get(i).value2)) {
                // This also covers a night report with a fall-asleep time of 0, where
                // initSleepStatistical_moon leaves both values null.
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

    /**
     * One statistic row: a title, a state shown on the right, and up to two value/unit pairs, such
     * as "7" hours and "20" minutes. A null field means the part was not filled, and the adapter
     * hides it.
     */
    class SleepTemp {
        public String title;
        public String state;

        // 前半部分的参数。
        public String value1;

        public String unit1;


        // 后半部分的参数。
        public String value2;

        public String unit2;

    }

    /**
     * Title/value row for the snore and OSA grids; the value already carries its unit.
     */
    class Temp {
        public String title;
        public String value;
        public String state;
    }

    // 删除和查看所有选项
    private void showAllCheckDialog() {
        // The dialog is created once and reused. Its delete callback always acts on the current
        // lists because it reads them from the fields at click time.
        if (deleteDreamListDialog == null) {
            deleteDreamListDialog = new DreamListDialog(
                    this,
                    getResources().getString(R.string.plaec_choice),
                    getResources().getString(R.string.shangchu),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checked rows are dreamRecord objects taken from the mixed list
                            // getAllCheckData built. They are removed from all four lists, since
                            // any of them may hold a record.
                            List<dreamRecord> checkedData = deleteDreamListDialog.getCheckedData();
                            dreamRecordData.removeAll(checkedData);
                            osaRecordData.removeAll(checkedData);
                            snoreRecordData.removeAll(checkedData);
                            noiseRecordData.removeAll(checkedData);

                            // Each selected record's audio file is deleted if it exists, before
                            // the database rows go.
                            for (int i = 0; i < checkedData.size(); i++) {
                                dreamRecord recordfordelete = checkedData.get(i);
                                String recordPath = DreamUtils.getFilePath(recordfordelete.getDreamData(), recordfordelete.getDreamID(), recordfordelete.getSleepID());
                                File file = new File(recordPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                            // All selected rows are deleted in one database transaction.
                            SleepDaoFactory.dreamRecordDao.deleteInTx(checkedData);
                            // The checked list is emptied so reopening the dialog starts with
                            // nothing selected.
                            checkedData.clear();
                            deleteDreamListDialog.dismiss();
                            // Sections are refreshed only after memory, disk and database are all
                            // updated.
                            updateAllDreameUi();

                            Toast.makeText(v.getContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                        }
                    }
            );
        }
        // The list is rebuilt each time, so records deleted earlier no longer appear.
        deleteDreamListDialog.showDialog(getAllCheckData());
    }

    /**
     * Builds a mixed list: for each non-empty category, a header String followed by its records,
     * in the order dream talk, snore, OSA, noise. Empty categories get no header, so two dream
     * records and one noise record give five entries.
     */
    private List getAllCheckData() {
        ArrayList allCheckDatas = new ArrayList();
        if (dreamRecordData.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.dream_talk));
            allCheckDatas.addAll(dreamRecordData);
        }
        if (snoreRecordData.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.snore));
            allCheckDatas.addAll(snoreRecordData);
        }
        if (osaRecordData.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.suspected_osahs));
            allCheckDatas.addAll(osaRecordData);
        }
        if (noiseRecordData.size() > 0) {
            allCheckDatas.add(getResources().getString(R.string.environment_noise));
            allCheckDatas.addAll(noiseRecordData);
        }
        return allCheckDatas;
    }

    // 显示分享框
    private void showShareDialog() {
        // Opens the share screen with the same mixed header-and-record list used by the delete
        // dialog.
        Intent share_record_intent = new Intent(SleepInfoActivity.this, RecordShareActivity.class);
        // The list goes into the intent as a Serializable extra, so every element it holds must be
        // serializable.
        share_record_intent.putExtra("dreamList", (Serializable) getAllCheckData());
        startActivity(share_record_intent);
        // Applies the activity_in and activity_out transition animations when the share screen
        // opens.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Routes every clickable control to onClick, and the cover-flow page changes to select. Runs
     * once per onCreate.
     */
    public void initListener() {
        ll_drink.setOnClickListener(this);
        ll_pressure.setOnClickListener(this);
        ll_eat.setOnClickListener(this);
        ll_sport.setOnClickListener(this);
        ll_tea.setOnClickListener(this);
        ll_strange.setOnClickListener(this);

        // 梦境的状态。
        ll_good.setOnClickListener(this);
        ll_none.setOnClickListener(this);
        ll_bad.setOnClickListener(this);
        llSpringDream.setOnClickListener(this);
        llInsipid.setOnClickListener(this);
        llDangerous.setOnClickListener(this);

        // 添加备注
        tv_beizhu.setOnClickListener(this);
        ll_sleep_info.setOnClickListener(this);

        // 返回和分享。
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        // 跳转购物
        tvGengduo.setOnClickListener(this);

        // Page changes in the shopping carousel update the title and percentage through select.
        cover.setOnPageSelectListener(this);
        // 跳转在线询医界面
        tvChunyuYs.setOnClickListener(this);
        tvChunyuYs1.setOnClickListener(this);
        tvChunyuYs2.setOnClickListener(this);
        startGet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.ib_back:
                // onDestroy then saves the report and uploads the edits.
                finish();
                break;
            case R.id.ib_share:
                // The share image is the whole scroll view drawn onto the backround_sleep_info
                // drawable, with a QR image chosen by language appended below.
                Bitmap bitmap1=ScreenshotsUtil.getBitmapByView(sv_sleep_info,R.drawable.backround_sleep_info);
                Resources res = this.getResources();
                // "zh" picks the _c QR drawable; every other language, including zh_TW, picks the
                // _e one.
                Bitmap bitmap4;
                //判断语言，显示二维码
                String language = CacheUtils.getString(this, "LANGUAGE", "zh");
                if (language.equals("zh")) {
                     bitmap4 = BitmapFactory.decodeResource(res, R.drawable.home_two_dimension_code_c);
                }else{
                     bitmap4 = BitmapFactory.decodeResource(res, R.drawable.home_two_dimension_code_e);
                }
                // addBitmapY joins the screenshot and the QR code vertically using the given
                // colour. The screenshot is recycled only after the merged bitmap exists.
                Bitmap bitmap5=ScreenshotsUtil.addBitmapY(bitmap1,bitmap4,"#1583d8");
                bitmap1.recycle();
                // Written to one fixed file under PIC_PATH, so each share replaces the previous
                // image before the share sheet opens.
                ScreenshotsUtil.savePic(bitmap5,SnailApplication.PIC_PATH+"/screen_test3.png");
                ShareUtils.showSharePic(this, null, true, SnailApplication.PIC_PATH+"/screen_test3.png");
                // Records that a screenshot share happened.
                isShotScreen=true;
                break;
                //开始同步枕头报告按钮
            case R.id.start_get:
                // Asks the pillow for its report count over Bluetooth. The HUD stays up until the
                // GET_ALL_REPORT_COMPLETE event arrives in onEventMainThread.
                Log.d("开始同步S2枕头报告");
                if (SnailApplication.isBleConnected) {
                    //显示等待弹出框
                    progress.showWithStatus(getResources().getString(R.string.reportLoading), SVProgressHUD.SVProgressHUDMaskType.Clear);
                    // Only the first command is sent here; the replies and any later steps come
                    // back as Bluetooth events.
                    CommandWrite.writeData(CommandPreLetter.REPORT_COUNT);
                } else {
                    SVProgressHUD progress = new SVProgressHUD(this);
                    progress.showErrorWithStatus("枕头未连接");
                }
                break;
            case R.id.ll_drink:
                // Each pre-sleep toggle flips its flag and redraws its pair at once. Nothing is
                // saved until onDestroy packs the flags with getBeforeSleeepState.
                isDrink = !isDrink;
                if (isDrink) {
                    iv_drink.setImageResource(R.drawable.wine_2);
                    tvDrink.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_drink.setImageResource(R.drawable.wine_1);
                    tvDrink.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_pressure:
                isPressure = !isPressure;
                if (isPressure) {
                    iv_pressure.setImageResource(R.drawable.pressure_2);
                    tvPressure.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_pressure.setImageResource(R.drawable.pressure_1);
                    tvPressure.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_eat:
                isEat = !isEat;
                if (isEat) {
                    iv_eat.setImageResource(R.drawable.eat_2);
                    tvEat.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_eat.setImageResource(R.drawable.eat_1);
                    tvEat.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_sport:
                isSport = !isSport;
                if (isSport) {
                    iv_sport.setImageResource(R.drawable.sports_2);
                    tvSport.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_sport.setImageResource(R.drawable.sports_1);
                    tvSport.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_tea:
                isTea = !isTea;
                if (isTea) {
                    iv_tea.setImageResource(R.drawable.coffee_2);
                    tvTea.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_tea.setImageResource(R.drawable.coffee_1);
                    tvTea.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_strange:
                isStrange = !isStrange;
                if (isStrange) {
                    iv_strange.setImageResource(R.drawable.bed_2);
                    tvStrange.setTextColor(getResources().getColor(R.color.color_sleep_info_value2));
                } else {
                    iv_strange.setImageResource(R.drawable.bed_1);
                    tvStrange.setTextColor(getResources().getColor(R.color.report_text_color1_50));
                }
                break;
            case R.id.ll_good:
                // 好梦（1）、恶梦（2）、无梦（4）、春梦（8）、清汤寡水（16）、危险的迹象（32）
                sleepRecord.setDreamStatus(1);
                // The dream type is stored on the record straight away and redrawn through
                // setDreamState; only one type can be active, because each click overwrites the
                // value.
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
            // 添加备注。
            case R.id.tv_beizhu:
                // Switches the remark to edit mode and shows the soft keyboard on the field.
                tv_beizhu.setVisibility(View.GONE);
                et_beizhu.setVisibility(View.VISIBLE);
                et_beizhu.requestFocus();
                showKeyboard(et_beizhu);
                if (sleepRecord.getSleepMarks() != null) {
                    // The cursor is placed after the existing remark, so typing adds to the end.
                    et_beizhu.setSelection(sleepRecord.getSleepMarks().length());
                }
                break;
            // 隐藏键盘，改变状态。
            case R.id.ll_sleep_info:
                // A tap on the blank info area commits the edit: the typed text goes into the
                // record and both views, then read mode returns.
                hideKeyboare(et_beizhu);
                tv_beizhu.setVisibility(View.VISIBLE);
                et_beizhu.setVisibility(View.GONE);
                sleepRecord.setSleepMarks(et_beizhu.getText().toString());
                tv_beizhu.setText(sleepRecord.getSleepMarks());
                et_beizhu.setText(sleepRecord.getSleepMarks());
                break;
            case R.id.tv_gengduo:
                // The "more" shopping link opens a fixed shopping page in ShoppingWebViewActivity,
                // but only when online.
                if (NetUtils.isNetworkConnected(SleepInfoActivity.this)) {
                    Intent intent2help = new Intent(SleepInfoActivity.this, ShoppingWebViewActivity.class);
                    intent2help.putExtra("url", "https://h5.koudaitong.com/v2/feature/d8i7fb24");
                    intent2help.putExtra("isShare", 1);
                    intent2help.putExtra("Discription", getResources().getString(R.string.snaillsleep_shopping));
                    startActivity(intent2help);
                } else {
                    SVProgressHUD progress = new SVProgressHUD(this);
                    progress.showInfoWithStatus(getResources().getString(R.string.no_net));
                }
                break;
            case R.id.tv_chunyu_yisheng2:
                // This entry point needs a login before opening the consultation page; the other
                // two only check the network.
                if (CacheUtils.getString(this, "LOGIN_USER", "default").equals("default")) {
                    SVProgressHUD progress = new SVProgressHUD(this);
                    progress.showInfoWithStatus("请先登陆后查看");
                } else if (NetUtils.isNetworkConnected(SleepInfoActivity.this)) {
                    goquWebH5();
                } else {
                    SVProgressHUD progress = new SVProgressHUD(this);
                    progress.showInfoWithStatus(getResources().getString(R.string.jiancha_net));
                }
                break;
            case R.id.tv_chunyu_yisheng1:
                if (NetUtils.isNetworkConnected(SleepInfoActivity.this)) {
                    goquWebH5();
                } else {
                    SVProgressHUD progress = new SVProgressHUD(this);
                    progress.showInfoWithStatus(getResources().getString(R.string.jiancha_net));
                }
                break;
            case R.id.tv_chunyu_yisheng:
                if (NetUtils.isNetworkConnected(SleepInfoActivity.this)) {
                    goquWebH5();
                } else {
                    SVProgressHUD progress = new SVProgressHUD(this);
                    progress.showInfoWithStatus(getResources().getString(R.string.jiancha_net));
                }
                break;
        }
    }

    private void goquWebH5() {
        // Builds the signed login URL for the logged-in user and opens it in
        // WebViewActivityForChunYu. If no one is logged in, "default" is used as the user ID.
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        String url = getUrl(userunique);
        Intent intent = new Intent(this, WebViewActivityForChunYu.class);
        intent.putExtra("url", url);
        intent.putExtra("Discription", "在线询医");
        intent.putExtra("isShare", 1);
        startActivity(intent);
    }

    // 签名为 MD5(partner_key + atime + user_id) 十六进制的第8到24位。
    private String getSign(String partner_key, String atime, String user_id) throws NoSuchAlgorithmException {
        // The signed string is partner_key, atime and user_id joined with no separator.
        String info = partner_key + atime + user_id;
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so non-ASCII user IDs are encoded with that
        // charset before hashing.
        byte[] srcBytes = info.getBytes();
        md5.update(srcBytes);
        byte[] resultBytes = md5.digest();
        // Hex encoding turns the 16-byte digest into 32 lowercase hex characters, of which 16 are
        // kept.
        return new String(new Hex().encode(resultBytes)).substring(8, 24);
    }
    /**
     * Appends user_id, atime, partner and sign as query parameters to the login path. If MD5 is
     * unavailable, only the base path with a trailing "?" is returned.
     */
    private String getUrl(String userId) {
        String url_tatil = "https://test.chunyu.mobi";
        String partner_key = "PARTNER_KEY_PLACEHOLDER";
        String url = url_tatil + "/cooperation/wap/login/?";
        String user_id = userId;
        String atime, sign, partner;
        try {
            // atime is the current Unix time in seconds and goes into both the signature and the
            // query, so they match.
            atime = System.currentTimeMillis() / 1000 + "";
            partner = "PARTNER_ID_PLACEHOLDER";
            sign = getSign(partner_key, atime, user_id);
            // Values are joined without URL encoding, so a user ID with reserved characters passes
            // into the query unchanged.
            url = url + "user_id=" + user_id + "&atime=" + atime + "&partner=" + partner + "&sign=" + sign;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return url;
    }

    //移除多语言的修改，还原默认语言
    @Override
    public Resources getResources() {
        // Every call, including each getString in this activity, applies a default Configuration
        // to the Resources object before returning it. Language-specific server text is instead
        // chosen from the cached "LANGUAGE" value.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }
    // 销毁时保存数据
    @Override
    protected void onDestroy() {
        // Saves the edits, starts the uploads and then tears down. It runs after super.onDestroy,
        // and sleepRecord must be non-null here.
        super.onDestroy();
        // The six pre-sleep flags are packed into status bits right before the database write, so
        // toggles made on screen are saved.
        sleepRecord.setSleepStatus(getBeforeSleeepState());

        // 将当前报告界面的状态保存在数据库中。
        SleepDaoFactory.sleepDao.update(sleepRecord);
        // 保存梦报告数据。
        SleepDaoFactory.dreamRecordDao.updateInTx(dreamRecordData);
        // Snore and noise records are written back in the same way as the dream-talk records.
        SleepDaoFactory.dreamRecordDao.updateInTx(snoreRecordData);
        SleepDaoFactory.dreamRecordDao.updateInTx(noiseRecordData);

        // 主动将状态上传。
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "default");
        // Uploads run only for a logged-in user with a connection, on a plain background thread
        // that may outlive the activity.
        if (!userunique.equals("default") && NetUtils.isNetworkConnected(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadStatus();
                    uploadDreamland();
                }
            }).start();
        }
        // After this no more Bluetooth events reach this instance.
        EventBus.getDefault().unregister(this);
        list.clear();
        stareTime = 0;
        // Drops any pending advice or animation messages so none is handled after teardown.
        handler.removeCallbacksAndMessages(null);
        // Replaces the layout with an empty one.
        setContentView(R.layout.view_null);
        bottomFloatWindow.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 停止播放音频，主要针对梦记录。
        PcmPalyHelp.getInstance().stopPlay();
        // 对首次显示的标记置换。
        CacheUtils.putBoolean(this, "SLEEPINFO_FIRST", false);
        // Cancels the pending animation message. isFrist stays true, so the next onResume
        // schedules it again.
        handler.removeMessages(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideKeyboare(et_beizhu);
        tv_beizhu.setVisibility(View.VISIBLE);
        et_beizhu.setVisibility(View.GONE);
        sleepRecord.setSleepMarks(et_beizhu.getText().toString());
        tv_beizhu.setText(sleepRecord.getSleepMarks());
        et_beizhu.setText(sleepRecord.getSleepMarks());
    }

    /**
     * Input method service fetched in onCreate; showKeyboard and hideKeyboare use it.
     */
    InputMethodManager imm;

    // 显示键盘
    public void showKeyboard(View v) {
        // SHOW_FORCED opens the keyboard even though the field only got focus from code.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public void hideKeyboare(View v) {
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘

    }
    //对于睡前选项的上传
    public void uploadStatus() {
        // Posts the packed pre-sleep bits for this report. It is skipped when the record has no
        // status, and the response is only logged in debug builds.
        if (sleepRecord.getSleepStatus() != null) {
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            String url = Httputil.baseurl + "/snail/v1/sleep/selfevaluation/alter";
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", SnailApplication.userID);
            // The date here is the begin time in milliseconds since the epoch, whereas
            // getSleepJianyi sends seconds.
            map.put("date", DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime()).getTime() + "");
            map.put("selfEvaluation", sleepRecord.getSleepStatus() + "");
            try {
                RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                Request request = new Request.Builder().url(url).post(formbody).build();
                // Failures are ignored. The upload runs once per onDestroy, with no retry.
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (SnailApplication.DEBUG) {
                            Log.d(TAG, "睡前状态提交结果：" + result + "\n睡前状态：" + sleepRecord.getSleepStatus());
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    //对于梦境选项的上传
    public void uploadDreamland() {
        // Posts the dream type for this report with the same user and millisecond date fields as
        // uploadStatus. It is skipped when no dream type was ever set.
        if (sleepRecord.getDreamStatus() != null) {
            OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            String url = Httputil.baseurl + "/snail/v1/sleep/dreamland/alter";
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", SnailApplication.userID);
            map.put("date", DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", sleepRecord.getBeginTime()).getTime() + "");
            // Sends the stored code: 1, 2, 4, 8, 16 or 32 from onClick, or a value loaded from the
            // database.
            map.put("dreamLand", sleepRecord.getDreamStatus() + "");
            try {
                RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                Request request = new Request.Builder().url(url).post(formbody).build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        String result = response.body().string();
                        if (SnailApplication.DEBUG) {
                            Log.d(TAG, "梦境状态提交结果：" + result + "\n梦境状态：" + sleepRecord.getDreamStatus());
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    //对于蓝牙状态的接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        // Handles Bluetooth events on the main thread. Transport state changes update the audio
        // sections and can show dialogs when comeType is 1; the report-complete event reloads the
        // whole report.
        switch (event.getEventType()) {
            case RECORD_TRANSPORT_STATE:
                // A missing "state" reads as 0, which takes the reload branch below.
                int state = event.getIntExtra("state", 0);
                if (SnailApplication.DEBUG) {
                    Log.d("录音文件传输状态变化:" + state);
                }
                // The three audio sections get every state value so they can show the transport
                // progress.
                sidv_dream_one.setPillowState(state);
                sidv_dream_two.setPillowState(state);
                sidv_dream_three.setPillowState(state);

                // 传输完成时，弹出的Dialog
                if (state==0&&comeType==1){
                    AlertDialog sucessDialog= new AlertDialog(this);
                    sucessDialog.builder().setMsg(getResources().getString(R.string.transport_sucess)).setNegativeButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                        @Override
                        public void
                        onClick(View v) {
                        }
                    });
                    sucessDialog.show();
                }

                if (state == 0) {
                    // Reloading replaces the record lists, so all four sections are rebuilt
                    // against the new lists.
                    initData();
                    setDream();
                    setSnore();
                    setNoise();
                    setOSA();
                }
                if (state == 2) {
                    // For state 2 a one-byte 0x01 command is queued on the record-receive-complete
                    // characteristic and the command queue is run.
                    Command recordReceiveComplete = new Command(BleUUID.CHARACTERISTIC_RECORD_RECEIVE_COMPLETE, 1, new byte[]{(byte) 0x01});
                    SnailApplication.commandControler.addCommand(recordReceiveComplete);
                    SnailApplication.commandControler.exeCommand();
                }
                // 传输失败时，进行弹窗提示。
                if (state == 2&&comeType==1) {
                    //提示传输失败请手动导入
                    iosDialog = new AlertDialog(SleepInfoActivity.this);
                    // The failure dialog's negative button checks Bluetooth and then Wi-Fi. With
                    // both it opens RecordNetActivity with fromSleepInfo = 1; without Wi-Fi it
                    // offers the system Wi-Fi settings; without Bluetooth it asks the user to
                    // connect the pillow.
                    iosDialog.builder().setMsg(getResources().getString(R.string.transport_error)).setTitle(getResources().getString(R.string.transport_fail)).setNegativeButton(getResources().getString(R.string.transport_yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果蓝牙已连接，
                            if (SnailApplication.isBleConnected) {
                                //检查网络
                                if (NetUtils.isWifiConnected(SleepInfoActivity.this)) {
                                    Intent intent = new Intent(SleepInfoActivity.this, RecordNetActivity.class);
                                    intent.putExtra("fromSleepInfo", 1);
                                    startActivity(intent);
                                } else {
                                    AlertDialog iosDialog = new AlertDialog(SleepInfoActivity.this);
                                    iosDialog.builder().setMsg(getResources().getString(R.string.transport_no_wifi)).setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                    iosDialog.show();
                                }
                            } else {
                                //提示用户首先连接枕头
                                AlertDialog iosDialog = new AlertDialog(SleepInfoActivity.this);
                                iosDialog.builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.transport_not_connected)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                iosDialog.show();
                            }
                        }
                    }).setPositiveButton(getResources().getString(R.string.transport_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Shown only if no copy is already on screen, so repeated state-2 events do
                    // not stack dialogs.
                    if (!iosDialog.isShow()) {
                        iosDialog.show();
                    }
                }
                break;
            case DEVICE_CONNECT_STATUS:
                // If a transport was in progress (state 1) when the connection status changed, the
                // same failure dialog is shown, without the isShow check.
                if (SnailApplication.recordTransportState == 1&&comeType==1) {
                    //提示传输失败请手动导入
                    iosDialog = new AlertDialog(SleepInfoActivity.this);
                    iosDialog.builder().setMsg(getResources().getString(R.string.transport_error)).setTitle(getResources().getString(R.string.transport_fail)).setNegativeButton(getResources().getString(R.string.transport_yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //如果蓝牙已连接，
                            if (SnailApplication.isBleConnected) {
                                //检查网络
                                if (NetUtils.isWifiConnected(SleepInfoActivity.this)) {
                                    Intent intent = new Intent(SleepInfoActivity.this, RecordNetActivity.class);
                                    intent.putExtra("fromSleepInfo", 1);
                                    startActivity(intent);
                                } else {
                                    AlertDialog iosDialog = new AlertDialog(SleepInfoActivity.this);
                                    iosDialog.builder().setMsg(getResources().getString(R.string.transport_no_wifi)).setPositiveButton(getResources().getString(R.string.transport_goto_wifisetting), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                        }
                                    }).setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                                    iosDialog.show();
                                }
                            } else {
                                //提示用户首先连接枕头
                                AlertDialog iosDialog = new AlertDialog(SleepInfoActivity.this);
                                iosDialog.builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.transport_not_connected)).setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                iosDialog.show();
                            }
                        }
                    }).setPositiveButton(getResources().getString(R.string.transport_no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    iosDialog.show();
                }
                // The shared transport state is set to 2 after every connection event, so the
                // dialog above appears at most once per transport.
                SnailApplication.recordTransportState = 2;
                break;

            case TRANSPORT_BYSELF_DIALOG: {
                if (SnailApplication.DEBUG) {
                    Log.d("接收到显示点击“手动导入”时的弹窗");
                }
                AlertDialog iosDialog = new AlertDialog(SleepInfoActivity.this);
                // The manual-import prompt offers to open PillowInfoActivity or cancel.
                iosDialog.builder().setTitle(getResources().getString(R.string.tips)).setMsg(getResources().getString(R.string.transport_tips_trantbyself)).setPositiveButton(getResources().getString(R.string.qiehuan_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(SleepInfoActivity.this, PillowInfoActivity.class));
                    }
                }).setNegativeButton(getResources().getString(R.string.transport_cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                iosDialog.show();
                break;
            }
            //S2枕头获取今天所有的报告
            case GET_ALL_REPORT_COMPLETE:
                // Completes the start_get flow by closing the loading HUD, confirming, and
                // reloading the report.
                Log.d("获取所有报告完成");
                // progress still refers to the field here; the local declared below only shadows
                // it from its declaration on.
                if (progress != null && progress.isShowing()) {
                    progress.dismissImmediately();
                }
                SVProgressHUD progress = new SVProgressHUD(this);
                progress.showSuccessWithStatus("报告获取完成", SVProgressHUD.SVProgressHUDMaskType.Clear);
                // Runs the same end-time branch as onCreate, so a report that has just become
                // complete gets the full layout.
                initData();
                if (!TextUtils.isEmpty(sleepRecord.getEndTime())) {
                    setUp();
                    isShowJianYi();
                    setVisible();
                } else {
                    setUnVisible();
                }
                break;
        }
    }

    // 录音是否已传输
    int isTransported = 0;
    // 报告的数据类型
    int isPillowReport = 0;
    // 当前模式
    int currentMode = 1;
    // 报告结束到现在的小时数。
    int dataTime = 0;

    /**
     * True until the first window focus after onCreate. onWindowFocusChanged clears it so the OSA
     * view is set up only once.
     */
    boolean isOnCreate = true;

    // 获取焦点后初始化osa图
    @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // The OSA view is set up on the first focus, when layout has run and the view has real
            // sizes.
            super.onWindowFocusChanged(hasFocus);
            if (hasFocus && isOnCreate && sleepRecord.getEndTime()!=null) {
            // 在Activity中，如果需要在onCreate函数中获取视图的宽高度等大小，需要注意，由于Activity生命周期，视图的
            // 绘图是在onResume之后，所以如果在onCreate中立即获取，大小、宽高度等信息全为0.
            // 可以在onWindowFocusChanged进行获取，获取焦点时会视图状态会发生变化，需要重新布局。
            isOnCreate = false;
            // The view is given the report's begin and end time strings and draws across that
            // span.
            osaview.InitView(sleepRecord.getBeginTime(), sleepRecord.getEndTime());
        }
    }

    // 报告界面的数字动画。
    private void setTextAnimation() {
        // Counts the age or efficiency number and the score up from 0 over 800 ms. Naps show an
        // efficiency from the deep-sleep share; night reports show the stored sleep age.
        if(sleepRecord!=null){
            long wushuiStart = TimeUtil.StringToLongNoyear("10:00");
            //10:00点--16:00为午睡
            long wushuiEnd = TimeUtil.StringToLongNoyear("16:00");
            long currenreporttime = TimeUtil.StringToLongNoyear(sleepRecord.getBeginTime().substring(11, 16));
            // Uses the same 10:00 to 16:00 window as initData, so the label chosen there matches
            // the number shown here.
            if (currenreporttime>=wushuiStart&&currenreporttime<wushuiEnd){
                //午睡
                tvSleepBaifenbi.setVisibility(View.VISIBLE);
                double deepValue= sleepRecord.getDeepSleep();
                // The sleep total is deep + wake + light, and 0 becomes 1 to avoid dividing by
                // zero. Deep 40, light 50, wake 10 give 0.4 × 70 + 30 = 58; no deep sleep gives
                // 30.
                double totalValue= sleepRecord.getDeepSleep()+sleepRecord.getWakeSleep()+sleepRecord.getLightSleep();
                if (totalValue==0) totalValue=1;
                double ratio=deepValue/totalValue;
                int xiaolv= (int) (ratio*70+30);
                tvSleepAge.setText(xiaolv+"");
                tvSleepAge.setFromAndEndNumber(0, xiaolv, false);
                tvSleepAge.setDuration(800);
                tvSleepAge.start();
            }else{
                //夜间
                tvSleepBaifenbi.setVisibility(View.GONE);
                // The night value is the stored sleep age, counted up from 0.
                tvSleepAge.setText(""+sleepRecord.getSleepAge());
                tvSleepAge.setFromAndEndNumber(0, sleepRecord.getSleepAge(), false);
                tvSleepAge.setDuration(800);
                tvSleepAge.start();
            }
            // The score is animated for both kinds of report.
            tvSleepScore.setText(""+sleepRecord.getScore());
            tvSleepScore.setFromAndEndNumber(0, sleepRecord.getScore(), false);
            tvSleepScore.setDuration(800);
            tvSleepScore.start();
        }
    }

    // ViewPager适配器。
    PagerAdapter pagerAdapter = new PagerAdapter() {

        // Serves the two pages in viewList. Pages are added to the container and never removed
        // here; with two pages and ViewPager's default offscreen limit of one, both stay attached.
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
            // The page view itself is the key object, which isViewFromObject checks by identity.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    };

    // 进行中特殊事件的标记。
    boolean isShotScreen = false;
    boolean showResult = false;
    /**
     * Set once the float ad is requested, so later scrolls do not request it again.
     */
    boolean showFloatAd=false;

    /**
     * The two analysis pages inflated in onCreate; their count also sets the number of dots.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * Carousel entries rebuilt by setSleepJianyi and indexed by select and the click listeners;
     * cleared in onDestroy.
     */
    List<ImageViewBen> list = new ArrayList<ImageViewBen>();

    // 附加的ui设置。
    public  void setVisible(){
        // Shows every report area and hides the no-report note; setUnVisible reverses each line.
        reportUi.setVisibility(View.VISIBLE);
        viewpagerSleepanalysis.setVisibility(View.VISIBLE);
        pagerDots.setVisibility(View.VISIBLE);
        viewSplit.setVisibility(View.VISIBLE);
        viewSplit2.setVisibility(View.VISIBLE);
        llSleepAge.setVisibility(View.VISIBLE);
        llNoreport.setVisibility(View.GONE);
    }

    /**
     * Used when the record has no end time: hides the report, pager, dots, dividers and age
     * number, and shows llNoreport.
     */
    public  void setUnVisible(){
        reportUi.setVisibility(View.GONE);
        viewpagerSleepanalysis.setVisibility(View.GONE);
        pagerDots.setVisibility(View.GONE);
        viewSplit.setVisibility(View.GONE);
        viewSplit2.setVisibility(View.GONE);
        llSleepAge.setVisibility(View.GONE);
        llNoreport.setVisibility(View.VISIBLE);
    }

    // 处理建议获取结果和数字动画的handler。
    Handler handler = new Handler() {
        // Created with the default constructor on the main thread, so messages posted from OkHttp
        // callback threads are handled on the main thread, where views may be changed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 shows the no-advice placeholder after a failed or empty fetch.
                case 1:
                    llSleepJianyi.setVisibility(View.GONE);
                    llWujianyi.setVisibility(View.VISIBLE);
                    llWeidenglu.setVisibility(View.GONE);
                    break;
                // Message 2 shows the advice panel and fills it from the rows the network thread
                // has just inserted.
                case 2:
                    llSleepJianyi.setVisibility(View.VISIBLE);
                    llWujianyi.setVisibility(View.GONE);
                    llWeidenglu.setVisibility(View.GONE);
                    setSleepJianyi();
                    break;
                // Message 3 is the delayed first-show animation sent from onResume.
                case 3:
                    isFrist = false;
                    setTextAnimation();
                    break;
            }
        }
    };

    /**
     * Set to true when the user taps through the permission dialog.
     */
    boolean isGotoSetting = false;
    /**
     * 添加viewPage引导页下方的图标
     */
    public void addViewPagerDots(LinearLayout llGuideGroup, int pointNumber) {
        // Adds one 7 dp dot with 7 dp side margins per page, with the first dot shown as selected.
        // A null container or a count below 1 adds nothing.
        if (llGuideGroup == null || pointNumber < 1) {
            return;
        }

        // 可以根据实际情况修改dp
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(7), UIUtils.dip2px(7));
        lp.leftMargin = UIUtils.dip2px(7);
        lp.rightMargin = UIUtils.dip2px(7);
        for (int i = 0; i < pointNumber; i++) {
            ImageView imageView = new ImageView(llGuideGroup.getContext());
            imageView.setLayoutParams(lp);
            // The smxq_ws_one drawable marks the selected page and smxq_ws_two the others, the
            // same pair the page listener in onCreate switches between.
            imageView.setBackgroundResource(i == 0 ? R.mipmap.smxq_ws_one : R.mipmap.smxq_ws_two);
            llGuideGroup.addView(imageView);
        }

    }

    /**
     * Holds the views of the permission result layout, bound by the generated binder in its
     * constructor.
     */
    static class ViewHolder {
        @BindView(R.id.tv_please_authority_setting)
        TextView tvPleaseAuthoritySetting;
        @BindView(R.id.bt_goto_setting)
        Button btGotoSetting;
        @BindView(R.id.img_tip_tittle)
        ImageView imgTipTittle;
        @BindView(R.id.container)
        LinearLayout container;
        @BindView(R.id.rl_setpage)
        RelativeLayout rlSetpage;
        @BindView(R.id.ll_canot_discriminate)
        LinearLayout llCanotDiscriminate;

        ViewHolder(View itemView) {
            // Binds the holder's fields from the inflated view, not from the activity.
            new SleepInfoActivity$ViewHolder$$ViewBinder<SleepInfoActivity.ViewHolder>().bind(this, itemView);
        }
    }

    /**
     * 显示权限弹窗。
     */
    private void showPermissionDialog() {
        // Shows the brand-specific permission dialog; its callback only records that the user
        // chose to go to settings.
        final PermissionDialog permissionDialog = new PermissionDialog(this);
        permissionDialog.setClickCallBack(new PermissionDialog.ClickInterface() {
            @Override
            public void clicked() {
                isGotoSetting = true;
            }
        });
        permissionDialog.show();
    }

    /**
     * 显示权限结果弹窗。
     */
    private void showPermissionResultDialog(int type) {
        // Shows a fixed-size, non-cancelable dialog with the permission result layout. Its button
        // is the only way to close it.
        final android.app.AlertDialog permissionDialog = new android.app.AlertDialog.Builder(this).create();
        permissionDialog.setCancelable(false);
        Log.d("显示弹窗");
        // The dialog is shown before its window is styled and its content is set, because
        // AlertDialog builds its window on show.
        permissionDialog.show();
        Window window = permissionDialog.getWindow();
        // A transparent window background lets the layout's own background and corners show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        WindowManager.LayoutParams p = permissionDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (UIUtils.dip2px(250));
        p.width = (int) (UIUtils.dip2px(280));
        // The window is sized to 280 × 250 dp, converted to pixels by UIUtils.dip2px.
        permissionDialog.getWindow().setAttributes(p);     //设置生效
        View view = View.inflate(this, R.layout.permission_result_layout, null);
        // Setting the content after show replaces the default AlertDialog layout with the custom
        // one.
        permissionDialog.setContentView(view);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.btGotoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.dismiss();
            }
        });
    }

    /**
     * 监听scrollview滑动操作
      */
    private void setScrollListener() {
        // Uses vertical scrolling as the trigger for the one-time permission dialog and the
        // one-time bottom advert request, both limited to comeType 0.
        sv_sleep_info.setScrollListener(new ObserveScrollView.ScrollListener() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // Only vertical movement counts; a callback with no change in t does nothing.
                int duration = t - oldt;
                if (duration != 0) {
                    String brandList = CacheUtils.getString(SleepInfoActivity.this, "BRAND_INFO", "");
                    String brand = CacheUtils.getString(SleepInfoActivity.this, "BRANDNAME", "");
                    boolean showdialog = CacheUtils.getBoolean(SleepInfoActivity.this, "SHOW_PERMISSION_DIALOG", true);
                    // The permission dialog appears at most once per screen, and only when the
                    // cached "SHOW_PERMISSION_DIALOG" flag allows it and the record's not-detected
                    // value exceeds notDectedDuration.
                    if (!dialoghasShow && showdialog && comeType==0 &&   sleepRecord.getNotDetected()>notDectedDuration) {
                        dialoghasShow = true;
                        // With both a cached brand name and brand list, the brand-specific dialog
                        // is shown; otherwise the generic result dialog.
                        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(brandList)) {
                            showPermissionDialog();
                        } else {
                            showPermissionResultDialog(1);
                        }
                    }else if(!showFloatAd&& comeType==0&&NetUtils.isNetworkConnected(SleepInfoActivity.this)){
                        //底部广告卡片
                        showFloatAd=true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getFloatWindowInfo();
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * Fetches the bottom advert for a logged-in user on a background thread and shows it on the UI
     * thread, unless an advert with the same unique ID was shown before.
     */
    private void getFloatWindowInfo() {
        OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
        String url = Httputil.baseurl + "/snail/v1/floatingWindow/get";
        String userunique = CacheUtils.getString(this, "LOGIN_USER", "");
        // Requires a real login; empty and "default" both stop here.
        if (TextUtils.isEmpty(userunique) || userunique.equals("default")) {
            return;
        }
        long into_shopping_content = CacheUtils.getLong(this, "INTO_SHOPPING_CONTENT", 0);
        int viewMall;
        // viewMall is 1 once the cached "INTO_SHOPPING_CONTENT" value is above 0, and 0 otherwise.
        if (into_shopping_content > 0) {
            viewMall = 1;
        } else {
            viewMall = 0;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "ANDROID");
        map.put("user", userunique);
        map.put("viewMall", viewMall + "");
        map.put("dreams", dreamRecordData.size() + "");
        // The snore count is sent as its number when present, and as "0" otherwise.
        map.put("snores", sleepRecord.getSnoreCount() != null ? sleepRecord.getSnoreCount() : "0");
        try {
            // The parameters are turned into a query string by Httputil and sent with GET, unlike
            // the advice call, which posts a form body.
            url += Httputil.getRequestParams(SnailApplication.getContext(), map);
            Request request = new Request.Builder().url(url).get().build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.d("访问服务器失败");
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String responseString = response.body().string();
                    Log.d("获取到服务器返回值：" + responseString);
                    try {
                        JSONObject responseJson = new JSONObject(responseString);
                        String message = responseJson.getString("message");
                        // The message field selects the outcome. Only "OK" shows anything; the
                        // no-task and invalid-user answers are only logged.
                        switch (message) {
                            case "OK":
                                JSONObject resulrJson = responseJson.getJSONObject("result");
                                final String unique = resulrJson.getString("unique");
                                final String name = resulrJson.getString("name");
                                resulrJson.getString("location");
                                resulrJson.getString("event");
                                // The location and event fields are read but not used, so their
                                // absence would still throw a JSONException and stop here.
                                final int isShare = resulrJson.getInt("isShare");
                                final String shareTitle = resulrJson.getString("shareTitle");
                                final String shareContent = resulrJson.getString("shareContent");
                                final String image = resulrJson.getString("image");
                                final String url = resulrJson.getString("url");
                                // The window is shown on the UI thread because this callback runs
                                // on an OkHttp thread.
                                SleepInfoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 同一个浮窗只显示一次
                                        String lastUnique = CacheUtils.getString(SnailApplication.getApplication(), "FLOAT_VIEW_UNIQUE", "");
                                        // The last shown unique ID is cached app-wide, so a given
                                        // advert appears only once, even across screens.
                                        if (!lastUnique.equals(unique)) {
                                            CacheUtils.putString(SnailApplication.getApplication(), "FLOAT_VIEW_UNIQUE", unique);
                                            // isShare of 0 is passed as true, and the empty string
                                            // fills the unused argument slot.
                                            bottomFloatWindow.showWindow(image, name, url, shareTitle, isShare == 0, "", shareContent);
                                        }
                                    }
                                });
                                break;
                            case "no-task":
                                Log.d("没有浮窗广告");
                                break;
                            case "invalid-user":
                                Log.d("不存在用户");
                                break;
                            case "expired-accesskey":
                            case "error-accesskey":
                                // On an access-key error a new key is requested and the fetch runs
                                // again from the start, including the login and parameter checks.
                                Httputil.getAcessKeyFormNet(SleepInfoActivity.this, System.currentTimeMillis(), SnailApplication.DevicesID);
                                getFloatWindowInfo();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
