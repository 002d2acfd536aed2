/*
 * Converts a recorded dream-talk file to MP3 and then shows CloudDreamTalkLoadingFragment with it.
 * onCreate reads the dreamRecord extra and starts a worker thread. The thread deletes any earlier
 * MP3 and runs Lame.convertmp3; only when that returns 1 does it post message 0 with an
 * UploadCloudBean to mHandler. On the main thread, the handler builds the fragment's arguments and
 * places it in R.id.conti. mDestroyed and the message purge in onDestroy keep a late result from
 * touching a destroyed activity.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.brararen.idream.Entity.UploadCloudBean;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.pager.CloudDreamTalkLoadingFragment;

import java.io.File;

import net.sourceforge.lame.Lame;

public class UploadCloudActivity extends FragmentActivity {
    /**
     * Set in onDestroy. It is needed besides removeCallbacksAndMessages because the worker thread
     * can still post after the purge.
     */
    private boolean mDestroyed;

    /**
     * Created while the activity is built on the main thread, so messages sent from the worker
     * thread are handled there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UploadCloudBean uploadCloudBean = (UploadCloudBean) msg.obj;
                    final dreamRecord mDreamRecord = uploadCloudBean.mDreamRecord;
                    String mp3Path = uploadCloudBean.mp3Path;
                    Log.d("path=mp3Path=" + mp3Path);
                    CloudDreamTalkLoadingFragment cloudDreamTalkLoadingFragment = new CloudDreamTalkLoadingFragment();
                    Bundle bundle = new Bundle();
                    // Arguments: the MP3 path under the key pcmfile, plus the record's duration,
                    // id and begin time.
                    bundle.putString("pcmfile", mp3Path);
                    bundle.putInt("duration", mDreamRecord.getDuration());
                    bundle.putLong("id", mDreamRecord.getId());
                    bundle.putLong("beginTime", mDreamRecord.getBeginTime());
                    cloudDreamTalkLoadingFragment.setArguments(bundle);
                    // Skipped once the activity is destroyed; allowed to lose state if the state has already been saved.
                    if (!mDestroyed) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.conti, cloudDreamTalkLoadingFragment).commitAllowingStateLoss();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_share);
        // A touch outside the window closes the screen, and finish below then plays the exit
        // animation.
        setFinishOnTouchOutside(true);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without a dreamRecord under uploadDreamTalk, no work starts and the screen stays empty.
        final dreamRecord record = (dreamRecord) extras.getSerializable("uploadDreamTalk");
        if (record != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String orginalPath = DreamUtils.getFilePath(record.getDreamData(), record.getDreamID(), record.getSleepID());
                    // The MP3 is written beside the source file with .mp3 appended, and any
                    // earlier copy is deleted first.
                    String mp3Path = orginalPath + ".mp3";
                    Log.d("path=orginalPath=" + orginalPath);
                    Log.d("path=mp3Path=" + mp3Path);
                    boolean existsFile = FileUtils.isExistsFile(mp3Path);
                    if (existsFile) {
                        FileUtils.delete(new File(mp3Path));
                    }
                    int result = Lame.convertmp3(orginalPath, mp3Path);
                    // Only a result of 1 posts the fragment; any other result leaves the screen
                    // empty.
                    if (result == 1) {
                        Message message = new Message();
                        UploadCloudBean uploadCloudBean = new UploadCloudBean();
                        message.what = 0;
                        uploadCloudBean.mp3Path = mp3Path;
                        uploadCloudBean.mDreamRecord = record;
                        message.obj = uploadCloudBean;
                        mHandler.sendMessage(message);
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // A null token matches every message and callback, so everything still queued is dropped.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default close animation with activity_out_normal and uses no enter
        // animation.
        overridePendingTransition(0, R.anim.activity_out_normal);
    }
}
