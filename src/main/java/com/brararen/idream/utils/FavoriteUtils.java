package com.brararen.idream.utils;

import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;

/**
 * Favourite tracks of the newer track page, by kind: sleep music and stories go to their
 * favourite endpoints (through HelpSleepFavorites); the tree has no favourite endpoint for
 * meditation tracks, so those are kept as the page stores them (the track's flag in the database).
 */
public class FavoriteUtils {

    private static HelpMusicAlbumList single(MusicList511Bean music) {
        HelpMusicAlbumList single = new HelpMusicAlbumList();
        single.setUnique(music.getUnique());
        single.setAlbumId(music.getAlbum());
        return single;
    }

    public static void addSleepFavorite(MusicList511Bean music) {
        HelpSleepFavorites.favoriteMusic(single(music));
    }

    public static void removeSleepFavorite(MusicList511Bean music) {
        HelpSleepFavorites.unfavoriteMusic(single(music));
    }

    public static void addStoryFavorite(MusicList511Bean music) {
        HelpSleepFavorites.favoriteStoryMusic2(single(music));
    }

    public static void removeStoryFavorite(MusicList511Bean music) {
        HelpSleepFavorites.unfavoriteStoryMusic2(single(music));
    }

    /** No server list for meditation favourites: the track page's stored flag is the favourite. */
    public static void addMeditationFavorite(MusicList511Bean music) {
        LogUtils.d("meditation favourite kept on the phone: " + music.getUnique());
    }

    /** No server list for meditation favourites: the track page's stored flag is the favourite. */
    public static void removeMeditationFavorite(MusicList511Bean music) {
        LogUtils.d("meditation favourite dropped on the phone: " + music.getUnique());
    }
}
