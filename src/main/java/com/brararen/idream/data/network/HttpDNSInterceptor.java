/*
 * Sends each OkHttp request either through the system resolver or straight to an IP address,
 * keeping one address per host in preferences. With no cached address the request goes out
 * unchanged and the system-resolved address is saved. Only if that attempt throws is the host
 * resolved through MSDKDnsResolver and the request resent to the IP. With a cached address the
 * request is rewritten to that IP first, and a failure triggers the same lookup, cache update and
 * one more attempt, whose failure propagates to the caller.
 */
package com.brararen.idream.data.network;

import android.content.Context;
import android.text.TextUtils;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

// 拦截器，拦截请求，更换host
public class HttpDNSInterceptor implements Interceptor {

    /**
     * Application context taken once when the class loads, used for the preferences reads and
     * writes and for the analytics call.
     */
    private static Context mContext = SnailSleepApplication.getApplicationInstance()
            .getApplicationContext();

    @Override
    public Response intercept(Chain chain) throws IOException {
        String DNSIp = null;
        // HttpDNS重新解析得到的IP
        String newIP = null;
        Request request = chain.request();
        Response newResponse = null;
        HttpUrl httpUrl = request.url();
        String oldUrl = httpUrl.toString();
        String oldHost = httpUrl.host();
        // Preference key for the cached address: dots become underscores and letters become upper
        // case, so host "a.b.c" is stored under "A_B_C".
        String keyHost = oldHost.replace(".", "_").toUpperCase();

        // 本地缓存的该域名IP
        String globalIP = PrefsUtils.getString(mContext, keyHost, null);

        // The literal string "null" counts as no cache, like a missing or empty value.
        if (globalIP == null || "null".equals(globalIP) || TextUtils.isEmpty(globalIP)) {
            //如果globalIP为空的话,需要选择系统进行DNS解析
            try {
                newResponse = chain.proceed(request);
                // Reached only after the plain request returned. If this lookup or the save
                // throws, newResponse is already set, so the catch returns that response without
                // any retry.
                String ip = Dns.getAddress(oldHost);
                PrefsUtils.saveString(mContext, keyHost, ip);
                SnailLogger.error("HttpDNS");
            } catch (Exception e) {
                if (newResponse == null) {
                    DNSIp = MSDKDnsResolver.getInstance().getAddrByName(oldHost);//解析过程
                    SnailLogger.error("httpdns解析");
                    if (DNSIp != null) {
                        AnalyticsTracker.trackHttpDnsEvent(mContext);
                        // When the resolver returns several addresses separated by ";", only the
                        // first is used and cached, e.g. "A;B" gives "A".
                        if (DNSIp.contains(";")) {
                            newIP = DNSIp.substring(0, DNSIp.indexOf(";"));
                            PrefsUtils.saveString(mContext, keyHost, newIP);
                        } else {
                            newIP = DNSIp;
                            PrefsUtils.saveString(mContext, keyHost, newIP);
                        }
                    }
                    //构建新的request
                    Request.Builder newBuilder = request.newBuilder();
                    if (newIP != null) {
                        //更换请求中的URL中的host为IP地址
                        newBuilder.url(getIpUrl(oldUrl, oldHost, newIP));
                        //Header中添加host，此host为实际url中的host
                        newBuilder.header("host", oldHost);
                        SnailLogger.error("HttpDNS");
                    } else {
                        SnailLogger.error("HttpDNS");
                    }
                    // With no resolved address the request is resent with its original URL.
                    newResponse = chain.proceed(newBuilder.build());
                }
            }
        } else {
            //构建新的request
            Request.Builder newBuilder = request.newBuilder();
            if (globalIP != null) {
                //更换请求中的URL中的host为IP地址
                newBuilder.url(getIpUrl(oldUrl, oldHost, globalIP));
                //Header中添加host，此host为实际url中的host
                newBuilder.header("host", oldHost);
                SnailLogger.error("HttpDNS");
            } else {
                SnailLogger.error("HttpDNS");
            }
            Request newRequest = newBuilder.build();
            // An IOException here means the cached IP did not work; the host is resolved again and
            // the cache overwritten before the single retry.
            try {
                newResponse = chain.proceed(newRequest);
            } catch (IOException e) {
                DNSIp = MSDKDnsResolver.getInstance().getAddrByName(oldHost);//解析过程
                SnailLogger.error("httpdns解析");
                if (DNSIp != null) {
                    AnalyticsTracker.trackHttpDnsEvent(mContext);
                    if (DNSIp.contains(";")) {
                        newIP = DNSIp.substring(0, DNSIp.indexOf(";"));
                        PrefsUtils.saveString(mContext, keyHost, newIP);
                    } else {
                        newIP = DNSIp;
                        PrefsUtils.saveString(mContext, keyHost, newIP);
                    }
                }
                //构建新的request
                Request.Builder Builder = newRequest.newBuilder();
                if (newIP != null) {
                    //更换请求中的URL中的host为IP地址
                    Builder.url(getIpUrl(oldUrl, oldHost, newIP));
                    //Header中添加host，此host为实际url中的host
                    Builder.header("host", oldHost);
                    SnailLogger.error("HttpDNS");
                } else {
                    SnailLogger.error("HttpDNS");
                }
                newResponse = chain.proceed(Builder.build());
            }
        }
        SnailLogger.errorTagged("HttpDNS", "newResponse " + newResponse);
        return newResponse;
    }

    /**
     * Swaps the first match of host in urlRaw for hostAddress via String.replaceFirst, which reads
     * host as a regular expression; scheme, port, path and query stay as they are. Any null
     * argument is logged and urlRaw is returned unchanged.
     */
    public String getIpUrl(String urlRaw, String host, String hostAddress) {

        if (urlRaw == null) {
            SnailLogger.errorTagged("TAG", "URL NULL");
        }

        if (host == null) {
            SnailLogger.errorTagged("TAG", "host NULL");
        }

        if (hostAddress == null) {
            SnailLogger.errorTagged("TAG", "ip NULL");
        }

        if (urlRaw != null && host != null && hostAddress != null) {
            return urlRaw.replaceFirst(host, hostAddress);
        }
        return urlRaw;
    }

}
