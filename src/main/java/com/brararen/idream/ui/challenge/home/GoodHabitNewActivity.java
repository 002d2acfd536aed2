/*
 * Hosts a three-tab challenge screen: a ViewPager shows the home, record and wallet pagers, a
 * MagicIndicator title bar is bound to it, and a top-right popup offers the rules page or customer
 * support. onCreate must inflate the layout and bind views before initPagers and initIndicator
 * run, because both use the bound pager and indicator. initTitles must also fill titles before the
 * indicator adapter reads them. The starting tab comes from the launching intent's type extra, and
 * later tab switches can come from StringWrapper events posted on EventBus. onDestroy releases the
 * presenter, dismisses the progress HUD, unregisters from EventBus and unbinds the views.
 */
package com.brararen.idream.ui.challenge.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.hyphenate.chat.ChatClient;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.event.StringWrapper;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.home.pager.ChallengeRecordPager;
import com.brararen.idream.ui.challenge.home.pager.HomePager;
import com.brararen.idream.ui.challenge.home.pager.WalletPager;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.phone_setting.helper.LogUploadPresenter;
import com.brararen.idream.ui.phone_setting.helper.OperationRecordView;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.color_size_title_view.ColorAndSizePagerTitleView;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑战计划
 */
public class GoodHabitNewActivity extends BaseChallengeFragmentActivity implements BaseView, OperationRecordView {

