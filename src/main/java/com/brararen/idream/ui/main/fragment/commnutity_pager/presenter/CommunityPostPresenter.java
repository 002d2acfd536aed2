/*
 * Fetches pages of community audio posts from the community server and turns each JSON response
 * into a list of CommunityManagerBean items for the attached list view. refresh and loadMore store
 * the user id and a time cursor, build a signed Retrofit request, and subscribe one of two
 * long-lived AccessKeyObserver instances created in the constructor. Each observer parses the
 * body, converts the audio length to an "mm:ss" label, and widens the shared minCreated and
 * maxCreated bounds. It then calls the matching success, no-more or failure method on the view.
 * release disposes both observers before the base release.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import android.text.TextUtils;

import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presenter for one community post list, holding the view through WeakViewPresenter and keeping
 * its paging cursors in fields so that successive refresh and load-more responses extend the same
 * time range.
 */
public class CommunityPostPresenter extends WeakViewPresenter<CommunityListView> {

    /**
     * Created once in the constructor and reused by every refresh call. release nulls it.
     */
    private AccessKeyObserver refreshSubscriber;
    /**
     * Counterpart of refreshSubscriber for load-more calls. It parses the same way but reports to
     * the view's loadMore callbacks.
     */
    private AccessKeyObserver loadMoreSubscriber;
    /**
     * Sent as the "user" request parameter. It stays "" until refresh or loadMore first stores a
     * value.
     */
    private String userId = "";
    /**
     * Earliest "created" value seen so far, with 0 meaning unset. buildLoadMoreRequest sends it as
     * "date", so it is the cursor for the next older page.
     */
    private long minCreated;
    /**
     * Latest "created" value seen so far, with 0 meaning unset. Both observers widen it, and it is
     * handed back to the view on every success.
     */
    private long maxCreated;

    public CommunityPostPresenter(CommunityListView view) {
        super(view);
        // Observers are built before any request, so refresh and loadMore can subscribe them
        // straight away.
        initSubscribers(view);


    }

    /**
     * Lets the view move or reset the load-more cursor, for example back to 0 so the next response
     * sets it afresh.
     */
    public void setMinCreated(long minCreated) {
        this.minCreated = minCreated;
    }

