package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.Anchor;

import java.util.List;

/** The story pager (StoryPager), as StoryPresenter fills it. */
public interface StoryView {

    /** A page of albums ended without albums or failed; the pager falls back or stops paging. */
    void onLoadFinished();

    void onNoData();

    /** The anchors' refresh of this type is over (the pager shows the stored ones if none came). */
    void onRefreshAnchors(String type);

    void onAnchorsLoaded(List<Anchor> anchorList);

    /** Every story album loaded so far, all pages. */
    void onAlbumsLoaded(List<AlbumList511Bean> storyAlbumList);

    void onLoadError();

    void onRecommendLoaded(List<AlbumList511Bean> storyRecommendList);
}
