/*
 * Shows the user's own profile tab. It fills name, ID, avatar, pillow and membership areas from
 * the local database, fetches social counters and app recommendations through presenters that call
 * back into its view-interface methods, and routes taps on each tile to other screens.
 * onCreateView binds the views and loads data once. onResume refreshes the database fields,
 * status-bar style, unread badge and counters each time the tab returns. onDestroyView releases
 * presenters and unbinds. Pillow state lives in preference keys such as IS_BINDING_PILLOW and
 * MODE_STATE, which this class both reads and resets. Bluetooth outcomes arrive as EventBus events
 * on the main thread between onCreate and onDestroy.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMClient;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.model.advertisement.AppRecomand;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.challenge.coupon.activity.MyCouponsActivity;
import com.brararen.idream.ui.challenge.home.GoodHabitNewActivity;
import com.brararen.idream.ui.challenge.wallet.MyWalletNewActivity;
import com.brararen.idream.ui.iminfo.activity.ImInfoActivity;
import com.brararen.idream.ui.iminfo.relation.IMInfoPresenter;
import com.brararen.idream.ui.iminfo.relation.IMInfoView;
import com.brararen.idream.ui.iminfo.relation.RedDotView;
import com.brararen.idream.ui.iminfo.relation.NewMessagePresenter;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.adapter.ToolsAdapter;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.my_community.activity.MyCommunityActivity;
import com.brararen.idream.ui.my_dreamtalk.MyDreamTalkActivity;
import com.brararen.idream.ui.my_shopping_orders.MyShoppingOrdersActivity;
import com.brararen.idream.ui.mycare.activity.MyCareActivity;
import com.brararen.idream.ui.mylike.MyLikeActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.permissionsetting.PermissionActivity;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.phone_setting.helper.OperationRecordView;
import com.brararen.idream.ui.phone_setting.helper.LogUploadPresenter;
import com.brararen.idream.ui.phone_setting.activity.PhoneSettingActivity;
import com.brararen.idream.ui.phone_setting.activity.SelectThemeActivity;
import com.brararen.idream.ui.pillow.DeviceChoiceActivity;
import com.brararen.idream.ui.pillow.PillowInfoActivity;
import com.brararen.idream.ui.systemnotify.activity.SystemNotifyActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.dincondensedboldtextview.DINCondensedBoldTextView;
import com.brararen.idream.ui.widget.gradationscrollview.GradationScrollView;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.ios_switch.IOSSwitchView;
import com.brararen.idream.utils.ActivityAnimUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import skin.support.widget.SkinCompatCardView;

/**
 * 我的界面
 *
 */

public class MyPager extends BaseFragment implements IMInfoView, RedDotView, AdView2, OperationRecordView {

