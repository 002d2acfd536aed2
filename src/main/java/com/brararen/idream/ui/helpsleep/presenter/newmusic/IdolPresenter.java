package com.brararen.idream.ui.helpsleep.presenter.newmusic;

/**
 * Loads the idol tracks. The tree has no endpoint for the idol ("starStory") list, so nothing
 * comes from the server: the pager is told so and shows the stored idol tracks, with no more pages.
 */
public class IdolPresenter {

    private IdolView view;

    public IdolPresenter(IdolView view) {
        this.view = view;
    }

    public void refreshMusicList() {
        if (view != null) {
            view.onDataLoaded(null, null, false, false);
        }
    }

    public void loadMusicList(int pageIndex, String loadType) {
        if (view != null) {
            view.onDataLoaded(null, null, false, false);
        }
    }

    public void detachView() {
        view = null;
    }
}
