/*
 * Runs the main screen and the pillow page end to end against PillowOnBackend, which supplies a
 * backend with a signed-in user and a pillow object the tests control. setUp grants storage
 * permissions and writes a user row matching the rule's user. Each test then either calls
 * link.bound, often followed by linked, to recreate an earlier bind, or sets the preferences
 * itself. runUntil polls until the app's asynchronous Bluetooth and network work reaches the
 * asked-for state. finger and swipeLeft dispatch real touch events, so views react as they would
 * to a finger. tearDown winds down any main screen a test started.
 */
package com.brararen.idream.ui.pillow;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.AppLauncher;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.sleepReport.SleepStateActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user with a bound S2 pillow in pillow mode: the main screen reconnects it at the
 * start, and the pillow page shows what the pillow reports, sends the settings to it, reboots and
 * unbinds it, and switches to phone detection.
 */
@RunWith(RobolectricTestRunner.class)
public class PillowInfoActivityTest {

    /**
     * Before each test the rule starts the backend and the pillow; afterwards it resets the
     * application's static link flags, so tests do not see each other's connection.
     */
    @Rule
    public final PillowOnBackend link = new PillowOnBackend();
    /**
     * Kept in a field only so tearDown can take a started main screen through pause, stop and
     * destroy; it is null when a test builds none.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front, so screens that read or write files are not
        // stopped by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing the table first leaves the user whose unique id matches link.user as the only
        // row.
        SleepDaoFactory.iDreamUserDao.deleteAll();
        IDreamUser user = new IDreamUser();
        user.setUnique(link.user);
        user.setLoginId("13800000000");
        user.setLoginType("PHONE");
        user.setUId("1");
        user.setUserName("sleeper");
        user.setGender("male");
        user.setRegion("");
        user.setIsBindPhone(false);
        SleepDaoFactory.iDreamUserDao.insert(user);
    }

    @After
    public void tearDown() {
        // @After runs inside the rule, so the main screen is destroyed before the rule powers the
        // pillow off and stops the backend.
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void theBoundPillowReconnectsAtTheStartReportsItselfAndTakesTheSoundSwitches() throws Exception {
        link.bound();
        RuntimeEnvironment.getApplication().onCreate(); // the app opened again since the bind
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The assertion below repeats this condition, so the test fails plainly if the wait ended
        // without it.
        runUntil(() -> SnailSleepApplication.isDeviceBound);

        assertTrue(SnailSleepApplication.isDeviceBound);
        // the clock was set from the phone when the link came up
        assertTrue(Math.abs(link.pillow.clock() - System.currentTimeMillis()) < 60_000);

        PillowInfoActivity page = Robolectric.buildActivity(PillowInfoActivity.class).setup().get();
        TextView battery = page.findViewById(R.id.pillow_dianliang);
        // The battery text is filled in only after the pillow answers, so the test waits for the
        // exact value the pillow reports.
        runUntil(() -> "86%".equals(battery.getText().toString()));
        assertEquals("86%", battery.getText().toString());
        // The firmware version is read without a wait, so it must already be shown once the
        // battery is.
        assertEquals("1.8", ((TextView) page.findViewById(R.id.pillow_gujian)).getText().toString());

        CheckBox nature = page.findViewById(R.id.switch_nature);
        // Toggling instead of setting a fixed value makes the test work whichever state the switch
        // starts in.
        nature.setChecked(!nature.isChecked());
        // The pillow's switch value combines the nature bit, worth 2, with the play-tips
        // preference, which defaults to 1: nature on with tips 1 gives 3, and nature off with tips
        // 1 gives 1.
        int expected = (nature.isChecked() ? 2 : 0) + PrefsUtils.getInt(page, "S2_IS_PLAY_TIPS", 1);
        runUntil(() -> link.pillow.switches() == expected);
        assertEquals(expected, link.pillow.switches());
    }

    @Test
    public void aPillowNightEndedOnTheMainScreenIsSyncedOnceAndOpensItsReport() throws Exception {
        // Recording permission is granted before the main screen starts, so starting a sleep is
        // not held up by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        link.bound();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        runUntil(() -> SnailSleepApplication.isDeviceBound);

        // getNextStartedActivity removes each intent it returns, so this loop drains every start
        // made during setup, and the later check sees only the report.
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            // the screens the main screen opened at its start (the first-run theme picker) are left aside
        }
        // Starting a sleep on the main screen is what sets the pillow sleeping; the wait below
        // holds until the pillow reports it is.
        main.get().findViewById(R.id.ll_start_sleep).performClick();
        runUntil(() -> link.pillow.sleeping());
        // Each stage moves the pillow's clock forward and then records a sensed state, which gives
        // stages of 20, 30 and 20 minutes, seventy in all, for the sync to read back.
        for (int[] stage : new int[][]{{20, 2}, {30, 1}, {20, 2}}) { // minutes, state the pillow senses
            link.pillow.passTime(stage[0] * 60_000L);
            link.pillow.sense(stage[1]);
        }
        main.get().endSleep();
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it.
        runUntil(() -> shadowOf(main.get()).peekNextStartedActivity() != null);

        assertEquals(SleepStateActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        // No nights left stored on the pillow shows that the synced night was taken off it.
        assertEquals(0, link.pillow.nightsStored());
        // the count the sync ended with is asked once more, then no more
        int asked = link.pillow.asked(0xC0);
        // Ten seconds of main-looper time gives any retry timer room to fire; an unchanged count
        // for that command shows no further query was sent.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(asked, link.pillow.asked(0xC0));
    }

    /** The pillow page with the bound pillow linked. */
    private PillowInfoActivity linkedPage() throws Exception {
        // bound sets up the server, the pillow and the preferences; linked connects and waits for
        // the link-up reads before the page is built.
        link.bound().linked();
        return Robolectric.buildActivity(PillowInfoActivity.class).setup().get();
    }

