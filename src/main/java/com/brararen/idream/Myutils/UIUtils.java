package com.brararen.idream.Myutils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.brararen.idream.SnailApplication;

/**
 * Screen helpers of the older classes, on the application's context.
 */
public class UIUtils {

    public static int dip2px(int dip) {
        float density = SnailApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    /** Starts an activity from the application context (in a new task). */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SnailApplication.getContext().startActivity(intent);
    }

    /** Height of the navigation bar in px, 0 when the system names none. */
    public static int getVirtualBarHeigh() {
        Context context = SnailApplication.getContext();
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** The picture in a local file; null when it cannot be read. */
    public static android.graphics.Bitmap getLoacalBitmap(String path) {
        return android.graphics.BitmapFactory.decodeFile(path);
    }

    /** Applies the language kept in the cache ("LANGUAGE": "zh_TW" or a bare language code) to the context's resources. */
    public static void setLanguege(Context context) {
        String language = CacheUtils.getString(context, "LANGUAGE", "");
        if ("".equals(language)) {
            return;
        }
        java.util.Locale locale = language.equals("zh_TW") ? new java.util.Locale("zh", "TW") : new java.util.Locale(language, "");
        Resources res = context.getResources();
        android.content.res.Configuration config = res.getConfiguration();
        config.locale = locale;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
