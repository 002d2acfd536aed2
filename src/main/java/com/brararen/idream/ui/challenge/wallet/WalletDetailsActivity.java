/*
 * Shows wallet detail records in a list that supports pull-to-refresh and paged load-more.
 * onCreate creates the presenter, requests the first page (page 1, empty load mode), then finds
 * the views and wires the back button. Results come back through showWalletDetails, and failures
 * through onWalletLoadFailed. Each callback ends the list's loading indicators and switches
 * between the list and an empty-state image. Before every request the network is checked; when
 * offline, a dialog offers to open system settings. The presenter is released in onDestroy.
 */
package com.brararen.idream.ui.challenge.wallet;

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
import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.NetworkUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class WalletDetailsActivity extends BaseChallengeFragmentActivity implements View.OnClickListener, WalletDetailsView {

    private WalletDetailsPresenter presenter;
    /**
     * The application context serves only the network availability checks, so it does not depend
     * on this activity's lifetime.
     */
    private final Context context = SnailSleepApplication.getInstance().getApplicationContext();
    private ImageView ivBack;
    private XRecyclerView recyclerView;
    private WalletDetailsAdapter adapter;
    private ImageView emptyView;
    /**
     * The adapter holds this exact list object, so it is changed in place with clear/addAll and
     * never reassigned.
     */
    private List<WalletDetailsBean> walletDetails = new ArrayList<>();
    private List<WalletDetailsBean> fetchedDetails = new ArrayList<>();
    /**
     * The 1-based page number and load mode ("", "refresh" or "loadMore") are passed together to
     * presenter.load.
     */
    private int page = 1;
    private String loadMode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_details);
        presenter = new WalletDetailsPresenter(this);
        // The request is issued before registerEventManager assigns recyclerView and emptyView, so
        // the result callbacks rely on those being set by the time they arrive.
        loadData();
        registerEventManager();
        bindEvents();
    }

    private void registerEventManager() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        recyclerView = (XRecyclerView) findViewById(R.id.xrv);
        emptyView = (ImageView) findViewById(R.id.iv_empty);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        adapter = new WalletDetailsAdapter(this, walletDetails);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page.
                page = 1;
                loadMode = "refresh";
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    presenter.load(loadMode, page);
                } else {
                    // Ends the pull indicator even though no request was sent.
                    recyclerView.refreshComplete();
                    showNetworkDialog();
                }
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request and is rolled back when offline, so a later
                // attempt asks for the same page; for example, 3 becomes 4 and then goes back to
                // 3.
                page++;
                loadMode = "loadMore";
                if (NetworkUtils2.isNetworkAvailable(context)) {
                    presenter.load(loadMode, page);
                } else {
                    page--;
                    recyclerView.loadMoreComplete();
                    showNetworkDialog();
                }
            }
        });
    }

    private void loadData() {
        if (NetworkUtils2.isNetworkAvailable(context)) {
            presenter.load(loadMode, page);
        } else {
            showNetworkDialog();
        }
    }

    private void bindEvents() {
        ivBack.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the back button is registered here, but click tracking runs for any view passed in.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showNetworkDialog() {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this).build();
        alertDialog.setTitle(getResources().getString(R.string.no_has_net)).setMessage(getResources().getString(R.string.have_no_netdata));
        alertDialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the device's system Settings screen.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without the presenter having been created.
        if (null != presenter) {
            presenter.release();
        }
    }

    @Override
    public void showWalletDetails(List<WalletDetailsBean> walletDetails) {
        // The shown list is replaced by whatever list the presenter passes, not appended to; both
        // indicators are stopped because either a refresh or a load-more may be pending.
        this.fetchedDetails = walletDetails;
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        this.walletDetails.clear();
        this.walletDetails.addAll(this.fetchedDetails);
        // With zero records the list is hidden and the empty image shown; otherwise the adapter is
        // handed the list and redrawn.
        if (this.walletDetails.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setDetails(this.walletDetails);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWalletLoadFailed() {
        // On failure the current items stay visible and the empty image is hidden, whatever the
        // list holds.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
