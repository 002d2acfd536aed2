/*
 * Loads the logged-in user's friend list from the community server for a bound client, following
 * every page until the server reports no more. A client binds through LocalBinder, sets a
 * FriendsListener and calls loadFriends. Each reply is parsed into DreamTalkItem objects, added to
 * the shared friends list and passed to onLoaded, and the next page is requested automatically
 * while hasNext is true. The request chain is observed on an io thread rather than the main
 * thread. Every failure path, including a request that cannot be built, calls onLoadFailed when a
 * listener is set.
 */
package com.brararen.idream.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brararen.idream.data.network.HttpApiService;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.model.DreamTalkItem;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsService extends Service {
    /**
     * Copied from the last reply; decides whether onSuccess requests another page.
     */
    private boolean hasNext = false;
    /**
     * Read once when the instance is constructed, so a later login change is not seen by this
     * instance.
     */
    private String loginUser = PrefsUtils.getString("LOGIN_USER", "");
    /**
     * A load starting at page 1 begins a new list. Each page is appended, and onLoaded receives
     * every entry loaded so far in that load.
     */
    private List<DreamTalkItem> friends = new ArrayList<>();
    /**
     * Page to request next; raised while hasNext is true and set back to 1 after the last page.
     */
    private int page = 1;
    /**
     * Total from the most recent reply, sent back with every request after the first page.
     */
    private int total;
    public io.reactivex.subjects.PublishSubject<LifecycleEvent> subject = io.reactivex.subjects.PublishSubject.create();
    /**
     * Created once in onCreate and reused for every page; disposed and set to null in onDestroy.
     */
    private ApiObserver observer;
    /**
     * Optional; every callback site checks it for null.
     */
    public FriendsListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        SnailLogger.error("FriendsService=onCreate");
        createObserver();
    }

    private void createObserver() {
        observer = new ApiObserver(subject) {
            @Override
            protected void onSuccess(String json) throws Exception {
                SnailLogger.error("获取的json=" + json);
                try {
                    JSONObject object = new JSONObject(json);
                    String message = object.optString("message");
                    int status = object.optInt("status");
                    // Both the numeric status and the message must match; anything else calls
                    // onLoadFailed and leaves page unchanged.
                    if (status == 200 && "OK".equals(message)) {
                        SnailLogger.error("获取成功");
                        JSONObject resultJson = object.optJSONObject("result");
                        // optJSONObject gives null when "result" is absent, so this line throws
                        // and the catch reports a failure.
                        total = resultJson.optInt("total");
                        hasNext = resultJson.optBoolean("hasNext");
                        JSONArray arr = resultJson.optJSONArray("entities");
                        // An empty or missing entities array adds nothing, but onLoaded is still
                        // called with the list gathered so far.
                        if (null != arr && arr.length() > 0) {
                            for (int i = 0; i < arr.length(); i++) {
                                DreamTalkItem item = new DreamTalkItem();
                                JSONObject itemObject = arr.getJSONObject(i);
                                // Reply fields go into DreamTalkItem slots with other names:
                                // friend in coverUrl, avatar in time, gender in coverUrl2, name in
                                // content and introduction in title, and readers of the list
                                // depend on this mapping.
                                String friend = itemObject.optString("friend");
                                String avatar = itemObject.optString("avatar");
                                String gender = itemObject.optString("gender");
                                String name = itemObject.optString("name");
                                // A name read as the text "null" is stored as an empty string.
                                name = (null == name || "null".equals(name)) ? "" : name;
                                String intro = itemObject.optString("introduction");
                                item.setCoverUrl(friend);
                                item.setTime(avatar);
                                item.setCoverUrl2(gender);
                                item.setContent(name);
                                item.setTitle(intro);
                                friends.add(item);
                            }
                        }
                        // The same list object is passed on every page. Example: a first page of
                        // 20 entries with hasNext true calls onLoaded with 20 items; a second page
                        // of 5 with hasNext false calls it again with all 25 and resets page to 1.
                        if (null != listener) listener.onLoaded(friends);
                        SnailLogger.error("FriendsService=" + hasNext);
                        if (hasNext) {
                            page++;
                            // Called from inside the reply handler; since page is now above 1,
                            // loadFriends keeps the existing list instead of starting a new one.
                            loadFriends();
                            SnailLogger.error("FriendsService=" + page);
                        } else {
                            page = 1;
                        }
                        SnailLogger.error("FriendsService=" + page);
                    } else {
                        if (null != listener) listener.onLoadFailed();
                        SnailLogger.error("获取失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (null != listener) listener.onLoadFailed();
                    SnailLogger.error("获取失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean requestSystemError) throws Exception {
                if (null != listener) listener.onLoadFailed();
            }

            @Override
            protected Observable createRequest() {
                return buildFriendsRequest();
            }

            @Override
            protected void onDone() {

            }
        };
    }

    public class LocalBinder extends Binder {
        public FriendsService getService() {
            return FriendsService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind; getService hands back this same instance for direct
        // calls.
        return new LocalBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SnailLogger.error("FriendsService=onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    public void loadFriends() {
        // Starting at page 1 swaps in a new list, so a list handed to the listener earlier is not
        // cleared in place.
        if (page == 1) friends = new ArrayList<>();
        Observable request = buildFriendsRequest();
        if (null != request) {
            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, subject)).subscribe(observer);

        } else {
            SnailLogger.error("获取失败");
            if (null != listener) listener.onLoadFailed();
        }
    }


    private Observable buildFriendsRequest() {
        Observable<String> stringObservable = null;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("user", loginUser);
            map.put("page", page);
            // total goes only with follow-up pages.
            if (page > 1) map.put("total", total);
            HttpApiService httpApiService = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity,
                    HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create());
            stringObservable = httpApiService.getFriendsList(HttpRequestParamsSign.getRequestParamsSign(map));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return stringObservable;
    }

    @Override
    public void onDestroy() {
        // With the listener cleared, any reply handled after this point skips the client
        // callbacks.
        if (null != listener) listener = null;
        if (null != observer) {
            observer.dispose();
            observer = null;
        }
        super.onDestroy();
        SnailLogger.error("FriendsService=onDestroy");
    }

    public void setListener(FriendsListener listener) {
        this.listener = listener;
    }

    public interface FriendsListener {

        void onLoaded(List<DreamTalkItem> friends);

        void onLoadFailed();
    }

}
