/*
 * Plays up to three looping tracks from NaturalMusic records at once, one ExoPlayer per channel,
 * and exposes them to other processes through an IMixMusicPlayService binder. Each channel has its
 * own record, player, playing flag, user volume and pair of fade timers. playMusicN looks up the
 * record by id, builds a fresh player and saves the id in preferences. Once that player is ready
 * with playWhenReady set, the channel's listener starts a four-second fade-in, sends a broadcast
 * and stores playstatues true. pauseN fades out over one second and stopN stops at once, and both
 * store playstatues false. A musicControl broadcast received after onStartCommand calls stopAll on
 * the application's shared player.
 */
package com.brararen.idream.service.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.player.IMixMusicPlayService;

import org.greenrobot.greendao.DaoException;

public class MixMusicPlayService extends Service {

    String tag = "MixMusicPlayService";

    /**
     * Per-channel playing flags: set by the channel's listener when its player reports READY with
     * playWhenReady, and cleared by pause, immediate pause, stop or a new play on that channel.
     */
    boolean playing1 = false;
    boolean playing2 = false;
    boolean playing3 = false;
    /**
     * Record last looked up by playMusicN for each channel; its playstatues is written back to the
     * database on ready, pause and stop.
     */
    private NaturalMusic music1;
    private NaturalMusic music2;
    private NaturalMusic music3;
    /**
     * Null until the channel's first play; each playMusicN call releases the existing player and
     * builds a new one, and onDestroy releases all three.
     */
    private SimpleExoPlayer player1;
    private SimpleExoPlayer player2;
    private SimpleExoPlayer player3;

    /**
     * User volume per channel, 1 by default and set through the binder; every fade step multiplies
     * its factor by this value, so the audible gain is the fade factor times the value.
     */
    private float volume1 = 1;
    private float volume2 = 1;
    private float volume3 = 1;

    /**
     * Starting a fade of one kind cancels the channel's latest timer of the other kind.
     */
    private CountDownTimer fadeInTimer1;
    private CountDownTimer fadeInTimer2;
    private CountDownTimer fadeInTimer3;
    private CountDownTimer fadeOutTimer1;
    private CountDownTimer fadeOutTimer2;
    private CountDownTimer fadeOutTimer3;

