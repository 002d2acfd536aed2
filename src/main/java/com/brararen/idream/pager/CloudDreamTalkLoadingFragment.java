/*
 * Uploads one recorded sleep-talk audio file to Qiniu cloud storage while a progress view fills.
 * It then saves the server's id on the matching local dream record and closes the activity.
 * onCreateView reads the file path, duration, record id and start time from the arguments and
 * builds the upload manager. The first onResume starts a one-shot AMap location request on a
 * worker thread, and its listener runs uploadRecord on another thread whatever the location
 * result. uploadStarted lets a network failure re-arm the next onResume, and iscancled, set in
 * onDestroy, stops an upload in progress.
 */
package com.brararen.idream.pager;

import com.brararen.idream.data.network.HttpUrlConfig;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.HttpUtil.Somniloquy;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.view.SnailProgress;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.leakcanary.RefWatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CloudDreamTalkLoadingFragment extends Fragment {

    /**
     * Recording start as epoch milliseconds from the arguments; it is only used to build
     * str_beginTime.
     */
    private long beginTime;
    String TAG = "CloudDreamTalkLoadingFragment";
    UploadManager uploadManager;
    public static String uploadtoken = null;
    String pcmfile;
    int duration;
    long id;
    String userunique;
    /**
     * Filled with whole percentages from 0 to 100, one per progress message.
     */
    SnailProgress snailProgress;
    /**
     * Carries upload progress to the view: each message's what field is the percentage, so no
     * payload object is needed.
     */
    Handler handler;
    /**
     * Volatile because onDestroy writes it while the upload library reads it through the
     * cancellation signal on its own threads.
     */
    volatile boolean iscancled = false;
    /**
     * Keeps onResume from starting a second location-and-upload run. Only the two network-failure
     * paths reset it.
     */
    boolean uploadStarted = false;
    //定位功能
    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set by the location callback and left at 0.00 if no location is found; the upload does not
     * wait on them.
     */
    double latitude = 0.00;
    double longitude = 0.00;
    String province = "";

    /**
     * Start time as 14 digits in yyyyMMddHHmmss form, sent as both the name and the date metadata
     * of the upload.
     */
    String str_beginTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.before_sleep_item, container, false);
        // The arguments bundle is required; without it the next line throws a
        // NullPointerException.
        Bundle arguments = getArguments();
        pcmfile = arguments.getString("pcmfile");
        duration = arguments.getInt("duration");
        id = arguments.getLong("id");
        beginTime = arguments.getLong("beginTime");
        str_beginTime = DateUtil.dateToString("yyyyMMddHHmmss", new Date(beginTime));
        snailProgress = (SnailProgress) v.findViewById(R.id.snailprogress);
        // Created in onCreateView on the main thread, so setprogress runs on the UI thread even
        // though progress reports come from upload threads.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                snailProgress.setprogress(msg.what);
            }
        };

        //创建七牛云实例
        Configuration config = new Configuration.Builder()
                .chunkSize(256 * 1024)     //分片上传时，每片的大小
                .putThreshhold(512 * 1024)  // 启用分片上传阀值
                .connectTimeout(10) // 链接超时（秒）
                .responseTimeout(60) // 服务器响应超时（秒）
                .recorder(null)  // recorder分片上传时，已上传片记录器
                .zone(FixedZone.zone0) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .urlConverter(HttpUrlConfig.QINIU_URL_CONVERTER) // the upload host through the idream.host setting
                .build();
