/*
 * Hosts three care-related fragment pages in a ViewPager with matching tabs. initData reads the
 * TYPE extra and builds the three fragments. initListener then joins titles, fragments, adapter
 * and tab layout, so initData must run first. A TYPE of 1 opens the second tab and any other value
 * opens the first.
 */
package com.brararen.idream.ui.mycare.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.mycare.pager.CareMePager;
import com.brararen.idream.ui.mycare.pager.MyCarePager;
import com.brararen.idream.ui.mycare.pager.MyNoCarePager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManagerMyCareActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.my_care_tab)
    TabLayout myCareTab;
    @BindView(R.id.my_care_viewpager)
    ViewPager myCareViewpager;
    private ViewPagerAdapter viewPagerAdapter;
    private MyCarePager myCarePager;
    private MyNoCarePager myNoCarePager;
    private CareMePager careMePager;
    /**
     * titles and fragments are parallel lists. Index i of one labels index i of the other, and
     * both must be the same length for getCount and getPageTitle.
     */
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Stays 0 when the TYPE extra is missing.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_manager_my_care);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("TYPE", 0);
        myNoCarePager = new MyNoCarePager();
        myCarePager = new MyCarePager();
        careMePager = new CareMePager();


    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {
        // Replaces the initial list with a fixed-size one whose order must match the fragments
        // added below.
        titles = Arrays.asList(getStringRes(R.string.my_cared), getStringRes(R.string.my_no_care), getStringRes(R.string.care_for_me));
        fragments.add(myCarePager);
        fragments.add(myNoCarePager);
        fragments.add(careMePager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        myCareViewpager.setAdapter(viewPagerAdapter);
        myCareTab.setupWithViewPager(myCareViewpager);
        // Example: TYPE 1 selects index 1, the MyNoCarePager tab; TYPE 0, 2 or missing selects
        // index 0, the MyCarePager tab.
        if (type == 1) {

            myCareViewpager.setCurrentItem(1);
        } else {

            myCareViewpager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // Clears any earlier copies of the page fragments from the manager before the pager is
            // attached.
            setFragments(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the shared instances from the list instead of creating new fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void setFragments(FragmentManager fragmentManager) {
            // Removes each listed fragment from the manager. commitAllowingStateLoss lets this
            // commit even after state was saved, and executePendingTransactions applies the
            // removal before returning.
            if (fragments != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Fragment f : fragments) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
            // and rebuild it.
            return POSITION_NONE;
        }
    }
}
