/*
 * Holds app, device, network and screen details as one immutable value and turns them into a
 * compact JSON object with short keys.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

data class Env(
        val appVersion: String, val appChannel: String, val os: String,
        val osVersion: String, val networkType: String, val deviceType: String,
        val screenWidth: Int, val screenHeight: Int, val ip: String)
{
    /**
     * Builds a new JSONObject on each call, putting every field under a two- or three-letter key;
     * screen width and height stay numbers, all other fields are strings.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("av", appVersion)
        json.put("ac", appChannel)
        json.put("os", os)
        json.put("osv", osVersion)
        json.put("net", networkType)
        json.put("dt", deviceType)
        json.put("sw", screenWidth)
        json.put("sh", screenHeight)
        json.put("ip", ip)
        return json
    }
}
