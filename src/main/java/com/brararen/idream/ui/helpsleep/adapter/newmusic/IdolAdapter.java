/*
 * Lays out idol tracks in a grid whose cover width is computed from screen width and column count,
 * and on a tap makes sure that track plays before opening its detail screen. A tap on the current
 * track only resumes it if paused; any other track replaces the queue with just itself, clears
 * CURRENT_PLAY_ALBUMID and sets play type 7. The track bean reaches the detail screen through
 * AppDataCache, with its unique in the intent.
 */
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
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.ui.helpsleep.activity.newmusic.IdolMusicDetailsActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.music.IdolItem;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IdolAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Zero or negative column counts are ignored and the default of 1 stays; the field initializer
     * runs before this body, so a valid value sticks. This keeps the cover-width division from
     * dividing by zero.
     */
    public IdolAdapter(Context context, int columns) {
        super();

        this.context = context;

        if (columns > 0) {
            this.columns = columns;
        }
    }

    private int columns = 1;

    private List<MusicList511Bean> musicList = new ArrayList<>();

    /**
     * Clears before copying, so null or an empty list empties the adapter; the caller's list
     * itself is not kept.
     */
    public void setMusicList(List<MusicList511Bean> musicList) {

        if (this.musicList != null && this.musicList.size() > 0) {
            this.musicList.clear();
        }

        if (musicList != null && musicList.size() > 0) {
            this.musicList.addAll(musicList);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_idol_list, parent, false);
        IdolViewHolder viewHolder = new IdolViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        IdolViewHolder idolHolder = (IdolViewHolder) holder;
        final MusicList511Bean music = musicList.get(position);

        // Cover width = (screen − 2×16dp − gaps) / columns, with one 14dp gap between neighbouring
        // columns. At density 1, a 360px screen with 3 columns gives (360−32−28)/3 = 100. With 1
        // column, mark stays 0, so no gap is subtracted: 360−32 = 328.
        int space = DensityUtils.dp2px(14);
        int mark = 0;
        if (columns > 1) {
            mark = columns - 1;
        }

        int coverWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(16) * 2
                - space * mark) / columns;

        idolHolder.idolItem.setCoverSize(coverWidth);

        idolHolder.idolItem.setCover(music.getCover());

        idolHolder.idolItem.setName(music.getName());

        idolHolder.idolItem.setAuthor(music.getAnchorName());

        idolHolder.idolItem.setTip(music.getStarReco());

        idolHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap never pauses here: whether the track was current or not, the detail screen
                // opens afterwards.
                String uniqueId = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                if (uniqueId != null && uniqueId.equals(music.getUnique())) {

                    //未播放的话就播放音频
                    if (!SnailSleepApplication.getMusicPlayer().isPlaying()) {
                        SnailSleepApplication.getMusicPlayer().resume();
                    }
                } else {

                    // A new track always plays as a one-item queue built from the bean itself,
                    // since this adapter keeps no player list.
                    List<MusicAlbumListBean> singleList = new ArrayList<>();
                    //单词播放统一需要从第一首歌开始播放,list只保存一首音频
                    singleList.add(music.toPlayBean());
                    SnailSleepApplication.getMusicPlayer().playList(singleList, 0);

                    // An empty album id is stored because this track plays outside any album.
                    PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", "");

                    SnailSleepApplication.getAppUtils().setPlayType(7);
                }

                Intent intent = new Intent(context, IdolMusicDetailsActivity.class);

                // Put in the cache before startActivity so the detail screen can read the bean
                // under IDOL_DATA when it is created.
                AppDataCache.getInstance().put("IDOL_DATA", music);

                intent.putExtra("IDOL_UNIQUE", music.getUnique());

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    class IdolViewHolder extends RecyclerView.ViewHolder {

        IdolItem idolItem;

        public IdolViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            idolItem = itemView.findViewById(R.id.idol);
        }
    }
}
