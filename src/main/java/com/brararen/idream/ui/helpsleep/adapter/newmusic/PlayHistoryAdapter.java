package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.ui.widget.music.HistoryMusicItem;
import com.brararen.idream.ui.widget.music.HistoryNatureItem;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The play history: a row per entry, newest first as given, with the day it was played. A song
 * row shows its cover, name and kind and plays again on the song player when tapped (a tap on the
 * one playing pauses it; a paid track that is not bought plays as a trial); a natural-sound row
 * shows its sounds and fills the mixer with them.
 */
public class PlayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MUSIC = 0;
    private static final int TYPE_NATURE = 1;

    private final Context context;
    private final List<PlayHistoryBean> histories = new ArrayList<>();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public PlayHistoryAdapter(Context context) {
        this.context = context;
    }

    public void updateHistoryList(List<PlayHistoryBean> list) {
        List<PlayHistoryBean> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        histories.clear();
        histories.addAll(copy);
        notifyDataSetChanged();
    }

    private static boolean isNature(PlayHistoryBean history) {
        return history.getSounds() != null && !history.getSounds().isEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        return isNature(histories.get(position)) ? TYPE_NATURE : TYPE_MUSIC;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_NATURE ? R.layout.item_history_nature : R.layout.item_history_music;
        return new HistoryHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PlayHistoryBean history = histories.get(position);
        HistoryHolder row = (HistoryHolder) holder;
        row.dateView.setText(dateFormat.format(new Date(history.getCreated())));
        if (row.natureItem != null) {
            row.natureItem.setNatural(history.getSounds());
            row.natureItem.setPlayView(isNaturePlaying(history.getSounds()));
            row.itemView.setOnClickListener(v -> {
                playNature(history.getSounds());
                notifyDataSetChanged();
            });
        } else if (row.musicItem != null) {
            row.musicItem.setCover(history.getCover());
            row.musicItem.setName(history.getName());
            row.musicItem.setFeaturesLabel(history.getMusicFunctionTags());
            row.musicItem.setType(history.getContentType());
            row.musicItem.setPlayView(SnailSleepApplication.getMusicPlayer().isPlayingMusic(history.getUnique()));
            row.itemView.setOnClickListener(v -> {
                playMusic(history);
                notifyDataSetChanged();
            });
        }
    }

    private static boolean isNaturePlaying(List<NaturalMusic> sounds) {
        NaturalMusicManager manager = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer());
        if (sounds == null) {
            return false;
        }
        for (NaturalMusic sound : sounds) {
            if (manager.isPlaying(sound)) {
                return true;
            }
        }
        return false;
    }

    private static void playMusic(PlayHistoryBean history) {
        if (SnailSleepApplication.getMusicPlayer().isPlayingMusic(history.getUnique())) {
            SnailSleepApplication.getMusicPlayer().pause();
            return;
        }
        MusicAlbumListBean music = history.toPlayBean();
        List<MusicAlbumListBean> list = new ArrayList<>();
        list.add(music);
        boolean unlocked = history.getBuy() || (history.getVipFree() && UserUtils.isVip());
        if (music.getNeedPay() && !unlocked) {
            SnailSleepApplication.getPlaybackModeManager().startPayLimit();
        } else {
            SnailSleepApplication.getPlaybackModeManager().stopPayLimit();
        }
        SnailSleepApplication.getMusicPlayer().playList(list, 0);
    }

    /** The sounds again in the mixer's slots; a members' sound the user may not play is left out. */
    private static void playNature(List<NaturalMusic> sounds) {
        NaturalMusicManager manager = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer());
        manager.stopAll();
        manager.clearMusic();
        for (NaturalMusic sound : sounds) {
            if (sound.getVipFree() != 0 && !UserUtils.isVip() && sound.getBuy() != 1) {
                continue;
            }
            manager.playMusic(SnailSleepApplication.getNaturalPlayer(), sound);
        }
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final HistoryMusicItem musicItem;
        final HistoryNatureItem natureItem;
        final TextView dateView;

        HistoryHolder(@NonNull View itemView) {
            super(itemView);
            musicItem = itemView.findViewById(R.id.music);
            natureItem = itemView.findViewById(R.id.nature);
            dateView = itemView.findViewById(R.id.tv_date);
        }
    }
}
