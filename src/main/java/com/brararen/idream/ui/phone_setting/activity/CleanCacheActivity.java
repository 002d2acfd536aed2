/*
 * Reports how much storage four groups of audio take (ambient noise, snoring, sleep talk and
 * downloaded sleep music) and lets the user delete each group, or the first three at once. Each
 * row tap refills one shared confirmation dialog with a message and fresh button listeners, then
 * shows it. A confirm deletes files through FileUtils, removes the matching dreamRecord rows for
 * the user read in initData and refreshes the sizes with initLocale. Analytics calls record each
 * dialog button press.
 */
package com.brararen.idream.ui.phone_setting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.FileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

public class CleanCacheActivity extends BaseActivity {

    @BindView(R.id.iv_phone_back)
    ImageView mIvPhoneBack;
    @BindView(R.id.iv_clean_noise)
    ImageView mIvCleanNoise;
    @BindView(R.id.rl_clean_noise)
    RelativeLayout mRlCleanNoise;
    @BindView(R.id.iv_clean_snore)
    ImageView mIvCleanSnore;
    @BindView(R.id.rl_clean_snore)
    RelativeLayout mRlCleanSnore;
    @BindView(R.id.iv_dream_talk)
    ImageView mIvDreamTalk;
    @BindView(R.id.rl_dream_talk)
    RelativeLayout mRlDreamTalk;
    @BindView(R.id.iv_clean_music)
    ImageView mIvCleanMusic;
    @BindView(R.id.rl_clean_music)
    RelativeLayout mRlCleanMusic;
    @BindView(R.id.btn_clean_all)
    Button mBtnCleanAll;
    @BindView(R.id.tv_clean_noise)
    TextView mTvCleanNoise;
    @BindView(R.id.tv_clean_snore)
    TextView mTvCleanSnore;
    @BindView(R.id.tv_dream_talk)
    TextView mTvDreamTalk;
    @BindView(R.id.tv_clean_music)
    TextView mTvCleanMusic;

