/*
 * Shows the result screen for one challenge of type CUSTOM, OFFICIAL or CVIP. onCreate reads the
 * challenge fields from the launching Intent and may ask the presenter for the official record or
 * the custom win/out people. It then builds the views and asks for the punch-clock records. The
 * presenter answers through the ChallengeRecordView2 callbacks: showPunchClocks refills the grid,
 * showChallengeRecord reruns the whole layout pass, and showCustomPersons fills the two people
 * grids. The amounts, lists and record stored by those callbacks are read again by onClick when
 * the share page is opened, so sharing sends whatever has arrived by then.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.NetworkUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import skin.support.widget.SkinCompatCardView;

/**
 * Acts as the click listener for the back, share and operation-record buttons, and as the view the
 * presenter reports results to.
 */
public class ChallengeResultActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, ChallengeRecordView2 {

    private XRecyclerView recordRecycler;
    private XRecyclerView winRecycler;
    private XRecyclerView outRecycler;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView peopleNumText;
    private ImageView resultImage;
    private TextView operationRecordButton;
    /**
     * 挑战类型
     */
    private String challengeType;
    /**
     * Compared against "U", "D" and "UD"; it picks the plan name in the success text, and for
     * CUSTOM "UD" it doubles the number of expected punch-clock rows.
     */
    private String challengeSubType;
    /**
     * 挑战天数
     */
    private int days = -1;
    /**
     * 挑战ID
     */
    private String challengeId;
    /**
     * 成功或者失败的状态
     */
    private String challengeStatus;

    private LinearLayout failedTipsLayout;
    private LinearLayout successTipsLayout;
    private SkinCompatCardView failCard;
    private SkinCompatCardView successCard;
    private SkinCompatCardView customCard;
    private TextView failedTipsText;
    private TextView successTipsText;
    private ImageView tipsImage;
    private ImageView itemBgImage;
    private TextView periodsText;
    private LinearLayout containerLayout;
    private TextView officialMoneyText;
    private TextView officialText;
    private TextView snailVipText;
    /**
     * Only read from the Intent for CVIP challenges and shown as-is in the people-count text.
     */
    private String snailVipSuccessPeoples;
    private LinearLayout customLayout;
    private LinearLayout successLayout;
    private TextView successMoneyText;
    private ImageView winIcon;
    private ImageView outIcon;
    private TextView outPersonText;
    private TextView customHintText;
    private TextView outTipText;
    /**
     * 期号
     */
    private String issue;
    private TextView moneyTipsText;
    /**
     * 应用上下文
     */
    private final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    /**
     * Starts empty so the adapter has a list before the presenter answers; showPunchClocks
     * replaces the reference, and the share click sends it as a Serializable extra.
     */
    private List<PunchClockBean> punchClockRecords = new ArrayList<>();
    /**
     * Together with outPersons these start empty, so a CUSTOM share made before showCustomPersons
     * runs sends empty lists.
     */
    private List<ChallengeResultCustomPersonBean> winPersons = new ArrayList<>();
    private List<ChallengeResultCustomPersonBean> outPersons = new ArrayList<>();
    private PunchClockAdapter punchClockAdapter;
    private CustomPersonAdapter winAdapter;
    private CustomPersonAdapter outAdapter;

