/*
 * Drives an album page through three independent requests whose endpoints are picked by the page
 * name: the album itself, up to 100 of its tracks, and 10 albums to recommend. A reply counts only
 * when its JSON "message" is "OK"; the album and its tracks from a good reply are written with
 * insertOrReplace before the view hears of them. For the album and the tracks, a bad reply, a
 * parse error or a failed request sends the view a refresh callback instead, while the
 * recommendations just arrive as an empty list. The view field is the only shared state:
 * detachView clears it and every callback checks it first, so late replies are dropped.
 */
package com.brararen.idream.ui.helpsleep.presenter.newmusic;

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
 * Loads an album page from the endpoints of its kind (page "PAGE_STORY": story, "PAGE_MEDITATION":
 * meditation, otherwise sleep music): the album, its tracks and other albums to recommend. What
 * arrives is kept in the database, which the page reads when the network fails.
 */
public class AlbumDetailPresenter {

    /**
     * Null after detachView; every callback checks it before touching the page.
     */
    private AlbumDetailView view;

    public AlbumDetailPresenter(AlbumDetailView view) {
        this.view = view;
    }

    /**
     * Maps the page name to the kind that picks endpoints and fills missing track types:
     * "PAGE_STORY" gives "story", "PAGE_MEDITATION" gives "meditation", and any other name, null
     * included, gives "sleeping".
     */
    private static String musicType(String pageName) {
        if ("PAGE_STORY".equals(pageName)) {
            return "story";
        }
        return "PAGE_MEDITATION".equals(pageName) ? "meditation" : "sleeping";
    }

    private static Observable<String> albumInfo(String pageName, String albumUnique) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("album", albumUnique)
                .build();
        HttpApiService api = RxHttpUtil.getHelpSleepRequest();
        // Meditation and sleep albums share one info endpoint; only stories have their own.
        return "story".equals(musicType(pageName)) ? api.getStorySpecialInfo(params) : api.getSpecialInfo(params);
    }

    private static Observable<String> musicList(String pageName, String albumUnique) {
        // "offset" carries the count here, as in the other presenters: up to 100 tracks in one
        // request, and no page is sent.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("album", albumUnique)
                .put("offset", "100")
                .build();
        HttpApiService api = RxHttpUtil.getHelpSleepRequest();
        // The default branch means an unknown page name falls back to the sleep-music endpoints.
        switch (musicType(pageName)) {
            case "story":
                return api.getStoryMusicList(params);
            case "meditation":
                return api.getMeditationList(params);
            default:
                return api.getHelpSleepMusicList(params);
        }
    }

    private static Observable<String> albumList(String pageName) {
        // Ten albums with no page or album parameter, so the request is the same for every album
        // of one kind.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign().put("offset", "10").build();
        HttpApiService api = RxHttpUtil.getHelpSleepRequest();
        switch (musicType(pageName)) {
            case "story":
                return api.getHotStorySprcialList(params);
            case "meditation":
                return api.getMeditationAlbum(params);
            default:
                return api.getHelpSleepMusicSprcialList(params);
        }
    }

    /** The result of an OK reply, null for any other. */
    private static Object result(String json) throws Exception {
        // JSONObject throws on text that is not an object, and callers treat that like a bad
        // reply; opt returns the raw result or null, so callers test it with instanceof.
        JSONObject reply = new JSONObject(json);
        return "OK".equals(reply.optString("message")) ? reply.opt("result") : null;
    }

    private static AlbumList511Bean toAlbum(JSONObject entity) {
        // Gson fills the fields it knows; the album key is set from the JSON "unique" field and
        // becomes "" when that field is absent, the optString default.
        AlbumList511Bean album = GsonManager.getGson().fromJson(entity.toString(), AlbumList511Bean.class);
        album.setAlbumUnique(entity.optString("unique"));
        return album;
    }

    public void loadAlbumDetail(final String pageName, final String albumUnique) {
        RxHttpUtil.createHttpRequest(albumInfo(pageName, albumUnique)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    Object result = result(json);
                    // Only an object result counts; null from a reply that is not OK, or any other
                    // type, falls through to onAlbumRefresh.
                    if (result instanceof JSONObject) {
                        AlbumList511Bean album = toAlbum((JSONObject) result);
                        // Stored before the view is told, so storage holds the latest copy of this
                        // album.
                        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
                        view.onAlbumLoaded(album);
                        return;
                    }
                } catch (Exception e) {
                    // Errors are only logged; control then reaches the refresh call below.
                    e.printStackTrace();
                }
                // Reached for every reply that did not produce an album.
                view.onAlbumRefresh();
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.onAlbumRefresh();
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return albumInfo(pageName, albumUnique);
            }
        });
    }

    public void loadMusicList(final String requestType, final String pageName, final String albumUnique) {
        RxHttpUtil.createHttpRequest(musicList(pageName, albumUnique)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    Object result = result(json);
                    // The tracks sit under result.entities; a missing or non-object result gives
                    // null and ends in onRefreshRequest.
                    JSONArray entities = result instanceof JSONObject ? ((JSONObject) result).optJSONArray("entities") : null;
                    if (entities != null) {
                        List<MusicList511Bean> musics = new ArrayList<>();
                        for (int i = 0; i < entities.length(); i++) {
                            MusicList511Bean music = GsonManager.getGson().fromJson(entities.getJSONObject(i).toString(), MusicList511Bean.class);
                            // Tracks without an album key take the requested one, so the stored
                            // row is tied to this album.
                            if (music.getAlbum() == null) {
                                music.setAlbum(albumUnique);
                            }
                            // A missing type is filled from the page kind, e.g. "sleeping" for a
                            // sleep-music page.
                            if (music.getMusicType() == null) {
                                music.setMusicType(musicType(pageName));
                            }
                            // Each track is stored as it is parsed; an exception midway leaves the
                            // earlier ones stored and sends onRefreshRequest instead of a partial
                            // list.
                            SleepDaoFactory.musicList511BeanDao.insertOrReplace(music);
                            musics.add(music);
                        }
                        // An empty entities array still counts as success: the view gets
                        // onLoadEmpty and then the empty list.
                        if (musics.isEmpty()) {
                            view.onLoadEmpty();
                        }
                        // The page total defaults to 1 when the reply has no "pages".
                        view.onMusicListLoaded(musics, ((JSONObject) result).optInt("pages", 1));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // requestType is handed back unchanged so the page knows which load failed.
                view.onRefreshRequest(requestType);
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.onRefreshRequest(requestType);
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return musicList(pageName, albumUnique);
            }
        });
    }

    public void loadRecoAlbums(final String pageName) {
        RxHttpUtil.createHttpRequest(albumList(pageName)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                List<AlbumList511Bean> albums = new ArrayList<>();
                try {
                    Object result = result(json);
                    JSONArray entities = result instanceof JSONObject ? ((JSONObject) result).optJSONArray("entities") : null;
                    // The null check in the loop condition turns a missing array into an empty
                    // list.
                    for (int i = 0; entities != null && i < entities.length(); i++) {
                        // Recommended albums are only shown, not written to the database.
                        albums.add(toAlbum(entities.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    // On an error midway, the albums parsed so far are still delivered below.
                    e.printStackTrace();
                }
                view.onRecoAlbumsLoaded(albums);
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    // A failed request shows an empty list rather than calling a separate error
                    // callback.
                    view.onRecoAlbumsLoaded(new ArrayList<>());
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return albumList(pageName);
            }
        });
    }

    public void detachView() {
        // Requests in flight are not cancelled; their callbacks see the null view and return.
        view = null;
    }
}
