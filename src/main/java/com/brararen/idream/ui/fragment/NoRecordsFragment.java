/*
 * Shows the empty-records screen, with a button that opens a randomly picked shared record in
 * WebViewActivity. A click checks the network, then, guarded by the volatile requesting flag,
 * picks a random transfer value and position and starts a thread that calls getShareRecord. That
 * method fetches a list from the app server with the cached access key, refreshing the key on a
 * 401 status, and opens the chosen record's link.
 */
package com.brararen.idream.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.httputil.Httputil;
import com.brararen.idream.ui.activity.WebViewActivity;
import com.brararen.idream.utils.CacheUtils;
import com.brararen.idream.utils.NetUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoRecordsFragment extends Fragment {

    TextView tv_listen_to_others;
    int transfer;
    int position;
    /**
     * Set on the main thread when a request starts and cleared by the worker; it is volatile so
     * the click handler sees that reset.
     */
    volatile boolean requesting;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_no_records, container, false);
        tv_listen_to_others = (TextView) view.findViewById(R.id.tv_listen_to_others);
        tv_listen_to_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetUtils.isNetworkConnected(getActivity())) {
                    NetUtils.alertSetNetwork(getActivity());
                } else if (!requesting) {
                    // Clicks are ignored until the worker clears the flag.
                    requesting = true;
                    // transfer is 0 or 1, the parity of a 0–9 draw; for position, a 0–99 draw mod
                    // 30 hits 1–10 four times each and 11–30 three times.
                    transfer = (int) (Math.random() * 10) % 2;
                    // 取值1~30，getShareRecord中按position-1取记录
                    position = (int) (Math.random() * 100) % 30 + 1;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If the fragment has been detached, getActivity() is null and no
                                // request is made; finally still clears the flag when the request
                                // throws.
                                Context activity = getActivity();
                                if (activity != null) {
                                    getShareRecord(activity, transfer, position);
                                }
                            } finally {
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

    /**
     * Public entry allowing one retry after a 401; it does blocking network I/O and always returns
     * null, its effect being the started activity.
     */
    public static String getShareRecord(Context mcontext, int transfer, int position){
        return getShareRecord(mcontext, transfer, position, true);
    }

    private static String getShareRecord(Context mcontext, int transfer, int position, boolean retryOn401){
        String devicesid = CacheUtils.getString(mcontext, "DevicesID", "");
        String AcessKey = CacheUtils.getString(mcontext, "AcessKey", "AcessKey");
        if (AcessKey.equals("AcessKey") == true) {
            AcessKey = Httputil.getAcessKey(devicesid);
            CacheUtils.putString(mcontext,"AcessKey",AcessKey);
        }
        OkHttpClient httpClient = new OkHttpClient();
        // The list is requested with offset fixed at 30 and the random transfer value.
        String url = Httputil.baseurl + "/snail/v1/sleep/data/sdvoice/get/list" + "?accessKey=" + AcessKey + "&offset=" + 30 + "&transfer=" + transfer;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }

            String JSONstring = response.body().string();
            try {
                JSONObject allresultjson = new JSONObject(JSONstring);
                // On a 401 status the access key is refreshed and stored, and the call is retried
                // once with the same arguments.
                if (allresultjson.get("status").equals("401") == true) {
                    // The key is refreshed and stored even on the retry's own 401, before null is
                    // returned.
                    AcessKey = Httputil.getAcessKey(devicesid);
                    CacheUtils.putString(mcontext,"AcessKey",AcessKey);

                    if (retryOn401) {
                        return getShareRecord(mcontext, transfer, position, false);
                    }
                    return null;
                }
                JSONObject resultjson = (JSONObject) allresultjson.get("result");
                JSONArray entiesjson  = resultjson.getJSONArray("entities");
                // position is 1-based, so 30 reads index 29; a list shorter than position throws a
                // JSONException, which is caught, so nothing opens.
                JSONObject recordjson = entiesjson.getJSONObject(position-1);
                String result = recordjson.getString("baseUrl") + "?id" + "=" + recordjson.getString("unique");
                Intent intent = new Intent(mcontext, WebViewActivity.class);
                intent.putExtra("url",result);
                // The link is baseUrl plus "?id=" and the record's unique value; isShare 2 is
                // passed to WebViewActivity as an extra.
                intent.putExtra("isShare",2);
                mcontext.startActivity(intent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }
}
