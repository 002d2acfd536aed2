package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.MusicList511Bean;

import java.util.List;

/** The album page (AlbumDetailsActivity), as AlbumDetailPresenter fills it. */
public interface AlbumDetailView {

    void onRecoAlbumsLoaded(List<AlbumList511Bean> albums);

    void onAlbumLoaded(AlbumList511Bean album);

    /** The album could not be loaded: the page shows the stored one. */
    void onAlbumRefresh();

    /** The album has no tracks. */
    void onLoadEmpty();

    void onMusicListLoaded(List<MusicList511Bean> list, int totalPages);

    /** The tracks could not be loaded: "refresh" asks the page to show the stored ones. */
    void onRefreshRequest(String requestType);
}
