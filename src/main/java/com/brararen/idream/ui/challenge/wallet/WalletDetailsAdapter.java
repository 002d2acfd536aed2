/*
 * Shows wallet transactions in a RecyclerView, grouped under month headings. onCreateViewHolder
 * inflates one row layout, and onBindViewHolder compares the year-month of each entry's created
 * timestamp with the previous entry's. A change of month shows a header; within the same month a
 * divider shows instead. DetailViewHolder.bind then fills in the description, time, signed amount
 * and challenge icon. The list is held by reference, so the caller owns its contents and decides
 * when the view is told to redraw.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;
import com.brararen.idream.utils.DateUtils3;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WalletDetailsAdapter extends RecyclerView.Adapter{

    private Context context;
    /**
     * The empty default is replaced by the constructor argument, so the adapter reads whatever
     * list the caller passed in, including any later changes to it.
     */
    private List<WalletDetailsBean> details = new ArrayList<>();

    public WalletDetailsAdapter(Context context, List<WalletDetailsBean> beans){
        this.context = context;
        this.details = beans;
    }

    /**
     * Only swaps the reference and calls no notify method, so the RecyclerView shows the new rows
     * only after the caller notifies it or the view rebinds.
     */
    public void setDetails(List<WalletDetailsBean> details){
        this.details = details;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_wallet_details, parent,
                false);
        return new DetailViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // The position indexes straight into details, so getItemCount and this list must refer to
        // the same list.
        WalletDetailsBean bean = details.get(position);
        //初始状态，显示表头、隐藏分割线,之后根据日期来判断
        if (position == 0){
            detailViewHolder.header.setVisibility(View.VISIBLE);
            // Keeps the first seven characters of the yyyy-MM-dd text, which are the year and
            // month, so every day of one month gives the same key.
            String s = DateUtils3.formatDate("yyyy-MM-dd", new Date
                    (bean.created)).substring(0,7);
            detailViewHolder.monthText.setText(s);
            detailViewHolder.divider.setVisibility(View.GONE);
        }else {
            // Grouping only works if entries of one month sit next to each other; the presenter
            // requests them ordered by created time, newest first.
            WalletDetailsBean before = details.get(position - 1);
            String s1 = DateUtils3.formatDate("yyyy-MM-dd", new Date
                    (bean.created)).substring(0, 7);
            String s2 = DateUtils3.formatDate("yyyy-MM-dd", new Date
                    (before.created)).substring(0, 7);
            // Both branches set both views because holders are recycled, and a reused row could
            // otherwise keep the header or divider of an earlier row.
            if (s1.equals(s2)){
                detailViewHolder.header.setVisibility(View.GONE);
                detailViewHolder.divider.setVisibility(View.VISIBLE);
            }else {
                detailViewHolder.header.setVisibility(View.VISIBLE);
                String date = DateUtils3.formatDate("yyyy-MM-dd", new Date
                        (bean.created)).substring(0,7);
                detailViewHolder.monthText.setText(date);
                detailViewHolder.divider.setVisibility(View.GONE);
            }
        }
        detailViewHolder.bind(bean);
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    /**
     * Looks up the row's views once in the constructor and reuses them on every bind.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout header;
        private TextView monthText;
        private ImageView typeIcon;
        private TextView typeText;
        private TextView dateText;
        private TextView moneyText;
        private ImageView divider;

        public DetailViewHolder(View view){
            super(view);
            header = view.findViewById(R.id.rl_header);
            monthText = view.findViewById(R.id.wallet_month);
            typeIcon = view.findViewById(R.id.iv_type);
            typeText = view.findViewById(R.id.tv_type);
            dateText = view.findViewById(R.id.tv_date);
            moneyText = view.findViewById(R.id.tv_money);
            divider = view.findViewById(R.id.h_line);
        }

        public void bind(WalletDetailsBean bean){
            //设置值
            typeText.setText(bean.desc);
            dateText.setText(bean.time);
            String type = bean.type;
            String money = bean.money;
            // "IN" gives a blue amount with a plus sign and "OUT" a gray amount with a minus sign;
            // any other type leaves the amount text empty.
            if ("IN".equals(type)){
                moneyText.setTextColor(context.getResources().getColor(R
                        .color.wallet_text_blue_color));
                // The money field is already formatted by the presenter, so "12.50" is shown as
                // "+12.50元".
                moneyText.setText("+" + money + "元");
            } else if ("OUT".equals(type)){
                moneyText.setTextColor(context.getResources().getColor(R
                        .color.wallet_text_gray_color));
                moneyText.setText("-" + money + "元");
            } else {
                moneyText.setText("");
            }
            String challengeType = bean.challengeType;
            // Clears any icon left over from the previous use of this holder, so a missing or
            // unmatched challengeType ends with no icon.
            typeIcon.setImageDrawable(null);
            // optString turns a JSON null into the text "null", so that text counts as absent
            // here, just like a real null. In both cases the icon stays empty.
            if (challengeType == null || "null".equals(challengeType)){

            } else {
                // Values not listed here match no case and leave the cleared icon empty.
                switch (challengeType){
                    case "VIP" : typeIcon.setImageResource(R.drawable.qbmx_hy_icon);
                        break;
                    case "OFFICIAL_D" : typeIcon.setImageResource(R.drawable.qbmx_zs_icon);
                        break;
                    case "OFFICIAL_U" : typeIcon.setImageResource(R.drawable.qbmx_zq_icon);
                        break;
                    case "CVIP" : typeIcon.setImageResource(R.drawable.qbmx_tz_icon);
                        break;
                    case "BRAND" : typeIcon.setImageResource(R.drawable.qbmx_pp_icon);
                        break;
                    case "CUSTOM" : typeIcon.setImageResource(R.drawable.qbmx_zydz_icon);
                        break;
                    case "WITHDRAW" : typeIcon.setImageResource(R.drawable.qbmx_tx_icon);
                        break;
                }
            }
        }
    }
}
