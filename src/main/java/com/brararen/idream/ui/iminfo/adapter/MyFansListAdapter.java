/*
 * Lists fans in a RecyclerView and lets each row follow or unfollow that fan. The constructor and
 * setFans wrap every fan in a FanItem whose friend flag starts false. Each bind then fills the row
 * and checks the local friend table for that fan to choose the mutual or add state, showing any
 * remark as the name, and records the answer in the flag. The follow button reads that flag. When
 * it is set, the button asks for confirmation, calls the presenter to cancel, and deletes the
 * local follow and friend rows. When it is clear, the button follows through the presenter and
 * inserts a friend row. Avatar taps open the profile page, and row taps open TalkActivity.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFansListAdapter extends RecyclerView.Adapter {

    /**
     * Used as the context for inflation, image loading, resources, dialogs, preferences and every
     * screen launch.
     */
    Activity activity;
    /**
     * Receives the follow and cancel-follow requests sent from each row's button.
     */
    FollowPresenter presenter;
    /**
     * Asked to drop the special-care mark of a friend row that is about to be deleted when a
     * follow is cancelled.
     */
    RemoveCarePresenter listener;
    /**
     * Source list. getItemCount reads its size while binding indexes items, so the two must stay
     * the same length.
     */
    List<FansUserInfo> fans;

    /**
     * One entry per fan, in the same order as fans. Each carries the mutual flag that bind sets
     * and the follow button reads and flips.
     */
    List<FanItem> items;

    /**
     * Builds items right away so the first bind can index them by position.
     */
    public MyFansListAdapter(Activity activity, List<FansUserInfo> fans, FollowPresenter presenter, RemoveCarePresenter listener) {
        this.activity = activity;
        this.fans = fans;
        this.presenter = presenter;
        this.listener = listener;
        items = new ArrayList<>();
        buildItems();
    }

    /**
     * Rebuilds items from fans and resets every friend flag to false. The real mutual state is
     * filled in at bind time.
     */
    private void buildItems() {
        // Runs only when there is at least one fan. An empty list leaves items as it was, and
        // getItemCount returns 0 for it.
        if (fans.size() > 0) {
            items.clear();
            for (FansUserInfo fan : fans) {
                FanItem item = new FanItem();
                item.fan = fan;
                item.friend = false;
                items.add(item);
            }
        }
    }

    /**
     * Replaces the source list, rebuilds items and redraws every row. The given list is kept by
     * reference, not copied.
     */
    public void setFans(List<FansUserInfo> fans) {
        this.fans = fans;
        buildItems();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attach is false because RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.fans_list_item, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // 通过 position 获取粉丝信息
        final FansUserInfo fanInfo = items.get(position).fan;

        // The default head drawable shows while the avatar loads and whenever loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head)
                .error(R.drawable.head);
        // 设置头像
        Glide.with(activity).load(fanInfo.getAvatar()).apply(options).into(viewHolder.userImg);
        viewHolder.tvMessageBy.setText(fanInfo.getName());
        viewHolder.tvMessage.setText(fanInfo.getIntroduction());
        // The intro is hidden when it is null or the literal text "null". For example, an intro of
        // "null" is still set on the text view, but the view is then gone.
        if ("null".equals(fanInfo.getIntroduction()) || fanInfo.getIntroduction() == null) {
            viewHolder.tvMessage.setVisibility(View.GONE);
        } else {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
        }
        // Looks up local friend rows whose friend id equals this fan's id. A non-empty result is
        // shown as the mutual state.
        List<FriendsUserInfo> list = SleepDaoFactory.friendsUserInfoDao.queryBuilder()
                .where(FriendsUserInfoDao.Properties.Friend.eq(fanInfo.getFan())).build().list();
        if (list != null && list.size() > 0) {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
            // Stores the mutual state so the follow button's click later knows whether to cancel
            // or to follow.
            items.get(position).friend = true;
            // A non-blank remark from the first friend row replaces the fan's name as the shown
            // name.
            if (list.get(0).getRemark() != null && !StringUtils2.isBlankText(list.get(0).getRemark())){
                viewHolder.tvMessageBy.setText(list.get(0).getRemark());
            }else{
                viewHolder.tvMessageBy.setText(fanInfo.getName());
            }
        } else {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
            items.get(position).friend = false;
        }
        // Listeners are set anew on each bind, replacing the ones left from a recycled row's
        // earlier fan.
        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(activity, PersonalHomePageActivity.class);
                intent.putExtra("USER_UNIQUE", fanInfo.getFan());
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.infoDayreport.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String userID = fanInfo.getFan();
                // The name is read from the row as currently shown, so a remark set at bind time
                // is passed instead of the fan's own name.
                String userNane = viewHolder.tvMessageBy.getText().toString();
                String userIcon = fanInfo.getAvatar();
                Intent intent = new Intent(activity, TalkActivity.class);
                intent.putExtra("EXTRA_USER_ID", userID);
                intent.putExtra("EXTRA_USER_NAME", userNane);
                intent.putExtra("EXTRA_USER_ICON", userIcon);
                activity.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Follow toggle. When the network check fails it only shows the no-network dialog.
        viewHolder.llAddAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable((Context) activity)) {
                    //关注按钮事件
                    if (items.get(position).friend) {
                        CustomAlertDialog addFriendAlertDialog = new CustomAlertDialog(activity).build();
                        addFriendAlertDialog.setMessage(activity.getResources().getString(R.string.is_cancel_friend));
                        addFriendAlertDialog.setPositiveButton(activity.getResources().getString(R.string.queding), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        FollowUserInfo followUserInfo;
                                        // Reuses the stored follow row for this fan if one exists.
                                        // Otherwise it builds one from the fan's data so the
                                        // request body can still be made.
                                        List<FollowUserInfo> list = SleepDaoFactory.followUserInfoDao.queryBuilder()
                                                .where(FollowUserInfoDao.Properties.Follow.eq(fanInfo.getFan())).build().list();
                                        if (list.size() > 0) {
                                            followUserInfo = list.get(0);
                                        } else {
                                            followUserInfo = new FollowUserInfo();
                                            followUserInfo.setUnique(fanInfo.getUnique());
                                            followUserInfo.setFollow(fanInfo.getFan());
                                            followUserInfo.setName(fanInfo.getName());
                                            followUserInfo.setGender(fanInfo.getGender());
                                            followUserInfo.setAvatar(fanInfo.getAvatar());
                                            followUserInfo.setIntroduction(fanInfo.getIntroduction());
                                            followUserInfo.setCreated(fanInfo.getCreated());
                                        }
                                        // An empty string is used as the login id when none is
                                        // stored.
                                        String uniqueID = PrefsUtils.getString(activity, "LOGIN_USER", "");
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        // Maps the follow row's unique value to the followed
                                        // user's id. StringUtils2.toJsonString turns that map into
                                        // the body sent with the login id.
                                        map.put(followUserInfo.getUnique(), followUserInfo.getFollow());
                                        String body = StringUtils2.toJsonString(map);
                                        presenter.cancelFollow(uniqueID, body);
                                        // The row switches to the add state right after the
                                        // request is sent, without waiting for its result.
                                        viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
                                        viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
                                        // Only a follow row loaded from the local table is
                                        // deleted; one built just above was never stored.
                                        if (list.size() > 0) {
                                            SleepDaoFactory.followUserInfoDao.delete(followUserInfo);
                                        }
                                        FriendsUserInfoDao friendsUserInfoDao = SleepDaoFactory.friendsUserInfoDao;
                                        // Removes every local friend row for this user. For rows
                                        // flagged as cared, it first asks listener to drop the
                                        // care mark.
                                        List<FriendsUserInfo> friendsUserInfos = friendsUserInfoDao.queryBuilder()
                                                .where(FriendsUserInfoDao.Properties.Friend.eq(followUserInfo.getFollow())).list();
                                        for (FriendsUserInfo friendsUserInfo : friendsUserInfos) {
                                            //判断是否特别关注
                                            if (friendsUserInfo.getIsCared()) {
                                                listener.removeCare2(friendsUserInfo.getFriend());
                                            }
                                            friendsUserInfoDao.delete(friendsUserInfo);
                                        }
                                        if (list.size() > 0) {
                                            SleepDaoFactory.followUserInfoDao.delete(followUserInfo);
                                        }
                                        // Clearing the flag makes the next tap on this row follow
                                        // instead of cancel.
                                        items.get(position).friend = false;
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                        addFriendAlertDialog.setNegativeButton(activity.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                        addFriendAlertDialog.show();

                    } else {
                        // Follow path: copies the fan's fields into a new follow record, with the
                        // fan id as the followed user.
                        String uniqueID = PrefsUtils.getString(activity, "LOGIN_USER", "");
                        final FollowUserInfo followUserInfo = new FollowUserInfo();
                        followUserInfo.setUnique(fanInfo.getUnique());
                        followUserInfo.setFollow(fanInfo.getFan());
                        followUserInfo.setName(fanInfo.getName());
                        followUserInfo.setGender(fanInfo.getGender());
                        followUserInfo.setAvatar(fanInfo.getAvatar());
                        followUserInfo.setIntroduction(fanInfo.getIntroduction());
                        followUserInfo.setCreated(fanInfo.getCreated());
                        //添加好友
                        presenter.follow(uniqueID, followUserInfo);
                        // The row shows the mutual state at once, and the flag is set so the next
                        // tap offers cancel.
                        viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
                        viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
                        items.get(position).friend = true;
                        // unique() yields at most one match. A friend row is inserted only when
                        // none exists, so repeated follows add no duplicate.
                        FriendsUserInfo friendsUserInfo = SleepDaoFactory.friendsUserInfoDao.queryBuilder()
                                .where(FriendsUserInfoDao.Properties.Friend.eq(followUserInfo.getFollow())).unique();
                        if (friendsUserInfo == null) {
                            FriendsUserInfo friendsUserInfo1 = new FriendsUserInfo();
                            friendsUserInfo1.setUnique(followUserInfo.getUnique());
                            friendsUserInfo1.setFriend(followUserInfo.getFollow());
                            friendsUserInfo1.setName(followUserInfo.getName());
                            friendsUserInfo1.setGender(followUserInfo.getGender());
                            friendsUserInfo1.setAvatar(followUserInfo.getAvatar());
                            friendsUserInfo1.setIntroduction(followUserInfo.getIntroduction());
                            friendsUserInfo1.setCreated(followUserInfo.getCreated());
                            SleepDaoFactory.friendsUserInfoDao.insert(friendsUserInfo1);
                        }
                    }
                } else {
                    NetworkUtils.showNoNetworkDialog(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts fans rather than items. Both have the same size once buildItems has run on a
        // non-empty list.
        return fans.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the item id.
        return position;
    }

    /**
     * Row views, filled by ButterKnife.bind in the constructor through the matching view-binding
     * class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        // 用户头像
        @BindView(R.id.user_img)
        HeadImage userImg;
        // 昵称
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        // 简介
        @BindView(R.id.tv_message)
        TextView tvMessage;
        // 整个 Item
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        //好友状态 是否互为好友
        @BindView(R.id.iv_friend_status)
        ImageView ivFriendStatus;
        @BindView(R.id.tv_friend_status)
        TextView tvFriendStatus;
        //关注OR添加
        @BindView(R.id.ll_add_attention)
        LinearLayout llAddAttention;
        /**
         * Whole-row area whose tap opens TalkActivity with the fan's id, shown name and avatar.
         */
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Pairs a fan with the mutual-follow flag that bind computes and the follow button reads and
     * changes.
     */
    class FanItem {
        FansUserInfo fan;
        boolean friend;
    }

}
