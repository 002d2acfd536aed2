/*
 * Bundles anchor data, recommended album details and story albums in public fields; refreshHead
 * starts true.
 */
package com.brararen.idream.data.db.model;

import java.util.List;

/**
 * 专辑列表头部实体
 */
public class AlbumListHeadBean {

    public boolean refreshHead = true;//刷新头部标识

    public Anchor anchor;

    public List<Anchor> anchors;

    public List<AlbumRecoDetailBean> details;

    public List<AlbumList511Bean> storyRecos;


}
