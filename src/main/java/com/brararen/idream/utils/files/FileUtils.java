package com.brararen.idream.utils.files;

import java.io.File;

public class FileUtils {

    public static long sizeOf(File dir) {
        long size = 0L;

        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                size += sizeOf(file);
            }
        }

        // The entry's own length is added on top of its children's sizes.
        size += dir.length();

        return size;
    }

    public static void deleteRecursively(File f) {
        if (f.isDirectory()) {
            for (File e : f.listFiles()) {
                deleteRecursively(e);
            }
        }
        // Children go first because a directory can only be deleted once it is empty.
        f.delete();
    }
}
