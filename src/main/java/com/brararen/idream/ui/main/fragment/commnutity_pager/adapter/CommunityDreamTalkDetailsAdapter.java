/*
 * Drives the RecyclerView of a dream talk detail page. Adapter position 0 is a header built from a
 * CommunityCommentHeaderBean, and every later position p shows allComments[p - 1]. Binding fills
 * views from those beans, puts native ad views into some comment rows, and titles sections by
 * comparing each comment with the one before it. Taps update the beans and views at once, then
 * call the presenters given to the constructor, post DetailBean events on the default EventBus, or
 * notify listeners the host has set. Playback state (playing, paused, saved progress) is shared by
 * the header holder, stopAudio and release, and audioUrl and shareUrl stay empty until setHeader
 * supplies a header.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityDreamTalkBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.data.network.model.community.CommunityReportCommentOrReplyBean;
import com.brararen.idream.data.network.model.community.CommunityThumbCommentBean;
import com.brararen.idream.model.community.DetailBean;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommunityDreamTalkPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.dialog.CommunityActionSheet;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.dialog.HorizontalActionSheet;
import com.brararen.idream.ui.widget.dialog.ReportDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 梦话详情Adapter
 */
public class CommunityDreamTalkDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Application context for Glide loads and some preference reads, so image requests are not
     * tied to the page's lifecycle. The constructor's context is used for inflation, resources,
     * dialogs and starting activities.
     */
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Set by HeaderViewHolder's constructor to its progress view so that stopAudio and release can
     * reach it. It is null until the header holder has been created.
     */
    public AudioProgress audioProgress;
    /**
     * The play/pause button, captured on the first play tap. stopAudio does nothing while it is
     * null.
     */
    private ImageView playImage;
    public OnHeaderUpListener headerUpListener;
    public OnFollowListener followListener;
    public OnCommentListener commentListener;
    /**
     * Starts as an empty bean rather than null. Binding and the header click handlers read and
     * change its fields directly, for example isUp and upNums.
     */
    private CommunityCommentHeaderBean header = new CommunityCommentHeaderBean();
    /**
     * Only its size is used: to offset ad slots and to place the check-more link. The code treats
     * the first hotComments.size() entries of allComments as the hot ones.
     */
    private List<CommunityCommentBean> hotComments = new ArrayList<>();
    /**
     * Follow record id needed to cancel a follow. The unfollow tap does nothing while it is empty
     * or the text "null".
     */
    private String followUnique = "";
    public OnCommentUpListener commentUpListener;
    public OnCheckMoreListener checkMoreListener;
    //删除梦话
    public OnDeleteListener deleteListener;

    /**
     * When true, every comment row hides its ad container and member link.
     */
    private boolean hideAds = false;
    /**
     * Maps each ad view placed in a row to its adIndex + 1, written during binding. removeAd's
     * (position - 1) / 6 turns such a value back into the slot index.
     */
    private HashMap<NativeExpressADView, Integer> adViewPositions = new HashMap<>();
    /**
     * Ad views in slot order. Slot k is shown in the comment row whose adIndex equals 6 * k.
     */
    private List<NativeExpressADView> adViews = new ArrayList<>();
    /**
     * Comment rows in display order. The adapter holds the list it was given, and appendComments
     * adds to that same list.
     */
    private List<CommunityCommentBean> allComments = new ArrayList<>();
    /**
     * Background image options: a fallback drawable on load error and no fade animation.
     * avatarOptions below does the same with an avatar fallback.
     */
    private com.bumptech.glide.request.RequestOptions picOptions;
    //图片加载的配置
    private com.bumptech.glide.request.RequestOptions avatarOptions;

    //梦话点赞的P
    private DreamTalkThumbsPresenter talkPresenter;
    /**
     * Used for comment likes, deletes and reports, and for dream talk reports and favorites.
     * deleteComment, reportComment, reportDreamTalk and the favorite item call it without a check,
     * so it must be non-null.
     */
    private CommunityDreamTalkPresenter commentPresenter;
    //关注p
    private FollowPresenter followPresenter;
    /**
     * Its removeCare2 is called together with the unfollow request when the user confirms the
     * dialog.
     */
    private RemoveCarePresenter userBlockPresenter;

    /**
     * Optional HUD. Each use checks for null, dismisses a status that is showing, and then shows
     * the new one.
     */
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    private Context context;

    /**
     * The presenters are kept for later taps. context must be an Activity, because the back button
     * and the no-network dialog cast it to one.
     */
    public CommunityDreamTalkDetailsAdapter(Context context, DreamTalkThumbsPresenter talkPresenter, CommunityDreamTalkPresenter commentPresenter, FollowPresenter followPresenter, RemoveCarePresenter userBlockPresenter) {
        this.talkPresenter = talkPresenter;
        this.commentPresenter = commentPresenter;
        this.followPresenter = followPresenter;
        this.userBlockPresenter = userBlockPresenter;
        this.context = context;
        picOptions = new com.bumptech.glide.request.RequestOptions().error(R.drawable.pic4).dontAnimate();
        avatarOptions = new com.bumptech.glide.request.RequestOptions().error(R.drawable.women_avatar).dontAnimate();
    }


    public void setHideAds(boolean hideAds) {
        this.hideAds = hideAds;
    }

    /**
     * Replaces the map that binding writes ad positions into, so the caller can read the positions
     * recorded while rows are bound.
     */
    public void setAdViewPositions(HashMap<NativeExpressADView, Integer> adViewPositions) {
        this.adViewPositions = adViewPositions;
    }

    /**
     * Stores the caller's list itself, and removeAd removes from it. Nothing is refreshed here;
     * new ads appear on the next bind.
     */
    public void setAdViews(List<NativeExpressADView> adViews) {
        this.adViews = adViews;
    }

    public void setFollowUnique(String followUnique) {
        this.followUnique = followUnique;
    }

    /**
     * Nothing is refreshed here, so only rows bound after the call see the new size.
     */
    public void setHotComments(List<CommunityCommentBean> hotComments) {
        this.hotComments = hotComments;
    }

    public void setProgressHud(com.bigkoo.svprogresshud.SVProgressHUD progressHud) {
        this.progressHud = progressHud;
    }

    /**
     * Intent extra key under which PersonalHomePageActivity receives the user's unique id, for
     * both the author and commenters.
     */
    private final String userUniqueKey = "USER_UNIQUE";

    /**
     * Set only by setHeader. An empty value or the text "null" makes the play button show a
     * not-found tip.
     */
    private String audioUrl = "";

    /**
     * Besides storing the header, this derives the URLs the header uses. audioUrl is used for
     * playback. shareUrl is the H5 base URL plus the card route, with dreamTalkId as the id. A
     * null header leaves both URLs unchanged, and no refresh is triggered.
     */
    public void setHeader(CommunityCommentHeaderBean header) {
        this.header = header;
        if (this.header != null) {
            audioUrl = this.header.audioUrl;
            shareUrl = HttpUrlConfig.communityH5Baseurl + "/share/index.html#/card?id=" + this.header.dreamTalkId;
        }
    }

    /**
     * Keeps the given list and rebinds every row, including the header, whose no-reply block
     * depends on the list being empty.
     */
    public void setAllComments(List<CommunityCommentBean> comments) {
        allComments = comments;
        notifyDataSetChanged();
    }

    /**
     * Adds to the list last passed to setAllComments, or to the initial empty one, then rebinds
     * all rows.
     */
    public void appendComments(List<CommunityCommentBean> comments) {
        allComments.addAll(comments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.header_community_comment, parent, false);
            return new HeaderViewHolder(headerView);
        } else if (viewType == -2) {
            View commentView = LayoutInflater.from(context).inflate(R.layout.item_community_comment, parent, false);
            return new ItemViewHolder(commentView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case -1: {
                //header view holder
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                //梦话背景图片
                String dreamTalkBgUrl = header.bgUrl;
                // The background is loaded only for a non-empty URL that is not the literal text
                // "null". Otherwise the image view keeps whatever it showed before.
                if (null != dreamTalkBgUrl && !TextUtils.isEmpty(dreamTalkBgUrl) && !"null".equalsIgnoreCase(dreamTalkBgUrl)) {
                    com.bumptech.glide.Glide.with(appContext).load(dreamTalkBgUrl).apply(picOptions).into(headerHolder.mIvHeaderCommunityBg);
                }
                //梦话时长
                headerHolder.mTvDurationSample.setText("" + header.audioDuration);

                //无评论时显示placeholder
                if (allComments.size() == 0) {
                    // With no comments the no-reply block is shown. Its ad line and ad image
                    // appear only when the header has a non-empty ADUrl, and the image is not
                    // loaded here.
                    String adUrl = header.ADUrl;
                    headerHolder.mLlNoReply.setVisibility(View.VISIBLE);
                    //广告
                    if (null != adUrl && !TextUtils.isEmpty(adUrl)) {
                        headerHolder.mViewAdLine.setVisibility(View.VISIBLE);
                        headerHolder.mIvNoReplyAd.setVisibility(View.VISIBLE);
                    } else {
                        headerHolder.mViewAdLine.setVisibility(View.GONE);
                        headerHolder.mIvNoReplyAd.setVisibility(View.GONE);
                    }
                } else {
                    // Any comment hides the block. This reset matters because the same header
                    // holder is rebound after each data change.
                    headerHolder.mLlNoReply.setVisibility(View.GONE);
                }

                //是否点赞
                if (header.isUp) {//已点赞
                    // A liked post colours the count red and shows the filled icon. The else
                    // branch restores the grey ones, which a rebind after unliking relies on.
                    headerHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                    headerHolder.mIvUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                } else {
                    headerHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                    headerHolder.mIvUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                }
                // Counts of 10000 or more are shown in units of ten thousand with a w suffix,
                // using float division. For example, 12345 gives 1.2345w and 10000 gives 1.0w. The
                // comment count and comment rows use the same rule.
                if (header.upNums < 10000) {
                    headerHolder.mTvUpNums.setText("" + header.upNums);
                } else {
                    headerHolder.mTvUpNums.setText(header.upNums / 10000f + "w");
                }
                //梦话评论数
                if (header.commentNums < 10000) {
                    headerHolder.mTvCommentNums.setText("" + header.commentNums);
                } else {
                    headerHolder.mTvCommentNums.setText(header.commentNums / 10000f + "w");
                }
                //是否关注
                String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                // The follow button is hidden when the logged-in user wrote the dream talk. For
                // anyone else, an isFollowed of Single, Mutual or Not picks the label and
                // background. Any other value leaves the button text as last bound.
                if (loginUser != null && loginUser.equals(header.dreamTalkUserId)) {
                    headerHolder.mTvFollow.setVisibility(View.GONE);
                } else {
                    headerHolder.mTvFollow.setVisibility(View.VISIBLE);
                    if ("Single".equals(header.isFollowed)) {//已关注
                        headerHolder.mTvFollow.setText(context.getResources().getString(R.string.community_single_followed));
                        headerHolder.mTvFollow.setBackgroundResource(R.drawable.header_community_followed_btn_bg);
                    } else if ("Mutual".equals(header.isFollowed)) {//相互关注
                        headerHolder.mTvFollow.setText(context.getResources().getString(R.string.community_mutual_followed));
                        headerHolder.mTvFollow.setBackgroundResource(R.drawable.header_community_followed_btn_bg);
                    } else if ("Not".equals(header.isFollowed)) {//未关注
                        headerHolder.mTvFollow.setText(context.getResources().getString(R.string.community_not_followed));
                        headerHolder.mTvFollow.setBackgroundResource(R.drawable.header_community_follow_btn_bg);
                    }
                }

                //头像
                String headerUrl = header.dreamTalkHeaderUrl;
                // The gender is read once, for both the avatar fallback and the gender icon. Only
                // MALE gives the male images; any other value, including null, gives the female
                // ones.
                final String gender = header.dreamTalkGender;
                // A non-empty URL goes to Glide, which shows the avatarOptions fallback if the
                // load fails. An empty one skips loading and uses the gender drawable.
                if (null != headerUrl && !TextUtils.isEmpty(headerUrl)) {
                    com.bumptech.glide.Glide.with(appContext).load(headerUrl).apply(avatarOptions).into(headerHolder.mIvHeaderUserheader);
                } else {
                    //如果头像为空，那么根据性别加载性别图片
                    if ("MALE".equals(gender)) {//男
                        headerHolder.mIvHeaderUserheader.setImageResource(R.drawable.man_avatar);
                    } else {
                        //没有性别默认为女
                        headerHolder.mIvHeaderUserheader.setImageResource(R.drawable.women_avatar);
                    }
                }
                //用户昵称
                headerHolder.mTvHeaderCommunityUsername.setText(header.dreamTalkUserName + "");
                //用户性别
                if ("MALE".equals(gender)) {
                    headerHolder.mIvHeaderCommunityGender.setImageResource(R.drawable.ic_man_mhxqy);
                } else {
                    headerHolder.mIvHeaderCommunityGender.setImageResource(R.drawable.ic_woman_mhxqy);
                }
                //梦话发布时间
                headerHolder.mTvHeaderCommunityTime.setText(header.dreamTalkCreateTime + "");
                //梦话发布地点
                headerHolder.mTvHeaderCommunityLocation.setText(header.dreamTalkRegion + "");
                //梦话内容
                headerHolder.mTvHeaderCommunityContent.setText(header.dreamTalkContent + "");
            }
            break;
            case -2: {
                //item view holder
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                // Adapter position 1 maps to allComments[0], because position 0 is the header.
                final int commentIndex = position - 1;
                final CommunityCommentBean comment = allComments.get(commentIndex);
                //热门评论之后,每6条评论显示一个广告
                if (!hideAds) {
                    // adIndex counts rows after the hot comments minus one. A row gets an ad when
                    // adIndex is a multiple of 6, in slot adIndex / 6. With 3 hot comments,
                    // commentIndex 4 gives adIndex 0 (slot 0) and commentIndex 10 gives 6 (slot
                    // 1). Java's % keeps the sign, so most negative values fail the test, but with
                    // 5 hot comments commentIndex 0 gives -6, which passes and yields slot -1.
                    int adIndex = commentIndex - hotComments.size() - 1;
                    if (adIndex % 6 == 0) {
                        itemHolder.mLLReplyAd.setVisibility(View.VISIBLE);
                        int currentAdIndex = adIndex / 6;
                        // The bounds check turns away negative slots such as -1 and slots with no
                        // loaded ad. Both hide the ad container and the member link.
                        if (currentAdIndex >= 0 && currentAdIndex < adViews.size()) {
                            NativeExpressADView adView = adViews.get(currentAdIndex);
                            //设置透明度
                            int skinType = PrefsUtils.getInt("SKIN_TYPE", 0);
                            if (null != adView) {
                                if (skinType == 1) {
                                    adView.setAlpha(1f);
                                } else {
                                    adView.setAlpha(0.5f);
                                }
                            }
                            // Records adIndex + 1, the form removeAd decodes. Slot 1 has adIndex
                            // 6, is stored as 7, and (7 - 1) / 6 gives 1 back.
                            adViewPositions.put(adView, adIndex + 1);
                            // Rebinding a row whose first child is already this ad does nothing
                            // further, so the ad is neither moved nor rendered again.
                            if (itemHolder.mLLReplyAd.getChildCount() <= 0 || itemHolder.mLLReplyAd.getChildAt(0) != adView) {
                                if (itemHolder.mLLReplyAd.getChildCount() > 0) {
                                    itemHolder.mLLReplyAd.removeAllViews();
                                }
                                // A view may have only one parent, and addView throws if the child
                                // still has one. The ad is therefore detached from whichever
                                // container held it before being added here.
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                itemHolder.mLLReplyAd.addView(adView);
                                // render is called only right after the ad has been attached to a
                                // new container.
                                adView.render();
                            }
                            // The member link is shown only together with an ad. Every other
                            // branch hides both, which recycled rows need.
                            itemHolder.mLlSnailvip.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.mLLReplyAd.setVisibility(View.GONE);
                            itemHolder.mLlSnailvip.setVisibility(View.GONE);
                        }
                    } else {
                        itemHolder.mLLReplyAd.setVisibility(View.GONE);
                        itemHolder.mLlSnailvip.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.mLLReplyAd.setVisibility(View.GONE);
                    itemHolder.mLlSnailvip.setVisibility(View.GONE);
                }
                //热门评论与全部评论的标题
                if (commentIndex - 1 >= 0) {
                    // Section titles: a comment whose predecessor has fromType Message always gets
                    // a title. Otherwise a title appears only where isHot differs from the
                    // previous comment. The title reads hot or all from this comment's isHot, so
                    // [hot, hot, plain] gets titles on the first and third rows.
                    CommunityCommentBean previousComment = allComments.get(commentIndex - 1);
                    if ("Message".equals(previousComment.fromType)) {
                        //标题设为可见，并且与本条评论一致标题
                        itemHolder.mRlItemCommentHeader.setVisibility(View.VISIBLE);
                        if (comment.isHot) {
                            itemHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_light_red_color));
                            itemHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_light_red_color));
                            itemHolder.mTvTitle.setText(context.getResources().getString(R.string.community_hot_comment));
                        } else {
                            itemHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_gray_color));
                            itemHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_gray_color));
                            itemHolder.mTvTitle.setText(context.getResources().getString(R.string.community_all_comment));
                        }
                    } else if (comment.isHot == previousComment.isHot) {
                        //隐藏hot header
                        itemHolder.mRlItemCommentHeader.setVisibility(View.GONE);
                    } else {
                        //显示hot或者all,取决于isHot
                        itemHolder.mRlItemCommentHeader.setVisibility(View.VISIBLE);
                        if (comment.isHot) {
                            itemHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_light_red_color));
                            itemHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_light_red_color));
                            itemHolder.mTvTitle.setText(context.getResources().getString(R.string.community_hot_comment));
                        } else {
                            itemHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_gray_color));
                            itemHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_gray_color));
                            itemHolder.mTvTitle.setText(context.getResources().getString(R.string.community_all_comment));
                        }
                    }
                } else {
                    // For the first comment, a Message entry gets no title. Any other first
                    // comment opens its section with one.
                    if ("Message".equals(comment.fromType)) {
                        //隐藏hot header
                        itemHolder.mRlItemCommentHeader.setVisibility(View.GONE);
                    } else {
                        //第一条评论,显示header,取决于isHot
                        itemHolder.mRlItemCommentHeader.setVisibility(View.VISIBLE);
                        if (comment.isHot) {
                            itemHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_light_red_color));
                            itemHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_light_red_color));
                            itemHolder.mTvTitle.setText(context.getResources().getString(R.string.community_hot_comment));
                        } else {
                            itemHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_gray_color));
                            itemHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_gray_color));
                            itemHolder.mTvTitle.setText(context.getResources().getString(R.string.community_all_comment));
                        }
                    }
                }
                //查看更多评论
                if (null != hotComments && hotComments.size() > 0) {
                    //只有热门评论需要判断后面是否还有评论
                    if (comment.isHot && null != hotComments && header.hotCommentNums > hotComments.size() && commentIndex == hotComments.size() - 1) {
                        // Reached only on the last loaded hot comment, at index hotComments.size()
                        // - 1, and only when the header reports more hot comments than were
                        // loaded. For example, 3 loaded and hotCommentNums 8 puts the link under
                        // commentIndex 2, with 8 in its text.
                        long hotCommentNums = header.hotCommentNums;
                        LogUtils.error("HotCommentNums=" + hotCommentNums);
                        if (hotCommentNums <= 0) {
                            itemHolder.mTvCheckMoreHot.setVisibility(View.GONE);
                        } else {
                            itemHolder.mTvCheckMoreHot.setVisibility(View.VISIBLE);
                            itemHolder.mTvCheckMoreHot.setText(String.format(context.getResources().getString(R.string.community_check_more_hot_comment), hotCommentNums));
                            // The listener is set again on each bind. It checks checkMoreListener
                            // at tap time, so a listener set or cleared later is respected.
                            itemHolder.mTvCheckMoreHot.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null != checkMoreListener) {
                                        checkMoreListener.onCheckMoreHot();
                                    }
                                }
                            });
                        }
                    } else {
                        // Every other row hides the link, which a recycled holder may still be
                        // showing.
                        itemHolder.mTvCheckMoreHot.setVisibility(View.GONE);
                    }
                } else {
                    itemHolder.mTvCheckMoreHot.setVisibility(View.GONE);
                }

                //评论头像
                String headerUrl = comment.userAvatar;
                String userGender = comment.userGender;
                // Same avatar rule as the header: Glide for a non-empty URL with the avatar
                // fallback on error, otherwise a drawable chosen by gender.
                if (headerUrl != null && !TextUtils.isEmpty(headerUrl)) {
                    com.bumptech.glide.Glide.with(appContext).load(headerUrl).apply(avatarOptions).into(itemHolder.mHiUserheader);
                } else {
                    if ("MALE".equals(userGender)) {//男
                        itemHolder.mHiUserheader.setImageResource(R.drawable.man_avatar);
                    } else {
                        itemHolder.mHiUserheader.setImageResource(R.drawable.women_avatar);
                    }
                }
                //用户昵称
                String userName = comment.userName;
                // Names that StringUtils2.isDefaultOrEmpty rejects show the empty-name string
                // instead.
                itemHolder.mTvUsername.setText(StringUtils2.isDefaultOrEmpty(userName) ? context.getResources().getString(R.string.empty_name) : userName + "");
                //用户性别
                if ("MALE".equals(userGender)) {
                    itemHolder.mIvGender.setImageResource(R.drawable.ic_man_mhxqy);
                } else {
                    itemHolder.mIvGender.setImageResource(R.drawable.ic_woman_mhxqy);
                }
                //是否是楼主
                if (comment.isHost) {
                    itemHolder.mTvHostTag.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mTvHostTag.setVisibility(View.GONE);
                }
                //评论时间
                itemHolder.mTvTime.setText(comment.created + "");
                //评论地址
                itemHolder.mTvLocation.setText(comment.userRegion + "");
                //评论内容
                itemHolder.mTvCommentContent.setText(comment.content + "");
                //是否点赞
                if (comment.isUp) {//已点赞
                    itemHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                    itemHolder.mIvUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                } else {
                    itemHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                    itemHolder.mIvUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                }
                //点赞数
                if (comment.upNums < 10000) {
                    itemHolder.mTvUpNums.setText(comment.upNums + "");
                } else {
                    itemHolder.mTvUpNums.setText(comment.upNums / 10000f + "w");
                }

                //评论的回复
                CommunityDreamTalkDetailsReplyAdapter adpter = comment.adpter;
                // Each comment bean carries its own reply adapter, so its replies stay with the
                // comment when rows are recycled. Before it is attached, it gets this comment's
                // allComments index, the HotAndAll sort type and the page context for its dialogs.
                adpter.setDreamId(commentIndex);
                adpter.setSortType("HotAndAll");
                adpter.setDialogContext(context);
                itemHolder.mListView.setAdapter(adpter);

                //点击评论
                itemHolder.mTvCommentContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View commentView) {
                        // Only a non-empty LOGIN_USER other than the text default counts as logged
                        // in; anyone else is sent to LoginActivity. The comment's author gets copy
                        // and delete, and anyone else gets copy and report.
                        String loginUser = PrefsUtils.getString(appContext, "LOGIN_USER", "");
                        if (null != loginUser && !TextUtils.isEmpty(loginUser) && !"default".equals(loginUser)) {
                            if (loginUser.equals(comment.userUnique)) {
                                showOwnCommentMenu(comment);
                            } else {
                                showOthersCommentMenu(comment);
                            }
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });

                //点击回复
                itemHolder.mTvCommentReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String loginUser = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
                        if (null != loginUser && !TextUtils.isEmpty(loginUser) && !"default".equals(loginUser)) {
                            // Posts a comment_reply DetailBean on the default bus. Its content is
                            // the reply prefix plus the commenter's name and a colon, and its
                            // replyCount carries the comment's allComments index, the same index
                            // updateReplies takes.
                            DetailBean detailBean = new DetailBean();
                            detailBean.setTitle("comment_reply");
                            detailBean.setContent(context.getResources().getString(R.string.comment_reply) + comment.userName + ": ");
                            detailBean.setReplyCount(commentIndex);
                            org.greenrobot.eventbus.EventBus.getDefault().post(detailBean);
                        } else {
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                    }
                });

                //点击头像
                itemHolder.mHiUserheader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the commenter's personal page. Unlike the text taps, this does not
                        // check login.
                        Intent intent = new Intent(context, PersonalHomePageActivity.class);
                        intent.putExtra(userUniqueKey, comment.userUnique);
                        context.startActivity(intent);
                    }
                });
                //点击点赞
                itemHolder.mIvUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View upView) {
                        // The row and bean change at once, before any reply from the server.
                        // Unliking lowers upNums but never below 0, and liking adds 1.
                        if (comment.isUp) {
                            itemHolder.mIvUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                            comment.isUp = false;
                            if (comment.upNums > 0) {
                                comment.upNums -= 1;
                            } else {
                                comment.upNums = 0;
                            }
                            itemHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                            //点击取消点赞
                            if (null != commentPresenter) {
                                // Unliking sends the comment's unique id as commentIds. The like
                                // branch below instead sends a JSON object mapping that id to the
                                // commenter's id.
                                CommunityThumbCommentBean thumbCommentBean = new CommunityThumbCommentBean();
                                thumbCommentBean.dreamTalkPostId = header.dreamTalkId;
                                thumbCommentBean.commentIds = comment.unique;
                                thumbCommentBean.userId = PrefsUtils.getString("LOGIN_USER", "");
                                commentPresenter.cancelThumbUp(thumbCommentBean);
                            }

                        } else {
                            itemHolder.mIvUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                            comment.isUp = true;
                            comment.upNums += 1;
                            itemHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                            //点击点赞
                            if (null != commentPresenter) {
                                CommunityThumbCommentBean thumbCommentBean = new CommunityThumbCommentBean();
                                thumbCommentBean.dreamTalkPostId = header.dreamTalkId;
                                HashMap<String, String> commentUniques = new HashMap<>();
                                commentUniques.put(comment.unique, comment.userUnique);
                                thumbCommentBean.commentIds = StringUtils2.toJsonString(commentUniques);
                                thumbCommentBean.userId = PrefsUtils.getString("LOGIN_USER", "");
                                commentPresenter.thumbUpComment2(thumbCommentBean);
                            }
                        }
                        //防止快速点击
                        itemHolder.mIvUp.setClickable(false);
                        // The like icon is left unclickable to block repeat taps, and
                        // commentUpListener receives it. This adapter does not make it clickable
                        // again.
                        if (null != commentUpListener) {
                            commentUpListener.onCommentUp(itemHolder.mIvUp);
                        }
                        // The count is redrawn with the same ten-thousand rule used during
                        // binding, e.g. 9999 plus one gives 1.0w.
                        if (comment.upNums < 10000) {
                            itemHolder.mTvUpNums.setText(comment.upNums + "");
                        } else {
                            itemHolder.mTvUpNums.setText(comment.upNums / 10000f + "w");
                        }
                    }
                });
                itemHolder.mLlSnailvip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, SnailMemberActivity.class);
                        intent.putExtra("source", "CommunityComment");
                        context.startActivity(intent);
                    }
                });
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per comment. An empty list still yields the header, which
        // then shows the no-reply block.
        return allComments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, so the header is always first and cannot be turned
        // off.
        if (position == 0) {
            return -1;
        }
        return -2;
    }

    /**
     * Header holder. ButterKnife fills its fields in the constructor, and its clicks reach
     * onViewClicked through the binding's listeners. As an inner class, it reads and changes the
     * adapter's header bean, playback flags and URLs.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_header_community_bg)
        ImageView mIvHeaderCommunityBg;
        @BindView(R.id.header_back)
        ImageView mHeaderBack;
        @BindView(R.id.header_more)
        ImageView mHeaderMore;
        @BindView(R.id.iv_header_userheader)
        HeadImage mIvHeaderUserheader;
        @BindView(R.id.tv_header_community_username)
        TextView mTvHeaderCommunityUsername;
        @BindView(R.id.iv_header_community_gender)
        ImageView mIvHeaderCommunityGender;
        @BindView(R.id.ll_header_community)
        LinearLayout mLlHeaderCommunity;
        @BindView(R.id.tv_header_community_time)
        TextView mTvHeaderCommunityTime;
        @BindView(R.id.tv_header_community_location)
        TextView mTvHeaderCommunityLocation;
        @BindView(R.id.ll_time_and_location)
        LinearLayout mLlTimeAndLocation;
        @BindView(R.id.tv_header_community_content)
        TextView mTvHeaderCommunityContent;
        @BindView(R.id.ll_header_community_commentnums_and_upnums)
        LinearLayout mLlHeaderCommunityCommentnumsAndUpnums;
        @BindView(R.id.tv_no_reply)
        TextView mTvNoReply;
        @BindView(R.id.iv_no_reply)
        ImageView mIvNoReply;
        @BindView(R.id.ll_no_reply)
        LinearLayout mLlNoReply;
        @BindView(R.id.iv_no_reply_ad)
        ImageView mIvNoReplyAd;
        @BindView(R.id.tv_duration_sample)
        TextView mTvDurationSample;
        @BindView(R.id.audioprogress_smaple)
        AudioProgress mAudioprogress;
        @BindView(R.id.img_palypause)
        ImageView mImgPalypause;
        @BindView(R.id.tv_up_nums)
        TextView mTvUpNums;
        @BindView(R.id.iv_up)
        ImageView mIvUp;
        @BindView(R.id.tv_comment_nums)
        TextView mTvCommentNums;
        @BindView(R.id.tv_follow)
        TextView mTvFollow;
        @BindView(R.id.view_ad_line)
        View mViewAdLine;
        @BindView(R.id.iv_comment)
        ImageView mIvComment;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            // bind must run before mAudioprogress is read on the next lines, since bind is what
            // fills that field.
            ButterKnife.bind(this, headerView);
            //设置audioProgress对象
            audioProgress = mAudioprogress;
            // Publishes the progress view to the adapter for stopAudio and release. Playback end
            // is handled by the completion listener set on each play or resume.
            mAudioprogress.setAutoStop(false);
        }

        //播放进度
        private float progress = 0f;

        /**
         * One handler for all seven header buttons, dispatched on view id. The debouncing listener
         * attached at bind time calls it.
         */
        @OnClick({R.id.header_back, R.id.header_more, R.id.img_palypause, R.id.iv_header_userheader, R.id.iv_up,
                R.id.tv_follow, R.id.iv_comment})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // Back finishes the hosting Activity, so the adapter's context must be one.
                case R.id.header_back://返回
                    ((Activity) context).finish();
                    break;
                case R.id.header_more://分享
                    // The dream talk's author gets the owner menu with delete. Everyone else gets
                    // share, favorite and report.
                    String userUnique = PrefsUtils.getString("LOGIN_USER", "");
                    if (null != userUnique && userUnique.equals(header.dreamTalkUserId)) {
                        showOwnerMenu();
                    } else {
                        showShareMenu();
                    }
                    break;
                case R.id.img_palypause://播放或者停止梦话
                    // Playback uses two adapter flags. Idle is playing=false, paused=false;
                    // playing is true/false; paused is false/true. A tap while playing pauses, a
                    // tap while paused resumes from the saved progress, and a tap when idle starts
                    // audioUrl from the beginning.
                    playImage = (ImageView) view;
                    // An empty audioUrl or the text "null" shows a not-found tip. No network shows
                    // the no-network dialog. Both checks come before any flag changes, so a failed
                    // tap leaves the state as it was.
                    if (null != audioUrl && !TextUtils.isEmpty(audioUrl) && !"null".equalsIgnoreCase(audioUrl)) {
                        if (NetworkUtils2.isNetworkAvailable(appContext)) {
                            // Pausing sets paused, so the next tap resumes the player instead of
                            // loading the URL again.
                            if (playing == true) {
                                playing = false;
                                paused = true;
                                mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                MusicPlayer.getInstance().pause4();
                                mAudioprogress.pause();
                            } else {
                                playing = true;
                                mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                // Resume restarts the progress animation over the player's
                                // duration, from progress, the last value saved by
                                // onProgressUpdate.
                                if (paused == true) {
                                    paused = false;
                                    MusicPlayer.getInstance().resume();
                                    mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                    mAudioprogress.animateProgress(MusicPlayer.getInstance().getDuration(), progress);
                                } else {
                                    //禁止快速点击播放
                                    playImage.setClickable(false);
                                    // From idle, the button stays unclickable until the player
                                    // reports it is prepared. onPrepared2 then re-enables it,
                                    // shows the pause icon and starts the animation at 0.
                                    paused = false;
                                    MusicPlayer.getInstance().play(audioUrl, null);
                                    MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {

                                        @Override
                                        public void onPrepared2() {
                                            playImage.setClickable(true);
                                            mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                            mAudioprogress.animateProgress(MusicPlayer.getInstance().getDuration(), 0f);
                                        }
                                    });
                                }
                                // Set on every start or resume. On completion it returns
                                // everything to idle: both flags false, the play icon, progress 0
                                // and a reset progress view.
                                MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.CompletionListener() {
                                    @Override
                                    public void onCompletion3() {
                                        playing = false;
                                        paused = false;
                                        mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                        mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                        mAudioprogress.setProgress(0);
                                        mAudioprogress.reset();
                                    }
                                });
                                // Keeps progress current while the animation runs, so a later
                                // resume can continue from it. The end callback does nothing.
                                mAudioprogress.setAnimationListener(new AudioProgress.AnimationListener() {
                                    @Override
                                    public void onAnimationEnd2(Animator animator) {
                                    }

                                    @Override
                                    public void onProgressUpdate(float progress2) {
                                        progress = progress2;
                                    }
                                });
                            }
                        } else {
                            //弹出网络未连接的提示
                            NetworkUtils2.showNoNetworkDialog((Activity) context);
                        }
                    } else {
                        DialogHelper.showTipsDialog(context, "ONE_ROW", context.getResources().getString(R.string.dream_talk_not_exist), null, null);
                    }
                    break;
                case R.id.iv_comment://评论
                    // Posts a DetailBean titled comment on the default EventBus for DetailBean
                    // subscribers. Nothing else is done here.
                    DetailBean commentEvent = new DetailBean();
                    commentEvent.setTitle("comment");
                    org.greenrobot.eventbus.EventBus.getDefault().post(commentEvent);
                    break;
                case R.id.iv_header_userheader://点击头像
                    // Opens the author's page, passing dreamTalkUserId under the USER_UNIQUE
                    // extra.
                    Intent intent = new Intent(context, PersonalHomePageActivity.class);
                    intent.putExtra(userUniqueKey, header.dreamTalkUserId);
                    context.startActivity(intent);
                    break;
                case R.id.iv_up://点赞
                    // Works like the comment like. header.isUp and upNums change at once, and the
                    // count never goes below 0. talkPresenter then receives the dream talk id, the
                    // operation user id and the author id.
                    String dreamTalkId = header.dreamTalkId;
                    String operationUserId = header.operationUserId;
                    String userId = header.dreamTalkUserId;
                    if (header.isUp) {//已点赞
                        mIvUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                        header.isUp = false;
                        if (header.upNums > 0) {
                            header.upNums -= 1;
                        } else {
                            header.upNums = 0;
                        }
                        mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                        //点击取消点赞
                        if (null != talkPresenter) {
                            talkPresenter.thumbsDown(dreamTalkId, operationUserId, userId);
                        }
                    } else {
                        mIvUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                        header.isUp = true;
                        header.upNums += 1;
                        mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                        //点击点赞
                        if (null != talkPresenter) {
                            talkPresenter.thumbsUp(dreamTalkId, operationUserId, userId);
                        }
                    }
                    //防止快速点击
                    mIvUp.setClickable(false);
                    // The icon is left unclickable and handed to headerUpListener. The count below
                    // uses the ten-thousand rule.
                    if (null != headerUpListener) {
                        headerUpListener.onHeaderUp(mIvUp);
                    }
                    if (header.upNums < 10000) {
                        mTvUpNums.setText(header.upNums + "");
                    } else {
                        mTvUpNums.setText(header.upNums / 10000f + "w");
                    }
                    break;
                case R.id.tv_follow://关注或取消
                    // The tap is ignored unless both the author id and the login id pass
                    // StringUtils2.isDefaultOrEmpty as non-empty. Not follows at once, Single or
                    // Mutual asks for confirmation first, and any other isFollowed value does
                    // nothing.
                    final String loginUserUnique = PrefsUtils.getString("LOGIN_USER", "");
                    final String beFocusedUnique = header.dreamTalkUserId;
                    if (StringUtils2.isDefaultOrEmpty(beFocusedUnique)) {
                        break;
                    }
                    if (StringUtils2.isDefaultOrEmpty(loginUserUnique)) {
                        break;
                    }
                    if ("Not".equals(header.isFollowed)) {//未关注,点击后添加关注
                        if (null != followListener) {
                            followListener.onFollowClick(mTvFollow);
                        }
                        // The follow record carries the current time and the author's id, name and
                        // avatar. followPresenter is called without a check here, so it must be
                        // non-null.
                        FollowUserInfo info1 = new FollowUserInfo();
                        info1.setCreated(System.currentTimeMillis());
                        info1.setFollow(header.dreamTalkUserId);
                        info1.setName(header.dreamTalkUserName);
                        info1.setAvatar(header.dreamTalkHeaderUrl);
                        //防止按钮多次点击
                        mTvFollow.setClickable(false);
                        //调用关注接口
                        followPresenter.follow(loginUserUnique, info1);
                    } else if ("Single".equals(header.isFollowed) || "Mutual".equals(header.isFollowed)) {//已关注,点击后取消关注
                        // Unfollowing needs followUnique from setFollowUnique. While it is empty
                        // or the text "null", the tap does nothing.
                        if (null == followUnique || TextUtils.isEmpty(followUnique) || "null".equalsIgnoreCase(followUnique)) {
                            break;
                        }
                        //弹出对话框：是否取消关注
                        final CustomAlertDialog dialog = new CustomAlertDialog(context).build();
                        dialog.setMessage(context.getResources().getString(R.string.is_cancel_friend));
                        dialog.setPositiveButton(context.getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // On confirm: notify followListener, call removeCare2 for the
                                // author, send cancelFollow with JSON mapping followUnique to the
                                // author id, then lock the button. The negative button only closes
                                // the dialog.
                                if (null != followListener) {
                                    followListener.onFollowClick(mTvFollow);
                                }
                                if (null != userBlockPresenter) {
                                    userBlockPresenter.removeCare2(beFocusedUnique);
                                }
                                //调用取消关注接口
                                HashMap<String, String> followMap = new HashMap<>();
                                followMap.put(followUnique, beFocusedUnique);
                                String followJson = StringUtils2.toJsonString(followMap);
                                followPresenter.cancelFollow(loginUserUnique, followJson);
                                //防止按钮多次点击
                                mTvFollow.setClickable(false);
                            }
                        });
                        dialog.setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        dialog.show();
                    }
                    break;
            }
        }
    }

    /**
     * Comment row holder. It only binds views; onBindViewHolder sets every listener again on each
     * bind.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.v_line)
        View mVLine;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rl_item_comment_header)
        RelativeLayout mRlItemCommentHeader;
        @BindView(R.id.hi_userheader)
        HeadImage mHiUserheader;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_host_tag)
        TextView mTvHostTag;
        @BindView(R.id.ll_user)
        LinearLayout mLlUser;
        @BindView(R.id.iv_up)
        ImageView mIvUp;
        @BindView(R.id.tv_up_nums)
        TextView mTvUpNums;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.ll_time_and_location)
        LinearLayout mLlTimeAndLocation;
        @BindView(R.id.tv_comment_content)
        TextView mTvCommentContent;
        @BindView(R.id.tv_comment_reply)
        TextView mTvCommentReply;
        @BindView(R.id.listView)
        MyListView mListView;
        @BindView(R.id.v_bottom_line)
        View mVBottomLine;
        @BindView(R.id.ll_reply)
        LinearLayout mLLReplyAd;
        @BindView(R.id.tv_check_more_hot)
        TextView mTvCheckMoreHot;
        @BindView(R.id.ll_snailvip)
        LinearLayout mLlSnailvip;

        public ItemViewHolder(View commentView) {
            super(commentView);
            ButterKnife.bind(this, commentView);
        }
    }

    /**
     * Receives the header like icon after a like or unlike tap, while the icon is unclickable.
     */
    public interface OnHeaderUpListener {
        void onHeaderUp(ImageView upImageView);
    }

    /**
     * Called with the follow button just before a follow request, or after the unfollow dialog is
     * confirmed.
     */
    public interface OnFollowListener {
        void onFollowClick(TextView followTextView);
    }

    /**
     * Both methods are called before the matching delete or report request goes to the presenter.
     */
    public interface OnCommentListener {
        void onCommentDeleted(CommunityCommentBean comment);

        void onCommentReported(CommunityCommentBean comment);
    }

    /**
     * Receives the comment like icon, left unclickable, after each like or unlike tap.
     */
    public interface OnCommentUpListener {
        void onCommentUp(ImageView commentUpImageView);
    }

    /**
     * Called from the check-more link under the last loaded hot comment.
     */
    public interface OnCheckMoreListener {
        void onCheckMoreHot();
    }

    /**
     * Called from the owner menu with the author id and the dream talk id. Without a listener,
     * delete shows a failure status instead.
     */
    public interface OnDeleteListener {
        void onDeleteDreamTalk(String dreamTalkUserId, String dreamTalkId);
    }

    public void setHeaderUpListener(OnHeaderUpListener headerUpListener) {
        this.headerUpListener = headerUpListener;
    }

    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    public void setCommentListener(OnCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setCommentUpListener(OnCommentUpListener commentUpListener) {
        this.commentUpListener = commentUpListener;
    }

    public void setCheckMoreListener(OnCheckMoreListener checkMoreListener) {
        this.checkMoreListener = checkMoreListener;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Shared by the header's play button and stopAudio. Together with paused, it encodes idle,
     * playing and paused.
     */
    private boolean playing = false;
    private boolean paused = false;

    /**
     * Acts only when the play button has been tapped, the progress view exists and audio is
     * playing. It leaves paused set, so the next tap on the button resumes playback.
     */
    public void stopAudio() {
        if (null != playImage) {
            if (null != audioProgress) {
                if (playing == true) {
                    MusicPlayer.getInstance().pause4();
                    playing = false;
                    paused = true;
                    playImage.setImageResource(R.drawable.bt_play_mhq);
                    audioProgress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                    audioProgress.pause();
                }
            }
        }
    }

    /**
     * Clears the listeners the host set, resets the progress view and releases the MusicPlayer
     * instance returned by getInstance.
     */
    public void release() {
        //移除监听器
        if (null != this.commentListener) {
            commentListener = null;
        }
        //评论点赞的监听器
        if (null != this.commentUpListener) {
            commentUpListener = null;
        }
        //查看全部热门评论的点击
        if (null != this.checkMoreListener) {
            checkMoreListener = null;
        }
        //播放进度
        if (null != audioProgress) {
            audioProgress.reset();
        }
        //梦话的点赞
        if (null != headerUpListener) {
            headerUpListener = null;
        }
        //梦话的关注
        if (null != followListener) {
            followListener = null;
        }
        MusicPlayer.getInstance().release();
    }

    /**
     * Buffer reused by updateReplies. It is cleared on each call, so it holds only the latest
     * reply.
     */
    List<CommunityReplyBean> replies = new ArrayList<>();

    /**
     * commentIndex is an allComments index, not an adapter position (that would be index + 1). The
     * reply is put at the front of that comment's reply adapter, and then every row is rebound.
     */
    public void updateReplies(CommunityReplyBean reply, int commentIndex) {
        replies.clear();
        replies.add(reply);
        CommunityDreamTalkDetailsReplyAdapter adpter = allComments.get(commentIndex).adpter;
        LogUtils.error("adpter=" + adpter + "position=" + commentIndex);
        adpter.prependReplies(replies);
        notifyDataSetChanged();
    }

    /**
     * Menu for the logged-in user's own comment: copy and delete.
     */
    private void showOwnCommentMenu(final CommunityCommentBean comment) {
        HorizontalActionSheet actionSheet = new HorizontalActionSheet(context).build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        actionSheet.addItem(null, R.drawable.btn_copy_mhxqy, context.getString(R.string.copy_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        copyText(comment.content + "");
                    }
                })
                .addItem(null, R.drawable.btn_delete_mhxqy, context.getString(R.string.delete_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        deleteComment(comment);
                    }
                });
        actionSheet.show();
    }

    /**
     * Comments by others offer copy and report. A comment this user has already reported shows a
     * tip instead of the reason dialog.
     */
    private void showOthersCommentMenu(final CommunityCommentBean comment) {
        HorizontalActionSheet actionSheet = new HorizontalActionSheet(context).build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        actionSheet.addItem(null, R.drawable.btn_copy_mhxqy, context.getString(R.string.copy_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        copyText(comment.content + "");
                    }
                })
                .addItem(null, R.drawable.btn_report_mhxqy, context.getString(R.string.report_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        //上报之前,判断本用户是否已经对该评论进行过上报
                        if (comment.isReport) {
                            DialogHelper.showTipsDialog(context, "ONE_ROW", context.getString(R.string.have_report_success), null, null);
                        } else {
                            showReportDialog("COMMENT", comment);
                        }
                    }
                });
        actionSheet.show();
    }

    /**
     * 删除评论
     *
     * @param comment
     */
    private void deleteComment(CommunityCommentBean comment) {
        // Notifies commentListener first, then asks the presenter to delete by comment id and
        // commenter id. The row itself is not removed here.
        if (null != commentListener) {
            commentListener.onCommentDeleted(comment);
        }
        commentPresenter.deleteComment(comment.unique, comment.userUnique);
    }

    /**
     * copy text to clip board
     *
     * @param content
     */
    private void copyText(String content) {
        // Puts the text on the system clipboard as plain text and shows a toast. Callers append an
        // empty string, so a null content is copied as the text "null".
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", content));
        Toast.makeText(context, context.getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();
    }

    /**
     * 举报评论
     *
     * @param comment
     */
    private void reportComment(CommunityCommentBean comment, int reasonId) {
        // reasonId is the position of the chosen item in showReportDialog, from 0 to 8. The
        // reporter is the logged-in user.
        if (null != commentListener) {
            commentListener.onCommentReported(comment);
        }
        CommunityReportCommentOrReplyBean reportCommentOrReplyBean = new CommunityReportCommentOrReplyBean();
        reportCommentOrReplyBean.dreamTalkPostId = header.dreamTalkId;
        reportCommentOrReplyBean.commentId = comment.unique;
        reportCommentOrReplyBean.userId = PrefsUtils.getString("LOGIN_USER", "");
        reportCommentOrReplyBean.reason = reasonId;
        commentPresenter.reportComment(reportCommentOrReplyBean);
    }

    /**
     * 举报梦话
     */
    private void reportDreamTalk(int reasonId) {
        // The reporter sent here is header.operationUserId. The HUD shows a reporting status
        // first, after dismissing any status already showing.
        CommunityDreamTalkBean dreamTalkBean = new CommunityDreamTalkBean();
        dreamTalkBean.dreamTalkId = header.dreamTalkId;
        dreamTalkBean.userId = header.operationUserId;
        dreamTalkBean.reason = reasonId;
        if (null != progressHud) {
            if (progressHud.isShowing()) {
                progressHud.dismiss();
            }
            progressHud.showWithStatus(context.getResources().getString(R.string.report_ing));
        }
        commentPresenter.reportDreamTalk(dreamTalkBean);
    }

    /**
     * Built by setHeader and empty until a non-null header is set, so shares before that carry no
     * link.
     */
    private String shareUrl = "";

    /**
     * Menu for viewers who are not the author: five share targets on top, favorite and report
     * below. Report shows a tip instead of the dialog when header.dreamTalkIsReport is set.
     */
    private void showShareMenu() {
        CommunityActionSheet actionSheet = new CommunityActionSheet(context).build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        actionSheet.addTopItem(null, R.drawable.btn_qq_mhxqy, context.getResources().getString(R.string.share_qq), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_qq_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_wechat_mhxqy, context.getResources().getString(R.string.share_wechat), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_wechat_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_circle_mhxqy, context.getResources().getString(R.string.share_wechat_friends), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_circle_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_qq_space_mhxqy, context.getResources().getString(R.string.share_qq_zone), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_qq_space_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_weibo_mhxqy, context.getResources().getString(R.string.share_weibo), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_weibo_mhxqy);
                    }
                })
                .addBottomItem(null, R.drawable.btn_collection_mhxqy, context.getString(R.string.collection_comment), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        //进行收藏..
                        if (header.isFavorite) {
                            // A dream talk already favorited shows a tip. Otherwise the HUD shows
                            // a favoriting status and the presenter is asked to favorite it for
                            // the logged-in user.
                            DialogHelper.showTipsDialog(context, "ONE_ROW", context.getString(R.string.have_favorite_success), null, null);
                        } else {
                            //调用收藏梦话
                            if (null != progressHud) {
                                if (progressHud.isShowing()) {
                                    progressHud.dismiss();
                                }
                                progressHud.showWithStatus(context.getString(R.string.favoriting));
                            }
                            commentPresenter.favoriteDreamTalk(header.dreamTalkId, PrefsUtils.getString("LOGIN_USER", ""));
                        }
                    }
                })
                .addBottomItem(null, R.drawable.btn_report_mhxqy, context.getString(R.string.report_comment), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        //判断本用户对此梦话是否已经上报过
                        if (header.dreamTalkIsReport) {
                            DialogHelper.showTipsDialog(context, "ONE_ROW", context.getString(R.string.have_report_success), null, null);
                        } else {
                            showReportDialog("DREAMTALK", null);
                        }
                    }
                });
        actionSheet.show();
    }

    /**
     * 梦话发布者的分享与删除弹窗
     */
    private void showOwnerMenu() {
        // Same five share targets as showShareMenu. The single bottom item deletes the dream talk
        // through deleteListener.
        CommunityActionSheet actionSheet = new CommunityActionSheet(context).build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        actionSheet.addTopItem(null, R.drawable.btn_qq_mhxqy, context.getResources().getString(R.string.share_qq), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_qq_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_wechat_mhxqy, context.getResources().getString(R.string.share_wechat), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_wechat_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_circle_mhxqy, context.getResources().getString(R.string.share_wechat_friends), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_circle_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_qq_space_mhxqy, context.getResources().getString(R.string.share_qq_zone), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_qq_space_mhxqy);
                    }
                })
                .addTopItem(null, R.drawable.btn_weibo_mhxqy, context.getResources().getString(R.string.share_weibo), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        shareToPlatform(R.drawable.btn_weibo_mhxqy);
                    }
                })
                .addBottomItem(null, R.drawable.btn_collection_mhxqy, context.getString(R.string.delete_dream_talk), CommunityActionSheet.SheetColor.Gray, new CommunityActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        //删除梦话
                        if (null != deleteListener && null != header) {
                            // Without a deleteListener, or with a header cleared by
                            // setHeader(null), nothing is deleted and the HUD shows a
                            // delete-failed status.
                            deleteListener.onDeleteDreamTalk(header.dreamTalkUserId, header.dreamTalkId);
                        } else {
                            if (null != progressHud) {
                                if (progressHud.isShowing()) {
                                    progressHud.dismiss();
                                }
                                progressHud.showInfoWithStatus(context.getString(R.string.delete_failed));
                            }
                        }
                    }
                });
        actionSheet.show();
    }

    /**
     * Shared by every share call. Each callback posts its toast through a main-looper Handler, so
     * the toast is made on the UI thread whichever thread calls back.
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(Platform plat, int action, final Throwable throwable) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onCancel(Platform plat, int action) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
                }
            });
        }
    };

    /**
     * The tapped item's icon id selects the platform, and an id not listed shares nothing. Every
     * target gets the app icon bitmap, the share title, the dream talk text (empty with no header)
     * and shareUrl as a webpage share.
     */
    private void shareToPlatform(int iconRes) {
        //分享到QQ,空间,微信,朋友圈,微博
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);
        String title = context.getString(R.string.community_share_dream_talk_title);
        String sharedText = "";
        if (null != header) {
            sharedText = header.dreamTalkContent;
        }
        switch (iconRes) {
            case R.drawable.btn_qq_mhxqy:
                //QQ好友
                Platform.ShareParams qq = new Platform.ShareParams();
                qq.setTitle(title);
                // QQ and QZone also set the link as the title URL.
                qq.setTitleUrl(shareUrl);
                qq.setText(sharedText);
                qq.setImageData(bitmap);
                qq.setUrl(shareUrl);
                qq.setShareType(Platform.SHARE_WEBPAGE);
                Platform platformQQ = ShareSDK.getPlatform(QQ.NAME);
                platformQQ.setPlatformActionListener(shareListener);
                platformQQ.share(qq);
                break;
            case R.drawable.btn_wechat_mhxqy:
                //微信好友
                Platform.ShareParams wx = new Platform.ShareParams();
                wx.setTitle(title);
                wx.setText(sharedText);
                wx.setImageData(bitmap);
                wx.setUrl(shareUrl);
                wx.setShareType(Platform.SHARE_WEBPAGE);
                Platform platformWechat = ShareSDK.getPlatform(Wechat.NAME);
                platformWechat.setPlatformActionListener(shareListener);
                platformWechat.share(wx);
                break;
            case R.drawable.btn_circle_mhxqy:
                //微信朋友圈
                Platform.ShareParams circle = new Platform.ShareParams();
                circle.setTitle(title);
                circle.setText(sharedText);
                circle.setImageData(bitmap);
                circle.setUrl(shareUrl);
                circle.setShareType(Platform.SHARE_WEBPAGE);
                Platform platformWechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                platformWechatMoments.setPlatformActionListener(shareListener);
                platformWechatMoments.share(circle);
                break;
            case R.drawable.btn_qq_space_mhxqy:
                //QQ空间
                Platform.ShareParams qZone = new Platform.ShareParams();
                qZone.setTitle(title);
                qZone.setTitleUrl(shareUrl);
                qZone.setText(sharedText);
                qZone.setImageData(bitmap);
                qZone.setUrl(shareUrl);
                qZone.setShareType(Platform.SHARE_WEBPAGE);
                Platform platformQzone = ShareSDK.getPlatform(QZone.NAME);
                platformQzone.setPlatformActionListener(shareListener);
                platformQzone.share(qZone);
                break;
            case R.drawable.btn_weibo_mhxqy:
                //新浪微博
                Platform.ShareParams weibo = new Platform.ShareParams();
                weibo.setTitle(title);
                // Weibo gets the link appended to the text as well as set as the URL.
                weibo.setText(sharedText + shareUrl);
                weibo.setImageData(bitmap);
                weibo.setUrl(shareUrl);
                weibo.setShareType(Platform.SHARE_WEBPAGE);
                Platform platformWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                platformWeibo.setPlatformActionListener(shareListener);
                platformWeibo.share(weibo);
                break;
        }
    }

    /**
     * 显示举报对话框
     */
    private void showReportDialog(final String reportType, final CommunityCommentBean comment) {
        // Nine reasons in fixed order, each sending its position 0 to 8 as the reason code.
        // DREAMTALK reports the dream talk, COMMENT reports the given comment, and any other type
        // does nothing. comment may be null only with DREAMTALK.
        ReportDialog reportDialog = new ReportDialog(context);
        reportDialog.build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addItem(context.getResources().getString(R.string.comment_report_ad), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(0);
                        } else {
                            //广告
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 0);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_vulgar_porn), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(1);
                        } else {
                            //低俗
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 1);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_not_match), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(2);
                        } else {
                            //内容不相关
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 2);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_attack), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(3);
                        } else {
                            //人身攻击
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 3);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_repeat), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(4);
                        } else {
                            //重复
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 4);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_involved), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(5);
                        } else {
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 5);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_violence), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(6);
                        } else {
                            //暴力
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 6);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_gambling), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(7);
                        } else {
                            //赌博
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 7);
                            }
                        }
                    }
                })
                .addItem(context.getString(R.string.comment_report_others), ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        if ("DREAMTALK".equals(reportType)) {//梦话举报
                            reportDreamTalk(8);
                        } else {
                            //其他
                            if ("COMMENT".equals(reportType)) {//评论/回复举报
                                reportComment(comment, 8);
                            }
                        }
                    }
                })
                .show();
    }


    /**
     * With a value stored in adViewPositions, (position - 1) / 6 gives the slot back; for example,
     * 13 gives 2. Java division truncates toward zero, so position 0 also yields slot 0. Removing
     * shifts every later ad down one slot, so after the rebind each later ad row shows the next
     * ad.
     */
    public void removeAd(int position, NativeExpressADView nativeExpressADView) {
        int currentAdIndex = (position - 1) / 6;
        if (currentAdIndex >= 0 && currentAdIndex < adViews.size()) {
            LogUtils.error("Index=" + currentAdIndex);
            adViews.remove(currentAdIndex);
        }
        notifyDataSetChanged();
    }
}
