/*
 * Pairs one album with its list of music entries.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

/**
 * 专辑推荐模块实体：专辑及其音乐列表
 */
public class AlbumRecoDetailBean {


    public AlbumList511Bean album;
    public List<MusicList511Bean> musics;

}
