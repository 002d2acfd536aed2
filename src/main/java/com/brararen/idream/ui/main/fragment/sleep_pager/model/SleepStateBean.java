/*
 * Serializable holder for one pre-sleep state record, with six String fields that each have a
 * plain getter and setter. It does no checks or conversion, so any field stays null until it is
 * set.
 */
package com.brararen.idream.ui.main.fragment.sleep_pager.model;

import com.brararen.idream.data.network.model.BaseEntity;

import java.io.Serializable;

/**
 * 睡前状态具体数据
 */
public class SleepStateBean extends BaseEntity implements Serializable {

    /**
     * created : 数据创建日期
     * updated : 数据更新日期
     * name : 名称
     * preSleepState : 睡前状态
     * status : 状态
     * unique : 唯一ID
     */

    private String created;
    /**
     * Dates stay as the raw strings given; nothing here parses them or checks their format.
     */
    private String updated;
    private String name;
    private String preSleepState;
    private String status;
    /**
     * The value is kept as given; this class does not enforce that it is unique.
     */
    private String unique;

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getName() {
        return name;
    }

    public String getPreSleepState() {
        return preSleepState;
    }

    public String getStatus() {
        return status;
    }

    public String getUnique() {
        return unique;
    }

    /**
     * Setters assign directly, so null or empty values are accepted.
     */
    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreSleepState(String preSleepState) {
        this.preSleepState = preSleepState;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
