package com.brararen.idream.ui.widget.verifyview;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * Passes input on to the edit text's own connection and tells a listener when delete is pressed,
 * whether the keyboard sends a key event or deletes text before the cursor. A listener that
 * answers true consumes the delete.
 */
public class BackSpaceInputConnection extends InputConnectionWrapper {

    public interface BackSpaceListener {
        boolean onBackSpace();
    }

    private BackSpaceListener backSpaceListener;

    public BackSpaceInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setBackSpaceListener(BackSpaceListener backSpaceListener) {
        this.backSpaceListener = backSpaceListener;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && backSpaceListener != null && backSpaceListener.onBackSpace()) {
            return true;
        }
        return super.sendKeyEvent(event);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (beforeLength == 1 && afterLength == 0 && backSpaceListener != null && backSpaceListener.onBackSpace()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
