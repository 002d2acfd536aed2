/*
 * Shows the user's four community lists (released, collected, joined, footprint) as pages of a
 * ViewPager under a row of tab headers, with a header text button that switches the current page
 * into and through a selection mode. initView inflates and binds the views, initData fills the
 * fragment list and then calls initLocale, which needs both the bound views and the filled list
 * because it installs the adapter, the page listener and the start page. Each header action saves
 * the new header label under a per-page preference key and posts a command string on EventBus in
 * an event class tied to that page. On each page change, onPageSelected reads that key back to
 * restore the header and button state.
 */
package com.brararen.idream.ui.my_community.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.model.community.CaptionBean;
import com.brararen.idream.model.community.SummaryBean;
import com.brararen.idream.model.community.TextBean;
import com.brararen.idream.model.community.TitleBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.my_community.pager.CommunityCollectionPager;
import com.brararen.idream.ui.my_community.pager.CommunityFootprintPager;
import com.brararen.idream.ui.my_community.pager.CommunityJoinPager;
import com.brararen.idream.ui.my_community.pager.CommunityReleasePager;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCommunityActivity extends BaseActivity{

    private Unbinder unbinder;
    /**
     * Insertion order fixes each page's index (0 release, 1 collection, 2 join, 3 footprint),
     * which the tab clicks, the preference keys and the event classes in this class all rely on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerMyCommunityAdapter pagerAdapter;

    /**
     * Application context taken from the application singleton when the activity is constructed;
     * every preference read and write here goes through it.
     */
    private Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Declared as a TextView; its current text works as the selection-mode state that
     * onViewClicked reads and advances.
     */
    @BindView(R.id.iv_manager)
    TextView mIvManager;

    @BindView(R.id.ll_release)
    LinearLayout mLlRelease;
    @BindView(R.id.ll_collection)
    LinearLayout mLlCollection;
    @BindView(R.id.ll_join)
    LinearLayout mLlJoin;
    @BindView(R.id.ll_footprint)
    LinearLayout mLlFootprint;

    @BindView(R.id.iv_release)
    ImageView mIvRelease;
    @BindView(R.id.iv_collection)
    ImageView mIvCollection;
    @BindView(R.id.iv_join)
    ImageView mIvJoin;
    @BindView(R.id.iv_footprint)
    ImageView mIvFootprint;

    @BindView(R.id.tv_release)
    TextView mTvRelease;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.tv_footprint)
    TextView mTvFootprint;

    @BindView(R.id.line_release)
    View mLineRelease;
    @BindView(R.id.line_collection)
    View mLineCollection;
    @BindView(R.id.line_join)
    View mLineJoin;
    @BindView(R.id.line_footprint)
    View mLineFootprint;

    /**
     * Cancel and delete are shown only while the current page is in a selection mode, and they
     * take the place of the back button.
     */
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R.id.vp_community)
    ViewPager mVpCommunity;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_community);
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        CommunityReleasePager communityReleasePager = new CommunityReleasePager();
        CommunityCollectionPager communityCollectionPager = new CommunityCollectionPager();
        CommunityJoinPager communityJoinPager = new CommunityJoinPager();
        CommunityFootprintPager communityFootprintPager = new CommunityFootprintPager();
        // Four add calls in this order, so getCount returns 4 and positions 0 to 3 map to these
        // pagers.
        fragments.add(communityReleasePager);
        fragments.add(communityCollectionPager);
        fragments.add(communityJoinPager);
        fragments.add(communityFootprintPager);
        // Must run after the list is filled, since the adapter it creates answers getCount and
        // getItem straight from fragments.
        initLocale();
    }

    @Override
    protected void initListener() {

    }

    private void initLocale() {
        pagerAdapter = new ViewPagerMyCommunityAdapter(getSupportFragmentManager());
        mVpCommunity.setAdapter(pagerAdapter);
        // Only onPageSelected does work: it restyles the tabs and restores that page's header
        // state.
        mVpCommunity.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Starts empty, so a position outside 0 to 3 falls through to the default header
                // state below.
                String string = "";
                switch (i){
                    case 0:
                        // Each case marks exactly one tab active with its highlighted icon and
                        // resets the other three to their plain icons.
                        setTabState(mIvRelease, R.drawable.ic_release_after_grzy, mTvRelease, mLineRelease, true);
                        setTabState(mIvCollection, R.drawable.ic_collection_before_grzy, mTvCollection, mLineCollection, false);
                        setTabState(mIvJoin, R.drawable.ic_go_in_before_grzy, mTvJoin, mLineJoin, false);
                        setTabState(mIvFootprint, R.drawable.ic_footprint_before_grzy, mTvFootprint, mLineFootprint, false);
                        // Reads the label that onViewClicked last saved for this page, so each
                        // page keeps its own mode across page switches.
                        string = PrefsUtils.getString(context, "COMMUNITY_RELEASE", "");
                        break;
                    case 1:
                        setTabState(mIvRelease, R.drawable.ic_release_before_grzy, mTvRelease, mLineRelease, false);
                        setTabState(mIvCollection, R.drawable.ic_collection_after_grzy, mTvCollection, mLineCollection, true);
                        setTabState(mIvJoin, R.drawable.ic_go_in_before_grzy, mTvJoin, mLineJoin, false);
                        setTabState(mIvFootprint, R.drawable.ic_footprint_before_grzy, mTvFootprint, mLineFootprint, false);
                        string = PrefsUtils.getString(context, "COMMUNITY_COLLECTION", "");

                        break;
                    case 2:
                        setTabState(mIvRelease, R.drawable.ic_release_before_grzy, mTvRelease, mLineRelease, false);
                        setTabState(mIvCollection, R.drawable.ic_collection_before_grzy, mTvCollection, mLineCollection, false);
                        setTabState(mIvJoin, R.drawable.ic_go_in_after_grzy, mTvJoin, mLineJoin, true);
                        setTabState(mIvFootprint, R.drawable.ic_footprint_before_grzy, mTvFootprint, mLineFootprint, false);
                        string = PrefsUtils.getString(context, "COMMUNITY_JOIN", "");
                        break;
                    case 3:
                        setTabState(mIvRelease, R.drawable.ic_release_before_grzy, mTvRelease, mLineRelease, false);
                        setTabState(mIvCollection, R.drawable.ic_collection_before_grzy, mTvCollection, mLineCollection, false);
                        setTabState(mIvJoin, R.drawable.ic_go_in_before_grzy, mTvJoin, mLineJoin, false);
                        setTabState(mIvFootprint, R.drawable.ic_footprint_after_grzy, mTvFootprint, mLineFootprint, true);
                        string = PrefsUtils.getString(context, "COMMUNITY_FOOTPRINT", "");
                        break;
                }

                // Nothing saved yet for this page: show the default manage label and leave
                // selection mode.
                if (TextUtils.isEmpty(string)){
                    mIvManager.setText(getResources().getString(R.string.my_dream_talk_manage));
                    mTvCancel.setVisibility(View.GONE);
                    mTvDelete.setVisibility(View.GONE);
                    mIvBack.setVisibility(View.VISIBLE);
                }else {
                    // A saved label equal to the manage text means the page was left outside
                    // selection mode; any other saved label (select all or unselect) restores
                    // selection mode with cancel and delete shown.
                    if (getResources().getString(R.string.my_dream_talk_manage).equals(string)){
                        mIvManager.setText(string);
                        mTvCancel.setVisibility(View.GONE);
                        mTvDelete.setVisibility(View.GONE);
                        mIvBack.setVisibility(View.VISIBLE);
                    }else{
                        mIvManager.setText(string);
                        mTvCancel.setVisibility(View.VISIBLE);
                        mTvDelete.setVisibility(View.VISIBLE);
                        mIvBack.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The start page comes from the "FromType" extra; a missing intent, a null or empty value
        // goes to page 0, and an unknown value matches no case, so the current item is left
        // unchanged.
        Intent intent = getIntent();
        if (intent!=null){
            String fromType = intent.getStringExtra("FromType");
            if (fromType==null||TextUtils.isEmpty(fromType)){
                mVpCommunity.setCurrentItem(0);
            }else{
                switch (fromType){
                    case "release":
                        mVpCommunity.setCurrentItem(0);
                        break;
                    case "collection":
                        mVpCommunity.setCurrentItem(1);
                        break;
                    case "join":
                        mVpCommunity.setCurrentItem(2);
                        break;
                    case "footprint":
                        mVpCommunity.setCurrentItem(3);
                        break;
                }
            }
        }else{
            mVpCommunity.setCurrentItem(0);
        }
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in initView.
        unbinder.unbind();
    }

    /**
     * One handler for back, the four tab headers and the three header actions (manage, cancel,
     * delete).
     */
    @OnClick({R.id.iv_back, R. id.ll_release, R. id.ll_collection, R. id.ll_join, R. id.ll_footprint, R.id.iv_manager, R.id.tv_cancel, R.id.tv_delete})
    public void onViewClicked(View view) {
        // Read once up front; it picks which preference key and which event class the header
        // actions below use.
        int currentItem = mVpCommunity.getCurrentItem();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Entering or moving through selection mode shows cancel and delete and hides back
            // before the label is advanced.
            case R.id.iv_manager:
                mTvCancel.setVisibility(View.VISIBLE);
                mTvDelete.setVisibility(View.VISIBLE);
                mIvBack.setVisibility(View.GONE);
                String type = "";
                String string = mIvManager.getText().toString().trim();
                // Label cycle: manage becomes select all and sends "manager"; select all becomes
                // unselect and sends "select_all"; unselect becomes select all and sends
                // "select_inverse". Example: three clicks from manage post "manager",
                // "select_all", "select_inverse" and leave the label on select all. A label
                // matching none of them keeps its text and leaves type as "".
                if (string.equals(getResources().getString(R.string.my_dream_talk_manage))) {
                    mIvManager.setText(getResources().getString(R.string.my_dream_talk_select_all));
                    type = "manager";
                } else if (string.equals(getResources().getString(R.string.my_dream_talk_select_all))) {
                    mIvManager.setText(getResources().getString(R.string.my_dream_talk_unselect));
                    type = "select_all";
                } else if (string.equals(getResources().getString(R.string.my_dream_talk_unselect))) {
                    mIvManager.setText(getResources().getString(R.string.my_dream_talk_select_all));
                    type = "select_inverse";
                }

                // Saves the new label under this page's key so onPageSelected can restore it, then
                // posts type in this page's own event class: SummaryBean for 0, TextBean for 1,
                // CaptionBean for 2, TitleBean for 3.
                switch (currentItem){
                    case 0:
                        PrefsUtils.saveString(context, "COMMUNITY_RELEASE", mIvManager.getText().toString().trim());
                        SummaryBean summaryBean = new SummaryBean();
                        summaryBean.setSummary(type);
                        EventBus.getDefault().post(summaryBean);
                        break;
                    case 1:
                        PrefsUtils.saveString(context, "COMMUNITY_COLLECTION", mIvManager.getText().toString().trim());
                        TextBean textBean = new TextBean();
                        textBean.setText(type);
                        EventBus.getDefault().post(textBean);
                        break;
                    case 2:
                        PrefsUtils.saveString(context, "COMMUNITY_JOIN", mIvManager.getText().toString().trim());
                        CaptionBean captionBean = new CaptionBean();
                        captionBean.setCaption(type);
                        EventBus.getDefault().post(captionBean);
                        break;
                    case 3:
                        PrefsUtils.saveString(context, "COMMUNITY_FOOTPRINT", mIvManager.getText().toString().trim());
                        TitleBean titleBean = new TitleBean();
                        titleBean.setTitle(type);
                        EventBus.getDefault().post(titleBean);
                        break;
                }
                break;
            case R.id.ll_release:
                // Tab headers only move the pager; the tab styling and header state are then
                // applied by onPageSelected.
                mVpCommunity.setCurrentItem(0);
                break;
            case R.id.ll_collection:
                mVpCommunity.setCurrentItem(1);
                break;
            case R.id.ll_join:
                mVpCommunity.setCurrentItem(2);
                break;
            case R.id.ll_footprint:
                mVpCommunity.setCurrentItem(3);
                break;
            // Cancel leaves selection mode: it restores back, resets the label to manage and saves
            // it, so returning to this page shows the default state.
            case R.id.tv_cancel:
                mTvCancel.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.GONE);
                mIvBack.setVisibility(View.VISIBLE);
                mIvManager.setText(getResources().getString(R.string.my_dream_talk_manage));
                // Same page-to-key and page-to-event-class mapping as the manage branch, carrying
                // the fixed command "cancel".
                switch(currentItem){
                    case 0:
                        PrefsUtils.saveString(context, "COMMUNITY_RELEASE", mIvManager.getText().toString().trim());
                        SummaryBean summaryBean = new SummaryBean();
                        summaryBean.setSummary("cancel");
                        EventBus.getDefault().post(summaryBean);
                        break;
                    case 1:
                        PrefsUtils.saveString(context, "COMMUNITY_COLLECTION", mIvManager.getText().toString().trim());
                        TextBean textBean = new TextBean();
                        textBean.setText("cancel");
                        EventBus.getDefault().post(textBean);
                        break;
                    case 2:
                        PrefsUtils.saveString(context, "COMMUNITY_JOIN", mIvManager.getText().toString().trim());
                        CaptionBean captionBean = new CaptionBean();
                        captionBean.setCaption("cancel");
                        EventBus.getDefault().post(captionBean);
                        break;
                    case 3:
                        PrefsUtils.saveString(context, "COMMUNITY_FOOTPRINT", mIvManager.getText().toString().trim());
                        TitleBean titleBean = new TitleBean();
                        titleBean.setTitle("cancel");
                        EventBus.getDefault().post(titleBean);
                        break;
                }
                break;
            // Delete resets the header exactly as cancel does, then posts "delete" in the event
            // class of the current page.
            case R.id.tv_delete:
                mTvCancel.setVisibility(View.GONE);
                mTvDelete.setVisibility(View.GONE);
                mIvBack.setVisibility(View.VISIBLE);
                mIvManager.setText(getResources().getString(R.string.my_dream_talk_manage));
                // The manage label is saved before the event is posted, so this page is stored
                // outside selection mode whatever the receiver does with the command.
                switch (currentItem){
                    case 0:
                        PrefsUtils.saveString(context, "COMMUNITY_RELEASE", mIvManager.getText().toString().trim());
                        SummaryBean summaryBean = new SummaryBean();
                        summaryBean.setSummary("delete");
                        EventBus.getDefault().post(summaryBean);
                        break;
                    case 1:
                        PrefsUtils.saveString(context, "COMMUNITY_COLLECTION", mIvManager.getText().toString().trim());
                        TextBean textBean = new TextBean();
                        textBean.setText("delete");
                        EventBus.getDefault().post(textBean);
                        break;
                    case 2:
                        PrefsUtils.saveString(context, "COMMUNITY_JOIN", mIvManager.getText().toString().trim());
                        CaptionBean captionBean = new CaptionBean();
                        captionBean.setCaption("delete");
                        EventBus.getDefault().post(captionBean);
                        break;
                    case 3:
                        PrefsUtils.saveString(context, "COMMUNITY_FOOTPRINT", mIvManager.getText().toString().trim());
                        TitleBean titleBean = new TitleBean();
                        titleBean.setTitle("delete");
                        EventBus.getDefault().post(titleBean);
                        break;
                }
                break;
        }
    }

    /**
     * 设置Tab标签状态
     *
     */
    public void setTabState(ImageView imageView, int res, TextView textView, View line, boolean state) {
        // Both branches set the given icon; only the text colour and underline differ. INVISIBLE
        // rather than GONE keeps the underline's space, so the tab row does not shift when the
        // active tab changes.
        if (state) {
            imageView.setImageResource(res);
            textView.setTextColor(getColorRes(R.color.community_text_light1_blue_color));
            line.setVisibility(View.VISIBLE);
        } else {
            imageView.setImageResource(res);
            textView.setTextColor(getColorRes(R.color.community_text_gray_color));
            line.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 页面适配器
     */
    private class ViewPagerMyCommunityAdapter extends FragmentPagerAdapter {
        /**
         * Serves the pages straight from the activity's fragments list, so the list's order and
         * size define the pager's pages.
         */
        public ViewPagerMyCommunityAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called, so each page is re-placed rather than kept at its
            // old position.
            return POSITION_NONE;
        }
    }
}
