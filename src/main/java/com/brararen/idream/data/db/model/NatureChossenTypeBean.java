/*
 * Groups a titled, ranked category with the chosen sounds it holds. rank is a primitive int that
 * defaults to 0, and the list is stored and returned by reference as given.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

/**
 * Row of the table NATURE_CHOSSEN_TYPE_BEAN, as NatureChossenTypeBeanDao reads and writes it.
 */
public class NatureChossenTypeBean {

    private Long id;
    private String unique;
    private int rank;
    private String title;
    /**
     * Stays null after the no-argument constructor until setChosenNatures or the full constructor
     * supplies a list.
     */
    private List<NatureChoosenBean> chosenNatures;

    public NatureChossenTypeBean() {
    }

    public NatureChossenTypeBean(Long id, String unique, int rank, String title, List<NatureChoosenBean> chosenNatures) {
        this.id = id;
        this.unique = unique;
        this.rank = rank;
        this.title = title;
        this.chosenNatures = chosenNatures;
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

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<NatureChoosenBean> getChosenNatures() {
        return chosenNatures;
    }

    public void setChosenNatures(List<NatureChoosenBean> chosenNatures) {
        this.chosenNatures = chosenNatures;
    }
}
