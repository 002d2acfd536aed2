// Stand-in for the Youzan shop SDK (not served by any registry): the shop login token the
// server hands over (access_token, cookie_key, cookie_value).
package com.youzan.androidsdk;

import org.json.JSONObject;

public class YouzanToken {
    private String accessToken;
    private String cookieKey;
    private String cookieValue;

    public YouzanToken() {
    }

    public YouzanToken(JSONObject data) {
        if (data != null) {
            accessToken = data.optString("access_token");
            cookieKey = data.optString("cookie_key");
            cookieValue = data.optString("cookie_value");
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }
}
