/*
 * Describes one alarm ring: its key, timestamps, status, names in several languages, anchor, link,
 * local path, cover and counters. copyRing copies it into a RingState. The timestamps and counters
 * are primitives, so they default to 0, while id and the strings stay null until set. The
 * constructor and setters store values as given.
 */
package com.brararen.idream.data.db.model;

/**
 * Row of the table SNAIL_RING, as SnailRingDao reads and writes it.
 */
public class SnailRing {

    private Long id;
    private String unique;
    /**
     * created and updated are primitive longs. Nothing here orders them or fixes their unit.
     */
    private long created;
    private long updated;
    private String status;
    private String name;
    private String nameEn;
    private String nameZh;
    private String nameKor;
    private String anchor;
    private String url;
    private String path;
    private String cover;
    /**
     * duration, type, useNum and rank default to 0 when unset, so a stored 0 cannot be told apart
     * from a missing value.
     */
    private int duration;
    private int type;
    private int useNum;
    private int rank;

    public SnailRing() {
    }

    /**
     * Seventeen arguments in field order, ten of them Strings and four ints. Two swapped
     * neighbours of one type still compile.
     */
    public SnailRing(Long id, String unique, long created, long updated, String status, String name, String nameEn, String nameZh, String nameKor, String anchor, String url, String path, String cover, int duration, int type, int useNum, int rank) {
        this.id = id;
        this.unique = unique;
        this.created = created;
        this.updated = updated;
        this.status = status;
        this.name = name;
        this.nameEn = nameEn;
        this.nameZh = nameZh;
        this.nameKor = nameKor;
        this.anchor = anchor;
        this.url = url;
        this.path = path;
        this.cover = cover;
        this.duration = duration;
        this.type = type;
        this.useNum = useNum;
        this.rank = rank;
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

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getNameKor() {
        return nameKor;
    }

    public void setNameKor(String nameKor) {
        this.nameKor = nameKor;
    }

    public String getAnchor() {
        return anchor;
    }

    public void setAnchor(String anchor) {
        this.anchor = anchor;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /** A list-view copy of this ring (every column), with the selected and locked flags off. */
    public com.brararen.idream.ui.clock.model.RingState copyRing() {
        // Each call builds a new RingState and fills it through this ring's getters, so editing
        // the copy leaves this ring unchanged.
        com.brararen.idream.ui.clock.model.RingState state = new com.brararen.idream.ui.clock.model.RingState();
        state.setId(getId());
        state.setUnique(getUnique());
        state.setCreated(getCreated());
        state.setUpdated(getUpdated());
        state.setStatus(getStatus());
        state.setName(getName());
        state.setNameEn(getNameEn());
        state.setNameZh(getNameZh());
        state.setNameKor(getNameKor());
        state.setAnchor(getAnchor());
        state.setUrl(getUrl());
        state.setPath(getPath());
        state.setCover(getCover());
        state.setDuration(getDuration());
        state.setType(getType());
        state.setUseNum(getUseNum());
        // Each field of this class has a line in this list. A field added to the class needs a
        // line here too, or the copy keeps RingState's default for it.
        state.setRank(getRank());
        return state;
    }
}
