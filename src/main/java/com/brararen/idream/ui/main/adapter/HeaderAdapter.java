/*
 * Shows a music recommendation as one full-width header row with its name and introduction,
 * followed by a grid of its items. Position 0 is the header, and each later position p binds
 * recommend.items at p - 1. When the adapter is attached to a GridLayoutManager, a span lookup
 * widens the header across all columns. Each content holder's cover is made square at creation,
 * sized from the stored screen width and the span count of the constructor's manager. Tapping an
 * item hands it to the inherited playMusic.
 */
package com.brararen.idream.ui.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.network.model.bean.RecommendMusicBean;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;

public class HeaderAdapter extends MusicBaseAdapter {
    /**
     * 定义条目类型--头布局
     */
    public static final int TYPE_HEADER = 0;
    /**
     * 定义条目类型--正文内容
     */
    public static final int TYPE_CONTENT = 1;
    /**
     * Used only in onCreateViewHolder, to read the span count for sizing covers. The span lookup
     * in onAttachedToRecyclerView uses the RecyclerView's own manager instead.
     */
    private GridLayoutManager layoutManager;
    private LayoutInflater inflater;
    /**
     * Number of header rows ahead of the content. Content position p maps to recommend.items index
     * p - headerCount, which onBindViewHolder writes out as p - 1.
     */
    private int headerCount = 1;
    RecommendMusicBean recommend;
    private Context context;
    /**
     * Shared by all content rows: the cover is centre-cropped, then its corners are rounded, and
     * loading_img_10 is shown if the load fails.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .transform(new MultiTransformation(new CenterCrop()
                    , new RoundedCorners(DensityUtils.dp(10))))
            .error(R.drawable.loading_img_10);
    public HeaderAdapter(Context context, GridLayoutManager layoutManager, RecommendMusicBean recommend) {
        this.recommend = recommend;
        this.context = context;
        this.layoutManager = layoutManager;
        inflater = LayoutInflater.from(context);

    }

    /**
     * 头布局与正文的总数量
     */
    @Override
    public int getItemCount() {
        return headerCount + getContentCount();
    }

    /**
     * 根据当前item的位置返回对应的类型
     *
     * @param position item的位置
     * @return 返回当前条目的类型
     */
    @Override
    public int getItemViewType(int position) {
        getContentCount();
        if (headerCount != 0 && position < headerCount) {
            //说明当前item时头布局处
            return TYPE_HEADER;
        } else {
            //说明当前item是正文处
            return TYPE_CONTENT;
        }
    }

    public int getContentCount() {
        // Reads recommend.items directly, so recommend and its items list must be non-null
        // whenever the RecyclerView asks for the count or a view type.
        return recommend.items.size();
    }

    /**
     * 判断当前item是否是头布局
     */
    public boolean isHeaderPosition(int position) {
        return headerCount != 0 && position < headerCount;
    }

    /**
     * 处理GridLayout布局
     * 当GridLayoutManager分为多列时，需要改变头布局的占列数
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header rows take every column, so the header spans the full width; each
                    // content row takes one column.
                    return isHeaderPosition(position) ? gridManager.getSpanCount() : 1;
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof HeaderViewHolder) {
            //当前holder是HeaderViewHolder类
            //直接在这里写要更新的内容
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.descView.setText(recommend.introduction);
            headerViewHolder.titleView.setText(recommend.name);
        } else if (holder instanceof ContentViewHolder) {
            //正文处holder
            Glide.with(context).load(recommend.items.get(position - 1).cover).apply(requestOptions).into(((ContentViewHolder) holder).coverView);
            ((ContentViewHolder) holder).nameView.setText(recommend.items.get(position - 1).name);
            ((ContentViewHolder) holder).introView.setText(recommend.items.get(position - 1).introduction);
            ((ContentViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. The index passed to playMusic is
                    // the item's index in recommend.items, not the adapter position.
                    playMusic(context, recommend.items.get(position - 1),position - 1);
                }
            });

        }
    }

    /**
     * 根据viewType的值对应返回相应的类型
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.rv_header, parent, false));
        } else if (viewType == TYPE_CONTENT) {
            ContentViewHolder contentViewHolder = new ContentViewHolder(inflater.inflate(R.layout.rv_item, parent, false));
            // This cast requires the parent of the cover ImageView in rv_item to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentViewHolder.coverView.getLayoutParams();
            //计算列表尺寸
            int rvSpanCount = layoutManager.getSpanCount();//列数
            //计算间隙数
            int rvSpanGapCount = 1;
            // A single column still counts one gap, so its cover is one gap narrower than the
            // available width.
            if (rvSpanCount > 1)
                rvSpanGapCount = rvSpanCount - 1;
            // The default of 0 applies when no SCREEN_WIDTH value has been stored, and it makes
            // the computed size negative.
            int SCREEN_WIDTH = PreferenceUtils.getInt("SCREEN_WIDTH", 0);
            int imageGap = DensityUtils.dp(13);
            // Example: SCREEN_WIDTH 1080, 3 columns (so 2 gaps), with DensityUtils.dp(32) and
            // dp(13) returning 96 and 39, gives (1080 - 96 - 2 * 39) / 3 = 906 / 3 = 302 for both
            // width and height.
            int imageSize = ((SCREEN_WIDTH - DensityUtils.dp(32)) - rvSpanGapCount * imageGap) / rvSpanCount;
            params.width = params.height = imageSize;
            LogUtils.print("Custom", "screenWidth==" + SCREEN_WIDTH + "params.width==" + params.width + "params.height==" + params.height);
            // The size is set once, when the holder is created, so a later change to the span
            // count does not resize existing holders.
            contentViewHolder.coverView.setLayoutParams(params);
            return contentViewHolder;
        }
        return null;
    }

    /**
     * 头布局
     * Recyclerview 头布局
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView, descView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            descView = (TextView) itemView.findViewById(R.id.tvDes);
        }
    }

    /**
     * 正文内容
     * Recyclerview item
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView, introView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.ivCover);
            introView = (TextView) itemView.findViewById(R.id.musicIntroduce);
            nameView = (TextView) itemView.findViewById(R.id.musicTitle);
        }
    }

}
