/*
 * Shows an upload progress screen while it gets one location fix, uploads the recorded audio file
 * with its metadata, and then hands over to the share board. onCreateView reads the file path,
 * duration and record id from the arguments, and builds the progress Handler and the Qiniu
 * UploadManager. The first onResume starts a thread that requests a single high-accuracy location.
 * The location callback, whether it succeeds or fails, starts uploadRecord on a new thread with
 * whatever latitude, longitude and province the fields hold. The upload reports progress through
 * the Handler and polls the iscancled flag that onDestroy sets.
 */
package com.brararen.idream.pager.RecordShare;

import com.brararen.idream.data.network.HttpUrlConfig;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.brararen.idream.HttpUtil.Somniloquy;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.view.SnailProgress;
import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 梦境分享时的加载动画
 */
public class LoadingFragment extends Fragment {
    SnailProgress snailProgress;
    String TAG = "LoadingFragment";
    /**
     * Written in onDestroy on the main thread and read by the upload's cancellation signal on
     * other threads, so it is volatile.
     */
    volatile boolean iscancled = false;
    String pcmfile;
    /**
     * These stay 0 until a successful location fix overwrites them, and the upload sends them
     * either way.
     */
    double latitude = 0, longitude = 0;
    int duration;
    Handler handler;
    Thread thread;
    /**
     * Primary key of the local dreamRecord that gets the share URL and server id once the upload
     * completes.
     */
    long id;
    public static String uploadtoken = null;

    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    String province = "";

