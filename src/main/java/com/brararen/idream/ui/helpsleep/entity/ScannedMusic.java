/*
 * Holds one scanned music entry: its name, position and selection flag. As an IndexableEntity, the
 * name is exposed as the index field, and a setter receives the computed pinyin so an indexed list
 * can sort and group entries by name.
 */
package com.brararen.idream.ui.helpsleep.entity;

import com.brararen.idream.data.network.model.BaseEntity;

import me.yokeyword.indexablerv.IndexableEntity;

public class ScannedMusic extends BaseEntity implements IndexableEntity {

    private String musicneme;
    private int position;
    private boolean selected;
    /**
     * Written only through setFieldPinyinIndexBy; nothing here reads it back.
     */
    private String pinyin;

    public String getMusicneme() {
        return musicneme;
    }

    public void setMusicneme(String musicneme) {
        this.musicneme = musicneme;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The index field is the music name itself, so setFieldIndexBy overwrites the name.
     */
    @Override
    public String getFieldIndexBy() {
        return musicneme;
    }

    @Override
    public void setFieldIndexBy(String field) {
        musicneme = field;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

}
