package com.brararen.idream.HttpUtil;

import android.content.Context;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.db.model.Berceuse;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * The older classes' HTTP helpers. The roots are those of HttpUrlConfig (the same hostType
 * setting), requests are signed by HttpRequestParamsSign, and every client sends through
 * HttpUrlConfig.localUrl, so the local-host setting reaches these requests too.
 */
public class Httputil {

    public static final String baseurl = HttpUrlConfig.baseurl;
    public static final String baseurl1 = HttpUrlConfig.baseurl1;
    public static final String tempBaseurl = HttpUrlConfig.tempBaseurl;
    public static final String baseurlBrand = HttpUrlConfig.baseurlBrand;

    private static final int TIMEOUT_SECONDS = 15;
    private static OkHttpClient clientForSS;

    /** The okhttp 2 client of the older requests; one for the application. */
    public static synchronized OkHttpClient getOKhttpClientForSS(Context context) {
        if (clientForSS == null) {
            OkHttpClient client = new OkHttpClient();
            client.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            client.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            client.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            client.interceptors().add(new Interceptor() {
                @Override
                public com.squareup.okhttp.Response intercept(Chain chain) throws java.io.IOException {
                    Request request = chain.request();
                    String local = HttpUrlConfig.localUrl(request.urlString());
                    if (!local.equals(request.urlString())) {
                        request = request.newBuilder().url(HttpUrl.parse(local)).build();
                    }
                    return chain.proceed(request);
                }
            });
            clientForSS = client;
        }
        return clientForSS;
    }

    /** The client for the friends/social root (baseurl1); the same settings as ForSS. */
    public static OkHttpClient getOKhttpClientForAS(Context context) {
        return getOKhttpClientForSS(context);
    }

    /** The client the challenge requests of the older screens use; the same settings as ForSS. */
    public static OkHttpClient getOKhttpClientForCS(Context context) {
        return getOKhttpClientForSS(context);
    }

    /** The okhttp 3 client of the main version for the same server. */
    public static okhttp3.OkHttpClient getOKhttp3ClientForSS(Context context) {
        return HttpClient.getHttpClientForSS();
    }

