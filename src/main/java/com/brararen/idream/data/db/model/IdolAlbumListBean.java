/*
 * Holds one idol work collection: its id, name, cover, work count, author text, author list, rank,
 * whether it is collected and whether it is selected in a list. The constructor sets six of these.
 * authors, rank and isSelected are filled later or keep their defaults.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

/**
 * 偶像作品集表
 */
public class IdolAlbumListBean {
    //唯一标识
    public String unique;
    //名称
    public String name;
    //封面图片
    public String avatar;
    //作品数量
    public int num;
    //作者名字
    private String authorStr;

    /**
     * Separate from authorStr: neither constructor fills it, so it stays null until setAuthors is
     * called, and this class never keeps the two in step.
     */
    private List<String> authors;
    //排名
    public int rank;
    // 是否已收藏
    private boolean isCollect;

    /**
     * View state only; no constructor sets it, so every new instance starts unselected.
     */
    private boolean isSelected;//for Ui Adapter

    /**
     * rank is not a parameter, so it stays 0 until written through the public field; it has no
     * getter or setter.
     */
    public IdolAlbumListBean(String unique, String name, String avatar, int num,
            boolean isCollect, String authorStr) {
        this.unique = unique;
        this.name = name;
        this.avatar = avatar;
        this.num = num;
        this.isCollect = isCollect;
        this.authorStr = authorStr;
    }

    public IdolAlbumListBean() {
    }

    public String getAuthorStr() {
        return this.authorStr;
    }

    public List<String> getAuthors() {
        return this.authors;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public boolean getIsCollect() {
        return this.isCollect;
    }

    public String getName() {
        return this.name;
    }

    public int getNum() {
        return this.num;
    }

    public String getUnique() {
        return this.unique;
    }

    public void setAuthorStr(String authorStr) {
        this.authorStr = authorStr;
    }

    public void setAuthors(List<String> authors) {
        this.authors = authors;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
