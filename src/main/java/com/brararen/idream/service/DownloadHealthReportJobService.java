/*
 * Pulls the server's sleepless and breath risk reports into the local database. Each job fires two
 * independent signed requests. For each request, a 200 response with a non-null result replaces
 * every stored row of that report type with the downloaded one, marked as uploaded.
 * HealthReportJobService queues this job from its onDestroy, so a download follows each upload
 * pass.
 */
package com.brararen.idream.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.MyServiceImpl;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.SleepHealthBreathBean;
import com.brararen.idream.data.db.model.SleepHealthSleeplessBean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.utils.LogUtils;

import java.util.HashMap;

public class DownloadHealthReportJobService extends MyServiceImpl {
    /**
     * Job id for enqueueWork; HealthReportJobService uses 10116.
     */
    static final int JOB_ID = 10117;

    /**
     * The intent carries no extras because the job needs no input. Queueing errors are logged and
     * swallowed.
     */
    public static void enqueue(Context context) {
        LogUtils.d("启动健康报告下载服务");
        Intent intent = new Intent();
        try {
            JobIntentService.enqueueWork(context, DownloadHealthReportJobService.class, JOB_ID, intent);
        } catch (Exception ex) {
            LogUtils.i("错误=" + ex.getMessage());
        }
    }

    @Override
    protected void onHandleWork(@NonNull Intent params) {
        // Starts the sleepless fetch before the breath fetch; neither waits for the other's result
        // in this code.
        if (params != null) {
            LogUtils.d("启动健康报告下载服务成功");
            fetchSleeplessReport();
            fetchBreathReport();
        }
    }

    private void fetchSleeplessReport() {
        // Signed parameters with no report-specific fields added.
        HashMap<String, String> paramsSign = HttpRequestParamsSign.getParamsSign().build();
        CallSubscriber<ResultBean<SleepHealthSleeplessBean>> subscriber = new CallSubscriber<ResultBean<SleepHealthSleeplessBean>>() {
            @Override
            public void onSuccess(ResultBean<SleepHealthSleeplessBean> result) {
                // Any other status, or a null result, leaves the stored report untouched.
                if (result.getStatus() == 200) {
                    SleepHealthSleeplessBean resultBean = result.getResult();
                    if (resultBean != null) {
                        // Deleting all rows before inserting keeps at most one sleepless report in
                        // the table.
                        SleepDaoFactory.sleepHealthSleeplessBeanDao.deleteAll();
                        // Marked uploaded so HealthReportJobService, which selects only rows not
                        // marked uploaded, does not send it back.
                        resultBean.setUploaded(true);
                        SleepDaoFactory.sleepHealthSleeplessBeanDao.insert(resultBean);
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                LogUtils.d("失眠风险报告下载结果：" + error.toString());
            }

            @Override
            public void onJson(String json) {
                // Base handling runs first, then the raw body is logged.
                super.onJson(json);
                LogUtils.d("失眠风险报告下载结果：" + json);
            }
        };
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().getSleeplessReport(paramsSign))
                .subscribe(subscriber);
    }

    private void fetchBreathReport() {
        // Same empty signed parameter set as the sleepless fetch.
        HashMap<String, String> paramsSign = HttpRequestParamsSign.getParamsSign().build();
        CallSubscriber<ResultBean<SleepHealthBreathBean>> subscriber = new CallSubscriber<ResultBean<SleepHealthBreathBean>>() {
            @Override
            public void onSuccess(ResultBean<SleepHealthBreathBean> result) {
                if (result.getStatus() == 200) {
                    SleepHealthBreathBean resultBean = result.getResult();
                    if (resultBean != null) {
                        // Replaces all stored breath reports with the downloaded one, which is
                        // flagged as uploaded so the upload pass skips it.
                        SleepDaoFactory.sleepHealthBreathBeanDao.deleteAll();
                        resultBean.setUploaded(true);
                        SleepDaoFactory.sleepHealthBreathBeanDao.insert(resultBean);
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                LogUtils.d("呼吸风险报告下载结果：" + error.toString());
            }

            @Override
            public void onJson(String json) {
                super.onJson(json);
                LogUtils.d("呼吸风险报告下载结果：" + json);
            }
        };
        // Subscribes independently of the sleepless request, so one failing does not stop the
        // other.
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHttpSignRequestForReport().getBreathReport(paramsSign))
                .subscribe(subscriber);
    }
}
