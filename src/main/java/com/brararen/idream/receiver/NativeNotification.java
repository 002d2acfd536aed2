/*
 * Opens an advertisement when a push broadcast arrives. The "extra" string is parsed as JSON. Its
 * url and linkType fields fill a new Adverttisement, which is handed to AdRequestHelper.openAd
 * with the source tag "push".
 */
package com.brararen.idream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brararen.idream.data.db.model.Adverttisement;
import com.brararen.idream.utils.AdRequestHelper;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNotification extends BroadcastReceiver {

    /**
     * Public action constant; onReceive itself never checks the intent's action.
     */
    public static final String ACTION = "com.brararen.idream.notify";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("extra");
        LogUtils.d("收到推送数据：" + message);
        try {
            // Empty or missing extras are ignored. Malformed JSON, or a missing url or linkType
            // key, throws JSONException, which is only printed, so no ad opens.
            if (!StringUtils.isEmpty(message)) {
                JSONObject jsonObject = new JSONObject(message);
                Adverttisement advertisement = new Adverttisement();
                advertisement.setUrl(jsonObject.getString("url"));
                advertisement.setLinkType(jsonObject.getString("linkType"));
                AdRequestHelper.openAd(context, advertisement,
                        "push");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
