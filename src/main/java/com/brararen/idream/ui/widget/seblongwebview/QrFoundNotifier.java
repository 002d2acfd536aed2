/*
 * Runs on the main thread after a successful scan and adds the QR entry to the web view's image
 * menu.
 */
package com.brararen.idream.ui.widget.seblongwebview;

class QrFoundNotifier implements Runnable {
    final QrScanThread scanThread;

    QrFoundNotifier(QrScanThread qrScanThread) {
        this.scanThread = qrScanThread;
    }

    @Override
    public void run() {
        scanThread.webView.menuAdapter.add("识别图中二维码");
        scanThread.webView.menuAdapter.notifyDataSetChanged();
    }
}
