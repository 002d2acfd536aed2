package com.brararen.idream.ui.phone_setting.jsinterface;

import android.app.Activity;
import android.webkit.WebView;

import com.brararen.idream.ui.base.BaseJsBridge;

/**
 * The bridge of the settings web pages (about us): the common page calls only.
 */
public class SettingJsInterface extends BaseJsBridge {

    public SettingJsInterface(Activity activity, WebView webView, BackCallback backCallback) {
        super(activity, webView, backCallback);
    }
}
