/*
 * Sends the sleep-aid favourite, unfavourite and list requests and stores album and track records
 * in the local database, keeping no state of its own in static methods. Each favourite or
 * unfavourite method signs an album id, plus a track's unique id for single tracks, through
 * HttpRequestParamsSign. It wraps the matching service call with RxHttpUtil.createHttpRequest and
 * subscribes a CallSubscriber whose getObservable signs the same request again. The batch
 * unfavourite methods split items by whether their type starts with "SLEEPING" and send each
 * non-empty group to its own endpoint. The list loaders either subscribe a caller's observer or
 * return the bare observable, and the save and mark methods write rows through SleepDaoFactory
 * DAOs.
 */
package com.brararen.idream.utils.helpsleep;

import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.HelpMusicAlbumList;
import com.brararen.idream.data.db.model.HelpSleepMusicSpecial;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 助眠音乐喜欢收藏功能
 */
public class HelpSleepFavorites {

    /**
     * 收藏助眠专辑
     * @param album 专辑id
     */
    public static void favoriteAlbum(final String album) {
        // Signed once for the first request; getObservable below signs its own map each time it is
        // called, so the two never share one.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album)
                .build();
        // The call returns at once; the reply arrives later through the CallSubscriber callbacks.
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().favoriteHelpAlbum(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        // The reply is cast to String, so onSuccess throws ClassCastException if
                        // CallSubscriber hands over any other type.
                        onResult((String) t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        // Rebuilds the same "album" parameter from the captured id, giving
                        // CallSubscriber a freshly signed observable for the same endpoint.
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album)
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().favoriteHelpAlbum(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 取消收藏助眠专辑
     * @param album 专辑id
     */
    public static void unfavoriteAlbum(final String album) {
        // Same shape as favoriteAlbum, with the album id sent to the unfavourite endpoint instead.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album)
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteHelpAlbum(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String) t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album)
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().unfavoriteHelpAlbum(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 收藏音乐
     * @param album 专辑
     */
    public static void favoriteMusic(final HelpMusicAlbumList album) {
        // A track is named by two values, its album id under "album" and its own unique id under
        // "single"; a null album throws NullPointerException here, before any request is made.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album.getAlbumId())
                .put("single",album.getUnique())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().favoriteHelpMusic(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String) t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        // Reads both ids from the captured object when called, so a rebuilt
                        // request reflects any change made to that object after the first call.
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album.getAlbumId())
                                .put("single",album.getUnique())
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().favoriteHelpMusic(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 取消收藏音乐
     * @param album 专辑
     */
    public static void unfavoriteMusic(final HelpMusicAlbumList album) {
        // Mirrors favoriteMusic with the same two ids, sent to the track unfavourite endpoint.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album.getAlbumId())
                .put("single",album.getUnique())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteHelpMusic(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String) t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album.getAlbumId())
                                .put("single",album.getUnique())
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().unfavoriteHelpMusic(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 收藏故事/冥想
     * @param album 专辑
     */
    public static void favoriteStory(final HelpSleepMusicSpecial album) {
        // Stories and meditations are keyed by the special's unique id, sent under the same
        // "album" name the music album methods use.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album.getSpecialUnique())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().favoriteStoryAlbum(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String) t);
                    }

                    @Override
                    public void onJson(String json) {
                        super.onJson(json);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album.getSpecialUnique())
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().favoriteStoryAlbum(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 取消收藏故事/冥想
     * @param album 专辑
     */
    public static void unfavoriteStory(final HelpSleepMusicSpecial album) {
        // Unfavourite counterpart of favoriteStory, with the same single parameter.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album.getSpecialUnique())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteStoryAlbum(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String) t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album.getSpecialUnique())
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().unfavoriteStoryAlbum(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 收藏故事/冥想音乐
     * @param album 专辑
     */
    public static void favoriteStoryMusic2(final HelpMusicAlbumList album) {
        // Same parameters as favoriteMusic but sent to the story track endpoint; this method does
        // not check the item's type, so the caller picks between the two.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album.getAlbumId())
                .put("single",album.getUnique())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().favoriteStoryMusic(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String) t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album.getAlbumId())
                                .put("single",album.getUnique())
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().favoriteStoryMusic(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 取消收藏故事/冥想音乐
     * @param album 专辑
     */
    public static void unfavoriteStoryMusic2(final HelpMusicAlbumList album) {
        // Counterpart of favoriteStoryMusic2, sending the same album and single ids to the story
        // track unfavourite endpoint.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("album",album.getAlbumId())
                .put("single",album.getUnique())
                .build();
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteStoryMusic(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String) t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                .put("album",album.getAlbumId())
                                .put("single",album.getUnique())
                                .build();
                        return RxHttpUtil.getHelpSleepRequest().unfavoriteStoryMusic(params);
                    }

                    public void onResult(String result) {
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 删除多条音乐收藏记录
     * @param musics 音乐
     */
    public static void unfavoriteMusicList(List<HelpMusicAlbumList> musics){
        // Tracks are split into two groups so each group goes to its own batch endpoint.
        List<Map<String, String>> sleepingList = new ArrayList<>();
        List<Map<String, String>> otherList = new ArrayList<>();
        for (HelpMusicAlbumList music: musics) {
            // Each entry carries the same album and single pair that the one-track methods send.
            Map<String,String> map = new HashMap<>();
            map.put("album",music.getAlbumId());
            map.put("single",music.getUnique());
            // The prefix test is case-sensitive, and a null or empty type goes to otherList.
            // Example: for three tracks typed "SLEEPING_X", null and "STORY", the first lands in
            // sleepingList and the other two in otherList, so two requests are sent.
            if (!TextUtils.isEmpty(music.getType()) && music.getType().startsWith("SLEEPING")){
                sleepingList.add(map);
            }else {
                otherList.add(map);
            }
        }
        // An empty group sends no request, so an empty input list sends nothing; a mixed list
        // sends two separate requests, each with its own subscriber.
        if (sleepingList.size() > 0){
            // The whole list of maps is handed to the signing builder under one "data" key.
            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                    .put("data",sleepingList)
                    .build();
            RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteHelpMusics(params))
                    .subscribe(new CallSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                            onResult((String) t);
                        }

                        @Override
                        protected Observable<String> getObservable() {
                            // sleepingList is captured by the subscriber, so a rebuilt request
                            // sends the same group.
                            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                    .put("data",sleepingList)
                                    .build();
                            return RxHttpUtil.getHelpSleepRequest().unfavoriteHelpMusics(params);
                        }

                        public void onResult(String result) {
                        }

                        @Override
                        public void onFailed(Throwable e) {

                        }
                    });

        }

        // Remaining tracks, including those without a type, go to the story batch endpoint.
        if (otherList.size() > 0){
            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                    .put("data",otherList)
                    .build();
            RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteStoryMusics(params))
                    .subscribe(new CallSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                            onResult((String) t);
                        }

                        @Override
                        protected Observable<String> getObservable() {
                            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                    .put("data",otherList)
                                    .build();
                            return RxHttpUtil.getHelpSleepRequest().unfavoriteStoryMusics(params);
                        }

                        public void onResult(String result) {
                        }

                        @Override
                        public void onFailed(Throwable e) {

                        }
                    });

        }

    }

    /**
     * 批量取消收藏故事和冥想
     * @param albums 专辑信息
     */
    public static void unfavoriteStoryList(List<HelpSleepMusicSpecial> albums){
        // Only the special's unique id is kept per album, unlike unfavoriteMusicList, which builds
        // a map per track.
        List<String> sleepingList = new ArrayList<>();
        List<String> otherList = new ArrayList<>();
        for (HelpSleepMusicSpecial music: albums) {
            // Same "SLEEPING" prefix rule as unfavoriteMusicList, here choosing between the help
            // album and story album batch endpoints.
            if (!TextUtils.isEmpty(music.getType()) && music.getType().startsWith("SLEEPING")){
                sleepingList.add(music.getSpecialUnique());
            }else {
                otherList.add(music.getSpecialUnique());
            }
        }
        // Each non-empty group is sent under "albums" as a plain list of ids; an empty group sends
        // nothing.
        if (sleepingList.size() > 0){
            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                    .put("albums",sleepingList)
                    .build();
            RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteHelpAlbums(params))
                    .subscribe(new CallSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                            onResult((String) t);
                        }

                        @Override
                        protected Observable<String> getObservable() {
                            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                    .put("albums",sleepingList)
                                    .build();
                            return RxHttpUtil.getHelpSleepRequest().unfavoriteHelpAlbums(params);
                        }

                        public void onResult(String result) {
                        }

                        @Override
                        public void onFailed(Throwable e) {

                        }
                    });

        }
        // Albums whose type is null, empty or without the prefix go to the story album batch
        // endpoint.
        if (otherList.size() > 0){
            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                    .put("albums",otherList)
                    .build();
            RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().unfavoriteStoryAlbums(params))
                    .subscribe(new CallSubscriber() {
                        @Override
                        public void onSuccess(Object t) {
                            onResult((String) t);
                        }

                        @Override
                        protected Observable<String> getObservable() {
                            HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                                    .put("albums",otherList)
                                    .build();
                            return RxHttpUtil.getHelpSleepRequest().unfavoriteStoryAlbums(params);
                        }

                        public void onResult(String result) {
                        }

                        @Override
                        public void onFailed(Throwable e) {

                        }
                    });

        }

    }

    /**
     * 喜欢的音乐列表
     * @param page 页码
     * @param offset 每页数量
     * @param observer 观察者
     */
    public static void loadLikeMusic(int page, int offset, Observer observer) {
        // page and offset are passed to the server as given; no range check is made here.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("page",page)
                .put("offset",offset)
                .build();
        // Unlike the favourite methods, the reply goes straight to the caller's observer with no
        // CallSubscriber in between.
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().getLikeMusic(params))
                .subscribe(observer);
    }

