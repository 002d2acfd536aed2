/*
 * Provides a TabLayout whose tabs each show a title and an image, with the image strings taken
 * from two index-aligned lists: one for unselected tabs and one for the selected tab. initTabs
 * registers a listener that restyles the text, background and indicator on every selection change.
 * bindViewPager adds a second listener that syncs a ViewPager in both directions and swaps each
 * tab's image between the two lists. Because selectedImages is null until addTabs runs, and that
 * listener indexes it on every selection, addTabs has to come before any selection once
 * bindViewPager is called.
 */
package com.brararen.idream.ui.widget.customstablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.utils.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class CustomsImageTabLayout extends TabLayout {

    /**
     * titles and normalImages start as empty lists; addTabs replaces all three references with the
     * caller's lists.
     */
    private List<String> titles, normalImages;
    private List<String> selectedImages;
    private Context context;

    public CustomsImageTabLayout(Context context) {
        super(context);
        this.context = context;
        initTabs();
    }

    public CustomsImageTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTabs();
    }

    private void initTabs() {
        titles = new ArrayList<>();
        normalImages = new ArrayList<>();
        // Handles styling only; image swapping and pager sync live in the listener added by
        // bindViewPager, and both run on each selection change.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.tab_image);
                    LinearLayout ll = (LinearLayout) tab.getCustomView().findViewById(R.id.tab_ll);

                    // Fake bold thickens the existing typeface in the paint instead of switching
                    // to a bold font.
                    title.getPaint().setFakeBoldText(true);
                    title.setTextColor(Color.parseColor("#ffffff"));
                    ll.setBackgroundResource(R.drawable.tablayout_item_pressed);
                    ImageView indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                    indicator.setBackgroundResource(R.drawable.tablayout_item_indicator);
                }
                // Reports the selection to the analytics SDK, even when the tab has no custom
                // view.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView title = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    LinearLayout ll = (LinearLayout) tab.getCustomView().findViewById(R.id.tab_ll);
                    title.setTextColor(SkinCompatResources.getColor(context, R.color.text_nomral));
                    title.getPaint().setFakeBoldText(false);
                    ll.setBackgroundResource(R.drawable.tablayout_item_normal);
                    ImageView indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                    // Resource 0 clears the indicator background, hiding it on unselected tabs.
                    indicator.setBackgroundResource(0);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    /**
     * Appends tabs without removing existing ones, so calling it twice duplicates them. images and
     * iconImages must each hold at least titles.size() entries, because each tab reads its image
     * at the same index.
     */
    public void addTabs(List<String> titles, List<String> images, List<String> iconImages) {
        this.titles = titles;
        this.normalImages = images;
        this.selectedImages = iconImages;
        for (int i = 0; i < this.titles.size(); i++) {
            Tab tab = newTab();
            // The inflated layout supplies tab_text, tab_image, tab_ll and tab_indicator, the ids
            // both listeners look up.
            tab.setCustomView(R.layout.tablayout_item_image);
            if (tab.getCustomView() != null) {
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                textView.setText(this.titles.get(i));
            }
            if (tab.getCustomView() != null) {
                ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.tab_image);
                // The first tab added to an empty TabLayout starts selected, so index 0 is loaded
                // with its selected image up front.
                if (i == 0) {
                    ImageLoader.load(imageView, iconImages.get(i));
                } else {
                    ImageLoader.load(imageView, images.get(i));
                }
            }
            addTab(tab);
        }
    }

    /**
     * Adds a second selection listener each time it is called, so it should be bound once per
     * pager.
     */
    public void bindViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getTabAt returns null when the pager has more pages than there are tabs; those
                // pages leave the tabs unchanged.
                if (CustomsImageTabLayout.this.getTabAt(position) != null) {
                    // Selecting the tab triggers the listener below, which sets the pager back to
                    // this same position, its current page.
                    CustomsImageTabLayout.this.getTabAt(position).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(Tab tab) {
                // Tab to pager: tab position and page index are assumed to match one to one.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getCustomView() != null) {
                    ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.tab_image);
                    // The selected image comes from the index of the tab's position; for example,
                    // selecting tab 2 loads selectedImages.get(2).
                    ImageLoader.load(imageView, selectedImages.get(tab.getPosition()));
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab.getCustomView() != null) {
                    ImageView imageView = (ImageView) tab.getCustomView().findViewById(R.id.tab_image);
                    // Restores the tab being left to its normal image from the same position.
                    ImageLoader.load(imageView, normalImages.get(tab.getPosition()));
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }
}
