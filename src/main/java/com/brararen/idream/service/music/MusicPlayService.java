/*
 * Plays audio items through ExoPlayer inside an Android service that clients bind to, with each
 * method of the MusicPlayerStub binder forwarding to a private method of the service. The play
 * methods use the audio focus manager and the data source factories that onStartCommand creates,
 * so the service has to be started as well as bound. Each play call releases any existing player
 * and builds a new SimpleExoPlayer for currentAlbum, reading from a local file or streaming
 * through a disk cache. playerListener then handles readiness, track end and errors: it advances
 * through onTrackEnded or refetches an expired link through requestLatestPlayUrl. Playlist
 * position, mode and state live in shared fields, status changes are broadcast through
 * PlayReceiver, and the application's music timer manager starts a sleep timer whenever playback
 * begins.
 */
package com.brararen.idream.service.music;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.Util;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.MusicAlbumListBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.utils.HookGuard;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.system.LanguageUtils;
import com.brararen.mobleplay.player.MusicPlayerStub;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicPlayService extends Service {


    /**
     * Tag passed to the HookGuard logging calls in releasePlayer and startPlayback.
     */
    String logTag = "MusicPlayService";

    /**
     * Values held in playState and exposed to clients through getPlayState; paused keeps the
     * player and its position, while idle means stopped.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_PAUSED = 2;

    /**
     * One cache instance is shared across repeated starts and is released only in onDestroy.
     */
    private Cache downloadCache;
    private FileDataSourceFactory fileDataSourceFactory;
    private CacheDataSourceFactory cacheDataSourceFactory;

    /**
     * Position of currentAlbum within albumList; next, previous and onTrackEnded move it, and
     * releasePlayer and playByUnique reset it to 0.
     */
    private int playIndex = 0;
    private List<MusicAlbumListBean> albumList;
    private MusicAlbumListBean currentAlbum;

    /**
     * Tracked apart from playState; it becomes true as soon as a player is built, before the
     * player is ready, and isPlaying2 reports it only while a player exists.
     */
    boolean isPlaying = false;
    boolean isStarted = false;

    /**
     * onTrackEnded handles 1 (advance with wrap-around), 2 (repeat the current item) and 4 (random
     * item); with the local list, any other value leaves playIndex unchanged, so the same item is
     * rebuilt.
     */
    private int playMode = 1;//播放模式

    private int playState=STATE_IDLE;

    /**
     * Created in onStartCommand; startPlayback calls it without a null check, while the other
     * users check for null first.
     */
    private AudioFocusManager audioFocusManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the persisted mode, so the field that onTrackEnded reads matches what getPlayMode
        // reports after a restart.
        playMode = getPlayMode();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Runs on every start request, so the focus manager and both factories are rebuilt each time;
     * the cache is kept because ExoPlayer does not allow two SimpleCache instances on the same
     * directory.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //创建音频管理器
        audioFocusManager=new AudioFocusManager(SnailSleepApplication.getContext());
        //创建http数据源
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "app-name"));
        File audioSubDir = getAudioCacheDir("audio_exo");
        // Caps the cache at 1024 * 1024 * 1024 bytes (1 GiB); once that is exceeded, the least
        // recently used entries are removed.
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1024L * 1024 * 1024);
        if (downloadCache == null) {
            downloadCache = new SimpleCache(audioSubDir, evictor);
        }
        // A maximum fragment size of Long.MAX_VALUE means each cached resource is written as one
        // unsplit file.
        DataSink.Factory dataSinkFactory = new CacheDataSinkFactory(downloadCache, Long.MAX_VALUE);
        // Streamed reads are served from downloadCache when possible, otherwise from HTTP, with
        // the fetched bytes written back through the sink; the null argument means no cache event
        // listener.
        cacheDataSourceFactory = new CacheDataSourceFactory(downloadCache, httpDataSourceFactory, new FileDataSourceFactory(),
                dataSinkFactory, 3, null);
        fileDataSourceFactory = new FileDataSourceFactory();
        return super.onStartCommand(intent, flags, startId);
    }

    private File getAudioCacheDir(String subDir) {
        // The subdirectory name is appended with no separator, so cacheRootPath is expected to end
        // with one.
        String path = SnailSleepApplication.cacheRootPath + subDir;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }


    /**
     * Picks the source type from the URI because overrideExtension is always passed as null: a
     * path ending in .m3u8 gives an HLS source, and a plain .mp3 URL gives TYPE_OTHER and a
     * progressive source. DASH and SmoothStreaming throw IllegalStateException, which the play
     * methods' catch blocks log.
     */
    private MediaSource buildMediaSource(
            Uri uri, @Nullable String overrideExtension, DataSource.Factory mediaDataSourceFactory ) {
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri);
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }


    /**
     * Some client names map to service methods with different names: next goes to playNext, play
     * to startPlayback, pause to pausePlayback, isPlaying to isPlaying2, and getDuration and
     * getCurrentPosition to the "2" variants.
     */
    private MusicPlayerStub binder = new MusicPlayerStub() {

        @Override
        public int getPlayIndex() throws RemoteException {
            return MusicPlayService.this.getPlayIndex();
        }

        @Override
        public void next() throws RemoteException {
            MusicPlayService.this.playNext();
        }

        @Override
        public void playPrevious() throws RemoteException {
            MusicPlayService.this.playPrevious();
        }


        @Override
        public void seekTo(int position) throws RemoteException {
            MusicPlayService.this.seekTo(position);
        }

        @Override
        public void setPlayMode(int playMode) throws RemoteException {
            MusicPlayService.this.setPlayMode(playMode);
        }

        @Override
        public int getPlayMode() throws RemoteException {
            return MusicPlayService.this.getPlayMode();
        }

        @Override
        public void setPlayState(int isPlaying) throws RemoteException {
            MusicPlayService.this.setPlayState(isPlaying);
        }

        @Override
        public int getPlayState() throws RemoteException {
            return MusicPlayService.this.getPlayState();
        }

        @Override
        public void pause() throws RemoteException {
            MusicPlayService.this.pausePlayback();
        }

        @Override
        public void release() throws RemoteException {
            MusicPlayService.this.releasePlayer();
        }

        @Override
        public void stop() throws RemoteException {
            MusicPlayService.this.stopPlayback();
        }

        @Override
        public void stopAndRelease() throws RemoteException {
            MusicPlayService.this.stopAndRelease();
        }

        @Override
        public void play() throws RemoteException {
            MusicPlayService.this.startPlayback();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return MusicPlayService.this.isPlaying2();
        }

        @Override
        public void onBufferingPercent(int percent) throws RemoteException {
            MusicPlayService.this.onBufferingPercent(percent);
        }

        @Override
        public void onTrackEnded() throws RemoteException {
            MusicPlayService.this.onTrackEnded();
        }

        @Override
        public void clearAlbumList() throws RemoteException {
            MusicPlayService.this.clearAlbumList();
        }

        @Override
        public void playByUnique(String unique) throws RemoteException {
            MusicPlayService.this.playByUnique(unique);
        }

        @Override
        public int getRepeatCount() throws RemoteException {
            return MusicPlayService.this.getRepeatCount();
        }

        @Override
        public int getDuration() throws RemoteException {
            return MusicPlayService.this.getDuration2();
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            return MusicPlayService.this.getCurrentPosition2();
        }

        @Override
        public String getAnchorName() throws RemoteException {
            return MusicPlayService.this.getAnchorName();
        }

        @Override
        public String getImageUrl() throws RemoteException {
            return MusicPlayService.this.getImageUrl();
        }

        @Override
        public String getLocalizedName() throws RemoteException {
            return MusicPlayService.this.getLocalizedName();
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) throws RemoteException {
            MusicPlayService.this.setVolume(leftVolume, rightVolume);
        }

        @Override
        public void playAt(int index) throws RemoteException {
            MusicPlayService.this.playAt(index);
        }

        @Override
        public void playUrl(String url) throws RemoteException {
            MusicPlayService.this.playUrl(url);
        }

        @Override
        public String getUniqueId() throws RemoteException {
            return MusicPlayService.this.getUniqueId();
        }

        @Override
        public String getExtraInfo() throws RemoteException {
            return MusicPlayService.this.getExtraInfo();
        }
    };

    /**
     * Null when no item is loaded; each play call releases it and builds a new instance.
     */
    SimpleExoPlayer player;


    private Player.EventListener playerListener = new Player.EventListener() {

        // Only 401 and 403 responses are treated as an expired play link and trigger a refetch.
        // Every other error is logged and playback is marked as stopped.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            LogUtils.i("错误=" + error.type + "/" + error.getMessage());
            // Only the direct cause is inspected, so an HTTP status error wrapped any deeper falls
            // through to the stopped branch.
            if (error.getCause() instanceof HttpDataSource.InvalidResponseCodeException) {
                HttpDataSource.InvalidResponseCodeException casuse = (HttpDataSource.InvalidResponseCodeException) error.getCause();
                if (casuse.responseCode == 401 || casuse.responseCode == 403) {
                    //请求新的链接
                    LogUtils.i("数据链接失效");
                    // Returns without touching isPlaying or playState, so the state stays as it
                    // was until requestLatestPlayUrl rebuilds the player with the new link.
                    requestLatestPlayUrl();
                    return;
                }
            }
            isPlaying = false;
            setPlayState(STATE_IDLE);
            PlayReceiver.sendPlayStatus(SnailSleepApplication.getContext());
        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        // Fires on every transition into READY while playWhenReady is set, including after
        // rebuffering, so startPlayback re-requests focus and sets STATE_ACTIVE each time.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == Player.STATE_READY) {
                LogUtils.d("准备播放");
                startPlayback();
                // A position under 1000 ms is treated as a fresh start and announced as prepared;
                // readiness later on, for example after rebuffering at 30000 ms, sends a status
                // update instead.
                if (player != null && player.getCurrentPosition() < 1000) {
                    PlayReceiver.sendPrepared(SnailSleepApplication.getContext());
                } else {
                    PlayReceiver.sendPlayStatus(SnailSleepApplication.getContext());
                }
                if (!SnailSleepApplication.getMusicTimerManager().isPlayTimerRunning()) {
                    // The sleep timer length comes from the preference, defaulting to 15, and is
                    // only started when no timer is already running.
                    int sleepTime = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(sleepTime);
                }
            } else if (playbackState == Player.STATE_ENDED) {
                LogUtils.i("播放完成");
                onTrackEnded();
                PlayReceiver.sendCompletion(SnailSleepApplication.getContext());
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }
    };

    private void onBufferingPercent(int percent) {
    }

    /**
     * Returns the position in milliseconds narrowed to int, or 0 when there is no player or the
     * call throws.
     */
    private int getCurrentPosition2() {
        try {
            if (player != null)
                return (int) player.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Before the duration is known, ExoPlayer reports C.TIME_UNSET, which is returned as 0.
     */
    private int getDuration2() {
        try {
            if (player != null) {
                long duration = player.getDuration();
                return duration == C.TIME_UNSET ? 0 : (int) duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //播放地址始终取自当前专辑，参数不参与播放
    private void playUrl(String url) {

        if (getPlayState() != STATE_IDLE) {
            PlayReceiver.sendMusicChange(SnailSleepApplication.getContext());
            LogUtils.d("音乐播放：发送切歌");
        }
        try {
            // The listener is removed before release so that late events from the old player
            // cannot trigger this service's handlers.
            if (player != null) {
                player.removeListener(playerListener);
                player.release();
                player = null;
            }
            Uri uri = null;
            MediaSource mediaSource = null;
            // currentAlbum must already be set; if it is null, the exception is caught below and
            // only logged. When cacheflag equals 2, the file at cachepath is played through the
            // file factory; otherwise playurl is streamed through the disk cache.
            if (currentAlbum.getCacheflag() != null && currentAlbum.getCacheflag().intValue() == 2) {
                uri = Uri.fromFile(new File(currentAlbum.getCachepath()));
                mediaSource = buildMediaSource(uri, null, fileDataSourceFactory);
            } else {
                String playurl = currentAlbum.getPlayurl();
                uri = Uri.parse(playurl);
                mediaSource = buildMediaSource(uri, null, cacheDataSourceFactory);
                LogUtils.d("播放地址：" + playurl);
            }
            player = new SimpleExoPlayer.Builder(this).build();
            // Starting with playWhenReady set makes READY invoke onPlayerStateChanged, which calls
            // startPlayback; playState only becomes STATE_ACTIVE at that point.
            player.setPlayWhenReady(true);
            // Looping with REPEAT_MODE_ONE keeps a background item playing without going through
            // onTrackEnded.
            if(currentAlbum!=null&&"background".equals(currentAlbum.getType())){
                //设置循环播放模式
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            }
            player.prepare(mediaSource);
            player.addListener(playerListener);
            isPlaying = true;
            // The control mode is recorded both in preferences and in the static application
            // field, so both readers see that music is currently playing.
            PreferenceUtils.putString("PLAY_CONTROL_MODE", "music");//记录当前播放控制类型是音乐类型
            SnailSleepApplication.playControlMode = "music";//记录当前播放控制类型是音乐类型
            if (!SnailSleepApplication.getMusicTimerManager().isPlayTimerRunning()) {
                int sleepTime = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
                SnailSleepApplication.getMusicTimerManager().startPlayTimer(sleepTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("音乐播放出差错：" + e.toString());
        }
    }

    private int getPlayIndex() {
        return playIndex;
    }

    private void playNext() {
        playNextTrack();
    }

    private void playPrevious() {
        playPreviousTrack();
    }

    /**
     * The mode is persisted, but getPlayMode reads the preference while onTrackEnded reads this
     * field. This setter and onCreate keep the two equal.
     */
    private void setPlayMode(int mode) {
        LogUtils.d("设置播放模式：" + mode);
        PreferenceUtils.putInt("MUSIC_PLAY_MODE", mode);
        playMode = mode;
    }

    /**
     * Reads the preference on every call and defaults to 1, the wrap-around list mode.
     */
    private int getPlayMode() {
        return PreferenceUtils.getInt("MUSIC_PLAY_MODE", 1);
    }

    /**
     * Stores the value without checks; the service itself only passes the three STATE_ constants,
     * but the binder forwards any int.
     */
    private void setPlayState(int isPlaying) {
        this.playState=isPlaying;
    }

    private int getPlayState() {
        return playState;
    }

    /**
     * Keeps the player and its position, so play resumes from the same point; without a player it
     * does nothing and sends no broadcast.
     */
    private void pausePlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            setPlayState(STATE_PAUSED);
            isPlaying = false;
            if(audioFocusManager!=null)
                audioFocusManager.abandonFocus();
            PlayReceiver.sendPlayStatus(SnailSleepApplication.getContext());
        }
    }

    /**
     * Also discards the playlist, index and current item, so next and previous do nothing until
     * playAt or playByUnique loads a list again. playState and the broadcast are left to the
     * callers.
     */
    private void releasePlayer() {
        if (player == null) {
            return;
        }
        isPlaying = false;
        HookGuard.debug(logTag, "release");
        player.release();
        player = null;
        playIndex = 0;
        currentAlbum = null;
        albumList = null;
        if(audioFocusManager!=null)
            audioFocusManager.abandonFocus();
    }

    /**
     * A refused focus request is only logged and playback continues; focus is requested even when
     * there is no player.
     */
    private void startPlayback() {
        if(!audioFocusManager.requestFocus()){
            HookGuard.warn(logTag,"获取音频焦点失败");
        }
        if (player != null) {
            if (!player.getPlayWhenReady()) {
                player.setPlayWhenReady(true);
            }
            setPlayState(STATE_ACTIVE);
            isPlaying = true;
            PreferenceUtils.putString("PLAY_CONTROL_MODE", "music");//记录当前播放控制类型是音乐类型
            SnailSleepApplication.playControlMode = "music";//记录当前播放控制类型是音乐类型
            // The paid-content hook runs on every resume or readiness of an item whose album id is
            // "chosen" and whose needPay flag is set.
            if ("chosen".equals(currentAlbum.getAlbumId()) && currentAlbum.getNeedPay()) {
                SnailSleepApplication.getInstance().onPaidContentPlay();
            }
            if (!SnailSleepApplication.getMusicTimerManager().isPlayTimerRunning()) {
                int sleepTime = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
                SnailSleepApplication.getMusicTimerManager().startPlayTimer(sleepTime);
            }
        }
    }

    /**
     * Matches stopAndRelease except that it also broadcasts the new status; both end in
     * releasePlayer, which clears the playlist.
     */
    private void stopPlayback() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            setPlayState(STATE_IDLE);
            isPlaying = false;
            if(audioFocusManager!=null){
                audioFocusManager.abandonFocus();
            }
            releasePlayer();
            PlayReceiver.sendPlayStatus(SnailSleepApplication.getContext());
        }
    }

    private void stopAndRelease() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.stop();
            setPlayState(STATE_IDLE);
            isPlaying = false;
            if(audioFocusManager!=null){
                audioFocusManager.abandonFocus();
            }
            releasePlayer();
        }
    }

    private boolean isPlaying2() {
        if (player != null)
            return isPlaying;
        else
            return false;
    }

    /**
     * Two playlists are handled. When MusicPlayerManager holds items, advancing is delegated to
     * it, except for "background" content, which does not advance. Otherwise the local albumList
     * is used. For example, in mode 1 with three items and playIndex 2, the increment gives 3,
     * which is past the last index, so play wraps to 0. Mode 4 may pick the same index again.
     */
    public void onTrackEnded() {
        int type = MusicPlayerManager.getInstance().getPlayList().size();
        if (type > 0) {
            if(!"background".equals(MusicPlayerManager.getInstance().getCurrentItem().getContentType())){
                switch (playMode) {
                    case 1://列表循环
                        MusicPlayerManager.getInstance().playNext();
                        break;
                    case 4:
                        MusicPlayerManager.getInstance().playRandom();//播放随机
                        break;
                    case 2:
                        MusicPlayerManager.getInstance().replayCurrent(true);
                        break;
                }
            }
        } else {
            if (albumList != null && !albumList.isEmpty()) {
                switch (playMode) {
                    case 1:
                        if (++playIndex > albumList.size() - 1) {
                            playIndex = 0;
                        }
                        break;
                    case 2:
                        break;
                    case 4:
                        playIndex = new Random().nextInt(albumList.size());
                        break;
                }
                currentAlbum = albumList.get(playIndex);
                String url = currentAlbum.getPlayurl();
                // The url argument is not used by playUrl, which plays currentAlbum, so setting
                // currentAlbum on the line above is what selects the track.
                playUrl(url);
            } else {
                LogUtils.d("音乐播放：列表为空");
            }
        }
    }


    /**
     * The position is in milliseconds and is widened to long for ExoPlayer; without a player the
     * call is ignored.
     */
    private void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
            LogUtils.i("position=" + position);
        }
    }

    /**
     * Wraps forward: with four items, playIndex 3 becomes 0. With a null list it does nothing.
     */
    private void playNextTrack() {
        if (albumList != null) {
            if (++playIndex > albumList.size() - 1) {
                playIndex = 0;
            }
            currentAlbum = albumList.get(playIndex);
            playUrl(currentAlbum.getPlayurl());
        }
    }

    private void playPreviousTrack() {
        if (albumList != null) {
            // Wraps backward: with four items, playIndex 0 becomes 3.
            if (--playIndex < 0) {
                playIndex = albumList.size() - 1;
            }
            currentAlbum = albumList.get(playIndex);
            playUrl(currentAlbum.getPlayurl());
        }
    }

    /**
     * Supplies the label used in the user agent of the asset data source in playAt.
     */
    public String getAppName() {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = this.getApplicationContext()
                    .getPackageManager();
            ai = pm.getApplicationInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appName = (String) pm.getApplicationLabel(ai);
        return appName;
    }


    /**
     * SimpleExoPlayer takes a single volume, so leftVolume sets the overall level and rightVolume
     * is not used.
     */
    private void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume);
        }
    }

    /**
     * Reloads the whole table as the new playlist on every call. If index is not below its size,
     * currentAlbum and playIndex keep their previous values, so the previous item is rebuilt if
     * there is one.
     */
    private void playAt(int index) {
        MusicAlbumListBeanDao musicDao = SleepDaoFactory.musicAlbumListBeanDao;
        albumList = musicDao.queryBuilder().list();
        if (albumList.size() > index) {
            currentAlbum = albumList.get(index);
            playIndex = index;
        }
        if (currentAlbum != null) {
            try {
                if (player != null) {
                    player.removeListener(playerListener);
                    player.release();
                    player = null;
                }
                Uri uri = null;
                MediaSource mediaSource = null;
                if (currentAlbum.getCacheflag() != null && currentAlbum.getCacheflag().intValue() == 2) {
                    uri = Uri.fromFile(new File(currentAlbum.getCachepath()));
                    mediaSource = buildMediaSource(uri, null, fileDataSourceFactory);
                } else {
                    String playurl = currentAlbum.getPlayurl();
                    uri = Uri.parse(playurl);
                    mediaSource = buildMediaSource(uri, null, cacheDataSourceFactory);
                    if (playurl.startsWith("asset:///")) {
                        mediaSource = new ProgressiveMediaSource.Factory(
                                new DefaultDataSourceFactory(this,
                                        Util.getUserAgent(this, getAppName()),
                                        new DefaultBandwidthMeter()),
                                new DefaultExtractorsFactory()).createMediaSource(uri);
                    }
                }
                player = new SimpleExoPlayer.Builder(this).build();
                player.setPlayWhenReady(true);
                if(currentAlbum!=null&&"background".equals(currentAlbum.getType())){
                    //设置循环播放模式
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                }
                player.prepare(mediaSource);
                player.addListener(playerListener);
                LogUtils.d("播放地址：" + uri.toString());
                isPlaying = true;
                PreferenceUtils.putString("PLAY_CONTROL_MODE", "music");//记录当前播放控制类型是音乐类型
                SnailSleepApplication.playControlMode = "music";//记录当前播放控制类型是音乐类型
                if (!SnailSleepApplication.getMusicTimerManager().isPlayTimerRunning()) {
                    int sleepTime = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(sleepTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike playUrl and playByUnique, this broadcasts the change after the new player is
        // built.
        if (getPlayState() != STATE_IDLE) {
            PlayReceiver.sendMusicChange(SnailSleepApplication.getContext());
        }
    }

    /**
     * The playlist becomes every row whose Unique equals the argument, starting at index 0. With
     * no match, the list is empty and any previous currentAlbum is rebuilt.
     */
    private void playByUnique(String unique) {
        if (getPlayState() != STATE_IDLE) {
            PlayReceiver.sendMusicChange(SnailSleepApplication.getContext());
        }
        MusicAlbumListBeanDao musicDao = SleepDaoFactory.musicAlbumListBeanDao;
        albumList = musicDao.queryBuilder().where(MusicAlbumListBeanDao.Properties.Unique.eq(unique)).list();
        playIndex = 0;
        if (albumList.size() > playIndex) {
            currentAlbum = albumList.get(playIndex);
        }
        if (currentAlbum != null) {
            try {
                if (player != null) {
                    player.removeListener(playerListener);
                    player.release();
                    player = null;
                }
                Uri uri = null;
                MediaSource mediaSource = null;
                if (currentAlbum.getCacheflag() != null && currentAlbum.getCacheflag().intValue() == 2) {
                    uri = Uri.fromFile(new File(currentAlbum.getCachepath()));
                    mediaSource = buildMediaSource(uri, null, fileDataSourceFactory);
                } else {
                    String playurl = currentAlbum.getPlayurl();
                    uri = Uri.parse(playurl);
                    mediaSource = buildMediaSource(uri, null, cacheDataSourceFactory);
                    LogUtils.d("播放地址：" + playurl);
                }
                player = new SimpleExoPlayer.Builder(this).build();
                player.setPlayWhenReady(true);
                if(currentAlbum!=null&&"background".equals(currentAlbum.getType())){
                    //设置循环播放模式
                    player.setRepeatMode(Player.REPEAT_MODE_ONE);
                }
                player.prepare(mediaSource);
                player.addListener(playerListener);
                isPlaying = true;
                PreferenceUtils.putString("PLAY_CONTROL_MODE", "music");//记录当前播放控制类型是音乐类型
                SnailSleepApplication.playControlMode = "music";//记录当前播放控制类型是音乐类型
                if (!SnailSleepApplication.getMusicTimerManager().isPlayTimerRunning()) {
                    int sleepTime = PreferenceUtils.getInt("MUSIC_PLAY_TIME_NEW", 15);
                    SnailSleepApplication.getMusicTimerManager().startPlayTimer(sleepTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Always reports 0.
     */
    private int getRepeatCount() {
        return 0;
    }

    /**
     * Empties the list in place but keeps currentAlbum and playIndex, so the current item keeps
     * playing. Afterwards onTrackEnded only logs, unless MusicPlayerManager has items.
     */
    private void clearAlbumList() {
        if (albumList != null) {
            albumList.clear();
        }
    }

    /**
     * Returns an empty string instead of null when no item is loaded.
     */
    private String getImageUrl() {
        if (currentAlbum != null)
            return currentAlbum.getImageUrl();
        else
            return "";
    }

    /**
     * Blank names and a missing item both give an empty string.
     */
    private String getAnchorName() {
        if (currentAlbum != null) {
            if (StringUtils.isBlank(currentAlbum.getAnchorName())) {
                return "";
            } else {
                return currentAlbum.getAnchorName();
            }
        } else {
            return "";
        }
    }


    /**
     * Compares the full locale string: "zh_TW" gives nameZh and exactly "en" gives nameEn, while
     * "en_US" or any other value falls back to name.
     */
    private String getLocalizedName() {
        if (currentAlbum != null) {
            String language = LanguageUtils.getLocale(SnailSleepApplication.getContext()).toString();
            if (language.equals("zh_TW")) {
                return currentAlbum.getNameZh();
            } else if (language.equals("en")) {
                return currentAlbum.getNameEn();
            } else {
                return currentAlbum.getName();
            }
        } else {
            return "";
        }
    }


    //请求最新的播放url
    private void requestLatestPlayUrl() {
        String user = PreferenceUtils.getString("LOGIN_USER", "");
        HashMap<String, String> paramsMap = HttpRequestParamsSign.getParamsSign().put("user", user)
                .put("single", currentAlbum.getUnique())
                .put("album", StringUtils.isEmpty(currentAlbum.getAlbumId()) ? "" : currentAlbum.getAlbumId())
                .build();
        Observable<String> observable = null;
        if (currentAlbum != null&&currentAlbum.getType()!=null) {
            String mediaFlags=currentAlbum.getType();
            switch (mediaFlags) {
                case "sleeping":
                    observable = RxHttpUtil.getHelpSleepRequest().getSleepingUrl(paramsMap);
                    break;
                case "meditation":
                    observable = RxHttpUtil.getHelpSleepRequest().getMeditationUrl(paramsMap);
                    break;
                case "story":
                    observable = RxHttpUtil.getHelpSleepRequest().getStoryUrl(paramsMap);
                    break;
            }
        }
        if (observable != null) {
            // Snapshot of the item the request was made for; the identity check in onSuccess only
            // applies the new URL if the user has not switched tracks while the request was
            // running.
            final MusicAlbumListBean requestAlbum = currentAlbum;
            RxHttpUtil.createHttpRequest(observable)
                    .subscribe(new CallSubscriber<String>() {
                        @Override
                        public void onSuccess(String s) {
                            LogUtils.d("获取到最新的播放链接:" + s);
                            try {
                                JSONObject object = new JSONObject(s);
                                int status =object.optInt("status");
                                // Only a body with status 200 is applied; its "url" replaces
                                // playurl on the item and playUrl rebuilds the player from it.
                                if (status == 200 && currentAlbum != null && currentAlbum == requestAlbum) {
                                    String playUrl = object.optString("url");
                                    currentAlbum.setPlayurl(playUrl);
                                    playUrl(currentAlbum.getPlayurl());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(Throwable t) {
                            // A failed request is only logged, so the item stays unplayable until
                            // another play call.
                            LogUtils.d("获取到最新的播放链接：" + t.toString());
                        }
                    });
        }
    }

    private String getUniqueId() {
        if (currentAlbum != null) {
            return currentAlbum.getUnique();
        } else {
            return "";
        }
    }


    /**
     * Always returns an empty string.
     */
    private String getExtraInfo() {
        return "";
    }

    /**
     * Releasing the cache frees its directory so that a later SimpleCache can open it again; the
     * player is released here without removing its listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        LogUtils.i("onDestroy");
        if (downloadCache != null) {
            downloadCache.release();
            downloadCache = null;
        }
        if(audioFocusManager!=null){
                audioFocusManager.abandonFocus();
        }
    }
}
