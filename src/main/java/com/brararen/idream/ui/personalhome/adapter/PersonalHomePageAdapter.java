/*
 * Feeds a RecyclerView for a personal home page. Position 0 is a profile header showing name,
 * gender, location, zodiac sign, photo cards, counters and the follow, like and privacy controls.
 * Each later position shows one dream talk, taken from talks at position minus one. Header and row
 * clicks call presenters to follow, like, thumbs-up or change visibility, then hand the affected
 * views to optional listeners so the host can update them. Audio goes through the MusicPlayer
 * singleton: playingPosition holds the playing talk's index, and a runnable on progressHandler
 * repeats every 50 ms to move that row's progress bar. A notifyItemChanged with a payload redraws
 * only a row's play controls.
 */
package com.brararen.idream.ui.personalhome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.dreamRecordDao;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.db.model.FollowUserInfo;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.PersonalHomeHeaderBean;
import com.brararen.idream.ui.iminfo.activity.TalkActivity;
import com.brararen.idream.ui.iminfo.relation.RemoveCarePresenter;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityChooseDreamTalkActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.PersonHomePagePhotoDialogActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.adapter.ContentFragmentAdapter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.FollowPresenter;
import com.brararen.idream.ui.main.fragment.commnutity_pager.pager.CardFragment;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.mylike.MyLikeActivity;
import com.brararen.idream.ui.personalhome.presenter.LikePresenter;
import com.brararen.idream.ui.personalhome.presenter.VisibilityPresenter;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.dialog.CustomAlertDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.horizon_card_stack_viewpager.CardStackTransformer;
import com.brararen.idream.ui.widget.horizon_card_stack_viewpager.OrientedViewPager;
import com.brararen.idream.ui.widget.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.brararen.idream.ui.widget.layoutmanager.swipecard.SwipeCardCallback;
import com.brararen.idream.ui.widget.layoutmanager.swipecard.SwipeCardConfig;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.ScreenUtils;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.ZodiacUtils;
import com.brararen.idream.utils.dialog.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class PersonalHomePageAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity: click handlers cast it to Activity to show dialogs and to finish the
     * screen.
     */
    private Context context;
    /**
     * followPresenter, likeRequester and privacyRequester are called without null checks, so they
     * must be supplied. likePresenter and friendManager are checked before use.
     */
    private FollowPresenter followPresenter;
    private DreamTalkThumbsPresenter likePresenter;
    private LikePresenter likeRequester;
    private VisibilityPresenter privacyRequester;
    private PersonalHomeHeaderBean headerBean;
    /**
     * Talk i is shown at adapter position i + 1, because position 0 is the header.
     */
    private List<CommunityManagerBean> talks = new ArrayList<>();
    /**
     * The JSON key used when cancelling a follow. Unfollow is skipped while it is null, empty or
     * the text "null".
     */
    public String followKey;
    private RemoveCarePresenter friendManager;
    public UpListener upListener;
    public FollowListener followListener;
    public LikeListener likeListener;
    public PrivacyListener privacyListener;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     */
    private Handler progressHandler;
    /**
     * The current progress poller. startProgressUpdates replaces it, and removeCallbacks can only
     * cancel the instance this field holds at that moment.
     */
    private Runnable progressRunnable;
    private FragmentManager fragmentManager;
    /**
     * Rounded, centre-cropped options with a loading placeholder. Despite the name, they are used
     * for each talk's background image.
     */
    private RequestOptions talkAvatarOptions;
    private RequestOptions avatarOptions;
    private RequestOptions plainOptions;
    /**
     * Drawable ids shown in the local photo pager when the header has no photo URLs. The first
     * header bind adds one gender default and later binds add nothing once the list is non-empty,
     * so a later gender change keeps the first picture.
     */
    public ArrayList<Integer> localPhotoIds = new ArrayList<>();
    /**
     * Points at the tip view of the most recently created header holder, so tipsHandler can hide
     * it.
     */
    private TextView tipsView;
    // hides the like tip once the delayed message arrives
    private Handler tipsHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tipsView != null) {
                tipsView.setVisibility(View.GONE);
            }
            LogUtils.error("计时结束");
        }
    };
    /**
     * Glide loads use the application context, so they are tied to the application's lifecycle
     * rather than the activity's.
     */
    private Context appContext = SnailSleepApplication.getInstance().getApplicationContext();
    /**
     * Read once when the adapter is built. It is compared with the header's userId to decide
     * between the owner's view and a visitor's view.
     */
    private String loginUserId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
    /**
     * The talks index, not the adapter position, of the talk whose audio was last started; -1
     * means none.
     */
    private int playingPosition = -1;
    /**
     * When it equals "Edit", the next header bind reloads the photo cards, and bindPhotos then
     * clears it back to "".
     */
    public String editState = "";

    /**
     * Only stores collaborators and builds the progress handler and the Glide option sets; no data
     * is loaded until setHeaderBean and setTalks are called.
     */
    public PersonalHomePageAdapter(Context context,
                                   FragmentManager fragmentManager,
                                   FollowPresenter followPresenter,
                                   DreamTalkThumbsPresenter likePresenter,
                                   LikePresenter likeRequester,
                                   VisibilityPresenter privacyRequester,
                                   RemoveCarePresenter friendManager) {
        this.context = context;
        this.followPresenter = followPresenter;
        this.likePresenter = likePresenter;
        this.likeRequester = likeRequester;
        this.privacyRequester = privacyRequester;
        this.friendManager = friendManager;
        this.progressHandler = new Handler();
        this.fragmentManager = fragmentManager;
        talkAvatarOptions = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(appContext, 6))).dontAnimate();
        // Avatar loads fall back to the female default when they fail.
        avatarOptions = new RequestOptions().error(R.drawable.women_avatar).dontAnimate();
        // The like animation is cached on disk as its source data.
        plainOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    public void setFollowKey(String key) {
        this.followKey = key;
    }

    /**
     * The header is type -1 and every talk row is type -2. onCreateViewHolder and onBindViewHolder
     * switch on these same two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return -1;
        else return -2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            // attachToRoot is false because RecyclerView adds the view to the parent itself.
            View headerView = LayoutInflater.from(context).inflate(R.layout.header_personal_home_page, parent, false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(headerView);
            return viewHolder;
        } else if (viewType == -2) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_personal_homepage_pager, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(itemView);
            return viewHolder;
        }
        return null;
    }

    /**
     * Stores the bean without notifying, so the caller must trigger a redraw of position 0 to show
     * it.
     */
    public void setHeaderBean(PersonalHomeHeaderBean headerBean) {
        this.headerBean = headerBean;
    }

    public List<CommunityManagerBean> getTalks() {
        return talks;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every row. getTalks
     * returns that same list.
     */
    public void setTalks(List<CommunityManagerBean> talks) {
        this.talks = talks;
        notifyDataSetChanged();
    }


    /**
     * Only stores the index; no row is redrawn.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Does all the binding; the two-argument version is empty. An empty payload list means a full
     * bind. A non-empty one, as sent by notifyItemChanged(position, 0) from the play handlers,
     * only resets that row's play controls.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case -1:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // With no header bean the header keeps whatever it last showed.
                if (headerBean != null) {
                    if (loginUserId != null && loginUserId.equals(headerBean.userId)) {
                        //是自己主页
                        headerViewHolder.mTvPersonFollowed.setVisibility(View.GONE);
                        headerViewHolder.mIvPersonHomepageTalk.setVisibility(View.GONE);
                        headerViewHolder.mLlPersonHomepagePublicOrPrivate.setVisibility(View.VISIBLE);
                        headerViewHolder.mRlLike.setVisibility(View.GONE);
                        headerViewHolder.mTvTips.setVisibility(View.GONE);
                        headerViewHolder.mIvWhoLikeMe.setVisibility(View.VISIBLE);
                        // The stored language falls back to "zh" when it is default or empty. A
                        // code other than zh, zh_TW or en leaves the who-likes-me image unchanged.
                        String language = PrefsUtils.getString("KEY_LANGUAGE", "zh");
                        if (StringUtils2.isDefaultOrEmpty(language)) {
                            language = "zh";
                        }
                        switch (language) {
                            case "zh":
                                headerViewHolder.mIvWhoLikeMe.setImageResource(R.drawable.btn_who_like_me_grzy);
                                break;
                            case "zh_TW":
                                headerViewHolder.mIvWhoLikeMe.setImageResource(R.drawable.btn_who_likes_me_zh);
                                break;
                            case "en":
                                headerViewHolder.mIvWhoLikeMe.setImageResource(R.drawable.btn_who_likes_me_en);
                                break;
                        }
                        if (headerBean.isPrivacy) {
                            //私密
                            headerViewHolder.mTvPersonHomepagePublicOrPrivate.setText(context.getResources().getString(R.string.personal_home_privacy));
                            headerViewHolder.mIvPersonHomepagePublicOrPrivate.setImageResource(R.drawable.circle_f5a623_bg);
                        } else {
                            //公开
                            headerViewHolder.mTvPersonHomepagePublicOrPrivate.setText(context.getResources().getString(R.string.personal_home_public));
                            headerViewHolder.mIvPersonHomepagePublicOrPrivate.setImageResource(R.drawable.circle_00d4d8_bg);
                        }
                    } else {
                        //他人主页
                        headerViewHolder.mTvPersonFollowed.setVisibility(View.VISIBLE);
                        headerViewHolder.mLlPersonHomepagePublicOrPrivate.setVisibility(View.GONE);
                        headerViewHolder.mRlLike.setVisibility(View.VISIBLE);
                        headerViewHolder.mIvWhoLikeMe.setVisibility(View.GONE);
                        // Only visitors see the like block, so the like animation is loaded only
                        // on this branch.
                        Glide.with(appContext).load(R.drawable.like).apply(plainOptions).into(headerViewHolder.mIvGif);
                        if (headerBean.isLike) {
                            headerViewHolder.mTvTips.setVisibility(View.GONE);
                            headerViewHolder.mTvPersonLike.setText(context.getResources().getString(R.string.personal_liked));
                        } else {
                            // The tip shows while the visitor has not liked yet, and tipsHandler
                            // hides it 2000 ms later. Every header bind queues another message, so
                            // a rebind 1500 ms after the first hides the new tip after only 500
                            // ms.
                            headerViewHolder.mTvTips.setVisibility(View.VISIBLE);
                            tipsHandler.sendEmptyMessageDelayed(0, 2000);
                            LogUtils.error("计时开始");
                            headerViewHolder.mTvPersonLike.setText(context.getResources().getString(R.string.personal_like_ta));
                        }
                        // The follow state is one of "Single", "Mutual" or "Not". Any other value
                        // leaves the button's text and background as they were. The chat icon
                        // shows only in the two following states.
                        String isFollowed = headerBean.isFollowed;
                        if ("Single".equals(isFollowed)) {
                            headerViewHolder.mTvPersonFollowed.setText(context.getResources().getString(R.string.community_single_followed));
                            headerViewHolder.mTvPersonFollowed.setBackgroundResource(R.drawable.header_community_followed_btn_bg);
                            headerViewHolder.mIvPersonHomepageTalk.setVisibility(View.VISIBLE);
                        } else if ("Mutual".equals(isFollowed)) {
                            headerViewHolder.mTvPersonFollowed.setText(context.getResources().getString(R.string.community_mutual_followed));
                            headerViewHolder.mTvPersonFollowed.setBackgroundResource(R.drawable.header_community_followed_btn_bg);
                            headerViewHolder.mIvPersonHomepageTalk.setVisibility(View.VISIBLE);
                        } else if ("Not".equals(isFollowed)) {
                            headerViewHolder.mTvPersonFollowed.setText(context.getResources().getString(R.string.community_not_followed));
                            headerViewHolder.mTvPersonFollowed.setBackgroundResource(R.drawable.header_community_follow_btn_bg);
                            headerViewHolder.mIvPersonHomepageTalk.setVisibility(View.GONE);
                        }
                    }
                    //username
                    String username = headerBean.username;
                    // A blank username is replaced by the empty_name string.
                    headerViewHolder.mTvPersonHomepageUsername.setText((StringUtils2.isBlankText(username) ? context.getResources().getString(R.string.empty_name) : username) + "");
                    //gender
                    if ("MALE".equals(headerBean.userGender)) {
                        headerViewHolder.mIvPersonHomepageGender.setImageResource(R.drawable.ic_man_owner);
                        // The default photo is added only while the list is empty, so repeated
                        // binds do not stack up defaults.
                        if (localPhotoIds.size() == 0) {
                            localPhotoIds.add(R.drawable.pic_boy_moren_big_grzy);
                        }
                    } else {
                        headerViewHolder.mIvPersonHomepageGender.setImageResource(R.drawable.ic_woman_owner);
                        if (localPhotoIds.size() == 0) {
                            localPhotoIds.add(R.drawable.pic_girl_moren__big_grzy);
                        }
                    }
                    //location
                    String userLocation = headerBean.userLocation;
                    // The literal text "null" counts as missing, in the same way as null or an
                    // empty string.
                    if (userLocation == null || TextUtils.isEmpty(userLocation) || "null".equals(userLocation)) {
                        headerViewHolder.mTvPersonHomepageLocation.setText(context.getResources().getString(R.string.woniu_xingqiu));
                    } else {
                        headerViewHolder.mTvPersonHomepageLocation.setText(userLocation);
                    }
                    //constellation
                    long userBirthday = headerBean.userBirthday;
                    // A birthday of 0 means unknown; any other value is turned into a zodiac sign
                    // by ZodiacUtils.
                    if (userBirthday != 0) {
                        headerViewHolder.mTvPersonHomepageConstellation.setText(ZodiacUtils.getZodiacSign(userBirthday));
                    } else {
                        headerViewHolder.mTvPersonHomepageConstellation.setText(context.getResources().getString(R.string.woniu_constellation));
                    }
                    //photo
                    ArrayList<String> photos = headerBean.photoUrls;
                    // Photo URLs use the swipe-card RecyclerView, and no URLs fall back to the
                    // local pager. mOvpPhotoCard is hidden on both paths.
                    if (photos != null && photos.size() > 0) {
                        headerViewHolder.bindPhotos(photos);
                        headerViewHolder.mOvpPhotoCard.setVisibility(View.GONE);
                        headerViewHolder.mRv.setVisibility(View.VISIBLE);
                        headerViewHolder.mOvpLocalPhotoCard.setVisibility(View.GONE);
                    } else {
                        headerViewHolder.bindLocalPhotos(localPhotoIds);
                        headerViewHolder.mOvpPhotoCard.setVisibility(View.GONE);
                        headerViewHolder.mRv.setVisibility(View.GONE);
                        headerViewHolder.mOvpLocalPhotoCard.setVisibility(View.VISIBLE);
                    }
                    //sign
                    if (TextUtils.isEmpty(headerBean.signature)) {
                        if (loginUserId != null && loginUserId.equals(headerBean.userId)) {
                            headerViewHolder.mTvPersonHomepageSign.setText(context.getString(R.string.myinfo_tv_nosignature_self));
                        } else {
                            headerViewHolder.mTvPersonHomepageSign.setText(context.getString(R.string.myinfo_tv_nosignature_other));
                        }
                    } else {
                        headerViewHolder.mTvPersonHomepageSign.setText(headerBean.signature + "");
                    }
                    //up
                    long upNums = headerBean.upNums;
                    // Values of 10000 and up are shown in units of ten thousand with a "w" suffix
                    // and are not rounded: 12345 becomes 12345 / 10000.0f = 1.2345, shown as
                    // "1.2345w". The three counters below use the same rule.
                    if (upNums < 10000) {
                        headerViewHolder.mTvPersonHomepageUp.setText(upNums + "");
                    } else {
                        headerViewHolder.mTvPersonHomepageUp.setText(upNums / 10000.0f + "w");
                    }
                    //fans
                    long fansNums = headerBean.fansNums;
                    if (fansNums < 10000) {
                        headerViewHolder.mTvPersonHomepageFans.setText(fansNums + "");
                    } else {
                        headerViewHolder.mTvPersonHomepageFans.setText(fansNums / 10000.0f + "w");
                    }
                    //follow
                    long followedNums = headerBean.followedNums;
                    if (followedNums < 10000) {
                        headerViewHolder.mTvPersonHomepageFollow.setText(followedNums + "");
                    } else {
                        headerViewHolder.mTvPersonHomepageFollow.setText(followedNums / 10000.0f + "w");
                    }
                    //like
                    long likeNums = headerBean.likeNums;
                    if (likeNums < 10000) {
                        headerViewHolder.mTvPersonHomepageLike.setText(likeNums + "");
                    } else {
                        headerViewHolder.mTvPersonHomepageLike.setText(likeNums / 10000.0f + "w");
                    }
                    //vip
                    if (headerBean.isVip) {
                        headerViewHolder.mIvPersonHomepageVip.setImageResource(R.drawable.ic_vip_after_grzy);
                    } else {
                        headerViewHolder.mIvPersonHomepageVip.setImageResource(R.drawable.ic_vip_before_grzy);
                    }

                    // The dream-talk section always shows. With no talks it adds the empty notice,
                    // and only the owner gets the link to publish one.
                    if (talks.size() == 0) {
                        headerViewHolder.mRlDreamTalk.setVisibility(View.VISIBLE);
                        headerViewHolder.mLlNoContent.setVisibility(View.VISIBLE);
                        if (loginUserId != null && loginUserId.equals(headerBean.userId)) {
                            //是自己主页
                            headerViewHolder.mLlToSee.setVisibility(View.VISIBLE);
                        } else {
                            headerViewHolder.mLlToSee.setVisibility(View.GONE);
                        }
                    } else {
                        headerViewHolder.mRlDreamTalk.setVisibility(View.VISIBLE);
                        headerViewHolder.mLlNoContent.setVisibility(View.GONE);

                    }
                }
                break;
            case -2:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Adapter position 3, for example, shows talks.get(2).
                int talksPosition = position - 1;
                CommunityManagerBean data = talks.get(talksPosition);
                // Full bind: every field of the row is set, because a recycled holder may still
                // show another talk.
                if (payloads.isEmpty()) {
                    //设置卡片间隔
                    RelativeLayout.LayoutParams skinCardLayoutParams = (RelativeLayout.LayoutParams) itemViewHolder.mSkinCardView.getLayoutParams();
                    // The card's params are cast to RelativeLayout.LayoutParams, so the card's
                    // parent in the row layout must be a RelativeLayout.
                    skinCardLayoutParams.topMargin = ScreenUtils.dpToPx(8);
                    skinCardLayoutParams.bottomMargin = ScreenUtils.dpToPx(8);
                    itemViewHolder.mSkinCardView.setLayoutParams(skinCardLayoutParams);
                    String years = data.dreamTalkCreatedYear;
                    // The year divider shows when this talk's year differs from the talk above.
                    // The first talk has nothing above it, so its divider always shows.
                    if (talksPosition > 0) {
                        String lastYears = talks.get(talksPosition - 1).dreamTalkCreatedYear;
                        // A null year in the talk above also shows the divider.
                        if (lastYears == null || !lastYears.equals(years)) {
                            itemViewHolder.mLlPersonHomepageYears.setVisibility(View.VISIBLE);
                            itemViewHolder.mTvPersonHomepageYear.setText(years);
                        } else {
                            itemViewHolder.mLlPersonHomepageYears.setVisibility(View.GONE);
                        }
                    } else {
                        itemViewHolder.mLlPersonHomepageYears.setVisibility(View.VISIBLE);
                        itemViewHolder.mTvPersonHomepageYear.setText(years);
                    }
                    String headerUrl = data.dreamTalkUserAvatar;
                    String gender = data.dreamTalkUserGender;
                    // Null, empty or "null" in any letter case counts as no avatar, and the gender
                    // default is shown instead.
                    if (headerUrl != null && !TextUtils.isEmpty(headerUrl) && !("null".equalsIgnoreCase(headerUrl))) {
                        Glide.with(appContext).load(headerUrl).apply(avatarOptions).into(itemViewHolder.mIvCommunityItemHead);
                    } else {
                        if ("MALE".equals(gender)) {
                            itemViewHolder.mIvCommunityItemHead.setImageResource(R.drawable.man_avatar);
                        } else {
                            itemViewHolder.mIvCommunityItemHead.setImageResource(R.drawable.women_avatar);
                        }
                    }
                    itemViewHolder.mIvCommunityItemName.setText(data.dreamTalkUserName + "");
                    if ("MALE".equals(gender)) {
                        itemViewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_man_mhq);
                    } else {
                        itemViewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_woman_mhq);
                    }
                    itemViewHolder.mTvCommunityItemTime.setText(data.dreamTalkCreatedTime + "");
                    itemViewHolder.mTvCommunityItemLocationName.setText(data.dreamTalkRegion + "");
                    itemViewHolder.mIvCommunityItemDes.setText(data.dreamTalkContent + "");
                    itemViewHolder.mTvDuration.setText(data.dreamTalkAudioDuration + "");

                    String bgUrl = data.dreamTalkImageBgUrl;
                    // With no background URL the view is cleared, so a recycled row does not keep
                    // the image it showed before.
                    if (bgUrl != null && !TextUtils.isEmpty(bgUrl)) {
                        Glide.with(appContext).load(bgUrl).apply(talkAvatarOptions).into(itemViewHolder.mIvCommunityItemBg);
                    } else {
                        Glide.with(appContext).clear(itemViewHolder.mIvCommunityItemBg);
                        itemViewHolder.mIvCommunityItemBg.setImageDrawable(null);
                    }
                    List<String> headers = data.upPeopleHeaderUrls;
                    // Each liker gets a 24 dp head placed 15 dp further right than the previous
                    // one, so neighbours overlap by 9 dp. Three heads start at 0, 15 and 30 dp.
                    // The old heads are removed first so that a recycled row does not keep piling
                    // them up.
                    if (headers != null && headers.size() > 0) {
                        itemViewHolder.mRlCommunityItemUpPeoplesHeader.setVisibility(View.VISIBLE);
                        if (itemViewHolder.mRlCommunityItemUpPeoplesHeader != null) {
                            itemViewHolder.mRlCommunityItemUpPeoplesHeader.removeAllViews();
                        }
                        for (int i = 0; i < headers.size(); i++) {
                            HeadImage headImage = new HeadImage(context);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.width = DensityUtils.dpToPx(24);
                            params.height = DensityUtils.dpToPx(24);
                            params.leftMargin = DensityUtils.dpToPx(15) * i;
                            Glide.with(appContext).load(headers.get(i)).apply(avatarOptions).into(headImage);
                            headImage.setLayoutParams(params);
                            itemViewHolder.mRlCommunityItemUpPeoplesHeader.addView(headImage);
                        }
                    } else {
                        // INVISIBLE rather than GONE, so the row keeps the space the heads would
                        // take.
                        itemViewHolder.mRlCommunityItemUpPeoplesHeader.setVisibility(View.INVISIBLE);
                    }

                    // The talks index is stored on the progress bar so the poller can check that
                    // this holder still shows the playing talk before moving its bar.
                    itemViewHolder.mAudioprogress.setTag(talksPosition);

                    // A row bound while playing restarts the poller against this holder and
                    // reclaims playingPosition, so the bar keeps moving after the row is recycled.
                    if (data.isPlaying) {
                        itemViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                        itemViewHolder.mAudioprogress.setProgress(MusicPlayer.getInstance().getProgress());
                        itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                        progressHandler.removeCallbacks(progressRunnable);
                        startProgressUpdates(itemViewHolder, data);
                        playingPosition = talksPosition;
                        MusicPlayer.getInstance().setState(playingPosition);
                    } else if (data.isListened) {
                        itemViewHolder.mAudioprogress.setProgress(0);
                        itemViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                        itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                    } else {
                        itemViewHolder.mAudioprogress.setProgress(0);
                        itemViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                        itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                    }
                    // The thumb icon and the count colour follow isUp, and the count uses the same
                    // ten-thousand "w" format as the header.
                    if (data.isUp) {
                        itemViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                        itemViewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                    } else {
                        itemViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                        itemViewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                    }
                    if (data.dreamTalkUpNums < 10000) {
                        itemViewHolder.mTvIvCommunityItemUpNums.setText(data.dreamTalkUpNums + "");
                    } else {
                        itemViewHolder.mTvIvCommunityItemUpNums.setText(data.dreamTalkUpNums / 10000.0f + "w");
                    }
                    if (data.dreamTalkCommentNums < 10000) {
                        itemViewHolder.mTvCommunityItemCommentNums.setText(data.dreamTalkCommentNums + "");
                    } else {
                        itemViewHolder.mTvCommunityItemCommentNums.setText(data.dreamTalkCommentNums / 10000.0f + "w");
                    }
                } else {
                    // Payload bind: rows other than the playing one go back to the play icon at
                    // zero progress, and the playing row is left as it is.
                    if (playingPosition != talksPosition) {
                        itemViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                        itemViewHolder.mAudioprogress.setProgress(0);
                        if (data.isListened) {
                            itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                        } else {
                            itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                        }
                    }
                }
                // Read once here for the listeners below. The listeners are rebuilt on every bind,
                // payload binds included, so they always capture this row's current data and
                // holder.
                String status = data.status;
                String audioUrl = data.dreamTalkAudioUrl;
                // Order of checks: a reported talk shows a dialog, a missing audio URL shows
                // another, and no network shows the network dialog. Otherwise the talk is marked
                // listened and the tap either starts this talk or toggles it if it is already the
                // current one.
                itemViewHolder.mImgPalypause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!"REPORTED".equals(status) && !"REPORT".equals(status)) {
                            if (audioUrl != null && !TextUtils.isEmpty(audioUrl) && !("null".equalsIgnoreCase(audioUrl))) {
                                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                                    data.isListened = true;
                                    if (playingPosition != talksPosition) {
                                        // The button stays disabled until the player reports
                                        // prepared or error, so repeated taps cannot start several
                                        // loads.
                                        itemViewHolder.mImgPalypause.setClickable(false);
                                        data.isPlaying = true;
                                        itemViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                        // The previously playing talk is marked stopped and its
                                        // row is redrawn through the payload path at adapter
                                        // position playingPosition + 1. The bounds check skips
                                        // this when the list has shrunk.
                                        if (playingPosition != -1 && playingPosition < talks.size()) {
                                            talks.get(playingPosition).isPlaying = false;
                                            notifyItemChanged(playingPosition + 1, 0);
                                        }
                                        playingPosition = talksPosition;
                                        MusicPlayer.getInstance().setState(playingPosition);
                                        itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                        MusicPlayer.getInstance().play(audioUrl, null);
                                        MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
                                            @Override
                                            public void onPrepared2() {
                                                itemViewHolder.mImgPalypause.setClickable(true);
                                                // The old poller is cancelled before a new one
                                                // starts, so only one runnable updates a bar.
                                                progressHandler.removeCallbacks(progressRunnable);
                                                startProgressUpdates(itemViewHolder, data);
                                            }
                                        });
                                        MusicPlayer.getInstance().setErrorListener(new MusicPlayer.ErrorListener() {
                                            @Override
                                            public void onError2() {
                                                itemViewHolder.mImgPalypause.setClickable(true);
                                            }
                                        });
                                    } else {
                                        // Pausing clears isEnd, so the next tap resumes from where
                                        // it stopped instead of restarting.
                                        if (data.isPlaying) {
                                            progressHandler.removeCallbacks(progressRunnable);
                                            data.isPlaying = false;
                                            data.isEnd = false;
                                            itemViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                            itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                            itemViewHolder.mAudioprogress.setProgress(0);
                                            MusicPlayer.getInstance().pause4();
                                        } else {
                                            // isEnd is set on completion and by a row tap. In that
                                            // case the talk replays from the start; otherwise it
                                            // resumes.
                                            if (data.isEnd) {
                                                MusicPlayer.getInstance().setState(playingPosition);
                                                data.isPlaying = true;
                                                data.isEnd = false;
                                                MusicPlayer.getInstance().replay();
                                                itemViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                                itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                                startProgressUpdates(itemViewHolder, data);
                                            } else {
                                                MusicPlayer.getInstance().setState(playingPosition);
                                                data.isPlaying = true;
                                                data.isEnd = false;
                                                MusicPlayer.getInstance().resume();
                                                itemViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                                itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                                startProgressUpdates(itemViewHolder, data);
                                            }
                                        }
                                    }
                                } else {
                                    NetworkUtils2.showNoNetworkDialog((Activity) context);
                                }
                            } else {
                                DialogHelper.showTipsDialog(context, "ONE_ROW", context.getResources().getString(R.string.dream_talk_not_exist), null, null);
                            }
                        } else {
                            DialogHelper.showTipsDialog(context, "ONE_ROW", context.getResources().getString(R.string.reported), null, null);
                        }
                    }
                });
                // A tap on the row body first stops any audio, then opens the detail screen for a
                // logged-in user or the login screen otherwise.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!"REPORTED".equals(status) && !"REPORT".equals(status)) {
                            if (NetworkUtils2.isNetworkAvailable(appContext)) {
                                // This talk is not the current one, so whatever plays is paused,
                                // its row is redrawn, and playingPosition goes back to -1. This
                                // row is marked isEnd so a later play tap starts it fresh.
                                if (playingPosition != talksPosition) {
                                    progressHandler.removeCallbacks(progressRunnable);
                                    data.isPlaying = false;
                                    data.isEnd = true;
                                    itemViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                    if (data.isListened) {
                                        itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                    } else {
                                        itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                    }
                                    if (playingPosition != -1 && playingPosition < talks.size()) {
                                        talks.get(playingPosition).isPlaying = false;
                                        notifyItemChanged(playingPosition + 1, 0);
                                    }
                                    playingPosition = -1;
                                    MusicPlayer.getInstance().pause4();
                                } else {
                                    // This talk is the current one and is playing: it is paused
                                    // with isEnd set, so the next play tap replays it from the
                                    // start. playingPosition stays unchanged.
                                    if (data.isPlaying) {
                                        progressHandler.removeCallbacks(progressRunnable);
                                        data.isPlaying = false;
                                        data.isEnd = true;
                                        itemViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                        if (data.isListened) {
                                            itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                        } else {
                                            itemViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                        }
                                        itemViewHolder.mAudioprogress.setProgress(0);
                                        MusicPlayer.getInstance().pause4();
                                    }
                                }

                                String userId = PrefsUtils.getString("LOGIN_USER", "");
                                // Null, "default", empty or "null" means nobody is logged in.
                                if (userId != null && !"default".equals(userId) && !TextUtils.isEmpty(userId) && !("null".equals(userId))) {
                                    Intent intent = new Intent(context, CommunityDreamTalkDetailsActivity.class);
                                    // This local bean shadows the adapter's header bean. The
                                    // talk's fields come from data, and the follow state is read
                                    // from the outer header bean.
                                    CommunityCommentHeaderBean headerBean = new CommunityCommentHeaderBean();
                                    headerBean.dreamTalkId = data.dreamTalkUnique;
                                    headerBean.dreamTalkUserId = data.dreamTalkUserId;
                                    headerBean.operationUserId = data.operationUserId;
                                    headerBean.bgUrl = data.dreamTalkImageBgUrl;
                                    headerBean.audioUrl = data.dreamTalkAudioUrl;
                                    headerBean.audioDuration = data.dreamTalkAudioDuration;
                                    headerBean.dreamTalkHeaderUrl = data.dreamTalkUserAvatar;
                                    headerBean.dreamTalkUserName = data.dreamTalkUserName;
                                    headerBean.dreamTalkGender = data.dreamTalkUserGender;
                                    headerBean.dreamTalkCreateTime = data.dreamTalkCreatedTime;
                                    headerBean.dreamTalkRegion = data.dreamTalkRegion;
                                    headerBean.dreamTalkContent = data.dreamTalkContent;
                                    headerBean.upNums = data.dreamTalkUpNums;
                                    headerBean.commentNums = data.dreamTalkCommentNums;
                                    headerBean.isUp = data.isUp;


                                    headerBean.isFollowed = PersonalHomePageAdapter.this.headerBean.isFollowed;
                                    headerBean.followUnique = PersonalHomePageAdapter.this.headerBean.followUnique;
                                    headerBean.notifyUsers = data.notifyUsers;


                                    intent.putExtra("DreamTalkDetails", headerBean);
                                    context.startActivity(intent);
                                } else {
                                    context.startActivity(new Intent(context, LoginActivity.class));
                                }
                            } else {
                                NetworkUtils2.showNoNetworkDialog((Activity) context);
                            }
                        } else {
                            DialogHelper.showTipsDialog(context, "ONE_ROW", context.getResources().getString(R.string.reported), null, null);
                        }
                    }
                });
                // The tap changes the icon and count at once, before the presenter call returns.
                // Un-thumbing never takes the count below 0: a count of 0 with isUp true stays 0.
                itemViewHolder.mIvCommunityItemUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!"REPORTED".equals(status) && !"REPORT".equals(status)) {
                            String dreamTalkUnique = data.dreamTalkUnique;
                            String operationUserId = data.operationUserId;
                            String dreamTalkUserId = data.dreamTalkUserId;
                            if (data.isUp) {
                                itemViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                                data.isUp = false;
                                if (data.dreamTalkUpNums > 0) {
                                    data.dreamTalkUpNums = data.dreamTalkUpNums - 1;
                                } else {
                                    data.dreamTalkUpNums = 0;
                                }
                                itemViewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                                if (likePresenter != null) {
                                    likePresenter.thumbsDown(dreamTalkUnique, operationUserId, dreamTalkUserId);
                                }
                            } else {
                                itemViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                                data.isUp = true;
                                data.dreamTalkUpNums = data.dreamTalkUpNums + 1;
                                itemViewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                                if (likePresenter != null) {
                                    likePresenter.thumbsUp(dreamTalkUnique, operationUserId, dreamTalkUserId);
                                }
                            }
                            // The thumb button stays unclickable until something re-enables it;
                            // the button is passed to upListener.
                            itemViewHolder.mIvCommunityItemUp.setClickable(false);
                            if (upListener != null) {
                                upListener.onUp(itemViewHolder.mIvCommunityItemUp);
                            }
                            if (data.dreamTalkUpNums < 10000) {
                                itemViewHolder.mTvIvCommunityItemUpNums.setText(data.dreamTalkUpNums + "");
                            } else {
                                itemViewHolder.mTvIvCommunityItemUpNums.setText(data.dreamTalkUpNums / 10000.0f + "w");
                            }
                        } else {
                            DialogHelper.showTipsDialog(context, "ONE_ROW", context.getResources().getString(R.string.reported), null, null);
                        }
                    }
                });
                break;
        }
    }


    /**
     * Left empty because the payload version above does all the binding.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One extra for the header, so an empty talks list still gives a count of 1.
        return talks.size() + 1;
    }

    /**
     * Set to "Edit" to make the next header bind reload the photo cards.
     */
    public void setEditState(String state) {
        this.editState = state;
    }

    /**
     * Row holder for one dream talk. Its fields are filled by ButterKnife.bind in the constructor.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_person_homepage_years)
        LinearLayout mLlPersonHomepageYears;
        @BindView(R.id.tv_person_homepage_year)
        TextView mTvPersonHomepageYear;
        @BindView(R.id.iv_community_item_head)
        HeadImage mIvCommunityItemHead;
        @BindView(R.id.iv_community_item_name)
        TextView mIvCommunityItemName;
        @BindView(R.id.iv_community_item_gender)
        ImageView mIvCommunityItemGender;
        @BindView(R.id.iv_community_item_ll)
        LinearLayout mIvCommunityItemLl;
        @BindView(R.id.tv_community_item_time)
        TextView mTvCommunityItemTime;
        @BindView(R.id.iv_community_item_location_icon)
        ImageView mIvCommunityItemLocationIcon;
        @BindView(R.id.tv_community_item_location_name)
        TextView mTvCommunityItemLocationName;
        @BindView(R.id.rl_community_item_head)
        RelativeLayout mRlCommunityItemHead;
        @BindView(R.id.iv_community_item_bg)
        ImageView mIvCommunityItemBg;
        @BindView(R.id.iv_community_item_des)
        TextView mIvCommunityItemDes;
        @BindView(R.id.tv_duration)
        TextView mTvDuration;
        @BindView(R.id.audioprogress)
        AudioProgress mAudioprogress;
        @BindView(R.id.img_palypause)
        ImageView mImgPalypause;
        @BindView(R.id.ll_progress)
        LinearLayout mLlProgress;
        @BindView(R.id.rl_community_item_bg)
        RelativeLayout mRlCommunityItemBg;
        @BindView(R.id.rl_community_item_up_peoples_header)
        RelativeLayout mRlCommunityItemUpPeoplesHeader;
        @BindView(R.id.iv_community_item_comment_icon)
        ImageView mIvCommunityItemCommentIcon;
        @BindView(R.id.tv_community_item_comment_nums)
        TextView mTvCommunityItemCommentNums;
        @BindView(R.id.iv_community_item_up)
        ImageView mIvCommunityItemUp;
        @BindView(R.id.tv_iv_community_item_up_nums)
        TextView mTvIvCommunityItemUpNums;
        @BindView(R.id.skin_cardview)
        SkinCompatCardView mSkinCardView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looks up the binding class for this holder and fills every @BindView field from
            // itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header holder. Besides its bound views, it owns the photo-card adapters, the privacy popup
     * and the click handler for the header's seven clickable views.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_person_homepage_username)
        public TextView mTvPersonHomepageUsername;
        @BindView(R.id.iv_person_homepage_gender)
        ImageView mIvPersonHomepageGender;
        @BindView(R.id.tv_person_homepage_followed)
        TextView mTvPersonFollowed;
        @BindView(R.id.iv_person_homepage_talk)
        ImageView mIvPersonHomepageTalk;
        @BindView(R.id.rl_person_homepage_userinfo)
        RelativeLayout mRlPersonHomepageUserinfo;
        @BindView(R.id.iv_location_icon)
        ImageView mIvLocationIcon;
        @BindView(R.id.tv_person_homepage_location)
        TextView mTvPersonHomepageLocation;
        @BindView(R.id.tv_person_homepage_constellation)
        TextView mTvPersonHomepageConstellation;
        @BindView(R.id.rl_person_homepage_location)
        RelativeLayout mRlPersonHomepageLocation;
        @BindView(R.id.ovp_photo_card)
        OrientedViewPager mOvpPhotoCard;
        @BindView(R.id.ovp_local_photo_card)
        OrientedViewPager mOvpLocalPhotoCard;
        @BindView(R.id.iv_person_homepage_vip)
        ImageView mIvPersonHomepageVip;
        @BindView(R.id.tv_person_homepage_up)
        TextView mTvPersonHomepageUp;
        @BindView(R.id.tv_person_homepage_fans)
        TextView mTvPersonHomepageFans;
        @BindView(R.id.tv_person_homepage_follow)
        TextView mTvPersonHomepageFollow;
        @BindView(R.id.tv_person_homepage_like)
        TextView mTvPersonHomepageLike;
        @BindView(R.id.tv_person_like)
        TextView mTvPersonLike;
        @BindView(R.id.rl_like)
        RelativeLayout mRlLike;
        @BindView(R.id.tv_tips)
        TextView mTvTips;
        @BindView(R.id.iv_like_gif)
        ImageView mIvGif;
        @BindView(R.id.iv_who_like_me)
        ImageView mIvWhoLikeMe;
        @BindView(R.id.rl_person_homepage_info)
        RelativeLayout mRlPersonHomepageInfo;
        @BindView(R.id.iv_sign_icon)
        ImageView mIvSignIcon;
        @BindView(R.id.tv_person_homepage_sign)
        TextView mTvPersonHomepageSign;
        @BindView(R.id.rl_person_homepage_sign)
        RelativeLayout mRlPersonHomepageSign;
        @BindView(R.id.v_line)
        View mVLine;
        @BindView(R.id.ll_person_homepage_public_or_private)
        LinearLayout mLlPersonHomepagePublicOrPrivate;
        @BindView(R.id.tv_person_homepage_public_or_private)
        TextView mTvPersonHomepagePublicOrPrivate;
        @BindView(R.id.iv_person_homepage_public_or_private)
        ImageView mIvPersonHomepagePublicOrPrivate;
        @BindView(R.id.rl_dream_talk)
        RelativeLayout mRlDreamTalk;
        @BindView(R.id.ll_no_content)
        LinearLayout mLlNoContent;
        @BindView(R.id.ll_to_see)
        LinearLayout mLlToSee;
        @BindView(R.id.rv)
        RecyclerView mRv;
        private List<Fragment> fragments = new ArrayList<>();
        /**
         * One CardFragment per local drawable id, built once by initLocalPhotoPager.
         */
        private List<Fragment> localFragments = new ArrayList<>();
        private ContentFragmentAdapter localPhotoAdapter;
        private com.zyyoona7.popup.EasyPopup popupWindow;
        /**
         * Backs the swipe-card adapter and is also handed to SwipeCardCallback. photoUrlsReversed
         * holds the same URLs in reverse order and is used to turn a tapped URL into an index.
         */
        private ArrayList<String> photoUrls = new ArrayList<>();
        private ArrayList<String> photoUrlsReversed = new ArrayList<>();
        private com.mcxtzhang.commonadapter.rv.CommonAdapter<String> photoCardAdapter;
        /**
         * Rounded, centre-cropped photo cards; a failed load shows the female default picture.
         */
        private RequestOptions photoOptions = new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(appContext, 10))).placeholder(R.drawable.loading_img).error(R.drawable.pic_girl_moren__big_grzy).dontAnimate();

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The popup is built once per holder, and the adapter's tipsView is pointed at this
            // holder's tip.
            initPopup();
            tipsView = this.mTvTips;
        }

        /**
         * The first call builds the swipe adapter. Later calls reload the photos only when
         * editState is "Edit" and then clear it, so any other new photo list is ignored.
         */
        public void bindPhotos(ArrayList<String> photos) {
            if (photos != null && photos.size() > 0) {
                if (photoCardAdapter == null) {
                    photoUrls.clear();
                    photoUrls.addAll(photos);
                    photoUrlsReversed.clear();
                    photoUrlsReversed.addAll(photos);
                    // For [a, b, c] the reversed list is [c, b, a], so tapping "a" later gives
                    // index 2.
                    Collections.reverse(photoUrlsReversed);
                    mRv.setLayoutManager(new OverLayCardLayoutManager());
                    // The overrides pass the holder methods through to the library's versions;
                    // convert loads each URL into the card's image view.
                    photoCardAdapter = new com.mcxtzhang.commonadapter.rv.CommonAdapter<String>(context, photoUrls, R.layout.item_swipe_card) {
                        @Override
                        public void convert(com.mcxtzhang.commonadapter.rv.ViewHolder holder, String o) {
                            bindPhoto(holder, (String) o);
                        }

                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                            onBindHolder((com.mcxtzhang.commonadapter.rv.ViewHolder) holder, position);
                        }

                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            return onCreateHolder(parent, viewType);
                        }

                        @Override
                        public com.mcxtzhang.commonadapter.rv.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                            com.mcxtzhang.commonadapter.rv.ViewHolder holder = super.onCreateHolder(parent, viewType);
                            return holder;
                        }

                        public void bindPhoto(com.mcxtzhang.commonadapter.rv.ViewHolder holder, String url) {
                            Glide.with(appContext).load(url).apply(photoOptions).into((ImageView) holder.getView(R.id.iv_photo));
                        }

                        @Override
                        public void onBindHolder(@NonNull com.mcxtzhang.commonadapter.rv.ViewHolder holder, int position) {
                            super.onBindHolder(holder, position);
                        }
                    };
                    mRv.setAdapter(photoCardAdapter);
                    // The swipe configuration is initialised before the callback that uses it is
                    // created.
                    SwipeCardConfig.init(context);
                    SwipeCardCallback cb2 = new SwipeCardCallback(mRv, photoCardAdapter, photoUrls);
                    // Swipe gestures on the cards are handled by SwipeCardCallback through
                    // ItemTouchHelper.
                    ItemTouchHelper touchHelper = new ItemTouchHelper(cb2);
                    touchHelper.attachToRecyclerView(mRv);
                    photoCardAdapter.setOnItemClickListener(new com.mcxtzhang.commonadapter.rv.OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                            // When the clicked item is a String, the index is looked up in the
                            // reversed list and that list is sent; otherwise the raw position and
                            // the forward list are sent. indexOf returns the first match, so
                            // duplicate URLs resolve to the first one, and an unknown URL gives
                            // -1.
                            boolean isInner = false;
                            int index = 0;
                            if (o instanceof String) {
                                index = photoUrlsReversed.indexOf((String) o);
                                isInner = true;
                            } else {
                                index = position;
                                isInner = false;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("index_type", "NET");
                            bundle.putInt("index_key", index);
                            if (isInner) {
                                bundle.putSerializable("index_data", photoUrlsReversed);
                            } else {
                                bundle.putSerializable("index_data", photoUrls);
                            }
                            Intent intent = new Intent(context, PersonHomePagePhotoDialogActivity.class);
                            intent.putExtra("PHOTO", bundle);
                            context.startActivity(intent);
                        }

                        @Override
                        public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                            return false;
                        }
                    });
                } else {
                    if ("Edit".equals(editState)) {
                        photoUrls.clear();
                        photoUrls.addAll(photos);
                        photoUrlsReversed.clear();
                        photoUrlsReversed.addAll(photos);
                        Collections.reverse(photoUrlsReversed);
                        photoCardAdapter.notifyDataSetChanged();
                        editState = "";
                    }
                }
            }
        }

        /**
         * The pager is built only once; later calls, even with other ids, change nothing.
         */
        public void bindLocalPhotos(ArrayList<Integer> photos) {
            if (photos != null && photos.size() > 0) {
                if (localPhotoAdapter == null) {
                    initLocalPhotoPager(photos);
                }
            }
        }

        /**
         * One handler for seven views, chosen by the clicked view's id.
         */
        @OnClick({R.id.iv_person_homepage_talk, R.id.ll_to_see, R.id.tv_person_homepage_followed, R.id.rl_like, R.id.iv_who_like_me, R.id.iv_person_homepage_vip, R.id.ll_person_homepage_public_or_private})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_person_homepage_talk:
                    Intent intent = new Intent(context, TalkActivity.class);
                    String talkUserId = headerBean.userId;
                    // Default or empty values are sent as "" so the chat screen gets no
                    // placeholder text.
                    intent.putExtra("EXTRA_USER_ID", StringUtils2.isDefaultOrEmpty(talkUserId) ? "" : talkUserId);
                    String talkUserName = headerBean.username;
                    intent.putExtra("EXTRA_USER_NAME", StringUtils2.isDefaultOrEmpty(talkUserName) ? "" : talkUserName);
                    String userAvatar = headerBean.userAvatar;
                    intent.putExtra("EXTRA_USER_ICON", StringUtils2.isDefaultOrEmpty(userAvatar) ? "" : userAvatar);
                    context.startActivity(intent);
                    break;
                case R.id.iv_person_homepage_vip:
                    Intent vipIntent = new Intent(context, SnailMemberActivity.class);
                    vipIntent.putExtra("source", "PersonalHomePage");
                    context.startActivity(vipIntent);
                    break;
                case R.id.iv_who_like_me:
                    context.startActivity(new Intent(context, MyLikeActivity.class));
                    break;
                case R.id.ll_person_homepage_public_or_private:
                    showPrivacyMenu(view);
                    break;
                case R.id.ll_to_see:
                    // Counts this user's local dream records that have DreamData other than
                    // "change". With none it shows a tip; otherwise it finishes the current
                    // activity and opens the chooser.
                    if (context != null && !((Activity) context).isFinishing()){
                        String loginId = PrefsUtils.getString(appContext, "LOGIN_USER", "");
                        long count = SleepDaoFactory.dreamRecordDao.queryBuilder().where(dreamRecordDao.Properties.LoginID.eq(loginId),
                                dreamRecordDao.Properties.DreamData.isNotNull(),
                                dreamRecordDao.Properties.DreamData.notEq("change")).count();
                        if (count == 0) {
                            DialogHelper.showTipsDialog(context, "TWO_ROW", context.getResources().getString(R.string.community_edit_no_dream_talk_tips), null, null);
                        } else{
                            ((Activity) context).finish();
                            Intent intent1 = new Intent(context, CommunityChooseDreamTalkActivity.class);
                            context.startActivity(intent1);
                        }
                    }

                    break;
                case R.id.rl_like:
                    // The tip is hidden first. Invalid ids stop the like there, and the listener
                    // is told before the request is sent. headerBean.isLike is not changed here,
                    // and the button stays disabled until something re-enables it.
                    mTvTips.setVisibility(View.GONE);
                    String operationId = headerBean.operationUserId;
                    String userId = headerBean.userId;
                    if (isInvalidUserId(operationId) || isInvalidUserId(userId)) {
                        return;
                    }
                    if (likeListener != null) {
                        likeListener.onLike(mTvPersonLike, mTvPersonHomepageLike, mRlLike);
                    }
                    if (headerBean.isLike) {
                        likeRequester.cancelLike(headerBean.operationUserId, headerBean.userId);
                    } else {
                        likeRequester.like(headerBean.operationUserId, headerBean.userId);
                    }
                    mRlLike.setClickable(false);
                    break;
                case R.id.tv_person_homepage_followed:
                    // Both the logged-in id and the shown user's id must be valid. "Not" follows
                    // at once; "Single" or "Mutual" first asks for confirmation.
                    String userId1 = PrefsUtils.getString("LOGIN_USER", "");
                    String followUserId = headerBean.userId;
                    if (isInvalidUserId(userId1) || isInvalidUserId(followUserId)) {
                        return;
                    }
                    String isFollowed = headerBean.isFollowed;
                    if ("Not".equals(isFollowed)) {
                        if (followListener != null) {
                            followListener.onFollow(mTvPersonFollowed, mTvPersonHomepageFans, mIvPersonHomepageTalk);
                        }
                        // The follow record is built from the header bean and stamped with the
                        // current time in milliseconds.
                        FollowUserInfo info = new FollowUserInfo();
                        info.setCreated(System.currentTimeMillis());
                        info.setFollow(headerBean.userId);
                        info.setName(headerBean.username);
                        info.setIntroduction(headerBean.signature);
                        info.setGender(headerBean.userGender);
                        mTvPersonFollowed.setClickable(false);
                        followPresenter.follow(userId1, info);
                    } else if ("Single".equals(isFollowed) || "Mutual".equals(isFollowed)) {
                        // Without a usable followKey, unfollow does nothing at all, not even the
                        // dialog.
                        if (followKey == null || TextUtils.isEmpty(followKey) || "null".equalsIgnoreCase(followKey)) return;
                        final CustomAlertDialog customDialog = new CustomAlertDialog(context).build();
                        customDialog.setMessage(context.getResources().getString(R.string.is_cancel_friend));
                        customDialog.setPositiveButton(context.getResources().getString(R.string.queding), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (followListener != null) {
                                    followListener.onFollow(mTvPersonFollowed, mTvPersonHomepageFans, mIvPersonHomepageTalk);
                                }
                                if (friendManager != null) {
                                    friendManager.removeCare2(followUserId);
                                }
                                // The request body is a one-entry map from followKey to the
                                // followed user's id, turned into a string by
                                // StringUtils2.toJsonString.
                                HashMap<String, String> map = new HashMap<>();
                                map.put(followKey, followUserId);
                                String params = StringUtils2.toJsonString(map);
                                followPresenter.cancelFollow(userId1, params);
                                mTvPersonFollowed.setClickable(false);
                            }
                        });
                        customDialog.setNegativeButton(context.getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        customDialog.show();
                    }
                    break;
            }
        }

        private void showPrivacyMenu(View anchor) {
            // The popup opens 5 dp to the left of and 11 dp below its anchor position.
            int xoff = -DensityUtils.dpToPx(5);
            int yoff = DensityUtils.dpToPx(11);
            popupWindow.showAtAnchorView(anchor, 2, 4, xoff, yoff);
        }

        /**
         * Builds the privacy popup once. The public row acts only when the page is private, and
         * the private row only when it is public; both rows dismiss the popup. Neither changes
         * headerBean.isPrivacy, so the host has to update it.
         */
        private void initPopup() {
            popupWindow = (com.zyyoona7.popup.EasyPopup) com.zyyoona7.popup.EasyPopup.create()
                    .setContext(context)
                    .setContentView(R.layout.pop_window_personal_home_pager)
                    .setAnimationStyle(R.style.RightTop2PopAnim)
                    .setOnViewListener(new com.zyyoona7.popup.EasyPopup.OnViewListener() {
                        @Override
                        public void initViews(View view, com.zyyoona7.popup.EasyPopup p) {
                            RelativeLayout rlPublic = (RelativeLayout) view.findViewById(R.id.rl_pop_public);
                            RelativeLayout rlPrivacy = (RelativeLayout) view.findViewById(R.id.rl_pop_private);
                            rlPublic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (headerBean.isPrivacy) {
                                        String userId = PrefsUtils.getString("LOGIN_USER", "");
                                        privacyRequester.setPublic(userId, true);
                                        if (privacyListener != null) {
                                            privacyListener.onPublic(mTvPersonHomepagePublicOrPrivate);
                                        }
                                        mIvPersonHomepagePublicOrPrivate.setImageResource(R.drawable.circle_00d4d8_bg);
                                    }
                                    popupWindow.dismiss();
                                }
                            });
                            rlPrivacy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!headerBean.isPrivacy) {
                                        String userId = PrefsUtils.getString("LOGIN_USER", "");
                                        privacyRequester.setPrivate(userId, false);
                                        if (privacyListener != null) {
                                            privacyListener.onPrivate(mTvPersonHomepagePublicOrPrivate);
                                        }
                                        mIvPersonHomepagePublicOrPrivate.setImageResource(R.drawable.circle_f5a623_bg);
                                    }
                                    popupWindow.dismiss();

                                }
                            });
                        }
                    })
                    .setFocusAndOutsideEnable(true)
                    .apply();
        }

        /**
         * One CardFragment per drawable id, shown in a horizontal stacked pager. An offscreen
         * limit of 4 keeps up to four pages on each side alive.
         */
        private void initLocalPhotoPager(ArrayList<Integer> photos) {
            for (int i = 0; i < photos.size(); i++) {
                localFragments.add(CardFragment.newLocalInstance(i, photos));
            }
            localPhotoAdapter = new ContentFragmentAdapter(fragmentManager, localFragments);
            mOvpLocalPhotoCard.setOrientation(OrientedViewPager.Orientation.HORIZONTAL);
            mOvpLocalPhotoCard.setOffscreenPageLimit(4);
            mOvpLocalPhotoCard.setPageTransformer(true, new CardStackTransformer(context));
            mOvpLocalPhotoCard.setAdapter(localPhotoAdapter);
        }
    }

    /**
     * Replaces progressRunnable with a poller that runs every 50 ms while bean.isPlaying and stops
     * by not posting itself again. It moves the bar only when the holder's tag equals
     * playingPosition, because the holder may have been recycled for another talk. The completion
     * listener resets this row and sets isEnd, so the next play tap replays.
     */
    private void startProgressUpdates(ItemViewHolder holder, CommunityManagerBean bean) {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (bean.isPlaying) {
                    float progress = MusicPlayer.getInstance().getProgress();
                    LogUtils.error("进度=" + progress);
                    LogUtils.error("getTag()=" + holder.mAudioprogress.getTag() + "isPlaying=" + playingPosition);
                    // The tag is the talks index that onBindViewHolder stored on this progress
                    // bar.
                    if ((int) holder.mAudioprogress.getTag() == playingPosition) {
                        holder.mAudioprogress.setProgress(progress);
                    }
                    progressHandler.postDelayed(progressRunnable, 50);
                }
            }
        };
        progressHandler.postDelayed(progressRunnable, 50);
        MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.CompletionListener() {
            @Override
            public void onCompletion3() {
                bean.isEnd = true;
                bean.isPlaying = false;
                holder.mAudioprogress.setProgress(0);
                holder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                holder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                progressHandler.removeCallbacks(progressRunnable);
            }
        });
    }

    /**
     * Releases the shared player and drops every pending callback on progressHandler, the current
     * poller included.
     */
    public void release() {
        if (MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().release();
        }
        if (progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Does everything release does, then drops the four listeners and any pending tip-hiding
     * message.
     */
    public void destroy() {
        release();
        if (likeListener != null) {
            likeListener = null;
        }
        if (followListener != null) {
            followListener = null;
        }
        if (upListener != null) {
            upListener = null;
        }
        if (privacyListener != null) {
            privacyListener = null;
        }
        if (tipsHandler != null) {
            tipsHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancels the current poller and forgets it. Calling it again while no poller is stored does
     * nothing.
     */
    public void stopProgressUpdates() {
        if (progressHandler != null && progressRunnable != null) {
            progressHandler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    public void setUpListener(UpListener listener) {
        this.upListener = listener;
    }

    public void setFollowListener(FollowListener listener) {
        this.followListener = listener;
    }

    public void setLikeListener(LikeListener listener) {
        this.likeListener = listener;
    }

    public void setPrivacyListener(PrivacyListener listener) {
        this.privacyListener = listener;
    }

    /**
     * Receives the thumb button after a tap.
     */
    public interface UpListener {
        void onUp(ImageView iv);
    }

    /**
     * Receives the follow button, the fans count and the chat icon after a follow or unfollow.
     */
    public interface FollowListener {
        void onFollow(TextView followed, TextView fans, ImageView dream_talk);
    }

    /**
     * Receives the like text, the like count and the like button, before the like request is sent.
     */
    public interface LikeListener {
        void onLike(TextView like, TextView likeNums, RelativeLayout likeBtn);
    }

    /**
     * Receives the privacy label when the page is switched to public or to private.
     */
    public interface PrivacyListener {
        void onPublic(TextView tvPrivacy);

        void onPrivate(TextView tvPrivacy);
    }
    /**
     * True for null, empty, or "null" or "default" in any letter case.
     */
    public boolean isInvalidUserId(String uid) {
        if (uid == null || "null".equalsIgnoreCase(uid) || TextUtils.isEmpty(uid) || "default".equalsIgnoreCase(uid)) {
            return true;
        }
        return false;
    }
}
