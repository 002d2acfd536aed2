package com.brararen.idream.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Checksums of stored files. */
public class FileChecksum {

    /**
     * XOR of every byte of the file after the first {@code skip} bytes (44 skips a WAV header),
     * as 0-255; -1 when the file cannot be read.
     */
    public static int computeFileXor(String path, int skip) {
        int xor = 0;
        try (InputStream in = new FileInputStream(path)) {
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
                for (int i = 0; i < len; i++) {
                    xor ^= buffer[i];
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return xor & 0xff;
    }
}
