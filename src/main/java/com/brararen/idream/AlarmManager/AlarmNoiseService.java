package com.brararen.idream.AlarmManager;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.service.AlarmService;

import java.io.File;
import java.util.List;

/**
 * The smart alarm's gentle wake-up, started by AlarmServiceBroadcastReciever before the alarm
 * proper: the nature sound chosen for the alarm (its downloaded file, else its url, else the
 * phone's notification sound) plays in a loop at the alarm's nature-sound volume, without
 * vibration, until the service is stopped. The player is AlarmService's.
 */
public class AlarmNoiseService extends AlarmService {

    @Override
    protected Uri soundOf(Alarms alarm) {
        if (alarm.getNaturesoundid() == null) {
            return null;
        }
        List<NaturalMusic> sounds = SleepDaoFactory.naturalMusicDao.queryBuilder()
                .where(NaturalMusicDao.Properties.Musicid.eq(String.valueOf(alarm.getNaturesoundid()))).list();
        if (!sounds.isEmpty()) {
            NaturalMusic sound = sounds.get(0);
            if (!TextUtils.isEmpty(sound.getDownloadpath()) && new File(sound.getDownloadpath()).exists()) {
                return Uri.fromFile(new File(sound.getDownloadpath()));
            } else if (!TextUtils.isEmpty(sound.getDownurl())) {
                return Uri.parse(sound.getDownurl());
            }
        }
        return null;
    }

    @Override
    protected int defaultSoundType() {
        return RingtoneManager.TYPE_NOTIFICATION;
    }

    @Override
    protected Integer volumeOf(Alarms alarm) {
        return alarm.getNaturesoundvolume();
    }

    @Override
    protected boolean vibrates(Alarms alarm) {
        return false;
    }
}
