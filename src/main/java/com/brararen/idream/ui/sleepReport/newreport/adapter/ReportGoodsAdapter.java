/*
 * Lays out product cards in a grid whose card width comes from the screen width and column count.
 * Each card has a square Glide-loaded cover, a title, a description and a price row that is shown
 * only for positive prices. The first three positions get ranking badge images. Tapping a card
 * records an analytics event with the title, "click" and the page name given at construction, then
 * opens the product's link through AdRequestHelper. setGoods replaces the list and redraws it.
 */
package com.brararen.idream.ui.sleepReport.newreport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.data.network.model.advertisement.MainPagerGoods;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.DensityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ReportGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The initial 3 is always overwritten by the constructor argument; columns must be positive
     * because it divides the screen width.
     */
    private int columns = 3;
    private List<MainPagerGoods> goods = new ArrayList<>();
    private String fromPage;
    private RequestOptions requestOptions;

    public ReportGoodsAdapter(Context context, int columns, String fromPage) {
        this.context = context;
        this.columns = columns;
        this.fromPage = fromPage;
        // Built once and shared by every cover load: center crop, then corners rounded by dp(10),
        // full disk caching, the same drawable for placeholder and error, and no fade animation.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtils.dp(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate()
        ;
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it appear only
     * after a notify call.
     */
    public List<MainPagerGoods> getGoods() {
        return goods;
    }

    /**
     * Clears and refills the owned list, so null or empty input empties the grid.
     */
    public void setGoods(List<MainPagerGoods> goods) {
        if (this.goods != null) {
            if (this.goods.size() > 0) {
                this.goods.clear();
            }
            if (goods != null && goods.size() > 0) {
                this.goods.addAll(goods);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        int spacing = DensityUtils.dp(14);
        // Example: 1080 px screen, dp(14) and dp(31) giving 42 and 93, and 3 columns: (1080 − 186
        // − 84) / 3 = 270 px. With one column spacingCount is still 1, so one spacing is
        // subtracted.
        int spacingCount = columns <= 1 ? 1 : columns - 1;
        int padding = DensityUtils.dp(31);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int cardWidth = (screenWidth - padding * 2 - spacing * spacingCount) / columns;
        viewHolder.setCardWidth(cardWidth);
        MainPagerGoods mainPagerGoods = goods.get(i);
        // The bound product is kept as the view's tag, so code holding the view can read which
        // item it shows.
        viewHolder.itemView.setTag(mainPagerGoods);
        viewHolder.loadCover(mainPagerGoods.getAvatar());
        viewHolder.bindTitle(mainPagerGoods.getTitle());
        viewHolder.bindDescribe(mainPagerGoods.getDescribe());
        viewHolder.bindPrice(mainPagerGoods.getPrice());
        // Positions 0 to 2 get badges 1 to 3; the default branch sets a transparent drawable so a
        // recycled holder drops any badge from an earlier position.
        switch (i) {
            case 0:
                viewHolder.tipView.setImageResource(R.drawable.icon_reco_1);
                break;
            case 1:
                viewHolder.tipView.setImageResource(R.drawable.icon_reco_2);
                break;
            case 2:
                viewHolder.tipView.setImageResource(R.drawable.icon_reco_3);
                break;
            default:
                viewHolder.tipView.setImageResource(R.drawable.bg_solid_transparent);
                break;
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is tracked before the link opens. The Adverttisement carries only the
                // link type, the event and the item's uri as its url.
                AnalyticsUtils.trackEvent(mainPagerGoods.getEvent(), mainPagerGoods.getTitle(),
                        "click", fromPage);
                Adverttisement adv = new Adverttisement();
                adv.setLinkType(mainPagerGoods.getLinkType());
                adv.setEvent(mainPagerGoods.getEvent());
                adv.setUrl(mainPagerGoods.getUri());
                AdRequestHelper.openAd(context, adv, "");
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_goods, viewGroup, false);
        return new GoodsViewHolder(view);
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView coverView;
        ImageView tipView;
        TextView titleView;
        TextView descView;
        LinearLayout priceLayout;
        TextView priceView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            coverView = itemView.findViewById(R.id.iv_cover);
            tipView = itemView.findViewById(R.id.iv_tip);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_des);
            priceLayout = itemView.findViewById(R.id.ll_price);
            priceView = itemView.findViewById(R.id.tv_price);
        }

        /**
         * Root width and cover height both take the card width, so the cover is square; the root
         * cast requires rl_root to sit in a FrameLayout parent.
         */
        private void setCardWidth(int width) {
            FrameLayout.LayoutParams rootLp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            rootLp.width = width;
            rootLayout.setLayoutParams(rootLp);
            RelativeLayout.LayoutParams coverLp = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            coverLp.height = width;
            coverView.setLayoutParams(coverLp);
        }

        /**
         * An empty url sets the placeholder directly instead of starting a Glide request.
         */
        public void loadCover(String url) {
            if (StringUtils.isEmpty(url)) {
                coverView.setImageResource(R.drawable.loading_img_10);
            } else {
                Glide.with(context).load(url).apply(requestOptions).into(coverView);
            }
        }

        /**
         * Empty text is set explicitly so a recycled holder does not keep the previous card's
         * description.
         */
        public void bindDescribe(String desc) {
            if (!StringUtils.isEmpty(desc)) {
                descView.setText(desc);
            } else {
                descView.setText("");
            }
        }

        /**
         * The integer price is divided by 100 to two decimal places, so 1999 shows as "19.99" and
         * 5 as "0.05". Dividing by 100 is exact at two places, so HALF_DOWN never changes a digit.
         * Zero or negative prices hide the whole price row.
         */
        public void bindPrice(int price) {
            if (price > 0) {
                priceLayout.setVisibility(View.VISIBLE);
                BigDecimal bamount = new BigDecimal(price);
                priceView.setText(bamount.divide(new BigDecimal(100).setScale(2), 2, RoundingMode.HALF_DOWN).toString());
            } else {
                priceLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Clearing on empty keeps a recycled holder from showing another card's title.
         */
        public void bindTitle(String title) {
            if (!StringUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
        }
    }
}
