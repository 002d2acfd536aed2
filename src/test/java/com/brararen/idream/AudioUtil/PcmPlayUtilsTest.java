/*
 * Plays a short PCM file through PcmPlayUtils and checks two things: the player reports the end to
 * its Handler with a single message, and it closes the stream it read from.
 */
package com.brararen.idream.AudioUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PcmPlayUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFilePlayedToItsEndIsClosed() throws Exception {
        File clip = folder.newFile("clip.pcm");
        // A 44-byte zero header followed by 4096 zero sample bytes.
        Files.write(clip.toPath(), new byte[44 + 4096]);
        final List<Object> states = new ArrayList<>();
        // The Handler is bound to the main looper, so its messages reach states only when the test
        // idles that looper.
        PcmPlayUtils player = new PcmPlayUtils(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                states.add(msg.obj);
            }
        });
        player.setDataSource(clip.getPath());
        player.startPlay();
        // Waits up to 500 × 10 ms = 5 s, idling the main looper each round so a message posted
        // during playback is handled. The loop stops at the first message.
        for (int i = 0; i < 500 && states.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one message must arrive, and its obj must be 3.
        assertEquals(Collections.<Object>singletonList(3), states);

        // mIn is reached by reflection. The test expects a read on it to throw IOException once it
        // is closed, so getting to fail means it was left open.
        Field in = PcmPlayUtils.class.getDeclaredField("mIn");
        in.setAccessible(true);
        try {
            ((InputStream) in.get(player)).read();
            fail("the file is still open");
        } catch (IOException closed) {
        }
    }
}
