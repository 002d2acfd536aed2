package com.brararen.idream.service.music;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.MixTypePlayBean;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The mix-list player: a play list whose items are songs (sleep music, meditation, stories ...) or
 * natural-sound mixes (contentType "natural", the sounds in sounds). Each plays on the
 * Application's one player: a song on the song player (MusicPlayer2), a mix in the natural mixer's
 * slots (NaturalMusicManager); starting one stops the other. When a song of the list ends,
 * MusicPlayService moves on through this list (playNext, playRandom, replayCurrent).
 */
public class MusicPlayerManager {

    private static MusicPlayerManager instance;

    public static synchronized MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }
        return instance;
    }

    /** A copy of the list play was last given and the item it played; emptied when a song list plays on its own. */
    private List<MixTypePlayBean> playList = new ArrayList<>();
    private int playIndex;
    private final Random random = new Random();

    public List<MixTypePlayBean> getPlayList() {
        return playList;
    }

    public MixTypePlayBean getCurrentItem() {
        return playIndex < playList.size() ? playList.get(playIndex) : null;
    }

    /** The item after the current one, the first after the last. */
    public void playNext() {
        if (!playList.isEmpty()) {
            play(playList, (playIndex + 1) % playList.size());
        }
    }

    public void playRandom() {
        if (!playList.isEmpty()) {
            play(playList, random.nextInt(playList.size()));
        }
    }

    /** Plays the current item again; unless force, only when the song player is not playing. */
    public void replayCurrent(boolean force) {
        if (playIndex < playList.size() && (force || !SnailSleepApplication.getMusicPlayer().isPlaying())) {
            play(playList, playIndex);
        }
    }

    /** The play history's entries as mix items, in the same order (item i is entry i). */
    public List<MixTypePlayBean> historyToPlayList(List<PlayHistoryBean> histories) {
        List<MixTypePlayBean> list = new ArrayList<>();
        if (histories != null) {
            for (PlayHistoryBean history : histories) {
                list.add(new MixTypePlayBean(history.getId(), history.getUser(), history.getUnique(), history.getCreated(),
                        history.getName(), history.getCover(), history.getAlbum(), history.getUrl(), history.getDuration(),
                        history.getNeedPay(), history.getVipFree(), history.getBuy(), history.getReward(),
                        history.getMusicFunctionTags(), history.getContentType(), history.getSounds()));
            }
        }
        return list;
    }

    /**
     * Plays the item at index (the caller has checked that the user may play it). A mix fills the
     * mixer's slots with its sounds; a song plays on the song player with the list's other songs
     * after and around it, leaving out those the user may not play (paid, not bought, not free for
     * this member).
     */
    public void play(List<MixTypePlayBean> list, int index) {
        if (list == null || index < 0 || index >= list.size() || list.get(index) == null) {
            return;
        }
        playList = new ArrayList<>(list);
        playIndex = index;
        MixMusicServiceManager player = SnailSleepApplication.getMusicPlayer();
        NaturalMusicManager mixer = NaturalMusicManager.getInstance(player);
        MixTypePlayBean item = list.get(index);
        if (isMix(item)) {
            if (player.isPlaying()) {
                player.stop();
            }
            mixer.stopAll();
            mixer.clearMusic();
            if (item.getSounds() != null) {
                for (NaturalMusic sound : item.getSounds()) {
                    if (sound.getVipFree() != 0 && !UserUtils.isVip() && sound.getBuy() != 1) {
                        continue;
                    }
                    mixer.playMusic(player, sound);
                }
            }
            return;
        }
        if (mixer.isPlaying()) {
            mixer.stopAll();
        }
        List<MusicAlbumListBean> songs = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            MixTypePlayBean other = list.get(i);
            if (other == null || isMix(other)) {
                continue;
            }
            MusicAlbumListBean song = other.toPlayBean();
            if (i == index) {
                start = songs.size();
            } else if (song.getNeedPay() && !song.getBuyNew() && !(song.getVipFree() && UserUtils.isVip())) {
                continue;
            }
            songs.add(song);
        }
        player.playSongs(songs, start);
    }

    private static boolean isMix(MixTypePlayBean item) {
        return "natural".equals(item.getContentType());
    }
}