    @BindView(R.id.mypager_home)
    ImageView mypagerHome;
    @BindView(R.id.mypager_iv_set)
    ImageView mypagerIvSet;
    @BindView(R.id.mypager_ll_home)
    LinearLayout mypagerLlHome;
    @BindView(R.id.mypager_iv_headicon)
    HeadImage mypagerIvHeadicon;
    @BindView(R.id.mypager_tv_username)
    TextView mypagerTvUsername;
    @BindView(R.id.mypager_tv_snailid)
    TextView mypagerTvSnailid;
    @BindView(R.id.mypager_iv_message)
    ImageView mypagerIvMessage;
    @BindView(R.id.mypager_my_dreamtalk)
    LinearLayout mypagerMyDreamtalk;
    @BindView(R.id.mypager_my_record)
    LinearLayout mypagerMyRecord;
    @BindView(R.id.mypager_my_challenge)
    LinearLayout mypagerMyChallenge;
    @BindView(R.id.mypager_my_community)
    LinearLayout mypagerMyCommunity;
    @BindView(R.id.mypager_my_care)
    LinearLayout mypagerMyCare;
    @BindView(R.id.mypager_my_wallet)
    LinearLayout mypagerMyWallet;
    @BindView(R.id.mypager_scrollview)
    GradationScrollView mypagerScrollview;
    @BindView(R.id.mypager_menu_skin_view)
    SkinCompatCardView mypagerMenuSkinView;
    @BindView(R.id.skin)
    RelativeLayout skin;
    @BindView(R.id.mypager_share)
    RelativeLayout mypagerShare;
    @BindView(R.id.mypager_help)
    RelativeLayout mypagerHelp;
    @BindView(R.id.mypager_run_power)
    RelativeLayout mypagerRunPower;
    @BindView(R.id.mypager_tatil_name)
    TextView mypagerTatilName;
    @BindView(R.id.mypager_rl_tatil)
    RelativeLayout mypagerRlTatil;
    @BindView(R.id.mypager_pillow_add)
    RelativeLayout mypagerPillowAdd;
    @BindView(R.id.mypager_pillow_remind)
    TextView mypagerPillowRemind;
    @BindView(R.id.mypager_member_equity)
    TextView mypagerMemberEquity;
    @BindView(R.id.mypager_member_right_remind)
    TextView mypagerMemberRightRemind;
    @BindView(R.id.mypager_member_icon)
    ImageView mypagerMemberIcon;
    @BindView(R.id.mypager_member_remind)
    TextView mypagerMemberRemind;
    @BindView(R.id.mypager_member_rl_equity)
    RelativeLayout mypagerMemberRlEquity;
    @BindView(R.id.mypager_get_like)
    DINCondensedBoldTextView mypagerGetLike;
    @BindView(R.id.mypager_get_attention)
    DINCondensedBoldTextView mypagerGetAttention;
    @BindView(R.id.mypager_get_fans)
    DINCondensedBoldTextView mypagerGetFans;
    @BindView(R.id.mypager_get_zan)
    DINCondensedBoldTextView mypagerGetZan;
    @BindView(R.id.mypager_ll_get_like)
    LinearLayout mypagerLlGetLike;
    @BindView(R.id.mypager_ll_get_zan)
    LinearLayout mypagerLlGetZan;
    @BindView(R.id.mypager_ll_get_attention)
    LinearLayout mypagerLlGetAttention;
    @BindView(R.id.mypager_ll_get_fans)
    LinearLayout mypagerLlGetFans;
    @BindView(R.id.mypager_switch_night_or_day)
    RelativeLayout mypagerSwitchNightOrDay;
    @BindView(R.id.tv_night_or_day)
    TextView tv_night_or_day;
    @BindView(R.id.my_pager_night_switch)
    IOSSwitchView nightSwitch;
    @BindView(R.id.mypager_night_talk)
    RelativeLayout mypagerNightTalk;
    @BindView(R.id.llTools)
    LinearLayout llTools;
    @BindView(R.id.gridTools)
    GridView gridTools;
    @BindView(R.id.mypager_my_friends)
    LinearLayout mypagerMyFriends;
    @BindView(R.id.mypager_my_voucher)
    LinearLayout mypagerMyVoucher;
    @BindView(R.id.cardTools)
    SkinCompatCardView cardTools;
    @BindView(R.id.llMemberBelow)
    LinearLayout llMemberBelow;
    @BindView(R.id.ivVipRemind)
    ImageView ivVipRemind;
    @BindView(R.id.point)
    ImageView point;
    Unbinder unbinder;
    /**
     * Read at field initialisation from the application singleton, so it is usable in onCreate
     * before any view exists; used for preference reads and for intents that need no activity.
     */
    private Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Created in initView and detached in onDestroyView; its counter results come back through
     * getSuccess.
     */
    private IMInfoPresenter friendsPresenter;
    /*
     *红点显示
     */
    private NewMessagePresenter presenter = new NewMessagePresenter(this);

    /**
     * Count badge attached to the friends tile in initView; setBadgeContent either sets the chat
     * unread number or hides it.
     */
    q.rorbin.badgeview.Badge badge;

    /**
     * Extra key under which the stored login value is passed to PersonalHomePageActivity.
     */
    private final String USER_UNIQUE = "USER_UNIQUE";

    /**
     * Created per view in onCreateView, then released and set to null in onDestroyView, which is
     * why the help tap checks it for null.
     */
    private LogUploadPresenter mPhoneSettingPresenter;

    /**
     * Loading starts only when the network is connected; results arrive in getAdSuccess or
     * getAdFail, possibly after the views are unbound.
     */
    private MyPagerAdPresenter myAdPresenter = new MyPagerAdPresenter(this);
    /**
     * Progress overlay shown while pillow info is requested in onActivityResult, and closed by
     * dissmissDialog on the matching Bluetooth events.
     */
    private SVProgressHUD mSVProgressHUD;

