/*
 * Keeps bitmaps in an LruCache sized in kilobytes and writes each new one to a PNG file named by
 * the MD5 hex of its url. Memory and disk are read by separate calls, and a disk hit is not put
 * back into memory. addBitmapToCache fills both, and never rewrites a file that already exists.
 */
package com.brararen.idream.view.WaterFall.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Pictures of the waterfall by url: in memory (an eighth of the heap) and as PNG files in the
 * app's cache folder uniqueName.
 */
public class ImageCache {
    private final LruCache<String, Bitmap> memory;
    private final File diskDir;

    public ImageCache(Context context, String uniqueName) {
        // Budget in KB, e.g. a 256 MB heap gives 32768 KB.
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memory = new LruCache<String, Bitmap>(kb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counted in KB like the budget, so a bitmap under 1 KB counts as 0.
                return value.getByteCount() / 1024;
            }
        };
        diskDir = new File(context.getCacheDir(), uniqueName);
    }

    public Bitmap getBitmapFromMemCache(String url) {
        // A null url returns null here, because LruCache does not accept null keys.
        return url == null ? null : memory.get(url);
    }

    public synchronized Bitmap getBitmapFromDiskCache(String url) {
        File f = file(url);
        // A missing file gives null, and decodeFile also returns null for a file it cannot decode.
        return f.exists() ? BitmapFactory.decodeFile(f.getPath()) : null;
    }

    public synchronized void addBitmapToCache(String url, Bitmap bitmap) {
        if (url == null || bitmap == null) return;
        memory.put(url, bitmap);
        File f = file(url);
        // Skips the write when the file already exists or the folder cannot be made; the bitmap
        // stays in memory either way.
        if (f.exists() || (!diskDir.exists() && !diskDir.mkdirs())) return;
        try (OutputStream out = new FileOutputStream(f)) {
            // A failed or partial write deletes the file, so no broken PNG is read back later.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) f.delete();
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        }
    }

    private File file(String url) {
        return new File(diskDir, key(url));
    }

    static String key(String url) {
        try {
            // Hashes the url's bytes in the default charset; each byte becomes two lowercase hex
            // digits, giving a 32-character file name.
            byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the decimal hashCode names the file instead.
            return String.valueOf(url.hashCode());
        }
    }
}
