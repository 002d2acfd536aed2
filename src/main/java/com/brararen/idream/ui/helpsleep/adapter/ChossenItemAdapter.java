/*
 * Shows nature-sound picks as square cards in two columns and turns a tap into play or stop on the
 * app-wide music player. Each bind reads the player's current unique id and its playing flag to
 * decide whether the card's play animation shows. That icon is only correct if the list is rebound
 * after playback changes. A tap either stops the current track or starts a one-item playlist built
 * from the tapped bean, then asks the parent adapter to refresh.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NatureChoosenBean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.service.NaturePlayJobIntentService;
import com.brararen.idream.ui.widget.music.MusicLabel;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.ui.ImageLoader;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChossenItemAdapter extends RecyclerView.Adapter<ChossenItemAdapter.ChossenItemViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty default with the caller's list reference, so changes the
     * caller makes to that list show up here after a refresh.
     */
    List<NatureChoosenBean> beans = new ArrayList<>();
    ChossenAdapter parentAdapter;
    /**
     * Holds only the tapped track. It is cleared and refilled on each tap that starts playback, so
     * at most one entry is ever queued from this adapter.
     */
    ArrayList<MusicAlbumListBean> playList = new ArrayList<>();

    public ChossenItemAdapter(Context context, List<NatureChoosenBean> beans, ChossenAdapter adapter) {
        this.context = context;
        this.beans = beans;
        this.parentAdapter = adapter;
    }

    @NonNull
    @NotNull
    @Override
    public ChossenItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_natural_chossen_view, parent, false);
        return new ChossenItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ChossenItemViewHolder holder, int position) {

        // two columns: screen width minus side margins and the gap between covers
        int width = ScreenUtils.getScreenWidth(context);
        int gap = DensityUtils.dp2px(13);
        int v_gap = DensityUtils.dp2px(16);
        // Integer division gives each cover's side in pixels. For example, with a 1080 px screen
        // at density 3, gap is 39 and v_gap is 48, so (1080 - 96 - 39) / 2 = 472.
        int co = (width - v_gap * 2 - gap) / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
        layoutParams.width = co;
        // Height is set equal to width so every cover is square, whatever the layout file
        // declares.
        layoutParams.height = co;
        holder.coverView.setLayoutParams(layoutParams);

        NatureChoosenBean bean = beans.get(position);
        com.brararen.idream.utils.image.ImageLoader.loadRoundImage(holder.coverView, bean.getCover(), R.drawable.loading_img_10, DensityUtils.dp2px(10));
        holder.nameView.setText(bean.getName());
        String uid = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        // When no track is current, uid is null and equals returns false, so the icon stays
        // hidden.
        if (bean.getUnique().equals(uid)) {
            boolean isPlay = SnailSleepApplication.getMusicPlayer().isPlaying();
            if (isPlay) {
                holder.playIconView.setVisibility(View.VISIBLE);
            } else {
                holder.playIconView.setVisibility(View.GONE);
            }
        } else {
            holder.playIconView.setVisibility(View.GONE);
        }
        holder.describeView.setText(bean.getDescribe());
        List<String> labels = bean.getAttributeTags();
        if (labels != null && labels.size() > 0) {
            holder.labelView.setLabels(labels);
            holder.labelView.setVisibility(View.VISIBLE);
        } else {
            holder.labelView.setVisibility(View.GONE);
        }
        // The lambda captures this bind's bean, so a recycled holder acts on the item it was last
        // bound to.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(bean, v);
        });
    }

    /**
     * Toggles playback for the tapped item. If it is the current track and is playing, playback
     * and the pay limit stop. Otherwise the bean becomes the single entry of playList, the pay
     * limit follows the track's needPay flag, the service is told of the start, and play begins at
     * index 0.
     */
    private void onItemClick(NatureChoosenBean bean, View v) {
        String uid = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        if (bean.getUnique().equals(uid) && SnailSleepApplication.getMusicPlayer().isPlaying()) {
            SnailSleepApplication.getMusicPlayer().stop();
            SnailSleepApplication.getPlaybackModeManager().stopPayLimit();
        } else {
            MusicAlbumListBean playBean = bean.toMusic();
            playList.clear();
            playList.add(playBean);
            // A paid track starts the pay limit and passes true to the service. A free track stops
            // any limit left over from an earlier paid track and passes false.
            if (playBean.getNeedPay()) {
                SnailSleepApplication.getPlaybackModeManager().startPayLimit();
                NaturePlayJobIntentService.startWork(context, "CHOSEN", playBean.getUnique(), true);
            } else {
                SnailSleepApplication.getPlaybackModeManager().stopPayLimit();
                NaturePlayJobIntentService.startWork(context, "CHOSEN", playBean.getUnique(), false);
            }
            SnailSleepApplication.getMusicPlayer().play(playList, 0);
        }
        // Only the parent adapter is notified, not this one. With a null parent, nothing is
        // redrawn here.
        if (parentAdapter != null)
            parentAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }


    class ChossenItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView nameView;
        MusicLabel labelView;
        ImageView buyIconView;
        MusicPlayIconView playIconView;
        TextView describeView;

        public ChossenItemViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            labelView = itemView.findViewById(R.id.attributesLabel);
            buyIconView = itemView.findViewById(R.id.icon_has_buy);
            playIconView = itemView.findViewById(R.id.playView);
            describeView = itemView.findViewById(R.id.tv_des);
        }
    }
}
