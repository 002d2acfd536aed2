/*
 * Background thread that downloads and decodes one image for its web view, posting a
 * QrFoundNotifier to the main looper only when a QR code is found.
 */
package com.brararen.idream.ui.widget.seblongwebview;

import android.os.Handler;
import android.os.Looper;

class QrScanThread extends Thread {
    final BaseWebView webView;
    final String imageUrl;

    QrScanThread(BaseWebView webView, String imageUrl) {
        this.webView = webView;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        boolean isQrCode = webView.recognizeQrFromUrl(imageUrl);
        if (isQrCode) {
            new Handler(Looper.getMainLooper()).post(new QrFoundNotifier(this));
        }
    }
}
