/*
 * Shows system, community and friend notifications as three fragment tabs in a pager, with radio
 * buttons as the tab strip and an unread dot beside each button. initView inflates the layout and
 * binds the views. initData reads the launch intent to choose the first tab, builds the fragment
 * list and sets the community and friend dots from the shared NewMessageResult counts.
 * initListener then attaches the adapter and selects the starting tab, so it depends on the
 * fragments, the flag and the views that the two earlier steps prepared. Each tab click keeps the
 * buttons, the pager page and the dots in step.
 */
package com.brararen.idream.ui.systemnotify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.data.network.model.result.NewMessageResult;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.systemnotify.pager.CommunityMessagePager;
import com.brararen.idream.ui.systemnotify.pager.FriendsMessagePager;
import com.brararen.idream.ui.systemnotify.pager.SystemMessagePager;
import com.brararen.idream.ui.widget.viewpager.ContralScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class SystemNotifyActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.system_message)
    RadioButton systemMessage;
    @BindView(R.id.system_message_readed)
    ImageView systemMessageReaded;
    @BindView(R.id.community_message)
    RadioButton communityMessage;
    @BindView(R.id.community_message_readed)
    ImageView communityMessageReaded;
    @BindView(R.id.friends_message)
    RadioButton friendsMessage;
    @BindView(R.id.friends_message_readed)
    ImageView friendsMessageReaded;
    @BindView(R.id.im_tatil_content)
    RadioGroup imTatilContent;
    @BindView(R.id.mypager_menu_skin_view)
    SkinCompatCardView mypagerMenuSkinView;
    @BindView(R.id.system_notify_viewpager)
    ContralScrollViewPager systemNotifyViewpager;
    private SystemMessagePager systemPager;
    private CommunityMessagePager communityPager;
    private FriendsMessagePager friendsPager;
    private ViewPagerAdapter pagerAdapter;
    /**
     * The position in this list is the pager index: 0 system, 1 community, 2 friends. The
     * setCurrentItem calls in initListener and onViewClicked use these same numbers.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * initData sets this only when the "Title" extra is exactly "Community". initListener reads it
     * once, when it picks the starting page.
     */
    boolean openCommunityTab = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        // The layout must be inflated before ButterKnife.bind, because the binding looks up
        // required views by id and throws if one is missing.
        setContentView(R.layout.activity_system_notify);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String type = intent.getStringExtra("Title");
            // The constant is the receiver, so a missing extra (null) just leaves the system tab
            // as the default.
            if ("Community".equals(type)) {
                openCommunityTab = true;
            }
        }
        systemPager = new SystemMessagePager();
        communityPager = new CommunityMessagePager();
        friendsPager = new FriendsMessagePager();
        fragments.add(systemPager);
        fragments.add(communityPager);
        fragments.add(friendsPager);
        // The counts come from the shared singleton. A positive count shows the dot, and zero or
        // less hides it. The system dot is not set here, so it keeps whatever the layout gives it.
        NewMessageResult result = NewMessageResult.getInstance();
        if (result.getCommunitMessage() > 0) {
            communityMessageReaded.setVisibility(View.VISIBLE);
        } else {
            communityMessageReaded.setVisibility(View.GONE);
        }
        if (result.getFriendMessage() > 0) {
            friendsMessageReaded.setVisibility(View.VISIBLE);
        } else {
            friendsMessageReaded.setVisibility(View.GONE);
        }
    }



    @Override
    protected void initListener() {
        // Building the adapter first removes the listed fragments from the manager, so the pager
        // adds them fresh.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        systemNotifyViewpager.setAdapter(pagerAdapter);
        // The radio button and the pager index are set together. For example, "Community" gives
        // the community button and page 1, and anything else gives the system button and page 0.
        if (openCommunityTab) {
            communityMessage.setChecked(true);
            systemNotifyViewpager.setCurrentItem(1);
        } else {
            systemMessage.setChecked(true);
            systemNotifyViewpager.setCurrentItem(0);
        }

    }

    @Override
    protected void obtainData() {

    }

    /**
     * Every tab branch sets all three buttons explicitly and then moves the pager. It also hides
     * that tab's dot, and nothing in this class shows a dot again once it is hidden.
     */
    @OnClick({R.id.iv_back, R.id.system_message, R.id.community_message, R.id.friends_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.system_message:
                systemMessage.setChecked(true);
                communityMessage.setChecked(false);
                friendsMessage.setChecked(false);
                systemNotifyViewpager.setCurrentItem(0);
                systemMessageReaded.setVisibility(View.GONE);
                break;
            case R.id.community_message:
                systemMessage.setChecked(false);
                communityMessage.setChecked(true);
                friendsMessage.setChecked(false);
                systemNotifyViewpager.setCurrentItem(1);
                communityMessageReaded.setVisibility(View.GONE);
                break;
            case R.id.friends_message:
                systemMessage.setChecked(false);
                communityMessage.setChecked(false);
                friendsMessage.setChecked(true);
                systemNotifyViewpager.setCurrentItem(2);
                friendsMessageReaded.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The adapter serves fragments straight from the activity's list, so its count is the three
     * tabs added in initData.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            setFragments(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
         * rebuilds the pages.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * All removals go into one transaction. executePendingTransactions applies it at once,
         * before notifyDataSetChanged runs. commitAllowingStateLoss lets the commit go through
         * even after the activity state has been saved.
         */
        public void setFragments(FragmentManager fm) {
            if (fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragments) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            notifyDataSetChanged();
        }
    }
}
