package com.brararen.idream.view.floatview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the floating view was last left: its x and y in the window and whether it sits on the
 * right edge. Read from the app's preferences; a first run starts at the top left, on the right.
 */
public class PreferebceManager {

    static final String FILE = "float_view";
    static final String KEY_X = "float_x";
    static final String KEY_Y = "float_y";
    static final String KEY_RIGHT = "display_right";

    private final SharedPreferences prefs;

    public PreferebceManager(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public float getFloatX() {
        return prefs.getFloat(KEY_X, 0f);
    }

    public float getFloatY() {
        return prefs.getFloat(KEY_Y, 0f);
    }

    public boolean isDisplayRight() {
        return prefs.getBoolean(KEY_RIGHT, true);
    }
}
