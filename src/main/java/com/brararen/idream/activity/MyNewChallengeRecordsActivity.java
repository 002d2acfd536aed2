/*
 * Hosts two swipeable pages of challenge records under a tab strip, with a back button that closes
 * the screen. initViews creates one instance of each pager and keeps them in fragmentList. It
 * hands the ViewPager an adapter whose getItem and getCount read that list, while the tab labels
 * come from the FragmentPagerItems list passed to the adapter's constructor.
 */
package com.brararen.idream.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.brararen.idream.R;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.pager.MyChallengeRecordPager.BrandChallengePager;
import com.brararen.idream.pager.MyChallengeRecordPager.OfficeChallengePager;

import java.util.ArrayList;
import java.util.List;

//我的挑战记录
public class MyNewChallengeRecordsActivity extends FragmentActivity
{

    private ViewPager vp_pager;
    private SmartTabLayout mTabLayout;
    /**
     * Holds the page instances the adapter serves; its order defines which page sits at each tab
     * position.
     */
    List<BasePager> fragmentList;
    public ViewPagerAdapter adapter;
    private ImageView mBack;
    private BrandChallengePager brandChallengePager;
    private OfficeChallengePager officeChallengePager;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_challenge_records);
        initViews();
    }

    private void initViews()
    {
        mBack = (ImageView) findViewById(R.id.iv_back);
        vp_pager = (ViewPager) findViewById(R.id.vp_pager);
        mTabLayout = (SmartTabLayout) findViewById(R.id.tabLayout);

        fragmentList = new ArrayList<>();
        officeChallengePager = new OfficeChallengePager();
        brandChallengePager = new BrandChallengePager();
        // Insertion order must match the labelled entries below: position 0 is the official page
        // and position 1 the brand page.
        fragmentList.add(officeChallengePager);
        fragmentList.add(brandChallengePager);

        // Labels come from these entries while getItem returns the instances from fragmentList, so
        // both lists must keep the same length and order.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerItems.with
                (this)
                .add("官方挑战", OfficeChallengePager.class)
                .add("品牌挑战", BrandChallengePager.class)
                .create());
        vp_pager.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so it is attached only after the
        // adapter is set.
        mTabLayout.setViewPager(vp_pager);
        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


    }

    private class ViewPagerAdapter extends FragmentPagerItemAdapter
    {
        public ViewPagerAdapter(FragmentManager fm, FragmentPagerItems pages)
        {
            super(fm, pages);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the prebuilt instance instead of creating one from the class, so each
            // position maps to the same pager object for the life of the activity.
            return fragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return fragmentList.size();
        }
    }
}
