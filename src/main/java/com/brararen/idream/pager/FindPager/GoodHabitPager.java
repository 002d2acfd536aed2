/*
 * Runs a challenge list screen. It loads a home challenge list and then a brand challenge list,
 * and shows the brand rows before the home rows, alongside a notice, banners and a coupon entry
 * icon. Each request starts a thread that enqueues an OkHttp call. The callback parses the JSON on
 * its own thread and posts a numbered message to mHandler, which updates the views on its behalf.
 * The home fetch also fills the coupon bean that drives the guide overlay and the coupon dialog,
 * and joining with that coupon fills mChallengeBookBean for the certificate dialog. Sticky
 * EventBus events report when the screen is selected and can start a reload.
 */
package com.brararen.idream.pager.FindPager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.renj.hightlight.HighLight;
import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponEnterBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.data.network.model.challenge.GoodHabitBean;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.ScreenshotsUtil;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.SysUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.WebViewActivityForProtocol;
import com.brararen.idream.activity.official_challenge.OfficialChallengeRunningNewActivity;
import com.brararen.idream.adapter.GoodHabitAdapter;
import com.brararen.idream.evets.ChallengeCouponDialogEvent;
import com.brararen.idream.evets.ChallengeResultEvent;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.pager.BasePager;
import com.brararen.idream.view.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.MyLinearLayoutManager;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaves as a fragment page. onViewCreated finds views, starts requests and attaches listeners in
 * that order. onCreate and onDestroy bracket the EventBus registration. Network callbacks only
 * write fields and post messages; they never touch views, so every screen change happens on the
 * handler's thread or in a lifecycle or listener method.
 */
