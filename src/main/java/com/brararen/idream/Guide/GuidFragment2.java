/*
 * Plays a ripple on one guide page. Four wave images each grow to 5.6666665 times their size
 * around their centre while fading from opaque to 0.2, on an endless 1800 ms loop, started 600 ms
 * apart by handler messages 1 to 3. Message 3 also fades in the three GuideRecordView bubbles and
 * keeps them shown, while imgButton pulses with scale_clk. lazyLoad binds the views and starts the
 * first round. onResume rebuilds the AnimationSet fields and restarts while the page is visible.
 * onPause and stopLoad drop pending messages, clear animations and hide waves and bubbles.
 */
package com.brararen.idream.Guide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;

import java.io.IOException;
import java.io.InputStream;

/*
      引导页中的第二个类
 */
public class GuidFragment2 extends LazyLoadFragment {
    ImageView imgWave1, imgWave2, imgWave3, imgWave4;
    TextView imgButton;
    /**
     * Each set ends up holding one scale and one alpha child. The handler appends those children,
     * so a set must be freshly created before each round of messages or it would collect extra
     * copies.
     */
    AnimationSet animationSet, animationSet1, animationSet2, animationSet3;
    FrameLayout main_frame;
    View rootView;
    boolean resumed = false;
    String TAG = "TanSuoActivity";
    boolean onpause = false;
    GuideRecordView recordview_1, recordview_2, recordview_3;
    int randoms[] = new int[3];
    /**
     * Bubble backgrounds, applied in index order to recordview_1, recordview_2 and recordview_3.
     */
    final int ppbg[] = new int[]{R.drawable.tsmh_ppbg_2, R.drawable.tsmh_ppbg_7, R.drawable.tsmh_ppbg_8};

    public GuidFragment2() {
        // Required empty public constructor
    }

    public static GuidFragment2 newInstance() {
        GuidFragment2 fragment = new GuidFragment2();
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_guid_fragment2;
    }

    @Override
    protected void lazyLoad() {
        rootView = getContentView();
        animationSet = new AnimationSet(true);
        animationSet1 = new AnimationSet(true);
        animationSet2 = new AnimationSet(true);
        animationSet3 = new AnimationSet(true);
        imgWave1 = (ImageView) rootView.findViewById(R.id.img_wave1);
        imgWave2 = (ImageView) rootView.findViewById(R.id.img_wave2);
        imgWave3 = (ImageView) rootView.findViewById(R.id.img_wave3);
        imgWave4 = (ImageView) rootView.findViewById(R.id.img_wave4);
        imgButton = (TextView) rootView.findViewById(R.id.img_button);

        recordview_1 = (GuideRecordView) rootView.findViewById(R.id.recordview_1);
        recordview_2 = (GuideRecordView) rootView.findViewById(R.id.recordview_2);
        recordview_3 = (GuideRecordView) rootView.findViewById(R.id.recordview_3);

        main_frame = (FrameLayout) rootView.findViewById(R.id.main_frame);
        // End scale factor passed to every wave animation, for x and y alike.
        float scale = 5.6666665f;
        Log.d("scale:" + scale);

        recordview_1.setReaded(false);  //未读
        recordview_1.setImg_paopao(getDrawab(ppbg[0]));

        // recordview_2 gets no setReaded call, and only recordview_3 gets setTuijian(false).
        recordview_2.setImg_paopao(getDrawab(ppbg[1]));

        recordview_3.setReaded(false);  //未读
        recordview_3.setTuijian(false);
        recordview_3.setImg_paopao(getDrawab(ppbg[2]));


        // The button animation and wave1 start at once; messages 1, 2 and 3 start waves 2, 3 and 4
        // after 3*200 = 600, 1200 and 1800 ms.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_clk);
        imgButton.setAnimation(animation);
        animation.start();
        animationSet.addAnimation(getScaleAnimation(scale));
        animationSet.addAnimation(getAlphAnimation());
        imgWave1.setAnimation(animationSet);
        imgWave1.setVisibility(View.VISIBLE);
        animationSet.start();
        // With an 1800 ms cycle, 600 ms spacing puts waves 1 to 3 a third of a cycle apart; wave4
        // starts at 1800 ms, just as wave1 begins its second loop.
        handler.sendEmptyMessageDelayed(1, 3 * 200);
        handler.sendEmptyMessageDelayed(2, 6 * 200);
        handler.sendEmptyMessageDelayed(3, 9 * 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page restarts. imgButton and imgWave1 are used without a null check, so
        // this relies on lazyLoad having bound them.
        if (getUserVisibleHint()) {
            float scale = 5.6666665f;
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_clk);
            imgButton.setAnimation(animation);
            animation.start();
            // Recreated before re-posting, so this round's messages fill empty sets.
            animationSet = new AnimationSet(true);
            animationSet1 = new AnimationSet(true);
            animationSet2 = new AnimationSet(true);
            animationSet3 = new AnimationSet(true);
            animationSet.addAnimation(getScaleAnimation(scale));
            animationSet.addAnimation(getAlphAnimation());
            imgWave1.setAnimation(animationSet);
            imgWave1.setVisibility(View.VISIBLE);
            animationSet.start();
            // Drops any messages still queued from the previous round before posting the new
            // three, so no wave is started twice into the same set.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(1, 3 * 200);
            handler.sendEmptyMessageDelayed(2, 6 * 200);
            handler.sendEmptyMessageDelayed(3, 9 * 200);
        }
    }

