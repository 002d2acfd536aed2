/*
 * Fragment page that lists brand challenge records in an XRecyclerView, loading them through
 * BrandChallengeRecordPresenter by flag and page number. Pull-to-refresh resets to page 1 with
 * "refresh", load-more increments the page with "loadMore", and an EventBus StringBox reading
 * "Refresh" acts like pull-to-refresh. The presenter answers through the BrandChallengeRecordView
 * callbacks: success replaces the shown list, while failure and timeout stop the indicators and
 * undo a load-more step so the same page is requested again. A new presenter is made each time the
 * view is built, and the presenter is released in onDestroy.
 */
package com.brararen.idream.ui.challenge.record.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.challenge.BrandChallengeRecordBean;
import com.brararen.idream.event.StringBox;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.NetworkUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业挑战记录页
 */
public class BrandChallengePager extends BaseChallengePager implements BrandChallengeRecordView {

    private XRecyclerView mXrv;

    private ChallengeRecordAdapter mAdapter;

    /**
     * Application context used for the network check.
     */
    private final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private ImageView mIv_none;

    private BrandChallengeRecordPresenter mBrandChallengeRecordPresenter;
    private List<BrandChallengeRecordBean> mDatas = new ArrayList<>();
    /**
     * Page for the next request; failures and offline load-more step it back.
     */
    private int page = 1;
    private String flag = "refresh";


    private View view;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registered here and unregistered in onDestroy, so refresh events reach the fragment
        // between those two calls.
        EventBus.getDefault().register(this);//订阅事件
    }

    private Context context;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initDatas();
    }

    private void initViews(View view) {
        // The view can be rebuilt while the fragment lives on, so any earlier presenter is
        // released before a new one is made, and paging restarts at page 1 with "refresh".
        if (mBrandChallengeRecordPresenter != null) {
            mBrandChallengeRecordPresenter.release();
        }
        page = 1;
        flag = "refresh";
        mBrandChallengeRecordPresenter = new BrandChallengeRecordPresenter(this);
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv);
        mIv_none = (ImageView) view.findViewById(R.id.iv_none);
        initXrecyclerView();
    }

    private void initDatas() {

        getDatasFromNet();
    }

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                flag = "refresh";
                getDatasFromNet();
            }

            @Override
            public void onLoadMore() {
                // The page is bumped before the request and decremented again on failure or when
                // offline, so page 2 stays 2 after a failed try at page 3.
                page++;
                flag = "loadMore";
                getDatasFromNet();
            }
        });


    }

    private void getDatasFromNet() {
        if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
            mBrandChallengeRecordPresenter.loadPage(flag, page);
        } else {
            // When offline, undo a load-more step, stop both the refresh and load-more indicators,
            // then show the no-network dialog.
            if ("loadMore".equals(flag)) page--;
            mXrv.refreshComplete();
            mXrv.loadMoreComplete();
            noNet();
        }
    }

    private void noNet() {
        CustomAlertDialog dialog = new CustomAlertDialog(getContext()).build();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMessage(getResources().getString(R.string.have_no_netdata));
        // The positive button opens the system settings screen; both buttons also report the click
        // to the Sensors Data tracker.
        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //跳转至设置界面
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }


    @Override
    protected int setContentLayout() {
        return R.layout.pager_brand_challenge;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrandChallengeRecordPresenter != null) {
            mBrandChallengeRecordPresenter.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void requestPagerFailed() {
        // Same handling as requestPagerTimeOut: the list stays visible and the empty image hidden,
        // so rows already shown remain.
        if ("loadMore".equals(flag)) page--;
        mXrv.refreshComplete();
        mXrv.loadMoreComplete();
        mXrv.setVisibility(View.VISIBLE);
        mIv_none.setVisibility(View.GONE);
    }

    @Override
    public void requestPagerTimeOut() {
        if ("loadMore".equals(flag)) page--;
        mXrv.refreshComplete();
        mXrv.loadMoreComplete();
        mXrv.setVisibility(View.VISIBLE);
        mIv_none.setVisibility(View.GONE);
    }

    @Override
    public void requestPagerSuccess(List<BrandChallengeRecordBean> datas) {
        // The given list replaces mDatas outright rather than being appended, so whatever the
        // presenter passes is the whole list shown, on load-more too.
        mDatas = datas;
        mXrv.refreshComplete();
        mXrv.loadMoreComplete();
        // An empty result hides the list and shows the iv_none image.
        if (mDatas.size() == 0) {
            mXrv.setVisibility(View.GONE);
            mIv_none.setVisibility(View.VISIBLE);
        } else {
            mXrv.setVisibility(View.VISIBLE);
            mIv_none.setVisibility(View.GONE);
            // The adapter is made on the first non-empty result; later results hand it the new
            // list and redraw.
            if (mAdapter == null) {
                mAdapter = new ChallengeRecordAdapter(context, mDatas);
                mXrv.setAdapter(mAdapter);
            } else {
                mAdapter.setRecords(mDatas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * POSTING runs this on the thread that posted the StringBox; only the text "Refresh" triggers
     * a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(StringBox box) {
        if ("Refresh".equals(box.text)) {
            page = 1;
            flag = "refresh";
            getDatasFromNet();
        }
    }


}
