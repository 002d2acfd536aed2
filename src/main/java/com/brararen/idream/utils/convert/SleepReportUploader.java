/*
 * Converts one SleepRecord into a flat parameter map for the sleep-report upload endpoint and
 * returns the Observable for that call. Missing fields are replaced by fixed defaults, and
 * duration fields are multiplied by 60. The begin and end strings become epoch milliseconds, and a
 * record that begins from 10:00 up to but not including 16:00 is flagged with sleepType "1". The
 * map is then signed and handed to a Retrofit service built for the report base URL; the class
 * keeps no state between calls.
 */
package com.brararen.idream.utils.convert;

import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/*
* 将睡眠记录上传的网络层
* */
public class SleepReportUploader{

    /**
     * The begin time must be at least 16 characters long in yyyy-MM-dd HH:mm:ss form, because the
     * nap check below cuts out characters 11 to 16 and throws StringIndexOutOfBoundsException on a
     * shorter string.
     */
    public static Observable uploadSleepRecord(SleepRecord sleepRecord) {
        new HashMap<String, Object>().clear();
        String loginID = sleepRecord.getLoginID();
        SnailLogger.debug("上传报告用户：" + loginID);
        String startDate = sleepRecord.getBeginTime();
        String endDate = sleepRecord.getEndTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int lightSleep;
        int deepSleep;
        int wakeSleep;
        int dreamLand;
        int dream;
        // A stored value is multiplied by 60 before it is sent, so a light-sleep value of 90 is
        // sent as 5400; a null value is sent as 0.
        lightSleep = sleepRecord.getLightSleep() == null ? 0 : sleepRecord.getLightSleep() * 60;
        deepSleep = sleepRecord.getDeepSleep() == null ? 0: sleepRecord.getDeepSleep() * 60;
        // Unlike the light and deep fields, a missing wake value becomes -1 rather than 0, so the
        // server gets a different value for absent and zero.
        wakeSleep = sleepRecord.getWakeSleep() == null ? -1 : sleepRecord.getWakeSleep() * 60;
        dreamLand = sleepRecord.getDreamStatus() == null ? 0 : sleepRecord.getDreamStatus();
        dream = sleepRecord.getDreamCount() == null ? 0 : sleepRecord.getDreamCount();
        long startTime = 0;//开始时间
        long endTime = 0;//结束时间
        // If parsing fails, the start and end times both stay 0 and are still sent. Both are
        // parsed in one try block, so a bad begin string also skips the end string.
        try {
            Date startDate2 = formatter.parse(startDate);
            Date endDate2 = formatter.parse(endDate);
            startTime = startDate2.getTime();
            endTime = endDate2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String sleepType = "0";
        long trueTenTimeMillis = DateUtils2.parseTimeToMillis("10:00");
        long trueContinueTenTimeMillis = DateUtils2.parseTimeToMillis("16:00");
        // For a begin time of "yyyy-MM-dd 13:30:00" the substring is "13:30", which lies inside
        // the window below, so the report is sent as a nap.
        long sleepBeginTimeMillisec = DateUtils2.parseTimeToMillis(startDate.substring(11, 16));
        //是否是午休报告， 1为午休， 0为不是
        if(sleepBeginTimeMillisec >= trueTenTimeMillis && sleepBeginTimeMillisec < trueContinueTenTimeMillis){
            sleepType = "1";
        }
        // A missing environment noise value is sent as -1; a missing turn-over count and a missing
        // light-to-deep limit are sent as 0.
        int environmentNoise = sleepRecord.getEnvironmentNoise() == null ? -1 : sleepRecord.getEnvironmentNoise();
        int turnOverCount = sleepRecord.getTurnOverCount() == null ? 0 : sleepRecord.getTurnOverCount();
        float deepMaxLimit = sleepRecord.getLightToDeepLimit() == null ? 0 : sleepRecord.getLightToDeepLimit();
        HashMap<String, Object> mParams = new HashMap<String, Object>();
        mParams.put("user", loginID);
        mParams.put("date", startTime);
        mParams.put("sleepShallow", lightSleep);
        mParams.put("sleepDeep", deepSleep);
        // Fallbacks here are the String "0", while a present value is sent as an int, so the map
        // holds mixed value types. Only the HTTP signing and conversion step sees them.
        mParams.put("sleepEnter", sleepRecord.getFallinSleep() == null ? "0" : sleepRecord.getFallinSleep() * 60);
        mParams.put("sleepRecord", 0);
        mParams.put("sleepEnd", endTime);
        mParams.put("dreamLand", dreamLand);
        mParams.put("selfEvaluation", sleepRecord.getSleepStatus() == null ? "-1" : sleepRecord.getSleepStatus());
        mParams.put("description", sleepRecord.getSleepMarks() == null ? "" : sleepRecord.getSleepMarks());
        mParams.put("snorePercent", sleepRecord.getSnorePersent() == null ? "0" : sleepRecord.getSnorePersent());
        mParams.put("snorePauseTotalTime", sleepRecord.getSnorePauseTotalTime() == null ? "0" : sleepRecord.getSnorePauseTotalTime());
        mParams.put("snorePauseCount", sleepRecord.getSnorePauseCount() == null ? "0" : sleepRecord.getSnorePauseCount());
        mParams.put("maxPauseSpan", sleepRecord.getMaxPauseSpan() == null ? "0" : sleepRecord.getMaxPauseSpan());
        mParams.put("dream", dream);
        mParams.put("dayScore", sleepRecord.getScore() == null ? "0" : sleepRecord.getScore());
        mParams.put("daySleepDegree", "90");
        mParams.put("dataType", sleepRecord.getDataType() == null ? "1" : sleepRecord.getDataType());
        mParams.put("sleepType", sleepType);
        mParams.put("snoreCount", sleepRecord.getSnoreCount() == null ? "0" : sleepRecord.getSnoreCount());
        mParams.put("snoreFrequency", sleepRecord.getSnoreFreqency() == null ? "0" : sleepRecord.getSnoreFreqency());
        mParams.put("snoreTotalDuration", sleepRecord.getSnoreTotalDuration() == null ? "0" : sleepRecord.getSnoreTotalDuration());
        mParams.put("topDeabel", sleepRecord.getTopDeabel() == null ? "0" : sleepRecord.getTopDeabel());
        mParams.put("wakeSleep", wakeSleep);
        mParams.put("lightToDeepLimit",deepMaxLimit);
        mParams.put("environmentalNoise",environmentNoise);
        mParams.put("turnOverCount",turnOverCount);
        mParams.put("sleepAge", sleepRecord.getSleepAge() == null ? "0" : sleepRecord.getSleepAge());
        mParams.put("unusualSeconds", sleepRecord.getNotDetected() == null ? "0" : sleepRecord.getNotDetected());
        // The raw data is sent without a default, so a null value goes into the map as null.
        mParams.put("rawData", sleepRecord.getRawData());
        mParams.put("stopAlarm", sleepRecord.getStopAlarm() == null ? "0" : sleepRecord.getStopAlarm());
        // 封装请求必须参数
        HttpApiService httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlReport, HttpClient.getOKhttpClientForReport(), StringConverterFactory.create());
        Observable<String> call = null;
        try {
            // If signing throws UnsupportedEncodingException, the trace is printed and call stays
            // null, so the method returns null instead of an Observable.
            call = httpApiService.upLoadSleepData(HttpRequestParamsSign.getRequestParamsSign(mParams));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return call;
    }
}
