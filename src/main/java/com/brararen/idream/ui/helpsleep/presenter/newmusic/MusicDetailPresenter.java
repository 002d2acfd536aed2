/*
 * Fills a track page from storage and two requests. loadMusicDetail reads the track by its unique
 * key from the database on the calling thread, shows it, and then requests its album through
 * loadAlbumDetail, which stores and shows the album or asks the view to reload it. loadLikeReco
 * asks for RECO_COUNT + 1 of the newest tracks of the page's kind and keeps up to RECO_COUNT of
 * them that differ from the current one. The view field, cleared by detachView, is checked before
 * each use, so late replies are dropped.
 */
package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.dbhelper.MusicList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads a track page. The tree has no endpoint for one track, so the track is the stored one (the
 * album and track lists keep them); its album comes from the album endpoint of its kind, and the
 * tracks to recommend are the newest tracks of that kind (page "PAGE_STORY": story,
 * "PAGE_MEDITATION": meditation, otherwise sleep music) other than this one.
 */
public class MusicDetailPresenter {

    /**
     * One more than this is requested so that dropping the current track still leaves ten.
     */
    private static final int RECO_COUNT = 10;

    private MusicDetailView view;

    public MusicDetailPresenter(MusicDetailView view) {
        this.view = view;
    }

    private static boolean isStory(String page) {
        return "PAGE_STORY".equals(page);
    }

    private static Observable<String> albumInfo(String albumUnique, String page) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("album", albumUnique)
                .build();
        HttpApiService api = RxHttpUtil.getHelpSleepRequest();
        // Only story pages have their own album endpoint; meditation and sleep share the other
        // one.
        return isStory(page) ? api.getStorySpecialInfo(params) : api.getSpecialInfo(params);
    }

    private static Observable<String> newestTracks(String page) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("offset", String.valueOf(RECO_COUNT + 1))
                .build();
        HttpApiService api = RxHttpUtil.getHelpSleepRequest();
        if (isStory(page)) {
            return api.getStoryMusicList(params);
        }
        // Any page name other than story or meditation, null included, selects sleep music.
        return "PAGE_MEDITATION".equals(page) ? api.getMeditationList(params) : api.getHelpSleepMusicList(params);
    }

    /** The stored track, then its album; without a stored track the page shows what it has. */
    public void loadMusicDetail(String musicUnique, String page) {
        // Checked before the database read, since every path below calls the view.
        if (view == null) {
            return;
        }
        List<MusicList511Bean> stored = SleepDaoFactory.musicList511BeanDao.queryBuilder()
                .where(MusicList511BeanDao.Properties.Unique.eq(musicUnique)).build().list();
        // Without a stored track there is no album key either, so nothing is requested.
        if (stored.isEmpty()) {
            view.reloadData();
            return;
        }
        MusicList511Bean music = stored.get(0);
        view.onMusicLoaded(music);
        // A null or empty album key skips the request and goes straight to reloadAlbum.
        if (music.getAlbum() != null && !music.getAlbum().isEmpty()) {
            loadAlbumDetail(music.getAlbum(), page);
        } else {
            view.reloadAlbum();
        }
    }

    public void loadAlbumDetail(final String albumUnique, final String page) {
        RxHttpUtil.createHttpRequest(albumInfo(albumUnique, page)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(json);
                    // A reply other than OK, or one without an object result, falls through to
                    // reloadAlbum.
                    JSONObject result = "OK".equals(reply.optString("message")) ? reply.optJSONObject("result") : null;
                    if (result != null) {
                        AlbumList511Bean album = GsonManager.getGson().fromJson(result.toString(), AlbumList511Bean.class);
                        // The key comes from "unique", or "" if that field is absent.
                        album.setAlbumUnique(result.optString("unique"));
                        // Stored before being shown, so storage holds the latest copy of the
                        // album.
                        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
                        view.onAlbumLoaded(album);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached for every reply that did not yield an album, parse errors included.
                view.reloadAlbum();
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.reloadAlbum();
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return albumInfo(albumUnique, page);
            }
        });
    }

    public void loadLikeReco(final String musicUnique, final String page) {
        RxHttpUtil.createHttpRequest(newestTracks(page)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                List<MusicList511Bean> musics = new ArrayList<>();
                try {
                    JSONObject reply = new JSONObject(json);
                    JSONObject result = "OK".equals(reply.optString("message")) ? reply.optJSONObject("result") : null;
                    JSONArray entities = result == null ? null : result.optJSONArray("entities");
                    // Stops at RECO_COUNT; e.g. 11 entries with the current track at index 3 give
                    // the other 10.
                    for (int i = 0; entities != null && i < entities.length() && musics.size() < RECO_COUNT; i++) {
                        MusicList511Bean music = GsonManager.getGson().fromJson(entities.getJSONObject(i).toString(), MusicList511Bean.class);
                        // Tracks without a key, or equal to the current one, are skipped; these
                        // tracks are shown only and not stored.
                        if (music.getUnique() != null && !music.getUnique().equals(musicUnique)) {
                            musics.add(music);
                        }
                    }
                } catch (Exception e) {
                    // On an error midway, the tracks gathered so far are still sent.
                    e.printStackTrace();
                }
                view.onLikeRecoLoaded(musics);
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    // A failed request shows an empty list.
                    view.onLikeRecoLoaded(new ArrayList<>());
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return newestTracks(page);
            }
        });
    }

    public void detachView() {
        // Requests in flight still run; their callbacks return once they see the null view.
        view = null;
    }
}
