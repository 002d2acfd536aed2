/*
 * Fills a grid of music tiles, each with a cover image, a name and a play count, from a list of
 * MusicItemBean that setData hands in. The constructor builds one set of Glide options that every
 * bind reuses. Each bind resizes the cover and mask images so the layout manager's column count
 * fits the stored screen width. A tap passes the item and its position to playMusic from
 * MusicBaseAdapter, then logs the click with the source and tab index last given to setData.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.bean.MusicItemBean;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainItem4Adapter extends MusicBaseAdapter {
    private Context context;
    private List<MusicItemBean> items = new ArrayList<>();
    private GridLayoutManager layoutManager;
    private RequestOptions requestOptions;
    private DecimalFormat playNumFormat;
    private String source = "";
    /**
     * Tab index from setData, -1 until then; it is reported shifted by two in the click analytics.
     */
    private int tabIndex = -1;

    public MainItem4Adapter(Context context, GridLayoutManager layoutManager) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.playNumFormat = new DecimalFormat("#0.0");
        // Built once here and reused for every cover: center-crop, then rounded corners of 8, full
        // disk caching, and the same drawable while loading and on error.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(context, 8)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .error(R.drawable.loading_img_8)
                 .placeholder(R.drawable.loading_img_8);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.main_pager_item_4, parent, false);
            return new MainItem4ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MainItem4ViewHolder itemHolder = (MainItem4ViewHolder) holder;

        //设置数据
        MusicItemBean item = items.get(position);

        //设置宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.coverView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsTip = (RelativeLayout.LayoutParams) itemHolder.maskView.getLayoutParams();
        int spanCount = layoutManager.getSpanCount();
        // Counts the gaps between columns, one fewer than the span count but never below one, so a
        // single column still loses one gap.
        int msCount = spanCount;
        if(msCount > 1){
            msCount--;
        } else {
            msCount = 1;
        }
        int width = PreferenceUtils.getInt("SCREEN_WIDTH", 0);
        int hGap = DensityUtils.dp2px(12);
        // Example, if dp2px(32) is 96 and dp2px(12) is 36: a 1080 pixel screen with 3 columns
        // gives (1080 - 192 - 72) / 3 = 272 pixels per tile, after two side margins and two gaps.
        width = (width - DensityUtils.dp2px(32) * 2 - msCount * hGap) / spanCount;
        layoutParams.width = width;
        layoutParams.height = DensityUtils.dp2px(90);
        itemHolder.coverView.setLayoutParams(layoutParams);

        // The mask gets the same size as the cover so it lies exactly over it; both are set on
        // every bind because holders are reused.
        layoutParamsTip.width = width;
        layoutParamsTip.height = DensityUtils.dp2px(90);
        itemHolder.maskView.setLayoutParams(layoutParamsTip);

        String cover = item.cover;
        // An empty cover is passed to Glide as an empty string instead of the raw value.
        Glide.with(context)
        .load(StringUtils.isEmpty(cover) ? "" : cover)
        .apply(requestOptions)
        .into(itemHolder.coverView);
        String name = item.name;
        itemHolder.nameView.setText(StringUtils.isEmpty(name) ? "" : name);

        int playNum = item.playNum;
        // Counts of 10000 and up are shown in units of ten thousand with one decimal, e.g. 12345
        // becomes 1.2345 and prints as 1.2万; smaller counts print as plain integers.
        if (playNum >= 10000){
            itemHolder.playNumView.setText(playNumFormat.format(playNum / 10000f) + "万");
        }else {
            itemHolder.playNumView.setText(String.valueOf(playNum));
        }
        //点击事件
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item and position are captured at bind time, so the click reports the position
                // the row had when it was last bound.
                MainItem4Adapter.this.playMusic(context, item, position);

                AnalyticsUtils.logMusicClick("", position+"", item.getName(), item.getUnique(), (tabIndex + 2)+"", source);
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData may store null, which counts as an empty list here.
        return items == null ? 0 : items.size();
    }

    public void setData(List<MusicItemBean> items, String source, int index) {
        // The list reference is stored as given, not copied, and the whole grid is redrawn.
        this.items = items;
        this.source = source;
        this.tabIndex = index;
        this.notifyDataSetChanged();
    }

    class MainItem4ViewHolder extends RecyclerView.ViewHolder{
        ImageView coverView;
        ImageView tipView;
        ImageView maskView;
        TextView nameView;
        TextView playNumView;
        public MainItem4ViewHolder(@NonNull View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.iv_cover);
            maskView = itemView.findViewById(R.id.iv_mask);
            tipView = itemView.findViewById(R.id.iv_tip);
            playNumView = itemView.findViewById(R.id.tv_num);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
