/*
 * Lists the user's mutual friends in a RecyclerView and lets each row be unfollowed or followed
 * again. Each FriendsUserInfo is wrapped in a FriendItem that adds a local unfollowed flag; the
 * flag picks the icon and label and which branch the status button takes. Tapping the avatar opens
 * the friend's home page and tapping the row opens a chat. Unfollowing asks for confirmation, then
 * drops care if set, sends cancelFollow through FollowPresenter and deletes the local follow and
 * friend rows. Following again sends follow with a record built from the friend's data.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FollowUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendsListAdapter extends RecyclerView.Adapter {

    Activity activity;
    List<FriendsUserInfo> friends;
    /**
     * Parallel to friends, one entry per friend in the same order, carrying the per-row unfollowed
     * state that survives rebinding.
     */
    List<FriendItem> items;
    FollowPresenter presenter;
    /**
     * Used to drop the care mark on a friend before unfollowing, only when that friend is marked
     * as cared.
     */
    RemoveCarePresenter careListener;

    public FriendsListAdapter(Activity activity, List<FriendsUserInfo> friends, FollowPresenter presenter, RemoveCarePresenter careListener) {
        this.activity = activity;
        this.friends = friends;
        this.presenter = presenter;
        this.careListener = careListener;
        items = new ArrayList<>();
        // Must run here so items is filled before the first bind reads items.get(position).
        buildItems();
    }

    private void buildItems(){
        // With an empty list items is not cleared, so old entries stay; getItemCount reads
        // friends.size(), so those entries are never shown.
        if ( friends.size() > 0 ){
            items.clear();
            for (FriendsUserInfo friend: friends) {
                FriendItem item = new FriendItem();
                item.info = friend;
                // Every listed friend starts as mutually followed; the flag only turns true after
                // an unfollow in this adapter.
                item.unfollowed = false;

                items.add(item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.friends_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final FriendsUserInfo info = this.items.get(position).info;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head) //加载成功之前占位图
                .error(R.drawable.head); //加载错误之后的错误图
        //使用Glide加载图片
        Glide.with(activity)
                .load(info.getAvatar())
                .apply(options)
                .into(viewHolder.userImg);

        // The remark wins unless it is null or blank; with a remark of "   " and name "Lin", the
        // row shows "Lin".
        viewHolder.tvMessageBy.setText(info.getRemark() == null || StringUtils.isBlankText(info.getRemark()) ? info.getName() : info.getRemark());
        viewHolder.tvMessage.setText(info.getIntroduction());

        // Both a real null and the literal text "null" hide the introduction line.
        if ("null".equals(info.getIntroduction()) || info.getIntroduction() == null) {
            viewHolder.tvMessage.setVisibility(View.GONE);
        } else {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
        }

        // The flag, not the database, decides the icon, so a row unfollowed earlier keeps its
        // "add" state when it is rebound.
        if (items.get(position).unfollowed) {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
        } else {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
        }

        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(activity, PersonalHomePageActivity.class);
                // The friend's id is passed as the profile to open.
                intent.putExtra( "USER_UNIQUE" , info.getFriend());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        viewHolder.infoDayreport.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                String toChatUsername = info.getFriend();
                // The chat title uses the same remark-or-name rule as the row.
                String userName = info.getRemark() == null || StringUtils.isBlankText(info.getRemark()) ? info.getName() : info.getRemark();
                String profilePhoto = info.getAvatar();
                // 跳转到对方的聊天界面
                Intent intent = new Intent(activity, com.brararen.idream.ui.iminfo.activity.TalkActivity.class);
                intent.putExtra("EXTRA_USER_ID", toChatUsername);
                intent.putExtra("EXTRA_USER_NAME", userName);
                intent.putExtra("EXTRA_USER_ICON", profilePhoto);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        viewHolder.llDeleteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Without a network neither branch runs; a no-network dialog is shown instead.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    // A mutual friend needs confirmation before unfollowing; an unfollowed one is
                    // followed again at once.
                    if (!items.get(position).unfollowed) {
                        final CustomAlertDialog dialog = new CustomAlertDialog(activity).build();
                        dialog.setMessage(activity.getResources().getString(R.string.is_cancel_friend));
                        dialog.setPositiveButton(activity.getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Looks up any local follow record whose followed id is this
                                // friend.
                                List<FollowUserInfo> followUsers = SleepDaoFactory.followUserInfoDao
                                        .queryBuilder()
                                        .where(FollowUserInfoDao.Properties.Follow.eq(info.getFriend()))
                                        .build()
                                        .list();
                                FollowUserInfo followUser;
                                // An existing record is reused; otherwise one is built from the
                                // friend's fields only to supply the unique and follow ids below.
                                if (followUsers != null && followUsers.size() > 0) {
                                    followUser = followUsers.get(0);
                                } else {
                                    followUser = new FollowUserInfo();
                                    followUser.setUnique(info.getUnique());
                                    followUser.setFollow(info.getFriend());
                                    followUser.setName(info.getName());
                                    followUser.setGender(info.getGender());
                                    followUser.setAvatar(info.getAvatar());
                                    followUser.setIntroduction(info.getIntroduction());
                                    followUser.setCreated(info.getCreated());
                                }

                                // Care is removed before the follow is cancelled, and only for
                                // friends flagged as cared.
                                if ( info.getIsCared() ){
                                    careListener.removeCare2(info.getFriend());
                                }

                                // The logged-in user id, read from preferences; it is empty when
                                // none is stored.
                                String userUnique = PrefsUtils.getString(activity, "LOGIN_USER", "");
                                HashMap<String, String> map = new HashMap<>();
                                // The request body is a one-entry JSON object mapping the record's
                                // unique id to the followed id.
                                map.put(followUser.getUnique(), followUser.getFollow());
                                String param = StringUtils2.toJsonString(map);
                                presenter.cancelFollow(userUnique, param);
                                // The row switches to the "add" look right away, without waiting
                                // for the presenter's result.
                                viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
                                viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
                                // Only a record that came from the database is deleted; a freshly
                                // built one was never stored.
                                if (followUsers != null && followUsers.size() > 0) {
                                    SleepDaoFactory.followUserInfoDao.delete(followUser);
                                }
                                // The friend row leaves the database, but it stays in friends and
                                // items, so it remains on screen showing the "add" state.
                                SleepDaoFactory.friendsUserInfoDao.delete(info);
                                // Setting the flag makes the next bind and the next tap on this
                                // row take the re-follow branch.
                                items.get(position).unfollowed = true;
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        dialog.setNegativeButton(activity.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        dialog.show();
                    } else {
                        // Re-following builds a new follow record from the friend's data and does
                        // not reinsert the deleted friend row.
                        String userUnique = PrefsUtils.getString(activity, "LOGIN_USER", "");
                        FollowUserInfo followUser = new FollowUserInfo();
                        followUser.setUnique(info.getUnique());
                        followUser.setFollow(info.getFriend());
                        followUser.setName(info.getName());
                        followUser.setGender(info.getGender());
                        followUser.setAvatar(info.getAvatar());
                        followUser.setIntroduction(info.getIntroduction());
                        followUser.setCreated(info.getCreated());
                        presenter.follow(userUnique, followUser);
                        viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
                        viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
                        // Clearing the flag sends the next tap back to the confirmation branch.
                        items.get(position).unfollowed = false;
                    }
                } else {
                    NetworkUtils.showNoNetworkDialog(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts friends rather than items; after buildItems both have the same length whenever
        // friends is non-empty.
        return friends.size();
    }

    /**
     * Rebuilding items resets every unfollowed flag to false, so rows unfollowed earlier show as
     * mutual again.
     */
    public void setFriends(List<FriendsUserInfo> friends) {
        this.friends = friends;
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they move with the rows.
        return position;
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
     * Pairs a friend record with this adapter's own follow state; the flag is never written back
     * to the record.
     */
    class FriendItem {
        FriendsUserInfo info;
        boolean unfollowed;
    }
}
