/*
 * Wraps an AutoScrollViewPager in a vertical LinearLayout so neighbouring pages show beside the
 * current one, and marks the current page view as selected. Every constructor runs init, which
 * builds the pager, adds it with weight 1, applies side margins and registers this class as its
 * page listener. onPageSelected forwards the position to the PageSelectListener and updates
 * selection flags, while the other control methods delegate to the pager. Side margins depend on
 * screen width and are recomputed on configuration change.
 */
package com.brararen.idream.ui.widget.viewpager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brararen.idream.ui.widget.auto_scroll_viewpager.AutoScrollViewPager;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.ui.ScreenUtils;

public class MyGralleyView extends LinearLayout implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private AutoScrollViewPager viewPager;
    private PageSelectListener pageSelectListener;

    public MyGralleyView(@NonNull Context context) {
        super(context);
        init();
    }

    public MyGralleyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyGralleyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyGralleyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Children are not clipped, so pages lying in the pager's side margins stay visible.
        setClipChildren(false);
        setupViewPager();
        registerPageListener();
    }

    private void registerPageListener() {
        viewPager.addOnPageChangeListener(this);
    }

    private void updateMargins(){
        // Margin in dp: 15 on phones; on tablets (width dp - 60) / 3 + 30, so an 800 dp wide
        // screen gives 740 / 3 = 246 with integer division, plus 30 = 276.
        int margin = 15;
        if (ScreenUtils.isTablet()){
            int screenWidthDp =  ScreenUtils.px2dp(ScreenUtils.getScreenWidth());
            int marginTop = screenWidthDp - 60;
            margin =  marginTop / 3 + 30;
        }
        LayoutParams layoutParams = (LayoutParams) viewPager.getLayoutParams();
        // Changes the existing params object in place; after construction a layout must be
        // requested for it to apply, as onConfigurationChanged does.
        layoutParams.setMargins(DpConverter.dp2px(margin), 0, DpConverter.dp2px(margin), 0);
    }

    private void setupViewPager() {
        viewPager = new AutoScrollViewPager(getContext());
        viewPager.setClipChildren(false);
        // Keeps three pages on each side attached so the visible neighbours are already built.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        viewPager.setPageMargin(DpConverter.dp2px(15));
        // Height 0 with weight 1 lets the pager fill the remaining height of this vertical layout.
        LayoutParams param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F);
        addView(viewPager, param);
        updateMargins();
    }

    public void addPageChangeListener(@NonNull ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void startAutoScroll() {
        viewPager.startAutoScroll();
        // setNoScroll is toggled together with auto scroll: false here and true in stopAutoScroll.
        viewPager.setNoScroll(false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public AutoScrollViewPager getViewPager() {
        return viewPager;
    }

    public void stopAutoScroll() {
        viewPager.stopAutoScroll();
        viewPager.setNoScroll(true);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Screen width may differ after rotation, so margins are recomputed and a layout requested
        // for them to take effect.
        updateMargins();
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(pageSelectListener != null){
            pageSelectListener.onPageSelected(position);
        }

        // Compares the child index with the adapter position, so only the child at index position
        // is marked selected and every other child is cleared.
        for(int i = 0;i < viewPager.getChildCount();i++){
            View view = viewPager.getChildAt(i);
            if(i == position){
                view.setSelected(true);
            }else{
                view.setSelected(false);
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches landing on this layout, such as in the side margins, are handed to the pager so
        // swipes there still page.
        return viewPager.dispatchTouchEvent(ev);
    }

    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is ignored and the current one kept.
        if(adapter != null){
            viewPager.setAdapter(adapter);
            // Posted because the pager has no page children until layout adds them; the first
            // child is then marked selected.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if(viewPager != null && viewPager.getChildAt(0) != null){
                        viewPager.getChildAt(0).setSelected(true);
                    }
                }
            });
        }
    }

    public void setCurrentItem(int currentItem) {
        viewPager.setCurrentItem(currentItem);
    }

    public void setInterval(int interval) {
        viewPager.setInterval(interval);
    }

    public void setOnPageChangeListener(PageSelectListener listener){
        pageSelectListener = listener;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch){
        viewPager.setStopScrollWhenTouch(stopScrollWhenTouch);
    }


    /**
     * Serves a fixed 3 pages, each a FrameLayout holding a red View; the frame is added to the
     * container and returned as its own key, which isViewFromObject compares by identity and
     * destroyItem removes.
     */
    private class GralleyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View v = new View(container.getContext());
            v.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            v.setBackgroundColor(Color.RED);
            frameLayout.addView(v);
            container.addView(frameLayout);
            return frameLayout;
        }
    }

    public interface PageSelectListener{
        void onPageSelected(int position);
    }


}