// 重用uploadManager。一般地，只需要创建一个uploadManager对象
        uploadManager = new UploadManager(config);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first onResume starts a location request, which leads to the upload; after a
        // broken network (the dialog's settings) the next onResume starts it again.
        if (uploadStarted) {
            return;
        }
        uploadStarted = true;
        // Client setup runs off the main thread; the upload itself begins only later, from the
        // location listener.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Destroys any earlier client before replacing it, so a rerun after a network
                // failure does not leave two clients reporting.
                if (mlocationClient != null) {
                    mlocationClient.onDestroy();
                }
                mlocationClient = new AMapLocationClient(getActivity());
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null location or a nonzero error code only skips the field updates;
                        // the upload below starts either way.
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                //可在其中解析amapLocation获取相应内容。
                                int locationtype = aMapLocation.getLocationType();
                                latitude = aMapLocation.getLatitude();
                                longitude = aMapLocation.getLongitude();
                                double acc = aMapLocation.getAccuracy();
                                province = aMapLocation.getProvince();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date(aMapLocation.getTime());
                                df.format(date);

                                Log.d("纬度:" + latitude
                                        + "\n经度：" + longitude + "\n精度：" + acc + "\n定位结果来源：" + locationtype + "\n位置：" + aMapLocation.getProvince());
                            } else {
                                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                            }

                        }

                        // The access-key and token lookups and the upload start run on their own
                        // thread, not on the location callback's thread.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                String AccessKey = Httputil.getAcessKey(SnailApplication.getContext());
                                uploadRecord(AccessKey);
                            }
                        }).start();

                    }
                });
//设置定位参数
                //设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

//只定位一次
                mLocationOption.setOnceLocation(true);
                // Together with one-shot mode, the listener fires once, so each startLocation
                // leads to exactly one uploadRecord call.
                mLocationOption.setOnceLocationLatest(true);

