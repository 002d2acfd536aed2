/*
 * Edit text whose input connection is one long-lived BackSpaceInputConnection, built in the
 * constructor and pointed at a fresh platform connection each time an input method asks for one.
 * Because the wrapper outlives those connections, a listener given to setBackSpaceListener stays
 * in place across them and can be set before any keyboard connects.
 */
package com.brararen.idream.ui.widget.verifyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

public class PwdEditText extends AppCompatEditText {
    private BackSpaceInputConnection inputConnection;

    public PwdEditText(@NonNull Context context) {
        this(context, null);
    }

    public PwdEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInputConnection();
    }

    private void initInputConnection() {
        // Starts with no target; onCreateInputConnection supplies one.
        inputConnection = new BackSpaceInputConnection(null, true);
    }

    // Wraps the default connection so back-space presses can be reported
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    public void setBackSpaceListener(BackSpaceInputConnection.BackSpaceListener backSpaceListener) {
        inputConnection.setBackSpaceListener(backSpaceListener);
    }
}
