/*
 * Fills a grid of music items, each with a square cover and mask sized at every bind from the
 * stored screen width and the grid's span count. Items of type "Recently" show only a cover and a
 * name; other items add a play count, and STORY items also show an anchor name. updateData swaps
 * in a new list together with its source label and page index. The click handler starts playback
 * through the inherited playMusic, then sends these to analytics.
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
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.model.bean.MusicItemBean;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainItem3Adapter extends MusicBaseAdapter {

    private Context context;
    private GridLayoutManager layoutManager;
    private List<MusicItemBean> musicItems = new ArrayList<>();
    /**
     * "#0.0" keeps at least one integer digit and exactly one decimal; it formats play counts
     * shown in units of 万.
     */
    private DecimalFormat playNumFormat;
    private MixMusicServiceManager musicService = SnailSleepApplication.getMusicPlayer();
    private NaturalMusicManager musicManager = NaturalMusicManager.getInstance(musicService);
    private String sourceTag;
    private String listSource = "";
    /**
     * Page index set by updateData. Analytics reports it as pageIndex + 2, so the default -1 is
     * sent as "1".
     */
    private int pageIndex = -1;
    private RequestOptions requestOptions;

    public MainItem3Adapter(Context context, GridLayoutManager layoutManager, String tag) {
        this.context = context;
        this.layoutManager = layoutManager;
        playNumFormat = new DecimalFormat("#0.0");
        sourceTag = tag;
        // Covers are centre-cropped, then rounded, and cached on disk in all forms, with
        // loading_img_8 shown while loading and on failure.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(context, 8)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.loading_img_8).placeholder(R.drawable.loading_img_8);

    }

    @Override
    public int getItemCount() {
        // A null list from updateData counts as zero rows.
        return musicItems == null ? 0 : musicItems.size();
    }

    /**
     * Replaces the list, its source label and its page index together, then redraws every row. The
     * list reference is kept as given.
     */
    public void updateData(List<MusicItemBean> data, String source, int position) {
        musicItems = data;
        listSource = source;
        pageIndex = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every row uses ItemViewHolder, since onCreateViewHolder creates only that type.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        MusicItemBean item = musicItems.get(position);
        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) itemViewHolder.coverView.getLayoutParams();
        RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) itemViewHolder.maskView.getLayoutParams();
        //计算列表尺寸
        int rvSpanCount = layoutManager.getSpanCount();//列数
        //计算间隙数
        int rvSpanGapCount = 1;
        // A single column still counts one gap, so its cover is one gap narrower than the
        // available width.
        if (rvSpanCount > 1)
            rvSpanGapCount = rvSpanCount - 1;
        int SCREEN_WIDTH = PreferenceUtils.getInt("SCREEN_WIDTH", 0);
        int imageGap = DensityUtils.dp(8);
        // Example: SCREEN_WIDTH 1080, 3 columns (2 gaps), with DensityUtils.dp(24) and dp(8)
        // returning 72 and 24, gives (1080 - 144 - 48) / 3 = 888 / 3 = 296. A stored width of 0
        // yields a negative size.
        int imageSize = ((SCREEN_WIDTH - DensityUtils.dp(24) * 2) - rvSpanGapCount * imageGap) / rvSpanCount;
        coverParams.width = imageSize;
        coverParams.height = imageSize;
        itemViewHolder.coverView.setLayoutParams(coverParams);
        // The mask gets the same square size, so it lies exactly over the cover.
        maskParams.width = imageSize;
        maskParams.height = imageSize;
        itemViewHolder.maskView.setLayoutParams(maskParams);

        String sourceType = item.sourceType;
        String cover = item.cover;
        String name = item.name;
        String type = item.type;
        // A missing cover loads an empty string instead of null.
        Glide.with(context).load(StringUtils.isNullOrEmpty(cover) ? "" : cover)
                .apply(requestOptions).into(itemViewHolder.coverView);
        itemViewHolder.nameView.setText(StringUtils.isNullOrEmpty(name) ? "" : name);
        // Every branch sets visibility explicitly, so a recycled holder does not keep the previous
        // row's tip, count or anchor state.
        if ("Recently".equals(type)) {

            itemViewHolder.tipView.setVisibility(View.GONE);
            itemViewHolder.numView.setVisibility(View.GONE);
            itemViewHolder.anchorView.setVisibility(View.GONE);
        } else {
            itemViewHolder.tipView.setVisibility(View.VISIBLE);
            itemViewHolder.numView.setVisibility(View.VISIBLE);
            int playNum = item.playNum;
            // Counts from 10000 up are shown in units of 万 with one decimal: 12345 becomes 1.2345,
            // formatted as "1.2万". Lower counts print as whole numbers.
            if (playNum >= 10000) {
                itemViewHolder.numView.setText(playNumFormat.format(playNum / 10000f) + "万");
            } else {
                itemViewHolder.numView.setText(String.valueOf(playNum));
            }
            if ("STORY".equals(type)) {
                itemViewHolder.anchorView.setVisibility(View.VISIBLE);
                String anchor = item.anchorName;
                itemViewHolder.anchorView.setText(StringUtils.isNullOrEmpty(anchor) ? "" : anchor);
            } else {
                itemViewHolder.anchorView.setVisibility(View.GONE);
            }
        }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays through the inherited playMusic with the adapter position, then logs the
                // click with that position, the item's name and unique id, the page number and the
                // list source.
                playMusic(context, item, position);
                AnalyticsUtils.logMusicClick("", position + "", item.getName(), item.getUnique(), (pageIndex + 2) + "", listSource);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_4_mypager, parent, false);
        return new ItemViewHolder(view);
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView, maskView, tipView;
        TextView numView, nameView, anchorView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            maskView = itemView.findViewById(R.id.iv_mask);
            tipView = itemView.findViewById(R.id.iv_tip);
            numView = itemView.findViewById(R.id.tv_num);
            nameView = itemView.findViewById(R.id.tv_name);
            anchorView = itemView.findViewById(R.id.tv_anchor);
        }
    }

}
