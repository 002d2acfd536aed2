/*
 * Sends OkHttp requests to an IP address instead of the host name when one is known, with
 * fallbacks. An address cached per host is tried first. If that fails, the request goes to the
 * original URL, and then to an address from MSDKDnsResolver, which is also cached. Without a cache
 * entry, the normal request goes first and the address from Dns for its host is stored for next
 * time. The Dns SDK address, the original URL and MSDKDnsResolver are then the successive
 * fallbacks. The last attempt in each chain lets its IOException propagate.
 */
package com.brararen.idream.Myutils;

import android.text.TextUtils;

import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.io.IOException;
import java.net.URL;

public class HttpDNSInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Response newResponse = null;

        URL httpUrl = originRequest.url();
        //请求ip地址
        String url = httpUrl.toString();

        String host = httpUrl.getHost();
        // 缓存的key
        String key = host.replace(".", "_").toUpperCase();
        // 从缓存文件中拿取ip地址
        String cacheAddress = CacheUtils.getString(SnailApplication.getContext()
                , key, null);

        // Null, an empty string and the literal text "null" all count as no cache entry and take
        // the uncached branch.
        if (cacheAddress != null && !"null".equals(cacheAddress) && !TextUtils.isEmpty(cacheAddress)) {
            //如果有缓存了
            //先用这个缓存去网络请求
            String hostIP = cacheAddress;

            final Request.Builder builder = originRequest.newBuilder();
            if (hostIP != null) {
                builder.url(
                        getIpUrl(url, host, hostIP));
                // The URL now names the IP, so the original host name travels in the Host header
                // for the server.
                builder.header("host", host);
                Log.e("HttpDNS");
            } else {
                Log.e("HttpDNS");
            }

            Request newRequest = builder.build();
            try {
                newResponse = chain.proceed(newRequest);
            } catch (IOException e) {
                Log.e("HttpDNS", e.getMessage());
                // The cached IP failed, so the same request is retried against the original host
                // name.
                if (newResponse == null) {
                    // 缓存的ip不可用时用原地址访问
                    Request tryRequest = newRequest.newBuilder()
                            .url(url)
                            .build();
                    Log.e("HttpDNS");
                    try {
                        newResponse = chain.proceed(tryRequest);
                    } catch (IOException e1) {
                        if (newResponse == null) {
                            // getAddrByName may return several addresses joined by ';'. Only the
                            // first is kept, and it replaces the cache entry that just failed.
                            String ips = MSDKDnsResolver.getInstance().getAddrByName(host);
                            Log.e("httpdns解析");

                            String address = null;
                            if (ips != null) {
                                SensorsUtils.useHttpdns(SnailApplication.getContext());
                                if (ips.contains(";")) {
                                    address = ips.substring(0, ips.indexOf(";"));//;号前面的即为腾讯ip
                                    CacheUtils.putString(SnailApplication.getContext(), key, address);
                                } else {
                                    address = ips;
                                    CacheUtils.putString(SnailApplication.getContext(), key, address);
                                }
                            }

                            final Request.Builder builder2 = tryRequest.newBuilder();
                            // When the resolver returned nothing, builder2 keeps the original URL,
                            // so this last try repeats the host-name request.
                            if (address != null) {
                                builder2.url(
                                        getIpUrl(url, host, address));
                                builder2.header("host", host);
                                Log.e("HttpDNS");
                            } else {
                                Log.e("HttpDNS");
                            }
                            // 尝试使用SDK的地址访问
                            Request newRequest2 = builder2.build();

                            // This call is not wrapped in a try, so an IOException here reaches
                            // the caller of the interceptor.
                            newResponse = chain.proceed(newRequest2);
                        }
                    }
                }
            }
        } else {
            //无缓存时走okhttp的正常流程
            try {
                newResponse = chain.proceed(originRequest);
                // Runs only after a successful response, filling the cache for the next call. If
                // this throws, the catch below sees newResponse already set, skips the fallbacks
                // and returns that response.
                String ip = Dns.getAddress(host);
                CacheUtils.putString(SnailApplication.getContext(), key, ip);
                Log.e("HttpDNS");
            } catch (Exception e) {
                if (newResponse == null) {
                    // 从HttpDNS的SDK拿取ip地址
                    String hostIP = Dns.getSDKAddress(host);

                    final Request.Builder builder = originRequest.newBuilder();
                    // If Dns.getSDKAddress returned null, the original URL stays in place for this
                    // attempt.
                    if (hostIP != null) {
                        builder.url(
                                getIpUrl(url, host, hostIP));
                        builder.header("host", host);
                        Log.e("HttpDNS");
                    } else {
                        Log.e("HttpDNS");
                    }

                    Request newRequest = builder.build();
                    try {
                        newResponse = chain.proceed(newRequest);
                    } catch (IOException e1) {
                        Log.e("HttpDNS", e1.getMessage());
                        if (newResponse == null) {
                            Request tryRequest = newRequest.newBuilder()
                                    .url(url)
                                    .build();
                            try {
                                newResponse = chain.proceed(tryRequest);
                            } catch (IOException e2) {
                                if (newResponse == null) {
                                    String ips = MSDKDnsResolver.getInstance().getAddrByName(host);
                                    Log.e("httpdns解析");

                                    String address = null;
                                    if (ips != null) {
                                        SensorsUtils.useHttpdns(SnailApplication.getContext());
                                        if (ips.contains(";")) {
                                            address = ips.substring(0, ips.indexOf(";"));//;号前面的即为腾讯ip
                                            CacheUtils.putString(SnailApplication.getContext(), key, address);
                                        } else {
                                            address = ips;
                                            CacheUtils.putString(SnailApplication.getContext(), key, address);
                                        }
                                    }

                                    final Request.Builder builder2 = tryRequest.newBuilder();
                                    if (address != null) {
                                        builder2.url(
                                                getIpUrl(url, host, address));
                                        builder2.header("host", host);
                                        Log.e("HttpDNS");
                                    } else {
                                        Log.e("HttpDNS");
                                    }
                                    // 尝试使用SDK的地址访问
                                    Request newRequest2 = builder2.build();

                                    // Same final step as in the cached branch: its IOException
                                    // propagates.
                                    newResponse = chain.proceed(newRequest2);
                                }
                            }
                        }
                    }
                }
            }
        }
        Log.e("HttpDNS", "newResponse ");
        return newResponse;
    }

    public String getIpUrl(String oldUrl, String host, String ip) {
        if (oldUrl == null) {
            Log.e("TAG", "URL NULL");
        }
        if (host == null) {
            Log.e("TAG", "host NULL");
        }
        if (ip == null) {
            Log.e("TAG", "ip NULL");
        }

        if (oldUrl != null && host != null && ip != null) {
            oldUrl = oldUrl.replaceFirst(host, ip);
        }
        return oldUrl;
    }
}
