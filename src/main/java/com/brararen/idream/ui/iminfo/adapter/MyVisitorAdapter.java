/*
 * Lists visitors in a RecyclerView, each row showing a name, intro, avatar, gender icon, like
 * heart and follow button. Rows are read from the adapter's own list, which replaceVisitors swaps
 * out and appendVisitors extends. Like and follow taps call the presenter, update the row at once
 * and write the new state back into the ImUserItem, so a later rebind shows the same state.
 * Cancelling a follow first asks for confirmation in a dialog. Tapping the home area opens the
 * visitor's profile page.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.ui.iminfo.model.ImUserItem;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.PrefsUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MyVisitorAdapter extends RecyclerView.Adapter {


    /**
     * Owned by the adapter: callers' lists are copied in rather than kept, so later changes to
     * them do not reach the rows.
     */
    private List<ImUserItem> visitors = new ArrayList<>();
    private Context context;
    /**
     * Sends like, cancel-like, follow and cancel-follow requests for the tapped visitor.
     */
    private FollowPresenter presenter;

    public MyVisitorAdapter(Context context, FollowPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attach is false because RecyclerView attaches the
        // row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_visitor, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(itemView);
        return itemViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        final ImUserItem item = visitors.get(position);

        itemViewHolder.mTvUsername.setText(item.getName());
        itemViewHolder.mTvPersonalDes.setText(item.getIntroduction());

        // The default head drawable shows while loading and when the avatar fails to load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.head)
                .error(R.drawable.head);
        // 设置头像
        Glide.with(context).load(item.getAvatar()).apply(options).into(itemViewHolder.mHiHeader);

        Drawable drawable;
        // Only the exact text "MALE" picks the man icon; any other gender gets the woman icon.
        if (item.getGender().equals("MALE")) {
            drawable = context.getResources().getDrawable(R.drawable.ic_man_grzy);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.ic_woman_grzy);
        }
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height before it is placed to the right of the name.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemViewHolder.mTvUsername.setCompoundDrawables(null, null, drawable, null);

        if (item.isLiked()) {
            itemViewHolder.mIvLike.setImageResource(R.drawable.btn_heart_after_grzy);
        } else {
            itemViewHolder.mIvLike.setImageResource(R.drawable.btn_heart_before_grzy);
        }
        // Listeners are replaced on each bind. The item's like flag at tap time decides the
        // request, and flipping it keeps the new state on rebinding.
        itemViewHolder.mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (item.isLiked()) {
                    presenter.cancelLike(item.getUser());
                    itemViewHolder.mIvLike.setImageResource(R.drawable.btn_heart_before_grzy);
                    item.setLiked(false);
                } else {
                    presenter.like2(item.getUser());
                    itemViewHolder.mIvLike.setImageResource(R.drawable.btn_heart_after_grzy);
                    item.setLiked(true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //关注
        if (item.isFollowed()) {
            itemViewHolder.mIvAttention.setVisibility(View.GONE);
            itemViewHolder.mTvAttention.setText(context.getResources().getString(R.string.attention_has));
        } else {
            itemViewHolder.mIvAttention.setVisibility(View.VISIBLE);
            itemViewHolder.mTvAttention.setText(context.getResources().getString(R.string.attention_add));
        }
        itemViewHolder.mTvAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The follow path runs at once, while unfollowing first asks for confirmation.
                if (!item.isFollowed()) {
                    // An empty string is sent as the login id when none is stored.
                    String uniqueID = PrefsUtils.getString(context, "LOGIN_USER", "");
                    // The follow record copies the visitor's fields, with the visitor's user id as
                    // the followed id.
                    FollowUserInfo followUserInfo = new FollowUserInfo();
                    followUserInfo.setUnique(item.getUnique());
                    followUserInfo.setFollow(item.getUser());
                    followUserInfo.setName(item.getName());
                    followUserInfo.setGender(item.getGender());
                    followUserInfo.setAvatar(item.getAvatar());
                    followUserInfo.setIntroduction(item.getIntroduction());
                    followUserInfo.setCreated(item.getCreated());
                    //添加好友
                    presenter.follow(uniqueID, followUserInfo);
                    // The row flips to the followed state right after the request, without waiting
                    // for its result.
                    item.setFollowed(true);
                    itemViewHolder.mIvAttention.setVisibility(View.GONE);
                    itemViewHolder.mTvAttention.setText(context.getResources().getString(R.string.attention_has));
                } else {
                    CustomAlertDialog addFriendAlertDialog = new CustomAlertDialog(context).build();
                    addFriendAlertDialog.setMessage(context.getResources().getString(R.string.is_cancel_friend));
                    addFriendAlertDialog.setPositiveButton(context.getResources().getString(R.string.queding), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Cancelling goes by user id alone. Only the confirm button
                                    // changes the item and the row; the cancel button leaves both
                                    // as they were.
                                    presenter.cancelFollowByUser(item.getUser());
                                    item.setFollowed(false);
                                    itemViewHolder.mIvAttention.setVisibility(View.VISIBLE);
                                    itemViewHolder.mTvAttention.setText(context.getResources().getString(R.string.attention_add));
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                    addFriendAlertDialog.setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                    addFriendAlertDialog.show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        itemViewHolder.mLlHomePager.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalHomePageActivity.class);
                // The visitor's user id, not its unique value, is what the profile page receives.
                intent.putExtra("USER_UNIQUE", item.getUser());
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }


    /**
     * Clears the list and copies in the given items, then redraws every row.
     */
    public void replaceVisitors(List<ImUserItem> list) {
        visitors.clear();
        visitors.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds the given items after the current ones and redraws all rows, not only the added range.
     */
    public void appendVisitors(List<ImUserItem> list) {
        visitors.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Row views, filled by ButterKnife.bind in the constructor. mLlAttention is bound, but the
     * follow tap listener is on mTvAttention.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_like)
        ImageView mIvLike;
        @BindView(R.id.hi_header)
        HeadImage mHiHeader;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.tv_personal_des)
        TextView mTvPersonalDes;
        @BindView(R.id.iv_attention)
        ImageView mIvAttention;
        @BindView(R.id.tv_attention)
        TextView mTvAttention;
        @BindView(R.id.ll_attention)
        LinearLayout mLlAttention;
        @BindView(R.id.ll_homePager)
        LinearLayout mLlHomePager;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
