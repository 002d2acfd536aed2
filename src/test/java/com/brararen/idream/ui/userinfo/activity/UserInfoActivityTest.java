package com.brararen.idream.ui.userinfo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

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

/** The profile's avatar goes up through Qiniu's uploader to the backend stand-in, which serves it at the url it answers. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void theCroppedPictureIsUploadedAndServedAtTheAvatarUrl() throws Exception {
        String unique = backend.signIn("loginType=PHONE&phone=13800006666&password=AB", new IDreamUser());
        SnailSleepApplication.initDirectories(unique);
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(new File(SnailSleepApplication.picsDir, "user.jpg").toPath(), picture);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

        new UserInfoPresenter(activity, activity).fetchAvatarToken();

        assertTrue(LocalBackend.await(() -> activity.user.getUserHeadImageUrl() != null));
        try (InputStream served = new URL(activity.user.getUserHeadImageUrl()).openStream()) {
            assertArrayEquals(picture, served.readAllBytes());
        }
    }
}
