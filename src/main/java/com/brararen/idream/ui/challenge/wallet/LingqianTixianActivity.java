/*
 * Runs the screen for withdrawing a balance, filled from intent extras and checked locally before
 * any request is made. initData reads the balance, weixinName, area, phone number and maxMoney
 * from the intent and creates two presenters, and initListener then writes those values into the
 * views, so it must run after initData. Pressing the button validates the amount and the agreement
 * flag stored under TI_XIAN_PROTOCOL, then calls withDrawPresenter.checkWithdrawStatus().
 * showLoading opens a bind or confirm screen for request 924, and a RESULT_OK from it closes this
 * screen with RESULT_OK. adPresenter loads one "withdraw" banner, and a tap on it is routed by the
 * banner's linkType.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.challenge.custom.activity.CustomizedChallengeActivity;
import com.brararen.idream.ui.challenge.home.GoodHabitNewActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.challenge.snailvip.SnailVipChallengeRunningActivity;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.SpecialInfoActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.image.ImageLoader;

import java.util.List;

/**
 * 微信提现主界面
 */
public class LingqianTixianActivity extends BaseActivity implements WalletDataView, WithdrawVerifyView{

    @BindView(R.id.iv_with_draw_back)
    ImageView ivWithDrawBack;

    @BindView(R.id.ll_yue)
    LinearLayout llYue;

    @BindView(R.id.iv_ad_image)
    ImageView adImage;

    @BindView(R.id.juanzhou_Rl)
    RelativeLayout rlAdImage;

    @BindView(R.id.tv_with_draw_title)
    TextView tvWithDrawTitle;

    @BindView(R.id.iv_with_draw_icon)
    ImageView ivWithDrawIcon;

    @BindView(R.id.iv_with_draw_wechatName)
    TextView ivWithDrawWechatName;

    @BindView(R.id.linqian_yue)
    TextView linqianYue;

    @BindView(R.id.et_with_draw_money)
    EditText etWithDrawMoney;

    @BindView(R.id.tv_with_draw_unit)
    TextView tvWithDrawUnit;

    @BindView(R.id.tv_with_draw_max_money)
    TextView tvWithDrawMaxMoney;

    @BindView(R.id.view_with_draw_line)
    View vWithDrawLine;

    @BindView(R.id.tv_with_draw_tips)
    TextView tvWithDrawTips;

    @BindView(R.id.tv_with_draw_tips2)
    TextView tvWithDrawTips2;

    @BindView(R.id.tv_with_draw_tips3)
    TextView tvWithDrawTips3;

    @BindView(R.id.iv_tixian_protocol)
    ImageView ivTixianProtocol;

    @BindView(R.id.iv_tixian_protocol_check)
    ImageView ivTixianProtocolCheck;

    @BindView(R.id.tv_with_draw_protocol)
    TextView tvWithDrawProtocol;

    @BindView(R.id.btn_with_draw)
    Button btnWithDraw;


    /**
     * Set in initData and used by hideKeyboare to close the soft keyboard before the amount is
     * validated.
     */
    InputMethodManager inputMethodManager;
    /**
     * Available amount parsed from the "lingqian" extra, or 0 when the extra is null or empty. It
     * is the upper bound in the balance check.
     */
    private float balance;
    /**
     * Last amount that parsed, stored by the withdraw button. It is forwarded as the "tixianjine"
     * extra in showLoading.
     */
    private float withDrawMoney;
    /**
     * area and phoneNumber come from intent extras. If either is blank, showLoading sends the user
     * to WithDrawBindActivity instead of WithDrawCheckActivity.
     */
    private String area = "";
    private String phoneNumber = "";
    /**
     * One HUD is shared by validation messages, the spinner shown while the withdraw status is
     * checked, and the binding results, so each callback dismisses or replaces it.
     */
    com.bigkoo.svprogresshud.SVProgressHUD progressHud2;
    /**
     * Handles the withdraw-status check and the binding flow. It reports back through the
     * WithdrawVerifyView callbacks below.
     */
    private WechatBindPresenter withDrawPresenter;
    /**
     * Used only to load the "withdraw" banner. Its results arrive through requestBannerSuccess and
     * requestBannerFailed.
     */
    private WalletPresenter  adPresenter;
    /**
     * Per-withdrawal limit from the "maxMoney" extra, 300 when the extra is absent. It also
     * replaces "300" in two labels.
     */
    private int maxMoney;
    /**
     * Cache of the TI_XIAN_PROTOCOL preference. The withdraw button and the toggle re-read the
     * preference before acting, so this field is not the source of truth.
     */
    private boolean protocolChecked;
    /**
     * Stays null when the extra is missing, in which case the label shows "未绑定". showCodeError
     * overwrites it with a newly bound name.
     */
    String weixinName;
    String lingqianAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        progressHud2 = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Restores the agreement tick, which onDestroy resets to false, so each new visit starts
        // unticked.
        protocolChecked = PrefsUtils.getBoolean(this, "TI_XIAN_PROTOCOL", false);

