/*
 * Lists the local challenge operation records from the last 30 days, highest id first, in a
 * vertical XRecyclerView with a sticky date header. onCreate runs initDatas, then initViews, then
 * initEvents. initViews needs the user and the record list that initDatas loads, and initViews
 * also creates the adapter over that list. RvScrollListener keeps the header showing the date of
 * the topmost row. When a row tagged 2 slides under the header, the listener pushes the header
 * upward.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.adapter.ChallengeOperationRecordAdapter;
import com.brararen.idream.data.db.model.ChallengeOperationRecord;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.ChallengeOperationRecordDao;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChallengeOperationRecordActivity extends Activity implements View.OnClickListener {
    private ImageView mIv_back;
    private RelativeLayout mRl_header;
    private TextView mTv_date;
    private XRecyclerView mXrv;
    /**
     * initDatas replaces this list with the query result; the adapter is built on whatever list is
     * here when initXrecyclerView runs.
     */
    private List<ChallengeOperationRecord> mDatas = new ArrayList<>();
    private ChallengeOperationRecordAdapter mAdapter;
    private TextView mWoniu_id;
    /**
     * Stays null when no stored user matches the cached LOGIN_USER key, which leaves the ID text
     * unset.
     */
    private IDreamUser mIDreamUser;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_operation_record);

        // Data must load first: initViews reads mIDreamUser and mDatas and hands mDatas to the
        // adapter.
        initDatas();
        initViews();
        initEvents();

    }

    private void initViews() {
        mWoniu_id = (TextView) findViewById(R.id.woniu_id);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mXrv = (XRecyclerView) findViewById(R.id.xrv);
        mRl_header = (RelativeLayout) findViewById(R.id.rl_header);
        mTv_date = (TextView) findViewById(R.id.tv_date);

        // The ID line is filled only for a found user whose login type is not "OTHERS"; otherwise
        // the layout's default text remains.
        if (mIDreamUser != null && !mIDreamUser.getLoginType().equals("OTHERS")) {
            String uid = mIDreamUser.getUId();
            mWoniu_id.setText("ID:" + uid);
        }

        if (mDatas != null && mDatas.size() > 0) {
            // The first record in id-descending order supplies the initial header date: its first
            // 10 characters with dashes turned to dots, so a time beginning "yyyy-MM-dd" shows as
            // "yyyy.MM.dd".
            mTv_date.setText(mDatas.get(0).getOperationLocalTime().substring(0, 10).replace("-", "."));
        }

        initXrecyclerView();

    }

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are off because initDatas loads the whole 30-day window at
        // once.
        mXrv.setLoadingMoreEnabled(false);
        mXrv.setPullRefreshEnabled(false);
        mAdapter = new ChallengeOperationRecordAdapter(this, mDatas);
        mXrv.setAdapter(mAdapter);
        mXrv.addOnScrollListener(new RvScrollListener());
    }

    private void initEvents() {
        mIv_back.setOnClickListener(this);
    }

    //初始化数据
    private void initDatas() {
        // "default" is used when no login key is cached; the user query then normally finds
        // nothing and mIDreamUser becomes null.
        String unique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        if (list != null && list.size() > 0) {
            mIDreamUser = list.get(0);
        } else {
            mIDreamUser = null;
        }

        // The cutoff is compared with ge against OperationDate as text, so the window is correct
        // only while both use the same zero-padded date format.
        String Days30BeforecurrentDay = DateUtil.getSpecifiedDayBefore(DateUtil.getCurrentDay(), 30);
        mDatas = SleepDaoFactory.challengeOperationRecordDao.queryBuilder()
                .where(ChallengeOperationRecordDao.Properties.OperationDate.ge(Days30BeforecurrentDay))
                .orderDesc(ChallengeOperationRecordDao.Properties.Id).list();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }


    class RvScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Child 0 is the topmost visible row; its content description carries the date text
            // that the sticky header should show.
            View stickyInfoView = recyclerView.getChildAt(0);
            if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                mRl_header.setVisibility(View.VISIBLE);
                mTv_date.setText(String.valueOf(stickyInfoView.getContentDescription()));
            }
            // Probes one pixel below the header's bottom edge, at its horizontal centre, to find
            // the row that is about to slide under the header.
            View transInfoView = recyclerView.findChildViewUnder(mRl_header.getMeasuredWidth() / 2, mRl_header.getMeasuredHeight() + 1);
            if (transInfoView != null && transInfoView.getTag() != null) {
                int tag = (int) transInfoView.getTag();
                // With a header 40 px tall and a probed row top at 25, deltaY is -15 and the
                // header shifts up 15 px, as if pushed by the next group.
                int deltaY = transInfoView.getTop() - mRl_header.getMeasuredHeight();
                // 2 为带日期分组头的条目
                if (tag == 2) {
                    // Once the group row's top reaches 0 or less, the header snaps back, and the
                    // content-description step above then shows the new group's date.
                    if (transInfoView.getTop() > 0) {
                        mRl_header.setTranslationY(deltaY);
                    } else {
                        mRl_header.setTranslationY(0);
                    }
                } else {
                    mRl_header.setTranslationY(0);
                }
            }
        }

    }
}
