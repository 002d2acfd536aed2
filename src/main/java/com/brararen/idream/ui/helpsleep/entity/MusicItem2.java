/*
 * Row model for the indexable music list. It holds a name that the index library sorts and groups
 * by, the pinyin the library supplies, a selected flag that picks the row icon, and a rank.
 */
package com.brararen.idream.ui.helpsleep.entity;

import me.yokeyword.indexablerv.IndexableEntity;

public class MusicItem2 implements IndexableEntity {
    private String name;
    private String pinyin;
    private boolean isSelected;
    private int rank;
    @Override
    public String getFieldIndexBy() {
        return name;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setFieldIndexBy(String indexBy) {
        name = indexBy;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
