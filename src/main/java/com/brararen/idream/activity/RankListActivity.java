/*
 * Shows a ranked set of records as up to nine floating bubbles over a frame, and reloads them when
 * the device is shaken. refshData takes one location fix and asks DataManager for the records of
 * the chosen type. MyHandler message 100 then builds bubbles on one of five fixed layouts and
 * starts each pulsing after a delay that grows with its distance from the screen centre. A shake
 * flies the current bubbles out to the bottom centre, and when the last fly-out ends the frame is
 * cleared and refshData runs again. On return from the card screen, message 101 rebuilds the
 * bubbles on the same layout. The isrefshing flag, shared by the sensor listener, the handler and
 * the data callback, blocks a new shake until the load finishes, fails or meets a missing network.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.ReadedTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.somniloquyCircle.CardSlideActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.view.SnailLoading;
import com.brararen.idream.view.dialog.AlertDialog;
import com.brararen.idream.view.somniloquy.RecordView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class RankListActivity extends Activity {
    /**
     * Container for the bubble views. Every loop in this class that walks its children runs from
     * the last index down to 1, so child 0 is never animated or removed by those loops.
     */
    FrameLayout rank_frame;
    FrameLayout frame_nodata;
    /**
     * Loading indicator, made visible when refshData starts and hidden by message 100 or by a data
     * result that is not ready.
     */
    SnailLoading pgogress;
    /**
     * Created in onCreate on the main thread, so its messages and posted runnables run there;
     * background threads use it to reach the views.
     */
    MyHandler handler;
    private SensorManager sensor;
    ShakeListenerUtils shakelistener;
    /**
     * Time of the last accepted shake, in milliseconds; a new shake is ignored until more than
     * 1000 ms have passed.
     */
    long lastshaketime = 0;
    boolean animotionend = false;
    int animotionTime = 12;
    TextView textView;
    int[] randoms = new int[3];
    boolean isOnCreate = false;
    boolean hasPrevious = false;
    boolean hasNext = false;
    int page = 1;
    /**
     * Bubbles of the current batch in layout order. Message what n (1 to 9) starts the pulse of
     * images.get(n - 1), so the list must be rebuilt before those messages fire.
     */
    List<RecordView> images = new ArrayList<>();
    ImageView rank_back;
    ImageView rank_back_x;
    TextView tv_no_more_data;
    /**
     * Record category. onCreate replaces this default with the intent's type extra; the value
     * picks the bubble label in messages 100 and 101 and is passed to DataManager.
     */
    String type = "GOOD";
    private String iconUrl;
    /**
     * Counts fly-out animations that have ended since the last shake, compared with addViewCount -
     * 1 to detect the last one.
     */
    int removeViewCount = 0;
    /**
     * Child count of rank_frame captured when a shake or a rebuild starts, and reset to 0 after
     * the frame is reloaded.
     */
    int addViewCount = 0;
    /**
     * True from an accepted shake until the load ends; while it is true, onSensorChanged starts no
     * new fly-out.
     */
    boolean isrefshing = false;
    /**
     * A value of -100 means there is no baseline yet, so the next accelerometer sample only seeds
     * prex, prey and prez. onResume sets it back so a reading from before a pause is never
     * compared.
     */
    float prex = -100;
    float prey = -100;
    float prez = -100;
    /**
     * Eight bubble backgrounds indexed by a record's image position, which must be 0 to 7 or the
     * lookup throws ArrayIndexOutOfBoundsException.
     */
    int[] ppbg = new int[]{R.drawable.tsmh_ppbg_1, R.drawable.tsmh_ppbg_2, R.drawable.tsmh_ppbg_3, R.drawable.tsmh_ppbg_4, R.drawable.tsmh_ppbg_5, R.drawable.tsmh_ppbg_6, R.drawable.tsmh_ppbg_7, R.drawable.tsmh_ppbg_8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        handler = new MyHandler(this);
        // Tells the next onResume that this is the first resume, so it loads fresh data instead of
        // restoring the previous bubbles.
        isOnCreate = true;
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        iconUrl = intent.getStringExtra("iconUrl");
        rank_frame = (FrameLayout) findViewById(R.id.rank_frame);
        frame_nodata = (FrameLayout) findViewById(R.id.frame_nodata);
        // The shake listener is only created here; onResume registers it and onPause unregisters
        // it.
        sensor = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakelistener = new ShakeListenerUtils();
        rank_back = (ImageView) findViewById(R.id.rank_back);
        rank_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rank_back_x = (ImageView) findViewById(R.id.rank_back_x);
        rank_back_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView = (TextView) findViewById(R.id.refsh_dream);
        tv_no_more_data = (TextView) findViewById(R.id.tv_no_more_data);
        pgogress = (SnailLoading) findViewById(R.id.pgogress);
    }


    /**
     * Tear-down runs after super.finish() and only when isFinishing() reports true. The shared
     * DataManager is put back to page 1 and its release() is called before the views are torn
     * down.
     */
    public void finish() {

        super.finish();
        if (isFinishing()) {
            DataManager.getIntance().page = 1;
            DataManager.getIntance().release();

            // Drops pending pulse and build messages so none of them reaches views after the frame
            // is emptied.
            handler.removeCallbacksAndMessages(null);

            // A null child (getChildAt past the current count) throws NullPointerException, which
            // is caught and logged so the remaining children are still cleared.
            for (int j = addViewCount - 1; j > 0; j--) {
                View view = rank_frame.getChildAt(j);
                try {
                    view.clearAnimation();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            rank_frame.removeAllViews();
            // Swaps in an empty layout so the old view tree and its bubbles are detached from the
            // window.
            setContentView(R.layout.view_null);

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed again here because an activity can be destroyed without going through finish(),
        // and messages could still be queued then.
        handler.removeCallbacksAndMessages(null);
        System.gc();
        System.runFinalization();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops shake detection while the activity is not in the foreground; onResume registers
        // the listener again.
        sensor.unregisterListener(shakelistener);
        for (int j = addViewCount - 1; j > 0; j--) {
            View view = rank_frame.getChildAt(j);
            try {

                // getAnimation() returns null for a child with no animation; the resulting
                // NullPointerException is caught and logged and the loop goes on. Cancelling stops
                // the endless pulse while the activity is paused.
                view.getAnimation().cancel();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Converts a layout triple to margins. The first two values are halved and read as dp, and the
     * top is raised by 40 dp. The third value, the size, is not used here.
     */
    private FrameLayout.LayoutParams getLayoutparams(int[] position) {
        int left = position[0] / 2;
        int top = position[1] / 2;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Example: {106, 355, 170} at density 2.0 gives left 53 and top 177, so topMargin is (177
        // - 40) * 2 = 274 px and leftMargin is 106 px.
        layoutParams.topMargin = (int) ((top - 40) * this.getResources().getDisplayMetrics().density);
        layoutParams.leftMargin = (int) (left * this.getResources().getDisplayMetrics().density);
        return layoutParams;
    }

    /**
     * Five fixed layouts, each holding nine {x, y, size} triples with x and y in half-dp units. In
     * every list the size falls from 170 to 90 in steps of 10, so data index 0 always gets the
     * largest bubble. Message 100 picks one layout at random.
     */
    public List<int[]> getpositions1() {
        List<int[]> ints = new ArrayList<>();
        ints.add(new int[]{106, 355, 170});
        ints.add(new int[]{90, 950, 160});
        ints.add(new int[]{517, 605, 150});
        ints.add(new int[]{162, 695, 140});
        ints.add(new int[]{414, 800, 130});
        ints.add(new int[]{284, 140, 120});
        ints.add(new int[]{388, 494, 110});
        ints.add(new int[]{556, 978, 100});
        ints.add(new int[]{554, 268, 90});
        return ints;
    }

    public List<int[]> getpositions2() {
        List<int[]> ints = new ArrayList<>();
        ints.add(new int[]{66, 320, 170});
        ints.add(new int[]{428, 917, 160});
        ints.add(new int[]{129, 565, 150});
        ints.add(new int[]{503, 606, 140});
        ints.add(new int[]{338, 718, 130});
        ints.add(new int[]{195, 116, 120});
        ints.add(new int[]{467, 428, 110});
        ints.add(new int[]{94, 1022, 100});
        ints.add(new int[]{488, 227, 90});
        return ints;
    }

    public List<int[]> getpositions3() {
        List<int[]> ints = new ArrayList<>();
        ints.add(new int[]{289, 339, 170});
        ints.add(new int[]{498, 837, 160});
        ints.add(new int[]{128, 519, 150});
        ints.add(new int[]{406, 644, 140});
        ints.add(new int[]{107, 777, 130});
        ints.add(new int[]{428, 132, 120});
        ints.add(new int[]{85, 253, 110});
        ints.add(new int[]{325, 976, 100});
        ints.add(new int[]{567, 352, 90});
        return ints;
    }

    public List<int[]> getpositions4() {
        List<int[]> ints = new ArrayList<>();
        ints.add(new int[]{457, 583, 170});
        ints.add(new int[]{75, 776, 160});
        ints.add(new int[]{71, 305, 150});
        ints.add(new int[]{313, 422, 140});
        ints.add(new int[]{502, 873, 130});
        ints.add(new int[]{206, 112, 120});
        ints.add(new int[]{490, 268, 110});
        ints.add(new int[]{266, 971, 100});
        ints.add(new int[]{213, 632, 90});
        return ints;
    }

    public List<int[]> getpositions5() {
        List<int[]> ints = new ArrayList<>();
        ints.add(new int[]{458, 682, 170});
        ints.add(new int[]{118, 626, 160});
        ints.add(new int[]{525, 217, 150});
        ints.add(new int[]{102, 326, 140});
        ints.add(new int[]{148, 952, 130});
        ints.add(new int[]{378, 448, 120});
        ints.add(new int[]{284, 120, 110});
        ints.add(new int[]{523, 1028, 100});
        ints.add(new int[]{330, 870, 90});
        return ints;
    }

    /**
     * Builds the fly-out for one bubble. Over 1000 ms it moves the view until its horizontal
     * centre meets the frame's centre and its vertical centre meets the frame's bottom edge, fades
     * it to 0 and halves its size about its centre. The listener counts the endings so the frame
     * reloads once the whole batch has gone.
     */
    public AnimationSet getscaleAnimationOut(final View v) {
        int height = rank_frame.getHeight();
        int width = rank_frame.getWidth();

        AnimationSet animationSet = new AnimationSet(true);
        // Both offsets are multiples of the view's own size. Example: frame 720 x 1280 px, view
        // 100 x 100 at left 50 and top 200. x = ((720 - 100) / 2 - 50) / 100 = 2.6, a 260 px move
        // that leaves the left edge at 310. y = (1280 - 200 - 50) / 100 = 10.3, a 1030 px move
        // that puts the centre at 1280.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, (((width - v.getWidth()) / 2f - v.getLeft()) / (float) v.getWidth()), Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, ((float) (height - v.getTop() - (v.getHeight() / 2f)) / (float) v.getHeight()));
        translateAnimation.setDuration(1000);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        // Keeps the end state, so each bubble stays invisible and away from its spot until the
        // frame is cleared.
        animationSet.setFillAfter(true);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("onAnimationEnd: 动画结束");
                // Runs once per animated child. With addViewCount children, indices 1 to
                // addViewCount - 1 were animated, which is why the target below is addViewCount -
                // 1.
                removeViewCount = removeViewCount + 1;
                Log.d("removeViewCount：" + removeViewCount + "\naddViewCount:" + addViewCount);
                // The frame is cleared and reloaded only after every view animated by the shake
                // has finished flying out. The counters are reset so the
                // next shake starts from zero.
                if (removeViewCount == addViewCount - 1) {
                    removeViewCount = 0;
                    // Walks down from the highest index so that removing a child never shifts one
                    // not yet visited.
                    for (int j = addViewCount - 1; j > 0; j--) {
                        View view = rank_frame.getChildAt(j);
                        if (view != null) {
                            if (view.getId() != R.id.refsh_dream || view.getId() != R.id.rank_back || view.getId() != R.id.progress) {
                                rank_frame.removeViewAt(j);
                            }
                        }
                    }
                    // Starts the next load. isrefshing stays true until message 100 or the
                    // not-ready result clears it, so shakes during the load are ignored.
                    refshData();
                    removeViewCount = 0;
                    addViewCount = 0;
                }
                // Checked after every ending, not only the last, so message 103 can be sent
                // several times; handling it again only sets the same visibilities.
                if (!DataManager.getIntance().hasNext) {
                    handler.sendEmptyMessage(103);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return animationSet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First resume after onCreate: load from scratch, or show the no-network dialog.
        if (isOnCreate) {
            if (NetUtils.isNetworkConnected(this)) {
                refshData();
            } else {
                handler.sendEmptyMessage(102);
            }
        } else {
            if (NetUtils.isNetworkConnected(this)) {
                DataManager dataManager = DataManager.getIntance();
                // Later resumes, such as a return from CardSlideActivity, call
                // DataManager.restorePosition() and rebuild the bubbles only when needRefshView is
                // set.
                dataManager.restorePosition();
                if (dataManager.needRefshView) {
                    addViewCount = rank_frame.getChildCount();
                    for (int j = addViewCount - 1; j > 0; j--) {
                        View view = rank_frame.getChildAt(j);
                        if (view.getId() != R.id.refsh_dream || view.getId() != R.id.rank_back || view.getId() != R.id.progress) {
                            // Pending pulse messages 1 to 9 and message 100 are dropped so nothing
                            // from the old batch runs against removed views or builds over the new
                            // one.
                            handler.removeMessages(1);
                            handler.removeMessages(2);
                            handler.removeMessages(3);
                            handler.removeMessages(4);
                            handler.removeMessages(5);
                            handler.removeMessages(6);
                            handler.removeMessages(7);
                            handler.removeMessages(8);
                            handler.removeMessages(9);
                            handler.removeMessages(100);
                            try {
                                // Any exception while clearing or removing a child is logged, and
                                // the loop continues with the next index.
                                rank_frame.getChildAt(j).clearAnimation();
                                rank_frame.removeView(view);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Rebuilds on the layout already held in positions instead of picking a new
                    // one.
                    handler.sendEmptyMessage(101);
                }
                // Cleared whether or not a rebuild happened, so the next resume rebuilds nothing
                // unless DataManager sets the flag again.
                dataManager.needRefshView = false;
            } else {
                handler.sendEmptyMessage(102);
            }
        }
        isOnCreate = false;
        // Listening starts on every resume, and the baseline is reset just after, so the first
        // sample after a pause only re-seeds it.
        sensor.registerListener(shakelistener, sensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        //重置加速度信息
        prex = -100;
    }

    /**
     * Created anew by every refshData call.
     */
    AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Coordinates of the last fix. They stay 0.0 until a fix succeeds and keep the previous values
     * when a later fix fails; DataManager receives whatever they hold.
     */
    double latitude = 0.0;
    double longitude = 0.0;

    /**
     * Loads one page of records for type. A background thread takes a single location fix, then
     * another thread queries DataManager with that fix. The result arrives as message 100 on the
     * handler or, when it is not ready, as a runnable that hides the loading view.
     */
    public void refshData() {
        Log.d("开始刷新数据");
        pgogress.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {

                //初始化client
                mlocationClient = new AMapLocationClient(SnailApplication.getApplication());
                //设置定位参数
                mLocationOption = new AMapLocationClientOption();

                //设置定位监听
                mlocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // A null location or a non-zero error code is only logged; the data
                        // request below runs anyway, using the coordinates already stored.
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                int locationtype = aMapLocation.getLocationType();

                                // Kept in fields because the request thread below reads them after
                                // this callback returns.
                                latitude = aMapLocation.getLatitude();
                                longitude = aMapLocation.getLongitude();
                                double accuracy = aMapLocation.getAccuracy();
                                aMapLocation.getProvince();
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date(aMapLocation.getTime());
                                df.format(date);

                                Log.d("纬度:" + latitude + "\n经度：" + longitude + "\n精度：" + accuracy + "\n定位结果来源：" + locationtype + "\n位置：" + aMapLocation.getProvince());
                            } else {
                                Log.e("AmapError", "location Error, ErrCode:"
                                        + aMapLocation.getErrorCode() + ", errInfo:"
                                        + aMapLocation.getErrorInfo());
                            }
                        }
                        // DataManager.refreshData is called on a fresh thread rather than inside
                        // the location callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // Local copies taken once, so the request sends one consistent
                                // pair even if another fix updates the fields meanwhile.
                                double flatitude = latitude;
                                double flongitude = longitude;
                                DataManager.getIntance().refreshData(flatitude, flongitude, type, iconUrl, new DataManager.DataPrepare() {

                                    @Override
                                    public void complete(boolean isready) {
                                        // Only a ready result updates the paging flags and
                                        // triggers building the bubbles. A result that is not
                                        // ready only hides the loading view and re-enables shaking.
                                        if (isready) {
                                            hasPrevious = DataManager.getIntance().hasPrevious;
                                            hasNext = DataManager.getIntance().hasNext;
                                            // Sent through the handler because this callback may
                                            // run off the main thread and message 100 creates
                                            // views.
                                            handler.sendEmptyMessage(100);
                                        } else {
                                            // Posted to the handler so the view change runs on the
                                            // main thread.
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    isrefshing = false;
                                                    pgogress.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                    }
                                });

                            }
                        }).start();
                    }

                });
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //获取一次定位结果：
                mLocationOption.setOnceLocation(true);
                //获取最近精度最高的一次定位结果：
                mLocationOption.setOnceLocationLatest(true);
                // Address data is requested too. The options only take effect once they are passed
                // to setLocationOption, which must come before startLocation.
                mLocationOption.setNeedAddress(true);
                //给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                //启动定位
                mlocationClient.startLocation();
            }
        }).start();
    }

    /**
     * Runs every view change requested by the timers and the background threads. Code 1 to 9
     * starts the pulse of one bubble, 100 builds a new batch on a random layout, 101 rebuilds on
     * the current layout, 102 shows the no-network dialog and 103 shows the end-of-data view.
     */
    class MyHandler extends Handler {
        private WeakReference<RankListActivity> rankListActivityWeakReference;

        public MyHandler(RankListActivity rankListActivity) {
            rankListActivityWeakReference = new WeakReference<>(rankListActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message what n starts bubble n - 1: it is made visible and given its own endless
                // pulse. Cases 2 to 9 do the same for the next indices, and images must hold at
                // least n entries when the message fires.
                case 1:
                    RecordView tempimageView1 = images.get(0);
                    if (tempimageView1 != null) {
                        tempimageView1.setVisibility(View.VISIBLE);

                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView1.setAnimation(alphaAnimation);
                        tempimageView1.startAnimation(alphaAnimation);

                    }
                    break;
                case 2:
                    RecordView tempimageView2 = images.get(1);
                    if (tempimageView2 != null) {
                        tempimageView2.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView2.setAnimation(alphaAnimation);
                        tempimageView2.startAnimation(alphaAnimation);
                    }
                    break;
                case 3:
                    RecordView tempimageView3 = images.get(2);
                    if (tempimageView3 != null) {
                        tempimageView3.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView3.setAnimation(alphaAnimation);
                        tempimageView3.startAnimation(alphaAnimation);

                    }
                    break;
                case 4:
                    RecordView tempimageView4 = images.get(3);
                    if (tempimageView4 != null) {
                        tempimageView4.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView4.setAnimation(alphaAnimation);
                        tempimageView4.startAnimation(alphaAnimation);

                    }
                    break;
                case 5:
                    RecordView tempimageView5 = images.get(4);
                    if (tempimageView5 != null) {
                        tempimageView5.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView5.setAnimation(alphaAnimation);
                        tempimageView5.startAnimation(alphaAnimation);
                    }

                    break;
                case 6:
                    RecordView tempimageView6 = images.get(5);
                    if (tempimageView6 != null) {
                        tempimageView6.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView6.setAnimation(alphaAnimation);
                        tempimageView6.startAnimation(alphaAnimation);
                    }

                    break;
                case 7:
                    RecordView tempimageView7 = images.get(6);
                    if (tempimageView7 != null) {
                        tempimageView7.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView7.setAnimation(alphaAnimation);
                        tempimageView7.startAnimation(alphaAnimation);
                    }

                    break;
                case 8:
                    RecordView tempimageView8 = images.get(7);
                    if (tempimageView8 != null) {
                        tempimageView8.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView8.setAnimation(alphaAnimation);
                        tempimageView8.startAnimation(alphaAnimation);
                    }
                    break;
                case 9:
                    RecordView tempimageView9 = images.get(8);
                    if (tempimageView9 != null) {
                        tempimageView9.setVisibility(View.VISIBLE);
                        AlphaAnimation alphaAnimation = getalphanimation();
                        tempimageView9.setAnimation(alphaAnimation);
                        tempimageView9.startAnimation(alphaAnimation);
                    }

                    break;
                case 100:

                    // Picks one of the five layouts. nextInt(5) yields 0 to 4, so the default
                    // branch is never taken and positions is always replaced.
                    Random random = new Random();
                    int num = random.nextInt(5);
                    switch (num) {
                        case 0:
                            positions = getpositions1();
                            break;
                        case 1:
                            positions = getpositions2();
                            break;
                        case 2:
                            positions = getpositions3();
                            break;
                        case 3:
                            positions = getpositions4();
                            break;
                        case 4:
                            positions = getpositions5();
                            break;
                        default:
                            break;
                    }
                    // Reset before rebuilding so that message n refers to the new bubble at index
                    // n - 1.
                    images.clear();
                    List<int[]> positionstemp = new ArrayList<>();
                    int datasize = DataManager.getIntance().getData().size();
                    int size = positions.size();
                    // At most nine bubbles are built. With 4 records only layout entries 0 to 3
                    // are used; with 20 records only the first nine records appear.
                    size = datasize < size ? datasize : size;
                    for (int i = 0; i < size; i++) {
                        RecordView imageView = new RecordView(RankListActivity.this);
                        FrameLayout.LayoutParams layoutParams = getLayoutparams(positions.get(i));
                        imageView.setLayoutParams(layoutParams);
                        // Hidden until its pulse message arrives, so the bubbles appear one by
                        // one.
                        imageView.setVisibility(View.INVISIBLE);
                        DataManager.DataEntity dataEntity = DataManager.getIntance().getData().get(i);
                        int positon = dataEntity.getRecordEntity().getImagePositon();
                        // Each bubble gets a freshly decoded background from getDrawab rather than
                        // a shared drawable.
                        imageView.setImg_paopao(getDrawab(ppbg[positon]));
                        // The size value is halved like the coordinates, so 170 becomes 85.
                        imageView.setPaoPaoSize(positions.get(i)[2] / 2);
                        // The label depends on the category. GOOD, SHARE and COMMENT parse subData
                        // as an int, and a non-numeric value throws NumberFormatException; NOTGOOD
                        // uses wuNum, NEWEST shows the time string, and any other type leaves the
                        // label unset.
                        switch (type) {
                            case "GOOD":
                                imageView.setRecordType(type, StringUtils.formatNumber(Integer.parseInt(dataEntity.getRecordEntity().getSubData())), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "NOTGOOD":
                                imageView.setRecordType(type, StringUtils.formatNumber(dataEntity.getRecordEntity().getWuNum()), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "NEWEST":
                                imageView.setRecordType(type, dataEntity.getRecordEntity().getStrTime(), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "SHARE":
                                imageView.setRecordType(type, StringUtils.formatNumber(Integer.parseInt(dataEntity.getRecordEntity().getSubData())), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "COMMENT":
                                imageView.setRecordType(type, StringUtils.formatNumber(Integer.parseInt(dataEntity.getRecordEntity().getSubData())), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            default:
                                break;
                        }
                        imageView.setTuijian(dataEntity.getRecordEntity().getRecommend());
                        imageView.setReaded(dataEntity.getRecordEntity().isreaded());
                        final int position = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("点击了泡泡：" + position);
                                Intent intent = new Intent(RankListActivity.this, CardSlideActivity.class);
                                intent.putExtra("position", position);
                                // DataManager is told the chosen index before CardSlideActivity
                                // starts, and the same index travels in the position extra.
                                DataManager.getIntance().exchangePosition(position);
                                startActivity(intent);
                                System.gc();
                                System.runFinalization();
                            }
                        });
                        rank_frame.addView(imageView);
                        images.add(imageView);
                        positionstemp.add(positions.get(i));
                    }
                    int i = 0;
                    DisplayMetrics metrics2 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics2);
                    int width = (int) (metrics2.widthPixels / metrics2.density);
                    int height = (int) (metrics2.heightPixels / metrics2.density);
                    // Staggers the pulses. Bubble k, started by message k, waits in proportion to
                    // its distance from the screen centre, at 12000 ms per half screen height, so
                    // bubbles near the centre start first.
                    for (int[] position : positionstemp) {
                        int a = position[1] / 2 - 20 - height / 2;
                        int b = (int) (position[0] / 2 - width / 2);
                        int distance = (int) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
                        // Example with a 360 x 640 dp screen and triple {106, 355}: a = 177 - 20 -
                        // 320 = -163 and b = 53 - 180 = -127, so distance is 206 and the delay is
                        // 206 * 12000 / 320 = 7725 ms.
                        int duration = (int) (distance * 12000 / (height / 2));
                        i++;
                        handler.sendEmptyMessageDelayed(i, duration);
                    }
                    // Clearing this flag re-enables shake handling. A failed refresh clears it
                    // where the not-ready result is handled.
                    isrefshing = false;
                    pgogress.setVisibility(View.GONE);
                    break;
                // Rebuilds the bubbles on the layout kept in positions, with no new random pick.
                // Unlike message 100, it does not hide the bubbles first, does not clear
                // isrefshing and does not hide the loading view.
                case 101:
                    images.clear();

                    List<int[]> positionstemp2 = new ArrayList<>();
                    for (int j = 0; j < DataManager.getIntance().getData().size(); j++) {
                        RecordView imageView = new RecordView(RankListActivity.this);
                        if (j >= positions.size()) {
                            // Stops adding bubbles once the data outgrows the nine positions. The
                            // pulse scheduling below still runs for the bubbles already added.
                            break;
                        }
                        FrameLayout.LayoutParams layoutParams = getLayoutparams(positions.get(j));
                        imageView.setLayoutParams(layoutParams);
                        imageView.setPaoPaoSize(positions.get(j)[2] / 2);
                        //初始化泡泡
                        DataManager.DataEntity dataEntity = DataManager.getIntance().getData().get(j);
                        switch (type) {
                            case "GOOD":
                                imageView.setRecordType(type, StringUtils.formatNumber(Integer.parseInt(dataEntity.getRecordEntity().getSubData())), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "NOTGOOD":
                                imageView.setRecordType(type, StringUtils.formatNumber(dataEntity.getRecordEntity().getWuNum()), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "NEWEST":
                                imageView.setRecordType(type, dataEntity.getRecordEntity().getStrTime(), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "SHARE":
                                imageView.setRecordType(type, StringUtils.formatNumber(Integer.parseInt(dataEntity.getRecordEntity().getSubData())), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            case "COMMENT":
                                imageView.setRecordType(type, StringUtils.formatNumber(Integer.parseInt(dataEntity.getRecordEntity().getSubData())), dataEntity.getRecordEntity().getIconUrl());
                                break;
                            default:
                                break;
                        }
                        imageView.setTuijian(dataEntity.getRecordEntity().getRecommend());
                        // Read state comes from the ReadedTemp table at rebuild time. A bubble is
                        // marked read when at least one row matches its unique value, so rows
                        // added since the batch was loaded are reflected.
                        imageView.setReaded(!(SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(dataEntity.getRecordEntity().getUnique())).count() <= 0));
                        int positon = dataEntity.getRecordEntity().getImagePositon();
                        imageView.setImg_paopao(getDrawab(ppbg[positon]));
                        //气泡点击事件
                        final int position = j;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("点击了泡泡：" + position);
                                Intent intent = new Intent(RankListActivity.this, CardSlideActivity.class);
                                intent.putExtra("position", position);
                                DataManager.getIntance().exchangePosition(position);
                                startActivity(intent);
                            }
                        });
                        rank_frame.addView(imageView);
                        images.add(imageView);
                        positionstemp2.add(positions.get(j));
                    }
                    int x = 0;
                    DisplayMetrics metrics3 = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics3);
                    int width2 = (int) (metrics3.widthPixels / metrics3.density);
                    int height2 = (int) (metrics3.heightPixels / metrics3.density);
                    for (int[] position : positionstemp2) {
                        int a = position[1] / 2 - 20 - height2 / 2;
                        int b = (int) (position[0] / 2 - width2 / 2);
                        int distance = (int) Math.sqrt(Math.pow(a, 2) + Math.pow(b, 2));
                        int duration = (int) (distance * 12000 / (height2 / 2));
                        x++;
                        handler.sendEmptyMessageDelayed(x, duration);
                    }

                    break;
                // Also clears isrefshing, so a shake turned away for lack of network does not
                // block the next one.
                case 102:
                    isrefshing = false;
                    AlertDialog iosDialog = new AlertDialog(RankListActivity.this);
                    iosDialog.builder().setMsg(getResources().getString(R.string.have_no_netdata))
                            .setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        // 判断手机系统的版本
                                        Intent intent;
                                        // Above API level 10 the public wireless-settings action
                                        // is used, and older versions open the settings component
                                        // directly. Any failure to start it is logged.
                                        if (Build.VERSION.SDK_INT > 10) {
                                            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                                        } else {
                                            intent = new Intent();
                                            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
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
                                public void onClick(View v) {

                                }
                            });
                    iosDialog.show();
                    break;
                // Rechecks hasNext when the message is handled, because it may be queued after a
                // new load changed the flag. With no next page, the refresh prompt and the back
                // button are hidden and the no-data frame is shown.
                case 103:
                    if (!DataManager.getIntance().hasNext) {
                        textView.setVisibility(View.GONE);
                        rank_back.setVisibility(View.GONE);
                        frame_nodata.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A new instance on every call, so each bubble pulses on its own clock: alpha goes from 0.5 to
     * 1 over 2000 ms and back, forever, a 4-second cycle.
     */
    public AlphaAnimation getalphanimation() {
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.5f, 1f);
        alphaAnimation1.setDuration(2000);
        alphaAnimation1.setRepeatMode(Animation.REVERSE);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        alphaAnimation1.setFillAfter(true);
        return alphaAnimation1;
    }

    /**
     * Layout chosen by the last message 100. Message 101 reuses it, so it must be set before a 101
     * is handled.
     */
    List<int[]> positions;

    /**
     * Returns start, start + 1 or start + 2; for example, start 4 gives 4, 5 or 6.
     */
    public int getrandom(int start) {
        Random random = new Random();
        int result = random.nextInt(3) + start;
        return result;
    }

    /**
     * Detects a shake as a jump of more than 9.8 m/s² on any axis between two consecutive
     * accelerometer samples. It then flies the current bubbles out, or reloads directly when there
     * are none.
     */
    public class ShakeListenerUtils implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                float[] values = event.values;
                // The first sample after a reset only sets the baseline.
                if (prex == -100) {
                    //初始化
                    prex = values[0];
                    prey = values[1];
                    prez = values[2];
                } else {
                    if (Math.abs(values[0] - prex) > 9.8|| Math.abs(values[1] - prey) > 9.8||Math.abs(values[2] - prez)>9.8) {
                        long currenttime = System.currentTimeMillis();
                        Log.d("onSensorChanged: 检测到摇一摇"+isrefshing);
                        // A shake is accepted only if more than 1000 ms have passed since the last
                        // accepted one and no load is in progress. isrefshing is set at once, so
                        // later samples of the same shake fall through.
                        if (currenttime - lastshaketime > 1000 && !isrefshing) {
                            //两次摇动时间需要大于1s，并像外抛
                            isrefshing = true;
                            // Captured here so the fly-out listener knows how many endings to wait
                            // for.
                            addViewCount = rank_frame.getChildCount();
                            if (NetUtils.isNetworkConnected(RankListActivity.this)) {
                                // More than one child means there are bubbles besides child 0 to
                                // fly out.
                                if (addViewCount > 1) {
                                    for (int j = addViewCount - 1; j > 0; j--) {
                                        View view = rank_frame.getChildAt(j);
                                        if (view.getId() != R.id.refsh_dream || view.getId() != R.id.rank_back || view.getId() != R.id.pgogress) {
                                            // Pending pulses and any queued build are dropped
                                            // before the fly-out, so no bubble starts pulsing and
                                            // no new batch appears in the middle of the animation.
                                            handler.removeMessages(1);
                                            handler.removeMessages(2);
                                            handler.removeMessages(3);
                                            handler.removeMessages(4);
                                            handler.removeMessages(5);
                                            handler.removeMessages(6);
                                            handler.removeMessages(7);
                                            handler.removeMessages(8);
                                            handler.removeMessages(9);
                                            handler.removeMessages(100);
                                            rank_frame.getChildAt(j).clearAnimation();
                                            // The pulse is cleared before the fly-out starts, and
                                            // each fly-out ending feeds the counter in
                                            // getscaleAnimationOut.
                                            rank_frame.getChildAt(j).startAnimation(getscaleAnimationOut(view));
                                        }
                                    }
                                } else {
                                    // No bubble flies out, so no animation end reloads: reload here.
                                    refshData();
                                }
                            }else {
                                handler.sendEmptyMessage(102);
                            }
                            // Stamped after every accepted shake, including one that only showed
                            // the no-network dialog.
                            lastshaketime=System.currentTimeMillis();
                        }
                    }

                }
                // The baseline follows every sample, so a slow tilt never adds up to a shake; only
                // a change between neighbouring samples counts.
                prex = values[0];
                prey = values[1];
                prez = values[2];
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

            Log.d("onAccuracyChanged: ");
        }
    }

    /**
     * Decodes a drawable resource into a new bitmap on each call.
     */
    private BitmapDrawable getDrawab(int drawableid) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let the system reclaim the pixel memory and decode it again from the
        // input when it is needed.
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getResources().openRawResource(drawableid);
        Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
        try {
            // Closed right after decoding; a failure to close is only logged, and the decoded
            // bitmap is still returned.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Passing the resources sets the drawable's density from the display.
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        return bd;
    }
}