    /**
     * Mirrors the red point's visibility as last reported to setPointShow; the message tap is
     * tracked only while it is true.
     */
    boolean isShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so Bluetooth events are received for the
        // whole fragment lifetime, across view recreations.
        EventBus.getDefault().register(this);
        String loginUser = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
        // A blank stored login or the value "default" counts as logged out: the login screen is
        // started and the host activity is finished.
        if (StringUtils2.isBlankText(loginUser) || loginUser.equals("default")) {
            Intent intent = new Intent(mApplicationContext, LoginActivity.class);
            getActivityContext().startActivity(intent);
            mActivity.finish();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout named by setContentLayout. Binding must follow at
        // once, because initView, obtainData and initListener all touch the bound fields; the
        // returned unbinder is released in onDestroyView.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, root);
        mPhoneSettingPresenter = new LogUploadPresenter(this);
        mSVProgressHUD = new SVProgressHUD(mActivity);
        initView();
        obtainData();
        initListener();
        // 加载广告
        if (NetworkUtils.isNetworkConnected(mActivity)) {
            // Offline, no ad request is made and the tools section keeps its layout default
            // visibility.
            myAdPresenter.loadAd();
        }
        return root;
    }

    @Override
    protected void initView() {
        // The badge attaches to the friends tile. The gravity, offset and padding values position
        // it there, and setBadgeContent later sets or hides its number.
        badge = new QBadgeView(mActivity).bindTarget(mypagerMyFriends);
        badge.setBadgeGravity(8388661);
        badge.setGravityOffset(22f, 0f, true);
        badge.setBadgePadding(1f, true);
        badge.setShowShadow(true);
        friendsPresenter = new IMInfoPresenter(this);
        // After two seconds, llMemberBelow slides up by 100 dp with a bounce over one second. The
        // X animator runs from 0 to 0, so only the vertical move shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // getContext() is null once the fragment is detached within the delay, and the
                // animation is then skipped.
                if (getContext() == null) {
                    return;
                }
                float ty = ScreenUtils.dpToPx(100);
                ObjectAnimator vipTranx = new ObjectAnimator();
                vipTranx = ObjectAnimator.ofFloat(llMemberBelow, "translationX", 0f, 0f);
                ObjectAnimator vipTrany = new ObjectAnimator();
                vipTrany = ObjectAnimator.ofFloat(llMemberBelow, "translationY", 0f, -ty);
                AnimatorSet animSet = new AnimatorSet();
                animSet.playTogether(vipTranx, vipTrany);
                animSet.setDuration(1000);
                animSet.setInterpolator(new BounceInterpolator());
                animSet.start();
            }
        }, 2000);
    }

    @SuppressLint("NewApi")
    @Override
    protected void obtainData() {
        // Reads the stored user row; when there is none, every field keeps its current content.
        IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        if (user != null) {
            String nickName;
            // A null, blank or literal "null" name falls back to a fixed placeholder nickname,
            // used for both the header and the collapsed title.
            if (user.getUserName() == null || StringUtils2.isBlankText(user.getUserName()) || "null".equals(user.getUserName())) {
                nickName = "蜗牛未知用户";
            } else {
                nickName = user.getUserName();
            }
            mypagerTvUsername.setText(nickName);
            mypagerTatilName.setText(nickName);
            String uId = user.getUId();
            mypagerTvSnailid.setText("ID：" + uId);
            String headImageUrl = user.getUserHeadImageUrl();
            // The default avatar is shown while loading and if the load fails.
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_man_default_login).error(R.drawable.ic_man_default_login);
            Glide.with(getContext()).load(headImageUrl).apply(requestOptions).into(mypagerIvHeadicon);
            // Binding states 1 and 2 both show the user's pillow label; 0 or any other value shows
            // the add-pillow prompt.
            int bindingState = PrefsUtils.getInt(mActivity, "IS_BINDING_PILLOW", 0);
            if (bindingState == 1 || bindingState == 2) {
                mypagerPillowRemind.setText(nickName + getResources().getString(R.string.whose_pillow));
            } else {
                mypagerPillowRemind.setText(getResources().getString(R.string.add_my_pillow));
            }
            // Membership rows are matched on the user's unique key, and only the first row decides
            // the display.
            List<UserMemer> memer = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(user.getUnique())).list();
            if (memer.size() > 0) {
                // An expired membership gets the same non-member look as having no row at all:
                // default icon, the false colour, non-member texts and the VIP reminder hidden.
                if (memer.get(0).getExpired()) {
                    mypagerMemberIcon.setImageResource(R.drawable.ic_vip_default_mine);
                    mypagerMemberRemind.setTextColor(mypagerMemberRemind.getResources().getColor(R.color.mypager_member_false_color));
                    mypagerMemberEquity.setText(mActivity.getText(R.string.mypager_member_equity_nomember));
                    mypagerMemberRightRemind.setText(mActivity.getText(R.string.member_right_remind));
                    ivVipRemind.setVisibility(View.GONE);
                } else {
                    // Active membership: member icon, the true colour, member texts and the VIP
                    // reminder visible.
                    mypagerMemberIcon.setImageResource(R.drawable.ic_become_vip_mine);
                    mypagerMemberRemind.setTextColor(mypagerMemberRemind.getResources().getColor(R.color.mypager_member_true_color));
                    mypagerMemberEquity.setText(mActivity.getText(R.string.mypager_member_equity));
                    mypagerMemberRightRemind.setText(mActivity.getText(R.string.member_true_right_remind));
                    ivVipRemind.setVisibility(View.VISIBLE);
                }
            } else {
                mypagerMemberIcon.setImageResource(R.drawable.ic_vip_default_mine);
                mypagerMemberRemind.setTextColor(mypagerMemberRemind.getResources().getColor(R.color.mypager_member_false_color));
                mypagerMemberEquity.setText(mActivity.getText(R.string.mypager_member_equity_nomember));
                mypagerMemberRightRemind.setText(mActivity.getText(R.string.member_right_remind));
                ivVipRemind.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SKIN_TYPE 1 lays content under the status bar with light-status-bar styling; any other
        // skin keeps fullscreen layout with the stable flag instead. Applied on each resume
        // because the flags sit on the activity's shared decor view.
        int skinType = PrefsUtils.getInt("SKIN_TYPE", 1);
        if (skinType == 1) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Unread badge and red point are refreshed every time the tab becomes visible.
        setBadgeContent();
        presenter.checkNewMessage();
        // With the network available, sleepState is reset to 0. MODE_STATE 2 triggers the pillow
        // reminder dialog, which itself honours the don't-show-again choice.
        if (SnailSleepApplication.isNetworkAvailable) {
            PrefsUtils.saveInt(mActivity, "sleepState", 0);
            int mode = PrefsUtils.getInt("MODE_STATE", 1);
            if (mode == 2) {
                //弹出通知
                this.showPillowNotifyDialog();
            }
        }

        // Rerun so that name, avatar, pillow binding or membership changes stored elsewhere appear
        // on return.
        obtainData();
        // Online, counters come from the presenter via getSuccess. Offline, the cached JSON under
        // CATCH_IM_INFO is shown using the same four keys, and optString yields an empty string
        // for any missing key.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            friendsPresenter.loadIMInfo();
        } else {
            String imJson = PrefsUtils.getString(mActivity, "CATCH_IM_INFO", "");
            if (!StringUtils2.isBlankText(imJson)) {
                try {
                    JSONObject obj = new JSONObject(imJson);
                    mypagerGetZan.setText(obj.optString("goodNum"));
                    mypagerGetLike.setText(obj.optString("likeNum"));
                    mypagerGetAttention.setText(obj.optString("followNum"));
                    mypagerGetFans.setText(obj.optString("fansNum"));
                } catch (JSONException e) {
                    // A malformed cache is only logged; the counters keep what they showed before.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 显示枕头通知对话框
     */
    public void showPillowNotifyDialog() {
        // Defaults to true, so the dialog keeps appearing until it is dismissed with the checkbox
        // ticked.
        boolean is_show = PrefsUtils.getBoolean(mActivity, "IS_SHOW_MODE_NOTIFY_SLEEP", true);
        if (is_show) {
            final AlertDialog dialog = new AlertDialog.Builder(mActivity, R.style.challenge_dialog).create();
            View view = LayoutInflater.from(mActivity).inflate(R.layout.pillow_mode_notify, null);
            dialog.setCanceledOnTouchOutside(false);
            // show() comes before the background and content are set: AlertDialog installs its own
            // content when first shown, and setting the custom view afterwards replaces it. The
            // transparent window background leaves only the inflated view drawn.
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Fixed 276 by 525 dp, converted to pixels for the current screen.
            int width = ScreenUtils.dpToPx(276);
            int height = ScreenUtils.dpToPx(525);
            dialog.setContentView(view,new ViewGroup.LayoutParams(width,height));
            final ViewHolder holder = new ViewHolder(view);
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Saved on every dismissal, including from the close icon. A ticked checkbox stores
            // false, so later resumes skip the dialog; an unticked one keeps it showing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PrefsUtils.saveBoolean(getActivity(), "IS_SHOW_MODE_NOTIFY_SLEEP", !holder.cbCh.isChecked());
                }
            });
        }
    }

    /**
     * 设置未读消息数
     */
    private void setBadgeContent() {
        // Total unread count from the chat SDK; zero hides the badge rather than showing 0.
        int count = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        if (count > 0) {
            badge.setBadgeNumber(count);
        } else {
            badge.hide(false);
        }
    }

    @Override
    protected void initListener() {
        // ty is 90 dp in pixels. The header name, avatar and ID fade as 1 - 2y/ty, reaching 0 at
        // half of ty, while the title name fades in as y/ty. For example, with ty = 270 px and y =
        // 90, the header alpha is 1 - 180/270 ≈ 0.33 and the title alpha is 90/270 ≈ 0.33.
        float ty = ScreenUtils.dpToPx(90);
        mypagerScrollview.setScrollViewListener(new GradationScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                float baseAlpha = 1;
                float headAlpha = baseAlpha - y * 1 / ty * 2;
                float nameAlpha = 0 + y * 1 / ty;
                // Scrolling down drives headAlpha below 0 and nameAlpha above 1, so only those two
                // bounds are clamped.
                headAlpha = (headAlpha < 0) ? 0 : headAlpha;
                nameAlpha = (nameAlpha > 1) ? 1 : nameAlpha;
                mypagerTvUsername.setAlpha(headAlpha);
                mypagerIvHeadicon.setAlpha(headAlpha);
                mypagerTvSnailid.setAlpha(headAlpha);
                mypagerTatilName.setAlpha(nameAlpha);
            }
        });
    }

    @OnClick({R.id.mypager_ll_get_attention,
            R.id.mypager_ll_get_zan,
            R.id.mypager_ll_get_like,
            R.id.mypager_ll_get_fans,
            R.id.mypager_iv_message,
            R.id.mypager_ll_home,
            R.id.mypager_iv_headicon,
            R.id.mypager_pillow_add,
            R.id.mypager_my_dreamtalk,
            R.id.mypager_my_record,
            R.id.mypager_my_challenge,
            R.id.mypager_my_community,
            R.id.mypager_my_care, R.id.mypager_my_wallet, R.id.mypager_iv_set, R.id.skin, R.id.mypager_member_rl_equity, R.id.mypager_help, R.id.mypager_share, R.id.mypager_run_power, R.id.mypager_night_talk, R.id.mypager_my_friends, R.id.mypager_my_voucher})
    public void onViewClicked(View view) {
        // Read on each tap. Several branches treat null, empty, "default" or "null" as logged out
        // and open the login screen instead; home and avatar compare "default" ignoring case, the
        // others exactly.
        String loginUser = PrefsUtils.getString("LOGIN_USER", "");
        switch (view.getId()) {
            case R.id.mypager_iv_set:
                Intent intent = new Intent(mActivity, PhoneSettingActivity.class);
                startActivity(intent);
                ActivityAnimUtils.enterSlideRight(mActivity);
                break;
            case R.id.mypager_ll_home:
                // Home and avatar taps need the network and a login; the login value is passed
                // under USER_UNIQUE.
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (loginUser == null || "default".equalsIgnoreCase(loginUser) || TextUtils.isEmpty(loginUser) || "null".equalsIgnoreCase(loginUser)) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        Intent homeIntent = new Intent(mActivity, PersonalHomePageActivity.class);
                        homeIntent.putExtra(USER_UNIQUE, loginUser);
                        startActivity(homeIntent);
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }

                break;
            case R.id.mypager_iv_message:
                Intent messageIntent = new Intent(mActivity, SystemNotifyActivity.class);
                startActivity(messageIntent);
                // The message tap is reported to analytics only while the red point is showing.
                if (isShow) {
                    AnalyticsTracker.trackMessageClick("Mypage");
                }
                break;
            case R.id.mypager_iv_headicon:
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (loginUser == null || "default".equalsIgnoreCase(loginUser) || TextUtils.isEmpty(loginUser) || "null".equalsIgnoreCase(loginUser)) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        Intent intentx = new Intent(mActivity, PersonalHomePageActivity.class);
                        intentx.putExtra(USER_UNIQUE, loginUser);
                        startActivity(intentx);
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }
                break;
            case R.id.mypager_pillow_add:
                // State 0 means no pillow is bound and starts the bind flow; any other state goes
                // to PillowInfo, which separates a live binding (1) from an invalid one.
                int bindingState = PrefsUtils.getInt(mApplicationContext, "IS_BINDING_PILLOW", 0);
                if (bindingState == 0) {
                    bindingPillow();
                } else {
                    PillowInfo();
                }
                break;
            case R.id.mypager_my_dreamtalk:
                Intent dreamTalkIntent = new Intent(mActivity, MyDreamTalkActivity.class);
                startActivity(dreamTalkIntent);
                break;
            case R.id.mypager_my_record:
                Intent recordIntent = new Intent(mActivity, MyShoppingOrdersActivity.class);
                startActivity(recordIntent);
                break;
            case R.id.mypager_my_challenge:
                // Challenge, community, wallet and voucher tiles share one gate: no network shows
                // the no-network dialog, and no login opens the login screen.
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (loginUser == null || "default".equals(loginUser) || TextUtils.isEmpty(loginUser) ||
                            "null".equalsIgnoreCase(loginUser)) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        Intent globalIntent = new Intent(mActivity, GoodHabitNewActivity.class);
                        globalIntent.putExtra("type", "Open_Challenge_Record");
                        startActivity(globalIntent);
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }
                break;
            case R.id.mypager_my_community:
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (loginUser == null || "default".equals(loginUser) || TextUtils.isEmpty(loginUser) ||
                            "null".equalsIgnoreCase(loginUser)) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        Intent communityIntent = new Intent(mActivity, MyCommunityActivity.class);
                        startActivity(communityIntent);
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }
                break;
            case R.id.mypager_my_care:
                Intent careintent = new Intent(mActivity, MyCareActivity.class);
                mActivity.startActivity(careintent);
                break;
            case R.id.mypager_my_wallet:
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (loginUser == null || "default".equals(loginUser) || TextUtils.isEmpty(loginUser) ||
                            "null".equalsIgnoreCase(loginUser)) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        Intent walletIntent = new Intent(mActivity, MyWalletNewActivity.class);
                        mActivity.startActivity(walletIntent);
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }
                break;
            case R.id.skin:
                Intent themeintent = new Intent(mActivity, SelectThemeActivity.class);
                startActivity(themeintent);
                break;
            case R.id.mypager_share:
                ShareHelper.shareInviteFriends(getContext(), null, true);
                break;
            case R.id.mypager_help:
                // Feedback needs the network. The operation record upload starts first, then the
                // login value is attached as UserID extra info before the feedback screen opens.
                if (NetworkUtils.isNetworkConnected(mActivity)) {
                    if (mPhoneSettingPresenter != null) {
                        mPhoneSettingPresenter.uploadOperationRecord();
                    }
                    JSONObject extInfo = new JSONObject();
                    try {
                        extInfo.put("UserID", loginUser);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    FeedbackAPI.setAppExtInfo(extInfo);
                    FeedbackAPI.openFeedbackActivity();
                } else {
                    NetworkUtils.showNoNetworkDialog(mActivity);
                }
                break;
            case R.id.mypager_member_rl_equity:
                Intent memberIntent = new Intent(mActivity, SnailMemberActivity.class);
                memberIntent.putExtra("source","VipCenter");
                startActivity(memberIntent);
                break;
            case R.id.mypager_run_power:
                startActivity(new Intent(mActivity, PermissionActivity.class));
                break;
            case R.id.mypager_ll_get_attention:
                // ImInfoActivity serves three tiles, told apart by comeType: 0 from the friends
                // tile, 1 from attention, 2 from fans.
                Intent intentx = new Intent(mActivity, ImInfoActivity.class);
                intentx.putExtra("comeType", 1);
                mActivity.startActivity(intentx);
                break;
            case R.id.mypager_ll_get_fans:
                Intent intenty = new Intent(mActivity, ImInfoActivity.class);
                intenty.putExtra("comeType", 2);
                mActivity.startActivity(intenty);
                break;
            case R.id.mypager_ll_get_like:
                startActivity(new Intent(mActivity, MyLikeActivity.class));
                break;
            case R.id.mypager_night_talk:
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    Intent intent9 = new Intent(mActivity, NightTalkHomeActivity.class);
                    intent9.putExtra("source","MineNightTalk");
                    mActivity.startActivity(intent9);
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }
                break;
            case R.id.mypager_my_friends:
                Intent intent5 = new Intent(mActivity, ImInfoActivity.class);
                intent5.putExtra("comeType", 0);
                mActivity.startActivity(intent5);
                // Opening the friends list hides the unread badge until the next setBadgeContent,
                // from onResume or refresh.
                badge.hide(false);
                break;
            case R.id.mypager_my_voucher:
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    if (loginUser == null || "default".equals(loginUser) || TextUtils.isEmpty(loginUser) ||
                            "null".equalsIgnoreCase(loginUser)) {
                        startActivity(new Intent(mActivity, LoginActivity.class));
                    } else {
                        Intent intent6 = new Intent(mActivity, MyCouponsActivity.class);
                        intent6.putExtra("FROMPAY", false);
                        startActivity(intent6);
                    }
                } else {
                    NetworkUtils2.showNoNetworkDialog(mActivity);
                }
                break;
            // Taps on this counter are consumed with no action.
            case R.id.mypager_ll_get_zan:
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter cleanup runs before unbind. After unbind the bound fields are null, which is
        // why the ad callbacks check their views for null.
        if (mPhoneSettingPresenter != null) {
            mPhoneSettingPresenter.release();
            mPhoneSettingPresenter = null;
        }
        friendsPresenter.detach();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void bindingPillow() {
        // Login is checked again here. A missing login offers a dialog whose confirm starts the
        // login screen with request code 300 and whose cancel does nothing.
        String loginUser = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
        if (loginUser == null || TextUtils.isEmpty(loginUser) || loginUser.equals("default")) {
            CustomAlertDialog dialog1 = new CustomAlertDialog(getContext()).build();
            dialog1.setTitle(getResources().getString(R.string.tips)).setMessage(getResources().getString(R.string.denglu_add_pillow))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.denglu), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent login = new Intent(mActivity, LoginActivity.class);
                            startActivityForResult(login,300);
                        }
                    }).setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        } else {
            /**
             * 首先判断手机
             * 1：支持蓝牙
             * 2：蓝牙4.0
             */
            if (SnailSleepApplication.isBleSupported) {
                //跳转到
                startActivity(new Intent(mActivity, DeviceChoiceActivity.class));
            } else {
                // When SnailSleepApplication.isBleSupported is false, an information dialog with
                // only an OK button is shown; otherwise the user goes straight to
                // DeviceChoiceActivity.
                CustomAlertDialog dialog = new CustomAlertDialog(mActivity);
                dialog.build().setMessage(getResources().getString(R.string.phone_not_support)).setTitle(getResources().getString(R.string.tips))
                        .setNegativeButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                dialog.show();
            }
        }
    }

    private void PillowInfo() {
        // State 1 opens the pillow info screen with request code 900, handled in onActivityResult;
        // any other non-zero state is treated as an invalid binding.
        int bindingState = PrefsUtils.getInt(mActivity, "IS_BINDING_PILLOW", 0);
        if (bindingState == 1) {
            startActivityForResult(new Intent(mActivity, PillowInfoActivity.class), 900);
        } else {
            CustomAlertDialog dialog = new CustomAlertDialog(mActivity).build();
            dialog.setTitle(getResources().getString(R.string.tips)).setMessage(getResources().getString(R.string.bangding_shixiao));
            dialog.setPositiveButton(getResources().getString(R.string.queding), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming clears the binding locally: is_first_binding set to true,
                    // IS_BINDING_PILLOW back to 0, MODE_STATE back to 1, BING_DEVICE_MCU emptied,
                    // the label reset, and a JIANCE_MODE event posted for Bluetooth listeners.
                    PrefsUtils.saveBoolean(mActivity, "is_first_binding", true);
                    PrefsUtils.saveInt(mActivity, "IS_BINDING_PILLOW", 0);
                    PrefsUtils.saveInt(mActivity, "MODE_STATE", 1);
                    PrefsUtils.saveString(mActivity, "BING_DEVICE_MCU", "");
                    mypagerPillowRemind.setText(getResources().getString(R.string.add_my_pillow));
                    BluetoothEvent event = new BluetoothEvent(BluetoothEventType.JIANCE_MODE);
                    EventBus.getDefault().post(event);
                }
            });
            dialog.show();
        }
    }


    @Override
    public void setPointShow(boolean isShow) {
        // INVISIBLE rather than GONE keeps the point's layout space, so surrounding views do not
        // shift when it toggles.
        this.isShow = isShow;
        if (isShow) {
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Activity getActivityContext() {
        // Activity the presenters use as context; the login redirect in onCreate also starts
        // through it.
        return this.mActivity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 900 with result code -1 is handled. Pillow info is requested only when no
        // device is marked bound, MODE_STATE is 2 and a GATT connection is open. The HUD then
        // stays up until GET_INFO_COMPLETE, DEVICE_CONNECT_STATUS or DEVICE_CONNECT_TIMEOUT
        // arrives.
        if (requestCode == 900) {
            if (resultCode == -1) {
                int dremaMode = PrefsUtils.getInt(mActivity, "MODE_STATE", 1);
                if (!SnailSleepApplication.isDeviceBound && dremaMode == 2) {
                    if (SnailSleepApplication.bleScanner.gattConnected) {
                        mSVProgressHUD.showWithStatus(getResources().getString(R.string.get_pillow_info), SVProgressHUD.SVProgressHUDMaskType.Clear);
                        // The stored model, defaulting to S1, picks the path: S1 queues login
                        // commands on bleManager, S2 reads device info through pillowManager, and
                        // other values send nothing.
                        switch (PrefsUtils.getString(mApplicationContext, "BING_DEVICE_MODEL", "S1")) {
                            case "S1":
                                SnailSleepApplication.bleManager.queueLoginCommands();
                                break;
                            case "S2":
                                SnailSleepApplication.pillowManager.readDeviceInfo();
                                break;
                        }
                    }
                }
            }
        }
    }

    private void dissmissDialog() {
        // Does nothing when the HUD is absent or already hidden, so every Bluetooth outcome can
        // call it unconditionally.
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
    }


    /**
     * Delivered on the main thread, so views are updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(BluetoothEvent event) {
        BluetoothEventType type = event.getType();
        switch (type) {
            case GET_INFO_COMPLETE:
                LogUtils.debug("枕头信息获取完毕");
                // After info arrives, only state 1 shows the user's pillow label, built from the
                // name currently displayed in the header.
                int pillow_bind_state = PrefsUtils.getInt(mActivity, "IS_BINDING_PILLOW", 0);
                if (pillow_bind_state == 1) {
                    mypagerPillowRemind.setText(mypagerTvUsername.getText().toString() + getResources().getString(R.string.whose_pillow));
                } else {
                    mypagerPillowRemind.setText(getResources().getString(R.string.add_my_pillow));
                }
                dissmissDialog();
                break;
            case DEVICE_CONNECT_STATUS:
                LogUtils.debug("断开连接");
                dissmissDialog();
                break;
            case DEVICE_CONNECT_TIMEOUT:
                LogUtils.debug("连接超时");
                dissmissDialog();
                break;
            case UNBIND_RESULT:
                LogUtils.debug("解绑成功，更换页面");
                // An unbind result only resets the label; the HUD is left as it is.
                mypagerPillowRemind.setText(getResources().getString(R.string.add_my_pillow));
                break;
            default:
                break;
        }
    }

    /**
     * 提供收消息后刷新当前界面红点
     */
    public void refresh() {
        // Called from outside when a message arrives, so the badge updates without waiting for
        // onResume.
        setBadgeContent();
    }

    @Override
    public void getSuccess(String obj) {
        try {
            // Presenter result with the same four keys as the offline cache; text that is not a
            // JSON object is logged and leaves the counters unchanged.
            JSONObject x = new JSONObject(obj);
            mypagerGetZan.setText(x.optString("goodNum"));
            mypagerGetLike.setText(x.optString("likeNum"));
            mypagerGetAttention.setText(x.optString("followNum"));
            mypagerGetFans.setText(x.optString("fansNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure leaves the counters showing their previous values.
     */
    @Override
    public void getFail() {

    }

    @Override
    public void getAdSuccess(List<AppRecomand> appRecomands) {
        // The ad request can finish after onDestroyView has unbound the views; a null grid means
        // there is nothing to fill.
        if (gridTools == null) {
            return;
        }
        // The tools section is revealed only once recommendations arrive.
        ToolsAdapter toolsAdapter = new ToolsAdapter(appRecomands, mActivity);
        gridTools.setAdapter(toolsAdapter);
        llTools.setVisibility(View.VISIBLE);
    }

    @Override
    public void getAdFail() {
        // Hides the tools section on failure, again guarding against views already unbound.
        if (llTools != null) {
            llTools.setVisibility(View.GONE);
        }

    }

    /**
     * Nothing follows the upload started from the help tap.
     */
    @Override
    public void afterOperationRecord() {

    }

    /**
     * Holds the views of the pillow reminder layout; showPillowNotifyDialog uses its close icon
     * and its checkbox.
     */
    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_tips)
        TextView tvTips;
        @BindView(R.id.tv_tv0)
        TextView tvTv0;
        @BindView(R.id.tv_tv1)
        TextView tvTv1;
        @BindView(R.id.tv_tv2)
        TextView tvTv2;
        @BindView(R.id.tv_tv3)
        TextView tvTv3;
        @BindView(R.id.tv_tv4)
        TextView tvTv4;
        @BindView(R.id.tv_tv5)
        TextView tvTv5;
        @BindView(R.id.tv_tv6)
        TextView tvTv6;
        @BindView(R.id.tv_tv7)
        TextView tvTv7;
        @BindView(R.id.cb_ch)
        CheckBox cbCh;
        @BindView(R.id.close)
        ImageView close;
        @BindView(R.id.rl_details)
        LinearLayout rlDetails;

        ViewHolder(View view) {
            // Fills every field at once and throws if any listed id is missing from the inflated
            // reminder layout.
            ButterKnife.bind(this, view);
        }
    }
}
