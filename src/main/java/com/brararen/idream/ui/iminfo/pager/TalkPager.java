/*
 * Shows the chat client's conversations as a list with the most recent activity first, and shows a
 * banner when the chat connection drops. onCreateView binds the views. Then obtainData fills
 * conversationList through loadConversationList and hands it to the adapter, and initListener
 * registers a connection listener. refresh reloads the same list later. onDestroyView unregisters
 * the listener before unbinding. The listener's callbacks post to the UI thread and null-check
 * tvImOut, because unbinding clears the view fields.
 */
package com.brararen.idream.ui.iminfo.pager;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.iminfo.adapter.TalkListAdapter;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class TalkPager extends BaseFragment {
    private TalkListAdapter talkListAdapter;
    /**
     * obtainData gives this same list object to the adapter, and refresh clears and refills it in
     * place, so it is never reassigned.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    @BindView(R.id.lv_talk_list)
    ListView lvTalkList;

    @BindView(R.id.ll_no_list)
    LinearLayout llNoList;
    /**
     * Kept so that onDestroyView removes the same instance that initListener added.
     */
    private IMConnectionListener myConnectionListener;
    @BindView(R.id.tv_im_out)
    TextView tvImOut;
    Unbinder unbinder;

    @BindView(R.id.go_night_talk)
    TextView goNightTalk;

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {
        // Needs lvTalkList and llNoList to be bound already, which is why onCreateView calls this
        // only after ButterKnife.bind.
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        talkListAdapter = new TalkListAdapter(getContext(),conversationList);
        lvTalkList.setAdapter(talkListAdapter);
        // An empty result hides the list and shows the empty-state layout; one or more
        // conversations reverse that.
        if (conversationList.size() > 0){
            lvTalkList.setVisibility(View.VISIBLE);
            llNoList.setVisibility(View.GONE);
        }else {
            lvTalkList.setVisibility(View.GONE);
            llNoList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds (last message time, conversation) pairs, sorts them newest first and then drops the
     * times. Conversations with no loaded messages are left out, so getLastMessage is only called
     * where a message exists. Example: last times 100, 300 and 200 give conversations in the order
     * 300, 200, 100.
     */
    protected List<EMConversation> loadConversationList(){
        // 获取所有会话，包括陌生人
        Map<String,EMConversation> allConversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long,EMConversation>> sortList = new ArrayList<Pair<Long,EMConversation>>();
        // Holds the map's lock while walking its values, so code that locks the same map cannot
        // change it during the loop.
        synchronized (allConversations){
            for (EMConversation conversation:allConversations.values()){
                if (conversation.getAllMessages().size()!=0){
                    sortList.add(new Pair<Long,EMConversation>(conversation.getLastMessage().getMsgTime(),conversation));
                }
            }
        }
        // A failed sort is only printed, and the list is then returned in whatever order it holds.
        try {
            sortConversationByLastChatTime(sortList);
        }catch (Exception e){
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long,EMConversation> sortItem:sortList){
            list.add((EMConversation) sortItem.second);
        }
        return list;
    }
    private void sortConversationByLastChatTime(List<Pair<Long,EMConversation>> conversationList){
        Collections.sort(conversationList, new Comparator<Pair<Long,EMConversation>>() {
            @Override
            public int compare(final Pair<Long,EMConversation> con1,final Pair<Long, EMConversation>con2){
                return compareLastChatTime(con1,con2);
            }
            public int compareLastChatTime(Pair<Long,EMConversation> con1,Pair<Long,EMConversation> con2){
                // The Long times are compared with equals because == on boxed Long compares
                // references. A larger con2 time returns 1, which puts the more recent pair first:
                // (100, 200) gives 1 and (200, 100) gives -1.
                if (con1.first.equals(con2.first)){
                    return 0;
                }else if (con2.first>con1.first){
                    return 1;
                }else {
                    return -1;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Registered with the shared chat client, which keeps it until onDestroyView removes it.
        myConnectionListener = new IMConnectionListener();
        EMClient.getInstance().addConnectionListener(myConnectionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        //IOC注解绑定
        unbinder = ButterKnife.bind(this, contentView);

        // This order matters: obtainData reads the bound views, so binding must run before it, and
        // the listener is added last.
        initView();
        obtainData();
        initListener();
        return contentView;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_talk;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before unbinding so that late connection callbacks stop reaching
        // this fragment; unbind then sets the bound view fields to null.
        super.onDestroyView();
        //释放listener
        EMClient.getInstance().removeConnectionListener(myConnectionListener);
        //IOC解绑
        unbinder.unbind();
    }
    //IM帐号连接监听
    private class IMConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            LogUtils.debugTagged("HXIM","IM帐号连接成功");
            // Connection callbacks are moved onto the UI thread because Android views may only be
            // changed there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tvImOut != null) {
                        tvImOut.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onDisconnected(final int errorCode) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A removed account and a login on another device are only logged. Every other
                    // code shows the tvImOut banner, and the log message depends on whether the
                    // network is connected.
                    if (errorCode == EMError.USER_REMOVED) {
                        LogUtils.debugTagged("HXIM","IM帐号已经被移除____error:"+errorCode);
                    } else if (errorCode == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        LogUtils.debugTagged("HXIM","帐号在其他设备登录_____error:"+errorCode);
                    }else if (NetworkUtils.isNetworkConnected(getActivity())) {
                        LogUtils.debugTagged("HXIM","连接不到聊天服务器____error:"+errorCode);
                        if (tvImOut != null) {
                            tvImOut.setVisibility(View.VISIBLE);
                        }
                    }else{
                        LogUtils.debugTagged("HXIM","当前网络不可用，请检查网络设置_____error:"+errorCode);
                        if (tvImOut != null) {
                            tvImOut.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Can be called before the view exists or after it is unbound, so the list view and the
     * adapter are null-checked; the conversation list is reloaded either way.
     */
    public void refresh() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        if (lvTalkList != null) {
            if (conversationList.size() > 0){
                lvTalkList.setVisibility(View.VISIBLE);
                llNoList.setVisibility(View.GONE);
            }else {
                lvTalkList.setVisibility(View.GONE);
                llNoList.setVisibility(View.VISIBLE);
            }
        }
        if (talkListAdapter != null){
            talkListAdapter.updateConversations(conversationList);
        }
    }

    @OnClick({R.id.tv_im_out, R.id.go_night_talk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_night_talk:
                // The night talk screen opens only when the network is available, with a "source"
                // extra that names this page; otherwise a no-network dialog is shown.
                if (NetworkUtils2.isNetworkAvailable(getActivity())) {
                    Intent goIntent = new Intent(mActivity, NightTalkHomeActivity.class);
                    goIntent.putExtra("source", "TalkPageNightTalk");
                    mActivity.startActivity(goIntent);
                }else{
                    NetworkUtils2.showNoNetworkDialog(getActivity());
                }
                break;
        }
    }
}
