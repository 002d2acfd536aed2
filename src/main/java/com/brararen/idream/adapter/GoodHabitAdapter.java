/*
 * Fills a RecyclerView with one header row followed by one row per GoodHabitBean challenge. The
 * header shows an optional banner carousel, a notice line and three shortcut buttons. Each
 * challenge row binds its texts and badges from the bean once Glide reports the image state. Data
 * comes in through the constructor and the setters, and mContext, bannerList, mNotice, the HUD and
 * the cached user profile are static fields read by the static nested holders at bind and click
 * time. Item and banner taps first check the network, then either open a screen or show the noNet
 * dialog; BRAND taps call getUserInfo before building their web page URL.
 */
package com.brararen.idream.adapter;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.brararen.idream.data.network.model.challenge.BrandChallengeBean;
import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.data.network.model.challenge.GoodHabitBean;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.EscapeUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.AlbumListActivity;
import com.brararen.idream.activity.LeaderBoardsActivity;
import com.brararen.idream.activity.MainActivity;
import com.brararen.idream.activity.MyNewChallengeRecordsActivity;
import com.brararen.idream.activity.MyWalletNewActivity;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.activity.SpecialServiceActivity;
import com.brararen.idream.activity.WebViewActivity;
import com.brararen.idream.activity.WebViewForBrantChallengeActivity;
import com.brararen.idream.activity.custom_challenge.CustomizedChallengeActivity;
import com.brararen.idream.activity.official_challenge.OfficialChallengeRunningNewActivity;
import com.brararen.idream.activity.snail_vip_challenge.SnailVipChallengeRunningActivity;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.ShuiQianStory;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.ShuiQianStoryDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.dialog.AlertDialog;
import com.ut.device.UTDevice;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder to the
 * class that matches getItemViewType for that position.
 */
public class GoodHabitAdapter extends RecyclerView.Adapter {
    private static final String TAG = "GoodHabitAdapter";

    /**
     * Holds the challenge rows. List index i is shown at adapter position i + 1 because position 0
     * is always the header.
     */
    private List<GoodHabitBean> mData = new ArrayList<>();
    /**
     * Static so the static HeaderViewHolder's banner click listener can look up the tapped page by
     * index. The constructor and setBannerDatas replace it, and every adapter instance shares it.
     */
    private static List<GoodHabitBannerBean> bannerList = new ArrayList<>();
    /**
     * Read by HeaderViewHolder.bindData; an empty value hides the notice row.
     */
    private static String mNotice = "";
    /**
     * Used for inflation, Glide loads, the noNet dialog and every startActivity call here. Every
     * intent in the class sets FLAG_ACTIVITY_NEW_TASK, which Android requires when this context is
     * not an Activity. It is static because the nested holder classes are static and read it
     * directly.
     */
    private static Context mContext;
    /**
     * Shows the login error on a BRAND tap. It is rebuilt from the context passed to each new
     * adapter.
     */
    private static SVProgressHUD mSVProgressHUD;
    /**
     * Keeps the last bound header so setBannerStart and setbannerPause can reach its banner. It
     * stays null until position 0 has been bound once.
     */
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * These three profile values are written by getUserInfo just before a BRAND tap reads them.
     * They become empty strings when no matching user row exists.
     */
    private static String mUserName = "";
    private static String mWoNiuId = "";
    private static String mUserHeadImageUrl = "";

    /**
     * Stores the given list references as they are, and overwrites the static context, banner list
     * and HUD shared with every other instance.
     */
    public GoodHabitAdapter(Context context, List<GoodHabitBean> data, List<GoodHabitBannerBean> bannerDatas) {
        this.mContext = context;
        this.mData = data;
        this.bannerList = bannerDatas;
        mSVProgressHUD = new SVProgressHUD(context);
    }

    /**
     * Position 0 gets -1 (header) and every other position gets -2 (challenge row).
     * onCreateViewHolder and onBindViewHolder switch on these same two values, so a change here
     * must be mirrored in both.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return -1;
        else
            return -2;
    }

    /**
     * Only swaps the list reference and calls no notify method, so the caller must refresh the
     * adapter for the new rows to appear.
     */
    public void setPagerDatas(List<GoodHabitBean> data) {
        this.mData = data;
    }

    /**
     * Each call also sends a banner ad event through SensorsUtils. The carousel keeps its old
     * pages until the header row is bound again.
     */
    public void setBannerDatas(List<GoodHabitBannerBean> bannerDatas) {
        this.bannerList = bannerDatas;
        SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_challenge", true, "null", false);
    }

    /**
     * Stored statically; the text shows up only when the header is bound again.
     */
    public void setNotice(String  notice) {
        this.mNotice = notice;
    }

