/*
 * Holds one recommended idol entry: its unique ID, numeric idol ID, avatar, sole flag, play count
 * and rank, with plain accessors and no other logic.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.network.model.BaseEntity;

public class RecomandIdolEntity extends BaseEntity {

    /** id */
    private String unique;

    private int idolId;

    private String idolAvatar;

    private boolean sole;

    private int playNum;

    private int rank;

    /**
     * Assigns all six declared fields as given.
     */
    public RecomandIdolEntity(String unique, int idolId, String idolAvatar, boolean sole, int playNum, int rank) {
        this.unique = unique;
        this.idolId = idolId;
        this.idolAvatar = idolAvatar;
        this.sole = sole;
        this.playNum = playNum;
        this.rank = rank;
    }

    public RecomandIdolEntity() {
    }

    public String getIdolAvatar() {
        return this.idolAvatar;
    }

    public int getIdolId() {
        return this.idolId;
    }

    public int getPlayNum() {
        return this.playNum;
    }

    public int getRank() {
        return this.rank;
    }

    public boolean getSole() {
        return this.sole;
    }

    public String getUnique() {
        return this.unique;
    }

    /**
     * Returns the same field as getSole; either accessor gives the same value.
     */
    public boolean isSole() {
        return sole;
    }

    public void setIdolAvatar(String idolAvatar) {
        this.idolAvatar = idolAvatar;
    }

    public void setIdolId(int idolId) {
        this.idolId = idolId;
    }

    public void setPlayNum(int playNum) {
        this.playNum = playNum;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSole(boolean sole) {
        this.sole = sole;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }
}
