/*
 * Shows the users the signed-in user follows, one row per followed user, and lets the user open a
 * profile, start a chat, or unfollow and re-follow from the row. Rows are backed by AttentionItem
 * wrappers built from the FollowUserInfo list, and each wrapper adds a local unfollowed flag that
 * drives the row button. Unfollowing goes through a confirm dialog and calls
 * FollowPresenter.cancelFollow. It then deletes the local follow row and any matching friend rows,
 * removing care through RemoveCarePresenter first where care was set. Both follow and unfollow
 * require a network connection.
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
import com.brararen.idream.data.db.dbhelper.FriendsUserInfoDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.db.model.FriendsUserInfo;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionListAdapter extends RecyclerView.Adapter {

    List<com.brararen.idream.data.db.model.FollowUserInfo> userInfos;
    FollowPresenter followPresenter;
    Activity context;
    /**
     * Holds one wrapper per userInfos entry, in the same order, and onBindViewHolder reads rows
     * from here by position.
     */
    List<AttentionItem> items;

    RemoveCarePresenter careManager;

    public AttentionListAdapter(Activity context, List<com.brararen.idream.data.db.model.FollowUserInfo> userInfos,
                                FollowPresenter followPresenter, RemoveCarePresenter careManager) {
        this.context = context;
        this.userInfos = userInfos;
        this.followPresenter = followPresenter;
        this.careManager = careManager;

        items = new ArrayList<>();
        // Built at once so that onBindViewHolder can index items as soon as the list is shown.
        buildItems();
    }

    /**
     * Rebuilds the wrappers from userInfos and resets every unfollowed flag to false. An empty
     * list leaves items as it was.
     */
    private void buildItems() {
        if (userInfos.size() > 0) {
            items.clear();
            for (com.brararen.idream.data.db.model.FollowUserInfo userInfo : userInfos) {
                AttentionItem item = new AttentionItem();
                item.userInfo = userInfo;
                item.unfollowed = false;
                items.add(item);
            }
        }
    }

    /**
     * Replaces the backing list and redraws all rows, and the rebuild resets local unfollowed
     * marks from earlier clicks.
     */
    public void updateData(List<com.brararen.idream.data.db.model.FollowUserInfo> userInfos) {
        this.userInfos = userInfos;
        buildItems();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.attention_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final FollowUserInfo userInfo = items.get(position).userInfo;
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head)
                .error(R.drawable.head);
        // The default head drawable shows while the avatar loads and stays there if loading fails.
        Glide.with(context).load(userInfo.getAvatar()).apply(options).into(viewHolder.userImg);
        // A remark is shown only when it is non-null and not blank as judged by
        // StringUtils.isBlankText; otherwise the user's name is used. The chat click below applies
        // the same rule.
        viewHolder.tvMessageBy.setText((userInfo.getRemark() != null && !StringUtils.isBlankText(userInfo.getRemark())) ? userInfo.getRemark() : userInfo.getName());
        viewHolder.tvMessage.setText(userInfo.getIntroduction());
        // The literal text "null" is hidden the same way as a real null.
        if ("null".equals(userInfo.getIntroduction()) || userInfo.getIntroduction() == null) {
            viewHolder.tvMessage.setVisibility(View.GONE);
        } else {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
        }
        // Counts local friend rows whose Friend column equals this user's follow id. For example,
        // a count of 1 shows the mutual-follow icon and text, and a count of 0 shows the plain
        // followed state. This query runs on every bind.
        long count = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(userInfo.getFollow())).count();
        if (count > 0) {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
            viewHolder.tvFriendStatus.setText(context.getResources().getString(R.string.attention_together));

        } else {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_finsh_grzy);
            viewHolder.tvFriendStatus.setText(context.getResources().getString(R.string.attention_has));
        }
        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalHomePageActivity.class);
                intent.putExtra("USER_UNIQUE", userInfo.getFollow());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.infoDayreport.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The name and avatar are passed along so the chat screen can show them. The id
                // comes from getFollow, the same value used for the friend lookup.
                String userId = userInfo.getFollow();
                String userName = (userInfo.getRemark() != null && !StringUtils.isBlankText(userInfo.getRemark()))
                        ? userInfo.getRemark() : userInfo.getName();
                String userIcon = userInfo.getAvatar();
                Intent intent = new Intent(context, TalkActivity.class);
                intent.putExtra("EXTRA_USER_ID", userId);
                intent.putExtra("EXTRA_USER_NAME", userName);
                intent.putExtra("EXTRA_USER_ICON", userIcon);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.llOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both branches call the server, so without a connection only the no-network
                // dialog appears and the row is left unchanged.
                if (NetworkUtils.isNetworkConnected(context)) {
                    // This flag is true only after a confirmed unfollow from this row's dialog, so
                    // the next tap re-follows instead of asking again.
                    if (items.get(position).unfollowed) {
                        // The signed-in user's id comes from preferences, with an empty string
                        // when none is stored.
                        String userUnique = PrefsUtils.getString(context, "LOGIN_USER", "");
                        followPresenter.follow(userUnique, userInfo);
                    } else {
                        final CustomAlertDialog dialog = new CustomAlertDialog(context).build();
                        dialog.setMessage(context.getResources().getString(R.string.is_cancel_friend));
                        dialog.setPositiveButton(context.getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                String userUnique = PrefsUtils.getString(context, "LOGIN_USER", "");
                                HashMap<String, String> hashMap = new HashMap<>();
                                // The request body is a one-entry map from this follow row's
                                // unique key to the followed user's id, serialized by
                                // StringUtils2.toJsonString. For example, unique "a" and follow
                                // "b" give the map {a=b}.
                                hashMap.put(userInfo.getUnique(), userInfo.getFollow());
                                String userAccount = StringUtils2.toJsonString(hashMap);
                                followPresenter.cancelFollow(userUnique, userAccount);
                                // The row switches to the add state right away, before any result
                                // from cancelFollow.
                                viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
                                viewHolder.tvFriendStatus.setText(context.getResources().getString(R.string.attention_add));
                                // The item stays in the list, marked unfollowed, until the next
                                // updateData rebuilds the items.
                                SleepDaoFactory.followUserInfoDao.delete(userInfo);
                                items.get(position).unfollowed = true;
                                // Every friends row that matches is handled, since more than one
                                // may exist and none may.
                                List<FriendsUserInfo> friendRows = SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(userInfo.getFollow())).list();
                                for (FriendsUserInfo userInfo1 : friendRows) {
                                    // Care is removed through RemoveCarePresenter only for rows
                                    // flagged as cared, and the row is deleted after that.
                                    if (userInfo1.getIsCared()) {
                                        careManager.removeCare2(userInfo1.getFriend());
                                    }
                                    SleepDaoFactory.friendsUserInfoDao.delete(userInfo1);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        dialog.setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        dialog.show();
                    }
                } else {
                    NetworkUtils.showNoNetworkDialog(context);
                }
                // Tracks the click on the row button itself, while the dialog buttons report their
                // own clicks.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts userInfos rather than items; the two lists have the same size after any non-empty
        // build.
        return userInfos.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ButterKnife.bind fills these fields through the generated
     * AttentionListAdapter$ViewHolder_ViewBinding, so they must stay non-private.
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
        @BindView(R.id.ll_operation)
        LinearLayout llOperation;
        @BindView(R.id.info_dayreport)
        RelativeLayout infoDayreport;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pairs a followed user with a flag that is set to true once the user unfollows from this row.
     * The flag decides whether the row button re-follows or asks to unfollow.
     */
    class AttentionItem {
        FollowUserInfo userInfo;
        boolean unfollowed;
    }
}
