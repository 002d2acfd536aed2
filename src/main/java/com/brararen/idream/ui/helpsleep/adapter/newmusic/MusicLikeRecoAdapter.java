package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.ui.helpsleep.activity.newmusic.MusicDetailsActivity;
import com.brararen.idream.ui.widget.music.MusicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * "You may also like" under a track page: a row per recommended track (cover, labels, name,
 * length, playing mark). Tapping the track that plays pauses or resumes it; tapping another opens
 * its own track page, which plays it (and asks for the purchase where one is needed).
 */
public class MusicLikeRecoAdapter extends RecyclerView.Adapter<MusicLikeRecoAdapter.RecoHolder> {

    private final Context context;
    private final List<MusicList511Bean> musics = new ArrayList<>();
    private final Map<String, String> tagMap = new HashMap<>();

    public MusicLikeRecoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MusicList511Bean> data) {
        List<MusicList511Bean> copy = data == null ? new ArrayList<>() : new ArrayList<>(data);
        musics.clear();
        musics.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecoHolder(LayoutInflater.from(context).inflate(R.layout.item_music_like_reco, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecoHolder holder, int position) {
        final MusicList511Bean music = musics.get(position);
        holder.musicItem.setCover(music.getCover());
        holder.musicItem.setAttributesLabel(music.getAttributeTags());
        holder.musicItem.bindTrack(music.getName(), music.getFunctionTags(), (int) music.getDuration(), music.getUnique(), tagMap);
        final boolean current = music.getUnique() != null && music.getUnique().equals(SnailSleepApplication.getMusicPlayer().getCurrentUnique());
        holder.musicItem.setPlayView(current && SnailSleepApplication.getMusicPlayer().isPlaying());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current && SnailSleepApplication.getMusicPlayer().isPlaying()) {
                    SnailSleepApplication.getMusicPlayer().pause();
                } else if (current) {
                    SnailSleepApplication.getMusicPlayer().resume();
                } else {
                    Intent intent = new Intent(context, MusicDetailsActivity.class);
                    intent.putExtra(MusicDetailsActivity.MUSIC_UNIQUE, music.getUnique());
                    intent.putExtra(MusicDetailsActivity.ALBUM_UNIQUE, music.getAlbum());
                    context.startActivity(intent);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return musics.size();
    }

    static class RecoHolder extends RecyclerView.ViewHolder {
        final MusicItem musicItem;

        RecoHolder(@NonNull View itemView) {
            super(itemView);
            musicItem = itemView.findViewById(R.id.music);
        }
    }
}
