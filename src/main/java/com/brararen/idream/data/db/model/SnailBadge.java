package com.brararen.idream.data.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SnailBadge{
    @Id
    private Long id;

    private String unique;

    private String badgeid;

    private Long creadtime;

    private Long updated;

    private String cover;

    private String cover_bg;

    private String url;

    private String status;

    private Boolean isget;

    private Boolean isclick;

    private Integer badgeType;

    private String badgeName;

    private String badgeNameEn;

    private String badgeNameKo;

    private String badgeNameJa;

    private String badgeNameZh;

    private String access;

    private String badgeDescribe;

    private String badgeDescribeEn;

    private String badgeDescribeKo;

    private String badgeDescribeJa;

    private String badgeDescribeZh;

    private String introduce;

    private String introduceEn;

    private String introduceKo;

    private String introduceJa;

    private String introduceZh;

    private Integer standard;

    @Generated(hash = 1920502290)
    public SnailBadge(Long id, String unique, String badgeid, Long creadtime,
            Long updated, String cover, String cover_bg, String url, String status,
            Boolean isget, Boolean isclick, Integer badgeType, String badgeName,
            String badgeNameEn, String badgeNameKo, String badgeNameJa,
            String badgeNameZh, String access, String badgeDescribe,
            String badgeDescribeEn, String badgeDescribeKo, String badgeDescribeJa,
            String badgeDescribeZh, String introduce, String introduceEn,
            String introduceKo, String introduceJa, String introduceZh,
            Integer standard) {
        this.id = id;
        this.unique = unique;
        this.badgeid = badgeid;
        this.creadtime = creadtime;
        this.updated = updated;
        this.cover = cover;
        this.cover_bg = cover_bg;
        this.url = url;
        this.status = status;
        this.isget = isget;
        this.isclick = isclick;
        this.badgeType = badgeType;
        this.badgeName = badgeName;
        this.badgeNameEn = badgeNameEn;
        this.badgeNameKo = badgeNameKo;
        this.badgeNameJa = badgeNameJa;
        this.badgeNameZh = badgeNameZh;
        this.access = access;
        this.badgeDescribe = badgeDescribe;
        this.badgeDescribeEn = badgeDescribeEn;
        this.badgeDescribeKo = badgeDescribeKo;
        this.badgeDescribeJa = badgeDescribeJa;
        this.badgeDescribeZh = badgeDescribeZh;
        this.introduce = introduce;
        this.introduceEn = introduceEn;
        this.introduceKo = introduceKo;
        this.introduceJa = introduceJa;
        this.introduceZh = introduceZh;
        this.standard = standard;
    }

    @Generated(hash = 169245280)
    public SnailBadge() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getBadgeid() {
        return this.badgeid;
    }

    public void setBadgeid(String badgeid) {
        this.badgeid = badgeid;
    }

    public Long getCreadtime() {
        return this.creadtime;
    }

    public void setCreadtime(Long creadtime) {
        this.creadtime = creadtime;
    }

    public Long getUpdated() {
        return this.updated;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    public String getCover() {
        return this.cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover_bg() {
        return this.cover_bg;
    }

    public void setCover_bg(String cover_bg) {
        this.cover_bg = cover_bg;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getIsget() {
        return this.isget;
    }

    public void setIsget(Boolean isget) {
        this.isget = isget;
    }

    public Boolean getIsclick() {
        return this.isclick;
    }

    public void setIsclick(Boolean isclick) {
        this.isclick = isclick;
    }

    public Integer getBadgeType() {
        return this.badgeType;
    }

    public void setBadgeType(Integer badgeType) {
        this.badgeType = badgeType;
    }

    public String getBadgeName() {
        return this.badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public String getBadgeNameEn() {
        return this.badgeNameEn;
    }

    public void setBadgeNameEn(String badgeNameEn) {
        this.badgeNameEn = badgeNameEn;
    }

    public String getBadgeNameKo() {
        return this.badgeNameKo;
    }

    public void setBadgeNameKo(String badgeNameKo) {
        this.badgeNameKo = badgeNameKo;
    }

    public String getBadgeNameJa() {
        return this.badgeNameJa;
    }

    public void setBadgeNameJa(String badgeNameJa) {
        this.badgeNameJa = badgeNameJa;
    }

    public String getBadgeNameZh() {
        return this.badgeNameZh;
    }

    public void setBadgeNameZh(String badgeNameZh) {
        this.badgeNameZh = badgeNameZh;
    }

    public String getAccess() {
        return this.access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public String getBadgeDescribe() {
        return this.badgeDescribe;
    }

    public void setBadgeDescribe(String badgeDescribe) {
        this.badgeDescribe = badgeDescribe;
    }

    public String getBadgeDescribeEn() {
        return this.badgeDescribeEn;
    }

    public void setBadgeDescribeEn(String badgeDescribeEn) {
        this.badgeDescribeEn = badgeDescribeEn;
    }

    public String getBadgeDescribeKo() {
        return this.badgeDescribeKo;
    }

    public void setBadgeDescribeKo(String badgeDescribeKo) {
        this.badgeDescribeKo = badgeDescribeKo;
    }

    public String getBadgeDescribeJa() {
        return this.badgeDescribeJa;
    }

    public void setBadgeDescribeJa(String badgeDescribeJa) {
        this.badgeDescribeJa = badgeDescribeJa;
    }

    public String getBadgeDescribeZh() {
        return this.badgeDescribeZh;
    }

    public void setBadgeDescribeZh(String badgeDescribeZh) {
        this.badgeDescribeZh = badgeDescribeZh;
    }

    public String getIntroduce() {
        return this.introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduceEn() {
        return this.introduceEn;
    }

    public void setIntroduceEn(String introduceEn) {
        this.introduceEn = introduceEn;
    }

    public String getIntroduceKo() {
        return this.introduceKo;
    }

    public void setIntroduceKo(String introduceKo) {
        this.introduceKo = introduceKo;
    }

    public String getIntroduceJa() {
        return this.introduceJa;
    }

    public void setIntroduceJa(String introduceJa) {
        this.introduceJa = introduceJa;
    }

    public String getIntroduceZh() {
        return this.introduceZh;
    }

    public void setIntroduceZh(String introduceZh) {
        this.introduceZh = introduceZh;
    }

    public Integer getStandard() {
        return this.standard;
    }

    public void setStandard(Integer standard) {
        this.standard = standard;
    }

}
