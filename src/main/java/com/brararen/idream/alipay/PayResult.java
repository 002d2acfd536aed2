/*
 * Copies the three values out of the map once, in the constructor; a missing key leaves its field
 * null.
 */
package com.brararen.idream.alipay;

import java.util.Map;

/**
 * The answer map of PayTask.payV2, read by its keys "resultStatus", "result" and "memo".
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
