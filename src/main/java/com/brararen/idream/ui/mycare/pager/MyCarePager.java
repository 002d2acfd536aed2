/*
 * Shows the friends whose IsCared flag is true, newest Created first, in a vertical XRecyclerView,
 * and shows an empty-state layout when there are none. onCreateView binds the views, then runs
 * initView, obtainData and initListener in that order. The CaringPresenter that initView creates
 * is the one obtainData hands to the adapter, and it reports back through the CareApplyView
 * callbacks. When a cancel-care or up-table call succeeds, its callback closes the progress
 * dialog, re-reads the same query and pushes the fresh list into the existing adapter.
 * onDestroyView releases the view bindings and detaches the presenter.
 */
package com.brararen.idream.ui.mycare.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.mycare.adapter.MyCareAdapter;
import com.brararen.idream.ui.mycare.caring.CareApplyView;
import com.brararen.idream.ui.mycare.caring.CaringPresenter;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class MyCarePager extends BaseFragment implements CareApplyView {

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound fields
     * are valid only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.xlv_list)
    XRecyclerView xlvList;
    @BindView(R.id.btn_add_care)
    Button btnAddCare;
    @BindView(R.id.ll_no_data_for_mycare)
    LinearLayout llNoDataForMycare;
    /**
     * Built in obtainData only when the query returns a list; the success callbacks then reuse
     * this instance through setItems instead of building a new adapter.
     */
    MyCareAdapter myCareAdapter;
    /**
     * Shared by this fragment and the adapter rows, which start care actions whose results come
     * back through the callbacks below.
     */
    private CaringPresenter addCarePresenter;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_care;
    }

    @Override
    protected void initView() {
        // Created here, before obtainData runs, so the adapter built there receives this presenter
        // rather than null.
        addCarePresenter = new CaringPresenter(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        xlvList.setLayoutManager(linearLayoutManager1);
        // With load-more and pull-refresh both off, the whole list comes from a single database
        // read rather than from paging.
        xlvList.setLoadingMoreEnabled(false);
        xlvList.setPullRefreshEnabled(false);
        xlvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Nothing is reloaded on refresh, so the refresh state is ended at once to keep
                // the header from staying in its loading state.
                xlvList.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void obtainData() {
        // Keeps only rows with IsCared equal to true, ordered by Created descending, so the most
        // recently created entry is at the top.
        List<FriendsUserInfo> mFriendsUserInfoList = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.IsCared.eq(true)).orderDesc(FriendsUserInfoDao.Properties.Created).build().list();
        // A null result attaches no adapter and only shows the empty layout; an empty list still
        // gets an adapter, so later setItems calls have one to update.
        if (mFriendsUserInfoList != null) {
            if (mFriendsUserInfoList.size() > 0) {
                llNoDataForMycare.setVisibility(View.GONE);
            } else {
                llNoDataForMycare.setVisibility(View.VISIBLE);
            }
            myCareAdapter = new MyCareAdapter(getActivity(), mFriendsUserInfoList, addCarePresenter);
            xlvList.setAdapter(myCareAdapter);
        } else {
            llNoDataForMycare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound before initView runs, because initView and obtainData both use
        // xlvList and the empty-state layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the presenter is detached next, so results that arrive
        // later are not delivered to this fragment's CareApplyView callbacks.
        unbinder.unbind();
        addCarePresenter.detach();
    }

    @Override
    public void ApplyForfail(String s) {

    }

    @Override
    public void ApplyForsuccess(String s) {

    }

    @Override
    public void Applying() {

    }

    /**
     * CancleCaring and UpTableing open the progress dialog that the matching success and fail
     * callbacks close.
     */
    @Override
    public void CancleCaring() {
        showDialog();
    }

    /**
     * Closes the dialog opened by CancleCaring, then rebuilds the list from the database so the
     * adapter shows whatever the cared query now returns.
     */
    @Override
    public void CancleCarForsuccess(String s) {
        dismissDialog();
        List<FriendsUserInfo> mFriendsUserInfoList = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.IsCared.eq(true)).orderDesc(FriendsUserInfoDao.Properties.Created).build().list();
        myCareAdapter.setItems(mFriendsUserInfoList);
        // Same visibility rule as obtainData: the empty layout shows for both a null and an empty
        // list and is hidden once at least one row is returned.
        if (mFriendsUserInfoList != null) {
            if (mFriendsUserInfoList.size() > 0) {
                llNoDataForMycare.setVisibility(View.GONE);
            } else {
                llNoDataForMycare.setVisibility(View.VISIBLE);
            }
        } else {
            llNoDataForMycare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void CancleCarForfail(String s) {
        dismissDialog();
        // The message text comes from the cancle_fail_care string resource, looked up through the
        // hosting activity's context.
        showErrorInfoDialog(getActivityContext().getResources().getString(R.string.cancle_fail_care));
    }

    @Override
    public void UpTableing() {
        showDialog();
    }

    /**
     * Closes the dialog opened by UpTableing and refreshes the list and empty state exactly as
     * CancleCarForsuccess does.
     */
    @Override
    public void UpTableForsuccess(String s) {
        dismissDialog();
        List<FriendsUserInfo> mFriendsUserInfoList = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.IsCared.eq(true)).orderDesc(FriendsUserInfoDao.Properties.Created).build().list();
        myCareAdapter.setItems(mFriendsUserInfoList);
        if (mFriendsUserInfoList != null) {
            if (mFriendsUserInfoList.size() > 0) {
                llNoDataForMycare.setVisibility(View.GONE);
            } else {
                llNoDataForMycare.setVisibility(View.VISIBLE);
            }
        } else {
            llNoDataForMycare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void UpTableForfail(String s) {
        dismissDialog();
        // Same pattern as the cancel failure, using the uptable_fail_care message instead.
        showErrorInfoDialog(getActivityContext().getResources().getString(R.string.uptable_fail_care));
    }
}
