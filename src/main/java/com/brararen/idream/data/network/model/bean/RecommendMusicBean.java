/*
 * Public-field holder for one recommendation group; its items are MusicItemBean entries, each
 * convertible through toMusic or toNaturalMusic.
 */
package com.brararen.idream.data.network.model.bean;

import java.util.List;

public class RecommendMusicBean {
    public String unique;
    public String type;
    public String event;
    public String name;
    public String introduction;
    public int rank;
    public String start;
    public String end;
    public String status;
    public int label;
    public String labelName;
    public String title;
    public boolean show;
    public List<MusicItemBean> items;
    /**
     * Strings here, unlike the long created and updated of MusicAlbumListBean.
     */
    public String created;
    public String updated;

}
