/*
 * Challenge home screen as a fragment: it loads the home modules, a notice text and share material
 * through HomePagerPresenter and receives every result through the ChallengeHomeView callbacks. A
 * successful home load fills ChallengeHomeAdapter, and a failed one or no network swaps the list
 * for a tappable retry panel. When the home result carries a flagged coupon, a dialog offers to
 * pay with it. Payment success opens a full-screen challenge certificate dialog, and payment
 * errors show a short message and then open the running-challenge activity. mSubType, set when the
 * coupon dialog is built, decides the texts, share tag and preference key used later by the
 * certificate dialog.
 */
package com.brararen.idream.ui.challenge.home.pager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.SwitchState;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.data.network.model.challenge.ChallengeHomeBean;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerViewSimple;
import com.brararen.idream.utils.ImageUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.StringUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePager extends BaseChallengePager implements ChallengeHomeView {
    private HomePagerPresenter mChallengeHomePresenter;
    /**
     * Taken from the application object rather than the fragment, so it stays usable for network
     * checks, analytics, preferences and image loads when the fragment is detached.
     */
    private final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    private RecyclerView.ItemDecoration mDecor;
    private ChallengeHomeAdapter mLinearAdapter;
    private RelativeLayout mRlNoNet;
    private TextView mTvNoNetDes;
    private AlertDialog mMDialog;
    private ImageView mIv_use_right_now;
    private View mView;
    private SVProgressHUD svProgressHUD;
    /**
     * Expanded state of the rules section in the coupon dialog; bt_click flips it and picks the
     * dialog height from it.
     */
    boolean isopen = false;
    private String mSubType = "";//挑战类型，U为早起，D为早睡
    private String couponId = null;//优惠卷id
    private int couponMoney = 0;//优惠卷金额
    /**
     * Replaced by each successful home result and may become null then; goChallenge and
     * goToChallenge read its type to choose the challenge to open.
     */
    private ChallengeCouponsBean mChallengeCouponsBean = new ChallengeCouponsBean();
    /**
     * Filled by paySuccess and read by showChallengeBookDialog for dates, times, issue number,
     * layout and image URLs.
     */
    private ChallengeBookBean mChallengeBookBean = new ChallengeBookBean();
    /**
     * Latest notice text, normalised to "" when there is none, failed or came back as "null"; it
     * is passed to the adapter only when home data arrives.
     */
    private String mNotice = "";
    XRecyclerViewSimple mXrvChallengeHome;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is tied to the fragment's lifetime, not its view, and is undone in
        // onDestroy; onEventMainThread only receives events while registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the full first load: the HUD stays up until one of the outcome callbacks dismisses
     * it. The three requests run in this order, but the notice shown is whatever mNotice holds
     * when the home result arrives.
     */
    private void initDatas() {
        if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
            svProgressHUD.showWithStatus("加载中...");
            mChallengeHomePresenter.loadShareMaterial();
            mChallengeHomePresenter.loadNotice();
            mChallengeHomePresenter.loadHome();
        } else {
            // Without a network, no request is sent and the retry panel with the network error
            // text is shown instead.
            requestNoNet();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in mView, so presenter, HUD, list setup and the first data
        // load happen only once per fragment instance; a later view recreation reuses the same
        // view without reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.pager_home, container, false);
            mXrvChallengeHome = (XRecyclerViewSimple) mView.findViewById(R.id.xrv_challenge_home);
            mRlNoNet = (RelativeLayout) mView.findViewById(R.id.ll_no_net);
            mTvNoNetDes = (TextView) mView.findViewById(R.id.tv_no_net_des);
            // The presenter and HUD are created before initDatas, which uses both, and before any
            // callback can arrive.
            mChallengeHomePresenter = new HomePagerPresenter(this);
            svProgressHUD = new SVProgressHUD(getContext());
            initXRecyclerView();
            // Sets the first visibility from the network state; initDatas below repeats the check
            // and also fills the no-network text.
            if (!NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                mXrvChallengeHome.setVisibility(View.GONE);
                mRlNoNet.setVisibility(View.VISIBLE);
            } else {
                mXrvChallengeHome.setVisibility(View.VISIBLE);
                mRlNoNet.setVisibility(View.GONE);
            }
            initDatas();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the retry listener is set again on the cached panel each
        // time; tapping the panel repeats the full load, share material included.
        initListener();
    }

    private void initListener() {
        mRlNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDatas();
            }
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.pager_home;
    }


    private void initXRecyclerView() {
        mDecor = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                if (pos > 1) {//把头部（两个ItemFlower）空出来
                    if (pos % 2 == 0) {
                        outRect.set(DensityUtils.dp2px(16), 0, DensityUtils.dp2px(5), DensityUtils.dp2px(8));
                    } else {
                        outRect.set(DensityUtils.dp2px(5), 0, DensityUtils.dp2px(16), DensityUtils.dp2px(8));
                    }
                }
            }
        };
        // Builds a vertical layout manager and a fresh adapter; the adapter must exist before any
        // success callback, which hands it the data.
        switchType();
        mXrvChallengeHome.setLoadingMoreEnabled(false);
        // Pull-to-refresh starts disabled and is switched on by each outcome callback, so the user
        // can only pull after the first load has finished either way.
        mXrvChallengeHome.setPullRefreshEnabled(false);
        mXrvChallengeHome.setLoadingListener(new XRecyclerViewSimple.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refreshes notice and home data only; share material is not reloaded here.
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    mChallengeHomePresenter.loadNotice();
                    mChallengeHomePresenter.loadHome();
                } else {
                    requestNoNet();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void switchType() {
        MyLinearLayoutManager layoutManager2 = new MyLinearLayoutManager(getContext());
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        mXrvChallengeHome.removeItemDecoration(mDecor);
        mXrvChallengeHome.setLayoutManager(layoutManager2);
        mLinearAdapter = new ChallengeHomeAdapter(getActivity());
        mXrvChallengeHome.setAdapter(mLinearAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView runs, hence the guard before resuming or pausing
        // its banner.
        if (mLinearAdapter != null) {
            mLinearAdapter.resumeBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLinearAdapter != null) {
            mLinearAdapter.pauseBanner();
        }
    }

    @Override
    public void onDestroy() {
        if (mChallengeHomePresenter != null) {
            mChallengeHomePresenter.release();
        }
        // This clears every sticky event on the default EventBus, not only events meant for this
        // pager, before unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /* -------------------------------------------接口------------------------------------------- */

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * Delivered on the main thread, so the view can be touched directly. Only an enabled
     * SwitchState triggers a reload, and unlike initDatas it shows no HUD and reloads neither
     * notice nor share material.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchState state) {

        LogUtils.error("ChallengeResultEvent=" + state.getEnabled());
        if (state.getEnabled()) {
            if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                mChallengeHomePresenter.loadHome();
            } else {
                requestNoNet();
            }
        }
    }

    @Override
    public void getChallengeHomePagerDatasFailed() {
        // The HUD may not be showing, for example after a pull refresh or an event-driven reload,
        // so it is dismissed only when visible.
        if (svProgressHUD != null && svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        mXrvChallengeHome.refreshComplete();
        // Shows the retry panel with the time-out message and hides the list; tapping the panel
        // calls initDatas again.
        mRlNoNet.setVisibility(View.VISIBLE);
        mTvNoNetDes.setText(getResources().getString(R.string.challenge_home_pager_failed_tips_time_out_error));
        mXrvChallengeHome.setVisibility(View.GONE);
        AnalyticsTracker.trackChallengeHomeResult(mApplicationContext, "USER_NOT_EXISTS");
        mXrvChallengeHome.setPullRefreshEnabled(true);
    }

    @Override
    public void getChallengeHomePagerDatasSuccess(List<ChallengeHomeBean> headerModules, List<ChallengeHomeBean> challengeItems, List<ChallengeHomeBean> bannerModules, ChallengeCouponsBean challengeCouponsBean) {
        if (svProgressHUD != null && svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        mXrvChallengeHome.setVisibility(View.VISIBLE);
        mXrvChallengeHome.refreshComplete();
        AnalyticsTracker.trackChallengeHomeResult(mApplicationContext, "SUCCESS");
        mXrvChallengeHome.setPullRefreshEnabled(true);
        // The coupon object from this result replaces the previous one before the dialog check, so
        // the dialog always reflects the latest response; a null coupon means no dialog.
        mChallengeCouponsBean = challengeCouponsBean;
        if (mChallengeCouponsBean != null && mChallengeCouponsBean.flag) {
            showChalengeDialog();
        }
        if (mLinearAdapter != null) {
            // The notice passed here is the value stored by the notice callbacks so far; a notice
            // arriving later is not pushed to the adapter until the next home load.
            mLinearAdapter.setData(headerModules, challengeItems, bannerModules, mNotice);
        }
        mRlNoNet.setVisibility(View.GONE);
    }

    public void requestShareMaterialSuccess(ChallengeBookBean challengeBookBean) {

    }

    /**
     * Same screen change as the time-out failure, but with the user-id error message.
     */
    @Override
    public void getChallengeHomePagerDatasFailUserError() {
        if (svProgressHUD != null && svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        mXrvChallengeHome.refreshComplete();
        mRlNoNet.setVisibility(View.VISIBLE);
        mTvNoNetDes.setText(getResources().getString(R.string.challenge_home_pager_failed_tips_userid_error));
        mXrvChallengeHome.setVisibility(View.GONE);
        AnalyticsTracker.trackChallengeHomeResult(mApplicationContext, "CONNECT_TIME_OUT");
        mXrvChallengeHome.setPullRefreshEnabled(true);
    }

    @Override
    public void requestNoticeSuccess(String text) {
        mNotice = text;
        // The server may send the word "null" as text; for example "null" and a real null both
        // become "", while "Maintenance tonight" is kept as is.
        if (mNotice == null || "null".equals(mNotice)) {
            mNotice = "";
        }

    }

    @Override
    public void requestNoNotice() {
        mNotice = "";
    }

    @Override
    public void requestNoticeFail() {
        mNotice = "";
    }

    /**
     * Also called directly from initDatas, onRefresh and the SwitchState handler when no network
     * is found, so it must be safe before any request has run; besides the panel it shows the
     * shared no-network dialog.
     */
    public void requestNoNet() {
        if (svProgressHUD != null && svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        mXrvChallengeHome.setPullRefreshEnabled(true);
        mRlNoNet.setVisibility(View.VISIBLE);
        mTvNoNetDes.setText(getResources().getString(R.string.challenge_home_pager_failed_tips_net_error));
        mXrvChallengeHome.setVisibility(View.GONE);
        AnalyticsTracker.trackChallengeHomeResult(mApplicationContext, "NETWORK_FAIL");
        NetworkUtils2.showNoNetworkDialog(getActivity());
    }

    @Override
    public void setRecyclerViewRefreshEnabled() {
        mXrvChallengeHome.setPullRefreshEnabled(true);
    }

    /**
     * Stores the certificate data first, since showChallengeBookDialog reads the field. The dialog
     * is skipped when the activity is gone or finishing, because a dialog cannot be shown on a
     * finishing activity.
     */
    @Override
    public void paySuccess(ChallengeBookBean challengeBookBean) {
        mChallengeBookBean = challengeBookBean;
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        LogUtils.debug("用户支付成功，参与挑战成功");
        if (getActivity() != null && !getActivity().isFinishing()) {
            showChallengeBookDialog();
        }
    }

    /**
     * This and the error callbacks below share one pattern: close the progress HUD, show a short
     * info message, then goChallenge opens the running challenge screen after one second.
     */
    @Override
    public void challengeProcessing() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        svProgressHUD.showInfoWithStatus(getString(R.string.challenge_running_tips));
        goChallenge();
    }

    @Override
    public void challengeMoneyError() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        svProgressHUD.showInfoWithStatus("挑战金额错误");
        goChallenge();
    }

    @Override
    public void challengeTypeError() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        svProgressHUD.showInfoWithStatus("挑战类型错误");
        goChallenge();
    }

    @Override
    public void notSufficientFunds() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        svProgressHUD.showInfoWithStatus("余额不足");
        goChallenge();
    }

    @Override
    public void userInBlacklist() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        svProgressHUD.showInfoWithStatus("账号异常");
        goChallenge();
    }

    @Override
    public void activitySuspended() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        svProgressHUD.showInfoWithStatus("活动暂停");
        goChallenge();
    }

    @Override
    public void requireUpgrade() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        // Unlike the other payment errors, this one does not open the challenge screen; it only
        // asks the user to upgrade.
        notifyUpdate(getResources().getString(R.string.challenge_upgrade_content));
    }

    private void notifyUpdate(String message) {
        // The dialog cannot be cancelled, so the positive button is the user's way forward from
        // it.
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext()).build();
        customAlertDialog.setTitle(getString(R.string.challenge_upgrade))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToYYBMarket();
                    }
                })
                .setCancelable(false);
        customAlertDialog.show();
    }

    /**
     * 跳转应用宝
     */
    public void goToYYBMarket() {
        // Opens the app's store page with ACTION_VIEW, letting the system choose the app that
        // handles the link.
        Intent share_intent = new Intent(Intent.ACTION_VIEW);
        share_intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream"));//这里是APP的包名
        startActivity(share_intent);
    }

    @Override
    public void challengeCouponError() {
        if (svProgressHUD.isShowing()) {
            svProgressHUD.dismiss();
        }
        svProgressHUD.showInfoWithStatus("挑战券已过期或错误");
        goChallenge();
    }

    @Override
    public void payFailed() {
        // Dismisses without checking isShowing, unlike the other error callbacks.
        svProgressHUD.dismiss();
        svProgressHUD.showInfoWithStatus("支付失败");
        goChallenge();
    }

    /**
     * Maps coupon type to the extra the running activity expects: OFFICIALU gives "U" and
     * OFFICIALD gives "D"; any other type opens nothing. Unlike goChallenge, it opens at once.
     */
    @Override
    public void goToChallenge() {
        if ("OFFICIALU".equals(mChallengeCouponsBean.type)) {
            Intent intent = new Intent(getContext(), OfficialChallengeRunningNewActivity.class);
            intent.putExtra("subType", "U");
            startActivity(intent);
        } else if ("OFFICIALD".equals(mChallengeCouponsBean.type)) {
            Intent intent = new Intent(getContext(), OfficialChallengeRunningNewActivity.class);
            intent.putExtra("subType", "D");
            startActivity(intent);
        }
    }

    /* -------------------------------------------接口------------------------------------------- */

    /**
     * 显示挑战券
     */
    public void showChalengeDialog() {
        // Reads the coupon bean and needs a live activity for the dialog and for its window flags;
        // otherwise nothing is shown.
        if (mChallengeCouponsBean == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mMDialog = new AlertDialog.Builder(getContext(), R.style.challenge_dialog).create();
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_challenge_new, null);
        // A plain ColorDrawable background replaces the style's window background so only the
        // inflated layout's shape is visible.
        mMDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        mMDialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a content view set earlier.
        mMDialog.show();
        LogUtils.error("弹窗显示了");
        // Collapsed size is 292 by 348 dp; the expand button switches to 292 by 428 dp and back.
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dp2px(292), DensityUtils.dp2px(348));
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mMDialog.setContentView(view, layoutParams);
        mIv_use_right_now = (ImageView) view.findViewById(R.id.iv_use_right_now);
        final TextView tv_guize_des = (TextView) view.findViewById(R.id.tv_guize_des);
        final ImageView bt_click = (ImageView) view.findViewById(R.id.bt_click);
        final ImageView iv_check_guize = (ImageView) view.findViewById(R.id.iv_check_guize);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        TextView tv_coupon_validity = (TextView) view.findViewById(R.id.tv_coupon_validity);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        // The expiry value is inserted as text into the resource format string, and the amount is
        // shown as a whole number.
        tv_coupon_validity.setText(String.format(getContext().getResources().getString(R.string.challenge_coupon_expired), "" + mChallengeCouponsBean.ticketExpired));
        // The int cast drops any fraction in ticketMoney, so a value of 5.8 would show as 5; the
        // same truncated amount is sent to startPay.
        tv_money.setText("" + (int) mChallengeCouponsBean.ticketMoney);
        // Sets mSubType, which later drives the certificate texts, share tag and preference key.
        // For any other type, mSubType keeps its previous value and the texts keep the layout
        // defaults.
        if ("OFFICIALU".equals(mChallengeCouponsBean.type)) {
            mSubType = "U";
            tv_des.setText("可参与早起计划");
            tv_guize_des.setText(String.format(getResources().getString(R.string.challenge_coupon_guize_u_des), "" + (int) mChallengeCouponsBean.ticketMoney));
        } else if ("OFFICIALD".equals(mChallengeCouponsBean.type)) {
            mSubType = "D";
            tv_des.setText("可参与早睡计划");
            tv_guize_des.setText(String.format(getResources().getString(R.string.challenge_coupon_guize_d_des), "" + (int) mChallengeCouponsBean.ticketMoney));
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.error("弹窗取消了");
                mMDialog.dismiss();
            }
        });
        // Coupon id and amount are copied now, so the pay click uses the values of the coupon
        // shown even if mChallengeCouponsBean is replaced before the click.
        couponId = mChallengeCouponsBean.id;
        couponMoney = (int) mChallengeCouponsBean.ticketMoney;
        mIv_use_right_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button after the first tap stops repeated taps from starting
                // several payments; the result comes back through paySuccess or one of the error
                // callbacks, which close the HUD shown here.
                if (mIv_use_right_now != null) {
                    //防止多次点击支付
                    mIv_use_right_now.setClickable(false);
                }
                AnalyticsTracker.trackCouponImmediateUse(mApplicationContext);
                mMDialog.dismiss();
                //立即使用
                mChallengeHomePresenter.startPay(couponMoney, mSubType, couponId);
                svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong));
            }
        });
        iv_check_guize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebViewActivityForProtocol.class);
                // Opens the coupon rules page from the configured base URL in the protocol web
                // view, with a localized title passed as the description extra.
                intent.putExtra("url", HttpUrlConfig.tempBaseurl + "/challengeRules/challengeVoucherRoules.html");
                intent.putExtra("Discription", getString(R.string.challenge_coupon_details));
                startActivity(intent);
            }
        });
        bt_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap resizes the dialog by setting the same view again with the other
                // height, and swaps the arrow icon and the rules visibility. For example, the
                // first tap sets isopen to true, sets the height to 428 dp and shows the rules
                // text and link.
                if (!isopen) {//点击展开了
                    final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dp2px(292), DensityUtils.dp2px(428));
                    isopen = true;
                    mMDialog.setContentView(view, layoutParams);
                    bt_click.setImageResource(R.drawable.tztyq_introduction_down_icon);
                    tv_guize_des.setVisibility(View.VISIBLE);
                    iv_check_guize.setVisibility(View.VISIBLE);
                } else {//点击收缩
                    final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dp2px(292), DensityUtils.dp2px(348));
                    isopen = false;
                    mMDialog.setContentView(view, layoutParams);
                    bt_click.setImageResource(R.drawable.tztyq_introduction_up_icon);
                    tv_guize_des.setVisibility(View.GONE);
                    iv_check_guize.setVisibility(View.GONE);
                }
            }
        });
        // Returning true consumes every key, Back included, so this dialog is closed only through
        // its close button or the use button.
        mMDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                    if (keyEvent.getRepeatCount() == 0) {
                    }
                }
                return true;
            }
        });
        // Marks this coupon object as shown, so later flag checks on the same object do not open
        // the dialog again.
        mChallengeCouponsBean.flag = false;

    }

    private void showChallengeBookDialog() {
        if (mChallengeBookBean == null) {
            return;
        }
        AlertDialog.Builder mDialog = new AlertDialog.Builder(getContext(), R.style.challenge_dialog);
        AlertDialog dialog = mDialog.create();
        final View view;
        // Looks up the logged-in user by the id stored in preferences, or by "default" when none
        // is stored. At least one matching stored user is expected, since get(0) throws on an
        // empty result.
        String userId = PrefsUtils.getString(getContext(), "LOGIN_USER", "default");
        IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder()
                .where(IDreamUserDao.Properties.Unique.eq(userId))
                .list().get(0);
        // A missing, empty or literal "null" layout type falls back to LEFT; any other unknown
        // value also inflates the left layout through the default case.
        if (mChallengeBookBean.layoutType == null || "null".equals(mChallengeBookBean.layoutType) || TextUtils.isEmpty(mChallengeBookBean.layoutType)) {
            mChallengeBookBean.layoutType = "LEFT";
        }
        switch (mChallengeBookBean.layoutType) {
            case "LEFT":
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_left, null);
                break;
            case "CENTER":
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_middle, null);
                break;
            case "RIGHT":
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_right, null);
                break;
            default:
                view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_left, null);
                break;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dialog is sized to the full display width and height in pixels, and again the
        // content view is set only after show().
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));
        TextView month1 = (TextView) view.findViewById(R.id.month1);
        TextView day1 = (TextView) view.findViewById(R.id.day1);
        TextView month2 = (TextView) view.findViewById(R.id.month2);
        TextView day2 = (TextView) view.findViewById(R.id.day2);
        TextView time1 = (TextView) view.findViewById(R.id.time1);
        TextView time2 = (TextView) view.findViewById(R.id.time2);
        final TextView username = (TextView) view.findViewById(R.id.tv_username);
        final TextView issue = (TextView) view.findViewById(R.id.tv_challenge_issue);
        final HeadImage userimg = (HeadImage) view.findViewById(R.id.iv_userheader);
        final ImageView customDelete = (ImageView) view.findViewById(R.id.iv_close);
        final ImageView iv_share = (ImageView) view.findViewById(R.id.iv_share);
        final TextView tv_woniu_id = (TextView) view.findViewById(R.id.tv_woniu_id);
        final ImageView iv_des = (ImageView) view.findViewById(R.id.iv_des);
        final ImageView bg = (ImageView) view.findViewById(R.id.bg);
        final TextView tv_join_des = (TextView) view.findViewById(R.id.tv_join_des);
        final TextView tv_punchclock = (TextView) view.findViewById(R.id.tv_punchclock);
        final RelativeLayout rlPb = (RelativeLayout) view.findViewById(R.id.rl_pb);
        final LinearLayout ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
        final LinearLayout ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        final TextView tv_des = (TextView) view.findViewById(R.id.tv_des);
        final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);
        final String issueNumber = mChallengeBookBean.issue;
        final AlertDialog dialog1 = dialog;
        // With a usable background URL, the controls stay hidden behind the progress layout until
        // the image is ready. Without one, the else branch uses bundled images and fills
        // everything at once. Both branches fill the same fields, so a change to the texts must be
        // made in both.
        if (mChallengeBookBean.bgUrl != null && !"null".equals(mChallengeBookBean.bgUrl) && !TextUtils.isEmpty(mChallengeBookBean.bgUrl)) {
            RequestOptions options = new RequestOptions().dontAnimate();
            final ImageView finalIv_share = iv_share;
            // Loading with the application context ties the request to the app's lifecycle rather
            // than the fragment's, so the callback can run after the fragment's view is gone.
            com.bumptech.glide.Glide.with(mApplicationContext).load(mChallengeBookBean.bgUrl).apply(options).into(new com.bumptech.glide.request.target.DrawableImageViewTarget(bg) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    rlPb.setVisibility(View.GONE);
                    RequestOptions options = new RequestOptions().dontAnimate();
                    // The description image is requested only after the background has loaded.
                    com.bumptech.glide.Glide.with(mApplicationContext).load(mChallengeBookBean.desUrl).apply(options).into(iv_des);
                    finalIv_share.setVisibility(View.VISIBLE);
                    userimg.setVisibility(View.VISIBLE);
                    customDelete.setVisibility(View.VISIBLE);
                    ll_date.setVisibility(View.VISIBLE);
                    ll_time.setVisibility(View.VISIBLE);
                    tv_join_des.setVisibility(View.VISIBLE);
                    tv_des.setVisibility(View.VISIBLE);
                    // Picks the texts from mSubType as set by the coupon dialog. If it is neither
                    // "U" nor "D", the issue, join and punch texts keep their layout defaults.
                    if ("U".equals(mSubType)) {
                        issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早起计划", issueNumber));
                        tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早起挑战"));
                        tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早起"));
                    } else if ("D".equals(mSubType)) {
                        issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早睡计划", issueNumber));
                        tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早睡挑战"));
                        tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早睡"));
                    }
                    month1.setText(mChallengeBookBean.month1);
                    day1.setText(mChallengeBookBean.day1);
                    month2.setText(mChallengeBookBean.month2);
                    day2.setText(mChallengeBookBean.day2);
                    // Hours are shown with a fixed minute part; for example a time1 of 6 gives
                    // "6:00".
                    time1.setText(mChallengeBookBean.time1 + ":00");
                    time2.setText(mChallengeBookBean.time2 + ":00");
                    if (null != user) {
                        String userName = user.getUserName();
                        // A null or blank user name shows the localized empty-name text instead.
                        if (userName != null && !StringUtils2.isBlankText(userName)) {
                            username.setText(userName);
                        } else {
                            username.setText(getResources().getString(R.string.empty_name));
                        }
                        DensityUtils.loadUserHead(user, userimg);
                        String uid = user.getUId();
                        tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), uid));
                    }
                }
            });
        } else {
            rlPb.setVisibility(View.GONE);
            bg.setImageResource(R.drawable.tzfx_jcdd_2);
            iv_des.setImageResource(R.drawable.tzfx_text_double_1);
            iv_share.setVisibility(View.VISIBLE);
            userimg.setVisibility(View.VISIBLE);
            customDelete.setVisibility(View.VISIBLE);
            ll_date.setVisibility(View.VISIBLE);
            ll_time.setVisibility(View.VISIBLE);
            tv_join_des.setVisibility(View.VISIBLE);
            tv_des.setVisibility(View.VISIBLE);
            if ("U".equals(mSubType)) {
                issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早起计划", issueNumber));
                tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早起挑战"));
                tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早起"));
            } else if ("D".equals(mSubType)) {
                issue.setText(String.format(getResources().getString(R.string.challenge_book_issue), "早睡计划", issueNumber));
                tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join), "早睡挑战"));
                tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch), "早睡"));
            }
            month1.setText(mChallengeBookBean.month1);
            day1.setText(mChallengeBookBean.day1);
            month2.setText(mChallengeBookBean.month2);
            day2.setText(mChallengeBookBean.day2);
            time1.setText(mChallengeBookBean.time1 + ":00");
            time2.setText(mChallengeBookBean.time2 + ":00");
            if (null != user) {
                String userName = user.getUserName();
                if (userName != null && !StringUtils2.isBlankText(userName)) {
                    username.setText(userName);
                } else {
                    username.setText(getResources().getString(R.string.empty_name));
                }
                DensityUtils.loadUserHead(user, userimg);
                String uid = user.getUId();
                tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id), uid));
            }
        }

        // Closing records through preferences that the certificate for this challenge type has
        // been seen by the current user.
        customDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                switchPreOfficialChallengeDialogShow();
            }
        });
        final ImageView finalIv_share1 = iv_share;
        final ImageView finalCustomDelete = customDelete;
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before capturing rl_container, the share icon is swapped for the scan-code image
                // and the close button is hidden, so the saved picture shows the code and not the
                // controls; both are restored after sharing.
                finalIv_share1.setImageResource(R.drawable.scan_code_button);
                finalCustomDelete.setVisibility(View.GONE);

                // The capture always goes to the same file name in the pictures folder, replacing
                // any earlier share image.
                ImageUtils.saveBitmapToFile(ImageUtils.captureView(rl_container, 0), SnailSleepApplication.picsDir + "/official_challenge_share.png");
                // The share tag follows mSubType; with any other value the image is saved but not
                // shared.
                if ("U".equals(mSubType)) {
                    ShareHelper.shareWithResultLog(mApplicationContext, null, true, SnailSleepApplication.picsDir + "/official_challenge_share.png", "challenge_u");
                } else if ("D".equals(mSubType)) {
                    ShareHelper.shareWithResultLog(mApplicationContext, null, true, SnailSleepApplication.picsDir + "/official_challenge_share.png", "challenge_d");
                }
                finalIv_share1.setImageResource(R.drawable.share_button);
                finalCustomDelete.setVisibility(View.VISIBLE);
            }
        });

        final AlertDialog dialog2 = dialog;
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //监听返回键
                    // Only the first Back event closes the dialog and records it; returning true
                    // consumes repeated Back events and every other key as well.
                    if (keyEvent.getRepeatCount() == 0) {
                        dialog2.dismiss();
                        switchPreOfficialChallengeDialogShow();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Stores true under a key built from the challenge type and the user id; for example subtype
     * "U" and user "abc" give "OFFICIAL_PRE_CHALLENGE_RESULT_U_SHOW_abc". With any other subtype
     * nothing is saved.
     */
    public void switchPreOfficialChallengeDialogShow() {
        String userId = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "default");
        if ("U".equals(mSubType)) {
            PrefsUtils.saveBoolean(mApplicationContext, "OFFICIAL_PRE_CHALLENGE_RESULT_U_SHOW_" + userId, true);
        } else if ("D".equals(mSubType)) {
            PrefsUtils.saveBoolean(mApplicationContext, "OFFICIAL_PRE_CHALLENGE_RESULT_D_SHOW_" + userId, true);
        }
    }

    private void goChallenge() {
        if (mChallengeCouponsBean == null) {
            return;
        }

        // The one-second delay on the main looper leaves time for the info message just shown
        // before the running challenge screen opens. The coupon type is read when the delay ends,
        // not when it is scheduled.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("OFFICIALU".equals(mChallengeCouponsBean.type)) {
                    Intent intent = new Intent(getContext(), OfficialChallengeRunningNewActivity.class);
                    intent.putExtra("subType", "U");
                    startActivity(intent);
                } else if ("OFFICIALD".equals(mChallengeCouponsBean.type)) {
                    Intent intent = new Intent(getContext(), OfficialChallengeRunningNewActivity.class);
                    intent.putExtra("subType", "D");
                    startActivity(intent);
                }
            }
        }, 1000);

    }
}
