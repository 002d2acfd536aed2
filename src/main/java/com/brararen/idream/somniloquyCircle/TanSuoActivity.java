/*
 * Runs a screen where four wave images expand out of a central button and record views then fade
 * in around it, one view per entry that DataManager holds for the device's location. onCreate
 * starts a single AMap location request on a background thread. Its callback, on success or
 * failure, calls getData, whose completion sends message 7 to handler. Message 7 rebuilds the
 * record views in refshUI and then calls resetAnimotion, which schedules messages 3, 5 and 6 to
 * reveal the views in pairs. Messages 0, 1, 2 and 4 start the waves 3 s apart, and the lifecycle
 * callbacks and the button restart that chain through shared flags.
 */
package com.brararen.idream.somniloquyCircle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.renj.hightlight.HighLight;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.view.somniloquy.TanSuoRecordView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TanSuoActivity extends Activity {
    ImageView imgWave1;
    ImageView imgWave2;
    ImageView imgWave3;
    ImageView imgWave4;
    ImageView tansuo_back;
    TextView text2;
    LinearLayout text_layout;
    String TAG = "TanSuoActivity";
    /**
     * One set per wave image. Each is filled with a scale and an alpha animation only when it is
     * still empty, so the same set is reused on every restart.
     */
    AnimationSet animationSet;
    AnimationSet animationSet1;
    AnimationSet animationSet2;
    AnimationSet animationSet3;

    TextView imgButton;
    FrameLayout main_frame;
    /**
     * The nine offsets from getpositions, read as {x, y} in doubled dp relative to imgButton.
     * Positive y places a view above the button.
     */
    List<int[]> positions;

    /**
     * Set in onPause and cleared at the end of onResume. It lets onResume tell a return from the
     * background, which sends message 8, apart from the first display.
     */
    boolean onpause = false;

    //判断哪个起点开始
    int[] randoms = new int[3];
    /**
     * True only from onCreate until the end of the first onResume. That onResume then skips
     * message 7, because the location callback will send it.
     */
    boolean isOncreate = false;
    /**
     * Once true, a button tap first removes pending wave messages and cancels running animations
     * before it starts over.
     */
    boolean isStarted = false;
    //记录显示的paopao
    List<TanSuoRecordView> images = new ArrayList<>();
    //定位相关
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClient mlocationClient;
    /**
     * Both stay 0.0 until a fix succeeds. getData runs with 0.0, 0.0 if location fails or the
     * button is tapped before a fix.
     */
    double latitude = 0.0;
    double longitude = 0.0;


    /**
     * Turns an offset into margins inside main_frame: each coordinate is halved, scaled by
     * density, then added to the button's left edge (x) or taken from its top edge (y). Example:
     * {160, -130} at density 2 gives leftMargin = button left + 160 and topMargin = button top +
     * 130. The button must already be laid out, or getLeft and getTop return 0.
     */
    private FrameLayout.LayoutParams getLayoutparams(int[] position) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int left = position[0] / 2;
        int top = position[1] / 2;
        Log.d(TAG, "getLayoutparams: " + getResources().getDisplayMetrics().density);
        float scale = getResources().getDisplayMetrics().density;

        layoutParams.topMargin = imgButton.getTop() - (int) (top * scale);
        layoutParams.leftMargin = (int) imgButton.getLeft() + (int) (left * scale);
        return layoutParams;
    }

    /**
     * Eight backgrounds picked by each record's getImagePositon(). An index outside 0–7 throws
     * ArrayIndexOutOfBoundsException, which the IndexOutOfBoundsException catch in refshUI
     * absorbs.
     */
    final int[] ppbg = {R.drawable.tsmh_ppbg_1, R.drawable.tsmh_ppbg_2, R.drawable.tsmh_ppbg_3, R.drawable.tsmh_ppbg_4,
            R.drawable.tsmh_ppbg_5, R.drawable.tsmh_ppbg_6, R.drawable.tsmh_ppbg_7, R.drawable.tsmh_ppbg_8};

    /**
     * Returns start plus a uniform value from 0 to 2. For example, start 3 yields 3, 4 or 5. A new
     * Random is created on each call.
     */
    public int getrandom(int start) {
        Random random;
        int i;
        while (true) {
            random = new Random();
            i = random.nextInt(3) + start;
            break;
        }
        return i;
    }

    /**
     * Draws one index from each group, so the three values are always distinct and the other six
     * positions remain for refshUI.
     */
    public void getrandoms() {
        randoms[0] = getrandom(0);
        randoms[1] = getrandom(3);
        randoms[2] = getrandom(6);
        for (int integer : randoms) {
            Log.d(TAG, "getrandoms: " + integer);
        }
    }

    /**
     * Rebuilds the record views from DataManager's current data. Old views are stopped and
     * removed, new random exclusions are drawn, and the six positions left over are kept in order.
     * Example: randoms {1, 4, 7} leaves positions 0, 2, 3, 5, 6, 8. One view is made per data
     * entry, up to the smaller of the entry count and six, and each starts INVISIBLE until
     * messages 3, 5 and 6 reveal it.
     */
    public void refshUI() {
        try {

            if (images != null) {
                for (int j = 0; j < images.size(); j++) {
                    TanSuoRecordView view = images.get(j);
                    if (view.getAnimation() != null) {
                        view.getAnimation().cancel();
                    }
                    view.clearAnimation();
                    main_frame.removeView(view);
                }
                // New exclusions are drawn on every rebuild, so the views land in different spots
                // each time.
                getrandoms();
                images.clear();
                DataManager dataManager = DataManager.getIntance();
                List<int[]> temppositions = new ArrayList<>();
                for (int i = 0; i < positions.size(); i++) {
                    if (i != randoms[0] && i != randoms[1] && i != randoms[2]) {
                        temppositions.add(positions.get(i));
                    }
                }
                List<DataManager.DataEntity> dataEntities = dataManager.getData();
                int dataSize = dataEntities.size();
                int positionSize = temppositions.size();
                // With 10 entries only 6 views are built; with 4 entries only the first 4
                // positions are used.
                int count = dataSize < positionSize ? dataSize : positionSize;
                for (int i = 0; i < count; i++) {
                    DataManager.DataEntity dataEntity = dataEntities.get(i);
                    final TanSuoRecordView imageView = new TanSuoRecordView(TanSuoActivity.this);
                    FrameLayout.LayoutParams layoutParams = getLayoutparams(temppositions.get(i));
                    imageView.setLayoutParams(layoutParams);
                    imageView.setTuijian(dataEntity.getRecordEntity().getRecommend());
                    int positon = dataEntity.getRecordEntity().getImagePositon();
                    imageView.setImg_paopao(getResources().getDrawable(ppbg[positon]));
                    imageView.setPaoPaoSize(70);
                    imageView.setReaded(dataEntity.getRecordEntity().isreaded());
                    imageView.setText(dataEntity.getRecordEntity().getDistance());
                    // Stays hidden until the wave reveal messages make it visible.
                    imageView.setVisibility(View.INVISIBLE);
                    // The same index is the view's slot in images and the entry's index in the
                    // data list. It is passed both as the "position" extra and to exchangePosition
                    // before CardSlideActivity starts.
                    final int finalI = i;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e("点击了泡泡：" + finalI);
                            Intent intent = new Intent(TanSuoActivity.this, CardSlideActivity.class);
                            intent.putExtra("position", finalI);
                            DataManager.getIntance().exchangePosition(finalI);
                            startActivity(intent);
                            System.gc();
                            System.runFinalization();
                        }
                    });
                    main_frame.addView(imageView);
                    images.add(imageView);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tan_suo);
        // A transparent window background lets whatever is behind the activity show through the
        // layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        isOncreate = true;
        animationSet = new AnimationSet(true);
        animationSet1 = new AnimationSet(true);
        animationSet2 = new AnimationSet(true);
        animationSet3 = new AnimationSet(true);
        imgWave1 = findViewById(R.id.img_wave1);
        imgWave2 = findViewById(R.id.img_wave2);
        imgWave3 = findViewById(R.id.img_wave3);
        imgWave4 = findViewById(R.id.img_wave4);
        imgButton = findViewById(R.id.img_button);
        tansuo_back = findViewById(R.id.tansuo_back);
        text_layout = findViewById(R.id.text_layout);
        tansuo_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text2 = findViewById(R.id.text2);
        // With a network connection, a tap on a screen that has already run cancels the current
        // cycle, restarts wave 1 and fetches data again. Without a connection it only shows the
        // dialog for message 102.
        imgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkConnected(SnailApplication.getApplication())) {
                    if (isStarted) {
                        // Removes messages 0 to 6 only; a pending 7 or 8 still runs.
                        for (int i = 0; i < 7; i++) {
                            handler.removeMessages(i);
                        }
                        for (int j = 0; j < images.size(); j++) {
                            TanSuoRecordView recordView = images.get(j);
                            try {
                                // getAnimation() returns null on a view that never animated. That
                                // throws inside the try, which skips clearAnimation and the hide
                                // for that view only.
                                recordView.getAnimation().cancel();
                                recordView.clearAnimation();
                                recordView.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // If any wave has no animation, the NullPointerException skips the
                            // cancels and clears after it.
                            imgWave1.getAnimation().cancel();
                            imgWave2.getAnimation().cancel();
                            imgWave3.getAnimation().cancel();
                            imgWave4.getAnimation().cancel();
                            imgWave1.clearAnimation();
                            imgWave2.clearAnimation();
                            imgWave3.clearAnimation();
                            imgWave4.clearAnimation();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }
                    if (animationSet.getAnimations().size() == 0) {
                        animationSet.addAnimation(getScaleAnimation(imgButton));
                        animationSet.addAnimation(getAlphAnimation());
                    }
                    imgWave1.setAnimation(animationSet);
                    imgWave1.startAnimation(animationSet);
                    // Starts the chain: 1 runs after 3 s and starts wave 2, 2 starts wave 3 after
                    // 3 more seconds, and then 4 starts wave 4.
                    handler.sendEmptyMessageDelayed(1, 3000);
                    isStarted = true;
                    // Fetches off the main thread with whatever coordinates are stored now;
                    // completion arrives as message 7.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getData(latitude, longitude);
                        }
                    }).start();

                } else {
                    handler.sendEmptyMessage(102);
                }

            }
        });
        main_frame = findViewById(R.id.main_frame);
        positions = getpositions();

        // The location client is created and started on a worker thread. mlocationClient stays
        // null until this runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mlocationClient = new AMapLocationClient(SnailApplication.getApplication());
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null result or an error code leaves latitude and longitude at their
                        // previous values.
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                //可在其中解析amapLocation获取相应内容。
                                int locationtype = aMapLocation.getLocationType();
                                latitude = aMapLocation.getLatitude();
                                longitude = aMapLocation.getLongitude();
                                double accuracy = aMapLocation.getAccuracy();
                                aMapLocation.getProvince();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                                Date date = new Date(aMapLocation.getTime());
                                df.format(date);
                                Log.d("纬度:" + latitude + "\n" + "经度：" + longitude + "\n" + "精度：" + accuracy + "\n" + "定位结果来源：" + locationtype + "\n"
                                        + "位置：" + aMapLocation.getProvince());
                            } else {
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                            }
                        }
                        // Runs on every callback, even a failed one, so the screen still loads
                        // data, using 0.0, 0.0 if no fix ever succeeded.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                double flatitude = latitude;
                                double flongitude = longitude;
                                getData(flatitude, flongitude);
                            }
                        }).start();
                    }
                });
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                // With once-location set, the listener is expected to fire for a single result,
                // giving one automatic fetch per creation.
                mLocationOption.setOnceLocation(true);
                mLocationOption.setOnceLocationLatest(true);
                //设置是否返回地址信息（默认返回地址信息）
                mLocationOption.setNeedAddress(true);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();

            }
        }).start();

        // The guide is shown only while the cached flag is still true (its default). Dismissing
        // the guide stores false.
        boolean isFirst = CacheUtils.getBoolean(TanSuoActivity.this, "TANSUO_FIRST", true);
        if (isFirst) {
            showTanSuoGuideView();
        }
    }

    /**
     * Hides the button and waves while the guide layout covers the screen. Tapping the guide shows
     * them again and stores the flag so the guide is not repeated. The layout is chosen by the
     * cached language code, default "zh"; any code not matched falls back to the _en layout.
     */
    private void showTanSuoGuideView() {
        HighLight highLight = new HighLight(this).setOnClickCallback(new HighLight.OnClickCallback() {
            @Override
            public void onClick() {
                imgButton.setVisibility(View.VISIBLE);
                imgWave1.setVisibility(View.VISIBLE);
                imgWave2.setVisibility(View.VISIBLE);
                imgWave3.setVisibility(View.VISIBLE);
                imgWave4.setVisibility(View.VISIBLE);
                CacheUtils.putBoolean(TanSuoActivity.this, "TANSUO_FIRST", false);
            }
        });
        imgButton.setVisibility(View.INVISIBLE);
        imgWave1.setVisibility(View.INVISIBLE);
        imgWave2.setVisibility(View.INVISIBLE);
        imgWave3.setVisibility(View.INVISIBLE);
        imgWave4.setVisibility(View.INVISIBLE);
        String language = CacheUtils.getString(this, "LANGUAGE", "zh");
        if (language.equals("zh")) {
            highLight.addLayout(R.layout.tansuo_guide);
        } else if (language.equals("zh_TW")) {
            highLight.addLayout(R.layout.tansuo_guide_tw);
        } else if (language.equals("ja")) {
            highLight.addLayout(R.layout.tansuo_guide_ja);
        } else if (language.equals("ko")) {
            highLight.addLayout(R.layout.tansuo_guide_ko);
        } else {
            highLight.addLayout(R.layout.tansuo_guide_en);
        }
    }

    /**
     * With a network connection, every resume restarts the wave chain at message 0. A pending
     * getNewData rebuilds through message 7, except on the first resume; otherwise a return from
     * pause re-times the reveals through message 8 without rebuilding. Without a connection it
     * shows the message 102 dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        if (NetUtils.isNetworkConnected(this)) {
            DataManager.getIntance().restorePosition();
            imgWave1.clearAnimation();
            imgWave2.clearAnimation();
            imgWave3.clearAnimation();
            imgWave4.clearAnimation();
            handler.sendEmptyMessage(0);
            if (DataManager.getIntance().getNewData) {
                if (!isOncreate) {      //首次进入数据由onCreate中的自动搜索触发(mlocationClient.startLocation);
                    handler.sendEmptyMessage(7);
                }
                // Cleared even when message 7 was skipped on the first resume, so the later
                // location-driven message 7 is the only rebuild.
                DataManager.getIntance().getNewData = false;
            } else if (onpause) {
                handler.sendEmptyMessage(8);
            }
            // Only the read state is refreshed, on the first min(data size, view count) views;
            // views are not rebuilt or moved.
            if (DataManager.getIntance().needRefshView) {
                DataManager dataManager = DataManager.getIntance();
                List<DataManager.DataEntity> dataEntities = dataManager.getData();
                int dataSize;
                if (dataEntities.size() < images.size()) {
                    dataSize = dataEntities.size();
                } else {
                    dataSize = images.size();
                }
                for (int i = 0; i < dataSize; i++) {
                    DataManager.DataEntity dataEntity = dataEntities.get(i);
                    images.get(i).setReaded(dataEntity.getRecordEntity().isreaded());
                }
                DataManager.getIntance().needRefshView = false;
            }
        } else {
            handler.sendEmptyMessage(102);
        }
        // Both flags are reset here, so isOncreate is true for exactly one resume.
        onpause = false;
        isOncreate = false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        onpause = true;
    }

    /**
     * Created on the main thread, so callbacks from other threads that send messages here run
     * their UI work on the main thread. Codes 0, 1, 2 and 4 start waves 1 to 4; 3, 5 and 6 reveal
     * view pairs; 7 rebuilds; 8 re-times reveals; 102 shows the no-network dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d(TAG, "handleMessage: " + msg.what);
            switch (msg.what) {
                case 0: {
                    if (animationSet.getAnimations().size() == 0) {
                        animationSet.addAnimation(getScaleAnimation(imgButton));
                        animationSet.addAnimation(getAlphAnimation());
                    }
                    imgWave1.setAnimation(animationSet);
                    imgWave1.startAnimation(animationSet);
                    handler.sendEmptyMessageDelayed(1, 3000);
                    // Each wave step checks dataisready, and if it is set, clears it and requests
                    // a rebuild through message 7.
                    if (dataisready) {
                        dataisready = false;
                        handler.sendEmptyMessage(7);
                    }
                    break;
                }

                case 1: {
                    if (animationSet1.getAnimations().size() == 0) {
                        animationSet1.addAnimation(getScaleAnimation(imgButton));
                        animationSet1.addAnimation(getAlphAnimation());
                    }
                    imgWave2.startAnimation(animationSet1);
                    imgWave2.setAnimation(animationSet1);

                    handler.sendEmptyMessageDelayed(2, 3000);
                    if (dataisready) {
                        dataisready = false;
                        handler.sendEmptyMessage(7);
                    }
                    break;
                }
                case 2: {
                    if (animationSet2.getAnimations().size() == 0) {
                        animationSet2.addAnimation(getScaleAnimation(imgButton));
                        animationSet2.addAnimation(getAlphAnimation());
                    }
                    imgWave3.setAnimation(animationSet2);
                    imgWave3.startAnimation(animationSet2);
                    handler.sendEmptyMessageDelayed(4, 3000);
                    if (dataisready) {
                        dataisready = false;
                        handler.sendEmptyMessage(7);
                    }
                    break;
                }
                case 3: {
                    // Reveals views 0 and 1 only when at least two exist. expet is only logged.
                    if (images != null && images.size() != 0 && images.size() >= 2) {
                        int expet = randoms[0];
                        Log.d(TAG, "handleMessage: expet" + expet);
                        TanSuoRecordView tempimageView1 = images.get(0);
                        TanSuoRecordView tempimageView2 = images.get(1);
                        if (tempimageView1 != null) {
                            tempimageView1.setVisibility(View.VISIBLE);
                            AlphaAnimation alphaAnimation = getAlphAnimationforpaopao();
                            tempimageView1.setAnimation(alphaAnimation);
                            tempimageView1.startAnimation(alphaAnimation);
                        }
                        if (tempimageView2 != null) {
                            tempimageView2.setVisibility(View.VISIBLE);
                            AlphaAnimation alphaAnimation = getAlphAnimationforpaopao();
                            tempimageView2.setAnimation(alphaAnimation);
                            tempimageView2.startAnimation(alphaAnimation);
                        }
                    }
                    break;
                }
                // Last step of the chain: it schedules no further wave, so the four waves keep
                // repeating on their own animations.
                case 4: {
                    if (animationSet3.getAnimations().size() == 0) {
                        animationSet3.addAnimation(getScaleAnimation(imgButton));
                        animationSet3.addAnimation(getAlphAnimation());
                    }
                    imgWave4.setAnimation(animationSet3);
                    imgWave4.startAnimation(animationSet3);
                    if (dataisready) {
                        handler.sendEmptyMessage(7);
                        dataisready = false;
                    }
                    break;
                }
                case 5: {

                    // Needs at least four views. Example: with three views, view 2 is never
                    // revealed by this case.
                    if (images != null && images.size() >= 4) {
                        TanSuoRecordView tempimageView3 = images.get(2);
                        TanSuoRecordView tempimageView4 = images.get(3);
                        if (tempimageView4 != null) {
                            tempimageView4.setVisibility(View.VISIBLE);
                            AlphaAnimation alphaAnimation = getAlphAnimationforpaopao();
                            tempimageView4.setAnimation(alphaAnimation);
                            tempimageView4.startAnimation(alphaAnimation);
                        }
                        if (tempimageView3 != null) {
                            tempimageView3.setVisibility(View.VISIBLE);
                            AlphaAnimation alphaAnimation = getAlphAnimationforpaopao();
                            tempimageView3.setAnimation(alphaAnimation);
                            tempimageView3.startAnimation(alphaAnimation);
                        }
                    }

                    break;
                }
                case 6: {
                    // Needs six views; with five, views 4 and 5 both stay hidden.
                    if (images != null && images.size() >= 6) {
                        TanSuoRecordView tempimageView5 = images.get(4);
                        TanSuoRecordView tempimageView6 = images.get(5);
                        if (tempimageView5 != null) {
                            tempimageView5.setVisibility(View.VISIBLE);
                            AlphaAnimation alphaAnimation = getAlphAnimationforpaopao();
                            tempimageView5.setAnimation(alphaAnimation);
                            tempimageView5.startAnimation(alphaAnimation);
                        }
                        if (tempimageView6 != null) {
                            tempimageView6.setVisibility(View.VISIBLE);
                            AlphaAnimation alphaAnimation = getAlphAnimationforpaopao();
                            tempimageView6.setAnimation(alphaAnimation);
                            tempimageView6.startAnimation(alphaAnimation);
                        }
                    }

                    break;
                }
                case 7: {
                    text_layout.setVisibility(View.VISIBLE);
                    // Shows DataManager's total count in text2 and makes text_layout visible.
                    text2.setText("" + DataManager.getIntance().total);
                    if (animationSet.getAnimations().size() == 0) {
                        animationSet.addAnimation(getScaleAnimation(imgButton));
                        animationSet.addAnimation(getAlphAnimation());
                    }
                    isStarted = true;
                    refshUI();
                    // Posting the reset puts it on a later pass of the message queue, after the
                    // rebuild in refshUI has added its views.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resetAnimotion();
                        }
                    });
                    break;
                }
                case 8: {
                    resetAnimotion();
                    break;
                }
                case 102: {
                    // Removes messages 0 to 7, so no wave step, reveal or rebuild is pending while
                    // the dialog is open; message 8 is not in this range.
                    for (int i = 0; i < 8; i++) {
                        handler.removeMessages(i);
                        imgWave1.clearAnimation();
                        imgWave2.clearAnimation();
                        imgWave3.clearAnimation();
                        imgWave4.clearAnimation();
                    }
                    AlertDialog iosDialog = new AlertDialog(TanSuoActivity.this);
                    iosDialog.builder()
                            .setMsg(getResources().getString(R.string.have_no_netdata))
                            .setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.tips), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        Intent intent;
                                        // Above SDK 10 the wireless-settings action is used; on
                                        // older systems the settings component is named
                                        // explicitly. Any failure to start the intent is caught
                                        // and only printed.
                                        if (Build.VERSION.SDK_INT > 10) {
                                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                        } else {
                                            intent = new Intent();
                                            ComponentName comp = new ComponentName("com.android.settings",
                                                    "com.android.settings.WirelessSettings");
                                            intent.setComponent(comp);
                                            intent.setAction("android.intent.action.VIEW");
                                        }
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    iosDialog.show();
                    break;
                }
            }
        }
    };

    /**
     * Stops all animations and removes every pending message and posted runnable before images and
     * positions are set to null, so no queued handler case runs against them. stopLocation sits in
     * a try because mlocationClient may still be null if the worker thread has not run yet.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("TanSuoActivity is onDestroy");
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                TanSuoRecordView recordView = images.get(i);
                recordView.clearAnimation();
            }
        }
        imgWave1.clearAnimation();
        imgWave2.clearAnimation();
        imgWave3.clearAnimation();
        imgWave4.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        try {
            mlocationClient.stopLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        images.clear();
        images = null;
        positions.clear();
        positions = null;
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
            mLocationOption = null;
        }
        DataManager.getIntance().release();
        // Swaps in the view_null layout as the last step of teardown.
        setContentView(R.layout.view_null);
    }

    /**
     * Consumed by the next wave step, which then sends message 7. The data callback sends message 7
     * itself.
     */
    boolean dataisready = false;

    /**
     * Asks the DataManager singleton to refresh for the given coordinates. The completion sends
     * message 7 whether isready is true or false, and may be called on any thread, since the
     * handler moves the rebuild onto the main thread.
     */
    private void getData(double latitude, double longitude) {
        DataManager dataManager = DataManager.getIntance();
        dataManager.refreshTanSuoData(latitude, longitude, new DataManager.DataPrepare() {
            @Override
            public void complete(boolean isready) {
                Log.d("获取梦话数据完成");
                handler.sendEmptyMessage(7);
            }
        });
    }

    /**
     * Nine {x, y} offsets in doubled dp from the button, in three groups of three. Indices 0, 3
     * and 6 are also the reference points resetAnimotion uses to time the reveals.
     */
    public List<int[]> getpositions() {
        List<int[]> ints = new ArrayList<>();
        ints.add(new int[]{0, 200});
        ints.add(new int[]{160, -130});
        ints.add(new int[]{-200, -40});
        ints.add(new int[]{0, -294});
        ints.add(new int[]{-260, 151});
        ints.add(new int[]{280, 124});
        ints.add(new int[]{0, 420});
        ints.add(new int[]{-260, -352});
        ints.add(new int[]{270, -300});
        return ints;
    }

    /**
     * Scales from the view's center by screen height divided by its measured height over 12 s,
     * repeating from the start. Example: a 240 px button on a 1920 px screen grows 8x. A view not
     * yet measured has height 0, and the float division then gives Infinity.
     */
    public ScaleAnimation getScaleAnimation(View v) {
        int imgraduis = v.getMeasuredHeight();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        float beishu = height / (float) imgraduis;
        Log.d(TAG, "getScaleAnimation: " + beishu);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, beishu, 1, beishu,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5F,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(12000);
        scaleAnimation.setRepeatMode(ScaleAnimation.RESTART);
        scaleAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        return scaleAnimation;
    }

    /**
     * Fades from opaque to clear over the same 12 s as the scale, so each wave disappears as it
     * grows.
     */
    public AlphaAnimation getAlphAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(12000);
        alphaAnimation.setRepeatMode(ScaleAnimation.RESTART);
        alphaAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        return alphaAnimation;
    }

    /**
     * Fades in over 1.5 s and then reverses, repeating without end, so a revealed view keeps
     * pulsing.
     */
    public AlphaAnimation getAlphAnimationforpaopao() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setRepeatMode(ScaleAnimation.REVERSE);
        alphaAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * Hides and stops every record view, then schedules each reveal for about when a wave reaches
     * that ring. For positions 0, 3 and 6 the delay is the offset's length in dp, minus 30, times
     * 12000 ms, divided by half the screen height in dp, all in integer math. Example: 800 dp
     * height gives 400; {0,200} gives 100, so (100-30)*12000/400 = 2100 ms for message 3; {0,-294}
     * gives 3510 ms for message 5; {0,420} gives 5400 ms for message 6.
     */
    private void resetAnimotion() {
        if (images != null) {
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i) != null) {
                    images.get(i).setVisibility(View.INVISIBLE);
                    try {
                        images.get(i).getAnimation().cancel();
                        images.get(i).clearAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            int i = (int) (metric.widthPixels / metric.density);
            // Height includes UIUtils' virtual bar height, in dp, so it matches the full physical
            // screen that the wave scale was based on.
            int height = (int) ((metric.heightPixels + UIUtils.getVirtualBarHeigh())/ metric.density);
            int[] positon = positions.get(0);
            int distance = (int) (Math.sqrt(Math.pow(positon[1] / 2, 2) + Math.pow(positon[0] / 2, 2)));
            int duration = (distance - 30)*12000 / (height / 2);
            handler.sendEmptyMessageDelayed(3, duration);
            int[] positon2 = positions.get(3);
            int distance2 = (int) (Math.sqrt(Math.pow(positon2[1] / 2, 2) + Math.pow(positon2[0] / 2, 2)));
            int duration2 = (distance2 - 30)*12000 / (height / 2);
            handler.sendEmptyMessageDelayed(5, duration2);
            int[] positon3 = positions.get(6);
            int distance3 = (int) (Math.sqrt(Math.pow(positon3[1] / 2, 2) + Math.pow(positon3[0] / 2, 2)));
            int duration3 = (distance3 - 30)*12000 / (height / 2);
            handler.sendEmptyMessageDelayed(6, duration3);
        }
    }
}
