/*
 * Feeds the challenge home list. Position 0 is always one header row holding a notice marquee and
 * an auto-scrolling banner, and every later position shows one brand or official challenge card.
 * Callers pass data through setData, which puts the header items at the front of the challenge
 * list and triggers a full rebind; onBindViewHolder then reads each card from challengeItems at
 * position minus one. Taps on cards and banner pages build intents that are started from the
 * context passed to the constructor. The brand card path reloads the logged-in user from the local
 * database into static fields before it builds its web link. The hosting screen drives banner auto
 * paging through pauseBanner and resumeBanner, and these only act once the header row has been
 * bound.
 */
package com.brararen.idream.ui.challenge.home.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.network.model.challenge.BrandChallengeBean;
import com.brararen.idream.data.network.model.challenge.ChallengeHomeBean;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.ui.challenge.brand.WebViewForBrantChallengeActivity;
import com.brararen.idream.ui.challenge.custom.activity.CustomizedChallengeActivity;
import com.brararen.idream.ui.challenge.official.OfficialChallengeRunningNewActivity;
import com.brararen.idream.ui.challenge.snailvip.SnailVipChallengeRunningActivity;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.activity.SpecialInfoActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.nighttalk.activity.NightTalkHomeActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.ui.webview.WebViewActivity;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.UrlEncodeUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ut.device.UTDevice;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑战首页列表适配器：首项为 Banner 与公告头部，其余为品牌挑战和官方挑战条目
 */
public class ChallengeHomeAdapter extends RecyclerView.Adapter {

    /**
     * Application context taken from the app singleton. It is used for inflating, image loading,
     * preference reads and analytics calls, while activities are started from activityContext
     * instead.
     */
    private final Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Context given to the constructor. Every startActivity call goes through it, and the
     * no-network dialog is shown from it only when it is an Activity.
     */
    private Context activityContext;
    /**
     * Notice text for the header. An empty string, null or the literal text "null" hides the whole
     * notice row.
     */
    private String noticeText = "";
    /**
     * Items passed as headers to setData. setData also inserts them at the front of
     * challengeItems, which is the list that actually gets rendered.
     */
    public  List<ChallengeHomeBean> headerItems     = new ArrayList<>();
    /**
     * Rendered card list. Card row n maps to index n minus 1 because row 0 is the header. After
     * setData it holds the header items followed by the caller's challenge items.
     */
    public  List<ChallengeHomeBean> challengeItems  = new ArrayList<>();
    /**
     * Banner pages. This keeps its initial empty list when the user was a member at construction
     * time, and an empty list hides the banner on bind.
     */
    public  List<ChallengeHomeBean> bannerItems     = new ArrayList<>();
    /**
     * Last bound header holder, kept so that pauseBanner and resumeBanner can reach the banner
     * view. It is null until row 0 is bound for the first time.
     */
    private BannerHeaderViewHolder headerHolder;
    /**
     * The three Glide option sets are built once in the constructor and reused on every bind and
     * banner page.
     */
    private RequestOptions officialRequestOptions;
    private RequestOptions brandRequestOptions;
    private RequestOptions bannerRequestOptions;
    /**
     * These are static, so every adapter instance shares the user details last written by
     * loadLoginUser; the brand click path reloads them right before reading them.
     */
    private static String userUid = "";
    private static String userName = "";
    private static String userAvatarUrl = "";
    //VIP会员信息
    private boolean isMemberActive = false;

