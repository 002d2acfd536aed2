/*
 * Holds one row of the idol ranking: id, name, avatar, score, change and rank position, each
 * private with a getter and setter.
 */
package com.brararen.idream.data.db.model;

import com.brararen.idream.data.network.model.BaseEntity;

/**
 * 偶像音乐排行表
 */
public class IdolRankEntity extends BaseEntity {
    //主键
    private String unique;
    //偶像名字
    private String name;
    //偶像头像
    private String avatar;
    //评分
    private long power;
    //变化情况
    private int change;
    //排名
    private int rank;
    /**
     * Stores values as given; nothing here checks that rank agrees with the ordering of power.
     */
    public IdolRankEntity(String unique, String name, String avatar, long power,
            int change, int rank) {
        this.unique = unique;
        this.name = name;
        this.avatar = avatar;
        this.power = power;
        this.change = change;
        this.rank = rank;
    }
    /**
     * Leaves every number at 0 and every string null until set.
     */
    public IdolRankEntity() {
    }
    public String getAvatar() {
        return this.avatar;
    }
    /**
     * change is a signed int and power is a long, so power can exceed the int range that rank and
     * change allow.
     */
    public int getChange() {
        return this.change;
    }
    public String getName() {
        return this.name;
    }
    public long getPower() {
        return this.power;
    }
    public int getRank() {
        return this.rank;
    }
    public String getUnique() {
        return this.unique;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setChange(int change) {
        this.change = change;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPower(long power) {
        this.power = power;
    }
    public void setRank(int rank) {
        this.rank = rank;
    }
    public void setUnique(String unique) {
        this.unique = unique;
    }
}
