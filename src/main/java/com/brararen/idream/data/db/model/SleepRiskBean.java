package com.brararen.idream.data.db.model;

import java.util.List;

/**
 * One piece of the sleep-risk advice the report page shows for a risk type ("sleeplessness",
 * "breathe") and a risk level, in the order of rank; its contents are stored as a JSON array
 * (ContentsBeanListConverter).
 */
public class SleepRiskBean {
    private Long id;
    private String riskType;
    private Integer level;
    private Integer rank;
    private List<ContentsBean> contents;

    public SleepRiskBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public List<ContentsBean> getContents() {
        return contents;
    }

    public void setContents(List<ContentsBean> contents) {
        this.contents = contents;
    }

    /**
     * One element of contents. Nothing in the tree reads or writes its fields (the report page
     * gets the list as JSON), so it holds none.
     */
    public static class ContentsBean {
    }
}
