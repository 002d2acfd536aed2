/*
 * Holds one dream talk record as ten boxed, nullable values with plain accessors: an id, a unique
 * key, created and updated values, a status string, a name, a date, a length, an Integer download
 * value and a download path. The ten-value constructor copies its arguments in declaration order,
 * and the empty one leaves every field null.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table CloudDreamTalk, as CloudDreamTalkDao reads and writes it.
 */
public class CloudDreamTalk {

    /**
     * Every field is a wrapper or String type, so any getter can return null; reading getLength or
     * getDownload into an int before they were set throws NullPointerException.
     */
    private Long id;
    private String unique;
    private Long created;
    private Long updated;
    private String status;
    private String name;
    private Long date;
    private Integer length;
    /**
     * download and downloadPath are stored apart: setting one does not change the other, so a
     * caller that records a finished download sets both.
     */
    private Integer download;
    private String downloadPath;

    public CloudDreamTalk() {
    }

    public CloudDreamTalk(Long id, String unique, Long created, Long updated, String status, String name, Long date, Integer length, Integer download, String downloadPath) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.date = date;
        this.length = length;
        this.download = download;
        this.downloadPath = downloadPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getDownload() {
        return download;
    }

    public void setDownload(Integer download) {
        this.download = download;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
