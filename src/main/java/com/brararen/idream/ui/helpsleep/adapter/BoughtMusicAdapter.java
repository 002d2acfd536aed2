/*
 * Lists purchased tracks with a 1-based number, and highlights the row that is playing with an
 * animated icon and blue text. Items with category id "1" count as playing when the player's
 * current unique matches and it is playing. Other items are checked through NaturalMusicManager or
 * the player's isPlayingMusic. A tap either toggles a single-track play or pause on the shared
 * player, or posts a MusicDownloadEvent for a nature sound. The adapter only reads and drives
 * playback; the list is replaced through setMusicList.
 */
package com.brararen.idream.ui.helpsleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.BoughtMusicBean;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.event.music.MusicDownloadEvent;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.widget.musicplayicon.MusicPlayIconView;
import com.brararen.idream.utils.NaturalMusicManager;

import java.util.ArrayList;
import java.util.List;

public class BoughtMusicAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<BoughtMusicBean> musicList = new ArrayList<>();
    /**
     * Taken once when the adapter is created. The bind and click code also fetch the player again
     * from SnailSleepApplication.
     */
    private MixMusicServiceManager player = SnailSleepApplication.getMusicPlayer();
    private NaturalMusicManager musicManager = NaturalMusicManager.getInstance(player);

    public BoughtMusicAdapter(Context context) {
        this.context = context;
    }

    public void setMusicList(List<BoughtMusicBean> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MusicViewHolder holder = (MusicViewHolder) viewHolder;
        BoughtMusicBean music = musicList.get(i);
        // The label is 1-based, so index 0 shows "1.".
        holder.position.setText((i + 1) + ".");
        holder.name.setText(music.name);
        NaturalMusic naturalMusic = music.toNaturalMusic();
        //播放示意
        if (naturalMusic != null && "1".equals(naturalMusic.getCategoryId())) {
            if (naturalMusic.getMusicid().equals(SnailSleepApplication.getMusicPlayer().getCurrentUnique()) && SnailSleepApplication.getMusicPlayer().isPlaying()) {
                holder.playIcon.setVisibility(View.VISIBLE);
                // The animation starts only if it is not already running, so binding the same
                // playing row again does not restart it.
                if (!holder.playIcon.isPlaying)
                    holder.playIcon.start();
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_normal_5889ec));
                holder.position.setTextColor(ContextCompat.getColor(context, R.color.text_normal_5889ec));
            } else {
                holder.playIcon.setVisibility(View.GONE);
                holder.playIcon.stop();
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_normal_bfc2cc));
                holder.position.setTextColor(ContextCompat.getColor(context, R.color.text_normal_bfc2cc));
            }
        } else {
            // A row counts as playing if NaturalMusicManager reports it, or if the mix player is
            // playing its music id.
            if (musicManager.isPlaying(naturalMusic) || (naturalMusic != null && naturalMusic.getMusicid() != null && SnailSleepApplication.getMusicPlayer().isPlayingMusic(naturalMusic.getMusicid()))) {
                holder.playIcon.setVisibility(View.VISIBLE);
                if (!holder.playIcon.isPlaying)
                    holder.playIcon.start();
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_normal_5889ec));
                holder.position.setTextColor(ContextCompat.getColor(context, R.color.text_normal_5889ec));
            } else {
                holder.playIcon.setVisibility(View.GONE);
                holder.playIcon.stop();
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.text_normal_bfc2cc));
                holder.position.setTextColor(ContextCompat.getColor(context, R.color.text_normal_bfc2cc));
            }
        }
        //播放机制
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item whose unique equals its category is played as an ordinary track; a null
                // unique or any mismatch takes the nature-sound path.
                if (music.getUnique() != null && music.getUnique().equals(music.getCategory())) {
                    String playingId = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                    if (music.getUnique().equals(playingId) &&
                            SnailSleepApplication.getMusicPlayer().isPlaying()) {
                        // Tapping the track that is already playing pauses it, and the playback
                        // mode manager is told about the pause.
                        SnailSleepApplication.getMusicPlayer().pause();
                        SnailSleepApplication.getPlaybackModeManager().onPaused();
                    } else {
                        // Any other tap replaces what is playing with a one-item list that starts
                        // at index 0.
                        MusicAlbumListBean bean = music.toMusic();
                        ArrayList<MusicAlbumListBean> list = new ArrayList<>();
                        list.clear();
                        list.add(bean);
                        SnailSleepApplication.getMusicPlayer().playList(list, 0);
                    }
                } else {//大自然音乐播放机制
                    NaturalMusic naturalMusic = music.toNaturalMusic();
                    // The initialised bean's music id is what the download event carries; the
                    // adapter itself does not play or download anything on this path.
                    NaturalMusic innerNatureMusic = naturalMusic.initNaturalBean(naturalMusic, true);
                    MusicDownloadEvent downloadEvent = new MusicDownloadEvent(innerNatureMusic.getMusicid());
                    downloadEvent.post();
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bought_music, parent, false);
        return new MusicViewHolder(view);
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {
        TextView name, position;
        MusicPlayIconView playIcon;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            playIcon = itemView.findViewById(R.id.icon_playing);
            position = itemView.findViewById(R.id.tv_position);
        }
    }
}