    /**
     * Inflates the layout for the view type without attaching it to the parent, so RecyclerView
     * can attach it. Any view type other than -1 or -2 leaves holder null; getItemViewType never
     * produces such a value.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == -1) {
            View headerView = LayoutInflater.from(mContext).inflate(R.layout.good_habit_header, parent, false);
            holder = new HeaderViewHolder(headerView);
        } else if (viewType == -2) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_good_habit, parent, false);
            holder = new ItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case -2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Turns the adapter position into a list index; position 1 reads mData.get(0).
                GoodHabitBean goodHabitBean = this.mData.get(position - 1);
                //第一个挑战额外留出顶部间距
                if (position - 1 == 0) {
                    // Both branches set all four margins because holders are recycled. For
                    // example, a holder first bound at position 1 gets a 5dp top margin, and if it
                    // is reused at position 6 the else branch must reset the top margin to 0.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemViewHolder.rl_item.getLayoutParams();
                    layoutParams.setMargins(0, UIUtils.dip2px(5), 0, UIUtils.dip2px(10));
                    itemViewHolder.rl_item.setLayoutParams(layoutParams);
                } else {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemViewHolder.rl_item.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, UIUtils.dip2px(10));
                    itemViewHolder.rl_item.setLayoutParams(layoutParams);
                }

                // Margins are applied before bindData, which sets the texts once Glide reports the
                // placeholder, result or failure.
                itemViewHolder.bindData(goodHabitBean);
                break;
            case -1:
                // Kept so setBannerStart and setbannerPause can control this header's banner
                // later.
                mHeaderViewHolder = (HeaderViewHolder) holder;
                mHeaderViewHolder.bindData(bannerList);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header. An empty mData still gives a count of 1, so the header is
        // always shown; mData must not be null.
        return this.mData.size() + 1;
    }

    public void setBannerStart() {
        // Does nothing until the header row has been bound.
        if (mHeaderViewHolder != null && mHeaderViewHolder.mMZBanner != null)
            mHeaderViewHolder.mMZBanner.start();
    }

    public void setbannerPause() {
        // Same guard as setBannerStart, so a pause before the header is bound is ignored.
        if (mHeaderViewHolder != null && mHeaderViewHolder.mMZBanner != null)
            mHeaderViewHolder.mMZBanner.pause();
    }

    /**
     * A challenge row; it reads the outer static mContext for Glide and for starting activities.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_bg;
        private TextView jh_describe;
        private TextView jh_name;
        private TextView issue;
        private TextView totalMoney;
        private ImageView signStatus;
        private TextView mHxg_tv1;
        /**
         * Captured from the inflated layout so types other than OFFICIAL and CUSTOM can restore
         * the label. A recycled holder would otherwise keep the label set for an earlier bean.
         */
        private CharSequence mHxg_tv1DefaultText;
        private TextView mHxg_tv3;
        private LinearLayout ll_container;
        private RelativeLayout rl_item;
        private TextView tv_snail_vip;
        //品牌挑战
        private TextView brand_name, tv_brand_des, tv_brand_join_date;
        /**
         * Shown only for BRAND rows; other types hide it explicitly on every bind.
         */
        private ImageView iv_brand_tip;

        public ItemViewHolder(View itemView) {
            super(itemView);
            item_bg = (ImageView) itemView.findViewById(R.id.iv_item_bg);
            jh_describe = (TextView) itemView.findViewById(R.id.jh_describe);
            jh_name = (TextView) itemView.findViewById(R.id.jh_name);
            issue = (TextView) itemView.findViewById(R.id.periods);
            totalMoney = (TextView) itemView.findViewById(R.id.totalMoney);
            signStatus = (ImageView) itemView.findViewById(R.id.punch_clock_state);
            mHxg_tv1 = (TextView) itemView.findViewById(R.id.hxg_tv1);
            // Read once here, before any bind has changed the text, so it holds the layout's own
            // value.
            mHxg_tv1DefaultText = mHxg_tv1.getText();
            mHxg_tv3 = (TextView) itemView.findViewById(R.id.hxg_tv3);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            tv_snail_vip = (TextView) itemView.findViewById(R.id.tv_snail_vip);
            brand_name = (TextView) itemView.findViewById(R.id.brand_name);
            tv_brand_des = (TextView) itemView.findViewById(R.id.tv_brand_des);
            tv_brand_join_date = (TextView) itemView.findViewById(R.id.tv_brand_join_date);
            iv_brand_tip = (ImageView) itemView.findViewById(R.id.iv_brand_tip);

        }

