package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.Anchor;

import java.util.List;

/** The anchor's page (AnchorDetailsActivity), as AnchorDetailsPresenter fills it. */
public interface AnchorDetailsView {

    /** Every album loaded so far (all pages), and how many the anchor has. */
    void onAlbumsLoaded(List<AlbumList511Bean> albums, int count);

    void onAnchorLoaded(Anchor anchor);

    void onRequestFailed();

    /** The last page came back empty. */
    void onNoMoreData();

    void onLoadFinished();
}
