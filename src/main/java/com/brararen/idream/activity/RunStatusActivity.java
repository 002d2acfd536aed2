/*
 * Shows the pillow's run-status log, which is read from the file SnailSleep/runStatus in external
 * storage. It refreshes the text on open and after each SYNC_COMPLETE Bluetooth event, and deletes
 * the file when the clear view is clicked. When a pillow is connected, opening the screen also
 * writes three read commands to it.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RunStatusActivity extends Activity {

    @BindView(R.id.tv_clear_log)
    TextView tvClearLog;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.activity_pillow_info)
    LinearLayout activityPillowInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pillow_runstatus);
        //判断是否连接枕芯,如果是则发送命令读取电量和时间
        if (SnailApplication.bluetoothMain.connectedSucess) {
            CommandWrite.writeData(CommandPreLetter.GET_BATTERY);
            CommandWrite.writeData(CommandPreLetter.CPU_TIME);
            CommandWrite.writeData(CommandPreLetter.BT_TIME);
        }
        // Registration is paired with the unregister in onDestroy, so events stop once the
        // activity is destroyed.
        EventBus.getDefault().register(this);
        // Binds the views before tvStatus is used below.
        ButterKnife.bind(this);
        String btpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/runStatus";
        File file = new File(btpath);
        if (file.exists()) {
            // The whole file is read into bytes and decoded with the platform's default charset.
            // When the file is absent, the layout's own text is left unchanged.
            String log = new String(FileUtils.File2byte(btpath));
            tvStatus.setText(log);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so tvStatus can be set directly. Event types other than
     * SYNC_COMPLETE are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();
        switch (type) {
            case SYNC_COMPLETE:
                String btpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/runStatus";
                File file = new File(btpath);
                if (file.exists()) {
                    String log = new String(FileUtils.File2byte(btpath));
                    tvStatus.setText(log);
                }
                break;
        }
    }

    /**
     * Deletes the log file and blanks the text, so the next open or sync shows nothing until the
     * file is written again.
     */
    @OnClick(R.id.tv_clear_log)
    public void onViewClicked() {
        String btpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/runStatus";
        File file = new File(btpath);
        if (file.exists()) {
            file.delete();
        }
        tvStatus.setText("");
    }
}