    private Unbinder unbinder;
    /**
     * One dialog is reused for every row. Each tap overwrites its message and both listeners, so a
     * confirm always acts on the row tapped last.
     */
    private CustomAlertDialog dialog;
    private String TAG = "CleanCacheActivity";
    /**
     * Login id bound as the LOGIN_ID parameter in every dreamRecord delete. It is read in initData
     * with an empty-string default.
     */
    String loginUser;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_clean_cache);
        unbinder = ButterKnife.bind(this);
        // The dialog is built here, before any click can happen, because every row handler calls
        // setMessage on it without a null check.
        initActivityCollector();
        initLocale();
    }

    /**
     * Recomputes all four size labels from disk. It runs at start and again after each successful
     * clear, so the labels match what is left.
     */
    private void initLocale() {
        //初始化环境音占用的储存空间
        String noiseCache = FileUtils.getFileSize(SnailSleepApplication.noiseDir);
        mTvCleanNoise.setText(noiseCache);
        //初始化鼾声占用的空间
        String snoreCache = FileUtils.getFileSize(SnailSleepApplication.snoreDir);
        mTvCleanSnore.setText(snoreCache);
        //初始化梦话占用的空间
        String talkCache = FileUtils.getFileSize(SnailSleepApplication.dreamTalkDir);
        mTvDreamTalk.setText(talkCache);
        //获取助眠音乐占用的空间
        long musicCache1 = com.brararen.idream.utils.files.FileUtils.sizeOf(new File(SnailSleepApplication.downNatureDir));
        long musicCache2 = com.brararen.idream.utils.files.FileUtils.sizeOf(new File(SnailSleepApplication.downMeditationDir));
        long musicCache = musicCache1 + musicCache2;
        mTvCleanMusic.setText(FileUtils.formatSize(musicCache));
    }

    /**
     * 点击有弹框的初始化
     */
    private void initActivityCollector() {
        dialog = new CustomAlertDialog(this).build();
        dialog.setTitle(getResources().getString(R.string.warning));
    }

    @Override
    protected void initData() {
        loginUser = PrefsUtils.getString("LOGIN_USER", "");
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_phone_back, R.id.rl_clean_noise,
            R.id.rl_clean_snore, R.id.rl_dream_talk, R.id.rl_clean_music, R.id.btn_clean_all})
    public void onViewClicked(View view) {
        // Each row case only prepares and shows the dialog. No file or row is touched until the
        // positive button is pressed.
        switch (view.getId()) {
            case R.id.iv_phone_back:
                finish();
                break;
            case R.id.rl_clean_noise:
                dialog.setMessage(getResources().getString(R.string.clean_noise));
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Cancel only records the click for analytics; closing the dialog is left
                        // to CustomAlertDialog.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Clear type 3 serves the noise row and pairs with DREAM_ID 2. Rows are
                        // removed only when the files were cleared, so a failed clear keeps both
                        // the records and the old size.
                        if (FileUtils.clearCacheByType(3)) {
                            initLocale();
                            LogUtils.errorTagged(TAG, "环境噪音被清理了 ");
                            // LOGIN_ID is passed as a bind argument rather than concatenated into
                            // the SQL, so SQLite handles whatever characters the stored login id
                            // contains.
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 2 " +
                                    "AND LOGIN_ID=?", new Object[]{loginUser});
                        }
                        // This line is logged whether or not anything was cleared.
                        LogUtils.errorTagged(TAG, "环境噪音被点击了 ");
                        // Analytics tracking runs for every confirm press, after the clear
                        // attempt.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // show is called only after both listeners are replaced, so the buttons always act
                // on this row.
                dialog.show();
                break;
            case R.id.rl_clean_snore:
                dialog.setMessage(getResources().getString(R.string.clean_snore));
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Snoring pairs clear type 1 with DREAM_ID 1. Here the database delete
                        // runs before the log line, the reverse of the noise case, which makes no
                        // difference to the result.
                        if (FileUtils.clearCacheByType(1)) {
                            initLocale();
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 1 " +
                                    "AND LOGIN_ID=?", new Object[]{loginUser});
                            LogUtils.errorTagged(TAG, "鼾声被清除了");
                        }
                        LogUtils.errorTagged(TAG, "鼾声被点击了");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
            case R.id.rl_dream_talk:
                dialog.setMessage(getResources().getString(R.string.clean_dream_talk));
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Sleep talk pairs clear type 2 with DREAM_ID 0, so the codes differ
                        // between FileUtils and the table. Keep each pair together when changing
                        // either side.
                        if (FileUtils.clearCacheByType(2)) {
                            initLocale();
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 0 " +
                                    "AND LOGIN_ID=?", new Object[]{loginUser});
                            LogUtils.errorTagged(TAG, "梦话被清除了");
                        }
                        LogUtils.errorTagged(TAG, "梦话被点击了");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
            case R.id.rl_clean_music:
                dialog.setMessage(getResources().getString(R.string.clean_music_sleep));
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Music clearing empties three DAO tables and deletes both download
                        // folders without checking any result, then writes a zero size directly
                        // instead of calling initLocale.
                        SleepDaoFactory.naturalMusicDao.deleteAll();
                        SleepDaoFactory.helpMusicAlbumListDao.deleteAll();
                        SleepDaoFactory.meditationMusicBeanDao.deleteAll();
                        com.brararen.idream.utils.files.FileUtils.deleteRecursively(new File(SnailSleepApplication.downNatureDir));//删除下载的文件以及文件夹
                        com.brararen.idream.utils.files.FileUtils.deleteRecursively(new File(SnailSleepApplication.downMeditationDir));//删除下载的文件以及文件夹
                        // Zero is formatted by the same formatSize used in initLocale, so the
                        // label matches what a recount of empty folders would show.
                        mTvCleanMusic.setText(FileUtils.formatSize(0L));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
            case R.id.btn_clean_all:
                dialog.setMessage(getResources().getString(R.string.clean_all));
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //清除环境音
                        if (FileUtils.clearCacheByType(3)) {
                            // initLocale may run up to three times here, once per successful
                            // clear, and each run re-reads every folder.
                            initLocale();
                            LogUtils.errorTagged(TAG, "环境噪音被清理了 ");
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 2 " +
                                    "AND LOGIN_ID=?", new Object[]{loginUser});
                        }
                        //清除鼾声
                        if (FileUtils.clearCacheByType(1)) {
                            initLocale();
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 1 " +
                                    "AND LOGIN_ID=?", new Object[]{loginUser});
                            LogUtils.errorTagged(TAG, "鼾声被清除了");
                        }
                        //清除梦话
                        if (FileUtils.clearCacheByType(2)) {
                            initLocale();
                            SleepDaoFactory.daoSession.getDatabase().execSQL("delete from dreamRecord where DREAM_ID = 0 " +
                                    "AND LOGIN_ID=?", new Object[]{loginUser});
                            LogUtils.errorTagged(TAG, "梦话被清除了");
                        }
                        LogUtils.errorTagged(TAG, "清除所有缓存被点击了");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }
}
