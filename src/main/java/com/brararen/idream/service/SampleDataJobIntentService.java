/*
 * Seeds a user's local database with a sample sleep report and a sample dream recording, taken
 * from app assets, when that user has no records of DataType 100 yet. startWork enqueues an empty
 * Intent, onCreate loads the user id, and onHandleWork then runs importSampleData.
 * importSampleData saves the sample report, adds deep-analysis text to the resulting record,
 * clears earlier sample dream rows and calls insertSampleDream. insertSampleDream copies the
 * sample audio to disk, inserts a dreamRecord linked to the sleep record, and posts
 * REPORT_DOWNLOAD_COMPLETE on EventBus.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.EventType;
import com.brararen.idream.utils.FileUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.workmanager.report.DownloadReportWorker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SampleDataJobIntentService extends MyServiceImpl {

    /**
     * Must stay the same for all work enqueued for this class; it differs from the ids of the
     * other services here.
     */
    static final int JOB_ID = 10115;
    /**
     * Overwritten in onCreate, before any work is handled, with the stored login user, or with an
     * empty string when none is stored; every query and insert below is scoped to this value.
     */
    String userId = "default";

    /**
     * The import runs only when no DataType 100 record exists for the user, so it happens at most
     * once for as long as such a record remains.
     */
    private void importSampleData() {
        List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(userId),
                SleepRecordDao.Properties.DataType.eq(100)).build().list();
        try {
            if (list.size() == 0) {
                //读取睡眠数据
                String sampleReportData = readAssetText("sample_report.json");
                JSONObject sampleReportJSON = new JSONObject(sampleReportData);
                DownloadReportWorker.saveDayReport(sampleReportJSON);
                //读取睡眠分析数据
                SleepRecord sleepRecord = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(userId),
                        SleepRecordDao.Properties.DataType.eq(100)).limit(1).unique();
                if (sleepRecord != null) {
                    String sampleExplainData = readAssetText("sample_deep_analysis.json");
                    sleepRecord.setExplainResult(sampleExplainData);
                    sleepRecord.setExplain(true);
                    // The record is marked as explained and given an upload flag of 1 before the
                    // update writes it back.
                    sleepRecord.setUserIsUpload(1);
                    SleepDaoFactory.sleepDao.update(sleepRecord);
                }
                //移除语音表中数据 start
                SleepDaoFactory.dreamRecordDao.getDatabase().execSQL("delete from dreamRecord where DREAM_DATA ='change' and LOGIN_ID = ?", new Object[]{userId});
                //移除语音表中数据 end
                //插入梦语音数据
                insertSampleDream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the sample dream to the first record of the DataType query for the current user.
     */
    private void insertSampleDream() {
        try {
            // Only the first entry of the dreamtalk asset folder is copied; an empty folder makes
            // index 0 throw, and the catch below then skips the event post as well.
            String[] sampleDreamtalk = getResources().getAssets().list("dreamtalk");
            SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat sFormatNoSecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMM");
            SimpleDateFormat dFormat = new SimpleDateFormat("yyyy-MM-dd");

            /*----插入音频文件----*/
            Long dreamTime = null;
            String dreamSleepId;
            int dreamLength;
            List<SleepRecord> list = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(userId),
                    SleepRecordDao.Properties.DataType.eq(100)).build().list();
            // 查询当前数据库是否有记录，有的话将默认数据插入该记录中
            if (list != null && list.size() != 0) {
                dreamSleepId = list.get(0).getBeginTime();
                // The first record's showTime, in yyyy-MM-dd form, is reformatted to yyyyMM, so
                // each month's audio goes into its own folder under dreamTalkDir.
                String wavMonth = mFormat.format(dFormat.parse(list.get(0).getShowTime()));
                String wavPathSample = SnailSleepApplication.dreamTalkDir + "/" + wavMonth;
                File fileDir = new File(wavPathSample);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                FileUtils.copyAssetIfAbsent(this, "dreamtalk/" + sampleDreamtalk[0], wavPathSample);
                File sampleAudio = new File(wavPathSample + "/change.wav");
                // The cast applies to the long length before the divisions, so the result is bytes
                // divided by 16000 and then by 2: 320000 bytes gives 10. A missing change.wav has
                // length 0 and gives 0.
                dreamLength = (int) sampleAudio.length() / 16000 / 2; //根据文件大小计算时长
                // The sample dream's begin time is a fixed timestamp parsed with the
                // yyyyMMddHHmmss pattern, not the current time.
                dreamTime = sFormat.parse("20161203234245").getTime();
                //数据库插入语音名称 start
                dreamRecord record = new dreamRecord();
                record.setBeginTime(dreamTime);
                record.setDreamID(0);
                record.setLoginID(userId);
                record.setDuration(dreamLength);
                // Links the dream to the sleep record through that record's begin time, which
                // serves as the sleep id.
                record.setSleepID(dreamSleepId);
                record.setDreamData("change");
                SleepDaoFactory.dreamRecordDao.insert(record);
                //数据库插入语音名称 end
            }
            // Posted after the if block, so listeners are notified whether or not a dream row was
            // inserted, but not when an exception was thrown.
            EventBus.getDefault().post(new JsonPayload(EventType.REPORT_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动初始化服务
     */
    public static void startWork(Context context) {
        LogUtils.d("启动初始化服务");
        Intent intent = new Intent();
        try {
            // 此方法可以开启一个后台服务
            JobIntentService.enqueueWork(context, SampleDataJobIntentService.class, JOB_ID, intent);
        } catch (Exception e) {
            LogUtils.i("错误=" + e.getMessage());
        }
    }

    /**
     * readLine drops the line terminators, so lines are joined with no separator; JSON split over
     * several lines still parses, and an empty file yields "". Both readers are closed by
     * try-with-resources even on failure.
     */
    public String readAssetText(String fileName) throws IOException {
        String result = "";
        try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName), "UTF-8");
             BufferedReader bufferedReader = new BufferedReader(inputReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null)
                result += line;
        }
        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before onHandleWork, so importSampleData sees the current login user rather
        // than the field's default.
        userId = PreferenceUtils.getString(this, "LOGIN_USER", "");
        LogUtils.d(this.getClass().getSimpleName() + " is onCreate,userID:" + userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(this.getClass().getSimpleName() + " is onDestroy");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The Intent carries no extras; its arrival alone triggers the import.
        if (intent != null) {
            LogUtils.d("启动增加示例报告服务");
            importSampleData();
        }
    }

}
