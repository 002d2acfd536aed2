/*
 * Binds the Application's music player to MusicPlayService through SongService and plays a
 * three-song list starting at index 2. It checks that the list is saved to musicAlbumListBeanDao
 * and that the service holds the tapped index and id. Ending the last track then moves the service
 * to index 0, which the player also reports.
 */
package com.brararen.idream.service.music;

import static org.junit.Assert.assertEquals;

import android.os.RemoteException;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.mobleplay.player.MusicPlayerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Application's player plays a list on MusicPlayService, which moves on through it. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {

    private static MusicAlbumListBean song(String unique) {
        MusicAlbumListBean song = new MusicAlbumListBean();
        song.setUnique(unique);
        // These URLs lead to no file. The checks only use list order and unique ids, not audio.
        song.setPlayurl("file:///nonexistent/" + unique + ".mp3");
        return song;
    }

    @Test
    public void aListPlaysOnTheServiceFromTheTappedTrackAndWrapsAtItsEnd() throws RemoteException {
        MusicPlayerStub service = SongService.bind();

        // Index 2 is the tapped song, c.
        SnailSleepApplication.getMusicPlayer().play(Arrays.asList(song("a"), song("b"), song("c")), 2);

        // Playing a list stores every song in it, three rows here.
        assertEquals(3, SleepDaoFactory.musicAlbumListBeanDao.loadAll().size());
        assertEquals(2, service.getPlayIndex());
        assertEquals("c", service.getUniqueId());

        service.onTrackEnded(); // mode 1 (in order): after the last comes the first
        assertEquals(0, service.getPlayIndex());
        assertEquals("a", SnailSleepApplication.getMusicPlayer().getCurrentUnique());
    }
}
