/*
 * The dialog is shown under a tag, then the main looper is idled so the fragment transaction runs.
 * The activity is then re-created, and the restored fragment is found again by the same tag so its
 * content and ok views can be read.
 */
package com.brararen.idream.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brararen.idream.ui.main.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The one-button dialog keeps its texts when the system re-creates it. */
@RunWith(RobolectricTestRunner.class)
public class ConfimDialogTest {

    @Test
    public void aRotatedDialogKeepsItsTexts() {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        // The texts go in through newInstance, and the tag is how the dialog is found again after
        // re-creation.
        ConfimDialog.newInstance("Add as care?", "Add").show(controller.get().getSupportFragmentManager(), "confim");
        // show commits its transaction asynchronously; idling runs it, so the dialog exists before
        // recreate.
        shadowOf(Looper.getMainLooper()).idle();

        // Destroys the activity and builds a new one from its saved state, so the fragment manager
        // creates a new ConfimDialog instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // If the dialog was not restored, this returns null and the reads below throw.
        ConfimDialog again = (ConfimDialog) controller.get().getSupportFragmentManager().findFragmentByTag("confim");
        assertEquals("Add as care?", again.content.getText().toString());
        assertEquals("Add", again.ok.getText().toString());
    }
}
