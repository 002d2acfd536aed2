/*
 * Guide page that, when lazyLoad runs, finds image_back in the inflated content view, gives it the
 * guide_music drawable and starts that frame animation. The other overrides only pass through to
 * the superclass.
 */
package com.brararen.idream.Guide;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brararen.idream.R;

public class GuidFragment4 extends LazyLoadFragment {

    View rootView;

    ImageView image_back;


    public static GuidFragment4 newInstance() {
        GuidFragment4 fragment = new GuidFragment4();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_guid_fragment4;
    }

    @Override
    protected void lazyLoad() {
        rootView=getContentView();

        image_back=(ImageView)rootView.findViewById(R.id.image_back);
        image_back.setImageResource(R.drawable.guide_music);
        // The cast expects guide_music to be an AnimationDrawable. setImageResource must run
        // first, so that getDrawable returns that drawable and not the one set in the layout.
        AnimationDrawable animationDrawable = (AnimationDrawable) image_back.getDrawable();
        animationDrawable.start();

    }


    @Override
    protected void stopLoad() {
        super.stopLoad();

    }

}