    /** The signed parameters as a query string: "?k1=v1&k2=v2...", values URL-encoded. */
    public static String getRequestParams(Context context, Map<String, Object> map) throws UnsupportedEncodingException {
        HashMap<String, String> params = HttpRequestParamsSign.getRequestParamsSign(map);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    /** The client for the brand challenge server (baseurlBrand); the same settings as ForSS. */
    public static OkHttpClient getOKhttpClientForBrandChallenge(Context context) {
        return getOKhttpClientForSS(context);
    }

    /** The signed parameters as an okhttp 2 form body. */
    public static RequestBody getRequestBody(Context context, Map<String, Object> map) throws UnsupportedEncodingException {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : HttpRequestParamsSign.getRequestParamsSign(map).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** The signed parameters as an okhttp 3 form body. */
    public static okhttp3.RequestBody getOkhttp3RequestBody(Context context, Map<String, Object> map) throws UnsupportedEncodingException {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : HttpRequestParamsSign.getRequestParamsSign(map).entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** The stored access key ("" before the first one arrives). */
    public static String getAcessKey(Context context) {
        return CacheUtils.getString(context, "APP_ACESSKEY", "");
    }

    /**
     * Asks the server for a new access key and stores it, waiting for the answer; the callers
     * repeat their request afterwards. A failed request leaves the stored key as it was.
     * Returns the stored key after the request (callers that sign a request with it read it).
     */
    public static String getAcessKeyFormNet(Context context, long time, String deviceId) {
        try {
            io.reactivex.Observable<String> request = AccessKeyModel.getInstance().getAccessKey();
            if (request == null) {
                return getAcessKey(context);
            }
            JSONObject answer = new JSONObject(request.blockingFirst());
            if ("OK".equals(answer.optString("message"))) {
                String key = new JSONObject(answer.getString("result")).optString("accessKey");
                CacheUtils.putString(context, "APP_ACESSKEY", key);
            }
        } catch (JSONException | RuntimeException e) {
            Log.e("Httputil", "access key: " + e);
        }
        return getAcessKey(context);
    }

    /**
     * Uploads a collected snore recording: asks the server for an upload token
     * (HttpUrl.GET_SNORE_TOKEN, answer {"result": {"uploadToken": ...}}) and puts the file to the
     * storage with it, in the background. Without a token nothing is uploaded.
     */
    public static void uploadSnore(final File file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = com.brararen.idream.SnailApplication.getContext();
                String user = CacheUtils.getString(context, "LOGIN_USER", "default");
                HashMap<String, Object> params = new HashMap<>();
                params.put("user", "default".equals(user) ? "" : user);
                try {
                    Request request = new Request.Builder()
                            .url(baseurl + com.brararen.idream.HttpUtil.HttpUrl.GET_SNORE_TOKEN + getRequestParams(context, params))
                            .get().build();
                    com.squareup.okhttp.Response response = getOKhttpClientForSS(context).newCall(request).execute();
                    JSONObject answer = new JSONObject(response.body().string());
                    String token = answer.getJSONObject("result").getString("uploadToken");
                    UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(FixedZone.zone0).urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER).build());
                    uploadManager.put(file, null, token, (key, info, res) -> Log.d("Httputil", "snore upload: " + info), null);
                } catch (IOException | JSONException e) {
                    Log.e("Httputil", "snore upload: " + e);
                }
            }
        }).start();
    }

    /** Debug builds only: the screens show developer marks (the upload red dot) when true. */
    public static boolean debug = false;

    /** The logged-in user, or "" for none. */
    private static String loginUser(Context context) {
        String user = CacheUtils.getString(context, "LOGIN_USER", "default");
        return "default".equals(user) ? "" : user;
    }

    /** Asks for the user's pillows (HttpUrl.USER_PILLOW_INFO); the answer goes to the callback. */
    public static void getUserPillowInfo(Context context, com.squareup.okhttp.Callback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", loginUser(context));
        try {
            Request request = new Request.Builder()
                    .url(baseurl + com.brararen.idream.HttpUtil.HttpUrl.USER_PILLOW_INFO + getRequestParams(context, params))
                    .get().build();
            getOKhttpClientForSS(context).newCall(request).enqueue(callback);
        } catch (UnsupportedEncodingException e) {
            Log.e("Httputil", "pillow info: " + e);
        }
    }

    /** Claims the points for an ad the user clicked (HttpUrl.CLACK_AD_GET_JIFEN). */
    public static void clickADgetJifen(Context context) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", loginUser(context));
        try {
            Request request = new Request.Builder()
                    .url(baseurl + com.brararen.idream.HttpUtil.HttpUrl.CLACK_AD_GET_JIFEN)
                    .post(getRequestBody(context, params)).build();
            getOKhttpClientForSS(context).newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    Log.e("Httputil", "ad points: " + e);
                }

                @Override
                public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                    Log.d("Httputil", "ad points: " + response.body().string());
                }
            });
        } catch (UnsupportedEncodingException e) {
            Log.e("Httputil", "ad points: " + e);
        }
    }

    /**
     * Sends the app's log files (SnailApplication.LOG_PATH) to the error log collector
     * (HttpUrl.UP_ERRORLOG), one request per file, in the background.
     */
    public static void uploadLogBySelf(final com.brararen.idream.SnailSleepApplication application) {
        final String logPath = com.brararen.idream.SnailApplication.LOG_PATH;
        final File[] files = logPath == null ? null : new File(logPath).listFiles();
        if (files == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (File file : files) {
                    if (!file.isFile()) {
                        continue;
                    }
                    RequestBody body = new com.squareup.okhttp.MultipartBuilder()
                            .type(com.squareup.okhttp.MultipartBuilder.FORM)
                            .addFormDataPart("user", loginUser(application))
                            .addFormDataPart("file", file.getName(),
                                    RequestBody.create(com.squareup.okhttp.MediaType.parse("text/plain"), file))
                            .build();
                    Request request = new Request.Builder()
                            .url(baseurl + com.brararen.idream.HttpUtil.HttpUrl.UP_ERRORLOG).post(body).build();
                    try {
                        getOKhttpClientForSS(application).newCall(request).execute().body().close();
                    } catch (IOException e) {
                        Log.e("Httputil", "log upload: " + e);
                    }
                }
            }
        }).start();
    }

    /** thirdRegisterOrLogin: log in with a third-party account. */
    public static final int LOGIN_TYPE = 0;
    /** thirdRegisterOrLogin: register a third-party account. */
    public static final int REGISTER_TYPE = 1;

    /** Query string ("?a=1&b=2") of the signed parameters without the access key. */
    public static String getNoAccessKeyRequestParams(Map<String, Object> map) throws UnsupportedEncodingException {
        HashMap<String, String> params = HttpRequestParamsSign.getNoAccesskeyRequestParamsSign(map);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&")
                    .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    /** GET of a path with the user and the signed parameters; the answer goes to the callback. */
    private static void getForUser(Context context, String path, com.squareup.okhttp.Callback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", loginUser(context));
        try {
            Request request = new Request.Builder().url(baseurl + path + getRequestParams(context, params)).get().build();
            getOKhttpClientForSS(context).newCall(request).enqueue(callback);
        } catch (UnsupportedEncodingException e) {
            Log.e("Httputil", path + ": " + e);
        }
    }

    /** POST of the signed parameters to a path; the answer goes to the callback. */
    private static void post(Context context, String path, Map<String, Object> params, com.squareup.okhttp.Callback callback) {
        try {
            Request request = new Request.Builder().url(baseurl + path).post(getRequestBody(context, params)).build();
            getOKhttpClientForSS(context).newCall(request).enqueue(callback);
        } catch (UnsupportedEncodingException e) {
            Log.e("Httputil", path + ": " + e);
        }
    }

    /** Whether the user's pillow is bound (HttpUrl.BIND_STATUS). */
    public static void getPillowBindingStatus(Context context, com.squareup.okhttp.Callback callback) {
        getForUser(context, com.brararen.idream.HttpUtil.HttpUrl.BIND_STATUS, callback);
    }

    /** The pillow firmware upgrade on offer (HttpUrl.PILLOW_UPDATA). */
    public static void updataPillow(Context context, com.squareup.okhttp.Callback callback) {
        getForUser(context, com.brararen.idream.HttpUtil.HttpUrl.PILLOW_UPDATA, callback);
    }

    /**
     * Reports an uploaded crash log: its storage key and the user (HttpUrl.UP_ERRORLOG, the error
     * collector).
     */
    public static void upUserInfo2net(Context context, String logKey) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", loginUser(context));
        params.put("key", logKey);
        post(context, com.brararen.idream.HttpUtil.HttpUrl.UP_ERRORLOG, params, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("Httputil", "error log report: " + e);
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                Log.d("Httputil", "error log report: " + response.body().string());
            }
        });
    }

    /** Logs in (HttpUrl.LOGIN) with the stored account; empty values are left out. */
    public static void login(String accessKey, String loginType, String loginId, String phone, String email,
                             String password, String captcha, com.squareup.okhttp.Callback callback) {
        Context context = com.brararen.idream.SnailApplication.getContext();
        HashMap<String, Object> params = new HashMap<>();
        String[][] fields = {{"accessKey", accessKey}, {"loginType", loginType}, {"loginId", loginId},
                {"phone", phone}, {"email", email}, {"password", password}, {"captcha", captcha}};
        for (String[] field : fields) {
            if (field[1] != null && field[1].length() > 0) {
                params.put(field[0], field[1]);
            }
        }
        post(context, com.brararen.idream.HttpUtil.HttpUrl.LOGIN, params, callback);
    }

    /**
     * Logs in (LOGIN_TYPE, HttpUrl.LOGIN) or registers (REGISTER_TYPE, HttpUrl.REGISTER) with a
     * third-party account: its type, id, and the name and avatar the platform gives.
     */
    public static void thirdRegisterOrLogin(Context context, String loginType, String loginId,
                                            com.squareup.okhttp.Callback callback, int type,
                                            cn.sharesdk.framework.Platform platform, Map<String, Object> userInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginType", loginType);
        params.put("loginId", loginId);
        if (platform != null && platform.getDb() != null) {
            params.put("username", platform.getDb().getUserName());
            params.put("avatar", platform.getDb().getUserIcon());
        }
        String path = type == REGISTER_TYPE ? com.brararen.idream.HttpUtil.HttpUrl.REGISTER : com.brararen.idream.HttpUtil.HttpUrl.LOGIN;
        post(context, path, params, callback);
    }

    /**
     * Uploads the log files when the server's log switch (HttpUrl.GET_UPLOAD_INFO) is on; the
     * upload itself is uploadLogBySelf.
     */
    public static void uploadLog(final Context context) {
        getForUser(context, com.brararen.idream.HttpUtil.HttpUrl.GET_UPLOAD_INFO, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                Log.e("Httputil", "log switch: " + e);
            }

            @Override
            public void onResponse(com.squareup.okhttp.Response response) throws IOException {
                try {
                    JSONObject answer = new JSONObject(response.body().string());
                    if (answer.optBoolean("result", false)) {
                        uploadLogBySelf(com.brararen.idream.SnailSleepApplication.getApplicationInstance());
                    }
                } catch (JSONException e) {
                    Log.e("Httputil", "log switch: " + e);
                }
            }
        });
    }

    /**
     * The full play URL of a bought track (MusicPlayerService), asked of the sleep-music URL
     * request the newer player uses (user, single, album). Waits for the reply, sent on an io
     * thread; "" when the request fails or the reply carries no URL.
     */
    public static String getTrueDownUrl(Berceuse berceuse, Context context) {
        HashMap<String, String> params = HttpRequestParamsSign.getParamsSign()
                .put("user", CacheUtils.getString(context, "LOGIN_USER", ""))
                .put("single", berceuse.getUniqueID())
                .put("album", berceuse.getZhuanjiid() == null ? "" : berceuse.getZhuanjiid())
                .build();
        try {
            JSONObject reply = new JSONObject(RxHttpUtil.getHelpSleepRequest().getSleepingUrl(params)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst());
            return reply.optInt("status") == 200 ? reply.optString("url") : "";
        } catch (Exception e) {
            Log.e("getTrueDownUrl failed: " + e);
            return "";
        }
    }
}
