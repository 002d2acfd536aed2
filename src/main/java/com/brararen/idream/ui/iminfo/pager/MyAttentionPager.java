/*
 * Shows the user's followed accounts as a paged, pull-to-refresh list whose rows always come from
 * the local FollowUserInfo table, newest first. onCreateView binds the views and then runs
 * initView, obtainData and initListener in that order: presenters and the paging listener come
 * first, then the first fill from the database, then the search-box focus handling. Network loads
 * report back through getFollowListSuccess and getFollowListFail, which carry only paging flags,
 * so the list is re-read from the table each time. The fields pager, total and isNext are the
 * paging state shared by the loading listener and those callbacks.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.data.db.dbhelper.FollowUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.adapter.AttentionListAdapter;
import com.brararen.idream.ui.iminfo.adapter.SearchAttentionListAdapter;
import com.brararen.idream.ui.iminfo.relation.RelationListPresenter;
import com.brararen.idream.ui.iminfo.relation.RelationListView;
import com.brararen.idream.ui.iminfo.relation.RemoveItemView;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowView;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:我的关注
 */

public class MyAttentionPager extends BaseFragment implements RelationListView,RemoveItemView,FollowView {

    /**
     * The view fields are assigned by MyAttentionPager_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and are set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.lv_attention_list)
    XRecyclerView lvAttentionList;
    @BindView(R.id.ll_nodata_list)
    LinearLayout llNodataList;
    @BindView(R.id.attention_searchview)
    EditText attentionSearchview;
    Unbinder unbinder;
    /**
     * All three presenters are created in initView with this fragment as their view, and each is
     * detached or released in onDestroyView.
     */
    private RelationListPresenter communityPeopleInfoPresenter;
    private FollowPresenter followPresenter;
    private RemoveCarePresenter removeCarePresenter;

    /**
     * The main list adapter, which the focus listener swaps for a search adapter while the search
     * box has focus and restores when focus leaves.
     */
    private AttentionListAdapter attentionListAdapter;

