/*
 * A TabLayout whose tabs each use a custom view with a title and a count badge, built from a list
 * of ReportTabItem. setTitle rebuilds all tabs from the list, and updateBadges later refreshes
 * only the badges by position, so it expects the tabs setTitle created. A listener added at
 * construction gives the selected tab's text a highlight background and clears it on unselected
 * tabs. bindViewPager adds a pair of listeners that keep the tab selection and a ViewPager's
 * current page in step in both directions.
 */
package com.brararen.idream.ui.widget.customstablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brararen.idream.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class CustomsTabLayoutForReportAudio extends TabLayout {
    /**
     * Kept for SkinCompatResources lookups, so the text color follows the active skin.
     */
    private Context context;
    /**
     * The list most recently passed to setTitle; it starts empty.
     */
    private List<ReportTabItem> tabItems;

    public CustomsTabLayoutForReportAudio(Context context) {
        super(context);
        this.context = context;
        setupTabListener();
    }

    /**
     * Both constructors call this, so the styling listener is in place before any tab is added.
     * Selected and unselected tabs get the same text color; only the text background differs.
     */
    private void setupTabListener() {
        tabItems = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view are left unstyled.
                if (null != tab && null != tab.getCustomView()) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_text);
                    RelativeLayout relativeLayout = tab.getCustomView().findViewById(R.id.tab_rl);
                    textView.setTextColor(SkinCompatResources.getColor(context, R.color.text_normal_f3f3f3));
                    textView.setBackgroundResource(R.drawable.tablayout_item_select_report_audio);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (null != tab && null != tab.getCustomView()) {
                    TextView textView = tab.getCustomView().findViewById(R.id.tab_text);
                    RelativeLayout relativeLayout = tab.getCustomView().findViewById(R.id.tab_rl);
                    textView.setTextColor(SkinCompatResources.getColor(context, R.color.text_normal_f3f3f3));
                    textView.setBackgroundColor(Color.TRANSPARENT);

                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * A page change selects the matching tab, and selecting a tab moves the pager. Selecting a tab
     * that is already selected only calls onTabReselected, which does nothing here, so the two
     * listeners settle after one round.
     */
    public void bindViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // getTabAt returns null when the page index has no tab, for example when the pager
                // holds more pages than there are tabs.
                if (null != getTabAt(arg0)) {
                    getTabAt(arg0).select();
                }
            }

        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
                                     @Override
                                     public void onTabSelected(Tab tab) {
                                         if (viewPager != null && tab != null) {
                                             viewPager.setCurrentItem(tab.getPosition());
                                         }
                                     }

                                     @Override
                                     public void onTabUnselected(Tab tab) {

                                     }

                                     @Override
                                     public void onTabReselected(Tab tab) {
                                     }
                                 }
        );
    }

    /**
     * 更新角标
     *
     * @param tabItems
     */
    public void updateBadges(List<ReportTabItem> tabItems) {
        // Walks the given list by index, so item i's count goes to tab i. Each index must already
        // have a tab with a custom view from setTitle. A count above zero is shown as text; zero
        // or a negative count hides the badge.
        for (int i = 0; i < tabItems.size(); i++) {
            TextView tabSubItem = getTabAt(i).getCustomView().findViewById(R.id.img_red);
            long count = tabItems.get(i).count;
            if (count > 0) {
                // count + "" gives the decimal text, so a count of 12 shows as "12".
                tabSubItem.setText(count + "");
                tabSubItem.setVisibility(VISIBLE);
            } else {
                tabSubItem.setVisibility(GONE);
            }
        }
    }

    /**
     * 初始化title
     *
     * @param data
     */
    public void setTitle(List<ReportTabItem> data) {
        // Every existing tab is removed first, so repeated calls replace the tabs instead of
        // appending to them.
        tabItems = data;
        removeAllTabs();
        for (int i = 0; i < tabItems.size(); i++) {
            Tab tabItem = newTab();
            // The badge handling matches updateBadges: a count of 3 shows "3", and a count of 0
            // hides the badge.
            tabItem.setCustomView(R.layout.tablayout_item_report_audio);
            if (null != tabItem.getCustomView()) {
                TextView textView = tabItem.getCustomView().findViewById(R.id.tab_text);
                textView.setText(tabItems.get(i).title);

                TextView tabSubItem = tabItem.getCustomView().findViewById(R.id.img_red);
                long count = tabItems.get(i).count;
                if (count > 0) {
                    tabSubItem.setText(count + "");
                    tabSubItem.setVisibility(VISIBLE);
                } else {
                    tabSubItem.setVisibility(GONE);
                }
            }
            // Tabs are added in list order, so a tab's position equals its list index, which
            // updateBadges and bindViewPager rely on. The first tab added to an empty layout
            // becomes selected, so the styling listener highlights it.
            addTab(tabItem);
        }

    }

    /**
     * Constructor used for inflation from XML; it does the same setup as the one-argument
     * constructor.
     */
    public CustomsTabLayoutForReportAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupTabListener();
    }
}
