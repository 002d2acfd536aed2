package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;

import java.util.List;

/** The sleep-music or meditation album pager (SleepOrMeditationPager), as AlbumListPresenter fills it. */
public interface SleepAlbumView {

    /** Every album loaded so far, all pages. */
    void onAlbumsLoaded(List<AlbumList511Bean> albums);

    /** The recommended albums of the head, each with its first tracks. */
    void onDetailsLoaded(List<AlbumRecoDetailBean> detailList);

    /** A page could not be loaded: a refresh shows the stored albums, a further page ends paging. */
    void onRefreshData();

    void onNoMoreData();
}
