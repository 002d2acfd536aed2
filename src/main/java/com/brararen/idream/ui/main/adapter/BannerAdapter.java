/*
 * Binds advertisement banners to a RecyclerView pager. Two or more banners loop, because the
 * adapter reports a huge item count and maps each position back onto the list with a modulo. Each
 * page shows the ad's rounded image, name, description and button text, and a tap passes the ad to
 * AdRequestHelper with the home_page_banner location.
 */
package com.brararen.idream.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.image.ImageLoader;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    Context context;
    List<Adverttisement> banners;

    public BannerAdapter(Context context, List<Adverttisement> banners) {
        this.context = context;
        this.banners = banners;
    }

    private void openBanner(Adverttisement adv, View v) {
        AdRequestHelper.openAd(context,adv,"home_page_banner");
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Folds the virtual position back into the list: with 3 banners, position 7 maps to 7 % 3
        // = 1. An empty list reports 0 items, so this modulo never runs with a zero size.
        int positionReal = position % banners.size();
        Adverttisement adv = banners.get(positionReal);
        ImageLoader.loadRoundImage(holder.coverView, adv.getImage(), R.drawable.banner_default, DensityUtils.dp(8));
        holder.titleView.setText(adv.getName());
        holder.infoView.setText(adv.getDescription());
        holder.watchView.setText(adv.getButtonContent());
        holder.itemView.setOnClickListener(v -> openBanner(adv,v));
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_pager_ad, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Only the list reference is swapped and no notify call is made, so pages already bound keep
     * their old data until the adapter is notified or rebinds.
     */
    public void setBanners(List<Adverttisement> banners) {
        this.banners = banners;
    }

    @Override
    public int getItemCount() {
        // Two or more banners report Integer.MAX_VALUE so the pager can keep scrolling one way. A
        // single banner, or none, reports its real size and does not loop.
        return banners.size() > 1 ? Integer.MAX_VALUE : banners.size();
    }


    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView coverView;
        TextView titleView, infoView, watchView;

        BannerViewHolder(View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.iv_ad_pic);
            titleView = itemView.findViewById(R.id.tv_tittle);
            infoView = itemView.findViewById(R.id.tv_info);
            watchView = itemView.findViewById(R.id.tv_watch);
        }
    }


}
