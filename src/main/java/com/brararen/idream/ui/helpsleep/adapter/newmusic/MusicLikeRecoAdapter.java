/*
 * Shows a list of recommended tracks and handles taps on them. updateMusicList replaces the rows.
 * onBindViewHolder draws each row through its MusicItem and sets the play indicator from the
 * app-wide music player. A tap plays, pauses or resumes a track the user may play. It may instead
 * open the track's details page, or the album page when the track is locked. Whether a track may
 * play depends on the bean's own flags or on a reward unlock stored in the local database.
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
import com.brararen.idream.data.db.dbhelper.RewardMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.db.model.RewardMusic;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.MusicDetailsActivity;
import com.brararen.idream.ui.widget.music.MusicItem;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MusicLikeRecoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows owned by this adapter. It is never reassigned, so it is never null and getItemCount's
     * null check never fires.
     */
    private List<MusicList511Bean> musicList = new ArrayList<>();
    /**
     * One map shared by the bindTrack call of every row. Nothing in this class adds entries to it.
     */
    private Map<String, String> labelMap = new HashMap<>();

    public MusicLikeRecoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when the logged-in user has a stored reward row for this album that
     * started within the last 24 hours. An empty album id returns false at once, without a query.
     */
    private boolean isRewardValid(String album) {
        boolean isValid = false;
        if (!StringUtils.isEmpty(album)) {
            // Reads the stored user id, or an empty string when it is not set, so the query
            // matches rows for that exact id.
            String userId = PreferenceUtils.getString("LOGIN_USER", "");
            List<RewardMusic> rewardList = SleepDaoFactory.rewardMusicDao
                    .queryBuilder().where(RewardMusicDao.Properties.UserId.eq(userId), RewardMusicDao.Properties.AlbumId.eq(album)).list();
            // Only the first matching row is checked, even if several rows exist for the same user
            // and album.
            if (rewardList != null && rewardList.size() > 0) {
                RewardMusic rewardMusic = rewardList.get(0);
                if (rewardMusic != null) {
                    // Milliseconds since the unlock began. For example, a start 10 hours ago gives
                    // 36,000,000, which is within the 86,400,000 ms (24 × 60 × 60 × 1000) window.
                    // A start in the future gives a negative value and fails.
                    long diff = System.currentTimeMillis() - rewardMusic.start;
                    // a reward unlock lasts one day
                    if (diff >= 0 && diff <= 86400000L) {
                        isValid = true;
                    } else {
                        // Once the unlock has expired, this clears the whole reward table, not
                        // just this row.
                        SleepDaoFactory.rewardMusicDao.deleteAll();
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Replaces the contents of the adapter's own list rather than keeping the caller's list. A
     * null or empty argument leaves the adapter empty.
     */
    public void updateMusicList(List<MusicList511Bean> list) {
        if (musicList != null && musicList.size() > 0) {
            musicList.clear();
        }
        if (list != null && list.size() > 0) {
            musicList.addAll(list);
        }
        // Redraws every row, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates MusicViewHolder instances.
        MusicViewHolder musicHolder = (MusicViewHolder) holder;
        MusicList511Bean bean = musicList.get(position);
        String cover = bean.getCover();
        musicHolder.musicItem.setCover(cover);
        musicHolder.musicItem.setAttributesLabel(bean.getAttributeTags());
        musicHolder.musicItem.bindTrack(bean.getName(), bean.getFunctionTags(), (int) bean.getDuration(),
                bean.getUnique(), labelMap);
        // The indicator shows "playing" only when this row's unique id is the player's current
        // track and the player is running. Every other row is reset to "not playing", so recycled
        // views keep no stale state.
        String playingUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        if (playingUnique != null && playingUnique.equals(bean.getUnique())) {
            if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                musicHolder.musicItem.setPlayView(true);
            } else {
                musicHolder.musicItem.setPlayView(false);
            }
        } else {
            musicHolder.musicItem.setPlayView(false);
        }
        // A new listener is set on every bind. It captures this position's bean and holder, and it
        // reads the player state again when tapped rather than using the state at bind time.
        musicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean canPlay = bean.getCanPlay();
                boolean buyState = bean.getBought();
                String contentType = bean.getMusicType();
                // This runs a database query on every tap, even when canPlay or bought already
                // allows playback.
                boolean isRewardValid = isRewardValid(bean.getAlbum());
                if (canPlay || buyState || isRewardValid) {
                    String playingUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                    // The tapped track is not the current one, so it is started as a new one-item
                    // playlist at index 0.
                    if (playingUnique == null || !playingUnique.equals(bean.getUnique())) {
                        List playList = new ArrayList<>();
                        playList.add(bean.toPlayBean());
                        SnailSleepApplication.getMusicPlayer().play(playList, 0);
                        // Saves the album id of the track now playing in preferences.
                        PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", bean.getAlbum());
                        // Content types other than these three leave the play type unchanged.
                        if ("sleeping".equals(contentType)) {
                            SnailSleepApplication.getAppUtils().setPlayType(0);
                        } else if ("meditation".equals(contentType)) {
                            SnailSleepApplication.getAppUtils().setPlayType(1);
                        } else if ("story".equals(contentType)) {
                            SnailSleepApplication.getAppUtils().setPlayType(2);
                        }
                    } else {
                        // Tapping the current track while it plays opens the details page for
                        // sleeping and meditation tracks, but pauses a story.
                        if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                            if ("sleeping".equals(contentType) ||
                                    "meditation".equals(contentType)) {
                                Intent intent = new Intent(context, MusicDetailsActivity.class);
                                if ("sleeping".equals(contentType)) {
                                    intent.putExtra("PAGE", "PAGE_SLEEP");
                                } else if ("meditation".equals(contentType)) {
                                    intent.putExtra("PAGE", "PAGE_MEDITATION");
                                }
                                intent.putExtra("MUSIC_UNIQUE", bean.getUnique());
                                context.startActivity(intent);
                            } else if ("story".equals(contentType)) {
                                SnailSleepApplication.getMusicPlayer().pause();
                                musicHolder.musicItem.setPlayView(false);
                            }
                        } else {
                            // Tapping the current track while it is paused resumes it and updates
                            // the indicator at once, without waiting for a rebind.
                            SnailSleepApplication.getMusicPlayer().resume();
                            musicHolder.musicItem.setPlayView(true);
                        }
                    }
                } else {
                    // The track is locked, so the album page is opened. When the album id is
                    // empty, the tap does nothing.
                    String album = bean.getAlbum();
                    if (!StringUtils.isEmpty(album)) {
                        Intent intent = new Intent(context, AlbumDetailsActivity.class);
                        intent.putExtra("ALBUM_UNIQUE", album);
                        if ("sleeping".equals(contentType)) {
                            intent.putExtra("PAGE", "PAGE_SLEEP");
                        } else if ("meditation".equals(contentType)) {
                            intent.putExtra("PAGE", "PAGE_MEDITATION");
                        } else if ("story".equals(contentType)) {
                            intent.putExtra("PAGE", "PAGE_STORY");
                        }
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public @NonNull
    @NotNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false applies the layout's parameters
        // without adding the view twice.
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_like_reco, parent, false);
        return new MusicViewHolder(view);
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {

        MusicItem musicItem;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            musicItem = itemView.findViewById(R.id.music);
        }
    }
}
