/*
 * Shows the friends whose IsCared flag is false, newest Created first, and lets adapter rows send
 * care applications through a shared CaringPresenter. Applying opens a progress dialog that the
 * success and failure callbacks close. On success the friend is looked up by the id in s; if a row
 * is found, a chat text message flagged with acceptCare is sent and TalkActivity opens for that
 * friend. On failure the code "application-expired" opens a membership confirm dialog that can
 * lead to SnailMemberActivity, and any other code shows a generic error. Lifecycle order and
 * teardown match MyCarePager.
 */
package com.brararen.idream.ui.mycare.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.mycare.adapter.MyNoCareAdapter;
import com.brararen.idream.ui.mycare.caring.CareApplyView;
import com.brararen.idream.ui.mycare.caring.CaringPresenter;
import com.brararen.idream.ui.widget.dialog.ConfimDialog;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class MyNoCarePager extends BaseFragment implements CareApplyView {


    Unbinder unbinder;
    @BindView(R.id.xlv_list)
    XRecyclerView xlvList;


    /**
     * Created only when the query returns a list; it gets the same presenter, so application
     * results arrive in this fragment's callbacks.
     */
    private MyNoCareAdapter myNoCareAdapter;
    private CaringPresenter addCarePresenter;
    @BindView(R.id.ll_no_data_for_mynocare)
    LinearLayout llNoDataForMynocare;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_no_care;
    }

    @Override
    protected void initView() {
        // Must exist before obtainData builds the adapter, which receives this presenter.
        addCarePresenter = new CaringPresenter(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        xlvList.setLayoutManager(linearLayoutManager1);
        xlvList.setLoadingMoreEnabled(false);
        xlvList.setPullRefreshEnabled(false);
        xlvList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh is disabled above, so any refresh is ended at once because there is
                // nothing to reload.
                xlvList.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void obtainData() {
        // The same query as the cared list but with IsCared equal to false, so a friend appears on
        // only one of the two pages.
        List<FriendsUserInfo> mFriendsUserInfoList = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.IsCared.eq(false)).orderDesc(FriendsUserInfoDao.Properties.Created).build().list();
        // A null result attaches no adapter; an empty list still attaches one and shows the
        // empty-state layout.
        if (mFriendsUserInfoList != null) {
            if (mFriendsUserInfoList.size() > 0) {
                llNoDataForMynocare.setVisibility(View.GONE);
            } else {
                llNoDataForMynocare.setVisibility(View.VISIBLE);
            }
            myNoCareAdapter = new MyNoCareAdapter(getActivity(), mFriendsUserInfoList, addCarePresenter);
            xlvList.setAdapter(myNoCareAdapter);
        } else {
            llNoDataForMynocare.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initListener() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Bind before initView, since initView and obtainData use the bound list and empty-state
        // views.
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
        // Release the bound views, then detach the presenter so that results which come in later
        // are not delivered to this fragment's callbacks.
        unbinder.unbind();
        addCarePresenter.detach();
    }

    @Override
    public void Applying() {
        showDialog();
    }

    /**
     * Here s is the friend id that the presenter reports, and it is matched against the Friend
     * column.
     */
    @Override
    public void ApplyForsuccess(String s) {
        dismissDialog();

        // unique returns null when no row matches; in that case neither the message nor the
        // navigation happens, and only the dialog is closed.
        FriendsUserInfo friendsUserInfo = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(s)).unique();
        if (friendsUserInfo != null) {
            //创建一条文本消息，content为消息文字内容，toChatUsername为对方用户或者群聊的id
            EMMessage message = EMMessage.createTxtSendMessage("show", s);
            // The body is the fixed text "show"; the attributes carry the acceptCare flag plus the
            // friend's stored name and avatar.
            message.setAttribute("acceptCare", "show");
            message.setAttribute("userName", friendsUserInfo.getName());
            message.setAttribute("userIcon", friendsUserInfo.getAvatar());
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);

            // Opens the chat with the same friend, passing the id, name and avatar under the
            // EXTRA_USER_ID, EXTRA_USER_NAME and EXTRA_USER_ICON keys.
            Intent intent = new Intent(getContext(), TalkActivity.class);
            intent.putExtra("EXTRA_USER_ID", s);
            intent.putExtra("EXTRA_USER_NAME", friendsUserInfo.getName());
            intent.putExtra("EXTRA_USER_ICON", friendsUserInfo.getAvatar());
            startActivity(intent);
        }


    }

    @Override
    public void ApplyForfail(String s) {
        dismissDialog();

        // Only the exact code "application-expired" leads to the membership prompt; every other
        // failure code falls through to the generic send_fail_care error.
        if (s.equals("application-expired")) {
            ConfimDialog dialog = ConfimDialog.newInstance(getActivity().getResources().getString(R.string.not_is_member), getActivity().getResources().getString(R.string.mypager_member_equity_nomember));
            dialog.show(getChildFragmentManager(), "");
            dialog.setConfimListener(new ConfimDialog.ConfimListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(getActivity(), SnailMemberActivity.class);
                    // Tells SnailMemberActivity that the user arrived from the care flow, using
                    // the value "Care".
                    intent.putExtra("source", "Care");
                    startActivity(intent);
                }
            });
        } else {
            showErrorInfoDialog(getActivityContext().getResources().getString(R.string.send_fail_care));
        }
    }

    @Override
    public void CancleCaring() {

    }

    @Override
    public void CancleCarForsuccess(String s) {

    }

    @Override
    public void CancleCarForfail(String s) {

    }

    @Override
    public void UpTableing() {

    }

    @Override
    public void UpTableForsuccess(String s) {

    }

    @Override
    public void UpTableForfail(String s) {

    }


}
