/*
 * Shows friends' sleep reports as two linked horizontal carousels: a row of friend avatars and,
 * below it, a row of report cards for the selected friend. While the avatar row scrolls, each
 * avatar is scaled by its distance from the center, and the one that sits fully centered is
 * recorded in selectPosition. When the scroll stops, that friend's reports are requested through
 * FriendReportPresenter, or, if they were requested before, read from the local database by
 * initReport. initPosition remembers which positions were already requested and is reset whenever
 * the friend list loses an entry.
 */
package com.brararen.idream.ui.mycare.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FriendSleepRecordDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.mycare.adapter.ReportAdapter;
import com.brararen.idream.ui.mycare.adapter.HeadImageAdapter;
import com.brararen.idream.ui.mycare.caring.FriendReportPresenter;
import com.brararen.idream.ui.mycare.caring.FriendCareView;
import com.brararen.idream.ui.widget.report_card.SpeedRecyclerView;
import com.brararen.idream.ui.widget.report_card.ReportCardPlaceholder;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.LoginUtils;

import java.util.ArrayList;
import java.util.List;

public class CareReportListPager extends BaseFragment implements FriendCareView {

    @BindView(R.id.list_img_head)
    RecyclerView listImgHead;
    @BindView(R.id.recyclerView)
    SpeedRecyclerView recyclerView;
    @BindView(R.id.tv_connect_friends)
    TextView tvConnectFriends;
    @BindView(R.id.tv_become_vip)
    TextView tvBecomeVip;
    Unbinder unbinder;

    FriendReportPresenter presenter;
    HeadImageAdapter adapter;

    LinearLayoutManager linearLayoutManager;
    SnapHelper snapHelper;

    ReportAdapter cardAdapter;
    LinearLayoutManager layoutManager2;
    SnapHelper snapHelper2;

    List<FriendsUserInfo> friendsList;
    List<FriendSleepRecord> sleepRecordList;
    /**
     * Index of the avatar currently centered. It starts at 0 and changes only when an avatar
     * reaches full scale.
     */
    int selectPosition = 0;

    /**
     * Avatar positions whose reports were already requested from the presenter. Selecting one of
     * them again skips the request and reads the stored records directly.
     */
    List<Integer> initPosition = new ArrayList<>();

    boolean needRefresh = false;

    ReportCardPlaceholder mCardScaleHelper = null;

