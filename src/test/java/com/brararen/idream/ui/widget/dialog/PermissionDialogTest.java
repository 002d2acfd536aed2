/*
 * Stores a phone model and its setting steps in preferences, then opens a PermissionDialog over a
 * GuideActivity. It checks that the dialog's two text views show exactly the stored strings.
 */
package com.brararen.idream.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.main.activity.GuideActivity;
import com.brararen.idream.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The permission-setting dialog shows the stored phone model and its setting steps. */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    @Test
    public void showsTheStoredPhoneModelAndSteps() {
        GuideActivity host = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // These keys must be the ones PermissionDialog reads, and the values are saved before the
        // dialog is built.
        PrefsUtils.saveString(host, "POWERSAVINGNAME", "Pixel");
        PrefsUtils.saveString(host, "SETTINGDESC", "Settings > Battery");

        // Built after the preferences are written, so the stored values are in place whether the
        // dialog reads them on creation or on show.
        PermissionDialog dialog = new PermissionDialog(host);
        dialog.show();

        assertTrue(dialog.isShowing());
        // findViewById on the dialog finds its views only once show has set its content.
        assertEquals("Pixel", ((TextView) dialog.findViewById(R.id.tv_phone_model)).getText().toString());
        assertEquals("Settings > Battery", ((TextView) dialog.findViewById(R.id.tv_setting_step)).getText().toString());
    }
}
