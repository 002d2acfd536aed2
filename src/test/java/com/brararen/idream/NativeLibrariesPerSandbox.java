package com.brararen.idream;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Set;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Lets every Robolectric sandbox load the app's native libraries (target/native, on
 * java.library.path). Robolectric gives each test configuration its own class loader, and the JVM
 * refuses a library to a second class loader while the first holds it. Before each test this
 * takes the libraries off the JVM's list of names held by some loader (jdk.internal.loader,
 * opened by surefire's argLine), so that the classes of the next sandbox load them as well: the
 * library stays open once, and each sandbox's classes are bound to it. Surefire registers it
 * (pom.xml, listener).
 */
public class NativeLibrariesPerSandbox extends RunListener {

    @Override
    public void testStarted(Description description) throws Exception {
        String dir = new File(System.getProperty("java.library.path")).getCanonicalPath() + File.separator;
        Field field = Class.forName("jdk.internal.loader.NativeLibraries").getDeclaredField("loadedLibraryNames");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Set<String> names = (Set<String>) field.get(null);
        synchronized (names) {
            names.removeIf(name -> name.startsWith(dir));
        }
    }
}
