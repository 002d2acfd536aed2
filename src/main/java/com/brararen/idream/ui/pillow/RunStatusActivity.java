/*
 * Shows a run-status log stored at a fixed path on external storage, and lets the user delete it.
 * onCreate sends three commands when a GATT connection is up, registers with EventBus and binds
 * the views. It then fills the text view with the file's contents if the file exists. The file is
 * read again whenever a SYNC_COMPLETE Bluetooth event arrives. The clear action deletes the file
 * and empties the text. The EventBus registration lasts from onCreate until onDestroy.
 */
package com.brararen.idream.ui.pillow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.snailsleep_sdk.file.FileUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunStatusActivity extends Activity{

    @BindView(R.id.activity_pillow_info)
    LinearLayout activityPillowInfo;
    @BindView(R.id.tv_clear_log)
    TextView tvClearLog;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pillow_runstatus);
        // The battery query and the two op commands are sent only while connected; with no
        // connection nothing is sent and only the existing file is shown.
        if (SnailSleepApplication.bleScanner.gattConnected) {
            CommandSender.sendPacket(PillowCommands.queryBattery);
            CommandSender.sendPacket(PillowCommands.commandOp200);
            CommandSender.sendPacket(PillowCommands.commandOp201);
        }
        // Must stay paired with the unregister in onDestroy so that events stop reaching a
        // destroyed activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        // This path is built identically in three places; all three must match, or refresh and
        // clear will act on a different file than the one shown.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep" + "/runStatus";

        File file = new File(path);
        if (file.exists()) {
            // The bytes are decoded with the platform default charset.
            String content = new String(FileUtils.readBytes(path));
            tvStatus.setText(content);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        BluetoothEventType type = event.getType();
        switch (type) {
            case SYNC_COMPLETE:
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep" + "/runStatus";

                File file = new File(path);
                // If the file is gone at sync time, the previous text stays on screen.
                if (file.exists()) {
                    String content = new String(FileUtils.readBytes(path));
                    tvStatus.setText(content);
                }
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.tv_clear_log)
    public void onViewClicked() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep" + "/runStatus";

        File file = new File(path);
        if (file.exists()) {
            // The result of delete is not checked; the text is cleared whether or not the file was
            // removed.
            file.delete();
        }
        tvStatus.setText("");
    }


}
