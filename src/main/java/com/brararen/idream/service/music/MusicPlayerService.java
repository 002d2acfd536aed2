/*
 * Plays sleep tracks listed in a local database through one MediaPlayer, and exposes control to
 * bound clients through an IMusicPlayerService stub whose methods each forward to a private method
 * of the service. openAudio reads the track type from CacheUtils, queries the matching list into
 * berceuses, clamps the index, builds a fresh player, picks a data source and prepares it
 * asynchronously; the prepared callback then calls play, which fades the volume in and broadcasts
 * the new state. When a track completes, pause fades out and logs the listening time, then next
 * picks the following index by play mode and opens it on a new thread. The fields position,
 * berceuses, mediaPlayer and mediaItem are shared by every path, and play mode and music type are
 * also kept in CacheUtils under MUSIC_PLAY_MODE and PLAY_MUSIC_TYPE. State changes reach other
 * components only as broadcasts.
 */
package com.brararen.idream.service.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Berceuse;
import com.brararen.idream.data.db.dbhelper.BerceuseDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.mobleplay.IMusicPlayerService;

import java.util.ArrayList;
import java.util.List;

public class MusicPlayerService extends Service {

    String TAG = MusicPlayerService.class.getSimpleName();
    /**
     * Read only by sendState, where it gates the debug log line.
     */
    boolean DEBUG = SnailApplication.DEBUG;
    public static final String DELETE_PRESENT_MUSIC = "com.brararen.mobleplay.DELETE_PRESENT_MUSIC";
    /**
     * 打开完成时发出的广播
     */
    public static final String OPEN_COMPLETION = "com.brararen.mobleplay.OPEN_COMPLETION";

    /**
     * 音乐类型
     */
    public static final int PILLOW_MUSIC_NEW = 0;
    /**
     * Type codes 1 to 5 each select a query in openAudio and are compared against the Type column;
     * any other stored value, PILLOW_MUSIC_NEW included, takes the default branch and reuses
     * whatever berceuses already holds.
     */
    public static final int ZHUMIAN_MUSIC = 1;
    public static final int SHUIQIAN_GUSHI = 2;
    public static final int GOODNIGHT_MUSIC = 3;
    public static final int ZIDINGYI_MUSIC = 4;
    public static final int JINGPIN_MUSIC = 5;

    /**
     * 当前没有状态
     */
    public static final int STATE_NULL = 0;
    /**
     * 暂停
     */
    public static final int STATE_PAUSE = 2;
    /**
     * 播放
     */
    public static final int STATE_PLAYING = 3;

    /**
     * 停止
     */
    public static final int STATE_STOP = 5;

    /**
     * Current playlist that position indexes into; openAudio, nextManual and preManual each
     * replace it with a fresh query result.
     */
    List<Berceuse> berceuses = new ArrayList<>();

    /**
     * Fade-in timer; starting the fade-out cancels it, and onDestroy cancels both so no tick runs
     * against a released player.
     */
    private CountDownTimer strong;
    private CountDownTimer puniness;

    private long musicID;
    /**
     * Index into berceuses, written by the next/pre helpers on the calling thread and read by
     * openAudio on the worker thread they start.
     */
    private int position = 0;
    /**
     * Track last opened by openAudio; the getters return "" or 0 while it is null.
     */
    private Berceuse mediaItem;
    private MediaPlayer mediaPlayer;

    /**
     * Set true by play and false by pause, stop, errors and failed opens; isPlaying reports this
     * flag, not the player's own state.
     */
    boolean isMusicPlaying = false;

    private List<Berceuse> mediaItems;

