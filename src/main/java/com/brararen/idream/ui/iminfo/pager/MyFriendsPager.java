/*
 * Shows the user's friends as a paged, pull-to-refresh list whose rows always come from the local
 * FriendsUserInfo table, newest first. onCreateView binds the views and then runs initView,
 * obtainData and initListener in that order, so the presenters and the paging listener exist
 * before the first fill and the search focus handling. Friends pages arrive through
 * getFriendsListSuccess and getFriendsListFail, which carry only paging flags, and the table is
 * re-read each time. The fields pager, total and isNext hold the paging state shared by the
 * loading listener and those callbacks. Unlike the attention page, followSuccess does nothing
 * here, and rows are pushed into the adapter with setFriends.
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
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.adapter.FriendsListAdapter;
import com.brararen.idream.ui.iminfo.adapter.SearchFriendsListAdapter;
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
 * Describe:我的好友
 */

public class MyFriendsPager extends BaseFragment implements RelationListView,RemoveItemView,FollowView{

    /**
     * These view fields are filled by MyFriendsPager_ViewBinding during ButterKnife.bind and set
     * back to null on unbind.
     */
    @BindView(R.id.lv_friends_list)
    XRecyclerView lvFriendsList;
    @BindView(R.id.ll_nodata_list)
    LinearLayout llNodataList;
    @BindView(R.id.friends_searchview)
    EditText friendsSearchview;
    @BindView(R.id.ll_friends_searchview)
    LinearLayout llFriendsSearchview;
    Unbinder unbinder;

    /**
     * The presenters are created in initView with this fragment as their view, and each is
     * detached or released in onDestroyView.
     */
    private RelationListPresenter communityPeopleInfoPresenter;
    private FollowPresenter followPresenter;
    private RemoveCarePresenter removeCarePresenter;

    /**
     * The main friends adapter, which is swapped for a search adapter while the search box has
     * focus.
     */
    private FriendsListAdapter friendsListAdapter;

    /**
     * The 1-based last requested page: it is reset to 1 on refresh, raised before load-more, and
     * lowered by one when that request fails.
     */
    int pager =1;
    /**
     * totalPage from the last successful friends load; while it is 0, load-more only completes its
     * footer.
     */
    int total =0;
    boolean isNext;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_friends;
    }

    @Override
    protected void initView() {
        communityPeopleInfoPresenter = new RelationListPresenter(this);
        followPresenter = new FollowPresenter(this);
        removeCarePresenter = new RemoveCarePresenter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lvFriendsList.setLayoutManager(linearLayoutManager);
        lvFriendsList.setLoadingMoreEnabled(true);
        lvFriendsList.setPullRefreshEnabled(true);

        lvFriendsList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pager = 1;
                // A refresh always asks for page "1" with a null second argument.
                communityPeopleInfoPresenter.loadFriendsList(pager+"",null);

            }

            @Override
            public void onLoadMore() {
                // A further page is asked only while the last success reported a next page.
                if(total!=0 && isNext){
                    pager++;
                    // Example: with totalPage 4 and isNext true, pager goes from 2 to 3 and the
                    // request is ("3", "4").
                    communityPeopleInfoPresenter.loadFriendsList(pager+"",total+"");
                }else {
                    // The footer is ended here because no callback follows when no request is
                    // made.
                    lvFriendsList.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void obtainData() {
        List<FriendsUserInfo> friendsUserInfoList = SleepDaoFactory
                .friendsUserInfoDao.queryBuilder()
                .orderDesc(FriendsUserInfoDao.Properties.Created)
                .list();
        // The adapter is attached even for an empty list, so getFriendsListSuccess can update it
        // in place.
        friendsListAdapter = new FriendsListAdapter(getActivity(), friendsUserInfoList,followPresenter,removeCarePresenter);
        lvFriendsList.setAdapter(friendsListAdapter);

        // A network load starts only when the table is empty and the network is reachable;
        // otherwise the cached rows, or the no-data view, are shown.
        if(friendsUserInfoList.size() <= 0){
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                llNodataList.setVisibility(View.GONE);
                communityPeopleInfoPresenter.loadFriendsList("1", null);

            } else {
                llNodataList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListener() {
        // The focus listener captures this snapshot, so searching covers only the friends stored
        // when the view was created.
        List<FriendsUserInfo> friendsList = SleepDaoFactory
                .friendsUserInfoDao.queryBuilder()
                .orderDesc(FriendsUserInfoDao.Properties.Created)
                .list();

        friendsSearchview.setFocusableInTouchMode(true);
        // With no stored friends at this point, no focus listener is attached and the search box
        // never changes the adapter.
        if (friendsList.size() > 0) {
            friendsSearchview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The search adapter receives the follow presenter and the EditText but no
                        // RemoveCarePresenter.
                        lvFriendsList.setAdapter(new SearchFriendsListAdapter(getActivity(),friendsList,followPresenter,friendsSearchview));
                    } else {
                        if(friendsListAdapter != null){
                            lvFriendsList.setAdapter(friendsListAdapter);
                        }else {
                            friendsListAdapter = new FriendsListAdapter(getActivity(),friendsList,followPresenter,removeCarePresenter);
                            lvFriendsList.setAdapter(friendsListAdapter);
                        }
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup calls run only after binding, because each one uses the bound views.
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
        unbinder.unbind();
        communityPeopleInfoPresenter.detach();
        followPresenter.release();
        removeCarePresenter.detach();
    }

    @Override
    public void followSuccess(String message) {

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

    }

    @Override
    public void getFollowListFail(String message) {

    }

    @Override
    public void getFansListSuccess(boolean isNext, int totalPage) {

    }

    @Override
    public void getFansListFail(String message) {

    }

    @Override
    public void getFriendsListSuccess(boolean isNext, int totalPage) {
        // Paging state is saved before the list is refreshed so the next onLoadMore uses these
        // values.
        this.total = totalPage;
        this.isNext = isNext;

        List<FriendsUserInfo> friendsList = SleepDaoFactory
                .friendsUserInfoDao.queryBuilder()
                .orderDesc(FriendsUserInfoDao.Properties.Created)
                .list();

        if(friendsList.size() > 0){
            llNodataList.setVisibility(View.GONE);
            if(friendsListAdapter==null){
                friendsListAdapter = new FriendsListAdapter(getActivity(), friendsList,followPresenter,removeCarePresenter);
                lvFriendsList.setAdapter(friendsListAdapter);
            }else {
                // The existing adapter is given the whole re-read table rather than being
                // replaced.
                friendsListAdapter.setFriends(friendsList);
            }

        }else {
            // An empty table is still passed to the adapter so that earlier rows disappear behind
            // the no-data view.
            if(friendsListAdapter!=null)
                friendsListAdapter.setFriends(friendsList);
            llNodataList.setVisibility(View.VISIBLE);
        }

        // A DATA_IM_INFO payload is posted on the default EventBus after every successful friends
        // load.
        JsonPayload payload = new JsonPayload(EventType.DATA_IM_INFO);
        EventBus.getDefault().post(payload);

        // Both indicators are completed because one callback serves both refresh and load-more.
        lvFriendsList.refreshComplete();
        lvFriendsList.loadMoreComplete();
    }

    @Override
    public void getFriendsListFail(String message) {
        // The failed page is rolled back only above 1. Example: if page 4 fails, pager becomes 3,
        // so the next load-more asks for 4 again.
        if(pager>1){
            pager--;
        }
        lvFriendsList.refreshComplete();
        lvFriendsList.loadMoreComplete();
    }
}
