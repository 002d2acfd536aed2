/*
 * Shows how much disk space the noise, snore, dream-talk and total audio recordings take, and lets
 * the user delete each category after confirming in a dialog. onCreate finds the views, builds the
 * dialog, fills in the sizes and then wires the click handlers, so the fields exist before setData
 * and setListener use them. Each row click fills in the one shared dialog and shows it. Its
 * confirm handler calls CacheManager.deleteAudio with a category number. Only when that returns
 * true does it refresh the sizes and remove the matching dreamRecord rows.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.AudioUtil.CacheManager;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.dialog.AlertDialog;

public class CleanCacheActivity extends Activity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvNoise;
    private TextView tvSnore;
    private TextView tvDreamTalk;
    private TextView tvAll;
    private RelativeLayout rlCleanNoise;
    private RelativeLayout rlCleanSnore;
    private RelativeLayout rlCleanDreamTalk;
    private RelativeLayout rlCleanAll;
    /**
     * One dialog instance serves all four rows; each click sets its message and both buttons again
     * before calling show.
     */
    private AlertDialog cleanDialog;
    private String TAG = "CleanCacheActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_cache);
        // initDialog runs before setListener, so cleanDialog is never null when a row is clicked.
        initView();
        initDialog();
        setData();
        setListener();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvNoise = (TextView) findViewById(R.id.tv_noise);
        tvSnore = (TextView) findViewById(R.id.tv_snore);
        tvDreamTalk = (TextView) findViewById(R.id.tv_dreamtalk);
        tvAll = (TextView) findViewById(R.id.tv_all);
        rlCleanNoise = (RelativeLayout) findViewById(R.id.rl_clean_noise);
        rlCleanSnore = (RelativeLayout) findViewById(R.id.rl_clean_snore);
        rlCleanDreamTalk = (RelativeLayout) findViewById(R.id.rl_clean_dreamtalk);
        rlCleanAll = (RelativeLayout) findViewById(R.id.rl_clean_all);
    }

    private void setData() {
        // Each size comes back from CacheManager as a ready-to-display string for a directory
        // path.
        String noiseSize = CacheManager.getAutoFileOrFilesSize(SnailApplication.NOISE_TALK_PATH);
        tvNoise.setText(noiseSize);
        String snoreSize = CacheManager.getAutoFileOrFilesSize(SnailApplication.SNORE_TALK_PATH);
        tvSnore.setText(snoreSize);
        String dreamTalkSize = CacheManager.getAutoFileOrFilesSize(SnailApplication.DREAM_TALK_PATH);
        tvDreamTalk.setText(dreamTalkSize);
        // The total is read from the shared audio directory, not added up from the three values
        // above.
        String totalSize = CacheManager.getAutoFileOrFilesSize(SnailApplication.AUDIO_PATH);
        tvAll.setText(totalSize);
    }

    private void initDialog(){
        cleanDialog = new AlertDialog(this).builder();
        cleanDialog.setTitle(getResources().getString(R.string.warning));
    }

    private void setListener() {
        //set ListeneringWay
        ivBack.setOnClickListener(this);
        rlCleanNoise.setOnClickListener(this);
        rlCleanSnore.setOnClickListener(this);
        rlCleanDreamTalk.setOnClickListener(this);
        rlCleanAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_clean_noise:
                cleanDialog.setMsg(getResources().getString(R.string.clean_noise));
                // The cancel handler is empty, so the dialog's cancel button deletes nothing.
                cleanDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                cleanDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Noise passes category 3 to deleteAudio, but the rows removed from the
                        // database use DREAM_ID 2.
                        boolean cleanNoise = CacheManager.deleteAudio(3);
                        if (cleanNoise) {
                            // setData is called again so the four sizes reflect the deletion.
                            setData();
                            if (SnailApplication.DEBUG) Log.e(TAG, "环境噪音被清理了 ");
                            // Raw SQL on the session's database removes the noise records, so the
                            // record list no longer points at deleted files.
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 2");
                        }
                        // This debug log runs whether or not the deletion succeeded.
                        if (SnailApplication.DEBUG) Log.e(TAG, "环境噪音被点击了 ");
                    }
                });
                cleanDialog.show();
                break;
            case R.id.rl_clean_snore:
                cleanDialog.setMsg(getResources().getString(R.string.clean_snore));
                cleanDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                cleanDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Snore uses category 1 and removes the rows with DREAM_ID 1.
                        boolean cleanSnore = CacheManager.deleteAudio(1);
                        if (cleanSnore) {
                            setData();
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 1");
                            if (SnailApplication.DEBUG) Log.e(TAG, "鼾声被清除了");
                        }
                        if (SnailApplication.DEBUG) Log.e(TAG, "鼾声被点击了");
                    }
                });
                cleanDialog.show();
                break;
            case R.id.rl_clean_dreamtalk:
                cleanDialog.setMsg(getResources().getString(R.string.clean_dreamtalk));
                cleanDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                cleanDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dream talk uses category 2 and removes the rows with DREAM_ID 0.
                        boolean cleanDreamTalk = CacheManager.deleteAudio(2);
                        if (cleanDreamTalk) {
                            setData();
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 0");
                            if (SnailApplication.DEBUG) Log.e(TAG, "梦话被清除了");
                        }
                        if (SnailApplication.DEBUG) Log.e(TAG, "梦话被点击了");
                    }
                });
                cleanDialog.show();
                break;
            case R.id.rl_clean_all:
                cleanDialog.setMsg(getResources().getString(R.string.clean_all));
                cleanDialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                cleanDialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Category 0 stands for all audio. On success every dreamRecord row is
                        // removed through the DAO's deleteAll rather than raw SQL.
                        boolean cleanAll = CacheManager.deleteAudio(0);
                        if (cleanAll) {
                            setData();
                            SleepDaoFactory.dreamRecordDao.deleteAll();
                            if (SnailApplication.DEBUG) Log.e(TAG, "所有音频都被清除了");
                        }
                        if (SnailApplication.DEBUG) Log.e(TAG, "所有音频被点击了");
                    }
                });
                cleanDialog.show();
                break;
        }
    }
}
