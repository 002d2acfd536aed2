/*
 * Builds a sideways-scrolling row of tabs. setTabData rebuilds them, each a vertical box with a
 * square image loaded by ImageLoader and the title under it. setupWithViewPager links a pager so
 * that its page changes move the selection. select is the one place that marks the chosen tab,
 * fades the others to half opacity and scrolls to centre it. Taps go through the pager when one is
 * set, so its page-change callback does the selecting.
 */
package com.brararen.idream.ui.widget.helpsleepmusictablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The help-sleep music tabs: one tab per album, its cover image above its name, in a row that
 * scrolls sideways. Tied to a ViewPager, a tap on a tab turns to its page and the tab of the
 * page shown is the selected one.
 */
public class HElpSleepMusicTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private final List<View> tabs = new ArrayList<>();
    private ViewPager viewPager;

    public HElpSleepMusicTabLayout(Context context) {
        this(context, null);
    }

    public HElpSleepMusicTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** One tab per title, with the image url of the same index (none when the list is shorter). */
    public void setTabData(List<String> titles, List<String> imageUrls) {
        // Both the views and the list are cleared so that indexes in tabs match the child order in
        // tabStrip and the order of titles.
        tabStrip.removeAllViews();
        tabs.clear();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            ImageView icon = new ImageView(getContext());
            if (imageUrls != null && i < imageUrls.size()) {
                ImageLoader.load(icon, imageUrls.get(i));
            }
            // The image is five paddings square, 40 dp: at density 2, padding is 16 px and the
            // image 80 px.
            tab.addView(icon, new LinearLayout.LayoutParams(5 * padding, 5 * padding));
            TextView name = new TextView(getContext());
            name.setText(titles.get(i));
            tab.addView(name);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    } else {
                        select(index);
                    }
                }
            });
            tabStrip.addView(tab);
            tabs.add(tab);
        }
        // Selection is redone after rebuilding because new tabs start unselected; with no pager
        // the first tab is chosen.
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            tabs.get(i).setAlpha(i == position ? 1f : 0.5f);
        }
        if (position >= 0 && position < tabs.size()) {
            View tab = tabs.get(position);
            // Scrolls so the tab's centre meets the view's centre: a tab at left 300 px and 100 px
            // wide, in a 400 px view, gives 300 - 150 = 150. smoothScrollTo keeps the value within
            // the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
