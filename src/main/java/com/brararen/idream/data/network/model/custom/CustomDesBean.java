package com.brararen.idream.data.network.model.custom;

/**
 * One sound of the custom mix list: unique, name, cover, and whether it is chosen.
 */
public class CustomDesBean {

    private int unique;
    private String name;
    private String cover;
    private boolean chosen;

    public int getUnique() {
        return unique;
    }

    public void setUnique(int unique) {
        this.unique = unique;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
