/*
 * Shows the certificate-style result screen after a sleep challenge succeeds, and lets the user
 * share it as an image. onCreate reads the challenge kind and its data from the launching Intent.
 * initViews then binds the views, fills in the logged-in user's name and head image, and calls
 * showChallengeContent. That method picks texts and visibilities for the "OFFICIAL", "CUSTOM" or
 * "CVIP" kind. On share, onClick renders the scroll view to a PNG and passes that file path to
 * ShareHelper with a tag chosen by the same kind, and every click is reported to the Sensors Data
 * tracker.
 */
package com.brararen.idream.ui.challenge.record.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战成功的分享界面
 */
public class ChallengeSuccessShareActivity extends BaseChallengeFragmentActivity implements View.OnClickListener {

    private ImageView shareButton;
    private ImageView backButton;
    private ImageView tipsImage;
    /**
     * Compared against "OFFICIAL", "CUSTOM" and "CVIP"; any other value, or null, leaves the
     * layout's default texts and visibilities and makes the share button only save the image.
     */
    private String challengeType;
    /**
     * Only read for "OFFICIAL", where "U" and "D" select the texts and the share tag.
     */
    private String challengeSubType;
    /**
     * Starts as an empty list, but onCreate replaces it with the Intent extra, which is null when
     * the extra is absent, so later code checks for null.
     */
    private List<PunchClockBean> punchClockRecords = new ArrayList<>();
    private PunchClockAdapter punchAdapter;
    private XRecyclerView punchRecyclerView;
    /**
     * Winner and out lists for "CUSTOM" only; like punchClockRecords they may become null after
     * onCreate.
     */
    private List<ChallengeResultCustomPersonBean> winDatas = new ArrayList<>();
    private List<ChallengeResultCustomPersonBean> outDatas = new ArrayList<>();
    private CustomPersonAdapter winAdapter;
    private CustomPersonAdapter outAdapter;
    private XRecyclerView winRecyclerView;
    private XRecyclerView outRecyclerView;
    /**
     * failPersons and issue are only filled for "OFFICIAL"; profit is filled for "OFFICIAL" and
     * "CUSTOM" and stays null for "CVIP".
     */
    private String failPersons;
    private String profit;
    private String issue;
    private ImageView winImage;
    private ImageView outImage;
    private TextView titleText;
    private TextView usernameText;
    private TextView certificateNameText;
    private TextView officialIssueText;
    private TextView descText;
    private TextView daysText;
    private LinearLayout profitContainer;
    private TextView profitText;
    private LinearLayout failPersonContainer;
    private TextView failPersonText;
    private TextView tipsText;
    /**
     * The whole certificate area; its rendered content is what the share button saves and sends.
     */
    private NestedScrollView shareScrollView;
    private LinearLayout customContainer;
    private HeadImage headImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_success_share);

        // If there is no Intent, every field keeps its initial value: challengeType stays null, so
        // showChallengeContent changes nothing and sharing only saves the image.
        Intent intent = getIntent();
        if (intent != null) {
            this.challengeType = intent.getStringExtra("type");
            this.challengeSubType = intent.getStringExtra("subType");
            // Unchecked cast of a Serializable extra; the sender must put a List of PunchClockBean
            // under this key or later use fails with a ClassCastException.
            this.punchClockRecords = (List<PunchClockBean>) intent.getSerializableExtra("punchClockRecord");

            // Each kind reads only the extras it displays, so an extra sent for another kind is
            // ignored.
            if ("OFFICIAL".equals(this.challengeType)) {
                this.failPersons = intent.getStringExtra("failPersons");
                this.profit = intent.getStringExtra("profit");
                this.issue = intent.getStringExtra("issue");
            } else if ("CUSTOM".equals(challengeType)) {
                this.profit = intent.getStringExtra("profit");
                this.winDatas = (List<ChallengeResultCustomPersonBean>) intent.getSerializableExtra("winDatas");
                this.outDatas = (List<ChallengeResultCustomPersonBean>) intent.getSerializableExtra("outDatas");
            }
        }

        // initViews must run first because registerEventManager sets listeners on buttons that
        // initViews looks up.
        initViews();
        registerEventManager();
    }

    /**
     * Both buttons go to this activity's onClick, which tells them apart by view id.
     */
    private void registerEventManager() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Binds the views, shows the current user, sets up the punch-in grid and finally fills the
     * kind-specific content.
     */
    private void initViews() {
        shareScrollView = (NestedScrollView) findViewById(R.id.success_scrollView);
        shareButton = (ImageView) findViewById(R.id.challenge_success_share);
        backButton = (ImageView) findViewById(R.id.challenge_success_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        descText = (TextView) findViewById(R.id.tv_challenge_des);
        daysText = (TextView) findViewById(R.id.tv_challenge_days);
        profitContainer = (LinearLayout) findViewById(R.id.ll_profit);
        certificateNameText = (TextView) findViewById(R.id.certificate_name);
        officialIssueText = (TextView) findViewById(R.id.official_issue);
        headImage = (HeadImage) findViewById(R.id.iv_userhead);
        usernameText = (TextView) findViewById(R.id.username);
        // The saved login key (empty string when none is stored) selects the local user record
        // whose Unique column equals it.
        String unique = PrefsUtils.getString(this, "LOGIN_USER", "");
        IDreamUser user = null;
        List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(unique), new org.greenrobot.greendao.query.WhereCondition[0])
                .list();

        // Only the first match is used; with no match user stays null and the name falls back
        // below.
        if (users != null && users.size() > 0) {
            user = users.get(0);
        }

        if (user != null) {
            String userName = user.getUserName();
            // A null or blank user name shows the R.string.empty_name text instead.
            if (userName != null && !StringUtils2.isBlankText(userName)) {
                usernameText.setText(userName);
            } else {
                usernameText.setText(getResources().getString(R.string.empty_name));
            }

            // The head image is loaded only when a user record exists; otherwise the layout's
            // default head image stays.
            com.brararen.idream.ui.widget.xrecyclerview.DensityUtils.loadUserHead(user, headImage);
        } else {
            usernameText.setText(getResources().getString(R.string.empty_name));
        }

        failPersonContainer = (LinearLayout) findViewById(R.id.official_failPerson_container);
        failPersonText = (TextView) findViewById(R.id.fail_person);
        tipsText = (TextView) findViewById(R.id.tv_tips2);
        profitText = (TextView) findViewById(R.id.profit);
        punchRecyclerView = (XRecyclerView) findViewById(R.id.xrv);
        // With a null list no adapter is attached, and the grid stays empty.
        if (punchClockRecords != null) {
            punchAdapter = new PunchClockAdapter(this, punchClockRecords, "SHARE");
            setupRecyclerView(punchRecyclerView, punchAdapter);
        }
        tipsImage = (ImageView) findViewById(R.id.iv_tips2);

        customContainer = (LinearLayout) findViewById(R.id.ll_custom);
        winRecyclerView = (XRecyclerView) findViewById(R.id.xrv_win);
        outRecyclerView = (XRecyclerView) findViewById(R.id.xrv_out);
        winImage = (ImageView) findViewById(R.id.win);
        outImage = (ImageView) findViewById(R.id.out);

        // Must stay after every findViewById above, because showChallengeContent touches the
        // win/out views and containers bound just before it.
        showChallengeContent();
    }

    /**
     * Lays the items out five per row, so for example 12 punch records take three rows of 5, 5 and
     * 2.
     */
    private void setupRecyclerView(XRecyclerView recyclerView, RecyclerView.Adapter adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        // Load-more and pull-to-refresh are off because the lists are fixed data from the Intent.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        // With nested scrolling off, the grid moves with the enclosing NestedScrollView, which is
        // the view that gets captured for sharing.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sets the texts and shows or hides sections depending on challengeType; with a null type
     * nothing here changes.
     */
    private void showChallengeContent() {
        if (this.challengeType != null) {
            if (punchClockRecords != null) {
                // The day count is the number of punch records, so 21 records show "21"; the
                // number and descText's wording appear side by side.
                daysText.setText("" + punchClockRecords.size());
            }
            switch (this.challengeType) {
                case "OFFICIAL":
                    // A sub-type other than "U" or "D" keeps the layout's certificate, title and
                    // description texts, while the rest of this case still runs.
                    if (this.challengeSubType != null) {
                        if ("U".equals(this.challengeSubType)) {
                            certificateNameText.setText("蜗牛睡眠早起计划荣誉证书");
                            titleText.setText("早起挑战");
                            descText.setText("天完成早起挑战");
                        } else if ("D".equals(this.challengeSubType)) {
                            certificateNameText.setText("蜗牛睡眠早睡计划荣誉证书");
                            titleText.setText("早睡挑战");
                            descText.setText("天完成早睡挑战");
                        }
                    }

                    // Only the official kind shows the issue number and the count of failed
                    // persons.
                    this.officialIssueText.setVisibility(View.VISIBLE);
                    officialIssueText.setText("第" + this.issue + "期");

                    failPersonContainer.setVisibility(View.VISIBLE);
                    failPersonText.setText(this.failPersons);

                    profitContainer.setVisibility(View.VISIBLE);
                    tipsText.setVisibility(View.VISIBLE);
                    profitText.setVisibility(View.VISIBLE);
                    profitText.setText("" + this.profit);

                    // The tips image and the custom win/out section are always hidden for this
                    // kind.
                    tipsImage.setVisibility(View.GONE);
                    customContainer.setVisibility(View.GONE);
                    break;
                case "CUSTOM":
                    certificateNameText.setText("蜗牛睡眠定制挑战荣誉证书");
                    titleText.setText("定制挑战");
                    descText.setText("天完成定制挑战");
                    officialIssueText.setVisibility(View.GONE);
                    failPersonContainer.setVisibility(View.GONE);

                    profitContainer.setVisibility(View.VISIBLE);
                    tipsText.setVisibility(View.VISIBLE);
                    profitText.setVisibility(View.VISIBLE);
                    profitText.setText("" + this.profit);

                    // If either list is null, none of the branches run and the custom section
                    // keeps its layout visibility.
                    if (winDatas != null && outDatas != null) {
                        // The four branches cover every pair of sizes: both lists, only winners,
                        // only outs, or neither. For example, 3 winners and 0 outs shows only the
                        // win header and grid.
                        if (winDatas.size() > 0 && outDatas.size() > 0) {
                            tipsImage.setVisibility(View.VISIBLE);
                            customContainer.setVisibility(View.VISIBLE);
                            winImage.setVisibility(View.VISIBLE);
                            outImage.setVisibility(View.VISIBLE);
                            winRecyclerView.setVisibility(View.VISIBLE);
                            outRecyclerView.setVisibility(View.VISIBLE);
                            // Adapters are created only for lists that are shown, so winAdapter or
                            // outAdapter may stay null.
                            winAdapter = new CustomPersonAdapter(this, winDatas, "WIN", "SHARE");
                            setupRecyclerView(winRecyclerView, winAdapter);
                            outAdapter = new CustomPersonAdapter(this, outDatas, "OUT", "SHARE");
                            setupRecyclerView(outRecyclerView, outAdapter);
                        } else if (winDatas.size() > 0 && outDatas.size() == 0) {
                            tipsImage.setVisibility(View.VISIBLE);
                            customContainer.setVisibility(View.VISIBLE);
                            winImage.setVisibility(View.VISIBLE);
                            outImage.setVisibility(View.GONE);
                            winRecyclerView.setVisibility(View.VISIBLE);
                            outRecyclerView.setVisibility(View.GONE);
                            winAdapter = new CustomPersonAdapter(this, winDatas, "WIN", "SHARE");
                            setupRecyclerView(winRecyclerView, winAdapter);
                        } else if (outDatas.size() > 0 && winDatas.size() == 0) {
                            tipsImage.setVisibility(View.VISIBLE);
                            customContainer.setVisibility(View.VISIBLE);
                            winImage.setVisibility(View.GONE);
                            outImage.setVisibility(View.VISIBLE);
                            winRecyclerView.setVisibility(View.GONE);
                            outRecyclerView.setVisibility(View.VISIBLE);
                            outAdapter = new CustomPersonAdapter(this, outDatas, "OUT", "SHARE");
                            setupRecyclerView(outRecyclerView, outAdapter);
                        } else if (outDatas.size() == 0 && winDatas.size() == 0) {
                            customContainer.setVisibility(View.GONE);
                            tipsImage.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "CVIP":
                    certificateNameText.setText("蜗牛睡眠挑战蜗牛荣誉证书");
                    titleText.setText("挑战蜗牛赢会员计划");
                    descText.setText("天完成挑战蜗牛");
                    officialIssueText.setVisibility(View.GONE);
                    failPersonContainer.setVisibility(View.GONE);
                    // This kind shows no profit, tips or person lists, only the certificate texts
                    // and the punch-in grid.
                    profitContainer.setVisibility(View.GONE);
                    tipsText.setVisibility(View.GONE);
                    profitText.setVisibility(View.GONE);

                    tipsImage.setVisibility(View.GONE);
                    customContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * The annotation and the final trackViewOnClick call report every click, including back, to
     * the Sensors Data tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.challenge_success_back:
                // Back closes the screen without saving anything.
                finish();
                break;
            case R.id.challenge_success_share:
                // The image is written before any share call, because every share below passes
                // this same file path. The capture uses R.drawable.zqjh_tzcgtc_bg as the
                // background, and each share overwrites the previous file.
                ImageUtils.saveBitmapToFile(ImageUtils.captureNestedScrollView(this.shareScrollView, R.drawable.zqjh_tzcgtc_bg),
                        SnailSleepApplication.picsDir + "/challenge_share.png");

                // The string passed last to ShareHelper depends on the kind: challenge_u,
                // challenge_d, challenge_custom or challenge_member. A null or unknown kind, or an
                // "OFFICIAL" sub-type other than "U"/"D", saves the image but starts no share.
                if (this.challengeType != null) {
                    switch (this.challengeType) {
                        case "OFFICIAL":
                            if (this.challengeSubType != null) {
                                if ("U".equals(this.challengeSubType)) {
                                    ShareHelper.shareWithResultLog(
                                            ChallengeSuccessShareActivity.this,
                                            null,
                                            true,
                                            SnailSleepApplication.picsDir + "/challenge_share.png",
                                            "challenge_u");
                                } else if ("D".equals(this.challengeSubType)) {
                                    ShareHelper.shareWithResultLog(
                                            ChallengeSuccessShareActivity.this,
                                            null,
                                            true,
                                            SnailSleepApplication.picsDir + "/challenge_share.png",
                                            "challenge_d");
                                }
                            }
                            break;
                        case "CUSTOM":
                            ShareHelper.shareWithResultLog(
                                    ChallengeSuccessShareActivity.this,
                                    null,
                                    true,
                                    SnailSleepApplication.picsDir + "/challenge_share.png",
                                    "challenge_custom");
                            break;
                        case "CVIP":
                            ShareHelper.shareWithResultLog(
                                    ChallengeSuccessShareActivity.this,
                                    null,
                                    true,
                                    SnailSleepApplication.picsDir + "/challenge_share.png",
                                    "challenge_member");
                            break;
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds nothing beyond the superclass cleanup; no listeners or adapters are released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
