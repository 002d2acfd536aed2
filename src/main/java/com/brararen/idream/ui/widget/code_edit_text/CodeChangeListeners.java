package com.brararen.idream.ui.widget.code_edit_text;

/**
 * Listeners of {@link VerificationCodeEditText}.
 */
public class CodeChangeListeners {

    public interface CodeChangeListener {
        /** Before the code's text changes, with TextWatcher's arguments. */
        void beforeCodeChanged(CharSequence s, int start, int count, int after);

        /** Every digit of the code has been entered. */
        void onCodeChanged(CharSequence s);
    }
}
