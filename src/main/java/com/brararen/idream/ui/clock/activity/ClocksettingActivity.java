/*
 * Runs the alarm and reminder settings screen, where each of the two switches moves its own
 * two-page pager between an off page at index 0 and an on page at index 1. Starting states come in
 * through onRingChanged, which stores them as both the current and the initial values. The switch
 * handlers change only the current flags, and sendResult compares the two sets when the user
 * leaves. A first-visit guide overlay, kept in highlightGuide, is removed on scroll, on an event
 * bus message or on destroy. The set-up steps rely on their order: initView binds views, initData
 * creates the presenter and fragment manager, initListener builds the pagers, and obtainData wires
 * the listeners.
 */
package com.brararen.idream.ui.clock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.clock.alarm.AlarmStatePresenter;
import com.brararen.idream.ui.clock.fragment.alarmsetting.AlarmSettingOffPager;
import com.brararen.idream.ui.clock.fragment.alarmsetting.AlarmSettingOnPager;
import com.brararen.idream.ui.clock.fragment.remindsetting.RemindSettingOffPager;
import com.brararen.idream.ui.clock.fragment.remindsetting.RemindSettingOnPager;
import com.brararen.idream.ui.widget.fitchildren_viewpager.FitChildrenViewpager;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.ui.widget.scrollview.ScrollviewWithListener;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skin.support.widget.SkinCompatCardView;

public class ClocksettingActivity extends BaseActivity implements RingSelectListener {
    @BindView(R.id.remind_card)
    SkinCompatCardView remindCard;
    @BindView(R.id.alarm_card)
    SkinCompatCardView alarmCard;
    @BindView(R.id.img_left)
    ImageView imgLeft;
    /**
     * Current switch states; the switch handlers and onRingChanged change them, and sendResult
     * returns them to the caller.
     */
    public boolean alarmOn=false;
    public boolean remindOn=false;
    /**
     * Values at load time, set only in onRingChanged; sendResult XORs them with the current flags
     * to tell whether anything changed.
     */
    public boolean initialAlarmOn=false;
    public boolean initialRemindOn=false;