    /** Confirms the dialog the page shows. */
    private static void confirm() {
        // The latest dialog is used, so each call confirms whatever dialog the last click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
    }

    @Test
    public void unbindingFreesThePillowOnTheServerAndOnThePillow() throws Exception {
        PillowInfoActivity page = linkedPage();
        // The current owner is kept, to show that cancelling leaves it unchanged.
        String bound = link.pillow.boundUser();

        // cancelled once: the dialog closes and the pillow stays bound, on the pillow and the server
        page.findViewById(R.id.bt_offbinding_pillow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        // Idling the main looper lets any queued work from the cancel button run before isShowing
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(bound, link.pillow.boundUser());
        // The server's list is checked as raw text, so finding the pillow's address in it is
        // enough to show the pillow is still bound there.
        assertTrue(link.pillowsOnServer().contains(link.pillow.address));

        page.findViewById(R.id.bt_offbinding_pillow).performClick();
        confirm();
        runUntil(() -> link.pillow.boundUser() == null);

        assertNull(link.pillow.boundUser());
        // An empty entities array in the server's reply means the user has no pillow bound.
        assertTrue(link.pillowsOnServer().contains("\"entities\":[]"));
        // The default "x" makes the check require an empty string, not a missing key, after the
        // unbind.
        assertEquals("", PrefsUtils.getString(page, "BING_DEVICE_MAC", "x"));
    }

    @Test
    public void theRebootedPillowDropsTheLinkAndTheLogEntryFindsTheSupportChatOffline() throws Exception {
        PillowInfoActivity page = linkedPage();

        page.findViewById(R.id.pillow_reboot).performClick();
        confirm();
        // After the reboot is confirmed, the page shows the reconnect row once it sees the link
        // drop.
        runUntil(() -> page.findViewById(R.id.ll_reconnect).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_reconnect).getVisibility());

        // The log row is touched with real events instead of performClick, so it must have been
        // laid out with a size.
        finger(page.findViewById(R.id.pillow_log_upload));
        // The page must show the expected message text for the support chat being offline.
        assertTrue(backend.LocalBackend.shows(page, "聊天账号掉线"));
    }

