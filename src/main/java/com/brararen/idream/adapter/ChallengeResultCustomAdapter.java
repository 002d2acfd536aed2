/*
 * Lists the people in a challenge result, one row each with an avatar, a name and, optionally, an
 * amount. mFlag picks between the result layout and the share layout when holders are created.
 * mType is passed to ItemViewHolder.bindDatas on every bind and decides whether the amount
 * appears. Rows are bound from mDatas by position, and setPagerDatas swaps the list without
 * notifying RecyclerView.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararen.idream.data.network.model.challenge.ChallengeResultCustomPersonBean;
import com.brararen.idream.R;
import com.brararen.idream.view.HeadImage;

import java.util.ArrayList;
import java.util.List;

public class ChallengeResultCustomAdapter extends RecyclerView.Adapter {


    /**
     * Used to inflate rows. The static ItemViewHolder takes its context from its own item view
     * for Glide and string lookups.
     */
    private Context mContext;
    private List<ChallengeResultCustomPersonBean> mDatas = new ArrayList();
    /**
     * "WIN" shows each person's total_money and "OUT" hides it.
     */
    private String mType;
    private String mFlag = "";
    public ChallengeResultCustomAdapter(Context mContext, List<ChallengeResultCustomPersonBean> mDatas, String mType, String mFlag) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mType = mType;
        this.mFlag = mFlag;
    }

    /**
     * Replaces only the reference, so a notify call has to follow before RecyclerView redraws.
     */
    public void setPagerDatas(List<ChallengeResultCustomPersonBean> datas){

        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Both layouts need to contain userHeader, tv_name and tv_money for the holder lookups.
        if ("RESULT".equals(mFlag)){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_result_custom,parent,false);
        }else if ("SHARE".equals(mFlag)){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_challenge_result_custom_share,parent,false);
        }
        holder = new ItemViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        ChallengeResultCustomPersonBean challengeResultCustomPersonBean = mDatas.get(position);
        itemViewHolder.bindDatas(challengeResultCustomPersonBean,mType);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        private HeadImage userHeader;
        private TextView tv_name;
        private TextView tv_money;
        public ItemViewHolder(View itemView) {
            super(itemView);

            userHeader = itemView.findViewById(R.id.userHeader);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_money = itemView.findViewById(R.id.tv_money);
        }

        public void bindDatas(ChallengeResultCustomPersonBean challengeResultCustomPersonBean, String mType) {

            String avatar = challengeResultCustomPersonBean.avatar;
            String name = challengeResultCustomPersonBean.name;
            Context mContext = itemView.getContext();

            // The literal string "null" counts as missing, like null and empty strings, and Glide
            // falls back to the default head drawable if the load fails.
            if (avatar != null && !TextUtils.isEmpty(avatar) && !"null".equals(avatar)) {
                Glide.with(mContext).load(avatar).error(R.drawable.head).into(userHeader);
            } else {
                userHeader.setImageResource(R.drawable.head);
            }

            if (name != null && !TextUtils.isEmpty(name) && !"null".equals(name)) {
                tv_name.setText(name);
            } else {
                // An empty or "null" name shows a placeholder string resource instead of blank
                // text.
                tv_name.setText(mContext.getResources().getString(R.string.empty_name));
            }


            if ("WIN".equals(mType)){

                tv_money.setVisibility(View.VISIBLE);
                // Concatenation adds a leading plus sign, so a total_money of 12.5 is shown as
                // "+12.5".
                tv_money.setText("+"+challengeResultCustomPersonBean.total_money);
            }else if ("OUT".equals(mType)){
                tv_money.setVisibility(View.GONE);
            }

        }
    }

}
