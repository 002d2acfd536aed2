package com.brararen.idream.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.persistent.FileRecorder;
import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.HttpUtil.Somniloquy;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.ChallengeSpeedSignUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.FriendReceive;
import com.brararen.idream.greendao.bean.TalkMessage;
import com.brararen.idream.greendao.bean.UserMemer;
import com.brararen.idream.greendao.dao.FriendReceiveDao;
import com.brararen.idream.greendao.dao.MessageDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.greendao.dao.TalkMessageDao;
import com.brararen.idream.greendao.dao.UserMemerDao;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.sum.xlog.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main tab screen. On each resume it sends users who are not logged in to login or registration.
 * Then it syncs the pillow float window, the unread-message dot and the speed sign-in challenge
 * dialog.
 */
public class MainActivity extends BaseActivity {
    com.brararen.idream.view.dialog.AlertDialog dialog;
    public com.brararen.idream.view.dialog.AlertDialog iosDialog;
    public ImageView message_readed;
    public RadioGroup rgMain;
    UploadManager uploadManager;
    String TAG = "MainActivity";
    boolean firstLaunch = true;
    public boolean inBackGround = false;
    /**
     * 1 sends a logged-out user to login for result, and 2 sends one to phone registration. Any
     * other value uses the default login route.
     */
    int type = 0;
    /**
     * Kept so that a speed dialog that is still showing is not stacked with a second one.
     */
    private AlertDialog speedDialog = null;

