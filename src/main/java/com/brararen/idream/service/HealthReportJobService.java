/*
 * Uploads locally stored sleep health reports that are not yet marked uploaded, then triggers a
 * download of the server's reports. Each job queries the sleepless and breath tables for rows
 * whose Uploaded flag is not true, ordered by Fourth ascending. It sends one signed request per
 * row. A 200 response marks that row uploaded and saves it, so later runs skip it. When the
 * service is destroyed, it queues DownloadHealthReportJobService, which then replaces the local
 * rows with the server's copy.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepHealthBreathBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepHealthSleeplessBeanDao;
import com.brararen.idream.data.db.model.SleepHealthBreathBean;
import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.utils.LogUtils;

import java.util.HashMap;
import java.util.List;

public class HealthReportJobService extends MyServiceImpl {
    /**
     * Job id for enqueueWork; the download service uses 10117.
     */
    static final int JOB_ID = 10116;

    /**
     * Queues a sync with an empty intent; any queueing exception is logged, not thrown.
     */
    public static void enqueueSync(Context context) {
        LogUtils.d("启动健康报告同步服务");
        Intent intent = new Intent();
        try {
            JobIntentService.enqueueWork(context, HealthReportJobService.class, JOB_ID, intent);
        } catch (Exception ex) {
            LogUtils.i("错误=" + ex.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on destroy so that every upload pass is followed by a download job.
        DownloadHealthReportJobService.enqueue(this);
    }

    /**
     * params is also Intent.
     */
    @Override
    protected void onHandleWork(@NonNull Intent params) {
        // Sleepless uploads are started before breath uploads.
        if (params != null) {
            LogUtils.d("启动健康报告同步服务成功");
            uploadSleeplessReports();
            uploadBreathReports();
        }
    }

    private void uploadSleeplessReports() {
        // notEq(true) selects rows whose flag is false. Ordering by Fourth ascending sets the
        // order in which requests are sent.
        List<SleepHealthSleeplessBean> reports = SleepDaoFactory.sleepHealthSleeplessBeanDao
                .queryBuilder()
                .where(SleepHealthSleeplessBeanDao.Properties.Uploaded.notEq(true))
                .orderAsc(SleepHealthSleeplessBeanDao.Properties.Fourth)
                .list();
        // Each row is captured final so that its own callback can mark it, and each row has its
        // own request, so one failure leaves the others unaffected.
        for (final SleepHealthSleeplessBean sleepReport : reports) {
            CallSubscriber<ResultBean<String>> subscriber = new CallSubscriber<ResultBean<String>>() {
                @Override
                public void onSuccess(ResultBean<String> result) {
                    // Only status 200 marks the row. Any other status, or onFailed, leaves it
                    // unmarked, so the next run sends it again.
                    if (result.getStatus() == 200) {
                        sleepReport.setUploaded(true);
                        SleepDaoFactory.sleepHealthSleeplessBeanDao.update(sleepReport);
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    LogUtils.d("失眠风险报告上传结果：" + error.toString());
                }

                @Override
                public void onJson(String json) {
                    super.onJson(json);
                    LogUtils.d("失眠风险报告上传结果：" + json);
                }
            };

            // Adds the nine report values under these keys to the builder from getParamsSign
            // before build.
            HashMap<String, String> paramsSign = HttpRequestParamsSign.getParamsSign()
                    .put("fallSleepDuration", sleepReport.getFallSleepDuration())
                    .put("wakeupDuration", sleepReport.getWakeupDuration())
                    .put("level", sleepReport.getLevel())
                    .put("levelName", sleepReport.getLevelName())
                    .put("first", sleepReport.getFirst())
                    .put("second", sleepReport.getSecond())
                    .put("third", sleepReport.getThird())
                    .put("fourth", sleepReport.getFourth())
                    .put("result", sleepReport.getResult())
                    .build();

            // Subscribed once per row; all rows' requests are started inside this loop.
            RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().uploadSleeplessReport(paramsSign))
                    .subscribe(subscriber);
        }
    }

    private void uploadBreathReports() {
        // Same selection and ordering as the sleepless upload, applied to the breath table.
        List<SleepHealthBreathBean> reports = SleepDaoFactory.sleepHealthBreathBeanDao
                .queryBuilder()
                .where(SleepHealthBreathBeanDao.Properties.Uploaded.notEq(true))
                .orderAsc(SleepHealthBreathBeanDao.Properties.Fourth)
                .list();
        // One request and callback per unsent breath report, with the row captured for its
        // callback.
        for (final SleepHealthBreathBean sleepReport : reports) {
            CallSubscriber<ResultBean<String>> subscriber = new CallSubscriber<ResultBean<String>>() {
                @Override
                public void onSuccess(ResultBean<String> result) {
                    // A 200 status flags the row and writes it back; anything else leaves it to be
                    // resent on a later sync.
                    if (result.getStatus() == 200) {
                        sleepReport.setUploaded(true);
                        SleepDaoFactory.sleepHealthBreathBeanDao.update(sleepReport);
                    }
                }

                @Override
                public void onFailed(Throwable error) {
                    LogUtils.d("呼吸风险报告上传结果：" + error.toString());
                }

                @Override
                public void onJson(String json) {
                    super.onJson(json);
                    LogUtils.d("呼吸风险报告上传结果：" + json);
                }
            };

            // Eleven values go in here, the nine shared with sleepless reports plus maxBlockTimes
            // and topDeabel, keyed as shown.
            HashMap<String, String> paramsSign = HttpRequestParamsSign.getParamsSign()
                    .put("blockTimes", sleepReport.getBlockTimes())
                    .put("snoreDuration", sleepReport.getSnoreDuration())
                    .put("level", sleepReport.getLevel())
                    .put("levelName", sleepReport.getLevelName())
                    .put("first", sleepReport.getFirst())
                    .put("second", sleepReport.getSecond())
                    .put("third", sleepReport.getThird())
                    .put("fourth", sleepReport.getFourth())
                    .put("result", sleepReport.getResult())
                    .put("maxBlockTimes", sleepReport.getMaxBlockTimes())
                    .put("topDeabel", sleepReport.getTopDeabel())
                    .build();

            // Each breath report is sent as its own signed request, independent of the sleepless
            // uploads above.
            RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().uploadBreathReport(paramsSign))
                    .subscribe(subscriber);
        }
    }
}
