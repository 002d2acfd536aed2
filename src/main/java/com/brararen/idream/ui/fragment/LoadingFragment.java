/*
 * Converts one recorded PCM file to WAV, uploads it with the Qiniu UploadManager and then swaps in
 * a ShareboardFragment holding the returned link. onCreateView reads the "pcmfile" and "duration"
 * arguments and builds the upload configuration, along with a main-thread Handler that moves the
 * SnailProgress bar. onResume starts a single worker thread that first asks the app server for an
 * upload token through Gettoken, then converts and uploads the file, reporting progress through
 * the Handler. The completion callback stores the link in CacheUtils under the PCM path before
 * showing the share screen.
 */
package com.brararen.idream.ui.fragment;

import com.brararen.idream.data.network.HttpUrlConfig;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.MusicApp;
import com.brararen.idream.R;
import com.brararen.idream.audio.ConvertAudioFiles;
import com.brararen.idream.httputil.Httputil;
import com.brararen.idream.ui.widget.SnailProgress;
import com.brararen.idream.utils.CacheUtils;
import com.brararen.idream.utils.FileUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadingFragment extends Fragment {
    SnailProgress snailProgress;
    public static String uploadtoken = null;
    UploadManager uploadManager;
    String TAG = "LoadingFragment";
    String pcmfile;
    int duration;
    Thread thread;

    Handler handler;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_loading, container, false);
        // Arguments must be set before the fragment is shown, because getArguments() is otherwise
        // null and these reads throw; a missing "duration" reads as 0.
        pcmfile = getArguments().getString("pcmfile");
        duration = getArguments().getInt("duration");
        snailProgress = (SnailProgress) root.findViewById(R.id.snailprogress);
        // Bound to the thread running onCreateView, so progress posted from the upload callbacks
        // reaches the view on that thread; msg.what is a percent.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                snailProgress.setprogress(msg.what);
            }
        };

        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .zone(Zone.zone0) // 设置区域
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        uploadManager = new UploadManager(config);
        return root;
    }

    /**
     * Public entry that allows one retry after a 401 status; it blocks on network I/O, so callers
     * must be off the main thread, as the worker in onResume is.
     */
    public static String Gettoken(Context mcontext, String devicesid, String title, long date, int length, String uid, String region) {
        return Gettoken(mcontext, devicesid, title, date, length, uid, region, true);
    }

    private static String Gettoken(Context mcontext, String devicesid, String title, long date, int length, String uid, String region, boolean retry) {
        // The default value doubles as a marker for "no key stored yet": when it comes back, a key
        // is fetched for the device id and saved before the request.
        String AcessKey = CacheUtils.getString(mcontext, "AcessKey", "AcessKey");
        if (AcessKey.equals("AcessKey") == true) {
            AcessKey = Httputil.getAcessKey(devicesid);
            CacheUtils.putString(mcontext,"AcessKey",AcessKey);
        }
        OkHttpClient httpClient = new OkHttpClient();
        String url = Httputil.baseurl + "/snail/v1/certification/get/upload" + "?title=" + title +
                "&date=" + date + "&length=" + length + "&uid=" + uid + "&region=" + region + "&accessKey=" + AcessKey;
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            // A non-2xx reply closes the body and throws, and the outer catch turns that into a
            // null return.
            if (!response.isSuccessful()) {
                response.body().close();
                throw new IOException("Unexpected code " + response);
            }

            String JSONstring = response.body().string();
            try {
                // The status is matched as the string "401", so a numeric 401 would not match and
                // parsing would go on to "result".
                JSONObject allresultjson = new JSONObject(JSONstring);
                // A 401 status fetches and stores a fresh access key, then calls this method
                // again once; a second 401 returns null.
                if (allresultjson.get("status").equals("401") == true) {
                    if (!retry) {
                        return null;
                    }
                    AcessKey = Httputil.getAcessKey(devicesid);
                    CacheUtils.putString(mcontext,"AcessKey",AcessKey);

                    return Gettoken(mcontext, devicesid, title, date, length, uid, region, false);
                }
                // A successful body holds result.uploadToken, which is also kept in the static
                // uploadtoken field; a missing field throws JSONException and the method returns
                // null.
                JSONObject resultjson = (JSONObject) allresultjson.get("result");
                String token = resultjson.getString("uploadToken");
                uploadtoken = token;
                return uploadtoken;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume starts a worker; thread is never cleared, so later resumes,
        // including those after onPause, do not upload again.
        if (thread != null) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                String devicesid = CacheUtils.getString(getActivity(), "DevicesID", "");
                // The fixed title, uid and region go both into the token request and into the
                // upload's custom parameters below, and duration is sent as the length.
                String token = Gettoken(getActivity(), devicesid, "蜗牛睡眠-梦话分享", System.currentTimeMillis(), duration, "573488d8e4b08f8c05afa082", "巴基斯坦");
                if (token != null) {
                    try {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("x:title", "蜗牛睡眠-梦话分享");
                        hashMap.put("x:date", System.currentTimeMillis() + "");
                        hashMap.put("x:length", duration + "");
                        hashMap.put("x:uid", "573488d8e4b08f8c05afa082");
                        hashMap.put("x:region", "巴基斯坦");

                        // The options are these parameters, no MIME type, no CRC check, and a
                        // progress handler that turns the 0–1 fraction into a 0–100 message; the
                        // cancel signal always answers false, so the upload runs until it
                        // completes or fails.
                        UploadOptions uploadOptions = new UploadOptions(hashMap, null, false, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                Log.d(TAG, "progress: " + percent);
                                handler.sendEmptyMessage((int) (percent * 100));
                            }
                        }, new UpCancellationSignal() {
                            @Override
                            public boolean isCancelled() {
                                return false;
                            }
                        });

                        // The WAV file goes under MusicApp.rootdirpath, named by the current time
                        // in milliseconds; if conversion fails, nothing is uploaded and the bar
                        // stays where it is.
                        String wavfilename = MusicApp.rootdirpath + System.currentTimeMillis() + ".wav";
                        boolean convertresult = ConvertAudioFiles.convertAudioFiles(pcmfile, wavfilename);

                        if (convertresult == true) {
                            // The whole file is read into memory and uploaded under a null key
                            // with the token fetched above.
                            byte[] data = FileUtils.File2byte(wavfilename);

                            uploadManager.put(data, null, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                    try {
                                        // "payload" is a JSON string that is parsed again for
                                        // "url"; a null res or a missing field ends in the catch,
                                        // and no share screen appears.
                                        String urljson = res.getString("payload");
                                        String url = new JSONObject(urljson).getString("url");
                                        if (url != null) {
                                            CacheUtils.putString(getActivity(), pcmfile, url);

                                            ShareboardFragment shareboardFragment = new ShareboardFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", url);
                                            shareboardFragment.setArguments(bundle);
                                            // The share fragment takes over container R.id.conti,
                                            // with the link as its "url" argument.
                                            getFragmentManager().beginTransaction().replace(R.id.conti, shareboardFragment,"shareboardFragment").commit();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, uploadOptions);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread = new Thread(runnable);
        thread.start();
    }

    @Override
    public void onPause(){
        super.onPause();
        thread.interrupt();
    }

}
