/*
 * Carries one labelled group of music, with its identifiers, naming, status and timing, together
 * with the ItemMusicBean entries that belong to it; the class only stores and returns values
 * through plain getters and setters.
 */
package com.brararen.idream.data.network.model.custom;

import java.util.List;

public class CustomLabelToServiceBean {

    private String status;
    /**
     * unique, rank and label are ints here, while the time fields created, updated, start and end
     * are kept as Strings and are never parsed in this class.
     */
    private int unique;
    private int rank;
    private int label;
    private String event;
    /**
     * labelName and name are separate fields, and nothing here keeps them in step with label.
     */
    private String labelName;
    private String name;
    private String introduction;
    private String created;
    private String updated;
    private String start;
    private String end;
    /**
     * musicList is null until setMusicList runs; the setter stores the given list and getMusicList
     * returns that same list, so changes made through either reference are shared.
     */
    private List<ItemMusicBean> musicList;

    public String getStatus() {
        return status;
    }

    public int getUnique() {
        return unique;
    }

    public int getRank() {
        return rank;
    }

    public int getLabel() {
        return label;
    }

    public String getEvent() {
        return event;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public List<ItemMusicBean> getMusicList() {
        return musicList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnique(int unique) {
        this.unique = unique;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setMusicList(List<ItemMusicBean> musicList) {
        this.musicList = musicList;
    }

}
