/*
 * Handles the end of a screen recording started by RecordStartAction; only onStop does work. It
 * stops audio playback, calls resetRecording, acts on the stop reason, hides the recording tip,
 * unbinds the record service that bindRecordService bound, and finally removes itself from
 * ScreenRecorder's callbacks.
 */
package com.brararen.idream.ui.sleepReport.fragment;

import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.ui.widget.dialog.RecordSuccessDialogFragment;
import com.brararen.idream.utils.audio.AudioPlayer;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ui.ScreenRecorder;

import java.io.File;

class RecordStopCallback implements ScreenRecorder.Callback {
    final RecordStartAction action;

    RecordStopCallback(RecordStartAction action) {
        this.action = action;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String err) {
    }

    @Override
    public void onStop(String reason) {
        LogUtils.debug("停止录制回调");
        AudioPlayer.getInstance(action.starter.page.getActivity()).stop();
        action.starter.page.resetRecording();

        switch (reason) {
            // Low space: only the space tip is shown, and the file is left as it is.
            case "memeryLow":
                action.starter.page.progressHud.showInfoWithStatus(action.starter.page.getString(R.string.record_space_tip));
                break;
            // The page stops the recorder with this reason when it turns invisible; the partial
            // video is deleted and recordPaused is set.
            case "onPause": {
                action.starter.page.recordPaused = true;
                File video = new File(ScreenRecorder.getOutputPath());

                if (video.exists()) {
                    video.delete();
                }
                break;
            }
            // Any other reason: a non-empty file opens the success dialog, a zero-length file is
            // deleted with a failure tip, and a missing file shows nothing.
            default: {
                String videoPath = ScreenRecorder.getOutputPath();
                File file = new File(videoPath);
                if (file.exists()) {
                    if (file.length() > 0) {
                        RecordSuccessDialogFragment record = new RecordSuccessDialogFragment();
                        record.showWithVideo(action.starter.page.getChildFragmentManager(), videoPath);
                    } else {
                        file.delete();
                        action.starter.page.progressHud.showInfoWithStatus(action.starter.page.getString(R.string.record_file_failed));
                    }
                }
            }
        }
        action.starter.page.binding.tvRecordTips.setVisibility(View.INVISIBLE);
        action.starter.page.getActivity().unbindService(action.starter.page.serviceConnection);
        ScreenRecorder.removeCallback(this);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
