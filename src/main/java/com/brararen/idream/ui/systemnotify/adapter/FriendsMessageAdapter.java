/*
 * Fills a RecyclerView with a fixed set of friend-notification rows that are not drawn from any
 * data source. onCreateViewHolder inflates friends_message_item and wraps it in a ViewHolder,
 * whose constructor binds the views through ButterKnife. onBindViewHolder then only chooses which
 * of two cards each row shows, based on its position.
 */
package com.brararen.idream.ui.systemnotify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.headimage.HeadImage;

import skin.support.widget.SkinCompatCardView;

public class FriendsMessageAdapter extends RecyclerView.Adapter {

    /**
     * Used only to obtain the LayoutInflater when rows are created.
     */
    Context context;

    public FriendsMessageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.friends_message_item,parent,false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendsMessageAdapter.ViewHolder holder1 = (FriendsMessageAdapter.ViewHolder) holder;
        // Only the third row (position 2) shows the like card and hides the attention card. For
        // example, positions 0, 1, 3, 4 and 5 all take the else branch and show the attention
        // card.
        if (position == 2){
            holder1.scarFriendAttentionNotify.setVisibility(View.GONE);
            holder1.scarFriendLikeNotify.setVisibility(View.VISIBLE);
        }else {
            holder1.scarFriendAttentionNotify.setVisibility(View.VISIBLE);
            holder1.scarFriendLikeNotify.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is a constant, so the list always shows six rows whatever data exists.
        return 6;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id. RecyclerView only relies on it when stable ids are
        // turned on.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.iv_massage_user_head)
        HeadImage ivMassageUserHead;
        @BindView(R.id.tv_massage_user_name)
        TextView tvMassageUserName;
        @BindView(R.id.tv_item_message_time)
        TextView tvItemMessageTime;
        @BindView(R.id.scar_friend_attention_notify)
        SkinCompatCardView scarFriendAttentionNotify;
        @BindView(R.id.friend_like_remind)
        TextView friendLikeRemind;
        @BindView(R.id.tv_friend_like_time)
        TextView tvFriendLikeTime;
        @BindView(R.id.friends_like_check)
        Button friendsLikeCheck;
        @BindView(R.id.scar_friend_like_notify)
        SkinCompatCardView scarFriendLikeNotify;

        ViewHolder(View v) {
            super(v);
            // Looks up every @BindView field in the row view. It fails with an exception if any id
            // is absent from friends_message_item.
            ButterKnife.bind(this, v);
        }
    }
}
