/*
 * Feeds an album pager for either sleep music or meditation, and its head section. loadAlbums
 * fetches pages of PAGE_SIZE albums, tags each with album type 0 or 1, stores it and appends it to
 * the albums field, which grows across pages until a "refresh" load clears it; the view always
 * receives a copy of the whole list. loadHeadDetails fetches the first HEAD_ALBUMS albums, then
 * starts one track request per album, each filling that album's track list in place and resending
 * the shared details list. detachView clears the view, after which callbacks that check it stop
 * short of calling it.
 */
package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.AlbumRecoDetailBean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.GsonManager;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the album pager of sleep music (album type 0, music/sleeping/...) or meditation (type 1,
 * music/meditation/...): the albums page by page, and for the head the first albums, each with its
 * first tracks. What arrives is kept in the database, which the pager reads when offline.
 */
public class AlbumListPresenter {

    /**
     * A page shorter than this means the last page was reached.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * The head shows this many albums, each with up to HEAD_TRACKS tracks.
     */
    private static final int HEAD_ALBUMS = 3;
    private static final int HEAD_TRACKS = 3;

    private SleepAlbumView view;
    private final String pageType;
    /**
     * Albums of every page loaded since the last "refresh", in arrival order; loadAlbums appends
     * to it and clears it on "refresh".
     */
    private final List<AlbumList511Bean> albums = new ArrayList<>();

    public AlbumListPresenter(SleepAlbumView view, String pageType) {
        this.view = view;
        this.pageType = pageType;
    }

    private boolean meditation() {
        return "PAGE_MEDITATION".equals(pageType);
    }

    /**
     * Returns result.entities of an OK reply, or null when the message is not "OK" or result or
     * entities is missing; text that is not JSON throws.
     */
    private static JSONArray entities(String json) throws Exception {
        JSONObject reply = new JSONObject(json);
        JSONObject result = "OK".equals(reply.optString("message")) ? reply.optJSONObject("result") : null;
        return result == null ? null : result.optJSONArray("entities");
    }

