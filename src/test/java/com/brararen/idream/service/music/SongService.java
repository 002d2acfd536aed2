/*
 * Test helper that starts a MusicPlayService and registers its binder with the shadow application
 * for the service intent. It then binds the Application's music player so later player calls reach
 * that binder. The binder is returned so tests can drive and inspect the service directly.
 */
package com.brararen.idream.service.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.mobleplay.player.MusicPlayerStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Binds the Application's song player to a started MusicPlayService, as the main screen's bindService does on a phone. */
public final class SongService {

    public static MusicPlayerStub bind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MusicPlayService.class);
        // startCommand runs after create, so the service is both created and started before it is
        // bound.
        MusicPlayService service = Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1).get();
        MusicPlayerStub binder = (MusicPlayerStub) service.onBind(intent);
        // The mapping has to exist before bindPlayService, or the bind finds no service for the
        // intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, MusicPlayService.class), binder);
        SnailSleepApplication.getMusicPlayer().bindPlayService();
        // Idling delivers the connection on the main looper, so the player is connected when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return binder;
    }
}