        lingqianAmount = getIntent().getStringExtra("lingqian");
        weixinName = getIntent().getStringExtra("weixinName");
        area = getIntent().getStringExtra("area");
        phoneNumber = getIntent().getStringExtra("phonenumber");
        // The default of 300 matches the literal that initListener replaces in the labels, so a
        // missing extra leaves them unchanged.
        maxMoney = getIntent().getIntExtra("maxMoney",300);

        // Both presenters take this activity as context and as view, so their results come back to
        // the callbacks in this class.
        withDrawPresenter = new WechatBindPresenter(this, this);
        adPresenter = new WalletPresenter(this, this);
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initListener() {
        // A "12.5" extra shows as "12.5" and gives balance 12.5. A null or empty extra shows "0"
        // and gives balance 0, so every amount fails the balance check.
        if (lingqianAmount != null && !lingqianAmount.isEmpty()){
            linqianYue.setText(lingqianAmount);
            balance = Float.valueOf(lingqianAmount);
        }else {
            linqianYue.setText("0");
            balance = 0;
        }

        if (weixinName != null && !weixinName.isEmpty()){
            ivWithDrawWechatName.setText(weixinName);
        }else {
            ivWithDrawWechatName.setText("未绑定");
        }

        // String.replace swaps every "300" in the layout text. With maxMoney 500, a label
        // containing "300" now shows "500". Text with no "300" is left as it is.
        tvWithDrawMaxMoney.setText(tvWithDrawMaxMoney.getText().toString().replace("300",maxMoney+""));
        tvWithDrawTips3.setText(tvWithDrawTips3.getText().toString().replace("300",maxMoney+""));

        // The icon shows the stored agreement state. The toggle on iv_tixian_protocol keeps icon
        // and preference in step.
        this.ivTixianProtocol.setImageResource(this.protocolChecked ? R.drawable.lqtx_xy_icon : R.drawable.lqtx_n_xy_icon);

        // When ads are enabled but the network is down, no request is sent and the ad container
        // keeps its layout visibility. When ads are disabled it is hidden at once.
        if(SnailSleepApplication.windowAdEnable) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                adPresenter.loadBanners("withdraw");
            }
        }else{
            rlAdImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * One handler for back, the withdraw button, the agreement toggle and both agreement links.
     * tv_with_draw_tips2 is registered but no case matches it, so tapping it does nothing.
     */
    @OnClick({R.id.iv_with_draw_back,R.id.tv_with_draw_tips2,R.id.iv_tixian_protocol,R.id.btn_with_draw,R.id.iv_tixian_protocol_check,R.id.tv_with_draw_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_with_draw_back:
                this.finish();
                break;
            case R.id.btn_with_draw:
                // The keyboard is closed first so the HUD messages below are not covered by it.
                hideKeyboare(etWithDrawMoney);
                // The checks run in a fixed order: empty input, then network, minimum of 1,
                // balance, the maxMoney limit and finally the agreement. With balance 50 and limit
                // 300, an input of 80 reports insufficient balance, not the limit. An input of 0.5
                // reports the minimum. Text that does not parse as a float, such as ".", gets the
                // amount input prompt.
                if (!StringUtils2.isBlankText(etWithDrawMoney.getText().toString())) {
                    // Parsing happens before the network check, so malformed text gets the input
                    // prompt even when offline.
                    try {
                        withDrawMoney = Float.valueOf(etWithDrawMoney.getText().toString());
                    } catch (NumberFormatException e) {
                        progressHud2.showInfoWithStatus(getStringRes(R.string.shuru_jine));
                        break;
                    }
                    if (NetworkUtils.isNetworkAvailable(this)) {
                            if (withDrawMoney< 1) {
                            progressHud2.showInfoWithStatus("最低为1元");
                        } else if (withDrawMoney > balance) {
                            progressHud2.showInfoWithStatus("余额不足");
                        } else if (withDrawMoney > maxMoney){
                            progressHud2.showInfoWithStatus("金额受限");
                        }else {
                                // The preference is re-read because the toggle writes only to
                                // preferences.
                                protocolChecked = PrefsUtils.getBoolean(this, "TI_XIAN_PROTOCOL", false);
                            if (protocolChecked) {
                                // The spinner shown next stays up until showLoading or
                                // showWithdrawError dismisses it.
                                withDrawPresenter.checkWithdrawStatus();
                                progressHud2.showWithStatus("");
                            } else {
                                Toast.makeText(this, getStringRes(R.string.remind_tixianprotocol), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        progressHud2.showInfoWithStatus(getStringRes(R.string.no_net));
                    }
                } else {
                    progressHud2.showInfoWithStatus(getStringRes(R.string.shuru_jine));
                }
                break;
            case R.id.iv_tixian_protocol:
                // Flips the stored flag and the icon together: ticked becomes unticked and the
                // reverse. Only the preference is written here.
                protocolChecked = PrefsUtils.getBoolean(this, "TI_XIAN_PROTOCOL", false);
                if (protocolChecked) {
                    this.ivTixianProtocol.setImageResource(R.drawable.lqtx_n_xy_icon);
                    PrefsUtils.putBoolean(this, "TI_XIAN_PROTOCOL", false);
                } else {
                    this.ivTixianProtocol.setImageResource(R.drawable.lqtx_xy_icon);
                    PrefsUtils.putBoolean(this, "TI_XIAN_PROTOCOL", true);
                }
                break;
            // Both the icon and the text open the agreement page in WebViewActivityForProtocol,
            // with isShare 1 and the agreement title as its description.
            case R.id.iv_tixian_protocol_check://查看
            case R.id.tv_with_draw_protocol://查看
                Intent intent = new Intent(this, WebViewActivityForProtocol.class);
                intent.putExtra("url", "http://app-host.example/tixian.html");
                intent.putExtra("isShare", 1);
                intent.putExtra("Discription", getResources().getString(R.string.tixianprotocol));
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides the keyboard attached to the given view's window. The flags value 0 adds no extra
     * conditions.
     */
    public void hideKeyboare(View view) {
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 924 is the request code used for both screens opened in showLoading. Only RESULT_OK from
        // one of them closes this screen and passes RESULT_OK to its caller. Any other result
        // leaves this screen open.
        if (requestCode == 924 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag here means the agreement must be ticked again the next time this
        // screen is opened.
        PrefsUtils.putBoolean(this, "TI_XIAN_PROTOCOL", false);
    }

    /**
     * The balance, name and limit come from intent extras in initData, so these wallet callbacks
     * have no effect on this screen.
     */
    @Override
    public void requestYuESuccess(float balance, String userName, String headImage, String area, int maxMoney) {

    }

    @Override
    public void requestYuEFailed() {

    }

    @Override
    public void requestEarningsSuccess(float top) {

    }

    @Override
    public void requestEarningsFailed() {

    }

    /**
     * Only the first banner is shown and used. An empty list hides the ad container.
     */
    @Override
    public void requestBannerSuccess(final List<GoodHabitBannerBean> banners) {
        if (banners.size()>0){
            GoodHabitBannerBean banner = banners.get(0);
            rlAdImage.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage(adImage,banner.imageUrl,R.drawable.wdqb_zwt_bg,10);
            // Logs a "Show" event for the withdraw ad at index 0, and the click handler logs
            // "Click" with the same arguments.
            AnalyticsTracker.trackChallengeAd(this, "withdraw", 0, "Show");
            // The listener keeps the list passed to this call, and each tap reads banners.get(0)
            // from it.
            rlAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackChallengeAd(LingqianTixianActivity.this, "withdraw", 0, "Click");
                    if (banners.size()>0){
                        GoodHabitBannerBean item = banners.get(0);
                        String downLoadUrl = item.downLoadUrl;
                        String linkType = item.linkType;
                        // A missing or non-numeric isShare is read as 0, so the link still opens.
                        int isShare = 0;
                        try {
                            isShare = Integer.parseInt(item.isShare);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        String Discription = item.description;
                        String shareTatil = item.shareTitle;
                        String shareContent = item.shareContent;
                        // The target is chosen by linkType. Types with no case open nothing.
                        // Several cases skip a blank downLoadUrl and open nothing as well.
                        switch (linkType) {
                            case "normal":
                                if (!StringUtils2.isBlankText(downLoadUrl)) {
                                    Intent intent = new Intent(LingqianTixianActivity.this, WebViewActivityForProtocol.class);
                                    intent.putExtra("url", downLoadUrl);
                                    intent.putExtra("isShare", isShare);
                                    intent.putExtra("Discription", Discription);
                                    intent.putExtra("shareTatil", shareTatil);
                                    intent.putExtra("shareContent", shareContent);
                                    startActivity(intent);
                                }
                                break;
                            case "needUser":
                                // When LOGIN_USER is absent the sentinel "default" is returned and
                                // the URL is used unchanged. Otherwise the stored value is added
                                // as a unique parameter.
                                String unique = PrefsUtils.getString(LingqianTixianActivity.this, "LOGIN_USER", "default");
                                Intent intent = new Intent(LingqianTixianActivity.this, WebViewActivity.class);
                                if ("default".equals(unique)) {
                                    intent.putExtra("url", downLoadUrl);
                                } else {
                                    // The separator depends on an existing query. "page?a=1"
                                    // becomes "page?a=1&unique=u1", while "page" becomes
                                    // "page?unique=u1".
                                    if (downLoadUrl.contains("?")) {
                                        intent.putExtra("url", downLoadUrl + "&unique=" + unique);
                                    } else {
                                        intent.putExtra("url", downLoadUrl + "?unique=" + unique);
                                    }
                                }
                                intent.putExtra("isShare", isShare);
                                intent.putExtra("Discription", Discription);
                                intent.putExtra("shareTatil", shareTatil);
                                intent.putExtra("shareContent", shareContent);
                                startActivity(intent);
                                break;
                            case "inner":
                                if (!StringUtils2.isBlankText(downLoadUrl)) {
                                    // Every branch of the next switch assigns url, so the starting
                                    // 2 is never used. An unknown id such as "SHOP" maps to -1,
                                    // which matches no case and opens nothing.
                                    int url = 2;
                                    switch (downLoadUrl) {
                                        case "OFFICIAL_U":
                                            url = 0;
                                            break;
                                        case "OFFICIAL_D":
                                            url = 1;
                                            break;
                                        case "CVIP":
                                            url = 2;
                                            break;
                                        case "CUSTOM":
                                            url = 3;
                                            break;
                                        case "VIP":
                                            url = 4;
                                            break;
                                        default:
                                            url = -1;
                                            break;
                                    }
                                    // Both official challenge codes open
                                    // OfficialChallengeRunningNewActivity and differ only in
                                    // subType, "U" or "D". CVIP, CUSTOM and VIP each open their
                                    // own screen with no extras.
                                    switch (url) {
                                        case 0:
                                            intent = new Intent(LingqianTixianActivity.this, OfficialChallengeRunningNewActivity.class);
                                            intent.putExtra("subType", "U");
                                            startActivity(intent);
                                            break;
                                        case 1:
                                            intent = new Intent(LingqianTixianActivity.this, OfficialChallengeRunningNewActivity.class);
                                            intent.putExtra("subType", "D");
                                            startActivity(intent);
                                            break;
                                        case 2:
                                            intent = new Intent(LingqianTixianActivity.this, SnailVipChallengeRunningActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 3:
                                            intent = new Intent(LingqianTixianActivity.this, CustomizedChallengeActivity.class);
                                            startActivity(intent);
                                            break;
                                        case 4:
                                            intent = new Intent(LingqianTixianActivity.this, SnailMemberActivity.class);
                                            startActivity(intent);
                                            break;
                                    }
                                }
                                break;

                            // natural and meditation both open HelpSleepActivity and ignore
                            // downLoadUrl. SelectMusicType 0 is used for natural and 2 for
                            // meditation.
                            case "natural":

                                intent = new Intent(LingqianTixianActivity.this, HelpSleepActivity.class);
                                intent.putExtra("SelectMusicType", 0);
                                startActivity(intent);

                                break;

                            // sleeping and story both open SpecialInfoActivity with downLoadUrl as
                            // SpecialId. Only SpecialType differs: "HELP_MUSIC" for sleeping and
                            // "STORY" for story.
                            case "sleeping":

                                if (!StringUtils2.isBlankText(downLoadUrl)) {
                                    intent = new Intent(LingqianTixianActivity.this, SpecialInfoActivity.class);
                                    intent.putExtra("SpecialType", "HELP_MUSIC");
                                    intent.putExtra("SpecialId", downLoadUrl);
                                    startActivity(intent);
                                }
                                break;

                            case "meditation":

                                intent = new Intent(LingqianTixianActivity.this, HelpSleepActivity.class);
                                intent.putExtra("SelectMusicType", 2);
                                startActivity(intent);
                                break;

                            case "story":

                                if (!StringUtils2.isBlankText(downLoadUrl)) {
                                    intent = new Intent(LingqianTixianActivity.this, SpecialInfoActivity.class);
                                    intent.putExtra("SpecialType", "STORY");
                                    intent.putExtra("SpecialId", downLoadUrl);
                                    startActivity(intent);
                                }
                                break;

                            case "mall":
                                // Only an EventBus event is posted here. Whether anything opens
                                // depends on subscribers to GOTO_MALL, and this screen stays open.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new JsonPayload(EventType.GOTO_MALL));
                                break;

                            case "cp"://以分类方式进入挑战
                                intent = new Intent(LingqianTixianActivity.this, GoodHabitNewActivity.class);
                                startActivity(intent);
                                // Unlike the other link types, this one also closes the withdrawal
                                // screen after starting GoodHabitNewActivity.
                                finish();
                                break;
                            case "good"://带分享参数的webView
                                if (!StringUtils2.isBlankText(downLoadUrl)) {
                                    intent = new Intent(LingqianTixianActivity.this, ShoppingWebViewActivity.class);
                                    intent.putExtra("url", downLoadUrl);
                                    intent.putExtra("isShare", isShare);
                                    intent.putExtra("shareTatil", shareTatil);
                                    intent.putExtra("shareContent", shareContent);
                                    intent.putExtra("Discription", Discription);
                                    startActivity(intent);
                                }
                                break;
                            case "needUID":
                                intent = new Intent(LingqianTixianActivity.this, WebViewActivity.class);
                                String user = PrefsUtils.getString(LingqianTixianActivity.this, "LOGIN_USER", "default");
                                // A greenDAO query for local users whose Unique equals the stored
                                // login id. If nothing matches, for example with the "default"
                                // sentinel, no page is opened.
                                List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(user)).list();
                                if (iDreamUsers != null && iDreamUsers.size() > 0) {
                                    IDreamUser iDreamUser = iDreamUsers.get(0);
                                    if (iDreamUser != null) {
                                        String uid = iDreamUser.getUId();
                                        // The uid is appended with the same separator rule as the
                                        // unique parameter: "page" becomes "page?uid=7".
                                        if (downLoadUrl.contains("?")) {
                                            intent.putExtra("url", downLoadUrl + "&uid=" + uid);
                                        } else {
                                            intent.putExtra("url", downLoadUrl + "?uid=" + uid);
                                        }
                                        intent.putExtra("isShare", isShare);
                                        intent.putExtra("Discription", Discription);
                                        intent.putExtra("shareTatil", shareTatil);
                                        intent.putExtra("shareContent", shareContent);
                                        startActivity(intent);
                                    }
                                }
                                break;
                            case "sdVoice":
                                if (!StringUtils2.isBlankText(downLoadUrl)) {
                                    intent = new Intent(LingqianTixianActivity.this, CommunityDreamTalkDetailsActivity.class);
                                    intent.putExtra("DreamTalkPostId", downLoadUrl);
                                    intent.putExtra("From", "AD");
                                    startActivity(intent);
                                }
                                break;
                            case "nighttalk":
                                    // Checked only for this link type. With no network a dialog is
                                    // shown and NightTalkHomeActivity is not started.
                                    if (NetworkUtils2.isNetworkAvailable(LingqianTixianActivity.this)) {
                                        Intent intentgood = new Intent(LingqianTixianActivity.this, NightTalkHomeActivity.class);
                                        intentgood.putExtra("source", "WithdrawAD");
                                        startActivity(intentgood);
                                    } else {
                                        NetworkUtils2.showNoNetworkDialog(LingqianTixianActivity.this);
                                    }
                                break;

                        }
                    }
                }
            });
        }else {
            rlAdImage.setVisibility(View.GONE);
        }
    }

    /**
     * A failed banner request hides the ad area, the same as an empty banner list.
     */
    @Override
    public void requestBannerFailed() {
        rlAdImage.setVisibility(View.GONE);
    }

    /**
     * Supplies this activity as the context for the presenters' views.
     */
    @Override
    public Activity getActivityContext() {
        return this;
    }

    /**
     * Dismisses the spinner from the withdraw button, then chooses the next screen. Both screens
     * receive the name and the amount as a float extra and report back under request code 924.
     */
    @Override
    public void showLoading() {
        progressHud2.dismiss();
        //提现，先判断是否绑定手机号，如果绑定就直接提现，不绑定就进入到绑定界面
        if (StringUtils2.isBlankText(area) || StringUtils2.isBlankText(phoneNumber)) {
            Intent intent = new Intent(this, WithDrawBindActivity.class);
            intent.putExtra("weixinName",weixinName);
            intent.putExtra("tixianjine",withDrawMoney);
            startActivityForResult(intent, 924);
        } else {
            LogUtils.log("用户可以提现");
            Intent intent = new Intent(this, WithDrawCheckActivity.class);
            intent.putExtra("weixinName",weixinName);
            intent.putExtra("tixianjine",withDrawMoney);
            intent.putExtra("area", area);
            intent.putExtra("phonenumber", phoneNumber);
            startActivityForResult(intent, 924);
        }
    }

    /**
     * Dismisses the spinner and maps the server error code to a dialog. Unknown codes get the
     * generic server-error dialog.
     */
    @Override
    public void showWithdrawError(String eo) {
        progressHud2.dismiss();
        switch (eo) {
            // The positive buttons of these dialogs do nothing extra in their click handlers.
            // Whether the dialog then closes depends on CustomAlertDialog.
            case "can-not-withdraw"://不是提现时间
                LogUtils.log("正在结算中，无法提现");
                CustomAlertDialog dialog2 = new CustomAlertDialog(this).build();
                dialog2.setTitle("提示");
                dialog2.setMessage("每天8:00-10:00为活动结算时间，无法提现，请稍后再试");
                dialog2.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //留空
                    }
                });
                dialog2.show();
                break;
            case "over-the-limit"://提现次数超限
                LogUtils.log("用户提现超过两次");
                CustomAlertDialog dialog3 = new CustomAlertDialog(this).build();
                dialog3.setMessage("已达今日最高提现次数");
                dialog3.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //留空
                    }
                });
                dialog3.show();
                break;
            // The unbound-account code is the only one that offers a next step, the binding dialog
            // in initLocale.
            case "openid-was-unbind"://没有绑定微信
                initLocale();
                break;
            default:
                LogUtils.log("服务器禁止提现");
                CustomAlertDialog dialog4 = new CustomAlertDialog(this).build();
                dialog4.setTitle("提示");
                dialog4.setMessage("服务器出问题了");
                dialog4.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //留空
                    }
                });
                dialog4.show();
                break;
        }
    }

    /**
     * Shows a two-button dialog. Both buttons dismiss it, and the positive one also starts binding
     * through withDrawPresenter.bindWechat().
     */
    private void initLocale() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this).build();
        dialog.setTitle("提示");
        dialog.setMessage("您未绑定微信账号，无法提现");
        dialog.setPositiveButton("现在绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //绑定微信
                        dialog.dismiss();
                        // The dialog is dismissed before binding starts, so the progress HUD from
                        // the binding callbacks is not hidden behind it.
                        withDrawPresenter.bindWechat();
                    }
        });
        dialog.setNegativeButton("暂不提现", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //关闭dialog
                        dialog.dismiss();
                    }
        });
        dialog.show();
    }


    /**
     * Stores the new name and shows a "绑定中" spinner. showCodeTimer later displays this stored
     * name, so it must be called after this method to show the new value.
     */
    @Override
    public void showCodeError(String wechatName) {
        this.weixinName = wechatName;
        progressHud2.showWithStatus("绑定中");
    }

    /**
     * Puts the stored name on the label and swaps the spinner for a success message.
     */
    @Override
    public void showCodeTimer() {
        ivWithDrawWechatName.setText(weixinName);
        progressHud2.dismiss();
        progressHud2.showSuccessWithStatus("绑定已成功");
    }

    /**
     * Ends a binding attempt with a failure notice after clearing the spinner. weixinName and the
     * label keep their earlier values, except that showCodeError may already have set a new
     * weixinName.
     */
    @Override
    public void hideLoading() {
        progressHud2.dismiss();
        progressHud2.showInfoWithStatus("绑定失败");
    }
}
