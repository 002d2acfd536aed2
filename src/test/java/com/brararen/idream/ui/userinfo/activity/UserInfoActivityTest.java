package com.brararen.idream.ui.userinfo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.utils.PrefsUtils;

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

/** The profile's avatar goes up through Qiniu's uploader to the backend stand-in, which serves it at the url it answers. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public LocalBackend backend = new LocalBackend();

    @Test
    public void theCroppedPictureIsUploadedAndServedAtTheAvatarUrl() throws Exception {
        String unique = backend.register("loginType=PHONE&phone=13800006666&password=AB");
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "LOGIN_USER", unique);
        SnailSleepApplication.initDirectories(unique);
        IDreamUser user = new IDreamUser();
        user.setUnique(unique);
        SleepDaoFactory.iDreamUserDao.deleteAll();
        SleepDaoFactory.iDreamUserDao.insert(user);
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
