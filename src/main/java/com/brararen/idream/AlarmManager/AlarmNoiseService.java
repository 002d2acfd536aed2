package com.brararen.idream.AlarmManager;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.NaturalMusic;

import java.io.File;
import java.util.List;

/**
 * The smart alarm's gentle wake-up, started by AlarmServiceBroadcastReciever before the alarm
 * proper: the nature sound chosen for the alarm (its downloaded file, else its url, else the
 * phone's notification sound) plays in a loop at the alarm's nature-sound volume until the service
 * is stopped.
 */
public class AlarmNoiseService extends Service {

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            startNoise();
        }
        return START_NOT_STICKY;
    }

    private void startNoise() {
        Alarms alarm = null;
        try {
            List<Alarms> alarms = SleepDaoFactory.alarmsDao.loadAll();
            if (alarms != null && !alarms.isEmpty()) {
                alarm = alarms.get(0);
            }
        } catch (RuntimeException e) {
            alarm = null;
        }
        Uri source = null;
        if (alarm != null && alarm.getNaturesoundid() != null) {
            List<NaturalMusic> sounds = SleepDaoFactory.naturalMusicDao.queryBuilder()
                    .where(NaturalMusicDao.Properties.Musicid.eq(String.valueOf(alarm.getNaturesoundid()))).list();
            if (!sounds.isEmpty()) {
                NaturalMusic sound = sounds.get(0);
                if (!TextUtils.isEmpty(sound.getDownloadpath()) && new File(sound.getDownloadpath()).exists()) {
                    source = Uri.fromFile(new File(sound.getDownloadpath()));
                } else if (!TextUtils.isEmpty(sound.getDownurl())) {
                    source = Uri.parse(sound.getDownurl());
                }
            }
        }
        if (source == null) {
            source = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setLooping(true);
        if (alarm != null && alarm.getNaturesoundvolume() != null) {
            float volume = Math.max(0, Math.min(100, alarm.getNaturesoundvolume())) / 100f;
            player.setVolume(volume, volume);
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            player.setDataSource(this, source);
            player.prepareAsync();
        } catch (Exception e) {
            player.release();
            player = null;
        }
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
    }
}
