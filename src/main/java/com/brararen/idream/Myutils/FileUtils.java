package com.brararen.idream.Myutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the older classes: write (append or replace) and read whole files.
 */
public class FileUtils {

    private static OutputStream open(String path, boolean append) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        return new FileOutputStream(file, append);
    }

    public static boolean writeFile(byte[] data, String path, boolean append) {
        try (OutputStream out = open(path, append)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeFile(String text, String path, boolean append) {
        return writeFile(text.getBytes(StandardCharsets.UTF_8), path, append);
    }

    /** Copies the stream into the file and closes the stream. */
    public static boolean writeFile(InputStream in, String path, boolean append) {
        try (InputStream input = in; OutputStream out = open(path, append)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The whole file; null when it can't be read. */
    public static byte[] File2byte(String path) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** True when a file or folder exists at path. */
    public static boolean isExistsFile(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        return file.delete();
    }
}
