/*
 * Drives a RecyclerView of recommended tracks for one album and turns a row tap into playback or a
 * purchase prompt. setData copies the tracks, records the album and page key, and rebuilds
 * playList so that its indices match musicList. Each row click then hands its bind-time position
 * to the player through that list. Taps on a track that is not current go through a pay gate:
 * checkPayAndPlay posts a REWARD, BUY or VIP event when the album is locked, while
 * checkPayAndPlaySingle instead plays only the tapped track. The album can arrive null; it is then
 * looked up in the local database during binding and kept for later rows.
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
import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.RewardMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.db.model.RewardMusic;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.event.music.MusicEventPoster;
import com.brararen.idream.ui.helpsleep.activity.newmusic.MusicDetailsActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.music.RecommendMusicItem;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecoMusicListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Owned copy of the rows; setData clears and refills it rather than keeping the caller's list.
     */
    private List<MusicList511Bean> musicList = new ArrayList<>();
    /**
     * Player queue built from musicList in the same order, so row position N plays playList entry
     * N; only setData rebuilds it.
     */
    private List<MusicAlbumListBean> playList = new ArrayList<>();
    private String albumUnique = "";
    /**
     * Page key such as PAGE_SLEEP, PAGE_MEDITATION or PAGE_STORY; it picks what a tap on the
     * playing track does and is sent with every prompt event.
     */
    private String page = "";
    /**
     * May stay null until onBindViewHolder finds a row for albumUnique in the local album table;
     * the prompt events and the click gates all read this field.
     */
    private AlbumList511Bean album;

    public RecoMusicListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input leaves the adapter empty, but the album and page are replaced even then
     * and the whole list is redrawn.
     */
    public void setData(List<MusicList511Bean> musicList, String albumUnique, AlbumList511Bean albumDef, String pageDef) {
        if (this.musicList != null && this.musicList.size() > 0) this.musicList.clear();
        if (musicList != null && musicList.size() > 0) this.musicList.addAll(musicList);
        this.album = albumDef;
        this.albumUnique = albumUnique;
        this.page = pageDef;
        convertToPlayList(this.musicList, playList);
        notifyDataSetChanged();
    }

    /**
     * Maps each track to its player bean with toPlayBean, keeping order; the target is cleared
     * first and must be non-null whenever the source has items.
     */
    public void convertToPlayList(List<MusicList511Bean> musicList, List<MusicAlbumListBean> playList) {
        if (playList != null && playList.size() > 0) playList.clear();
        if (musicList != null && musicList.size() > 0) {
            for (int i = 0; i < musicList.size(); i++) {
                playList.add(musicList.get(i).toPlayBean());
            }
        }
    }

    /**
     * Plays from position when the album is on sale, needs no payment, was bought, or is VIP-free
     * for a VIP user. Otherwise a reward album plays only if this user has a reward row for it
     * that started within the last 24 hours, and else posts REWARD. A non-reward album posts BUY
     * unless it is VIP-free, in which case a non-VIP user gets VIP. A null album does nothing.
     */
    public void checkPayAndPlay(AlbumList511Bean album, List<MusicAlbumListBean> playList, int position, MusicList511Bean selectMusic, int from) {
        if (album != null) {
            if (album.getSales()) {
                playFromPosition(position, selectMusic, playList, album, from);
            } else {
                if (album.getNeedPay()) {
                    if (album.getBuyNew()) {
                        playFromPosition(position, selectMusic, playList, album, from);
                    } else {
                        if (album.getVipFree() && UserUtils.isVip()) {
                            playFromPosition(position, selectMusic, playList, album, from);
                        } else {
                            if (album.getReward()) {
                                if (!StringUtils.isEmpty(album.getAlbumUnique())) {
                                    // Rewards are keyed by the stored login user id, an empty
                                    // string when none is stored, together with the album unique.
                                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                                    List<RewardMusic> rewardMusics = SleepDaoFactory.rewardMusicDao.queryBuilder().where(RewardMusicDao.Properties.UserId.eq(userId), RewardMusicDao.Properties.AlbumId.eq(album.getAlbumUnique())).list();
                                    if (rewardMusics != null && rewardMusics.size() > 0) {
                                        // Only the first matching reward row is checked.
                                        RewardMusic rewardMusic = rewardMusics.get(0);
                                        if (rewardMusic != null) {
                                            // a reward unlocks the album for one day
                                            long elapsed = System.currentTimeMillis() - rewardMusic.start;
                                            // The window is 86,400,000 ms (24 hours), a product
                                            // that still fits in an int. For example, a reward
                                            // started 25 hours ago fails the test and is removed.
                                            // A start time in the future gives a negative elapsed
                                            // value and also counts as expired.
                                            boolean ifRewarding = elapsed >= 0 && elapsed <= 86400 * 1000;
                                            if (ifRewarding) {
                                                playFromPosition(position, selectMusic, playList, album, from);
                                            } else {
                                                // deleteAll clears every stored reward row, not just
                                                // this user's or this album's, before the prompt is
                                                // shown again.
                                                SleepDaoFactory.rewardMusicDao.deleteAll();
                                                sendRewardEvent();
                                            }
                                        } else {
                                            sendRewardEvent();
                                        }
                                    } else {
                                        sendRewardEvent();
                                    }
                                } else {
                                    sendRewardEvent();
                                }
                            } else {
                                if (!album.getVipFree()) {
                                    sendBuyEvent();
                                } else {
                                    if (!UserUtils.isVip()) {
                                        sendVipEvent();
                                    } else {
                                        playFromPosition(position, selectMusic, playList, album, from);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    playFromPosition(position, selectMusic, playList, album, from);
                }
            }
        }
    }

    /**
     * Same gate as checkPayAndPlay, but each place that would post a prompt event instead queues
     * only the tapped track; an expired reward is still cleared first. The full album queue is
     * used only when the album is unlocked for this user.
     */
    public void checkPayAndPlaySingle(AlbumList511Bean album, List<MusicAlbumListBean> playList, int position, MusicList511Bean selectMusic, int from) {
        if (album != null) {
            if (album.getSales()) {
                playFromPosition(position, selectMusic, playList, album, from);
            } else {
                if (album.getNeedPay()) {
                    if (album.getBuyNew()) {
                        playFromPosition(position, selectMusic, playList, album, from);
                    } else {
                        if (album.getVipFree() && UserUtils.isVip()) {
                            playFromPosition(position, selectMusic, playList, album, from);
                        } else {
                            if (album.getReward()) {
                                if (!StringUtils.isEmpty(album.getAlbumUnique())) {
                                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                                    List<RewardMusic> rewardMusics = SleepDaoFactory.rewardMusicDao.queryBuilder().where(RewardMusicDao.Properties.UserId.eq(userId), RewardMusicDao.Properties.AlbumId.eq(album.getAlbumUnique())).list();
                                    if (rewardMusics != null && rewardMusics.size() > 0) {
                                        RewardMusic rewardMusic = rewardMusics.get(0);
                                        if (rewardMusic != null) {
                                            // a reward unlocks the album for one day
                                            long elapsed = System.currentTimeMillis() - rewardMusic.start;
                                            boolean ifRewarding = elapsed >= 0 && elapsed <= 86400 * 1000;
                                            if (ifRewarding) {
                                                playFromPosition(position, selectMusic, playList, album, from);
                                            } else {
                                                SleepDaoFactory.rewardMusicDao.deleteAll();
                                                playSingleMusic(position, selectMusic, playList, album, from);
                                            }
                                        } else {
                                            playSingleMusic(position, selectMusic, playList, album, from);
                                        }
                                    } else {
                                        playSingleMusic(position, selectMusic, playList, album, from);
                                    }
                                } else {
                                    playSingleMusic(position, selectMusic, playList, album, from);
                                }
                            } else {
                                if (!album.getVipFree()) {
                                    playSingleMusic(position, selectMusic, playList, album, from);
                                } else {
                                    if (!UserUtils.isVip()) {
                                        playSingleMusic(position, selectMusic, playList, album, from);
                                    } else {
                                        playFromPosition(position, selectMusic, playList, album, from);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    playFromPosition(position, selectMusic, playList, album, from);
                }
            }
        }
    }

    /**
     * Starts the player on the whole album queue at position and records the album id and album
     * type as the current play state. It does nothing if selectMusic or album is null, the queue
     * is empty, or position is not below the queue size.
     */
    public void playFromPosition(int position, MusicList511Bean selectMusic, List<MusicAlbumListBean> playList, AlbumList511Bean album, int from) {
        if (selectMusic != null && playList != null && playList.size() > 0 && position < playList.size() && album != null) {
            SnailSleepApplication.getMusicPlayer().play(playList, position);
            PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", selectMusic.getAlbum());
            SnailSleepApplication.getAppUtils().setPlayType(album.getAlbumType());
        }
    }

    /**
     * Wraps the entry at position in a new one-item list and plays index 0, so the player gets no
     * next or previous tracks from this album. The same guards and stored state as
     * playFromPosition apply.
     */
    public void playSingleMusic(int position, MusicList511Bean selectMusic, List<MusicAlbumListBean> playList, AlbumList511Bean album, int from) {
        if (selectMusic != null && playList != null && playList.size() > 0 && position < playList.size() && album != null) {
            List<MusicAlbumListBean> singleList = new ArrayList<>();
            singleList.add(playList.get(position));
            SnailSleepApplication.getMusicPlayer().play(singleList, 0);
            PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", selectMusic.getAlbum());
            SnailSleepApplication.getAppUtils().setPlayType(album.getAlbumType());
        }
    }

    /**
     * The prompt events carry the adapter's page and album fields, not the album passed to the
     * gate methods; the two are the same object when the call comes from a row click.
     */
    private void sendRewardEvent() {
        MusicEventPoster poster = new MusicEventPoster();
        poster.post(page, "REWARD", album);
    }

    private void sendVipEvent() {
        MusicEventPoster poster = new MusicEventPoster();
        poster.post(page, "VIP", album);
    }

    private void sendBuyEvent() {
        MusicEventPoster poster = new MusicEventPoster();
        poster.post(page, "BUY", album);
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reco_music_list, parent, false);
        RecoMusicListViewHolder holder = new RecoMusicListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        RecoMusicListViewHolder viewHolder = (RecoMusicListViewHolder) holder;
        // position indexes musicList and, through the click handler, the matching playList entry.
        MusicList511Bean music = musicList.get(position);
        viewHolder.item.bindData(music.getName(), music.getFunctionTags());
        // Meditation rows show a level label instead of the anchor name: levels 1, 2 and 3 map to
        // three fixed labels and any other level to an empty one.
        if ("meditation".equals(music.getMusicType())) {
            int level = music.getLevel();
            if (level == 1) {
                viewHolder.item.setAuthor("新手");
            } else if (level == 2) {
                viewHolder.item.setAuthor("初级");
            } else if (level == 3) {
                viewHolder.item.setAuthor("专家");
            } else {
                viewHolder.item.setAuthor("");
            }
        } else {
            viewHolder.item.setAuthor(music.getAnchorName());
        }
        viewHolder.item.setDuration((int) music.getDuration());
        // The play icon is on only when this row's unique matches the player's current track and
        // the player is playing; a paused current track shows the same icon as any other row.
        String playingUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        if (playingUnique != null && playingUnique.equals(music.getUnique())) {
            if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                viewHolder.item.setPlayView(true);
            } else {
                viewHolder.item.setPlayView(false);
            }
        } else {
            viewHolder.item.setPlayView(false);
        }

        // Loads the album on the first bind that needs it and stores it in the field, so later
        // binds and every click handler skip the query. With no match it stays null, and taps on
        // tracks that are not current then do nothing.
        if (album == null && !StringUtils.isEmpty(albumUnique)) {
            List<AlbumList511Bean> albumList = SleepDaoFactory.albumList511BeanDao.queryBuilder().where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumUnique)).build().list();
            if (albumList != null && albumList.size() > 0) album = albumList.get(0);
        }
        if (album != null) {
            if (album.getNeedPay()) {
                if (!album.getBuyNew()) {
                    if (!album.getVipFree()) {
                        if (!music.getNeedPay() && !album.getSales()) {
                        }
                    } else {
                        if (!UserUtils.isVip()) {
                            if (!music.getNeedPay() && !album.getSales()) {
                            }
                        }
                    }
                }
            }
        }
        // The listener captures this bind's position and music; since setData redraws the whole
        // list, a position stays valid until the next data change.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current track toggles it instead of restarting it. While it plays,
                // sleep and meditation pages open the details screen, the story page pauses, and
                // other pages do nothing; while it is paused, it resumes.
                String playingUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                if (playingUnique != null && playingUnique.equals(music.getUnique())) {
                    if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                        //跳转详情页
                        if ("PAGE_SLEEP".equals(page) || "PAGE_MEDITATION".equals(page)) {
                            Intent intent = new Intent(context, MusicDetailsActivity.class);
                            intent.putExtra("PAGE", page);
                            intent.putExtra("MUSIC_UNIQUE", music.getUnique());
                            intent.putExtra("ALBUM_UNIQUE", music.getAlbum());
                            // The track and album objects go through AppDataCache under these keys
                            // rather than in the intent; album may be null here if no database row
                            // was found.
                            AppDataCache.getInstance().put("MUSIC_DETAIL_DATA", music);
                            AppDataCache.getInstance().put("MUSIC_DETAIL_ALBUM_DATA", album);
                            context.startActivity(intent);
                        } else if ("PAGE_STORY".equals(page)) {
                            SnailSleepApplication.getMusicPlayer().pause();
                            viewHolder.item.setPlayView(false);
                        }
                    } else {
                        SnailSleepApplication.getMusicPlayer().resume();
                        viewHolder.item.setPlayView(true);
                    }
                } else if (music.getNeedPay()) {//先判断购买才能播
                    checkPayAndPlay(album, playList, position, music, 2);
                } else {
                    checkPayAndPlaySingle(album, playList, position, music, 2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    /**
     * Holds the custom row view found by id in item_reco_music_list; all row content is set
     * through it.
     */
    class RecoMusicListViewHolder extends RecyclerView.ViewHolder {

        RecommendMusicItem item;

        public RecoMusicListViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.recoMusic);
        }
    }
}
