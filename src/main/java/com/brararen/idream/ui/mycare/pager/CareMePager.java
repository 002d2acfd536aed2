/*
 * Shows the people who care about the current user in a pull-to-refresh list, with one panel for
 * no network and one for an empty list. onCreateView binds the views, then initView builds the two
 * presenters and the list, and obtainData makes the first load only if the network is up.
 * CareMePresenter answers through getCareMeListSuccess or getCareMeListFail, and both stop the
 * refresh spinner and close the loading dialog. A successful cancel of a care relation reloads the
 * list through that same path, and both presenters are detached when the view is destroyed.
 */
package com.brararen.idream.ui.mycare.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.mycare.adapter.CareMeAdapter;
import com.brararen.idream.ui.mycare.caring.CaringPresenter;
import com.brararen.idream.ui.mycare.caring.CareMePresenter;
import com.brararen.idream.ui.mycare.caring.CareApplyView;
import com.brararen.idream.ui.mycare.caring.CareMeListView;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.NetworkUtils;

import java.util.List;

public class CareMePager extends BaseFragment implements CareApplyView, CareMeListView {
    @BindView(R.id.xlv_list)
    XRecyclerView xlvList;
    Unbinder unbinder;
    @BindView(R.id.ll_no_data_for_careme)
    LinearLayout llNoDataForCareme;
    @BindView(R.id.ll_no_net)
    RelativeLayout llNoNet;
    CareMeAdapter careMeAdapter;
    private CareMePresenter careMePagerPresenter;
    private CaringPresenter addCarePresenter;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_care_me;
    }

    @Override
    protected void initView() {
        // Both presenters must exist before obtainData and the refresh listener run, because those
        // call careMePagerPresenter directly.
        careMePagerPresenter = new CareMePresenter(this);
        addCarePresenter = new CaringPresenter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xlvList.setLayoutManager(layoutManager);
        // Only pull-to-refresh is turned on, so onLoadMore stays empty and every refresh reloads
        // the whole list.
        xlvList.setLoadingMoreEnabled(false);
        xlvList.setPullRefreshEnabled(true);
        xlvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                careMePagerPresenter.loadCareMeList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void obtainData() {
        // When offline, no request is made and the no-network panel stays visible until a later
        // successful load hides it.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            careMePagerPresenter.loadCareMeList();
            llNoNet.setVisibility(View.GONE);
        } else {
            llNoNet.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // initView has to run before obtainData, which uses the presenter that initView creates.
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        careMePagerPresenter.detach();
        addCarePresenter.detach();
    }

    @Override
    public void ApplyForsuccess(String responseStr) {

    }

    @Override
    public void ApplyForfail(String responseStr) {

    }

    @Override
    public void Applying() {

    }

    @Override
    public void getCareMeListSuccess(List<FriendsUserInfo> careMes) {
        dismissDialog();
        llNoNet.setVisibility(View.GONE);
        xlvList.refreshComplete();
        // The adapter is built once, on the first result, and is handed addCarePresenter, whose
        // view is this fragment. Later results only replace its items.
        if (careMeAdapter != null) {
            careMeAdapter.setItems(careMes);
        } else {
            careMeAdapter = new CareMeAdapter(getContext(), careMes, addCarePresenter );
            xlvList.setAdapter(careMeAdapter);
        }
        // An empty result shows the no-data panel. For example, 0 entries makes the panel visible
        // and 3 entries hides it.
        if (careMes.size() > 0) {
            llNoDataForCareme.setVisibility(View.GONE);
        } else {
            llNoDataForCareme.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getCareMeListFail(String error) {
        dismissDialog();
        xlvList.refreshComplete();
    }

    @Override
    public void UpTableForsuccess(String responseStr) {

    }

    @Override
    public void UpTableForfail(String responseStr) {

    }

    @Override
    public void UpTableing() {

    }

    @Override
    public void CancleCarForsuccess(String responseStr) {
        // A successful cancel reloads the list so the removed entry disappears. The list callback
        // that follows also closes the dialog opened in CancleCaring.
        careMePagerPresenter.loadCareMeList();
    }

    @Override
    public void CancleCarForfail(String responseStr) {
        showErrorInfoDialog(getActivityContext().getResources().getString(R.string.cancle_fail_care));

    }

    @Override
    public void CancleCaring() {
        showDialog();
    }

}
