/*
 * Inserts one nature sound marked not downloaded, answers its link lookup with a link to port 1 on
 * the loopback address, binds a grid cell for it by hand and taps the cell's image. Once a toast
 * appears, the stored download flag must still be -1 and the cell's progress bar hidden.
 */
package com.brararen.idream.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import backend.LocalMockServer;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZiRanYinActivityTest {

    @Rule
    public final LocalMockServer server = new LocalMockServer();

    /** A sound whose download fails is left not downloaded, without its bar, to be tapped again. */
    @Test
    public void aFailedDownloadLeavesTheSoundToDownloadAgain() throws Exception {
        NaturalMusic rain = new NaturalMusic();
        rain.setMusicid("naturemusic1");
        rain.setMuicname("Rain");
        rain.setStatus("ACTIVED");
        rain.setDownflag(-1);
        SleepDaoFactory.naturalMusicDao.insert(rain);
        // its link leads to a port where nothing answers
        server.answer("/snail/v1/nature/naturemusic1/url/get", "{\"message\":\"OK\",\"url\":\"http://127.0.0.1:1/rain.mp3\"}");
        // the screen's layout here lacks its header, so its grid is bound as the screen binds it
        ZiRanYinActivity screen = Robolectric.buildActivity(ZiRanYinActivity.class).get();
        // The activity was built without being created, so its sound list is written directly for
        // the adapter to read.
        Field sounds = ZiRanYinActivity.class.getDeclaredField("mNaturalMusicDatas");
        sounds.setAccessible(true);
        sounds.set(screen, new ArrayList<>(Collections.singletonList(rain)));
        // The inner adapter is bound to this activity instance.
        ZiRanYinActivity.ZiranyinAdapter grid = screen.new ZiranyinAdapter();
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(new FrameLayout(screen), 0);
        grid.onBindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.zryitem_iv).performClick();
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the looper on each pass until
        // any toast is shown.
        for (int i = 0; i < 250 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The flag is reloaded by id from the DAO rather than read from the inserted object.
        assertEquals(Integer.valueOf(-1), SleepDaoFactory.naturalMusicDao.load(rain.getId()).getDownflag());
        assertEquals(View.GONE, cell.itemView.findViewById(R.id.zryitem_pv).getVisibility());
    }
}
