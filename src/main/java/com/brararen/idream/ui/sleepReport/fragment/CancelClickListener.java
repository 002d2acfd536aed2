/*
 * Negative-button handler for the settings dialog; it does nothing itself, so pressing it only
 * closes the dialog.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RecordStarter starter;

    CancelClickListener(RecordStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
