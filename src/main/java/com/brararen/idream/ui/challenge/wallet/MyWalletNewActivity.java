/*
 * Shows the wallet screen: the current balance, the earnings figure and, for users who are not
 * members, an advert banner. A WalletPresenter does the network loading and reports back through
 * the WalletDataView callbacks implemented here, which update the bound views and store the
 * withdrawal details. onCreate binds the views, builds the presenter and the shared Glide options,
 * then runs initViews. initViews checks membership and may request banners. Each onResume reloads
 * the balance and earnings. Clicks are sent to a single handler: withdrawal passes the stored
 * details to LingqianTixianActivity, and the advert opens a target chosen by the first banner's
 * link type.
 */
package com.brararen.idream.ui.challenge.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brararen.idream.ui.challenge.BaseChallengeFragmentActivity;
import com.brararen.idream.ui.challenge.custom.activity.CustomizedChallengeActivity;
import com.brararen.idream.ui.challenge.home.GoodHabitNewActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.challenge.snailvip.SnailVipChallengeRunningActivity;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.SpecialInfoActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivityForProtocol;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.dialog.*;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Banner, balance and earnings results arrive as callbacks from the presenter and are applied to
 * the views bound below.
 */
public class MyWalletNewActivity extends BaseChallengeFragmentActivity implements WalletDataView {
  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.wallet_details)
  TextView mWalletDetails;
  @BindView(R.id.iv_wallet_icon)
  ImageView mIvWalletIcon;
  @BindView(R.id.tv_wallet_money)
  TextView mTvWalletMoney;
  @BindView(R.id.tv_wallet_unit)
  TextView mTvWalletUnit;
  @BindView(R.id.ll_wallet_money_and_unit)
  LinearLayout mLlWalletMoneyAndUnit;
  @BindView(R.id.tv_error)
  TextView mTvError;
  @BindView(R.id.wallet_tatil)
  TextView mWalletTatil;
  @BindView(R.id.tv_earnings)
  TextView mTvEarnings;
  @BindView(R.id.ll_wallet_challenge_money)
  LinearLayout mLlWalletChallengeMoney;
  @BindView(R.id.btn_wallet_withdraw)
  Button mBtnWalletWithdraw;
  @BindView(R.id.tv_wallet_challenge)
  TextView mTvWalletChallenge;
  @BindView(R.id.iv_wallet_advert)
  ImageView mIvWalletAdvert;
  @BindView(R.id.label)
  ImageView mLabel;
  @BindView(R.id.rl_wallet_advert)
  RelativeLayout mRlWalletAdvert;
  @BindView(R.id.iv_wallet_snailvip)
  ImageView mIvWalletSnailvip;



  /**
   * Glide loads and analytics calls use the application context rather than this activity.
   */
  private final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
  private WalletPresenter presenter;
  private com.bumptech.glide.request.RequestOptions requestOptions;
  com.bigkoo.svprogresshud.SVProgressHUD progressHud;
  private List<GoodHabitBannerBean> banners = new ArrayList<>();
  /**
   * Starts as false and stays false when the user has no membership row.
   */
  private boolean isMember = false;
  /**
   * These fields are filled by requestYuESuccess and forwarded as extras when withdrawal starts;
   * area and phoneNumber start empty, and maxMoney starts at 300 until the server sends a value.
   */
  private String weixinName;
  private String area = "";
  private String phoneNumber = "";
  private float balance;
  private int maxMoney = 300;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // ButterKnife.bind must run after setContentView and before initViews, because initViews
    // already touches bound views.
    setContentView(R.layout.activity_my_wallet);
    ButterKnife.bind(this);
    presenter = new WalletPresenter(this, this);
    // The shared options crop to the centre, then round the corners by 6. They must be built
    // before initViews, which uses them for the member image.
    requestOptions = new com.bumptech.glide.request.RequestOptions()
        .dontAnimate()
        .transform(new com.bumptech.glide.load.MultiTransformation(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
            new RoundedCornersTransformation(appContext, 6)))
        .placeholder(R.drawable.loading_img)
        .error(R.drawable.loading_img);
    initViews();
  }

  /**
   * Runs on every resume, including the return from the withdrawal screen, so the balance shown is
   * reloaded each time.
   */
  @Override protected void onResume() {
    super.onResume();
    refreshData();
  }

  /**
   * Only the first UserMemer row for the stored user id is checked: an expired row means not a
   * member. A row that has not expired marks the user as a member and hides the advert area. With
   * no row, the defaults stay as they are.
   */
  private void initViews() {
    progressHud = new com.bigkoo.svprogresshud.SVProgressHUD(this);
    String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
    List<UserMemer> list = SleepDaoFactory.userMemerDao.queryBuilder()
        .where(UserMemerDao.Properties.UserId.eq(userId))
        .list();
    if (list.size() > 0) {
      if (list.get(0).getExpired()) {
        isMember = false;
      } else {
        isMember = true;
        mRlWalletAdvert.setVisibility(View.INVISIBLE);
      }
    }
    // Banners are requested only when the network is up and the user is not a member, so members
    // never trigger an advert load.
    if (NetworkUtils2.isNetworkAvailable(this)) {
      if (!isMember) {
        presenter.loadBanners("wallet");
      }
    }
    com.bumptech.glide.Glide.with(appContext)
        .load(Integer.valueOf(R.drawable.wdqb_wnhy_pic))
        .apply(requestOptions)
        .into(mIvWalletSnailvip);
  }

  /**
   * The user id is read with an empty default. An empty or default id shows an account error
   * dialog whose confirm button closes this screen. Otherwise the balance and earnings are
   * requested in parallel through the presenter.
   */
  private void refreshData() {
    if (NetworkUtils2.isNetworkAvailable(this)) {
      String userId = PrefsUtils.getString("LOGIN_USER", "");
      if (StringUtils2.isDefaultOrEmpty(userId)) {
        DialogHelper.showConfirmDialog(this, getString(R.string.error_account),
            new DialogHelper.ConfirmCallback() {
              @Override public void onConfirmed() {
                MyWalletNewActivity.this.finish();
              }
            }, null, null);
      } else {
        presenter.loadYuE();
        presenter.loadEarnings();
      }
    } else {
      showNoNetworkDialog();
    }
  }

  private void showNoNetworkDialog() {
    NetworkUtils.showNoNetworkDialog(this);
  }

  /**
   * -1 is Activity.RESULT_OK, so the success HUD shows only when the withdrawal screen, started
   * with code 1991, reports success.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1991) {
      if (resultCode == -1) {
        progressHud.showSuccessWithStatus("提现申请成功");
      }
    }
  }

  /**
   * The presenter is released before super.onDestroy, so its pending callbacks stop while the
   * views still exist.
   */
  @Override protected void onDestroy() {
    if (presenter != null) presenter.release();
    super.onDestroy();
  }

  /**
   * Replaces the stored list, which requestBannerFailed reuses later. Only the first banner is
   * shown; it is loaded with rounded corners but without the centre crop used elsewhere.
   */
  @Override public void requestBannerSuccess(List<GoodHabitBannerBean> banners) {
    this.banners = banners;
    if (this.banners.size() > 0) {
      AnalyticsTracker.trackAdInfo(appContext, "BANNER", "BANNER_wallet", true, "null", false);
      final GoodHabitBannerBean bean = this.banners.get(0);
      mRlWalletAdvert.setVisibility(View.VISIBLE);
      com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().dontAnimate()
          .transform(new RoundedCornersTransformation(appContext, 6))
          .placeholder(R.drawable.loading_img)
          .error(R.drawable.loading_img);
      com.bumptech.glide.Glide.with(appContext)
          .load(bean.imageUrl)
          .apply(options)
          .into(mIvWalletAdvert);
    } else {
      mRlWalletAdvert.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * On failure, any banners kept from an earlier success are shown again with the shared options.
   * With none kept, the advert area stays hidden.
   */
  @Override public void requestBannerFailed() {
    if (banners.size() > 0) {
      final GoodHabitBannerBean bean = banners.get(0);
      mRlWalletAdvert.setVisibility(View.VISIBLE);
      com.bumptech.glide.Glide.with(appContext)
          .load(bean.imageUrl)
          .apply(requestOptions)
          .into(mIvWalletAdvert);
      AnalyticsTracker.trackChallengeAd(appContext, "Wallet", 0, "Show");
    } else {
      mRlWalletAdvert.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The raw balance is kept unscaled in the balance field, while the view shows it divided by 100
   * to two decimals: 12345 becomes "123.45" and 5 becomes "0.05". The error text is hidden so only
   * the amount is visible.
   */
  @Override
  public void requestYuESuccess(float todayYue, String weixinName, String area, String phoneNumber,
      int max) {
    this.balance = todayYue;
    this.weixinName = weixinName;
    this.area = area;
    this.phoneNumber = phoneNumber;
    this.maxMoney = max;
    float yue = todayYue / 100.0f;
    DecimalFormat df = new DecimalFormat("#0.00");
    mTvError.setVisibility(View.GONE);
    mTvWalletMoney.setVisibility(View.VISIBLE);
    mTvWalletMoney.setText(df.format(yue));
  }

  /**
   * Swaps the amount for the error message. The old amount text stays in the hidden view, and
   * withdrawal later reads from that view.
   */
  @Override public void requestYuEFailed() {
    mTvWalletMoney.setVisibility(View.GONE);
    mTvError.setVisibility(View.VISIBLE);
    mTvError.setText(getResources().getString(R.string.error_data));
  }

  /**
   * Uses the same scaling as the balance: 250 is shown as "2.50". On failure the field is blanked.
   */
  @Override public void requestEarningsSuccess(float earnings) {
    DecimalFormat df = new DecimalFormat("#0.00");
    mTvEarnings.setText(df.format(earnings / 100.0f));
  }

  @Override public void requestEarningsFailed() {
    mTvEarnings.setText("");
  }

  /**
   * Every listed id comes here, and the switch on the view id picks the action; an unlisted id
   * does nothing.
   */
  @OnClick({ R.id.iv_back, R.id.wallet_details, R.id.btn_wallet_withdraw, R.id.tv_wallet_challenge,
      R.id.rl_wallet_advert, R.id.iv_wallet_snailvip, R.id.ll_snailvip }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.wallet_details:
        startActivity(new Intent(this, WalletDetailsActivity.class));
        break;
      case R.id.btn_wallet_withdraw:
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
          Intent intent = new Intent(this, LingqianTixianActivity.class);
          // The balance extra is the formatted text from the view, for example "123.45", not the
          // raw balance field.
          intent.putExtra("lingqian", mTvWalletMoney.getText().toString());
          intent.putExtra("weixinName", weixinName);
          intent.putExtra("area", area);
          intent.putExtra("phonenumber", phoneNumber);
          intent.putExtra("maxMoney", maxMoney);
          // Request code 1991 is matched in onActivityResult to show the success message.
          startActivityForResult(intent, 1991);
        } else {
          showNoNetworkDialog();
        }
        break;
      // Opens the challenge home and closes the wallet, so Back does not return here.
      case R.id.tv_wallet_challenge:
        startActivity(new Intent(this, GoodHabitNewActivity.class));
        finish();
        break;
      case R.id.rl_wallet_advert:
        // The click is tracked before the network check, so it is recorded even when offline.
        AnalyticsTracker.trackChallengeAd(appContext, "Wallet", 0, "Click");
        if (NetworkUtils2.isNetworkAvailable(appContext)) {
          AnalyticsTracker.trackAdInfo(appContext, "BANNER", "BANNER_wallet", true, "CLICK", false);
          try {
            // Only the first banner is used, matching what is displayed. With no banners, a click
            // does nothing.
            if (banners.size() > 0) {
              GoodHabitBannerBean bean = banners.get(0);
              String linkUrl = bean.downLoadUrl;
              String linkType = bean.linkType;
              // A null or non-numeric isShare is read as 0, so links that need no share flag still
              // open.
              int IsShare = parseShareFlag(bean.isShare);
              String Discription = bean.description;
              String ShareTitle = bean.shareTitle;
              String ShareContent = bean.shareContent;
              Intent intent;
              // Each link type chooses a target screen; an unlisted type falls through and nothing
              // opens.
              switch (linkType) {
                case "needUser":
                  String userId = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
                  intent = new Intent(this, WebViewActivity.class);
                  // A stored id of "default" means no user, so the URL is passed unchanged.
                  // Otherwise the id is appended as the unique parameter: "page?a=1" becomes
                  // "page?a=1&unique=ID", and "page" becomes "page?unique=ID".
                  if ("default".equals(userId)) {
                    intent.putExtra("url", linkUrl);
                  } else {
                    if (linkUrl.contains("?")) {
                      intent.putExtra("url", linkUrl + "&unique=" + userId);
                    } else {
                      intent.putExtra("url", linkUrl + "?unique=" + userId);
                    }
                  }
                  intent.putExtra("isShare", IsShare);
                  intent.putExtra("Discription", Discription);
                  intent.putExtra("shareTatil", ShareTitle);
                  intent.putExtra("shareContent", ShareContent);
                  startActivity(intent);
                  break;
                // Both this case and the next do nothing when the URL is empty or default; they
                // differ only in which web view screen opens.
                case "normal":
                  if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(this, WebViewActivityForProtocol.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("isShare", IsShare);
                    intent.putExtra("Discription", Discription);
                    intent.putExtra("shareTatil", ShareTitle);
                    intent.putExtra("shareContent", ShareContent);
                    startActivity(intent);
                  }
                  break;
                case "good":
                  if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(this, ShoppingWebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("isShare", IsShare);
                    intent.putExtra("shareTatil", ShareTitle);
                    intent.putExtra("shareContent", ShareContent);
                    intent.putExtra("Discription", Discription);
                    startActivity(intent);
                  }
                  break;
                // For this type and the story and sleeping types, linkUrl holds an id for an
                // in-app screen rather than a web address.
                case "sdVoice":
                  if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(this, CommunityDreamTalkDetailsActivity.class);
                    intent.putExtra("DreamTalkPostId", linkUrl);
                    intent.putExtra("From", "AD");
                    startActivity(intent);
                  }
                  break;
                case "story":
                  if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(this, SpecialInfoActivity.class);
                    intent.putExtra("SpecialType", "STORY");
                    intent.putExtra("SpecialId", linkUrl);
                    startActivity(intent);
                  }
                  break;
                // Natural and meditation ignore linkUrl and open the help sleep screen with music
                // type 0 or 2.
                case "natural":
                  intent = new Intent(this, HelpSleepActivity.class);
                  intent.putExtra("SelectMusicType", 0);
                  startActivity(intent);
                  break;
                case "meditation":
                  intent = new Intent(this, HelpSleepActivity.class);
                  intent.putExtra("SelectMusicType", 2);
                  startActivity(intent);
                  break;
                case "sleeping":
                  if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(this, SpecialInfoActivity.class);
                    intent.putExtra("SpecialType", "HELP_MUSIC");
                    intent.putExtra("SpecialId", linkUrl);
                    startActivity(intent);
                  }
                  break;
                // Like the challenge text link, this closes the wallet after opening the challenge
                // home.
                case "cp":
                  startActivity(new Intent(this, GoodHabitNewActivity.class));
                  finish();
                  break;
                // Looks up the local user whose unique field matches the stored id. If no such
                // user is found, the case exits without opening anything.
                case "needUID":
                  intent = new Intent(this, WebViewActivity.class);
                  String userId1 = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
                  List<IDreamUser> list = SleepDaoFactory.iDreamUserDao.queryBuilder()
                      .where(IDreamUserDao.Properties.Unique.eq(userId1))
                      .list();
                  if (null == list) break;
                  if (list.size() <= 0) break;
                  IDreamUser user = list.get(0);
                  if (user == null) break;
                  String uId = user.getUId();
                  // The uid is appended with "&" or "?" using the same rule as the needUser case.
                  if (linkUrl.contains("?")) {
                    intent.putExtra("url", linkUrl + "&uid=" + uId);
                  } else {
                    intent.putExtra("url", linkUrl + "?uid=" + uId);
                  }
                  intent.putExtra("isShare", IsShare);
                  intent.putExtra("Discription", Discription);
                  intent.putExtra("shareTatil", ShareTitle);
                  intent.putExtra("shareContent", ShareContent);
                  startActivity(intent);
                  break;
                // Only posts an event; whichever subscriber receives GOTO_MALL performs the
                // navigation.
                case "mall":
                  EventBus.getDefault().post(new JsonPayload(EventType.GOTO_MALL));
                  break;
                case "inner":
                  if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    int type;
                    // Maps the inner code to a number, which the second switch then turns into a
                    // screen. An unknown code maps to -1 and opens nothing; for example, "CVIP"
                    // becomes 2, which opens the VIP challenge screen.
                    switch (linkUrl) {
                      case "OFFICIAL_D":
                        type = 1;
                        break;
                      case "OFFICIAL_U":
                        type = 0;
                        break;
                      case "CVIP":
                        type = 2;
                        break;
                      case "CUSTOM":
                        type = 3;
                        break;
                      case "VIP":
                        type = 4;
                        break;
                      default:
                        type = -1;
                        break;
                    }
                    // Types 0 and 1 open the same official challenge screen with subType "U" or
                    // "D".
                    switch (type) {
                      case 0:
                        intent = new Intent(this, OfficialChallengeRunningNewActivity.class);
                        intent.putExtra("subType", "U");
                        startActivity(intent);
                        break;
                      case 1:
                        intent = new Intent(this, OfficialChallengeRunningNewActivity.class);
                        intent.putExtra("subType", "D");
                        startActivity(intent);
                        break;
                      case 2:
                        startActivity(new Intent(this, SnailVipChallengeRunningActivity.class));
                        break;
                      case 3:
                        startActivity(new Intent(this, CustomizedChallengeActivity.class));
                        break;
                      case 4:
                        startActivity(new Intent(getContext(), SnailMemberActivity.class));
                        break;
                    }
                  }
                  break;
                // The network is checked again here even though the outer branch has already
                // checked it.
                case "nighttalk":
                  if (NetworkUtils2.isNetworkAvailable(this)) {
                    intent = new Intent(this, NightTalkHomeActivity.class);
                    intent.putExtra("source", "WalletAD");
                    startActivity(intent);
                  } else {
                    NetworkUtils2.showNoNetworkDialog(this);
                  }
                  break;
              }
            }
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        } else {
          showNoNetworkDialog();
        }
        break;

      // Tracks the member image click, opens the VIP challenge screen and closes the wallet.
      case R.id.iv_wallet_snailvip://蜗牛会员
        AnalyticsTracker.trackWalletVip(SnailSleepApplication.getApplicationInstance()
            .getApplicationContext());
        startActivity(new Intent(this, SnailVipChallengeRunningActivity.class));
        finish();
        break;
      // Opens the member screen and tags "Wallet" as the source, without closing this screen.
      case R.id.ll_snailvip:
        Intent intent = new Intent(this, SnailMemberActivity.class);
        intent.putExtra("source", "Wallet");
        startActivity(intent);
        break;
    }
  }

  /**
   * Gives the presenter an Activity for its UI work.
   */
  @Override
  public Activity getActivityContext() {
    return this;
  }

  /**
   * Any string parseInt rejects yields 0, for example "abc" gives 0 and "1" gives 1.
   */
  private static int parseShareFlag(String value) {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
