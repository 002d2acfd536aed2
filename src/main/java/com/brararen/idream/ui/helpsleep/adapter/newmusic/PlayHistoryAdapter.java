/*
 * Shows a mixed history of played items, using one of two row layouts chosen by content type.
 * Entries of type "natural" become nature-sound rows; all others become music rows.
 * onBindViewHolder draws each row's play indicator from the app-wide music player or the
 * natural-sound manager. A tap on a row checks whether the item may be played: by purchase,
 * because no payment is needed, by VIP status, or by a reward unlock stored in the database. If it
 * may be played, the tap toggles playback through togglePlayback or toggleNaturalPlayback. If not,
 * it opens a page where the item can be reached. Playback always starts from the whole history
 * converted into a playlist, at the tapped row's adapter position, so row order and playlist order
 * must match.
 */
package com.brararen.idream.ui.helpsleep.adapter.newmusic;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.RewardMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.data.db.model.RewardMusic;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.event.music.MusicListChangedEvent;
import com.brararen.idream.event.music.MusicDownloadEvent;
import com.brararen.idream.service.music.MusicPlayerManager;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.newmusic.AlbumDetailsActivity;
import com.brararen.idream.ui.widget.music.HistoryMusicItem;
import com.brararen.idream.ui.widget.music.HistoryNatureItem;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlayHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. The position of each row is also its index in the playlist built by
     * historyToPlayList.
     */
    private List<PlayHistoryBean> historyList = new ArrayList<>();
    private Context context;

    public PlayHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Opens the album page for sleeping, meditation and story items, tagging it with a PAGE extra.
     * Items of type "chosen" open HelpSleepActivity instead. Any other type, or a null bean, does
     * nothing.
     */
    private void openHistoryItem(PlayHistoryBean bean) {
        if (bean != null) {
            String contentType = bean.getContentType();
            if ("sleeping".equals(contentType) || "meditation".equals(contentType)
                    || "story".equals(contentType)) {
                String album = bean.getAlbum();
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
            } else if ("chosen".equals(contentType)) {
                Intent intent = new Intent(context, HelpSleepActivity.class);
                intent.putExtra("SelectMusicType", 0);
                intent.putExtra("selectPlaying", false);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens HelpSleepActivity filtered to the sound's category. A null sound does nothing.
     */
    private void openNaturalMusicPage(NaturalMusic sound) {
        if (sound != null) {
            String sleepNatureType = sound.getCategoryId();
            Intent intent = new Intent(context, HelpSleepActivity.class);
            intent.putExtra("SelectMusicType", 0);
            intent.putExtra("NatureType", sleepNatureType);
            intent.putExtra("selectPlaying", false);
            context.startActivity(intent);
        }
    }

    /**
     * Plays a single album, first stopping any natural sounds that are playing. Tapping the album
     * that is already current toggles between pause and resume instead of restarting it.
     */
    private void playAlbum(MusicAlbumListBean album) {
        if (album != null) {
            String albumUnique = album.getUnique();
            if (NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).isPlaying()) {
                NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).stopAll();
            }
            String playingAlbumUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
            // The comparison is against the player's current unique id, while the preference below
            // stores the album id.
            if (playingAlbumUnique == null || !playingAlbumUnique.equals(albumUnique)) {
                List<MusicAlbumListBean> playList = new ArrayList<>();
                playList.add(album);
                SnailSleepApplication.getMusicPlayer().play(playList, 0);
                PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", album.getAlbumId());
                // Maps the album type to a play type: sleeping is 0, meditation 1, story 2,
                // starStory 7 and chosen 8. Any other type leaves the play type unchanged.
                String albumType = album.getType();
                if ("sleeping".equals(albumType)) {
                    SnailSleepApplication.getAppUtils().setPlayType(0);
                } else if ("meditation".equals(albumType)) {
                    SnailSleepApplication.getAppUtils().setPlayType(1);
                } else if ("starStory".equals(albumType)) {
                    SnailSleepApplication.getAppUtils().setPlayType(7);
                } else if ("story".equals(albumType)) {
                    SnailSleepApplication.getAppUtils().setPlayType(2);
                } else if ("chosen".equals(albumType)) {
                    SnailSleepApplication.getAppUtils().setPlayType(8);
                }
            } else {
                if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                    SnailSleepApplication.getMusicPlayer().pause();
                } else {
                    SnailSleepApplication.getMusicPlayer().resume();
                }
            }
            // Redraws every row, because starting or stopping playback can change the indicator on
            // more than one row.
            notifyDataSetChanged();
        }
    }

    /**
     * Posts a download event for this sound's music id. The sound must not be null, because the id
     * is read without a check.
     */
    private void likeNaturalMusic(NaturalMusic sound) {
        MusicDownloadEvent downloadEvent = new MusicDownloadEvent(sound.getMusicid());
        downloadEvent.post();
    }

    /**
     * Stops a nature group when it is already fully playing. Otherwise it starts playback of the
     * history list from this row. It does nothing if the list is null or empty, or if the holder
     * is null.
     */
    private void toggleNaturalPlayback(List<NaturalMusic> sounds, RecyclerView.ViewHolder holder) {
        if (sounds != null && sounds.size() > 0 && holder != null) {
            // The number of natural sounds playing right now. A row counts as "this group is
            // playing" only when this number equals the group's size, so a group that is part of a
            // larger mix is restarted rather than stopped.
            int getCurrentPlayCount = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).getCurrentPlayCount();

            if (sounds.size() == 1) {
                NaturalMusic sound = sounds.get(0);
                // A single sound counts as playing if the manager reports it playing, or if the
                // natural player marks its id as active. Either way the current play count must be
                // exactly 1.
                if (getCurrentPlayCount == sounds.size() && (NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).isPlaying(sound) ||
                        (sound != null && sound.getMusicid() != null && SnailSleepApplication.getNaturalPlayer().isNaturalMusicActive(sound.getMusicid())))) {
                    NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).stopAll();
                } else {
                    // A holder whose adapter position is NO_POSITION (for example, mid-removal)
                    // starts nothing, because there is no valid playlist index.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        MusicPlayerManager.getInstance().play(MusicPlayerManager.getInstance().historyToPlayList(historyList), holder.getAdapterPosition());
                    }
                }
            } else {
                boolean isPlaying = false;
                boolean isDownloading = false;
                if (sounds.size() > 0) {
                    // After the loop, isPlaying is true only if every sound is non-null, has an id
                    // and is playing. A single miss sets it to false, and the later "&= true" can
                    // never set it back. For example, [playing, stopped, playing] ends false,
                    // while [playing, playing] ends true.
                    for (int j = 0; j < sounds.size(); j++) {
                        NaturalMusic sound = sounds.get(j);
                        if (sound != null && sound.getMusicid() != null &&
                                NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).isPlaying(sound)) {
                            if (j == 0) {
                                isPlaying = true;
                            } else {
                                isPlaying &= true;
                            }
                        } else {
                            isPlaying = false;
                        }
                        // isDownloading becomes true if any sound has a download flag of 2, and it
                        // stays true.
                        if (sound != null && sound.getDownflag() != null && sound.getDownflag() == 2) {
                            if (!isDownloading) {
                                isDownloading = true;
                            }
                        }
                    }
                }

                // Example: two sounds, both playing, with a play count of 2, goes to the else
                // branch and stops them. If the play count is 3, or neither sound is playing or
                // downloading, the row is played instead.
                if (!(isPlaying || isDownloading) || getCurrentPlayCount != sounds.size()) {
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        MusicPlayerManager.getInstance().play(MusicPlayerManager.getInstance().historyToPlayList(historyList), holder.getAdapterPosition());
                    }
                } else {
                    // Pending downloads are cancelled before stopping, so a group that is still
                    // downloading does not start after the user has stopped it.
                    if (isDownloading) {
                        FileDownloader.cancelAll();
                    }
                    NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).stopAll();
                    // Broadcasts that the music list changed after the nature group is stopped.
                    MusicListChangedEvent musicListChangedEvent = new MusicListChangedEvent();
                    musicListChangedEvent.post();

                }
            }
            // Redraws every row, because other nature rows may share sounds with this one.
            notifyDataSetChanged();
        }
    }

    /**
     * If the tapped item is not the current track, or nothing is current, it plays the history
     * list from this row. If it is current and playing, it pauses. If it is current but paused, it
     * plays the list again from this row; it does not resume.
     */
    private void togglePlayback(String unique, String currentPlayingUnique, @NonNull @NotNull RecyclerView.ViewHolder holder) {
        if (holder != null && historyList != null) {
            if (StringUtils.isEmpty(currentPlayingUnique) || !currentPlayingUnique.equals(unique)) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    MusicPlayerManager.getInstance().play(MusicPlayerManager.getInstance().historyToPlayList(historyList), holder.getAdapterPosition());
                }
            } else {
                if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                    SnailSleepApplication.getMusicPlayer().pause();
                } else {
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        MusicPlayerManager.getInstance().play(MusicPlayerManager.getInstance().historyToPlayList(historyList), holder.getAdapterPosition());
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -3 for "natural" items and -2 for everything else, including an empty content
        // type. onCreateViewHolder and onBindViewHolder switch on these same two values.
        int viewType = -2;
        if (historyList != null && historyList.size() > 0) {
            PlayHistoryBean bean = historyList.get(position);
            String contentType = bean.getContentType();
            if (StringUtils.isEmpty(contentType)) {
                viewType = -2;
            } else {
                switch (contentType) {
                    case "natural":
                        viewType = -3;
                        break;
                    default:
                        viewType = -2;
                        break;
                }
            }
        }
        return viewType;
    }

    /**
     * Replaces the rows with a copy of the given list's elements. A null or empty argument empties
     * the adapter.
     */
    public void updateHistoryList(List<PlayHistoryBean> list) {
        if (historyList != null && historyList.size() > 0) {
            historyList.clear();
        }
        if (list != null && list.size() > 0) {
            historyList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again here, so it matches the holder class made for this
        // position.
        int viewType = getItemViewType(position);
        PlayHistoryBean bean = historyList.get(position);
        switch (viewType) {
            case -3: // nature
                NatureHistoryViewHolder natureHolder = (NatureHistoryViewHolder) holder;
                List<NaturalMusic> sounds = bean.sounds;
                natureHolder.natureItem.setNatural(sounds);
                // Read once per bind, for use by the indicator checks below.
                int getCurrentPlayCount = NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).getCurrentPlayCount();
                // Rows with a null or empty sound list get no indicator change. A recycled view
                // may therefore keep its previous indicator.
                if (sounds != null && sounds.size() > 0) {
                    if (sounds.size() == 1) {
                        NaturalMusic sound = sounds.get(0);
                        if (getCurrentPlayCount == sounds.size() && (NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).isPlaying(sound) ||
                                (sound != null && sound.getMusicid() != null && SnailSleepApplication.getNaturalPlayer().isNaturalMusicActive(sound.getMusicid())))) {
                            natureHolder.natureItem.setPlayView(true);
                        } else {
                            natureHolder.natureItem.setPlayView(false);
                        }
                    } else {
                        // The same all-playing test as in toggleNaturalPlayback. Without the
                        // download check, a group that is only downloading shows as not playing.
                        boolean isPlaying = false;
                        if (sounds.size() > 0) {
                            for (int j = 0; j < sounds.size(); j++) {
                                NaturalMusic sound = sounds.get(j);
                                if (sound != null && sound.getMusicid() != null &&
                                        NaturalMusicManager.getInstance(SnailSleepApplication.getNaturalPlayer()).isPlaying(sound)) {
                                    if (j == 0) {
                                        isPlaying = true;
                                    } else {
                                        isPlaying &= true;
                                    }
                                } else {
                                    isPlaying = false;
                                }
                            }
                            // The indicator is on only when every sound in the group is playing
                            // and the number of sounds playing equals the group size.
                            if (isPlaying && getCurrentPlayCount == sounds.size()) {
                                natureHolder.natureItem.setPlayView(true);
                            } else {
                                natureHolder.natureItem.setPlayView(false);
                            }
                        } else {
                            natureHolder.natureItem.setPlayView(false);
                        }
                    }
                }
                // A tap plays the group when the user may play it. Otherwise it opens the nature
                // page filtered by the first sound's category, whether the group has one sound or
                // several.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean buyState = bean.getBuy();
                        boolean needPay = bean.getNeedPay();
                        boolean isVipFree = bean.getVipFree();
                        // Unlike music rows, nature rows ignore reward unlocks. The only checks
                        // are purchase, no payment needed, or VIP with a VIP-free item.
                        if (buyState || !needPay || (isVipFree && UserUtils.isVip())) {
                            toggleNaturalPlayback(sounds, holder);
                        } else {
                            if (sounds != null && sounds.size() > 0) {
                                if (sounds.size() == 1) {
                                    NaturalMusic sound = sounds.get(0);
                                    openNaturalMusicPage(sound);
                                } else {
                                    NaturalMusic sound = sounds.get(0);
                                    openNaturalMusicPage(sound);
                                }
                            }
                        }
                    }
                });
                break;
            case -2: // music
                // This cast holds because the view type for this position is -2, and
                // onCreateViewHolder maps that type to MusicHistoryViewHolder.
                MusicHistoryViewHolder musicHolder = (MusicHistoryViewHolder) holder;
                String cover = bean.getCover();
                musicHolder.musicItem.setCover(cover);
                String musicName = bean.getName();
                musicHolder.musicItem.setName(musicName);
                String contentType = bean.getContentType();
                musicHolder.musicItem.setType(contentType);
                String unique = bean.getUnique();
                String playingUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                if (playingUnique != null && playingUnique.equals(unique)) {
                    if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                        musicHolder.musicItem.setPlayView(true);
                    } else {
                        musicHolder.musicItem.setPlayView(false);
                    }
                } else {
                    musicHolder.musicItem.setPlayView(false);
                }
                // The unlock checks run in this order: purchased or free, then VIP-free with a VIP
                // user, then a reward unlock within 24 hours, and finally VIP again. The first
                // check that passes toggles playback; when none passes, the item's page is opened.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The id is taken from the play bean, so it is compared in the same form
                        // the player reports as current.
                        String unique = bean.toPlayBean().getUnique();
                        String currentPlayingUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                        boolean buyState = bean.getBuy();
                        boolean needPay = bean.getNeedPay();
                        boolean isRewardValid;
                        if (buyState || !needPay) {
                            togglePlayback(unique, currentPlayingUnique, holder);
                        } else {
                            boolean isVipFree = bean.getVipFree();
                            if (isVipFree && UserUtils.isVip()) {
                                togglePlayback(unique, currentPlayingUnique, holder);
                            } else {
                                // The bean's reward flag only allows the database check. Playback
                                // also needs a stored reward row for this user and album.
                                isRewardValid = bean.getReward();
                                if (isRewardValid) {
                                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                                    String album = bean.getAlbum();
                                    if (!StringUtils.isEmpty(album)) {
                                        List<RewardMusic> rewardList = SleepDaoFactory.rewardMusicDao
                                                .queryBuilder().where(RewardMusicDao.Properties.UserId.eq(userId), RewardMusicDao.Properties.AlbumId.eq(album)).list();
                                        if (rewardList != null && rewardList.size() > 0) {
                                            RewardMusic rewardMusic = rewardList.get(0);
                                            if (rewardMusic != null) {
                                                // The same 24-hour window as the reward check
                                                // elsewhere. For example, an unlock 25 hours old
                                                // gives 90,000,000 ms, which exceeds 86,400,000, so
                                                // the item is not played.
                                                long diff = System.currentTimeMillis() - rewardMusic.start;
                                                // a reward unlock lasts one day
                                                if (diff >= 0 && diff <= 86400000L) {
                                                    togglePlayback(unique, currentPlayingUnique, holder);
                                                } else {
                                                    // An expired unlock clears the entire reward table
                                                    // before opening the item's page.
                                                    SleepDaoFactory.rewardMusicDao.deleteAll();
                                                    openHistoryItem(bean);
                                                }
                                            } else {
                                                openHistoryItem(bean);
                                            }
                                        } else {
                                            openHistoryItem(bean);
                                        }
                                    } else {
                                        openHistoryItem(bean);
                                    }
                                } else {
                                    // This branch is reached only when the item is not purchased,
                                    // needs payment and has no reward flag. Playback then depends
                                    // on the VIP-free flag together with a second VIP check.
                                    if (!isVipFree) {
                                        openHistoryItem(bean);
                                    } else {
                                        if (UserUtils.isVip()) {
                                            togglePlayback(unique, currentPlayingUnique, holder);
                                        } else {
                                            openHistoryItem(bean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public @NonNull
    @NotNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Only -3 and -2 reach this method, because getItemViewType returns no other values.
        switch (viewType) {
            case -3: // Nature
                View natureView = LayoutInflater.from(context).inflate(R.layout.item_history_nature, parent, false);
                return new NatureHistoryViewHolder(natureView);
            case -2:
                View musicView = LayoutInflater.from(context).inflate(R.layout.item_history_music, parent, false);
                return new MusicHistoryViewHolder(musicView);
        }
        // Reached only for a view type other than -3 and -2.
        return null;
    }


    class MusicHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        /**
         * This is the history item view that onBindViewHolder fills with the cover, name, type and
         * play indicator.
         */
        HistoryMusicItem musicItem;

        public MusicHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            musicItem = itemView.findViewById(R.id.music);
        }
    }

    class NatureHistoryViewHolder extends RecyclerView.ViewHolder {

        TextView dateText;
        /**
         * This is the history item view that shows the sound group and its play indicator.
         */
        HistoryNatureItem natureItem;

        public NatureHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
            natureItem = itemView.findViewById(R.id.nature);
        }
    }
}
