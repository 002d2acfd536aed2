/*
 * Builds the tab titles for the report pager and hands them to the view as a CommonNavigator.
 * initIndicator loads two title strings and sets an adapter that makes one title view per string,
 * each with its own normal and selected colour and text size. It then passes the navigator to the
 * view through bindTittle. Tapping a title asks the view to show that index and reports the click
 * to the analytics helper.
 */
package com.brararen.idream.ui.main.fragment.report_pager;

import android.content.Context;
import android.view.View;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.widget.color_size_title_view.ColorAndSizePagerTitleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ReportPagerTitlePresenter extends BasePresenter<ReportPagerView> {
    /**
     * Appended to on each initIndicator call. getCount and getTitleView read it, so its order has
     * to match the pager pages.
     */
    private List<String> titles = new ArrayList<>();

    public ReportPagerTitlePresenter(ReportPagerView view) {
        super(view);
    }

    public void initIndicator() {
        titles.add(view.getActivityContext().getString(R.string.report_list_tittle_report));
        titles.add(view.getActivityContext().getString(R.string.report_list_tittle_analysis));
        CommonNavigator commonNavigator = new CommonNavigator(view.getActivityContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                ColorAndSizePagerTitleView clipPagerTitleView = new ColorAndSizePagerTitleView(context);
                clipPagerTitleView.setNormalColor(R.color.challenge_home_title_normal);
                clipPagerTitleView.setSelectedColor(R.color.challenge_home_title_select);
                clipPagerTitleView.setNormalSize(15);
                // Title text grows from 15 to 24 when selected.
                clipPagerTitleView.setSelectedSize(24);
                clipPagerTitleView.setText(titles.get(index));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // index is captured per title, so for example the second title switches
                        // the pager to page 1.
                        view.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is supplied, so selection is shown only through the title colour
                // and size.
                return null;
            }
        });
        view.bindTittle(commonNavigator);
    }
}
