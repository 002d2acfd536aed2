// Stand-in for the Youzan shop SDK (not served by any registry): an event a shop page raises.
package com.youzan.androidsdk.event;

public interface Event {
    String subscribe();
}