    /**
     * The null check on imgWave1 stands for all of the views, since lazyLoad assigns them
     * together. Views are left GONE until onResume or the handler shows them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        if (imgWave1 != null) {
            imgWave1.clearAnimation();
            imgWave2.clearAnimation();
            imgWave3.clearAnimation();
            imgWave4.clearAnimation();
            recordview_1.clearAnimation();
            recordview_2.clearAnimation();
            recordview_3.clearAnimation();
            imgWave1.setVisibility(View.GONE);
            imgWave2.setVisibility(View.GONE);
            imgWave3.setVisibility(View.GONE);
            imgWave4.setVisibility(View.GONE);

            recordview_1.setVisibility(View.GONE);
            recordview_2.setVisibility(View.GONE);
            recordview_3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void stopLoad() {
        // Same teardown as onPause but without a null check, so it needs lazyLoad to have bound
        // the views.
        super.stopLoad();
        handler.removeCallbacksAndMessages(null);
        imgWave1.clearAnimation();
        imgWave2.clearAnimation();
        imgWave3.clearAnimation();
        imgWave4.clearAnimation();
        recordview_1.clearAnimation();
        recordview_2.clearAnimation();
        recordview_3.clearAnimation();
        imgWave1.setVisibility(View.GONE);
        imgWave2.setVisibility(View.GONE);
        imgWave3.setVisibility(View.GONE);
        imgWave4.setVisibility(View.GONE);

        recordview_1.setVisibility(View.GONE);
        recordview_2.setVisibility(View.GONE);
        recordview_3.setVisibility(View.GONE);
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the fragment, and handleMessage runs there. Code 1 starts wave2, 2 starts wave3,
     * and 3 starts wave4 and reveals the bubbles; other codes do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            float scale = 5.6666665f;
            Log.d("scale:" + scale);
            switch (msg.what) {

                case 1:
                    animationSet1.addAnimation(getScaleAnimation(scale));
                    animationSet1.addAnimation(getAlphAnimation());
                    imgWave2.setAnimation(animationSet1);
                    animationSet1.start();
                    imgWave2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    animationSet2.addAnimation(getScaleAnimation(scale));
                    animationSet2.addAnimation(getAlphAnimation());
                    imgWave3.setAnimation(animationSet2);
                    imgWave3.setVisibility(View.VISIBLE);
                    animationSet2.start();
                    break;
                case 3:
                    animationSet3.addAnimation(getScaleAnimation(scale));
                    animationSet3.addAnimation(getAlphAnimation());
                    imgWave4.setAnimation(animationSet3);
                    imgWave4.setVisibility(View.VISIBLE);
                    animationSet3.start();
                    // Each bubble gets its own 400 ms fade-in instance, since one animation object
                    // is not shared across views here.
                    recordview_3.setAnimation(getAlphAnimationForRecorView());
                    recordview_3.setVisibility(View.VISIBLE);
                    recordview_2.setAnimation(getAlphAnimationForRecorView());
                    recordview_2.setVisibility(View.VISIBLE);
                    recordview_1.setAnimation(getAlphAnimationForRecorView());
                    recordview_1.setVisibility(View.VISIBLE);
                    break;
                default:
            }

        }
    };


    /**
     * Scales both axes from 1 to scale around the view's centre (pivot 0.5 of its own size) over
     * 1800 ms and restarts forever. AnimationSet.INFINITE is the inherited Animation.INFINITE
     * constant.
     */
    public ScaleAnimation getScaleAnimation(float scale) {
        ScaleAnimation scaleAnimation = null;
        scaleAnimation = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1800);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setRepeatCount(AnimationSet.INFINITE);
        return scaleAnimation;
    }

    /**
     * Fades from alpha 1 to 0.2 with the same 1800 ms duration and repeat settings as
     * getScaleAnimation, so the pair stays in step inside an AnimationSet.
     */
    public AlphaAnimation getAlphAnimation() {
        AlphaAnimation alphaAnimation = null;
        alphaAnimation = new AlphaAnimation(1, 0.2f);
        alphaAnimation.setDuration(1800);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        return alphaAnimation;
    }

    /**
     * One-shot fade from 0 to 1 over 400 ms with no repeat; fillAfter keeps the view fully opaque
     * once it ends.
     */
    public AlphaAnimation getAlphAnimationForRecorView() {
        AlphaAnimation alphaAnimation = null;
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    /**
     * Decodes a raw resource into a BitmapDrawable. It asks for RGB_565, two bytes per pixel
     * instead of four for ARGB_8888, though the decoder treats that config as a preference. The
     * stream is closed in finally whether or not decoding succeeds, and a failure to close is
     * ignored.
     */
    private BitmapDrawable getDrawab(int drawableid) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = getResources().openRawResource(drawableid);
        Bitmap bm;
        try {
            bm = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        return bd;
    }


}
