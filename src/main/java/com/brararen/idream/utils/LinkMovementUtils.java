package com.brararen.idream.utils;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method that lets clickable spans in a text view take taps.
 */
public class LinkMovementUtils {

    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }

    /** The same movement method, under the name other callers use. */
    public static MovementMethod getInstance() {
        return getMovementMethod();
    }
}
