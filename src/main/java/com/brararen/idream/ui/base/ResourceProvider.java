package com.brararen.idream.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Gives presenters a context and the app's resources without holding a screen's type.
 */
public interface ResourceProvider {

    Context getContext();

    int getColorById(int id);

    String getStringById(int id);

    Drawable getDrawableById(int id);

    String getStringFormatted(int id, Object... args);
}
