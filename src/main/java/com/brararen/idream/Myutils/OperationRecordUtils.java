/*
 * Saves one ChallengeOperationRecord per call, stamped with the current local time and its date
 * part. Every null argument is stored as an empty string.
 */
package com.brararen.idream.Myutils;

import com.brararen.idream.data.db.model.ChallengeOperationRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

public class OperationRecordUtils {

    /**
     * 操作记录本地化
     *
     * @param operation              操作
     * @param requestSignPagerStatus 请求签到页面数据状态
     * @param signNetTime            请求签到接收到响应时间
     * @param signResult             签到结果
     * @param signFailReason         签到失败原因
     */
    public static void operationRecord(String operation, String requestSignPagerStatus,
                                       String signNetTime, String signResult,
                                       String signFailReason) {
        ChallengeOperationRecord challengeOperationRecord = new ChallengeOperationRecord();
        String operationLocalTime = DateUtil.getCurrentTime();
        challengeOperationRecord.setOperationLocalTime(operationLocalTime);
        // The first ten characters of the time string serve as the date key. A time string shorter
        // than ten characters would throw here.
        challengeOperationRecord.setOperationDate(operationLocalTime.substring(0, 10));
        challengeOperationRecord.setOperation(null == operation ? "" : operation);
        challengeOperationRecord.setRequestSignPagerStatus(null == requestSignPagerStatus ? "" : requestSignPagerStatus);
        challengeOperationRecord.setSignNetTime(null == signNetTime ? "" : signNetTime);
        challengeOperationRecord.setSignResult(null == signResult ? "" : signResult);
        challengeOperationRecord.setSignFailReason(null == signFailReason ? "" : signFailReason);
        // insertOrReplace overwrites a stored row that has the same primary key instead of
        // failing.
        SleepDaoFactory.challengeOperationRecordDao.insertOrReplace(challengeOperationRecord);
    }
}