        /**
         * Every text, visibility and badge change below runs inside onResourceReady, which is also
         * called with the placeholder or error drawable when the load starts or fails, so the
         * recycled holder shows this bean's texts before the image is ready.
         */
        public void bindData(final GoodHabitBean goodHabitBean) {
            // Every value is copied into a final local so the anonymous Glide target and click
            // listener can capture it.
            final String type = goodHabitBean.type;
            final String subType = goodHabitBean.subType;
            final String title = goodHabitBean.title;
            final String describle = goodHabitBean.describe;
            final String imgUrl = goodHabitBean.imgUrl;
            final String  issueStr = goodHabitBean.issue;
            final String totalPersonStr = "" + goodHabitBean.totalPerson;
            final String signStatusStr = goodHabitBean.signStatus;
            // Integer division drops the remainder: 12345 gives 123 and 99 gives 0. A -1 value is
            // never shown because that case hides the prize row.
            final int totalMoneyInt = goodHabitBean.totalMoney / 100;
            //品牌挑战
            final String brandStatus = goodHabitBean.brandStatus;
            final String brandActionUrl = goodHabitBean.brandActionUrl;
            final String brandUnique = goodHabitBean.brandUnique;
            final String brandYear1 = goodHabitBean.brandYear1;
            final String brandMonth1 = goodHabitBean.brandMonth1;
            final String brandDay1 = goodHabitBean.brandDay1;
            final String brandYear2 = goodHabitBean.brandYear2;
            final String brandMonth2 = goodHabitBean.brandMonth2;
            final String brandDay2 = goodHabitBean.brandDay2;
            final String brandTime1 = goodHabitBean.brandTime1;
            final String brandTime2 = goodHabitBean.brandTime2;
            final String brandName = goodHabitBean.brandName;
            final String brandTitle = goodHabitBean.brandTitle;
            final String brandDes = goodHabitBean.brandDes;
            final String brandRecordId = goodHabitBean.brandRecordId;
            final boolean brandJoined = goodHabitBean.brandJoined;
            final String brandBarTitle = goodHabitBean.brandBarTitle;
            // The transforms run in order: center crop first, then rounded corners with radius 4.
            // The custom DrawableImageViewTarget is what routes every load state into the
            // text-binding code below.
            Glide.with(mContext)
                    .load(imgUrl)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(mContext, 4))
                    .dontAnimate()
                    .placeholder(R.drawable.hxg_zwt_bg)
                    .into(new DrawableImageViewTarget(item_bg) {

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // The super call shows the placeholder first; forwarding it with a
                            // null transition then runs the text binding.
                            onResourceReady(placeholder, null);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            // Forwarding here means a failed image still leaves the row's texts
                            // and badges bound for this bean.
                            onResourceReady(errorDrawable, null);
                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
                            // The super call puts the drawable into item_bg; the rest only touches
                            // the texts and views.
                            super.onResourceReady(resource, animation);


                                // Each case sets the visibility of every view that another case
                                // might have changed. A type outside these four leaves whatever a
                                // previous bean left on this recycled holder.
                                switch (type) {
                                    case "OFFICIAL":
                                        jh_name.setVisibility(View.VISIBLE);
                                        brand_name.setVisibility(View.GONE);
                                        jh_name.setText(title);
                                        jh_describe.setVisibility(View.VISIBLE);
                                        tv_snail_vip.setVisibility(View.GONE);
                                        tv_brand_des.setVisibility(View.GONE);
                                        jh_describe.setText(describle);
                                        iv_brand_tip.setVisibility(View.GONE);
                                        break;
                                    case "CUSTOM":
                                        jh_name.setVisibility(View.VISIBLE);
                                        brand_name.setVisibility(View.GONE);
                                        jh_name.setText(title);
                                        jh_describe.setVisibility(View.VISIBLE);
                                        tv_snail_vip.setVisibility(View.GONE);
                                        tv_brand_des.setVisibility(View.GONE);
                                        jh_describe.setText(describle);
                                        iv_brand_tip.setVisibility(View.GONE);
                                        break;
                                    case "CVIP":
                                        jh_name.setVisibility(View.VISIBLE);
                                        brand_name.setVisibility(View.GONE);
                                        jh_name.setText(title);
                                        jh_describe.setVisibility(View.GONE);
                                        tv_brand_des.setVisibility(View.GONE);
                                        tv_snail_vip.setVisibility(View.VISIBLE);
                                        tv_snail_vip.setText(describle);
                                        iv_brand_tip.setVisibility(View.GONE);
                                        break;
                            case "BRAND":
                                jh_name.setVisibility(View.GONE);
                                brand_name.setVisibility(View.VISIBLE);
                                brand_name.setText(brandTitle);
                                jh_describe.setVisibility(View.GONE);
                                tv_snail_vip.setVisibility(View.GONE);
                                tv_brand_des.setVisibility(View.VISIBLE);
                                // Appending an empty string turns a null brandDes into the text
                                // "null" instead of passing null to setText.
                                tv_brand_des.setText(brandDes + "");
                                iv_brand_tip.setVisibility(View.VISIBLE);
                                break;
                        }
                            // BRAND rows swap the prize row for a date line. For PROCESSING or
                            // SETTLING: not started shows the join date; started and not
                            // enrollable shows the sign date; started and enrollable shows the
                            // sign date if joined, otherwise the join date. DONE, SUCCESS and FAIL
                            // show the ended text. Any other status leaves the previous text on
                            // the recycled view.
                            if ("BRAND".equals(type)) {
                                ll_container.setVisibility(View.GONE);
                                tv_brand_join_date.setVisibility(View.VISIBLE);
                                //进行中
                                if ("PROCESSING".equals(brandStatus) || "SETTLING".equals(brandStatus)) {
                                    if (goodHabitBean.brandCstart) {
                                        if (goodHabitBean.brandCanEnroll) {//可以报名
                                            if (goodHabitBean.brandJoined) {//已报名
                                                tv_brand_join_date.setText("打卡时间:" + goodHabitBean.brandSignDate);
                                            } else {
                                                tv_brand_join_date.setText("报名时间:" + goodHabitBean.brandJoinDate);
                                            }
                                        } else {//不可以报名
                                            tv_brand_join_date.setText("打卡时间:" + goodHabitBean.brandSignDate);
                                        }
                                    } else {
                                        tv_brand_join_date.setText("报名时间:" + goodHabitBean.brandJoinDate);
                                    }
                                } else if ("DONE".equals(brandStatus) || "SUCCESS".equals(brandStatus)
                                        || "FAIL".equals(brandStatus)) {
                                    tv_brand_join_date.setText("活动已结束");
                                }
                            } else {
                                tv_brand_join_date.setVisibility(View.GONE);
                                // A -1 in either field hides the whole prize row. For example,
                                // totalMoney 5000 with totalPerson -1 still hides it.
                                if (goodHabitBean.totalMoney == -1 || goodHabitBean.totalPerson == -1) {
                                    ll_container.setVisibility(View.GONE);
                                } else {
                                    ll_container.setVisibility(View.VISIBLE);
                                    mHxg_tv1.setVisibility(View.VISIBLE);
                                    // The label depends on the type; CVIP and any other type get
                                    // the layout's default label back.
                                    if ("OFFICIAL".equals(type)) {
                                        mHxg_tv1.setText("挑战奖金池");
                                    } else if ("CUSTOM".equals(type)) {
                                        mHxg_tv1.setText("累计奖金");
                                    } else {
                                        mHxg_tv1.setText(mHxg_tv1DefaultText);
                                    }
                                    mHxg_tv3.setVisibility(View.VISIBLE);
                                    // totalMoneyInt already has the remainder dropped, so 12345 in
                                    // the bean appears as 123.
                                    totalMoney.setText(totalMoneyInt + "");
                                    mHxg_tv3.setText("元");
                                }
                            }

                            // The literal ALLOCATED hides the period label. Any other value,
                            // including null, is wrapped in the period prefix and suffix, so null
                            // would show as "null".
                            if ("ALLOCATED".equals(issueStr)) {
                                issue.setVisibility(View.GONE);
                            } else {
                                issue.setVisibility(View.VISIBLE);
                                issue.setText("第" + issueStr + "期");
                            }
                            //PROCESSING 未打卡
                            //DONE 已打卡
                            //ALLOCATED 已发奖
                            switch (signStatusStr) {
                                case "PROCESSING":
                                    signStatus.setVisibility(View.VISIBLE);
                                    signStatus.setImageResource(R.drawable.hxg_wdk_pic);
                                    break;
                                case "DONE":
                                    signStatus.setVisibility(View.VISIBLE);
                                    signStatus.setImageResource(R.drawable.hxg_ydk_pic);
                                    break;
                                case "ALLOCATED":
                                    //完结态隐藏
                                    signStatus.setVisibility(View.GONE);
                                    break;
                            }
                        }
                    });
                // Set on every bind, so it replaces the listener from the holder's previous bean.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No screen opens while offline; the noNet dialog offers the system
                        // settings instead.
                        if (NetUtils.isNetworkConnected(mContext)) {
                        switch (type) {
                            case "OFFICIAL":
                                Intent officialChallengeIntent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                                officialChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Only U and D add the subType extra and log a statistic. Any
                                // other subType opens the screen with no extra and no log.
                                if ("U".equals(subType)) {
                                    officialChallengeIntent.putExtra("subType", "U");
                                    StatisticsUtils.ChallengeTabStatistics(SnailApplication.getContext(), "office_up");
                                } else if ("D".equals(subType)) {
                                    officialChallengeIntent.putExtra("subType", "D");
                                    StatisticsUtils.ChallengeTabStatistics(SnailApplication.getContext(), "office_sleep");
                                }
                                mContext.startActivity(officialChallengeIntent);
                                break;
                            case "CUSTOM":
                                Intent customChallengeIntent = new Intent(mContext, CustomizedChallengeActivity.class);
                                customChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                StatisticsUtils.ChallengeTabStatistics(SnailApplication.getContext(), "challenge_custom");
                                mContext.startActivity(customChallengeIntent);
                                break;
                            case "CVIP":
                                Intent snailVipChallengeIntent = new Intent(mContext, SnailVipChallengeRunningActivity.class);
                                snailVipChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                StatisticsUtils.ChallengeTabStatistics(SnailApplication.getContext(), "challenge_vip");
                                mContext.startActivity(snailVipChallengeIntent);
                                break;
                            //品牌挑战
                            case "BRAND":
                                // Needs a real base URL: null, empty and the literal text "null"
                                // all make the tap do nothing.
                                if (brandActionUrl != null && !"null".equals(brandActionUrl) && !TextUtils.isEmpty(brandActionUrl)) {
                                    // "default" is the fallback returned when no login is cached,
                                    // and the next check treats it as not logged in.
                                    final String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                    // Only a real user id reaches the web page; otherwise the HUD
                                    // shows the login error.
                                    if (!"default".equals(userId) && !TextUtils.isEmpty(userId) && !"null".equals(userId) && userId != null) {
                                        String url = "";
                                        Intent brandChallengeIntent = new Intent(mContext, WebViewForBrantChallengeActivity.class);
                                        // The device id comes from UTDevice.getUtdid and goes into
                                        // both the bean and the query string.
                                        String deviceId = UTDevice.getUtdid(SnailApplication.getContext());
                                        //获取用户的一些信息
                                        getUserInfo();

                                        BrandChallengeBean brandChallengeBean = new BrandChallengeBean();
                                        // isNullorEmpty turns missing values into the text "null",
                                        // so the receiving activity always gets a non-empty string
                                        // for these four fields.
                                        brandChallengeBean.brandActionUrl = isNullorEmpty(brandActionUrl);
                                        brandChallengeBean.brandUnique = isNullorEmpty(brandUnique);
                                        brandChallengeBean.userId = isNullorEmpty(userId);
                                        brandChallengeBean.userName = EscapeUtils.escape(isNullorEmpty(mUserName));
                                        brandChallengeBean.woNiuId = isNullorEmpty(mWoNiuId);
                                        brandChallengeBean.userHeadImageUrl = EscapeUtils.escape(isNullorEmpty(mUserHeadImageUrl));
                                        brandChallengeBean.brandYear1 = brandYear1;
                                        brandChallengeBean.brandMonth1 = brandMonth1;
                                        brandChallengeBean.brandDay1 = brandDay1;
                                        brandChallengeBean.brandYear2 = brandYear2;
                                        brandChallengeBean.brandMonth2 = brandMonth2;
                                        brandChallengeBean.brandDay2 = brandDay2;
                                        brandChallengeBean.brandTime1 = brandTime1;
                                        brandChallengeBean.brandTime2 = brandTime2;
                                        brandChallengeBean.brandName = brandName;
                                        brandChallengeBean.brandTitle = brandTitle;
                                        brandChallengeBean.deviceId = deviceId;
                                        brandChallengeBean.brandRecordId = brandRecordId;
                                        brandChallengeBean.brandStatus = brandStatus;
                                        brandChallengeBean.brandJoined = brandJoined;
                                        brandChallengeBean.brandBarTitle = brandBarTitle;
                                        // Missing user fields come through as the text "null". For
                                        // example, with no local profile this yields
                                        // "?user=u1&id=b1&username=null&woniu=null&headurl=null&deviceId=...".
                                        // The user name and head image URL are passed through
                                        // EscapeUtils in this query.
                                        final String commentParams = "?user=" + userId + "&id=" + brandUnique + "&username=" + EscapeUtils.escape(isNullorEmpty(mUserName))
                                                + "&woniu=" + isNullorEmpty(mWoNiuId) + "&headurl=" + EscapeUtils.escape(isNullorEmpty(mUserHeadImageUrl)) + "&deviceId=" + deviceId;

                                        // The page name is appended directly to brandActionUrl, so
                                        // the base must end with its own separator. For example,
                                        // PROCESSING, started, not enrollable and joined gives
                                        // base + "challenge_clock.html" + the query. Once started,
                                        // both brandCanEnroll branches pick the page by
                                        // brandJoined alone. A status outside these cases leaves
                                        // url empty, and that empty url is still passed to the
                                        // activity.
                                        if ("PROCESSING".equals(brandStatus)) {//进行中
                                            if (goodHabitBean.brandCstart) {//挑战已经开始
                                                if (goodHabitBean.brandCanEnroll) {//可以报名
                                                    if (goodHabitBean.brandJoined) {//已报名
                                                        url = brandActionUrl + "challenge_clock.html" + commentParams;
                                                    } else {
                                                        url = brandActionUrl + "challenge_sign.html" + commentParams;
                                                    }
                                                } else {//不可以报名
                                                    if (goodHabitBean.brandJoined) {
                                                        url = brandActionUrl + "challenge_clock.html" + commentParams;
                                                    } else {
                                                        url = brandActionUrl + "challenge_sign.html" + commentParams;
                                                    }
                                                }
                                            } else {//挑战未开始
                                                url = brandActionUrl + "challenge_sign.html" + commentParams;
                                            }
                                        } else if ("SETTLING".equals(brandStatus)) {//结算中
                                            url = brandActionUrl + "challenge_clock.html" + commentParams;
                                        } else if ("SUCCESS".equals(brandStatus) || "FAIL".equals(brandStatus)) {
                                            url = brandActionUrl + "challenge_result.html" + commentParams;
                                        } else if ("DONE".equals(brandStatus)) {
                                            url = brandActionUrl + "challenge_sign.html" + commentParams;
                                        }
                                        // The activity gets both the finished URL and the bean
                                        // with the raw brand fields.
                                        brandChallengeIntent.putExtra("brandChallengeUrl", url);
                                        brandChallengeIntent.putExtra("brandChallengeBean", brandChallengeBean);
                                        mContext.startActivity(brandChallengeIntent);
                                    } else {
                                        mSVProgressHUD.showErrorWithStatus("登录账号有误");
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        } else {
                            noNet();
                        }
                    }
                });
        }
    }

    public static class BannerViewHolder implements MZViewHolder<GoodHabitBannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(final Context context, int position, GoodHabitBannerBean bannerData) {
            // 数据绑定
            Glide.with(mContext).load(bannerData.imageUrl)
                    .dontAnimate()
                    .transform(new CenterCrop(), new RoundedCornersTransformation(mContext, 8))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.hxg_banner_zwt_bg)
                    .error(R.drawable.hxg_banner_zwt_bg)
                    .into(mImageView);
        }
    }

    /**
     * The header row. It registers itself as the click listener for the three shortcut buttons and
     * owns the banner carousel.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView myChallenge;
        private TextView myWallet;
        private TextView phb;
        private MZBannerView mMZBanner;
        //公告
        private LinearLayout ll_notice;
        private TextView tv_notice;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ll_notice = (LinearLayout) itemView.findViewById(R.id.ll_notice);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            myChallenge = (TextView) itemView.findViewById(R.id.tz);
            myWallet = (TextView) itemView.findViewById(R.id.qb);
            phb = (TextView) itemView.findViewById(R.id.phb);
            // Runs before the banner setup, so the shortcut buttons respond even when the banner
            // is hidden.
            initEvents();

            mMZBanner = (MZBannerView) itemView.findViewById(R.id.banner);
            // When FREE_ADVERTISING is false, the banner is hidden and gets no click listener,
            // delay or indicator setup.
            if (SnailApplication.FREE_ADVERTISING) {
                mMZBanner.setVisibility(View.VISIBLE);
                mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (NetUtils.isNetworkConnected(SnailApplication.getContext())) {
                            // The click event is reported only when online and before the page
                            // data is read, so it is logged even if parsing isShare fails.
                            SensorsUtils.ADInfo(SnailApplication.getContext(), "BANNER", "BANNER_challenge", true, "CLICK", false);
                            try {
                                // Reads the static bannerList at tap time. The index therefore
                                // refers to the most recently set list, which can differ from the
                                // one the pages were built from.
                                final GoodHabitBannerBean goodHabitBannerBean = bannerList.get(position);
                                final String url = goodHabitBannerBean.downLoadUrl;
                                final String linkType = goodHabitBannerBean.linkType;
                                // parseInt throws NumberFormatException for null or non-numeric
                                // text. The catch below then swallows it, so the tap opens
                                // nothing.
                                final int isShare = Integer.parseInt(goodHabitBannerBean.isShare);
                                final String description = goodHabitBannerBean.description;
                                final String shareTatil = goodHabitBannerBean.shareTitle;
                                final String shareContent = goodHabitBannerBean.shareContent;

                                switch (linkType) {
                                    case "music":
                                        ShuiQianStory mShuiQianStory;
                                        // For music links the download URL holds a story's Unique
                                        // key. If no local row matches, the tap does nothing.
                                        mShuiQianStory = SleepDaoFactory.shuiQianStoryDao.queryBuilder().
                                                where(ShuiQianStoryDao.Properties.Unique.eq(url)).unique();
                                        if (mShuiQianStory != null) {
                                            Intent intent = new Intent(mContext,
                                                    AlbumListActivity.class);
                                            intent.putExtra("MusicType", 2);
                                            intent.putExtra("AlbumId", mShuiQianStory.getUnique());
                                            intent.putExtra("AUTOR", mShuiQianStory.getAuthor());
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Falls back to "zh" when no language has been cached.
                                            String language = CacheUtils.getString(SnailApplication.getContext(), "LANGUAGE", "zh");
                                            // default shares the "zh" case, so any language not
                                            // listed gets the Chinese name and description. en, ko
                                            // and ja get the English fields, and zh_TW gets the
                                            // ZHHant fields.
                                            switch (language) {
                                                case "zh":
                                                default:
                                                    intent.putExtra("tvTatilDescribe",
                                                            mShuiQianStory.getName());
                                                    intent.putExtra("tv_describe",
                                                            mShuiQianStory.getDescription());
                                                    break;
                                                case "en":
                                                case "ko":
                                                case "ja":
                                                    intent.putExtra("tvTatilDescribe",
                                                            mShuiQianStory.getNameEnglish());
                                                    intent.putExtra("tv_describe",
                                                            mShuiQianStory.getDescriptionEnglish());
                                                    break;
                                                case "zh_TW":
                                                    intent.putExtra("tvTatilDescribe",
                                                            mShuiQianStory.getNameZHHant());
                                                    intent.putExtra("tv_describe",
                                                            mShuiQianStory.getDescriptionZHHant());
                                                    break;
                                            }
                                            mContext.startActivity(intent);
                                        }
                                        break;
                                    case "good":
                                        // The good and normal links pass the same extras and
                                        // differ only in the web view activity they open.
                                        Intent shoppingIntent = new Intent(mContext, ShoppingWebViewActivity.class);
                                        shoppingIntent.putExtra("url", url);
                                        shoppingIntent.putExtra("isShare", isShare);
                                        shoppingIntent.putExtra("shareTatil", shareTatil);
                                        shoppingIntent.putExtra("shareContent", shareContent);
                                        shoppingIntent.putExtra("Discription", description);
                                        shoppingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(shoppingIntent);

                                        break;
                                    case "normal":
                                        Intent normalIntent = new Intent(mContext, WebViewActivity.class);
                                        normalIntent.putExtra("url", url);
                                        normalIntent.putExtra("isShare", isShare);
                                        normalIntent.putExtra("Discription", description);
                                        normalIntent.putExtra("shareTatil", shareTatil);
                                        normalIntent.putExtra("shareContent", shareContent);
                                        normalIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(normalIntent);
                                        break;
                                    case "inner":
                                        // For inner links the URL field holds a screen key rather
                                        // than an address. An unrecognised key opens nothing.
                                        switch (url) {
                                            case "OFFICIAL_U":
                                                Intent officialChallengeUIntent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                                                officialChallengeUIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                officialChallengeUIntent.putExtra("subType", "U");
                                                mContext.startActivity(officialChallengeUIntent);
                                                break;
                                            case "OFFICIAL_D":
                                                Intent officialChallengeDIntent = new Intent(mContext, OfficialChallengeRunningNewActivity.class);
                                                officialChallengeDIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                officialChallengeDIntent.putExtra("subType", "D");
                                                mContext.startActivity(officialChallengeDIntent);
                                                break;
                                            case "CVIP":
                                                Intent snailVipChallengeIntent = new Intent(mContext, SnailVipChallengeRunningActivity.class);
                                                snailVipChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(snailVipChallengeIntent);
                                                break;
                                            case "CUSTOM":
                                                Intent customChallengeIntent = new Intent(mContext, CustomizedChallengeActivity.class);
                                                customChallengeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(customChallengeIntent);
                                                break;
                                            case "VIP":
                                                Intent toBeVIPIntent = new Intent(mContext, SpecialServiceActivity.class);
                                                toBeVIPIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(toBeVIPIntent);
                                                break;
                                            case "LULLABY_STORY":
                                                // Both lullaby keys open MainActivity with a marker
                                                // extra and a type that selects Story or GoodNight.
                                                Intent lullabyStoryIntent = new Intent(mContext, MainActivity.class);
                                                lullabyStoryIntent.putExtra("lullaby", "lullaby");
                                                lullabyStoryIntent.putExtra("type", "Story");
                                                lullabyStoryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(lullabyStoryIntent);
                                                break;
                                            case "LULLABY_GOODNIGHT":
                                                Intent lullabyGoodNightIntent = new Intent(mContext, MainActivity.class);
                                                lullabyGoodNightIntent.putExtra("lullaby", "lullaby");
                                                lullabyGoodNightIntent.putExtra("type", "GoodNight");
                                                lullabyGoodNightIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                mContext.startActivity(lullabyGoodNightIntent);
                                                break;
                                        }

                                        break;
                                    case "needUser":
                                        // Uses the same cached login key as BRAND taps; "default"
                                        // means no user is logged in.
                                        String userId = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
                                        Intent sleepIntent = new Intent(mContext, WebViewActivity.class);
                                        if ("default".equals(userId)) {
                                            sleepIntent.putExtra("url", url);
                                        } else {
                                            // Adds the user id as a query parameter: url "page"
                                            // with user "u1" becomes "page?unique=u1".
                                            sleepIntent.putExtra("url", url + "?unique=" + userId);
                                        }
                                        sleepIntent.putExtra("isShare", isShare);
                                        sleepIntent.putExtra("Discription", description);
                                        sleepIntent.putExtra("shareTatil", shareTatil);
                                        sleepIntent.putExtra("shareContent", shareContent);
                                        sleepIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(sleepIntent);
                                        break;
                                }
                            } catch (NumberFormatException ne) {
                                ne.printStackTrace();
                            }
                        } else {
                            noNet();
                        }
                    }
                });
                // Pages advance every 3000 ms, and the page indicator is hidden.
                mMZBanner.setDelayedTime(3000);
                mMZBanner.setIndicatorVisible(false);
            } else {
                mMZBanner.setVisibility(View.GONE);
            }
        }

        private void initEvents() {
            // All three buttons share this holder's onClick, which dispatches on the view id.
            myChallenge.setOnClickListener(this);
            myWallet.setOnClickListener(this);
            phb.setOnClickListener(this);
        }

        /**
         * The parameter hides the static bannerList, so the pages come from the list passed in by
         * onBindViewHolder.
         */
        public void bindData(final List<GoodHabitBannerBean> bannerList) {

            if (SnailApplication.FREE_ADVERTISING) {
                // An empty list leaves the carousel with whatever pages it had before. Looping is
                // turned off for exactly one page, so a list of 1 does not loop while a list of 3
                // does.
                if (bannerList.size() != 0) {
                    if (bannerList.size() == 1) {
                        mMZBanner.setIsCanLoop(false);
                    } else {
                        mMZBanner.setIsCanLoop(true);
                    }


                    //设置页面集合
                    mMZBanner.setPages(bannerList, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    // Called on every header bind, so rebinding the header restarts
                    // auto-scrolling.
                    mMZBanner.start();
                }
            } else {
                mMZBanner.setVisibility(View.GONE);
            }


            //通知显示
            if (TextUtils.isEmpty(mNotice)) {
                ll_notice.setVisibility(View.GONE);
            } else {
                ll_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(mNotice);
            }
        }

        @Override
        public void onClick(View v) {
            // phb and qb log a statistic before opening their screen; tz opens the challenge
            // records screen without logging.
            switch (v.getId()) {
                case R.id.phb:
                    Intent phbIntent = new Intent(mContext, LeaderBoardsActivity.class);
                    phbIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    StatisticsUtils.RanklistStatistics(SnailApplication.getContext());
                    mContext.startActivity(phbIntent);
                    break;
                case R.id.qb:
                    Intent myWalletIntent = new Intent(mContext, MyWalletNewActivity.class);
                    myWalletIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    StatisticsUtils.MywalletStatistics(SnailApplication.getContext());
                    mContext.startActivity(myWalletIntent);
                    break;
                case R.id.tz:
                    Intent myChallengeRecordIntent = new Intent(mContext,MyNewChallengeRecordsActivity.class);
                    myChallengeRecordIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(myChallengeRecordIntent);
                    break;
            }
        }
    }

    /*
     * 无网处理 提供前往手机设置界面
     * */
    private static void noNet() {
        // Depends on the static mContext set by the latest adapter. The dialog offers the system
        // settings or cancel.
        AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setTitle(mContext.getResources().getString(R.string.no_has_net))
                .setMsg(mContext.getResources().getString(R.string.have_no_netdata));
        dialog.setPositiveButton(mContext.getResources().getString(R.string.shezi), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SETTINGS opens the device's main settings screen so the user can turn on
                // a connection.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        // The cancel listener body is empty, so pressing it runs no code of its own.
        dialog.setNegativeButton(mContext.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    /***
     * 获取用户信息
     */
    public static void getUserInfo() {
        // Looks up the cached login key, with "default" when absent, and queries local IDreamUser
        // rows whose Unique matches it. Only the first match is used. With no match, all three
        // fields are reset to empty strings so an earlier user's values are not reused in the next
        // BRAND URL.
        final String unique = CacheUtils.getString(SnailApplication.getContext(), "LOGIN_USER", "default");
        List<IDreamUser> iDreamUsers = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
        if (iDreamUsers != null && iDreamUsers.size() > 0) {
            IDreamUser iDreamUser = iDreamUsers.get(0);
            mUserName = iDreamUser.getUserName();
            mWoNiuId = iDreamUser.getUId();
            mUserHeadImageUrl = iDreamUser.getUserHeadImageUrl();
        } else {
            mUserName = "";
            mWoNiuId = "";
            mUserHeadImageUrl = "";
        }
    }

    /**
     * Normalises null, the empty string and the literal text "null" to the same value "null"; any
     * other value is returned unchanged. For example, "" becomes "null" and "Tom" stays "Tom".
     */
    public static String isNullorEmpty(String value) {
        if (value == null || "null".equals(value) || TextUtils.isEmpty(value)) {
            value = "null";
        }
        return value;
    }
}
