/*
 * Lists a user's fans in a RecyclerView, filters them by name as text changes in a given EditText,
 * and lets each row open the fan's profile, open a chat, or follow and unfollow the fan. Rows are
 * drawn from itemStates, which buildItemStates rebuilds from filteredFans whenever setFans swaps
 * the list, and filterFans derives that list from the full fansList. Follow status is read from
 * the local friends table on each bind and kept in the row's ItemState, which the follow button
 * reads to choose between a follow request and the cancel dialog. Follow changes go to
 * FollowPresenter and RemoveCarePresenter and are mirrored in the local follow and friends tables.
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
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FansUserInfo;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchMyFansListAdapter extends RecyclerView.Adapter {
    Activity activity;
    FollowPresenter followPresenter;
    RemoveCarePresenter friendPresenter;
    /**
     * Full, unfiltered list passed in; filterFans always searches this one.
     */
    List<FansUserInfo> fansList;
    /**
     * List currently shown, whose size getItemCount returns; it starts as the same reference as
     * fansList.
     */
    List<FansUserInfo> filteredFans;
    /**
     * One entry per row of filteredFans, in the same order, pairing each fan with the follow flag
     * the button reads.
     */
    List<SearchMyFansListAdapter.ItemState> itemStates;
    private EditText searchEdit;

    public SearchMyFansListAdapter(Activity activity, List<FansUserInfo> fansList, FollowPresenter followPresenter, RemoveCarePresenter friendPresenter, EditText editText) {
        this.activity = activity;
        this.searchEdit = editText;
        this.fansList = fansList;
        this.filteredFans = fansList;
        this.followPresenter = followPresenter;
        this.friendPresenter = friendPresenter;
        itemStates = new ArrayList<>();
        buildItemStates();
    }

    /**
     * Every flag starts false; onBindViewHolder sets the real value. With an empty filteredFans
     * the old entries are kept, but getItemCount is then zero, so none of them is bound.
     */
    private void buildItemStates() {
        if (filteredFans.size() > 0) {
            itemStates.clear();
            for (FansUserInfo fansInfo:filteredFans) {
                SearchMyFansListAdapter.ItemState item = new SearchMyFansListAdapter.ItemState();
                item.fan = fansInfo;
                item.isFollowed = false;
                itemStates.add(item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.fans_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Rows are read from itemStates by position, which buildItemStates keeps in the same order
        // as filteredFans.
        FansUserInfo userInfo = itemStates.get(position).fan;

        RequestOptions options = new RequestOptions()
                .error(R.drawable.head);
        // If the avatar fails to load, Glide shows R.drawable.head instead.
        Glide.with(activity).load(userInfo.getAvatar()).apply(options).into(viewHolder.userImg);
        viewHolder.tvMessageBy.setText(userInfo.getName());
        viewHolder.tvMessage.setText(userInfo.getIntroduction());
        // The introduction is hidden both when it is null and when it is the text "null";
        // visibility is set back to VISIBLE otherwise because row views are reused.
        if("null".equals(userInfo.getIntroduction())||userInfo.getIntroduction()==null){
            viewHolder.tvMessage.setVisibility(View.GONE);
        }else{
            viewHolder.tvMessage.setVisibility(View.VISIBLE);

        }
        // A fan counts as followed back when the local friends table holds any row whose Friend
        // equals the fan's id; the flag is stored so the button click can read it later.
        List<FriendsUserInfo> list = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(userInfo.getFan())).build().list();
        if (list.size() > 0) {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
            itemStates.get(position).isFollowed = true;
        } else {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
            itemStates.get(position).isFollowed = false;
        }
        // Tapping the avatar opens PersonalHomePageActivity with the fan's id as USER_UNIQUE.
        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PersonalHomePageActivity.class);
                intent.putExtra("USER_UNIQUE", userInfo.getFan());
                activity.startActivity(intent);

            }
        });
        // Tapping the row opens TalkActivity with the fan's id, name and avatar as extras.
        viewHolder.infoDayreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = userInfo.getFan();
                String userName = userInfo.getName();
                String userIcon = userInfo.getAvatar();
                Intent chatIntent = new Intent(activity, TalkActivity.class);
                chatIntent.putExtra("EXTRA_USER_ID", userId);
                chatIntent.putExtra("EXTRA_USER_NAME", userName);
                chatIntent.putExtra("EXTRA_USER_ICON", userIcon);
                activity.startActivity(chatIntent);
            }
        });
        viewHolder.llAddAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network neither branch runs and only the no-network dialog is shown.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // A followed fan first asks for confirmation; only the positive button
                    // unfollows, and the negative button does nothing here.
                    if (itemStates.get(position).isFollowed) {
                        CustomAlertDialog goAddFriend = new CustomAlertDialog(activity).build();
                        goAddFriend.setMessage(activity.getResources().getString(R.string.is_cancel_friend));
                        goAddFriend.setPositiveButton(activity.getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                FollowUserInfo followUserInfo;
                                // Reuses the stored follow row when one exists; otherwise a row is
                                // built from the fan's fields only to supply the unique value and
                                // followed id for the request.
                                List<FollowUserInfo> list = SleepDaoFactory.followUserInfoDao.queryBuilder().where(FollowUserInfoDao.Properties.Follow.eq(userInfo.getFan())).build().list();
                                if (list.size() > 0) {
                                    followUserInfo = list.get(0);
                                } else {
                                    followUserInfo = new FollowUserInfo();
                                    followUserInfo.setUnique(userInfo.getUnique());
                                    followUserInfo.setFollow(userInfo.getFan());
                                    followUserInfo.setName(userInfo.getName());
                                    followUserInfo.setGender(userInfo.getGender());
                                    followUserInfo.setAvatar(userInfo.getAvatar());
                                    followUserInfo.setIntroduction(userInfo.getIntroduction());
                                    followUserInfo.setCreated(userInfo.getCreated());
                                }
                                // The logged-in user id falls back to an empty string when none is
                                // stored.
                                String userId = PrefsUtils.getString(activity, "LOGIN_USER", "");
                                HashMap<String, String> map = new HashMap<>();
                                // The body is a one-entry map from the follow row's unique value
                                // to the followed id, for example unique u1 and fan f9 give u1
                                // mapped to f9, which StringUtils2.toJsonString converts to the
                                // request text.
                                map.put(followUserInfo.getUnique(), followUserInfo.getFollow());
                                String body = StringUtils2.toJsonString(map);
                                followPresenter.cancelFollow(userId, body);
                                // The button switches to the add state right away, without waiting
                                // for the request result.
                                viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
                                viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
                                if (list.size() > 0) {
                                    SleepDaoFactory.followUserInfoDao.delete(followUserInfo);
                                }
                                // Every local friend row for this fan is removed; rows marked as
                                // cared for also get removeCare2 called with the friend id before
                                // deletion.
                                List<FriendsUserInfo> friends = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(followUserInfo.getFollow())).list();
                                for (FriendsUserInfo friend : friends){
                                    if (friend.getIsCared()){
                                        friendPresenter.removeCare2(friend.getFriend());
                                    }
                                    SleepDaoFactory.friendsUserInfoDao.delete(friend);
                                }

                                if (list.size() > 0) {
                                    SleepDaoFactory.followUserInfoDao.delete(followUserInfo);
                                }
                                // Clearing the flag makes the next tap take the follow path.
                                itemStates.get(position).isFollowed = false;
                            }
                        });
                        goAddFriend.setNegativeButton(activity.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        goAddFriend.show();
                    } else {
                        // Follow path: a follow record is copied from the fan's fields and sent
                        // through followPresenter.follow, and the button shows the mutual state at
                        // once.
                        String userId = PrefsUtils.getString(activity, "LOGIN_USER", "");
                        FollowUserInfo followUserInfo = new FollowUserInfo();
                        followUserInfo.setUnique(userInfo.getUnique());
                        followUserInfo.setFollow(userInfo.getFan());
                        followUserInfo.setName(userInfo.getName());
                        followUserInfo.setGender(userInfo.getGender());
                        followUserInfo.setAvatar(userInfo.getAvatar());
                        followUserInfo.setIntroduction(userInfo.getIntroduction());
                        followUserInfo.setCreated(userInfo.getCreated());
                        followPresenter.follow(userId, followUserInfo);
                        viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
                        viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
                        itemStates.get(position).isFollowed = true;
                        // A local friend row is inserted only when none exists for this id;
                        // greenDAO's unique() expects at most one match.
                        FriendsUserInfo friend = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(followUserInfo.getFollow())).unique();
                        if (friend == null){
                            FriendsUserInfo friendsUserInfo = new FriendsUserInfo();
                            friendsUserInfo.setUnique(followUserInfo.getUnique());
                            friendsUserInfo.setFriend(followUserInfo.getFollow());
                            friendsUserInfo.setName(followUserInfo.getName());
                            friendsUserInfo.setGender(followUserInfo.getGender());
                            friendsUserInfo.setAvatar(followUserInfo.getAvatar());
                            friendsUserInfo.setIntroduction(followUserInfo.getIntroduction());
                            friendsUserInfo.setCreated(followUserInfo.getCreated());
                            SleepDaoFactory.friendsUserInfoDao.insert(friendsUserInfo);
                        }
                    }
                } else {
                    NetworkUtils.showNoNetworkDialog(activity);
                }
            }
        });
        // Each text change reruns the filter on the whole current text of the search box.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterFans(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows filteredFans, not itemStates.
        return filteredFans.size();
    }

    /**
     * Case-sensitive substring match on each name in fansList; an empty search restores fansList
     * itself. For example, search "an" keeps "Diana" but not "ANNA".
     */
    private void filterFans(String search) {
        List<FansUserInfo> fansFilter = new ArrayList<>();
        if (TextUtils.isEmpty(search)) {
            fansFilter = fansList;
        } else {
            fansFilter.clear();
            for (FansUserInfo fansListAdapterData : fansList) {
                if (fansListAdapterData.getName().indexOf(search) != -1) {
                    fansFilter.add(fansListAdapterData);
                }
            }
        }
        if (fansFilter != null) {
            setFans(fansFilter);
        } else {
            Toast.makeText(activity, "没有更多数据...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Swaps the shown list, rebuilds itemStates to match and redraws every row; follow flags are
     * read again from the database as rows bind.
     */
    public void setFans(List<FansUserInfo> filteredFans) {
        this.filteredFans = filteredFans;
        buildItemStates();
        notifyDataSetChanged();
    }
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
        @BindView(R.id.ll_add_attention)
        LinearLayout llAddAttention;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Per-row state; isFollowed is overwritten on every bind from the friends table and changed by
     * the follow button.
     */
    class ItemState{
        FansUserInfo fan;
        boolean isFollowed;
    }

    /**
     * Item ids equal adapter positions, so a fan's id changes when filtering moves it to another
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
