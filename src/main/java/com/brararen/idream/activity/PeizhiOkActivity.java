/*
 * Shows a confirmation screen on a transparent window background, where the icon music_yinfu
 * blinks until the user taps OK. Tapping the button stores 1 under IS_BINDING_PILLOW through
 * CacheUtils, opens PillowInfoActivity and finishes this screen. onCreate must find the views and
 * build the animation before flash starts it, because flash uses both fields.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

public class PeizhiOkActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "PeizhiOkActivity";
    private static final boolean DEBUG = SnailApplication.DEBUG;
    ImageView music_yinfu;
    Button bt_ok;
    private Animation alphaAnimationinvisable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peizhi_ok);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
        setAnimation();
        flash();

    }

    private void bindViews() {
        music_yinfu = (ImageView) findViewById(R.id.music_yinfu);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }
    private void setAnimation() {
        // Fades from opaque to transparent over 1000 ms at a steady rate; with REVERSE and
        // INFINITE it then fades back in, so one full blink takes 2 seconds and it never ends by
        // itself.
        alphaAnimationinvisable = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimationinvisable.setDuration(1000);
        alphaAnimationinvisable.setInterpolator(new LinearInterpolator());
        alphaAnimationinvisable.setRepeatCount(Animation.INFINITE);
        alphaAnimationinvisable.setRepeatMode(Animation.REVERSE);

        alphaAnimationinvisable.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d(TAG,"蜗牛图标闪动开始 ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Because the animation repeats without end, this runs only if something stops it
                // from outside.
                Log.d(TAG,"蜗牛图标闪动结束 ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    //蜗牛闪烁动画
    public void flash() {
        music_yinfu.setAnimation(alphaAnimationinvisable);
        alphaAnimationinvisable.start();
    }

    @Override
    public void onClick(View v) {
        //如果点击了OK 说明已经首次绑定过了
        CacheUtils.putInt(this,"IS_BINDING_PILLOW",1);
        Intent intent = new Intent(this, PillowInfoActivity.class);
        startActivity(intent);
        finish();
    }
}
