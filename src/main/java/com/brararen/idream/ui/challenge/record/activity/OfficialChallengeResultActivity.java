/*
 * Shows the result of one official challenge: a day-by-day punch-clock record, a paged list of
 * participants and a share button. onCreate reads the challenge from the Intent extras and, for
 * OFFICIAL challenges, starts either the punch-clock path or the settlement path depending on the
 * flag extra. The OfficialChallengeView callbacks feed results back: showPunchClocks pads and
 * displays the record and then makes the first people request through loadData. showPeople and
 * registerEventManager end the pull-refresh or load-more spinner and rebuild the adapter's people
 * rows. pageNumber and loadType are shared between the scroll listener, loadData and these
 * callbacks, which read loadType to decide which spinner to end.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.challenge.OfficialChallengePeopleBean;
import com.brararen.idream.data.network.model.challenge.OfficialChallengeRecordInfoBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.ShareHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OfficialChallengeResultActivity extends BaseChallengeFragmentActivity implements OfficialChallengeView {

    /**
     * Application context, used for network checks, analytics and sharing; dialogs are built with
     * the activity itself instead, since they need an activity window.
     */
    private final Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private String challengeId, status, type, subType, startDate, issue, money, persons, failPersons;
    /**
     * -1 means the Intent gave no day count, and showPunchClocks then skips padding the record.
     */
    private int days = -1;
    private String flag = "";
    /**
     * -1 means no id was passed, and loadSettlement then makes no request.
     */
    private int officialId = -1;
    private int profit = 0, userMoney = 0;
    private List<PunchClockBean> punchClocks = new ArrayList<>();
    private OfficialChallengeRecordInfoBean recordInfo = new OfficialChallengeRecordInfoBean();

    /**
     * Rows currently handed to the adapter; showPeople replaces its contents from loadedPeopleList
     * and may append selfBean as the final row.
     */
    private List<OfficialChallengePeopleBean> peopleList = new ArrayList<>();
    private List<OfficialChallengePeopleBean> loadedPeopleList = new ArrayList<>();

    private XRecyclerView recyclerView;
    private ChallengeResultAdapter adapter;

    /**
     * Paging figures from the latest showPeople call; totalPages and currentPage go to the adapter
     * through setVoteCounts.
     */
    private int totalPages = 0, currentPage = 0, totalCount = 0, failCount = 0;

    /**
     * 1-based page requested by loadData; refresh resets it to 1, and load-more raises it and
     * lowers it again when the load fails.
     */
    private int pageNumber = 1;
    /**
     * Either "refresh" or "loadMore"; the callbacks use it to choose between refreshComplete and
     * loadMoreComplete.
     */
    private String loadType = "refresh";
    /**
     * Fixed extra row shown after the last participant once there is nothing more to load;
     * onCreate fills it for OFFICIAL challenges only.
     */
    private OfficialChallengePeopleBean selfBean = new OfficialChallengePeopleBean();

    /**
     * Set by showPeople when the server returns no rows but reports nonzero counts; while set,
     * share, refresh and load-more are all turned off.
     */
    private boolean noData = false;

    /**
     * Each instance holds its own value, set in onCreate. Paging requests and the share link both
     * read this value, not challengeId.
     */
    private String currentChallengeId = "";

    /**
     * Passed to the adapter; showPunchClocks turns null or the text "null" into an empty string
     * first.
     */
    private String fromType = "";

    /**
     * Created in onCreate before any load starts and released in onDestroy.
     */
    private ChallengeRecordPresenter2 presenter;

    /**
     * Requests the people page given by pageNumber and loadType. When offline, it ends the spinner
     * that started the request and shows the settings dialog; for load-more it also lowers
     * pageNumber so the same page is asked for next time.
     */
    private void loadData() {
        if (NetworkUtils2.isNetworkConnected(context)) {
            presenter.loadPeopleList(loadType, pageNumber, currentChallengeId);
        } else {
            if ("refresh".equals(loadType)) {
                recyclerView.refreshComplete();
            } else if ("loadMore".equals(loadType)) {
                pageNumber--;
                recyclerView.loadMoreComplete();
            }
            showNetworkError();
        }
    }

    /**
     * Views are set up before the Intent is read, because the loads started here end in callbacks
     * that use recyclerView and adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_challenge_result);
        presenter = new ChallengeRecordPresenter2(this);
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            challengeId = intent.getStringExtra("challengeId");
            currentChallengeId = challengeId;
            status = intent.getStringExtra("status");
            days = intent.getIntExtra("days", -1);
            type = intent.getStringExtra("type");
            subType = intent.getStringExtra("subType");
            startDate = intent.getStringExtra("startDate");
            fromType = intent.getStringExtra("fromType");
            recordInfo.status = status;
            recordInfo.days = days;
            // Only OFFICIAL challenges start a load from here; for any other type nothing is
            // requested until showProgress is called.
            if ("OFFICIAL".equals(type)) {
                flag = intent.getStringExtra("flag");
                // Coming from the running screen, the summary comes as string extras and the
                // punch-clock record is loaded; otherwise profit, money and the official id come
                // as int extras and the settlement is loaded.
                if ("OfficialChallengeRunningActivity".equals(flag)) {
                    issue = intent.getStringExtra("issue");
                    money = intent.getStringExtra("money");
                    persons = intent.getStringExtra("persons");
                    failPersons = intent.getStringExtra("failPersons");
                    recordInfo.money = money;
                    recordInfo.persons = persons;
                    recordInfo.failPersons = failPersons;
                    recordInfo.issue = issue;
                    loadRecord();
                } else {
                    profit = intent.getIntExtra("profit", 0);
                    userMoney = intent.getIntExtra("money", 0);
                    officialId = intent.getIntExtra("officicalId", -1);
                    issue = intent.getStringExtra("issue");
                    recordInfo.issue = issue;
                    recordInfo.userMoney = userMoney;
                    recordInfo.profit = profit;
                    loadSettlement();
                }
                selfBean.type = "OFFICIAL";
                selfBean.name = "蜗牛睡眠";
                selfBean.isMale = false;
                selfBean.isAgree = true;
                selfBean.tag = "确认过眼神，你是起得来的那个人";
                // Needs startDate to be non-null and at least eight characters long; characters at
                // indexes 4–5 and 6–7 are joined with a dash to form the row's time.
                selfBean.time = startDate.substring(4, 6) + "-" + startDate.substring(6, 8);
            }
        }
        // Only subtypes U and D record a view event; any other subtype records nothing.
        if ("U".equals(subType)) {
            AnalyticsTracker.trackChallengeRecordShow(context, "OfficialU");
        } else if ("D".equals(subType)) {
            AnalyticsTracker.trackChallengeRecordShow(context, "OfficialD");
        }
    }

    private LinearLayout shareLayout;
    private ImageView shareIcon;

    /**
     * Sets up a vertical list with both pull-refresh and load-more enabled, and wires the share
     * icon. The share layout is made visible later by showPeople or registerEventManager.
     */
    private void initViews() {
        recyclerView = (XRecyclerView) findViewById(R.id.xrv);
        shareLayout = (LinearLayout) findViewById(R.id.ll_share);
        shareIcon = (ImageView) findViewById(R.id.iv_share);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setNestedScrollingEnabled(true);
        adapter = new ChallengeResultAdapter(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                loadType = "refresh";
                loadData();
            }

            @Override
            public void onLoadMore() {
                loadType = "loadMore";
                // The page is advanced before the request, so loadData always asks for the next
                // page; a failed load-more lowers it again.
                pageNumber++;
                loadData();
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Subtypes other than U and D share nothing, and only the click itself is tracked.
                if ("U".equals(subType)) {
                    // shareTime makes each shared link unique, and recordId is taken from
                    // currentChallengeId.
                    ShareHelper.shareJoinChallenge(context, HttpUrlConfig.officialShowH5Baseurl + "/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() + "&recordId=" + currentChallengeId, "challenge_u");
                    AnalyticsTracker.trackOfficialChallengeShowOff(context, "OfficialU");
                } else if ("D".equals(subType)) {
                    ShareHelper.shareJoinChallenge(context, HttpUrlConfig.officialShowH5Baseurl + "/shareChallenge/shareChallenge.html?shareTime=" + System.currentTimeMillis() + "&recordId=" + currentChallengeId, "challenge_d");
                    AnalyticsTracker.trackOfficialChallengeShowOff(context, "OfficialD");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Unlike loadData, a failure here ends no spinner, because the record request is not tied to a
     * list gesture.
     */
    private void loadRecord() {
        if (NetworkUtils2.isNetworkConnected(context)) {
            presenter.loadPunchClockRecord(challengeId, type, subType);
        } else {
            showNetworkError();
        }
    }

    /**
     * Makes no request and shows no dialog when offline or when officialId is still -1.
     */
    private void loadSettlement() {
        if (officialId != -1 && NetworkUtils2.isNetworkConnected(context)) {
            presenter.loadOfficialResult(officialId, recordInfo);
        }
    }

    /**
     * The positive button opens the system settings screen; the negative button only records the
     * click, and the dialog is expected to close itself.
     */
    private void showNetworkError() {
        CustomAlertDialog dialog = new CustomAlertDialog(OfficialChallengeResultActivity.this).build();
        dialog.setTitle(getResources().getString(R.string.no_has_net)).setMessage(getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();
    }

    /**
     * Shows a server-error dialog whose only button closes the activity; the isFinishing check
     * stops a dialog from being shown on an activity that is already closing.
     */
    @Override
    public void retry() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle("提示");
        customAlertDialog.setMessage("服务器出问题了");
        customAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!OfficialChallengeResultActivity.this.isFinishing()) {
            customAlertDialog.show();
        }
    }

    /**
     * Keeps the list it is given as this.punchClocks and appends padding rows to that same list.
     * After display it calls loadData, so the first people page is requested only once the record
     * is shown.
     */
    @Override
    public void showPunchClocks(List<PunchClockBean> punchClocks) {
        int size;
        this.punchClocks = punchClocks;
        if (days != -1) {
            size = this.punchClocks.size();
            // A CUSTOM challenge with subtype UD has two slots per day. For example, days = 3 with
            // 4 records adds slots 4 and 5, both labelled Day3, because 4 / 2 + 1 and 5 / 2 + 1
            // both give 3.
            if ("CUSTOM".equals(type) && "UD".equals(subType)) {
                if ((days * 2) > size) {
                    if ("FAIL_NO_SIGN".equals(status)) {
                        for (int i = size; i < (days * 2); i++) {
                            PunchClockBean clock = new PunchClockBean();
                            if (i == size) {
                                clock.punch_clock_status = "FAIL_NO_SIGN";
                                clock.date = "已出局";
                            } else {
                                clock.punch_clock_status = "FAIL_NO_SIGN";
                                clock.date = "已出局";
                            }
                            clock.day = "Day" + (i / 2 + 1);
                            this.punchClocks.add(clock);
                        }
                    } else if ("FAIL".equals(status)) {
                        for (int i = size; i < (days * 2); i++) {
                            PunchClockBean clock = new PunchClockBean();
                            clock.punch_clock_status = "FAIL_NO_SIGN";
                            clock.date = "已出局";
                            clock.day = "Day" + (i / 2 + 1);
                            this.punchClocks.add(clock);
                        }
                    }
                }
            } else {
                // Other challenges have one slot per day. For example, days = 5 with 3 records
                // adds Day4 and Day5. Padding is added only when status is FAIL_NO_SIGN or FAIL,
                // and every added row is marked as out of the game.
                if (days > size) {
                    if ("FAIL_NO_SIGN".equals(status)) {
                        for (int i = size; i < days; i++) {
                            PunchClockBean clock = new PunchClockBean();
                            if (i == size) {
                                clock.punch_clock_status = "FAIL_NO_SIGN";
                                clock.date = "已出局";
                            } else {
                                clock.punch_clock_status = "FAIL_NO_SIGN";
                                clock.date = "已出局";
                            }
                            clock.day = "Day" + (i + 1);
                            this.punchClocks.add(clock);
                        }
                    } else if ("FAIL".equals(status)) {
                        for (int i = size; i < days; i++) {
                            PunchClockBean clock = new PunchClockBean();
                            clock.punch_clock_status = "FAIL_NO_SIGN";
                            clock.date = "已出局";
                            clock.day = "Day" + (i + 1);
                            this.punchClocks.add(clock);
                        }
                    }
                }
            }
        }
        if (fromType == null || "null".equals(fromType)) {
            fromType = "";
        }
        adapter.setData(recordInfo, this.punchClocks, subType, fromType);
        adapter.notifyDataSetChanged();

        loadData();
    }

    /**
     * Calls loadRecord again, so the punch-clock record, and then the first people page, are
     * fetched anew.
     */
    @Override
    public void showProgress() {
        loadRecord();
    }

    /**
     * Ends the active spinner, lowers pageNumber after a load-more, and empties the people rows,
     * so only the record and summary remain. The share layout is shown regardless.
     */
    @Override
    public void registerEventManager() {
        shareLayout.setVisibility(View.VISIBLE);
        if ("refresh".equals(loadType)) {
            recyclerView.refreshComplete();
        } else if ("loadMore".equals(loadType)) {
            pageNumber--;
            recyclerView.loadMoreComplete();
        }
        if (adapter != null) {
            peopleList.clear();
            adapter.setPeople(peopleList);
            adapter.setData(recordInfo, punchClocks, subType, fromType);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The shown rows are replaced, not appended to, so each result must hold every row to display
     * so far. A null list leaves noData unchanged from the previous call.
     */
    @Override
    public void showPeople(List<OfficialChallengePeopleBean> loadedPeopleList,
                           int totalPages, int currentPage, int totalCount, int failCount) {
        this.totalPages = totalPages;
        this.currentPage = currentPage;
        this.totalCount = totalCount;
        this.failCount = failCount;
        this.loadedPeopleList = loadedPeopleList;
        if (this.loadedPeopleList != null) {
            if (this.loadedPeopleList.size() == 0 && !(this.failCount == 0 && this.totalCount == 0)) {
                noData = true;
            } else {
                noData = false;
            }
        }
        if (noData) {
            shareLayout.setVisibility(View.GONE);
            adapter.setPeople(peopleList);
            adapter.notifyDataSetChanged();
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            if (peopleList != null && adapter != null) {
                // An empty first page with zero counts shows only selfBean. It fixes the paging to
                // one page and marks the list as finished, so load-more stays idle.
                if ("refresh".equals(loadType) && this.loadedPeopleList.size() == 0) {
                    recyclerView.refreshComplete();
                    this.totalPages = 1;
                    this.currentPage = 0;
                    adapter.setVoteCounts(this.totalPages, this.currentPage);
                    recyclerView.setNoMore(true);
                    peopleList.clear();
                    peopleList.add(selfBean);
                    adapter.setPeople(peopleList);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // An equal size means the request added no rows. For example, with 20 rows shown,
                // a load-more that returns 20 rows sets no-more, while one that returns 30 ends
                // the load-more spinner instead.
                if (peopleList.size() == this.loadedPeopleList.size()) {
                    if ("refresh".equals(loadType)) {
                        recyclerView.refreshComplete();
                        adapter.setVoteCounts(this.totalPages, this.currentPage);
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.setNoMore(true);
                    }
                } else {
                    if ("refresh".equals(loadType)) {
                        adapter.setVoteCounts(this.totalPages, this.currentPage);
                        recyclerView.refreshComplete();
                    } else if ("loadMore".equals(loadType)) {
                        recyclerView.loadMoreComplete();
                    }
                }
                peopleList.clear();
                peopleList.addAll(this.loadedPeopleList);
                // selfBean is added only once the list reports no more pages, so it always sits
                // after the last participant.
                if (((XRecyclerView) recyclerView).getNoMore()) {
                    peopleList.add(selfBean);
                }
                adapter.setPeople(peopleList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows a timeout dialog whose button closes the activity, with the same isFinishing check as
     * retry.
     */
    @Override
    public void showNoData() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this).build();
        customAlertDialog.setTitle("提示");
        customAlertDialog.setMessage("连接超时，请尝试切换网络或重新登录");
        customAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!OfficialChallengeResultActivity.this.isFinishing()) {
            customAlertDialog.show();
        }
    }

    /**
     * Releases the presenter after the activity is torn down; the null check covers the case where
     * onCreate ended before the presenter was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Gives the presenter this activity rather than the application context, for work that needs
     * an activity.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }
}
