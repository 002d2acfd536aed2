/*
 * Runs a three-page pager of dream talk lists plus a manage mode that talks to the pages only
 * through posted events. initView inflates and binds the layout, initData builds the pages and the
 * adapter, and obtainData adds the page listener. initData and obtainData both use vpPager, so
 * they rely on initView having bound the views first. onViewClicked handles every tap: tab titles
 * move the pager, and manage, cancel, select toggle and delete swap the header controls and post
 * REFRESH_AUDIO_DATA_STATE or DELETE_AUDIO_DATA payloads. onDestroy stops and releases the shared
 * AudioPlayer.
 */
package com.brararen.idream.ui.my_dreamtalk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.audio.AudioPlayer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen showing the user's dream talks in three tabbed pages, with a manage mode whose actions
 * are built as JsonPayload objects and handed to EventBus.getDefault().post.
 */
public class MyDreamTalkActivity extends BaseActivity implements MyDreamTalkView {


    @BindView(R.id.iv_my_dreamtalk_back) ImageView ivMyDreamtalkBack;
    @BindView(R.id.tv_mydream_talk_manage) TextView tvMydreamTalkManage;
    @BindView(R.id.tv_challenge_all_dreamtalk) TextView tvChallengeAllDreamtalk;
    @BindView(R.id.view_challenge_all_dreamtalk) View viewChallengeAllDreamtalk;
    @BindView(R.id.rl_challenge_all_dreamtalk) RelativeLayout rlChallengeAllDreamtalk;
    @BindView(R.id.tv_challenge_tag_dreamtalk) TextView tvChallengeTagDreamtalk;
    @BindView(R.id.view_challenge_tag_dreamtalk) View viewChallengeTagDreamtalk;
    @BindView(R.id.rl_challenge_tag_dreamtalk) RelativeLayout rlChallengeTagDreamtalk;
    @BindView(R.id.tv_cloud_dreamtalk) TextView tvCloudDreamtalk;
    @BindView(R.id.view_cloud_dreamtalk) View viewCloudDreamtalk;
    @BindView(R.id.ll_community_choose_dreamtalk_container) LinearLayout llCommunityChooseDreamtalkContainer;
    @BindView(R.id.vp_pager) ViewPager vpPager;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_unselect)
    TextView tvUnselect;
    @BindView(R.id.rl_cloud_dreamtalk)
    RelativeLayout rlCloudDreamtalk;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;

    /**
     * The three pages in tab order. The adapter reads this list by position, so list index, tab
     * index and the "dataType" put into each page must stay in step.
     */
    private List<Fragment> fragments = new ArrayList<>();


    ViewPagerChooseDreamTalkAdapter pagerAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The layout must be set before binding, because the binding looks up every annotated id
        // in the inflated view tree and fails if one is absent.
        setContentView(R.layout.activity_my_dream_talk);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // The same fragment class is created three times, and only the "dataType" argument (0, 1
        // or 2) tells the instances apart.
        ItemMyDreamTalkPager allDreamTalk = new ItemMyDreamTalkPager();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("dataType",0);
        allDreamTalk.setArguments(bundle1);
        ItemMyDreamTalkPager challengeDreamTalk = new ItemMyDreamTalkPager();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("dataType",1);
        challengeDreamTalk.setArguments(bundle2);
        ItemMyDreamTalkPager cloudDreamTalk = new ItemMyDreamTalkPager();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("dataType",2);
        cloudDreamTalk.setArguments(bundle3);
        // The add order fixes page positions 0, 1 and 2, which the tab clicks and onPageSelected
        // assume.
        fragments.add(allDreamTalk);
        fragments.add(challengeDreamTalk);
        fragments.add(cloudDreamTalk);
        // The adapter holds no list of its own and serves the outer fragments list, so pages have
        // to be added before it is set on the pager.
        pagerAdapter = new ViewPagerChooseDreamTalkAdapter(getSupportFragmentManager());
        vpPager.setAdapter(pagerAdapter);


    }

    @Override
    protected void initListener() {
    }
   

    @Override
    protected void obtainData() {
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each case highlights one title with the selected colour and shows its underline,
                // and dims the other two titles and hides their underlines. For example, swiping
                // to position 2 lights only the cloud tab. A position outside 0 to 2 changes
                // nothing.
                switch (position) {
                    case 0:
                        tvChallengeAllDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_selected_color));
                        viewChallengeAllDreamtalk.setVisibility(View.VISIBLE);
                        tvChallengeTagDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        viewChallengeTagDreamtalk.setVisibility(View.INVISIBLE);
                        tvCloudDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        viewCloudDreamtalk.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tvChallengeAllDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        viewChallengeAllDreamtalk.setVisibility(View.INVISIBLE);
                        tvChallengeTagDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_selected_color));
                        viewChallengeTagDreamtalk.setVisibility(View.VISIBLE);
                        tvCloudDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        viewCloudDreamtalk.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvChallengeAllDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        viewChallengeAllDreamtalk.setVisibility(View.INVISIBLE);
                        tvChallengeTagDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_normal_color));
                        viewChallengeTagDreamtalk.setVisibility(View.INVISIBLE);
                        tvCloudDreamtalk.setTextColor(getResources().getColor(R.color.community_choose_dream_talk_pager_title_selected_color));
                        viewCloudDreamtalk.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change of scroll state, such as a swipe, hides the manage-mode controls and
                // brings back the back and manage buttons. If manage mode was on, a SelectType 3
                // payload is built as tv_cancel does.
                if (tvCancel.getVisibility() == View.VISIBLE) {
                    // The toggle label goes back to select-all, so the next tap on tv_unselect
                    // posts SelectType 1.
                    tvUnselect.setText(getStringRes(R.string.my_dream_talk_select_all));
                    JsonPayload cancelData = new JsonPayload(EventType.REFRESH_AUDIO_DATA_STATE);
                    cancelData.putInt("SelectType", 3);
                    EventBus.getDefault().post(cancelData);
                }
                // These lines run on every scroll state change, idle and settling included, not
                // only when manage mode was on.
                tvCancel.setVisibility(View.GONE);
                tvUnselect.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
                ivMyDreamtalkBack.setVisibility(View.VISIBLE);
                tvMydreamTalkManage.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public Activity getActivityContext() {
        // Hands the activity itself to BaseView callers that need a context.
        return this;
    }

    /**
     *  我的dream talk页面指示器的数据适配器
     */

    private class ViewPagerChooseDreamTalkAdapter extends FragmentPagerAdapter {
        /**
         * Uses the activity's support fragment manager, which FragmentPagerAdapter needs to attach
         * and detach the page fragments.
         */
        public ViewPagerChooseDreamTalkAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment and never creates one. A position outside the list
            // throws IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE tells ViewPager, on notifyDataSetChanged, that every page has changed, so
         * it drops each current page and instantiates it again instead of keeping it.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * One handler serves all eight ids and branches on view.getId(). The binding class forwards
     * each of these views' clicks here.
     */
    @OnClick({R.id.iv_my_dreamtalk_back, R.id.rl_challenge_all_dreamtalk, R.id.rl_challenge_tag_dreamtalk, R.id.rl_cloud_dreamtalk, R.id.tv_cancel, R.id.tv_mydream_talk_manage, R.id.tv_unselect, R.id.ll_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_dreamtalk_back:
                this.finish();
                break;
            case R.id.rl_challenge_all_dreamtalk:
                // Tab clicks only move the pager. Title colours change in onPageSelected, once
                // obtainData has added the listener.
                vpPager.setCurrentItem(0);
                break;
            case R.id.rl_challenge_tag_dreamtalk:
                vpPager.setCurrentItem(1);
                break;
            case R.id.rl_cloud_dreamtalk:
                vpPager.setCurrentItem(2);
                break;
            // Leaves manage mode by restoring the back and manage buttons, then posts SelectType
            // 3.
            case R.id.tv_cancel:
                tvCancel.setVisibility(View.GONE);
                tvUnselect.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
                ivMyDreamtalkBack.setVisibility(View.VISIBLE);
                tvMydreamTalkManage.setVisibility(View.VISIBLE);
                JsonPayload cancelData=new JsonPayload(EventType.REFRESH_AUDIO_DATA_STATE);
                cancelData.putInt("SelectType",3);
                EventBus.getDefault().post(cancelData);
                break;
            // Enters manage mode by hiding back and manage and showing cancel, the select toggle
            // and delete, then posts SelectType 2. The codes posted in this method are 0 unselect
            // all, 1 select all, 2 enter manage and 3 cancel.
            case R.id.tv_mydream_talk_manage:
                tvCancel.setVisibility(View.VISIBLE);
                tvUnselect.setVisibility(View.VISIBLE);
                ivMyDreamtalkBack.setVisibility(View.GONE);
                tvMydreamTalkManage.setVisibility(View.GONE);
                llDelete.setVisibility(View.VISIBLE);
                JsonPayload jsonPayload=new JsonPayload(EventType.REFRESH_AUDIO_DATA_STATE);
                jsonPayload.putInt("SelectType",2);
                EventBus.getDefault().post(jsonPayload);
                break;
            case R.id.tv_unselect:
                // The toggle's state is its label text. If it reads select-all, it switches to
                // unselect and posts 1. Any other text switches it back to select-all and posts 0.
                String text=tvUnselect.getText().toString();
                JsonPayload payload=new JsonPayload(EventType.REFRESH_AUDIO_DATA_STATE);
                if (text.equals(getStringRes(R.string.my_dream_talk_select_all))){
                    tvUnselect.setText(getStringRes(R.string.my_dream_talk_unselect));
                    payload.putInt("SelectType",1);
                }
                else {
                    tvUnselect.setText(getStringRes(R.string.my_dream_talk_select_all));
                    payload.putInt("SelectType",0);
                }
                EventBus.getDefault().post(payload);
                break;
            case R.id.ll_delete:
                // Restores the normal header and posts DELETE_AUDIO_DATA with no SelectType. The
                // toggle label is left as it was.
                LogUtils.debug("删除");
                tvCancel.setVisibility(View.GONE);
                tvUnselect.setVisibility(View.GONE);
                llDelete.setVisibility(View.GONE);
                ivMyDreamtalkBack.setVisibility(View.VISIBLE);
                tvMydreamTalkManage.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new JsonPayload(EventType.DELETE_AUDIO_DATA));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AudioPlayer is reached through getInstance, and playback is stopped before the player is
        // released.
        AudioPlayer.getInstance(this).stop();
        AudioPlayer.getInstance(this).release();
    }
}
