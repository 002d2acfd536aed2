/*
 * Lists test records that carry a pay time, under a head row that can hold one advertisement and
 * an order-query link. Position 0 is always the head, and each later position maps to items at
 * position - 1. An item whose type is "foot" becomes a footer row with the same order link; any
 * other item becomes a record row with a title, a time and a result link. setItems and setAdvert
 * replace their data and redraw the whole list, and every link opens through AdRequestHelper.
 */
package com.brararen.idream.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.model.bean.LingJiBean;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LingJiAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * Starts empty rather than null, but setItems can replace it with null; getItemCount and
     * getItemViewType both allow for that.
     */
    List<LingJiBean> items = new ArrayList<>();
    /**
     * Optional ad for the head row; null hides the ad area.
     */
    Adverttisement advert;

    public LingJiAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<LingJiBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setAdvert(Adverttisement advert) {
        this.advert = advert;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the head at position 0, so a null or empty list still shows the head
        // alone.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row types are negative constants: -1 for the head, -2 for a footer (item type "foot"),
        // -3 for a test record of any other type. Items sit one place after the head, so position
        // 3 reads items.get(2).
        if (position == 0) return -1;
        if (items != null && items.size() > 0) {
            String type = items.get(position - 1).type;
            if ("foot".equals(type))
                return -2;
            else
                return -3;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type that getItemViewType gave onCreateViewHolder, so each cast
        // below matches the holder created for that type.
        int itemType = getItemViewType(position);
        if (itemType == -2) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer and the head both open the same order-query page through
                    // AdRequestHelper, as a needUser link with an empty location.
                    Adverttisement order = new Adverttisement();
                    order.setLinkType("needUser");
                    order.setUrl("https://orders.example/orderquery/wnindex?channel=sw_e6dk_00001");
                    AdRequestHelper.openAd(context, order, "");
                }
            });
        } else if (itemType == -3) {
            ThirdTestViewHolder testViewHolder = (ThirdTestViewHolder) holder;
            LingJiBean itemData = items.get(position - 1);
            String title = itemData.product_title;
            testViewHolder.titleView.setText(StringUtils.isEmpty(title) ? "" : title);
            String time = itemData.pay_time;
            // The time text always carries the label prefix, even when pay_time is empty.
            testViewHolder.timeView.setText("测试时间 " + (StringUtils.isNullOrEmpty(time) ? "" : time));
            testViewHolder.resultView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is read at tap time; an empty link makes the tap do nothing.
                    String url = itemData.result_link;
                    if (StringUtils.isEmpty(url)) return;
                    Adverttisement tested = new Adverttisement();
                    tested.setLinkType("needUser");
                    tested.setUrl(url);
                    AdRequestHelper.openAd(context, tested, "");
                }
            });
        } else if (itemType == -1) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // With an ad, the ad layout is shown and filled; without one it is hidden, so a
            // recycled head never shows a previous ad's area.
            if (advert != null) {
                headViewHolder.adLayout.setVisibility(View.VISIBLE);
                String img = advert.getImage();
                String name = advert.getName();
                // An empty image URL skips the Glide request and leaves the cover as it is.
                if (!StringUtils.isEmpty(img))
                    Glide.with(context).load(img).into(headViewHolder.coverView);
                headViewHolder.nameView.setText(StringUtils.isEmpty(name) ? "" : name);
                headViewHolder.testView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the advert field when tapped, not at bind time, so a
                        // setAdvert(null) made before the row is rebound arrives here as null.
                        if (advert == null) return;
                        // Records the click through AnalyticsUtils before opening the ad with the
                        // ad's own location value.
                        AnalyticsUtils.trackAdvert(advert, "click");
                        AnalyticsUtils.onEvent("click");
                        LogUtils.info("点击了" + advert.getEvent());
                        String location = advert.getLocation();
                        AdRequestHelper.openAd(context, advert, location);
                    }
                });
            } else {
                headViewHolder.adLayout.setVisibility(View.GONE);
            }
            headViewHolder.orderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Adverttisement order = new Adverttisement();
                    order.setLinkType("needUser");
                    order.setUrl("https://orders.example/orderquery/wnindex?channel=sw_e6dk_00001");
                    AdRequestHelper.openAd(context, order, "");
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creates the holder for each negative type. Any other type gets null, but getItemViewType
        // never returns another type for a position within getItemCount.
        if (viewType == -2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_third_test_foot, parent, false);
            return new FootViewHolder(view);
        } else if (viewType == -3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_third_test, parent, false);
            return new ThirdTestViewHolder(view);
        } else if (viewType == -1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_third_test_head, parent, false);
            return new HeadViewHolder(view);
        } else
            return null;
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        TextView orderView;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            orderView = itemView.findViewById(R.id.tv_order);
        }
    }

    class ThirdTestViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView timeView;
        TextView resultView;

        public ThirdTestViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            resultView = itemView.findViewById(R.id.tv_result);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView orderView;
        RelativeLayout adLayout;
        ImageView coverView;
        TextView nameView;
        TextView testView;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            orderView = itemView.findViewById(R.id.tv_order);
            adLayout = itemView.findViewById(R.id.rl_ad);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            testView = itemView.findViewById(R.id.tv_test);
        }

    }
}
