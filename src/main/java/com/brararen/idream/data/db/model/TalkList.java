package com.brararen.idream.data.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class TalkList{
    @Id
    private Long id;

    private String loginId;

    private String unique;

    private Long uptime;

    private String lastMessage;

    private Boolean isread;

    @Generated(hash = 350881634)
    public TalkList(Long id, String loginId, String unique, Long uptime,
            String lastMessage, Boolean isread) {
        this.id = id;
        this.loginId = loginId;
        this.unique = unique;
        this.uptime = uptime;
        this.lastMessage = lastMessage;
        this.isread = isread;
    }

    @Generated(hash = 859907241)
    public TalkList() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginId() {
        return this.loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public Long getUptime() {
        return this.uptime;
    }

    public void setUptime(Long uptime) {
        this.uptime = uptime;
    }

    public String getLastMessage() {
        return this.lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Boolean getIsread() {
        return this.isread;
    }

    public void setIsread(Boolean isread) {
        this.isread = isread;
    }
}
