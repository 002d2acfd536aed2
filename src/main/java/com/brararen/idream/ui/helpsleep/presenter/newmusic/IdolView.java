package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.model.MusicList511Bean;

import java.util.List;

/** The idol pager (IdolPager), as IdolPresenter fills it. */
public interface IdolView {

    void onNoMoreData();

    /**
     * A page of idol tracks and the hot ones, whether they came from the server (isLoadRemote;
     * otherwise the pager shows the stored ones) and whether more pages follow.
     */
    void onDataLoaded(List<MusicList511Bean> remoteMusicList, List<MusicList511Bean> remoteStarHotMusicList, boolean isLoadRemote, boolean isMore);
}
