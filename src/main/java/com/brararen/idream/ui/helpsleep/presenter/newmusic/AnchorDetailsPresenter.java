/*
 * Fills an anchor's page from two requests: the anchor's info and its albums in pages of
 * PAGE_SIZE. refreshAnchorDetails starts both at once, the album request as page 1 in "refresh"
 * mode, so their replies may come back in either order. The anchor is stored by looking it up on
 * its unique key and then inserting or updating it, while each album is tagged with the anchor key
 * and stored with insertOrReplace. Albums accumulate in the albums field across pages, and the
 * view always gets a copy together with the total the server reports.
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
 * Loads an anchor's page: the anchor (music/anchor/info) and its albums page by page
 * (music/anchor/album/list). Both are kept in the database, which the page reads when offline.
 */
public class AnchorDetailsPresenter {

    public static final int PAGE_SIZE = 20;

    private AnchorDetailsView view;
    /**
     * Albums of all pages since the last "refresh"; only a "refresh" load clears it.
     */
    private final List<AlbumList511Bean> albums = new ArrayList<>();

    public AnchorDetailsPresenter(AnchorDetailsView view) {
        this.view = view;
    }

    /** The anchor again, then the first page of the albums. */
    public void refreshAnchorDetails(final String anchorUnique) {
        RxHttpUtil.createHttpRequest(anchorInfo(anchorUnique)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                // saveAnchor runs before the view check, so the anchor is stored even once the
                // page is detached.
                Anchor anchor = saveAnchor(json);
                if (view != null && anchor != null) {
                    view.onAnchorLoaded(anchor);
                }
            }

            // A failed anchor request sends nothing to the view.
            @Override
            public void onFailed(Throwable e) {
            }

            @Override
            protected Observable<String> getObservable() {
                return anchorInfo(anchorUnique);
            }
        });
        // Started right after the anchor request, without waiting for its reply.
        loadAlbums(anchorUnique, "refresh", 1);
    }

    /** Page page of the albums; "refresh" starts the list again, "loadMore" adds to it. */
    public void loadAlbums(final String anchorUnique, final String loadType, final int page) {
        RxHttpUtil.createHttpRequest(albumList(anchorUnique, page)).subscribe(new CallSubscriber<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(json);
                    // A reply other than OK is reported as a failure, with the list unchanged.
                    if (!"OK".equals(reply.optString("message"))) {
                        view.onRequestFailed();
                        return;
                    }
                    JSONObject result = reply.optJSONObject("result");
                    // A missing result or entities gives an empty page rather than a failure.
                    JSONArray entities = result == null ? null : result.optJSONArray("entities");
                    List<AlbumList511Bean> pageAlbums = new ArrayList<>();
                    for (int i = 0; entities != null && i < entities.length(); i++) {
                        JSONObject entity = entities.getJSONObject(i);
                        AlbumList511Bean album = GsonManager.getGson().fromJson(entity.toString(), AlbumList511Bean.class);
                        album.setAlbumUnique(entity.optString("unique"));
                        // Albums are tied to the requested anchor, replacing any anchor value the
                        // reply carried.
                        album.setAnchor(anchorUnique);
                        SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
                        pageAlbums.add(album);
                    }
                    // Cleared only after the page has parsed, so a refresh that fails while
                    // parsing keeps the old list.
                    if ("refresh".equals(loadType)) {
                        albums.clear();
                    }
                    albums.addAll(pageAlbums);
                    // The server's total, or the number held so far when result or its "count" is
                    // missing, e.g. 20 albums held and no count gives 20.
                    int count = result == null ? albums.size() : result.optInt("count", albums.size());
                    view.onAlbumsLoaded(new ArrayList<>(albums), count);
                    // Only a load other than "refresh" that returns no albums ends paging; an
                    // empty refresh just shows an empty list.
                    if (pageAlbums.isEmpty() && !"refresh".equals(loadType)) {
                        view.onNoMoreData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and storage errors are reported like a failed request.
                    view.onRequestFailed();
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (view != null) {
                    view.onRequestFailed();
                }
            }

            @Override
            protected Observable<String> getObservable() {
                return albumList(anchorUnique, page);
            }
        });
    }

    private static Observable<String> anchorInfo(String anchorUnique) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("anchor", anchorUnique)
                .build();
        return RxHttpUtil.getHelpSleepRequest().getAnchorInfo(params);
    }

    private static Observable<String> albumList(String anchorUnique, int page) {
        // Pages start at 1, the page refreshAnchorDetails asks for, and each holds up to PAGE_SIZE
        // albums.
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("anchor", anchorUnique)
                .put("page", String.valueOf(page))
                .put("offset", String.valueOf(PAGE_SIZE))
                .build();
        return RxHttpUtil.getHelpSleepRequest().getAnchorSprcialList(params);
    }

    /** Keeps the anchor of an OK reply (by its unique) and returns it; null for any other reply. */
    private static Anchor saveAnchor(String json) {
        try {
            JSONObject reply = new JSONObject(json);
            if (!"OK".equals(reply.optString("message"))) {
                return null;
            }
            // getJSONObject throws when result is missing or not an object, and the catch turns
            // that into null.
            JSONObject result = reply.getJSONObject("result");
            String unique = result.optString("unique");
            // Looks for a stored anchor with the same key, so a second visit updates that row
            // instead of inserting another.
            List<Anchor> stored = SleepDaoFactory.anchorDao.queryBuilder().where(AnchorDao.Properties.AnchorUnique.eq(unique)).build().list();
            Anchor anchor = stored.isEmpty() ? new Anchor() : stored.get(0);
            anchor.setAnchorUnique(unique);
            // Every field is overwritten from the reply; absent fields become 0 or "" through the
            // opt defaults.
            anchor.setCreated(result.optLong("created"));
            anchor.setUpdated(result.optLong("updated"));
            anchor.setStatus(result.optString("status"));
            anchor.setName(result.optString("name"));
            anchor.setType(result.optString("type"));
            anchor.setAvatar(result.optString("avatar"));
            anchor.setGender(result.optString("gender"));
            anchor.setTag(result.optString("tag"));
            anchor.setDesc(result.optString("desc"));
            anchor.setContentType(result.optString("contentType"));
            anchor.setLikeNum(result.optInt("likeNum"));
            anchor.setPlayNum(result.optInt("playNum"));
            // Insert for a new anchor, update for the one found above.
            if (stored.isEmpty()) {
                SleepDaoFactory.anchorDao.insert(anchor);
            } else {
                SleepDaoFactory.anchorDao.update(anchor);
            }
            return anchor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void detachView() {
        // Requests in flight still finish; an anchor reply is still stored but no longer shown.
        view = null;
    }
}
