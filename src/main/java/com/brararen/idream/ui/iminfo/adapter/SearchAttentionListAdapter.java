/*
 * Shows the user's followed accounts in a RecyclerView, filters them by name as text is typed into
 * a search box, and lets each row open a profile, open a chat, or cancel the follow. The
 * constructor wraps the given list into AttentionEntry items. The search watcher, attached on the
 * first bind, calls filterByName, which passes a narrowed list to setList, which rebuilds items
 * and refreshes the view. sourceList keeps the full list while filteredList and items track the
 * shown rows. Cancelling a follow goes through FollowPresenter and deletes the matching local
 * follow and friend records.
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
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAttentionListAdapter extends RecyclerView.Adapter {
    private EditText searchEditText;
    /**
     * Guards against attaching more than one TextWatcher, because onBindViewHolder runs for every
     * row that is bound.
     */
    private boolean searchWatcherAdded;
    Activity activity;
    /**
     * The full, unfiltered list; filterByName always searches this list, never filteredList.
     */
    List<FollowUserInfo> sourceList;
    /**
     * Starts as the very same list object as sourceList; getItemCount reports its size.
     */
    List<FollowUserInfo> filteredList;
    /**
     * Parallel to filteredList, with one entry per shown user, each carrying that row's cancelled
     * flag.
     */
    List<AttentionEntry> items;
    FollowPresenter followPresenter;
    /**
     * Used only to call removeCare2 for friend records flagged as cared when their follow is
     * cancelled.
     */
    RemoveCarePresenter friendCallback;


    public SearchAttentionListAdapter(Activity context, List<FollowUserInfo> sourceDataList, FollowPresenter followPresenter, RemoveCarePresenter friendCallback, EditText searchEditText) {
        this.activity = context;
        this.searchEditText = searchEditText;
        this.filteredList = sourceDataList;
        this.sourceList = sourceDataList;
        this.followPresenter = followPresenter;
        this.friendCallback = friendCallback;
        // items must exist before buildItems runs, because buildItems fills it in filteredList
        // order.
        items = new ArrayList<>();
        buildItems();
    }


    private void buildItems() {
        // When filteredList is empty the old items stay in place, but getItemCount then returns 0,
        // so none of them are shown.
        if(filteredList.size()>0) {
            items.clear();
            for (FollowUserInfo info : filteredList) {
                AttentionEntry attentionEntry = new AttentionEntry();
                attentionEntry.info = info;
                // Every entry starts unchecked, so a rebuild after filtering drops any cancelled
                // state a row had.
                attentionEntry.checked = false;
                items.add(attentionEntry);

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.attention_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes items, which matches filteredList because setList rebuilds items every
        // time filteredList is replaced with a non-empty list.
        FollowUserInfo followUser = items.get(position).info;
        // Glide loads the avatar into the HeadImage and falls back to the head drawable if loading
        // fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.head);
        Glide.with(activity)
                .load(followUser.getAvatar())
                .apply(options)
                .into(viewHolder.userImg);

        viewHolder.tvMessageBy.setText(followUser.getName());
        viewHolder.tvMessage.setText(followUser.getIntroduction());
        // Hides the introduction both when it is null and when it is the literal text "null"; for
        // example, "null" gives GONE and "hi" gives VISIBLE.
        if (!"null".equals(followUser.getIntroduction()) && followUser.getIntroduction() != null) {
            viewHolder.tvMessage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvMessage.setVisibility(View.GONE);
        }
        // A followed user who also appears in the local friends table under the same follow ID is
        // shown as mutual; otherwise the row shows the plain followed state.
        if (SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(followUser.getFollow())).build().list().size()>0){
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_together_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_together));
        }else {
            viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_finsh_grzy);
            viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_has));
        }

        viewHolder.userImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                    Intent  intent_my = new Intent(activity, PersonalHomePageActivity.class);
                    // The profile screen receives the followed user's ID under the USER_UNIQUE
                    // key.
                    intent_my.putExtra("USER_UNIQUE",followUser.getFollow());
                    activity.startActivity(intent_my);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.infoDayreport.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The chat screen gets the follow ID as the peer ID, together with the name and
                // the avatar.
                String talkId = followUser.getFollow();
                String nickName = followUser.getName();
                String avatar = followUser.getAvatar();
                Intent  intent_talk = new Intent(activity, TalkActivity.class);
                intent_talk.putExtra("EXTRA_USER_ID", talkId);
                intent_talk.putExtra("EXTRA_USER_NAME", nickName);
                intent_talk.putExtra("EXTRA_USER_ICON", avatar);
                activity.startActivity(intent_talk);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.llOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no connection the row does not change, and only the no-network dialog
                // appears.
                if (NetworkUtils.isNetworkConnected(activity)){
                    // position is the value captured when this row was bound. An unchecked entry
                    // means the follow is still active, so the user is asked to confirm before it
                    // is cancelled.
                    if (!items.get(position).checked) {
                        CustomAlertDialog dialog = new CustomAlertDialog(activity).build();
                        dialog.setMessage(activity.getResources().getString(R.string.is_cancel_friend));
                        dialog.setPositiveButton(activity.getResources().getString(R.string.queding),  new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                String accout = PrefsUtils.getString(activity, "LOGIN_USER", "");
                                HashMap<String, String> formMap = new HashMap<>();
                                // The request body is a one-entry JSON object that maps the user's
                                // unique value to the follow ID.
                                formMap.put(followUser.getUnique(), followUser.getFollow());
                                String fromBody = StringUtils2.toJsonString(formMap);
                                followPresenter.cancelFollow(accout, fromBody);
                                // The row switches to the add look at once, without waiting for
                                // the presenter's result.
                                viewHolder.ivFriendStatus.setImageResource(R.drawable.btn_attention_add_grzy);
                                viewHolder.tvFriendStatus.setText(activity.getResources().getString(R.string.attention_add));
                                SleepDaoFactory.followUserInfoDao.delete(followUser);
                                // Marks the entry as cancelled, so the next tap on the operation
                                // area takes the re-follow branch.
                                items.get(position).checked=true;
                                // Every local friend record with the same ID is deleted, and each
                                // one flagged as cared is first passed to removeCare2.
                                List<FriendsUserInfo> friendsUserInfos =  SleepDaoFactory.friendsUserInfoDao.queryBuilder().where(FriendsUserInfoDao.Properties.Friend.eq(followUser.getFollow())).list();
                                for (FriendsUserInfo friendsUserInfo : friendsUserInfos){
                                    if (friendsUserInfo.getIsCared()){
                                        friendCallback.removeCare2(friendsUserInfo.getFriend());
                                    }
                                    SleepDaoFactory.friendsUserInfoDao.delete(friendsUserInfo);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        dialog.setNegativeButton(activity.getResources().getString(R.string.ctv_quxiao),  new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        dialog.show();


                    }else {
                        // Re-follow path: sends the follow through the presenter using the login
                        // account stored in preferences; the row's look and checked flag are left
                        // as they are here.
                        String accout = PrefsUtils.getString(activity, "LOGIN_USER", "");
                        followPresenter.follow(accout,followUser);
                    }
                }else {
                    NetworkUtils.showNoNetworkDialog(activity);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The watcher is attached on the first bind and not in the constructor, so with an empty
        // starting list no row is ever bound and typing does not filter.
        if (!searchWatcherAdded) {
            searchWatcherAdded = true;
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters using the whole current text of the box, not just the
                // edited part.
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
        List<FollowUserInfo> filteredList2;
        // Empty text restores the full list object itself, not a copy of it.
        if (TextUtils.isEmpty(newText)) {
            //new text为空
            filteredList2 = sourceList;
        } else {
            //不为空
            filteredList2 = new ArrayList<>();
            filteredList2.clear();
            for (FollowUserInfo contactBean : sourceList) {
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



    public void setList(List<FollowUserInfo> list) {
        // Leaves sourceList unchanged, so later searches still filter the original full list.
        this.filteredList = list;
        buildItems();
        this.notifyDataSetChanged();

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the same user gets a different id when filtering shifts the
        // rows.
        return position;
    }

    /**
     * ButterKnife fills these fields through SearchAttentionListAdapter$ViewHolder_ViewBinding
     * when the holder is created.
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * checked is true once the follow was cancelled from this row in the current build of items.
     */
    class AttentionEntry {
        FollowUserInfo info;
        boolean checked;
    }

}
