/*
 * Calls the adapter's download method directly against a one-shot local socket server. The server
 * promises a 5000-byte body, sends only part of it, then resets the connection. The test then
 * checks what the download posted to the handler and what it left on disk.
 */
package com.brararen.idream.LullabyAdapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Berceuse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class JingpinAdapterTest {

    /** The connection is reset after 2000 of 5000 bytes: the row is told and no partial file stays. */
    @Test
    public void aDownloadCutOffIsReportedAndLeavesNoFile() throws Exception {
        // Port 0 lets the system pick a free port, which is then built into the track's download
        // URL.
        final ServerSocket server = new ServerSocket(0);
        new Thread() {
            @Override
            public void run() {
                try (Socket client = server.accept()) {
                    // One read takes in the client's request before any reply is written.
                    client.getInputStream().read(new byte[4096]);
                    OutputStream out = client.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 5000\r\n\r\n".getBytes());
                    out.write(new byte[2000]);
                    // The pause gives the client time to take in the first 2000 bytes before the
                    // reset.
                    Thread.sleep(300);
                    // Linger on with a zero timeout makes the close at the end of the try block
                    // send a TCP reset instead of an orderly close. The client therefore sees a
                    // broken connection, not just a short body.
                    client.setSoLinger(true, 0);
                } catch (Exception ignored) {
                }
            }
        }.start();
        // Creates the download folder up front; the last assertion looks in this folder for the
        // track's file name.
        new File(SnailApplication.MUSIC_DOWN_PATH).mkdirs();
        Berceuse track = new Berceuse();
        track.setMuicname("cut.mp3");
        track.setDownurl("http://127.0.0.1:" + server.getLocalPort() + "/cut.mp3");
        Handler row = new Handler(Looper.getMainLooper());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The method is looked up by reflection and made accessible, so the test can call it with
        // the track and the handler.
        Method download = JingpinAdapter.class.getDeclaredMethod("DownLondMusicFile", Berceuse.class, Handler.class);
        download.setAccessible(true);
        try {
            // The call runs on the test thread, so the download has finished, or failed, before
            // the assertions run.
            download.invoke(new JingpinAdapter(activity, null), track, row);
        } finally {
            // Closes the listening socket even if the call throws.
            server.close();
        }

        assertTrue(row.hasMessages(3));
        assertFalse(new File(SnailApplication.MUSIC_DOWN_PATH, "cut.mp3").exists());
    }
}
