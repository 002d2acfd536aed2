/*
 * Shows the user's friends in a RecyclerView, filters them by name as text is typed into a search
 * box, and lets each row open a chat or switch between unfollowing and following that friend. The
 * constructor wraps the given list into FriendEntry items and attaches the search watcher at once.
 * filterByName passes a narrowed list to setList, which rebuilds items and refreshes the view.
 * unfollowedFriends records which friends were unfollowed here, so their state outlasts rebuilds
 * caused by filtering. Both directions go through FollowPresenter and update the row right away,
 * and unfollowing also deletes local follow and friend records.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FollowUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchFriendsListAdapter extends RecyclerView.Adapter {
    private EditText searchEditText;
    Activity activity;
    /**
     * The full, unfiltered list; filterByName always searches this list, never filteredList.
     */
    List<FriendsUserInfo> sourceList;
    /**
     * Starts as the very same list object as sourceList; getItemCount reports its size.
     */
    List<FriendsUserInfo> filteredList;
    /**
     * Parallel to filteredList, with one entry per shown friend, each carrying that row's
     * unfollowed flag.
     */
    List<FriendEntry> items;
    FollowPresenter followPresenter;
    /**
     * Outlasts every rebuild of items. Membership is decided by FriendsUserInfo's equals and
     * hashCode, which means object identity unless that class overrides them.
     */
    private final Set<FriendsUserInfo> unfollowedFriends = new HashSet<>();



    public SearchFriendsListAdapter(Activity context, List<FriendsUserInfo> sourceDataList, FollowPresenter followPresenter, EditText searchEditText) {
        this.activity = context;
        this.searchEditText = searchEditText;
        this.filteredList = sourceDataList;
        this.sourceList = sourceDataList;
        this.followPresenter = followPresenter;
        items = new ArrayList<>();
        buildItems();
        // Attached once, here in the constructor, so filtering works even when the starting list
        // is empty.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterByName(s.toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Makes one entry per filtered friend, checked when that friend was unfollowed from this list. An
     * empty filteredList leaves items unchanged.
     */
    private void buildItems() {
        // With an empty filteredList, getItemCount returns 0, so any stale items that remain are
        // never shown.
        if(filteredList.size()>0) {
            items.clear();
            for (FriendsUserInfo info : filteredList) {
                FriendEntry friendEntry = new FriendEntry();
                friendEntry.info = info;
                // For example, after Bob is unfollowed, a search that still matches Bob rebuilds
                // his entry as checked, so his row keeps the add look.
                friendEntry.checked = unfollowedFriends.contains(info);
                items.add(friendEntry);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.friends_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes items, which matches filteredList because setList rebuilds items every
        // time filteredList is replaced with a non-empty list.
        FriendsUserInfo friendUser = items.get(position).info;
        // Glide loads the avatar into the HeadImage and falls back to the head drawable if loading
        // fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.head);
        Glide.with(activity)
                .load(friendUser.getAvatar())
                .apply(options)
                .into(viewHolder.userImg);

        viewHolder.tvMessageBy.setText(friendUser.getName());
        viewHolder.tvMessage.setText(friendUser.getIntroduction());
        // Hides the introduction both when it is null and when it is the literal text "null"; for
        // example, "null" gives GONE and "hi" gives VISIBLE.
        if (!"null".equals(friendUser.getIntroduction()) && friendUser.getIntroduction() != null) {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMessage.setVisibility(View.GONE);
        }
        // Checked (unfollowed) rows show the add look, and every other row shows the mutual look.
        if (items.get(position).checked) {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
        } else {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
        }

        // The avatar click only records the click for analytics.
        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.infoDayreport.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The chat screen gets the friend ID as the peer ID, together with the name and
                // the avatar.
                String talkId = friendUser.getFriend();
                String nickName = friendUser.getName();
                String avatar = friendUser.getAvatar();
                Intent intent_talk = new Intent(activity, TalkActivity.class);
                intent_talk.putExtra("EXTRA_USER_ID", talkId);
                intent_talk.putExtra("EXTRA_USER_NAME", nickName);
                intent_talk.putExtra("EXTRA_USER_ICON", avatar);
                activity.startActivity(intent_talk);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.llDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no connection the row does not change, and only the no-network dialog
                // appears.
                if (NetworkUtils.isNetworkConnected(activity)){
                    // position is the value captured at bind time. An unchecked entry means the
                    // friend is still followed, so this tap unfollows without asking for
                    // confirmation.
                    if (!items.get(position).checked){

                            // Looks up a stored follow record for this friend ID; if there is
                            // none, a FollowUserInfo is built from the friend's fields only to
                            // form the request.
                            List<FollowUserInfo> followUserInfos =  SleepDaoFactory.followUserInfoDao.queryBuilder().where(FollowUserInfoDao.Properties.Follow.eq(friendUser.getFriend())).build().list();
                            FollowUserInfo followUserInfo;
                            if (followUserInfos.size()>0){
                                followUserInfo  = followUserInfos.get(0);
                            }else {
                                followUserInfo = new FollowUserInfo();
                                followUserInfo.setUnique(friendUser.getUnique());
                                followUserInfo.setFollow(friendUser.getFriend());
                                followUserInfo.setName(friendUser.getName());
                                followUserInfo.setGender(friendUser.getGender());
                                followUserInfo.setAvatar(friendUser.getAvatar());
                                followUserInfo.setIntroduction(friendUser.getIntroduction());
                                followUserInfo.setCreated(friendUser.getCreated());
                            }
                            String accout = PrefsUtils.getString(activity, "LOGIN_USER", "");
                            HashMap<String, String> formMap = new HashMap<>();
                            // The request body is a one-entry JSON object that maps the unique
                            // value to the follow ID.
                            formMap.put(followUserInfo.getUnique(), followUserInfo.getFollow());
                            String fromBody = StringUtils2.toJsonString(formMap);
                            followPresenter.cancelFollow(accout, fromBody);
                            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
                            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
                            // Only a record that came from the database is deleted; a record built
                            // just above was never stored.
                            if (followUserInfos.size()>0){
                                SleepDaoFactory.followUserInfoDao.delete(followUserInfo);
                            }
                            // The friend record is removed locally, but the row stays in the list
                            // until the list is replaced.
                            SleepDaoFactory.friendsUserInfoDao.delete(friendUser);
                            items.get(position).checked=true;
                            // Recording the friend lets buildItems keep this row checked after
                            // later filtering.
                            unfollowedFriends.add(friendUser);
                    }else {
                        String accout = PrefsUtils.getString(activity, "LOGIN_USER", "");
                        // Re-follow builds a fresh FollowUserInfo from the friend's fields, in the
                        // same way as the fallback above, and sends it with the stored login
                        // account.
                        FollowUserInfo followUserInfo = new FollowUserInfo();
                        followUserInfo.setUnique(friendUser.getUnique());
                        followUserInfo.setFollow(friendUser.getFriend());
                        followUserInfo.setName(friendUser.getName());
                        followUserInfo.setGender(friendUser.getGender());
                        followUserInfo.setAvatar(friendUser.getAvatar());
                        followUserInfo.setIntroduction(friendUser.getIntroduction());
                        followUserInfo.setCreated(friendUser.getCreated());
                        followPresenter.follow(accout,followUserInfo);
                        viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
                        viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
                        // Clearing both the flag and the set returns the row to the mutual look,
                        // both now and after later rebuilds.
                        items.get(position).checked=false;
                        unfollowedFriends.remove(friendUser);
                    }
                }else {
                    NetworkUtils.showNoNetworkDialog(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts filteredList rather than items; the two sizes match whenever filteredList is
        // non-empty.
        return filteredList.size();
    }

    /**
     * 根据名字过滤联系人列表
     *
     * @param newText
     */
    private void filterByName(String newText) {
        List<FriendsUserInfo> filteredList2;
        // Empty text restores the full list object itself, not a copy of it.
        if (TextUtils.isEmpty(newText)) {
            //new text为空
            filteredList2 = sourceList;
        } else {
            //不为空
            filteredList2 = new ArrayList<>();
            filteredList2.clear();
            for (FriendsUserInfo contactBean : sourceList) {
                // Case-sensitive substring match that expects each name to be non-null; for
                // example, "an" keeps "Jane" but not "ANDY".
                if (contactBean.getName().indexOf(newText) != -1) {
                    filteredList2.add(contactBean);
                }
            }


        }
        // filteredList2 can be null only when the text is empty and sourceList itself is null.
        if (filteredList2 != null) {
            setList(filteredList2);
        } else {
            Toast.makeText(activity, "没有更多数据...", Toast.LENGTH_SHORT).show();
        }


    }



    public void setList(List<FriendsUserInfo> list) {
        // Leaves sourceList unchanged, so later searches still filter the original full list;
        // unfollowedFriends carries the checked state into the new items.
        this.filteredList = list;
        buildItems();
        this.notifyDataSetChanged();

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the same friend gets a different id when filtering shifts the
        // rows.
        return position;
    }

    /**
     * ButterKnife fills these fields through SearchFriendsListAdapter$ViewHolder_ViewBinding when
     * the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_img)
        HeadImage userImg;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.iv_friend_status)
        ImageView ivFriendStatus;
        @BindView(R.id.tv_friend_status)
        TextView tvFriendStatus;
        @BindView(R.id.ll_delete_friend)
        LinearLayout llDeleteFriend;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * checked is true while the friend is unfollowed from this adapter, and it mirrors membership
     * in unfollowedFriends.
     */
    class FriendEntry {
        FriendsUserInfo info;
        boolean checked;
    }

}