    @BindView(R.id.scroll_main)
    ScrollviewWithListener scrollMain;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_clocksetting);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives messages only while
        // the screen exists.
        EventBus.getDefault().register(this);
    }

    List<Fragment> alarmFragments;
    AlarmSettingOffPager alarmOffPager;
    AlarmSettingOnPager alarmOnPager;
    List<Fragment> remindFragments;
    RemindSettingOffPager remindOffPager;
    RemindSettingOnPager remindOnPager;
    FragmentManager fragmentManager;
    @Override
    protected void initData() {
        // The presenter is used later by obtainData and fragmentManager by initListener, so this
        // method must run before both.
        presenter = new AlarmStatePresenter(this);
        alarmSetViewpager.setScanScroll(false);
        remindSetViewpager.setScanScroll(false);
        fragmentManager = getSupportFragmentManager();
        // The key defaults to true, so the guide is built on the first visit; saving false right
        // away means later visits skip it.
        if (PrefsUtils.getBoolean( "SHOW_ALARM_PAGER_GUIDE", true)) {
            initLocale();
            PrefsUtils.saveBoolean(this, "SHOW_ALARM_PAGER_GUIDE", false);
        }
    }

    /**
     * Guide overlay, null until initLocale runs, which is why every remove call checks it first.
     */
    com.renj.hightlight.HighLight highlightGuide;
    public void initLocale() {
        highlightGuide = new com.renj.hightlight.HighLight(this);
        highlightGuide.addLayout(R.layout.alarm_setting_guide);
    }

    @Override
    protected void initListener() {
        alarmFragments = new ArrayList<>();
        alarmOffPager = new AlarmSettingOffPager();
        alarmOnPager = new AlarmSettingOnPager();
        // The add order fixes the page indexes the rest of the class uses: 0 is the off page and 1
        // the on page.
        alarmFragments.add(alarmOffPager);
        alarmFragments.add(alarmOnPager);
        setupAlarmPager(fragmentManager, alarmFragments);
        remindFragments = new ArrayList<>();
        remindOffPager = new RemindSettingOffPager();
        remindOnPager = new RemindSettingOnPager();
        remindFragments.add(remindOffPager);
        remindFragments.add(remindOnPager);
        setupRemindPager(fragmentManager, remindFragments);
    }

    AlarmStatePresenter presenter;

    @Override
    protected void obtainData() {
        // Both exit paths, this back listener and onViewClicked, call sendResult before finish so
        // the result is set before the screen closes.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                sendResult();
                ClocksettingActivity.this.finish();
                ActivityAnimUtils.exitToBottom(ClocksettingActivity.this);
            }
        });
        presenter.loadAlarmStates();
        remindSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                if (on) {
                    turnRemindOn();
                } else {
                    turnRemindOff();
                }
            }
        });
        alarmSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // The alarm state is saved under ALARM_SWITCH on every toggle, while the reminder
                // switch only updates the in-memory flag.
                PrefsUtils.saveBoolean(ClocksettingActivity.this,"ALARM_SWITCH",on);
                if (on) {
                    initActivityCollector();
                } else {
                    turnAlarmOff();
                }
            }
        });
        // Any scroll, in any direction, dismisses the guide.
        scrollMain.setScrollChanged(new ScrollviewWithListener.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (highlightGuide != null) {
                    highlightGuide.remove();
                }
            }
        });
    }

    public void setupAlarmPager(FragmentManager fm, final List<Fragment> fragmentList) {
        // The adapter reads the captured list on each call, so the page count follows the list,
        // and getItem hands back the stored fragment objects rather than making new ones.
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        alarmSetViewpager.setAdapter(mPagerAdapter);
    }
    /**
     * Same adapter pattern as setupAlarmPager, applied to the reminder pager and its list.
     */
    public void setupRemindPager(FragmentManager fm, final List<Fragment> fragmentList) {
        FragmentPagerAdapter mPagerAdapter = new FragmentPagerAdapter(fm) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        remindSetViewpager.setAdapter(mPagerAdapter);
    }

    @OnClick(R.id.img_left)
    public void onViewClicked() {
        sendResult();
        finish();
        ActivityAnimUtils.exitToBottom(this);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; the guide is removed as well so no overlay is
        // left behind.
        EventBus.getDefault().unregister(this);
        if (highlightGuide != null) {
            highlightGuide.remove();
        }
    }

    /**
     * Called when the alarm switch turns on: it marks the alarm on and shows the on page at index
     * 1.
     */
    public void initActivityCollector() {
        alarmOn =true;
        alarmSetViewpager.setCurrentItem(1);
    }

    // Reports whether the switches differ from their state when the page was loaded.
    private void sendResult(){
        // XOR is true only when the flags differ. Loaded with the alarm on and then switched off
        // gives true ^ false = true for alarmChange, while switching off and back on gives false.
        // The caller gets result code 200 with all four extras.
        Intent intent = new Intent();
        boolean alarmChanged = initialAlarmOn^alarmOn;
        boolean remindChanged = initialRemindOn^remindOn;
        intent.putExtra("alarmChange", alarmChanged);
        intent.putExtra("remindChange", remindChanged);
        intent.putExtra("isAlarmOn", alarmOn);
        intent.putExtra("isRemindOn", remindOn);
        setResult(200, intent);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Returns the alarm pager to the off page at index 0 and makes the reminder card visible.
     */
    public void turnAlarmOff() {
        alarmOn =false;
        alarmSetViewpager.setCurrentItem(0);
        setRemindCardVisible(true);
    }

    @BindView(R.id.remind_switch)
    IOSSwitchView remindSwitch;
    @BindView(R.id.alarm_switch)
    IOSSwitchView alarmSwitch;
    @BindView(R.id.alarm_set_viewpager)
    FitChildrenViewpager alarmSetViewpager;
    @BindView(R.id.remind_set_viewpager)
    FitChildrenViewpager remindSetViewpager;
    @BindView(R.id.rl_remind_switch)
    RelativeLayout rlRemindSwitch;
    @BindView(R.id.rl_alarm_switch)
    RelativeLayout rlAlarmSwitch;
    @BindView(R.id.rl_tittle)
    RelativeLayout rlTittle;
    @BindView(R.id.tv_remind_name)
    TextView tvRemindName;
    @BindView(R.id.tv_alarm_name)
    TextView tvAlarmName;
    @BindView(R.id.tv_remindTips)
    TextView tvRemindTips;
    @BindView(R.id.tv_alarmTips)
    TextView tvAlarmTips;

    /**
     * Moves the reminder pager to the on page; turnRemindOff mirrors it with page 0.
     */
    public void turnRemindOn() {
        remindOn =true;
        remindSetViewpager.setCurrentItem(1);
    }

    public void turnRemindOff() {
        remindOn =false;
        remindSetViewpager.setCurrentItem(0);
    }

    @Override
    public void onRingChanged(boolean alarmOn, boolean remindOn) {
        this.alarmOn =alarmOn;
        this.remindOn =remindOn;
        // The initial flags copy the new values, so a later sendResult reports no change unless a
        // switch is toggled after this call.
        this.initialAlarmOn=this.alarmOn;
        this.initialRemindOn=this.remindOn;
        // Switches and pages are both set to match the new values, with page 1 for on and page 0
        // for off.
        alarmSwitch.setOn(this.alarmOn);
        remindSwitch.setOn(this.remindOn);
        if (this.alarmOn) {
            alarmSetViewpager.setCurrentItem(1);
        } else {
            alarmSetViewpager.setCurrentItem(0);
        }
        if (this.remindOn) {
            remindSetViewpager.setCurrentItem(1);
        } else {
            remindSetViewpager.setCurrentItem(0);
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the card's space in the layout.
     */
    public void setRemindCardVisible(boolean visible) {
        if (visible) {
            remindCard.setVisibility(View.VISIBLE);
        } else {
            remindCard.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(JsonPayload data) {
        // Only DISSMISS_ALARM_TIPS has an effect, removing the guide if one exists; other payload
        // types are ignored.
        switch (data.getType()) {
            case DISSMISS_ALARM_TIPS:
                if (highlightGuide != null) {
                    highlightGuide.remove();
                }
                break;
            default:
                break;
        }
    }
}
