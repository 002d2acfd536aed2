/*
 * Saves one challenge operation as a record stamped with the current local time, using the first
 * ten characters of that time as its date, and writes it through the DAO with insert-or-replace.
 * Each null argument is stored as an empty string, so the record never holds null text fields.
 */
package com.brararen.idream.utils;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.ChallengeOperationRecord;

public class ChallengeRecordUtils {
    public static void saveChallengeOperation(String operation, String requestSignPagerStatus, String signNetTime, String signResult, String signFailReason) {
        ChallengeOperationRecord cor = new ChallengeOperationRecord();
        String localTime = DateUtils3.currentDateTime();
        cor.setOperationLocalTime(localTime);
        // A time string shorter than ten characters would throw StringIndexOutOfBoundsException
        // here.
        cor.setOperationDate(localTime.substring(0, 10));
        cor.setOperation(operation == null ? "" : operation);
        cor.setRequestSignPagerStatus(requestSignPagerStatus == null ? "" : requestSignPagerStatus);
        cor.setSignNetTime(signNetTime == null ? "" : signNetTime);
        cor.setSignResult(signResult == null ? "" : signResult);
        cor.setSignFailReason(signFailReason == null ? "" : signFailReason);
        // insertOrReplace overwrites an existing row with the same key instead of failing.
        SleepDaoFactory.challengeOperationRecordDao.insertOrReplace(cor);
    }
}
