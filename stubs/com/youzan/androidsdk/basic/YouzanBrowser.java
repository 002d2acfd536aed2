// Stand-in for the Youzan shop SDK's page view on the system WebView (com.youzan.androidsdk.basic, not
// served by any registry): keeps the events subscribed and the token synced; the shop's own script bridge
// is absent, so sharePage and receiveFile hand nothing to a page.
package com.youzan.androidsdk.basic;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import android.webkit.WebView;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.Event;
import com.youzan.androidsdk.ui.YouzanClient;

import java.util.HashMap;
import java.util.Map;

public class YouzanBrowser extends WebView implements YouzanClient {
    private final Map<String, Event> events = new HashMap<>();
    private YouzanToken token;
    private boolean topbarHidden;

    public YouzanBrowser(Context context) {
        super(context);
    }

    public YouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void subscribe(Event event) {
        if (event != null) {
            events.put(event.subscribe(), event);
        }
    }

    public Event getSubscribed(String name) {
        return events.get(name);
    }

    @Override
    public void sync(YouzanToken token) {
        this.token = token;
    }

    public YouzanToken getToken() {
        return token;
    }

    @Override
    public boolean pageCanGoBack() {
        return canGoBack();
    }

    @Override
    public boolean pageGoBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void sharePage() {
    }

    @Override
    public boolean receiveFile(int requestCode, Intent data) {
        return false;
    }

    /** Whether the shop page's own top bar is to be hidden; kept for the page to read. */
    public void hideTopbar(boolean hide) {
        topbarHidden = hide;
    }
}