    private ChallengeRecordPresenter presenter;
    /**
     * 官方挑战记录信息对象
     */
    private OfficialChallengeRecordInfoBean officialRecordInfo;
    /**
     * 定制挑战ID
     */
    private int customHouseId = -1;
    /**
     * These three texts are only filled when flag is "OfficialChallengeRunningActivity" and are
     * the fallback shown while officialRecordInfo is still null.
     */
    private String moneyText;
    private String personsText;
    private String failPersonsText;
    /**
     * getStringExtra can set this to null; every check calls equals on the literal, so a null flag
     * simply matches nothing.
     */
    private String flag = "";
    /**
     * -1 means no id was passed, and requestOfficialRecord then sends no request.
     */
    private int officialId = -1;
    /**
     * profit and money are added and divided by 100 before display, e.g. money 1000 and profit 250
     * give 12.50.
     */
    private int profit = 0;
    private int money = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_result);
        // The presenter must exist before the extras are read, because the CUSTOM and OFFICIAL
        // branches below may already start requests through it.
        presenter = new ChallengeRecordPresenter(this);
        Intent intent = getIntent();
        // With no Intent every field keeps its default, and initViews still runs on those
        // defaults.
        if (intent != null) {
            challengeId = intent.getStringExtra("challengeId");
            challengeStatus = intent.getStringExtra("status");
            days = intent.getIntExtra("days", -1);
            challengeType = intent.getStringExtra("type");
            challengeSubType = intent.getStringExtra("subType");
            // Each type check is independent; a type matching none of the three literals only gets
            // the status-based layout and the punch-clock request.
            if ("CVIP".equals(challengeType)) {
                snailVipSuccessPeoples = intent.getStringExtra("snailVipSuccessPeoples");
                AnalyticsTracker.trackChallengeRecordShow(appContext, "SnailVip");
            }
            if ("CUSTOM".equals(challengeType)) {
                customHouseId = intent.getIntExtra("customHouseId", -1);
                profit = intent.getIntExtra("profit", 0);
                money = intent.getIntExtra("money", 0);
                // Requests the win/out people for the custom challenge; the reply arrives in
                // showCustomPersons.
                registerEventManager();
                AnalyticsTracker.trackChallengeRecordShow(appContext, "Custom");
            }
            if ("OFFICIAL".equals(challengeType)) {
                flag = intent.getStringExtra("flag");
                // A challenge opened from the running screen brings its display texts as string
                // extras; otherwise the amounts come as ints and the full record is fetched from
                // the server.
                if ("OfficialChallengeRunningActivity".equals(flag)) {   //正在挑战或者已经结束，但是统计不到结果
                    issue = intent.getStringExtra("issue");
                    moneyText = intent.getStringExtra("money");
                    personsText = intent.getStringExtra("persons");
                    failPersonsText = intent.getStringExtra("failPersons");
                } else {    //已经完成统计结果
                    profit = intent.getIntExtra("profit", 0);
                    money = intent.getIntExtra("money", 0);
                    // The extra key is read exactly as spelled here, so the sender must use the
                    // same key or the id stays -1.
                    officialId = intent.getIntExtra("officicalId", -1);
                    issue = intent.getStringExtra("issue");
                    requestOfficialRecord();
                }
            }
        }
        // The order matters: initViews ends with updateResultView, which switches on the status
        // and type read above. bindClickListeners needs the buttons found by initViews.
        initViews();
        loadChallengeData();
        bindClickListeners();
    }

    /**
     * 请求官方挑战的记录数据
     */
    private void requestOfficialRecord() {
        // Returns without any callback when there is no id or no network, leaving the OFFICIAL
        // view on its Intent-supplied fallback texts.
        if (officialId == -1 || !NetworkUtils2.isNetworkAvailable(appContext)) {
            return;
        }
        presenter.loadOfficialResult(officialId);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        operationRecordButton.setOnClickListener(this);
    }

    /**
     * 初始化view元素
     */
    private void initViews() {
        recordRecycler = (XRecyclerView) findViewById(R.id.xrv);
        winRecycler = (XRecyclerView) findViewById(R.id.xrv_win);
        outRecycler = (XRecyclerView) findViewById(R.id.xrv_out);
        backButton = (ImageView) findViewById(R.id.snail_vip_back);
        shareButton = (ImageView) findViewById(R.id.snail_vip_share);
        peopleNumText = (TextView) findViewById(R.id.snail_vip_peopleNums);
        resultImage = (ImageView) findViewById(R.id.iv_challenge_result);
        operationRecordButton = (TextView) findViewById(R.id.check_operation_record);
        failCard = (SkinCompatCardView) findViewById(R.id.card_rl_fail_container);
        successCard = (SkinCompatCardView) findViewById(R.id.card_rl_success_container);
        customCard = (SkinCompatCardView) findViewById(R.id.card_rl_custom_container);
        tipsImage = (ImageView) findViewById(R.id.tips_tv1);
        itemBgImage = (ImageView) findViewById(R.id.iv_item_bg);
        periodsText = (TextView) findViewById(R.id.periods);
        containerLayout = (LinearLayout) findViewById(R.id.ll_container);
        officialMoneyText = (TextView) findViewById(R.id.offical_money);
        officialText = (TextView) findViewById(R.id.tv_offical);
        snailVipText = (TextView) findViewById(R.id.tv_snail_vip);
        outPersonText = (TextView) findViewById(R.id.out_person);
        outTipText = (TextView) findViewById(R.id.tv_out2);
        moneyTipsText = (TextView) findViewById(R.id.money_tips);
        successTipsLayout = (LinearLayout) findViewById(R.id.success_tips);
        failedTipsLayout = (LinearLayout) findViewById(R.id.failed_tips);
        failedTipsText = (TextView) findViewById(R.id.tv_failed_tips);
        successTipsText = (TextView) findViewById(R.id.tv_success_tips);
        customHintText = (TextView) findViewById(R.id.tv2);
        customLayout = (LinearLayout) findViewById(R.id.ll_custom);
        successLayout = (LinearLayout) findViewById(R.id.ll_success);
        successMoneyText = (TextView) findViewById(R.id.success_money);
        winIcon = (ImageView) findViewById(R.id.win);
        outIcon = (ImageView) findViewById(R.id.out);
        // The adapter is built on the initial empty list; showPunchClocks later hands it the real
        // records through setData.
        punchClockAdapter = new PunchClockAdapter(this, punchClockRecords,"RESULT");
        setupRecyclerView(recordRecycler, punchClockAdapter);
        // Must stay last, because it writes to almost every view looked up above.
        updateResultView();
    }

    /**
     * 根据成功或者失败展示界面效果
     */
    private void updateResultView() {
        // First pass by status: FAIL and FAIL_NO_SIGN get the failure image, card and tips,
        // SUCCESS gets the success ones, and any other status leaves the layout's own
        // visibilities. Because showChallengeRecord calls this method again, each call also picks
        // a fresh random tip.
        switch (challengeStatus) {
            case "FAIL":
            case "FAIL_NO_SIGN":
                resultImage.setImageResource(R.drawable.dztzcg_tzsb_pic);
                failedTipsLayout.setVisibility(View.VISIBLE);
                failCard.setVisibility(View.VISIBLE);
                successTipsLayout.setVisibility(View.GONE);
                successCard.setVisibility(View.GONE);
                String[] failArrays = getResources().getStringArray(R.array.challenge_failed);
                // nextInt(length) gives an index from 0 to length - 1, so any entry of the
                // resource array can be shown; an empty array would make nextInt throw.
                String randomFail = failArrays[new Random().nextInt(failArrays.length)];
                failedTipsText.setText(randomFail);
                // A failed challenge never offers sharing; success branches below turn the share
                // button on per type.
                shareButton.setVisibility(View.GONE);
                operationRecordButton.setVisibility(View.VISIBLE);
                break;
            case "SUCCESS":
                failedTipsLayout.setVisibility(View.GONE);
                failCard.setVisibility(View.GONE);
                successTipsLayout.setVisibility(View.VISIBLE);
                successCard.setVisibility(View.VISIBLE);
                String[] arrays = getResources().getStringArray(R.array.challenge_success);
                String random = arrays[new Random().nextInt(arrays.length)];
                successTipsText.setText(random);
                resultImage.setImageResource(R.drawable.dztzcg_tzcg_pic);
                operationRecordButton.setVisibility(View.VISIBLE);
                break;
        }
        // Second pass by type, which runs after the status pass and can override visibilities it
        // set, such as the share button.
        switch (challengeType) {    //根据不同的挑战类型展示不同的界面
            case "CUSTOM":    //定制挑战
                itemBgImage.setImageResource(R.drawable.dztzjh_bg_pic);
                snailVipText.setVisibility(View.GONE);
                tipsImage.setVisibility(View.GONE);
                // The same day-count string resource is filled with days and a plan name chosen by
                // sub-type; a sub-type outside U, D and UD leaves moneyTipsText unchanged.
                if ("U".equals(challengeSubType)) {   //定制早起计划
                    if ("SUCCESS".equals(challengeStatus)) {
                        moneyTipsText.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), days, "定制早起计划"));
                    }
                } else if ("D".equals(challengeSubType)) { //定制早睡计划
                    if ("SUCCESS".equals(challengeStatus)) {
                        moneyTipsText.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), days, "定制早睡计划"));
                    }
                } else if("UD".equals(challengeSubType)){  //定制早起早睡计划
                    if ("SUCCESS".equals(challengeStatus)) {
                        moneyTipsText.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), days, "定制早起早睡计划"));
                    }
                }
                if ("SUCCESS".equals(challengeStatus)) {
                    successLayout.setVisibility(View.VISIBLE);
                    // Integer sum first, then float division, e.g. money 1999 and profit 1 give
                    // 20.0, formatted by "#0.00" as "20.00". The CUSTOM text gets a "¥ " prefix,
                    // while the OFFICIAL branch below shows the number alone.
                    float moneyNum = (money+profit)/100f;
                    DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                    successMoneyText.setText("¥ "+decimalFormat.format(moneyNum));
                    shareButton.setVisibility(View.VISIBLE);

                }
                break;
            case "OFFICIAL":  //官方挑战
                // For OFFICIAL only U and D choose a background image and plan name; other
                // sub-types keep the layout's default background.
                if ("U".equals(challengeSubType)) {
                    itemBgImage.setImageResource(R.drawable.zqjh_bg_pic);
                    if ("SUCCESS".equals(challengeStatus)) {
                        moneyTipsText.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), days, "早起计划"));
                    }
                } else if ("D".equals(challengeSubType)) {
                    itemBgImage.setImageResource(R.drawable.zsjh_bg_pic);
                    if ("SUCCESS".equals(challengeStatus)) {
                        moneyTipsText.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), days, "早睡计划"));
                    }
                }
                periodsText.setVisibility(View.VISIBLE);
                // The issue number is wrapped in the surrounding characters, e.g. issue "12" shows
                // as "第12期".
                periodsText.setText("第" + issue + "期");
                containerLayout.setVisibility(View.VISIBLE);
                tipsImage.setVisibility(View.VISIBLE);
                officialText.setVisibility(View.VISIBLE);
                snailVipText.setVisibility(View.GONE);
                customLayout.setVisibility(View.GONE);
                customCard.setVisibility(View.GONE);
                customHintText.setVisibility(View.GONE);
                outPersonText.setVisibility(View.VISIBLE);
                outTipText.setVisibility(View.VISIBLE);
                // Before showChallengeRecord delivers a record this shows the texts passed in the
                // Intent; once a record arrives, the rerun of this method switches to the server
                // values.
                if (officialRecordInfo == null) {   //传人的挑战记录对象为空，使用上个界面传过来的数据
                    officialMoneyText.setText(moneyText);
                    peopleNumText.setText(personsText);
                    outPersonText.setText(failPersonsText);
                } else {   //从接口中获取到的数据
                    officialMoneyText.setText(officialRecordInfo.money);
                    peopleNumText.setText(officialRecordInfo.persons);
                    outPersonText.setText(officialRecordInfo.failPersons);
                }
                if ("SUCCESS".equals(challengeStatus)) {
                    // A success reached from the running screen shows neither the prize area nor
                    // the share button; only a settled result shows the amount and allows sharing.
                    if("OfficialChallengeRunningActivity".equals(flag)){ //表明之前在挑战中的跳转过来，就不显示分享按钮
                        successLayout.setVisibility(View.GONE);
                        shareButton.setVisibility(View.GONE);
                    }else {
                        successLayout.setVisibility(View.VISIBLE);
                        float moneyNum = (money+profit)/100f;
                        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                        successMoneyText.setText(""+decimalFormat.format(moneyNum));
                        shareButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // CVIP shows the success-people count from the Intent and never shows the prize area;
            // it only sets the tip text and share button on success.
            case "CVIP":
                tipsImage.setVisibility(View.VISIBLE);
                itemBgImage.setImageResource(R.drawable.tzwn_bg_pic);
                peopleNumText.setVisibility(View.VISIBLE);
                snailVipText.setVisibility(View.VISIBLE);
                officialText.setVisibility(View.GONE);
                peopleNumText.setText(snailVipSuccessPeoples);
                customLayout.setVisibility(View.GONE);
                customCard.setVisibility(View.GONE);
                customHintText.setVisibility(View.GONE);
                successLayout.setVisibility(View.GONE);
                if ("SUCCESS".equals(challengeStatus)) {
                    moneyTipsText.setText(String.format(getResources().getString(R.string.challenge_result_success_days_tips), days, "挑战蜗牛计划"));
                }
                if ("SUCCESS".equals(challengeStatus)) {
                    shareButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置recyclerView的显示效果
     */
    private void setupRecyclerView(XRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // Five columns in a vertical grid, with paging, pull refresh and nested scrolling all
        // turned off, so each grid lays out its items inside the page's own scrolling. The same
        // setup is used for the punch-clock, win and out grids.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 网络检测，请求挑战相关的数据
     */
    private void loadChallengeData() {
        // Only the punch-clock records are requested here; without a network the user gets a
        // dialog instead and the grid stays empty.
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
            presenter.loadPunchClockRecords(challengeId, challengeType, challengeSubType);
        } else {
            showNoNetworkDialog();
        }
    }

    /**
     * 展示没有网络的提示框
     */
    private void showNoNetworkDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this).build();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMessage(getResources().getString(R.string.have_no_netdata));
        // The positive button opens the system settings screen so the user can turn on a
        // connection.
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(
                        android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The negative button only records the click for analytics.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every click is recorded for analytics after the switch, including ids not handled here.
        int id = v.getId();
        switch (id) {
            case R.id.snail_vip_back:
                finish();
                break;
            case R.id.snail_vip_share:
                Intent shareIntent = new Intent(this,ChallengeSuccessShareActivity.class);
                // The amount is computed for every share but only attached for CUSTOM and
                // OFFICIAL, e.g. money 500 and profit 50 give "5.50".
                float moneyNum = (money+profit)/100f;
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                shareIntent.putExtra("type", challengeType);
                shareIntent.putExtra("subType",challengeSubType);
                // The cast relies on the list object being Serializable at runtime; the initial
                // ArrayList is, and later the presenter's list takes its place.
                shareIntent.putExtra("punchClockRecord", (Serializable) punchClockRecords);
                switch (challengeType){
                    case "CUSTOM": //定制挑战
                        shareIntent.putExtra("profit", decimalFormat.format(moneyNum));
                        shareIntent.putExtra("winDatas",(Serializable)winPersons);
                        shareIntent.putExtra("outDatas",(Serializable)outPersons);
                        break;
                    case "OFFICIAL":  //挑战官方
                        shareIntent.putExtra("profit", decimalFormat.format(moneyNum));
                        // failPersons and issue are only attached once the server record has
                        // arrived; on the running-screen path the share button is hidden, so that
                        // case does not reach here.
                        if(officialRecordInfo!=null) {
                            shareIntent.putExtra("failPersons", officialRecordInfo.failPersons);
                            shareIntent.putExtra("issue",issue);
                        }
                        break;
                    case "CVIP":   //挑战蜗牛vip
                        break;
                }
                startActivity(shareIntent);
                break;
            case R.id.check_operation_record:
                // Opens the operation-record page with no extras.
                startActivity(new Intent(ChallengeResultActivity.this,ChallengeOperationRecordActivity.class));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 请求定制挑战的输赢人员数据
     */
    public void registerEventManager() {
        // Only requests the custom challenge's win/out people. It does nothing when no custom
        // house id was passed or there is no network, so the people section then keeps its layout
        // defaults.
        if (customHouseId == -1 || !NetworkUtils2.isNetworkAvailable(appContext)) {
            return;
        }
        presenter.loadCustomPersonResult(customHouseId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the presenter when the activity goes away; the null check covers an
            // onCreate that ended before the presenter was set.
            presenter.release();
        }
    }

    @Override
    public void showNoData() {
        // Shows a server-error dialog whose only button closes this screen.
        CustomAlertDialog dialog = new CustomAlertDialog(this).build();
        dialog.setTitle("提示");
        dialog.setMessage("服务器出问题了");
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A dialog cannot be attached to a finishing activity's window, so when the reply comes
        // late the dialog is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void showPunchClocks(List<PunchClockBean> punchClocks) {
        // Takes over the presenter's list and, for a failed challenge whose records fall short of
        // the expected count, adds the missing rows to that same list. SUCCESS and other statuses
        // add nothing, and days == -1 skips padding entirely.
        this.punchClockRecords = punchClocks;
        if (days != -1) {
            int size = punchClockRecords.size();
            // A custom early-rise-and-sleep plan has two records per day, so the expected count is
            // days * 2.
            if ("CUSTOM".equals(challengeType)&&"UD".equals(challengeSubType)) {  //定制挑战，早睡早起 因为包含早睡和早起的所以，挑战天数*2
                // Worked example: days 5 and 4 records give daysSize 10. Rows i = 4..9 are added
                // with labels i/2 + 1, that is Day3, Day3, Day4, Day4, Day5, Day5, so each day
                // label appears twice.
                int daysSize = days * 2;
                if (daysSize>size){
                    // Both failure statuses produce the same padding: every added row is marked
                    // FAIL_NO_SIGN with "已出局" as its date.
                    if ("FAIL_NO_SIGN".equals(challengeStatus)) {
                        for (int i = size; i < daysSize; i++) {
                            PunchClockBean punchClockBean = new PunchClockBean();
                            if (i == size) {
                                punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                punchClockBean.date = "已出局";
                            } else {
                                punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                punchClockBean.date = "已出局";
                            }
                            punchClockBean.day = "Day" + (i/2 + 1);
                            punchClockRecords.add(punchClockBean);
                        }
                    } else if ("FAIL".equals(challengeStatus)) {
                        for (int i = size; i < daysSize; i++) {
                            PunchClockBean punchClockBean = new PunchClockBean();
                            punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                            punchClockBean.date = "已出局";
                            punchClockBean.day = "Day" + (i/2 + 1);
                            punchClockRecords.add(punchClockBean);
                        }
                    }
                }
            }else {
                // One record per day here. For example, days 7 with 3 records adds i = 3..6 as
                // Day4 to Day7.
                if (days > size) {
                    if ("FAIL_NO_SIGN".equals(challengeStatus)) {
                        for (int i = size; i < days; i++) {
                            PunchClockBean punchClockBean = new PunchClockBean();
                            if (i == size) {
                                punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                punchClockBean.date = "已出局";
                            } else {
                                punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                                punchClockBean.date = "已出局";
                            }
                            punchClockBean.day = "Day" + (i + 1);
                            punchClockRecords.add(punchClockBean);
                        }
                    } else if ("FAIL".equals(challengeStatus)) {
                        for (int i = size; i < days; i++) {
                            PunchClockBean punchClockBean = new PunchClockBean();
                            punchClockBean.punch_clock_status = "FAIL_NO_SIGN";
                            punchClockBean.date = "已出局";
                            punchClockBean.day = "Day" + (i + 1);
                            punchClockRecords.add(punchClockBean);
                        }
                    }
                }
            }
        }
        // The adapter's list is replaced before notifying, because the list it was built with is
        // no longer the one this activity holds.
        punchClockAdapter.setData(punchClockRecords);
        punchClockAdapter.notifyDataSetChanged();
    }

    @Override
    public void showChallengeRecord(OfficialChallengeRecordInfoBean data) {
        // Stores the server record and reruns the full layout pass, so the Intent fallback texts
        // are replaced, the OFFICIAL share path can attach failPersons and issue, and the random
        // tip is picked again.
        officialRecordInfo = data;
        updateResultView();
    }

    @Override
    public void showCustomPersons(List<ChallengeResultCustomPersonBean> winPersons, List<ChallengeResultCustomPersonBean> outPersons) {
        // Stored for the CUSTOM share extras. The four branches below cover every case of the two
        // lists being empty or not.
        this.winPersons = winPersons;
        this.outPersons = outPersons;
        // Both lists have people: the custom section and both grids are shown, each grid with a
        // new adapter that is tagged WIN or OUT.
        if (this.winPersons.size() > 0 && this.outPersons.size() > 0) {
            customLayout.setVisibility(View.VISIBLE);
            customCard.setVisibility(View.VISIBLE);
            customHintText.setVisibility(View.VISIBLE);
            winIcon.setVisibility(View.VISIBLE);
            outIcon.setVisibility(View.VISIBLE);
            winRecycler.setVisibility(View.VISIBLE);
            outRecycler.setVisibility(View.VISIBLE);
            winAdapter = new CustomPersonAdapter(this, winPersons, "WIN", "RESULT");
            setupRecyclerView(winRecycler, winAdapter);
            outAdapter = new CustomPersonAdapter(this, outPersons, "OUT", "RESULT");
            setupRecyclerView(outRecycler, outAdapter);
        } else if (this.winPersons.size() > 0 && this.outPersons.size() == 0) {
            customLayout.setVisibility(View.VISIBLE);
            customCard.setVisibility(View.VISIBLE);
            customHintText.setVisibility(View.VISIBLE);
            winIcon.setVisibility(View.VISIBLE);
            outIcon.setVisibility(View.GONE);
            winRecycler.setVisibility(View.VISIBLE);
            outRecycler.setVisibility(View.GONE);
            winAdapter = new CustomPersonAdapter(this, winPersons, "WIN", "RESULT");
            setupRecyclerView(winRecycler, winAdapter);
        } else if (this.outPersons.size() > 0 && this.winPersons.size() == 0) {
            customLayout.setVisibility(View.VISIBLE);
            customCard.setVisibility(View.VISIBLE);
            customHintText.setVisibility(View.VISIBLE);
            winIcon.setVisibility(View.GONE);
            outIcon.setVisibility(View.VISIBLE);
            winRecycler.setVisibility(View.GONE);
            outRecycler.setVisibility(View.VISIBLE);
            outAdapter = new CustomPersonAdapter(this, outPersons, "OUT", "RESULT");
            setupRecyclerView(outRecycler, outAdapter);
        } else if (this.outPersons.size() == 0 && this.winPersons.size() == 0) {
            customLayout.setVisibility(View.GONE);
            customCard.setVisibility(View.GONE);
            customHintText.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
