package com.brararen.idream.utils.system;

import android.content.Context;

import com.brararen.idream.utils.PrefsUtils;

import java.util.Locale;

/**
 * The language the user picked in the app (KEY_LANGUAGE, "zh" when unset), as a Locale.
 */
public class LanguageUtils {

    public static Locale getLocale(Context context) {
        String language = PrefsUtils.getString(context, "KEY_LANGUAGE", "zh");
        return "zh_TW".equals(language) ? new Locale("zh", "TW") : new Locale(language);
    }
}
