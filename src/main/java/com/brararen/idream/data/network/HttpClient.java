package com.brararen.idream.data.network;

import android.content.Context;

import com.brararen.idream.SnailSleepApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The OkHttp clients of the backends, one for each, built on first use. Every client first sends
 * its request to the address of HttpUrlConfig's host setting (when that is on), then through
 * HttpDNSInterceptor (cached IP for the host) and HttpLogInterceptor.
 */
public class HttpClient {

    /**
     * The application context, for the preferences that the request classes read and write.
     */
    public static Context mContext = SnailSleepApplication.getApplicationInstance();

    private static final int TIMEOUT_SECONDS = 15;

    private static OkHttpClient clientForSS;
    private static OkHttpClient clientForCS;
    private static OkHttpClient clientForBrandChallenge;
    private static OkHttpClient clientForCommunity;
    private static OkHttpClient clientForNewCommunity;
    private static OkHttpClient clientForMusic;
    private static OkHttpClient clientForReport;
    private static OkHttpClient clientForNews;
    private static OkHttpClient clientForNightTalk;
    private static OkHttpClient clientForNightTalkMatch;
    private static OkHttpClient clientForADLog;

    /** 主服务器 (baseurl) */
    public static synchronized OkHttpClient getHttpClientForSS() {
        if (clientForSS == null) clientForSS = newClient();
        return clientForSS;
    }

    /** 挑战服务器 (tempBaseurl) */
    public static synchronized OkHttpClient getOKhttpClientForCS() {
        if (clientForCS == null) clientForCS = newClient();
        return clientForCS;
    }

    /** 品牌挑战服务器 (baseurlBrand) */
    public static synchronized OkHttpClient getOKhttpClientForBrandChallenge() {
        if (clientForBrandChallenge == null) clientForBrandChallenge = newClient();
        return clientForBrandChallenge;
    }

    /** 社区服务器 (baseurlCommunity) */
    public static synchronized OkHttpClient getOKhttpClientForCommunity() {
        if (clientForCommunity == null) clientForCommunity = newClient();
        return clientForCommunity;
    }

    /** 新社区 (baseurlNewCommunity) */
    public static synchronized OkHttpClient getOKhttpClientForNewCommunity() {
        if (clientForNewCommunity == null) clientForNewCommunity = newClient();
        return clientForNewCommunity;
    }

    /** 音乐服务器 (baseurlMusic) */
    public static synchronized OkHttpClient getOKhttpClientForMusic() {
        if (clientForMusic == null) clientForMusic = newClient();
        return clientForMusic;
    }

    /** 报告服务器 (baseurlReport) */
    public static synchronized OkHttpClient getOKhttpClientForReport() {
        if (clientForReport == null) clientForReport = newClient();
        return clientForReport;
    }

    /** 资讯服务器 (baseurlNews) */
    public static synchronized OkHttpClient getHttpClientForNews() {
        if (clientForNews == null) clientForNews = newClient();
        return clientForNews;
    }

    /** 夜聊服务器 (baseurlNightTalk) */
    public static synchronized OkHttpClient getOKhttpClientForNightTalk() {
        if (clientForNightTalk == null) clientForNightTalk = newClient();
        return clientForNightTalk;
    }

    /** 夜聊匹配 (RetrofitUtilForNightTalkMatch) */
    public static synchronized OkHttpClient getOKhttpClientForNightTalkMatch() {
        if (clientForNightTalkMatch == null) clientForNightTalkMatch = newClient();
        return clientForNightTalkMatch;
    }

    /** 广告日志 (baseurlADLog) */
    public static synchronized OkHttpClient getOKhttpClientForADLog() {
        if (clientForADLog == null) clientForADLog = newClient();
        return clientForADLog;
    }

    private static OkHttpClient newClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new LocalHostInterceptor())
                .addInterceptor(new HttpDNSInterceptor())
                .addInterceptor(new HttpLogInterceptor())
                .build();
    }

    /**
     * Sends the request to HttpUrlConfig.localUrl of its URL: this machine while the host setting
     * is on, the URL unchanged otherwise.
     */
    static class LocalHostInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = HttpUrl.get(HttpUrlConfig.localUrl(request.url().toString()));
            if (!url.equals(request.url())) {
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
