package com.brararen.idream.data.db.model;

import com.brararen.idream.data.db.model.healthreminder.SleepArchiversBean;

/**
 * One sleep self test of a user, as the report server lists them (selfTest/list) and the sleep
 * archive shows them among the sleep records, by the time it was made (ms).
 */
public class SelfTestBean implements SleepArchiversBean {
    private Long id;
    private String user;
    private Long created;

    public SelfTestBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    @Override
    public long getCreate() {
        return created == null ? 0 : created;
    }

    @Override
    public String getArchiversType() {
        return "selfTest";
    }
}
