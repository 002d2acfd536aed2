package com.brararen.idream.TalkUi.emoji;

import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Editing rules for text with emoji.
 */
public class DisplayRules {

    /** Deletes the character (or whole emoji) before the cursor, as the delete key does. */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
