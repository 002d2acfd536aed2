/*
 * Edits the signed-in user's profile: it loads the personal home page into the view and the
 * drag-to-reorder photo grid, submits profile changes, and keeps the grid's slots in sync with the
 * server. Slot 0 of the grid holds the avatar and the next slots hold the photo wall. An upload
 * runs in order: the grid calls onImageUpload, startPhotoUpload builds a fresh uploader and token
 * observer bound to that rank and file, fetches an upload token, puts the file to Qiniu storage,
 * then sends the stored key either as the new avatar or as a wall photo. setPhotoView must be
 * called before any method that reads or writes the grid. Successful avatar and profile updates
 * are copied into the locally stored user record.
 */
package com.brararen.idream.ui.compilemyinfo;

import com.brararen.idream.data.network.HttpUrlConfig;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.data.network.model.userinfo.UpPhotoBean;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.BaseAccessKeyObserver;
import com.brararen.idream.utils.DebugLogger;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.swifty.dragsquareimage.DraggableSquareView;
import com.swifty.dragsquareimage.DraggablePresenterImpl;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompileMyInfoPresenter extends BasePresenter<CompileMyInfoView> implements DraggableSquareView.ImageChangesListener, DraggablePresenterImpl.ImageUploadListener {

    /**
     * Rebuilt by initUploader on every upload, so it always carries the configuration for the
     * latest call.
     */
    private UploadManager uploadManager;
    /**
     * Also replaced on each upload; its callbacks capture that upload's rank and file path, so an
     * older observer keeps its own values.
     */
    BaseAccessKeyObserver tokenSubscriber;

    private DraggablePresenterImpl photoSquare;

    /**
     * Registering this presenter as the upload listener is what routes grid uploads into
     * startPhotoUpload.
     */
    public void setPhotoView(DraggablePresenterImpl photoSquare) {
        this.photoSquare = photoSquare;
        this.photoSquare.setImageUploadListener(this);
    }

    public CompileMyInfoPresenter(CompileMyInfoView view) {
        super(view);
    }

    @Override
    public void onImageUpload(int rank, String filePath) {
        startPhotoUpload(rank, filePath);
    }

    /**
     * Add, edit and delete notifications from the grid are ignored; only uploads trigger server
     * work.
     */
    @Override
    public void onImageAdded(String url, int position) {

    }

    @Override
    public void onImageEdited(String url, int position) {

    }

    @Override
    public void onImageDeleted(String url, int position) {

    }

    public void loadPersonalHome() {
        // Without a stored login the request is sent with the text "default" as the user.
        String uId = PrefsUtils.getString("LOGIN_USER", "default");
        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign()
                .put("user", uId)
                .build();
        RxHttpUtil.createHttpRequest(
                RxHttpUtil.getHttpSignRequestForCommunity().getPersonalHomePageDetails(map))
                .subscribe(new CallSubscriber<ResultBean>(
                        new TypeToken<ResultBean>() {
                        }
                ) {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                    }

                    @Override
                    public void onJson(String obj) {
                        // Both status 200 and message "OK" are required; anything else only logs
                        // and leaves the view untouched.
                        PersonalHomeHeaderBean personalHomeHeaderBean = new PersonalHomeHeaderBean();
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            String message = jsonObject.optString("message");
                            int status = jsonObject.optInt("status");
                            if (status == 200 && "OK".equals(message)) {
                                JSONObject jsonObject1 = jsonObject.optJSONObject("result");
                                personalHomeHeaderBean.username = jsonObject1.optString("name");
                                personalHomeHeaderBean.userAvatar = jsonObject1.optString("avatar");
                                personalHomeHeaderBean.userBirthday = jsonObject1.optLong("birth");
                                personalHomeHeaderBean.operationUserId = PrefsUtils.getString("LOGIN_USER", "");
                                personalHomeHeaderBean.userGender = jsonObject1.optString("gender");
                                personalHomeHeaderBean.userLocation = jsonObject1.optString("region");
                                personalHomeHeaderBean.userWoniuId = jsonObject1.optString("uId");

                                personalHomeHeaderBean.isVip = jsonObject1.optBoolean("vip");
                                personalHomeHeaderBean.signature = jsonObject1.optString("personally");
                                // The server's visible flag is inverted, so visible false means
                                // private.
                                personalHomeHeaderBean.isPrivacy = !jsonObject1.optBoolean("visible");
                                personalHomeHeaderBean.upNums = jsonObject1.optLong("goodNum");
                                personalHomeHeaderBean.likeNums = jsonObject1.optLong("likeNum");
                                personalHomeHeaderBean.followedNums = jsonObject1.optLong("followNum");
                                personalHomeHeaderBean.fansNums = jsonObject1.optLong("fansNum");
                                personalHomeHeaderBean.height = jsonObject1.optInt("height");
                                personalHomeHeaderBean.weight = jsonObject1.optInt("weight");
                                personalHomeHeaderBean.photoUrls = new ArrayList<>();
                                // An empty value or the literal text "null" counts as no avatar;
                                // when present the avatar becomes the first entry in photoUrls.
                                boolean hasAvatar = null != personalHomeHeaderBean.userAvatar && !TextUtils.isEmpty(personalHomeHeaderBean.userAvatar) && !"null".equalsIgnoreCase(personalHomeHeaderBean.userAvatar);
                                if (hasAvatar) {
                                    personalHomeHeaderBean.photoUrls.add(personalHomeHeaderBean.userAvatar);
                                }
                                JSONArray jsonArray = jsonObject1.optJSONArray("photoWall");
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject photoObject = jsonArray.getJSONObject(i);
                                        String userPhotoUrl = photoObject.optString("url");
                                        // Wall entries whose url is empty or 10 characters or
                                        // shorter are skipped, so a wall of three items with one
                                        // short url yields two photos.
                                        if (!TextUtils.isEmpty(userPhotoUrl) && userPhotoUrl.length() > 10) {
                                            personalHomeHeaderBean.photoUrls.add(userPhotoUrl);
                                        }
                                    }
                                }
                                view.showPersonalHome(personalHomeHeaderBean);
                                // photoSquare gets its own list rather than the bean's list.
                                // Without an avatar, slot 0 is left empty so wall photos start at slot 1.
                                List<String> list = new ArrayList<>();
                                if (!hasAvatar) {
                                    list.add("");
                                }
                                list.addAll(personalHomeHeaderBean.photoUrls);
                                photoSquare.setImages(list);
                            } else {
                                SnailLogger.debug("获取个人主页失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            SnailLogger.debug("获取个人主页失败" + e.getMessage());
                        }
                    }

                    // Network failures leave the view unchanged.
                    @Override
                    public void onFailed(Throwable e) {

                    }

                    // Rebuilds the same signed request for the current login user when the
                    // subscriber asks for it.
                    @Override
                    protected Observable<String> getObservable() {
                        String uId = PrefsUtils.getString("LOGIN_USER", "default");
                        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign()
                                .put("user", uId)
                                .build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().getPersonalHomePageDetails(map);
                    }
                });
    }

    public void submitUserInfo(final Map<String, String> user) {
        RxHttpUtil.createHttpRequest(
                RxHttpUtil.getHttpSignRequestForCommunity().updateUserInfo(user))
                .subscribe(new CallSubscriber<ResultBean>(
                        new TypeToken<ResultBean>() {
                        }
                ) {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        // The local record is updated from the submitted map, not from the
                        // response body.
                        saveUserInfo(resultBean);
                    }

                    public void saveUserInfo(ResultBean resultBean) {
                        // Only status 200 writes anything; user must then hold numeric birth,
                        // height and weight strings, or valueOf throws NumberFormatException.
                        if (resultBean.getStatus() == 200) {
                            // unique() expects at most one stored user; with none, the local copy
                            // is simply not changed.
                            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
                            if (iDreamUser != null) {
                                iDreamUser.setUserName(user.get("name"));
                                iDreamUser.setGender(user.get("gender"));
                                // The personally text is stored through setIndustry.
                                iDreamUser.setIndustry(user.get("personally"));
                                iDreamUser.setBirth(Long.valueOf(user.get("birth")));
                                iDreamUser.setRegion(user.get("region"));
                                iDreamUser.setHeight(Integer.valueOf(user.get("height")));
                                iDreamUser.setWeight(Integer.valueOf(user.get("weight")));
                                SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }

                    // Builds a signed map of the seven profile fields taken from user for the same
                    // update call.
                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign()
                                .put("name", user.get("name")) //用户名
                                .put("gender", user.get("gender")) // 性别
                                .put("birth", user.get("birth"))
                                .put("region", user.get("region")) // 地区
                                .put("personally", user.get("personally"))
                                .put("height", user.get("height"))
                                .put("weight", user.get("weight"))
                                .build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().updateUserInfo(map);
                    }
                });
    }

    /**
     * Reads the grid and sends slot 0 as the avatar, then the wall order as two parallel comma
     * lists.
     */
    public void updatePhotoOrder() {
        SparseArray<String> photos = photoSquare.getImageUrls();
        if (photos.size() > 0) {
            //更新头像
            String key = photos.get(0);
            // An empty slot 0 returns from the whole method, so neither the avatar nor the order
            // is sent.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            updateAvatar(key);
        }
        StringBuilder photosBuilder = new StringBuilder();
        StringBuilder rankBuilder = new StringBuilder();
        // Always emits five positions, ranks 1 to 5, padding past the grid size with empty
        // strings; with urls in slots 0 to 2 this gives urls "u1,u2,,," and ranks "1,2,3,4,5".
        for (int i = 1; i < 6; i++) {
            photosBuilder.append(i < photos.size() ? photos.get(i) : "");
            rankBuilder.append(i);
            // The separator is left off after position 5 so neither list ends in a comma.
            if (i != 5) {
                photosBuilder.append(",");
                rankBuilder.append(",");
            }
        }
        String urlsStr = photosBuilder.toString();
        String ranksStr = rankBuilder.toString();
        HashMap<String, String> map = HttpRequestParamsSign.getParamsSign()
                .put("urls", urlsStr)
                .put("ranks", ranksStr)
                .build();
        RxHttpUtil.createHttpRequest(
                RxHttpUtil.getHttpSignRequestForCommunity().updateUserPhotoOrder(map))
                .subscribe(new Observer<String>() {
                    // Order update results and errors are not acted on.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String string) {
                        onOrderResult(string);
                    }

                    public void onOrderResult(String string) {
                        //TODO 无实际用途
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The map carries only the signing parameters; if building the request throws, null is
     * returned and callers must check for it.
     */
    private Observable requestPhotoToken() {

        Observable observable = null;
        try {
            HashMap<String, String> map = HttpRequestParamsSign.getParamsSign().build();
            observable = RxHttpUtil.getHttpSignRequestForCommunity()
                    .getPhotoToken(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * initUploader must run first because it creates the tokenSubscriber used below and binds rank
     * and filePath to it.
     */
    public void startPhotoUpload(int rank, String filePath) {
        initUploader(rank, filePath);
        Observable<String> observable = requestPhotoToken();
        if (null != observable) {
            // The token request runs on an io thread, and trampoline delivers its result on that
            // same thread rather than switching to the main thread.
            observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.trampoline())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(tokenSubscriber);
        } else {
            SnailLogger.debug("获取创建token失败");
        }
    }

    private void initUploader(final int rank, final String filePath) {
        // Files over 512 KiB are uploaded in 256 KiB chunks, so a 1 MiB file goes up as four
        // chunks; smaller files go in one request.
        Configuration configuration = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone0)
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        uploadManager = new UploadManager(configuration);
        // Each success parses the token response and, if valid, starts the file upload with this
        // call's rank and file.
        tokenSubscriber = new BaseAccessKeyObserver(view) {

            @Override
            protected void onSuccess(String obj) throws Exception {
                // the response carries the upload token, so it is not written to the log
                SnailLogger.debug("获取json");
                try {
                    JSONObject jsonObject = new JSONObject(obj);
                    int status = jsonObject.optInt("status");
                    String message = jsonObject.optString("message");
                    // Read before the status check and sent as the x:accessKey custom upload
                    // variable, the prefix Qiniu uses for user-defined fields.
                    final String accesskey = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "APP_ACESSKEY", "");
                    if (status == 200 && "OK".equals(message)) {
                        String upToken = jsonObject.optString("imageToken");//上传用token
                        HashMap<String, String> params = new HashMap<>();
                        params.put("x:accessKey", accesskey);
                        File photoFile = new File(filePath);
                        //文件是否存在
                        if (photoFile.exists()) {
                            // No key is passed, so the stored name is read back from the key field
                            // of res when the upload completes.
                            uploadManager.put(photoFile, null, upToken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //图片上传完成 res为返回的结果
                                            String imgUrl = null;
                                            // A null res or an empty key both show the same
                                            // failure toast and stop there.
                                            if (null != res) {
                                                DebugLogger.logStackTrace(res.toString());
                                                imgUrl = res.optString("key");
                                                if (TextUtils.isEmpty(imgUrl)) {
                                                    Toast.makeText(view.getActivityContext()
                                                            , view.getActivityContext().getString(R.string.sleep_report_upload_dreamtalk_failed), Toast.LENGTH_SHORT)
                                                            .show();
                                                    return;
                                                }
                                                // The rank is clamped to the grid's current size so
                                                // a photo lands in the next free slot; with two
                                                // images, rank 4 becomes 2.
                                                int innerRank = rank;
                                                if (rank > photoSquare.getImageUrls().size()) {
                                                    innerRank = photoSquare.getImageUrls().size();
                                                }
                                                // Rank 0 replaces the avatar; any other rank adds a
                                                // wall photo at that slot.
                                                if (innerRank == 0) {
                                                    updateAvatar(imgUrl);
                                                } else {
                                                    addPhoto(innerRank, imgUrl);
                                                }
                                            } else {
                                                //未上传成功
                                                Toast.makeText(view.getActivityContext()
                                                        , view.getActivityContext().getString(R.string.sleep_report_upload_dreamtalk_failed), Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    }
                                    , new UploadOptions(params, null, false, new UpProgressHandler() {
                                        @Override
                                        public void progress(String key, double percent) {
                                            //上传进度
                                            DebugLogger.printTagged("mytagupload", key + "progress = " + percent);
                                        }
                                    }, new UpCancellationSignal() {
                                        @Override
                                        public boolean isCancelled() {
                                            // Uploads are never cancelled from here.
                                            return false;
                                        }
                                    })
                            );
                        }
                    } else {
                        SnailLogger.debug("获取创建token失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SnailLogger.debug("获取创建token失败" + e.toString());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isGetMessageFailed) throws Exception {
                SnailLogger.debug("获取创建token失败" + e.getMessage());
            }

            @Override
            protected Observable createRequest() {
                // May return null when the token request cannot be built.
                return requestPhotoToken();
            }

            @Override
            protected void onFinish() {
            }
        };
    }

    /**
     * Sends the stored key as the new avatar and, on a usable reply, shows it in slot 0 and saves
     * it locally.
     */
    private void updateAvatar(String key) {
        HashMap<String, String> updateParams = HttpRequestParamsSign.getParamsSign().put("avatar", key).build();
        RxHttpUtil.createHttpRequest(
                RxHttpUtil.getHttpSignRequestForCommunity().updateUserHead(updateParams))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String resultBean) {
                        onAvatarUpdated(resultBean);
                    }

                    public void onAvatarUpdated(String resultBean) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultBean);
                            String avatarUrl = jsonObject.optString("avatar");
                            // A reply without an avatar url leaves both the grid and the local
                            // user unchanged.
                            if (TextUtils.isEmpty(avatarUrl)) {
                                return;
                            }
                            // The url returned by the server, not the upload key, is what the grid
                            // shows.
                            photoSquare.setImage(0, avatarUrl);
                            //更新user
                            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
                            if (iDreamUser != null) {
                                iDreamUser.setUserHeadImageUrl(avatarUrl);
                                SleepDaoFactory.iDreamUserDao.update(iDreamUser);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Registers an uploaded key at a wall slot, then shows the server's url for it in that same
     * slot.
     */
    private void addPhoto(final int rank, final String key) {
        HashMap<String, String> addParams = HttpRequestParamsSign.getParamsSign().put("key", key).put("rank", rank).build();
        RxHttpUtil.createHttpRequest(
                RxHttpUtil.getHttpSignRequestForCommunity().updateUseraddPhoto(addParams))
                .subscribe(new CallSubscriber<ResultBean<UpPhotoBean>>(
                        new TypeToken<ResultBean<UpPhotoBean>>() {
                        }
                ) {
                    @Override
                    public void onSuccess(ResultBean<UpPhotoBean> resultBean) {
                        onPhotoAdded(resultBean);
                    }

                    public void onPhotoAdded(ResultBean<UpPhotoBean> result) {
                        String url = result.getResult().getUrl();
                        photoSquare.setImage(rank, url);
                    }

                    @Override
                    public void onFailed(Throwable e) {

                    }

                    // Recreates the same signed add request with the captured key and rank.
                    @Override
                    protected Observable<String> getObservable() {
                        HashMap<String, String> addParams = HttpRequestParamsSign.getParamsSign().put("key", key).put("rank", rank).build();
                        return RxHttpUtil.getHttpSignRequestForCommunity().updateUseraddPhoto(addParams);
                    }
                });
    }
}
