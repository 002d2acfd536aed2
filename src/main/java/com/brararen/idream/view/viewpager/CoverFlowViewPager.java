/*
 * Wraps a ViewPager in a RelativeLayout so that neighbouring cards peek in beside the middle one.
 * The pager is inset from each side by a fifth of the screen width, and neither the pager nor this
 * layout clips its children, so pages drawn outside the pager's bounds stay visible. A page
 * transformer shrinks and fades each page by its distance from the centre. setViewList fills a
 * plain adapter with the cards' image views. A page-change listener passes the selected position
 * to the OnPageSelectListener, if one is set.
 */
package com.brararen.idream.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Cards side by side in a pager: the middle card full size, its neighbours showing at the edges,
 * smaller and faded. The listener hears which card is in the middle.
 */
public class CoverFlowViewPager extends RelativeLayout {
    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.6f;

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private OnPageSelectListener listener;

    public CoverFlowViewPager(Context context) {
        this(context, null);
    }

    public CoverFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both this layout and the pager must leave clipping off, or the side cards would be cut
        // at the pager's margins.
        setClipChildren(false);
        viewPager = new ViewPager(context);
        viewPager.setClipChildren(false);
        // Keeps up to three pages attached on each side, so the peeking neighbours stay laid out
        // while swiping.
        viewPager.setOffscreenPageLimit(3);
        // On a screen 1080 pixels wide this is 216 per side, leaving the pager 648 pixels in the
        // middle.
        int side = (int) (getResources().getDisplayMetrics().widthPixels * 0.2f);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.leftMargin = side;
        params.rightMargin = side;
        addView(viewPager, params);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is 0 at the centre and ±1 one page away; clamping holds pages farther
                // off at the minimum. For example, 0.5 gives scale 0.9 and alpha 0.8.
                float distance = Math.min(1f, Math.abs(position));
                float scale = 1f - (1f - MIN_SCALE) * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.select(position);
                }
            }
        });
    }

    /** Shows these cards, the first in the middle. */
    public void setViewList(List<ImageViewBen> list) {
        // The adapter reads this list live, so it is cleared and refilled rather than replaced.
        views.clear();
        for (ImageViewBen item : list) {
            views.add(item.getImageViewUrl());
        }
        // A new adapter on each call makes the pager start again from the first card.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                // A view still held by another parent is detached first, because addView throws on
                // a view that already has one.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }
}
