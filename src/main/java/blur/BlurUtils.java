package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Blurred backgrounds for the music recommendation cards (NewRecommendItem, StoryRecommendItem):
 * the cover as its view shows it, cut to the part the blur view lies over, shrunk and blurred.
 */
public class BlurUtils {

    /**
     * Blurs drawable as drawn into coverView.
     *
     * @param coverView   the view showing the drawable; its size is the size the drawable is drawn at
     *                    (the drawable's own size when the view is not laid out yet)
     * @param blurView    the view that shows the result; unless whole, only the part of the cover it
     *                    lies over is blurred (all of it when they do not overlap)
     * @param scale       the cover is shrunk by this factor before blurring (at least 1)
     * @param radiusRatio the blur radius as a share of the shrunk width (at least one pixel)
     * @param whole       blur the whole cover instead of the part under blurView
     * @return the blurred bitmap, or null when the drawable has no size to draw at
     */
    public static Bitmap createBlurBitmap(Context context, Drawable drawable, View coverView, View blurView,
                                          float scale, float radiusRatio, boolean whole) {
        if (drawable == null) {
            return null;
        }
        int width = coverView != null ? coverView.getWidth() : 0;
        int height = coverView != null ? coverView.getHeight() : 0;
        if (width <= 0 || height <= 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Rect part = new Rect(0, 0, width, height);
        if (!whole && coverView != null && blurView != null && blurView.getWidth() > 0 && blurView.getHeight() > 0) {
            int[] cover = new int[2];
            int[] over = new int[2];
            coverView.getLocationInWindow(cover);
            blurView.getLocationInWindow(over);
            Rect under = new Rect(over[0] - cover[0], over[1] - cover[1],
                    over[0] - cover[0] + blurView.getWidth(), over[1] - cover[1] + blurView.getHeight());
            if (under.intersect(part)) {
                part = under;
            }
        }
        float shrink = Math.max(1f, scale);
        int outWidth = Math.max(1, Math.round(part.width() / shrink));
        int outHeight = Math.max(1, Math.round(part.height() / shrink));
        Bitmap bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(outWidth / (float) part.width(), outHeight / (float) part.height());
        canvas.translate(-part.left, -part.top);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        int radius = Math.max(1, Math.round(radiusRatio * outWidth));
        int[] pixels = new int[outWidth * outHeight];
        bitmap.getPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
        // three box blurs in each direction come close to a Gaussian blur
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, outWidth, outHeight, radius, true);
            boxBlur(pixels, outWidth, outHeight, radius, false);
        }
        bitmap.setPixels(pixels, 0, outWidth, 0, 0, outWidth, outHeight);
        return bitmap;
    }

    /** The same blur as createBlurBitmap, under the name StoryRecommendItem calls. */
    public static Bitmap blur(Context context, Drawable drawable, View coverView, View blurView,
                              float scale, float radiusRatio, boolean whole) {
        return createBlurBitmap(context, drawable, coverView, blurView, scale, radiusRatio, whole);
    }

    /** Replaces each pixel by the mean of the 2 * radius + 1 pixels around it along rows or columns. */
    static void boxBlur(int[] pixels, int width, int height, int radius, boolean rows) {
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = rows ? l * width : l;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                int n = to - from + 1;
                pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
