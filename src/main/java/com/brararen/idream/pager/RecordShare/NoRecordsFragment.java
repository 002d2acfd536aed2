/*
 * Provides an empty-state screen whose button, when the device is online, fetches a list of shared
 * sleep-talk voice entries and opens one at random. The network call runs on a new thread, and the
 * volatile requesting flag makes repeated taps start no overlapping requests. The flag is cleared
 * in a finally block however the request ends. The call is kept in mycall so that onDestroy can
 * cancel it. On success, the chosen entry opens in WebViewForDreamTalkActivity and the host
 * activity finishes.
 */
package com.brararen.idream.pager.RecordShare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WebViewForDreamTalkActivity;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoRecordsFragment extends Fragment {

    TextView tv_listen_to_others;
    int transfer;
    int position;
    Call mycall;
    /**
     * Set on the main thread when a tap starts a request and cleared by the worker thread, so it
     * is volatile.
     */
    volatile boolean requesting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_records, container, false);
        tv_listen_to_others = (TextView) view.findViewById(R.id.tv_listen_to_others);
        tv_listen_to_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, this only shows the network-settings prompt. A tap while a request
                // is running does nothing.
                if (!NetUtils.isNetworkConnected(getActivity())) {
                    NetUtils.alertSetNetwork(getActivity());
                } else if (!requesting) {
                    requesting = true;
                    // Math.random()*10 gives 0 to 9 after the cast, and %2 turns that into 0 or 1.
                    // For example, 0.73 gives 7.3, then 7, then 1.
                    transfer = (int) (Math.random() * 10) % 2;
                    // Picks a list index from 0 to 29. For example, 0.57*100 gives 57, and 57%30
                    // is 27. If fewer entries come back than this index needs, getJSONObject
                    // throws JSONException, which is caught, so nothing opens.
                    position = (int) (Math.random() * 100) % 30;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("offset", "30");
                            map.put("transfer", transfer);
                            OkHttpClient httpClient = Httputil.getOKhttpClientForSS
                                    (SnailApplication.getContext());
                            try {
                                String url = Httputil.baseurl +
                                        "/snail/v1/sleep/data/sdvoice/get/list" +
                                        Httputil.getRequestParams(SnailApplication.getContext(), map);
                                Request request = new Request.Builder()
                                        .url(url)
                                        .get()
                                        .build();
                                try {
                                    // Kept in a field so onDestroy can cancel it. A cancelled
                                    // execute throws IOException, which the catch below absorbs.
                                    mycall = httpClient.newCall(request);
                                    Response response = mycall.execute();
                                    // On a non-success status, the body is closed before throwing,
                                    // so the connection is released. The throw then skips the
                                    // parsing.
                                    if (!response.isSuccessful()) {
                                        response.body().close();
                                        throw new IOException("Unexpected code " + response);
                                    }
                                    String JSONstring = response.body().string();
                                    Log.d(JSONstring);
                                    try {
                                        //解析json  数组后面的下标
                                        JSONObject top = new JSONObject(JSONstring);
                                        JSONObject object = (JSONObject) top.get("result");
                                        JSONArray aarry = object.getJSONArray("entities");
                                        JSONObject json = aarry.getJSONObject
                                                (position);
                                        String result = json.getString
                                                ("baseUrl") + "?id=" + json
                                                .getString("unique");
                                        // The response can arrive after the fragment is gone;
                                        // the activity is read once and only used if it is still there.
                                        FragmentActivity activity = getActivity();
                                        if (activity != null) {
                                            Intent intentSendMessage = new Intent(activity,
                                                    WebViewForDreamTalkActivity.class);
                                            intentSendMessage.putExtra("url", result);
                                            intentSendMessage.putExtra("isShare", 2);
                                            intentSendMessage.putExtra("dreamId", json
                                                    .getString("unique"));
                                            activity.startActivity(intentSendMessage);
                                            activity.finish();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();

                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } finally {
                                // Clears the flag on every exit path, including exceptions, so the
                                // button works again after a failed request.
                                requesting = false;
                            }
                        }
                    });
                    thread.start();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mycall != null) {
            // The cancel runs on a new thread, and cancelling makes a blocked execute in the
            // worker fail with IOException.
            if (!mycall.isCanceled()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mycall.cancel();
                    }
                }).start();
            }

        }
        RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
