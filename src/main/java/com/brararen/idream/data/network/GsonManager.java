package com.brararen.idream.data.network;

import com.google.gson.Gson;

/**
 * One Gson shared by the app for turning beans into JSON and back.
 */
public class GsonManager {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
