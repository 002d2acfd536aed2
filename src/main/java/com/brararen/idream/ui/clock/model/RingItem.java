/*
 * Plain holder for one ring entry: a title, a uri string and an enabled flag, each with a getter
 * and a setter that store values without any checks.
 */
package com.brararen.idream.ui.clock.model;

public class RingItem {
    String title;
    String uri;
    boolean enabled;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getUri() {
        return uri;
    }
    public void setUri(String uri) {
        this.uri = uri;
    }
    public boolean isEnabled() {
        return enabled;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