//设置返回地址信息
                mLocationOption.setNeedAddress(true);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        }).start();
    }

    /**
     * Runs on a worker thread, so every dialog or toast it triggers is posted to the main looper
     * rather than shown directly.
     */
    public void uploadRecord(String AccessKey) {
        // Prefers the cached logged-in user and falls back to the default user; if neither is
        // cached the id stays the literal "default".
        userunique = CacheUtils.getString(getActivity(), "LOGIN_USER", "default");
        if (userunique.equals("default"))
            userunique = CacheUtils.getString(getActivity(), "DEFAULT_LOGIN_USER", "default");

        //获取七牛token
        String token = Somniloquy.Gettoken(SnailApplication.getContext(), userunique);
        // The token call returns either a real token or a status word. "vip-expired",
        // "insufficient-dreamnum" and "not-vip" each show a dialog and stop the upload. A null
        // result shows the network dialog when offline; when online it closes the screen with a
        // notice.
        if (token != null){
            if ("vip-expired".equals(token)){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog("会员服务已经过期");
                    }
                });
            }else if ("insufficient-dreamnum".equals(token)){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog("可用梦话条数不足");
                    }
                });
            }else if ("not-vip".equals(token)){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showDialog("非会员不能上传");
                    }
                });
            }else {
        //上传文件
        try {
            // Keys prefixed "x:" are Qiniu custom variables sent with the file; x:length carries
            // the duration from the arguments.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("x:name", "" + str_beginTime);
            hashMap.put("x:date", "" + str_beginTime);
            hashMap.put("x:length", "" + duration);
            hashMap.put("x:uid", userunique);
            hashMap.put("x:accessKey", AccessKey);

            // The arguments are custom variables, no MIME type, no CRC check, the progress
            // callback and the cancellation check.
            com.qiniu.android.storage.UploadOptions uploadOptions = new com.qiniu.android.storage.UploadOptions(hashMap, null, false, new UpProgressHandler() {
                @Override
                public void progress(String key, double percent) {
                    Log.d(TAG, "progress: " + percent);
                    // Qiniu reports a fraction from 0 to 1; multiplying by 100 and casting
                    // truncates, so 0.375 becomes 37.
                    handler.sendEmptyMessage((int) (percent * 100));
                }
            }, new com.qiniu.android.storage.UpCancellationSignal() {
                @Override
                public boolean isCancelled() {
                    // Turns true only in onDestroy, so leaving the screen stops the upload.
                    return iscancled;
                }
            });

            File file = new File(pcmfile);
            // A null key leaves the stored object name to the server side and the token's policy.
            uploadManager.put(file, null, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                    // A broken network resets uploadStarted, so returning from the settings screen
                    // runs onResume again and restarts location and upload.
                    if (info.isNetworkBroken()) {
                        uploadStarted = false;
                        AlertDialog dialog = new AlertDialog(getContext()).builder();
                        dialog.setTitle(getResources().getString(R.string.no_has_net))
                                .setMsg(getResources().getString(R.string.have_no_netdata));
                        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent("android.settings.SETTINGS");
                                startActivity(intent);
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                    }

                    try {
                        // Success needs three things: an HTTP OK, a JSON status of 200, and a
                        // message of "OK". Any other answer, except a broken network, closes the
                        // screen with a notice.
                        if (info.isOK()) {
                            if (res.getInt("status") == 200) {
                                String message = res.getString("message");
                                if ("OK".equals(message)) {
                                    // The server id is written to the local row whose id came in
                                    // the arguments; if no row matches, nothing is stored but the
                                    // screen still closes.
                                    String unique = res.getString("unique");
                                    Log.d("录音服务器ID：" + unique);
                                    List<dreamRecord> dreamRecords = SleepDaoFactory.dreamRecordDao
                                            .queryBuilder().where(dreamRecordDao.Properties.Id.eq(id))
                                            .build().list();
                                    if (dreamRecords.size() > 0) {
                                        dreamRecord dreamRecord = dreamRecords.get(0);
                                        dreamRecord.setCloudServerUnique(unique);
                                        Log.d("cloudServerUnique=" + dreamRecord.getCloudServerUnique());
                                        SleepDaoFactory.dreamRecordDao.update(dreamRecord);
                                    }

                                    getActivity().finish();
                                    // Returning here keeps the success path from reaching the
                                    // failure toast below.
                                    return;
                                }
                            }
                        }
                        // Excludes the broken-network case, which already shows its dialog, and
                        // cancellation, which only follows onDestroy, so neither gets the error
                        // toast.
                        if (!info.isNetworkBroken() && !info.isCancelled()) {
                            Toast.makeText(SnailApplication.getApplication(), "服务器错误。。。上传云端失败", Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(SnailApplication.getApplication(), "服务器错误。。。上传云端失败", Toast.LENGTH_SHORT).show();
                        try {
                            getActivity().finish();
                        } catch (NullPointerException npe) {
                            npe.printStackTrace();
                        }
                    }
                }
            }, uploadOptions);
        } catch (Exception e) {
            e.printStackTrace();
            finishWithUploadError();
        }
    }
        }else {
            // A null token while offline offers the network settings and re-arms onResume; a null
            // token while online is treated as a server failure.
            if (!NetUtils.isNetworkConnected(SnailApplication.getContext())){
                uploadStarted = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = new AlertDialog(getContext()).builder();
                        dialog.setTitle(getResources().getString(R.string.no_has_net))
                                .setMsg(getResources().getString(R.string.have_no_netdata));
                        dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent("android.settings.SETTINGS");
                                startActivity(intent);
                            }
                        });
                        dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                finishWithUploadError();
            }
        }

    }

    /**
     * Touches views, so it must run on the main thread; uploadRecord posts it there. The confirm
     * button closes the activity, ending the flow.
     */
    public void showDialog(String message){
        AlertDialog iosDialog = new AlertDialog(getActivity());
        iosDialog.builder()
                .setMsg(message)
                .setTitle(getResources().getString(R.string.tips))
                .setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
        iosDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The flag is set before teardown so an upload in progress sees the cancellation at its
        // next check; destroying the location client stops any pending callback.
        iscancled = true;
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        super.onDestroy();
        // When LeakCanary supplies a watcher, the destroyed fragment is watched so a reference
        // that outlives it is reported.
        RefWatcher refWatcher = SnailApplication.getRefWatcher(getActivity());
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    /**
     * Shows the upload failure and closes the screen, from any thread.
     */
    private void finishWithUploadError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SnailApplication.getApplication(), "服务器错误。。。上传云端失败", Toast.LENGTH_SHORT).show();
                try {
                    // The post may run after the fragment is detached, when getActivity() returns
                    // null; the exception is caught so the toast alone remains.
                    getActivity().finish();
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
        });
    }
}