    /** A finger on the middle of the row (as on the start's host, a row left 0 x 0 has no place for one). */
    private static void finger(View row) {
        // Fails with a message when the row has no size, since a touch at its center would then
        // land nowhere.
        assertTrue("a place for a finger", row.getWidth() > 0 || row.getHeight() > 0);
        // One event object is reused for down and up through setAction, so both land at the row's
        // center at time 0.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() / 2f, row.getHeight() / 2f, 0);
        row.dispatchTouchEvent(touch);
        touch.setAction(MotionEvent.ACTION_UP);
        row.dispatchTouchEvent(touch);
        // Idling runs the click that the view's touch handling posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged from the pager's right half leftwards half its width in 300 ms; then half a second of frames. */
    private static void swipeLeft(ViewPager pager) {
        // Event times start at the current uptime, so the pager's velocity tracking sees the moves
        // spaced 30 ms apart.
        long down = SystemClock.uptimeMillis();
        // Starting at three quarters of the width and moving half the width leaves the finger at
        // one quarter.
        float x = pager.getWidth() * 0.75f, y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of one twentieth of the width each add up to half the width over 300 ms.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 30 * i, MotionEvent.ACTION_MOVE, x - pager.getWidth() / 20f * i, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x - pager.getWidth() / 2f, y, 0));
        // Twenty-five frames of 20 ms give the pager's scroller half a second, with computeScroll
        // called by hand to advance the scroll each frame.
        for (int frame = 0; frame < 25; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            pager.computeScroll();
        }
    }

    @Test
    @Config(qualifiers = AppLauncher.PHONE) // the start's phone
    public void theGuideRowOpensTheS2GuideWhosePagesPlayAsTheyAreSwipedTo() {
        // The S2 model is saved before the page is built, since the guide row's target depends on
        // the bound model.
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "BING_DEVICE_MODEL", "S2");
        PillowInfoActivity page = Robolectric.buildActivity(PillowInfoActivity.class).setup().get();

        finger(page.findViewById(R.id.pillow_guide));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(S2HelpTipsActivity.class.getName(), opened.getComponent().getClassName());
        S2HelpTipsActivity guide = Robolectric.buildActivity(S2HelpTipsActivity.class, opened).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // music, alarm, stop sleep, wake: each page's frames run once it is swiped to; then charge
        int[][] frames = {{R.id.musicpage, R.id.img_pillow_2}, {R.id.alarmpage, R.id.img_pillow},
                {R.id.stopsleep, R.id.img_person_pic}, {R.id.wakepillow_page, R.id.img_pillow}};
        // Five swipes move from page 0 to page 5. Pages 1 to 4 use entry shown minus 1 of frames,
        // and page 5, the charge page, has no animation check.
        for (int shown = 1; shown < 6; shown++) {
            swipeLeft(pager);
            assertEquals(shown, pager.getCurrentItem());
            if (shown < 5) {
                ImageView picture = guide.findViewById(frames[shown - 1][0]).findViewById(frames[shown - 1][1]);
                // Some pictures carry their animation as the image and others as the background,
                // so whichever one is set is taken.
                Drawable played = picture.getDrawable() != null ? picture.getDrawable() : picture.getBackground();
                // The cast fails if the picture holds a drawable that is not an animation.
                assertTrue(((AnimationDrawable) played).isRunning());
            }
        }
    }

    @Test
    public void runStatusShowsThePillowsRunTimesAndBattery() throws Exception {
        PillowInfoActivity page = linkedPage();

        // The status screen is built from the intent the click recorded, so it opens with the same
        // extras.
        page.findViewById(R.id.runstatus).performClick();
        RunStatusActivity status = Robolectric.buildActivity(RunStatusActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        TextView shown = status.findViewById(R.id.tv_status);
        // The wait holds until CPU appears; the check then also looks for the run-time figure and
        // the battery percent the pillow reports.
        runUntil(() -> shown.getText().toString().contains("CPU"));

        assertTrue(shown.getText().toString(), shown.getText().toString().contains("CPU")
                && shown.getText().toString().contains("4074") && shown.getText().toString().contains("86%"));
    }

    @Test
    public void phoneDetectionDropsThePillowsLink() throws Exception {
        PillowInfoActivity page = linkedPage();

        ((CheckBox) page.findViewById(R.id.switch_pillow_mode)).setChecked(false);
        // Leaving the page with back is what applies the unchecked mode switch; the test then
        // waits for the GATT link to close.
        page.onBackPressed();
        runUntil(() -> !SnailSleepApplication.bleScanner.gattConnected);

        // MODE_STATE must be 1 after the switch, whereas bound had written 2 for pillow mode.
        assertEquals(1, PrefsUtils.getInt(page, "MODE_STATE", 0));
        assertFalse(SnailSleepApplication.isDeviceBound);
        assertFalse(SnailSleepApplication.bleScanner.gattConnected);
    }

    @Test
    public void withBluetoothOffReconnectAsksToTurnItOn() {
        // Model and mode are set by hand, without bound, so no pillow link exists.
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "BING_DEVICE_MODEL", "S2");
        PrefsUtils.saveInt(RuntimeEnvironment.getApplication(), "MODE_STATE", 2);
        // The shadow Bluetooth adapter is turned off, so reconnect has to ask for it to be
        // enabled.
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        SnailSleepApplication.isLoggedIn = false;
        PillowInfoActivity page = Robolectric.buildActivity(PillowInfoActivity.class).setup().get();

        page.findViewById(R.id.button_reconnect).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The enable request is started for a result, so it is read from the for-result record
        // instead of with getNextStartedActivity.
        assertEquals(android.bluetooth.BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // connectState 0, the same value the rule resets to, shows that no connection attempt
        // began.
        assertEquals(0, SnailSleepApplication.connectState);
    }
}
