/*
 * Shows a two-tab challenge record screen: a ViewPager holds an official challenge fragment and a
 * brand challenge fragment, with a clickable title area for each above it. onViewCreated binds the
 * views, builds the fragment list and adapter, and keeps the title styling in step with the
 * selected page. Tapping a title moves the pager to its page. Each time the pager becomes visible,
 * it posts a "Refresh" event on the default EventBus.
 */
package com.brararen.idream.ui.challenge.home.pager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.event.StringBox;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.record.pager.BrandChallengePager;
import com.brararen.idream.ui.challenge.record.pager.OfficeChallengePager;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战记录
 */

public class ChallengeRecordPager extends BaseChallengePager implements BaseView {

    /**
     * Title text, underline and clickable container for the official tab at page 0; the matching
     * brand set below belongs to page 1. ButterKnife.bind fills all of these in onViewCreated, and
     * unbind sets them back to null.
     */
    @BindView(R.id.tv_challenge_official)
    TextView mTvChallengeOfficial;
    @BindView(R.id.view_challenge_official)
    View mViewChallengeOfficial;
    @BindView(R.id.ll_challenge_official)
    RelativeLayout mLlChallengeOfficial;
    @BindView(R.id.tv_challenge_brand)
    TextView mTvChallengeBrand;
    @BindView(R.id.view_challenge_brand)
    View mViewChallengeBrand;
    @BindView(R.id.ll_challenge_brand)
    RelativeLayout mLlChallengeBrand;
    @BindView(R.id.vp_pager)
    ViewPager mVpPager;

    /**
     * Handle returned by ButterKnife.bind. onDestroyView uses it to clear the view fields, so
     * onViewCreated must have set it first.
     */
    private Unbinder mBind;
    /**
     * Backing list for the adapter. Index 0 is the official pager and index 1 the brand pager,
     * which matches the switch cases in onPageSelected and onViewClicked.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private OfficeChallengePager mOfficeChallengePager;
    private BrandChallengePager mBrandChallengePager;
    private ViewPagerChallengeRecordAdapter mAdapter;

    @Override
    protected int setContentLayout() {
        return R.layout.pager_challenge_record;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBind = ButterKnife.bind(this, view);
        mOfficeChallengePager = new OfficeChallengePager();
        mBrandChallengePager = new BrandChallengePager();
        // Cleared first because the list outlives the view. On a recreated view it would otherwise
        // gain a second pair, and getCount would report four pages.
        fragmentList.clear();
        fragmentList.add(mOfficeChallengePager);
        fragmentList.add(mBrandChallengePager);
        // Uses the child fragment manager, so this fragment owns the page fragments rather than
        // the activity.
        mAdapter = new ViewPagerChallengeRecordAdapter(getChildFragmentManager());
        mVpPager.setAdapter(mAdapter);
        // No listener is attached yet, so this selection does not restyle the titles; the starting
        // look is whatever the layout sets.
        mVpPager.setCurrentItem(0);
        mVpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the selected color, size 14 sp and a visible underline.
                // The other tab gets the normal color, size 12 sp and an INVISIBLE underline,
                // which keeps its space so the row does not shift. Any position other than 0 or 1
                // changes nothing.
                switch (position) {
                    case 0:
                        mTvChallengeOfficial.setTextColor(getResources().getColor(R.color.challenge_record_pager_title_selected_color));
                        mTvChallengeOfficial.setTextSize(14);
                        mViewChallengeOfficial.setVisibility(View.VISIBLE);
                        mTvChallengeBrand.setTextColor(getResources().getColor(R.color.challenge_record_pager_title_normal_color));
                        mTvChallengeBrand.setTextSize(12);
                        mViewChallengeBrand.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        mTvChallengeOfficial.setTextColor(getResources().getColor(R.color.challenge_record_pager_title_normal_color));
                        mTvChallengeOfficial.setTextSize(12);
                        mViewChallengeOfficial.setVisibility(View.INVISIBLE);
                        mTvChallengeBrand.setTextColor(getResources().getColor(R.color.challenge_record_pager_title_selected_color));
                        mTvChallengeBrand.setTextSize(14);
                        mViewChallengeBrand.setVisibility(View.VISIBLE);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Override
    public Activity getActivityContext() {
        return getActivity();
    }


    /**
     * Serves pages straight from fragmentList, so the page order and count follow that list.
     */
    private class ViewPagerChallengeRecordAdapter extends FragmentStatePagerAdapter {

        public ViewPagerChallengeRecordAdapter(FragmentManager fm) {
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

        /**
         * POSITION_NONE makes every page count as removed whenever notifyDataSetChanged is called,
         * so the pager recreates all pages instead of reusing them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields and detaches both click listeners, so this fragment no
        // longer holds the old view hierarchy.
        mBind.unbind();
    }

    @OnClick({R.id.ll_challenge_official, R.id.ll_challenge_brand})
    public void onViewClicked(View view) {
        // Maps each title container to its page index. When the page actually changes,
        // setCurrentItem triggers onPageSelected, which restyles the titles.
        switch (view.getId()) {
            case R.id.ll_challenge_official:
                mVpPager.setCurrentItem(0);

                break;
            case R.id.ll_challenge_brand:
                mVpPager.setCurrentItem(1);

                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible posts. Each time, a new StringBox with text "Refresh" goes to
        // the subscribers registered for StringBox on the default EventBus.
        if (isVisibleToUser) {
            StringBox s = new StringBox();
            s.text = "Refresh";
            org.greenrobot.eventbus.EventBus.getDefault().post(s);
        }
    }
}
