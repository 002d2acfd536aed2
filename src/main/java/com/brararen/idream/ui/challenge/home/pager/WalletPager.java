/*
 * Shows the signed-in user's wallet balance and earnings, an optional banner ad, and routes taps
 * to withdrawal, details, membership, challenge and ad target screens. onCreateView binds the
 * views, then onViewCreated creates the WalletPresenter, checks the stored login and membership
 * record, and requests banners only for online non-members. Each onResume calls initDatas, which
 * asks the presenter for balance and earnings; results come back through the WalletDataView
 * callbacks, which update views only while they are still bound. The balance callback caches the
 * account fields that the withdraw button later forwards, and the banner list's first item drives
 * both the ad image and where a tap on it leads.
 */
package com.brararen.idream.ui.challenge.home.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.StringWrapper;
import com.brararen.idream.ui.challenge.BaseChallengePager;
import com.brararen.idream.ui.challenge.custom.activity.CustomizedChallengeActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.challenge.snailvip.SnailVipChallengeRunningActivity;
import com.brararen.idream.ui.challenge.wallet.LingqianTixianActivity;
import com.brararen.idream.ui.challenge.wallet.WalletDataView;
import com.brararen.idream.ui.challenge.wallet.WalletDetailsActivity;
import com.brararen.idream.ui.challenge.wallet.WalletPresenter;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.SpecialInfoActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Pager that serves as the WalletDataView handed to its own WalletPresenter. Its view fields are
 * filled by ButterKnife and are cleared when the binding is undone, so each presenter callback
 * checks one bound view for null before touching any of them.
 */
public class WalletPager extends BaseChallengePager implements WalletDataView {


    @BindView(R.id.ll_wallet_money_and_unit)
    LinearLayout mLlWalletMoneyAndUnit;
    @BindView(R.id.btn_wallet_withdraw)
    Button mBtnWalletWithdraw;
    @BindView(R.id.ll_wallet_challenge_money)
    LinearLayout mLlWalletChallengeMoney;
    @BindView(R.id.tv_wallet_details)
    TextView mTvWalletDetails;
    @BindView(R.id.iv_advert)
    ImageView mIvAdvert;
    @BindView(R.id.rl_wallet_advert)
    RelativeLayout mRlWalletAdvert;

    @BindView(R.id.iv_wallet_snailvip)
    ImageView mIvWalletSnailvip;
    @BindView(R.id.iv_wallet_icon)
    ImageView mIvWalletIcon;
    @BindView(R.id.tv_wallet_money)
    TextView mTvWalletMoney;
    @BindView(R.id.tv_wallet_unit)
    TextView mTvWalletUnit;
    @BindView(R.id.tv_wallet_challenge)
    TextView mTvWalletChallenge;
    @BindView(R.id.tv_error)
    TextView mTvError;
    @BindView(R.id.label)
    ImageView mLabel;
    @BindView(R.id.tv_earnings)
    TextView mTvEarnings;
    Unbinder unbinder;