    /**
     * Application context taken from the application singleton when the activity is constructed;
     * the toast and analytics calls use it instead of the activity.
     */
    private final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.iv_challenge_home_back)
    ImageView mIvChallengeHomeBack;
    @BindView(R.id.iv_challenge_home_popwindow)
    ImageView mIvChallengeHomePopwindow;
    private Unbinder unbinder;
    /**
     * Tab labels; entry i labels pagers entry i, so both lists must keep the same order and
     * length.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Fragments backing the ViewPager in tab order: 0 home, 1 record, 2 wallet. The indices chosen
     * in onCreate and onEventMainThread depend on this order.
     */
    private List<BaseChallengePager> pagers = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Built once in registerEventManager and shown again on each tap of the popup button.
     */
    private EasyPopup popWindow;
    private RelativeLayout rulePopLayout;
    private RelativeLayout customerPopLayout;
    private LogUploadPresenter presenter;
    private SVProgressHUD progressHud;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_habit_new);
        presenter = new LogUploadPresenter(this);
        // Fills the @BindView fields; this must come before initPagers and initIndicator, which
        // dereference mViewPager and mMagicIndicator.
        unbinder = ButterKnife.bind(this);
        registerEventManager();
        initTitles();
        initPagers();
        initIndicator();
        // A type extra of "Open_Challenge_Record" opens tab 1 (record); any other value, a missing
        // extra or a null intent opens tab 0.
        Intent intent = getIntent();
        if (intent != null) {
            if ("Open_Challenge_Record".equals(intent.getStringExtra("type"))) {
                mViewPager.setCurrentItem(1);
            } else {
                mViewPager.setCurrentItem(0);
            }
        } else {
            mViewPager.setCurrentItem(0);
        }

        // Paired with the unregister in onDestroy; without this registration onEventMainThread
        // receives no tab-switch events.
        EventBus.getDefault().register(this);
        progressHud = new SVProgressHUD(this);
        AnalyticsTracker.trackChallengeHomeShow(appContext);
    }

    /**
     * Builds the popup menu; its two entries are looked up in initViews, once the popup has its
     * content view, and wired to the rules web page and to support.
     */
    private void registerEventManager() {
        //实例化一个PopupWindow，布局文件实现
        popWindow = (EasyPopup) EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.pop_window_challenge_home)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View contentView, EasyPopup popupWindow) {
                        rulePopLayout = (RelativeLayout) contentView.findViewById(R.id.rl_pop_rule);
                        customerPopLayout = (RelativeLayout) contentView.findViewById(R.id.rl_pop_customer);
                        rulePopLayout.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(GoodHabitNewActivity.this,
                                        WebViewActivityForProtocol.class);
                                // The rules page URL is the challenge H5 base URL plus a fixed
                                // path; the web activity also receives a title and an isShare flag
                                // of 1.
                                i.putExtra("url", HttpUrlConfig.challengeH5Baseurl + "/snailH5/help-plan.html");
                                i.putExtra("Discription", "挑战计划规则说明");
                                i.putExtra("isShare", 1);
                                startActivity(i);
                                // The popup is dismissed after the new screen starts, so it is not
                                // still open when the user comes back.
                                popWindow.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                        customerPopLayout.setOnClickListener(new View.OnClickListener() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View view) {
                                // Support first uploads logs and operation records (presenter is
                                // null only after onDestroy). It then opens chat if the chat
                                // client has logged in before. Otherwise it opens the feedback
                                // screen for a stored user, or shows a not-logged-in toast.
                                if (presenter != null) {
                                    presenter.uploadLogs();
                                    presenter.uploadOperationRecord();
                                }
                                if (ChatClient.getInstance().isLoggedInBefore()) {
                                    Intent intent = new Intent(getContext(), TalkActivity.class);
                                    intent.putExtra("EXTRA_USER_ID", "helpdesk");
                                    intent.putExtra("EXTRA_USER_NAME", "蜗牛客服");
                                    intent.putExtra("EXTRA_USER_ICON", "");
                                    startActivity(intent);
                                } else {
                                    String userId = PrefsUtils.getString("LOGIN_USER", "");
                                    if (StringUtils2.isDefaultOrEmpty(userId)) {
                                        Toast.makeText(appContext, R.string.user_no_login, Toast.LENGTH_SHORT).show();
                                    } else {
                                        JSONObject extInfo = new JSONObject();
                                        try {
                                            extInfo.put("UserID", userId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        FeedbackAPI.setAppExtInfo(extInfo);
                                        FeedbackAPI.openFeedbackActivity();
                                    }
                                }
                                popWindow.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                })
                .setFocusAndOutsideEnable(true)
                .apply();
    }

    /**
     * 初始化页面
     */
    private void initPagers() {
        // The order of these adds fixes the tab indices, and the titles from initTitles must
        // follow the same order.
        HomePager homePager = new HomePager();
        ChallengeRecordPager recordPager = new ChallengeRecordPager();
        WalletPager walletPager = new WalletPager();
        pagers.add(homePager);
        pagers.add(recordPager);
        pagers.add(walletPager);
        // Constructing the adapter clears these pagers from the fragment manager before setAdapter
        // attaches it to the pager.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
    }

    private void initTitles() {
        titles.add("挑战");
        titles.add("我的挑战");
        titles.add("钱包");
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titles, not pagers, so the two lists must stay the same
                // size.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorAndSizePagerTitleView titleView = new ColorAndSizePagerTitleView(context);
                titleView.setNormalColor(R.color.challenge_home_title_normal);
                titleView.setSelectedColor(R.color.challenge_home_title_select);
                // Unselected titles use text size 15 and the selected one 24, alongside the normal
                // and selected colours.
                titleView.setNormalSize(15);
                titleView.setSelectedSize(24);
                titleView.setText(titles.get(position));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // Tapping a title selects the matching page; the indicator then updates
                        // through the ViewPagerHelper binding.
                        mViewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so the selection is shown only by the title
                // views' colour and size.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator so the titles track
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @OnClick({R.id.iv_challenge_home_back, R.id.iv_challenge_home_popwindow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_challenge_home_back:
                // The activity finishes first, and then the exit-to-bottom animation is applied to
                // it.
                finish();
                ActivityAnimUtils.exitToBottom(GoodHabitNewActivity.this);
                break;
            case R.id.iv_challenge_home_popwindow:
                showPopWindow(view);
                break;
        }
    }

    private void showPopWindow(View view) {
        // The 5 dp and 11 dp offsets are converted to pixels, shifting the popup 5 dp left and 11
        // dp down from its anchored position.
        int xOff = -DensityUtils.toPx(5);//可以自己调整偏移
        int yOff = DensityUtils.toPx(11);//可以自己调整偏移
        popWindow.showAtAnchorView(view, 2, 4, xOff, yOff);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void afterOperationRecord() {

    }

    /**
     * Runs on the posting thread, so events must be posted from the main thread for setCurrentItem
     * to touch the pager. "PRE_CHALLENGE_BACK" selects tab 1 (record), "WALLET_CHALLENGE" selects
     * tab 0 (home), and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(StringWrapper str) {
        if ("PRE_CHALLENGE_BACK".equals(str.getValue())) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(1);
            }
        } else if ("WALLET_CHALLENGE".equals(str.getValue())) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // A HUD still showing is dismissed before the reference is dropped.
        if (progressHud != null) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            progressHud = null;
        }
        // Unregistering before unbind keeps events from reaching the handler after unbind has
        // nulled mViewPager.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * 页面布局适配器
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * setFragments runs in the constructor, so the removal finishes before the ViewPager first
         * asks for items.
         */
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            setFragments(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initPagers rather than building a new fragment per
            // call.
            return pagers.get(position);
        }

        @Override
        public int getCount() {
            return pagers.size();
        }

        // 移除FragmentManager中残留的页面
        public void setFragments(FragmentManager fm) {
            // Removes every fragment in pagers from fm in one transaction and runs it at once
            // through executePendingTransactions. commitAllowingStateLoss lets this commit even
            // after state has been saved.
            if (pagers != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : pagers) {
                    ft.remove(f);
                }
                ft.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every item count as changed on notifyDataSetChanged, so the
            // ViewPager rebuilds all of its pages.
            return POSITION_NONE;
        }
    }

}
