package com.brararen.idream.Myutils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.view.View;

/**
 * Frees the pictures a closing screen held: the drawable is taken off the view and detached,
 * so a bitmap behind it can be reclaimed once nothing else shares it.
 */
public class ReleaseMemory {

    public static void recycleBackgroundBitMap(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        view.setBackground(null);
        recycle(background);
    }

    public static void recycleImageViewBitMap(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        recycle(drawable);
    }

    private static void recycle(Drawable drawable) {
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }
}
