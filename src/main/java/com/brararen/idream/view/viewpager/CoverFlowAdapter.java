package com.brararen.idream.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of a cover flow: the middle page full size, its neighbours shrunk toward their padding.
 * Also the pager's page listener, telling its OnPageSelectListener which page is in the middle.
 */
public class CoverFlowAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /** Padding around each page's card: the room a neighbour shrinks into. */
    public static int sHeightPadding = 32;

    private static final float MIN_SCALE = 0.8f;

    private final List<View> mViewList;
    private final Context mContext;
    private OnPageSelectListener listener;

    public CoverFlowAdapter(List<View> viewList, Context context) {
        mViewList = viewList;
        mContext = context;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViewList.get(position);
        if (view.getParent() != container) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The page leaving shrinks as the next one grows.
        scale(position, 1f - (1f - MIN_SCALE) * positionOffset);
        scale(position + 1, MIN_SCALE + (1f - MIN_SCALE) * positionOffset);
    }

    private void scale(int position, float scale) {
        if (position >= 0 && position < mViewList.size()) {
            View view = mViewList.get(position);
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.select(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