    /**
     * The 1-based number of the last requested page: it is reset to 1 on refresh, raised before a
     * load-more request, and lowered again if that request fails.
     */
    int pager =1;
    /**
     * totalPage from the last successful load; it stays 0 until the first success, and while it is
     * 0 load-more does nothing.
     */
    int total =0;
    boolean isNext;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_attention;
    }

    @Override
    protected void initView() {
        // The presenters are created before the loading listener is set because the listener's
        // callbacks call communityPeopleInfoPresenter.
        communityPeopleInfoPresenter = new RelationListPresenter(this);
        followPresenter = new FollowPresenter(this);
        removeCarePresenter = new RemoveCarePresenter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvAttentionList.setLayoutManager(linearLayoutManager);
        lvAttentionList.setLoadingMoreEnabled(true);
        lvAttentionList.setPullRefreshEnabled(true);

        lvAttentionList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pager = 1;
                // A refresh always asks for page "1" with a null second argument, while load-more
                // passes the stored total as a string.
                communityPeopleInfoPresenter.loadFollowList(pager+"",null);
            }

            @Override
            public void onLoadMore() {
                  // A further page is asked only while the last success reported a next page.
                  if(total!=0 && isNext){
                      pager++;
                      // Example: after a success that reported totalPage 5 with isNext true, pager
                      // goes from 1 to 2 and the request is ("2", "5").
                      communityPeopleInfoPresenter.loadFollowList(pager+"",total+"");
                  }else {
                      // No request is made in this branch, so the load-more footer is completed
                      // here; otherwise no success or failure callback would arrive to end it.
                      lvAttentionList.loadMoreComplete();
                  }
            }
        });
    }

    @Override
    protected void obtainData() {
        List<FollowUserInfo> followUserInfoList = SleepDaoFactory
                .followUserInfoDao.queryBuilder()
                .orderDesc(FollowUserInfoDao.Properties.Created)
                .list();
        // The adapter is set even when the list is empty, so later successes can update it in
        // place instead of creating one.
        attentionListAdapter = new AttentionListAdapter(getActivity(), followUserInfoList,followPresenter,removeCarePresenter);
        lvAttentionList.setAdapter(attentionListAdapter);

        // Only an empty table starts a network load; cached rows are shown as they are until the
        // user pulls to refresh.
        if(followUserInfoList.size() <= 0){
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                llNodataList.setVisibility(View.GONE);
                // The no-data view is hidden while the first page loads, and getFollowListSuccess
                // shows it again if the table is still empty afterwards.
                communityPeopleInfoPresenter.loadFollowList("1", null);

            } else {
                llNodataList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        // This snapshot is captured by the focus listener, so the search adapter always works on
        // the rows present at view creation, not on rows loaded later.
        List<FollowUserInfo> followList = SleepDaoFactory
                .followUserInfoDao.queryBuilder()
                .orderDesc(FollowUserInfoDao.Properties.Created)
                .list();

        attentionSearchview.setFocusableInTouchMode(true);
        // The focus listener is attached only when the table already had rows at this point; with
        // an empty table, focusing the search box leaves the adapter unchanged.
        if (followList.size() > 0) {
            attentionSearchview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // A new search adapter is built on every focus gain and is given the
                        // EditText to work with.
                        lvAttentionList.setAdapter(new SearchAttentionListAdapter(getActivity(),followList,followPresenter,removeCarePresenter,attentionSearchview));
                    } else {
                        if(attentionListAdapter != null){
                            lvAttentionList.setAdapter(attentionListAdapter);
                        }else {
                            attentionListAdapter = new AttentionListAdapter(getActivity(),followList,followPresenter,removeCarePresenter);
                            lvAttentionList.setAdapter(attentionListAdapter);
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup calls run only after ButterKnife.bind, because all three use the bound views.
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
        // Unbinding clears the bound view fields before the presenters are let go.
        unbinder.unbind();
        communityPeopleInfoPresenter.detach();
        followPresenter.release();
        removeCarePresenter.detach();
    }

    @Override
    public void followSuccess(String message) {
        // The list is reloaded with loadAll, without the Created ordering used elsewhere, and a
        // new adapter replaces the current one.
        List<FollowUserInfo> followList = SleepDaoFactory.followUserInfoDao.loadAll();
        if(followList.size() > 0){
            llNodataList.setVisibility(View.GONE);
            attentionListAdapter = new AttentionListAdapter(getActivity(), followList,followPresenter,removeCarePresenter);
            lvAttentionList.setAdapter(attentionListAdapter);
        }else {
            llNodataList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void followCancelSuccess() {
        LogUtils.debug("取消关注成功");

    }

    @Override
    public void followFailedForFollowNotExists() {

    }

    @Override
    public void followFailedForUserNotExists() {

    }

    @Override
    public void followFailedForOthers() {

    }

    @Override
    public void followCancelFailedForOthers() {

    }

    @Override
    public void removeSuccess() {
        LogUtils.debug("解除双方关爱成功");

    }

    @Override
    public void removeFail(String message) {
        LogUtils.debug("解除双方关爱失败message："+message);
    }

    @Override
    public void getFollowListSuccess(boolean isNext, int totalPage) {
        // Paging state is stored first so that the next onLoadMore sees the values from this
        // response.
        this.total = totalPage;
        this.isNext = isNext;

        List<FollowUserInfo> followUserInfoList = SleepDaoFactory
                .followUserInfoDao.queryBuilder()
                .orderDesc(FollowUserInfoDao.Properties.Created)
                .list();

        if(followUserInfoList.size() > 0){
            llNodataList.setVisibility(View.GONE);
            // The adapter can be null here only if obtainData has not yet set it.
            if(attentionListAdapter==null){
                attentionListAdapter = new AttentionListAdapter(getActivity(), followUserInfoList,followPresenter,removeCarePresenter);
                lvAttentionList.setAdapter(attentionListAdapter);
            }else {
                attentionListAdapter.updateData(followUserInfoList);
            }

        }else {
            // An empty result is still passed to the adapter so that rows shown earlier are
            // cleared before the no-data view appears.
            if(attentionListAdapter!=null)
                attentionListAdapter.updateData(followUserInfoList);

            llNodataList.setVisibility(View.VISIBLE);
        }

        // A DATA_IM_INFO payload is posted on the default EventBus after every success, including
        // empty ones.
        JsonPayload payload = new JsonPayload(EventType.DATA_IM_INFO);
        EventBus.getDefault().post(payload);

        // Both indicators are completed because this callback answers both refresh and load-more
        // requests and cannot tell which one it is answering.
        lvAttentionList.refreshComplete();
        lvAttentionList.loadMoreComplete();
    }

    @Override
    public void getFollowListFail(String message) {
        // This rolls back the page that failed. Example: if page 3 fails, pager returns to 2 so
        // the next load-more asks for 3 again. A failed first page or refresh keeps pager at 1.
        if(pager>1){
            pager--;
        }
        lvAttentionList.refreshComplete();
        lvAttentionList.loadMoreComplete();
    }

    /**
     * The fans and friends callbacks are part of RelationListView but have no effect on this page.
     */
    @Override
    public void getFansListSuccess(boolean isNext, int totalPage) {

    }

    @Override
    public void getFansListFail(String message) {

    }

    @Override
    public void getFriendsListSuccess(boolean isNext, int totalPage) {

    }

    @Override
    public void getFriendsListFail(String message) {

    }
}
