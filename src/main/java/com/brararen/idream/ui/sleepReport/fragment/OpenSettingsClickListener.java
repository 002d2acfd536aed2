/*
 * Positive-button handler for the always-denied permission dialog: pressing it asks the stored
 * RecordStarter to open permission settings through AndPermission.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import android.content.DialogInterface;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final RecordStarter starter;

    OpenSettingsClickListener(RecordStarter starter) {
        this.starter = starter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        starter.openSettings();
    }
}
