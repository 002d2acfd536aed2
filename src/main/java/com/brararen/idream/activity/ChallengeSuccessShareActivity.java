/*
 * Shows a challenge-success certificate whose contents depend on the "type" extra (OFFICIAL,
 * CUSTOM or CVIP) and, for OFFICIAL, the "subType" extra (U or D). onCreate reads all extras
 * first. initViews then binds the views, fills in the user name and avatar, builds the punch-clock
 * grid and calls setViewsStates, which shows or hides each section for the type. The share button
 * captures the whole scroll view as a PNG under PIC_PATH and opens a share sheet with a tag chosen
 * from the type and subtype.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.data.network.model.challenge.PunchClockBean;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.adapter.ChallengeResultAdapter;
import com.brararen.idream.adapter.ChallengeResultCustomAdapter;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChallengeSuccessShareActivity extends Activity implements View.OnClickListener {
    // 整体滚动视图
    private NestedScrollView mScrollView;

    //分享、返回按钮
    private ImageView mShare;
    private ImageView mBack;

    //用户名字
    private TextView mUsername;
    //证书名称
    private TextView mCertificate_name;
    /**
     * Visible only for OFFICIAL, where it shows mIssue wrapped in fixed text; the other types hide
     * it.
     */
    private TextView mOfficial_issue;
    //头像
    private HeadImage mIv_userhead;
    //蜗牛打卡情况
    private XRecyclerView mXrv;
    private ChallengeResultAdapter mAdapter;
    /**
     * Replaced by the "punchClockRecord" extra; if that extra is absent the list becomes null and
     * no grid adapter is created.
     */
    private List<PunchClockBean> mDatas = new ArrayList<>();

    //当期失败人数
    private LinearLayout mOfficial_failPerson_container;
    private TextView mFail_person;
    //总收益
    private TextView mTv_tips2;
    private TextView mTv_profit;

    /**
     * The three strings come from the intent: OFFICIAL sets all of them, CUSTOM sets only mProfit,
     * and CVIP sets none.
     */
    private String mFailPersons;
    private String mProfit;
    private String mIssue;
    //自定义赢家和输家分类小图标
    private ImageView mIv_tips2;

    // 胜利 和 失败 xrecyclerview
    private LinearLayout mLl_custom;
    private XRecyclerView mXrv_win;
    private XRecyclerView mXrv_out;
    /**
     * Replaced by the "winDatas" and "outDatas" extras only for CUSTOM; for the other types they
     * stay empty, and their section is hidden.
     */
    private List<ChallengeResultCustomPersonBean> winDatas = new ArrayList<>();
    private List<ChallengeResultCustomPersonBean> outDatas = new ArrayList<>();
    private ChallengeResultCustomAdapter mWinCustomAdapter;
    private ChallengeResultCustomAdapter mOutCustomAdapter;
    private ImageView mWin;
    private ImageView mOut;

    /**
     * mType selects both the layout branch in setViewsStates and the share tag in onClick; a null
     * or unknown value leaves the layout defaults and shares nothing.
     */
    private String mType;
    private String mSubType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_success_share);

        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getStringExtra("type");
            mSubType = intent.getStringExtra("subType");
            // The cast is unchecked, so the extra must be a List of PunchClockBean; a missing
            // extra yields null.
            this.mDatas = (List<PunchClockBean>) intent.getSerializableExtra("punchClockRecord");

            // The constant-first equals keeps a null type from throwing and simply reads no extra
            // fields.
            if ("OFFICIAL".equals(mType)) {
                mFailPersons = intent.getStringExtra("failPersons");
                mProfit = intent.getStringExtra("profit");
                mIssue = intent.getStringExtra("issue");

            } else if ("CUSTOM".equals(mType)) {
                mProfit = intent.getStringExtra("profit");

                // Both lists may come back null if the caller did not put them; setViewsStates
                // then skips the whole win/loss block.
                winDatas = (List<ChallengeResultCustomPersonBean>) intent.getSerializableExtra("winDatas");
                outDatas = (List<ChallengeResultCustomPersonBean>) intent.getSerializableExtra("outDatas");
            }
        }
        // The extras must be read before initViews, because setViewsStates at the end of initViews
        // reads them.
        initViews();
        initEvents();

    }

    private void initEvents() {
        mBack.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }


    private void initViews() {
        mScrollView = (NestedScrollView) findViewById(R.id.success_scrollView);
        mShare = (ImageView) findViewById(R.id.challenge_success_share);
        mBack = (ImageView) findViewById(R.id.challenge_success_back);
        mCertificate_name = (TextView) findViewById(R.id.certificate_name);
        mOfficial_issue = (TextView) findViewById(R.id.official_issue);
        mIv_userhead = (HeadImage) findViewById(R.id.iv_userhead);
        mUsername = (TextView) findViewById(R.id.username);

        // The user is found by the cached LOGIN_USER unique key, and the first matching row
        // supplies the name.
        String unique = CacheUtils.getString(this, "LOGIN_USER", "default");
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().
                where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);
        if (iDreamUser != null) {
            String userName = iDreamUser.getUserName();
            // A null or empty name falls back to the empty_name string resource.
            if (userName != null && !StringUtils.isEmpty(userName)) {
                mUsername.setText(userName);
            } else {
                mUsername.setText(getResources().getString(R.string.empty_name));
            }
        }
        //头像
        File file = new File(SnailApplication.PIC_PATH + "/user.jpg");
        // The avatar is loaded from user.jpg under PIC_PATH when that file exists, otherwise the
        // bundled head drawable is shown.
        if (file.exists()) {
            mIv_userhead.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
        } else {
            mIv_userhead.setImageResource(R.drawable.head);
        }

        mOfficial_failPerson_container = (LinearLayout) findViewById(R.id.official_failPerson_container);
        mFail_person = (TextView) findViewById(R.id.fail_person);
        mTv_tips2 = (TextView) findViewById(R.id.tv_tips2);
        mTv_profit = (TextView) findViewById(R.id.profit);

        //打卡蜗牛图标
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        // The grid is built only when the punch-clock extra was present; its adapter is created in
        // "SHARE" mode.
        if (mDatas != null) {
            mAdapter = new ChallengeResultAdapter(this, mDatas, "SHARE");
            initXrecyclerView(mXrv, mAdapter);
        }

        // 自定义挑战，赢的用户  输的用户
        mIv_tips2 = (ImageView) findViewById(R.id.iv_tips2);

        mLl_custom = (LinearLayout) findViewById(R.id.ll_custom);
        mXrv_win = (XRecyclerView) findViewById(R.id.xrv_win);
        mXrv_out = (XRecyclerView) findViewById(R.id.xrv_out);

        mWin = (ImageView) findViewById(R.id.win);
        mOut = (ImageView) findViewById(R.id.out);

        // Runs last so that every view it toggles and every list it feeds to adapters is already
        // set.
        setViewsStates();
    }

    private void initXrecyclerView(XRecyclerView xrv, RecyclerView.Adapter adapter) {
        // Five columns, so for example 12 records give rows of 5, 5 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        xrv.setLoadingMoreEnabled(false);
        xrv.setPullRefreshEnabled(false);

        // Nested scrolling is turned off so the outer NestedScrollView does all the scrolling and
        // the grid moves with the certificate.
        xrv.setNestedScrollingEnabled(false);
        xrv.setAdapter(adapter);
    }

    /**
     * Each known type sets the certificate title and which of the issue, fail-count, profit and
     * win/loss sections are shown; with a null type nothing changes.
     */
    private void setViewsStates() {
        if (mType != null) {
            switch (mType) {
                case "OFFICIAL":
                    if (mSubType != null) {
                        // The subtype picks one of two fixed certificate titles; a null or other
                        // subtype keeps the layout's title.
                        if ("U".equals(mSubType)) {
                            mCertificate_name.setText("蜗牛睡眠早起计划荣誉证书");

                        } else if ("D".equals(mSubType)) {
                            mCertificate_name.setText("蜗牛睡眠早睡计划荣誉证书");
                        }
                    }
                    mOfficial_issue.setVisibility(View.VISIBLE);
                    mOfficial_issue.setText("第" + mIssue + "期");
                    // The failed-participant count is shown as the raw failPersons string from the
                    // intent.
                    mOfficial_failPerson_container.setVisibility(View.VISIBLE);
                    //当期失败人数
                    mFail_person.setText(mFailPersons);
                    //收益
                    mTv_tips2.setVisibility(View.VISIBLE);
                    mTv_profit.setVisibility(View.VISIBLE);
                    // The profit is shown as the raw extra string after a currency sign, with no
                    // number formatting.
                    mTv_profit.setText("¥ " + mProfit);

                    // The custom-challenge winner and loser section does not apply to OFFICIAL and
                    // is hidden.
                    mIv_tips2.setVisibility(View.GONE);
                    mLl_custom.setVisibility(View.GONE);
                    break;
                case "CUSTOM":
                    mCertificate_name.setText("蜗牛睡眠定制挑战荣誉证书");
                    mOfficial_issue.setVisibility(View.GONE);
                    mOfficial_failPerson_container.setVisibility(View.GONE);
                    //收益
                    mTv_tips2.setVisibility(View.VISIBLE);
                    mTv_profit.setVisibility(View.VISIBLE);
                    mTv_profit.setText("¥ " + mProfit);

                    // Four cases by emptiness: both lists, only winners, only losers, or neither.
                    // Each non-empty list gets its own five-column grid with an adapter marked
                    // "WIN" or "OUT" in "SHARE" mode.
                    if (winDatas != null && outDatas != null) {
                        if (winDatas.size() > 0 && outDatas.size() > 0) {
                            mIv_tips2.setVisibility(View.VISIBLE);
                            mLl_custom.setVisibility(View.VISIBLE);
                            mWin.setVisibility(View.VISIBLE);
                            mOut.setVisibility(View.VISIBLE);
                            mXrv_win.setVisibility(View.VISIBLE);
                            mXrv_out.setVisibility(View.VISIBLE);

                            mWinCustomAdapter = new ChallengeResultCustomAdapter(this, winDatas, "WIN", "SHARE");
                            initXrecyclerView(mXrv_win, mWinCustomAdapter);
                            mOutCustomAdapter = new ChallengeResultCustomAdapter(this, outDatas, "OUT", "SHARE");
                            initXrecyclerView(mXrv_out, mOutCustomAdapter);
                        } else if (winDatas.size() > 0 && outDatas.size() == 0) {
                            mIv_tips2.setVisibility(View.VISIBLE);
                            mLl_custom.setVisibility(View.VISIBLE);
                            mWin.setVisibility(View.VISIBLE);
                            mOut.setVisibility(View.GONE);
                            mXrv_win.setVisibility(View.VISIBLE);
                            mXrv_out.setVisibility(View.GONE);
                            mWinCustomAdapter = new ChallengeResultCustomAdapter(this, winDatas, "WIN", "SHARE");
                            initXrecyclerView(mXrv_win, mWinCustomAdapter);
                        } else if (outDatas.size() > 0 && winDatas.size() == 0) {
                            mIv_tips2.setVisibility(View.VISIBLE);
                            mLl_custom.setVisibility(View.VISIBLE);
                            mWin.setVisibility(View.GONE);
                            mOut.setVisibility(View.VISIBLE);
                            mXrv_win.setVisibility(View.GONE);
                            mXrv_out.setVisibility(View.VISIBLE);
                            mOutCustomAdapter = new ChallengeResultCustomAdapter(this, outDatas, "OUT", "SHARE");
                            initXrecyclerView(mXrv_out, mOutCustomAdapter);
                        } else if (outDatas.size() == 0 && winDatas.size() == 0) {
                            // With no winners and no losers, the container and its tip icon are
                            // hidden.
                            mLl_custom.setVisibility(View.GONE);
                            mIv_tips2.setVisibility(View.GONE);
                        }
                    }
                    break;
                case "CVIP":
                    // CVIP shows only the title, the name, the avatar and the punch grid; profit,
                    // issue, fail count and the win/loss section are all hidden.
                    mCertificate_name.setText("蜗牛睡眠挑战蜗牛荣誉证书");
                    mOfficial_issue.setVisibility(View.GONE);
                    mOfficial_failPerson_container.setVisibility(View.GONE);
                    mTv_tips2.setVisibility(View.GONE);
                    mTv_profit.setVisibility(View.GONE);
                    mIv_tips2.setVisibility(View.GONE);
                    mLl_custom.setVisibility(View.GONE);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.challenge_success_back:
                finish();
                break;
            case R.id.challenge_success_share:
                // The whole NestedScrollView is drawn into a bitmap over the given background
                // drawable and saved to a fixed path, which each share overwrites.
                Bitmap bitmap = ScreenshotsUtil.getBitmapByViewNestedScrollView(mScrollView, R.drawable.zqjh_tzcgtc_bg);
                ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/challenge_share.png");

                // The share tag follows the type and subtype. For OFFICIAL with a subtype other
                // than U or D, or for an unknown type, the image is saved but no share sheet
                // opens.
                if (mType != null) {
                    switch (mType) {
                        case "OFFICIAL":
                            if (mSubType != null) {
                                if ("U".equals(mSubType)) {
                                    ShareUtils.showSharePicForChallenge(ChallengeSuccessShareActivity.this, null, true,
                                            SnailApplication.PIC_PATH + "/challenge_share.png", "challenge_u");
                                } else if ("D".equals(mSubType)) {
                                    ShareUtils.showSharePicForChallenge(ChallengeSuccessShareActivity.this, null, true,
                                            SnailApplication.PIC_PATH + "/challenge_share.png", "challenge_d");
                                }
                            }
                            break;
                        case "CUSTOM":
                            // CUSTOM and CVIP each share the same saved file, and differ only in
                            // the tag string passed along.
                            ShareUtils.showSharePicForChallenge(ChallengeSuccessShareActivity.this, null, true,
                                    SnailApplication.PIC_PATH + "/challenge_share.png", "challenge_custom");
                            break;
                        case "CVIP":
                            ShareUtils.showSharePicForChallenge(ChallengeSuccessShareActivity.this, null, true,
                                    SnailApplication.PIC_PATH + "/challenge_share.png", "challenge_member");
                            break;
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only defers to the framework; the activity holds no resources that need releasing here.
        super.onDestroy();
    }
}
