/*
 * Runs the membership purchase screen: it shows the signed-in user's membership status from the
 * local database, three priced plans delivered through MemberPresenter, and dialogs for paying,
 * redeeming a code and reporting the result. initData creates the presenter and asks it for the
 * plan list and wallet balance when online, or for the cached plan list when offline. The
 * presenter answers through the MemberView callbacks implemented here. Card taps set payPeriod and
 * productId, and the buy button later reads both. A "buying" dialog opens when a payment or
 * redemption starts and is dismissed by the failure or success callback.
 */
package com.brararen.idream.ui.member.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.ReadState;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.adapter.SpacingItemDecoration;
import com.brararen.idream.ui.main.activity.MainActivity;
import com.brararen.idream.ui.member.adapter.YouleMemberAdapter;
import com.brararen.idream.ui.member.model.PayOrder;
import com.brararen.idream.ui.member.presenter.MemberPresenter;
import com.brararen.idream.ui.member.presenter.MemberView;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.NumberUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.WhereCondition;

import skin.support.widget.SkinCompatCardView;

public class SnailMemberActivity extends BaseActivity implements MemberView {

    @BindView(R.id.bt_buy_member)
    Button btBuyMember;
    @BindView(R.id.rl_youle_member)
    RecyclerView rlYouleMember;
    @BindView(R.id.tv_member_code_buy)
    TextView tvMemberCodeBuy;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.member_user_head)
    HeadImage memberUserHead;
    @BindView(R.id.member_user_name)
    TextView memberUserName;
    @BindView(R.id.member_remind)
    TextView memberRemind;
    @BindView(R.id.tv_member_time_year)
    TextView tvMemberTimeYear;
    @BindView(R.id.tv_member_time_year_end)
    TextView tvMemberTimeYearEnd;
    @BindView(R.id.member_year_one_pice)
    TextView memberYearOnePice;
    @BindView(R.id.member_year_one_pice_befor)
    TextView memberYearOnePiceBefor;
    @BindView(R.id.member_year_one_pice_end)
    TextView memberYearOnePiceEnd;
    @BindView(R.id.member_year)
    RelativeLayout memberYear;
    @BindView(R.id.member_year_pice)
    TextView memberYearPice;
    @BindView(R.id.member_year_pice_befor)
    TextView memberYearPiceBefor;
    @BindView(R.id.tv_member_time_three)
    TextView tvMemberTimeThree;
    @BindView(R.id.tv_member_time_three_end)
    TextView tvMemberTimeThreeEnd;
    @BindView(R.id.member_three_one_pice)
    TextView memberThreeOnePice;
    @BindView(R.id.member_three_one_pice_befor)
    TextView memberThreeOnePiceBefor;
    @BindView(R.id.member_three_one_pice_end)
    TextView memberThreeOnePiceEnd;
    @BindView(R.id.member_three_mouth)
    RelativeLayout memberThreeMouth;
    @BindView(R.id.member_three_pice)
    TextView memberThreePice;
    @BindView(R.id.member_three_pice_befor)
    TextView memberThreePiceBefor;
    @BindView(R.id.tv_member_time_one)
    TextView tvMemberTimeOne;
    @BindView(R.id.tv_member_time_one_end)
    TextView tvMemberTimeOneEnd;
    @BindView(R.id.member_one_one_pice)
    TextView memberOneOnePice;
    @BindView(R.id.member_one_one_pice_befor)
    TextView memberOneOnePiceBefor;
    @BindView(R.id.member_one_one_pice_end)
    TextView memberOneOnePiceEnd;
    @BindView(R.id.member_one_mouth)
    RelativeLayout memberOneMouth;
    @BindView(R.id.cb_auto_buy)
    CheckBox cbAutoBuy;
    @BindView(R.id.tv_look_right_content)
    TextView tvLookRightContent;
    @BindView(R.id.vip_help)
    Button vipHelp;
    @BindView(R.id.member_icon)
    ImageView memberIcon;
    @BindView(R.id.member_menu)
    SkinCompatCardView memberMenu;
    /**
     * Adapter for the horizontal RecyclerView; it is created once in initData and nothing else in
     * this class feeds it data.
     */
    private YouleMemberAdapter youleAdapter;
    /**
     * Holds the last value passed to showWalletBalance, stored as a float; it stays 0 until that
     * callback runs and is handed to the pay-type dialog unchanged.
     */
    private float walletBalance;
    /**
     * Only the most recent dialog opened by showBuyingDialog is kept here, so only that one can be
     * dismissed by showPayError or initActivityCollector.
     */
    AlertDialog buyingDialog;
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud20;
    InputMethodManager inputMethodManager;

    /**
     * Selected plan: "year", "three" or "one". Any value other than "three" or "one" is treated as
     * the year plan wherever the price text is read back.
     */
    private String payPeriod = "year";
    /**
     * Filled only by showMemberList, in list order; they stay null until a list with at least
     * three entries arrives, and the card click handlers check for that.
     */
    PayOrder yearProduct, threeMonthProduct, oneMonthProduct;
    /**
     * Product sent to the presenter on payment; it stays empty until showMemberList or a card tap
     * sets it.
     */
    private String productId = "";
    /**
     * Recorded only after the user confirms a pay type, so the success tracking in initLocale
     * reports the type of the latest confirmed payment.
     */
    String payType;
    String source = "VipCenter"; //Splash 启动页  SleepStateChallenge  睡眠状况验证进入  VipCenter 会员页

    private MemberPresenter memberPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // ButterKnife.bind must run after setContentView, because every @BindView field is looked
        // up in the inflated layout and stays null until then.
        setContentView(R.layout.activity_snail_member);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        memberPresenter = new MemberPresenter(this);
        progressHud20 = new com.bigkoo.svprogresshud.SVProgressHUD(this);
        // getStringExtra returns null when the extra is absent, so the field is replaced with the
        // literal "null". This lets the back handlers call source.equals without a null check, and
        // analytics then receives "null" as the source.
        source = getIntent().getStringExtra("source");
        if (source == null) {
            source = "null";
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlYouleMember.setLayoutManager(layoutManager);
        // Horizontal list with a SpacingItemDecoration taking the arguments 20 and 0.
        rlYouleMember.addItemDecoration(new SpacingItemDecoration(20, 0));
        youleAdapter = new YouleMemberAdapter(this);
        rlYouleMember.setAdapter(youleAdapter);
        // Online, the fresh plan list and the wallet balance are requested together; offline, only
        // the cached plan list is loaded and walletBalance stays 0.
        if (NetworkUtils.isNetworkAvailable(SnailMemberActivity.this)) {
            memberPresenter.requestMemberList();
            memberPresenter.requestWalletBalance();

        } else {
            memberPresenter.loadCachedMemberList();
        }
    }

    @Override
    protected void initListener() {
        // Looks up the single stored user; with no stored user the whole header keeps whatever the
        // layout defines. unique() expects at most one row in the user table.
        IDreamUser iDreamuser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        String username;
        String userUrl;
        if (iDreamuser != null) {
            username = iDreamuser.getUserName();
            userUrl = iDreamuser.getUserHeadImageUrl();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_man_default_login).error(R.drawable.ic_man_default_login);
            Glide.with(getHostContext()).load(userUrl).apply(options).into(memberUserHead);
            // Membership rows are matched by the user's getUnique() value; only the first matching
            // row is used below.
            List<UserMemer> list = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(iDreamuser.getUnique())).list();
            final String expiredTime;
            // Three outcomes: a row marked expired and no row at all both get the dimmed "not a
            // member" header and the buy label. A live row gets the full-opacity user name, the
            // formatted expiry date and the renew label.
            if (list.size() > 0) {
                UserMemer userMemer = list.get(0);
                if (userMemer.getExpired()) {
                    memberIcon.setImageResource(R.drawable.ic_vip_before_hymk);
                    memberUserName.setTextColor(getResources().getColor(R.color.member_user_name_color));
                    memberUserName.setText(getStringRes(R.string.no_member));
                    memberUserName.setAlpha(0.5f);
                    memberRemind.setText(getStringRes(R.string.member_remind));
                    memberRemind.setTextColor(getColorRes(R.color.member_remind_color));
                    memberRemind.setAlpha(0.5f);
                    btBuyMember.setText(getStringRes(R.string.buy_vip_right_now));
                } else {
                    memberIcon.setImageResource(R.drawable.ic_vip_after_hymk);
                    memberUserName.setTextColor(getResources().getColor(R.color.member_have_user_name_color));
                    memberUserName.setText(username);
                    memberUserName.setAlpha(1.0f);
                    // The expiry text is built as formatted date, a space, then the
                    // member_time_remind string.
                    expiredTime = DateUtils2.formatDate(userMemer.getExpires());
                    memberRemind.setText(expiredTime + " " + getStringRes(R.string.member_time_remind));
                    memberRemind.setTextColor(getColorRes(R.color.member_time_remind_color));
                    memberRemind.setAlpha(1.0f);
                    btBuyMember.setText(getStringRes(R.string.renew_vip_right_now));
                }
            } else {
                memberIcon.setImageResource(R.drawable.ic_vip_before_hymk);
                memberUserName.setTextColor(getResources().getColor(R.color.member_user_name_color));
                memberUserName.setText(getStringRes(R.string.no_member));
                memberUserName.setAlpha(0.5f);
                memberRemind.setText(getStringRes(R.string.member_remind));
                memberRemind.setTextColor(getColorRes(R.color.member_remind_color));
                memberRemind.setAlpha(0.5f);
                btBuyMember.setText(getStringRes(R.string.buy_vip_right_now));
            }

        }
    }

    @Override
    protected void obtainData() {
        // Mirrors the iv_back click branch in onViewClicked. Both paths must do the same thing:
        // open MainActivity when entered from "Splash", post a read ReadState when entered from
        // "SleepStateChallenge", then finish.
        setBackPressListener(new BackPressListener() {
            @Override
            public void onBack() {
                // The constant is compared against source here and the other way round below; both
                // work because initData has already replaced a null source.
                if (source.equals("Splash")) {
                    startActivity(new Intent(SnailMemberActivity.this, MainActivity.class));
                }

                if ("SleepStateChallenge".equals(source)) {
                    ReadState readState = new ReadState();
                    readState.setRead(true);
                    // Posts a ReadState with read set to true on the default EventBus before this
                    // screen closes.
                    EventBus.getDefault().post(readState);
                }
                finish();
            }
        });

    }

    @Override
    public void showMemberList(List<PayOrder> memberList) {
        // Expects index 0 to be the year plan, 1 the three-month plan and 2 the one-month plan. A
        // list with fewer than three entries changes nothing, so products stay null and the price
        // views keep their layout text.
        if (memberList.size() >= 3) {
            yearProduct = memberList.get(0);
            threeMonthProduct = memberList.get(1);
            oneMonthProduct = memberList.get(2);

            tvMemberTimeYear.setText(yearProduct.getMonths() + "");
            // Prices arrive in hundredths of the display unit. The per-month figure divides the
            // price by 100 first and then, through NumberUtils.divide, by the plan's month count.
            double perPriceYear = yearProduct.getPrice() / 100;
            perPriceYear = NumberUtils.divide(perPriceYear, yearProduct.getMonths(), 2);
            memberYearOnePice.setText(perPriceYear + "");
            // The displayed total is the price divided by 100.0; for example, 19800 is shown as
            // "198.0". This text is parsed back later for analytics and passed to the pay dialog.
            double yearPrice = NumberUtils.divide(yearProduct.getPrice(), 100.0, 2);
            memberYearPice.setText(yearPrice + "");
            // productId follows the year plan after every list load, matching payPeriod's starting
            // value of "year".
            productId = yearProduct.getProductId();

            tvMemberTimeThree.setText(threeMonthProduct.getMonths() + "");
            double perPriceThree = threeMonthProduct.getPrice() / 100;
            perPriceThree = NumberUtils.divide(perPriceThree, threeMonthProduct.getMonths(), 2);
            memberThreeOnePice.setText(perPriceThree + "");
            double threePrice = NumberUtils.divide(threeMonthProduct.getPrice(), 100.0, 2);
            memberThreePice.setText(threePrice + "");

            // The one-month card has no separate total view, so its total price goes into
            // memberOneOnePice. The buy button and analytics read the one-month amount from that
            // view.
            tvMemberTimeOne.setText(oneMonthProduct.getMonths() + "");
            double oneprice = NumberUtils.divide(oneMonthProduct.getPrice(), 100.0, 2);
            memberOneOnePice.setText(oneprice + "");
        }

    }

    /**
     * Both error callbacks are left empty, so a failed plan-list or member-info request changes
     * nothing on screen.
     */
    @Override
    public void showMemberListError(String err) {

    }

    @Override
    public void showMemberInfoError(String err) {

    }

    /**
     * Runs on payment success: it asks the presenter for fresh member info and records a "success"
     * purchase and VIP conversion for the selected plan.
     */
    @Override
    public void initLocale() {
        memberPresenter.requestMemberInfo();

        // The amount is parsed from the selected plan's total price text and cast to int, which
        // drops the fraction: "198.0" becomes 198 and "19.9" becomes 19.
        float amount = payPeriod.equals("three") ? Float.parseFloat(memberThreePice.getText().toString()) : payPeriod.equals("one") ? Float.parseFloat(memberOneOnePice.getText().toString()) : Float.parseFloat(memberYearPice.getText().toString());
        AnalyticsTracker.trackShoppingPurchase(SnailMemberActivity.this, "member", payPeriod, payType, "success", "null", (int) amount);
        AnalyticsTracker.trackVipConversion(SnailMemberActivity.this, source, "success");
    }

    /**
     * Closes the buying dialog before reporting the error. A null check covers errors that arrive
     * when no buying dialog was ever opened.
     */
    @Override
    public void showPayError(String err) {
        if (buyingDialog != null) {
            buyingDialog.dismiss();
        }

        // Compares known server error strings with the constant first, so a null err falls through
        // to the generic failure dialog.
        if ("user-not-exists".equals(err)) {
            showBuyFailDialog(getStringRes(R.string.buy_user_fail));
        } else if ("invalid-extras".equals(err)) {
            showBuyFailDialog(getStringRes(R.string.buy_invalid_fail));
        } else if ("insufficient-balance".equals(err)) {
            showBuyFailDialog(getStringRes(R.string.buy_blance_fail));
        } else if ("code-not-exists".equals(err)) {
            // The two redeem-code errors show a short toast rather than a dialog.
            Toast.makeText(this, getStringRes(R.string.code_not_exists), Toast.LENGTH_SHORT).show();
        } else if ("code-was-overdue".equals(err)) {
            Toast.makeText(this, getStringRes(R.string.code_was_overdue), Toast.LENGTH_SHORT).show();
        } else {
            showBuyFailDialog(getStringRes(R.string.buy_member_fail));
        }
    }

    /**
     * Success path for payment and code redemption alike: it closes the buying dialog and shows
     * the success dialog, then rebuilds the header from the local database.
     */
    @Override
    public void initActivityCollector() {
        if (buyingDialog != null) {
            buyingDialog.dismiss();
        }

        showBuySuccessDialog();
        // Re-reading the database here updates the header to the new membership state, as long as
        // that row was updated before this callback ran.
        initListener();
        // Posts a JsonPayload of type REFRESH_REPORT_DATA on the default EventBus.
        JsonPayload jsonPayload = new JsonPayload(EventType.REFRESH_REPORT_DATA);
        EventBus.getDefault().post(jsonPayload);
    }

    @Override
    public void showWalletBalance(long balance) {
        walletBalance = balance;
    }

    /**
     * One handler for all clickable views; the view id selects the branch, and an id not listed
     * does nothing.
     */
    @OnClick({R.id.iv_back, R.id.member_one_mouth, R.id.member_three_mouth, R.id.member_year, R.id.tv_member_code_buy, R.id.bt_buy_member, R.id.tv_look_right_content, R.id.vip_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (source.equals("Splash")) {
                    startActivity(new Intent(SnailMemberActivity.this, MainActivity.class));
                }

                if ("SleepStateChallenge".equals(source)) {
                    ReadState readState = new ReadState();
                    readState.setRead(true);
                    EventBus.getDefault().post(readState);
                }
                finish();
                break;
            case R.id.tv_member_code_buy:
                showRedeemCodeDialog();
                break;
            case R.id.bt_buy_member:
                FragmentManager fm = getSupportFragmentManager();
                final ChoicePayTypeDialogFragment payTypeDialog = new ChoicePayTypeDialogFragment();
                // The label's month count is hard-coded (3, 1 or 12) rather than taken from the
                // loaded products. The price is the text currently shown on the selected card.
                if (payPeriod.equals("three")) {
                    payTypeDialog.setInitData(3 + getStringRes(R.string.tv_member_time), memberThreePice.getText().toString(), true);
                } else if (payPeriod.equals("one")) {
                    payTypeDialog.setInitData(1 + getStringRes(R.string.tv_member_time), memberOneOnePice.getText().toString(), true);
                } else {
                    payTypeDialog.setInitData(12 + getStringRes(R.string.tv_member_time), memberYearPice.getText().toString(), true);
                }
                // The dialog receives whatever balance was last loaded, which is 0 when offline or
                // before showWalletBalance runs.
                payTypeDialog.setWalletData(walletBalance);
                payTypeDialog.show(fm, "fragment_bottom_dialog");
                payTypeDialog.setBtBuySureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pay type "woniu" goes to payWallet; every other type goes to payVip.
                        // Both receive the productId that is current when the confirm button is
                        // pressed.
                        if (!payTypeDialog.getPayType().equals("woniu")) {
                            memberPresenter.payVip(productId, payTypeDialog.getPayType());
                        } else {
                            memberPresenter.payWallet(productId, payTypeDialog.getPayType());
                        }
                        // The buying dialog opens right after the request is issued; showPayError
                        // or initActivityCollector closes it when the result comes back.
                        showBuyingDialog();
                        payType = payTypeDialog.getPayType();

                        // Same price parsing as in initLocale, recorded here with the status
                        // "paying" before the outcome is known.
                        float amount = payPeriod.equals("three") ? Float.parseFloat(memberThreePice.getText().toString()) : payPeriod.equals("one") ? Float.parseFloat(memberOneOnePice.getText().toString()) : Float.parseFloat(memberYearPice.getText().toString());
                        AnalyticsTracker.trackShoppingPurchase(SnailMemberActivity.this, "member", payPeriod, payType, "paying", "null", (int) amount);
                        AnalyticsTracker.trackVipConversion(SnailMemberActivity.this, source, "paying");
                        payTypeDialog.dismiss();
                    }
                });
                break;
            case R.id.member_one_mouth:
                // The tapped card always sets payPeriod and the highlight. productId only changes
                // when that product has loaded; otherwise it keeps its previous value.
                if (oneMonthProduct != null) {
                    productId = oneMonthProduct.getProductId();
                }
                payPeriod = "one";
                // Each card branch sets all three backgrounds and every text color, so exactly one
                // card ends up highlighted whatever was selected before.
                memberYear.setBackgroundResource(R.drawable.bg_choose_before_hymk);
                memberThreeMouth.setBackgroundResource(R.drawable.bg_choose_before_hymk);
                memberOneMouth.setBackgroundResource(R.drawable.bg_choose_after_hymk);
                tvMemberTimeYear.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeYearEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearOnePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearPice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearPiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeThree.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeThreeEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreeOnePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreeOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreeOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeOne.setTextColor(getColorRes(R.color.tv_member_select_color));
                tvMemberTimeOneEnd.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberOneOnePice.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberOneOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberOneOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_select_color));

                break;
            case R.id.member_three_mouth:
                // Same pattern as the one-month branch, with the three-month card highlighted.
                payPeriod = "three";
                if (threeMonthProduct != null) {
                    productId = threeMonthProduct.getProductId();
                }
                memberYear.setBackgroundResource(R.drawable.bg_choose_before_hymk);
                memberThreeMouth.setBackgroundResource(R.drawable.bg_choose_after_hymk);
                memberOneMouth.setBackgroundResource(R.drawable.bg_choose_before_hymk);
                tvMemberTimeYear.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeYearEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearOnePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearPice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberYearPiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeThree.setTextColor(getColorRes(R.color.tv_member_select_color));
                tvMemberTimeThreeEnd.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberThreeOnePice.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberThreeOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberThreeOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberThreePice.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberThreePiceBefor.setTextColor(getColorRes(R.color.tv_member_select_color));
                tvMemberTimeOne.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeOneEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberOneOnePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberOneOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberOneOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                break;
            case R.id.member_year:
                // Same pattern, with the year card highlighted; this matches the starting state
                // set by payPeriod and showMemberList.
                payPeriod = "year";
                if (yearProduct != null) {
                    productId = yearProduct.getProductId();
                }
                memberYear.setBackgroundResource(R.drawable.bg_choose_after_hymk);
                memberThreeMouth.setBackgroundResource(R.drawable.bg_choose_before_hymk);
                memberOneMouth.setBackgroundResource(R.drawable.bg_choose_before_hymk);
                tvMemberTimeYear.setTextColor(getColorRes(R.color.tv_member_select_color));
                tvMemberTimeYearEnd.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberYearOnePice.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberYearOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberYearOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberYearPice.setTextColor(getColorRes(R.color.tv_member_select_color));
                memberYearPiceBefor.setTextColor(getColorRes(R.color.tv_member_select_color));
                tvMemberTimeThree.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeThreeEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreeOnePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreeOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreeOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberThreePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeOne.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                tvMemberTimeOneEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberOneOnePice.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberOneOnePiceBefor.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                memberOneOnePiceEnd.setTextColor(getColorRes(R.color.tv_member_no_select_color));
                break;
            case R.id.tv_look_right_content:
                Intent intent = new Intent(SnailMemberActivity.this, WebViewActivity.class);
                // Reads the saved language with "zh" as the default; only "en" picks the English
                // help page, and any other value picks the other page.
                if ("en".equals(PrefsUtils.getString("KEY_LANGUAGE", "zh"))) {
                    intent.putExtra("url", "https://member-help.example/h5/help-vip-freedom-en.html");
                } else {
                    intent.putExtra("url", "https://member-help.example/h5/help-vip-freedom.html");
                }
                // The title extra key is spelled "Discription"; WebViewActivity must read the same
                // key.
                intent.putExtra("Discription", getStringRes(R.string.vip_details));
                startActivity(intent);
                break;
            case R.id.vip_help:
                // Same language switch as above, for the Android VIP help page with the
                // vip_help_answer title.
                Intent intent1 = new Intent(SnailMemberActivity.this, WebViewActivity.class);
                if ("en".equals(PrefsUtils.getString("KEY_LANGUAGE", "zh"))) {
                    intent1.putExtra("url", "https://member-help.example/h5/help-vip-android-en.html");
                } else {
                    intent1.putExtra("url", "https://member-help.example/h5/help-vip-android.html");
                }
                intent1.putExtra("Discription", getStringRes(R.string.vip_help_answer));
                startActivity(intent1);
                break;
        }

    }

    private void showBuyingDialog() {
        // Creates a new dialog on every call and overwrites buyingDialog, so a dialog from an
        // earlier call is no longer reachable here.
        buyingDialog = new AlertDialog.Builder(SnailMemberActivity.this, R.style.member_dialog).create();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SnailMemberActivity.this).inflate(R.layout.dialog_buying_member, null);
        buyingDialog.show();
        // All four dialog builders share this setup. The custom layout is installed with
        // setContentView after show(), replacing the window content. Clearing these two flags lets
        // the window take focus and show the soft keyboard for any EditText in the layout.
        buyingDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager
                .LayoutParams.FLAG_NOT_FOCUSABLE);
        buyingDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        buyingDialog.getWindow().setContentView(relativeLayout);
    }

    //显示兑换码界面
    private void showRedeemCodeDialog() {
        // Opens the redemption dialog; the code is sent to the presenter only after it passes a
        // blank check and a minimum length check.
        final AlertDialog alertDialog = new AlertDialog.Builder(SnailMemberActivity.this, R.style.member_dialog).create();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SnailMemberActivity.this).inflate(R.layout.dialog_duihuanma_member, null);
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager
                .LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alertDialog.getWindow().setContentView(relativeLayout);
        RelativeLayout memberViewParent = (RelativeLayout) relativeLayout.findViewById(R.id.point);
        ImageView point = (ImageView) relativeLayout.findViewById(R.id.bg);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.iv_title);
        LinearLayout relativemember = (LinearLayout) relativeLayout.findViewById(R.id.ll_edittext);
        final EditText editText = (EditText) relativeLayout.findViewById(R.id.member_code);
        Button btQuxiao = (Button) relativeLayout.findViewById(R.id.bt_quxiao);
        Button btSure = (Button) relativeLayout.findViewById(R.id.bt_sure);
        // Cancel only closes the dialog; no request is sent.
        btQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank entry shows the no_duihuanma toast and returns, leaving the dialog open
                // for another try.
                if (StringUtils2.isBlankText(editText.getText().toString())) {
                    Toast.makeText(SnailMemberActivity.this, getStringRes(R.string.no_duihuanma), Toast.LENGTH_SHORT).show();
                    return;
                }
                String length = editText.getText().toString();
                // Entries shorter than 12 characters are rejected locally and the dialog stays
                // open; for example, "ABC" passes the blank check but fails here. No upper limit
                // or character check is done.
                if (length.length() < 12) {
                    Toast.makeText(SnailMemberActivity.this, getStringRes(R.string.error_duihuanma), Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is dismissed and the keyboard hidden before exchangeMember runs.
                    // The result arrives through showPayError or initActivityCollector, which
                    // close the buying dialog opened next.
                    alertDialog.dismiss();
                    hideKeyboare(editText);
                    memberPresenter.exchangeMember(editText.getText().toString());
                    showBuyingDialog();
                }
            }
        });
    }

    /**
     * Needs inputMethodManager, so it relies on initData having run first.
     */
    public void hideKeyboare(View v) {
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示购买成功界面
     */
    private void showBuySuccessDialog() {
        // Built in the same way as the other dialogs; it loads the user's name and avatar from the
        // database rather than from the payment response.
        final AlertDialog alertDialog = new AlertDialog.Builder(SnailMemberActivity.this, R.style.member_dialog).create();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SnailMemberActivity.this).inflate(R.layout.dialog_buy_success_member, null);
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager
                .LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alertDialog.getWindow().setContentView(relativeLayout);
        HeadImage memberHead = (HeadImage) relativeLayout.findViewById(R.id.member_head);
        TextView memberName = (TextView) relativeLayout.findViewById(R.id.member_name);
        TextView memberTime = (TextView) relativeLayout.findViewById(R.id.member_time);
        Button btTiyan = (Button) relativeLayout.findViewById(R.id.bt_tiyan);

        // With no stored user, the name, avatar and time views keep their layout defaults.
        IDreamUser iDreamuser = SleepDaoFactory.iDreamUserDao.queryBuilder().unique();
        String username;
        String userUrl;
        if (iDreamuser != null) {
            username = iDreamuser.getUserName();
            memberName.setText(username);
            userUrl = iDreamuser.getUserHeadImageUrl();
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_man_default_login).error(R.drawable.ic_man_default_login);
            Glide.with(getHostContext()).load(userUrl).apply(options).into(memberHead);
            List<UserMemer> list = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(iDreamuser.getUnique())).list();
            final String expiredTime;
            // The expiry line is set only when a membership row exists for the user; it is the
            // member_time_remind_dialog text followed directly by the formatted date.
            if (list.size() > 0) {
                UserMemer userMemer = list.get(0);
                expiredTime = DateUtils2.formatDate(userMemer.getExpires());
                memberTime.setText(getStringRes(R.string.member_time_remind_dialog) + expiredTime);
            }
        }
        btTiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 展示购买失败 界面
     */
    private void showBuyFailDialog(String fail) {
        // Shows the failure text chosen by showPayError; its single button only closes the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(SnailMemberActivity.this, R.style.member_dialog).create();
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(SnailMemberActivity.this).inflate(R.layout.dialog_buy_fail_member, null);
        alertDialog.show();
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager
                .LayoutParams.FLAG_NOT_FOCUSABLE);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        alertDialog.getWindow().setContentView(relativeLayout);
        TextView memberName = (TextView) relativeLayout.findViewById(R.id.member_fail);
        Button btTiyan = (Button) relativeLayout.findViewById(R.id.bt_once_agin);
        // The fail message goes into the view looked up by the member_fail id.
        memberName.setText(fail);
        btTiyan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter once the activity is destroyed; presenter callbacks that arrive
        // after this point are not handled here.
        memberPresenter.detach();
    }
}