    /**
     * 音乐列表被观察者
     * @param page 页码
     * @param offset 每页数量
     * @return 需要订阅的被观察者
     */
    public static Observable<String> likeMusicObservable (int page, int offset) {
        // Same request as loadLikeMusic, but returned without createHttpRequest and unsubscribed,
        // so the caller decides how and when to subscribe.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("page",page)
                .put("offset",offset)
                .build();
        return RxHttpUtil.getHelpSleepRequest().getLikeMusic(params);
    }

    /**
     * 喜欢的专辑列表
     * @param page 页码
     * @param offset 每页数量
     * @param observer 观察者
     */
    public static void loadLikeAlbum(int page, int offset, Observer observer) {
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("page",page)
                .put("offset",offset)
                .build();
        // Same pattern as loadLikeMusic, for the liked album list.
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().getLikeAlbum(params))
                .subscribe(observer);
    }

    /**
     * 专辑列表被观察者
     * @param page 页码
     * @param offset 每页数量
     * @return 需要订阅的被观察者
     */
    public static Observable<String> likeAlbumObservable (int page, int offset) {
        // Unwrapped counterpart of loadLikeAlbum, left for the caller to subscribe.
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("page",page)
                .put("offset",offset)
                .build();
        return RxHttpUtil.getHelpSleepRequest().getLikeAlbum(params);
    }

    /**
     * 用户购买的专辑列表
     * @param page 页码
     * @param offset 每页数量
     * @param observer 观察者
     */
    public static void loadBuyed(int page, int offset, final Observer<String> observer) {
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("page",page)
                .put("offset",offset)
                .build();
        // A CallSubscriber sits between the request and the caller: success is cast to String and
        // passed to observer.onNext, and an error to observer.onError; this code never calls the
        // observer's onSubscribe or onComplete.
        RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().getBuyed(params))
                .subscribe(new CallSubscriber() {
                    @Override
                    public void onSuccess(Object t) {
                        onResult((String)t);
                    }

                    public void onResult(String result) {
                        observer.onNext(result);
                    }

                    @Override
                    public void onError(Throwable t) {
                        observer.onError(t);
                    }

                    @Override
                    protected Observable<String> getObservable() {
                        // Delegates to buyedObservable so a rebuilt request uses the same page and
                        // offset as the first.
                        return buyedObservable(page, offset);
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }
                });
    }

    /**
     * 购买的专辑列表被观察者
     * @param page 页码
     * @param offset 每页数量
     * @return 需要订阅的被观察者
     */
    public static Observable<String> buyedObservable (int page, int offset) {
        HashMap<String,String> params = HttpRequestParamsSign.getParamsSign()
                .put("page",page)
                .put("offset",offset)
                .build();
        return RxHttpUtil.getHelpSleepRequest().getBuyed(params);
    }


    /**
     * 存储专辑的音乐列表
     * @param albums 列表
     */
    public static void saveMusicAlbums(final List<HelpMusicAlbumList> albums) {
        // Writes on a new thread each call, so this returns before any row is stored; the list is
        // read there afterwards, so the caller should leave it unchanged until the loop ends.
        new Thread(){
            @Override
            public void run() {
                for (HelpMusicAlbumList album : albums) {
                    // Items are stored one at a time, so an exception part way stops the loop and
                    // leaves the earlier items stored.
                    SleepDaoFactory.helpMusicAlbumListDao.insertOrReplace(album);
                }
            }
        }.start();
    }

    /**
     * 存储故事或冥想
     * @param albums 列表
     */
    public static void saveStorySpecials(final List<HelpSleepMusicSpecial> albums) {
        // Same background pattern as saveMusicAlbums, for story and meditation specials.
        new Thread(){
            @Override
            public void run() {
                for (HelpSleepMusicSpecial album : albums) {
                    SleepDaoFactory.helpSleepMusicSpecialDao.insertOrReplace(album);
                }
            }
        }.start();
    }

    /**
     * Marks an album of the bought ("bought") or collected ("favorite") list as such and keeps it,
     * so the list can still be shown from the phone when the server cannot be reached.
     */
    public static void markAlbum(com.brararen.idream.data.db.model.AlbumList511Bean album, String mark) {
        // A null album, or one without a unique id, is not stored at all.
        if (album == null || album.getAlbumUnique() == null) {
            return;
        }
        // Calling equals on the constant handles a null mark; any mark other than the two names
        // sets no flag but still stores the album.
        if ("bought".equals(mark)) {
            album.setBuy(true);
        } else if ("favorite".equals(mark)) {
            album.setFavorite(true);
        }
        // Only the flag set above changes; a flag set by an earlier call stays true, since nothing
        // here clears it.
        com.brararen.idream.data.db.dbhelper.SleepDaoFactory.albumList511BeanDao.insertOrReplace(album);
    }
}
