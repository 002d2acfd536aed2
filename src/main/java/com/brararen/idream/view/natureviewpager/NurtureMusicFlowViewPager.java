/*
 * A horizontal pager of music items. setViewList wraps each bean's view in a padded FrameLayout
 * and puts it in mViewList, the list the adapter received when it was built, then asks the adapter
 * to refresh. The adapter is also registered as the page-change listener and reports selections
 * through select, which forwards them to an outer listener if one is set. Touch events this layout
 * receives are passed to the pager.
 */
package com.brararen.idream.view.natureviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brararen.idream.R;
import com.brararen.idream.view.viewpager.CoverFlowAdapter;
import com.brararen.idream.view.viewpager.OnPageSelectListener;

import java.util.ArrayList;
import java.util.List;

public class NurtureMusicFlowViewPager extends RelativeLayout implements OnPageSelectListener{

    private MyNurtureApter mAdapter;
    /**
     * The adapter is given this same list instance, so the clear and refill in setViewList change
     * what it shows. Assigning a new list here would leave the adapter on the old one.
     */
    private List<View> mViewList = new ArrayList<>();
    private ViewPager vp_music_flow;
    private OnPageSelectListener listener;

    public NurtureMusicFlowViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_nurture_music_flow, this);
        vp_music_flow = (ViewPager) findViewById(R.id.vp_music_flow);
        init();
    }

    private void init() {
        mAdapter = new MyNurtureApter(mViewList,
                getContext());
        mAdapter.setOnPageSelectListener(this);

        vp_music_flow.setAdapter(mAdapter);
        vp_music_flow.addOnPageChangeListener(mAdapter);
        // Keeps up to five pages on each side of the current one alive instead of destroying and
        // recreating them.
        vp_music_flow.setOffscreenPageLimit(5);
        vp_music_flow.setOverScrollMode(OVER_SCROLL_NEVER);

        // Touch events this layout receives are passed to the pager, so a swipe that lands on this
        // layout still scrolls the pages.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vp_music_flow.dispatchTouchEvent(event);
            }
        });
    }

    public void setViewList(List<NurtureMusicBen> musicBenList) {

        // A null list leaves the current pages unchanged, while an empty list removes them all.
        if (musicBenList != null) {

            mViewList.clear();

            for (NurtureMusicBen view : musicBenList) {

                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setPadding(CoverFlowAdapter.sHeightPadding, CoverFlowAdapter.sHeightPadding, CoverFlowAdapter.sHeightPadding, CoverFlowAdapter.sHeightPadding );

                // Android's addView throws if the child already has a parent, so each bean's view
                // must not already be attached elsewhere.
                frameLayout.addView(view.getMyNutureMusicView());
                mViewList.add(frameLayout);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnPageSelectListener(OnPageSelectListener listener){
        this.listener = listener;
    }

    @Override
    public void select(int position) {
        if (listener != null){
            listener.select(position);
        }
    }

    public void setCurrentPosition(int position) {
        if (vp_music_flow!=null){
            vp_music_flow.setCurrentItem(position);
        }
    }
}
