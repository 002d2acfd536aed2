package net.qiujuer.genius.blur;

import android.graphics.Bitmap;

/**
 * Stand-in for Genius blur's StackBlur (net.qiujuer.genius:blur, not served; it blurs in a JNI
 * library): blurs in Java instead, with a horizontal and a vertical running-sum box pass per
 * colour channel, each pixel averaged over the pixels within radius of it.
 */
public class StackBlur {

    /**
     * A blurred copy of original, or original itself blurred when canReuseInBitmap and it is
     * mutable. Null in, null out; a radius below 1 leaves the pixels as they are.
     */
    public static Bitmap blurNatively(Bitmap original, int radius, boolean canReuseInBitmap) {
        if (original == null) {
            return null;
        }
        Bitmap bitmap = canReuseInBitmap && original.isMutable()
                ? original : original.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, radius, 1, w);
        boxPass(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each line of src into dst: lines lines of length len, neighbours step apart within
     * a line, lines lineStep apart. Pixels beyond the edges count as the edge pixel.
     */
    private static void boxPass(int[] src, int[] dst, int len, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = src[base + clamp(k, len) * step];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int out = src[base + clamp(i - radius, len) * step];
                int in = src[base + clamp(i + radius + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
