/*
 * Shows a toast on the main thread saying the image could not be saved and asking the user to
 * check storage permission.
 */
package com.brararen.idream.ui.widget.seblongwebview;

import android.widget.Toast;

class SaveFailedNotifier implements Runnable {
    final BaseWebView webView;

    SaveFailedNotifier(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        Toast.makeText(webView.context, "保存失败，查看存储权限是否打开", Toast.LENGTH_SHORT).show();
    }
}
