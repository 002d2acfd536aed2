package com.brararen.idream.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Puts the language the user chose into effect: the context's resources are switched to the
 * locale, and the context returned (for attachBaseContext) carries it too.
 */
public class LocaleUtils {

    public static Context applyLocale(Context context, Locale locale) {
        if (context == null || locale == null) {
            return context;
        }
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapContext(Context context, Locale locale) {
        return applyLocale(context, locale);
    }

    public static Context wrap(Context context, Locale locale) {
        return applyLocale(context, locale);
    }
}
