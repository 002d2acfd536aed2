/*
 * Every regular file in the list is streamed through one 8 KB buffer into a single
 * ZipOutputStream, one entry after another. The try-with-resources closes that stream, which
 * finishes the archive, before the result reaches the caller. Any IOException, on opening, writing
 * or closing, ends the whole run with false.
 */
package com.brararen.idream.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the given files into one zip file (each under its own name; missing files are left out),
 * as the log upload sends them.
 */
public class ZipCompressor {

    private final String[] filePaths;
    private final String zipFilePath;

    /**
     * compress needs a non-null array without null elements, since only IOException is caught
     * there.
     */
    public ZipCompressor(String[] filePaths, String zipFilePath) {
        this.filePaths = filePaths;
        this.zipFilePath = zipFilePath;
    }

    /** Writes the zip; returns false when it could not be written. */
    public boolean compress() {
        byte[] buffer = new byte[8192];
        // Opening the output creates or truncates zipFilePath; a missing parent folder throws here
        // and gives false.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFilePath))) {
            for (String path : filePaths) {
                File file = new File(path);
                // Folders and paths that do not exist are skipped without error.
                if (!file.isFile()) {
                    continue;
                }
                // The entry is the bare file name, so folders are dropped. Two paths with the same
                // name make putNextEntry throw a ZipException, and the result is false.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    // Each read fills at most 8192 bytes; the loop ends when read returns -1 at
                    // the end of the file.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String entryName) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                out.putNextEntry(new ZipEntry(entryName + "/"));
                out.closeEntry();
                return;
            }
            for (File child : children) {
                add(out, child, entryName + "/" + child.getName());
            }
            return;
        }
        out.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.closeEntry();
    }
}
