/*
 * Builds a two-tab ring picker: initData fills the fragment and title lists, initListener then
 * hangs them on a ViewPager and a MagicIndicator tab strip, and the two stay in sync through
 * ViewPagerHelper. The two lists share one index, so page 0 is the snail ring page under the first
 * title and page 1 the star ring page under the second. Both the back arrow and the system back
 * button leave with the same exit-to-bottom animation.
 */
package com.brararen.idream.ui.clock.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.clock.fragment.remindring.RemindRingPager;
import com.brararen.idream.ui.clock.fragment.remindring.SnailRemindRingPager;
import com.brararen.idream.ui.widget.color_size_title_view.ColorAndSizePagerTitleView;
import com.brararen.idream.utils.ActivityAnimUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Lets the user pick the sleep-remind ring from two pages, snail rings and star rings, the way
 * SelectAlarmRingActivity does for the alarm. The "SELECTED" extra (the star ring chosen earlier,
 * -1 when absent) goes to the star page.
 */
public class SelectRemindRingActivity extends BaseActivity {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private final List<String> titles = new ArrayList<>();
    /**
     * Filled in the same order as titles, so fragments.get(i) is the page whose tab shows
     * titles.get(i).
     */
    private final List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_select_remind_ring);
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        findViewById(R.id.iv_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Same exit as onBackPressed, so both ways out of the page animate alike.
                ActivityAnimUtils.exitToBottom(SelectRemindRingActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        SnailRemindRingPager snailPage = new SnailRemindRingPager();
        RemindRingPager starPage = new RemindRingPager();
        android.os.Bundle bundle = new android.os.Bundle();
        // Only the star page gets the earlier choice; -1 stands for no earlier star ring and is
        // also what the tab choice below tests against.
        bundle.putInt("SELECTED", getIntent().getIntExtra("SELECTED", -1));
        starPage.setArguments(bundle);
        fragments.add(snailPage);
        fragments.add(starPage);
        titles.add(getStringRes(R.string.sleeppager_snailring));
        titles.add(getStringRes(R.string.sleeppager_starring));
    }

    @Override
    protected void initListener() {
        // With a limit of 2 for the two pages, neither page is torn down when the other is shown,
        // so each keeps its own list state.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the instances built in initData instead of creating new ones, so the
                // star page keeps its SELECTED arguments.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorAndSizePagerTitleView titleView = new ColorAndSizePagerTitleView(context);
                titleView.setBottomSpace(0);
                titleView.setNormalColor(R.color.clocksetting_select_ring_normal);
                titleView.setSelectedColor(R.color.clocksetting_select_ring_select);
                titleView.setNormalSize(14);
                titleView.setSelectedSize(18);
                titleView.setPadding(36);
                titleView.setText(titles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab jumps the pager to that page; ViewPagerHelper then moves
                        // the tab highlight along with it.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the tabs; the selected tab shows only through its
                // color and its larger text size.
                return null;
            }
        });
        magicIndicator.setForegroundGravity(Gravity.CENTER);
        magicIndicator.setNavigator(navigator);
        // Swipes and tab changes stay in step: the pager's scroll events drive the tab strip.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // A ring chosen earlier is a star ring, so that page opens first.
        viewPager.setCurrentItem(getIntent().getIntExtra("SELECTED", -1) >= 0 ? 1 : 0);
    }

    @Override
    protected void obtainData() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityAnimUtils.exitToBottom(this);
    }
}
