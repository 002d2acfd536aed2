/*
 * Lists the user's fans from a locally stored table, newest first, with pull-refresh, paged
 * loading and a search mode. The relation presenter requests pages from the network. Its success
 * callback then reads the whole table again and gives it to the adapter, so the rows shown come
 * from the database, not from the callback's arguments. Focusing the search box swaps in a search
 * adapter built from the rows cached at set-up, and losing focus restores the main adapter. pager
 * and total carry the paging state between onLoadMore and the callbacks.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.brararen.idream.data.db.dbhelper.FansUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FansUserInfo;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.adapter.MyFansListAdapter;
import com.brararen.idream.ui.iminfo.adapter.SearchMyFansListAdapter;
import com.brararen.idream.ui.iminfo.relation.RelationListPresenter;
import com.brararen.idream.ui.iminfo.relation.RelationListView;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.iminfo.relation.RemoveItemView;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowView;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyfansPager extends BaseFragment implements RelationListView, RemoveItemView, FollowView {

    Unbinder unbinder;
    @BindView(R.id.lv_fans_list)
    XRecyclerView lvFansList;
    @BindView(R.id.ll_nodata_list)
    LinearLayout llNodataList;
    private RelationListPresenter communityPeopleInfoPresenter;
    private FollowPresenter followPresenter;
    private MyFansListAdapter myFansListAdapter;
    private RemoveCarePresenter removeCarePresenter;
    @BindView(R.id.fans_searchview)
    EditText fansSearchview;
    @BindView(R.id.ll_fans_searchview)
    LinearLayout llFansSearchview;
    /**
     * 1-based page of the latest fans request; lowered again on failure so the failed page is
     * requested once more.
     */
    int pager=1;
    /**
     * Total from the last successful load; it stays 0 until one succeeds, which blocks load-more,
     * and later pages send it as a string.
     */
    int total=0;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_fans;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        obtainData();
        initListener();
        return view;
    }

    @Override
    protected void initView() {
        communityPeopleInfoPresenter = new RelationListPresenter(this);
        followPresenter = new FollowPresenter(this);
        removeCarePresenter = new RemoveCarePresenter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvFansList.setLayoutManager(linearLayoutManager);
        lvFansList.setLoadingMoreEnabled(true);
        lvFansList.setPullRefreshEnabled(true);
        lvFansList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh turns load-more back on, since getFansListSuccess may have turned it
                // off, and asks for page 1 without a total.
                pager=1;
                lvFansList.setLoadingMoreEnabled(true);
                communityPeopleInfoPresenter.loadFansList(pager+"",null);
            }

            @Override
            public void onLoadMore() {
                // With total still 0, load-more only ends its spinner; e.g. after a load reporting
                // 35, the next scroll asks for page "2" with total "35".
                if(total!=0){
                    pager++;
                    communityPeopleInfoPresenter.loadFansList(pager+"",total+"");
                }else {
                    lvFansList.loadMoreComplete();
                }

            }
        });
    }

    @Override
    protected void obtainData() {
        // Cached rows appear at once, newest Created first.
        List<FansUserInfo> fansUserInfos = SleepDaoFactory.fansUserInfoDao.queryBuilder().orderDesc(FansUserInfoDao.Properties.Created).list();
        myFansListAdapter= new MyFansListAdapter(getActivity(),fansUserInfos, followPresenter, removeCarePresenter);
        lvFansList.setAdapter(myFansListAdapter);
        // Nothing cached locally: fetch the first page when online
        if (fansUserInfos.size()<=0){
            if(NetworkUtils.isNetworkAvailable(getContext())) {
                llNodataList.setVisibility(View.GONE);
                communityPeopleInfoPresenter.loadFansList("1",null);
            }else {
                llNodataList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        // Read once at set-up and reused by every later search adapter; if the table is empty now,
        // no focus listener is installed for this view's lifetime.
        final List<FansUserInfo> fansUserInfos = SleepDaoFactory.fansUserInfoDao.queryBuilder().orderDesc(FansUserInfoDao.Properties.Created).list();
        fansSearchview.setFocusableInTouchMode(true);
        if(fansUserInfos.size()>0){
            fansSearchview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // A new search adapter is built on each focus gain and is given the
                        // EditText itself.
                        SearchMyFansListAdapter searchMyFansListAdapter = new SearchMyFansListAdapter(getActivity(), fansUserInfos, followPresenter, removeCarePresenter, fansSearchview);
                        lvFansList.setAdapter(searchMyFansListAdapter);
                    }else {
                        // Losing focus restores the main adapter, building one from the snapshot
                        // only if none exists.
                        if(myFansListAdapter!=null) {
                            lvFansList.setAdapter(myFansListAdapter);
                        }else {
                            myFansListAdapter = new MyFansListAdapter(getActivity(),fansUserInfos, followPresenter, removeCarePresenter);
                            lvFansList.setAdapter(myFansListAdapter);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The three presenters were created in initView for this view, so they are let go with it.
        communityPeopleInfoPresenter.detach();
        followPresenter.release();
        removeCarePresenter.detach();
    }

    /**
     * Follow results leave the fans list as it is; only a cancelled follow is logged.
     */
    @Override
    public void followSuccess(String path) {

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
    public void followCancelSuccess() {
        LogUtils.debug("取消关注成功");
    }

    @Override
    public void followCancelFailedForOthers() {

    }

    /**
     * The friend and follow list callbacks belong to RelationListView but leave this screen
     * unchanged.
     */
    @Override
    public void getFriendsListSuccess(boolean outOfRange, int total) {

    }

    @Override
    public void getFriendsListFail(String msg) {

    }

    @Override
    public void getFollowListSuccess(boolean outOfRange, int total) {

    }

    @Override
    public void getFollowListFail(String msg) {

    }

    @Override
    public void getFansListSuccess(boolean outOfRange, int total) {
        // Saved for the next onLoadMore request.
        this.total=total;
        // The flag carries the server's hasNext, so load-more stops when it is false.
        if(!outOfRange){
            lvFansList.setLoadingMoreEnabled(false);
        }
        // The whole table is read again rather than the page just received, so the adapter holds
        // every stored fan in Created order.
        List<FansUserInfo> fansUserInfos = SleepDaoFactory.fansUserInfoDao.queryBuilder().orderDesc(FansUserInfoDao.Properties.Created).list();
        if(fansUserInfos.size()>0) {
            llNodataList.setVisibility(View.GONE);
            if (myFansListAdapter == null) {
                myFansListAdapter = new MyFansListAdapter(getActivity(), fansUserInfos, followPresenter, removeCarePresenter);
                lvFansList.setAdapter(myFansListAdapter);
            } else {
                myFansListAdapter.setFans(fansUserInfos);
            }
        }else{
            // An empty table still clears the adapter's rows before the empty panel is shown.
            if (myFansListAdapter != null) {
                myFansListAdapter.setFans(fansUserInfos);
            }
            llNodataList.setVisibility(View.VISIBLE);
        }
        // Posted on every success, including an empty result.
        JsonPayload payload = new JsonPayload(EventType.DATA_IM_INFO);
        EventBus.getDefault().post(payload);
        // Both spinners are ended, because either a refresh or a load-more may have started this
        // call.
        lvFansList.refreshComplete();
        lvFansList.loadMoreComplete();
    }

    @Override
    public void getFansListFail(String msg) {
        // Undoes the page a failed load-more added; e.g. a failed page 3 leaves pager at 2, so the
        // next scroll asks for page 3 again.
        if(pager>1){
            pager--;
        }
        lvFansList.refreshComplete();
        lvFansList.loadMoreComplete();
    }

    @Override
    public void removeSuccess() {
        // Remove results are only logged; the list is not changed here.
        LogUtils.debug("解除双方关爱成功");
    }

    @Override
    public void removeFail(String msg) {
        LogUtils.debug("解除双方关爱失败message："+msg);
    }
}
