package com.brararen.idream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.MediaStore;

import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.utils.PasswordEncoder;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the program under Robolectric, its host here (README: "Start the app"): the Application
 * from the manifest, then the MAIN/LAUNCHER activity, following the screens it starts, and prints
 * the screen that shows; with -Dsteps=FILE it then takes a person's steps on the screen (with
 * -Duser=PHONE:PASSWORD the backend has that account to sign in with; -Dclock=HH:MM sets the
 * phone's time of day, -Dmedia=FILE[,FILE...] puts audio files and pictures in its media store).
 * {@link AndroidHost} does the system's part (services, jobs, workers, alarms, network).
 * Not a test: surefire runs it only when asked with -Dtest=AppLauncher.
 */
// the Application is created when first asked: after a restart, once the data of the process before is in place (Restarting)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
@RunWith(AppLauncher.WithBackend.class)
@Config(shadows = {AndroidHost.Services.class, AndroidHost.Jobs.class, AndroidHost.ServiceList.class, AndroidHost.WaveExtractor.class,
        AndroidHost.Back.class},
        qualifiers = AppLauncher.PHONE)
public class AppLauncher {

    /** The screen of a common phone (Robolectric's default is 320 x 470 dp), which the start and its tests have. */
    public static final String PHONE = "w360dp-h780dp-xxhdpi";

    /** Starts the backend stand-in (stubs/backend) before the Application, when nothing answers at idream.host. */
    public static class WithBackend extends PillowStandIn.WithBluetoothLe {
        public WithBackend(Class<?> testClass) throws Exception {
            super(testClass);
            // -Dclock=HH:MM: the phone's time of day, set before the backend stand-in reads this machine's clock
            if (!System.getProperty("clock", "").isEmpty()) {
                AndroidHost.setClock(java.time.LocalTime.parse(System.getProperty("clock")));
            }
            backend.BackendServer.startUnlessAnswering();
        }
    }

    /**
     * The user grants the storage permission the launcher asks for, the microphone for the night,
     * the camera for the profile's picture and the location for the community's posts and comments.
     */
    public static void grantAsAsked(Application app) {
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantAsAsked(app);
        System.out.println("Application: " + app.getClass().getName());
        String[] user = System.getProperty("user", "").split(":", 2);
        if (user.length == 2 && !AndroidHost.reopened()) {
            // -Duser=PHONE:PASSWORD (or ADDRESS:PASSWORD, an e-mail account): an account the backend
            // has from an earlier day, to sign in with
            java.net.HttpURLConnection register = (java.net.HttpURLConnection) new java.net.URL(HttpUrlConfig.getLocalHost()
                    + (user[0].contains("@") ? "/snail/v1/user/register?loginType=EMAIL&email="
                    : "/snail/v1/user/register?loginType=PHONE&phone=") + user[0] + "&password="
                    + PasswordEncoder.encode(user[1])).openConnection();
            register.setRequestMethod("POST");
            System.out.println("Registered: " + new String(register.getInputStream().readAllBytes(), "UTF-8"));
        }
        if (!System.getProperty("media", "").isEmpty()) {
            // -Dmedia=FILE[,FILE...]: the audio files and pictures on the phone, in its media store
            org.robolectric.Robolectric.setupContentProvider(AndroidHost.MediaFiles.class, MediaStore.AUTHORITY);
        }
        if (!AndroidHost.reopened()) { // after a restart the backend has them already
            SecondAccount.setUpIfAsked(); // -Dsecond=NAME:PHONE:PASSWORD: another person's account and doings (README "Community from the start")
        }
        AndroidHost host = AndroidHost.host();
        PillowStandIn.installIfAsked();
        if (host.launch() == null) {
            System.out.println("No launcher activity is in the build yet: the Application alone was started.");
            return;
        }
        host.print();
        String steps = System.getProperty("steps", "");
        if (!steps.isEmpty()) {
            host.take(Paths.get(steps));
        }
    }
}
