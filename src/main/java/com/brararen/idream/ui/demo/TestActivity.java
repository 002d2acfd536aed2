/*
 * Demo screen with five placeholder pages under tabs and a heart image that pulses without
 * stopping. initView inflates the layout, binds the views, creates five TestFragment pages titled
 * "title0" to "title4" and links the pager to the tabs. initData then starts the pulse on the
 * bound heart view. The pulse is a scale animation that plays forward and back once, and its end
 * listener restarts it.
 */
package com.brararen.idream.ui.demo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.heart)
    ImageView heart;
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.single_view_pager);
        ButterKnife.bind(this);

        // This loop count alone sets the number of pages, because getCount returns the list size.
        for(int i=0;i<5;i++){
            fragments.add(new TestFragment());
        }

        viewPager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // The image scales from full size to 80% on both axes around a pivot at its left edge (x
        // fraction 0) and bottom (y fraction 1), so it shrinks toward its bottom-left corner.
        Animation scaleAnimation = new ScaleAnimation(1,0.8f,1,0.8f,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,1);
        scaleAnimation.setDuration(400);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        // fillAfter keeps the final transform, which after the reversed run is the original size.
        scaleAnimation.setFillAfter(true);
        // REVERSE with a repeat count of 1 gives one 400 ms shrink followed by one 400 ms grow, so
        // each cycle lasts 800 ms before onAnimationEnd.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarting the animation from its own end callback turns the single cycle into
                // an endless loop.
                heart.startAnimation(scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        heart.startAnimation(scaleAnimation);
    }

    String sampleJson = "{\"data\":[{\"level\":\"1\",\"school\":\"school1\"},{\"level\":2,\"school\":\"school2\"}],\"id\":1}";
    String sampleJsonEscaped="{\"data\":\"[{\\\"level\\\":\\\"1\\\",\\\"school\\\":\\\"school1\\\"},{\\\"level\\\":2,\\\"school\\\":\\\"school2\\\"}]\",\"id\":1}";
    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come only from the position, so position 2 shows "title2".
            return "title"+position;
        }
    }


}