    /**
     * Only onPlayerStateChanged does anything. Its branch runs on every READY-with-playWhenReady
     * report, not just the first, so each such report starts a new fade-in, sends the broadcast
     * and writes the record again.
     */
    private ExoPlayer.EventListener listener1 = new ExoPlayer.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {// 开始播放内容
                // The first tick sets the gain near 0, so the track ramps up from silence to
                // volume1 over four seconds.
                fadeIn1();
                sendAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY1");
                playing1 = true;
                music1.setPlaystatues(true);
                SleepDaoFactory.naturalMusicDao.update(music1);

            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }
    };

    /**
     * Same handling as listener1, for channel 2 with fadeIn2, music2 and its own action.
     */
    private ExoPlayer.EventListener listener2 = new ExoPlayer.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {// 开始播放内容
                fadeIn2();
                sendAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY2");
                playing2 = true;
                music2.setPlaystatues(true);
                SleepDaoFactory.naturalMusicDao.update(music2);

            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }
    };

    /**
     * Same handling as listener1, for channel 3 with fadeIn3, music3 and its own action.
     */
    private ExoPlayer.EventListener listener3 = new ExoPlayer.EventListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {// 开始播放内容
                fadeIn3();
                sendAction("com.brararen.mobleplay.OPEN_COMPLETION_PLAY3");
                playing3 = true;
                music3.setPlaystatues(true);
                SleepDaoFactory.naturalMusicDao.update(music3);

            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }
    };


    public MixMusicPlayService() {
    }

    /**
     * Sends an implicit broadcast with no extras; the action string alone tells which channel
     * became ready.
     */
    private void sendAction(String action) {
        sendBroadcast(new Intent(action));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers the receiver on every start command; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("com.brararen.idream.musicControl");
        registerReceiver(musicControlReceiver, intentFilter);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        // Every bound client gets the same stub instance.
        return binder;
    }

    /**
     * Channel methods 1 to 3 forward one-to-one to the private methods below, while getVolume and
     * setVolume take a 0-based index: 0 is channel 1, 1 is channel 2 and 2 is channel 3.
     */
    private IMixMusicPlayService.Stub binder = new IMixMusicPlayService.Stub() {

        // Captures the outer service so each stub method can call its private counterpart.
        MixMusicPlayService service = MixMusicPlayService.this;

        @Override
        public void playMusic1(String musicId) throws RemoteException {
            service.playMusic1(musicId);
        }

        @Override
        public void reset1() throws RemoteException {
            service.reset1();
        }

        @Override
        public void pause1() throws RemoteException {
            service.pause1();
        }

        @Override
        public void pauseImmediately1() throws RemoteException {
            service.pauseImmediately1();
        }

        @Override
        public void stop1() throws RemoteException {
            service.stop1();
        }

        @Override
        public String getName1() throws RemoteException {
            return service.getName1();
        }

        @Override
        public String getSavedMusicId1() throws RemoteException {
            return service.getSavedMusicId1();
        }

        @Override
        public boolean isPlaying1() throws RemoteException {
            return service.isPlaying1();
        }

        @Override
        public void playMusic2(String musicId) throws RemoteException {
            service.playMusic2(musicId);
        }

        @Override
        public void reset2() throws RemoteException {
            service.reset2();
        }

        @Override
        public void pause2() throws RemoteException {
            service.pause2();
        }

        @Override
        public void pauseImmediately2() throws RemoteException {
            service.pauseImmediately2();
        }

        @Override
        public void stop2() throws RemoteException {
            service.stop2();
        }

        @Override
        public String getName2() throws RemoteException {
            return service.getName2();
        }

        @Override
        public String getSavedMusicId2() throws RemoteException {
            return service.getSavedMusicId2();
        }

        @Override
        public boolean isPlaying2() throws RemoteException {
            return service.isPlaying2();
        }

        @Override
        public void playMusic3(String musicId) throws RemoteException {
            service.playMusic3(musicId);
        }

        @Override
        public void reset3() throws RemoteException {
            service.reset3();
        }

        @Override
        public void pause3() throws RemoteException {
            service.pause3();
        }

        @Override
        public void pauseImmediately3() throws RemoteException {
            service.pauseImmediately3();
        }

        @Override
        public void stop3() throws RemoteException {
            service.stop3();
        }

        @Override
        public String getName3() throws RemoteException {
            return service.getName3();
        }

        @Override
        public String getSavedMusicId3() throws RemoteException {
            return service.getSavedMusicId3();
        }

        @Override
        public boolean isPlaying3() throws RemoteException {
            return service.isPlaying3();
        }

        @Override
        public float getVolume(int n) throws RemoteException {
            // An index outside 0 to 2 returns 0.
            switch (n) {
                case 0:
                    return volume1;
                case 1:
                    return volume2;
                case 2:
                    return volume3;
                default:
                    return 0;
            }
        }

        @Override
        public void setVolume(int n, float v) throws RemoteException {
            // The value is stored and applied at once, replacing the gain of any running fade
            // until its next tick, which scales by the new value. An index outside 0 to 2 changes
            // nothing.
            switch (n) {
                case 0:
                    volume1 = v;
                    player1.setVolume(v);
                    break;
                case 1:
                    volume2 = v;
                    player2.setVolume(v);
                    break;
                case 2:
                    volume3 = v;
                    player3.setVolume(v);
                    break;
            }
        }
    };

    public BroadcastReceiver musicControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are not read; any intent with the registered action leads to
            // the same stopAll call.
            SnailSleepApplication.musicPlayer.stopAll();
        }
    };

    private void reset1() {

    }

    private void reset2() {

    }

    private void reset3() {

    }

    private void playMusic1(String musicId) {
        try {
            // greenDAO's unique() gives null when no record matches and throws DaoException for
            // more than one. With null, music1 is cleared and the getType call below throws, so
            // the catch is reached with the new player1 built but not prepared.
            music1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicId)).unique();
            // Releasing the previous player stops its sound before the channel gets a new player.
            if (player1 != null) {
                player1.release();
                player1 = null;
                playing1 = false;
            }
            player1 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this))
                    .setLoadControl(new DefaultLoadControl()).build();
            MediaSource mediaSource;
            if (music1.getType() == 1) {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(this, Util.getUserAgent(this, getAppName()), new DefaultBandwidthMeter()),
                        new DefaultExtractorsFactory()).createMediaSource(Uri.parse("asset:///" + music1.getDownurl()));
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(this, Util.getUserAgent(this, getAppName()), new DefaultBandwidthMeter()),
                        new DefaultExtractorsFactory()).createMediaSource(Uri.parse(music1.getDownloadpath()));
            }
            // playWhenReady is set before prepare, so the player starts as soon as it is ready,
            // and that READY report is what triggers listener1.
            player1.setPlayWhenReady(true);
            // LoopingMediaSource repeats the track without end, so the channel goes quiet only
            // through a pause, a stop or a release.
            player1.prepare(new LoopingMediaSource(mediaSource));

            player1.addListener(listener1);

            // Saved while the player is still preparing, so getSavedMusicId1 returns this id even
            // if the track never becomes ready.
            PrefsUtils.saveString(this, "PLAY_ZIRANYIN_ID1", musicId);

        } catch (DaoException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Supplies the app label for the user-agent string that each playMusicN call builds.
     */
    public String getAppName() {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (String) pm.getApplicationLabel(applicationInfo);
    }

    /**
     * Same steps as playMusic1, for channel 2 and the PLAY_ZIRANYIN_ID2 key.
     */
    private void playMusic2(String musicId) {
        try {
            music2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicId)).unique();
            if (player2 != null) {
                player2.release();
                player2 = null;
                playing2 = false;
            }
            player2 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this))
                    .setLoadControl(new DefaultLoadControl()).build();
            MediaSource mediaSource;
            if (music2.getType() == 1) {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(this, Util.getUserAgent(this, getAppName()), new DefaultBandwidthMeter()),
                        new DefaultExtractorsFactory()).createMediaSource(Uri.parse("asset:///" + music2.getDownurl()));
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(this, Util.getUserAgent(this, getAppName()), new DefaultBandwidthMeter()),
                        new DefaultExtractorsFactory()).createMediaSource(Uri.parse(music2.getDownloadpath()));
            }
            player2.setPlayWhenReady(true);
            player2.prepare(new LoopingMediaSource(mediaSource));

            player2.addListener(listener2);

            PrefsUtils.saveString(this, "PLAY_ZIRANYIN_ID2", musicId);

        } catch (DaoException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as playMusic1, for channel 3 and the PLAY_ZIRANYIN_ID3 key.
     */
    private void playMusic3(String musicId) {
        try {
            music3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicId)).unique();
            if (player3 != null) {
                player3.release();
                player3 = null;
                playing3 = false;
            }
            player3 = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(this)).setTrackSelector(new DefaultTrackSelector(this))
                    .setLoadControl(new DefaultLoadControl()).build();
            MediaSource mediaSource;
            if (music3.getType() == 1) {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(this, Util.getUserAgent(this, getAppName()), new DefaultBandwidthMeter()),
                        new DefaultExtractorsFactory()).createMediaSource(Uri.parse("asset:///" + music3.getDownurl()));
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSourceFactory(this, Util.getUserAgent(this, getAppName()), new DefaultBandwidthMeter()),
                        new DefaultExtractorsFactory()).createMediaSource(Uri.parse(music3.getDownloadpath()));
            }
            player3.setPlayWhenReady(true);
            player3.prepare(new LoopingMediaSource(mediaSource));

            player3.addListener(listener3);

            PrefsUtils.saveString(this, "PLAY_ZIRANYIN_ID3", musicId);

        } catch (DaoException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the channel stopped and writes that to the database at once. The sound fades for one
     * more second, and playWhenReady is cleared only in fadeOut1's onFinish.
     */
    private void pause1() {
        if (player1 != null && music1 != null) {
            playing1 = false;
            music1.setPlaystatues(false);
            fadeOut1();
            SleepDaoFactory.naturalMusicDao.update(music1);
        }
    }

    private void pause2() {
        if (player2 != null && music2 != null) {
            playing2 = false;
            music2.setPlaystatues(false);
            fadeOut2();
            SleepDaoFactory.naturalMusicDao.update(music2);
        }
    }

    private void pause3() {
        if (player3 != null && music3 != null) {
            playing3 = false;
            music3.setPlaystatues(false);
            fadeOut3();
            SleepDaoFactory.naturalMusicDao.update(music3);
        }
    }

    /**
     * Cuts playback without a fade and without touching music1 or the database, so the stored
     * playstatues keeps its last value.
     */
    private void pauseImmediately1() {
        if (player1 != null) {
            playing1 = false;
            player1.setPlayWhenReady(false);

        }
    }

    private void pauseImmediately2() {
        if (player2 != null) {
            playing2 = false;
            player2.setPlayWhenReady(false);

        }
    }

    private void pauseImmediately3() {
        if (player3 != null) {
            playing3 = false;
            player3.setPlayWhenReady(false);

        }
    }

    /**
     * Unlike the pauses, stop() drops the loaded media; the player object stays, and the channel
     * plays again only after a new playMusic1 call.
     */
    private void stop1() {
        if (player1 != null && music1 != null) {
            playing1 = false;
            player1.setPlayWhenReady(false);
            player1.stop();
            music1.setPlaystatues(false);
            SleepDaoFactory.naturalMusicDao.update(music1);
        }
    }

    private void stop2() {
        if (player2 != null && music2 != null) {
            playing2 = false;
            player2.setPlayWhenReady(false);
            player2.stop();
            music2.setPlaystatues(false);
            SleepDaoFactory.naturalMusicDao.update(music2);
        }
    }

    private void stop3() {
        if (player3 != null && music3 != null) {
            playing3 = false;
            player3.setPlayWhenReady(false);
            player3.stop();
            music3.setPlaystatues(false);
            SleepDaoFactory.naturalMusicDao.update(music3);
        }
    }

    /**
     * Chooses the name by the saved KEY_LANGUAGE, default zh: en, ja and ko give the English name,
     * zh_TW gives the Hant name, and anything else, including zh, gives muicname. Returns an empty
     * string when nothing was loaded.
     */
    private String getName1() {
        if (music1 != null) {
            String language = PrefsUtils.getString(MixMusicPlayService.this, "KEY_LANGUAGE", "zh");
            if ("en".equals(language) || "ja".equals(language) || "ko".equals(language)) {
                return music1.getEnglishmusicname();
            } else if ("zh_TW".equals(language)) {
                return music1.getHantmusicname();
            } else {
                return music1.getMuicname();
            }
        } else {
            return "";
        }
    }

    /**
     * Same language choice as getName1, for music2.
     */
    private String getName2() {
        if (music2 != null) {
            String language = PrefsUtils.getString(MixMusicPlayService.this, "KEY_LANGUAGE", "zh");
            if ("en".equals(language) || "ja".equals(language) || "ko".equals(language)) {
                return music2.getEnglishmusicname();
            } else if ("zh_TW".equals(language)) {
                return music2.getHantmusicname();
            } else {
                return music2.getMuicname();
            }
        } else {
            return "";
        }
    }

    /**
     * Same language choice as getName1, for music3.
     */
    private String getName3() {
        if (music3 != null) {
            String language = PrefsUtils.getString(MixMusicPlayService.this, "KEY_LANGUAGE", "zh");
            if ("en".equals(language) || "ja".equals(language) || "ko".equals(language)) {
                return music3.getEnglishmusicname();
            } else if ("zh_TW".equals(language)) {
                return music3.getHantmusicname();
            } else {
                return music3.getMuicname();
            }
        } else {
            return "";
        }
    }

    /**
     * Returns the id last passed to playMusic1, read from preferences whether or not it is playing
     * now, or an empty string when none was saved.
     */
    private String getSavedMusicId1() {
        return PrefsUtils.getString(MixMusicPlayService.this, "PLAY_ZIRANYIN_ID1", "");
    }

    private String getSavedMusicId2() {
        return PrefsUtils.getString(MixMusicPlayService.this, "PLAY_ZIRANYIN_ID2", "");
    }

    private String getSavedMusicId3() {
        return PrefsUtils.getString(MixMusicPlayService.this, "PLAY_ZIRANYIN_ID3", "");
    }

    /**
     * False before the channel's first play. After that it returns playing1, which pause1 has
     * already cleared while the sound is still fading.
     */
    private boolean isPlaying1() {
        if (player1 != null) {
            return playing1;
        } else {
            return false;
        }
    }

    private boolean isPlaying2() {
        if (player2 != null) {
            return playing2;
        } else {
            return false;
        }
    }

    private boolean isPlaying3() {
        if (player3 != null) {
            return playing3;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Unregistering throws IllegalArgumentException when the receiver was never
            // registered, as when the service was only bound and onStartCommand never ran.
            unregisterReceiver(musicControlReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Releases only the players that were built.
        if (player1 != null)
            player1.release();
        if (player2 != null)
            player2.release();
        if (player3 != null)
            player3.release();
    }

    /**
     * 淡入
     */
    private void fadeIn1() {
        // Cancelling the latest fade-out keeps it from halting the player after this fade-in
        // begins.
        if (fadeOutTimer1 != null)
            fadeOutTimer1.cancel();
        // A new 4000 ms timer ticking about every 40 ms is created on each call.
        fadeInTimer1 = new CountDownTimer(4000, 40) {

            @Override
            public void onTick(long l) {

                // The factor rises as the time left, l, shrinks. With volume1 at 0.5 and 1000 ms
                // left, the gain is (1 − 0.25) × 0.5 = 0.375.
                float v = 1 - (float) 1.0f * l / 4000.0f;
                try {
                    player1.setVolume(v * volume1);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    // The last tick can come before l reaches 0, so the target gain is set exactly
                    // here.
                    player1.setVolume(1 * volume1);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        fadeInTimer1.start();
    }

    /**
     * Same four-second ramp as fadeIn1, on player2 with volume2 and its timers.
     */
    private void fadeIn2() {
        if (fadeOutTimer2 != null)
            fadeOutTimer2.cancel();
        fadeInTimer2 = new CountDownTimer(4000, 40) {

            @Override
            public void onTick(long l) {

                float v = 1 - (float) 1.0f * l / 4000.0f;
                try {
                    player2.setVolume(v * volume2);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    player2.setVolume(1 * volume2);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        fadeInTimer2.start();
    }

    /**
     * Same four-second ramp as fadeIn1, on player3 with volume3 and its timers.
     */
    private void fadeIn3() {
        if (fadeOutTimer3 != null)
            fadeOutTimer3.cancel();
        fadeInTimer3 = new CountDownTimer(4000, 40) {

            @Override
            public void onTick(long l) {

                float v = 1 - (float) 1.0f * l / 4000.0f;
                try {
                    player3.setVolume(v * volume3);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    player3.setVolume(1 * volume3);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        fadeInTimer3.start();
    }

    private void fadeOut1() {
        // Cancelling the latest fade-in keeps it from raising the gain again during this fade-out.
        if (fadeInTimer1 != null)
            fadeInTimer1.cancel();
        // One-second fade in steps of about 10 ms.
        fadeOutTimer1 = new CountDownTimer(1000, 10) {

            @Override
            public void onTick(long l) {
                // The gain falls linearly with the time left. At l = 250 ms with volume1 at 0.8,
                // it is 0.25 × 0.8 = 0.2.
                float v = (float) 1.0f * l / 1000f;
                try {
                    player1.setVolume(v * volume1);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    // Playback is halted only after the gain reaches 0; volume1 itself is
                    // unchanged for the next fade-in.
                    player1.setVolume(0);
                    player1.setPlayWhenReady(false);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        fadeOutTimer1.start();
    }

    /**
     * Same one-second fade-out as fadeOut1, on player2 with volume2 and its timers.
     */
    private void fadeOut2() {
        if (fadeInTimer2 != null)
            fadeInTimer2.cancel();
        fadeOutTimer2 = new CountDownTimer(1000, 10) {

            @Override
            public void onTick(long l) {
                float v = (float) 1.0f * l / 1000f;
                try {
                    player2.setVolume(v * volume2);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    player2.setVolume(0);
                    player2.setPlayWhenReady(false);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        fadeOutTimer2.start();
    }


    /**
     * Same one-second fade-out as fadeOut1, on player3 with volume3 and its timers.
     */
    private void fadeOut3() {
        if (fadeInTimer3 != null)
            fadeInTimer3.cancel();
        fadeOutTimer3 = new CountDownTimer(1000, 10) {

            @Override
            public void onTick(long l) {
                float v = (float) 1.0f * l / 1000f;
                try {
                    player3.setVolume(v * volume3);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                try {
                    player3.setVolume(0);
                    player3.setPlayWhenReady(false);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        };
        fadeOutTimer3.start();
    }
}
