/*
 * Splits the full emoji list into pages of up to 28 items, each shown as a seven-column GridView
 * inside a ViewPager, with one dot per page. initWidget reads datas, so it relies on initData
 * having loaded the list first. The grids and dots are created once and kept in parallel arrays,
 * and the pager adapter reuses those arrays. Taps on any emoji go to the click listener supplied
 * by ChatInputHelper, and each page change checks the matching dot; onDestroy clears the arrays
 * and the activity reference.
 */
package com.brararen.idream.ui.iminfo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.iminfo.adapter.talkadapter.EmojiItemAdapter;
import com.brararen.idream.ui.iminfo.util.ChatInputHelper;
import com.brararen.idream.ui.iminfo.util.DensityUtil;
import com.brararen.idream.ui.iminfo.util.EmojiManager;
import com.brararen.idream.ui.iminfo.model.EmojiItem;
import com.brararen.idream.ui.iminfo.widget.ImInfoCallback;

import java.util.List;

import org.kymjs.kjframe.ui.SupportFragment;

public class EmojiPageFragment extends SupportFragment {

    private Activity aty;

    /**
     * The maximum number of emojis on one page; the last page holds the remainder.
     */
    private static final int ITEM_PAGE_COUNT = 28;
    private LinearLayout pagePointLayout;
    private List<EmojiItem> datas;
    private ImInfoCallback listener;

    private ViewPager mPagerFace;

    /**
     * allPageViews and pointViews are indexed by page number and both sized to pageCount.
     */
    private GridView[] allPageViews;//表情页的list

    private RadioButton[] pointViews;//点list

    /**
     * 初始化视图
     */
    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        aty = getActivity();
        // Inflated without a parent, so the root's layout params come from whatever attaches it.
        return layoutInflater.inflate(R.layout.chat_frag_face, null);
    }

    @Override
    protected void initData() {
        super.initData();
        datas = EmojiManager.getEmojiItems();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        mPagerFace = (ViewPager) parentView.findViewById(R.id.frag_pager_face);
        pagePointLayout = (LinearLayout) parentView.findViewById(R.id.frag_point);

        int faceCount = datas.size();
        // 分配所有的GridView
        int pageCount = faceCount / ITEM_PAGE_COUNT
                + (faceCount % ITEM_PAGE_COUNT == 0 ? 0 : 1);
        allPageViews = new GridView[pageCount];
        pointViews = new RadioButton[pageCount];
        int screenWidth = aty.getResources().getDisplayMetrics().widthPixels;
        int spacing = DensityUtil.dip2px(getActivity(), 12.0F);
        // Cell width is the screen width minus eight spacings, divided by 7. Height is three cells
        // plus six spacings. With a 1080px screen and 36px spacing: (1080 - 288) / 7 = 113, times
        // 3 is 339, plus 216 gives 555px.
        int height = ((screenWidth - spacing * 8) / 7) * 3 + spacing * 6;
        // 生成每一个表情 View
        for (int i = 0; i < pageCount; i++) {
            int startIndex = i * ITEM_PAGE_COUNT;
            int endIndex = startIndex + ITEM_PAGE_COUNT;
            // Clamping keeps the last subList in range; for 60 items, page 2 spans indexes 56 to
            // 60.
            if (endIndex > faceCount) endIndex = faceCount;

            // subList is a view over datas, so each adapter reads from the shared list rather than
            // a copy.
            List<EmojiItem> dataFrag = datas.subList(startIndex, endIndex);
            GridView mGridView = new GridView(aty);
            EmojiItemAdapter adapter = new EmojiItemAdapter(mGridView, dataFrag);

            mGridView.setNumColumns(7);
            mGridView.setHorizontalSpacing(spacing);
            mGridView.setVerticalSpacing(spacing * 2);
            mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            mGridView.setCacheColorHint(0);
            mGridView.setPadding(spacing, spacing, spacing, spacing);
            mGridView.setBackgroundResource(android.R.color.transparent);
            mGridView.setSelector(android.R.color.transparent);
            mGridView.setVerticalScrollBarEnabled(false);
            mGridView.setGravity(Gravity.CENTER);
            mGridView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, height));

            mGridView.setAdapter(adapter);
            // Every page shares the same listener from the ChatInputHelper instance.
            mGridView.setOnItemClickListener(ChatInputHelper.getInstance(getActivity()).getEmojiItemClickListener());
            allPageViews[i] = mGridView;

            RadioButton dot = new RadioButton(aty);
            dot.setBackgroundResource(R.drawable.selector_bg_tip);
            // The dot size and margin are in raw pixels, not dp.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(8, 8);
            params.leftMargin = 10;
            pagePointLayout.addView(dot, params);
            // Only the first dot starts checked, matching the pager's initial page 0.
            if (i == 0) dot.setChecked(true);
            pointViews[i] = dot;
        }

        FacePagerAdapter pagerAdapter = new FacePagerAdapter(allPageViews);
        mPagerFace.setAdapter(pagerAdapter);
        mPagerFace.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The pager has exactly as many pages as there are dots, so position is always a
                // valid index here.
                pointViews[position].setChecked(true); //更新表情页下标点
            }
        });
    }

    public void setOnOperationListener(ImInfoCallback l) {
        listener = l;
    }

    public class FacePagerAdapter extends PagerAdapter {

        /**
         * The same GridView instances are added and removed as pages scroll, so each grid is built
         * only once.
         */
        private final GridView[] gridViewList;

        public FacePagerAdapter(GridView[] gridView) {
            super();
            gridViewList = gridView;
        }

        @Override
        public int getCount() {
            return gridViewList.length;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(gridViewList[position]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(gridViewList[position]);
            // The page key is the view itself, which is why isViewFromObject compares by identity.
            return gridViewList[position];
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the entries drops the arrays' references to the grids and dots; the arrays
        // themselves stay allocated.
        int len = allPageViews.length;
        if (len > 0) {
            for (int i = 0; i < allPageViews.length; i++) {
                allPageViews[i] = null;
            }
        }
        len = pointViews.length;
        if (len > 0) {
            for (int i = 0; i < pointViews.length; i++) {
                pointViews[i] = null;
            }
        }

        aty = null;
    }

}
