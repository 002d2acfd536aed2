/*
 * Shows a three-tab ring picker: a title navigator on top and, below it, a view pager holding the
 * snail, star and user ring fragments in that order. The SELECTED int extra, -1 when absent, goes
 * only to the star page as an argument. initData creates the pages. initListener then lists them,
 * sets the adapter, fills the titles, builds the navigator and picks the starting page, so the
 * lists are filled before anything reads them. The back image and the system back key both close
 * the screen with the same exit animation and set no result.
 */
package com.brararen.idream.ui.clock.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnailRingDao;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.fragment.alarmring.SnailRingPager;
import com.brararen.idream.ui.clock.fragment.alarmring.StarRingPager;
import com.brararen.idream.ui.clock.fragment.alarmring.UserRingPager;
import com.brararen.idream.ui.widget.color_size_title_view.ColorAndSizePagerTitleView;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SelectAlarmRingActivity extends BaseActivity {

    @BindView(R.id.iv_home_back)
    ImageView ivHomeBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<String> titles = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    private SnailRingPager snailRingPage;
    private StarRingPager starRingPage;
    private UserRingPager userRingPage;
    private ViewPagerAdapter pagerAdapter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_alarm_ring);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Defaults to -1 when the caller passed no SELECTED extra; the value is put into the star
        // page's bundle unchanged.
        int currentIndex = getIntent().getIntExtra("SELECTED", -1);
        snailRingPage = new SnailRingPager();
        starRingPage = new StarRingPager();
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED", currentIndex);
        starRingPage.setArguments(bundle);
        userRingPage = new UserRingPager();
    }

    @Override
    protected void initListener() {
        fragments.add(snailRingPage);
        fragments.add(starRingPage);
        fragments.add(userRingPage);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of 3 covers every page from any position, so none is destroyed
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);
        // The title order must match the fragment order above, since each title opens the page at
        // its own index.
        titles.add(getStringRes(R.string.sleeppager_snailring));
        titles.add(getStringRes(R.string.sleeppager_starring));
        titles.add(getStringRes(R.string.sleeppager_userring));
        initLocale();
        // Without network and without stored rings of type 2, start on the first page.
        long l = SleepDaoFactory.snailRingDao.queryBuilder().where(SnailRingDao.Properties.Type.eq(2)).count();
        // Example: offline with 3 stored type-2 rings gives l = 3, so the star page at index 1
        // opens; only offline with l = 0 falls back to index 0.
        if (!NetworkUtils.isNetworkAvailable(this) && l == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

    }

    @Override
    protected void obtainData() {

    }

    @OnClick(R.id.iv_home_back)
    public void onViewClicked() {
        finish();
        ActivityAnimUtils.exitToBottom( SelectAlarmRingActivity.this);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
    }

    private void initLocale() {
        // The navigator adapter reads titles each time it is asked, so getCount returns 0 if
        // titles is null and otherwise follows the list's current size.
        CommonNavigator commonNavigator = new CommonNavigator( this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }
            @Override
            public IPagerTitleView getTitleView( Context context, final int index) {
                ColorAndSizePagerTitleView simplePagerTitleView = new ColorAndSizePagerTitleView( context);
                // Unselected titles are size 14 and the selected one size 18, coloured from the
                // two clocksetting resources; clicking a title jumps to its own index.
                simplePagerTitleView.setBottomSpace(0);
                simplePagerTitleView.setNormalColor(R.color.clocksetting_select_ring_normal);
                simplePagerTitleView.setSelectedColor(R.color.clocksetting_select_ring_select);
                simplePagerTitleView.setNormalSize(14);
                simplePagerTitleView.setSelectedSize(18);
                simplePagerTitleView.setPadding(36);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });
        magicIndicator.setForegroundGravity(Gravity.CENTER);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the title row in step with the pager's scrolling and selection.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void onBackPressed() {
        // The exit animation runs after super, which closes the activity.
        super.onBackPressed();
        ActivityAnimUtils.exitToBottom(this);
    }

    private class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * setFragments runs before the adapter is attached and removes any of the listed fragments
         * the manager still holds, so the pager adds them fresh.
         */
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            setFragments(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        public void setFragments(FragmentManager fm) {
            if (fragments != null) {
                // commitAllowingStateLoss does not throw after state has been saved, and
                // executePendingTransactions applies the removals at once rather than later.
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            notifyDataSetChanged();
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every item as changed, so each notifyDataSetChanged rebuilds all
            // pages instead of keeping them.
            return POSITION_NONE;
        }
    }

}