    String userunique;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.before_sleep_item, container, false);
        // The fragment needs arguments with "pcmfile", "duration" and "id", because getArguments()
        // is dereferenced directly here.
        pcmfile = this.getArguments().getString("pcmfile");
        duration = this.getArguments().getInt("duration");
        id = this.getArguments().getLong("id");
        snailProgress = (SnailProgress) root.findViewById(R.id.snailprogress);
        // Created on the main thread, so it runs on the main looper and lets background upload
        // callbacks drive the view. msg.what carries the percent, e.g. 0.42 becomes 42.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                snailProgress.setprogress(msg.what);
            }
        };

        // Files larger than 512 KB go up in 256 KB pieces, so a 1 MB file is sent as 4 chunks.
        // With a null recorder, no record of finished chunks is kept, so an interrupted upload
        // starts again from the beginning.
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)  //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时，10秒
                .responseTimeout(60) // 服务器响应超时，60秒
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
        uploadManager = new UploadManager(config);


        return root;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (thread != null) {
            return;
        }
        // Runs on the first onResume only, so a return to the screen starts no second location
        // request and upload.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //初始化定位
                if (mlocationClient != null) {
                    mlocationClient.onDestroy();
                }
                mlocationClient = new AMapLocationClient(getActivity());
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位回调监听
                mlocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null result or a non-zero error code only logs, and the upload below
                        // still runs with the default coordinates.
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                //可在其中解析amapLocation获取相应内容。
                                //定位成功回调信息，设置相关消息
                                int locationtype = aMapLocation.getLocationType();
                                latitude = aMapLocation.getLatitude();//获取纬度
                                longitude = aMapLocation.getLongitude();//获取经度
                                double accuracy = aMapLocation.getAccuracy();//获取精度信息
                                province = aMapLocation.getProvince();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                                Date date = new Date(aMapLocation.getTime());
                                df.format(date);
                                Log.d("纬度:" + latitude + "\n" +
                                        "经度：" + longitude + "\n" +
                                        "精度：" + accuracy + "\n" + "定位结果来源：" + locationtype + "\n" +
                                        "位置：" + aMapLocation.getProvince());
                            } else {
                                //定位失败
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                            }
                        }
                        // The upload runs on its own thread, so the location callback returns at
                        // once while the token request and upload setup continue.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                uploadRecord(longitude, latitude, province);
                            }
                        }).start();
                    }
                });

                //设置定位场景
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置是否只定位一次
                mLocationOption.setOnceLocation(true);
                //设置为单次定位时是否提取最近GPS定位数据
                mLocationOption.setOnceLocationLatest(true);
                //设置是否返回地址信息
                mLocationOption.setNeedAddress(true);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        });

        thread.start();
    }

    UploadManager uploadManager;

    /**
     * Picks the user id from the cache: "LOGIN_USER" first, then "DEFAULT_LOGIN_USER", and the
     * literal "default" if neither is stored. It then asks Somniloquy.Gettoken for an upload token
     * that carries the same metadata. A null token ends the method silently and leaves the
     * progress view where it is. Exceptions thrown while setting up the upload show a toast and
     * finish the activity.
     */
    public void uploadRecord(final double longitude, final double latitude, final String region) {
        userunique = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
        if(userunique.equals("default")){
            userunique = CacheUtils.getString(getActivity(), "DEFAULT_LOGIN_USER", "default");
        }
        final String uptoken = Somniloquy.Gettoken(getActivity(), "蜗牛睡眠-梦话分享", System.currentTimeMillis(),
                duration, userunique, region, longitude, latitude);
        if (uptoken != null) {
            try {
                // Keys prefixed with "x:" are Qiniu custom variables. They are sent along with the
                // file and mirror the values given to Gettoken.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("x:title", "蜗牛睡眠-梦话分享");
                hashMap.put("x:date", System.currentTimeMillis() + "");
                hashMap.put("x:length", duration + "");
                hashMap.put("x:uid", userunique);
                hashMap.put("x:region", region);
                hashMap.put("x:longitude", longitude + "");
                hashMap.put("x:latitude", latitude + "");
                UploadOptions uploadOptions = new UploadOptions(hashMap, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        Log.d(TAG, "progress: " + percent);
                        // The percent is a fraction from 0 to 1, scaled to a whole number for the
                        // progress view. For example, 0.756 becomes 75.
                        handler.sendEmptyMessage((int) (percent * 100));
                    }
                }, new UpCancellationSignal() {
                    @Override
                    public boolean isCancelled() {
                        //这里设置用户是否有退出当前activity，有则直接设置为取消
                        return iscancled;
                    }
                });
                final File file = new File(pcmfile);
                // A null key leaves the stored object name to the server and the upload policy
                // behind the token.
                uploadManager.put(file, null, uptoken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        try {
                            // The server returns a "payload" string that is itself JSON holding
                            // "url". Any failure to read it, including a null res, falls into the
                            // catch below.
                            String urljson = res.getString("payload");
                            JSONObject jsonObject = new JSONObject(urljson);
                            String url = jsonObject.getString("url");
                            String[] urlsplit = url.split("\\?");
                            String[] uniquesplit = url.split("=");
                            String unique = uniquesplit[1];
                            unique = unique.replace("id=", "");
                            Log.d("录音服务器ID：" + unique);

                            if (url != null) {

                                ShareboardFragment shareboardFragment = new ShareboardFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putBoolean("isFirstShare",true);
                                shareboardFragment.setArguments(bundle);

                                // Looks up the local record by id. If it exists, the share URL and
                                // server id are saved on it. If it does not, the share board still
                                // opens.
                                List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao
                                        .queryBuilder().where(dreamRecordDao.Properties.Id.eq(id))
                                        .build()
                                        .list();
                                if (dreamRecords.size() > 0) {
                                    dreamRecord dreamRecord = dreamRecords.get(0);
                                    dreamRecord.setShareUrl(url);
                                    dreamRecord.setServerUnique(unique);
                                    SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                                }

                                // Puts the share board into the R.id.conti container in place of
                                // this fragment, with isFirstShare set to true.
                                getFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.conti, shareboardFragment, "shareboardFragment")
                                        .commit();
                                Log.d(TAG, "梦话分享的地址是：" + url);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SnailApplication.getApplication(),"服务器错误。。。分享失败",Toast.LENGTH_SHORT).show();
                            try {
                                // The fragment may already be detached, so getActivity() can be
                                // null. The resulting NullPointerException is caught and only
                                // logged.
                                getActivity().finish();
                            }catch (NullPointerException nulle){
                                nulle.printStackTrace();
                            }
                        }
                    }

                }, uploadOptions);
            } catch (Exception e) {
                e.printStackTrace();
                // uploadRecord runs on a background thread, so the toast is posted through the
                // main-looper Handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SnailApplication.getApplication(),"服务器错误。。。分享失败",Toast.LENGTH_SHORT).show();
                    }
                });
                try {
                    getActivity().finish();
                }catch (NullPointerException nulle){
                    nulle.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        // Set before teardown so that a running upload sees the cancellation on its next poll of
        // the signal.
        iscancled = true;
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }

        // Registers the destroyed fragment with LeakCanary, when a watcher is available, so it can
        // report if the fragment is still referenced.
        RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }
}
