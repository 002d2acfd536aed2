/*
 * Provides a TabLayout of text tabs that each carry a checkbox and an indicator image, restyled by
 * a listener registered once in initTabs. On selection, the listener checks the box, makes the
 * title white and bold, and sets the pressed background and the indicator; on unselection, it
 * reverses each of these. setTitle rebuilds all tabs from a title list, using the item layout
 * whose view ids the listener looks up.
 */
package com.brararen.idream.ui.widget.customstablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class CustomsTabLayout extends TabLayout {

    private List<String> titles;
    /**
     * Initialised empty in initTabs; the code here never fills or reads it.
     */
    private List<Integer> tabIds;
    private Context context;

    public CustomsTabLayout(Context context) {
        super(context);
        this.context = context;
        initTabs();
    }

    public CustomsTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTabs();
    }

    private void initTabs() {
        titles = new ArrayList<>();
        tabIds = new ArrayList<>();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(Tab tab) {
                // Tabs without a custom view are skipped, but the analytics call below still runs
                // for them.
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    // Here the tab_image view is cast to CheckBox, and its checked state marks the
                    // selected tab.
                    CheckBox checkBox = (CheckBox) tab.getCustomView().findViewById(R.id.tab_image);
                    LinearLayout ll = (LinearLayout) tab.getCustomView().findViewById(R.id.tab_ll);

                    checkBox.setChecked(true);
                    textView.getPaint().setFakeBoldText(true);
                    // The selected title uses a fixed white, while the unselected color below
                    // comes from skin resources.
                    textView.setTextColor(Color.WHITE);
                    ll.setBackgroundResource(R.drawable.tablayout_item_pressed);

                    ImageView indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                    indicator.setBackgroundResource(R.drawable.tablayout_item_indicator);
                }
                // Reports the selection to the analytics SDK.
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                if (tab != null && tab.getCustomView() != null) {
                    TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tab_text);
                    CheckBox checkBox = (CheckBox) tab.getCustomView().findViewById(R.id.tab_image);
                    LinearLayout ll = (LinearLayout) tab.getCustomView().findViewById(R.id.tab_ll);

                    checkBox.setChecked(false);
                    // Resolved through SkinCompatResources on every unselect, so the color follows
                    // the active skin.
                    textView.setTextColor(SkinCompatResources.getColor(context, R.color.text_nomral));
                    textView.getPaint().setFakeBoldText(false);
                    ll.setBackgroundResource(R.drawable.tablayout_item_normal);

                    ImageView indicator = (ImageView) tab.getCustomView().findViewById(R.id.tab_indicator);
                    // Resource 0 removes the indicator background, hiding the indicator.
                    indicator.setBackgroundResource(0);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }
        });
    }

    // members for the screen users
    /** Rebuilds the tabs, one per title, each with the tab view the listener restyles. */
    public void setTitle(List<String> data) {
        titles = data;
        // Clearing first makes each call replace the tabs instead of appending; an empty list
        // leaves no tabs.
        removeAllTabs();
        for (String title : titles) {
            Tab tab = newTab();
            tab.setCustomView(R.layout.tablayout_item_image);
            if (tab.getCustomView() != null) {
                ((TextView) tab.getCustomView().findViewById(R.id.tab_text)).setText(title);
            }
            // The first tab added to the now-empty layout becomes selected, so the listener gives
            // it the selected style straight away.
            addTab(tab);
        }
    }
}
