/*
 * Lists the tracks of one album, marks the row whose unique matches the player's current track,
 * and turns a tap into pause, resume, a detail screen or a new playback. setMusicList copies the
 * given tracks into musicList and rebuilds playList from them, so both lists share indices and a
 * row position can go straight to the player. When no album object was given, binding looks it up
 * by albumUnique in the database and keeps it in the album field. For a track that is not already
 * current, playAlbumOrPay (paid tracks) or playOrPurchase (free tracks) decides between the whole
 * album queue, a one-track queue, nothing, or a listener callback.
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
import com.brararen.idream.ui.helpsleep.activity.newmusic.MusicDetailsActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.music.MusicItem;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AlbumMusicListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Optional; every notify helper checks it for null, so with no listener set a denied play
     * shows no reaction at all.
     */
    private AlbumActionListener listener;

    /**
     * album may be null, and then a non-empty albumUnique lets onBindViewHolder load it later.
     * Field initializers run before this body, so the passed page and albumUnique replace their
     * empty-string defaults.
     */
    public AlbumMusicListAdapter(Context context, String page, AlbumList511Bean album, String albumUnique) {
        this.context = context;
        this.page = page;
        this.album = album;
        this.albumUnique = albumUnique;
    }

    public void setListener(AlbumActionListener listener) {
        this.listener = listener;
    }

    /**
     * The three notify helpers pass a denied play on to the host; which one fires is decided only
     * in playAlbumOrPay.
     */
    private void notifyRewardRequired() {
        if (listener != null) {
            listener.onRewardRequired();
        }
    }

    private void notifyPurchaseRequired() {
        if (listener != null) {
            listener.onPurchaseRequired();
        }
    }

    private void notifyVipRequired() {
        if (listener != null) {
            listener.onVipRequired();
        }
    }

    /**
     * Implemented by the host screen to react when a paid track cannot start: VIP, a reward, or a
     * purchase is needed.
     */
    public interface AlbumActionListener {

        public void onVipRequired();

        public void onRewardRequired();

        public void onPurchaseRequired();

    }

    /**
     * musicList drives the rows; playList holds the player form of the same tracks in the same
     * order and is rebuilt on every setMusicList.
     */
    private List<MusicList511Bean> musicList = new ArrayList<>();
    private List<MusicAlbumListBean> playList = new ArrayList<>();

    /**
     * Checked against PAGE_SLEEP, PAGE_MEDITATION and PAGE_STORY when the playing track's row is
     * tapped; any other value makes that tap do nothing.
     */
    private String page = "";

    private String albumUnique = "";

    private AlbumList511Bean album;

    /**
     * Replaces the album used by the entitlement checks without refreshing rows; a non-null value
     * also stops the database lookup during binding.
     */
    public void setAlbum(AlbumList511Bean album) {
        this.album = album;
    }

    /**
     * Clears before copying, so null or an empty list empties the adapter. Elements are copied
     * into the adapter's own list, so later changes to the caller's list are not seen until this
     * is called again.
     */
    public void setMusicList(List<MusicList511Bean> musicList) {
        if (this.musicList != null && this.musicList.size() > 0) {
            this.musicList.clear();
        }

        if (musicList != null && musicList.size() > 0) {
            this.musicList.addAll(musicList);
        }

        // Runs before notifyDataSetChanged so the click handlers made during the rebind find
        // playList in step with musicList.
        convertToPlayList(this.musicList, this.playList);

        notifyDataSetChanged();
    }

    //提取部分展示的标签属性
    private Map<String,String> tagMap = new HashMap<>();

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_music, parent, false);
        MusicViewHolder viewHolder = new MusicViewHolder(view);
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        final MusicViewHolder musicHolder = (MusicViewHolder) holder;
        final MusicList511Bean music = musicList.get(position);

        musicHolder.musicItem.setCover(music.getCover());

        musicHolder.musicItem.setAttributesLabel(music.getAttributeTags());

        // The same tagMap instance is passed to every row.
        musicHolder.musicItem.bindTrack(music.getName(), music.getFunctionTags(), (int) music.getDuration(), music.getUnique(),tagMap);

        // Only the row whose unique equals the player's current unique shows the playing state,
        // and only while isPlaying is true; every other row is reset explicitly because holders
        // are recycled and may still show an old state.
        String uniqueId = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        if (uniqueId != null && uniqueId.equals(music.getUnique())) {
            if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                musicHolder.musicItem.setPlayView(true);
            } else {
                musicHolder.musicItem.setPlayView(false);
            }
        } else {
            musicHolder.musicItem.setPlayView(false);
        }

        // Lazy album lookup: repeated on each bind until a row matches, after which the found
        // album is reused for every row and every click. If nothing matches, album stays null and
        // clicks fall back to playIfAllowed.
        if (album == null && !StringUtils.isEmpty(albumUnique)) {

            List<AlbumList511Bean> list = SleepDaoFactory.albumList511BeanDao.queryBuilder()
                    .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumUnique))
                    .build().list();
            if (list != null && list.size() > 0) {
                album = list.get(0);
            }
        }

        if (album != null && album.getNeedPay() && !album.getBuyNew()) {
            if (album.getVipFree()) {
                if (!UserUtils.isVip()) {

                    if (!music.getNeedPay()) {
                        album.getSales();
                    }
                }
            } else {
                if (!music.getNeedPay()) {
                    album.getSales();
                }
            }
        }

        // The handler keeps the position of this bind, and that value indexes both musicList and
        // playList.
        musicHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Player state is read again at tap time instead of reusing the bind-time check,
                // since playback may have changed since the row was drawn.
                String uniqueId = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                if (uniqueId != null && uniqueId.equals(music.getUnique())) {

                    //播放，跳转
                    if (SnailSleepApplication.getMusicPlayer().isPlaying()) {
                        // On sleep and meditation pages a tap on the playing track opens its
                        // detail screen; on story pages it pauses; any other page value leaves the
                        // tap without effect.
                        if ("PAGE_SLEEP".equals(page) || "PAGE_MEDITATION".equals(page)) {

                            //助眠或者冥想，跳转至详情页
                            Intent intent = new Intent(context, MusicDetailsActivity.class);

                            intent.putExtra("PAGE", page);
                            intent.putExtra("MUSIC_UNIQUE", music.getUnique());
                            intent.putExtra("ALBUM_UNIQUE", music.getAlbum());

                            // The beans travel through AppDataCache under fixed keys while the
                            // intent carries only the page and uniques; the stored album may be
                            // null when none was given or found.
                            AppDataCache.getInstance().put("MUSIC_DETAIL_DATA", music);
                            AppDataCache.getInstance().put("MUSIC_DETAIL_ALBUM_DATA", album);

                            context.startActivity(intent);
                        } else if ("PAGE_STORY".equals(page)) {

                            //故事直接暂停
                            SnailSleepApplication.getMusicPlayer().pause();
                            musicHolder.musicItem.setPlayView(false);
                        }
                    } else {

                        //未播放的话就播放音频
                        SnailSleepApplication.getMusicPlayer().resume();
                        musicHolder.musicItem.setPlayView(true);
                    }
                } else {

                    // Paid tracks go to playAlbumOrPay, which can end in a listener callback; free
                    // tracks go to playOrPurchase, which instead falls back to playing just this
                    // one track.
                    if (music.getNeedPay()) {

                        //付费音频
                        playAlbumOrPay(album, playList, position, music, 1);
                    } else {

                        //免费音频
                        playOrPurchase(album, playList, position, music, 1);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {

        MusicItem musicItem;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);

            musicItem = itemView.findViewById(R.id.music);
        }
    }

    /**
     * Rebuilds playList in place with one toPlayBean per track, in order, so index i in both lists
     * is the same track. A null or empty musicList leaves playList empty.
     */
    public void convertToPlayList(List<MusicList511Bean> musicList, List<MusicAlbumListBean> playList) {

        if (playList != null && playList.size() > 0) {
            playList.clear();
        }

        if (musicList != null && musicList.size() > 0) {
            for (int i = 0; i < musicList.size(); i++) {
                MusicList511Bean music = musicList.get(i);
                playList.add(music.toPlayBean());
            }
        }
    }

    /**
     * Checks in order: on sale or not paid, bought, VIP-free with a VIP user, then a reward album
     * with a recent reward record; the first match queues the whole album from position. Otherwise
     * a reward album calls onRewardRequired, a non-VIP-free album onPurchaseRequired, and the rest
     * onVipRequired. Example: paid, not bought, VIP-free, user not VIP, no reward gives
     * onVipRequired. Without an album, playIfAllowed decides from the track's own flags.
     */
    public void playAlbumOrPay(AlbumList511Bean album, List<MusicAlbumListBean> playList, int position,
                               MusicList511Bean music, int needPay) {

        if (album != null) {

            boolean sales = album.getSales();

            if (sales || !album.getNeedPay()) {
                playMusicFromAlbum(position, music, playList, album, needPay);
            } else {
                if (album.getBuyNew()) {
                    playMusicFromAlbum(position, music, playList, album, needPay);
                } else if (album.getVipFree() && UserUtils.isVip()) {
                    playMusicFromAlbum(position, music, playList, album, needPay);
                } else if (album.getReward()) {

                    // The reward record is looked up by the logged-in user id from preferences and
                    // the album unique; only the first match is checked.
                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                    List<RewardMusic> rewardMusicList = SleepDaoFactory.rewardMusicDao.queryBuilder()
                            .where(RewardMusicDao.Properties.UserId.eq(userId),
                                    RewardMusicDao.Properties.AlbumId.eq(album.getAlbumUnique()))
                            .list();
                    if (rewardMusicList != null && rewardMusicList.size() > 0) {
                        RewardMusic rewardMusic = rewardMusicList.get(0);
                        if (rewardMusic != null) {
                            long now = System.currentTimeMillis();
                            // interval is milliseconds since the reward started. Up to 86,400,000
                            // ms (one day) allows album play; a negative value (start in the
                            // future) or anything older fails. Example: started 3,600,000 ms ago,
                            // so the album plays.
                            long interval = now - rewardMusic.start;
                            if (interval >= 0 && interval <= Long.valueOf(86400000)) {
                                playMusicFromAlbum(position, music, playList, album, needPay);
                            } else {
                                // deleteAll clears every reward record in the table before the
                                // callback asks for a new reward.
                                SleepDaoFactory.rewardMusicDao.deleteAll();
                                notifyRewardRequired();
                            }
                        } else {
                            notifyRewardRequired();
                        }
                    } else {
                        notifyRewardRequired();
                    }
                } else if (!album.getVipFree()) {
                    notifyPurchaseRequired();
                } else if (UserUtils.isVip()) {
                    playMusicFromAlbum(position, music, playList, album, needPay);
                } else {
                    notifyVipRequired();
                }
            }
        } else {
            playIfAllowed(music, position, playList);
        }
    }

    //在专辑列表中播放音频，整个专辑列表加入播放
    public void playMusicFromAlbum(int position, MusicList511Bean music, List<MusicAlbumListBean> playList, AlbumList511Bean album, int needPay) {
        // Queues the whole album list and starts at position; does nothing when music or album is
        // null, playList is empty, or position is past its end. Afterwards it stores the track's
        // album id under CURRENT_PLAY_ALBUMID and sets the play type from the album type.
        if (music != null && playList != null && playList.size() > 0 && position < playList.size() && album != null) {

            SnailSleepApplication.getMusicPlayer().playList(playList, position);

            PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", music.getAlbum());

            SnailSleepApplication.getAppUtils().setPlayType(album.getAlbumType());
        }
    }

    /**
     * Same order of checks as playAlbumOrPay, but each case that would notify the listener there
     * plays only this track through playSingleMusic, so a free track in a locked album plays on
     * its own instead of queuing the album.
     */
    public void playOrPurchase(AlbumList511Bean album, List<MusicAlbumListBean> playList, int position,
                               MusicList511Bean music, int needPay) {

        if (album != null) {

            boolean sales = album.getSales();

            if (sales || !album.getNeedPay()) {
                playMusicFromAlbum(position, music, playList, album, needPay);
            } else {
                if (album.getBuyNew()) {
                    playMusicFromAlbum(position, music, playList, album, needPay);
                } else if (album.getVipFree() && UserUtils.isVip()) {
                    playMusicFromAlbum(position, music, playList, album, needPay);
                } else if (album.getReward()) {

                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                    List<RewardMusic> rewardMusicList = SleepDaoFactory.rewardMusicDao.queryBuilder()
                            .where(RewardMusicDao.Properties.UserId.eq(userId),
                                    RewardMusicDao.Properties.AlbumId.eq(album.getAlbumUnique()))
                            .list();
                    if (rewardMusicList != null && rewardMusicList.size() > 0) {
                        RewardMusic rewardMusic = rewardMusicList.get(0);
                        if (rewardMusic != null) {
                            long now = System.currentTimeMillis();
                            long interval = now - rewardMusic.start;
                            if (interval >= 0 && interval <= Long.valueOf(86400000)) {
                                playMusicFromAlbum(position, music, playList, album, needPay);
                            } else {
                                // An expired or future-dated reward clears every reward record
                                // here too, and then the track plays on its own.
                                SleepDaoFactory.rewardMusicDao.deleteAll();
                                playSingleMusic(position, music, playList, album, needPay);
                            }
                        } else {
                            playSingleMusic(position, music, playList, album, needPay);
                        }
                    } else {
                        playSingleMusic(position, music, playList, album, needPay);
                    }
                } else if (!album.getVipFree()) {
                    playSingleMusic(position, music, playList, album, needPay);
                } else if (UserUtils.isVip()) {
                    playMusicFromAlbum(position, music, playList, album, needPay);
                } else {
                    playSingleMusic(position, music, playList, album, needPay);
                }
            }
        } else {
            playIfAllowed(music, position, playList);
        }
    }

    //单独一首音乐的播放逻辑
    public void playSingleMusic(int position, MusicList511Bean music, List<MusicAlbumListBean> playList, AlbumList511Bean album, int needPay) {
        // The one-item queue keeps the player from moving on into the rest of the album; the
        // guards match playMusicFromAlbum.
        if (music != null && playList != null && playList.size() > 0 && position < playList.size() && album != null) {

            List<MusicAlbumListBean> singleList = new ArrayList<>();
            //单词播放统一需要从第一首歌开始播放,list只保存一首音频
            singleList.add(playList.get(position));
            SnailSleepApplication.getMusicPlayer().playList(singleList, 0);

            PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", music.getAlbum());

            SnailSleepApplication.getAppUtils().setPlayType(album.getAlbumType());
        }
    }

    //单独一首音乐的播放逻辑
    private void playMusic(int position, MusicList511Bean music,
                           List<MusicAlbumListBean> playList, int needPay) {
        // Used when there is no album, so the play type comes from the track: sleeping gives 0,
        // meditation 1, story 2, starStory 7; any other type leaves the current play type
        // unchanged.
        if (music != null && playList != null && playList.size() > 0 && position < playList.size()) {

            List<MusicAlbumListBean> singleList = new ArrayList<>();
            //单词播放统一需要从第一首歌开始播放,list只保存一首音频
            singleList.add(playList.get(position));
            SnailSleepApplication.getMusicPlayer().playList(singleList, 0);

            PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", music.getAlbum());

            String type = music.getMusicType();
            if ("sleeping".equals(type)) {
                SnailSleepApplication.getAppUtils().setPlayType(0);
            } else if ("meditation".equals(type)) {
                SnailSleepApplication.getAppUtils().setPlayType(1);
            } else if ("story".equals(type)) {
                SnailSleepApplication.getAppUtils().setPlayType(2);
            } else if ("starStory".equals(type)) {
                SnailSleepApplication.getAppUtils().setPlayType(7);
            }
        }
    }

    //没有专辑信息时，免费、已购买或会员免费的音频单独播放
    private void playIfAllowed(MusicList511Bean music, int position, List<MusicAlbumListBean> playList) {
        // Plays when the track is playable, bought, or VIP-free for a VIP user; in every other
        // case nothing happens and no listener is notified.
        if (music != null) {
            boolean isFree = music.getCanPlay();
            boolean hasBought = music.getBought();
            boolean vipFree = music.getVipFree();

            if (isFree || hasBought) {
                playMusic(position, music, playList, 1);
            } else if (vipFree && UserUtils.isVip()) {
                playMusic(position, music, playList, 1);
            }
        }
    }
}
