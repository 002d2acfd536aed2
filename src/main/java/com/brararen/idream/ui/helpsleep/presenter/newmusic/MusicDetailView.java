package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.MusicList511Bean;

import java.util.List;

/** The track page (MusicDetailsActivity), as MusicDetailPresenter fills it. */
public interface MusicDetailView {

    /** Nothing came from the network: the page shows the stored track and album. */
    void reloadData();

    /** The album could not be loaded: the page shows the stored one. */
    void reloadAlbum();

    void onAlbumLoaded(AlbumList511Bean album);

    void onMusicLoaded(MusicList511Bean music);

    void onLikeRecoLoaded(List<MusicList511Bean> musics);

    /** The player has nothing to play. */
    void onPlaybackIdle();
}