    //初始化数据的监听
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Acts only for the current player, so a callback from an instance that openAudio has
            // already replaced is ignored.
            if (mp == mediaPlayer) {
                // start is valid only once preparation has finished, which is why playback begins
                // here rather than in openAudio.
                play();
                // 数据准备完成，通知界面进行相应的更改
                notifyChang("com.brararen.idream.MUSICPLAY.UPDATAXMLY");

            }
        }
    };


    /**
     * 全部循环
     */
    public static final int REPEATE_ALL = 3;

    /**
     * 单曲循环
     */
    public static final int REPEATE_SINGLE = 1;

    /**
     * 普通模式 顺序播放
     */
    public static final int REPEATE_NORMAL = 2;


    /**
     * Default until read from the cache; getPlayMode, openNextPosition and setNextPosition reload
     * it from MUSIC_PLAY_MODE, while setprePosition and openPrePosition use the field as last
     * loaded.
     */
    private int playMode = REPEATE_NORMAL;
    /**
     * Only stored and returned; next and pre set it to STATE_PLAYING, and nothing derives it from
     * the player.
     */
    private int playstate = STATE_NULL;
    /**
     * 播放音乐的类型
     *
     */

    private int playmusictype = ZHUMIAN_MUSIC;


    /**
     * 播放出错的监听
     */
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Errors from a replaced player are ignored; for the current one, clients get both a
            // state broadcast and an error broadcast.
            if (mp == mediaPlayer) {
                Log.d(TAG, "音乐播放器报错:what:" + what + "extra:" + extra);
                isMusicPlaying = false;
                notifyChang("com.brararen.mobleplay.PLAY_STATE");
                notifyChang("com.brararen.MUSIC_ERRER");
            }
            // Returning true marks the error as handled, so MediaPlayer does not then call the
            // completion listener, and no automatic advance to the next track follows an error.
            return true;
        }
    };

    /**
     * 播放完成的监听
     */
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // pause starts the one-second fade-out and logs the listening time before next chooses
            // and opens the following track.
            if (mp == mediaPlayer) {
                pause();
                next();
            }
        }
    };

    /**
     * Binder returned by onBind; every method forwards to the private service method of the same
     * name, except seekto, which maps to seekTo.
     */
    private IMusicPlayerService.Stub MyBinder = new IMusicPlayerService.Stub() {
        // Captured so the stub can reach the outer class's private methods.
        MusicPlayerService service = MusicPlayerService.this;

        @Override
        public void openAudio(int position) throws RemoteException {
            service.openAudio(position);
        }

        @Override
        public void play() throws RemoteException {
            service.play();
        }

        @Override
        public void pause() throws RemoteException {
            service.pause();
        }

        @Override
        public void pauseForSleep() throws RemoteException {
            service.pauseForSleep();
        }

        @Override
        public void stop() throws RemoteException {
            service.stop();
        }

        @Override
        public int getDuration() throws RemoteException {
            return service.getDuration();
        }

        @Override
        public int getCurrentPosition() throws RemoteException {
            return service.getCurrentPosition();
        }

        @Override
        public String getAutioName() throws RemoteException {
            return service.getAutioName();
        }

        @Override
        public String getChAutioName() throws RemoteException {
            return service.getChAutioName();
        }

        @Override
        public String getAutioAuthor() throws RemoteException {
            return service.getAutioAuthor();
        }

        @Override
        public boolean isPlaying() throws RemoteException {
            return service.isPlaying();
        }

        @Override
        public String getAudioPath() throws RemoteException {
            return service.getAudioPath();
        }

        @Override
        public void setPlayMode(int playMode) throws RemoteException {
            service.setPlayMode(playMode);
        }

        @Override
        public int getPlayMode() throws RemoteException {
            return service.getPlayMode();
        }

        @Override
        public void next() throws RemoteException {
            service.next();
        }

        @Override
        public void pre() throws RemoteException {
            service.pre();
        }

        @Override
        public void seekto(int progress) throws RemoteException {
            service.seekTo(progress);
        }


        @Override
        public void setPlayState(int playState) throws RemoteException {
            service.setPlayState(playState);
        }

        @Override
        public int getPlaystate() throws RemoteException {
            return service.getPlaystate();
        }

        @Override
        public void setPlaymusictype(int playmusictype) throws RemoteException {
            service.setPlaymusictype(playmusictype);
        }

        @Override
        public int getplaymusictype() throws RemoteException {
            return service.getplaymusictype();
        }

        @Override
        public void nextManual() throws RemoteException {
            service.nextManual();
        }

        @Override
        public void preManual() throws RemoteException {
            service.preManual();
        }
    };
    /**
     * Registered by play and unregistered by pause, pauseForSleep, stop and onDestroy.
     */
    private NoisyAudioStreamReceiver noisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
    /**
     * Tracks registration so register and unregister each happen once; unregistering a receiver
     * that is not registered throws IllegalArgumentException.
     */
    private boolean isrecerve = false;

    /**
     * Sends an intent carrying only the action, so receivers can tell events apart by action
     * alone.
     */
    private void notifyChang(String action) {
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces the instance from the field initializer before any registration, so later
        // register and unregister calls use this one.
        noisyAudioStreamReceiver = new NoisyAudioStreamReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: MusicPlayerService");
        IntentFilter intentFilter = new IntentFilter("com.brararen.idream.musicControl");
        // Registers on every start command; onDestroy unregisters it once.
        registerReceiver(musicControlReceiver,intentFilter);
        com.brararen.idream.Myutils.Log.d("MusicPlayerService", "注册音乐深睡停的广播");
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same stub, so all of them drive this one player.
        return MyBinder;
    }

    /**
     * 根据当前的位置播放音频
     *
     * @param position 音乐位置
     */
    private synchronized void openAudio(int position) {


        // Reads the type from the cache rather than the field; setPlaymusictype writes both, so
        // the cached value decides the list.
        playmusictype = CacheUtils.getInt(this, "PLAY_MUSIC_TYPE", ZHUMIAN_MUSIC);
        /**
         * 获取不同类型的音乐列表
         */
        switch (playmusictype) {
            case ZHUMIAN_MUSIC:
                berceuses.remove(null);
                // Active tracks of this type, most recently updated first, ties ordered by name
                // ascending.
                berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(ZHUMIAN_MUSIC)).list();
                break;
            case SHUIQIAN_GUSHI:
                berceuses.remove(null);
                String albumId = CacheUtils.getString(this, "ALBUM_ID", "");
                // Same as the previous query, further restricted to the album id cached under
                // ALBUM_ID.
                berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).where(BerceuseDao.Properties.Type.eq(SHUIQIAN_GUSHI)).list();
                break;
            case GOODNIGHT_MUSIC:
                berceuses.remove(null);
                berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(GOODNIGHT_MUSIC)).list();
                break;
            case ZIDINGYI_MUSIC:
                berceuses.remove(null);
                // Custom tracks are neither filtered by DeleteStatus nor ordered by name.
                berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).where(BerceuseDao.Properties.Type.eq(ZIDINGYI_MUSIC)).list();
                break;
            case JINGPIN_MUSIC:
                berceuses.remove(null);
                berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(JINGPIN_MUSIC)).list();
                break;
            // Any other type keeps the list from the previous open.
            default:
                break;
        }
        // Clamps the index: with 3 tracks, 5 becomes 2 and -1 becomes 0. With an empty list the
        // index becomes -1 and then 0, and get(0) throws IndexOutOfBoundsException outside the try
        // below, so it reaches the caller.
        if (position >= berceuses.size()) {
            position = berceuses.size() - 1;
        }
        if (position < 0) {
            position = 0;
        }
        this.position = position;
        mediaItem = berceuses.get(position);

        try {

            // Releases the old native player before creating the next, so exactly one instance
            // exists and the listeners' identity checks compare against the new one.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            mediaPlayer = new MediaPlayer();

            // Paid tracks prefer the downloaded file, then the cached file, then a network URL
            // whose quality depends on purchase.
            if (mediaItem.getNeedpay() == 1) {
                // 判断是否已经下载

                if (mediaItem.getDownflag() == 1) {
                    mediaPlayer.setDataSource(mediaItem.getDownloadpath());
                } else if (mediaItem.getCacheflag() == 1) {
                    mediaPlayer.setDataSource(mediaItem.getCachepath());
                } else if (NetUtils.isNetworkConnected(this)) {

                    // 已购买，可以直接播放高保真歌曲
                    if (mediaItem.getPayed() == 1) {
                        // A null source would throw NullPointerException here, which the catch
                        // below handles like any other open failure.
                        if (mediaItem.getSource().equals("XIMALAYA")) {
                            // For this source the stored download URL is used directly; other paid
                            // sources get their URL from Httputil.getTrueDownUrl.
                            String url = mediaItem.getDownurl();
                            mediaPlayer.setDataSource(this, Uri.parse(url));

                        } else {
                            String url = Httputil.getTrueDownUrl(mediaItem, this);
                            mediaPlayer.setDataSource(this, Uri.parse(url));
                        }

                    } else {
                        // 没有购买只能播放低保真歌曲
                        mediaPlayer.setDataSource(this, Uri.parse(mediaItem.getUrl()));
                    }
                } else {
                    // No data source is set here, so prepareAsync below throws
                    // IllegalStateException. The catch swallows it, sends the error broadcast,
                    // and nothing plays.
                }
            } else {
                // Free tracks follow the same order: downloaded file, cached file, then the plain
                // URL when online.
                if (mediaItem.getDownflag() == 1) {
                    String path = mediaItem.getDownloadpath();
                    mediaPlayer.setDataSource(path);
                } else if (mediaItem.getCacheflag() == 1) {
                    mediaPlayer.setDataSource(mediaItem.getCachepath());
                } else if (NetUtils.isNetworkConnected(this)) {
                    mediaPlayer.setDataSource(this, Uri.parse(mediaItem.getUrl()));

                } else {
                    // As above: the catch sends the error broadcast.
                }
            }
            // Listeners are attached before prepareAsync so the prepared, completion and error
            // callbacks all reach this service.
            mediaPlayer.setOnPreparedListener(mOnPreparedListener);
            // 完成播放的监听
            mediaPlayer.setOnCompletionListener(mOnCompletionListener);
            // 播放出错的回调
            mediaPlayer.setOnErrorListener(mOnErrorListener);
            // Returns at once; playback starts in the prepared listener, so this method never
            // starts the player itself.
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Any failure while choosing a source or preparing marks playback stopped and sends
            // only the error broadcast, without the PLAY_STATE broadcast that onError also sends.
            e.printStackTrace();
            isMusicPlaying = false;
            notifyChang("com.brararen.MUSIC_ERRER");
        }

    }

    /**
     * 跳转到传入的播放进度
     *
     * @param position
     */
    private void seekTo(int position) {
        // Ignored until a track has been opened; the argument is passed to MediaPlayer.seekTo,
        // which takes milliseconds.
        if (mediaItem != null && mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }

    }

    /**
     * 播放音频
     */
    private void play() {
        // Registering here and unregistering in every stop path keeps the receiver active only
        // while audio is meant to be playing.
        if (!isrecerve) {
            registerReceiver(noisyAudioStreamReceiver, intentFilter);
            isrecerve = true;
        }
        if (mediaPlayer != null) {
            // With BLE connected and the cached device model equal to S1 (also the default when
            // unset), an A2DP play command is queued before the player starts.
            if (SnailApplication.isBleConnected && CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1").equals("S1")) {
                SnailApplication.commandControler.addPlayA2DPCommand();
            }
            mediaPlayer.start();
            // Volume ramps up over four seconds from here, so the first moments of each track play
            // quietly.
            strong();
            // 发出广播，有没有开始
            notifyChang(OPEN_COMPLETION);
            notifyChang("com.brararen.mobleplay.PLAY_STATE");
            isMusicPlaying = true;
            // Start timestamp that pause and pauseForSleep subtract to get the listening time.
            CacheUtils.putLong(this, "START_PLAY_MUSIC", System.currentTimeMillis());
        }

    }


    /**
     * 暂停音频
     */
    private void pause() {


        // Unregisters the noisy-audio receiver so removing the output device while paused triggers
        // nothing.
        if (isrecerve) {
            unregisterReceiver(noisyAudioStreamReceiver);
            isrecerve = false;
        }
        if (mediaPlayer != null) {
            if (SnailApplication.isBleConnected && CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1").equals("S1")) {
                SnailApplication.commandControler.addPauseA2DPCommand();
            }
            // Does not pause the player directly: the fade-out lowers the volume over one second
            // and pauses in its onFinish, while the flag below turns false at once.
            puniness();
            notifyChang("com.brararen.mobleplay.PLAY_STATE");
            isMusicPlaying = false;
            notifyChang("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");

            long endTime = System.currentTimeMillis();
            long startTime = CacheUtils.getLong(this, "START_PLAY_MUSIC", 0L);
            // Whole seconds since the last play: a start of 1,000,000 ms and an end of 1,095,500
            // ms give 95. With no stored start the default 0 makes this the seconds since the
            // epoch.
            int times = (int) ((endTime - startTime) / 1000);
            String music_name = getChAutioName();
            int currentState = CacheUtils.getInt(this,"sleepState",0);
            // A cached sleepState of 1 is reported as "sleep"; any other value, including the
            // default 0, as "notSleep".
            String sleepstate = "notSleep";
            if (currentState == 1){
                sleepstate = "sleep";
            }else {
                sleepstate = "notSleep";
            }
            String play_mode = null;
            // MODE_STATE 1, the default, is reported as "App"; any other value as "pillow".
            if (CacheUtils.getInt(this,"MODE_STATE",1)==1){
                play_mode="App";
            }else {
                play_mode="pillow";
            }
            // Type code as a decimal string, so SHUIQIAN_GUSHI gives "2".
            String music_type = getplaymusictype() + "";
            SensorsUtils.getPlayMusicInfo(this,music_name,play_mode,music_type,times,sleepstate);

        }


    }

    /**
     * 暂停音频
     */
    private void pauseForSleep() {


        // Differs from pause in pausing immediately with no fade and sending no A2DP pause
        // command; the broadcasts and the listening-time report match.
        if (isrecerve) {
            unregisterReceiver(noisyAudioStreamReceiver);
            isrecerve = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            notifyChang("com.brararen.mobleplay.PLAY_STATE");
            isMusicPlaying = false;
            notifyChang("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");

            long endTime = System.currentTimeMillis();
            long startTime = CacheUtils.getLong(this, "START_PLAY_MUSIC", 0L);
            int times = (int) ((endTime - startTime) / 1000);
            String music_name = getChAutioName();
            int currentState = CacheUtils.getInt(this,"sleepState",0);
            String sleepstate = "notSleep";
            if (currentState == 1){
                sleepstate = "sleep";
            }else {
                sleepstate = "notSleep";
            }
            String play_mode = null;
            if (CacheUtils.getInt(this,"MODE_STATE",1)==1){
                play_mode="App";
            }else {
                play_mode="pillow";
            }
            String music_type = getplaymusictype() + "";
            SensorsUtils.getPlayMusicInfo(this,music_name,play_mode,music_type,times,sleepstate);

        }


    }

    /**
     * After stop the player must be prepared again before start; openAudio creates a new player,
     * so reopening a track plays again. No listening time is reported here.
     */
    private void stop() {
        if (isrecerve) {
            unregisterReceiver(noisyAudioStreamReceiver);
            isrecerve = false;
        }
        if (mediaPlayer != null) {
            if (SnailApplication.isBleConnected && CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1").equals("S1")) {
                SnailApplication.commandControler.addPauseA2DPCommand();
            }
            mediaPlayer.stop();
            notifyChang("com.brararen.mobleplay.PLAY_STATE");
            isMusicPlaying = false;
            notifyChang("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");

        }

    }

    /**
     * Returns 0 when nothing is open or when the player rejects the call with
     * IllegalStateException.
     */
    private int getDuration() {
        try {
            if (mediaItem != null && mediaPlayer != null) {

                return mediaPlayer.getDuration();

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;

    }

    /**
     * Same fallback as getDuration: 0 with no track, no player, or an IllegalStateException.
     */
    private int getCurrentPosition() {
        try {
            if (mediaItem != null && mediaPlayer != null) {

                return mediaPlayer.getCurrentPosition();

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Language comes from the cache, default "zh". For "en", "ja" or "ko" the English name is used
     * and for "zh_TW" the Hant name, except for custom tracks, which always use the base name;
     * e.g. "ja" with type 1 gives getEnglishmusicname. The type is read from the cache, so a
     * change after opening affects the choice.
     */
    private String getAutioName() {
        String mName = "";
        if (mediaItem != null) {
            String language = CacheUtils.getString(this, "LANGUAGE", "zh");
            if (language != null && ("en".equals(language) || "ja".equals(language) || "ko".equals(language))) {
                if (getplaymusictype() != ZIDINGYI_MUSIC) {
                    mName = mediaItem.getEnglishmusicname();
                } else {
                    mName = mediaItem.getMuicname();
                }
            } else {
                if (language != null && "zh_TW".equals(language)) {
                    if (getplaymusictype() != ZIDINGYI_MUSIC) {
                        mName = mediaItem.getHantmusicname();
                    } else {
                        mName = mediaItem.getMuicname();
                    }

                } else {
                    mName = mediaItem.getMuicname();
                }
            }
        }
        return mName;
    }

    /**
     * Always the base name whatever the language; pause reports this one.
     */
    private String getChAutioName() {

        if (mediaItem != null) {
            return mediaItem.getMuicname();
        }
        return "";
    }

    private String getAutioAuthor() {
        if (mediaItem != null) {
            return mediaItem.getSinger();
        }
        return "";
    }

    /**
     * Reports the flag only while a player exists, so it is false before the first open.
     */
    private boolean isPlaying() {
        boolean isplay = false;
        if (mediaPlayer != null) {
            isplay = isMusicPlaying;
        }
        return isplay;
    }

    /**
     * Returns the track's unique id, or "" when nothing is open.
     */
    private String getAudioPath() {
        if (mediaItem != null) {
            return mediaItem.getUniqueID();
        }
        return "";
    }

    /**
     * Saved to the cache so getPlayMode and the next-track helpers, which reload from there, pick
     * it up.
     */
    private void setPlayMode(int playMode) {
        this.playMode = playMode;
        CacheUtils.putInt(this, "MUSIC_PLAY_MODE", playMode);
    }

    /**
     * Reloads from the cache and overwrites the field, which then also feeds setprePosition and
     * openPrePosition.
     */
    private int getPlayMode() {
        playMode = CacheUtils.getInt(this, "MUSIC_PLAY_MODE", REPEATE_NORMAL);
        return playMode;
    }

    private void setPlayState(int playState) {
        this.playstate = playState;

    }

    private int getPlaystate() {
        return playstate;
    }

    /**
     * Writes both the field and the cache key that openAudio and getplaymusictype read.
     */
    private void setPlaymusictype(int playmusictype) {
        this.playmusictype = playmusictype;
        CacheUtils.putInt(this, "PLAY_MUSIC_TYPE", playmusictype);

    }

    private int getplaymusictype() {
        playmusictype = CacheUtils.getInt(this, "PLAY_MUSIC_TYPE", ZHUMIAN_MUSIC);
        return playmusictype;

    }

    /**
     * Automatic advance, called on completion. setNextPosition and openNextPosition both re-read
     * playMode from the cache.
     */
    private void next() {

        // Unlike nextManual, this path announces playing state before the new track is ready.
        sendState("com.brararen.mobleplay.PLAY_STATE", 1);
        setPlayState(STATE_PLAYING);
        SnailApplication.isMusicPlay = true;
        // The index is computed on the calling thread; the open runs on a new thread, and
        // openNextPosition and openAudio share this object's monitor, so concurrent opens run one
        // after another.
        setNextPosition();
        new Thread(new Runnable() {
            @Override
            public void run() {
                openNextPosition();
            }
        }).start();
    }

    /**
     * 下一首
     */

    private void nextManual() {

        // Reloads the list ordered by Favorite descending with no DeleteStatus filter; the wrap
        // below uses this list's size, and openAudio then requeries with its own ordering before
        // indexing.
        if (getplaymusictype() == SHUIQIAN_GUSHI) {
            String albumId = CacheUtils.getString(this, "ALBUM_ID", "");
            berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Favorite).where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).where(BerceuseDao.Properties.Type.eq(getplaymusictype())).list();

        } else {
            berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Favorite).where(BerceuseDao.Properties.Type.eq(getplaymusictype())).list();
        }

        // Always wraps regardless of play mode: with 4 tracks, 3 becomes 4 and then 0.
        position++;
        if (position > berceuses.size() - 1) {
            position = 0;
        }
        // No play-state broadcast or flag change here; openNextPosition still applies the
        // play-mode guard.
        new Thread(new Runnable() {
            @Override
            public void run() {
                openNextPosition();
            }
        }).start();

    }

    /**
     * 播放点击下一首的音频
     */
    private synchronized void openNextPosition() {
        // Normal mode opens only an index inside the list, otherwise it parks on the last index
        // without playing. Single mode needs a non-empty list. Repeat-all always opens, relying on
        // openAudio to clamp.
        playMode = CacheUtils.getInt(this, "MUSIC_PLAY_MODE", REPEATE_NORMAL);
        if (playMode == REPEATE_NORMAL) {
            if (position < berceuses.size()) {
                openAudio(position);
            } else {
                position = berceuses.size() - 1;
            }
        } else if (playMode == REPEATE_SINGLE) {
            if (berceuses.size() != 0) {

                openAudio(position);

            }
        } else if (playMode == REPEATE_ALL) {

            openAudio(position);

        } else {
            // Unknown modes never open the last index: with 3 tracks, index 2 stays 2 and nothing
            // plays, so playback ends there.
            if (position < berceuses.size() - 1) {
                openAudio(position);
            } else {
                position = berceuses.size() - 1;
            }

        }
    }


    /**
     * 设置下一个位置
     */
    private void setNextPosition() {
        // Normal and repeat-all advance and wrap identically here (3 tracks: 2 becomes 0); they
        // differ only in openNextPosition's guard. Single keeps the index.
        playMode = CacheUtils.getInt(this, "MUSIC_PLAY_MODE", REPEATE_NORMAL);
        if (playMode == REPEATE_NORMAL) {
            position++;
            if (position > berceuses.size() - 1) {
                position = 0;
            }
        } else if (this.playMode == REPEATE_SINGLE) {
            // 单曲循环，位置不变
        } else if (playMode == REPEATE_ALL) {
            position++;
            if (position > berceuses.size() - 1) {
                position = 0;
            }
        } else {
            // Unknown modes advance without wrapping, so the guard in openNextPosition decides
            // whether anything plays.
            position++;
        }

    }

    /**
     * Mirrors next, but the position helpers use the playMode field as last loaded rather than
     * rereading the cache.
     */
    private void pre() {
        sendState("com.brararen.mobleplay.PLAY_STATE", 1);
        setPlayState(STATE_PLAYING);
        SnailApplication.isMusicPlay = true;
        setprePosition();
        new Thread(new Runnable() {
            @Override
            public void run() {
                openPrePosition();
            }
        }).start();
    }

    /**
     * 上一首
     */

    private void preManual() {

        if (getplaymusictype() == SHUIQIAN_GUSHI) {
            String albumId = CacheUtils.getString(this, "ALBUM_ID", "");
            berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Favorite).where(BerceuseDao.Properties.Zhuanjiid.eq(albumId)).where(BerceuseDao.Properties.Type.eq(getplaymusictype())).list();

        } else {
            berceuses = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Favorite).where(BerceuseDao.Properties.Type.eq(getplaymusictype())).list();
        }
        // Wraps backwards regardless of play mode: index 0 becomes 3 in a list of 4.
        position--;
        if (position < 0) {
            position = berceuses.size() - 1;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                openPrePosition();
            }
        }).start();

    }

    /**
     * 播放点击上一首的音频
     */
    private synchronized void openPrePosition() {
        // In normal mode setprePosition has already wrapped, so the index is at least 0 unless the
        // list was empty.
        if (playMode == REPEATE_NORMAL) {
            if (position >= 0) {
                openAudio(position);
            } else {
                position = 0;
            }
        } else if (playMode == REPEATE_SINGLE) {
            if (berceuses.size() != 0) {

                openAudio(position);

            }
        } else if (playMode == REPEATE_ALL) {

            openAudio(position);
        } else {
            // Unknown modes may leave -1 after the decrement; that resets to 0 without opening
            // anything.
            if (position >= 0) {
                openAudio(position);
            } else {
                position = 0;
            }

        }
    }

    /**
     * 设置上一个位置
     */
    private void setprePosition() {
        // Normal and repeat-all step back and wrap to the last index; single keeps the index;
        // other modes decrement without wrapping.
        if (playMode == REPEATE_NORMAL) {
            position--;
            if (position < 0) {
                position = berceuses.size() - 1;
            }
        } else if (playMode == REPEATE_SINGLE) {
            // 单曲循环，位置不变
        } else if (playMode == REPEATE_ALL) {
            position--;
            if (position < 0) {
                position = berceuses.size() - 1;
            }
        } else {
            position--;
        }
    }

    /**
     * 注销广播
     */
    @Override
    public void onDestroy() {
        // Timers are cancelled before the player is released so no tick or onFinish touches it
        // afterwards.
        if (strong != null) {
            strong.cancel();
        }
        if (puniness != null) {
            puniness.cancel();
        }
        if (isrecerve) {
            unregisterReceiver(noisyAudioStreamReceiver);
            isrecerve = false;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Undoes the registration made in onStartCommand.
        unregisterReceiver(musicControlReceiver);
        super.onDestroy();
    }

    /**
     * The extra is keyed by the action string itself, so receivers look up the value under the
     * same name.
     */
    public void sendState(String actionPreNotifyUpdateBar, int i) {
        if (DEBUG) Log.d(TAG, "sendState: " + i);
        Intent intent = new Intent(actionPreNotifyUpdateBar);
        intent.putExtra(actionPreNotifyUpdateBar, i);
        sendBroadcast(intent);
    }

    /**
     * 播放音乐淡入
     */
    private void strong() {
        try {
            // Cancels a running fade-out so the two timers cannot both set the volume and the
            // pending pause in its onFinish never fires.
            if (puniness != null) {
                puniness.cancel();
            }
            strong = new CountDownTimer(4000, 40) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mediaPlayer != null) {
                        // Rises linearly from 0 to 1 over four seconds: 3000 ms left gives 0.25
                        // and 1000 ms left gives 0.75.
                        float volume = 1 - millisUntilFinished * 1f / 4000;
                        try {
                            // setVolume throws IllegalStateException in player states that reject
                            // it; the tick logs this and keeps running.
                            mediaPlayer.setVolume(volume, volume);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.setVolume(1, 1);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            strong.start();
        } catch (IllegalStateException e) {
            com.brararen.idream.Myutils.Log.d("音乐抛异常了：" + e.getMessage());
        }
    }


    /**
     * On ACTION_AUDIO_BECOMING_NOISY it calls SnailApplication.serviceManager.paush instead of a
     * method of this service.
     */
    private class NoisyAudioStreamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                SnailApplication.serviceManager.paush();
            }
        }
    }

    /**
     * 播放音乐淡出
     */
    private void puniness() {
        try {
            if (strong != null) {
                strong.cancel();
            }
            // One-second fade with 10 ms ticks; volume is the fraction of time remaining, so 400
            // ms left gives 0.4.
            puniness = new CountDownTimer(1000, 10) {
                @Override
                public void onTick(long millisUntilFinished) {
                    float volume = millisUntilFinished * 1f / 1000;
                    if (mediaPlayer != null) {
                        try {
                            mediaPlayer.setVolume(volume, volume);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mediaPlayer != null) {
                        try {
                            // Volume stays at 0 after the pause, so the next play starts silent
                            // and relies on the fade-in to raise it.
                            mediaPlayer.setVolume(0, 0);
                            mediaPlayer.pause();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            puniness.start();
        } catch (IllegalStateException e) {
            com.brararen.idream.Myutils.Log.d("音乐抛异常了：" + e.getMessage());
        }
    }

    /**
     * Declared after play in the source, but field initializers run when the service is
     * constructed, so it is set before play can use it.
     */
    private IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * Any broadcast on com.brararen.idream.musicControl stops playback; the intent contents are not
     * checked.
     */
    public BroadcastReceiver musicControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            com.brararen.idream.Myutils.Log.d("Playservice", "进入深睡，停止音乐");
            // Stops through serviceManager rather than calling this service's stop directly.
            SnailApplication.serviceManager.stop();
        }
    };
}
