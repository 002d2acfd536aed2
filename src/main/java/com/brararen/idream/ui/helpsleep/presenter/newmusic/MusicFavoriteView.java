package com.brararen.idream.ui.helpsleep.presenter.newmusic;

/** A page whose track can be made a favourite, as MusicFavoritePresenter answers it. */
public interface MusicFavoriteView {

    void onFavoriteSuccess();

    void onFavoriteFailed();

    void onUnfavoriteSuccess();

    void onUnfavoriteFailed();
}