    /**
     * page and size go out as the "page" and "offset" parameters; the head asks for page 1 with
     * size HEAD_ALBUMS.
     */
    private Observable<String> albumPage(boolean meditation, int page, int size) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("page", String.valueOf(page))
                .put("offset", String.valueOf(size))
                .build();
        return meditation ? RxHttpUtil.getHelpSleepRequest().getMeditationAlbum(params)
                : RxHttpUtil.getHelpSleepRequest().getHelpSleepMusicSprcialList(params);
    }

    /**
     * Asks for the first HEAD_TRACKS tracks of one album, with no page parameter.
     */
    private Observable<String> tracks(boolean meditation, String album) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("album", album)
                .put("offset", String.valueOf(HEAD_TRACKS))
                .build();
        return meditation ? RxHttpUtil.getHelpSleepRequest().getMeditationList(params)
                : RxHttpUtil.getHelpSleepRequest().getHelpSleepMusicList(params);
    }

    /**
     * Parses, tags and stores each album in order and returns them, or an empty list for a null
     * array; type 1 marks meditation and 0 sleep music, since both kinds go to the same table.
     */
    private static List<AlbumList511Bean> toAlbums(JSONArray entities, int albumType) throws Exception {
        List<AlbumList511Bean> list = new ArrayList<>();
        for (int i = 0; entities != null && i < entities.length(); i++) {
            JSONObject entity = entities.getJSONObject(i);
            AlbumList511Bean album = GsonManager.getGson().fromJson(entity.toString(), AlbumList511Bean.class);
            album.setAlbumUnique(entity.optString("unique"));
            album.setAlbumType(albumType);
            // Each album is written as it is parsed, so an exception on a later entry leaves the
            // earlier ones stored.
            SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
            list.add(album);
        }
        return list;
    }

    public void loadSleepAlbums(int page, String loadMode) {
        loadAlbums(false, page, loadMode);
    }

    public void loadMeditationAlbums(int page, String loadMode) {
        loadAlbums(true, page, loadMode);
    }

    private void loadAlbums(final boolean meditation, final int page, final String loadMode) {
        RxHttpUtil.createHttpRequest(albumPage(meditation, page, PAGE_SIZE)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONArray entities = entities(json);
                    // A reply that is not OK, or has no entities, is handled as a failure; an
                    // empty entities array is not.
                    if (entities == null) {
                        view.onRefreshData();
                        return;
                    }
                    List<AlbumList511Bean> pageAlbums = toAlbums(entities, meditation ? 1 : 0);
                    // Any other load mode appends, e.g. page 2 after page 1 of 20 leaves 40 albums
                    // in the list.
                    if ("refresh".equals(loadMode)) {
                        albums.clear();
                    }
                    albums.addAll(pageAlbums);
                    // A copy, so the view cannot change the accumulated list.
                    view.onAlbumsLoaded(new ArrayList<>(albums));
                    // A short page ends paging, e.g. 12 albums for a size of 20 sends onNoMoreData
                    // after the list; a full last page does not, so the empty page after it ends
                    // paging instead.
                    if (pageAlbums.size() < PAGE_SIZE) {
                        view.onNoMoreData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors end like a failed request; if parsing threw, the accumulated list is
                    // left as it was.
                    view.onRefreshData();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.onRefreshData();
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return albumPage(meditation, page, PAGE_SIZE);
            }
        });
    }

    /** The head: the first albums of the page's kind, each with its first tracks. */
    public void loadHeadDetails(String pageType) {
        // The kind is taken from this argument.
        final boolean meditation = "PAGE_MEDITATION".equals(pageType);
        RxHttpUtil.createHttpRequest(albumPage(meditation, 1, HEAD_ALBUMS)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    final List<AlbumRecoDetailBean> details = new ArrayList<>();
                    // entities may be null here; toAlbums then returns an empty list and the view
                    // gets an empty head.
                    for (AlbumList511Bean album : toAlbums(entities(json), meditation ? 1 : 0)) {
                        AlbumRecoDetailBean detail = new AlbumRecoDetailBean();
                        detail.album = album;
                        // Starts empty and is filled in place by loadHeadTracks, which holds this
                        // same object.
                        detail.musics = new ArrayList<>();
                        details.add(detail);
                        // Each album's track request is started inside the loop, and their replies
                        // may arrive in any order.
                        loadHeadTracks(meditation, detail, details);
                    }
                    // Sent at once with empty track lists; every track reply later sends this same
                    // list again with its album's tracks added.
                    view.onDetailsLoaded(details);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed head request sends nothing to the view.
            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            protected Observable<String> getObservable() {
                return albumPage(meditation, 1, HEAD_ALBUMS);
            }
        });
    }

    private void loadHeadTracks(final boolean meditation, final AlbumRecoDetailBean detail, final List<AlbumRecoDetailBean> details) {
        // The key toAlbums set from "unique", "" when the entity had none.
        final String album = detail.album.getAlbumUnique();
        RxHttpUtil.createHttpRequest(tracks(meditation, album)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONArray entities = entities(json);
                    // Up to HEAD_TRACKS tracks, each stored and added to this album's list.
                    for (int i = 0; entities != null && i < entities.length(); i++) {
                        MusicList511Bean music = GsonManager.getGson().fromJson(entities.getJSONObject(i).toString(), MusicList511Bean.class);
                        // A missing album key is filled so the stored track belongs to this head
                        // album.
                        if (music.getAlbum() == null) {
                            music.setAlbum(album);
                        }
                        SleepDaoFactory.musicList511BeanDao.insertOrReplace(music);
                        detail.musics.add(music);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even after a parse error, so the view redraws with whatever tracks were
                // added; parsing and storing run before this view check.
                if (view != null) {
                    view.onDetailsLoaded(details);
                }
            }

            // A failed track request leaves that album's list empty and sends nothing.
            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            protected Observable<String> getObservable() {
                return tracks(meditation, album);
            }
        });
    }

    public void detachView() {
        // Requests in flight are not cancelled; their callbacks skip the view once it is null.
        view = null;
    }
}
