/*
 * Fills a vertical music list in which each row shows a cover, name, introduction, two rows of
 * tags and a play count, from MusicItemBean objects supplied through setData. When the contentType
 * given to the constructor is CUSTOM, binding sets only the cover, name and introduction and
 * leaves the tag and play count views as inflated. Other rows choose tags and play count
 * visibility from the item's source type and tag lists. A tap plays the item through
 * MusicBaseAdapter only while the network is connected, logging the click with the source and tab
 * index from setData, and otherwise shows a short notice.
 */
package com.brararen.idream.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.bean.MusicItemBean;
import com.brararen.idream.ui.widget.music.MusicLabel;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainMusicItemAdapter extends MusicBaseAdapter {
    private Context context;
    private List<MusicItemBean> items = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private RequestOptions requestOptions;
    private DecimalFormat playNumFormat;
    private String source = "";
    private int tabIndex = -1;
    /**
     * Compared against CUSTOM on every bind to decide whether the tag and play count views are
     * filled.
     */
    String contentType = "";
    public MainMusicItemAdapter(Context context, LinearLayoutManager layoutManager, String contentType) {
        this.context = context;
        this.layoutManager = layoutManager;
        this.playNumFormat = new DecimalFormat("#0.0");
        this.contentType = contentType;
        // Shared Glide options for every cover: center-crop, rounded corners of 10, full disk
        // caching, and one drawable for both loading and error.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(context, 10)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.loading_img_10)
                .placeholder(R.drawable.loading_img_10);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.main_music_pager_item_meditation_and_sleep, parent, false);
            return new MusicItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        //设置数据
        MusicItemBean item = items.get(position);
        MusicItemViewHolder itemHolder = (MusicItemViewHolder) holder;

        String cover = item.cover;
        Glide.with(context)
                .load(StringUtils.isEmpty(cover) ? "" : cover)
                .apply(requestOptions)
                .into(itemHolder.coverView);
        String name = item.name;
        itemHolder.nameView.setText(StringUtils.isEmpty(name) ? "" : name);
        itemHolder.desView.setText(item.getIntroduction());

        // Every branch below sets visibility both ways because row views are recycled and would
        // otherwise keep the state of an earlier item.
        if(!"CUSTOM".equals(contentType)){
            //设置标签等属性信息;
            if ("story".equals(item.getSourceType())){
                List<String> list = new ArrayList<>();
                list.add("专辑");
                itemHolder.featuresLabel.setVisibility(View.VISIBLE);
                itemHolder.featuresLabel.setLabels(list);
            } else if(item.getFunctionTag() != null && item.getFunctionTag().size() > 0){
                itemHolder.featuresLabel.setVisibility(View.VISIBLE);
                itemHolder.featuresLabel.setLabels(item.getFunctionTag());
            } else {
                itemHolder.featuresLabel.setVisibility(View.GONE);
            }
            // Attribute tags are decided apart from the branch above, so a row can show both label
            // rows, one, or none.
            if (item.getAttributeTag() != null && item.getAttributeTag().size() > 0){
                itemHolder.attributesLabel.setVisibility(View.VISIBLE);
                itemHolder.attributesLabel.setLabels(item.getAttributeTag());
            } else {
                itemHolder.attributesLabel.setVisibility(View.GONE);
            }
            // Natural items hide the play count entirely; others show it and switch to units of
            // ten thousand at 10000, e.g. 25000 gives 2.5 and reads 2.5万播放, while 800 reads 800播放.
            if ("natural".equals(item.getSourceType())){
                itemHolder.playNumView.setVisibility(View.GONE);
            } else {
                itemHolder.playNumView.setVisibility(View.VISIBLE);
                int playNum = item.playNum;
                if (playNum >= 10000){
                    itemHolder.playNumView.setText(playNumFormat.format(playNum / 10000f)+"万播放");
                }else {
                    itemHolder.playNumView.setText(String.valueOf(playNum)+"播放");
                }
            }
        }
        //点击事件
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection check runs at tap time, so neither playback nor the analytics
                // event happens while offline.
                if (NetworkUtils2.isNetworkConnected(context)){
                    MainMusicItemAdapter.this.playMusic(context, item, position);

                    // Unlike the grid adapter, the tab index is logged as given, with no offset.
                    AnalyticsUtils.logMusicClick("", position+"", item.getName(), item.getUnique(), tabIndex+"", source);
                }else {
                    new SVProgressHUD(context).showInfoWithStatus("请检查网络连接");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setData may store null, which counts as an empty list here.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever type the base class returns, onCreateViewHolder ignores viewType and inflates
        // the same layout.
        return super.getItemViewType(position);
    }

    public void setData(List<MusicItemBean> items, String source, int index) {
        // Replaces the list reference and redraws all rows; source and index are read only when a
        // click is logged.
        this.items = items;
        this.source = source;
        this.tabIndex = index;
        this.notifyDataSetChanged();
    }

    class MusicItemViewHolder extends RecyclerView.ViewHolder{
        ImageView coverView;
        TextView nameView;
        TextView playNumView;
        MusicLabel attributesLabel;
        MusicLabel featuresLabel;
        TextView desView;
        public MusicItemViewHolder(@NonNull View itemView) {
            super(itemView);

            coverView = itemView.findViewById(R.id.ivCover);
            featuresLabel = itemView.findViewById(R.id.featuresLabel);
            attributesLabel = itemView.findViewById(R.id.attributesLabel);
            playNumView = itemView.findViewById(R.id.tvPlayNum);
            nameView = itemView.findViewById(R.id.tvName);
            desView = itemView.findViewById(R.id.tvDes);
        }
    }
}
