package com.brararen.idream.data.network;

import com.brararen.idream.SnailSleepApplication;
import com.ximalaya.ting.android.opensdk.util.DigestUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests a new access key (ACCESSKEY_REFRESH) with the same app id, stamp, token and device
 * that RxHttpUtil.createTokenRequest sends. The callers read the key from the reply and store it
 * as APP_ACESSKEY themselves.
 */
public class AccessKeyModel {

    private static final AccessKeyModel INSTANCE = new AccessKeyModel();

    public static AccessKeyModel getInstance() {
        return INSTANCE;
    }

    /**
     * The key request, not yet subscribed; null when no sign service is returned.
     */
    public Observable<String> getAccessKey() {
        // One timestamp for both the token and the stamp, as in RxHttpUtil.createTokenRequest.
        long time = System.currentTimeMillis();
        String token = DigestUtils.sha1Hex("YOUR_APP_ID&YOUR_APP_SECRET&" + time + "&YOUR_SALT");
        Map<String, String> param = new HashMap<>();
        param.put("appId", "YOUR_APP_ID");
        param.put("stamp", time + "");
        param.put("token", token);
        param.put("device", SnailSleepApplication.cachedDeviceId);
        HttpApiService httpSignRequest = RxHttpUtil.getHttpSignRequest();
        if (httpSignRequest == null) {
            return null;
        }
        return httpSignRequest.getAccessKey(param);
    }
}
