/*
 * Row of plain dot images that marks the selected ViewPager2 page and is rebuilt from scratch on
 * each change. setItemCounts must come before bindViewPager, which draws a first row with dot 0
 * selected and then registers a page callback. That callback ignores the first selection it
 * receives, because bindViewPager has already drawn a row. It rebuilds the row for each later
 * selection.
 */
package com.brararen.idream.ui.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.brararen.idream.R;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;

public class Ad6NoScrollIndicator extends LinearLayout {
    private int itemCount=0;
    /**
     * Shared with the page callback: while true, the next onPageSelected is skipped, after which
     * the flag stays false.
     */
    private boolean initialized=true;
    private int dotSize=DensityUtils.dp(8);


    public Ad6NoScrollIndicator(Context context) {
        this(context,null);
    }

    public Ad6NoScrollIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public Ad6NoScrollIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        initialized=true;
    }

    /**
     * Rebuilds all itemCount dots, giving index position the selected drawable and the rest the
     * normal one, each size by size with a 10dp right margin except the last; with itemCount 0 the
     * row is left empty.
     */
    private void buildDots(int position,int size){
        removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            if(i!=position){
                ImageView imageView=new ImageView(getContext());
                imageView.setImageResource(R.drawable.circle_indictor_noscroll_normal);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size,size);
                if(i!=itemCount-1){
                    params.rightMargin=DensityUtils.dp(10);
                }
                imageView.setLayoutParams(params);
                addView(imageView);
            }else{
                ImageView imageView=new ImageView(getContext());
                imageView.setImageResource(R.drawable.circle_indictor_noscroll_selected);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(size,size);
                if(i!=itemCount-1){
                    params.rightMargin=DensityUtils.dp(10);
                }
                imageView.setLayoutParams(params);
                addView(imageView);
            }
        }
    }

    public void bindViewPager(ViewPager2 viewPager2){
        try {
            buildDots(0,dotSize);
            // When this view has no parent, getParent returns null; the resulting exception is
            // caught and only logged, after the dots have already been built.
            getParent().requestLayout();
        }catch (Exception e){
            LogUtils.info("错误了"+e.getMessage());
        }

        if(viewPager2!=null){
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    try{
                        // Later rebuilds pass WRAP_CONTENT, so dots take their drawable's own size
                        // instead of the 8dp used by the first build.
                        if(!initialized)
                            buildDots(position,LinearLayout.LayoutParams.WRAP_CONTENT);
                        else
                            initialized=false;
                    }catch (Exception e){
                        LogUtils.info("错误了"+e.getMessage());
                    }
                }
            });
        }
    }

    public void setItemCounts(int counts){
        this.itemCount=counts;
    }
}