    /**
     * Membership is checked once here, so a later change in VIP state does not affect the banner
     * handling of this adapter. The image options are prepared up front so that binding reuses
     * them instead of building new ones.
     */
    public ChallengeHomeAdapter(Context context) {
        isMemberActive = isMemberActive();
        //根据当前VIP状态 展示对应的Banner数据
        brandRequestOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(appContext, 6)))
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .dontAnimate();
        this.activityContext = context;
        // The transform applies center crop first so the image fills the card, then rounded
        // corners with argument 6. The loading drawable serves as both placeholder and error
        // image, with no fade animation.
        officialRequestOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(appContext, 6)))
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .dontAnimate();
        // Banner pages get rounded corners without center crop. Glide's RESOURCE disk cache
        // strategy stores the decoded, transformed image rather than the original downloaded data.
        bannerRequestOptions = new RequestOptions()
                .transform(new MultiTransformation(new RoundedCornersTransformation(appContext, 6)))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .dontAnimate();
    }

    /**
     * Replaces the data and rebinds everything. challengeItems keeps the caller's list reference
     * and the header items are inserted at its front, so the caller's list is changed in place;
     * calling again with the same list object inserts the headers a second time. bannerItems is
     * replaced only when the user was not a member at construction.
     */
    public void setData(List<ChallengeHomeBean> headerItems, List<ChallengeHomeBean> challengeItems, List<ChallengeHomeBean> bannerItems, String noticeText) {
        this.headerItems = headerItems;
        this.challengeItems = challengeItems;
        if (!isMemberActive) {
            this.bannerItems = bannerItems;
        }
        this.noticeText = noticeText;
        // Header items render first. For example, headers [A] and items [B, C] appear as A, B, C
        // in rows 1 to 3.
        this.challengeItems.addAll(0, headerItems);
        // A full refresh is used because the header row and all card rows may change at once.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type -1 comes only from position 0 and -2 from every other position, so the null
        // return at the end is not reached for types produced by getItemViewType.
        if (viewType == -1) {
            // The header layout holds the notice marquee and the banner; the banner listeners and
            // timing are configured once in the holder constructor.
            View view = LayoutInflater.from(appContext).inflate(R.layout.header_challenge_home, parent, false);
            return new BannerHeaderViewHolder(view);
        } else if (viewType == -2) {
            View view = LayoutInflater.from(appContext).inflate(R.layout.item_challenge_home_linear, parent, false);
            return new ChallengeItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the same type mapping as onCreateViewHolder, so the casts below match the
        // holder created for that position.
        switch (getItemViewType(position)) {
            case -1:
                // Stored for pauseBanner and resumeBanner. If the header is rebound into a new
                // holder, this field follows the latest one.
                headerHolder = (BannerHeaderViewHolder) holder;
                // The notice counts as absent for null, empty or the text "null", and the text
                // view and its container are toggled together.
                if (noticeText != null && !TextUtils.isEmpty(noticeText) && !"null".equals(noticeText)) {
                    headerHolder.noticeTextView.setVisibility(View.VISIBLE);
                    headerHolder.noticeLayout.setVisibility(View.VISIBLE);
                    headerHolder.noticeTextView.setText(noticeText);
                } else {
                    headerHolder.noticeTextView.setVisibility(View.GONE);
                    headerHolder.noticeLayout.setVisibility(View.GONE);
                }
                // For members bannerItems is the initial empty list, so this branch hides the
                // banner. setBannerData leaves the banner paused.
                if (bannerItems.size() > 0 ) {
                    headerHolder.bannerView.setVisibility(View.VISIBLE);
                    headerHolder.setBannerData(bannerItems);
                } else {
                    headerHolder.bannerView.setVisibility(View.GONE);
                }
                break;
            case -2:
                final ChallengeItemViewHolder itemHolder = (ChallengeItemViewHolder) holder;
                // A bottom margin of 10 dp is reapplied on every bind. The cast requires the item
                // root to carry RecyclerView.LayoutParams.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemHolder.officialLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, DensityUtils.dpToPx(10));
                itemHolder.officialLayout.setLayoutParams(layoutParams);
                // Row 0 is the header, so row 1 reads challengeItems[0].
                int index = position - 1;
                final ChallengeHomeBean item = challengeItems.get(index);
                final String homeType = item.homeType;
                // A section heading shows on the first card and whenever homeType differs from the
                // previous card. For example, types BRAND, BRAND, OFFICIAL show headings on the
                // first and third cards only. A null homeType never equals the previous type, so
                // its heading view is shown.
                if (index > 0) {
                    final String preType = challengeItems.get(index - 1).homeType;
                    if (homeType != null && homeType.equals(preType)) {
                        itemHolder.titleTips.setVisibility(View.GONE);
                    } else {
                        itemHolder.titleTips.setVisibility(View.VISIBLE);
                        if ("BRAND".equals(homeType)) {
                            itemHolder.titleTips.setText("品牌挑战");
                        } else if ("OFFICIAL".equals(homeType)) {
                            itemHolder.titleTips.setText("官方挑战");
                        }
                    }
                } else {
                    itemHolder.titleTips.setVisibility(View.VISIBLE);
                    if ("BRAND".equals(homeType)) {
                        itemHolder.titleTips.setText("品牌挑战");
                    } else if ("OFFICIAL".equals(homeType)) {
                        itemHolder.titleTips.setText("官方挑战");
                    }
                }
                // Brand cards show the brand container and hide the official one. Each branch sets
                // both visibilities because a holder can be reused for either kind of card.
                if ("BRAND".equals(homeType)) {
                    itemHolder.brandContainer.setVisibility(View.VISIBLE);
                    itemHolder.officialContainer.setVisibility(View.GONE);
                    final String brandImgUrl = item.imgUrl;
                    final String brandName = item.brandTitle;
                    final String brandDes = item.brandDes;
                    final int brandPerson = item.brandTotalPerson;
                    final String brandSignStatus = item.signStatus;
                    // Logs a Show event every time this row is bound, so scrolling a card back
                    // into view logs it again.
                    AnalyticsTracker.trackBrandChallenge(appContext, "Show", item.brandName);
                    com.bumptech.glide.Glide.with(appContext).load(brandImgUrl).apply(brandRequestOptions).into(itemHolder.brandBgImage);
                    // Concatenating with an empty string turns a null title into the text "null".
                    itemHolder.brandName.setText(brandName + "");
                    itemHolder.brandDes.setText(brandDes);
                    itemHolder.brandPersonCount.setText(brandPerson + "");
                    //是否展示打卡按钮

                    switch (brandSignStatus) {
                        case "DONE":
                            itemHolder.brandSignImage.setVisibility(View.VISIBLE);
                            itemHolder.brandSignImage.setImageResource(R.drawable.shape_ydk_challenge);
                            break;
                        case "ALLOCATED":
                            itemHolder.brandSignImage.setVisibility(View.GONE);
                            break;
                        case "PROCESSING":
                            itemHolder.brandSignImage.setVisibility(View.VISIBLE);
                            itemHolder.brandSignImage.setImageResource(R.drawable.shape_wdk_challenge);
                            break;
                    }
                    // Fields are copied into final locals so that the click listener below
                    // captures this item's values as they were at bind time.
                    final String actionUrl = item.brandActionUrl;
                    final String uniqueId = item.brandUnique;
                    final String year1 = item.brandYear1;
                    final String month1 = item.brandMonth1;
                    final String day1 = item.brandDay1;
                    final String year2 = item.brandYear2;
                    final String month2 = item.brandMonth2;
                    final String day2 = item.brandDay2;
                    final String time1 = item.brandTime1;
                    final String time2 = item.brandTime2;
                    final String name = item.brandName;
                    final String title = item.brandTitle;
                    final String recordId = item.brandRecordId;
                    final String status = item.brandStatus;
                    // brandJoined is sent in the bean, while the page choice below reads
                    // item.brandJoined directly.
                    final boolean joined = item.brandJoined;
                    final String barTitle = item.brandBarTitle;
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Without a network connection nothing opens and only the tracking
                            // call at the end runs. A null, empty or "null" action URL also opens
                            // nothing.
                            if ("BRAND".equals(homeType) && NetworkUtils2.isNetworkAvailable(activityContext)) {
                                if (actionUrl == null || "null".equals(actionUrl) || TextUtils.isEmpty(actionUrl)) {

                                } else {
                                    // LOGIN_USER holds the logged-in user's unique key, and
                                    // "default" means no login. When no usable key is found, the
                                    // click is tracked and the method returns before any page
                                    // opens.
                                    String user = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
                                    if ("default".equals(user) || TextUtils.isEmpty(user) || "null".equals(user) ||
                                            user == null) {
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                    Intent intent = new Intent(activityContext, WebViewForBrantChallengeActivity.class);
                                    // Device identifier from the UT device SDK. It goes both into
                                    // the bean and into the deviceId query parameter.
                                    String deviceInfo = UTDevice.getUtdid(appContext);
                                    // Reloads the static user fields just before the link is
                                    // built. If no matching user row exists, they are empty.
                                    loadLoginUser();
                                    // The bean travels as an extra next to the URL. Its user
                                    // fields pass through normalizeValue, so absent values become
                                    // "null", and name and avatar are URL-encoded just as in the
                                    // query.
                                    BrandChallengeBean challengeBean = new BrandChallengeBean();
                                    challengeBean.brandActionUrl = normalizeValue(actionUrl);
                                    challengeBean.brandUnique = normalizeValue(uniqueId);
                                    challengeBean.userId = normalizeValue(user);
                                    challengeBean.userName = UrlEncodeUtil.encode(normalizeValue(userName));
                                    challengeBean.woNiuId = normalizeValue(userUid);
                                    challengeBean.userHeadImageUrl = UrlEncodeUtil.encode(normalizeValue(userAvatarUrl));
                                    challengeBean.brandYear1 = year1;
                                    challengeBean.brandMonth1 = month1;
                                    challengeBean.brandDay1 = day1;
                                    challengeBean.brandYear2 = year2;
                                    challengeBean.brandMonth2 = month2;
                                    challengeBean.brandDay2 = day2;
                                    challengeBean.brandTime1 = time1;
                                    challengeBean.brandTime2 = time2;
                                    challengeBean.brandName = name;
                                    challengeBean.brandTitle = title;
                                    challengeBean.deviceId = deviceInfo;
                                    challengeBean.brandRecordId = recordId;
                                    challengeBean.brandStatus = status;
                                    challengeBean.brandJoined = joined;
                                    challengeBean.brandBarTitle = barTitle;
                                    // The page name is appended directly after actionUrl, so
                                    // "base/" becomes "base/challenge_sign.html?user=...". In the
                                    // query, user and deviceId are raw, username and headurl are
                                    // URL-encoded, and woniu is only normalized. Absent values
                                    // appear as the text "null".
                                    String param = "?user=" + user + "&id=" + uniqueId + "&username="
                                            + UrlEncodeUtil.encode(normalizeValue(userName)) + "&woniu=" + normalizeValue(userUid)
                                            + "&headurl=" + UrlEncodeUtil.encode(normalizeValue(userAvatarUrl)) + "&deviceId=" + deviceInfo;
                                    // Stays empty when status matches none of the branches below,
                                    // and in that case the web page receives an empty URL.
                                    String actionUrlWithParams = "";
                                    // Page choice for a PROCESSING challenge. If it has not
                                    // started, the sign page opens. Once started, brandJoined
                                    // picks the clock page and otherwise the sign page, and
                                    // brandCanEnroll leads to the same choice either way. For
                                    // example, started with enrolment closed and joined opens
                                    // challenge_clock.html.
                                    if ("PROCESSING".equals(status)) {
                                        if (item.brandCstart) {//挑战是否开始
                                            if (item.brandCanEnroll) {//是否可报名
                                                if (item.brandJoined) {//是否已报名
                                                    actionUrlWithParams = actionUrl + "challenge_clock.html" + param;
                                                } else {
                                                    actionUrlWithParams = actionUrl + "challenge_sign.html" + param;
                                                }
                                            } else {
                                                if (item.brandJoined) {//是否已报名
                                                    actionUrlWithParams = actionUrl + "challenge_clock.html" + param;
                                                } else {
                                                    actionUrlWithParams = actionUrl + "challenge_sign.html" + param;
                                                }
                                            }
                                        } else {
                                            actionUrlWithParams = actionUrl + "challenge_sign.html" + param;
                                        }
                                    } else if ("SETTLING".equals(status)) {
                                        actionUrlWithParams = actionUrl + "challenge_clock.html" + param;
                                    } else if ("SUCCESS".equals(status) || "FAIL".equals(status)) {
                                        actionUrlWithParams = actionUrl + "challenge_result.html" + param;
                                    } else if ("DONE".equals(status)) {
                                        actionUrlWithParams = actionUrl + "challenge_sign.html" + param;
                                    }
                                    // The target activity receives the full URL and the bean under
                                    // these two keys.
                                    intent.putExtra("brandChallengeUrl", actionUrlWithParams);
                                    intent.putExtra("brandChallengeBean", challengeBean);
                                    activityContext.startActivity(intent);
                                    // The click is logged under brandName, the same name used for
                                    // the Show event at bind time.
                                    AnalyticsTracker.trackBrandChallenge(appContext, "Click", name);
                                }
                            }
                            // Runs on every path except the early return above, which tracks on
                            // its own, so each tap is tracked once.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else if ("OFFICIAL".equals(homeType)) {
                    //需处理显示以及跳转
                    itemHolder.brandContainer.setVisibility(View.GONE);
                    // Official cards hide the brand container. The type value then decides which
                    // description view is used.
                    itemHolder.officialContainer.setVisibility(View.VISIBLE);
                    final String type = item.type;
                    final String subType = item.subType;
                    final String imgUrl = item.imgUrl;
                    final String signStatus = item.signStatus;
                    final String issue = item.issue;
                    // A value of -1 in totalMoney or totalPerson means no data, and it hides the
                    // tips, amount and unit below.
                    final int totalMoney = item.totalMoney;
                    final int totalPerson = item.totalPerson;
                    final String title = item.title;
                    final String describe = item.describe;
                    itemHolder.officialContainer.setVisibility(View.VISIBLE);
                    com.bumptech.glide.Glide.with(appContext).load(imgUrl).apply(officialRequestOptions).into(itemHolder.officialBgImage);
                    // OFFICIAL and CUSTOM show the regular description view. CVIP shows the
                    // description in the no-money view instead. Other types leave these views as
                    // they were.
                    switch (type) {
                        case "OFFICIAL":
                            itemHolder.officialName.setVisibility(View.VISIBLE);
                            itemHolder.officialName.setText(title);
                            itemHolder.officialDes.setVisibility(View.VISIBLE);
                            itemHolder.officialDesNoMoney.setVisibility(View.GONE);
                            itemHolder.officialDes.setText(describe);
                            break;
                        case "CUSTOM":
                            itemHolder.officialName.setVisibility(View.VISIBLE);
                            itemHolder.officialName.setText(title);
                            itemHolder.officialDes.setVisibility(View.VISIBLE);
                            itemHolder.officialDesNoMoney.setVisibility(View.GONE);
                            itemHolder.officialDes.setText(describe);
                            break;
                        case "CVIP":
                            itemHolder.officialName.setVisibility(View.VISIBLE);
                            itemHolder.officialName.setText(title);
                            itemHolder.officialDes.setVisibility(View.GONE);
                            itemHolder.officialDesNoMoney.setVisibility(View.VISIBLE);
                            itemHolder.officialDesNoMoney.setText(describe);
                            break;
                    }
                    // The amount is totalMoney divided by 100 with integer division, so 12345
                    // shows as 123 and 99 shows as 0, followed by the unit 元. The tips text is set
                    // only for OFFICIAL and CUSTOM.
                    if (totalMoney != -1 && totalPerson != -1) {
                        itemHolder.officialTips.setVisibility(View.VISIBLE);
                        itemHolder.officialMoney.setVisibility(View.VISIBLE);
                        itemHolder.officialUnit.setVisibility(View.VISIBLE);
                        itemHolder.officialTips.setVisibility(View.VISIBLE);
                        if ("OFFICIAL".equals(type)) {
                            itemHolder.officialTips.setText(R.string.challenge_home_hot_official_and_brand_tips);
                        } else if ("CUSTOM".equals(type)) {
                            itemHolder.officialTips.setText(R.string.challenge_home_hot_custom_tips);
                        }
                        itemHolder.officialUnit.setVisibility(View.VISIBLE);
                        itemHolder.officialMoney.setText(totalMoney / 100 + "");
                        itemHolder.officialUnit.setText("元");
                    } else {
                        itemHolder.officialTips.setVisibility(View.GONE);
                        itemHolder.officialMoney.setVisibility(View.GONE);
                        itemHolder.officialUnit.setVisibility(View.GONE);
                    }
                    // ALLOCATED hides the issue label. Any other value shows it wrapped in 第…期, so
                    // issue 5 gives 第5期 and a null issue gives 第null期.
                    if ("ALLOCATED".equals(issue)) {
                        itemHolder.officialIssue.setVisibility(View.GONE);
                    } else {
                        itemHolder.officialIssue.setVisibility(View.VISIBLE);
                        itemHolder.officialIssue.setText("第" + issue + "期");
                    }
                    // Follows the same badge rule as brand cards: DONE and PROCESSING show their
                    // drawables, and ALLOCATED hides the badge.
                    switch (signStatus) {
                        case "DONE":
                            itemHolder.officialSignImage.setVisibility(View.VISIBLE);
                            itemHolder.officialSignImage.setImageResource(R.drawable.shape_ydk_challenge);
                            break;
                        case "ALLOCATED":
                            itemHolder.officialSignImage.setVisibility(View.GONE);
                            break;
                        case "PROCESSING":
                            itemHolder.officialSignImage.setVisibility(View.VISIBLE);
                            itemHolder.officialSignImage.setImageResource(R.drawable.shape_wdk_challenge);
                            break;
                    }
                    itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // OFFICIAL opens the running screen and adds the subType extra only
                            // when it is U or D. CUSTOM and CVIP open their own screens. No
                            // network check is made on this path, unlike the brand cards.
                            if ("OFFICIAL".equals(homeType)) {
                                switch (type) {
                                    case "OFFICIAL":
                                        Intent officialIntent = new Intent(activityContext, OfficialChallengeRunningNewActivity.class);
                                        if ("U".equals(subType)) {
                                            officialIntent.putExtra("subType", "U");
                                            AnalyticsTracker.trackChallengePageEnter(appContext, "OfficialU");
                                        } else if ("D".equals(subType)) {
                                            officialIntent.putExtra("subType", "D");
                                            AnalyticsTracker.trackChallengePageEnter(appContext, "OfficialD");
                                        }
                                        activityContext.startActivity(officialIntent);
                                        break;
                                    case "CUSTOM":
                                        //自定义挑战进入
                                        Intent customIntent = new Intent(activityContext, CustomizedChallengeActivity.class);
                                        AnalyticsTracker.trackChallengePageEnter(appContext, "Custom");
                                        activityContext.startActivity(customIntent);
                                        break;
                                    case "CVIP":
                                        Intent vipIntent = new Intent(activityContext, SnailVipChallengeRunningActivity.class);
                                        AnalyticsTracker.trackChallengePageEnter(appContext, "SnailVip");
                                        activityContext.startActivity(vipIntent);
                                        break;
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so an empty challenge list still shows the notice and
        // banner row.
        return challengeItems.size() + 1;
    }

    /**
     * Does nothing until the header row has been bound, and does nothing if the holder has no
     * banner view.
     */
    public void pauseBanner() {
        if (headerHolder != null && headerHolder.bannerView != null) {
            headerHolder.bannerView.pause();
        }
    }

    /**
     * Starts automatic paging. setBannerData pauses the banner after setting pages, so paging
     * resumes only when this is called.
     */
    public void resumeBanner() {
        if (headerHolder != null && headerHolder.bannerView != null) {
            headerHolder.bannerView.start();
        }
    }

    /**
     * Holds the header row. The banner click listener and delay are set once in the constructor,
     * and new pages are set on each bind through setBannerData.
     */
    class BannerHeaderViewHolder extends RecyclerView.ViewHolder {
        private MZBannerView bannerView;
        private TextView noticeTextView;
        private final LinearLayout noticeLayout;

        public BannerHeaderViewHolder(View itemView) {
            super(itemView);
            noticeTextView = (TextView) itemView.findViewById(R.id.tv_notice);
            noticeLayout = (LinearLayout) itemView.findViewById(R.id.ll_notice);
            // A TextView with marquee ellipsizing scrolls only while it is selected or focused, so
            // selecting it here starts the notice scrolling.
            noticeTextView.setSelected(true);
            bannerView = (MZBannerView) itemView.findViewById(R.id.iv_challenge_header_banner);
            initBanner();
        }

        public void initBanner() {
            bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View page, final int position) {
                    // Page clicks do nothing offline. The position indexes bannerItems, so that
                    // list must still match the pages given to setBannerData.
                    if (NetworkUtils2.isNetworkAvailable(appContext)) {
                        final ChallengeHomeBean item = bannerItems.get(position);
                        handleBannerClick(item);
                        AnalyticsTracker.trackChallengeAd(appContext, "Banner", position, "Click");
                    }
                }
            });
            bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Delay between automatic page turns.
            bannerView.setDelayedTime(3000);
        }

        /**
         * An empty list leaves the banner untouched. One page disables the indicator and looping,
         * and two or more pages show a centered indicator and loop.
         */
        public void setBannerData(List<ChallengeHomeBean> challengeBeans1) {
            if (challengeBeans1.size() == 0) {
                return;
            } else if (challengeBeans1.size() == 1) {
                bannerView.setIndicatorVisible(false);
                bannerView.setIsCanLoop(false);
            } else {
                bannerView.setIndicatorVisible(true);
                bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
                bannerView.setIsCanLoop(true);
            }
            bannerView.setPages(challengeBeans1, new com.zhouwei.mzbanner.holder.MZHolderCreator() {
                @Override
                public com.zhouwei.mzbanner.holder.MZViewHolder createViewHolder() {
                    return createHolder();
                }

                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            });
            // Leaves the banner paused after new pages are set; resumeBanner starts it again.
            bannerView.pause();
        }

        /**
         * Page holder for the banner: createView inflates one image page, and onBind loads that
         * page's ad image with the banner options.
         */
        public class BannerImageHolder implements com.zhouwei.mzbanner.holder.MZViewHolder<ChallengeHomeBean> {
            private ImageView bannerImage;

            @Override
            public View createView(Context context) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
                bannerImage = (ImageView) view.findViewById(R.id.banner_image);
                return view;
            }

            @Override
            public void onBind(Context context, int position, ChallengeHomeBean data) {
                String imgUrl = data.adImage;
                com.bumptech.glide.Glide.with(appContext).load(imgUrl).apply(bannerRequestOptions).into(bannerImage);
            }
        }
    }


    /**
     * Holds both card layouts in one row view. onBindViewHolder shows either the brand or the
     * official container, depending on homeType.
     */
    class ChallengeItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout officialLayout;
        private RelativeLayout officialContainer;
        private ImageView officialBgImage;
        private TextView officialIssue;
        private TextView officialName;
        private TextView officialDes;
        private TextView officialTips;
        private TextView officialMoney;
        private TextView officialUnit;
        private TextView officialDesNoMoney;
        private ImageView officialSignImage;
        private TextView titleTips;

        private RelativeLayout brandContainer;
        private ImageView brandBgImage;
        private TextView brandName;
        private TextView brandDes;
        private TextView brandTips;
        private TextView brandPersonCount;
        private TextView brandUnit;
        private ImageView brandSignImage;

        public ChallengeItemViewHolder(View itemView) {
            super(itemView);
            // Root of the item; its layout params receive the bottom margin on bind.
            officialLayout = (LinearLayout) itemView.findViewById(R.id.rl_challenge_item);
            officialContainer = (RelativeLayout) itemView.findViewById(R.id.rl_challenge_item_container);
            officialBgImage = (ImageView) itemView.findViewById(R.id.iv_challenge_item_bg);
            officialIssue = (TextView) itemView.findViewById(R.id.tv_challenge_item_issue);
            officialName = (TextView) itemView.findViewById(R.id.tv_challenge_item_name);
            officialDes = (TextView) itemView.findViewById(R.id.tv_challenge_item_des);
            officialTips = (TextView) itemView.findViewById(R.id.tv_challenge_item);
            officialMoney = (TextView) itemView.findViewById(R.id.tv_challenge_item_money);
            officialUnit = (TextView) itemView.findViewById(R.id.tv_challenge_item_unit);
            officialDesNoMoney = (TextView) itemView.findViewById(R.id.tv_challenge_item_des_no_money);
            officialSignImage = (ImageView) itemView.findViewById(R.id.iv_challenge_item_sign);
            titleTips = (TextView) itemView.findViewById(R.id.tv_title_tips);

            brandContainer = (RelativeLayout) itemView.findViewById(R.id.rl_brand_item_container);
            brandBgImage = (ImageView) itemView.findViewById(R.id.iv_brand_item_bg);
            brandName = (TextView) itemView.findViewById(R.id.tv_brand_item_name);
            brandDes = (TextView) itemView.findViewById(R.id.tv_brand_item_des);
            brandTips = (TextView) itemView.findViewById(R.id.tv_brand_item);
            brandPersonCount = (TextView) itemView.findViewById(R.id.tv_brand_item_person);
            brandUnit = (TextView) itemView.findViewById(R.id.tv_brand_item_unit);
            brandSignImage = (ImageView) itemView.findViewById(R.id.iv_brand_item_sign);
        }
    }

    /**
     * Looks up the user whose unique matches the LOGIN_USER preference. The results go into static
     * fields shared by every adapter instance. With no match they are emptied, so no details of an
     * earlier login remain.
     */
    public void loadLoginUser() {
        List<IDreamUser> users;
        String userLoginUnique = PrefsUtils.getString(appContext, "LOGIN_USER", "default");
        // Queries the local user table by unique key, and only the first matching row is used.
        users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(userLoginUnique)).list();
        if (users != null && users.size() > 0) {
            IDreamUser user = users.get(0);
            userName = user.getUserName();
            userUid = user.getUId();
            userAvatarUrl = user.getUserHeadImageUrl();
        } else {
            userName = "";
            userUid = "";
            userAvatarUrl = "";
        }
    }

    /**
     * Maps null, empty and the literal text "null" to "null" and returns any other value
     * unchanged. For example, "" gives "null" and "abc" gives "abc", so URL and bean fields always
     * carry some text.
     */
    public String normalizeValue(String v) {
        if (v != null && !"null".equals(v) && !TextUtils.isEmpty(v)) {
            return v;
        } else {
            return "null";
        }
    }

    /**
     * Dispatches a banner tap on adLinkType, and each case either starts a screen from
     * activityContext or does nothing. Unlisted types and "cp" do nothing. Several cases skip
     * launching when StringUtils2.isDefaultOrEmpty reports linkUrl as empty or default.
     */
    private void handleBannerClick(ChallengeHomeBean item) {
        // Logs the ad click before any link handling, so the click is recorded even when nothing
        // opens.
        AnalyticsTracker.trackAdInfo(appContext, "BANNER" , "BANNER_challenge" , true , "CLICK" , false);
        String linkUrl = item.adUrl;
        String linkType = item.adLinkType;
        // adIsShare must hold an integer string. Otherwise Integer.parseInt throws
        // NumberFormatException before any navigation takes place.
        int isShare = Integer.parseInt(item.adIsShare);
        String shareTitle = item.adShareTitle;
        // The same share title is sent under both the Discription and shareTatil extras.
        String shareTitle1 = item.adShareTitle;
        String shareContent = item.adShareContent;
        Intent intent;
        switch (linkType) {
            case "sleeping":
                if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(activityContext, SpecialInfoActivity.class);
                    intent.putExtra("SpecialType", "HELP_MUSIC");
                    intent.putExtra("SpecialId", linkUrl);
                    activityContext.startActivity(intent);
                }
                break;
            case "natural":
                intent = new Intent(activityContext, HelpSleepActivity.class);
                // Natural and meditation both open the help-sleep screen, with SelectMusicType 0
                // for natural and 2 for meditation.
                intent.putExtra("SelectMusicType", 0);
                activityContext.startActivity(intent);
                break;
            case "meditation":
                intent = new Intent(activityContext, HelpSleepActivity.class);
                intent.putExtra("SelectMusicType", 2);
                activityContext.startActivity(intent);
                break;
            case "inner":
                if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    // An inner link names an in-app screen. OFFICIAL_U and OFFICIAL_D open the
                    // official challenge with that subType; CVIP, CUSTOM and VIP open their own
                    // screens; any other value opens nothing.
                    switch (linkUrl) {
                        case "OFFICIAL_U":
                            intent = new Intent(activityContext, OfficialChallengeRunningNewActivity.class);
                            intent.putExtra("subType", "U");
                            activityContext.startActivity(intent);
                            break;
                        case "OFFICIAL_D":
                            intent = new Intent(activityContext, OfficialChallengeRunningNewActivity.class);
                            intent.putExtra("subType", "D");
                            activityContext.startActivity(intent);
                            break;
                        case "CVIP":
                            intent = new Intent(activityContext, SnailVipChallengeRunningActivity.class);
                            activityContext.startActivity(intent);
                            break;
                        case "CUSTOM":
                            intent = new Intent(activityContext, CustomizedChallengeActivity.class);
                            activityContext.startActivity(intent);
                            break;
                        case "VIP":
                            intent = new Intent(activityContext, SnailMemberActivity.class);
                            activityContext.startActivity(intent);
                            break;
                    }
                }
                break;
            case "mall":
                // The mall is not opened here. Instead, a GOTO_MALL event is posted on the default
                // EventBus for whichever subscriber handles it.
                org.greenrobot.eventbus.EventBus.getDefault().post(new JsonPayload(EventType.GOTO_MALL));
                break;
            case "sdVoice":
                if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                        intent = new Intent(activityContext, CommunityDreamTalkDetailsActivity.class);
                        intent.putExtra("DreamTalkPostId", linkUrl);
                        intent.putExtra("From", "AD");
                        activityContext.startActivity(intent);
                }
                break;
            case "normal":
                if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(activityContext, WebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("isShare", isShare);
                    intent.putExtra("Discription", shareTitle);
                    intent.putExtra("shareTatil", shareTitle1);
                    intent.putExtra("shareContent", shareContent);
                    activityContext.startActivity(intent);
                }
                break;
            case "good":
                if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(activityContext, ShoppingWebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    intent.putExtra("isShare", isShare);
                    intent.putExtra("shareTatil", shareTitle1);
                    intent.putExtra("shareContent", shareContent);
                    intent.putExtra("Discription", shareTitle);
                    activityContext.startActivity(intent);
                }
                break;
            case "needUser":
                // Reads LOGIN_USER with an empty default. With no login the link opens unchanged.
                // Otherwise unique is appended, using & when the link already has a query and ?
                // when it does not.
                String iDreamUser = PrefsUtils.getString(appContext, "LOGIN_USER", "");
                intent = new Intent(activityContext, WebViewActivity.class);
                if ("default".equals(iDreamUser) || TextUtils.isEmpty(iDreamUser)) {
                    intent.putExtra("url", linkUrl);
                } else {
                    if (linkUrl.contains("?")) {
                        intent.putExtra("url", linkUrl + "&unique=" + iDreamUser);
                    } else {
                        intent.putExtra("url", linkUrl + "?unique=" + iDreamUser);
                    }
                }
                intent.putExtra("isShare", isShare);
                intent.putExtra("Discription", shareTitle);
                intent.putExtra("shareTatil", shareTitle1);
                intent.putExtra("shareContent", shareContent);
                activityContext.startActivity(intent);
                break;
            case "needUID":
                intent = new Intent(activityContext, WebViewActivity.class);
                // Opens only for a logged-in user who has a matching local row; otherwise nothing
                // opens. The uid is appended with & or ? by the same rule as needUser.
                String iDreamUser1 = PrefsUtils.getString(appContext, "LOGIN_USER", "");
                if ("default".equals(iDreamUser1) || TextUtils.isEmpty(iDreamUser1)) {
                } else {
                    List<IDreamUser> iDreamUserDaoList = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(iDreamUser1)).list();
                    if (iDreamUserDaoList != null && iDreamUserDaoList.size() > 0) {
                        IDreamUser user = iDreamUserDaoList.get(0);
                        if (user != null) {
                            String uid = user.getUId();
                            if (linkUrl.contains("?")) {
                                intent.putExtra("url", linkUrl + "&uid=" + uid);
                            } else {
                                intent.putExtra("url", linkUrl + "?uid=" + uid);
                            }
                            intent.putExtra("isShare", isShare);
                            intent.putExtra("Discription", shareTitle);
                            intent.putExtra("shareTatil", shareTitle1);
                            intent.putExtra("shareContent", shareContent);
                            activityContext.startActivity(intent);
                        }
                    }
                }
                break;
            case "story":
                if (!StringUtils2.isDefaultOrEmpty(linkUrl)) {
                    intent = new Intent(activityContext, SpecialInfoActivity.class);
                    intent.putExtra("SpecialType", "STORY");
                    intent.putExtra("SpecialId", linkUrl);
                    activityContext.startActivity(intent);
                }
                break;
            case "nighttalk":
                // When offline, the no-network dialog appears only if activityContext is an
                // Activity.
                if (NetworkUtils2.isNetworkAvailable(activityContext)) {
                    intent = new Intent(activityContext, NightTalkHomeActivity.class);
                    intent.putExtra("source", "ChallengeAD");
                    activityContext.startActivity(intent);
                } else {
                    if (activityContext != null && activityContext instanceof Activity) {
                        NetworkUtils2.showNoNetworkDialog((Activity) activityContext);
                    }
                }
                break;
            case "cp":
                // cp links are accepted but open nothing.
                break;
        }
    }

    /**
     * 返回 VIP会员是否生效
     */
    public boolean isMemberActive() {
        // Reads the user row and the first membership row for that user. An exception, no user or
        // no membership row all count as not a member.
        try {
            IDreamUserDao iDreamUserDao = SleepDaoFactory.iDreamUserDao;
            // unique() expects at most one user row. greenDAO throws when the query returns more
            // than one, and the catch below turns that into false.
            IDreamUser mIDreamUser = iDreamUserDao.queryBuilder().unique();
            if (mIDreamUser == null) {
                return false;
            } else {
                List<UserMemer> userMemerList = SleepDaoFactory.userMemerDao.queryBuilder().where(UserMemerDao.Properties.UserId.eq(mIDreamUser.getUnique()))
                        .list();
                if (userMemerList != null && userMemerList.size() > 0) {
                    return !userMemerList.get(0).getExpired(); //false的时候才是VIP生效
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header (-1), and every other position is a card (-2). These
        // numbers must match the cases in onCreateViewHolder and onBindViewHolder.
        if (position == 0) {
            return -1;
        } else {
            return -2;
        }
    }
}
