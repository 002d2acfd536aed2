/*
 * Shows a list of goods, each with a rounded picture, a title and an optional price, from a list
 * of MainPagerGoods given to the constructor. Binding picks the line counts from whether a price
 * is present. A tap records an analytics event before opening the goods link through
 * AdRequestHelper.
 */
package com.brararen.idream.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.model.advertisement.MainPagerGoods;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.image.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainpagerGoodsAdapter extends RecyclerView.Adapter<MainpagerGoodsAdapter.GoodsViewHolder> {
    /**
     * Held by reference and never null-checked, so the constructor needs a non-null list;
     * getItemCount calls size on it directly.
     */
    List<MainPagerGoods> goods;
    Context context;

    public MainpagerGoodsAdapter(Context context, List<MainPagerGoods> goods) {
        this.goods = goods;
        this.context = context;
    }

    @NonNull
    @NotNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mainpager_goods, parent, false);
        return new GoodsViewHolder(view);

    }

    /**
     * Copies link type, event and uri into a fresh Adverttisement so the goods link is opened the
     * same way an advert is.
     */
    private void onGoodsClick(MainPagerGoods goods, View view) {
        //代表商品
        AnalyticsUtils.trackEvent(goods.getEvent(), goods.getTitle(), "click", "monitor");
        Adverttisement adverttisement = new Adverttisement();
        adverttisement.setLinkType(goods.getLinkType());
        adverttisement.setEvent(goods.getEvent());
        adverttisement.setUrl(goods.getUri());
        AdRequestHelper.openAd(context, adverttisement, "");
    }


    @Override
    public void onBindViewHolder(@NonNull @NotNull GoodsViewHolder holder, int position) {
        MainPagerGoods good = goods.get(position);
        // The corner radius is 10 dp converted to pixels.
        ImageLoader.loadRoundImage(holder.picView, good.getAvatar(), R.drawable.loading_img_4, DensityUtils.dp2px(10));
        holder.titleView.setText(good.getTitle());
        int price = good.getPrice();
        // Example: a price of 1999 becomes 19.99 and 500 becomes 5.00; dividing a whole number by
        // 100 never needs more than two decimals, so the rounding mode never changes the result.
        BigDecimal bigDecimal = new BigDecimal(price);
        // Zero or negative prices hide the price row and let the title take two lines instead of
        // one.
        if (price > 0){
            holder.priceLayout.setVisibility(View.VISIBLE);
            // price is in cents, shown with two decimals
            holder.priceView.setText(bigDecimal.divide(new BigDecimal(100), 2, RoundingMode.HALF_DOWN).toString());
            // Both line settings are written in each branch because views are reused between goods
            // with and without a price.
            holder.titleView.setMaxLines(1);
            holder.priceView.setMinLines(1);

        }else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.titleView.setMaxLines(2);
            holder.priceView.setMinLines(2);

        }
        // The goods object for this position is captured, so the click opens the item that was
        // bound here.
        holder.itemView.setOnClickListener(view -> onGoodsClick(good, view));

    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView titleView;
        LinearLayout priceLayout;
        TextView priceView;

        GoodsViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.imgPic);
            titleView = view.findViewById(R.id.tvTittle);
            priceLayout = view.findViewById(R.id.llPrice);
            priceView = view.findViewById(R.id.tvPrice);
        }
    }
}
