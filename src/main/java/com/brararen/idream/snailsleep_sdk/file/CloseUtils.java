package com.brararen.idream.snailsleep_sdk.file;

import java.io.Closeable;
import java.io.IOException;

/** Closes a stream, ignoring null and any error on close. */
public class CloseUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
