/*
 * Supplies a RecyclerView with a fixed number of system-message rows. Each row is inflated from
 * system_message_item through the adapter's context, and ButterKnife binds the views in the
 * ViewHolder constructor. onBindViewHolder only casts the holder, so rows display the layout as
 * inflated.
 */
package com.brararen.idream.ui.systemnotify.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.roundimageview.RoundImageView;

import skin.support.widget.SkinCompatCardView;

public class SystemMessageAdapter extends RecyclerView.Adapter {

    Context context;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.system_message_item,parent,false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SystemMessageAdapter.ViewHolder holder1 = (SystemMessageAdapter.ViewHolder) holder;

    }

    @Override
    public int getItemCount() {
        // The count is a constant, so exactly three rows appear regardless of any message data.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id. This only matters if stable ids are enabled.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.iv_message_pic)
        RoundImageView ivMessagePic;
        @BindView(R.id.tv_xiangqing)
        TextView tvXiangqing;
        @BindView(R.id.info_have_pic)
        RelativeLayout infoHavePic;
        @BindView(R.id.tv_message_by)
        TextView tvMessageBy;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.info_no_pic)
        SkinCompatCardView infoNoPic;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View v) {
            super(v);
            // Binds each @BindView field to its view in the row. It throws if the layout lacks one
            // of the ids.
            ButterKnife.bind(this, v);
        }
    }
}
