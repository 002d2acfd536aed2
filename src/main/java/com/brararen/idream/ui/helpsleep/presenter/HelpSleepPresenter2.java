/*
 * Loads the track list for a sleep-help album into a HelpSleepTrackListView: cached rows are shown
 * first, then refreshed from the network when one is available. XMLY albums are fetched through
 * the Ximalaya SDK's CommonRequest.getTracks, and other albums through signed RxJava requests to
 * the sleep-music or story endpoint. Both paths upsert each returned item into the
 * HelpMusicAlbumList table, keyed by its unique value, before notifying the view. The params map
 * and specialType field are shared: loadSpecial fills them, and the response parser and the
 * access-key retry read them back. Meditation, favorite and custom lists are read only from local
 * tables.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import android.content.Context;

import com.brararen.idream.data.db.dbhelper.HelpMusicAlbumListDao;
import com.brararen.idream.data.db.dbhelper.MeditationMusicBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.item.MeditationMusicBean;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.TrackConverter;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.Subject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view is told the outcome through getSpecialListSuccess(tracks, rows) or
 * getSpecialListFail(reason); each success passes one list and leaves the other argument null.
 */
public class HelpSleepPresenter2 extends BasePresenter<HelpSleepTrackListView> {

    /**
     * Selects the backend list: 0 for sleep music and 2 for stories. It is set only when
     * loadSpecial finds a network, and the access-key retry reads it later to rebuild the matching
     * request.
     */
    int specialType = 0;

    public HelpSleepPresenter2(HelpSleepTrackListView view) {
        super(view);
    }

    /**
     * Two stages. The cached rows for the album's unique id are delivered right away, then a
     * network refresh may deliver again, so the view can receive a failure first and a success
     * later.
     */
    public void loadSpecial(HelpSleepMusicSpecial special) {
        List<HelpMusicAlbumList> weiList = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder()
                .where(HelpMusicAlbumListDao.Properties.AlbumId.eq(special.getSpecialUnique()))
                .orderDesc(HelpMusicAlbumListDao.Properties.IsFavorite)
                .list();
        // Cached rows are ordered by IsFavorite descending, so favorites come first. An empty
        // cache reports "no_net" immediately, even if the refresh below later succeeds.
        if (weiList.size() > 0) {
            if (view != null) {
                view.getSpecialListSuccess(null, weiList);
            }
        } else {
            if (view != null) {
                view.getSpecialListFail("no_net");
            }
        }

        // Without a network only the cached result above reaches the view, and specialType keeps
        // its previous value.
        if (NetworkUtils.isNetworkAvailable((Context) view.getActivityContext())) {
            specialType = special.getSpecialtype();
            if (special.getSource().equals("XMLY")) {
                loadXmlyTracks(special);
            } else {
                // params is the shared field, so it is cleared to drop keys from an earlier album.
                // The "album" value put here is what parseSpecialResponse later uses to reload
                // rows.
                params.clear();
                String user = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
                // The user stored under LOGIN_USER is sent unless it equals "default".
                if (!"default".equals(user)) {
                    params.put("user", user);
                }
                params.put("album", special.getSpecialUnique());
                params.put("offset", "100");
                // Only types 0 and 2 start a request. Any other type, such as 1, sends nothing, so
                // the view keeps just the cached result.
                if (specialType == 0) {
                    requestSleepList(params, subscriber, view.getLifeSubject());
                } else if (specialType == 2) {
                    requestStoryList(params, subscriber, view.getLifeSubject());
                }
            }
        }
    }


    /**
     * Local only: converts each cached MeditationMusicBean of the album to a Track in query order.
     */
    public void loadMeditationTracks(String specialUnique) {
        List<MeditationMusicBean> beans = SleepDaoFactory.meditationMusicBeanDao
                .queryBuilder().where(MeditationMusicBeanDao.Properties.Album.eq(specialUnique))
                .list();
        // When the album has no cached beans the view is not called at all.
        if (beans != null && beans.size() > 0) {
            List<Track> tracks = new ArrayList<>();
            for (MeditationMusicBean bean : beans) {
                tracks.add(bean.toTrack());
            }
            view.getSpecialListSuccess(tracks, null);
        }
    }

