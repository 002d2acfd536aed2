/*
 * Shows three leaderboard fragments in a ViewPager and keeps a RadioGroup tab bar in step with it.
 * bindViews must run before initData, which uses the pager and the group it finds. Swiping a page
 * checks the matching radio button, and checking a button moves the pager, so each direction
 * drives the other. Positions 0, 1 and 2 map to the ids new_peoples, talent_peoples and
 * money_peoples in both listeners.
 */
package com.brararen.idream.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brararen.idream.R;
import com.brararen.idream.pager.leader_boards.MoneyPeoplesPager;
import com.brararen.idream.pager.leader_boards.NewPeoplesPager;
import com.brararen.idream.pager.leader_boards.TalentPeoplesPager;

import java.util.ArrayList;
import java.util.List;

public class LeaderBoardsActivity extends FragmentActivity {


    private ImageView iv_back;


    private RadioGroup rg_content_fragment;
    private RadioButton new_peoples;
    private RadioButton talent_peoples;
    private RadioButton money_peoples;
    private ViewPager mViewPager;
    private NewPeoplesPager mNewPeoplesPager;
    private TalentPeoplesPager mTalentPeoplesPager;
    private MoneyPeoplesPager mMoneyPeoplesPager;
    /**
     * The insertion order here fixes the page positions, and the adapter reads this list directly
     * for both items and count.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ViewPagerLeaderAdapter mLeaderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_boards_challenge);
        bindViews();
        initData();

    }



    private void initData() {

        mNewPeoplesPager = new NewPeoplesPager();
        mTalentPeoplesPager = new TalentPeoplesPager();
        mMoneyPeoplesPager = new MoneyPeoplesPager();

        fragmentList.add(mNewPeoplesPager);
        fragmentList.add(mTalentPeoplesPager);
        fragmentList.add(mMoneyPeoplesPager);

        mLeaderAdapter = new ViewPagerLeaderAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mLeaderAdapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 with three pages means every other page lies within 2 of the current one,
        // so the pager keeps all three alive instead of destroying them.
        mViewPager.setOffscreenPageLimit(2);

        // Translates the selected page back to a radio id; checking it fires onCheckedChanged,
        // which sets the same item again.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rg_content_fragment.check(R.id.new_peoples);
                        break;
                    case 1:
                        rg_content_fragment.check(R.id.talent_peoples);
                        break;
                    case 2:
                        rg_content_fragment.check(R.id.money_peoples);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Checked before the change listener is attached, so this initial selection does not call
        // setCurrentItem; it matches page 0, which was set above.
        rg_content_fragment.check(R.id.new_peoples);
        //设置RadioGroup状态改变监听，进行切换页面
        rg_content_fragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three tab buttons are ignored, leaving the page unchanged.
                switch (checkedId) {
                    case R.id.new_peoples:
                        mViewPager.setCurrentItem(0);
                        break;
                    case R.id.talent_peoples:
                        mViewPager.setCurrentItem(1);
                        break;
                    case R.id.money_peoples:
                        mViewPager.setCurrentItem(2);
                        break;

                }
            }
        });

    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rg_content_fragment = (RadioGroup) findViewById(R.id.rg_content_fragment);
        new_peoples = (RadioButton) findViewById(R.id.rb_all_pay);
        talent_peoples = (RadioButton) findViewById(R.id.new_peoples);
        money_peoples = (RadioButton) findViewById(R.id.talent_peoples);

        mViewPager = (ViewPager) findViewById(R.id.leader_boards_view_pager);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Hands back the fragments already built in fragmentList instead of creating new ones, so
     * getCount is 3 once initData has filled the list.
     */
    private class ViewPagerLeaderAdapter extends FragmentStatePagerAdapter {

        public ViewPagerLeaderAdapter(FragmentManager fm) {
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
