/*
 * Fetches story content in two flows and passes it to a StoryView. loadAnchors starts two
 * independent requests, anchors and hot albums, whose replies can reach the view in either order;
 * anchors are written to the anchor table, while hot albums are only passed on. loadAlbums fetches
 * one page of albums, stores each album and keeps a running list of every page, which the view
 * receives as a copy. Every reply is unwrapped by entities, and every callback is dropped once
 * detachView has cleared the view.
 */
package com.brararen.idream.ui.helpsleep.presenter.newmusic;

import com.brararen.idream.data.db.dbhelper.AnchorDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.Anchor;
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
 * Loads the story pager: the story anchors (music/story/anchor/list) with the hot story albums
 * for the head, and the story albums page by page in the chosen order (music/story/album/list).
 * What arrives is kept in the database, which the pager reads when offline.
 */
public class StoryPresenter {

    /**
     * Number of albums asked for per page, sent as "offset".
     */
    public static final int PAGE_SIZE = 20;
    /** Album type of the stories in the stored albums. */
    private static final int STORY_ALBUM_TYPE = 2;

    private StoryView view;
    /**
     * All albums of the pages loaded since the last refresh, in arrival order; it is cleared only
     * when a refresh page has parsed.
     */
    private final List<AlbumList511Bean> albums = new ArrayList<>();

    public StoryPresenter(StoryView view) {
        this.view = view;
    }

    /**
     * Returns the "entities" array only when the reply's "message" is "OK" and it has a "result"
     * object, otherwise null; text that is not JSON throws, and each caller catches that.
     */
    private static JSONArray entities(String json) throws Exception {
        JSONObject reply = new JSONObject(json);
        JSONObject result = "OK".equals(reply.optString("message")) ? reply.optJSONObject("result") : null;
        return result == null ? null : result.optJSONArray("entities");
    }

    /**
     * Gson fills the fields from the entity, then the album key is taken from the entity's
     * "unique" and the type is forced to the story type, so stored stories can be told apart from
     * other albums.
     */
    private static AlbumList511Bean toAlbum(JSONObject entity) {
        AlbumList511Bean album = GsonManager.getGson().fromJson(entity.toString(), AlbumList511Bean.class);
        album.setAlbumUnique(entity.optString("unique"));
        album.setAlbumType(STORY_ALBUM_TYPE);
        return album;
    }

    private static Observable<String> anchorList() {
        // The anchor list is requested in one go with offset 300 and no page parameter.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign().put("offset", "300").build();
        return RxHttpUtil.getHelpSleepRequest().getAnchorList(params);
    }

    private static Observable<String> hotAlbums() {
        // Hot albums are requested with offset 10 and, unlike the album pages, are not stored.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign().put("offset", "10").build();
        return RxHttpUtil.getHelpSleepRequest().getHotStorySprcialList(params);
    }

