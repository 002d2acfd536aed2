/*
 * Fragment page that lists official challenge records in an XRecyclerViewSimple, loading them
 * through ChallengeRecordPresenter.loadRecords by flag and page. Pull-to-refresh sends page 1 with
 * "refresh", load-more bumps the page with "loadMore", and an EventBus StringBox reading "Refresh"
 * acts like pull-to-refresh. Results come back through the ChallengeRecordView callbacks. A
 * success copies the records into the list the adapter was built with, while failure, timeout or
 * no network stop the indicators and undo a load-more step. A new presenter is made with each view
 * and released in onDestroy.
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
import com.brararen.idream.data.network.model.challenge.ChallengeRecordBean;
import com.brararen.idream.event.StringBox;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;
import com.brararen.idream.utils.NetworkUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OfficeChallengePager extends BaseChallengePager implements ChallengeRecordView {


    private XRecyclerViewSimple mXrv;
    private ChallengeRecordAdapter2 mAdapter;
    private final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private ImageView mIv_none;
    private ChallengeRecordPresenter mOfficeChallengeRecordPresenter;
    private List<ChallengeRecordBean> mDatas = new ArrayList<>();
    private List<ChallengeRecordBean> tempDatas = new ArrayList<>();
    private int page = 1;
    /**
     * Empty on the first load, so that load is neither a refresh nor a load-more, and a failure
     * leaves the page at 1.
     */
    private String flag = "";

    private View view;
    private Context context;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        EventBus.getDefault().register(this);//订阅事件

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //创建presenter
        if (mOfficeChallengeRecordPresenter != null) {
            // The view can be rebuilt while the fragment lives on, so the old presenter is
            // released and paging restarts at page 1.
            mOfficeChallengeRecordPresenter.release();
        }
        page = 1;
        flag = "";
        mOfficeChallengeRecordPresenter = new ChallengeRecordPresenter(this);

        initViews(view);
        initDatas();
    }

    private void initViews(View view) {
        mXrv = (XRecyclerViewSimple) view.findViewById(R.id.xrv);
        mIv_none = (ImageView) view.findViewById(R.id.iv_none);
        initXrecyclerView();
    }

    private void initDatas() {
        getDatasFromDatas();
    }

    private void initXrecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManager);
        mXrv.setLoadingMoreEnabled(true);
        mXrv.setPullRefreshEnabled(true);
        // The adapter is built up front around mDatas, which is why requestPagerSuccess refills
        // that same list instead of swapping it.
        mAdapter = new ChallengeRecordAdapter2(getContext(), mDatas);
        mXrv.setAdapter(mAdapter);
        mXrv.setLoadingListener(new XRecyclerViewSimple.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                flag = "refresh";
                getDatasFromDatas();
            }

            @Override
            public void onLoadMore() {
                // Bumped before the request and stepped back in requestPagerFailed or
                // requestPagerTimeOut, so a failed try at page 3 leaves the page at 2.
                page++;
                flag = "loadMore";
                getDatasFromDatas();
            }
        });

    }


    private void getDatasFromDatas() {
        if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
            mOfficeChallengeRecordPresenter.loadRecords(flag, page);
        } else {
            // No network is handled like a failed request: no dialog, only stopping the indicators
            // and undoing a load-more step.
            requestPagerFailed();
        }
    }

    private void noNet() {
        CustomAlertDialog dialog = new CustomAlertDialog(getContext()).build();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMessage(getResources().getString(R.string.have_no_netdata));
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
    public void onDestroy() {
        // The presenter is released and EventBus unregistered before super.onDestroy runs.
        if (mOfficeChallengeRecordPresenter != null) {
            mOfficeChallengeRecordPresenter.release();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_office_challenge;
    }


    @Override
    public void requestPagerFailed() {
        // The list stays visible and the empty image hidden, so rows already shown remain after a
        // failure.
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
    public void requestPagerSuccess(List<ChallengeRecordBean> datas) {
        tempDatas = datas;

        mXrv.refreshComplete();
        mXrv.loadMoreComplete();
        // Copies the incoming list rather than holding a reference to it, keeping mDatas the same
        // object the adapter holds; the rows shown are exactly what the presenter passed, not
        // appended to the old ones.
        mDatas.clear();
        mDatas.addAll(tempDatas);

        // An empty result hides the list and shows the iv_none image.
        if (mDatas.size() == 0) {
            mXrv.setVisibility(View.GONE);
            mIv_none.setVisibility(View.VISIBLE);
        } else {
            mXrv.setVisibility(View.VISIBLE);
            mIv_none.setVisibility(View.GONE);
            mAdapter.setRecords(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }


    /**
     * POSTING runs this on the thread that posted the StringBox; only "Refresh" triggers a reload
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(StringBox box) {
        if ("Refresh".equals(box.text)) {
            page = 1;
            flag = "refresh";
            getDatasFromDatas();
        }
    }


}
