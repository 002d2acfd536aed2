package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.dbhelper.MusicList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.MusicList511Bean;

import java.util.List;

/**
 * Loads an idol track. The tree has no endpoint for one track; the idol tracks are those the
 * lists stored (music type "starStory"), so the track is the stored one, and a track that was
 * never stored is reported as failed.
 */
public class MusicDetailsPresenter {

    private MusicDetailsView view;

    public MusicDetailsPresenter(MusicDetailsView view) {
        this.view = view;
    }

    public void loadMusicDetails(String unique) {
        if (view == null) {
            return;
        }
        List<MusicList511Bean> stored = SleepDaoFactory.musicList511BeanDao.queryBuilder()
                .where(MusicList511BeanDao.Properties.Unique.eq(unique)).build().list();
        if (stored.isEmpty()) {
            view.onDetailFailed();
        } else {
            view.onMusicLoaded(stored.get(0));
        }
    }

    public void detachView() {
        view = null;
    }
}
