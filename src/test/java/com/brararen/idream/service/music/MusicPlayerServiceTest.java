/*
 * Starts a MusicPlayerService, maps the bind-action intent to its binder on the shadow
 * application, and connects the app's MusicServiceManager. It then plays a lullaby from rows
 * inserted straight into berceuseDao. The play type is stored in CacheUtils under PLAY_MUSIC_TYPE
 * before opening. ShadowMediaPlayer is given the chosen file's media info so it can prepare it and
 * report a duration.
 */
package com.brararen.idream.service.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Berceuse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The older screens' music manager plays a lullaby of the chosen type through the bound player service. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerServiceTest {

    @Test
    public void openAudioPlaysTheDownloadedLullabyAtThatPosition() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand is run as well as create, so the service is started before it is bound.
        MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().startCommand(0, 0).get();
        Intent bind = new Intent("com.brararen.mobleplay.action.BIND_SERVICE").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MusicPlayerService.class), service.onBind(bind));
        MusicServiceManager manager = SnailSleepApplication.serviceManager;
        manager.connectService();
        // Idling delivers the service connection, so the manager holds the binder before openAudio
        // is called.
        shadowOf(Looper.getMainLooper()).idle();

        CacheUtils.putInt(app, "PLAY_MUSIC_TYPE", MusicPlayerService.ZHUMIAN_MUSIC);
        lullaby("first", "2020-01-02");
        // Position 1 is expected below to play this row, named second.
        lullaby("second", "2020-01-01");
        // ShadowMediaPlayer needs media info registered for a data source before it can play it.
        // The 60000 here is what getDuration returns below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/second.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));

        manager.openAudio(1);
        // Work posted by openAudio runs when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("second", manager.getAutioName());
        assertTrue(manager.isPlaying());
        assertEquals(60000, manager.getDuration());
    }

    private static void lullaby(String name, String updated) {
        Berceuse berceuse = new Berceuse();
        berceuse.setMuicname(name);
        berceuse.setType(MusicPlayerService.ZHUMIAN_MUSIC);
        berceuse.setDeleteStatus("ACTIVED");
        berceuse.setUpdated(updated);
        berceuse.setNeedpay(0);
        berceuse.setDownflag(1);
        // downloadpath must equal the data source registered with ShadowMediaPlayer, or the player
        // has no media info for it.
        berceuse.setDownloadpath("/music/" + name + ".mp3");
        SleepDaoFactory.berceuseDao.insert(berceuse);
    }
}