public class GoodHabitPager extends BasePager {
    private LinearLayout ll_no_net;
    private TextView mTv_no_net;
    private XRecyclerView mXrv;
    /**
     * mDatas is the list given to GoodHabitAdapter. It is rebuilt in place on each brand success
     * as brand rows followed by home rows, so 2 brand rows and 5 home rows give 7 entries, brand
     * first. mBrandDatas and mHomeDatas keep the latest result of each request so the two can be
     * combined when the second one arrives.
     */
    private List<GoodHabitBean> mDatas = new ArrayList<>();
    private List<GoodHabitBean> mBrandDatas = new ArrayList<>();
    private List<GoodHabitBean> mHomeDatas = new ArrayList<>();
    /**
     * Written by the notice request on the callback thread before it posts its code, and read only
     * in the handler. It is empty when there is no notice, when the reply is not OK, or when the
     * request fails.
     */
    private String mNotice = "";
    private AlertDialog mMDialog;
    /**
     * Message codes for mHandler. Codes 22 to 26 come from the brand request. Codes 23, 24 and 25
     * forward to 1, 10 and 11, so both requests share one error screen per cause, while 22 and 26
     * have their own cases. Codes 12 to 21 come from the join request in payWithWallet.
     */
    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_FAILED = 1;
    private static final int REQUEST_NOTICE_FAILED = 2;
    private static final int REQUEST_NO_NOTICE = 3;
    private static final int REQUEST_NOTICE_SUCCESS = 4;
    private static final int ERRIER_ACCESS = 5;
    private static final int GET_CHALLENGE_COUPONS_ENTER_SUCCESS = 6;
    private static final int GET_CHALLENGE_COUPONS_ENTER_FAILED = 7;
    private static final int REQUEST_BANNER_SUCCESS = 8;
    private static final int REQUEST_BANNER_FAILED = 9;
    private static final int DEFAULT_USER_REQUEST_FAILED = 10;
    private static final int REQUEST_TIME_OUT_FAILED = 11;
    private static final int PAY_FAILED = 12;
    private static final int PAY_SUCCESS = 13;
    private static final int CHALLENGE_PROCESSING = 14;
    private static final int NOT_SUFFICIENT_FUNDS = 15;
    private static final int CHALLENGE_MONEY_ERROR = 16;
    private static final int CHALLENGE_TYPE_ERROR = 17;
    private static final int USER_IN_BLACKLIST = 18;
    private static final int ACTIVITY_SUSPENDED = 19;
    private static final int REQUIRE_UPGRADE = 20;
    private static final int CHALLENGE_COUPON_ERROR = 21;
    private static final int REQUEST_BRAND_SUCCESS = 22;
    private static final int REQUEST_BRAND_FAILED = 23;
    private static final int REQUEST_BRAND_DEFAULT_USER_FAILED = 24;
    private static final int REQUEST_BRAND_TIME_OUT_FAILED = 25;
    private static final int REQUEST_BRAND_ERROR_ACCESSKEY = 26;
    /**
     * Created once in initXrecyclerView. The handler null-checks it before each use, since
     * messages and events can arrive while no view exists.
     */
    private GoodHabitAdapter mAdapter;
    /**
     * Set each time showChalengeDialog inflates its layout, so it always refers to the button of
     * the most recent coupon dialog.
     */
    private ImageView mIv_use_right_now;
    private ProgressBar pb_dodata;
    /**
     * getChallengeCouponEnter sets this to null and then fills it on the callback thread. Null
     * hides the entry icon and makes a tap on the icon do nothing.
     */
    private ChallengeCouponEnterBean mChallengeCouponEnterBean;
    private ImageView mIv_challenge_coupon_enter;
    /**
     * Shared with the adapter from construction. parseBannerJson clears and refills it in server
     * order, then REQUEST_BANNER_SUCCESS hands it over again and redraws.
     */
    private List<GoodHabitBannerBean> bannerList = new ArrayList<>();
    /**
     * mFrom and isIn come from the sticky ChallengeCouponDialogEvent. The brand success case shows
     * the guide or coupon dialog only while isIn is true and mFrom is Selected, and the event
     * handler runs the same check against rows already loaded, so the event and the data can
     * arrive in either order.
     */
    private String mFrom;
    private boolean isIn;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the pager. Every network callback reaches the views only through this handler.
     * onDestroy removes all its pending messages and runnables, including the delayed start posted
     * by goChallenge.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case REQUEST_SUCCESS:
                    // The home list is kept in mHomeDatas, but the adapter is not told yet. The
                    // brand request starts only now, and the screen is refreshed once, when the
                    // brand result arrives.
                    mHomeDatas.clear();
                    mHomeDatas.addAll((List<GoodHabitBean>) msg.obj);
                    getBrandChallenge();
                    break;
                case REQUEST_BRAND_SUCCESS:
                    // Hides the progress bar and the error layout and shows the list again before
                    // the data swap, so a load that had failed and is then retried successfully
                    // returns to the list.
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.GONE);
                    mXrv.setVisibility(View.VISIBLE);
                    mXrv.refreshComplete();
                    // Brand rows go in front of the latest home rows. mDatas is rebuilt from both
                    // lists, so each successful pass holds the brand rows once.
                    mBrandDatas.clear();
                    mBrandDatas.addAll((List<GoodHabitBean>) msg.obj);
                    mDatas.clear();
                    mDatas.addAll(mBrandDatas);
                    mDatas.addAll(mHomeDatas);
                    if(mAdapter != null){
                        mAdapter.setPagerDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }

                    // The guide appears while the stored SLEEPPAGER_FIRST flag is still true (its
                    // default), and the flag is set false right after. With a coupon on offer, the
                    // first time shows the guide, whose click callback opens the coupon dialog;
                    // later times open the dialog directly. Without a coupon, only the first-time
                    // guide can appear.
                    if(isIn && "Selected".equals(mFrom) && mDatas.size() > 0){
                        if(mChallengeCouponsBean.flag){
                            boolean isFirst = CacheUtils.getBoolean(getActivity(),"SLEEPPAGER_FIRST",true);
                            if(isFirst){
                                showGuideView();
                                CacheUtils.putBoolean(getActivity(),"SLEEPPAGER_FIRST",false);
                            }else{
                                showChalengeDialog();
                            }
                        }else{
                            boolean isFirst = CacheUtils.getBoolean(getActivity(),"SLEEPPAGER_FIRST",true);
                            if(isFirst){
                                showGuideView();
                                CacheUtils.putBoolean(getActivity(),"SLEEPPAGER_FIRST",false);
                            }
                        }
                    }
                    //神策统计
                    SensorsUtils.getChallengeHomePage(SnailApplication.getContext(),"SUCCESS");
                    // Pull to refresh starts disabled in initXrecyclerView and is switched on by
                    // each final outcome of the home and brand chain, so no second pull can start
                    // before the first load has a result.
                    mXrv.setPullRefreshEnabled(true);
                    break;

                // Brand failures reuse the home failure cases. Even when the home rows arrived,
                // they are not shown: the list is replaced by the error text.
                case REQUEST_BRAND_FAILED:
                    mHandler.sendEmptyMessage(REQUEST_FAILED);
                    break;
                case REQUEST_FAILED:
                    // Replaces the list with the error layout and its message. Tapping that
                    // layout, set up in initEvent, retries every request when a network is
                    // present.
                    mXrv.refreshComplete();
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    mTv_no_net.setText("网络连接异常，请检查网络设置");
                    mXrv.setVisibility(View.GONE);
                    //神策统计
                    SensorsUtils.getChallengeHomePage(SnailApplication.getContext(),"SERVER_FAIL");
                    mXrv.setPullRefreshEnabled(true);
                    break;
                case REQUEST_BRAND_DEFAULT_USER_FAILED:
                    mHandler.sendEmptyMessage(DEFAULT_USER_REQUEST_FAILED);
                    break;
                case DEFAULT_USER_REQUEST_FAILED:
                    // Reached when no logged-in user is stored, before any request is sent, or
                    // when the brand request finds the same.
                    mXrv.refreshComplete();
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    mTv_no_net.setText("登录账号有误，请重新登录");
                    mXrv.setVisibility(View.GONE);
                    //神策统计
                    SensorsUtils.getChallengeHomePage(SnailApplication.getContext(),"USER_NOT_EXISTS");
                    mXrv.setPullRefreshEnabled(true);
                    break;
                case REQUEST_BRAND_TIME_OUT_FAILED:
                    mHandler.sendEmptyMessage(REQUEST_TIME_OUT_FAILED);
                    break;
                case REQUEST_TIME_OUT_FAILED:
                    mXrv.refreshComplete();
                    pb_dodata.setVisibility(View.GONE);
                    ll_no_net.setVisibility(View.VISIBLE);
                    mTv_no_net.setText("连接超时，请切换网络或重新登录");
                    mXrv.setVisibility(View.GONE);
                    //神策统计
                    SensorsUtils.getChallengeHomePage(SnailApplication.getContext(),"CONNECT_TIME_OUT");
                    mXrv.setPullRefreshEnabled(true);
                    break;
                // After a wrong or expired access key, a new key is requested but the brand list
                // itself is not requested again. Only the pull state is reset, so the next pull or
                // event reload repeats the whole home-then-brand chain. The progress bar and error
                // layout keep whatever state they had.
                case REQUEST_BRAND_ERROR_ACCESSKEY:
                    mXrv.setPullRefreshEnabled(true);
                    mXrv.refreshComplete();
                    break;
                // The three notice outcomes share one path because each callback has already set
                // mNotice to the text or to empty before sending its code. The check for the word
                // null catches a content field that came back as JSON null and was turned into
                // that text by optString.
                case REQUEST_NO_NOTICE:
                case REQUEST_NOTICE_SUCCESS:
                case REQUEST_NOTICE_FAILED:
                    if(mNotice == null || "null".equals(mNotice)){
                        mNotice = "";
                    }
                    if(mAdapter != null){
                        mAdapter.setNotice(mNotice);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // Posted by getDatasFromNet after it has asked for a new access key. The home
                // request is simply run again from here, which repeats its network check and user
                // check.
                case ERRIER_ACCESS:
                    getDatasFromNet();
                    break;
                case GET_CHALLENGE_COUPONS_ENTER_SUCCESS:
                    if(mChallengeCouponEnterBean != null){
                        mIv_challenge_coupon_enter.setVisibility(View.VISIBLE);
                        // Glide is asked to load only while the pager is attached, because
                        // Glide.with needs the pager's context. If the image fails, the bundled
                        // ticket drawable is shown instead.
                        if(isAdded()){
                            Glide.with(getContext()).load(mChallengeCouponEnterBean.iconUrl).error(R.drawable.challenge_ticket_entrance).into(mIv_challenge_coupon_enter);
                        }
                    }else{
                        mIv_challenge_coupon_enter.setVisibility(View.GONE);
                    }

                    break;
                case GET_CHALLENGE_COUPONS_ENTER_FAILED:
                    mIv_challenge_coupon_enter.setVisibility(View.GONE);
                    break;
                case REQUEST_BANNER_SUCCESS:
                    if(mAdapter != null){
                        // The adapter receives the same bannerList that parseBannerJson refilled
                        // on the callback thread, followed by a full redraw.
                        mAdapter.setBannerDatas(bannerList);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case REQUEST_BANNER_FAILED:
                    break;
                // Each join failure case closes the progress HUD, shows a status text and calls
                // goChallenge. goChallenge opens the challenge screen one second later when the
                // coupon type is OFFICIALU or OFFICIALD.
                case PAY_FAILED:
                    svProgressHUD.dismiss();
                    svProgressHUD.showErrorWithStatus("支付失败");
                    goChallenge();
                    break;
                // payMoney is the amount in hundredths set in payWithWallet, for example 500 for a
                // coupon worth 5. mSubType, chosen in showChalengeDialog, picks which join event
                // is logged.
                case PAY_SUCCESS:
                    //神策统计
                    StatisticsUtils.JoinCouponUseStatistics(SnailApplication.getContext(),"join_use");
                    SensorsUtils.JoinCouponUseStatistics(SnailApplication.getContext(),"join_use");

                    if("U".equals(mSubType)){
                        SensorsUtils.JoinUpChallenge(SnailApplication.getContext(),payMoney,"woniu");
                    }else if("D".equals(mSubType)){
                        SensorsUtils.JoinSleepChallenge(SnailApplication.getContext(),payMoney,"woniu");
                    }
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    Log.d("用户支付成功，参与挑战成功");
                    // The certificate dialog needs a live activity for its window and the display
                    // size, so it is skipped when the activity is gone or finishing.
                    if(getActivity() != null && !getActivity().isFinishing()){
                        showChallengeBookDialog();
                    }
                    break;
                case CHALLENGE_PROCESSING:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    // The message text comes from a string resource, while the other failure cases
                    // use fixed text.
                    svProgressHUD.showInfoWithStatus(getString(R.string.challenge_running_tips));
                    goChallenge();
                    break;
                case NOT_SUFFICIENT_FUNDS:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("余额不足");
                    goChallenge();
                    break;
                case CHALLENGE_MONEY_ERROR:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("挑战金额错误");
                    goChallenge();
                    break;
                case CHALLENGE_TYPE_ERROR:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("挑战类型错误");
                    goChallenge();
                    break;
                case USER_IN_BLACKLIST:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("账号异常");
                    goChallenge();
                    break;
                case ACTIVITY_SUSPENDED:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("活动暂停");
                    goChallenge();
                    break;
                // An upgrade requirement does not open the challenge screen. It shows a dialog
                // that cannot be cancelled, whose only button leads to the store page.
                case REQUIRE_UPGRADE:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    notifyUpdate(getResources().getString(R.string.challenge_upgrade_content));
                    break;
                case CHALLENGE_COUPON_ERROR:
                    if(svProgressHUD.isShowing()){
                        svProgressHUD.dismiss();
                    }
                    svProgressHUD.showInfoWithStatus("挑战券已过期或错误");
                    goChallenge();
                    break;
            }
        }
    };
    /**
     * Filled from the home response on the callback thread. flag says a coupon is offered,
     * ticketMoney is the raw amount divided by 100, ticketExpired is the expiry text, and type
     * selects the official challenge kind. showChalengeDialog sets flag to false after showing the
     * dialog, so each home result offers the dialog at most once until the next home fetch sets
     * flag again from hasCoupon.
     */
    private ChallengeCouponsBean mChallengeCouponsBean = new ChallengeCouponsBean();
    /**
     * Whether the coupon dialog's rules section is open. The arrow button toggles it and resizes
     * the dialog between 348 and 428 dp tall.
     */
    boolean isopen = false;
    /**
     * U or D. showChalengeDialog sets it from the coupon type OFFICIALU or OFFICIALD, and it is
     * empty until then. It feeds the join request's subType, the logged event, the certificate
     * texts and the preference key written in switchPreOfficialChallengeDialogShow.
     */
    private String mSubType = "";
    /**
     * couponId and couponMoney are copied from the coupon bean when the dialog opens. couponMoney
     * keeps only the integer part of ticketMoney, so 5.8 becomes 5.
     */
    private String couponId = null;
    private int couponMoney = 0;
    /**
     * Set on the join thread before the request is sent, and read by the PAY_SUCCESS case for
     * event logging.
     */
    private long payMoney;
    private SVProgressHUD svProgressHUD;
    /**
     * Filled in two steps: getShareMaterial stores the layout kind and the image URLs, and a
     * successful join stores the dates, the issue and the hours. showChallengeBookDialog reads
     * both sets of values.
     */
    private ChallengeBookBean mChallengeBookBean = new ChallengeBookBean();

    /**
     * Posts the screen start one second after the HUD status appears, through mHandler so
     * onDestroy can cancel it. The coupon type picks the extra, not mSubType: OFFICIALU sends
     * subType U, OFFICIALD sends D, and any other type starts nothing.
     */
    private void goChallenge() {
        if(mChallengeCouponsBean != null){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if("OFFICIALU".equals(mChallengeCouponsBean.type)){
                        Intent intentU = new Intent(getContext(),OfficialChallengeRunningNewActivity.class);
                        intentU.putExtra("subType","U");
                        startActivity(intentU);
                    }else if("OFFICIALD".equals(mChallengeCouponsBean.type)){
                        Intent intentD = new Intent(getContext(),OfficialChallengeRunningNewActivity.class);
                        intentD.putExtra("subType","D");
                        startActivity(intentD);
                    }
                }
            },1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than any single view.
        // Because of this, a sticky ChallengeCouponDialogEvent posted earlier is delivered as soon
        // as this call registers.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_good_habit, container,false);
        return view;
    }
    /**
     * Builds a highlight overlay whose layout depends on the stored LANGUAGE preference, which
     * defaults to zh. Any value other than zh, zh_TW, ja or ko falls back to the English layout.
     * The click callback opens the coupon dialog only if a coupon is still on offer at click time.
     */
    public void showGuideView(){
        HighLight surface = new HighLight(getActivity())
                .setOnClickCallback(new HighLight.OnClickCallback() {
                    @Override
                    public void onClick() {
                        if(mChallengeCouponsBean != null && mChallengeCouponsBean.flag){
                            showChalengeDialog();
                        }
                    }
                });
        String language = CacheUtils.getString(getActivity(),"LANGUAGE","zh");
        if(language.equals("zh")){
            surface
                    .addLayout(R.layout.main_pager_guide);
        }else if(language.equals("zh_TW")) {
            surface
                    .addLayout(R.layout.main_pager_guide_ft);
        }else if(language.equals("ja")){
            surface
                    .addLayout(R.layout.main_pager_guide_ja);
        }else if(language.equals("ko")){
            surface
                    .addLayout(R.layout.main_pager_guide_ko);
        }else {
            surface
                    .addLayout(R.layout.main_pager_guide_english);
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initView creates mXrv and the adapter, which the handler cases used by
        // initDatas' requests rely on. initEvent needs ll_no_net and the coupon icon, which
        // initView finds.
        initView(view);
        initDatas();
        initEvent();

    }

    private void initView(View view) {
        // The HUD is created here with the view and is used by payWithWallet and by every join
        // result case.
        svProgressHUD = new SVProgressHUD(getContext());
        pb_dodata = (ProgressBar) view.findViewById(R.id.pb_dodata);
        pb_dodata.setVisibility(View.GONE);
        mTv_no_net = (TextView) view.findViewById(R.id.tv_no_net);
        ll_no_net = (LinearLayout) view.findViewById(R.id.ll_no_net);
        ll_no_net.setVisibility(View.GONE);
        mXrv = (XRecyclerView) view.findViewById(R.id.xrv);
        mIv_challenge_coupon_enter = (ImageView) view.findViewById(R.id.iv_challenge_coupon_enter);
        initXrecyclerView();
        // Without a network, the error layout is shown at once and the coupon icon is hidden.
        // initDatas then sends no request, so the screen stays this way until the user taps the
        // layout or pulls.
        if(!NetUtils.isNetworkConnected(SnailApplication.getContext())){
            mXrv.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
            mTv_no_net.setText("网络连接异常，请检查网络设置");
            mIv_challenge_coupon_enter.setVisibility(View.GONE);
        }

    }

    /**
     * Starts four independent requests. Share material only fills mChallengeBookBean for a later
     * certificate. The home request leads on to the brand request. The notice and banner requests
     * each update the adapter on their own.
     */
    private void initDatas() {
        if(NetUtils.isNetworkConnected(SnailApplication.getContext())){
            getShareMaterial();
            getDatasFromNet();
            getNoticeDatas();
            getBannerDatas();
        }
    }

    /**
     * Fetches the floating coupon entry. A stored user id is sent as user, or an empty value when
     * the stored value is the literal default. On a wrong or expired access key it asks for a new
     * key and calls itself again, which starts another thread and another request.
     */
    private void getChallengeCouponEnter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String uniqueT = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
                HashMap<String, Object> mapT = new HashMap<>();
                if("default".equals(uniqueT)){
                    uniqueT = "";
                }
                mapT.put("user",uniqueT);
                mapT.put("device","ANDROID");

                try {
                    String url = Httputil.baseurl+"/snail/v1/netMonitor/qn/get"+Httputil.getRequestParams(SnailApplication.getContext(),mapT);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).get().build();
                    final Call call = httpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()){
                                String result = response.body().string();
                                Log.e("请求页面数据的结果:"+result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    // Status 200 with message OK is the success test used by every
                                    // request in this pager. A missing result object counts as no
                                    // entry and hides the icon.
                                    if(status == 200 && "OK".equals(message)){
                                        mChallengeCouponEnterBean = null;
                                        JSONObject resultJson = jsonObject.optJSONObject("result");
                                        if(resultJson == null){
                                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                                        }else{
                                            mChallengeCouponEnterBean = new ChallengeCouponEnterBean();
                                            mChallengeCouponEnterBean.iconUrl = resultJson.optString("image");
                                            mChallengeCouponEnterBean.h5Url = resultJson.optString("url");
                                            mChallengeCouponEnterBean.isShare = resultJson.optInt("isShare");
                                            mChallengeCouponEnterBean.shareTitle = resultJson.optString("shareTitle");
                                            mChallengeCouponEnterBean.shareContent = resultJson.optString("shareContent");
                                            mChallengeCouponEnterBean.linkType = resultJson.optString("linkType");
                                            mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_SUCCESS);
                                        }

                                    }else if("error-accesskey".equals(message) || "expired-accesskey".equals(message)){
                                        //接口访问失败原因，accesskey错误
                                        Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),SnailApplication.DevicesID);
                                        getChallengeCouponEnter();
                                    }else {
                                        //接口访问失败原因，其它原因
                                        mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                                }
                            }else {
                                //请求过程状态异常
                                mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_CHALLENGE_COUPONS_ENTER_FAILED);
                }
            }
        }).start();
    }

    /**
     * Uses two-second connect, read and write timeouts set on the client returned by
     * getOKhttpClientForCS. A 403 reply with no-notice is a normal empty result, not an error. An
     * access key error gets a new key and runs this method again.
     */
    private void getNoticeDatas() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                HashMap<String, Object> mapT = new HashMap<>();
                mapT.put("device","ANDROID");

                try {
                    String url = Httputil.tempBaseurl+"/snail-challenge/notice/get"+Httputil.getRequestParams(SnailApplication.getContext(),mapT);
                    OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                    httpClient.setReadTimeout(2, TimeUnit.SECONDS);
                    httpClient.setWriteTimeout(2, TimeUnit.SECONDS);
                    httpClient.setConnectTimeout(2, TimeUnit.SECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    final Call call = httpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            mHandler.sendEmptyMessage(REQUEST_NOTICE_FAILED);

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()){
                                String result = response.body().string();
                                Log.e("请求页面数据的结果:"+result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    int status = jsonObject.optInt("status");
                                    String message = jsonObject.optString("message");
                                    if(status == 200 && "OK".equals(message)){
                                        mNotice = jsonObject.optString("content");
                                        mHandler.sendEmptyMessage(REQUEST_NOTICE_SUCCESS);

                                    }else if(status == 403 && "no-notice".equals(message)){
                                        mNotice = "";
                                        mHandler.sendEmptyMessage(REQUEST_NO_NOTICE);
                                    }
                                    else if("error-accesskey".equals(message) || "expired-accesskey".equals(message)){
                                        //接口访问失败原因，accesskey错误
                                        Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),SnailApplication.DevicesID);
                                        getNoticeDatas();
                                    }else {
                                        //接口访问失败原因，其它原因
                                        mNotice = "";
                                        mHandler.sendEmptyMessage(REQUEST_NOTICE_FAILED);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mNotice = "";
                                    mHandler.sendEmptyMessage(REQUEST_NOTICE_FAILED);
                                }
                            }else {
                                //请求过程状态异常
                                mNotice = "";
                                mHandler.sendEmptyMessage(REQUEST_NOTICE_FAILED);


                            }
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    // An encoding failure while building the URL posts nothing, so the adapter
                    // keeps the notice it had.
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * Loads the home list for the stored user. A missing user (stored default, empty, or the text
     * null) posts DEFAULT_USER_REQUEST_FAILED without sending anything. Success posts
     * REQUEST_SUCCESS with a fresh list, which triggers getBrandChallenge. An access key error
     * posts ERRIER_ACCESS, which calls this method again. When offline it changes views directly,
     * so it is only called from the main thread: init, refresh, taps, events and the handler.
     */
    private void getDatasFromNet(){
        if(NetUtils.isNetworkConnected(SnailApplication.getContext())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String uniqueT = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
                    if("default".equals(uniqueT) || TextUtils.isEmpty(uniqueT) || "null".equals(uniqueT)){
                        mHandler.sendEmptyMessage(DEFAULT_USER_REQUEST_FAILED);
                        return;
                    }

                    HashMap<String, Object> mapT = new HashMap<>();
                    if("default".equals(uniqueT)){
                        uniqueT = "";
                    }
                    mapT.put("user",uniqueT);
                    mapT.put("prisonBreak",false);
                    try {
                        String url = Httputil.tempBaseurl+"/snail-challenge/challenge/homePage/listForCoupon"+Httputil.getRequestParams(SnailApplication.getContext(),mapT);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                        Request request = new Request.Builder().url(url).get().build();
                        final Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message="+e.getMessage());

                                // Every transport failure, not only a timeout, is reported with
                                // the timeout error text.
                                mHandler.sendEmptyMessage(REQUEST_TIME_OUT_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()){
                                    String result = response.body().string();
                                    Log.e("请求首页结果:"+result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        if(status == 200 && "OK".equals(message)){
                                            // The home rows are parsed into a new list on the
                                            // OkHttp callback thread and handed to the main thread.
                                            // The adapter is notified only after the brand list arrives.
                                            List<GoodHabitBean> homeDatas = new ArrayList<>();
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            // The coupon fields are written straight into the
                                            // shared bean here, before the message is sent. The
                                            // guide and dialog code reads them later on the main
                                            // thread.
                                            mChallengeCouponsBean.flag = subJSONObject.optBoolean("hasCoupon");
                                            // money is in hundredths and is divided by 100 as a
                                            // float, so 850 becomes 8.5. expired is in epoch
                                            // milliseconds and is formatted as yyyy.MM.dd for the
                                            // dialog's validity text.
                                            mChallengeCouponsBean.ticketMoney = subJSONObject.optInt("money")/100F;
                                            mChallengeCouponsBean.ticketExpired = DateUtil.dateToString("yyyy.MM.dd",new Date(subJSONObject.optLong("expired")));
                                            mChallengeCouponsBean.sponsorName = subJSONObject.optString("sponsorName");
                                            mChallengeCouponsBean.sponsorTitle = subJSONObject.optString("sponsorTitle");
                                            mChallengeCouponsBean.logoImageUrl = subJSONObject.optString("sponsorUrl");
                                            mChallengeCouponsBean.url = subJSONObject.optString("url");
                                            mChallengeCouponsBean.type = subJSONObject.optString("type");
                                            mChallengeCouponsBean.id = subJSONObject.optString("couponId");
                                            JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                            // Each entity becomes one row, in server order. Number
                                            // fields missing from an entity fall back to 0 and
                                            // text fields to empty, because only opt getters are
                                            // used.
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject entity = jsonArray.optJSONObject(i);
                                                GoodHabitBean bean = new GoodHabitBean();
                                                bean.unique = entity.optString("unique");
                                                bean.created = entity.optLong("created");
                                                bean.updated = entity.optLong("updated");
                                                bean.status = entity.optString("status");
                                                bean.title = entity.optString("title");
                                                bean.describe = entity.optString("describe");
                                                bean.type = entity.optString("type");
                                                bean.subType = entity.optString("subType");
                                                bean.timestamp = entity.optLong("timestamp");
                                                bean.imgUrl = entity.optString("imgUrl");
                                                bean.rank = entity.optInt("rank");
                                                bean.issue = entity.optString("issue");
                                                bean.totalPerson = entity.optInt("totalPerson");
                                                bean.signStatus = entity.optString("signStatus");
                                                bean.totalMoney = entity.optInt("totalMoney");
                                                homeDatas.add(bean);
                                            }
                                            mHandler.obtainMessage(REQUEST_SUCCESS, homeDatas).sendToTarget();

                                        }else if("error-accesskey".equals(message) || "expired-accesskey".equals(message)){
                                            //接口访问失败原因，accesskey错误
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),SnailApplication.DevicesID);
                                            // The retry runs through the handler rather than
                                            // calling this method directly from the callback
                                            // thread, because the method's offline branch touches
                                            // views.
                                            mHandler.sendEmptyMessage(ERRIER_ACCESS);
                                        }else {
                                            //接口访问失败原因，其它原因
                                            mHandler.sendEmptyMessage(REQUEST_FAILED);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_FAILED);
                                    }
                                }else {
                                    //请求过程状态异常
                                    mHandler.sendEmptyMessage(REQUEST_FAILED);
                                }
                            }
                        });

                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure here posts nothing, so the progress bar and the pull
                        // state stay as they were.
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            // Offline at call time: the error layout is shown and pull to refresh is enabled so
            // the user can try again later.
            mXrv.setPullRefreshEnabled(true);
            pb_dodata.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
            mTv_no_net.setText("网络连接异常，请检查网络设置");
            mXrv.setVisibility(View.GONE);
            //神策统计
            SensorsUtils.getChallengeHomePage(SnailApplication.getContext(),"NETWORK_FAIL");
        }

    }

    /**
     * Sets up a vertical list with load-more switched off. Pull to refresh stays off until the
     * first load ends. The adapter starts with mDatas and bannerList, and the handler later passes
     * them again through setPagerDatas and setBannerDatas before each redraw.
     */
    private void initXrecyclerView() {
        MyLinearLayoutManager layoutManagerLinear = new MyLinearLayoutManager(getContext());
        layoutManagerLinear.setOrientation(LinearLayoutManager.VERTICAL);
        mXrv.setLayoutManager(layoutManagerLinear);
        mXrv.setLoadingMoreEnabled(false);
        mXrv.setPullRefreshEnabled(false);
        mAdapter = new GoodHabitAdapter(getContext(),mDatas,bannerList);
        mXrv.setAdapter(mAdapter);
        mXrv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getDatasFromNet();
                getBannerDatas();
                getNoticeDatas();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    private void initEvent() {
        ll_no_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a network, the tap shows the progress bar and repeats the four initDatas
                // requests; the home and brand outcome cases hide the bar again. Offline, it shows
                // a dialog whose positive button opens the system settings screen and whose
                // negative button does nothing further.
                if(NetUtils.isNetworkConnected(SnailApplication.getContext())){
                    pb_dodata.setVisibility(View.VISIBLE);
                    getShareMaterial();
                    getDatasFromNet();
                    getNoticeDatas();
                    getBannerDatas();

                }else {
                    com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(getContext()).builder();
                    dialog.setTitle(getResources().getString(R.string.no_has_net)).setMsg(getResources().getString(R.string.have_no_netdata));
                    dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    dialog.show();
                }
            }
        });
        mIv_challenge_coupon_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mChallengeCouponEnterBean != null){
                    String uniqueT = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
                    String h5Url = mChallengeCouponEnterBean.h5Url;
                    String linkType = mChallengeCouponEnterBean.linkType;
                    int isShare = mChallengeCouponEnterBean.isShare;
                    String shareTitle = mChallengeCouponEnterBean.shareTitle;
                    String shareContent = mChallengeCouponEnterBean.shareContent;
                    // A missing link (null, empty, or the text null) makes the tap do nothing.
                    if(h5Url == null || "null".equals(h5Url) || TextUtils.isEmpty(h5Url)){
                        return;
                    }
                    Intent challengeCouponIntent = new Intent(getContext(), WebViewActivityForProtocol.class);
                    if("normal".equals(linkType)){
                        challengeCouponIntent.putExtra("url", h5Url+"");
                    }
                    else if("needUser".equals(linkType)){
                        challengeCouponIntent.putExtra("url", h5Url+"?unique="+uniqueT+"");
                    }
                    else {
                        challengeCouponIntent.putExtra("url", h5Url+"");
                    }

                    challengeCouponIntent.putExtra("Discription","挑战券");
                    // Appending an empty string turns a null title or content into the text null
                    // rather than a null extra.
                    challengeCouponIntent.putExtra("isShare",isShare);
                    challengeCouponIntent.putExtra("shareTatil",shareTitle+"");
                    challengeCouponIntent.putExtra("shareContent",shareContent+"");
                    startActivity(challengeCouponIntent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's banner state follows the pager: started here on resume and paused in
        // onPause.
        if(mAdapter != null){
            mAdapter.setBannerStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mAdapter != null){
            mAdapter.setbannerPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the lists shared with the adapter when the view goes away. mHomeDatas is kept,
        // but REQUEST_SUCCESS clears and replaces it before the next merge reads it.
        bannerList.clear();
        mDatas.clear();
        mBrandDatas.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping every handler message and runnable stops late network results and the delayed
        // goChallenge start from running against a destroyed pager. removeAllStickyEvents clears
        // every sticky event on the default bus, not only the ones this pager subscribes to.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChallengeResultEvent event){
        Log.e("ChallengeResultEvent="+event.isSuccess());
        // A successful challenge result reported elsewhere reloads the home list, and through it
        // the brand list. A failed result changes nothing.
        if(event.isSuccess()){
            getDatasFromNet();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ChallengeCouponDialogEvent event){
        Log.e("ChallengeResultEvent="+event.isIn()+"/"+event.getFrom());
        // Sticky, so the last posted event is delivered on registration as well as on later posts.
        // When refresh is set, a reload starts first, while the check below uses the rows already
        // in mDatas. REQUEST_BRAND_SUCCESS checks again when the new rows arrive.
        isIn = event.isIn();
        boolean refresh = event.isRefresh();
        if(refresh) {
            getDatasFromNet();
        }
        mFrom = event.getFrom();
        if("Selected".equals(mFrom) && mDatas.size() > 0){
            if(mChallengeCouponsBean.flag){
                boolean isFirst = CacheUtils.getBoolean(getActivity(),"SLEEPPAGER_FIRST",true);
                if(isFirst){
                    showGuideView();
                    CacheUtils.putBoolean(getActivity(),"SLEEPPAGER_FIRST",false);
                }else{
                    showChalengeDialog();
                }
            }else{
                boolean isFirst = CacheUtils.getBoolean(getActivity(),"SLEEPPAGER_FIRST",true);
                if(isFirst){
                    showGuideView();
                    CacheUtils.putBoolean(getActivity(),"SLEEPPAGER_FIRST",false);
                }
            }
        }
    }
    /**
     * Requests banners for the challenge location, with a density label chosen from the
     * aspect-ratio text: 0.6 gives xhdpi, 0.75 gives xxhdpi, 0.5625 gives hdpi, and anything else
     * keeps xhdpi. The connect timeout is one second. Parsing and retries happen in
     * parseBannerJson on the callback thread.
     */
    private void getBannerDatas() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // banner image size is chosen from the screen aspect ratio
                String mScale = ""+SnailApplication.screenWidth/SnailApplication.screenHeight;
                String type = "xhdpi";
                switch (mScale) {
                    case "0.6":
                        type ="xhdpi";
                        break;
                    case "0.75":
                        type ="xxhdpi";
                        break;
                    case "0.5625":
                        type ="hdpi";
                        break;
                    default:
                        break;
                }
                HashMap<String, Object> tempMap = new HashMap<>();
                tempMap.put("type",type);
                tempMap.put("device","ANDROID");
                tempMap.put("location","challenge");

                try {
                    String url =  Httputil.baseurl+"/snail/v1/lullabyAd/get"+ Httputil.getRequestParams(SnailApplication.getContext(),tempMap);
                    OkHttpClient mOkHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    mOkHttpClient.setConnectTimeout(1000, TimeUnit.MILLISECONDS);
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = mOkHttpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.e("message="+e.getMessage());
                            mHandler.sendEmptyMessage(REQUEST_BANNER_FAILED);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()){
                                String stringBannerJson = response.body().string();
                                Log.d("助眠BannerJson="+stringBannerJson);
                                parseBannerJson(stringBannerJson);
                            }else{
                                mHandler.sendEmptyMessage(REQUEST_BANNER_FAILED);
                            }

                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Uses getString and getJSONObject, so a missing message, result or entities field throws and
     * ends in the catch as REQUEST_BANNER_FAILED. On OK, bannerList is cleared and refilled before
     * the message is sent. On an access key error it asks for a new key and runs getBannerDatas
     * again. Any other message leaves the previous banners in place.
     */
    private void parseBannerJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String message = jsonObject.getString("message");
            if("OK".equals(message)){
                bannerList.clear();
                JSONObject resultObject = jsonObject.getJSONObject("result");
                JSONArray entities = resultObject.getJSONArray("entities");
                for (int i = 0; i < entities.length(); i++) {
                    GoodHabitBannerBean bannerBean = new GoodHabitBannerBean();
                    JSONObject subJsonObject = entities.getJSONObject(i);
                    bannerBean.unique = subJsonObject.optString("unique");
                    bannerBean.created = subJsonObject.optLong("created");
                    bannerBean.updated = subJsonObject.optLong("updated");
                    bannerBean.start = subJsonObject.optLong("start");
                    bannerBean.end = subJsonObject.optLong("end");
                    bannerBean.status = subJsonObject.optString("status");
                    bannerBean.imageUrl = subJsonObject.optString("image");
                    bannerBean.downLoadUrl = subJsonObject.optString("url");
                    bannerBean.isShare = subJsonObject.optString("isShare");
                    bannerBean.shareTitle = subJsonObject.optString("shareTitle");
                    bannerBean.shareContent = subJsonObject.optString("shareContent");
                    bannerBean.description = subJsonObject.optString("description");
                    bannerBean.event = subJsonObject.optString("event");
                    bannerBean.sequence = subJsonObject.optInt("sequence");
                    bannerBean.linkType = subJsonObject.optString("linkType");
                    bannerList.add(bannerBean);
                }
                mHandler.sendEmptyMessage(REQUEST_BANNER_SUCCESS);
            }else if("error-accesskey".equals(message) || "expired-accesskey".equals(message)){
                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),SnailApplication.DevicesID);
                getBannerDatas();
            }else{
                mHandler.sendEmptyMessage(REQUEST_BANNER_FAILED);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(REQUEST_BANNER_FAILED);
        }

    }
    /**
     * Shows the coupon offer only while the activity is alive. The dialog is shown first, and its
     * fixed 292 by 348 dp size then comes from the content layout params. A coupon type other than
     * OFFICIALU or OFFICIALD leaves mSubType and the description texts unchanged.
     */
    public void showChalengeDialog() {
        if(mChallengeCouponsBean != null &&  getActivity() != null && !getActivity().isFinishing()){
            mMDialog = new AlertDialog.Builder(getContext(), R.style.challenge_dialog).create();
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.challenge_new_dialog, null);
            // The transparent window background lets the dialog layout's own shape show without
            // the default dialog frame.
            mMDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            mMDialog.setCanceledOnTouchOutside(false); //点击屏幕不让dialog消失
            mMDialog.show();
            Log.e("弹窗显示了");

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(UIUtils.dip2px(292), UIUtils.dip2px(348));
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            mMDialog.setContentView(view, layoutParams);
            mIv_use_right_now = (ImageView) view.findViewById(R.id.iv_use_right_now);
            final TextView tv_guize_des = (TextView) view.findViewById(R.id.tv_guize_des);
            final ImageView bt_click = (ImageView) view.findViewById(R.id.bt_click);
            final ImageView iv_check_guize = (ImageView) view.findViewById(R.id.iv_check_guize);
            final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            TextView tv_coupon_validity = (TextView) view.findViewById(R.id.tv_coupon_validity);
            TextView tv_coupon_money = (TextView) view.findViewById(R.id.tv_money);
            TextView tv_des = (TextView) view.findViewById(R.id.tv_des);

            tv_coupon_validity.setText( String.format(getContext().getResources().getString(R.string.challenge_coupon_expired),""+mChallengeCouponsBean.ticketExpired));
            // Only the integer part of the amount is shown, so a ticketMoney of 8.5 shows 8.
            tv_coupon_money.setText(""+(int)mChallengeCouponsBean.ticketMoney);
            if("OFFICIALU".equals(mChallengeCouponsBean.type)){
                mSubType = "U";
                tv_des.setText("可参与早起计划");
                tv_guize_des.setText(String.format(getResources().getString(R.string.challenge_coupon_guize_u_des),""+(int)mChallengeCouponsBean.ticketMoney));
            }
            else if("OFFICIALD".equals(mChallengeCouponsBean.type)){
                mSubType = "D";
                tv_des.setText("可参与早睡计划");
                tv_guize_des.setText(String.format(getResources().getString(R.string.challenge_coupon_guize_d_des),""+(int)mChallengeCouponsBean.ticketMoney));
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("弹窗取消了");
                    mMDialog.dismiss();
                }
            });

            // Copied when the dialog is built, so the use button works with the coupon shown even
            // if a later home fetch changes the bean.
            couponId = mChallengeCouponsBean.id;
            couponMoney = (int)mChallengeCouponsBean.ticketMoney;
            mIv_use_right_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the button before paying keeps a second tap from sending a second
                    // join while the first is running. couponMoney is the whole amount, and
                    // payWithWallet multiplies it by 100.
                    if (mIv_use_right_now != null) {
                        mIv_use_right_now.setClickable(false);
                    }
                    //神策统计
                    StatisticsUtils.ImmediateUseStatistics(SnailApplication.getContext());
                    SensorsUtils.ImmediateUseStatistics(SnailApplication.getContext());

                    mMDialog.dismiss();
                    payWithWallet(couponMoney);

                }
            });
            iv_check_guize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent challengeCouponIntent = new Intent(getContext(), WebViewActivityForProtocol.class);
                    // The rules page is built from tempBaseurl, the same base used by the
                    // challenge requests.
                    challengeCouponIntent.putExtra("url", Httputil.tempBaseurl+"/challengeRules/challengeVoucherRoules.html");
                    challengeCouponIntent.putExtra("Discription",getString(R.string.challenge_coupon_details));
                    startActivity(challengeCouponIntent);
                }
            });
            bt_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between the collapsed 348 dp and the expanded 428 dp height,
                    // swapping the arrow icon and the visibility of the rules text and link.
                    // Setting the same view again with new layout params is how the dialog is
                    // resized.
                    if(!isopen){
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(UIUtils.dip2px(292), UIUtils.dip2px(428));
                        isopen = true;
                        mMDialog.setContentView(view, layoutParams);
                        bt_click.setImageResource(R.drawable.tztyq_introduction_down_icon);

                        tv_guize_des.setVisibility(View.VISIBLE);
                        iv_check_guize.setVisibility(View.VISIBLE);

                    }else {
                        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(UIUtils.dip2px(292), UIUtils.dip2px(348));
                        isopen = false;
                        mMDialog.setContentView(view, layoutParams);
                        bt_click.setImageResource(R.drawable.tztyq_introduction_up_icon);
                        tv_guize_des.setVisibility(View.GONE);
                        iv_check_guize.setVisibility(View.GONE);

                    }
                }
            });

            // consumes every key, so the back key cannot close the dialog
            mMDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode ==KeyEvent.KEYCODE_BACK){
                        if (event.getRepeatCount() == 0) {
                        }
                    }

                    return true;
                }
            });
            //显示后设置这次出现，下次点击不再出现
            mChallengeCouponsBean.flag = false;
        }
    }

    /**
     * Stores the certificate's layout kind and its background and text image URLs for
     * showChallengeBookDialog. Failures and non-OK replies are ignored and leave the earlier
     * values. The dialog falls back to LEFT and bundled drawables when those values are null,
     * empty or the text null.
     */
    private void getShareMaterial() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient httpClient = Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String uniqueT = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
                HashMap<String, Object> mapT = new HashMap<>();
                if("default".equals(uniqueT)){
                    uniqueT = "";
                }
                mapT.put("user",uniqueT);
                mapT.put("type","OFFICIAL");
                try {
                    String url = Httputil.tempBaseurl+"/snail-challenge/challenge/share/getMaterial"+ Httputil.getRequestParams(SnailApplication.getContext(),mapT);
                    Request request = new Request.Builder().url(url).get().build();
                    Call call = httpClient.newCall(request);
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String result = response.body().string();
                                Log.e("分享素材"+result);
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    String message = jsonObject.optString("message");
                                    int status = jsonObject.optInt("status");
                                    if(status == 200 && "OK".equals(message)){
                                        JSONObject resultSub = jsonObject.optJSONObject("result");
                                        mChallengeBookBean.layoutType = resultSub.optString("layout");
                                        mChallengeBookBean.bgUrl = resultSub.optString("bgUrl");
                                        mChallengeBookBean.desUrl = resultSub.optString("wUrl");

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Joins the official challenge with the coupon. Without a coupon id, it starts the challenge
     * screen for mSubType directly and sends nothing. Otherwise it shows the HUD, posts the join
     * form with the coupon id on a new thread, and maps each reply to a handler code; each of
     * those cases closes the HUD.
     */
    private void payWithWallet(final int money) {
        if(couponId == null || TextUtils.isEmpty(couponId) || "null".equals(couponId) ){
            if ("U".equals(mSubType)) {
                Intent intentU = new Intent(getContext(),OfficialChallengeRunningNewActivity.class);
                intentU.putExtra("subType","U");
                startActivity(intentU);
            } else if ("D".equals(mSubType)) {
                Intent intentD = new Intent(getContext(),OfficialChallengeRunningNewActivity.class);
                intentD.putExtra("subType","D");
                startActivity(intentD);
            }
            return;
        }
        svProgressHUD.showWithStatus(getResources().getString(R.string.tijiaozhong), SVProgressHUD.SVProgressHUDMaskType.Clear);
        new Thread(){
            @Override
            public void run() {
                OkHttpClient httpClient =  Httputil.getOKhttpClientForCS(SnailApplication.getContext());
                String appV = SysUtils.getAppVersionName(SnailApplication.getApplication());
                String url = Httputil.tempBaseurl +"/snail-challenge/official/join";
                String mUnique = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
                //money 转分
                long jine = money *100;
                // Only a negative amount fails this check; it is reported as CHALLENGE_MONEY_ERROR
                // without a request. A zero amount is still sent.
                if(jine >= 0){
                    payMoney = jine;
                    HashMap<String, Object> mapT = new HashMap<>();
                    if("default".equals(mUnique)){
                        mUnique = "";
                    }
                    mapT.put("user",mUnique);
                    mapT.put("type","OFFICIAL");
                    mapT.put("subType",mSubType);
                    mapT.put("device","ANDROID");
                    mapT.put("money",""+jine);
                    mapT.put("payType","woniu");
                    mapT.put("v",appV);
                    // The coupon id sent is the one copied when the dialog was built, not a fresh
                    // read of the bean.
                    mapT.put("coupon", couponId);
                    //神策统计
                    StatisticsUtils.PayCouponUseStatistics(SnailApplication.getContext(),"use");
                    SensorsUtils.PayCouponUseStatistics(SnailApplication.getContext(),"use");
                    try {
                        // Sent as a form body built by Httputil.getRequestBody, unlike the GET
                        // requests elsewhere that put parameters in the URL.
                        RequestBody body = Httputil.getRequestBody(SnailApplication.getContext(),mapT);
                        Request request = new Request.Builder().url(url).post(body).build();
                        Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                mHandler.sendEmptyMessage(PAY_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()) {
                                    String result = response.body().string();
                                    Log.d("请求零钱支付信息返回：" + result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        String message = jsonObject.optString("message");
                                        int status = jsonObject.optInt("status");
                                        if (status == 200 && "OK".equals(message)) {
                                            String endDate = String.valueOf(jsonObject.optInt("endDate"));
                                            String startTime = String.valueOf(jsonObject.optInt("startTime"));
                                            String endTime = String.valueOf(jsonObject.optInt("endTime"));
                                            String startDate = String.valueOf(jsonObject.optInt("startDate"));
                                            // The dates are integers of the form yyyyMMdd and are
                                            // split by position: the first four digits are the
                                            // year, the next two the month, and the rest the day.
                                            mChallengeBookBean.year1 = startDate.substring(0,4);
                                            mChallengeBookBean.month1 = startDate.substring(4,6);
                                            mChallengeBookBean.day1 = startDate.substring(6);

                                            mChallengeBookBean.year2 = endDate.substring(0,4);
                                            mChallengeBookBean.month2 = endDate.substring(4,6);
                                            mChallengeBookBean.day2 = endDate.substring(6);

                                            mChallengeBookBean.issue = jsonObject.optString("issue");

                                            // Times are integers of the form Hmmss or HHmmss, and
                                            // only the hour is kept, chosen by length: 63000 gives
                                            // 6 and 213000 gives 21. Any other length leaves the
                                            // previous hour in the bean.
                                            if(startTime.length() == 5){
                                                mChallengeBookBean.time1 = startTime.substring(0,1);
                                            }else if(startTime.length() == 6){
                                                mChallengeBookBean.time1 = startTime.substring(0,2);
                                            }

                                            if(endTime.length() == 5){
                                                mChallengeBookBean.time2 = endTime.substring(0,1);
                                            }else if(endTime.length() == 6){
                                                mChallengeBookBean.time2 = endTime.substring(0,2);
                                            }

                                            mHandler.sendEmptyMessage(PAY_SUCCESS);
                                        } else if (status == 406 && "user-has-challenge-processing".equals(message)) {
                                            mHandler.sendEmptyMessage(CHALLENGE_PROCESSING);
                                        } else if (status == 406 && "challenge-money-error".equals(message)) {
                                            mHandler.sendEmptyMessage(CHALLENGE_MONEY_ERROR);
                                        } else if (status == 406 && "challenge-type-error".equals(message)) {
                                            mHandler.sendEmptyMessage(CHALLENGE_TYPE_ERROR);
                                        } else if (status == 406 && "not-sufficient-funds".equals(message)) {
                                            mHandler.sendEmptyMessage(NOT_SUFFICIENT_FUNDS);
                                        } else if (status == 406 && "user-in-blacklist".equals(message)) {
                                            Log.e("message:" + message);
                                            mHandler.sendEmptyMessage(USER_IN_BLACKLIST);
                                        } else if (status == 406 && "activity-suspended".equals(message)) {
                                            mHandler.sendEmptyMessage(ACTIVITY_SUSPENDED);
                                        } else if ("error-accesskey".equals(message) || "expired-accesskey".equals(message)){
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),SnailApplication.DevicesID);
                                            mHandler.sendEmptyMessage(PAY_FAILED);
                                        } else if (status == 406 && "require-upgrade".equals(message)){
                                            mHandler.sendEmptyMessage(REQUIRE_UPGRADE);
                                        }  else if (status == 406 && "challenge-coupon-error".equals(message)){
                                            mHandler.sendEmptyMessage(CHALLENGE_COUPON_ERROR);
                                        }else{
                                            mHandler.sendEmptyMessage(PAY_FAILED);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(PAY_FAILED);
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(PAY_FAILED);
                                }
                            }
                        });


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }else {
                    mHandler.sendEmptyMessage(CHALLENGE_MONEY_ERROR);
                }
            }
        }.start();
    }
    /**
     * Shows the join certificate full screen. It reads the stored user row for the name and id,
     * picks the layout by layoutType (null, empty or the text null become LEFT, and unknown values
     * also use LEFT), and fills the texts from mChallengeBookBean and mSubType.
     */
    private void showChallengeBookDialog(){
        if(mChallengeBookBean != null){
            final AlertDialog mDialog = new AlertDialog.Builder(getContext(), R.style.challenge_dialog).create();
            final View view;
            String mUnique = CacheUtils.getString(getContext(),"LOGIN_USER","default");
            IDreamUser mIDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(mUnique)).list().get(0);
            if(mChallengeBookBean.layoutType == null || "null".equals(mChallengeBookBean.layoutType) || TextUtils.isEmpty(mChallengeBookBean.layoutType)){
                mChallengeBookBean.layoutType = "LEFT";
            }
            switch (mChallengeBookBean.layoutType){
                case "LEFT":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_left, null);
                    break;
                case "CENTER":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_middle, null);
                    break;
                case "RIGHT":
                    view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_right, null);
                    break;
                default :
                    view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_official_challenge_book_left, null);
                    break;
            }

            mDialog.setCanceledOnTouchOutside(false); //点击屏幕不让dialog消失
            mDialog.show();

            // The dialog takes the display's full width and height through the content layout
            // params, applied after show.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            mDialog.setContentView(view, layoutParams);
            TextView month1 = (TextView) view.findViewById(R.id.month1);
            TextView day1 = (TextView) view.findViewById(R.id.day1);
            TextView month2 = (TextView) view.findViewById(R.id.month2);
            TextView day2 = (TextView) view.findViewById(R.id.day2);

            TextView time1 = (TextView) view.findViewById(R.id.time1);
            TextView time2 = (TextView) view.findViewById(R.id.time2);

            TextView  username = (TextView) view.findViewById(R.id.tv_username);
            TextView tv_challenge_issue = (TextView) view.findViewById(R.id.tv_challenge_issue);
            HeadImage userHeader = (HeadImage) view.findViewById(R.id.iv_userheader);
            final ImageView mIv_close =(ImageView) view.findViewById(R.id.iv_close);
            final ImageView iv_use_right_now =(ImageView) view.findViewById(R.id.iv_share);
            TextView tv_woniu_id =(TextView) view.findViewById(R.id.tv_woniu_id);
            final ImageView iv_des =(ImageView) view.findViewById(R.id.iv_des);
            final ImageView bg =(ImageView) view.findViewById(R.id.bg);
            final TextView tv_join_des =(TextView) view.findViewById(R.id.tv_join_des);
            final TextView tv_punchclock =(TextView) view.findViewById(R.id.tv_punchclock);

            final RelativeLayout rl_pb = (RelativeLayout) view.findViewById(R.id.rl_pb);

            final LinearLayout ll_date =(LinearLayout) view.findViewById(R.id.ll_date);
            final LinearLayout ll_time =(LinearLayout) view.findViewById(R.id.ll_time);
            final TextView tv_des = (TextView) view.findViewById(R.id.tv_des);

            final RelativeLayout rl_container = (RelativeLayout) view.findViewById(R.id.rl_container);

            final String mIssue = mChallengeBookBean.issue;
            // With a background URL, the content stays hidden behind the progress layout until
            // Glide delivers the background, and the text image loads only after that. Without
            // one, the bundled drawables are used and the content is filled at once. Both branches
            // fill the same fields.
            if(mChallengeBookBean.bgUrl != null && !"null".equals(mChallengeBookBean.bgUrl) && !TextUtils.isEmpty(mChallengeBookBean.bgUrl)){
                Glide.with(SnailApplication.getContext()).load(mChallengeBookBean.bgUrl).dontAnimate().into(new DrawableImageViewTarget(bg){
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        rl_pb.setVisibility(View.GONE);
                        Glide.with(SnailApplication.getContext()).load(mChallengeBookBean.desUrl).dontAnimate().into(iv_des);
                        iv_use_right_now.setVisibility(View.VISIBLE);
                        userHeader.setVisibility(View.VISIBLE);
                        mIv_close.setVisibility(View.VISIBLE);

                        ll_date.setVisibility(View.VISIBLE);
                        ll_time.setVisibility(View.VISIBLE);
                        tv_join_des.setVisibility(View.VISIBLE);
                        tv_des.setVisibility(View.VISIBLE);
                        if("U".equals(mSubType)){
                            tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue),"早起计划",mIssue));
                            tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join),"早起挑战"));
                            tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch),"早起"));
                        }else if("D".equals(mSubType)){
                            tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue),"早睡计划",mIssue));
                            tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join),"早睡挑战"));
                            tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch),"早睡"));
                        }

                        month1.setText(mChallengeBookBean.month1);
                        day1.setText(mChallengeBookBean.day1);
                        month2.setText(mChallengeBookBean.month2);
                        day2.setText(mChallengeBookBean.day2);

                        // Hours are stored without minutes, so 6 shows as 6:00.
                        time1.setText(mChallengeBookBean.time1+":00");
                        time2.setText(mChallengeBookBean.time2+":00");
                        // The header uses the saved user.jpg under PIC_PATH when that file exists,
                        // otherwise the default head drawable.
                        File f = new File(SnailApplication.PIC_PATH + "/user.jpg");
                        if (f.exists()) {
                            userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                        } else{
                            userHeader.setImageResource(R.drawable.head); //默认头像
                        }
                        // The name falls back to the empty_name string when the stored user name
                        // is null or empty. The id line uses the stored UId as it is.
                        if (mIDreamUser != null) {
                            String usernameStr = mIDreamUser.getUserName();
                            if (usernameStr != null && !StringUtils.isEmpty(usernameStr)){
                                username.setText(usernameStr);
                            }
                            else {
                                username.setText(getResources().getString(R.string.empty_name));
                            }
                            String Uid = mIDreamUser.getUId();
                            tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id),Uid));
                        }

                    }
                });
            }else{
                rl_pb.setVisibility(View.GONE);
                bg.setImageResource(R.drawable.tzfx_jcdd_1);
                iv_des.setImageResource(R.drawable.tzfx_text_singular_2);
                iv_use_right_now.setVisibility(View.VISIBLE);
                userHeader.setVisibility(View.VISIBLE);
                mIv_close.setVisibility(View.VISIBLE);

                ll_date.setVisibility(View.VISIBLE);
                ll_time.setVisibility(View.VISIBLE);
                tv_join_des.setVisibility(View.VISIBLE);
                tv_des.setVisibility(View.VISIBLE);

                if("U".equals(mSubType)){
                    tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue),"早起计划",mIssue));
                    tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join),"早起挑战"));
                    tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch),"早起"));
                }else if("D".equals(mSubType)){
                    tv_challenge_issue.setText(String.format(getResources().getString(R.string.challenge_book_issue),"早睡计划",mIssue));
                    tv_join_des.setText(String.format(getResources().getString(R.string.official_book_join),"早睡挑战"));
                    tv_punchclock.setText(String.format(getResources().getString(R.string.official_challenge_book_punch),"早睡"));
                }

                month1.setText(mChallengeBookBean.month1);
                day1.setText(mChallengeBookBean.day1);
                month2.setText(mChallengeBookBean.month2);
                day2.setText(mChallengeBookBean.day2);

                time1.setText(mChallengeBookBean.time1+":00");
                time2.setText(mChallengeBookBean.time2+":00");
                File f = new File(SnailApplication.PIC_PATH + "/user.jpg");
                if (f.exists()) {
                    userHeader.setImageBitmap(UIUtils.getLoacalBitmap(SnailApplication.PIC_PATH + "/user.jpg"));
                } else{
                    userHeader.setImageResource(R.drawable.head); //默认头像
                }
                if (mIDreamUser != null) {
                    String usernameStr = mIDreamUser.getUserName();
                    if (usernameStr != null && !StringUtils.isEmpty(usernameStr)){
                        username.setText(usernameStr);
                    }
                    else {
                        username.setText(getResources().getString(R.string.empty_name));
                    }
                    String Uid = mIDreamUser.getUId();
                    tv_woniu_id.setText(String.format(getResources().getString(R.string.official_challenge_book_id),Uid));
                }

            }


            // Closing, like the back key below, records through
            // switchPreOfficialChallengeDialogShow that this subtype's certificate was dismissed.
            mIv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    switchPreOfficialChallengeDialogShow();
                }
            });
            final View finalView = rl_container;
            iv_use_right_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the snapshot, the button shows the scan_code_button image and the close
                    // icon is hidden, so the saved PNG of rl_container has no close mark. Both are
                    // restored right after the share call.
                    iv_use_right_now.setImageResource(R.drawable.scan_code_button);
                    mIv_close.setVisibility(View.GONE);
                    Bitmap bitmap = ScreenshotsUtil.getViewBitmap(finalView,0);
                    // The picture is always written to the same file name, so each share replaces
                    // the previous picture.
                    ScreenshotsUtil.savePic(bitmap, SnailApplication.PIC_PATH + "/official_challenge_share.png");
                    if ("U".equals(mSubType)) {
                        ShareUtils.showSharePicForChallenge(SnailApplication.getContext()
                                , null, true, SnailApplication.PIC_PATH + "/official_challenge_share.png", "challenge_u");
                    } else if ("D".equals(mSubType)) {
                        ShareUtils.showSharePicForChallenge(SnailApplication.getContext()
                                , null, true, SnailApplication.PIC_PATH + "/official_challenge_share.png", "challenge_d");
                    }
                    iv_use_right_now.setImageResource(R.drawable.share_button);
                    mIv_close.setVisibility(View.VISIBLE);

                }
            });
            // Unlike the coupon dialog, the back key here closes the dialog on its first press
            // (repeat count 0) and records the subtype like the close icon does. Every key is
            // still consumed.
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if(keyCode ==KeyEvent.KEYCODE_BACK){
                        if (event.getRepeatCount() == 0) {
                            dialog.dismiss();
                            switchPreOfficialChallengeDialogShow();
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and has a single positive button; this path never
     * opens the challenge screen.
     */
    private void notifyUpdate(String challenge_upgrade_content) {
        com.brararen.idream.view.dialog.AlertDialog dialog = new com.brararen.idream.view.dialog.AlertDialog(getContext()).builder();
        dialog.setTitle(getString(R.string.challenge_upgrade))
                .setMsg(challenge_upgrade_content)
                .setPositiveButton(getResources().getString(R.string.upgrade_now), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToYYBMarket();
                    }
                }).setCancelable(false);
        dialog.show();
    }

    /**
     * Opens the app's store page with an ACTION_VIEW intent on a fixed web address that carries
     * this package name.
     */
    public void goToYYBMarket(){
        String mAddress = "http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
            Intent marketIntent =new  Intent("android.intent.action.VIEW");
            marketIntent.setData(Uri.parse(mAddress));
            startActivity(marketIntent);
    }
    /**
     * Stores a per-user flag whose key is U_SHOW_ or D_SHOW_ followed by the stored user id, so
     * subtype D with user id abc gives D_SHOW_abc. An empty mSubType writes nothing.
     */
    public void switchPreOfficialChallengeDialogShow(){
        String mUnique = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
        if("U".equals(mSubType)){
            CacheUtils.putBoolean(SnailApplication.getContext(),"U_SHOW"+"_"+mUnique,true);
        }else if("D".equals(mSubType)){
            CacheUtils.putBoolean(SnailApplication.getContext(),"D_SHOW"+"_"+mUnique,true);
        }
    }

    /**
     * Second half of the list load, started only from REQUEST_SUCCESS. It uses the same user check
     * as getDatasFromNet but with brand codes, and offset -1 is sent as given. Every entity
     * becomes a row of type BRAND with totals of -1 and issue ALLOCATED.
     */
    public void getBrandChallenge(){
        if(NetUtils.isNetworkConnected(SnailApplication.getContext())){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String uniqueT = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
                    if("default".equals(uniqueT) || TextUtils.isEmpty(uniqueT) || "null".equals(uniqueT)){
                        mHandler.sendEmptyMessage(REQUEST_BRAND_DEFAULT_USER_FAILED);
                        return;
                    }

                    HashMap<String, Object> mapT = new HashMap<>();
                    if("default".equals(uniqueT)){
                        uniqueT = "";
                    }
                    mapT.put("user",uniqueT);
                    mapT.put("offset",-1);
                    try {
                        String url = Httputil.baseurlBrand+"/challenge-brand/brand/list"+Httputil.getRequestParams(SnailApplication.getContext(),mapT);
                        OkHttpClient httpClient = Httputil.getOKhttpClientForBrandChallenge(SnailApplication.getContext());
                        Request request = new Request.Builder().url(url).get().build();
                        final Call call = httpClient.newCall(request);
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Log.e("message="+e.getMessage());

                                mHandler.sendEmptyMessage(REQUEST_BRAND_TIME_OUT_FAILED);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                if (response.isSuccessful()){
                                    String result = response.body().string();
                                    Log.e("请求首页结果:"+result);
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int status = jsonObject.optInt("status");
                                        String message = jsonObject.optString("message");
                                        if(status == 200 && "OK".equals(message)){
                                            List<GoodHabitBean> brandDatas = new ArrayList<>();
                                            JSONObject subJSONObject = jsonObject.optJSONObject("result");
                                            JSONArray jsonArray = subJSONObject.optJSONArray("entities");
                                            // An empty or missing entities array still posts
                                            // success with an empty list, so the screen then shows
                                            // only the home rows.
                                            if(jsonArray != null && jsonArray.length() > 0){
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject entity = jsonArray.optJSONObject(i);
                                                    GoodHabitBean bean = new GoodHabitBean();
                                                    long enrollStart = entity.optLong("enrollStart");
                                                    long enrollEnd = entity.optLong("enrollEnd");
                                                    // enrollStart and enrollEnd are epoch milliseconds.
                                                    // Each is formatted as yyyyMMdd and rebuilt by
                                                    // position as year, 年, month, 月, day, 日, with the
                                                    // two ends joined by a dash into one span text.
                                                    String joinStartDate = DateUtil.dateToString("yyyyMMdd",new Date(enrollStart));
                                                    String joinEndDate = DateUtil.dateToString("yyyyMMdd",new Date(enrollEnd));
                                                    bean.brandJoinDate = joinStartDate.substring(0,4)+"年"+joinStartDate.substring(4,6)+"月"+joinStartDate.substring(6,8)+"日—"+joinEndDate.substring(0,4)+"年"+joinEndDate.substring(4,6)+"月"+joinEndDate.substring(6,8)+"日";

                                                    // startDate and endDate are integers of the form
                                                    // yyyyMMdd and are split by position into the same
                                                    // kind of span text.
                                                    String signStartDate = String.valueOf(entity.optInt("startDate"));
                                                    String signEndDate = String.valueOf(entity.optInt("endDate"));
                                                    bean.brandSignDate = signStartDate.substring(0,4)+"年"+signStartDate.substring(4,6)+"月"+signStartDate.substring(6,8)+"日—"+signEndDate.substring(0,4)+"年"+signEndDate.substring(4,6)+"月"+signEndDate.substring(6,8)+"日";

                                                    bean.imgUrl = entity.optString("background");
                                                    String name = entity.optString("name");
                                                    String realName = "";
                                                    if(name != null){
                                                        // The short name is the text before the first em
                                                        // dash, or else before the first hyphen, trimmed: a
                                                        // name of Sleep Club - Week 2 gives Sleep Club. The
                                                        // full name stays in brandBarTitle.
                                                        if(name.contains("—")){
                                                            int index = name.indexOf("—");
                                                            realName = name.substring(0,index);
                                                            realName = realName.trim();
                                                        }else if(name.contains("-")){
                                                            int index = name.indexOf("-");
                                                            realName = name.substring(0,index);
                                                            realName = realName.trim();
                                                        }else{
                                                            realName = name;
                                                        }
                                                    }
                                                    bean.brandName = realName;
                                                    bean.brandBarTitle = name;
                                                    bean.brandTitle = entity.optString("title");
                                                    bean.brandDes = entity.optString("descript");
                                                    bean.type = "BRAND";
                                                    bean.issue = "ALLOCATED";
                                                    bean.totalMoney = -1;
                                                    bean.totalPerson = -1;
                                                    bean.brandUnique = entity.optString("unique");
                                                    bean.brandStatus = entity.optString("status");
                                                    bean.brandJoinType = entity.optString("joinType");
                                                    bean.brandCstart = entity.optBoolean("cstart");
                                                    bean.brandCanEnroll = entity.optBoolean("canEnroll");
                                                    bean.brandJoined = entity.optBoolean("joined");
                                                    bean.brandAstart = entity.optBoolean("astart");
                                                    bean.brandTstart = entity.optBoolean("tstart");
                                                    bean.brandSigned = entity.optBoolean("signed");
                                                    bean.brandActionUrl = entity.optString("actionUrl");

                                                    String startDate = String.valueOf(entity.optInt("startDate"));
                                                    String endDate = String.valueOf(entity.optInt("endDate"));
                                                    String startTime = String.valueOf(entity.optInt("startTime"));
                                                    String endTime = String.valueOf(entity.optInt("endTime"));
                                                    bean.brandYear1 = startDate.substring(0,4);
                                                    bean.brandMonth1 = startDate.substring(4,6);
                                                    bean.brandDay1 = startDate.substring(6);

                                                    bean.brandYear2 = endDate.substring(0,4);
                                                    bean.brandMonth2 = endDate.substring(4,6);
                                                    bean.brandDay2 = endDate.substring(6);

                                                    // Times of the form Hmmss or HHmmss keep the hour
                                                    // and minutes: 63000 gives 6:30 and 213000 gives
                                                    // 21:30. Other lengths leave the field unset.
                                                    if(startTime.length() == 5){
                                                        bean.brandTime1 = startTime.substring(0,1)+":"+startTime.substring(1,3);
                                                    }else if(startTime.length() == 6){
                                                        bean.brandTime1 = startTime.substring(0,2)+":"+startTime.substring(2,4);
                                                    }

                                                    if(endTime.length() == 5){
                                                        bean.brandTime2 = endTime.substring(0,1)+":"+endTime.substring(1,3);
                                                    }else if(endTime.length() == 6){
                                                        bean.brandTime2 = endTime.substring(0,2)+":"+endTime.substring(2,4);
                                                    }

                                                    bean.brandRecordId = String.valueOf(entity.optInt("recordId"));
                                                    // signStatus sums up the flags. Only a PROCESSING or
                                                    // SETTLING brand that the user joined, with both the
                                                    // activity and the challenge started, gets DONE when
                                                    // signed or PROCESSING when not. Every other
                                                    // combination is ALLOCATED.
                                                    if("PROCESSING".equals(bean.brandStatus) || "SETTLING".equals(bean.brandStatus)){

                                                        if(bean.brandJoined){
                                                            //参与了

                                                            if(bean.brandAstart){
                                                                //活动开始
                                                                if(bean.brandTstart){
                                                                    //挑战开始
                                                                    if(bean.brandSigned){
                                                                        bean.signStatus = "DONE";
                                                                    }else{
                                                                        //未签到
                                                                        bean.signStatus = "PROCESSING";
                                                                    }
                                                                }else {
                                                                    //挑战未开始不能签到
                                                                    bean.signStatus = "ALLOCATED";
                                                                }

                                                            }else {
                                                                //活动未开始
                                                                bean.signStatus = "ALLOCATED";
                                                            }
                                                        }else {
                                                            //未参与
                                                            bean.signStatus = "ALLOCATED";
                                                        }

                                                    }else {
                                                        bean.signStatus = "ALLOCATED";
                                                    }

                                                    brandDatas.add(bean);
                                                }
                                            }
                                            // The handler merges this list with mHomeDatas and
                                            // redraws; an empty list leaves only the home rows.
                                            mHandler.obtainMessage(REQUEST_BRAND_SUCCESS, brandDatas).sendToTarget();

                                        }else if("error-accesskey".equals(message) || "expired-accesskey".equals(message)){
                                            //接口访问失败原因，accesskey错误
                                            Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(),SnailApplication.DevicesID);
                                            mHandler.sendEmptyMessage(REQUEST_BRAND_ERROR_ACCESSKEY);
                                        }else {
                                            //接口访问失败原因，其它原因
                                            mHandler.sendEmptyMessage(REQUEST_BRAND_FAILED);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mHandler.sendEmptyMessage(REQUEST_BRAND_FAILED);
                                    }
                                }else {
                                    //请求过程状态异常
                                    mHandler.sendEmptyMessage(REQUEST_BRAND_FAILED);
                                }
                            }
                        });

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            // Offline by the time the brand step runs: the error layout replaces the list, even
            // though the home rows were already received.
            mXrv.setPullRefreshEnabled(true);
            pb_dodata.setVisibility(View.GONE);
            ll_no_net.setVisibility(View.VISIBLE);
            mTv_no_net.setText("网络连接异常，请检查网络设置");
            mXrv.setVisibility(View.GONE);
            //神策统计
            SensorsUtils.getChallengeHomePage(SnailApplication.getContext(),"NETWORK_FAIL");
        }
    }
}
