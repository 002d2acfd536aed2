/*
 * Checks which sound the alarm service plays. Each test clears the alarms table and stores a ring
 * and an alarm that refers to it. It stubs the media player so any source prepares, then builds
 * and starts the service. The private player field is then read back. A built-in ring plays from
 * the app's assets at a volume of the saved step over the alarm stream's step count. A ring whose
 * URL fails to open falls back to the system default alarm sound.
 */
package com.brararen.idream.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.SnailRing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    @Test
    public void aBuiltInRingPlaysFromTheAssetsAtTheSetVolume() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the alarm inserted below is left for the service to pick up.
        SleepDaoFactory.alarmsDao.deleteAll();
        SnailRing ring = new SnailRing();
        ring.setName("Fresh Day");
        // Type 0 with a path inside the assets folder marks a ring bundled with the app.
        ring.setPath("music/5.mp3");
        ring.setType(0);
        SleepDaoFactory.snailRingDao.insert(ring);
        Alarms alarm = new Alarms();
        alarm.setRingid(ring.getId());
        // the step the setting's bar was left at
        alarm.setVolume(5);
        alarm.setIsvibrate(0);
        SleepDaoFactory.alarmsDao.insert(alarm);
        // Gives every data source a 2000 ms duration, so the shadow player can prepare whatever it
        // is handed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // names an opened file by where it starts in the package, so the asset can be told apart
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd@" + offset);

        // The service is created and then started once, with start id 1, which is when it sets up
        // the player.
        AlarmService service = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).get();

        assertEquals(Uri.parse("file:///android_asset/music/5.mp3"), service.soundOf(alarm));
        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        // The asset is opened through a file descriptor, so the expected source is matched by the
        // asset's start offset in the package.
        assertEquals(DataSource.toDataSource("fd@" + app.getAssets().openFd("music/5.mp3").getStartOffset()),
                shadowOf(player).getDataSource());
        int steps = ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_ALARM);
        // The player volume is the saved step over the stream's max steps, 5 / steps; for example
        // 5 of 7 steps gives about 0.71.
        assertEquals(5f / steps, shadowOf(player).getLeftVolume(), 0.01f);
    }

    @Test
    public void aRingThatCannotBeOpenedFallsBackToThePhonesAlarmSound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SleepDaoFactory.alarmsDao.deleteAll();
        SnailRing ring = new SnailRing();
        ring.setName("Gone");
        // A ring with only a URL and no path is opened from that URL.
        ring.setUrl("https://rings.example/gone.mp3");
        ring.setType(0);
        SleepDaoFactory.snailRingDao.insert(ring);
        Alarms alarm = new Alarms();
        alarm.setRingid(ring.getId());
        alarm.setIsvibrate(0);
        SleepDaoFactory.alarmsDao.insert(alarm);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Setting this URL as the data source throws IOException, which sends the service to its
        // fallback.
        ShadowMediaPlayer.addException(DataSource.toDataSource("https://rings.example/gone.mp3"), new IOException("unreachable"));

        AlarmService service = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1).get();

        MediaPlayer player = ReflectionHelpers.getField(service, "player");
        assertNotNull(player);
        // The fallback source is the system default alarm ringtone URI.
        assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
                shadowOf(player).getDataSource());
    }
}
