/*
 * Checks the FileProvider set up for the app's authority. Before each test the provider's static
 * per-authority folder cache is emptied by reflection, so roots are read again from the current
 * test's application folders. One test shares a file under the app's files folder and checks the
 * content URI it gets. The other checks that a file outside every shared root is refused.
 */
package com.brararen.idream.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SnailSleepProviderTest {

    /**
     * FileProvider keeps the folders it read per authority for the life of the process; each
     * Robolectric test has new app folders, so the kept ones are dropped first.
     */
    @Before
    public void forgetFoldersOfEarlierTests() throws Exception {
        // sCache is a private static field, so it is reached by reflection and cleared through the
        // map it holds.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void appFilesAreSharedUnderTheAuthorityTheCallersName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is created on disk so getUriForFile can resolve its canonical path under the
        // files folder.
        File image = new File(app.getFilesDir(), "share/photo.jpg");
        image.getParentFile().mkdirs();
        image.createNewFile();

        Uri uri = FileProvider.getUriForFile(app, "com.brararen.idream", image);

        assertEquals("content", uri.getScheme());
        assertEquals("com.brararen.idream", uri.getAuthority());
        // The URI path is the shared root's name, here files, followed by the file's path below
        // that root, share/photo.jpg.
        assertEquals("/files/share/photo.jpg", uri.getPath());
    }

    @Test
    public void filesOutsideTheSharedFoldersAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // /proc/version lies under no configured root, so getUriForFile throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(app, "com.brararen.idream", new File("/proc/version")));
    }
}
