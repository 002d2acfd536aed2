package com.brararen.idream.ui.widget.seblongwebview;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a fresh access key for a page's parameter request (none stored yet, or the page asked
 * for a new one), keeps it as APP_ACESSKEY and hands it to the sign callback; a failed request
 * hands an empty key.
 */
public class ParamsFetcher {
    private final JsSignCallback signCallback;
    private final String callback;
    private final String params;

    public ParamsFetcher(JsSignCallback signCallback, String callback, String params) {
        this.signCallback = signCallback;
        this.callback = callback;
        this.params = params;
    }

    public void fetch() {
        Observable<String> request = AccessKeyModel.getInstance().getAccessKey();
        if (request == null) {
            signCallback.signAndReply("", callback, params);
            return;
        }
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> signCallback.signAndReply(readKey(response), callback, params),
                        throwable -> signCallback.signAndReply("", callback, params));
    }

    /** The key of an "OK" reply (result.accessKey), stored for later requests; "" otherwise. */
    static String readKey(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if ("OK".equals(jsonObject.optString("message"))) {
                String accessKey = new JSONObject(jsonObject.getString("result")).optString("accessKey");
                PrefsUtils.saveString(SnailSleepApplication.getContext(), "APP_ACESSKEY", accessKey);
                return accessKey;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }
}
