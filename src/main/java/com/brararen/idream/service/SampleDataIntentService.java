/*
 * Seeds the current account with one sample sleep report and its sample dream-talk audio, once per
 * account. start() launches the service, and IntentService runs onHandleIntent on its worker
 * thread, which calls insertSampleData. That method builds the record from the bundled JSON asset
 * through readAssetFile and SleepReportConverter, inserts it, clears earlier "change" dream
 * records, then calls importDreamTalks. importDreamTalks looks the inserted record up again by
 * account and DataType to place the audio and link dream records to it. The account id is read
 * once in onCreate and shared through the userId field.
 */
package com.brararen.idream.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.utils.FileUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.convert.SleepReportConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 往数据库插入睡眠报告示例数据
 */
public class SampleDataIntentService extends IntentService {
    /**
     * Replaced in onCreate by the LOGIN_USER preference before any intent is handled, so every
     * query and insert uses the logged-in account.
     */
    String userId = "default";

    @Override
    public void onCreate() {
        super.onCreate();
        userId = PrefsUtils.getString(this, "LOGIN_USER", "");
        LogUtils.debug(getClass().getSimpleName() + " is onCreate,userID:" + userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(getClass().getSimpleName() + " is onDestroy");
    }


    public SampleDataIntentService() {
        // The string only names the worker thread that IntentService creates.
        super("InitIntentService");
    }

    public static void start(Context context) {
        LogUtils.debug("启动示例报告服务");
        Intent intent = new Intent(context, SampleDataIntentService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            LogUtils.debug("启动增加示例报告服务");
            insertSampleData();
        }
    }


    private void insertSampleData() {
        // Makes seeding happen once per account: any sleep record for userId, sample or real,
        // skips the whole import, so repeated starts add no duplicate sample reports.
        if (SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(userId)).build().list().size()==0){
            try {
                String fileContent = readAssetFile("sample_report.json");
                JSONArray data= new JSONArray(fileContent);
                //构造数据结构
                SleepRecord sleepRecord = SleepReportConverter.buildSleepRecord(data);
                if (sleepRecord != null) {
                    // These fixed values complete the record the converter builds from the JSON;
                    // DataType 100 is the value importDreamTalks queries for to find this sample
                    // report again.
                    sleepRecord.setLightToDeepLimit(0.00006f);
                    sleepRecord.setLoginID(userId);
                    sleepRecord.setIsLongest(1);
                    sleepRecord.setDataType(100);
                    sleepRecord.setEnvironmentNoise(26);
                    sleepRecord.setTurnOverCount(19);
                    SleepDaoFactory.sleepDao.insert(sleepRecord);//插入一条示例报告的数据
                }
                // Runs even when no record was built. It removes this account's dream records named
                // "change" before importDreamTalks inserts them again.
                SleepDaoFactory.dreamRecordDao.getDatabase().execSQL("delete from dreamRecord where DREAM_DATA =" + "'change' and LOGIN_ID = ?", new Object[]{userId});//删除脏数据
                importDreamTalks();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取assets下文件
     */
    public String readAssetFile(String fileName) throws IOException {
        InputStreamReader is = new InputStreamReader(getResources().getAssets().open(fileName), "UTF-8");
        BufferedReader reader = new BufferedReader(is);
        String line = "";
        String result = "";
        try {
            // readLine drops line terminators, so lines are joined with no separator; e.g. the
            // lines "[1," and "2]" become "[1,2]", which JSONArray still parses.
            for (; (line = reader.readLine()) != null; ) {
                result = result + line;
            }
        } finally {
            // Closing the BufferedReader also closes the wrapped reader and the asset stream, even
            // when reading fails.
            reader.close();
        }
        return result;
    }

    private void importDreamTalks() {
        //将assets中“dreamtalk”目录下的音频复制到梦话目录下的月份文件夹,向示例报告(DataType 100)中添加一条梦话记录

        AssetManager assets = getResources().getAssets();
        String[] dreamTalks;
        try {
            // Each file listed in the dreamtalk asset folder leads to one copy and one inserted
            // dream record.
            dreamTalks = assets.list("dreamtalk");
            for (int i = 0; i < dreamTalks.length; i++) {
                SimpleDateFormat formatddd = new SimpleDateFormat("yyyyMMddHHmmss");
                SimpleDateFormat formatter8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat formatter5 = new SimpleDateFormat("yyyyMM");
                SimpleDateFormat formatter7 = new SimpleDateFormat("yyyy-MM-dd");

                // Takes the first DataType 100 record of the current account. With none, every
                // asset is skipped.
                List<SleepRecord> exampleDatas = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.eq(100), SleepRecordDao.Properties.LoginID.eq(userId)).build().list();
                if (exampleDatas == null || exampleDatas.size() == 0) {
                    continue;
                }
                String sleepId = exampleDatas.get(0).getBeginTime();
                // ShowTime is parsed as yyyy-MM-dd and reformatted as yyyyMM, e.g. "2016-12-03"
                // becomes the folder "201612" under dreamTalkDir.
                String monthFolder = formatter5.format(formatter7.parse(exampleDatas.get(0).getShowTime()));//按月份存放的文件夹名
                String fileDirFolder = SnailSleepApplication.dreamTalkDir + "/" + monthFolder;
                File dreamTalkDir = new File(fileDirFolder);
                // mkdirs creates the month folder and any missing parents before the copy needs
                // them.
                if (!dreamTalkDir.exists()) {
                    dreamTalkDir.mkdirs();
                }
                FileUtils.copyAssetIfAbsent(this, "dreamtalk/" + dreamTalks[i], fileDirFolder);

                File changeFile = new File(fileDirFolder + "/change");
                // Length in bytes, divided by 16000 and then by 2 with integer division: a
                // 64000-byte file gives 64000/16000 = 4, then 4/2 = 2. A missing file has length 0
                // and gives 0.
                int duration = (int) changeFile.length() / 16000 / 2;//获取音频文件的时长
                String beginTime = "20161203234245";//获取起始时间
                // The fixed string is parsed with the yyyyMMddHHmmss pattern into epoch
                // milliseconds in the device time zone.
                long timestamp = formatddd.parse(beginTime).getTime();
                dreamRecord dlPcm = new dreamRecord();
                dlPcm.setBeginTime(timestamp);//起始时间  long 格式
                dlPcm.setDreamID(0);//梦话类型ID
                dlPcm.setLoginID(userId);//当前账户ID
                dlPcm.setDuration(duration);//音频文件的时长
                // SleepID holds the sample record's BeginTime string, the key that ties this dream
                // record to that report.
                dlPcm.setSleepID(sleepId);//SleepId示例报告的起始时间
                dlPcm.setDreamData("change");//对应文件名
                SleepDaoFactory.dreamRecordDao.insert(dlPcm);//在示例报告中插入梦话记录
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
