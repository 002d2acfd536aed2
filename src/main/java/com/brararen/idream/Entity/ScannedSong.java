package com.brararen.idream.Entity;

import me.yokeyword.indexablelistview.IndexEntity;

/**
 * A song row of the indexed music lists: its place in the screen's own list (position), whether
 * it is ticked, and its Chinese, English and traditional-Chinese titles. The list is indexed and
 * searched by the Chinese title.
 */
public class ScannedSong extends IndexEntity {

    private String name;
    private int position;
    private boolean selected;
    private String song;
    private String enSong;
    private String hantiSong;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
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

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
        this.name = song;
    }

    public String getenSong() {
        return enSong;
    }

    public void setenSong(String enSong) {
        this.enSong = enSong;
    }

    public String gethantiSong() {
        return hantiSong;
    }

    public void sethantiSong(String hantiSong) {
        this.hantiSong = hantiSong;
    }
}
