/*
 * Tests two profile flows of a signed-in user against a local backend run by the LocalBackend
 * rule. The first writes a picture where the upload reads it and has the presenter fetch an upload
 * token and upload. It then downloads the resulting avatar url and compares bytes. The second
 * opens the height and weight screen through AndroidHost, performs swipes and a tap by view name,
 * and reads the user back from the backend to find the chosen values.
 */
package com.brararen.idream.ui.userinfo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.brararen.idream.AndroidHost;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.IDreamUser;

import backend.LocalBackend;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The profile's avatar goes up through Qiniu's uploader to the backend stand-in, which serves it at the url it answers;
 * the height and weight dragged on their rulers are saved there.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void theCroppedPictureIsUploadedAndServedAtTheAvatarUrl() throws Exception {
        // signIn registers and signs in a phone user and returns the user's unique id.
        String unique = backend.signIn("loginType=PHONE&phone=13800006666&password=AB", new IDreamUser());
        // The user's directories must exist before the picture can be written into picsDir.
        SnailSleepApplication.initDirectories(unique);
        // A short byte array; the test checks only that the served copy matches it byte for byte.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(new File(SnailSleepApplication.picsDir, "user.jpg").toPath(), picture);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        // The activity serves as both view and context; fetching the token leads to the upload the
        // next lines wait for.
        new UserInfoPresenter(activity, activity).fetchAvatarToken();

        // The avatar url appears on the activity's user only once the upload has been answered.
        assertTrue(LocalBackend.await(() -> activity.user.getUserHeadImageUrl() != null));
        try (InputStream served = new URL(activity.user.getUserHeadImageUrl()).openStream()) {
            assertArrayEquals(picture, served.readAllBytes());
        }
    }

    /** After registering the height ruler opens at 160 (its range the layout's); dragged, a height over 100 and the weight are saved. */
    @Test
    public void theDraggedHeightAndWeightAreSaved() throws Exception {
        String unique = backend.signIn("loginType=PHONE&phone=13800007777&password=AB", new IDreamUser());
        Application app = RuntimeEnvironment.getApplication();
        AndroidHost host = AndroidHost.host();
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the application
        // context.
        app.startActivity(new Intent(app, SetHeightAndWeightActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // settle lets the launch finish so screen() returns the new activity.
        host.settle();
        SetHeightAndWeightActivity screen = (SetHeightAndWeightActivity) host.screen();
        // Compared with zero tolerance: the ruler must open at exactly 160.
        assertEquals(160f, screen.mHeightRulerPicker.getCurrentValue(), 0f);

        // host.step returns null when a step succeeds and otherwise a reason, which assertNull
        // reports with the step as its message.
        for (String step : new String[] {"swipe height_ruler_picker left", "swipe weight_ruler_picker left", "tap btn_complete"}) {
            assertNull(step, host.step(step));
        }
        // Read after the swipes, the values must have moved above 160 for height and 50 for
        // weight.
        int height = (int) screen.mHeightRulerPicker.getCurrentValue();
        int weight = (int) screen.mWeightRulerPicker.getCurrentValue();
        assertTrue(height > 160 && weight > 50);
        // The save is asynchronous, so the test waits until the stored user shows the height, then
        // checks the weight once.
        assertTrue(LocalBackend.await(() -> backend.ask("/snail/v1/user/get", unique).contains("\"height\":" + height)));
        assertTrue(backend.ask("/snail/v1/user/get", unique).contains("\"weight\":" + weight));
    }
}
