/*
 * Keeps the app-wide lists of recordings (entries with a download URL, length, and like, share and
 * comment counts) that the player screens read, and fills them from the server with asynchronous
 * OkHttp GET requests. Most refresh methods first clear their target list and set the shared type
 * field, then build query parameters and enqueue a request. In the response callback they turn
 * each JSON entity into a RecordEntity wrapped in a DataEntity, then report through one of the
 * three callback interfaces at the bottom. The type field then steers getData and subDataList
 * toward the main, public, private or others list. Page counters and paging flags live in the
 * singleton and advance only when a reply is parsed.
 */
package com.brararen.idream.somniloquyCircle.Manager;

import android.text.TextUtils;

import com.brararen.idream.Entity.RecordEntity;
import com.brararen.idream.Entity.ShareDreamTalkBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.FriendsDao;
import com.brararen.idream.data.db.dbhelper.ReadedTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.activity.MyShareDreamTalkActivity;
import com.brararen.idream.pager.ShareDreamTalkPager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据管理类
 */

public class DataManager {

    /**
     * The list most refreshes fill, and the only one that exchangePosition, restorePosition and
     * deleteData reorder. getData returns it for every type other than PRIVATE, PUBLIC and OTHERS.
     * It is cleared on the caller's thread before a request goes out, and refilled later on the
     * OkHttp callback thread.
     */
    List<DataEntity> dataEntities;//数据源
    /**
     * Filled only by refreshPublicData, and read through getData and subDataList while type is
     * PUBLIC.
     */
    List<DataEntity> publicDataEntities;//数据源
    /**
     * Filled only by refreshPrivateData, and read through getData and subDataList while type is
     * PRIVATE.
     */
    List<DataEntity> privateDataEntities;//数据源

    /**
     * Filled only by refreshFriendsData, and read through getData and subDataList while type is
     * OTHERS.
     */
    public List<DataEntity> otherDataEntities;//数据源


    /**
     * Set by the constructor and cleared by release, so the first getIntance after release builds
     * a fresh instance. That instance has empty lists and every counter and flag at its initial
     * value.
     */
    static DataManager dataManager;//单例

    public boolean needRefshView = false;//是否刷新view
    /**
     * Set to true by refreshPushData, refreshTanSuoData, refreshPublicData and refreshPrivateData
     * as soon as they start, before any reply arrives. Nothing in this class sets it back to
     * false.
     */
    public boolean getNewData = false;//是否有新数据
    /**
     * hasPrevious and hasNext are overwritten by whichever of refreshData, refreshPushData,
     * refreshTanSuoData, the two refreshMyData overloads or refreshFriendsData last parsed an OK
     * reply. The two explore requests read them to build their random parameter.
     */
    public boolean hasPrevious = false;//是否有最新数据
    public boolean hasNext = false;//是否有下一页
    public boolean privateHasPrevious = false;//是否有最新数据
    public boolean privateHasNext = false;//是否有下一页

    public boolean publicHasPrevious = false;//是否有最新数据
    public boolean publicHasNext = false;//是否有下一页

    /**
     * page is shared by the plain, push and explore refreshes. Each success advances it, and only
     * release resets it to 1.
     */
    public int page = 1;//当前页数
    /**
     * Sent by refreshPrivateData and advanced after every OK reply, whatever the number of
     * entities.
     */
    public int privatePage = 1;//当前页数
    /**
     * Sent by both refreshPublicData and refreshFriendsData, so advancing it in one of them moves
     * the page the other asks for next.
     */
    public int publicPage = 1;//当前页数
    /**
     * Shared by both refreshMyData overloads, and advanced only when a reply reports a nonzero
     * total.
     */
    public int myDataPager = 1;//当前页数
    /**
     * Rewritten at the start of every refresh except the placeholder refreshData(). getData and
     * subDataList switch on it, so refreshing one list also changes which list those two methods
     * read.
     */
    public String type = "GOOD";//当前数据类型
    /**
     * latitude and longitude keep the values from the last refreshData, refreshPushData or
     * refreshTanSuoData call. The two-argument refreshData reuses them, so before any of those
     * runs it sends 0 and 0.
     */
    public double latitude = 0;
    public double longitude = 0;
    /**
     * Taken from sdVoiceTotal in explore replies and from total in the other list replies.
     * refreshMyData, the for-friends refresh and refreshFriendsData treat zero as the signal to
     * report false and leave their page counter alone.
     */
    public long total = 0;

    /**
     * Updated by refreshFriendsData only when it receives a non-empty value.
     */
    String unique;

    /**
     * Index the front entry came from in the last exchangePosition call, which restorePosition
     * puts it back to. Every refresh resets it to 0, so a restore on a newly loaded list moves
     * index 0 to index 0 and changes nothing.
     */
    int exchangePosition = 0;//交换位置
    /**
     * Sent as maxDistance on both explore requests and replaced by the maxDistance each explore
     * reply returns. release puts it back to 50000.
     */
    Long maxdistance = 50000l;

    /**
     * Registering the instance here as well as in getIntance makes it the singleton as soon as it
     * exists. The four lists are created once and afterwards only cleared and refilled, never
     * replaced, so a list reference handed out earlier keeps pointing at the live list.
     */
    private DataManager() {
        dataManager = this;
        dataEntities = new ArrayList<DataEntity>();
        publicDataEntities = new ArrayList<DataEntity>();
        privateDataEntities = new ArrayList<DataEntity>();
        otherDataEntities = new ArrayList<>();
    }

    public static DataManager getIntance() {
        // Creates the instance lazily on first use, and again after release has set the reference
        // to null.
        if (dataManager == null) dataManager = new DataManager();
        return dataManager;
    }

    //交换元素位置：把指定位置的元素移到最前面
    public void exchangePosition(int position) {
        // Moves the entry at position to index 0 and remembers position for restorePosition. With
        // [A, B, C, D] and position 2, remove takes C and the list becomes [C, A, B, D]. An empty
        // list is left alone. On a non-empty list, a position outside 0..size-1 makes remove throw
        // IndexOutOfBoundsException, which is not caught here.
        if (dataEntities.size() != 0) {
            Log.d("交换位置：" + position);
            exchangePosition = position;
            dataEntities.add(0, dataEntities.remove(position));
        }

    }

