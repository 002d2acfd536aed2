/*
 * Opens UpdateProgressActivity with a target version and a firmware link to port 1 on the loopback
 * address, where the download is expected to fail. It waits until the failure panel is visible,
 * then destroys the page.
 */
package com.brararen.idream.activity;

import static com.brararen.idream.PillowStandIn.runUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The S2 pillow's firmware update of the older pages. */
@RunWith(RobolectricTestRunner.class)
public class UpdateProgressActivityTest {

    @Test
    public void aFailedFirmwareDownloadShowsTheFailurePanel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateProgressActivity.class)
                .putExtra("upVersion", "1.9").putExtra("updownloadUrl", "http://127.0.0.1:1/s2.bin");
        ActivityController<UpdateProgressActivity> page = Robolectric.buildActivity(UpdateProgressActivity.class, intent).setup();
        View failed = page.get().findViewById(R.id.ll_updata_peizhi_shibai);
        // The failure shows up only after setup() returns, so the visibility is rechecked through
        // runUntil rather than read once.
        runUntil(() -> failed.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, failed.getVisibility());
        page.destroy();
    }
}
