/*
 * Splash screen that stores the screen size and density in SnailApplication statics, binds its
 * views and fades them in. When the fade ends it opens AdvertActivity and finishes itself.
 * Meanwhile a background thread picks a density bucket from the screen's width-to-height ratio
 * and, when online, asks AdUtil.Getpicture for pictures of that bucket. The screen size is stored
 * before that thread starts, since the thread reads those statics.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.AdUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

import java.util.HashMap;

public class WelcomeUI extends Activity {


    /**
     * Package-private so that WelcomeUI$$ViewBinder can assign these fields directly when onCreate
     * calls bind.
     */
    @BindView(R.id.ll_logo)
    LinearLayout llLogo;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;
    @BindView(R.id.rl_welcome_root)
    RelativeLayout rlWelcomeRoot;

    private DownloadManager mDownLoadManager;
    private HashMap<Long, String> map_download = new HashMap<Long, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取屏幕长宽
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        SnailApplication.screenWidth = display.getWidth();
        SnailApplication.screenHeight = display.getHeight();

        DisplayMetrics metric = new DisplayMetrics();
        display.getMetrics(metric);
        SnailApplication.dpi = metric.densityDpi;

        setContentView(R.layout.activity_welcome_ui);

        // Binding searches the decor view, so it must follow setContentView; init uses the bound
        // rlWelcomeRoot, so it must come after.
        new WelcomeUI$$ViewBinder<WelcomeUI>().bind(this, getWindow().getDecorView());
        new Thread(){
            @Override
            public void run() {
                // Runs off the main thread, so the ratio check and picture request do not hold up
                // the splash animation.
                LoadMusicRun();
            }
        }.start();
        init();

    }

    /*
    初始化方法*/
    private void init() {
        //创建动画的总集合
        AnimationSet set = new AnimationSet(false);//是否共享插值器
        //创建旋转角度的动画
        RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f); //旋转到0到360度 ，以本身的 0.5的X和Y轴为中心
        rotateAnim.setDuration(1000);
        rotateAnim.setFillAfter(true);
        //创建缩放动画
        ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnim.setDuration(1000);
        scaleAnim.setFillAfter(true);
        //创建渐变动画
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        // The set started on the root holds this fade, so the end callback that opens
        // AdvertActivity fires after about 2000 ms.
        alphaAnim.setDuration(2000);
        alphaAnim.setFillAfter(true);
        //将单个动画加入总集合
        set.addAnimation(alphaAnim);
        //设置动画执行情况监听
        set.setAnimationListener(new MyAnimationListener());

        //启动动画
        rlWelcomeRoot.startAnimation(set);
        tvCopyright.setAnimation(alphaAnim);
        llLogo.setAnimation(alphaAnim);


    }


    @OnClick({R.id.ll_logo, R.id.tv_copyright, R.id.rl_welcome_root})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public void LoadMusicRun() {
        // The quotient is turned into text and matched against three exact ratio strings; any
        // other text keeps the xhdpi default.
        String s = "" + SnailApplication.screenWidth / SnailApplication.screenHeight;
        String screenStats = "xhdpi";
        switch (s) {
            case "0.6":
                screenStats = "xhdpi";
                break;
            case "0.75":
                screenStats = "xxhdpi";
                break;
            case "0.5625":
                screenStats = "hdpi";
                break;
        }
        // Without a network no pictures are requested, and the splash still moves on when its fade
        // ends.
        if (NetUtils.isNetworkConnected(this)) {
            AdUtil.Getpicture(this.getApplicationContext(),screenStats);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("WelcomeUI is onDestroy");
    }

    /**
     * 动画执行情况的监听器
     */
    class MyAnimationListener implements Animation.AnimationListener {

        public void onAnimationStart(Animation animation) {

        }


        /**
         * Fires once when the fade ends. finish removes the splash, so going back from
         * AdvertActivity does not return to it.
         */
        public void onAnimationEnd(Animation animation) {
            Log.d("跳转到开屏页");

            startActivity(new Intent(WelcomeUI.this, AdvertActivity.class));

            //结束掉页面
            finish();
        }


        public void onAnimationRepeat(Animation animation) {

        }

    }

}
