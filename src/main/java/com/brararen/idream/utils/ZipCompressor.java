package com.brararen.idream.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the given files into one zip file, each under its own file name. Paths that name no file
 * are left out; a folder is packed with what is inside it (under the folder's name).
 */
public class ZipCompressor {

    private final String[] filePaths;
    private final String zipFilePath;

    public ZipCompressor(String[] filePaths, String zipFilePath) {
        this.filePaths = filePaths;
        this.zipFilePath = zipFilePath;
    }

    /** Writes the zip; returns false (and leaves no half-written zip) when writing fails. */
    public boolean compress() {
        File zipFile = new File(zipFilePath);
        if (zipFile.getParentFile() != null) {
            zipFile.getParentFile().mkdirs();
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            if (filePaths != null) {
                for (String path : filePaths) {
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        add(out, file, file.getName());
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            zipFile.delete();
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