    private void initSubscribers(final CommunityListView view) {


        refreshSubscriber = new AccessKeyObserver(view) {
            @Override
            protected Observable createRequest() {
                // Returns a new request built from the current userId field each time it is
                // called, rather than a stored Observable.
                return buildRefreshRequest();
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(String responseBody) throws Exception {
                // Whole response body goes to the debug log before parsing.
                LogUtils.debug("获取的json=" + responseBody);

                // Any exception thrown while parsing below is caught at the end and reported to
                // the view as a refresh failure.
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    // Success needs both parts. A body with status 200 but any message other than
                    // "OK" falls through to the final else and counts as a failure.
                    if (status == 200 && "OK".equals(message)) {
                        // The logged-in user id is read once per response and stamped on every
                        // item built from it. It defaults to "" when nothing is stored.
                        String operationUserId = PrefsUtils.getString("LOGIN_USER", "");
                        List<CommunityManagerBean> refreshDates = new ArrayList<CommunityManagerBean>();
                        CommunityManagerBean dataItem;
                        //请求成功
                        JSONObject resultOperation = jsonObject.optJSONObject("result");
                        // If "result" is absent, optJSONObject yields null and this call throws
                        // NullPointerException, which the catch below turns into
                        // refreshFailedOfOthers.
                        JSONArray jsonArrayResultOperation = resultOperation.optJSONArray("entities");
                        // A missing or empty "entities" array skips the loop, and the view still
                        // gets refreshSuccess with an empty list.
                        if (jsonArrayResultOperation != null && jsonArrayResultOperation.length() > 0) {
                            for (int i = 0; i < jsonArrayResultOperation.length(); i++) {
                                JSONObject resultOperationItem = jsonArrayResultOperation.getJSONObject(i);
                                // The post's "unique" value fills both unique and dreamTalkUnique.
                                String dreamTalkUnique = resultOperationItem.optString("unique");
                                dataItem = new CommunityManagerBean();
                                dataItem.unique = dreamTalkUnique;
                                dataItem.operationUserId = operationUserId;
                                dataItem.dreamTalkUnique = dreamTalkUnique;
                                dataItem.dreamTalkUserId = resultOperationItem.optString("user");
                                dataItem.dreamTalkUserName = resultOperationItem.optString("userName");
                                dataItem.dreamTalkUserAvatar = resultOperationItem.optString("userAvatar");
                                dataItem.dreamTalkUserGender = resultOperationItem.optString("userGender");
                                dataItem.dreamTalkImageBgUrl = resultOperationItem.optString("image");
                                // optInt returns 0 for a missing or non-numeric field, so image
                                // size defaults to 0 by 0.
                                dataItem.imageWidth = resultOperationItem.optInt("imageWidth");
                                dataItem.imageLength = resultOperationItem.optInt("imageLength");
                                dataItem.dreamTalkAudioUrl = resultOperationItem.optString("dream");
                                String lengthString = String.valueOf(resultOperationItem.optInt("length"));
                                // The field is always written as an int, so a missing "length"
                                // reads as 0. That gives "0" and then "00:00". 7 becomes "00:07",
                                // 42 becomes "00:42", and a value of 60 or more such as 125
                                // becomes "02:05".
                                if (lengthString != null && !TextUtils.isEmpty(lengthString) || !"null".equalsIgnoreCase(lengthString)) {
                                    if (lengthString.length() == 1) {
                                        dataItem.dreamTalkAudioDuration = "00:0" + lengthString;
                                    } else if (lengthString.length() == 2 && Integer.parseInt(lengthString) < 60) {
                                        dataItem.dreamTalkAudioDuration = "00:" + lengthString;
                                    } else if (Integer.parseInt(lengthString) >= 60) {
                                        dataItem.dreamTalkAudioDuration = String.format(Locale.US, "%02d:%02d", Integer.parseInt(lengthString) / 60, Integer.parseInt(lengthString) % 60);
                                    } else {
                                        dataItem.dreamTalkAudioDuration = "00:00";
                                    }
                                } else {
                                    dataItem.dreamTalkAudioDuration = "00:00";
                                }
                                // A missing count reads as 0 and a negative one is clamped to 0.
                                // For example, goodNum -3 is stored as 0.
                                long goodNum = resultOperationItem.optLong("goodNum");
                                if (goodNum < 0) {
                                    goodNum = 0;
                                }
                                dataItem.dreamTalkUpNums = goodNum;
                                long commentNum = resultOperationItem.optLong("commentNum");
                                if (commentNum < 0) {
                                    commentNum = 0;
                                }
                                dataItem.dreamTalkCommentNums = commentNum;
                                dataItem.dreamTalkContent = resultOperationItem.optString("content");
                                // A missing "created" reads as 0. The raw millisecond value is
                                // kept alongside a relative-time label for display.
                                long createdTime = resultOperationItem.optLong("created");
                                dataItem.dreamTalkOriginalCreatedTime = createdTime;
                                dataItem.dreamTalkCreatedTime = DateUtils3.formatRelativeTime(createdTime);
                                //记录最新的创建时间
                                if (maxCreated == 0) {
                                    // Because 0 means unset, the first item sets the bound and
                                    // later ones only raise it. With maxCreated 0 and items
                                    // created 500 then 700, it becomes 500 and then 700.
                                    maxCreated = createdTime;
                                } else if (createdTime > maxCreated) {

                                    maxCreated = createdTime;
                                }
                                //记录最早的创建时间
                                if (minCreated == 0) {
                                    // Lowered the same way. The field outlives a single call, so a
                                    // refresh response can also lower it. An item whose "created"
                                    // is missing (0) against minCreated 1000 sets it back to 0.
                                    minCreated = createdTime;
                                } else if (createdTime < minCreated) {
                                    minCreated = createdTime;
                                }
                                dataItem.dreamTalkRegion = resultOperationItem.optString("region");

                                // optBoolean defaults to false when "hasGood" is absent.
                                dataItem.isUp = resultOperationItem.optBoolean("hasGood");
                                // Each item gets its own list, left empty when "goodUrls" is
                                // missing or empty.
                                dataItem.upPeopleHeaderUrls = new ArrayList<String>();
                                JSONArray goodUrlsJsonArray = resultOperationItem.optJSONArray("goodUrls");
                                if (goodUrlsJsonArray != null && goodUrlsJsonArray.length() > 0) {
                                    for (int j = 0; j < goodUrlsJsonArray.length(); j++) {
                                        String headerUrl = goodUrlsJsonArray.optString(j);
                                        dataItem.upPeopleHeaderUrls.add(headerUrl);
                                    }
                                }
                                // Each item gets its own map. Every key of the "notifyUsers"
                                // object is copied with its value read through optString, and a
                                // missing object leaves the map empty.
                                dataItem.notifyUsers = new HashMap<>();
                                JSONObject notifyUsersJson = resultOperationItem.optJSONObject("notifyUsers");
                                if (notifyUsersJson != null) {
                                    Iterator<String> keys = notifyUsersJson.keys();

                                    while (keys.hasNext()) {
                                        String key = String.valueOf(keys.next());
                                        String value = notifyUsersJson.optString(key);
                                        dataItem.notifyUsers.put(key, value);
                                    }

                                }

                                // These flags reflect local state, not server data, so every fresh
                                // item starts with all of them false and type fixed to "AUDIO".
                                dataItem.isSelected = false;
                                dataItem.isPlaying = false;
                                dataItem.isEnd = false;
                                dataItem.isListened = false;
                                dataItem.isPrivacy = false;
                                dataItem.isReport = false;
                                dataItem.isFavorite = false;
                                dataItem.type = "AUDIO";
                                dataItem.isRecommend = false;
                                refreshDates.add(dataItem);

                            }

                        }
                        LogUtils.debug("下拉获取成功");
                        // The bounds passed are the running ones held by the presenter, not just
                        // this batch's. They also include whatever maxCreated refresh was given.
                        CommunityPostPresenter.this.view.refreshSuccess(refreshDates, maxCreated, minCreated);
                    } else if (status == 404 && "no-more-posts".equals(message)) {
                        // The server signals an exhausted list with status 404 plus the exact
                        // message "no-more-posts". Any other 404 is treated as a failure.
                        CommunityPostPresenter.this.view.refreshNoMore();
                        LogUtils.debug("下拉获取没有更多");
                    } else {
                        //获取失败
                        CommunityPostPresenter.this.view.refreshFailedOfOthers();
                        LogUtils.debug("下拉获取失败");
                    }

                } catch (Exception e) {
                    //获取失败
                    e.printStackTrace();
                    // Parse errors, a missing "result", or an entity that is not a JSON object all
                    // end here.
                    CommunityPostPresenter.this.view.refreshFailedOfOthers();
                    LogUtils.debug("下拉获取失败" + e.toString());

                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Transport-level failures report the same view callback as bad responses.
                // isNetWorkError is not used to tell them apart.
                CommunityPostPresenter.this.view.refreshFailedOfOthers();
                LogUtils.debug("下拉获取失败" + e.toString());

            }
        };

        // Parses exactly as refreshSubscriber does and feeds the same minCreated and maxCreated
        // fields. It differs only in building its request with buildLoadMoreRequest and in which
        // view callbacks it calls.
        loadMoreSubscriber = new AccessKeyObserver(view) {
            @Override
            protected Observable createRequest() {
                // Rebuilt on each call from the current userId and minCreated fields.
                return buildLoadMoreRequest();
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(String responseBody) throws Exception {
                LogUtils.debug("获取的json=" + responseBody);
                try {

                    JSONObject jsonObject = new JSONObject(responseBody);
                    String message = jsonObject.optString("message");
                    int status = jsonObject.optInt("status");
                    // Same acceptance rule as refresh: status 200 together with message "OK".
                    if (status == 200 && "OK".equals(message)) {


                        String operationUserId = PrefsUtils.getString("LOGIN_USER", "");
                        List<CommunityManagerBean> loadMoreDates = new ArrayList<CommunityManagerBean>();
                        CommunityManagerBean dataItem;
                        //请求成功
                        JSONObject resultOperation = jsonObject.optJSONObject("result");
                        // A missing "result" throws here and is reported through
                        // loadMoreFailedOfOthers by the catch.
                        JSONArray jsonArrayResultOperation = resultOperation.optJSONArray("entities");
                        if (jsonArrayResultOperation != null && jsonArrayResultOperation.length() > 0) {
                            for (int i = 0; i < jsonArrayResultOperation.length(); i++) {
                                JSONObject resultOperationItem = jsonArrayResultOperation.getJSONObject(i);
                                String dreamTalkUnique = resultOperationItem.optString("unique");
                                dataItem = new CommunityManagerBean();
                                dataItem.unique = dreamTalkUnique;
                                dataItem.operationUserId = operationUserId;
                                dataItem.dreamTalkUnique = dreamTalkUnique;
                                dataItem.dreamTalkUserId = resultOperationItem.optString("user");
                                dataItem.dreamTalkUserName = resultOperationItem.optString("userName");
                                dataItem.dreamTalkUserAvatar = resultOperationItem.optString("userAvatar");
                                dataItem.dreamTalkUserGender = resultOperationItem.optString("userGender");
                                dataItem.dreamTalkImageBgUrl = resultOperationItem.optString("image");
                                dataItem.imageWidth = resultOperationItem.optInt("imageWidth");
                                dataItem.imageLength = resultOperationItem.optInt("imageLength");
                                dataItem.dreamTalkAudioUrl = resultOperationItem.optString("dream");
                                String lengthString = String.valueOf(resultOperationItem.optInt("length"));
                                // Length is turned into "mm:ss" exactly as in the refresh
                                // observer. For example, 125 becomes "02:05".
                                if (lengthString != null && !TextUtils.isEmpty(lengthString) || !"null".equalsIgnoreCase(lengthString)) {
                                    if (lengthString.length() == 1) {
                                        dataItem.dreamTalkAudioDuration = "00:0" + lengthString;
                                    } else if (lengthString.length() == 2 && Integer.parseInt(lengthString) < 60) {
                                        dataItem.dreamTalkAudioDuration = "00:" + lengthString;
                                    } else if (Integer.parseInt(lengthString) >= 60) {
                                        dataItem.dreamTalkAudioDuration = String.format(Locale.US, "%02d:%02d", Integer.parseInt(lengthString) / 60, Integer.parseInt(lengthString) % 60);
                                    } else {
                                        dataItem.dreamTalkAudioDuration = "00:00";
                                    }
                                } else {
                                    dataItem.dreamTalkAudioDuration = "00:00";
                                }
                                // Negative or missing like and comment counts become 0, as in
                                // refresh.
                                long goodNum = resultOperationItem.optLong("goodNum");
                                if (goodNum < 0) {
                                    goodNum = 0;
                                }
                                dataItem.dreamTalkUpNums = goodNum;
                                long commentNum = resultOperationItem.optLong("commentNum");
                                if (commentNum < 0) {
                                    commentNum = 0;
                                }
                                dataItem.dreamTalkCommentNums = commentNum;
                                dataItem.dreamTalkContent = resultOperationItem.optString("content");
                                long createdTime = resultOperationItem.optLong("created");
                                dataItem.dreamTalkOriginalCreatedTime = createdTime;
                                dataItem.dreamTalkCreatedTime = DateUtils3.formatRelativeTime(createdTime);

                                //记录最新的创建时间
                                if (maxCreated == 0) {
                                    // An older page normally only lowers minCreated. maxCreated
                                    // changes only if an item is newer than everything seen
                                    // before.
                                    maxCreated = createdTime;
                                } else if (createdTime > maxCreated) {

                                    maxCreated = createdTime;
                                }
                                //记录最早的创建时间
                                if (minCreated == 0) {
                                    // The lowest "created" in this page becomes the "date" of the
                                    // next loadMore request, unless the caller passes a different
                                    // minCreated first.
                                    minCreated = createdTime;
                                } else if (createdTime < minCreated) {
                                    minCreated = createdTime;
                                }
                                dataItem.dreamTalkRegion = resultOperationItem.optString("region");
                                dataItem.isUp = resultOperationItem.optBoolean("hasGood");
                                dataItem.upPeopleHeaderUrls = new ArrayList<String>();
                                JSONArray goodUrlsJsonArray = resultOperationItem.optJSONArray("goodUrls");
                                if (goodUrlsJsonArray != null && goodUrlsJsonArray.length() > 0) {
                                    for (int j = 0; j < goodUrlsJsonArray.length(); j++) {
                                        String headerUrl = goodUrlsJsonArray.optString(j);
                                        dataItem.upPeopleHeaderUrls.add(headerUrl);
                                    }
                                }

                                dataItem.notifyUsers = new HashMap<>();
                                JSONObject notifyUsersJson = resultOperationItem.optJSONObject("notifyUsers");
                                if (notifyUsersJson != null) {
                                    Iterator<String> keys = notifyUsersJson.keys();

                                    while (keys.hasNext()) {
                                        String key = String.valueOf(keys.next());
                                        String value = notifyUsersJson.optString(key);
                                        dataItem.notifyUsers.put(key, value);
                                    }

                                }
                                // Local playback and selection state starts false for every loaded
                                // item, as in refresh.
                                dataItem.isSelected = false;
                                dataItem.isPlaying = false;
                                dataItem.isEnd = false;
                                dataItem.isListened = false;
                                dataItem.isPrivacy = false;
                                dataItem.isReport = false;
                                dataItem.isFavorite = false;
                                dataItem.type = "AUDIO";
                                dataItem.isRecommend = false;
                                loadMoreDates.add(dataItem);
                            }

                        }
                        LogUtils.debug("上拉更多获取成功");
                        // Called even when "entities" is missing or empty, with an empty list and
                        // the unchanged bounds.
                        CommunityPostPresenter.this.view.loadMoreSuccess(loadMoreDates, maxCreated, minCreated);

                    } else if (status == 404 && "no-more-posts".equals(message)) {
                        // Same "no-more-posts" 404 signal as refresh, routed to the load-more
                        // callback.
                        CommunityPostPresenter.this.view.loadMoreNoMore();
                        LogUtils.debug("上拉更多获取没有更多");
                    } else {
                        //获取失败
                        CommunityPostPresenter.this.view.loadMoreFailedOfOthers();
                        LogUtils.debug("上拉更多获取失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing the older page is reported to the view as a
                    // load-more failure.
                    CommunityPostPresenter.this.view.loadMoreFailedOfOthers();
                    LogUtils.debug("上拉更多获取失败" + e.toString());
                }

            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // Network and server failures share the same view callback.
                CommunityPostPresenter.this.view.loadMoreFailedOfOthers();
                LogUtils.debug("上拉更多获取失败" + e.toString());

            }
        };
    }


    /**
     * Stores the caller's values first because buildRefreshRequest and the observer read the
     * fields. maxCreated only seeds the running maximum. The refresh request itself sends just
     * "user".
     */
    public void refresh(String userId, long maxCreated) {
        this.userId = userId;
        this.maxCreated = maxCreated;
        // A null request means parameter signing failed, and the view is told at once, not through
        // the observer.
        Observable request = buildRefreshRequest();
        if (request != null) {
            // The network call runs on the io scheduler and the result is delivered on the Android
            // main thread. The lifecycle transformer ties the stream to the view's DESTROY event.
            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(refreshSubscriber);

        } else {
            view.refreshFailedOfOthers();
            LogUtils.debug("下拉获取失败");

        }

    }

    /**
     * Sends only the "user" parameter. It returns null when HttpRequestParamsSign throws
     * UnsupportedEncodingException, and callers must check for that.
     */
    private Observable buildRefreshRequest() {
        Observable<String> request = null;
        HashMap<String, Object> params;
        try {
            params = new HashMap<>();
            params.put("user", userId);


            // Parameters go through HttpRequestParamsSign before being passed to refreshCommunity.
            // The community base URL, OkHttp client and string converter are fixed here, so the
            // observer receives the raw body as a String.
            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).refreshCommunity(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return request;
    }

    /**
     * The passed minCreated replaces the stored cursor before the request is built. The response
     * then lowers it further as older posts arrive.
     */
    public void loadMore(String userId, long minCreated) {
        this.userId = userId;
        this.minCreated = minCreated;
        Observable request = buildLoadMoreRequest();
        if (request != null) {

            request
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(loadMoreSubscriber);
        } else {

            // Signing failed, so no request exists and the failure is reported directly.
            view.loadMoreFailedOfOthers();
            LogUtils.debug("上拉更多获取失败");
        }
    }

    /**
     * Like buildRefreshRequest but with a second "date" parameter. It returns null if signing
     * throws UnsupportedEncodingException.
     */
    private Observable buildLoadMoreRequest() {

        LogUtils.debug("mMinCreated=" + minCreated);
        Observable<String> request = null;
        HashMap<String, Object> params;
        try {
            params = new HashMap<>();
            params.put("user", userId);
            // With an earliest seen post at 1000, "date" is sent as 1000 to ask for posts older
            // than the current list.
            params.put("date", minCreated);

            request = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurlCommunity, HttpClient.getOKhttpClientForCommunity(), StringConverterFactory.create()).loadMoreCommunity(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return request;
    }

    @Override
    public void release() {
        // Both observers are disposed and dropped before the base class releases the view. A
        // request still in flight then stops delivering to the view.
        if (refreshSubscriber != null) {
            refreshSubscriber.dispose();
            refreshSubscriber = null;

        }
        if (loadMoreSubscriber != null) {
            loadMoreSubscriber.dispose();
            loadMoreSubscriber = null;

        }
        super.release();
    }

}
