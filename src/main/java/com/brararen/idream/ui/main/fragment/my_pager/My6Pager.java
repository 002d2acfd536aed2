/*
 * Builds the "my" tab: a profile header or guest login icons, a VIP status area with rotating
 * tips, and menu rows that open native activities or FlutterBoost pages. Each view creation finds
 * the views, binds every row to onClick, then runs obtainData and the report-sync check. Resume
 * and un-hide refresh the user and VIP display; pause and hide stop the tip flipper. The fragment
 * stays registered on EventBus from onCreate to onDestroy, so it keeps receiving report-download
 * progress and VIP refresh events. It also holds a LogUploadPresenter and acts as its view.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.RefreshEvent;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.compilemyinfo.activity.CompileMyInfoActivity;
import com.brararen.idream.ui.helpsleep.activity.CollectMusicActivity;
import com.brararen.idream.ui.member.activity.MemberSuccessActivity;
import com.brararen.idream.ui.phone_setting.activity.LanguageSettingActivity;
import com.brararen.idream.ui.phone_setting.activity.PhoneSettingActivity;
import com.brararen.idream.ui.phone_setting.activity.SleepMonitorSettingActivity;
import com.brararen.idream.ui.phone_setting.helper.LogUploadPresenter;
import com.brararen.idream.ui.phone_setting.helper.OperationRecordView;
import com.brararen.idream.ui.sleepReport.ReportActivity;
import com.brararen.idream.ui.widget.dialog.GoogleRatingDialog;
import com.brararen.idream.ui.widget.dialog.ReportProgressDialog;
import com.brararen.idream.ui.widget.superellipse.SuperEllipseTransformation;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.TimeUtils;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.workmanager.report.DownloadReportWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing OperationRecordView lets the presenter call back into afterOperationRecord.
 */
public class My6Pager extends BaseFragment implements OperationRecordView{
    ImageView avatarImage;
    TextView nameText;
    ImageView vipIcon;
    ViewFlipper vipFlipper;
    TextView vipDesText;
    RelativeLayout headLayout;
    LinearLayout guestLayout;
    RelativeLayout vipLayout;
    RelativeLayout reportLayout;
    RelativeLayout favoriteLayout;
    RelativeLayout feedbackLayout;
    LinearLayout guestContainer;
    RelativeLayout languageLayout;
    RelativeLayout aboutMeLayout;
    TextView durationText;
    RelativeLayout rateUsLayout;
    TextView uidText;
    RelativeLayout sleepMonitorLayout;
    ImageView settingIcon;


    /**
     * Filled in onCreateView with four string resources. Each entry becomes one page of vipFlipper
     * in startVipTips.
     */
    private String[] vipTips;

    /**
     * Created in onCreate with this fragment as its view. The only callback from it handled here
     * is afterOperationRecord.
     */
    private LogUploadPresenter presenter;

