/*
 * Walks file trees recursively, either to total their byte lengths or to delete them, and does not
 * descend into symbolic links when deleting.
 */
package com.brararen.idream.utils.files;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static long sizeOf(File dir) {
        long size = 0L;

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    size += sizeOf(file);
                }
            }
        }

        // A directory's own length is added too, and a missing file adds 0.
        size += dir.length();

        return size;
    }

    public static void deleteRecursively(File f) {
        if (f.isDirectory() && !isSymlink(f)) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File e : files) {
                    deleteRecursively(e);
                }
            }
        }
        // Children are deleted first, because deleting a non-empty directory fails; failures are
        // ignored.
        f.delete();
    }

    /**
     * Only the last path element is tested; for example, if /a/l points to /b, the canonical /b
     * differs from /a/l and the result is true. An IOException also counts as a link.
     */
    private static boolean isSymlink(File f) {
        try {
            File parent = f.getAbsoluteFile().getParentFile();
            File file = parent == null ? f.getAbsoluteFile() : new File(parent.getCanonicalFile(), f.getName());
            return !file.getCanonicalFile().equals(file.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
