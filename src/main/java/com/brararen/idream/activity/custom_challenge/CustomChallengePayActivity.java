/*
 * Shows two payment pages for the house passed in the intent, switched by swiping or by a
 * two-button radio group. Both page fragments are built once in initData from the same MyHouseBen
 * and handed out by index from fragmentList. The pager's page listener and the radio group's
 * listener each mirror the other, pairing page 0 with rb_all_pay and page 1 with rb_fangzhu_pay.
 * bindViews must run before initData, which uses the views it finds.
 */
package com.brararen.idream.activity.custom_challenge;

import com.brararen.idream.data.network.model.challenge.MyHouseBen;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.brararen.idream.R;
import com.brararen.idream.pager.WalletPager.AllPayPager;
import com.brararen.idream.pager.WalletPager.HomeOwnerPager;

import java.util.ArrayList;
import java.util.List;

public class CustomChallengePayActivity extends FragmentActivity {


    private ImageView iv_back;
    private RadioGroup rg_content_fragment;
    private ViewPager wallet_view_pager;
    private MyHouseBen myHouseBen;
    private AllPayPager allPayPager;
    private HomeOwnerPager homeOwnerPager;
    List<Fragment> fragmentList;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_challenge_pay);
        // getSerializableExtra returns null when "MY_HOUSE" is absent, and that null is passed on
        // to both pages unchanged.
        myHouseBen = (MyHouseBen) getIntent().getSerializableExtra("MY_HOUSE");
        bindViews();
        initData();
    }


    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rg_content_fragment = (RadioGroup) findViewById(R.id.rg_content_fragment);
        wallet_view_pager = (ViewPager) findViewById(R.id.wallet_view_pager);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomChallengePayActivity.this.finish();
            }
        });
    }


    private void initData() {
        fragmentList = new ArrayList<>();

        // List order fixes page order: index 0 is the all-pay page and index 1 the owner page,
        // matching the radio mapping below.
        allPayPager = new AllPayPager(myHouseBen);
        homeOwnerPager = new HomeOwnerPager(myHouseBen);
        fragmentList.add(allPayPager);
        fragmentList.add(homeOwnerPager);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        wallet_view_pager.setAdapter(viewPagerAdapter);
        wallet_view_pager.setCurrentItem(0);

        wallet_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the radio group unchanged.
                switch (position) {
                    case 0:
                        rg_content_fragment.check(R.id.rb_all_pay);
                        break;
                    case 1:
                        rg_content_fragment.check(R.id.rb_fangzhu_pay);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Checked before the change listener is attached, so this initial selection does not
        // itself move the pager.
        rg_content_fragment.check(R.id.rb_all_pay);
        rg_content_fragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all_pay:
                        wallet_view_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_fangzhu_pay:
                        wallet_view_pager.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    /**
     * getItem returns the prebuilt instances from fragmentList rather than creating new ones, and
     * the page count is the list size, two here.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
