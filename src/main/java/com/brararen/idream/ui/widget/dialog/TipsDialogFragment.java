/*
 * Shows an alert with a message and a single OK button. The message goes into the saved-state
 * bundle and is read back in onCreateDialog, so it survives the fragment being recreated. The
 * listener lives only in a field set by show(manager, listener).
 */
package com.brararen.idream.ui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/** A one-button tip: shows its content and tells the listener when the user confirms. */
public class TipsDialogFragment extends DialogFragment {

    public interface ConfirmListener {
        void onConfirm();
    }

    private static final String KEY_CONTENT = "content";

    /**
     * Starts empty so the dialog has a message even if setContent was never called.
     */
    private String content = "";
    private ConfirmListener listener;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void show(FragmentManager manager, ConfirmListener listener) {
        this.listener = listener;
        show(manager, "TipsDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the key is missing, the current content is kept as the default.
            content = savedInstanceState.getString(KEY_CONTENT, content);
        }
        return new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The listener is null when the fragment was shown through the plain
                    // show(manager, tag).
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .create();
    }
}
