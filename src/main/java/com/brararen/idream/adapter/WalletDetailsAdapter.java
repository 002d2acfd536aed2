/*
 * Fills a RecyclerView with wallet transactions grouped under month headers. onBindViewHolder
 * shows a header for the first row and wherever an item's creation month, the first seven
 * characters of its yyyy-MM-dd form, differs from the previous item's. Rows without a header show
 * h_line instead, so that divider appears only between rows of the same month.
 * ItemViewHolder.bindDatas then sets the description, time, signed amount and a challenge-type
 * icon.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WalletDetailsAdapter extends RecyclerView.Adapter {

    //私有变量
    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the rows shown are exactly that
     * list's items.
     */
    private List<WalletDetailsBean> mDatas = new ArrayList<>();

    public WalletDetailsAdapter(Context context, List<WalletDetailsBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Replaces the list reference only; the caller must notify the RecyclerView before the new
     * rows appear.
     */
    public void setPagerDatas(List<WalletDetailsBean> datas) {
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wallet_details_item, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        WalletDetailsBean walletDetailsBean = mDatas.get(position);
        // Both the header and h_line are set in every branch because holders are recycled and
        // would otherwise keep the visibility from an earlier row.
        if (position == 0) {
            itemViewHolder.rl_header.setVisibility(View.VISIBLE);
            String month = DateUtil.dateToString("yyyy-MM-dd", new Date(walletDetailsBean.created)).substring(0, 7);
            itemViewHolder.wallet_month.setText(month);
            itemViewHolder.h_line.setVisibility(View.GONE);
        } else {
            WalletDetailsBean pre = mDatas.get(position - 1);
            String cTime = DateUtil.dateToString("yyyy-MM-dd", new Date(walletDetailsBean.created)).substring(0, 7);
            String cTimePre = DateUtil.dateToString("yyyy-MM-dd", new Date(pre.created)).substring(0, 7);
            if (cTime.equals(cTimePre)) {
                itemViewHolder.rl_header.setVisibility(View.GONE);
                itemViewHolder.h_line.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.rl_header.setVisibility(View.VISIBLE);
                String month = DateUtil.dateToString("yyyy-MM-dd", new Date(walletDetailsBean.created)).substring(0, 7);
                itemViewHolder.wallet_month.setText(month);
                itemViewHolder.h_line.setVisibility(View.GONE);
            }
        }
        itemViewHolder.bindDatas(walletDetailsBean);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //ViewHolder
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_header;
        private TextView wallet_month;
        private ImageView iv_type;
        private TextView tv_type;
        private TextView tv_date;
        private TextView tv_money;
        private ImageView h_line;

        /**
         * Finds each child view once, so later binds reuse them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            rl_header = (RelativeLayout) itemView.findViewById(R.id.rl_header);
            wallet_month = (TextView) itemView.findViewById(R.id.wallet_month);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            h_line = (ImageView) itemView.findViewById(R.id.h_line);

        }

        /**
         * Shows desc and time as received, then builds the amount text and picks the icon.
         */
        public void bindDatas(WalletDetailsBean walletDetailsBean) {
            tv_type.setText(walletDetailsBean.desc);
            tv_date.setText(walletDetailsBean.time);

            String type = walletDetailsBean.type;
            String money = walletDetailsBean.money;

            // Only IN and OUT show an amount in tv_money. Any other type clears the text.
            if("IN".equals(type)){
                // For example, money "12.50" with type IN shows +12.50元.
                tv_money.setText("+" + money + "元");
            }else if ("OUT".equals(type)){
                tv_money.setText("-" + money + "元");
            }else {
                tv_money.setText("");
            }

            String challengeType = walletDetailsBean.challengeType;
            // Cleared first, so a recycled holder does not keep an earlier row's icon when this
            // record has no known challenge type.
            iv_type.setImageDrawable(null);
            // Returns before the switch because switching on a null String throws. The literal
            // text "null" is treated the same way, and the icon stays empty.
            if(challengeType == null || "null".equals(challengeType)){
                return;
            }
            // Unlisted challenge types leave iv_type empty.
            switch (challengeType) {
                case "CUSTOM":
                    iv_type.setImageResource(R.drawable.qbmx_zydz_icon);
                    break;
                case "OFFICIAL_U":
                    iv_type.setImageResource(R.drawable.qbmx_zq_icon);
                    break;
                case "OFFICIAL_D":
                    iv_type.setImageResource(R.drawable.qbmx_zs_icon);
                    break;
                case "CVIP":
                    iv_type.setImageResource(R.drawable.qbmx_tz_icon);
                    break;
                case "VIP":
                    iv_type.setImageResource(R.drawable.qbmx_hy_icon);
                    break;
                case "BRAND":
                    iv_type.setImageResource(R.drawable.qbmx_pp_icon);
                    break;
                case "WITHDRAW":
                    iv_type.setImageResource(R.drawable.qbmx_tx_icon);
                    break;
            }
        }
    }
}
