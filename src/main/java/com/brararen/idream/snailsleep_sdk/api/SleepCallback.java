/*
 * Groups the listener interfaces the sleep session API reports through: a finished report string,
 * status text, and analysed JSON data.
 */
package com.brararen.idream.snailsleep_sdk.api;

import org.json.JSONObject;

public interface SleepCallback {

    interface StartListener {

    }

    interface FinishCallback {

        void onFinished(String reportStr);

    }

    interface ResultCallback {

        void onStatus(String statusStr);         //错误信息、录音状态信息

        void onData(JSONObject data);                    //分析的数据结果

    }
}