    /**
     * Favorites from every album, loaded lazily by the query builder. No call is made to the view
     * when there are none.
     */
    public void loadFavorites() {
        List<HelpMusicAlbumList> favorites = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder()
                .where(HelpMusicAlbumListDao.Properties.IsFavorite.eq(true))
                .listLazy();

        if (favorites != null && favorites.size() > 0) {
            view.getSpecialListSuccess(null, favorites);
        }
    }

    /**
     * Unlike the other local loaders, this one always notifies the view, even when the custom
     * music table is empty.
     */
    public void loadCustomMusic() {
        List<Track> tracks = TrackConverter.toCustomTracks(SleepDaoFactory.customMusicDao.loadAll());
        view.getSpecialListSuccess(tracks, null);
    }

    /**
     * Asks the SDK for the first page of up to 100 tracks. The local params map here shadows the
     * shared field, so the backend's stored album key is left unchanged.
     */
    private void loadXmlyTracks(HelpSleepMusicSpecial special) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("count", "100");
        params.put("album_id", special.getXmlyId());
        CommonRequest.getTracks(params, new IDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                handleTracks((TrackList) o);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.debug(s);
                if (view != null) {
                    view.getSpecialListFail(s);
                }
            }

            private void handleTracks(TrackList trackList) {
                // A null or empty track list leaves the view without any callback, neither success
                // nor failure.
                if (trackList != null && trackList.getTracks() != null && trackList.getTracks().size() != 0) {
                    for (int i = 0; i < trackList.getTracks().size(); i++) {
                        Track track = trackList.getTracks().get(i);

                        // Each track is matched to a stored row by its dataId turned into a
                        // string, so a repeated fetch updates the row instead of adding a
                        // duplicate.
                        List<HelpMusicAlbumList> weiList = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder()
                                .where(HelpMusicAlbumListDao.Properties.Unique.eq(track.getDataId() + ""))
                                .list();

                        HelpMusicAlbumList weiBean;
                        // The update path leaves IsFavorite, IsUpFavorite and cacheflag as stored,
                        // so a user's favorite survives a refresh.
                        if (weiList.size() > 0) {
                            weiBean = weiList.get(0);
                            weiBean.setUnique(track.getDataId() + "");
                            weiBean.setCreated(track.getCreatedAt());
                            weiBean.setUpdated(track.getUpdatedAt());
                            weiBean.setStatus("ACTIVED");
                            weiBean.setImageUrl(track.getCoverUrlLarge());
                            // 标题格式: 名称|英文名|中文名
                            String[] names = track.getTrackTitle().split("\\|");
                            String name = "";
                            String name_EN = "";
                            String name_ZH = "";
                            // Fills only as many parts as the title has. "A|B|C" gives name A,
                            // English B and Chinese C. "A" alone leaves the English and Chinese
                            // names empty, and any parts past the third are ignored.
                            for (int j = 0; j < names.length; j++) {
                                switch (j) {
                                    case 0:
                                        name = names[0];
                                        break;
                                    case 1:
                                        name_EN = names[1];
                                        break;
                                    case 2:
                                        name_ZH = names[2];
                                        break;
                                }
                            }
                            weiBean.setName(name);
                            weiBean.setNameZh(name_ZH);
                            weiBean.setNameEn(name_EN);
                            weiBean.setNameKor(name_ZH);
                            weiBean.setDuration(track.getDuration());
                            weiBean.setAlbumId(special.getSpecialUnique());
                            weiBean.setPlayurl(track.getPlayUrl64());
                            // Rank is the track's position in the SDK response, so stored order
                            // follows the order the SDK returned.
                            weiBean.setRank(i);
                            weiBean.setNeedPay(false);
                            weiBean.setVipNeedPay(false);
                            // Uses the announcer's nickname when an announcer exists, otherwise
                            // the track tags.
                            weiBean.setAnchorName(track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname());
                            weiBean.setIsXMLY(true);

                            SleepDaoFactory.helpMusicAlbumListDao.update(weiBean);
                        } else {
                            // New rows start as not favorite, not marked for favorite upload and
                            // with cacheflag 0.
                            weiBean = new HelpMusicAlbumList();
                            weiBean.setUnique(track.getDataId() + "");
                            weiBean.setCreated(track.getCreatedAt());
                            weiBean.setUpdated(track.getUpdatedAt());
                            weiBean.setStatus("ACTIVED");
                            weiBean.setImageUrl(track.getCoverUrlLarge());
                            String[] names = track.getTrackTitle().split("\\|");
                            String name = "";
                            String name_EN = "";
                            String name_ZH = "";
                            for (int j = 0; j < names.length; j++) {
                                switch (j) {
                                    case 0:
                                        name = names[0];
                                        break;
                                    case 1:
                                        name_EN = names[1];
                                        break;
                                    case 2:
                                        name_ZH = names[2];
                                        break;
                                }
                            }
                            weiBean.setName(name);
                            weiBean.setNameZh(name_ZH);
                            weiBean.setNameEn(name_EN);
                            weiBean.setNameKor(name_ZH);
                            weiBean.setDuration(track.getDuration());
                            weiBean.setAlbumId(special.getSpecialUnique());
                            weiBean.setPlayurl(track.getPlayUrl64());
                            weiBean.setRank(i);
                            weiBean.setNeedPay(false);
                            weiBean.setVipNeedPay(false);
                            weiBean.setAnchorName(track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname());
                            weiBean.setIsFavorite(false);
                            weiBean.setIsUpFavorite(false);
                            weiBean.setCacheflag(0);
                            weiBean.setIsXMLY(true);
                            SleepDaoFactory.helpMusicAlbumListDao.insert(weiBean);
                        }
                    }
                    if (view != null) {
                        // This path hands the SDK Track objects to the view, while the backend
                        // path hands it stored HelpMusicAlbumList rows.
                        view.getSpecialListSuccess(trackList.getTracks(), null);
                    }
                }
            }
        });
    }

    /**
     * 网络请求 Sleep Music
     */
    private void requestSleepList(Map<String, Object> params, Observer observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> subject) {
        // An encoding failure while signing is only printed. No request is sent and the view gets
        // no callback.
        try {
            RetrofitUtil.composeToSubscribe(buildHelpSleepRequest(params), observer, subject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 网络请求 Sleep Music
     */
    public Observable buildHelpSleepRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        // Signs the params and returns an unsubscribed Observable. The first request and the
        // access-key retry both build their call through this method.
        return RxHttpUtil.getHelpSleepRequest().getHelpSleepMusicList(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * 网络请求 Story Music
     */
    private void requestStoryList(Map<String, Object> params, Observer observer, io.reactivex.subjects.PublishSubject<LifecycleEvent> subject) {
        try {
            RetrofitUtil.composeToSubscribe(buildStoryRequest(params), observer, subject);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * 网络请求 Story Music
     */
    public Observable buildStoryRequest(Map<String, Object> params) throws UnsupportedEncodingException {
        // Same signing as buildHelpSleepRequest, but against the story-list endpoint. The retry
        // picks this one when specialType is 2.
        return RxHttpUtil.getHelpSleepRequest().getStoryMusicList(HttpRequestParamsSign.getRequestParamsSign(params));
    }

    /**
     * Filled by loadSpecial and read later by parseSpecialResponse and the retry, so a newer
     * loadSpecial call changes what a pending response reloads.
     */
    Map<String, Object> params = new HashMap<>();

    /**
     * One observer serves both the first backend request and every access-key retry, so each
     * response goes through parseSpecialResponse.
     */
    private Observer<String> subscriber = new Observer<String>() {

        @Override
        public void onSubscribe(Disposable d) {
            // Keeps the latest subscription in disposable; a retry replaces the earlier one.
            disposable = d;
        }

        @Override
        public void onNext(String result) {
            parseSpecialResponse(result);
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.debug("Throwable=" + e.toString());
            // Network or stream errors reach the view as the throwable's toString text.
            view.getSpecialListFail(e.toString());
        }

        @Override
        public void onComplete() {
        }

        // Dispatches on the response's "message". A missing "message" or "result" throws
        // JSONException, which ends in the failure callback below.
        public void parseSpecialResponse(String response) {
            try {
                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                switch (message) {
                    case "OK":
                        // Returned items sit under result.entities. With org.json's opt getters, a
                        // missing field becomes "", 0 or false.
                        JSONArray array = object.getJSONObject("result").getJSONArray("entities");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            // Upserts by the item's "unique" value. An item without one is looked
                            // up and stored under the empty string.
                            List<HelpMusicAlbumList> weiList = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder()
                                    .where(HelpMusicAlbumListDao.Properties.Unique.eq(item.optString("unique"))).list();
                            HelpMusicAlbumList weiBean;
                            // The update path keeps the local IsFavorite, IsUpFavorite and
                            // cacheflag, so a refresh from the server does not overwrite them.
                            if (weiList.size() > 0) {
                                weiBean = weiList.get(0);
                                weiBean.setUnique(item.optString("unique"));
                                weiBean.setCreated(item.optLong("created"));
                                weiBean.setUpdated(item.optLong("updated"));
                                weiBean.setStatus(item.optString("status"));
                                weiBean.setImageUrl(item.optString("cover"));
                                weiBean.setName(item.optString("name"));
                                weiBean.setNameZh(item.optString("nameZh"));
                                weiBean.setNameEn(item.optString("nameEn"));
                                weiBean.setNameKor(item.optString("nameKor"));
                                weiBean.setDuration(item.optLong("duration"));
                                weiBean.setAlbumId(item.optString("album"));
                                weiBean.setPlayurl(item.optString("url"));
                                weiBean.setRank(item.optInt("rank"));
                                weiBean.setNeedPay(item.optBoolean("needPay"));
                                weiBean.setVipNeedPay(item.optBoolean("vipNeedPay"));
                                weiBean.setAnchorName(item.optString("anchorName"));
                                weiBean.setIsXMLY(false);

                                SleepDaoFactory.helpMusicAlbumListDao.update(weiBean);
                            } else {
                                weiBean = new HelpMusicAlbumList();

                                weiBean.setUnique(item.optString("unique"));
                                weiBean.setCreated(item.optLong("created"));
                                weiBean.setUpdated(item.optLong("updated"));
                                weiBean.setStatus(item.optString("status"));
                                weiBean.setImageUrl(item.optString("cover"));
                                weiBean.setName(item.optString("name"));
                                weiBean.setNameZh(item.optString("nameZh"));
                                weiBean.setNameEn(item.optString("nameEn"));
                                weiBean.setNameKor(item.optString("nameKor"));
                                weiBean.setDuration(item.optLong("duration"));
                                weiBean.setAlbumId(item.optString("album"));
                                weiBean.setPlayurl(item.optString("url"));
                                weiBean.setRank(item.optInt("rank"));
                                weiBean.setNeedPay(item.optBoolean("needPay"));
                                weiBean.setVipNeedPay(item.optBoolean("vipNeedPay"));
                                weiBean.setAnchorName(item.optString("anchorName"));
                                weiBean.setIsFavorite(item.optBoolean("favorite"));
                                // A row that is new and already a favorite on the server is marked
                                // as uploaded, so it is not sent back as a new favorite.
                                if (item.optBoolean("favorite")) {
                                    weiBean.setIsUpFavorite(true);
                                } else {
                                    weiBean.setIsUpFavorite(false);
                                }
                                weiBean.setCacheflag(0);
                                weiBean.setIsXMLY(false);
                                SleepDaoFactory.helpMusicAlbumListDao.insert(weiBean);
                            }
                        }

                        // Reloads from the table instead of using the parsed items, keyed by the
                        // album held in the shared params. The view therefore also gets rows
                        // stored earlier for that album, with favorites first.
                        List<HelpMusicAlbumList> weiList = SleepDaoFactory.helpMusicAlbumListDao.queryBuilder()
                                .where(HelpMusicAlbumListDao.Properties.AlbumId.eq(params.get("album")))
                                .orderDesc(HelpMusicAlbumListDao.Properties.IsFavorite)
                                .list();

                        view.getSpecialListSuccess(null, weiList);
                        break;
                    // All three access-key messages take the same path: fetch a new key, save it,
                    // then send the list request again.
                    case "expired-accesskey":
                    case "error-accesskey":
                    case "require-accesskey":
                        // accessKey 失效: 重新获取并保存后再次请求列表
                        Observable accessKey = accessKeyModel.getAccessKey();
                        // When no key request can be made, the flow stops here and the view is not
                        // told.
                        if (accessKey != null) {
                            // The fetched key is saved, the request is rebuilt from params and
                            // sent on the io scheduler, and the result comes back on the main
                            // thread. Parsing, table writes and view updates in subscriber
                            // therefore run on the main thread. The chain is bound to the view's
                            // lifecycle subject with the DESTROY event. If the retried response
                            // again reports an access-key message, this branch runs again.
                            accessKey
                                    .flatMap(new Function<String, Observable<String>>() {

                                        @Override
                                        public Observable<String> apply(String s) throws Exception {
                                            return refreshAccessKey(s);
                                        }

                                        // The "result" field is itself a JSON string and is parsed
                                        // a second time to read accessKey, which is stored under
                                        // APP_ACESSKEY before the list request is rebuilt.
                                        private Observable<String> refreshAccessKey(String response) throws Exception {
                                            try {
                                                JSONObject object = new JSONObject(response);
                                                // A response other than "OK" saves no key and ends
                                                // the retry with an error.
                                                if (object.getString("message").equals("OK")) {
                                                    String resultStr = object.getString("result");
                                                    JSONObject result = new JSONObject(resultStr);
                                                    String accessKey = result.optString("accessKey");
                                                    PrefsUtils.saveString(view.getActivityContext(), "APP_ACESSKEY", accessKey);
                                                } else {
                                                    return Observable.error(new Exception(object.getString("message")));
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                return Observable.error(e);
                                            }
                                            // Here any type other than 2 rebuilds the sleep-music
                                            // request, while loadSpecial sends one only for type
                                            // 0.
                                            if (specialType == 2) {
                                                return buildStoryRequest(params);
                                            }
                                            return buildHelpSleepRequest(params);
                                        }
                                    })
                                    .doOnNext(new io.reactivex.functions.Consumer<String>() {
                                        @Override
                                        public void accept(String s) throws Exception {
                                            // Debug-only thread logging; the same applies to the
                                            // doOnSubscribe and doOnComplete hooks below.
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable d) throws Exception {
                                            LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                        }
                                    }).doOnComplete(new io.reactivex.functions.Action() {
                                @Override
                                public void run() throws Exception {
                                    LogUtils.debug("ThreadName=" + Thread.currentThread().getName());
                                }
                            })
                                    .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                                    .subscribe(subscriber);
                        }
                        break;
                    default:
                        // Any other server message is passed to the view as the failure reason.
                        view.getSpecialListFail(message);
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and reported to the view with the exception's text.
                e.printStackTrace();
                view.getSpecialListFail(e.toString());
            }
        }
    };
}
