package com.brararen.idream.Myutils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures the older screens share: a view or the whole window drawn into a bitmap, two pictures
 * joined top to bottom on a background colour, and a picture written to a file.
 */
public class ScreenshotsUtil {

    /** The view as it is laid out now, drawn over the given background colour (0: none). */
    public static Bitmap getViewBitmap(View view, int backgroundColor) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor);
        }
        view.draw(canvas);
        return bitmap;
    }

    /** The activity's whole window. */
    public static Bitmap screenShoot(Activity activity) {
        return getViewBitmap(activity.getWindow().getDecorView(), 0);
    }

    /** top above bottom, each centred, on a background of the given colour ("#rrggbb"). */
    public static Bitmap addBitmapY(Bitmap top, Bitmap bottom, String color) {
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.parseColor(color));
        canvas.drawBitmap(top, (width - top.getWidth()) / 2f, 0, null);
        canvas.drawBitmap(bottom, (width - bottom.getWidth()) / 2f, top.getHeight(), null);
        return result;
    }

    /** As addBitmapY, with bottom scaled to the width of top first (the code strip under a report). */
    public static Bitmap addBitmapYfor3(Bitmap top, Bitmap bottom, String color) {
        Bitmap scaled = bottom;
        if (bottom.getWidth() != top.getWidth() && bottom.getWidth() > 0) {
            int height = Math.max(1, bottom.getHeight() * top.getWidth() / bottom.getWidth());
            scaled = Bitmap.createScaledBitmap(bottom, top.getWidth(), height, true);
        }
        return addBitmapY(top, scaled, color);
    }

    /**
     * Writes the picture as PNG (JPEG for a .jpg name) to path, creating its folder; false, and no
     * file left, when it could not be written.
     */
    public static boolean savePic(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG
                : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Could not encode picture for " + path);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
        return true;
    }

    /**
     * Puts the picture into the device's gallery, named after the page that saved it (the type,
     * e.g. "SLEEP") and the time; the gallery's address of it, or null when it could not be added.
     */
    public static String saveImageToGallery(android.content.Context context, Bitmap bitmap, String type) {
        String name = type + "_" + System.currentTimeMillis();
        return android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
    }

    /** The badge picture the badge page shares; saved as savePic does. */
    public static boolean savePicForHuiZhang(Bitmap bitmap, String path) {
        return savePic(bitmap, path);
    }

    /** The whole content of the scroll view, not only its visible part, over the drawable. */
    public static Bitmap getBitmapByView(android.widget.ScrollView scrollView, int backgroundRes) {
        return drawScrollContent(scrollView, backgroundRes);
    }

    /** The same for a NestedScrollView. */
    public static Bitmap getBitmapByViewNestedScrollView(android.support.v4.widget.NestedScrollView scrollView, int backgroundRes) {
        return drawScrollContent(scrollView, backgroundRes);
    }

    private static Bitmap drawScrollContent(android.view.ViewGroup scrollView, int backgroundRes) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        android.graphics.drawable.Drawable background =
                scrollView.getContext().getDrawable(backgroundRes);
        if (background != null) {
            background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            background.draw(canvas);
        }
        scrollView.draw(canvas);
        return bitmap;
    }
}
