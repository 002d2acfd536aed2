package com.brararen.idream.data.network;

import com.tencent.msdk.dns.MSDKDnsResolver;

import java.net.InetAddress;

/**
 * Address look-ups for HttpDNSInterceptor and the web views: getAddress asks the system
 * resolver, getSDKAddress the HttpDNS SDK.
 */
public class Dns {

    /**
     * The first address the system resolver gives for host, or null when it does not resolve.
     */
    public static String getAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The addresses the HttpDNS SDK gives for host, joined by ';', or null.
     */
    public static String getSDKAddress(String host) {
        return MSDKDnsResolver.getInstance().getAddrByName(host);
    }
}
