package com.brararen.idream.snailsleep_sdk.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file or stream as lowercase hex, after skipping the given number of leading bytes.
 * VoiceManager compares the installed model files with the packaged assets this way.
 */
public class FileHashUtils {

    public static String getFileHash(File file, int skip) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return getStreamHash(in, skip);
        }
    }

    /** Reads the stream to its end and closes it. */
    public static String getStreamHash(InputStream in, int skip) throws IOException {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try {
            long toSkip = skip;
            while (toSkip > 0) {
                long n = in.skip(toSkip);
                if (n <= 0) {
                    break;
                }
                toSkip -= n;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md5.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md5.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