    /**
     * Application context used for Glide, preferences, network checks and analytics, so these
     * calls do not depend on the fragment still having an activity.
     */
    private final Context mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Promo image options, built in setContentLayout: center-crop, then round the corners with
     * radius 6. The loading drawable serves as both placeholder and error image.
     */
    private RequestOptions mOptions;
    /**
     * Banner options: same rounding and drawables, but without the center-crop step, so the ad
     * image is not cropped to fill its view.
     */
    private RequestOptions mADOptions;
    private WalletPresenter mWalletPresenter;
    /**
     * Raw balance from the presenter, in hundredths of the displayed amount. For example, 1234 is
     * shown as "12.34".
     */
    private float yue;
    /**
     * weixinName, area, phonenumber and maxMoney are set by requestYuESuccess and passed to the
     * withdrawal screen. Until that callback arrives they keep their defaults: null, "", "" and
     * 300.
     */
    private String weixinName;
    SVProgressHUD svProgressHUD;
    /**
     * Replaced by requestBannerSuccess. Only element 0 is used, for both display and click
     * routing; an empty list hides the ad area and makes a tap on it do nothing.
     */
    private List<GoodHabitBannerBean> mBannerList = new ArrayList<>();
    /**
     * Set to true only when a member record exists for the logged-in user and is not expired.
     * Otherwise it stays false, and banners are requested when online.
     */
    private boolean isVip=false;
    private String area="";
    private String phonenumber="";
    private int maxMoney=300;
    /**
     * Builds both Glide option sets before returning the layout id. onViewCreated and
     * requestBannerSuccess apply them, so this method must have run before either.
     */
    @Override
    protected int setContentLayout() {
        // MultiTransformation applies its transforms in order, so the image is cropped to the
        // view's shape first and then gets its corners rounded.
        mOptions = new RequestOptions().dontAnimate().transform(new MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(mApplicationContext,6))).placeholder(R.drawable.loading_img).error(R.drawable.loading_img);
        mADOptions = new RequestOptions().dontAnimate().transform(new MultiTransformation(new RoundedCornersTransformation(mApplicationContext,6))).placeholder(R.drawable.loading_img).error(R.drawable.loading_img);
        return R.layout.pager_wallet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before the membership check, because loadBanners below needs it
        // and onResume's initDatas uses it on every resume.
        mWalletPresenter = new WalletPresenter(this, getActivity());
        ButterKnife.bind(this, view);
        svProgressHUD = new SVProgressHUD(getContext());
        // An empty value or "default" under LOGIN_USER means no signed-in user. The member lookup
        // is then skipped and isVip stays false.
        String user = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "");
        if(!TextUtils.isEmpty(user) && !"default".equals(user)){
            // Looks up the member rows for this user id. Only the first row's expiry flag decides
            // membership.
            List<UserMemer> list = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(user)).list();
            if (list != null && list.size() > 0) {
                if (list.get(0).getExpired()) {//过期了
                    isVip=false;
                }else{//购买sv直接赋值
                    isVip=true;
                    // INVISIBLE hides the ad but keeps its space in the layout, so the views below
                    // do not shift.
                    mRlWalletAdvert.setVisibility(View.INVISIBLE);
                }
            }
        }
        //有网络且非会员时加载广告
        if (NetworkUtils2.isNetworkAvailable(mApplicationContext)&&!isVip) {
            // The banner result arrives later in requestBannerSuccess or requestBannerFailed.
            // Members and offline users get neither callback from here, so the ad area keeps its
            // layout state.
            mWalletPresenter.loadBanners("wallet");
        }
        // The promo image is a bundled drawable, so it loads without network, with crop and
        // rounded corners.
        Glide.with(mApplicationContext).load(R.drawable.wdqb_wnhy_pic).apply(mOptions).into(mIvWalletSnailvip);

    }

    /**
     * Returns the hosting activity, which is null while the fragment is detached.
     */
    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    /**
     * After unbind the bound fields are null. Presenter callbacks that arrive later see this and
     * return early instead of updating views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.error("onDestroyView=onDestroyView");
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.error("WALLET=setUserVisibleHint"+isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.errorTagged("WALLET", "onCreate");
    }

    /**
     * Reloads balance and earnings on every resume, so coming back from withdrawal or details
     * shows fresh values.
     */
    @Override
    public void onResume() {
        super.onResume();
        initDatas();
        LogUtils.errorTagged("WALLET", "onResume");
    }

    /**
     * Has three outcomes. Offline calls noNet. Online with no valid login shows a confirm dialog
     * whose confirm closes the host activity. Otherwise it starts both the balance and earnings
     * requests.
     */
    private void initDatas(){
        if(NetworkUtils2.isNetworkAvailable(mApplicationContext)){
            // A missing login is treated like "default", and both count as no account.
            if (StringUtils2.isDefaultOrEmpty(PrefsUtils.getString("LOGIN_USER", ""))) {
                DialogHelper.showConfirmDialog(getActivity(), getString(R.string.error_account), new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirmed() {
                        // The user may confirm after the fragment has detached or the activity has
                        // started finishing. This check avoids a null activity and a second finish
                        // call.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                }, null, null);
            }else{
                mWalletPresenter.loadYuE();
                mWalletPresenter.loadEarnings();
            }
        }else {
            noNet();
        }
    }

    /**
     * 1991 is the same request code the withdraw button passes to startActivityForResult. Only
     * RESULT_OK shows the success HUD; a cancelled withdrawal shows nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1991&&resultCode== Activity.RESULT_OK){
            svProgressHUD.showSuccessWithStatus("提现申请成功");
        }
    }

    /**
     * Releases the presenter before the superclass teardown. The null check covers destruction
     * before onViewCreated ever created it.
     */
    @Override
    public void onDestroy() {
        if(mWalletPresenter!=null)
            mWalletPresenter.release();
        super.onDestroy();
    }

    /**
     * The base class inflates the view. The binding is kept in unbinder so onDestroyView can undo
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Single handler for six views, chosen by view id. Ids not listed in the switch fall through
     * with no action.
     */
    @OnClick({R.id.ll_snailvip, R.id.btn_wallet_withdraw, R.id.tv_wallet_challenge, R.id.tv_wallet_details, R.id.rl_wallet_advert, R.id.iv_wallet_snailvip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Withdrawal needs network. It forwards the displayed balance text plus the cached
            // account fields and the withdrawal cap.
            case R.id.btn_wallet_withdraw:
                if(NetworkUtils2.isNetworkAvailable(mApplicationContext)){
                    Intent intent = new Intent(getContext(), LingqianTixianActivity.class);
                    // Passes the text shown in the money view rather than yue, so the extra is the
                    // two-decimal string, for example "12.34", not the raw hundredths value.
                    intent.putExtra("lingqian",mTvWalletMoney.getText().toString());
                    intent.putExtra("weixinName",weixinName);

                    intent.putExtra("area",area);
                    intent.putExtra("phonenumber",phonenumber);
                    intent.putExtra("maxMoney",maxMoney);
                    startActivityForResult(intent,1991);
                }else {
                    noNet();
                }
                break;
            case R.id.iv_wallet_snailvip:
                // Records the promo tap, then opens the challenge screen.
                AnalyticsTracker.trackWalletVip(SnailSleepApplication.getApplicationInstance().getApplicationContext());
                startActivity(new Intent(getContext(), SnailVipChallengeRunningActivity.class));
                break;
            case R.id.tv_wallet_challenge://开始挑战
                // This pager does not navigate here. It posts the "WALLET_CHALLENGE" value on the
                // default EventBus and leaves the switch to whichever subscriber handles it.
                StringWrapper stringWrapper = new StringWrapper();
                stringWrapper.setValue("WALLET_CHALLENGE");
                EventBus.getDefault().post(stringWrapper);
                break;
            case R.id.tv_wallet_details:
                startActivity(new Intent(getContext(), WalletDetailsActivity.class));
                break;
            case R.id.rl_wallet_advert:
                // The tap is tracked before the network check, so offline taps are counted as
                // well.
                AnalyticsTracker.trackChallengeAd(mApplicationContext, "Wallet", 0, "Click");
                if (NetworkUtils2.isNetworkAvailable(mApplicationContext)) {
                    AnalyticsTracker.trackAdInfo(mApplicationContext, "BANNER", "BANNER_wallet", true, "CLICK", false);
                    // Only NumberFormatException is caught here; other exceptions from the routing
                    // below are not.
                    try {
                        if (mBannerList.size() > 0) {
                            GoodHabitBannerBean goodHabitBannerBean = mBannerList.get(0);
                            String downLoadUrl = goodHabitBannerBean.downLoadUrl;
                            String linkType = goodHabitBannerBean.linkType;
                            // isShare is parsed before the link type is read. A missing or
                            // non-numeric value leaves it at 0 and the link still opens.
                            int isShareInt= 0;
                            try {
                                isShareInt= Integer.parseInt(goodHabitBannerBean.isShare);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            String description = goodHabitBannerBean.description;
                            String shareTitle = goodHabitBannerBean.shareTitle;
                            String shareContent = goodHabitBannerBean.shareContent;
                            // linkType picks the target. Types not listed below fall through
                            // silently.
                            switch (linkType) {
                                case "inner":
                                    // For "inner" links, downLoadUrl holds a screen key rather
                                    // than a web address. Keys not matched below open nothing.
                                    if (!StringUtils2.isDefaultOrEmpty(downLoadUrl)) {
                                        switch (downLoadUrl) {
                                            case "VIP"://会员购买页面
                                                startActivity(new Intent(getContext(), SnailMemberActivity.class));
                                                break;
                                            case "CUSTOM"://自定义挑战
                                                startActivity(new Intent(getContext(), CustomizedChallengeActivity.class));
                                                break;
                                            case "CVIP"://sv赠送挑战
                                                startActivity(new Intent(getContext(), SnailVipChallengeRunningActivity.class));
                                                break;
                                            case "OFFICIAL_U"://官方固定挑战U
                                                Intent intentOff = new Intent(getContext(), OfficialChallengeRunningNewActivity.class);
                                                intentOff.putExtra("subType", "U");
                                                startActivity(intentOff);
                                                break;
                                            case "OFFICIAL_D"://官方固定挑战D
                                                Intent intenD = new Intent(getContext(), OfficialChallengeRunningNewActivity.class);
                                                intenD.putExtra("subType", "D");
                                                startActivity(intenD);
                                                break;

                                        }
                                    }
                                    break;
                                // "natural" and "meditation" ignore downLoadUrl and open the
                                // help-sleep screen with SelectMusicType 0 or 2.
                                case "natural":
                                    Intent intenNatural = new Intent(getContext(), HelpSleepActivity.class);
                                    intenNatural.putExtra("SelectMusicType", 0);
                                    startActivity(intenNatural);
                                    break;
                                // "sleeping" and "story" use downLoadUrl as the special id. They
                                // differ only in SpecialType and are skipped when the id is empty
                                // or "default".
                                case "sleeping":
                                    if (!StringUtils2.isDefaultOrEmpty(downLoadUrl)) {
                                        Intent intentSleep = new Intent(getContext(), SpecialInfoActivity.class);
                                        intentSleep.putExtra("SpecialType", "HELP_MUSIC");
                                        intentSleep.putExtra("SpecialId", downLoadUrl);
                                        startActivity(intentSleep);
                                    }
                                    break;
                                case "story":
                                    if (!StringUtils2.isDefaultOrEmpty(downLoadUrl)) {
                                        Intent intentStory = new Intent(getContext(), SpecialInfoActivity.class);
                                        intentStory.putExtra("SpecialType", "STORY");
                                        intentStory.putExtra("SpecialId", downLoadUrl);
                                        startActivity(intentStory);
                                    }
                                    break;
                                case "meditation":
                                    Intent intenMedit = new Intent(getContext(), HelpSleepActivity.class);
                                    intenMedit.putExtra("SelectMusicType", 2);
                                    startActivity(intenMedit);
                                    break;
                                // Posts the same event as the start-challenge button, so both
                                // paths lead to the same handling.
                                case "cp"://挑战页面
                                    StringWrapper stringWrapperCp = new StringWrapper();
                                    stringWrapperCp.setValue("WALLET_CHALLENGE");
                                    EventBus.getDefault().post(stringWrapperCp);
                                    break;
                                // Extra keys here must match the names the receiving web
                                // activities read, and they are used as written in all the
                                // web-view cases below.
                                case "good":
                                    if (!StringUtils2.isDefaultOrEmpty(downLoadUrl)) {
                                        Intent intentGood = new Intent(getContext(), ShoppingWebViewActivity.class);
                                        intentGood.putExtra("url", downLoadUrl);
                                        intentGood.putExtra("isShare",isShareInt);
                                        intentGood.putExtra("shareTatil",shareTitle);
                                        intentGood.putExtra("shareContent",shareContent);
                                        intentGood.putExtra("Discription",description);
                                        startActivity(intentGood);
                                    }
                                    break;
                                // Appends the login id as a query parameter unless the user is
                                // "default". For example, downLoadUrl "page" with uid "42" becomes
                                // "page?unique=42".
                                case "needUser"://跳转页面需要sv账号
                                    Intent intentUser = new Intent(getContext(), WebViewActivity.class);
                                    String uid = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "default");
                                    if ("default".equals(uid)) {
                                        intentUser.putExtra("url", downLoadUrl);
                                    } else {
                                        intentUser.putExtra("url",downLoadUrl + "?unique=" + uid);
                                    }
                                    intentUser.putExtra("isShare",isShareInt);
                                    intentUser.putExtra("Discription",description);
                                    intentUser.putExtra("shareTatil",shareTitle);
                                    intentUser.putExtra("shareContent",shareContent);
                                    startActivity(intentUser);
                                    break;
                                // Reads the login id with "default" as fallback, then finds the
                                // local IDreamUser with that unique id. The page opens only when
                                // such a row exists, with "?uid=" plus that user's UId appended;
                                // otherwise the tap does nothing.
                                case "needUID"://跳转页面需要UID
                                    Intent intentUid = new Intent(getContext(), WebViewActivity.class);
                                    String unique = PrefsUtils.getString(mApplicationContext, "LOGIN_USER", "default");
                                    List<IDreamUser> iDreamUserList = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
                                    if (iDreamUserList != null && iDreamUserList.size() > 0) {
                                        IDreamUser iDreamUser = iDreamUserList.get(0);
                                        if (iDreamUser != null) {
                                            intentUid.putExtra("url",downLoadUrl + "?uid=" + iDreamUser.getUId());
                                            intentUid.putExtra("isShare",isShareInt);
                                            intentUid.putExtra("Discription",description);
                                            intentUid.putExtra("shareTatil",shareTitle);
                                            intentUid.putExtra("shareContent",shareContent);
                                            startActivity(intentUid);
                                        }
                                    }
                                    break;
                                // Opens the protocol web view with the plain URL, adding no
                                // account data.
                                case "normal"://跳转页面默认不需要账号id
                                    if (!StringUtils2.isDefaultOrEmpty(downLoadUrl)) {
                                        Intent intentnorm = new Intent(getContext(), WebViewActivityForProtocol.class);
                                        intentnorm.putExtra("url", downLoadUrl);
                                        intentnorm.putExtra("isShare",isShareInt);
                                        intentnorm.putExtra("Discription",description);
                                        intentnorm.putExtra("shareTatil",shareTitle);
                                        intentnorm.putExtra("shareContent",shareContent);
                                        startActivity(intentnorm);
                                    }
                                    break;
                                // Posts a GOTO_MALL payload on the EventBus instead of starting an
                                // activity here.
                                case "mall"://商城模块
                                    JsonPayload jsonPayload=new JsonPayload(EventType.GOTO_MALL);
                                    EventBus.getDefault().post(jsonPayload);
                                    break;
                                // downLoadUrl is the dream talk post id, and From marks the ad as
                                // the entry point.
                                case "sdVoice":
                                    if (!StringUtils2.isDefaultOrEmpty(downLoadUrl)) {
                                        Intent intentSD=new Intent(getContext(), CommunityDreamTalkDetailsActivity.class);
                                        intentSD.putExtra("DreamTalkPostId", downLoadUrl);
                                        intentSD.putExtra("From", "AD");
                                        startActivity(intentSD);
                                    }
                                    break;
                                // Checks the network again with the fragment context. When
                                // offline, the dialog is shown only if the activity is still
                                // alive.
                                case "nighttalk":
                                    if(NetworkUtils2.isNetworkAvailable(getContext())) {
                                        Intent intentNighttalk = new Intent(getContext(), NightTalkHomeActivity.class);
                                        intentNighttalk.putExtra("source", "WalletAD");
                                        startActivity(intentNighttalk);
                                    }else if(getActivity()!=null&&!getActivity().isFinishing()){
                                        NetworkUtils2.showNoNetworkDialog(getActivity());
                                    }
                                    break;
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    noNet();
                }
                break;
            // Opens the membership purchase screen tagged with source "Wallet".
            case R.id.ll_snailvip:
                Intent intentBuy=new Intent(getContext(), SnailMemberActivity.class);
                intentBuy.putExtra("source","Wallet");
                startActivity(intentBuy);
                break;
        }

    }

    private void noNet() {
    }

    /**
     * Stores the list before the bound-view check, so requestBannerFailed can fall back to it
     * later. It tracks the impression and shows the first image only when the list has items;
     * otherwise the ad area is hidden.
     */
    @Override
    public void requestBannerSuccess(List<GoodHabitBannerBean> m_BannerList) {
        this.mBannerList = m_BannerList;
        if (mRlWalletAdvert == null) return;
        if (mBannerList.size() > 0) {
            AnalyticsTracker.trackAdInfo(mApplicationContext, "BANNER", "BANNER_wallet", true, "null", false);
            GoodHabitBannerBean goodHabitBannerBean = mBannerList.get(0);
            mRlWalletAdvert.setVisibility(View.VISIBLE);
            Glide.with(mApplicationContext).load(goodHabitBannerBean.imageUrl).apply(mADOptions).into(mIvAdvert);
            AnalyticsTracker.trackChallengeAd(mApplicationContext, "Wallet", 0, "Show");
        } else {
            mRlWalletAdvert.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reuses the last list stored by a success, if any, and redisplays its first image with
     * options built here. With nothing stored, the ad area is hidden. No impression is tracked on
     * this path.
     */
    @Override
    public void requestBannerFailed() {
        if (mRlWalletAdvert == null) return;
        if (mBannerList.size() > 0) {
            GoodHabitBannerBean goodHabitBannerBean = mBannerList.get(0);
            mRlWalletAdvert.setVisibility(View.VISIBLE);
            RequestOptions adErrorOptions = new RequestOptions().dontAnimate().transform(new RoundedCornersTransformation(mApplicationContext,6)).placeholder(R.drawable.loading_img).error(R.drawable.loading_img);
            Glide.with(mApplicationContext).load(goodHabitBannerBean.imageUrl).apply(adErrorOptions).into(mIvAdvert);
        } else {
            mRlWalletAdvert.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the account fields before the bound-view check, so the forwarded withdrawal values
     * update even if the view has gone.
     */
    @Override
    public void requestYuESuccess(float m_yue, String m_weixinName, String m_area, String m_phonenumber,int m_maxMoney) {
        this.yue = m_yue;
        this.weixinName = m_weixinName;

        this.area=m_area;
        this.phonenumber=m_phonenumber;
        this.maxMoney=m_maxMoney;
        // Float division by 100 turns hundredths into the display amount. "#0.00" always keeps a
        // leading zero and two decimals: 1234 gives "12.34" and 5 gives "0.05". DecimalFormat
        // rounds half-even by default.
        float m_lingqian=this.yue/100;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (mTvError == null) return;
        mTvError.setVisibility(View.GONE);
        mTvWalletMoney.setVisibility(View.VISIBLE);
        mTvWalletMoney.setText(decimalFormat.format(m_lingqian));
    }

    /**
     * Swaps the amount for an error message. yue and the cached account fields keep their earlier
     * values, so a later withdrawal still sends them.
     */
    @Override
    public void requestYuEFailed() {
        if (mTvWalletMoney == null) return;
        mTvWalletMoney.setVisibility(View.GONE);
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(getResources().getString(R.string.error_data));
    }

    /**
     * Uses the same hundredths-to-amount formatting as the balance; for example 250 shows "2.50".
     * The value is only displayed, not cached.
     */
    @Override
    public void requestEarningsSuccess(float m_yue) {
        float yue_m=m_yue/100f;
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        if (mTvEarnings == null) return;
        mTvEarnings.setText(decimalFormat.format(yue_m));

    }

    @Override
    public void requestEarningsFailed() {

    }

}