    //还原
    public void restorePosition() {
        try {
            // Reverses exchangePosition by taking the front entry and inserting it at the
            // remembered index, so [C, A, B, D] with exchangePosition 2 returns to [A, B, C, D].
            // Any exception, for example from an empty list or an index past the end after the
            // list shrank, is printed and swallowed. If remove throws, exchangePosition keeps its
            // old value.
            dataEntities.add(exchangePosition, dataEntities.remove(0));
            exchangePosition = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //刷新数据（精彩，我的）
    public void refreshData(String type, DataPrepare callback) {
        // Reuses the coordinates stored by the previous call and passes no head image, so every
        // entry parsed through this overload gets a null icon URL.
        refreshData(latitude, longitude, type, null, callback);
    }

    //刷新数据2
    public void refreshData() {
        // Replaces dataEntities with six locally built records that share the same fixed title,
        // id, counts and read flag, each stamped with the current time. No request is made, type
        // and the page counters are left untouched, and no callback fires.
        dataEntities.clear();
        for (int i = 0; i < 6; i++) {
            RecordEntity recordEntity = new RecordEntity();
            recordEntity.setTittle("1");
            recordEntity.setUnique("123");
            recordEntity.setRecommend(true);
            recordEntity.setUrl("");
            recordEntity.setZanNum(1);
            recordEntity.setShareNum(1);
            recordEntity.setCommentNum(1);
            recordEntity.setZanNum(1);
            recordEntity.setWuNum(1);
            recordEntity.setTime(System.currentTimeMillis());
            recordEntity.setLength(20);
            recordEntity.setIsreaded(true);
            recordEntity.setImagePositon(1);
            recordEntity.setBaseUrl("");
            DataEntity dataEntity = new DataEntity(recordEntity);
            dataEntities.add(dataEntity);
        }
    }

    //刷新数据（精彩）
    public void refreshData(double latitude, double longitude, final String type, final String headimage, final DataPrepare callback) {
        // Stores the coordinates first so the two-argument overload can reuse them later. It then
        // picks the endpoint from the IS_QUANBU preference: false selects the sdVoices path, and
        // true or unset selects sdVoicesSevenDay.
        this.latitude = latitude;
        this.longitude = longitude;
        boolean isQuanbu = CacheUtils.getBoolean(SnailApplication.getContext(), "IS_QUANBU", true);
        String allOrSeven = "";
        if (!isQuanbu) {
            allOrSeven = "/snail/v1/sdvoice/page/sdVoices";
        } else {
            allOrSeven = "/snail/v1/sdvoice/page/sdVoicesSevenDay";
        }
        // The list is emptied before the request goes out, so until the reply is parsed readers of
        // dataEntities see no entries. A failed request leaves it empty.
        dataEntities.clear();
        exchangePosition = 0;
        this.type = type;
        // page is the shared counter. The offset of 9 matches the nine-slot pos array below, which
        // the parse indexes directly with each entity's index.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("offset", "9");
        map.put("type", type);
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        try {
            // getRequestParams can throw UnsupportedEncodingException. The catch at the end of the
            // method only prints it, so in that case no request is sent and the callback never
            // runs.
            String url = Httputil.baseurl + allOrSeven + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // enqueue returns at once, and OkHttp calls onFailure or onResponse on one of its
            // worker threads. So dataEntities is filled, and callback.complete is called, off the
            // caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    // A transport failure reports false, and the list stays as the clear above
                    // left it.
                    callback.complete(false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // string() reads the whole body into memory. OkHttp also delivers HTTP error
                    // statuses here, so success is decided by the status field inside the JSON
                    // body, not by the HTTP code.
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        // Only a status of 200 with the message OK reaches the parse. Any other
                        // status or message falls through without calling the callback, so the
                        // caller hears nothing and dataEntities stays empty.
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    // The paging flags are stored before the entities are read, so
                                    // they hold the new values even if a later entity fails to
                                    // parse.
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    hasNext = resultObject.getBoolean("hasNext");
                                    JSONArray entities = resultObject.getJSONArray("entities");
                                    // Builds a shuffled set of background image slots. pos starts
                                    // as 0..7 plus a ninth slot, the ninth slot is set to the
                                    // random nu, and pos[0] is swapped with pos[nu]. With nu 3,
                                    // pos becomes {3, 1, 2, 0, 4, 5, 6, 7, 3}. With nu 0 the swap
                                    // changes nothing and pos is {0, 1, 2, 3, 4, 5, 6, 7, 0}.
                                    Random random = new Random();
                                    int nu = random.nextInt(8);
                                    int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                    pos[8] = nu;
                                    int c = pos[nu];
                                    pos[nu] = pos[0];
                                    pos[0] = c;

                                    // Each entity becomes one RecordEntity appended in reply
                                    // order. A missing required key makes getString, getInt,
                                    // getLong or getBoolean throw JSONException. That ends the
                                    // loop and reports false, and the entries already parsed stay
                                    // in dataEntities.
                                    for (int i = 0; i <entities.length() ; i++) {
                                        JSONObject dataObhect = entities.getJSONObject(i);
                                        String u = dataObhect.getString("unique");
                                        String t = dataObhect.getString("title");
                                        String d = dataObhect.getString("downloadUrl");
                                        int gN = dataObhect.getInt("goodNum");
                                        int nGN = dataObhect.getInt("notGoodNum");
                                        int sN = dataObhect.getInt("shareNum");
                                        int cN = dataObhect.getInt("commentNum");
                                        boolean recommend = dataObhect.getBoolean("recommend");
                                        long created = dataObhect.getLong("created");
                                        int length = dataObhect.getInt("length");
                                        String baseUrl = dataObhect.getString("baseUrl");
                                        String subData = dataObhect.getString("subData");
                                        // distance is optional. When the key is missing or not a
                                        // number, the exception is printed and the entry keeps 0.
                                        long distance = 0;
                                        try {
                                            distance = dataObhect.getLong("distance");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        RecordEntity recordEntity = new RecordEntity();
                                        recordEntity.setTittle(t);
                                        recordEntity.setUnique(u);
                                        recordEntity.setRecommend(recommend);
                                        recordEntity.setUrl(d);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setShareNum(sN);
                                        recordEntity.setCommentNum(cN);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setWuNum(nGN);
                                        recordEntity.setTime(created);
                                        recordEntity.setLength(length);
                                        recordEntity.setDistance(distance);

                                        // Unlike distance, isVip and transfer are read with
                                        // getInt, so an entity without them aborts the whole
                                        // parse.
                                        int isvip = dataObhect.getInt("isVip");
                                        recordEntity.setIsVip(isvip);
                                        int transfer = dataObhect.getInt("transfer");
                                        recordEntity.setTransfer(transfer);

                                        // A subData value containing a hyphen is stored as the
                                        // time string, and any other value as sub data.
                                        if (subData.contains("-")) {
                                            recordEntity.setStrTime(subData);
                                        } else {
                                            recordEntity.setSubData(subData);
                                        }
                                        // headimage is the caller's value, applied to every entry
                                        // in the page. The user object below fills a separate head
                                        // image field per entry.
                                        recordEntity.setIconUrl(headimage);
                                        boolean readed = false;//是否已读
                                        // An entry counts as read when the local readedTempDao
                                        // table holds at least one row with its unique id. The
                                        // query runs once per entity on the callback thread.
                                        if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                            readed = true;
                                        } else {
                                            readed = false;
                                        }
                                        recordEntity.setIsreaded(readed);

                                        // pos[i] uses the entity index directly, so entity 0 gets
                                        // the random slot nu and entity 8 gets nu again from the
                                        // ninth slot. With nu 3, entities 0 to 8 get 3, 1, 2, 0,
                                        // 4, 5, 6, 7, 3.
                                        recordEntity.setImagePositon(pos[i]);
                                        recordEntity.setBaseUrl(baseUrl);


                                        // The user object is optional. When it is present, its
                                        // uId, avatar and name are read with optString, so missing
                                        // fields become empty strings rather than errors.
                                        JSONObject dataObject = dataObhect.optJSONObject("user");
                                        if (dataObject != null) {//一个用户数据对象
                                            String uId = dataObject.optString("uId");
                                            String avatar = dataObject.optString("avatar");
                                            String name = dataObject.optString("name");
                                            recordEntity.setHeadimage(avatar);
                                            recordEntity.setUserName(name);

                                            // isFriend is the number of local friendsDao rows
                                            // matching the uId, cast to int: 0 when the user is
                                            // not stored and 1 for a single row.
                                            long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                            int isFriend = (int) count;
                                            recordEntity.setIsFriend(isFriend);
                                            recordEntity.setuId(uId);
                                        }
                                        DataEntity dataEntity = new DataEntity(recordEntity);
                                        dataEntities.add(dataEntity);
                                    }

                                    // The shared page advances only after the whole array has
                                    // parsed, so a failed or non-OK reply asks for the same page
                                    // next time. An OK reply with an empty entities array still
                                    // reports true.
                                    page++;
                                    callback.complete(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.complete(false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }


    //批量删除数据
    public void deleteData(int start, int end) {
        // Removes the inclusive range start..end by removing index start end - start + 1 times,
        // since each removal shifts the rest left. On [A, B, C, D, E, F] with start 2 and end 4 it
        // removes C, D and E, leaving [A, B, F]. When end is below start nothing is removed. An
        // end past the last index throws IndexOutOfBoundsException.
        for (int i = start; i <= end; i++) {
            dataEntities.remove(start);
        }
    }

    /**
     * Start index that getData uses for the PRIVATE, PUBLIC and OTHERS lists. Only subDataList
     * sets it and no refresh resets it, so it carries over to a newly loaded list.
     */
    public int endPosition = 0;

    public void subDataList(long position) {
        // position is compared with each entry's creation time, not used as an index. The scan
        // does not stop at a match, so if several entries share that time, endPosition becomes the
        // index of the last one. With no match, or for any other type, endPosition keeps its
        // previous value.
        switch (type) {
            case "PRIVATE":
                for (int i = 0; i < privateDataEntities.size(); i++) {
                    DataEntity dataEntity = privateDataEntities.get(i);
                    RecordEntity recordEntity = dataEntity.getRecordEntity();
                    if (recordEntity.getTime() == position) {
                        endPosition = i;
                    }
                }
                break;
            case "PUBLIC":
                for (int i = 0; i < publicDataEntities.size(); i++) {
                    DataEntity dataEntity = publicDataEntities.get(i);
                    RecordEntity recordEntity = dataEntity.getRecordEntity();
                    if (recordEntity.getTime() == position) {
                        endPosition = i;
                    }
                }
                break;
            case "OTHERS":
                for (int i = 0; i < otherDataEntities.size(); i++) {
                    DataEntity dataEntity = otherDataEntities.get(i);
                    RecordEntity recordEntity = dataEntity.getRecordEntity();
                    if (recordEntity.getTime() == position) {
                        endPosition = i;
                    }
                }
                break;
            default:
                break;
        }
    }

    //给播放列表提供数据源（策略）
    public List<DataEntity> getData() {
        // For the three per-type lists the result is the sublist from endPosition to the end; with
        // five private entries and endPosition 2 it holds entries 2, 3 and 4. subList returns a
        // view backed by the list, not a copy. A later clear by a refresh makes an already
        // returned view throw ConcurrentModificationException when used, and an endPosition past
        // the size throws IndexOutOfBoundsException here.
        List<DataEntity> data = dataEntities;
        switch (type) {
            case "PRIVATE":
                data = privateDataEntities.subList(endPosition, privateDataEntities.size());
                break;
            case "PUBLIC":
                data = publicDataEntities.subList(endPosition, publicDataEntities.size());
                break;
            case "OTHERS":
                data = otherDataEntities.subList(endPosition, otherDataEntities.size());
                break;
            default:
                break;
        }
        return data;
    }

    //获取评论列表
    public void getComments(String id, int page, long created, Callback callback) {
        // Any stored language other than ko is sent as ch, including the default zh.
        String lan = CacheUtils.getString(SnailApplication.getApplication(), "LANGUAGE", "zh");
        if (lan.equals("ko")) lan = "kor";
        else lan = "ch";
        // The query carries the recording id, its creation time, the language code and an offset
        // of 300.
        HashMap<String, Object> map = new HashMap<>();
        map.put("sdvoice", id);
        map.put("page", "1");
        map.put("created", created);
        map.put("lang", lan);
        map.put("offset", "300");
        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoicecomment/get/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Log.d("获取弹幕url:" + url);
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            // The caller's own Callback receives the raw response on an OkHttp worker thread.
            // Nothing here touches the lists, the type or the page counters.
            call.enqueue(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    //刷新数据（策略2）解析推送的entity
    public void getPushEntity(String id, DataPrepare callback) {
        // Fetches one recording by id. On success it inserts the recording at the front of
        // dataEntities without clearing the list, so it lands ahead of whatever the list already
        // holds.
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/get" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    // A transport failure is only logged. The callback is not called on this path,
                    // nor after a JSONException or an unrecognised message.
                    Log.d("连接服务器失败");
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    final String result = response.body().string();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // Unlike the page requests, no status field is read here; the message
                        // alone chooses the branch.
                        String message = jsonObject.getString("message");
                        switch (message) {
                            case "OK":
                                JSONObject resultObject = jsonObject.getJSONObject("result");
                                String u = resultObject.getString("unique");
                                String t = resultObject.getString("title");
                                String d = resultObject.getString("downloadUrl");
                                int gN = resultObject.getInt("goodNum");
                                int nGN = resultObject.getInt("notGoodNum");
                                int sN = resultObject.getInt("shareNum");
                                int cN = resultObject.getInt("commentNum");
                                boolean recommend = resultObject.getBoolean("recommend");
                                long created = resultObject.getLong("created");
                                int length = resultObject.getInt("length");
                                String baseUrl = resultObject.getString("baseUrl");
                                long distance = 0l;
                                try {
                                    distance = resultObject.getLong("distance");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                RecordEntity recordEntity = new RecordEntity();
                                recordEntity.setTittle(t);
                                recordEntity.setUnique(u);
                                recordEntity.setRecommend(recommend);
                                recordEntity.setUrl(d);
                                recordEntity.setZanNum(gN);
                                recordEntity.setShareNum(sN);
                                recordEntity.setCommentNum(cN);
                                recordEntity.setZanNum(gN);
                                recordEntity.setWuNum(nGN);
                                recordEntity.setTime(created);
                                recordEntity.setLength(length);
                                recordEntity.setBaseUrl(baseUrl);
                                recordEntity.setDistance(distance);
                                boolean readed = false;//是否已读
                                if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                    readed = true;
                                } else {
                                    readed = false;
                                }
                                recordEntity.setIsreaded(readed);
                                // This single entry gets a random slot from 0 to 6 through
                                // nextInt(7), instead of a slot from a shuffled pos array.
                                recordEntity.setImagePositon(new Random().nextInt(7));

                                int isvip = resultObject.getInt("isVip");
                                recordEntity.setIsVip(isvip);
                                int transfer = resultObject.getInt("transfer");
                                recordEntity.setTransfer(transfer);
                                JSONObject dataObject = resultObject.optJSONObject("user");
                                if (dataObject != null) {//一个用户数据对象
                                    String uId = dataObject.optString("uId");
                                    String avatar = dataObject.optString("avatar");
                                    String name = dataObject.optString("name");
                                    recordEntity.setHeadimage(avatar);
                                    recordEntity.setUserName(name);

                                    long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                    int isFriend = (int) count;
                                    recordEntity.setIsFriend(isFriend);
                                    recordEntity.setuId(uId);
                                }
                                DataEntity dataEntity = new DataEntity(recordEntity);
                                // Index 0 puts the fetched recording first. In refreshPushData
                                // this runs after the explore page is loaded, so the pushed item
                                // comes before that page.
                                dataEntities.add(0, dataEntity);
                                callback.complete(true);
                                break;
                            // On an access key error or an expired key, this asks Httputil for a
                            // new key and then repeats the same request with the same id and
                            // callback. The retry goes out as soon as the key call returns, and
                            // each further key error in a reply repeats the cycle.
                            case "error-accesskey":
                            case "expired-accesskey":
                                Log.e("error-accesskey");
                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                getPushEntity(id, callback);
                                break;
                            default:
                                break;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //刷新探索和附近的数据，然后加载推送的entity
    public void refreshPushData(String id, double latitude, double longitude, DataPrepare callback) {
        // Loads an explore page into dataEntities and, once it is parsed, chains getPushEntity so
        // the pushed recording ends up in front. The caller's callback is handed on and fires only
        // from getPushEntity after a successful page. If that second request fails at the
        // transport level, the callback is never called.
        type = "PUSH";
        this.latitude = latitude;
        this.longitude = longitude;
        dataEntities.clear();
        exchangePosition = 0;
        getNewData = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("offset", "9");
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("maxDistance", maxdistance);
        // random is true in exactly one case: hasNext false and hasPrevious true, meaning the last
        // parsed reply had a previous page but no next one. Both true, both false, or only hasNext
        // true all send false. The flags come from whichever refresh parsed last, not only from
        // explore replies.
        boolean hav = false;
        if (hasNext ^ hasPrevious) {
            if (!hasNext) {
                hav = true;
            } else {
                hav = false;
            }
        }
        map.put("random", hav);
        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/page/explore" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    callback.complete(false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    hasNext = resultObject.getBoolean("hasNext");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    // The server's maxDistance replaces the stored one, so the
                                    // next explore request sends back the distance this reply
                                    // returned. total comes from sdVoiceTotal here.
                                    maxdistance = resultObject.getLong("maxDistance");
                                    total = resultObject.getLong("sdVoiceTotal");
                                    JSONArray entities = resultObject.getJSONArray("entities");
                                    Random random = new Random();
                                    int nu = random.nextInt(8);
                                    int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                    pos[8] = nu;
                                    int c = pos[nu];
                                    pos[nu] = pos[0];
                                    pos[0] = c;
                                    // With an offset of 9, a full page fits the nine slots of pos,
                                    // which is indexed by i directly as in refreshData.
                                    for (int i = 0; i < entities.length(); i++) {
                                        JSONObject dataObhect = entities.getJSONObject(i);
                                        String u = dataObhect.getString("unique");
                                        String t = dataObhect.getString("title");
                                        String d = dataObhect.getString("downloadUrl");
                                        int gN = dataObhect.getInt("goodNum");
                                        int nGN = dataObhect.getInt("notGoodNum");
                                        int sN = dataObhect.getInt("shareNum");
                                        int cN = dataObhect.getInt("commentNum");
                                        boolean recommend = dataObhect.getBoolean("recommend");
                                        long created = dataObhect.getLong("created");
                                        int length = dataObhect.getInt("length");
                                        String baseUrl = dataObhect.getString("baseUrl");
                                        long distance = 0;
                                        try {
                                            distance = dataObhect.getLong("distance");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        RecordEntity recordEntity = new RecordEntity();
                                        recordEntity.setTittle(t);
                                        recordEntity.setUnique(u);
                                        recordEntity.setRecommend(recommend);
                                        recordEntity.setUrl(d);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setShareNum(sN);
                                        recordEntity.setCommentNum(cN);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setWuNum(nGN);
                                        recordEntity.setTime(created);
                                        recordEntity.setLength(length);
                                        recordEntity.setBaseUrl(baseUrl);
                                        recordEntity.setDistance(distance);
                                        boolean readed = false;//是否已读
                                        if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                            readed = true;
                                        } else {
                                            readed = false;
                                        }
                                        recordEntity.setIsreaded(readed);
                                        recordEntity.setImagePositon(pos[i]);
                                        int isvip = dataObhect.getInt("isVip");
                                        recordEntity.setIsVip(isvip);
                                        int transfer = dataObhect.getInt("transfer");
                                        recordEntity.setTransfer(transfer);
                                        JSONObject dataObject = dataObhect.optJSONObject("user");
                                        if (dataObject != null) {//一个用户数据对象
                                            String uId = dataObject.optString("uId");
                                            String avatar = dataObject.optString("avatar");
                                            String name = dataObject.optString("name");
                                            recordEntity.setHeadimage(avatar);
                                            recordEntity.setUserName(name);

                                            long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                            int isFriend = (int) count;
                                            recordEntity.setIsFriend(isFriend);
                                            recordEntity.setuId(uId);

                                        }
                                        DataEntity dataEntity = new DataEntity(recordEntity);
                                        dataEntities.add(dataEntity);
                                    }
                                    // page advances before the push fetch, so it has already moved
                                    // on even if getPushEntity later fails.
                                    page++;
                                    // Reporting is left to getPushEntity, which calls
                                    // complete(true) only after inserting the pushed entry.
                                    getPushEntity(id, callback);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.complete(false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //刷新探索数据
    public void refreshTanSuoData(double latitude, double longitude, DataPrepare callback) {
        // Sends the same explore request as refreshPushData, but with an offset of 6 and without
        // the push fetch. The callback reports true as soon as the page is parsed.
        type = "TANSUO";
        this.latitude = latitude;
        this.longitude = longitude;
        dataEntities.clear();
        exchangePosition = 0;
        getNewData = true;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("offset", "6");
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("maxDistance", maxdistance);
        // random is built as in refreshPushData: true only when hasNext is false and hasPrevious
        // is true.
        boolean hav = false;
        if (hasNext ^ hasPrevious) {
            if (!hasNext) {
                hav = true;
            } else {
                hav = false;
            }
        }
        map.put("random", hav);
        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/page/explore" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    callback.complete(false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    hasNext = resultObject.getBoolean("hasNext");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    maxdistance = resultObject.getLong("maxDistance");
                                    total = resultObject.getLong("sdVoiceTotal");
                                    JSONArray entities = resultObject.getJSONArray("entities");
                                    Random random = new Random();
                                    int nu = random.nextInt(8);
                                    int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                    pos[8] = nu;
                                    int c = pos[nu];
                                    pos[nu] = pos[0];
                                    pos[0] = c;
                                    // A full page of six entries uses pos[0] through pos[5], so
                                    // the ninth slot, which repeats nu, is not reached at this
                                    // page size.
                                    for (int i = 0; i < entities.length(); i++) {
                                        JSONObject dataObhect = entities.getJSONObject(i);
                                        String u = dataObhect.getString("unique");
                                        String t = dataObhect.getString("title");
                                        String d = dataObhect.getString("downloadUrl");
                                        int gN = dataObhect.getInt("goodNum");
                                        int nGN = dataObhect.getInt("notGoodNum");
                                        int sN = dataObhect.getInt("shareNum");
                                        int cN = dataObhect.getInt("commentNum");
                                        boolean recommend = dataObhect.getBoolean("recommend");
                                        long created = dataObhect.getLong("created");
                                        int length = dataObhect.getInt("length");
                                        String baseUrl = dataObhect.getString("baseUrl");
                                        long distance = 0;
                                        try {
                                            distance = dataObhect.getLong("distance");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        RecordEntity recordEntity = new RecordEntity();
                                        recordEntity.setTittle(t);
                                        recordEntity.setUnique(u);
                                        recordEntity.setRecommend(recommend);
                                        recordEntity.setUrl(d);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setShareNum(sN);
                                        recordEntity.setCommentNum(cN);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setWuNum(nGN);
                                        recordEntity.setTime(created);
                                        recordEntity.setLength(length);
                                        recordEntity.setBaseUrl(baseUrl);
                                        recordEntity.setDistance(distance);
                                        boolean readed = false;//是否已读
                                        if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                            readed = true;
                                        } else {
                                            readed = false;
                                        }
                                        recordEntity.setIsreaded(readed);
                                        recordEntity.setImagePositon(pos[i]);
                                        int isvip = dataObhect.getInt("isVip");
                                        recordEntity.setIsVip(isvip);
                                        int transfer = dataObhect.getInt("transfer");
                                        recordEntity.setTransfer(transfer);
                                        JSONObject dataObject = dataObhect.optJSONObject("user");
                                        if (dataObject != null) {//一个用户数据对象
                                            String uId = dataObject.optString("uId");
                                            String avatar = dataObject.optString("avatar");
                                            String name = dataObject.optString("name");
                                            recordEntity.setHeadimage(avatar);
                                            recordEntity.setUserName(name);

                                            long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                            int isFriend = (int) count;
                                            recordEntity.setIsFriend(isFriend);
                                            recordEntity.setuId(uId);

                                        }
                                        DataEntity dataEntity = new DataEntity(recordEntity);
                                        dataEntities.add(dataEntity);
                                    }
                                    page++;
                                    callback.complete(true);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.complete(false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //从给定位置开始用列表生成数据源
    public void sublistentities(List<ShareDreamTalkBean.ResultBean.EntitiesBean> list, int position) {
        // Rebuilds dataEntities from an already parsed list, skipping the entries before position.
        // Nothing is fetched and type is not changed. Position 0 copies the whole list, and a
        // position at or past the size leaves dataEntities empty.
        dataEntities.clear();
        //随机交换背景图片的位置
        Random random = new Random();
        int nu = random.nextInt(8);
        int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
        pos[8] = nu;
        int c = pos[nu];
        pos[nu] = pos[0];
        pos[0] = c;

        for (int i = position; i < list.size(); i++) {
            ShareDreamTalkBean.ResultBean.EntitiesBean entitiesBean = list.get(i);
            RecordEntity recordEntity = new RecordEntity();
            recordEntity.setTittle(entitiesBean.getTitle());
            recordEntity.setUnique(entitiesBean.getUnique());
            recordEntity.setRecommend(entitiesBean.isRecommend());
            recordEntity.setUrl(entitiesBean.getDownloadUrl());
            recordEntity.setZanNum(entitiesBean.getGoodNum());
            recordEntity.setShareNum(entitiesBean.getShareNum());
            recordEntity.setCommentNum(entitiesBean.getCommentNum());
            recordEntity.setZanNum(entitiesBean.getGoodNum());
            recordEntity.setWuNum(entitiesBean.getNotGoodNum());
            recordEntity.setTime(entitiesBean.getCreated());
            recordEntity.setLength(entitiesBean.getLength());
            recordEntity.setBaseUrl(entitiesBean.getBaseUrl());
            // The index is the position in the source list, not in the rebuilt list. Indices 0 to
            // 3 keep fixed slots 0 to 3, and later ones take pos[i % 9]. With nu 3, index 10 takes
            // pos[1], which is 1, and index 12 takes pos[3], which is 0.
            if (i < 4) {
                recordEntity.setImagePositon(i);
            } else {
                int position1 = i % 9;
                recordEntity.setImagePositon(pos[position1]);
            }
            DataEntity dataEntity = new DataEntity(recordEntity);
            dataEntities.add(dataEntity);
        }
    }

    //刷新数据（我的）
    public void refreshMyData(final DataPrepare callback, boolean clear) {

        // When clear is false, the new page is appended to dataEntities, so repeated calls build
        // one growing list. exchangePosition is reset either way.
        type = "MY";
        if (clear) dataEntities.clear();
        exchangePosition = 0;
        // LOGIN_USER falls back to default, which is then sent as an empty user, so the request
        // still goes out without a stored login.
        String userunique = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", myDataPager);
        map.put("offset", "20");
        if ("default".equals(userunique)) {
            userunique = "";
        }
        map.put("user", userunique);
        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/page/mySdvoices" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    callback.complete(false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    hasNext = resultObject.getBoolean("hasNext");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    total = resultObject.getLong("total");
                                    // The entities are parsed only while a ShareDreamTalkPager
                                    // or the older MyShareDreamTalkActivity exists. It gets the
                                    // raw response first. Without one, the list stays as it was
                                    // and the callback is not called.
                                    if (ShareDreamTalkPager.getIntence() != null || MyShareDreamTalkActivity.getIntence() != null) {
                                        if (ShareDreamTalkPager.getIntence() != null) ShareDreamTalkPager.getIntence().parsersData(result, total);
                                        if (MyShareDreamTalkActivity.getIntence() != null) MyShareDreamTalkActivity.getIntence().parsersData(result, total);
                                        JSONArray entities = resultObject.getJSONArray("entities");
                                        Random random = new Random();
                                        int nu = random.nextInt(8);
                                        int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                        pos[8] = nu;
                                        int c = pos[nu];
                                        pos[nu] = pos[0];
                                        pos[0] = c;
                                        for (int i = 0; i < entities.length(); i++) {
                                            JSONObject dataObhect = entities.getJSONObject(i);
                                            String u = dataObhect.getString("unique");
                                            String t = dataObhect.getString("title");
                                            String d = dataObhect.getString("downloadUrl");
                                            int gN = dataObhect.getInt("goodNum");
                                            int nGN = dataObhect.getInt("notGoodNum");
                                            int sN = dataObhect.getInt("shareNum");
                                            int cN = dataObhect.getInt("commentNum");
                                            boolean recommend = dataObhect.getBoolean("recommend");
                                            long created = dataObhect.getLong("created");
                                            int length = dataObhect.getInt("length");
                                            String baseUrl = dataObhect.getString("baseUrl");
                                            RecordEntity recordEntity = new RecordEntity();
                                            recordEntity.setTittle(t);
                                            recordEntity.setUnique(u);
                                            recordEntity.setRecommend(recommend);
                                            recordEntity.setUrl(d);
                                            recordEntity.setZanNum(gN);
                                            recordEntity.setShareNum(sN);
                                            recordEntity.setCommentNum(cN);
                                            recordEntity.setZanNum(gN);
                                            recordEntity.setWuNum(nGN);
                                            recordEntity.setTime(created);
                                            recordEntity.setLength(length);
                                            recordEntity.setBaseUrl(baseUrl);
                                            boolean readed = false;//是否已读
                                            if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                                readed = true;
                                            } else {
                                                readed = false;
                                            }
                                            recordEntity.setIsreaded(readed);
                                            // i % 9 keeps the index inside pos for any page size.
                                            // With offset 20, entries 0, 8, 9, 17 and 18 all get
                                            // nu.
                                            int position1 = i % 9;
                                            recordEntity.setImagePositon(pos[position1]);
                                            // This reply is read without distance or transfer, so
                                            // those fields are not set on these entries.
                                            int isvip = dataObhect.getInt("isVip");
                                            recordEntity.setIsVip(isvip);

                                            JSONObject dataObject = dataObhect.optJSONObject("user");
                                            if (dataObject != null) {//一个用户数据对象
                                                String uId = dataObject.optString("uId");
                                                String avatar = dataObject.optString("avatar");
                                                String name = dataObject.optString("name");
                                                recordEntity.setHeadimage(avatar);
                                                recordEntity.setUserName(name);

                                                long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                                int isFriend = (int) count;
                                                recordEntity.setIsFriend(isFriend);
                                                recordEntity.setuId(uId);

                                            }
                                            DataEntity dataEntity = new DataEntity(recordEntity);
                                            dataEntities.add(dataEntity);
                                        }

                                        // A total of 0 reports false and keeps myDataPager, so the
                                        // same page is asked for again. Any other total advances
                                        // it and reports true.
                                        if (total != 0) {
                                            myDataPager++;
                                            callback.complete(true);
                                        } else {
                                            callback.complete(false);
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.complete(false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //刷新数据（好友可见列表）
    public void refreshMyData(final MyDataCallback callback) {
        // These resets run before the login check below, so even a call that returns early leaves
        // dataEntities empty and type set to FOR_FRIENDS.
        type = "FOR_FRIENDS";
        dataEntities.clear();
        exchangePosition = 0;
        String userunique = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        if (userunique.equals("defualt") || TextUtils.isEmpty(userunique)) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", myDataPager);
        map.put("offset", "50");
        if ("default".equals(userunique)) {
            userunique = "";
        }
        map.put("user", userunique);
        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/page/listForFriend" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    callback.complete(e.toString(), false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    hasNext = resultObject.getBoolean("hasNext");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    total = resultObject.getLong("total");
                                    JSONArray entities = resultObject.getJSONArray("entities");
                                    Random random = new Random();
                                    int nu = random.nextInt(8);
                                    int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                    pos[8] = nu;
                                    int c = pos[nu];
                                    pos[nu] = pos[0];
                                    pos[0] = c;
                                    for (int i = 0; i < entities.length(); i++) {
                                        JSONObject dataObhect = entities.getJSONObject(i);
                                        String u = dataObhect.getString("unique");
                                        String t = dataObhect.getString("title");
                                        String d = dataObhect.getString("downloadUrl");
                                        int gN = dataObhect.getInt("goodNum");
                                        int nGN = dataObhect.getInt("notGoodNum");
                                        int sN = dataObhect.getInt("shareNum");
                                        int cN = dataObhect.getInt("commentNum");
                                        boolean recommend = dataObhect.getBoolean("recommend");
                                        long created = dataObhect.getLong("created");
                                        int length = dataObhect.getInt("length");
                                        String baseUrl = dataObhect.getString("baseUrl");
                                        RecordEntity recordEntity = new RecordEntity();
                                        recordEntity.setTittle(t);
                                        recordEntity.setUnique(u);
                                        recordEntity.setRecommend(recommend);
                                        recordEntity.setUrl(d);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setShareNum(sN);
                                        recordEntity.setCommentNum(cN);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setWuNum(nGN);
                                        recordEntity.setTime(created);
                                        recordEntity.setLength(length);
                                        recordEntity.setBaseUrl(baseUrl);

                                        // isVip is set to 0 for every entry in this list instead
                                        // of being read from the reply.
                                        recordEntity.setIsVip(0);
                                        boolean readed = false;//是否已读
                                        if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                            readed = true;
                                        } else {
                                            readed = false;
                                        }
                                        recordEntity.setIsreaded(readed);
                                        int position1 = i % 9;
                                        recordEntity.setImagePositon(pos[position1]);
                                        JSONObject dataObject = dataObhect.optJSONObject("user");
                                        if (dataObject != null) {//一个用户数据对象
                                            String uId = dataObject.optString("uId");
                                            String avatar = dataObject.optString("avatar");
                                            String name = dataObject.optString("name");
                                            recordEntity.setHeadimage(avatar);
                                            recordEntity.setUserName(name);

                                            long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                            int isFriend = (int) count;
                                            recordEntity.setIsFriend(isFriend);
                                            recordEntity.setuId(uId);

                                        }
                                        DataEntity dataEntity = new DataEntity(recordEntity);
                                        dataEntities.add(dataEntity);
                                    }

                                    // Both outcomes hand the raw reply to the caller. total
                                    // decides the flag and whether myDataPager advances.
                                    if (total != 0) {
                                        myDataPager++;
                                        callback.complete(result, true);
                                    } else {
                                        callback.complete(result, false);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is only printed, so the callback is not called in this
                        // case, nor for a non-200 status or a message other than OK.
                        e.printStackTrace();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

    //刷新数据（友人）
    public void refreshFriendsData(final MyDataCallback callback, String unique) {
        // A non-empty argument, including default, is stored in the field before default is turned
        // into an empty user for the request below.
        if (!TextUtils.isEmpty(unique))
            this.unique = unique;

        otherDataEntities.clear();
        type = "OTHERS";
        exchangePosition = 0;
        HashMap<String, Object> map = new HashMap<>();
        if ("default".equals(unique)) {
            unique = "";
        }
        map.put("user", unique);
        map.put("offset", "200");
        map.put("page", publicPage);
        try {
            // This request goes to baseurl1 with the client from getOKhttpClientForAS, while the
            // other lists use baseurl with getOKhttpClientForSS. The page it asks for is
            // publicPage, the counter refreshPublicData also advances.
            String url = Httputil.baseurl1 + "/snail-sns/friends/sdvoices/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    callback.complete(e.toString(), false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    hasNext = resultObject.getBoolean("hasNext");
                                    hasPrevious = resultObject.getBoolean("hasPrevious");
                                    total = resultObject.getLong("total");
                                    JSONArray entities = resultObject.getJSONArray("entities");
                                    Random random = new Random();
                                    int nu = random.nextInt(8);
                                    int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                    pos[8] = nu;
                                    int c = pos[nu];
                                    pos[nu] = pos[0];
                                    pos[0] = c;
                                    // Entries go into otherDataEntities rather than dataEntities,
                                    // so getData returns them only while type is OTHERS, and only
                                    // from endPosition on.
                                    for (int i = 0; i < entities.length(); i++) {
                                        JSONObject dataObhect = entities.getJSONObject(i);
                                        String u = dataObhect.getString("unique");
                                        String t = dataObhect.getString("title");
                                        String d = dataObhect.getString("downloadUrl");
                                        int gN = dataObhect.getInt("goodNum");
                                        int nGN = dataObhect.getInt("notGoodNum");
                                        int sN = dataObhect.getInt("shareNum");
                                        int cN = dataObhect.getInt("commentNum");
                                        boolean recommend = dataObhect.getBoolean("recommend");
                                        long created = dataObhect.getLong("created");
                                        int length = dataObhect.getInt("length");
                                        // baseUrl is read with optString here, so a missing key
                                        // gives an empty string instead of aborting the parse.
                                        String baseUrl = dataObhect.optString("baseUrl");
                                        RecordEntity recordEntity = new RecordEntity();
                                        recordEntity.setTittle(t);
                                        recordEntity.setUnique(u);
                                        recordEntity.setRecommend(recommend);
                                        recordEntity.setUrl(d);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setShareNum(sN);
                                        recordEntity.setCommentNum(cN);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setWuNum(nGN);
                                        recordEntity.setTime(created);
                                        recordEntity.setLength(length);
                                        recordEntity.setBaseUrl(baseUrl);
                                        boolean readed = false;//是否已读
                                        if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                            readed = true;
                                        } else {
                                            readed = false;
                                        }

                                        recordEntity.setIsreaded(readed);

                                        int position1 = i % 9;
                                        recordEntity.setImagePositon(pos[position1]);
                                        recordEntity.setIsVip(0);

                                        JSONObject dataObject = dataObhect.optJSONObject("user");
                                        if (dataObject != null) {//一个用户数据对象
                                            String uId = dataObject.optString("uId");
                                            String avatar = dataObject.optString("avatar");
                                            String name = dataObject.optString("name");
                                            recordEntity.setHeadimage(avatar);
                                            recordEntity.setUserName(name);

                                            long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                            int isFriend = (int) count;
                                            recordEntity.setIsFriend(isFriend);
                                            recordEntity.setuId(uId);

                                        }
                                        DataEntity dataEntity = new DataEntity(recordEntity);
                                        otherDataEntities.add(dataEntity);
                                    }

                                    if (total != 0) {
                                        // A nonzero total advances publicPage, the page sent in
                                        // the request, so the next call asks for the following page.
                                        publicPage++;
                                        callback.complete(result, true);
                                    }else{
                                        callback.complete(result, false);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is reported with the exception text in place of the
                        // reply body.
                        callback.complete(e.toString(), false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    //release
    public void release() {
        // Resets page and maxdistance on this instance and empties dataEntities, so anyone still
        // holding the old instance sees an empty main list. Dropping the singleton reference makes
        // the next getIntance start a new instance with every list empty and every counter, flag
        // and type at its initial value. The old instance's other lists and counters are left as
        // they are.
        page = 1;
        maxdistance = 50000l;
        dataManager = null;
        dataEntities.clear();
    }

    //刷新公开数据列表
    public void refreshPublicData(final DataPrepared callback) {
        // Requests the listForFriend endpoint with transfer 2 and asc false; refreshPrivateData
        // sends the same request with transfer 1. publicDataEntities is cleared and getNewData set
        // before the login check below.
        type = "PUBLIC";
        publicDataEntities.clear();
        exchangePosition = 0;
        getNewData = true;
        String userunique = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        // Without a stored login the method returns here. The list has already been cleared, and
        // the callback is never called.
        if (userunique.equals("default")) return;
        HashMap<String, Object> map = new HashMap<>();
        if ("default".equals(userunique)) {
            userunique = "";
        }
        map.put("user", userunique);
        map.put("page", publicPage);
        map.put("offset", "50");
        map.put("asc", false);
        map.put("transfer", "2");

        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/page/listForFriend" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    callback.complete(null, false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    // hasPrevious is read but not stored, though a missing key
                                    // still throws and aborts the parse. Only hasNext is kept, in
                                    // publicHasNext.
                                    resultObject.getBoolean("hasPrevious");
                                    publicHasNext = resultObject.getBoolean("hasNext");
                                    total = resultObject.getLong("total");
                                    JSONArray entities = resultObject.getJSONArray("entities");
                                    Random random = new Random();
                                    int nu = random.nextInt(8);
                                    int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                    pos[8] = nu;
                                    int c = pos[nu];
                                    pos[nu] = pos[0];
                                    pos[0] = c;
                                    // Alongside the entities, the loop builds one map per entry
                                    // for the player, holding time, baseUrl, downloadUrl, unique
                                    // and img. img is a fresh random 0 to 7, drawn independently
                                    // of the entry's image slot.
                                    List<HashMap<String, Object>> arrayList = new ArrayList<>();
                                    for (int i = 0; i < entities.length(); i++) {
                                        // i % 8 cycles through pos[0] to pos[7] only, so the ninth
                                        // slot is never used here. With nu 3, entries 0 and 8 get
                                        // 3, and entries 3 and 11 get 0.
                                        int position = i % 8;
                                        JSONObject dataObhect = entities.getJSONObject(i);
                                        String u = dataObhect.getString("unique");
                                        String t = dataObhect.getString("title");
                                        String d = dataObhect.getString("downloadUrl");
                                        int gN = dataObhect.getInt("goodNum");
                                        int nGN = dataObhect.getInt("notGoodNum");
                                        int sN = dataObhect.getInt("shareNum");
                                        int cN = dataObhect.getInt("commentNum");
                                        boolean recommend = dataObhect.getBoolean("recommend");
                                        long created = dataObhect.getLong("created");
                                        int length = dataObhect.getInt("length");
                                        String baseUrl = dataObhect.getString("baseUrl");
                                        long distance = 0;
                                        try {
                                            distance = dataObhect.getLong("distance");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        RecordEntity recordEntity = new RecordEntity();
                                        recordEntity.setTittle(t);
                                        recordEntity.setUnique(u);
                                        recordEntity.setRecommend(recommend);
                                        recordEntity.setUrl(d);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setShareNum(sN);
                                        recordEntity.setCommentNum(cN);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setWuNum(nGN);
                                        recordEntity.setTime(created);
                                        recordEntity.setLength(length);
                                        recordEntity.setBaseUrl(baseUrl);
                                        recordEntity.setDistance(distance);

                                        recordEntity.setIsVip(0);
                                        boolean readed = false;//是否已读
                                        if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {
                                            readed = true;
                                        } else {
                                            readed = false;
                                        }
                                        recordEntity.setIsreaded(readed);
                                        recordEntity.setImagePositon(pos[position]);
                                        JSONObject dataObject = dataObhect.optJSONObject("user");
                                        if (dataObject != null) {//一个用户数据对象
                                            String uId = dataObject.optString("uId");
                                            String avatar = dataObject.optString("avatar");
                                            String name = dataObject.optString("name");
                                            recordEntity.setHeadimage(avatar);
                                            recordEntity.setUserName(name);

                                            long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                            int isFriend = (int) count;
                                            recordEntity.setIsFriend(isFriend);
                                            recordEntity.setuId(uId);

                                        }
                                        DataEntity dataEntity = new DataEntity(recordEntity);
                                        publicDataEntities.add(dataEntity);
                                        //准备播放列表数据
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        // time holds the same created value that subDataList
                                        // matches against, so a map's time can be passed back to
                                        // choose where the PUBLIC list starts.
                                        hashMap.put("time", created);
                                        hashMap.put("baseUrl", baseUrl);
                                        hashMap.put("downloadUrl", d);
                                        hashMap.put("unique", u);
                                        hashMap.put("img", random.nextInt(8));
                                        arrayList.add(hashMap);
                                    }
                                    // publicPage advances on every OK reply regardless of the
                                    // entity count. The boolean passed to the callback is
                                    // publicHasNext.
                                    publicPage++;
                                    callback.complete(arrayList, publicHasNext);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure reports a null list and false, the same as a transport
                        // failure.
                        callback.complete(null, false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    //刷新私人日志数据
    public void refreshPrivateData(final DataPrepared callback) {
        // Builds the private list the same way refreshPublicData builds the public one, but with
        // transfer 1, privatePage, privateHasNext and privateDataEntities in place of their public
        // counterparts.
        type = "PRIVATE";
        privateDataEntities.clear();
        exchangePosition = 0;
        getNewData = true;
        String userunique = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        // Without a stored login the method returns here, after the private list was cleared, and
        // the callback is never called.
        if (userunique.equals("default")) return;
        HashMap<String, Object> map = new HashMap<>();
        if ("default".equals(userunique)) {
            userunique = "";
        }
        map.put("user", userunique);
        map.put("page", privatePage);
        map.put("offset", "50");
        map.put("asc", false);
        map.put("transfer", "1");

        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/page/listForFriend" + Httputil.getRequestParams(SnailApplication.getContext(), map);
            Log.d(url);
            OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("服务器错误：" + e.toString());
                    callback.complete(null, false);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    String result = response.body().string();
                    Log.d("服务器返回值：" + result);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("status");
                        if (status == 200) {
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultObject = jsonObject.getJSONObject("result");
                                    resultObject.getBoolean("hasPrevious");
                                    privateHasNext = resultObject.getBoolean("hasNext");
                                    total = resultObject.getLong("total");
                                    JSONArray entities = resultObject.getJSONArray("entities");
                                    Random random = new Random();
                                    int nu = random.nextInt(8);
                                    int[] pos = {0, 1, 2, 3, 4, 5, 6, 7, 0};
                                    pos[8] = nu;
                                    int c = pos[nu];
                                    pos[nu] = pos[0];
                                    pos[0] = c;
                                    List<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
                                    for (int i = 0; i < entities.length(); i++) {
                                        // As in the public list, i % 8 keeps slots within pos[0]
                                        // to pos[7].
                                        int position = i % 8;
                                        JSONObject dataObhect = entities.getJSONObject(i);
                                        String u = dataObhect.getString("unique");
                                        String t = dataObhect.getString("title");
                                        String d = dataObhect.getString("downloadUrl");
                                        int gN = dataObhect.getInt("goodNum");
                                        int nGN = dataObhect.getInt("notGoodNum");
                                        int sN = dataObhect.getInt("shareNum");
                                        int cN = dataObhect.getInt("commentNum");
                                        boolean recommend = dataObhect.getBoolean("recommend");
                                        long created = dataObhect.getLong("created");
                                        int length = dataObhect.getInt("length");
                                        String baseUrl = dataObhect.getString("baseUrl");
                                        long distance = 0;
                                        try {
                                            distance = dataObhect.getLong("distance");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        RecordEntity recordEntity = new RecordEntity();
                                        recordEntity.setTittle(t);
                                        recordEntity.setUnique(u);
                                        recordEntity.setRecommend(recommend);
                                        recordEntity.setUrl(d);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setShareNum(sN);
                                        recordEntity.setCommentNum(cN);
                                        recordEntity.setZanNum(gN);
                                        recordEntity.setWuNum(nGN);
                                        recordEntity.setTime(created);
                                        recordEntity.setLength(length);
                                        recordEntity.setBaseUrl(baseUrl);
                                        recordEntity.setDistance(distance);

                                        recordEntity.setIsVip(0);
                                        boolean readed = false;//是否已读
                                        if (SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(u)).count() > 0) {

                                            readed = true;
                                        } else {
                                            readed = false;
                                        }
                                        recordEntity.setIsreaded(readed);
                                        recordEntity.setImagePositon(pos[position]);
                                        JSONObject dataObject = dataObhect.optJSONObject("user");
                                        if (dataObject != null) {//一个用户数据对象
                                            String uId = dataObject.optString("uId");
                                            String avatar = dataObject.optString("avatar");
                                            String name = dataObject.optString("name");
                                            recordEntity.setHeadimage(avatar);
                                            recordEntity.setUserName(name);

                                            long count = SleepDaoFactory.friendsDao.queryBuilder().where(FriendsDao.Properties.UId.eq(uId)).count();
                                            int isFriend = (int) count;
                                            recordEntity.setIsFriend(isFriend);
                                            recordEntity.setuId(uId);

                                        }
                                        DataEntity dataEntity = new DataEntity(recordEntity);
                                        privateDataEntities.add(dataEntity);
                                        //准备播放列表数据
                                        HashMap<String, Object> hashMap = new HashMap<>();
                                        hashMap.put("time", created);
                                        hashMap.put("baseUrl", baseUrl);
                                        hashMap.put("downloadUrl", d);
                                        hashMap.put("unique", u);
                                        hashMap.put("img", random.nextInt(8));
                                        arrayList.add(hashMap);
                                    }
                                    // privatePage advances on every OK reply. The boolean passed
                                    // to the callback is privateHasNext.
                                    privatePage++;
                                    callback.complete(arrayList, privateHasNext);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callback.complete(null, false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    //数据实体类
    public class DataEntity {
        /**
         * DataEntity is an inner class, so each instance keeps a reference to the DataManager that
         * created it. The record is stored as given, so changes made through getRecordEntity show
         * up wherever this entry is listed.
         */
        RecordEntity recordEntity;

        public DataEntity(RecordEntity recordEntity) {
            this.recordEntity = recordEntity;
        }

        public RecordEntity getRecordEntity() {
            return recordEntity;
        }

        public void setRecordEntity(RecordEntity recordEntity) {
            this.recordEntity = recordEntity;
        }
    }


    //数据准备完毕（回调）
    public interface DataPrepare {
        /**
         * The flag is true after an OK page is parsed, and false on a transport failure, on a
         * parse failure, or in refreshMyData when total is 0.
         */
        public void complete(boolean hasImages);
    }

    public interface MyDataCallback {
        /**
         * response is the raw reply body on an OK reply. On a transport failure, and in
         * refreshFriendsData on a parse failure, it is the exception text. The flag is true only
         * when total is nonzero.
         */
        public void complete(String response, boolean hasImages);
    }

    public interface DataPrepared {
        /**
         * arrayList holds the per-entry player maps, or null on failure. The flag is the hasNext
         * value of whichever list was refreshed.
         */
        public void complete(List<HashMap<String, Object>> arrayList, boolean hasImages);
    }


}