    SVProgressHUD loadingDialog;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_care_report_list;
    }

    @Override
    protected void initView() {
        loadingDialog = new SVProgressHUD(getActivity());
        presenter = new FriendReportPresenter(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(false);

        listImgHead.setLayoutManager(linearLayoutManager);
        listImgHead.getItemAnimator().setMoveDuration(500);

        snapHelper = new LinearSnapHelper();
        // The snap helper settles the avatar row with one avatar centered, and the scale listener
        // depends on that to reach a scale of exactly 1.
        snapHelper.attachToRecyclerView(listImgHead);

        layoutManager2 = new LinearLayoutManager(getActivity());
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Reverse layout puts position 0 at the right end of the card row; after the query in
        // initReport, position 0 is the newest record.
        layoutManager2.setReverseLayout(true);

        recyclerView.setLayoutManager(layoutManager2);
        // All card animations are set to zero so that swapping in another friend's records redraws
        // at once.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        snapHelper2 = new LinearSnapHelper();
        snapHelper2.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void obtainData() {
        presenter.loadCareList();
    }

    @Override
    protected void initListener() {
        listImgHead.addOnScrollListener(new RecyclerView.OnScrollListener() {//设置滚动距离算中间的view
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("TAG", "onScrollStateChanged: " + newState);
                // State 0 is the idle state. A report load starts only when the row has stopped
                // and selectPosition is a valid index, and the loading dialog stays up until
                // initReport closes it.
                if(newState == 0 && friendsList != null && selectPosition >= 0 && selectPosition < friendsList.size()){
                    loadingDialog.showWithStatus(getString(R.string.xscrollview_header_hint_loading));
                    if(initPosition.contains(selectPosition)){
                        initReport(friendsList.get(selectPosition).getFriend());
                    }else {
                        presenter.loadReport(friendsList.get(selectPosition).getCareUnique(), friendsList.get(selectPosition).getFriend());
                        initPosition.add(selectPosition);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("TAG", "onScrolled: " + dx + "," + dy);
                // A callback with zero deltas comes from a layout pass rather than a drag, so only
                // the snapped center view is reset to full size.
                if (dx == 0 && dy == 0) {
                    View centerView = snapHelper.findSnapView(linearLayoutManager);
                    if (centerView != null) {
                        centerView.setScaleX(1);
                        centerView.setScaleY(1);
                    }
                } else {
                    // scale each visible head by its distance from the list's center
                    int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        View mCarenterView = linearLayoutManager.findViewByPosition(i);
                        // The offset is the distance from the view's center to the row's center,
                        // and the scale drops by 0.75 per dpToPx(92) of that distance. For
                        // example, at dpToPx(92)/6 away the scale is 1 - 1/6 * 3/4 = 0.875; at a
                        // third of dpToPx(92) or more it reaches the 0.75 floor.
                        float scaleY = 1 - Math.abs(mCarenterView.getX() + (mCarenterView.getMeasuredWidth() / 2) - (listImgHead.getMeasuredWidth() / 2)) / ScreenUtils.dpToPx(92) * 3 / 4;
                        if (scaleY < 0.75f) {
                            scaleY = 0.75f;
                        }
                        if (scaleY > 1f) {
                            scaleY = 1f;
                        }
                        Log.d("TAG", "scale: " + scaleY);
                        mCarenterView.setScaleX(scaleY);
                        mCarenterView.setScaleY(scaleY);
                        // Only an avatar whose center lies on the row's center reaches 1, so
                        // selectPosition changes only when a snap ends on that avatar.
                        if (scaleY == 1) {
                            Log.d("TAG", "当前position:" + i);

                            selectPosition = i;
                        }
                    }
                }

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//设置滚动距离算中间的view
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.d("TAG", "onScrollStateChanged: " + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx == 0 && dy == 0) {
                    View centerView = snapHelper2.findSnapView(layoutManager2);
                    if (centerView != null) {
                        centerView.setScaleX(1);
                        centerView.setScaleY(1);
                    }

                } else {

                    // scale each visible card's height by its distance from the list's center
                    int firstPosition = layoutManager2.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager2.findLastVisibleItemPosition();
                    for (int i = firstPosition; i <= lastPosition; i++) {
                        View mCarenterView = layoutManager2.findViewByPosition(i);
                        // Card height shrinks by one sixth for each dpToPx(306) of distance from
                        // the center. A card one dpToPx(306) away gets 1 - 1/6 ≈ 0.833, which is
                        // the lower clamp, so cards farther out keep that height. Only Y is
                        // scaled, so card widths stay the same.
                        float scaleY = 1 - Math.abs(mCarenterView.getX() + (mCarenterView.getMeasuredWidth() / 2) - (recyclerView.getMeasuredWidth() / 2)) / (ScreenUtils.dpToPx(306) * 6);
                        if (scaleY < 0.8333333f) {
                            scaleY = 0.8333333f;
                        }
                        if (scaleY > 1f) {
                            scaleY = 1f;
                        }
                        mCarenterView.setScaleY(scaleY);
                    }
                }

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Listeners are attached before obtainData so the scroll handlers are ready when the first
        // list arrives.
        initListener();
        obtainData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the prompt follows the current login state whenever the
        // fragment comes back to the foreground.
        if (LoginUtils.isLoggedIn()) {
            tvBecomeVip.setVisibility(View.GONE);
        } else {
            tvBecomeVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing the adapter makes initReport build a new one for the recreated RecyclerView
        // instead of updating one that belonged to the destroyed view.
        cardAdapter = null;
    }

    @Override
    public void showCareList(List<FriendsUserInfo> friendsList) {
        this.friendsList = friendsList;
        // A new avatar adapter is built for each list delivered, so the older click listener goes
        // away with the old adapter.
        adapter = new HeadImageAdapter(getActivity(), friendsList);
        listImgHead.setAdapter(adapter);
        adapter.setOnItemClickListener(new HeadImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tapping an avatar only scrolls it to the center. The report load follows from
                // the scroll listener once the row goes idle.
                if(selectPosition!=position) {
                    listImgHead.smoothScrollToPosition(position);
                }
            }
        });
        loadingDialog.showWithStatus(getString(R.string.xscrollview_header_hint_loading));
        // The first load uses the current selectPosition, so the list needs an entry at that
        // index. This repeats the idle-scroll branch in initListener.
        if(initPosition.contains(selectPosition)){
            initReport(friendsList.get(selectPosition).getFriend());
        }else {
            presenter.loadReport(friendsList.get(selectPosition).getCareUnique(), friendsList.get(selectPosition).getFriend());
            initPosition.add(selectPosition);
        }

    }

    @Override
    public void initReport(String friendName) {

        // Reads only this friend's finished sessions, those with EndTime set, newest BeginTime
        // first.
        sleepRecordList = SleepDaoFactory.friendSleepRecordDao.queryBuilder().where(
                FriendSleepRecordDao.Properties.EndTime.isNotNull(),
                FriendSleepRecordDao.Properties.LoginID.eq(friendName)
        ).orderDesc(FriendSleepRecordDao.Properties.BeginTime).list();

        if (cardAdapter == null) {
            cardAdapter = new ReportAdapter(sleepRecordList, getActivity(), layoutManager2);
            recyclerView.setAdapter(cardAdapter);
        } else {
            // Scrolling to the start before swapping records shows the new friend's newest report
            // instead of keeping the previous scroll offset.
            recyclerView.scrollToPosition(0);
            cardAdapter.setRecords(sleepRecordList);
        }

        // Closes the dialog opened by showCareList or the idle-scroll handler; the null check
        // covers calls made before initView.
        if(loadingDialog!=null&&loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @OnClick({R.id.tv_connect_friends, R.id.tv_become_vip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect_friends:
                FriendsUserInfo user = friendsList.get(selectPosition);
                String id = user.getFriend();
                // Uses the remark as the chat title when it is non-null and not blank, and the
                // friend's name otherwise.
                String name = user.getRemark() != null && !StringUtils2.isBlankText(user.getRemark()) ? user.getRemark() : user.getName();
                String portraitUri = user.getAvatar();
                Intent intent = new Intent(getActivity(), TalkActivity.class);
                intent.putExtra("EXTRA_USER_ID", id);
                intent.putExtra("EXTRA_USER_NAME", name);
                intent.putExtra("EXTRA_USER_ICON", portraitUri);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_become_vip:
                startActivity(new Intent(getActivity(), SnailMemberActivity.class));
                break;
        }
    }

    @Override
    public void refreshHead() {
        // Removing an entry shifts every later index, so the cache of requested positions is
        // cleared and each friend is requested again the next time it is selected.
        initPosition.clear();
        friendsList.remove(selectPosition);
        // Clamps the selection to the new last index. For example, with 3 friends and selection 2,
        // the removal leaves 2 friends and the selection becomes 1.
        if (selectPosition >= friendsList.size()) {
            selectPosition = friendsList.size() - 1;
        }
        if (adapter != null) {
            adapter.setUsers(friendsList);
        }
    }

    @Override
    public void showConnectText(boolean show) {
        if (show) {
            tvConnectFriends.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby views
            // don't shift.
            tvConnectFriends.setVisibility(View.INVISIBLE);
        }
    }

}
