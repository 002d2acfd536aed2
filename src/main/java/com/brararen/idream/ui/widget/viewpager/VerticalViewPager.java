/*
 * Pages vertically on top of ViewPager's horizontal logic: a page transformer moves pages along
 * the y axis, and touch coordinates are swapped between axes so vertical drags drive horizontal
 * paging.
 */
package com.brararen.idream.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    private void init(){
        //竖直方向切换页面
        setPageTransformer(true, new VerticalPageTransformer());
        //避免底部出现阴影
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public VerticalViewPager(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        init();
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer{

        @Override
        public void transformPage(View view, float position) {
            if (position < -1){
                view.setAlpha(0);
            }else if(position <= 1){
                // Within one page of the center, translationX of width * -position cancels the
                // built-in horizontal slide and translationY of position * height moves the page
                // vertically instead.
                view.setAlpha(1);
                //抵消viewpager自带的切换动画 x轴向向右平移距离
                view.setTranslationX(view.getWidth() * -position);
                //使屏幕切换时y轴方向有移动距离 不设置y轴动画方向不明显
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            }else{
                view.setAlpha(0);
            }
        }
    }

    /**
     * 交换触摸事件的x、y坐标,把上下滑动转成左右滑动
     */
    private MotionEvent convertTouchEvent(MotionEvent motionEvent){
        // Maps each coordinate onto the other axis in place; in a 1080x1920 view, (108, 1536)
        // becomes (864, 192), and applying it again restores the point.
        float width = getWidth();
        float height = getHeight();

        float swappedX = motionEvent.getY() / height * width;
        float swappedY = motionEvent.getX() / width * height;

        motionEvent.setLocation(swappedX,swappedY);
        return motionEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //对touch事件滑动方向进行处理
        boolean intercept = super.onInterceptTouchEvent(convertTouchEvent(ev));
        //交换xy坐标 避免子元素触摸不了
        convertTouchEvent(ev);
        // The event was swapped back before this, so children get their original coordinates.
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(convertTouchEvent(ev));
    }
}
