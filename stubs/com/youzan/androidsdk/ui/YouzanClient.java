// Stand-in for the Youzan shop SDK (not served by any registry): what a shop page view offers.
package com.youzan.androidsdk.ui;

import android.content.Intent;

import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;

public interface YouzanClient {
    void subscribe(Event event);

    void sync(YouzanToken token);

    boolean pageCanGoBack();

    boolean pageGoBack();

    void sharePage();

    boolean receiveFile(int requestCode, Intent data);
}
