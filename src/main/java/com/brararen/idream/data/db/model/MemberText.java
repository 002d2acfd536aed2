/*
 * Holds one member text entry: id, creation and update times, status, location, device, and its
 * content in three forms. One form is language-neutral and the others are Chinese and English.
 * Fields are private with plain getters and setters.
 */
package com.brararen.idream.data.db.model;

public class MemberText {
    /**
     * 唯一标识
     */
    private String unique;

    /**
     * 创建时间
     */
    private long created;

    /**
     * 更新时间
     */
    private long updated;

    /**
     * 当前状态
     */
    private String status;

    /**
     * 位置信息
     */
    private String location;

    /**
     * 设备
     */
    private String device;

    /**
     * 内容（不分语言）
     */
    private String content;

    /**
     * 内容(中文)
     */
    private String contentZh;

    /**
     * 内容(英文)
     */
    private String contentEn;

    /**
     * Arguments follow field order; each is stored as given, so any of the three content forms may
     * be null.
     */
    public MemberText(String unique, long created, long updated, String status,
            String location, String device, String content, String contentZh,
            String contentEn) {
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.location = location;
        this.device = device;
        this.content = content;
        this.contentZh = contentZh;
        this.contentEn = contentEn;
    }

    /**
     * Empty constructor; both times start at 0 and every string is null.
     */
    public MemberText() {
    }

    /**
     * Returns only the language-neutral content. It does not fall back to contentZh or contentEn,
     * and those getters do not fall back to it, so choosing a language is left to the caller.
     */
    public String getContent() {
        return this.content;
    }

    public String getContentEn() {
        return this.contentEn;
    }

    public String getContentZh() {
        return this.contentZh;
    }

    /**
     * created and updated are independent longs; nothing here keeps updated at or after created.
     */
    public long getCreated() {
        return this.created;
    }

    public String getDevice() {
        return this.device;
    }

    public String getLocation() {
        return this.location;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUnique() {
        return this.unique;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public void setContentZh(String contentZh) {
        this.contentZh = contentZh;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
