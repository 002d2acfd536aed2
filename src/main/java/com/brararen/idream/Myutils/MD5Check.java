package com.brararen.idream.Myutils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a downloaded file, compared with the digest the server sends.
 */
public class MD5Check {

    /** Lower-case hex MD5 of the file after skipping its first skip bytes. */
    public static String getFileMD5String(File file, int skip) throws IOException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        try (InputStream in = new FileInputStream(file)) {
            long left = skip;
            while (left > 0) {
                long n = in.skip(left);
                if (n <= 0) break;
                left -= n;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        }
    }
}
