/*
 * Shows one guide page whose single image pops in with a scale animation. lazyLoad finds img1 in
 * the content view, makes it visible and plays scale_guid with an overshoot interpolator. onResume
 * replays the animation while the page is user-visible, and onPause and stopLoad hide the image
 * again. img1 is assigned only in lazyLoad, so onResume and stopLoad depend on lazyLoad having run
 * first.
 */
package com.brararen.idream.Guide;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.brararen.idream.R;

/*
       引导页里第一个页面
 */
public class GuidFragment1 extends LazyLoadFragment {
    View rootView;
    ImageView   img1;
    public GuidFragment1() {
        // Required empty public constructor
    }

    boolean resumed = false;

    public static GuidFragment1 newInstance() {
        GuidFragment1 fragment = new GuidFragment1();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike lazyLoad, this replay keeps whatever interpolator the scale_guid resource defines
        // instead of the overshoot one.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_guid);
        if (getUserVisibleHint()) {
            img1.clearAnimation();
            img1.setAnimation(animation);
            animation.start();
            img1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // img1 is null until lazyLoad runs, hence the check.
        if (img1 != null) {
            img1.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected int setContentView() {
        return R.layout.fragment_guid_fragment1;
    }

    @Override
    protected void lazyLoad() {
        rootView = getContentView();
        img1 = (ImageView) rootView.findViewById(R.id.img1);
        img1.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_guid);
        animation.setInterpolator(new OvershootInterpolator());
        img1.clearAnimation();
        img1.setAnimation(animation);
        animation.start();

    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        img1.setVisibility(View.INVISIBLE);
    }

}