    /**
     * Example: albumPage(2, category) sends page "2", offset "20" and sort set to the category.
     */
    private static Observable<String> albumPage(int page, String category) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("page", String.valueOf(page))
                .put("offset", String.valueOf(PAGE_SIZE))
                .put("sort", category)
                .build();
        return RxHttpUtil.getHelpSleepRequest().getStorySprcialList(params);
    }

    /** The anchors, then the hot albums of the head. */
    public void loadAnchors(final String type) {
        RxHttpUtil.createHttpRequest(anchorList()).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                // If parsing stops partway, the anchors read before the error are still passed on;
                // onRefreshAnchors follows on both the success and the failure path, so the view
                // always learns that the refresh is over.
                List<Anchor> anchors = new ArrayList<>();
                try {
                    JSONArray entities = entities(json);
                    for (int i = 0; entities != null && i < entities.length(); i++) {
                        anchors.add(saveAnchor(entities.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.onAnchorsLoaded(anchors);
                view.onRefreshAnchors(type);
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.onRefreshAnchors(type);
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return anchorList();
            }
        });
        // Started right after the anchor request without waiting for it; a failure here leaves the
        // view untouched.
        RxHttpUtil.createHttpRequest(hotAlbums()).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                List<AlbumList511Bean> hot = new ArrayList<>();
                try {
                    JSONArray entities = entities(json);
                    for (int i = 0; entities != null && i < entities.length(); i++) {
                        hot.add(toAlbum(entities.getJSONObject(i)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                view.onRecommendLoaded(hot);
            }

            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            protected Observable<String> getObservable() {
                return hotAlbums();
            }
        });
    }

    /**
     * Upserts by anchor unique: the first stored row with that unique gets every field of the
     * entity, otherwise a new row is inserted. Fields missing from the entity become empty strings
     * or 0 through the opt getters.
     */
    private static Anchor saveAnchor(JSONObject object) {
        String unique = object.optString("unique");
        List<Anchor> stored = SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.AnchorUnique.eq(unique)).build().list();
        Anchor anchor = stored.isEmpty() ? new Anchor() : stored.get(0);
        anchor.setAnchorUnique(unique);
        anchor.setCreated(object.optLong("created"));
        anchor.setUpdated(object.optLong("updated"));
        anchor.setStatus(object.optString("status"));
        anchor.setName(object.optString("name"));
        anchor.setType(object.optString("type"));
        anchor.setAvatar(object.optString("avatar"));
        anchor.setMiniAvatar(object.optString("miniAvatar"));
        anchor.setTag(object.optString("tag"));
        anchor.setDesc(object.optString("desc"));
        anchor.setContentType(object.optString("contentType"));
        anchor.setGender(object.optString("gender"));
        anchor.setLikeNum(object.optInt("likeNum"));
        anchor.setPlayNum(object.optInt("playNum"));
        if (stored.isEmpty()) {
            SleepDaoFactory.anchorDao.insert(anchor);
        } else {
            SleepDaoFactory.anchorDao.update(anchor);
        }
        return anchor;
    }

    /** Page page of the story albums in the order category; "refresh" starts the list again. */
    public void loadAlbums(final int page, final String loadType, final String category) {
        RxHttpUtil.createHttpRequest(albumPage(page, category)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONArray entities = entities(json);
                    // A reply without entities is handled like a network failure, not like an
                    // empty page.
                    if (entities == null) {
                        failed();
                        return;
                    }
                    List<AlbumList511Bean> pageAlbums = new ArrayList<>();
                    for (int i = 0; i < entities.length(); i++) {
                        AlbumList511Bean album = toAlbum(entities.getJSONObject(i));
                        // Each album is stored as soon as it is parsed, so if a later entity
                        // throws, the earlier ones stay in the database while the in-memory list
                        // and the view are left unchanged.
                        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
                        pageAlbums.add(album);
                    }
                    // The clear waits until the whole page has parsed, so a failed refresh keeps
                    // the old list. Example: page 1 with 20 albums, then page 2 with 5, gives the
                    // view 25; a refresh that then brings 20 gives 20.
                    if ("refresh".equals(loadType)) {
                        albums.clear();
                    }
                    albums.addAll(pageAlbums);
                    // An empty page tells the view there is no more data and that loading ended;
                    // on a refresh the list has already been cleared here, yet the view is not
                    // sent the empty list.
                    if (pageAlbums.isEmpty()) {
                        view.onNoData();
                        view.onLoadFinished();
                    } else {
                        // A copy is passed, so the view cannot change the presenter's list, and
                        // later pages do not change what the view already holds.
                        view.onAlbumsLoaded(new ArrayList<>(albums));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    failed();
                }
            }

            // A failed refresh only ends the loading state, while a failed further page reports
            // onLoadError; it is only called after the view has been checked.
            private void failed() {
                if ("refresh".equals(loadType)) {
                    view.onLoadFinished();
                } else {
                    view.onLoadError();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    failed();
                }
            }

            // Rebuilds the same page request from the page and category captured by the callback.
            @Override
            protected Observable<String> getObservable() {
                return albumPage(page, category);
            }
        });
    }

    /**
     * Replies still in flight are ignored from now on; the album list itself is kept.
     */
    public void detachView() {
        view = null;
    }
}
