/*
 * Holds UI state shared by the dream-talk adapters: one playing id and one selected id, each
 * cleared with an empty string, plus row positions showing their full list and an allFolded flag.
 */
package com.brararen.idream.ui.my_dreamtalk.adapter;

import java.util.ArrayList;
import java.util.List;

public class DreamTalkFoldState {
    private String playingId = "";
    private String selectedId = "";

    List<Integer> foldedPositions = new ArrayList<>(); //折叠状态
    boolean allFolded = false;

    public boolean isPlaying(String id) {
        return playingId.equals(id);
    }

    public void setPlaying(String id) {
        this.playingId = id;
    }

    public boolean isSelected(String id) {
        return selectedId.equals(id);
    }

    public void setSelected(String id) {
        this.selectedId = id;
    }

    public void addFolded(int position) {
        foldedPositions.add(position);
    }

    /**
     * Takes Integer so List.remove(Object) removes the value, not the element at that index; only
     * the first equal entry goes, and addFolded does not skip duplicates.
     */
    public void removeFolded(Integer position) {
        foldedPositions.remove(position);
    }

    public boolean isFolded(Integer position) {
        return foldedPositions.contains(position);
    }

    public void clearFolded() {
        foldedPositions.clear();
    }

    public boolean isAllFolded() {
        return allFolded;
    }

    public void setAllFolded(boolean allFolded) {
        this.allFolded = allFolded;
    }
}
