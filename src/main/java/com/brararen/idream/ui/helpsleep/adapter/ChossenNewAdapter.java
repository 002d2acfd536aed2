/*
 * Binds recommended nature-sound items to cards with a rounded cover, a blurred copy of the same
 * cover behind it, labels, a description and a play count. Two Glide request setups are built once
 * in the constructor and reused on every bind. The play state is read from the app-wide player
 * each time a row is bound. Tapping a card stops the current track or starts a one-item playlist,
 * then refreshes the whole list so every card's play icon matches the player again. setBeans swaps
 * the data and triggers the same full refresh.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NatureChoosenBean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.service.NaturePlayJobIntentService;
import com.brararen.idream.ui.widget.music.MusicLabel;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.DensityUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.jetbrains.annotations.NotNull;

public class ChossenNewAdapter extends RecyclerView.Adapter<ChossenNewAdapter.ChossenNewViewHolder> {
    Context context;
    List<NatureChoosenBean> beans = new ArrayList<>();
    /**
     * Reused one-item playlist; onItemClick clears and refills it before each play call.
     */
    ArrayList<MusicAlbumListBean> playList = new ArrayList<>();
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    private RequestOptions coverOptions;
    private RequestOptions blurOptions;

    public ChossenNewAdapter(Context context) {
        this.context = context;
        // Cover requests crop to fill, round the corners by 10 dp, cache both source and
        // transformed images on disk, and show the loading drawable while loading or on error,
        // with no fade.
        coverOptions = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10).error(R.drawable.loading_img_10)
                .dontAnimate();
        // Background requests blur (radius 25, sampling 25) before cropping and rounding, so the
        // blurred image gets the same 10 dp corners as the cover.
        MultiTransformation mt = new MultiTransformation(new BlurTransformation(25, 25), new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10)));
        new RequestOptions();
        blurOptions = RequestOptions.bitmapTransform(new MultiTransformation(mt)).placeholder(R.drawable.loading_img_10).error(R.drawable.loading_img_10);
    }

    @NonNull
    @NotNull
    @Override
    public ChossenNewViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choosen_recommend_layout, parent, false);
        return new ChossenNewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ChossenNewViewHolder holder, int position) {
        NatureChoosenBean bean = beans.get(position);
        holder.nameView.setText(bean.getName());
        holder.describeView.setText(bean.getDescribe());
        List<String> labels = bean.getAttributeTags();
        if (labels != null && labels.size() > 0) {
            holder.labelView.setLabels(labels);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
        // An empty cover URL sets the placeholder directly on both views and skips Glide for this
        // row.
        if (StringUtils.isEmpty(bean.getCover())) {
            holder.coverView.setImageResource(R.drawable.loading_img_10);
            holder.bgView.setImageResource(R.drawable.loading_img_10);
        } else {
            // The same URL is loaded twice with different options: once sharp for the cover and
            // once blurred for the background.
            Glide.with(context).load(bean.getCover()).apply(coverOptions).into(holder.coverView);
            Glide.with(context).load(bean.getCover()).apply(blurOptions).into(holder.bgView);
        }
        String uid = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        // Exactly one of the two play indicators is visible. The animated view shows only when
        // this item is the current track and is playing; otherwise the static play image shows.
        if (bean.getUnique().equals(uid)) {
            boolean isPlay = SnailSleepApplication.getMusicPlayer().isPlaying();
            if (isPlay) {
                holder.playIconView.setVisibility(View.VISIBLE);
                holder.playIconImage.setVisibility(View.GONE);
            } else {
                holder.playIconImage.setVisibility(View.VISIBLE);
                holder.playIconView.setVisibility(View.GONE);
            }
        } else {
            holder.playIconImage.setVisibility(View.VISIBLE);
            holder.playIconView.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> {
            onItemClick(bean, v);
        });
        holder.setPlayNum(bean.getPlayNum());
    }

    /**
     * If the tapped item is current and playing, playback and the pay limit stop. Otherwise its
     * music bean is played as the only list entry. A paid track then starts the pay limit, and the
     * service is told whether the track is paid.
     */
    private void onItemClick(NatureChoosenBean bean, View v) {
        MusicAlbumListBean playBean;
        String uid = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        if (bean.getUnique().equals(uid) && SnailSleepApplication.getMusicPlayer().isPlaying()) {
            SnailSleepApplication.getMusicPlayer().stop();
            SnailSleepApplication.getPlaybackModeManager().stopPayLimit();
        } else {
            playBean = bean.toMusic();
            playList.clear();
            playList.add(playBean);
            SnailSleepApplication.getMusicPlayer().play(playList, 0);
            if (playBean.getNeedPay()) {
                SnailSleepApplication.getPlaybackModeManager().startPayLimit();
                NaturePlayJobIntentService.startWork(context, "CHOSEN", playBean.getUnique(), true);
            } else {
                NaturePlayJobIntentService.startWork(context, "CHOSEN", playBean.getUnique(), false);
            }
        }
        // Rebinds every row, because both the previously playing card and the tapped card need
        // their play indicators redrawn.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class ChossenNewViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rootLayout;
        ImageView coverView;
        TextView nameView;
        MusicLabel labelView;
        TextView playNumsView;
        ImageView bgView;
        TextView describeView;
        MusicPlayIconView playIconView;
        ImageView playIconImage;

        public ChossenNewViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            labelView = itemView.findViewById(R.id.attributesLabel);
            playNumsView = itemView.findViewById(R.id.tv_playNums);
            bgView = itemView.findViewById(R.id.iv_bg);
            describeView = itemView.findViewById(R.id.tv_des);
            playIconView = itemView.findViewById(R.id.playView);
            playIconImage = itemView.findViewById(R.id.playIcon);
        }

        /**
         * Formats the play count. Counts of 10000 or more are shown in units of 万 with one
         * decimal, e.g. 12345 → 1.2345 → "1.2万". Counts from 1 to 9999 are shown as is, and zero
         * or below shows the fixed text 999.
         */
        public void setPlayNum(int nu) {
            if (nu > 0) {
                if (nu >= 10000) {
                    NumberFormat format = new DecimalFormat("#0.0");
                    playNumsView.setText(format.format(nu / 10000f) + "万");
                } else {
                    playNumsView.setText(String.valueOf(nu));
                }
            } else {
                playNumsView.setText("999");
            }
        }
    }

    public List<NatureChoosenBean> getBeans() {
        return beans;
    }

    /**
     * Stores the caller's list reference and refreshes all rows.
     */
    public void setBeans(List<NatureChoosenBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }
}
