/*
 * Public-field holder for one search result, with tag lists, bought and canPlay flags, and no
 * logic.
 */
package com.brararen.idream.data.network.model.bean;

import java.util.List;

public class SearchMusicBean {
    public String unique;
    public String name;
    public String type;
    public String contentType;
    public String cover;
    public String albumId;
    public List<String> functionTags;
    public List<String> attributeTags;
    public boolean bought;
    public boolean canPlay;
}
