/*
 * Shows a fixed list of partner benefits in a RecyclerView. Each row is inflated from
 * item_youle_member, and its icon and two-line title come from arrays with the same index. The
 * holder's fields are filled by ButterKnife when it is created.
 */
package com.brararen.idream.ui.member.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;

/**
 * Lists the Youle member partner benefits.
 */
public class YouleMemberAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Each "\n" splits a partner name from its benefit, so the row's TextView shows them on two
     * lines. The length of this array sets the item count.
     */
    String[] titles = {"Cloud Cafe\n" + "95折优惠"
            , "复游会\n" + "银卡"
            , "亚朵酒店\n" + "银卡会籍"
            , "医美\n" + "净肤紧致体验"
            , "停简单\n" + "停车优惠2次"
            , "超级猩猩\n" + "团操体验课"
            , "星之健身\n" + "7天体验卡"
            , "星太极\n" + "养生体验课"
            , "保德信\n" + "3000元重疾保障"
            , "亲宝宝\n" + "免费成长台历"};
    /**
     * Matched to titles by index, which is why the drawable numbers are out of order. This array
     * must be at least as long as titles, or binding a later position throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] icons = {R.drawable.pic_partner_logo2_youle, R.drawable.pic_partner_logo3_youle
            , R.drawable.pic_partner_logo4_youle, R.drawable.pic_partner_logo5_youle
            , R.drawable.pic_partner_logo1_youle, R.drawable.pic_partner_logo6_youle
            , R.drawable.pic_partner_logo7_youle, R.drawable.pic_partner_logo8_youle
            , R.drawable.pic_partner_logo9_youle, R.drawable.pic_partner_logo10_youle};

    public YouleMemberAdapter(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with parent and false applies the parent's layout params without attaching the
        // view; RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_youle_member, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.youleMemberIcon.setImageResource(icons[position]);
        viewHolder.youleMemberTv.setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.youle_member_icon) ImageView youleMemberIcon;
        @BindView(R.id.youle_member_tv) TextView youleMemberTv;

        ViewHolder(View view) {
            super(view);
            // Fills youleMemberIcon and youleMemberTv before onBindViewHolder can use them.
            ButterKnife.bind(this, view);
        }
    }
}
