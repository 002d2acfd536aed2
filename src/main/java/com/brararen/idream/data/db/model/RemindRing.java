/*
 * Describes one reminder ring: its name in three forms, a download link, a local file path and a
 * flag for whether it has been fetched. The constructor and setters store values as given.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table REMIND_RING, as RemindRingDao reads and writes it.
 */
public class RemindRing {

    private Long id;
    private String ringName;
    private String englishName;
    private String fantiName;
    /**
     * A primitive boolean, so it is false unless set. Its accessors are getIsDownded and
     * setIsDownded, keeping the field's spelling.
     */
    private boolean isDownded;
    /**
     * downloadUrl and localPath are independent. Setting one, or the downloaded flag, leaves the
     * others unchanged.
     */
    private String downloadUrl;
    private String localPath;

    public RemindRing() {
    }

    public RemindRing(Long id, String ringName, String englishName, String fantiName, boolean isDownded, String downloadUrl, String localPath) {
        this.id = id;
        this.ringName = ringName;
        this.englishName = englishName;
        this.fantiName = fantiName;
        this.isDownded = isDownded;
        this.downloadUrl = downloadUrl;
        this.localPath = localPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String ringName) {
        this.ringName = ringName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getFantiName() {
        return fantiName;
    }

    public void setFantiName(String fantiName) {
        this.fantiName = fantiName;
    }

    public boolean getIsDownded() {
        return isDownded;
    }

    public void setIsDownded(boolean isDownded) {
        this.isDownded = isDownded;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
