/*
 * Tests the sleep report's record flow by opening the report screen, typing a duration into the
 * record dialog and pressing start, then reading what the page started. chooseDuration drives that
 * shared path and leaves the screen in the static host field. Each test then inspects that screen
 * through its shadow for started services and activities. One test grants storage and microphone
 * up front and binds the record service so the page can reach it; the other grants nothing and
 * answers the permission screen itself.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.service.ScreenRecordService;
import com.brararen.idream.ui.sleepReport.SleepReport61Activity;
import com.brararen.idream.ui.widget.dialog.RecordVideoDialogFragment;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Recording the report: a duration chosen in the dialog asks for storage, then for the
 * microphone; with both granted the record service is started and the screen capture asked for,
 * and a storage permission refused for good offers the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepReportContainerPageTest {

    /**
     * Set by each chooseDuration call and read afterwards by the test that called it, so a test
     * must call chooseDuration before touching it.
     */
    private static SleepReport61Activity host;

    /**
     * Opens report 1 in a new SleepReport61Activity, shows the record dialog on its container page
     * and starts a recording of the given number of minutes. executePendingTransactions is needed
     * because showing a dialog fragment is only queued; without it the lookup below would find
     * nothing.
     */
    private static SleepReportContainerPage chooseDuration(String minutes) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SleepReport61Activity.class);
        intent.putExtra("SleepReportID", 1L);
        host = Robolectric.buildActivity(SleepReport61Activity.class, intent).setup().get();
        SleepReportContainerPage page = (SleepReportContainerPage) host.getSupportFragmentManager().findFragmentById(R.id.container);
        page.showRecordDialog();
        page.getChildFragmentManager().executePendingTransactions();
        RecordVideoDialogFragment dialog = (RecordVideoDialogFragment) page.getChildFragmentManager().findFragmentByTag("");
        ((EditText) dialog.getDialog().findViewById(R.id.edit_duration)).setText(minutes);
        dialog.getDialog().findViewById(R.id.tv_start).performClick();
        // Runs the work the start click posted to the main looper, so the permission request or
        // the service start has happened before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void withBothPermissionsTheServiceStartsAndTheCaptureIsAskedFor() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // A created service whose binder is registered for its component name, so the page's
        // bindService call is connected to it inside the test.
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenRecordService.class),
                service.onBind(new Intent()));
        shadowOf(app).clearStartedServices(); // only the services the page starts

        SleepReportContainerPage page = chooseDuration("30");

        // Both permissions were granted beforehand, so no permission screen comes first and the
        // record service is the first service started.
        assertEquals(ScreenRecordService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, page.binding.tvRecordTips.getVisibility());
        // The capture request is compared with filterEquals, which matches action, data, type,
        // class and categories but ignores extras and object identity.
        Intent capture = ((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        assertTrue(capture.filterEquals(shadowOf(host).getNextStartedActivityForResult().intent));
    }

    @Test
    public void storageRefusedForGoodOffersTheSettings() {
        chooseDuration("30");

        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // The permission screen is built from the intent the page sent, so it carries the asked
        // permissions under KEY_INPUT_PERMISSIONS.
        PermissionActivity permissionScreen = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        String[] asked = ask.getStringArrayExtra("KEY_INPUT_PERMISSIONS");
        // The result array has one slot per asked permission; this test never grants storage, so
        // the request ends refused and the page's refusal path runs.
        permissionScreen.onRequestPermissionsResult(1, asked, new int[asked.length]);
        // idleFor advances the main looper's clock by one second, so delayed callbacks run as well
        // as those already due before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        String message = ((TextView) offer.findViewById(android.R.id.message)).getText().toString();
        // The settings offer must name the refused permission in the readable form
        // Permission.transformText gives for the first asked one; the message is also passed as
        // the failure text.
        assertTrue(message, message.contains(Permission.transformText(host, asked).get(0)));
    }
}
