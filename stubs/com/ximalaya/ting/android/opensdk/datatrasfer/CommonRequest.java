// Stand-in for the Ximalaya open SDK's CommonRequest (the SDK is not on Maven Central). No request
// leaves the device: each one is kept (getRequests) and its callback hears an error, as when the
// Ximalaya service cannot be reached.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonRequest {
    /** Code passed to onError: the service was not reached. */
    public static final int ERROR_NO_SERVICE = 604;

    private static final List<Map<String, String>> requests = new ArrayList<>();

    /** The tracks of an album (album_id, sort ...). */
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        keep("tracks", params);
        callback.onError(ERROR_NO_SERVICE, "Ximalaya service not available");
    }

    /** Reports one play of a track (track_id, duration, played_secs ...). */
    public static void postTrackSingleRecord(Map<String, String> params, IDataCallBack<PostResponse> callback) {
        keep("track_single_record", params);
        callback.onError(ERROR_NO_SERVICE, "Ximalaya service not available");
    }

    private static synchronized void keep(String kind, Map<String, String> params) {
        Map<String, String> copy = new HashMap<>(params);
        copy.put("request", kind);
        requests.add(copy);
    }

    public static synchronized List<Map<String, String>> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Lets go of the request client when the app closes: the kept requests are dropped. */
    public static synchronized void release() {
        requests.clear();
    }
}
