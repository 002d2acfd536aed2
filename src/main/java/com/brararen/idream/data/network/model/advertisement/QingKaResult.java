/*
 * Data holder of a unique key, a URL and two per-platform booleans, each with a plain getter and
 * setter.
 */
package com.brararen.idream.data.network.model.advertisement;

public class QingKaResult {

    private String unique;
    private String url;
    /**
     * Both flags are primitive booleans, so they read as false until set.
     */
    private boolean qkliveAndroid;
    private boolean qkliveIOS;

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isQkliveAndroid() {
        return qkliveAndroid;
    }

    public void setQkliveAndroid(boolean qkliveAndroid) {
        this.qkliveAndroid = qkliveAndroid;
    }

    public boolean isQkliveIOS() {
        return qkliveIOS;
    }

    public void setQkliveIOS(boolean qkliveIOS) {
        this.qkliveIOS = qkliveIOS;
    }
}
