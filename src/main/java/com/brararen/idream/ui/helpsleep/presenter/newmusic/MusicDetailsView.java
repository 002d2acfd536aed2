package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.model.MusicList511Bean;

/** The idol track page (IdolMusicDetailsActivity), as MusicDetailsPresenter fills it. */
public interface MusicDetailsView {

    void onMusicLoaded(MusicList511Bean music);

    /** The track could not be loaded: the page shows the stored one, if any. */
    void onDetailFailed();
}
