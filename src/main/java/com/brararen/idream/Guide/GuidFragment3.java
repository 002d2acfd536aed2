/*
 * Runs one guide page's intro. lazyLoad binds the views, then resetAnimotion smooth-scrolls the
 * ScrollView down after 800 ms and grows img_market from nothing after a 1500 ms delay. onResume
 * reruns it while the page is user-visible. onPause and stopLoad cancel the pending scroll and
 * jump back to the top.
 */
package com.brararen.idream.Guide;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;

/*
      引导页中的第三个页面
 */
public class GuidFragment3 extends LazyLoadFragment {
    View rootView;
    ImageView   img_market;
    ImageView   img_content;
    ScrollView  scrollview;
    public GuidFragment3() {
        // Required empty public constructor
    }

    public static GuidFragment3 newInstance() {
        GuidFragment3 fragment = new GuidFragment3();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_guid_fragment3;
    }

    @Override
    protected void lazyLoad() {
        rootView = getContentView();
        img_content=(ImageView)rootView.findViewById(R.id.img_content);
        img_market=(ImageView) rootView.findViewById(R.id.img_market);
        scrollview=(ScrollView)rootView.findViewById(R.id.scrollview);
        resetAnimotion();
    }
    /**
     * Replaced on every resetAnimotion call; runnable is the only task posted to it.
     */
    private Handler handler;
    private   Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Target offset is UIUtils.dip2px(110), measured from the top of the scroll content.
            scrollview.smoothScrollTo(0, UIUtils.dip2px(110));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            resetAnimotion();
        }
    }

    public void  resetAnimotion(){
            img_market.setVisibility(View.INVISIBLE);
            // The queued scroll is removed from the old handler before that handler is replaced;
            // otherwise it would still fire and a second scroll would follow.
            if (handler != null) handler.removeCallbacks(runnable);
            handler = new Handler();
            handler.postDelayed(runnable, 800);
            // No pivot arguments, so it scales from the view's top-left corner. With the 1500 ms
            // offset and 800 ms duration, the image grows between 1500 and 2300 ms and overshoots
            // 1.0 briefly before settling.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f);
            scaleAnimation.setStartOffset(1500);
            scaleAnimation.setDuration(800);
            scaleAnimation.setInterpolator(new OvershootInterpolator());
            img_market.setAnimation(scaleAnimation);
            scaleAnimation.start();
            img_market.setVisibility(View.VISIBLE);
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        if (handler != null) handler.removeCallbacks(runnable);
        // Scrolling to the top and moving focus to img_content return the page to its starting
        // position for the next visit.
        scrollview.requestFocus();
        scrollview.fullScroll(ScrollView.FOCUS_UP);
        img_content.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) handler.removeCallbacks(runnable);
        if (scrollview!=null){
            scrollview.fullScroll(ScrollView.FOCUS_UP);
        }
    }
}
