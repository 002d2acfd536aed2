package com.brararen.idream.data.network.model.sleepreport;

import com.brararen.idream.utils.PrefsUtils;

/**
 * Row of the table NATURAL_CATEGORY_BEAN, as NaturalCategoryBeanDao reads and writes it.
 */
public class NaturalCategoryBean {

    /** Empty for the natural page's own "all" tab, which sets none (the page tells it by that). */
    private String unique = "";
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameZh;
    private String nameEn;
    private String cover;
    private int rank;

    public NaturalCategoryBean() {
    }

    public NaturalCategoryBean(String unique, long created, long updated, String status, String name, String nameZh, String nameEn, String cover, int rank) {
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameZh = nameZh;
        this.nameEn = nameEn;
        this.cover = cover;
        this.rank = rank;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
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

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Name in the stored app language, the same mapping as the meditation beans: "zh_TW" gives
     * nameZh, "en" gives nameEn, "zh" and other languages give name.
     */
    public String getShowName() {
        String showName = this.name;
        switch (PrefsUtils.getString("KEY_LANGUAGE", "zh")) {
            case "zh_TW":
                showName = this.nameZh;
                break;
            case "en":
                showName = this.nameEn;
                break;
        }
        return showName;
    }
}
