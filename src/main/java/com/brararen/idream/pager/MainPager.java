package com.brararen.idream.pager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.FriendReceiveDao;
import com.brararen.idream.data.db.dbhelper.MessageDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.TalkMessageDao;
import com.brararen.idream.evets.OpenChallengeEvent;
import com.brararen.idream.pager.FindPager.DreamTalkPager;
import com.brararen.idream.view.TableBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The older main screen's sleep tab (MainActivity adds it to R.id.fl_main). A big view pager
 * holds the sleep page (page 0, whose own pager shows the clock, nature music and pillow pages),
 * the challenge page (page 1) and the dream talk page (page 2); the tab bar below switches them.
 * Tab bar items: 1 clock, 2 nature music, 3 pillow, 4 challenge, 5 dream talk.
 */
public class MainPager extends BasePager {
    /** Created with this tab, so callers may reach it before the views exist. */
    public SleepPager sleepPager = new SleepPager();
    public DreamTalkPager dreamTalkPager = new DreamTalkPager();
    /** The challenge page of the big pager (the older challenge home page is not in the tree). */
    BasePager challengePager = new BasePager();
    /** Null until onCreateView. */
    public ViewHolder viewHolder;
    List<Fragment> bigPages = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bigPages.add(sleepPager);
        bigPages.add(challengePager);
        bigPages.add(dreamTalkPager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_pager_layout, container, false);
        viewHolder = new ViewHolder(view);
        viewHolder.viewpagerBig.setOffscreenPageLimit(2);
        viewHolder.viewpagerBig.setAdapter(new BigPagerAdapter(getChildFragmentManager()));
        viewHolder.viewpagerBig.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    viewHolder.tabbar.setItem(4);
                } else if (position == 2) {
                    viewHolder.tabbar.setItem(5);
                } else {
                    viewHolder.tabbar.setItem(sleepPager.getTabItem());
                }
            }
        });
        viewHolder.tabbar.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tab_naozhong) {
                    showSleepPage(sleepPager.s2PagersList.indexOf(SleepPager.clockSettingPager), 1);
                } else if (id == R.id.tab_music) {
                    showSleepPage(sleepPager.s2PagersList.indexOf(sleepPager.natureMusicPager), 2);
                } else if (id == R.id.tab_pillow) {
                    showSleepPage(sleepPager.s2PagersList.indexOf(sleepPager.pillowStatusPager), 3);
                } else if (id == R.id.tab_challenge) {
                    viewHolder.tabbar.setHotInvisable();
                    viewHolder.viewpagerBig.setCurrentItem(1);
                    viewHolder.tabbar.setItem(4);
                } else if (id == R.id.tab_dream_talk) {
                    viewHolder.viewpagerBig.setCurrentItem(2);
                    viewHolder.tabbar.setItem(5);
                }
            }
        });
        // The pillow pages and tabs are there only for an S2 in pillow mode.
        boolean pillowMode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1) == 2
                && "S2".equals(CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1"));
        viewHolder.tabbar.setMode(pillowMode);
        if (!pillowMode) {
            viewHolder.tabbar.setItem(1);
        }
        viewHolder.tabbar.setConnectStatus(SnailApplication.isBleConnected);
        setNoreadMessage();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /** Goes to the sleep page and its page at index (skipped when that page is not in the list). */
    private void showSleepPage(int index, int tabItem) {
        if (index < 0) {
            return;
        }
        viewHolder.viewpagerBig.setCurrentItem(0);
        if (sleepPager.sleep_viewpager_discover != null) {
            sleepPager.sleep_viewpager_discover.setCurrentItem(index);
        }
        viewHolder.tabbar.setItem(tabItem);
    }

    /**
     * Shows the unread dot of this tab when the user has an unread message, an unread chat
     * message or an ACTIVED friend request (the same lists MainActivity checks for its own dot,
     * which it hides while this tab is shown). Nothing before the views exist.
     */
    public void setNoreadMessage() {
        if (viewHolder == null) {
            return;
        }
        if (CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0) != 0) {
            viewHolder.messageReaded.setVisibility(View.GONE);
            return;
        }
        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        long messages = SleepDaoFactory.messageDao.queryBuilder()
                .where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Readed.eq(false)).count();
        long talkMessages = SleepDaoFactory.talkMessageDao.queryBuilder()
                .where(TalkMessageDao.Properties.LoginId.eq(userId), TalkMessageDao.Properties.Isread.eq(false)).count();
        long friendReceives = SleepDaoFactory.friendReceiveDao.queryBuilder()
                .where(FriendReceiveDao.Properties.ResultStatus.eq("ACTIVED")).count();
        viewHolder.messageReaded.setVisibility(messages + talkMessages + friendReceives > 0 ? View.VISIBLE : View.GONE);
    }

    /** Sticky: posted when the challenge page was asked for before this page had its views. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onOpenChallenge(OpenChallengeEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isOpen() && viewHolder != null) {
            viewHolder.viewpagerBig.setCurrentItem(1);
            viewHolder.tabbar.setItem(4);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private class BigPagerAdapter extends FragmentStatePagerAdapter {
        BigPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return bigPages.get(position);
        }

        @Override
        public int getCount() {
            return bigPages.size();
        }
    }

    public static class ViewHolder {
        public TableBar tabbar;
        public ViewPager viewpagerBig;
        public ImageView messageReaded;

        ViewHolder(View view) {
            tabbar = (TableBar) view.findViewById(R.id.tabbar);
            viewpagerBig = (ViewPager) view.findViewById(R.id.viewpager_big);
            messageReaded = (ImageView) view.findViewById(R.id.message_readed);
        }
    }
}
