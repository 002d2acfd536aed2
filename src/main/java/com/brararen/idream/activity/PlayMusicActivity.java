/*
 * Hosts three music pagers in a swipeable ViewPager and opens on the middle one. Three dot images
 * track the current page: exactly one dot is enabled at a time. The initial state is set by hand,
 * and after that onPageSelected updates the dots on each page change.
 */
package com.brararen.idream.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.brararen.idream.R;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.pager.MusicPager.MusicListPager;
import com.brararen.idream.pager.MusicPager.MusicPinlunPager;
import com.brararen.idream.pager.MusicPager.MusicPlayPager;

import java.util.ArrayList;
import java.util.List;

public class PlayMusicActivity extends FragmentActivity{

    private ViewPager viewpager;
    private MyPagerAdapter adapter;
    private ImageView point_one, point_two, point_three;
    /**
     * Index order here is page order, and it matches point_one, point_two and point_three.
     */
    private List<BasePager> fragmentList;
    private MusicListPager musicListPager;
    private MusicPlayPager musicPlayPager;
    private MusicPinlunPager musicPinlunPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_music);
        bindViews();
        initData();
    }

    private void bindViews() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        point_one = (ImageView) findViewById(R.id.point_one);
        point_two = (ImageView) findViewById(R.id.point_two);
        point_three = (ImageView) findViewById(R.id.point_three);
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        musicListPager = new MusicListPager();
        musicPlayPager = new MusicPlayPager();
        musicPinlunPager = new MusicPinlunPager();

        fragmentList.add(musicListPager);
        fragmentList.add(musicPlayPager);
        fragmentList.add(musicPinlunPager);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // The listener is attached after this call, so the dots for the starting page are set by
        // hand just below rather than by onPageSelected.
        viewpager.setCurrentItem(1);

        point_one.setEnabled(false);
        point_two.setEnabled(true);
        point_three.setEnabled(false);

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Positions 0 to 2 match the three list entries. Adding a page needs a new case
                // and a new dot.
                switch (position){
                    case 0:
                        point_one.setEnabled(true);
                        point_two.setEnabled(false);
                        point_three.setEnabled(false);
                        break;
                    case 1:
                        point_one.setEnabled(false);
                        point_two.setEnabled(true);
                        point_three.setEnabled(false);
                        break;
                    case 2:
                        point_one.setEnabled(false);
                        point_two.setEnabled(false);
                        point_three.setEnabled(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * getItem returns the instances already held in fragmentList, rather than new ones, each time
     * the state adapter asks for a page.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each BasePager must be a Fragment subclass for this cast to succeed.
            return (Fragment) fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }


    }


}
