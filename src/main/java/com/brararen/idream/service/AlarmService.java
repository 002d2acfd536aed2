package com.brararen.idream.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Rings the wake-up alarm while it runs: the ring chosen for the alarm (its downloaded file, a
 * built-in ring from the assets, else its url, else the phone's alarm sound) plays in a loop at the
 * alarm's volume, with vibration when the alarm asks for it. The alarm screen stops the service on
 * snooze or stop.
 */
public class AlarmService extends Service {

    /** Where soundOf puts a built-in ring: its asset path follows. */
    private static final String ASSET_ROOT = "/android_asset/";

    private MediaPlayer player;
    private Vibrator vibrator;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            startRinging();
        }
        return START_NOT_STICKY;
    }

    private void startRinging() {
        Alarms alarm = null;
        try {
            List<Alarms> alarms = SleepDaoFactory.alarmsDao.loadAll();
            if (alarms != null && !alarms.isEmpty()) {
                alarm = alarms.get(0);
            }
        } catch (RuntimeException e) {
            alarm = null;
        }
        Uri source = alarm == null ? null : soundOf(alarm);
        if (source == null) {
            source = RingtoneManager.getDefaultUri(defaultSoundType());
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setLooping(true);
        Integer percent = alarm == null ? null : volumeOf(alarm);
        if (percent != null) {
            float volume = Math.max(0, Math.min(100, percent)) / 100f;
            player.setVolume(volume, volume);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            if (source != null) {
                if ("file".equals(source.getScheme()) && source.getPath().startsWith(ASSET_ROOT)) {
                    AssetFileDescriptor fd = getAssets().openFd(source.getPath().substring(ASSET_ROOT.length()));
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();
                } else {
                    player.setDataSource(this, source);
                }
                player.prepareAsync();
            }
        } catch (Exception e) {
            try {
                player.reset();
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
                player.setLooping(true);
                if (percent != null) {
                    float volume = Math.max(0, Math.min(100, percent)) / 100f;
                    player.setVolume(volume, volume);
                }
                player.setDataSource(this, RingtoneManager.getDefaultUri(defaultSoundType()));
                player.prepareAsync();
            } catch (Exception again) {
                player.release();
                player = null;
            }
        }
        if (vibrates(alarm)) {
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(new long[]{0, 800, 600}, 0);
            }
        }
    }

    /**
     * The alarm's ring: its downloaded file, else the built-in ring its path names in the assets
     * (music/5.mp3 ..., seeded by InitIntentService), else its url; null for the phone's sound.
     */
    protected Uri soundOf(Alarms alarm) {
        if (alarm.getRingid() == null) {
            return null;
        }
        SnailRing ring = SleepDaoFactory.snailRingDao.load(alarm.getRingid());
        if (ring != null) {
            if (!TextUtils.isEmpty(ring.getPath()) && new File(ring.getPath()).exists()) {
                return Uri.fromFile(new File(ring.getPath()));
            } else if (!TextUtils.isEmpty(ring.getPath()) && isAsset(ring.getPath())) {
                return Uri.parse("file://" + ASSET_ROOT + ring.getPath());
            } else if (!TextUtils.isEmpty(ring.getUrl())) {
                return Uri.parse(ring.getUrl());
            }
        }
        return null;
    }

    private boolean isAsset(String path) {
        try {
            getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The phone's sound played when the alarm names none (RingtoneManager type). */
    protected int defaultSoundType() {
        return RingtoneManager.TYPE_ALARM;
    }

    /**
     * The volume in percent, null to leave the player's own. The alarm stores the step the
     * setting's bar was left at, out of the alarm stream's steps.
     */
    protected Integer volumeOf(Alarms alarm) {
        if (alarm.getVolume() == null) {
            return null;
        }
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return alarm.getVolume() * 100 / am.getStreamMaxVolume(AudioManager.STREAM_ALARM);
    }

    protected boolean vibrates(Alarms alarm) {
        return alarm != null && alarm.getIsvibrate() != null && alarm.getIsvibrate() == 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            player.release();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
