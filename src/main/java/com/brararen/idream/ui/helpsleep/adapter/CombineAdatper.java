/*
 * Shows nature-sound combinations in a two-column grid, with an optional full-width footer view
 * after the last combination. Each card has a cover, a name, a play count, a description and up to
 * three sound covers. Tapping a card calls playCombine, which compares the card with the
 * combination the application marks as current. A repeat tap stops that combination; a new tap
 * clears the player, records the new unique id, posts a download event per sound and starts
 * NaturePlayJobIntentService. onAttachedToRecyclerView installs a span lookup so that
 * XRecyclerView header rows and the footer fill a whole row while cards take one column each.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.NatureCombineBean;
import com.brararen.idream.event.music.MusicListChangedEvent;
import com.brararen.idream.event.music.MusicDownloadEvent;
import com.brararen.idream.service.NaturePlayJobIntentService;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.ui.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CombineAdatper extends RecyclerView.Adapter<CombineAdatper.CombineViewHolder> {
    private List<NatureCombineBean> combineList = new ArrayList<>();
    private RequestOptions requestOptions;
    Context context;
    private RequestOptions imageOptions;
    private View footerView;
    /**
     * getItemViewType returns only 0 or this value, so this is the only type that isFullSpanType
     * sees above 1000.
     */
    public final static int TYPE_FOOTER = 1002;
    /**
     * Starts at -1 and is set by playCombine to the tapped adapter position plus one.
     */
    int selectedPosition = -1;
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public CombineAdatper(Context context) {
        this.context = context;
        // Glide options: crop to fill, then round the corners with a 10dp radius, cache on disk
        // with DiskCacheStrategy.ALL, and use the same loading drawable as placeholder and on
        // error.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();
    }

    public List<NatureCombineBean> getCombineList() {
        return combineList;
    }

    public int getCombineCount() {
        return combineList.size();
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    public int getItemCount() {
        // The footer, when set, adds one slot after the combinations: with 6 combinations and a
        // footer the count is 7, and position 6 is the footer. setFooterView does not notify, so
        // the footer should be set before the list is shown.
        return getCombineCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    public boolean isFooterPosition(int position) {
        return footerView != null && position == getCombineCount();
    }

    /**
     * The argument is passed straight to getItemViewType, so it is an adapter position. The result
     * is true for the footer slot.
     */
    protected boolean isFullSpanType(int type) {
        int viewType = getItemViewType(type);
        if (viewType == TYPE_FOOTER || viewType > 1000) {
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull CombineViewHolder holder, int position) {
        // The footer holder skips every view lookup in its constructor, so it has nothing to bind.
        if (isFooterPosition(position))
            return;
        NatureCombineBean item = combineList.get(position);
        // The cover uses the round-image loader from the utils.image package with a 10dp radius,
        // not the ImageLoader imported at the top.
        com.brararen.idream.utils.image.ImageLoader.loadRoundImage(holder.coverImage, item.getNcover(), R.drawable.loading_img_10, DensityUtils.dp2px(10));
        holder.nameText.setText(item.getName());
        holder.setPlayNum(item.getPlayNum());
        holder.describeText.setText(item.getDescribe());
        List<NatureCombineBean.NatureSoundsBean> include = item.getNatureSounds();
        // All three sound thumbnails are hidden first because holders are recycled. The loop then
        // reveals one per included sound in order, and sounds past the third get no thumbnail.
        holder.bg1Image.setVisibility(View.GONE);
        holder.bg2Image.setVisibility(View.GONE);
        holder.bg3Image.setVisibility(View.GONE);
        for (int i = 0; i < include.size(); i++) {
            NatureCombineBean.NatureSoundsBean natureSoundsBean = include.get(i);
            switch (i) {
                case 0:
                    holder.bg1Image.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(holder.bg1Image, natureSoundsBean.getPlayCover());
                    break;
                case 1:
                    holder.bg2Image.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(holder.bg2Image, natureSoundsBean.getPlayCover());
                    break;
                case 2:
                    holder.bg3Image.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(holder.bg3Image, natureSoundsBean.getPlayCover());
                    break;
            }
        }
        holder.itemView.setOnClickListener((v) -> playCombine(item, include, position, v));
    }

    /**
     * Toggles playback for a tapped combination. The application's stored combine unique id tells
     * a repeat tap apart from a new choice.
     */
    private void playCombine(NatureCombineBean item, List<NatureCombineBean.NatureSoundsBean> include, int position, View v) {
        NaturalMusicManager manager = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer());
        // Same combination again. If any natural sound is playing, the queue is cleared and the
        // play control mode is reset both in the static field and in preferences. Otherwise
        // everything is stopped. In both cases a list-changed event is posted.
        if (SnailSleepApplication.getInstance().getCombineUnique().equals(item.getUnique())) {
            if (SnailSleepApplication.getNaturalPlayer().isAnyPlaying()) {
                manager.clearMusic();
                SnailSleepApplication.playControlMode = "";
                PreferenceUtils.putString("PLAY_CONTROL_MODE", "");
                new MusicListChangedEvent().post();
            } else {
                manager.stopAll();
                new MusicListChangedEvent().post();
            }
        } else {
            // New combination: current sounds are stopped and cleared before this combination's
            // unique id is stored as the current one.
            manager.stopAll();
            manager.clearMusic();
            SnailSleepApplication.getInstance().setCombineUnique(item.getUnique());
            boolean isReady = true;
            // Each sound is converted to a NaturalMusic, and a download event is posted for its
            // id. isReady stays true only while every sound reports that it can play; an empty
            // sound list leaves it true.
            for (int i = 0; i < include.size(); i++) {
                NaturalMusic converted = include.get(i).convertToNaturealMusic();
                NaturalMusic music = converted.initNaturalBean(converted, true);
                new MusicDownloadEvent(music.getMusicid()).post();
                isReady = isReady & music.getCanPlay();
            }
            // If any sound cannot play yet, the music player is released and the service is
            // started with true. When all sounds can play, the music player is stopped only if it
            // is playing, and the service gets false.
            if (!isReady) {
                SnailSleepApplication.getMusicPlayer().release();
                NaturePlayJobIntentService.startWork(context, "COMBINE", item.getUnique(), true);
            } else {
                if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                    SnailSleepApplication.getMusicPlayer().stop();
                }
                NaturePlayJobIntentService.startWork(context, "COMBINE", item.getUnique(), false);
            }
        }
        // Runs after both branches, including a tap that stops the current combination.
        selectedPosition = position + 1;
    }

    @NonNull
    @Override
    public CombineViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER)
            return new CombineViewHolder(footerView);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_combine_layout, parent, false);
        CombineViewHolder combineViewHolder = new CombineViewHolder(itemView);
        // 两列布局,按屏幕宽度减去边距和间距计算封面宽度
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int space = DensityUtils.dp2px(13);
        // Two covers plus the side margins and one gap fill the screen. Example: on a 1080px
        // screen where 16dp is 48px and 13dp is 39px, the width is (1080 - 96 - 39) / 2 = 472px.
        int width = (screenWidth - DensityUtils.dp2px(16) * 2 - space) / 2;
        RelativeLayout.LayoutParams coverLayoutParams = (RelativeLayout.LayoutParams) combineViewHolder.coverImage.getLayoutParams();
        coverLayoutParams.width = width;
        combineViewHolder.coverImage.setLayoutParams(coverLayoutParams);
        return combineViewHolder;
    }

    public void setCombineList(List<NatureCombineBean> combineList) {
        // Replaces the list reference without notifying. updateCombineList later clears and
        // appends to this same list, so the list passed in must be mutable.
        this.combineList = combineList;
    }

    public void updateCombineList(List<NatureCombineBean> combineList, boolean isRefresh) {
        if (isRefresh){
            // A refresh drops the current items first; otherwise the new items are appended after
            // the existing ones.
            this.combineList.clear();
        }
        this.combineList.addAll(combineList);
        notifyDataSetChanged();
    }

    class CombineViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage, bg1Image, bg2Image, bg3Image;
        TextView nameText, playNumsText, describeText;

        public CombineViewHolder(@NonNull View itemView) {
            super(itemView);
            // Lookups are skipped for the footer view, which leaves every field of its holder
            // null.
            if (itemView == footerView)
                return;
            coverImage = itemView.findViewById(R.id.iv_cover);
            nameText = itemView.findViewById(R.id.tv_name);
            playNumsText = itemView.findViewById(R.id.tv_playNums);
            describeText = itemView.findViewById(R.id.tv_des);
            bg1Image = itemView.findViewById(R.id.iv_bg1);
            bg2Image = itemView.findViewById(R.id.iv_bg2);
            bg3Image = itemView.findViewById(R.id.iv_bg3);
        }

        /**
         * Counts of 10000 or more are shown in units of 10000 with one decimal: 12345 becomes
         * 1.2345, formatted as "1.2万播放". Counts from 1 to 9999 are shown as they are, for example
         * "850播放".
         */
        public void setPlayNum(int nums) {
            if (nums > 0) {
                if (nums >= 10000) {
                    DecimalFormat decimalFormat = new DecimalFormat("#0.0");
                    playNumsText.setText(decimalFormat.format(nums / 10000f) + "万播放");
                } else {
                    playNumsText.setText(nums + "播放");
                }
            } else {
                // A count of zero or below shows the fixed text "999播放".
                playNumsText.setText("999播放");
            }
        }
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager gets the span lookup; other layout managers are left unchanged.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (recyclerView instanceof XRecyclerView) {
                        // For an XRecyclerView, the first headers-count-plus-one positions span
                        // the full row. Later positions are shifted back by that offset before the
                        // footer check. With 2 headers, position 3 becomes adapter position 0.
                        int adjustedPosition = position - (((XRecyclerView) recyclerView).getmWrapAdapter().getHeadersCount() + 1);
                        if (position < ((XRecyclerView) recyclerView).getmWrapAdapter().getHeadersCount() + 1) {
                            return gridLayoutManager.getSpanCount();
                        }
                        position = adjustedPosition;
                    }
                    int spanSize = gridLayoutManager.getSpanCount();
                    // spanSize starts at the full span count, so an exception from the type lookup
                    // leaves the row full width.
                    try {
                        spanSize = isFullSpanType(position) ? gridLayoutManager.getSpanCount() : 1;//普通item占1列,footer占满一行
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return spanSize;
                }
            });
        }
    }

}