    /**
     * sendPhoneInfo   发送手机信息到服务器，获取服务器返回的设备设置数据
     */
    private void sendPhoneInfo() {
        // Runs on a new thread, and enqueue then delivers the callback on OkHttp's own thread. The
        // callback therefore only writes to the cache and never touches views.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String uri = Httputil.baseurl + "/snail/v1/version/collect";
                String version = Build.VERSION.RELEASE;
                String deviceBrand = Build.BRAND; //华为
                String deviceModel = Build.MODEL;// 华为 mate7
                String type = "ANDROID"; //android
                HashMap<String, Object> map = new HashMap<>();
                // toUpperCase() without a locale uses the device default. Under a Turkish locale,
                // for example, "i" becomes "İ", not "I".
                map.put("version", version.toUpperCase());
                map.put("brand", deviceBrand.toUpperCase());
                map.put("model", deviceModel.toUpperCase());
                map.put("type", type.toUpperCase());
                try {
                    RequestBody fromBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(uri)
                            .post(fromBody)
                            .build();
                    // Failures are ignored, so ENABLE_SETTING and ENABLE_SETTING_URL keep their
                    // earlier cached values.
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            //失败了
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {

                            if (response.isSuccessful()) {
                                // A response body can be read only once, so it is taken as a
                                // string before parsing.
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        // Only an "OK" message updates the cache. optString yields
                                        // "" for a missing field, so a missing enableSetting or
                                        // settingUrl is stored as "".
                                        case "OK":
                                            //解析数据
                                            JSONObject subObejct = jsonObject.optJSONObject("result");
                                            String enable = subObejct.optString("enableSetting");
                                            String url = subObejct.optString("settingUrl");
                                            CacheUtils.putString(MainActivity.this, "ENABLE_SETTING", enable);
                                            CacheUtils.putString(MainActivity.this, "ENABLE_SETTING_URL", url);

                                            break;
                                        default:

                                            break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Sends the cached average score, sleep duration and bedtime for the logged-in user. The reply
     * is parsed, but neither outcome changes any state.
     */
    private void sendUploadStatistic() {
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                String uri = Httputil.baseurl + "/snail/v1/sleep/data/uploadStatistics";
                String user = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default"); //账户
                int avgScore = CacheUtils.getInt(MainActivity.this, "SCORE_AVG", 0);  //平均分
                long sleepTimes = CacheUtils.getLong(MainActivity.this, "AVG_SLEEP_TIMES", 0L); //平均睡眠时长
                String sleepTime = CacheUtils.getString(MainActivity.this, "AVG_SLEEP_TIME", "");//平均就寝时间
                HashMap<String, Object> map = new HashMap<>();
                // The "default" placeholder is sent as an empty user.
                if ("default".equals(user)) {
                    user = "";
                }
                map.put("user", user);
                map.put("sleepTimeAvg", sleepTime);
                // Numbers are sent as decimal strings, so an average score of 85 becomes "85".
                // Missing cache values go out as "0" and "".
                map.put("scoreAvg", avgScore + "");
                map.put("sleepDurationAvg", sleepTimes + "");
                try {
                    RequestBody fromBody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder()
                            .url(uri)
                            .post(fromBody)
                            .build();
                    httpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            //失败了
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    switch (message) {
                                        case "OK":
                                            break;
                                        default:

                                            break;
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * 上传log文件
     *
     * @param logFile 需要上传的log日志文件
     */
    private void upLogFile(final File logFile) {
        if (SnailApplication.DEBUG) {
            Log.d("上传Crash文件：" + logFile.getAbsolutePath());
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    // The recorder keeps resumable-upload progress under the xlog directory, so an
                    // interrupted upload of the same file can continue from the saved state.
                    Recorder recorder = new FileRecorder(FileUtil.getXLogPath());
                    KeyGenerator keyGen = new KeyGenerator() {
                        public String gen(String key, File file) {
                            StringBuffer buffer = new StringBuffer(file.getAbsolutePath());
                            // Record keys join the upload key to the reversed absolute path, so
                            // resume records for different files stay apart. For key "k" and path
                            // "/a/b.log" the record key is "k_._gol.b/a/".
                            String newKey = key + "_._" + buffer.reverse();
                            return newKey;
                        }
                    };
                    Configuration config = new Configuration.Builder()
                            .recorder(recorder, keyGen)
                            .build();

                    UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            if (info.isOK()) {
                                Log.d("上传成功了？", key);
                                try {
                                    String netkey = response.getString("key");
                                    Httputil.upUserInfo2net(MainActivity.this, netkey);  //将用户信息上传至服务器
                                    // CRASH_LOG becomes "no" only when the reply carries a "key".
                                    // Without one, getString throws JSONException, and both the
                                    // user-info upload and the flag change are skipped.
                                    CacheUtils.putString(MainActivity.this, "CRASH_LOG", "no"); //标示无Crash日志
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // Any other failure, including 401, leaves CRASH_LOG unchanged.
                                int statueCode = info.statusCode;
                                switch (statueCode) {
                                    case 401:
                                        Log.e(TAG, "日志上传失败，七牛HTTP状态码: " + statueCode + ", 状态码字典: http://developer.qiniu.com/docs/v6/api/reference/codes.html");
                                        break;
                                    // Status 614 clears the flag the same way as success, but
                                    // upUserInfo2net is not called.
                                    case 614:
                                        //文件已存在   if key has exist
                                        CacheUtils.putString(MainActivity.this, "CRASH_LOG", "no"); //标示无Crash日志
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }
                    };

                    UploadManager uploadManager = new UploadManager(config);
                    // The key argument is null. The key that gets reported is taken from the
                    // response in complete(), not chosen here.
                    uploadManager.put(logFile, null, Somniloquy.Gettoken(MainActivity.this.getApplication()), upCompletionHandler, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // CacheUtils returns "default" when no user is stored. For such a user, type decides
        // whether the login or the phone registration screen opens.
        String loginUser = CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default");
        /*
            从其他 页面 进入到此页面
         */
        if (type == 1 && loginUser.equals("default")) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(intent, 300);
        } else if (type == 2 && loginUser.equals("default")) {
            Intent intent2RegisByPhone = new Intent(MainActivity.this, RegisteByPhoneActivity.class);
            startActivity(intent2RegisByPhone);
        } else {
            /*
                 默认加载此页面
             */
            if (loginUser.equals("default") || TextUtils.isEmpty(loginUser)) {
                // An empty user id is treated the same as "default".
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, 300);
            } else {
                // inBackGround is cleared on every resume of a logged-in user.
                inBackGround = false;
                if ((CacheUtils.getString(MainActivity.this, "LOGIN_USER", "default").equals("default"))
                        && !firstLaunch) {
                    Intent intent = new Intent(MainActivity.this, GuideActivity.class);
                    startActivity(intent);
                    finish();
                }
                // firstLaunch stays true until the first resume with a logged-in user.
                firstLaunch = false;
                MobclickAgent.onResume(this);
                LorvatecMonitorAgent.getInstance().onResume(this);
                // The float window is removed when no pillow is bound or MODE_STATE is 1.
                // Otherwise it is shown and its image follows connection state and language. "zh"
                // and "zh_TW" each have their own images, and any other language uses the third
                // set.
                int is_binding_pillow = CacheUtils.getInt(MainActivity.this, "IS_BINDING_PILLOW", 0);
                if (is_binding_pillow == 1) {
                    int mode_state = CacheUtils.getInt(MainActivity.this, "MODE_STATE", 1);
                    if (mode_state == 1) {
                        SnailApplication.floatManager.removeView();
                        // isChangeMode is cleared before the notify dialog is shown, so each
                        // change shows the dialog once.
                        if (SnailApplication.isChangeMode) {
                            SnailApplication.isChangeMode = false;
                            showPillowNotifyDialog(1, true);
                        }
                    } else {

                        SnailApplication.floatManager.createView();
                        //未连接   连接中   已连接 断开

                        if (SnailApplication.isBleConnected) {
                            String Language = CacheUtils.getString(MainActivity.this, "LANGUAGE", "zh");
                            if ("zh".equals(Language)) {
                                SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yilianjie);
                            } else if (Language.equals("zh_TW")) {
                                //设置为繁体
                                SnailApplication.floatManager.upImage(R.drawable.lianjie_fanti);
                            } else {
                                SnailApplication.floatManager.upImage(R.drawable.lianjie_yingwen);
                            }

                        } else {
                            // Only connectState 0 and 1 set an image. Other values leave the
                            // current image in place.
                            switch (SnailApplication.connectState) {
                                case 0:
                                    String Language = CacheUtils.getString(MainActivity.this, "LANGUAGE", "zh");
                                    if ("zh".equals(Language)) {
                                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_yiduankai);
                                    } else if (Language.equals("zh_TW")) {
                                        //设置为繁体
                                        SnailApplication.floatManager.upImage(R.drawable.duankai_fanti);
                                    } else {
                                        SnailApplication.floatManager.upImage(R.drawable.duankai_yingwen);
                                    }
                                    break;
                                case 1:
                                    Language = CacheUtils.getString(MainActivity.this, "LANGUAGE", "zh");
                                    if ("zh".equals(Language)) {
                                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                                    } else if (Language.equals("zh_TW")) {
                                        //设置为繁体
                                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                                    } else {
                                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    SnailApplication.floatManager.removeView();
                }
                // While BLE is connected, both pillow dialogs are dismissed if they are showing.
                if (SnailApplication.isBleConnected) {
                    if (iosDialog != null) {
                        if (iosDialog.isShow())
                            iosDialog.dismiss();
                    }
                    if (dialog != null) {
                        if (dialog.isShow())
                            dialog.dismiss();
                    }
                }
                // CHALLENGE is one-shot: the tab is switched and the flag is cleared in the same
                // resume.
                boolean chalIntent = CacheUtils.getBoolean(MainActivity.this, "CHALLENGE", false);
                if (chalIntent) {
                    rgMain.check(R.id.rb_my_pager);
                    CacheUtils.putBoolean(MainActivity.this, "CHALLENGE", false);
                }
                checkUpdate();
                // The unread dot is considered only when sleepState is 0. In any other state it is
                // hidden.
                if (CacheUtils.getInt(this, "sleepState", 0) == 0) {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    List<com.brararen.idream.greendao.bean.Message> messageList = SleepDaoFactory.messageDao.queryBuilder()
                            .where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Readed.eq(false))
                            .list();
                    List<TalkMessage> talkMessageList = SleepDaoFactory.talkMessageDao.queryBuilder()
                            .where(TalkMessageDao.Properties.LoginId.eq(userId))
                            .where(TalkMessageDao.Properties.Isread.eq(false)).list();
                    List<FriendReceive> friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder()
                            .where(FriendReceiveDao.Properties.ResultStatus.eq("ACTIVED"))
                            .list();
                    // Any unread message, unread chat or ACTIVED friend request shows the dot, but
                    // only when IS_SLEEP_PAGE is false. A missing IS_SLEEP_PAGE counts as true.
                    // When a list has entries and IS_SLEEP_PAGE is true, the dot's visibility is
                    // left as it was.
                    if (messageList.size() != 0) {
                        if (!CacheUtils.getBoolean(this, "IS_SLEEP_PAGE", true)) {
                            message_readed.setVisibility(View.VISIBLE);
                        }
                    } else if (talkMessageList.size() != 0) {
                        if (!CacheUtils.getBoolean(this, "IS_SLEEP_PAGE", true)) {
                            message_readed.setVisibility(View.VISIBLE);
                        }
                    } else if (friendReceives.size() != 0) {
                        if (!CacheUtils.getBoolean(this, "IS_SLEEP_PAGE", true)) {
                            message_readed.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The dot is hidden here only when all three lists are empty.
                        message_readed.setVisibility(View.GONE);
                    }
                } else {
                    message_readed.setVisibility(View.GONE);
                }

                String userID = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                List<UserMemer> userMemers = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(userID))
                        .list();
                // Only the first membership row is checked. With no row, or with an expired one,
                // no challenge data is fetched.
                if (userMemers.size() > 0 && !userMemers.get(0).getExpired()) {
                    getChallengeSpeedDatas();
                }
            }
        }
    }

    private String signSuccessIssue = "";

    /**
     * getChallengeSpeedDatas    获取极速打卡接口数据
     */
    private void getChallengeSpeedDatas() {
        // Without a network the fetch is skipped, with no retry until the next onResume.
        boolean netConnected = NetUtils.isNetworkConnected(SnailApplication.getContext());
        if (!netConnected) {
            //当前无网络
            Log.e("无网络");
            return;
        } else {
            //当前有网络  请求服务器
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                    HashMap<String, Object> map = new HashMap<>();
                    // The "default" placeholder is sent as an empty user.
                    if ("default".equals(userId))
                        userId = "";
                    map.put("user", userId);
                    try {
                        // This is a GET, so the parameters are appended to the URL as a query
                        // string.
                        String url = Httputil.tempBaseurl + "/snail-challenge/challenge/record/vip/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        OkHttpClient okHttpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        // Connect, read and write are each capped at 2 seconds. A timeout goes to
                        // onFailure, which only logs, so no dialog appears on that resume.
                        okHttpClient.setReadTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                        okHttpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                        Request getRequest = new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        okHttpClient.newCall(getRequest).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                //请求失败
                                Log.e("message="+e.getMessage());
                                Log.e("错误了");
                            }

                            @Override
                            public void onResponse(final Response response) throws IOException {
                                if (response.isSuccessful()) {

                                    String result = response.body().string();
                                    Log.e("请求页面数据的结果:" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        // The data branch needs both status 200 and message "OK".
                                        // An "error-accesskey" or "expired-accesskey" message
                                        // fetches a new access key and calls this method again.
                                        // There is no retry count, so every such reply starts one
                                        // more request thread.
                                        if (status == 200 && "OK".equals(message)) {
                                            JSONObject resultObject = jsonObject.optJSONObject("result");
                                            if (resultObject != null) {  //若返回的结果对象不为空
                                                Log.e("极速打卡数据获取完成");
                                                final ChallengeSpeedSignBean challengeSpeedSignBean = new ChallengeSpeedSignBean();
                                                challengeSpeedSignBean.type = resultObject.optString("type");
                                                challengeSpeedSignBean.subType = resultObject.optString("subType");
                                                // The server field is "times", but it is stored as
                                                // days.
                                                challengeSpeedSignBean.days = resultObject.optInt("times");
                                                // optInt gives 0 when the key is missing or not
                                                // numeric, so these dates become "0", never null.
                                                challengeSpeedSignBean.startDate = String.valueOf(resultObject.optInt("startDate"));
                                                challengeSpeedSignBean.endDate = String.valueOf(resultObject.optInt("endDate"));
                                                challengeSpeedSignBean.tstart = resultObject.optBoolean("tstart");
                                                challengeSpeedSignBean.signU = resultObject.optBoolean("signU");
                                                challengeSpeedSignBean.signD = resultObject.optBoolean("signD");
                                                challengeSpeedSignBean.signType = resultObject.optString("signType");
                                                // This field is written on the OkHttp callback
                                                // thread. The posted runnables read the field when
                                                // they run, not when they are posted, so if another
                                                // response is handled in between, they pass that
                                                // response's issue instead.
                                                signSuccessIssue = resultObject.optString("issue");
                                                challengeSpeedSignBean.issue = signSuccessIssue;
                                                if (challengeSpeedSignBean.tstart) {
                                                    // The callback runs off the main thread, so the
                                                    // dialog is posted to the main looper. A "U"
                                                    // challenge checks only signU and a "D" challenge
                                                    // checks only signD. For "UD", signType picks which
                                                    // flag is checked. Any other subType or signType
                                                    // shows nothing, and so does tstart being false.
                                                    switch (challengeSpeedSignBean.subType) {
                                                        case "U":
                                                            if (!challengeSpeedSignBean.signU) {
                                                                //显示极速打卡dialog
                                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case "D":
                                                            if (!challengeSpeedSignBean.signD) {
                                                                //显示极速打卡dialog
                                                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                    }
                                                                });
                                                            }
                                                            break;
                                                        case "UD":
                                                            if ("U".equals(challengeSpeedSignBean.signType)) {
                                                                if (!challengeSpeedSignBean.signU) {//显示极速打卡dialog
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                        }
                                                                    });
                                                                }
                                                            } else if ("D".equals(challengeSpeedSignBean.signType)) {
                                                                if (!challengeSpeedSignBean.signD) {//显示极速打卡dialog
                                                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            showSpeedSignDialog(challengeSpeedSignBean, signSuccessIssue);
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)) {
                                            //accesskey失效  重新请求一次accesskey
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                            //再次请求极速打卡数据
                                            getChallengeSpeedDatas();

                                        } else {
                                            //失败
                                            Log.e("message:" + message);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("message:" + e.toString());
                                    }
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Log.e("message:" + e.toString());
                    }
                }
            }).start();
        }
    }

    /**
     * Only one speed dialog from this method is visible at a time. A new one is built only when
     * none exists or the last one is no longer showing. Otherwise the new bean and issue are
     * dropped.
     */
    private void showSpeedSignDialog(ChallengeSpeedSignBean bean, String signSuccessIssue) {
        if (speedDialog == null) {
            speedDialog = ChallengeSpeedSignUtil.speedSign(MainActivity.this,bean,signSuccessIssue);
        } else {
            if (!speedDialog.isShowing())
                speedDialog = ChallengeSpeedSignUtil.speedSign(MainActivity.this,bean,signSuccessIssue);
        }
    }

    /**
     * 无网络时提示前往系统设置
     */
    private void noNet() {
        // This local dialog shadows the dialog field, so the BLE check in onResume never dismisses
        // it.
        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(this).builder();
        dialog.setTitle(getResources().getString(R.string.no_has_net))
                .setMsg(getResources().getString(R.string.have_no_netdata));

        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SETTINGS opens the top-level system settings screen, not a
                // network-specific page.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        dialog.show();
    }
}
