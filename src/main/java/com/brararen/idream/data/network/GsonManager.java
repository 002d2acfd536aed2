package com.brararen.idream.data.network;

import com.google.gson.Gson;

/**
 * The one Gson of the app, for the JSON of requests, responses and stored settings.
 */
public class GsonManager {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
