package com.brararen.idream.ui.widget.dialog;

/**
 * What EditTipDialogFragment tells its caller: cancel, or confirm with the text typed. A caller
 * that shows its own error or success returns true from overrideError / overrideSuccess, and the
 * dialog then shows none itself.
 */
public interface EditTipCallback {
    void cancel();

    void onConfirm(String content);

    default boolean overrideError() {
        return false;
    }

    default boolean overrideSuccess() {
        return false;
    }
}
