package com.brararen.idream.service.music;

import android.content.Context;
import android.net.Uri;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.PlayHistoryBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The newer song/album player (sleep music, meditation, stories): one play list of
 * MusicAlbumListBean played by ExoPlayer, as MixMusicPlayService plays its channels. The state
 * follows the screens' numbering: 0 stopped, 1 playing, 2 paused. Every change is told through
 * PlayReceiver's broadcasts. The play mode is the one the settings keep (getAppUtils().getPlayMode():
 * 1 in order, 2 one track again, 4 shuffle).
 */
public class MusicPlayer2 {

    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;

    private SimpleExoPlayer songPlayer;
    private final List<MusicAlbumListBean> songList = new ArrayList<>();
    private int songIndex = -1;
    private int songState = STATE_STOPPED;
    private final Random random = new Random();

    private final Player.Listener songListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (playbackState == Player.STATE_READY) {
                PlayReceiver.sendPrepared(context());
            } else if (playbackState == Player.STATE_ENDED) {
                PlayReceiver.sendCompletion(context());
                onSongEnded();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            LogUtils.e("MusicPlayer2", "play failed: " + error.getMessage());
            setSongState(STATE_STOPPED);
            PlayReceiver.sendError(context(), error.type, 0);
        }
    };

    private static Context context() {
        return SnailSleepApplication.getContext();
    }

    /** Plays the list from index (clamped into the list); an empty list stops the player. */
    public void playList(List<MusicAlbumListBean> list, int index) {
        songList.clear();
        if (list != null) {
            songList.addAll(list);
        }
        if (songList.isEmpty()) {
            stop();
            return;
        }
        openSong(Math.max(0, Math.min(index, songList.size() - 1)));
    }

    private void openSong(int index) {
        songIndex = index;
        MusicAlbumListBean music = songList.get(index);
        Context context = context();
        releasePlayer();
        songPlayer = new SimpleExoPlayer.Builder(context, new DefaultRenderersFactory(context))
                .setTrackSelector(new DefaultTrackSelector(context))
                .setLoadControl(new DefaultLoadControl()).build();
        songPlayer.addListener(songListener);
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "idream"), new DefaultBandwidthMeter.Builder(context).build()),
                new DefaultExtractorsFactory()).createMediaSource(sourceOf(music));
        songPlayer.setPlayWhenReady(true);
        songPlayer.prepare(mediaSource);
        PlayReceiver.sendMusicChange(context);
        setSongState(STATE_PLAYING);
        recordHistory(music);
    }

    /** The play history (PlayHistoryActivity) gets the track as the newest entry of the logged-in user. */
    private static void recordHistory(MusicAlbumListBean music) {
        try {
            String user = PreferenceUtils.getString("LOGIN_USER", "");
            SleepDaoFactory.playHistoryBeanDao.queryBuilder()
                    .where(PlayHistoryBeanDao.Properties.User.eq(user), PlayHistoryBeanDao.Properties.Unique.eq(music.getUnique()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            PlayHistoryBean history = new PlayHistoryBean();
            history.setUser(user);
            history.setUnique(music.getUnique());
            history.setCreated(System.currentTimeMillis());
            history.setName(music.getName());
            history.setCover(music.getImageUrl());
            history.setAlbum(music.getAlbumId());
            history.setUrl(music.getPlayurl());
            history.setDuration(music.getDuration());
            history.setNeedPay(music.getNeedPay());
            history.setVipFree(music.getVipFree());
            history.setMusicFunctionTags(music.getMusicFunctionTags());
            history.setContentType(music.getType());
            SleepDaoFactory.playHistoryBeanDao.insert(history);
        } catch (RuntimeException e) {
            LogUtils.e("MusicPlayer2", "history not kept: " + e.getMessage());
        }
    }

    /** A downloaded copy (cachepath) plays from the phone; otherwise the play url, else the download url. */
    private static Uri sourceOf(MusicAlbumListBean music) {
        String cache = music.getCachepath();
        if (cache != null && !cache.isEmpty() && new File(cache).exists()) {
            return Uri.fromFile(new File(cache));
        }
        String url = music.getPlayurl();
        if (url == null || url.isEmpty()) {
            url = music.getDownurl();
        }
        return Uri.parse(url == null ? "" : url);
    }

    private void onSongEnded() {
        int next = nextIndex(true);
        if (next < 0) {
            setSongState(STATE_STOPPED);
        } else {
            openSong(next);
        }
    }

    /**
     * The index after the current one: one track again (mode 2) repeats it when the track ended by
     * itself, shuffle (mode 4) picks any, in order moves on and, at the end of the list, stops when
     * the track ended by itself (-1) or starts again from the top when asked for the next one.
     */
    private int nextIndex(boolean ended) {
        if (songList.isEmpty()) {
            return -1;
        }
        int mode = playMode();
        if (mode == 2 && ended) {
            return songIndex;
        }
        if (mode == 4) {
            return random.nextInt(songList.size());
        }
        if (songIndex + 1 < songList.size()) {
            return songIndex + 1;
        }
        return ended ? -1 : 0;
    }

    private void setSongState(int state) {
        songState = state;
        PlayReceiver.sendPlayStatus(context());
    }

    private void releasePlayer() {
        if (songPlayer != null) {
            songPlayer.removeListener(songListener);
            songPlayer.release();
            songPlayer = null;
        }
    }

    /** 1 in order, 2 one track again, 4 shuffle: the mode the settings keep. */
    public int getPlayMode() {
        return SnailSleepApplication.getAppUtils() == null ? 1 : SnailSleepApplication.getAppUtils().getPlayMode();
    }

    private int playMode() {
        return getPlayMode();
    }

    public boolean isPlaying() {
        return songState == STATE_PLAYING;
    }

    /** Whether the track with this unique is the one playing now. */
    public boolean isPlayingMusic(String unique) {
        return isPlaying() && unique != null && unique.equals(getCurrentUnique());
    }

    public int getState() {
        return songState;
    }

    public void pause() {
        if (songPlayer != null && songState == STATE_PLAYING) {
            songPlayer.setPlayWhenReady(false);
            setSongState(STATE_PAUSED);
        }
    }

    /** Goes on where a pause left off; a stopped player starts the current track again. */
    public void resume() {
        if (songPlayer != null && songState == STATE_PAUSED) {
            songPlayer.setPlayWhenReady(true);
            setSongState(STATE_PLAYING);
        } else if (songState == STATE_STOPPED && songIndex >= 0 && songIndex < songList.size()) {
            openSong(songIndex);
        }
    }

    /** Stops and lets the player go; the list and the current track stay for resume. */
    public void stop() {
        releasePlayer();
        if (songState != STATE_STOPPED) {
            setSongState(STATE_STOPPED);
        }
    }

    public void next() {
        int next = nextIndex(false);
        if (next >= 0) {
            openSong(next);
        }
    }

    public void previous() {
        if (songList.isEmpty()) {
            return;
        }
        int previous = playMode() == 4 ? random.nextInt(songList.size())
                : (songIndex - 1 >= 0 ? songIndex - 1 : songList.size() - 1);
        openSong(previous);
    }

    /** Stops and forgets the list. */
    public void release() {
        stop();
        songList.clear();
        songIndex = -1;
    }

    public MusicAlbumListBean getCurrentMusic() {
        return songIndex >= 0 && songIndex < songList.size() ? songList.get(songIndex) : null;
    }

    /** Unique of the current track, "" when there is none. */
    public String getCurrentUnique() {
        MusicAlbumListBean music = getCurrentMusic();
        return music == null || music.getUnique() == null ? "" : music.getUnique();
    }

    public String getCoverUrl() {
        MusicAlbumListBean music = getCurrentMusic();
        return music == null ? null : music.getImageUrl();
    }

    public List<MusicAlbumListBean> getPlayList() {
        return songList;
    }

    public int getPlayIndex() {
        return songIndex;
    }

    /** Milliseconds; 0 while nothing is loaded or the length is not known yet. */
    public int getDuration() {
        if (songPlayer == null) {
            return 0;
        }
        long duration = songPlayer.getDuration();
        return duration < 0 ? 0 : (int) duration;
    }

    public int getCurrentPosition() {
        return songPlayer == null ? 0 : (int) songPlayer.getCurrentPosition();
    }
}
