/*
 * Drives the S2 pillow bind flow through Robolectric activities, using the PillowOnBackend rule,
 * whose pillow, user and server the tests read and change. Each test starts from the
 * speaker-pairing tips screen or opens S2BleBindActivity right after starting a scan, then polls
 * with runUntil until the screen shows its outcome. The first test checks success in four places:
 * the connected layout, the server's pillow list, the pillow's own bound user and the saved device
 * prefs. The other tests cover a pillow already held by another account on the server, a pillow
 * bound to another user on the device, and a pillow that is powered off.
 */
package com.brararen.idream.ui.pillow;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.brararen.idream.PillowStandIn;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding an S2 pillow from the speaker-pairing tips: scan, GATT bind, bind on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class S2BleBindActivityTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own rule with
     * its own pillow, user and backend store.
     */
    @Rule
    public final PillowOnBackend link = new PillowOnBackend();

    @Test
    public void thePairedSpeakersPillowIsFoundBoundOnItAndOnTheServer() throws Exception {
        Robolectric.buildActivity(A2dpBindTipsActivity.class).setup();

        link.pillow.pairSpeaker();
        // Pairing the speaker should make the tips screen start the bind screen, so the loop waits
        // for that start intent instead of a fixed delay.
        runUntil(() -> S2BleBindActivity.class.getName().equals(topActivity()));
        // The bind screen is built from the intent the tips screen started, so any extras it set
        // reach the bind screen; getNextStartedActivity also removes that intent from the queue.
        S2BleBindActivity screen = (S2BleBindActivity) Robolectric.buildActivity(S2BleBindActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The test also waits for the saved bind time, so the pref assertions below do not read
        // before the save.
        runUntil(() -> screen.findViewById(R.id.ll_connected).getVisibility() == View.VISIBLE
                && PrefsUtils.getLong(RuntimeEnvironment.getApplication(), "PILLOW_BIND_TIME", 0) > 0);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_connected).getVisibility());
        String pillows = link.pillowsOnServer();
        // The server's pillow list is checked as raw JSON text, and the whole list is the failure
        // message, so a failure shows what the server held.
        assertTrue(pillows, pillows.contains("\"pillow\":\"CB:22:33:44:A1:B2\"") && pillows.contains("\"name\":\"S2_A1B2\"")
                && pillows.contains("\"mcuNO\":\"MCUA1B201\"") && pillows.contains("\"type\":\"S2\""));
        assertEquals("CB:22:33:44:A1:B2", PrefsUtils.getString(RuntimeEnvironment.getApplication(), "BING_DEVICE_MAC", ""));
        // Besides the server, the pillow itself must record the rule's user.
        assertEquals(link.user, link.pillow.boundUser());
        assertEquals("S2", PrefsUtils.getString(RuntimeEnvironment.getApplication(), "BING_DEVICE_MODEL", ""));
        assertEquals("1.8", PrefsUtils.getString(RuntimeEnvironment.getApplication(), "BING_DEVICE_VERSION", ""));
    }

    @Test
    public void aPillowAnotherAccountHoldsOnTheServerIsShownAsBoundByOthers() throws Exception {
        // A second user is added to the store and the pillow is bound to that user on the server
        // before the tips screen exists, so the pillow is already held by another account when
        // pairing happens.
        link.bindOnServer(link.backend.store().addUser(new backend.Store.User()).unique);
        org.robolectric.android.controller.ActivityController<A2dpBindTipsActivity> tips = Robolectric.buildActivity(A2dpBindTipsActivity.class).setup();

        link.pillow.pairSpeaker();
        // Here the outcome is a dialog, not a new screen, so the wait is on the latest dialog.
        runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);

        TextView name = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_device_name);
        // The dialog's device name must end with the pillow's code, A1B2.
        assertTrue(name.getText().toString(), name.getText().toString().endsWith("A1B2"));
        // peekNextStartedActivity leaves the queue as it is; null means no bind screen was
        // started.
        assertEquals(null, topActivity());
        // it stays, as the user has not answered; closed here, it stops listening to the app's events
        tips.pause().stop().destroy();
    }

    /**
     * Reads the class name of the next activity the application started without removing it, or
     * returns null when nothing is queued or the intent has no component.
     */
    private static String topActivity() {
        android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The tips screen starts the scan for the pillow's code, then opens this screen. */
    private static S2BleBindActivity scanAndOpen() {
        SnailSleepApplication.bleScanner.startScanForMac("A1B2");
        // The deviceName extra carries the same code that the scan was started for.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), S2BleBindActivity.class)
                .putExtra("deviceName", "A1B2");
        return Robolectric.buildActivity(S2BleBindActivity.class, intent).setup().get();
    }

    @Test
    public void aPillowBoundToAnotherAccountRefusesAndAPillowOutOfRangeTimesOut() throws Exception {
        // boundTo gives back the pillow bound to another user id, and the same object is powered
        // off later for the second case.
        PillowStandIn pillow = link.pillow.boundTo("someone-else");
        S2BleBindActivity refused = scanAndOpen();
        runUntil(() -> refused.findViewById(R.id.ll_bind_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.ll_bind_failed).getVisibility());
        // The refusal must leave the pillow's binding unchanged.
        assertEquals("someone-else", pillow.boundUser());

        // Once powered off, the pillow cannot answer the new scan, so the second screen can only
        // end in failure.
        pillow.powerOff();
        S2BleBindActivity searching = scanAndOpen();
        // Instead of polling, the main looper's clock jumps 60 seconds at once, which takes the
        // search past the point where it gives up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, searching.findViewById(R.id.ll_failed).getVisibility());
        // Neither case may leave a pillow on the server, so the entities list must stay empty.
        assertTrue(link.pillowsOnServer().contains("\"entities\":[]"));
    }
}