    /**
     * Recreated in obtainData on every view creation. The sync thread shows it, and the report
     * events update and complete it only while it is showing.
     */
    ReportProgressDialog reportDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just the view lifetime, so subscribers
        // can run while the views are gone. onMainThread guards against that case.
        EventBus.getDefault().register(this);
        initPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes from the XML are not applied.
        View view = inflater.inflate(R.layout.pager_my_6, null);
        avatarImage = view.findViewById(R.id.iv_head);
        nameText = view.findViewById(R.id.tv_name);
        vipIcon = view.findViewById(R.id.iv_vip);
        vipFlipper = view.findViewById(R.id.vf_vip);
        vipDesText = view.findViewById(R.id.tv_vip_des);
        headLayout = view.findViewById(R.id.rl_head);
        guestLayout = view.findViewById(R.id.ll_guest);
        guestContainer = view.findViewById(R.id.ll_guest_container);
        settingIcon = view.findViewById(R.id.iv_setting);
        vipLayout = view.findViewById(R.id.rl_vip);
        reportLayout = view.findViewById(R.id.rl_report);
        favoriteLayout = view.findViewById(R.id.rl_favorite);
        feedbackLayout = view.findViewById(R.id.rl_feedback);
        languageLayout = view.findViewById(R.id.rl_language);
        aboutMeLayout = view.findViewById(R.id.rl_about_me);
        rateUsLayout = view.findViewById(R.id.rl_rate_us);
        sleepMonitorLayout = view.findViewById(R.id.rl_sleep_monitor_setting);
        durationText = view.findViewById(R.id.tv_duration_des);
        uidText = view.findViewById(R.id.tv_uid);
        // This must be built before obtainData runs startVipTips, which onViewCreated calls after
        // this method returns.
        vipTips = new String[]{getString(R.string.vip_tips1), getString(R.string.vip_tips2), getString(R.string.vip_tips3), getString(R.string.vip_tips4)};
        // refreshOnResume refreshes only while this flag is true. onDestroyView clears it.
        pageVisible = true;
        isViewCreated = true;
        bindClickListeners();
        return view;
    }

    /**
     * Glide applies a centre crop, then a super-ellipse mask with a fixed colour and a factor of
     * 0.7. The default avatar is used both while loading and on failure.
     */
    private RequestOptions avatarOptions = new RequestOptions()
            .transform(new MultiTransformation(new CenterCrop(), new SuperEllipseTransformation(Color.parseColor("#171D34"), 0.7)))
            .placeholder(R.drawable.icon_v6_mine_default_avatar)
            .error(R.drawable.icon_v6_mine_default_avatar);

    // 未登录用户的登录引导按钮/
    private int[] iconResIds = new int[]{R.drawable.icon_my_email, R.drawable.icon_my_google, R.drawable.icon_my_twitter, R.drawable.icon_my_kakao};

    /**
     * Lays four 36dp icons in one row: three gaps share the width left after the side insets, the
     * label and the icons. For example, if dp2px(27) is 81, dp2px(90) is 270 and dp2px(36) is 108
     * on a 1080px screen, the space is 1080-243=837 and the margin is (837-270-432)/3=45. Only the
     * first three icons get that right margin.
     */
    private void fillGuestIcons() {
        if (guestContainer != null) {
            // refreshUserInfo calls this on every refresh while the user is a guest. Returning
            // once children exist stops the icons from being added again.
            if (guestContainer.getChildCount() > 0) return;
            int width = ScreenUtils.getScreenWidth(getContext());
            int availableWidth = width - DensityUtils.dp2px(27) * 3;
            int labelWidth = DpConverter.dp2px(90);
            int iconWidth = DensityUtils.dp2px(36) * 4;
            int margin = (availableWidth - labelWidth - iconWidth) / 3;
            for (int i = 0; i < iconResIds.length; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(iconResIds[i]);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dp2px(36);
                layoutParams.height = DensityUtils.dp2px(36);
                if (i < iconResIds.length - 1) {
                    layoutParams.rightMargin = margin;
                }
                imageView.setLayoutParams(layoutParams);
                guestContainer.addView(imageView);
            }
        }
    }

    private void initPresenter() {
        presenter = new LogUploadPresenter(this);
    }

    /**
     * 刷新当前的vip状态显示
     */
    private void refreshVipStatus(boolean showVipSuccess) {
        // greenDAO's unique() returns null when there is no user row and throws if there is more
        // than one. Membership rows are matched by the user's unique key, and only the first is
        // used. The member branch is taken only when expired is non-null and false; every other
        // path shows the non-member text.
        IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        if (iDreamUser != null) {
            List<UserMemer> list = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(iDreamUser.getUnique())).list();
            if (list != null && list.size() > 0) {
                UserMemer userMemer = list.get(0);
                if (userMemer != null) {
                    if (userMemer.getExpired() != null) {
                        if (userMemer.getExpired()) {
                            if (userMemer.getExpires() != null) {
                                if (userMemer.getExpires() > 0) {//大于0说明开通过，但是现在过期了，没有生效期以前都是（userMemer.getExpires()==0 userMemer.getExpired()==false）
                                    showNotMember(showVipSuccess);
                                } else {
                                    showNotMember(showVipSuccess);
                                }
                            } else {
                                showNotMember(showVipSuccess);
                            }
                        } else {
                            showMemberExpiry(userMemer, showVipSuccess);
                        }
                    } else {
                        showNotMember(showVipSuccess);
                    }
                } else {
                    showNotMember(showVipSuccess);
                }
            } else {
                showNotMember(showVipSuccess);
            }
        } else {
            showNotMember(showVipSuccess);
        }
    }

    /**
     * Adds one inflated page per tip and flips every 3000 ms. It is called once per view creation
     * from obtainData, and each new view brings a fresh vipFlipper, so pages do not pile up.
     */
    private void startVipTips() {
        for (int i = 0; i < vipTips.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_vip_rights, null);
            ((TextView) view.findViewById(R.id.tv_vip_des)).setText(vipTips[i]);
            vipFlipper.addView(view);
        }
        vipFlipper.setFlipInterval(3000);
        vipFlipper.startFlipping();
    }

    /**
     * 不是会员
     */
    private void showNotMember(boolean isShowAnim) {
        vipDesText.setText(R.string.join_memeber);
        vipIcon.setVisibility(View.GONE);
    }

    /**
     * 刷新用户头像
     */
    private void refreshUserInfo() {
        // Guests see the login icons and no header or duration. Logged-in users get ID, name,
        // avatar and days used from the first stored user.
        if (UserUtils.isGuest()) {//当前未登录
            headLayout.setVisibility(View.GONE);
            guestLayout.setVisibility(View.VISIBLE);
            fillGuestIcons();
            durationText.setVisibility(View.GONE);
        } else {//当前登录状态
            headLayout.setVisibility(View.VISIBLE);
            guestLayout.setVisibility(View.GONE);
            List<IDreamUser> userlist = SleepDaoFactory.iDreamUserDao.queryBuilder().list();
            if (userlist != null && userlist.size() > 0) {
                IDreamUser iDreamUser = userlist.get(0);
                if (iDreamUser != null) {
                    String uid = iDreamUser.getUId();
                    if (!StringUtils.isEmpty(uid)) {
                        uidText.setText("ID：" + uid);
                    }
                    String name = iDreamUser.getUserName();
                    if (StringUtils.isEmpty(name)) {
                        // A missing user name falls back to a fixed prefix joined to the ID.
                        name = "小蜗牛_" + uid;
                    }
                    nameText.setText(name);
                    String url = iDreamUser.getUserHeadImageUrl();
                    if (StringUtils.isEmpty(url)) {
                        avatarImage.setImageResource(R.drawable.icon_v6_mine_default_avatar);
                    } else {
                        Glide.with(getContext())
                                .load(url)
                                .apply(avatarOptions)
                                .into(avatarImage);
                    }
                    Long registerTime = iDreamUser.getCreated();
                    if (registerTime == null || registerTime == 0L || UserUtils.isGuest()) {
                        durationText.setVisibility(View.GONE);
                    } else {
                        // Days since registration, clamped to at least 1. A user created earlier
                        // today gets 0 from daysBetween and is shown as 1.
                        int days = DateUtils3.daysBetween(new java.util.Date(registerTime), new java.util.Date(System.currentTimeMillis()));
                        if (days < 1) {
                            days = 1;//最低1天
                        }
                        durationText.setVisibility(View.VISIBLE);
                        durationText.setText(getString(R.string.use_snailsleep_duration, days));
                    }
                }
            }
        }
        // refreshVipStatus runs first and may hide the icon. Setting it visible afterwards means
        // the icon shows whenever UserUtils.isVip() is true, whatever the stored membership row
        // says.
        if (UserUtils.isVip()) {
            refreshVipStatus(false);
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipDesText.setText(R.string.join_memeber);
            vipIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Refreshes only between view creation and destruction, because the fields are null outside
     * that span. It logs a VIP-centre "show" event on each refresh and restarts the flipper that
     * onPause or hiding stopped. Any exception is printed and not rethrown.
     */
    private void refreshOnResume() {
        try {
            if (pageVisible) {
                refreshUserInfo();
                AnalyticsUtils.trackVipCenter("show");
                if (vipFlipper != null && !vipFlipper.isFlipping()) {
                    vipFlipper.startFlipping();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是会员，显示会员过期时间
     */
    private void showMemberExpiry(UserMemer userMemer, boolean showVipSuccess) {
        // Lifetime members get fixed text. Otherwise the expiry time is formatted into
        // vip_vip_des, and a null expiry falls back to the join text.
        if (userMemer.getLifelong()) {
            vipDesText.setText("永久会员");
        } else {
            Long time = userMemer.getExpires();
            if (time != null) {
                String expirationDate = TimeUtils.formatDate(time);
                vipDesText.setText(String.format(getString(R.string.vip_vip_des), expirationDate));
            } else {
                vipDesText.setText(R.string.join_memeber);
            }
        }
    }

    /**
     * Set true in onCreateView and false in onDestroyView.
     */
    private boolean pageVisible = false;

    /**
     * Copies the first stored user's ID as plain text labelled "text". An empty table, a null row
     * or an empty ID copies nothing and shows no message.
     */
    private void copyUid() {
        List<IDreamUser> userlist = SleepDaoFactory.iDreamUserDao.queryBuilder().list();
        if (userlist != null && userlist.size() > 0) {
            IDreamUser iDreamUser = userlist.get(0);
            if (iDreamUser != null) {
                String uid = iDreamUser.getUId();
                if (!StringUtils.isEmpty(uid)) {
                    LogUtils.i("复制=" + uid);
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("text", uid));
                    if (mSvProgressHUD != null)
                        mSvProgressHUD.showSuccessWithStatus("蜗牛ID已复制");
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isLazyLoad = false;
        // obtainData creates reportDialog, so it must run before syncReportInBackground, whose
        // posted task calls reportDialog.show.
        obtainData();
        syncReportInBackground();
        onLazyLoad();
    }

    /**
     * Empty hook, called last in onViewCreated.
     */
    protected void onLazyLoad() {

    }

    @Override
    public void onVisableChange(boolean isVisible) {
        super.onVisableChange(isVisible);
        if (isVisible) {
            AnalyticsUtils.trackMinePageShow(getContext());
            LogUtils.i("展示我的");
        }
    }

    @Override
    protected void obtainData() {
        refreshUserInfo();
        reportDialog = new ReportProgressDialog(mActivity);
        startVipTips();
    }


    /**
     * 登录或注册后，显示同步报告进度弹窗并开始下载报告
     */
    protected void syncReportInBackground() {
        // Reads the login flag off the main thread. When the flag is set and the user is not a
        // guest, it marks sync in progress and clears the flag so the sync starts once per login.
        // It then posts the dialog to the main looper, because views must be touched on the main
        // thread, and enqueues the download worker. Progress comes back through JsonPayload
        // events.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PreferenceUtils.getBoolean("IS_LOGIN_OR_REGISTER", false) && !UserUtils.isGuest()) {
                    LogUtils.d("显示同步报告弹窗");
                    SnailSleepApplication.isSyncingReport = true;
                    //显示下载进度条
                    PreferenceUtils.putBoolean("IS_LOGIN_OR_REGISTER", false);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            reportDialog.show(0.0F, 0.0F);
                        }
                    });
                    DownloadReportWorker.enqueueDownload();
                }
            }
        }).start();
    }


    public void onDataRefreshed() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_my_6;
    }

    /**
     * Every row routes to onClick. This runs from onCreateView after the fields are found, because
     * a null field here would throw.
     */
    public void bindClickListeners() {
        settingIcon.setOnClickListener(this::onClick);
        avatarImage.setOnClickListener(this::onClick);
        nameText.setOnClickListener(this::onClick);
        vipLayout.setOnClickListener(this::onClick);
        reportLayout.setOnClickListener(this::onClick);
        favoriteLayout.setOnClickListener(this::onClick);
        feedbackLayout.setOnClickListener(this::onClick);
        guestLayout.setOnClickListener(this::onClick);
        uidText.setOnClickListener(this::onClick);
        languageLayout.setOnClickListener(this::onClick);
        aboutMeLayout.setOnClickListener(this::onClick);
        rateUsLayout.setOnClickListener(this::onClick);
        sleepMonitorLayout.setOnClickListener(this::onClick);
    }

    /**
     * Head, name, ID, VIP, report and favourite clicks send guests to login and return early.
     * Settings, feedback, language, about, rating and sleep monitor open for anyone.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting://设置
                AnalyticsUtils.trackMineEvent("my_setup");
                startActivity(new Intent(getContext(), PhoneSettingActivity.class));
                break;
            case R.id.iv_head://跳转编辑个人信息页面 头像点击
            case R.id.tv_name://用户名点击
                if (UserUtils.isGuest()) {//当前未登录
                    UserUtils.startLogin(getContext(), OperationType.MINE_OTHER.getValue());
                    return;
                }
                if (v.getId() == R.id.iv_head) {
                    AnalyticsUtils.trackMineEvent("my_Photos");
                } else if (v.getId() == R.id.tv_name) {
                    AnalyticsUtils.trackMineEvent("my_name");
                }
                startActivity(new Intent(getContext(), CompileMyInfoActivity.class));
                break;
            case R.id.tv_uid:
                if (UserUtils.isGuest()) {//当前未登录
                    UserUtils.startLogin(getContext(), OperationType.MINE_OTHER.getValue());
                    return;
                }
                copyUid();
                break;
            case R.id.ll_guest://未登录
                UserUtils.startLogin(getContext(), OperationType.MINE_OTHER.getValue());
                break;
            case R.id.rl_vip:
                if (UserUtils.isGuest()) {//当前未登录
                    // This branch passes the source "mine" rather than the MINE_OTHER value used
                    // by the other login calls.
                    UserUtils.startLogin(mActivity, "mine");
                    return;
                }
                AnalyticsUtils.trackVipCenter("click");
                // Members open the native success page with source VipCenter. Non-members open the
                // Flutter member page with request code 1006.
                if (UserUtils.isVip()) {//是会员
                    Intent intent = new Intent(getContext(), MemberSuccessActivity.class);
                    intent.putExtra("source", "VipCenter");
                    startActivity(intent);
                } else {//不是会员
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("pageName", "SnailMemberPage");
                    params.put("source", "mine");
                    FlutterBoostRouteOptions snailMember = new FlutterBoostRouteOptions.Builder().pageName("SnailMemberPage").arguments(params).requestCode(1006).build();
                    FlutterBoost.instance().open(snailMember);
                }
                break;
            case R.id.rl_report://睡眠报告
                if (UserUtils.isGuest()) {//当前未登录
                    UserUtils.startLogin(getContext(), OperationType.MINE_OTHER.getValue());
                    return;
                }
                AnalyticsUtils.trackMineEvent("my_report");
                Intent intent = new Intent(getContext(), ReportActivity.class);
                intent.putExtra("source", "my_report");
                startActivity(intent);
                break;
            case R.id.rl_favorite://我的收藏点击
                if (UserUtils.isGuest()) {//当前未登录
                    UserUtils.startLogin(getContext(), OperationType.MINE_OTHER.getValue());
                    return;
                }
                AnalyticsUtils.trackMineEvent("my_collection");
                startActivity(new Intent(getContext(), CollectMusicActivity.class));
                break;
            case R.id.rl_feedback://意见反馈点击
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("pageName", "detailTab");
                FlutterBoostRouteOptions router = new FlutterBoostRouteOptions.Builder().pageName("FeedbackPage").arguments(params).requestCode(1111).build();
                FlutterBoost.instance().open(router);
                break;
            case R.id.rl_language:
                startActivity(new Intent(getActivity(), LanguageSettingActivity.class));
                break;
            case R.id.rl_about_me://关于我们
                Map<String, Object> params1 = new HashMap<String, Object>();
                params1.put("pageName", "detailTab");
                FlutterBoostRouteOptions router1 = new FlutterBoostRouteOptions.Builder().pageName("AboutUs").arguments(params1).requestCode(1111).build();
                FlutterBoost.instance().open(router1);
                break;
            case R.id.rl_rate_us:
                // Using the child fragment manager ties the dialog to this fragment.
                GoogleRatingDialog googleRatingDialog = new GoogleRatingDialog();
                googleRatingDialog.show(getChildFragmentManager(), "GoogleRatingDialog");
                break;
            case R.id.rl_sleep_monitor_setting:
                startActivity(new Intent(getContext(), SleepMonitorSettingActivity.class));
                break;
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so refreshOnResume no longer touches views that are being torn
        // down.
        pageVisible = false;
        super.onDestroyView();
    }

    /**
     * 报告下载进度和完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JsonPayload message) {

        // Progress falls back to total 100, count 0 and preProgress 20 when a key is missing, and
        // the dialog is updated only while it is showing. On completion, isSyncingReport is
        // cleared even when the dialog is not showing. Other event types are ignored.
        EventType eventType = message.getType();
        LogUtils.i("eventType=" + eventType);
        int total, count, preProgress;
        switch (eventType) {
            case REPORT_DOWNLOAD_PROGRESS:
                total = message.getInt("total", 100);
                count = message.getInt("count", 0);
                preProgress = message.getInt("preProgress", 20);
                LogUtils.d("共有睡眠报告：" + total + "\n已保存：" + count);
                if (reportDialog != null && reportDialog.showing) {
                    reportDialog.updateProgress(total, count, preProgress);
                }
                break;
            case REPORT_DOWNLOAD_COMPLETE:
                if (reportDialog != null && reportDialog.showing) {
                    reportDialog.complete(0.0F, 0.0F);
                    PreferenceUtils.getBoolean("IS_LOGIN_OR_REGISTER", true);
                }
                SnailSleepApplication.isSyncingReport = false;
                break;
        }
    }

    /**
     * Hiding stops the flipper. Showing again refreshes, just like resume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopVipFlipper();
        } else {
            refreshOnResume();
        }
    }

    /**
     * Only logs that the upload succeeded.
     */
    @Override
    public void afterOperationRecord() {
        LogUtils.i("日志上传成功");
    }

    /**
     * 收到刷新事件后刷新vip状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(RefreshEvent refresh) {
        // Can run after onDestroyView because registration lasts until onDestroy, so it returns
        // early when the VIP views are null. Otherwise it applies the same VIP display as
        // refreshUserInfo, and any exception is printed.
        try {
            if (refresh == null || vipDesText == null || vipIcon == null) {
                return;
            }
            if (UserUtils.isVip()) {//是会员
                refreshVipStatus(false);
                vipIcon.setVisibility(View.VISIBLE);
            } else {//非会员
                vipDesText.setText(R.string.join_memeber);
                vipIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping on pause keeps the flipper idle in the background. refreshOnResume restarts it.
        stopVipFlipper();
    }

    private void stopVipFlipper() {
        try {
            // Stops only when the flipper exists and is running, so repeated pauses or hides are
            // harmless.
            if (vipFlipper != null && vipFlipper.isFlipping()) {
                vipFlipper.stopFlipping();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the display, for example after returning from login, profile editing or the
        // member page.
        refreshOnResume();
    }
}
