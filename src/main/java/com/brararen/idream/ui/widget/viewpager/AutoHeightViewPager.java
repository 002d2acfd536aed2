/*
 * Sizes a ViewPager to the height of the page registered for the current position, and lets paging
 * be switched off. Pages are registered by position in viewMap. onMeasure measures the registered
 * page with unbounded height, saves it in currentHeight, then measures the pager exactly at that
 * height. updateHeight records the new position and re-sets the layout params, which requests a
 * layout so onMeasure picks up the new page's height.
 */
package com.brararen.idream.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPager extends ViewPager {

    /**
     * Last measured page height; it is kept when the current position has no registered page, so
     * the pager measures 0 tall until a page is measured.
     */
    private int currentHeight=0;

    private int currentPosition;

    private HashMap<Integer, View> viewMap = new LinkedHashMap<>();

    private boolean scrollable = true;

    public AutoHeightViewPager(@NonNull Context context) {
        super(context);
    }

    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /**
     * 根据最新的position更新ViewPager 高度
     * @param position 最新的选中的view位置
     */
    public void updateHeight(int position){
        // Stored before the check so the next onMeasure uses the new position even when no view is
        // registered for it.
        currentPosition = position;
        //判断viewMap中是否拥有该嵌套view,没有则直接跳过
        if(viewMap.containsKey(position)){
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if(layoutParams == null){
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,currentHeight);
            }else{
                // currentHeight still holds the previous page's height here; the layout request
                // from setLayoutParams runs onMeasure, which replaces it.
                layoutParams.height = currentHeight;
            }
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 注册嵌套viewpager的子view
     * @param view 嵌套viewpager的子view
     * @param position 子view所在viewpager的位置
     */
    public void registerPageView(View view,int position){
        // A second registration for the same position replaces the earlier view.
        viewMap.put(position,view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //判断当前选中的ViewPager是否在viewMap中
        if(viewMap.containsKey(currentPosition)){
            View view = viewMap.get(currentPosition);
            if(view != null){
                int wrapContent = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                view.measure(widthMeasureSpec,wrapContent);
                currentHeight = view.getMeasuredHeight();
            }
        }
        //以当前页面的高度精确测量ViewPager
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(currentHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!scrollable){
            // Consumes every touch so no swipe reaches the pager's own paging.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!scrollable){
            // Never takes touches from child views while paging is off.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setScrollble(boolean scrollble){
        this.scrollable = scrollble;
    }
}
