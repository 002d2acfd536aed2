/*
 * Feeds a RecyclerView of community posts (CommunityManagerBean items) in one of two layouts, a
 * staggered grid or a linear list, chosen once in the constructor. Native ads are placed inside
 * existing post rows at fixed position intervals, and playback of each post's audio, or video for
 * linear VIDEO posts, runs from buttons in the rows. A full bind fills a row from its bean,
 * decides from the position whether the row's ad card is shown, and attaches handlers for play and
 * pause, opening the post, liking and opening the author's page. Rows share playback state through
 * playingPosition, the MusicPlayer singleton's state value, the playing* fields and one
 * progressRunnable that the Handler re-posts every 50 ms. When playback switches rows, the
 * previous row is reset with notifyItemChanged(pos, 0), which takes the lighter payload bind. The
 * host calls release or onDetach to stop playback, drop pending callbacks and free the shared
 * SurfaceTexture.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.CommunityManagerBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.member.activity.SnailMemberActivity;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.dialog.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

public class CommunityPagerAdapter extends RecyclerView.Adapter {
    /**
     * Application context used for inflation, Glide loads and network checks, so Glide requests
     * follow the application's lifecycle. Anything that needs the Activity (starting screens,
     * dialogs, colours) goes through activity instead.
     */
    private final Context context = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Every element must be a CommunityManagerBean, because binding casts items.get(position)
     * directly. setItems replaces the list as a whole, and getItems returns the live list rather
     * than a copy.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Fixed at construction. It selects the holder class, the layout, the background image options
     * and the ad-slot formula used in binding and in removeAdAt.
     */
    private boolean isStaggered = false;
    private Context activity;
    /**
     * Read only during a full bind, so a change affects each row only when it is next fully
     * rebound; setAdHidden issues no notify.
     */
    private boolean adHidden = false; // 控制广告是否隐藏
    //ad管理
    private List<NativeExpressADView> adViews = new ArrayList<>();
    /**
     * Binding stores each placed ad view with the adapter position it was put at. setAdPositions
     * can swap in the caller's map, and binding then writes into that map.
     */
    private HashMap<NativeExpressADView, Integer> adPositions = new HashMap<>(); // 维护位置记录

    /**
     * 当前录播的位置
     */
    private int playingPosition = -1;
    /**
     * Screen width in pixels, read once from the default display; the grid column width is derived
     * from it in every staggered bind.
     */
    private float screenWidth;
    /**
     * Intent extra key under which the author's user id is handed to PersonalHomePageActivity.
     */
    private final String userUniqueKey = "USER_UNIQUE";
    /**
     * Only one of staggeredBgOptions and linearBgOptions is built, matching isStaggered. The other
     * stays null, and only the branch for the current mode reads its own options.
     */
    private RequestOptions staggeredBgOptions;
    private RequestOptions linearBgOptions;
    /**
     * Shared by the author avatar and every liker avatar; a failed load falls back to
     * women_avatar.
     */
    private RequestOptions avatarOptions;
    /**
     * Receives thumbsUp and thumbsDown on each like toggle. It may be null, in which case a like
     * only changes the local bean and views.
     */
    private DreamTalkThumbsPresenter interactionListener;
    /**
     * Posts and cancels the progress poller. It is created without a Looper argument, so it runs
     * on the thread that constructs the adapter.
     */
    private Handler handler;
    /**
     * Bean, play button and progress bar of the row last started by a play tap. They are written
     * only in the play handlers and read only by pausePlayback.
     */
    private CommunityManagerBean playingBean;
    private ImageView playingImageView;
    private AudioProgress playingAudioProgress;
    /**
     * The single current poller. Each start method overwrites it, so every caller removes the old
     * one from the handler first to keep just one poll loop posting.
     */
    private Runnable progressRunnable;
    /**
     * One SurfaceTexture and its Surface live across binds so a playing video can be reattached
     * after its row is recycled. The texture reference is dropped when playback leaves a VIDEO
     * row, and release and onDetach free the texture itself.
     */
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * The listener installed by the most recent setupVideoPlayback. The next call can invoke it
     * directly when its TextureView is already available and the framework will not report
     * availability again.
     */
    TextureView.SurfaceTextureListener surfaceTextureListener;

    /**
     * The Activity serves both to read the screen width and as the context for navigation, dialogs
     * and resources. Background options use loading_img as placeholder and error image. The linear
     * variant adds RoundedCornersTransformation with radius 6 after CenterCrop. dontAnimate turns
     * off Glide's transition, so a rebound row swaps images without a fade.
     */
    public CommunityPagerAdapter(Activity activity, boolean isStaggered, DreamTalkThumbsPresenter interactionListener) {
        this.interactionListener = interactionListener;
        this.isStaggered = isStaggered;
        handler = new Handler();
        this.activity = activity;
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        if (this.isStaggered) {
            staggeredBgOptions = new RequestOptions().placeholder(R.drawable.loading_img).error(R.drawable.loading_img).transform(new MultiTransformation(new CenterCrop())).dontAnimate();
        } else {
            linearBgOptions = new RequestOptions().placeholder(R.drawable.loading_img).error(R.drawable.loading_img).transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(context, 6))).dontAnimate();
        }
        avatarOptions = new RequestOptions().error(R.drawable.women_avatar).dontAnimate();
    }

    // 设置广告隐藏状态
    public void setAdHidden(boolean hidden) {
        // Only stores the flag; rows already on screen keep their current ad visibility until they
        // are fully rebound.
        this.adHidden = hidden;
    }

    // 设置广告容器列表
    public void setAdViews(List<NativeExpressADView> adViews) {
        // Keeps the caller's list by reference. Additions by the caller and removals by removeAdAt
        // are seen on both sides.
        this.adViews = adViews;
    }

    // 设置广告位置映射
    public void setAdPositions(HashMap<NativeExpressADView, Integer> adPositions) {
        // Stored by reference, so the positions binding records afterwards land in the caller's
        // map.
        this.adPositions = adPositions;
    }
    public List<Object> getItems() {
        return items;
    }

    public void setItems(List<Object> items) {
        // A new list triggers a full rebind. playingPosition is not reset here, so it can still
        // point at an index from the previous list.
        this.items = items;
        notifyDataSetChanged();
    }
    public void setPlayingPosition(int playingPosition) {
        // Only stores the index and redraws nothing; callers pair it with their own notify, as
        // release does.
        this.playingPosition = playingPosition;
    }


    @Override
    public int getItemViewType(int position) {
        // Always returns the default type, so every row uses the same holder class and the layout
        // depends only on isStaggered.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate with attachToRoot false so RecyclerView attaches the row itself;
        // the parent is passed only so layout params resolve.
        if (isStaggered) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_stragger_community_pager, parent, false);
            return new ItemStaggeredGridViewHolder(inflate);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_linear_community_pager, parent, false);
            return new ItemLinearViewHolder(inflate);
        }
    }

    /**
     * Left empty because this adapter overrides the three-argument overload below, which
     * RecyclerView calls and which does all binding itself.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * An empty payloads list means a full bind; otherwise, as after notifyItemChanged(pos, 0),
     * only the play controls are refreshed. Both paths then re-attach every click listener with
     * this position and bean captured, replacing the listeners a recycled holder carried.
     * Attaching a click listener also makes that view clickable again.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, @NonNull List payloads) {
        if (isStaggered) {
            // In grid mode every holder comes from onCreateViewHolder as
            // ItemStaggeredGridViewHolder, so this cast matches isStaggered.
            final ItemStaggeredGridViewHolder staggeredGridViewHolder = (ItemStaggeredGridViewHolder) holder;
            final CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(position);
            if (payloads.isEmpty()) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) staggeredGridViewHolder.mIvCommunityItemBg.getLayoutParams();
                // Column width is the screen width minus two 16dp margins and one 8dp gap, halved.
                // For example, 1080px at 3x density gives (1080 - 96 - 24) / 2 = 480px.
                float layoutWidth = (screenWidth - DensityUtils.dp2px(16) * 2 - DensityUtils.dp2px(8)) / 2f;
                layoutParams.width = (int) layoutWidth;
                // Height keeps the image's aspect ratio. A 720x960 image in a 480px column gives a
                // ratio of 480 / 720 ≈ 0.667 and a height of 640px.
                float ratio = layoutWidth * 1.0f / communityHomeBean.imageWidth;
                layoutParams.height = (int) (ratio * communityHomeBean.imageLength);
                staggeredGridViewHolder.mIvCommunityItemBg.setLayoutParams(layoutParams);
                // The computed box is set on the shared grid options before each load, so Glide
                // sizes the request to the view just laid out.
                staggeredBgOptions.override(layoutParams.width, layoutParams.height);
                Glide.with(context)
                        .load(communityHomeBean.dreamTalkImageBgUrl).apply(staggeredBgOptions)
                        .into(staggeredGridViewHolder.mIvCommunityItemBg);
                // 基于 adHidden 状态和广告位置决定是否显示广告
                if (adHidden) {
                    //不显示广告占位条目
                    staggeredGridViewHolder.mSkinAd.setVisibility(View.GONE);
                    // With ads hidden, the card and its container are collapsed; the ll_snailvip
                    // strip is not changed on this path.
                    staggeredGridViewHolder.mLlContainer.setVisibility(View.GONE);
                } else {
                    // adIndex counts rows from position 2. The grid places an ad only where
                    // adIndex is a non-zero multiple of 10 and the row is not the last one, giving
                    // positions 12, 22, 32 and so on. Position 2 never shows an ad here, unlike
                    // the linear list.
                    int adIndex = position - 2;
                    if (adIndex != 0 && adIndex % 10 == 0&&position!=items.size()-1) {
                        //显示条目
                        staggeredGridViewHolder.mSkinAd.setVisibility(View.VISIBLE);
                        staggeredGridViewHolder.mLlContainer.setVisibility(View.VISIBLE);
                        // 计算广告索引（每10个数据项插入一个广告）
                        int adSlot = adIndex / 10;
                        // Slot 1 (position 12) takes adViews[0] and slot 2 (position 22) takes
                        // adViews[1]. A slot beyond the loaded ads hides the card: with two ads
                        // loaded, position 32 gives slot 3 and shows none.
                        if (adSlot >= 1 && adSlot <= adViews.size()) {
                            NativeExpressADView adView = adViews.get(adSlot - 1);
                            // 设置透明度
                            int skinType = PrefsUtils.getInt("SKIN_TYPE", 0);
                            // A SKIN_TYPE of 1 shows the ad fully opaque; any other value,
                            // including the default 0, makes it half transparent.
                            if (adView != null) {
                                if (skinType == 1) {
                                    adView.setAlpha(1.0f);
                                } else {
                                    adView.setAlpha(0.5f);
                                }
                            }
                            // Records where this ad now sits; adIndex + 2 is simply the current
                            // position.
                            adPositions.put(adView, adIndex + 2);
                            // 只有当容器中尚未放着这个广告时才添加
                            if (staggeredGridViewHolder.mLlContainer.getChildCount() <= 0 || staggeredGridViewHolder.mLlContainer.getChildAt(0) != adView) {
                                // 清空容器，确保只添加一个广告
                                if (staggeredGridViewHolder.mLlContainer.getChildCount() > 0) {
                                    // This step is skipped when the recycled container already
                                    // holds this exact ad as its first child, which avoids
                                    // re-adding and re-rendering it. Otherwise the container is
                                    // emptied so it holds one ad at a time, and the ad is detached
                                    // from any previous row. A View can have only one parent, and
                                    // addView throws if it still has one.
                                    staggeredGridViewHolder.mLlContainer.removeAllViews();
                                }
                                // 确保广告没有父容器
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                // render is called only after the ad has been attached to this
                                // row's container.
                                staggeredGridViewHolder.mLlContainer.addView(adView);
                                // 渲染广告View
                                adView.render();
                            }
                            staggeredGridViewHolder.mLlSnailvip.setVisibility(View.VISIBLE);
                        } else {
                            //不显示条目
                            staggeredGridViewHolder.mSkinAd.setVisibility(View.GONE);
                            staggeredGridViewHolder.mLlContainer.setVisibility(View.GONE);
                            // Both non-ad paths collapse the card, the container and the
                            // ll_snailvip strip together, so a recycled ad row does not keep
                            // showing them.
                            staggeredGridViewHolder.mLlSnailvip.setVisibility(View.GONE);
                        }
                    } else {
                        //不显示条目
                        staggeredGridViewHolder.mSkinAd.setVisibility(View.GONE);
                        staggeredGridViewHolder.mLlContainer.setVisibility(View.GONE);
                        staggeredGridViewHolder.mLlSnailvip.setVisibility(View.GONE);

                    }
                }
                final String dreamTalkUserAvatar = communityHomeBean.dreamTalkUserAvatar;
                final String dreamTalkUserGender = communityHomeBean.dreamTalkUserGender;
                // A missing avatar is null, empty or the text "null" in any letter case. Then a
                // bundled image is chosen by gender: exactly "MALE" gets man_avatar, and anything
                // else, including null, gets women_avatar.
                if (dreamTalkUserAvatar == null || TextUtils.isEmpty(dreamTalkUserAvatar) || "null".equalsIgnoreCase(dreamTalkUserAvatar)) {
                    if ("MALE".equals(dreamTalkUserGender)) {
                        staggeredGridViewHolder.mIvCommunityItemHead.setImageResource(R.drawable.man_avatar);
                    } else {
                        staggeredGridViewHolder.mIvCommunityItemHead.setImageResource(R.drawable.women_avatar);
                    }
                } else {
                    Glide.with(context)
                            .load(dreamTalkUserAvatar).apply(avatarOptions)
                            .into(staggeredGridViewHolder.mIvCommunityItemHead);
                }
                // Appending "" turns a null field into the text "null" rather than passing null to
                // setText; the same holds for the time, content and duration below.
                staggeredGridViewHolder.mIvCommunityItemName.setText(communityHomeBean.dreamTalkUserName + "");
                // Gender icon uses the same rule as the avatar fallback: only the exact string
                // "MALE" counts as male.
                if ("MALE".equals(dreamTalkUserGender)) {
                    staggeredGridViewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_man_mhq);
                } else {
                    staggeredGridViewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_woman_mhq);
                }
                staggeredGridViewHolder.mIvCommunityItemTime.setText(communityHomeBean.dreamTalkCreatedTime + "");
                staggeredGridViewHolder.mIvCommunityItemDes.setText(communityHomeBean.dreamTalkContent + "");
                staggeredGridViewHolder.mTvDuration.setText(communityHomeBean.dreamTalkAudioDuration + "");
                // The recommend badge is set both ways on every full bind, so a recycled holder
                // never keeps the previous post's badge.
                if (communityHomeBean.isRecommend) {
                    staggeredGridViewHolder.mIvCommunityItemRecommend.setVisibility(View.VISIBLE);
                } else {
                    staggeredGridViewHolder.mIvCommunityItemRecommend.setVisibility(View.GONE);
                }
                // Liked posts get the filled icon and red count text; the like handler below
                // applies the same pair when it toggles.
                if (communityHomeBean.isUp) {
                    staggeredGridViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                    staggeredGridViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_red_color));
                } else {
                    staggeredGridViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                    staggeredGridViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_gray60_color));
                }
                // Counts of 10000 and above are shown as a float division by 10000 followed by
                // "w". 25000 becomes "2.5w", 12345 becomes "1.2345w" and 10000 becomes "1.0w".
                if (communityHomeBean.dreamTalkUpNums < 10000) {
                    staggeredGridViewHolder.mTvIvCommunityItemUpNums.setText("" + communityHomeBean.dreamTalkUpNums);
                } else {
                    staggeredGridViewHolder.mTvIvCommunityItemUpNums.setText(communityHomeBean.dreamTalkUpNums / 10000f + "w");
                }
                // The tag records which position this holder is showing. The progress poller
                // compares it with playingPosition so a holder recycled for another post is not
                // updated with foreign progress.
                staggeredGridViewHolder.mAudioprogress.setTag(position);
                // A bean still flagged as playing when it is rebound, for example after scrolling
                // back into view, gets its pause icon and current progress restored. It also gets
                // a new poller tied to this holder, and playingPosition and the player's state are
                // re-pointed at this position.
                if (communityHomeBean.isPlaying) {
                    staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                    staggeredGridViewHolder.mAudioprogress.setProgress(MusicPlayer.getInstance().getProgress());
                    staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                    // The old poller is removed first because startStaggeredProgress overwrites
                    // progressRunnable without cancelling what is already posted.
                    handler.removeCallbacks(progressRunnable);
                    startStaggeredProgress(staggeredGridViewHolder, communityHomeBean);
                    playingPosition = position;
                    MusicPlayer.getInstance().setState(playingPosition);
                } else {
                    // isListened only chooses the track background: a post played before shows the
                    // after variant, and an unplayed one shows the plain track.
                    if (communityHomeBean.isListened) {
                        staggeredGridViewHolder.mAudioprogress.setProgress(0);
                        staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                        staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                    } else {
                        staggeredGridViewHolder.mAudioprogress.setProgress(0);
                        staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                        staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                    }
                }
            } else {
                // Payload path, reached through notifyItemChanged(pos, 0) when another row takes
                // over or stops playback. A row that is not the current one gets a play icon,
                // empty progress and the track matching isListened. Text, images and ads stay as
                // they were last bound.
                if (playingPosition != position) {
                    staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                    staggeredGridViewHolder.mAudioprogress.setProgress(0);
                    if (communityHomeBean.isListened) {
                        staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                    } else {
                        staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                    }
                }
            }
            // Captured once per bind. A tap on a post whose URL is null, empty or "null" only
            // shows the dream_talk_not_exist tip.
            final String audioUrl = communityHomeBean.dreamTalkAudioUrl;
            staggeredGridViewHolder.mImgPalypause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioUrl == null || TextUtils.isEmpty(audioUrl) || "null".equalsIgnoreCase(audioUrl)) {
                        DialogHelper.showTipsDialog(CommunityPagerAdapter.this.activity, "ONE_ROW", CommunityPagerAdapter.this.activity.getResources().getString(R.string.dream_talk_not_exist), null, null);
                    } else {
                        // Every play action needs a network connection; without one, the
                        // no-network dialog appears and no state changes.
                        if (NetworkUtils2.isNetworkConnected(context)) {
                            // A post counts as listened from the first successful tap, before
                            // loading finishes, so its track later shows the after variant.
                            communityHomeBean.isListened = true;
                            // Tapping a row other than the current one makes this row the playing
                            // one. The previous row, if its index is still inside items, is
                            // flagged as stopped and redrawn through the payload path, and then
                            // the new URL starts.
                            if (playingPosition != position) {
                                // The button stays disabled until the player reports prepared or
                                // error, so repeated taps cannot start overlapping loads. A rebind
                                // also re-enables it, because attaching the click listener makes
                                // the view clickable.
                                staggeredGridViewHolder.mImgPalypause.setClickable(false);
                                // Recorded so pausePlayback can later stop this row without
                                // knowing its position.
                                playingBean = communityHomeBean;
                                playingImageView = staggeredGridViewHolder.mImgPalypause;
                                playingAudioProgress = staggeredGridViewHolder.mAudioprogress;
                                communityHomeBean.isPlaying = true;
                                staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                // The size check skips the reset when playingPosition is stale
                                // after the list shrank; -1 means nothing was playing.
                                if (playingPosition != -1 && playingPosition < items.size()) {
                                    CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(playingPosition);
                                    communityHomeBean.isPlaying = false;
                                    notifyItemChanged(playingPosition, 0);
                                }
                                // The position is updated only after the old row was flagged, so
                                // the payload bind of the old row sees it as not current and
                                // resets it.
                                playingPosition = position;
                                MusicPlayer.getInstance().setState(playingPosition);
                                staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                                MusicPlayer.getInstance().play(audioUrl, null);
                                // The prepared and error listeners live on the singleton player,
                                // so each new play replaces the previous row's listeners and only
                                // this row reacts.
                                MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
                                    @Override
                                    public void onPrepared2() {
                                        staggeredGridViewHolder.mImgPalypause.setClickable(true);
                                        // Once prepared, any earlier poller is cancelled and a new
                                        // one bound to this holder and bean begins polling.
                                        handler.removeCallbacks(progressRunnable);
                                        startStaggeredProgress(staggeredGridViewHolder, communityHomeBean);
                                    }
                                });
                                MusicPlayer.getInstance().setErrorListener(new MusicPlayer.ErrorListener() {
                                    @Override
                                    public void onError2() {
                                        staggeredGridViewHolder.mImgPalypause.setClickable(true);
                                    }
                                });
                            } else {
                                // Tapping the same row again has three outcomes. If it is playing,
                                // it pauses with isEnd false so the next tap resumes. If it was
                                // stopped by completion or by opening the post (isEnd true), it
                                // calls replay. Otherwise it resumes where it paused.
                                if (communityHomeBean.isPlaying) {
                                    handler.removeCallbacks(progressRunnable);
                                    communityHomeBean.isPlaying = false;
                                    communityHomeBean.isEnd = false;
                                    staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                    staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                                    // A paused row shows empty progress even though the player
                                    // keeps its position; resume then continues from there.
                                    staggeredGridViewHolder.mAudioprogress.setProgress(0);
                                    MusicPlayer.getInstance().pause4();
                                } else {
                                    // isEnd is set by the completion listener and by the row and
                                    // avatar taps, which is why those cases replay rather than
                                    // resume.
                                    if (communityHomeBean.isEnd) {
                                        MusicPlayer.getInstance().setState(playingPosition);
                                        communityHomeBean.isPlaying = true;
                                        communityHomeBean.isEnd = false;
                                        MusicPlayer.getInstance().replay();
                                        staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                        staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                                        startStaggeredProgress(staggeredGridViewHolder, communityHomeBean);
                                    } else {
                                        MusicPlayer.getInstance().setState(playingPosition);
                                        communityHomeBean.isPlaying = true;
                                        communityHomeBean.isEnd = false;
                                        MusicPlayer.getInstance().resume();
                                        staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                        staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                                        startStaggeredProgress(staggeredGridViewHolder, communityHomeBean);
                                    }
                                }
                            }
                        } else {
                            NetworkUtils2.showNoNetworkDialog((Activity) activity);
                        }
                    }
                }
            });
            // Opening a post first stops playback. If another row was playing, that row is reset
            // through the payload path, playingPosition becomes -1 and the player pauses; this
            // bean is also marked isEnd. If this row itself was playing, it stops with isEnd true,
            // so a later play tap replays it.
            staggeredGridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils2.isNetworkConnected(context)) {
                        if (playingPosition != position) {
                            handler.removeCallbacks(progressRunnable);
                            communityHomeBean.isPlaying = false;
                            communityHomeBean.isEnd = true;
                            staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            if (communityHomeBean.isListened) {
                                staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                            } else {
                                staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                            }
                            if (playingPosition != -1 && playingPosition < items.size()) {
                                CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(playingPosition);
                                communityHomeBean.isPlaying = false;
                                notifyItemChanged(playingPosition, 0);
                            }
                            // After this, no row is current, so the next play tap on any row takes
                            // the different-row branch.
                            playingPosition = -1;
                            MusicPlayer.getInstance().pause4();
                        } else {
                            if (communityHomeBean.isPlaying) {
                                handler.removeCallbacks(progressRunnable);
                                communityHomeBean.isPlaying = false;
                                communityHomeBean.isEnd = true;
                                staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                if (communityHomeBean.isListened) {
                                    staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                                } else {
                                    staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                                }
                                staggeredGridViewHolder.mAudioprogress.setProgress(0);
                                MusicPlayer.getInstance().pause4();
                            }
                        }
                        // A logged-in user means LOGIN_USER is non-null, non-empty and neither
                        // "default" nor "null". Otherwise the login screen opens instead of the
                        // details screen.
                        String user = PrefsUtils.getString("LOGIN_USER", "");
                        if (user != null && !"default".equals(user) && !TextUtils.isEmpty(user) && !"null".equals(user)) {
                            Intent intent = new Intent(activity, CommunityDreamTalkDetailsActivity.class);
                            // Copies the fields the details screen needs into a
                            // CommunityCommentHeaderBean sent as the DreamTalkDetails extra.
                            // putExtra accepts it only as a Parcelable or Serializable type.
                            CommunityCommentHeaderBean headerBean = new CommunityCommentHeaderBean();
                            headerBean.dreamTalkId = communityHomeBean.dreamTalkUnique;
                            headerBean.dreamTalkUserId = communityHomeBean.dreamTalkUserId;
                            headerBean.operationUserId = communityHomeBean.operationUserId;
                            headerBean.bgUrl = communityHomeBean.dreamTalkImageBgUrl;
                            headerBean.audioUrl = communityHomeBean.dreamTalkAudioUrl;
                            headerBean.audioDuration = communityHomeBean.dreamTalkAudioDuration;
                            headerBean.dreamTalkHeaderUrl = communityHomeBean.dreamTalkUserAvatar;
                            headerBean.dreamTalkUserName = communityHomeBean.dreamTalkUserName;
                            headerBean.dreamTalkGender = communityHomeBean.dreamTalkUserGender;
                            headerBean.dreamTalkCreateTime = communityHomeBean.dreamTalkCreatedTime;
                            headerBean.dreamTalkRegion = communityHomeBean.dreamTalkRegion;
                            headerBean.dreamTalkContent = communityHomeBean.dreamTalkContent;
                            headerBean.upNums = communityHomeBean.dreamTalkUpNums;
                            headerBean.commentNums = communityHomeBean.dreamTalkCommentNums;
                            headerBean.isUp = communityHomeBean.isUp;
                            headerBean.upNums = communityHomeBean.dreamTalkUpNums;
                            headerBean.notifyUsers = communityHomeBean.notifyUsers;
                            intent.putExtra("DreamTalkDetails", headerBean);
                            activity.startActivity(intent);
                            // Keeps a local copy of the opened post by deleting the first stored
                            // row with the same unique value and then inserting the current bean.
                            // The stored copy therefore carries the latest flags and counts.
                            List<CommunityManagerBean> cd = SleepDaoFactory.communityManagerBeanDao.queryBuilder().where(CommunityManagerBeanDao.Properties.Unique.eq(communityHomeBean.unique)).list();
                            if (cd != null && cd.size() > 0) {
                                CommunityManagerBean rd = cd.get(0);
                                SleepDaoFactory.communityManagerBeanDao.delete(rd);
                            }
                            SleepDaoFactory.communityManagerBeanDao.insert(communityHomeBean);
                        } else {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    } else {
                        NetworkUtils2.showNoNetworkDialog((Activity) activity);
                    }
                }
            });
            staggeredGridViewHolder.mIvCommunityItemUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean and icon change at once, before the presenter is told. When
                    // unliking, the count is decremented only if above 0 and otherwise set to 0,
                    // so it never goes negative.
                    String dreamTalkUnique = communityHomeBean.dreamTalkUnique;
                    String operationUserId = communityHomeBean.operationUserId;
                    String dreamTalkUserId = communityHomeBean.dreamTalkUserId;
                    if (communityHomeBean.isUp) {
                        staggeredGridViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                        communityHomeBean.isUp = false;
                        if (communityHomeBean.dreamTalkUpNums > 0) {
                            communityHomeBean.dreamTalkUpNums -= 1;
                        } else {
                            communityHomeBean.dreamTalkUpNums = 0;
                        }
                        staggeredGridViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_gray60_color));
                        if (interactionListener != null) {
                            interactionListener.thumbsDown(dreamTalkUnique, operationUserId, dreamTalkUserId);
                        }
                    } else {
                        staggeredGridViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                        communityHomeBean.isUp = true;
                        communityHomeBean.dreamTalkUpNums += 1;
                        staggeredGridViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_red_color));
                        if (interactionListener != null) {
                            interactionListener.thumbsUp(dreamTalkUnique, operationUserId, dreamTalkUserId);
                        }
                    }
                    // The like button is disabled and handed to upClickListener. Nothing else in
                    // this adapter re-enables it; only attaching the click listener during a
                    // rebind does.
                    staggeredGridViewHolder.mIvCommunityItemUp.setClickable(false);
                    if (upClickListener != null) {
                        upClickListener.onUpClick(staggeredGridViewHolder.mIvCommunityItemUp);
                    }
                    // Same w formatting as in the bind, applied to the updated count.
                    if (communityHomeBean.dreamTalkUpNums < 10000) {
                        staggeredGridViewHolder.mTvIvCommunityItemUpNums.setText("" + communityHomeBean.dreamTalkUpNums);
                    } else {
                        staggeredGridViewHolder.mTvIvCommunityItemUpNums.setText(communityHomeBean.dreamTalkUpNums / 10000f + "w");
                    }
                }
            });
            // Stops playback exactly as the row tap does, then opens the author's page with the
            // author's user id. This tap has no login check.
            staggeredGridViewHolder.mIvCommunityItemHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils2.isNetworkConnected(context)) {
                        if (playingPosition != position) {
                            handler.removeCallbacks(progressRunnable);
                            communityHomeBean.isPlaying = false;
                            communityHomeBean.isEnd = true;
                            staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            if (communityHomeBean.isListened) {
                                staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                            } else {
                                staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                            }
                            if (playingPosition != -1 && playingPosition < items.size()) {
                                CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(playingPosition);
                                communityHomeBean.isPlaying = false;
                                notifyItemChanged(playingPosition, 0);
                            }
                            playingPosition = -1;
                            MusicPlayer.getInstance().pause4();
                        } else {
                            if (communityHomeBean.isPlaying) {
                                handler.removeCallbacks(progressRunnable);
                                communityHomeBean.isPlaying = false;
                                communityHomeBean.isEnd = true;
                                staggeredGridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                if (communityHomeBean.isListened) {
                                    staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                                } else {
                                    staggeredGridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_mhq);
                                }
                                staggeredGridViewHolder.mAudioprogress.setProgress(0);
                                MusicPlayer.getInstance().pause4();
                            }
                        }
                        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
                        intent.putExtra(userUniqueKey, communityHomeBean.dreamTalkUserId);
                        activity.startActivity(intent);
                    } else {
                        NetworkUtils2.showNoNetworkDialog((Activity) activity);
                    }
                }
            });
            // The ll_snailvip strip opens the membership screen with source set to "Community".
            staggeredGridViewHolder.mLlSnailvip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SnailMemberActivity.class);
                    intent.putExtra("source", "Community");
                    activity.startActivity(intent);
                }
            });
        } else {
            // In list mode every holder is an ItemLinearViewHolder, matching onCreateViewHolder.
            final ItemLinearViewHolder linearViewHolder = (ItemLinearViewHolder) holder;
            final CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(position);
            if (payloads.isEmpty()) {
                // 基于 adHidden 状态和广告位置决定是否显示广告
                if (adHidden) {
                    //不显示广告占位条目
                    linearViewHolder.mSkinAd.setVisibility(View.GONE);
                    // As in the grid, hiding ads leaves the ll_snailvip strip as it was.
                    linearViewHolder.mLlContainer.setVisibility(View.GONE);
                } else {
                    // The linear list places an ad wherever (position - 2) % 10 == 0, giving
                    // positions 2, 12, 22 and so on. Positions 0 and 1 give remainders of -2 and
                    // -1 and never match, and there is no last-row exclusion.
                    int adIndex = position - 2;
                    if (adIndex % 10 == 0) {
                        //显示条目
                        linearViewHolder.mSkinAd.setVisibility(View.VISIBLE);
                        linearViewHolder.mLlContainer.setVisibility(View.VISIBLE);
                        // 计算广告索引（每10个数据项插入一个广告）
                        int adSlot = adIndex / 10;
                        // Slot 0 (position 2) takes adViews[0] and slot 1 (position 12) takes
                        // adViews[1]. With three ads loaded, position 32 (slot 3) hides the card.
                        if (adSlot >= 0 && adSlot < adViews.size()) {
                            NativeExpressADView adView = adViews.get(adSlot);
                            // 设置透明度
                            int skinType = PrefsUtils.getInt("SKIN_TYPE", 0);
                            // Same opacity rule as the grid: SKIN_TYPE 1 is opaque and any other
                            // value gives 0.5.
                            if (adView != null) {
                                if (skinType == 1) {
                                    adView.setAlpha(1.0f);
                                } else {
                                    adView.setAlpha(0.5f);
                                }
                            }
                            // Stores the ad with the current position, since adIndex + 2 equals
                            // position.
                            adPositions.put(adView, adIndex + 2);
                            // 只有当容器中尚未放着这个广告时才添加
                            if (linearViewHolder.mLlContainer.getChildCount() <= 0 || linearViewHolder.mLlContainer.getChildAt(0) != adView) {
                                // 清空容器，确保只添加一个广告
                                if (linearViewHolder.mLlContainer.getChildCount() > 0) {
                                    // As in the grid, the container is emptied and the ad detached
                                    // from any previous parent before addView, because a View can
                                    // belong to only one parent.
                                    linearViewHolder.mLlContainer.removeAllViews();
                                }
                                // 确保广告没有父容器
                                if (adView.getParent() != null) {
                                    ((ViewGroup) adView.getParent()).removeView(adView);
                                }
                                linearViewHolder.mLlContainer.addView(adView);
                                // 渲染广告View
                                adView.render();
                            }
                            // ll_snailvip is shown only alongside a placed ad and is collapsed on
                            // both non-ad paths below.
                            linearViewHolder.mLlSnailvip.setVisibility(View.VISIBLE);
                        } else {
                            //不显示条目
                            linearViewHolder.mSkinAd.setVisibility(View.GONE);
                            linearViewHolder.mLlContainer.setVisibility(View.GONE);
                            linearViewHolder.mLlSnailvip.setVisibility(View.GONE);
                        }
                    } else {
                        //不显示条目
                        linearViewHolder.mSkinAd.setVisibility(View.GONE);
                        linearViewHolder.mLlContainer.setVisibility(View.GONE);
                        linearViewHolder.mLlSnailvip.setVisibility(View.GONE);
                    }
                }
                linearViewHolder.mIvCommunityItemName.setText("" + (position));
                // Only a VIDEO post that is playing shows the TextureView over an invisible
                // background. The shared SurfaceTexture is reattached so a recycled holder shows
                // the running video. Every other case shows the background image and removes the
                // TextureView from layout.
                if ("VIDEO".equals(communityHomeBean.type)) {
                    if (communityHomeBean.isPlaying) {
                        linearViewHolder.mIvCommunityItemBg.setVisibility(View.INVISIBLE);
                        linearViewHolder.mTextureviewCommunity.setVisibility(View.VISIBLE);
                        if (surfaceTexture != null) {
                            linearViewHolder.mTextureviewCommunity.setSurfaceTexture(surfaceTexture);
                        }
                    } else {
                        linearViewHolder.mTextureviewCommunity.setVisibility(View.GONE);
                        linearViewHolder.mIvCommunityItemBg.setVisibility(View.VISIBLE);
                    }
                } else {
                    linearViewHolder.mTextureviewCommunity.setVisibility(View.GONE);
                    linearViewHolder.mIvCommunityItemBg.setVisibility(View.VISIBLE);
                }
                // The background image is loaded for video posts too, since it shows whenever the
                // video is not playing.
                Glide.with(context)
                        .load(communityHomeBean.dreamTalkImageBgUrl).apply(linearBgOptions)
                        .into(linearViewHolder.mIvCommunityItemBg);
                final String dreamTalkUserAvatar = communityHomeBean.dreamTalkUserAvatar;
                final String dreamTalkUserGender = communityHomeBean.dreamTalkUserGender;
                if (dreamTalkUserAvatar == null || TextUtils.isEmpty(dreamTalkUserAvatar) || "null".equalsIgnoreCase(dreamTalkUserAvatar)) {
                    if ("MALE".equals(dreamTalkUserGender)) {
                        linearViewHolder.mIvCommunityItemHead.setImageResource(R.drawable.man_avatar);
                    } else {
                        linearViewHolder.mIvCommunityItemHead.setImageResource(R.drawable.women_avatar);
                    }
                } else {
                    Glide.with(context)
                            .load(dreamTalkUserAvatar).apply(avatarOptions)
                            .into(linearViewHolder.mIvCommunityItemHead);
                }
                // The user name is set here as text; a null name shows as "null".
                linearViewHolder.mIvCommunityItemName.setText(communityHomeBean.dreamTalkUserName + "");
                if ("MALE".equals(dreamTalkUserGender)) {
                    linearViewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_man_mhq);
                } else {
                    linearViewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_woman_mhq);
                }
                linearViewHolder.mIvCommunityItemTime.setText(communityHomeBean.dreamTalkCreatedTime + "");
                // The region text appears only in the linear row; a null region shows as "null".
                linearViewHolder.mTvCommunityItemLocationName.setText(communityHomeBean.dreamTalkRegion + "");
                linearViewHolder.mTvCommunityItemDes.setText(communityHomeBean.dreamTalkContent + "");
                linearViewHolder.mTvDuration.setText(communityHomeBean.dreamTalkAudioDuration + "");
                if (communityHomeBean.isRecommend) {
                    linearViewHolder.mIvCommunityItemRecommend.setVisibility(View.VISIBLE);
                } else {
                    linearViewHolder.mIvCommunityItemRecommend.setVisibility(View.GONE);
                }
                // Liker avatars are rebuilt on every full bind: old children are removed, then one
                // 24dp HeadImage per URL is added. Each avatar is shifted 15dp right of the
                // previous, so neighbours overlap by 9dp; the third avatar sits at 30dp. URLs that
                // StringUtils2.isDefaultOrEmpty accepts get women_avatar.
                final List<String> upPeopleHeaderUrls = communityHomeBean.upPeopleHeaderUrls;
                if (upPeopleHeaderUrls != null && upPeopleHeaderUrls.size() > 0) {
                    linearViewHolder.mRlCommunityItemUpPeoplesHeader.setVisibility(View.VISIBLE);
                    //动态加载头像
                    if (linearViewHolder.mRlCommunityItemUpPeoplesHeader != null) {
                        linearViewHolder.mRlCommunityItemUpPeoplesHeader.removeAllViews();
                    }
                    for (int i = 0; i < upPeopleHeaderUrls.size(); i++) {
                        HeadImage headImage = new HeadImage(activity);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int width = DensityUtils.dp2px(24);
                        int height = DensityUtils.dp2px(24);
                        params.width = width;
                        params.height = height;
                        params.leftMargin = i * DensityUtils.dp2px(15);
                        String avatarUrl = upPeopleHeaderUrls.get(i);
                        if (StringUtils2.isDefaultOrEmpty(avatarUrl)) {
                            headImage.setImageResource(R.drawable.women_avatar);
                        } else {
                            Glide.with(context)
                                    .load(avatarUrl).apply(avatarOptions)
                                    .into(headImage);
                        }
                        headImage.setLayoutParams(params);
                        linearViewHolder.mRlCommunityItemUpPeoplesHeader.addView(headImage);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the space of the liker strip when a post
                    // has no likers.
                    linearViewHolder.mRlCommunityItemUpPeoplesHeader.setVisibility(View.INVISIBLE);
                }
                if (communityHomeBean.isUp) {
                    linearViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                    linearViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_red_color));
                } else {
                    linearViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                    linearViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_gray60_color));
                }
                if (communityHomeBean.dreamTalkUpNums < 10000) {
                    linearViewHolder.mTvIvCommunityItemUpNums.setText("" + communityHomeBean.dreamTalkUpNums);
                } else {
                    linearViewHolder.mTvIvCommunityItemUpNums.setText(communityHomeBean.dreamTalkUpNums / 10000f + "w");
                }
                // Comment counts use the same 10000 threshold and w formatting as likes; only the
                // linear row shows them.
                if (communityHomeBean.dreamTalkCommentNums < 10000) {
                    linearViewHolder.mTvCommunityItemCommentNums.setText("" + communityHomeBean.dreamTalkCommentNums);
                } else {
                    linearViewHolder.mTvCommunityItemCommentNums.setText(communityHomeBean.dreamTalkCommentNums / 10000f + "w");
                }
                linearViewHolder.mAudioprogress.setTag(position);
                LogUtils.debug("position=" + position + "communityHomeBean.isPlaying=" + communityHomeBean.isPlaying);
                // A bean still playing when rebound gets the pause icon, its current progress and
                // a new poller bound to this holder, and playingPosition follows it. The linear
                // row uses the double-track drawables, with the finsh variant for posts already
                // listened to.
                if (communityHomeBean.isPlaying) {
                    linearViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                    linearViewHolder.mAudioprogress.setProgress(MusicPlayer.getInstance().getProgress());
                    linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                    // The old poller is removed because startLinearProgress replaces
                    // progressRunnable without cancelling the posted one.
                    handler.removeCallbacks(progressRunnable);
                    startLinearProgress(linearViewHolder, communityHomeBean);
                    playingPosition = position;
                    MusicPlayer.getInstance().setState(playingPosition);
                } else {
                    if (communityHomeBean.isListened) {
                        linearViewHolder.mAudioprogress.setProgress(0);
                        linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                        linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                    } else {
                        linearViewHolder.mAudioprogress.setProgress(0);
                        linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                        linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                    }
                }
            } else {
                // Besides resetting the controls, a VIDEO row that lost playback hides its
                // TextureView and shows the background image again.
                if (playingPosition != position) {
                    linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                    linearViewHolder.mAudioprogress.setProgress(0);
                    if ("VIDEO".equals(communityHomeBean.type)) {
                        linearViewHolder.mTextureviewCommunity.setVisibility(View.GONE);
                        linearViewHolder.mIvCommunityItemBg.setVisibility(View.VISIBLE);
                    }
                    if (communityHomeBean.isListened) {
                        linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                    } else {
                        linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                    }
                }
            }
            // Read at bind time. VIDEO posts also need a usable audio URL here to pass the check
            // below, even though their playback goes through setupVideoPlayback.
            final String audioUrl = communityHomeBean.dreamTalkAudioUrl;
            linearViewHolder.mImgPalypause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (audioUrl == null || TextUtils.isEmpty(audioUrl) || "null".equalsIgnoreCase(audioUrl)) {
                        DialogHelper.showTipsDialog(CommunityPagerAdapter.this.activity, "ONE_ROW", CommunityPagerAdapter.this.activity.getResources().getString(R.string.dream_talk_not_exist), null, null);
                    } else {
                        if (NetworkUtils2.isNetworkConnected(context)) {
                            communityHomeBean.isListened = true;
                            // For audio, the button stays clickable while loading and only a
                            // prepared listener is set. Video rows disable the button until
                            // setupVideoPlayback's prepared callback runs.
                            if (playingPosition != position) {
                                playingBean = communityHomeBean;
                                playingImageView = linearViewHolder.mImgPalypause;
                                playingAudioProgress = linearViewHolder.mAudioprogress;
                                communityHomeBean.isPlaying = true;
                                linearViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                if (playingPosition != -1 && playingPosition < items.size()) {
                                    CommunityManagerBean bean = (CommunityManagerBean) items.get(playingPosition);
                                    bean.isPlaying = false;
                                    // Leaving a VIDEO row drops the stored SurfaceTexture
                                    // reference so the next video takes the texture from its own
                                    // TextureView. The old texture is not released here.
                                    if ("VIDEO".equals(bean.type)) {
                                        surfaceTexture = null;
                                    }
                                    // The old row is redrawn through the payload path, which also
                                    // hides its TextureView if it was a video.
                                    notifyItemChanged(playingPosition, 0);
                                }
                                playingPosition = position;
                                MusicPlayer.getInstance().setState(playingPosition);
                                linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                // VIDEO posts start through setupVideoPlayback once a Surface
                                // exists; audio posts start playing their URL right away.
                                if ("VIDEO".equals(communityHomeBean.type)) {
                                    linearViewHolder.mTextureviewCommunity.setVisibility(View.VISIBLE);
                                    linearViewHolder.mImgPalypause.setClickable(false);
                                    setupVideoPlayback(linearViewHolder, communityHomeBean);
                                } else {
                                    MusicPlayer.getInstance().play(audioUrl, null);
                                    MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
                                        @Override
                                        public void onPrepared2() {
                                            handler.removeCallbacks(progressRunnable);
                                            startLinearProgress(linearViewHolder, communityHomeBean);
                                        }
                                    });
                                }
                            } else {
                                // Same-row taps follow the same three outcomes as in the grid:
                                // pause, restart after an end, or resume after a pause.
                                if (communityHomeBean.isPlaying) {
                                    handler.removeCallbacks(progressRunnable);
                                    communityHomeBean.isPlaying = false;
                                    communityHomeBean.isEnd = false;
                                    linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                    linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                    linearViewHolder.mAudioprogress.setProgress(0);
                                    MusicPlayer.getInstance().pause4();
                                } else {
                                    if (communityHomeBean.isEnd) {
                                        MusicPlayer.getInstance().setState(playingPosition);
                                        communityHomeBean.isPlaying = true;
                                        communityHomeBean.isEnd = false;
                                        // A VIDEO post that had ended goes through
                                        // setupVideoPlayback again instead of replay, and the
                                        // button stays disabled until prepared.
                                        if ("VIDEO".equals(communityHomeBean.type)) {
                                            linearViewHolder.mTextureviewCommunity.setVisibility(View.VISIBLE);
                                            linearViewHolder.mImgPalypause.setClickable(false);
                                            linearViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                            linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                            setupVideoPlayback(linearViewHolder, communityHomeBean);
                                        } else {
                                            MusicPlayer.getInstance().replay();
                                            linearViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                            linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                            startLinearProgress(linearViewHolder, communityHomeBean);
                                        }
                                    } else {
                                        MusicPlayer.getInstance().setState(playingPosition);
                                        communityHomeBean.isPlaying = true;
                                        communityHomeBean.isEnd = false;
                                        // Resuming a paused video also goes through
                                        // setupVideoPlayback rather than resume.
                                        if ("VIDEO".equals(communityHomeBean.type)) {
                                            linearViewHolder.mTextureviewCommunity.setVisibility(View.VISIBLE);
                                            linearViewHolder.mImgPalypause.setClickable(false);
                                            linearViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                            linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                            setupVideoPlayback(linearViewHolder, communityHomeBean);
                                        } else {
                                            MusicPlayer.getInstance().resume();
                                            linearViewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                                            linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                            startLinearProgress(linearViewHolder, communityHomeBean);
                                        }
                                    }
                                }
                            }
                        } else {
                            NetworkUtils2.showNoNetworkDialog((Activity) activity);
                        }
                    }
                }
            });
            linearViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps do nothing for VIDEO posts, so opening the details screen and the
                    // playback stop below apply only to audio posts.
                    if ("VIDEO".equals(communityHomeBean.type)) {
                        return;
                    }
                    if (NetworkUtils2.isNetworkConnected(context)) {
                        // For audio rows this mirrors the grid: another playing row is reset and
                        // playingPosition cleared, or this row stops with isEnd true.
                        if (playingPosition != position) {
                            handler.removeCallbacks(progressRunnable);
                            communityHomeBean.isPlaying = false;
                            communityHomeBean.isEnd = true;
                            linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            if (communityHomeBean.isListened) {
                                linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                            } else {
                                linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                            }
                            if (playingPosition != -1 && playingPosition < items.size()) {
                                CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(playingPosition);
                                communityHomeBean.isPlaying = false;
                                notifyItemChanged(playingPosition, 0);
                            }
                            playingPosition = -1;
                            MusicPlayer.getInstance().pause4();
                        } else {
                            if (communityHomeBean.isPlaying) {
                                handler.removeCallbacks(progressRunnable);
                                communityHomeBean.isPlaying = false;
                                communityHomeBean.isEnd = true;
                                linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                if (communityHomeBean.isListened) {
                                    linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                } else {
                                    linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                }
                                linearViewHolder.mAudioprogress.setProgress(0);
                                MusicPlayer.getInstance().pause4();
                            }
                        }
                        String user = PrefsUtils.getString("LOGIN_USER", "");
                        // Same login rule as the grid: LOGIN_USER must be non-null, non-empty, and
                        // neither "default" nor "null".
                        if (user != null && !"default".equals(user) && !TextUtils.isEmpty(user) && !"null".equals(user)) {
                            Intent intent = new Intent(activity, CommunityDreamTalkDetailsActivity.class);
                            CommunityCommentHeaderBean headerBean = new CommunityCommentHeaderBean();
                            headerBean.dreamTalkId = communityHomeBean.dreamTalkUnique;
                            headerBean.dreamTalkUserId = communityHomeBean.dreamTalkUserId;
                            headerBean.operationUserId = communityHomeBean.operationUserId;
                            headerBean.bgUrl = communityHomeBean.dreamTalkImageBgUrl;
                            headerBean.audioUrl = communityHomeBean.dreamTalkAudioUrl;
                            headerBean.audioDuration = communityHomeBean.dreamTalkAudioDuration;
                            headerBean.dreamTalkHeaderUrl = communityHomeBean.dreamTalkUserAvatar;
                            headerBean.dreamTalkUserName = communityHomeBean.dreamTalkUserName;
                            headerBean.dreamTalkGender = communityHomeBean.dreamTalkUserGender;
                            headerBean.dreamTalkCreateTime = communityHomeBean.dreamTalkCreatedTime;
                            headerBean.dreamTalkRegion = communityHomeBean.dreamTalkRegion;
                            headerBean.dreamTalkContent = communityHomeBean.dreamTalkContent;
                            headerBean.upNums = communityHomeBean.dreamTalkUpNums;
                            headerBean.commentNums = communityHomeBean.dreamTalkCommentNums;
                            headerBean.isUp = communityHomeBean.isUp;
                            headerBean.notifyUsers = communityHomeBean.notifyUsers;
                            intent.putExtra("DreamTalkDetails", headerBean);
                            activity.startActivity(intent);
                            // Replaces the stored copy of this post, matched by unique, by
                            // deleting the first match and then inserting the current bean.
                            List<CommunityManagerBean> cd = SleepDaoFactory.communityManagerBeanDao.queryBuilder().where(CommunityManagerBeanDao.Properties.Unique.eq(communityHomeBean.unique)).list();
                            if (cd != null && cd.size() > 0) {
                                CommunityManagerBean rd = cd.get(0);
                                SleepDaoFactory.communityManagerBeanDao.delete(rd);
                            }
                            SleepDaoFactory.communityManagerBeanDao.insert(communityHomeBean);
                        } else {
                            activity.startActivity(new Intent(activity, LoginActivity.class));
                        }
                    } else {
                        NetworkUtils2.showNoNetworkDialog((Activity) activity);
                    }
                }
            });
            linearViewHolder.mIvCommunityItemUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String dreamTalkUnique = communityHomeBean.dreamTalkUnique;
                    String operationUserId = communityHomeBean.operationUserId;
                    String dreamTalkUserId = communityHomeBean.dreamTalkUserId;
                    // Same toggle as the grid: the count is clamped at 0 when unliking, and the
                    // presenter is told after the local change.
                    if (communityHomeBean.isUp) {
                        linearViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                        communityHomeBean.isUp = false;
                        if (communityHomeBean.dreamTalkUpNums > 0) {
                            communityHomeBean.dreamTalkUpNums -= 1;
                        } else {
                            communityHomeBean.dreamTalkUpNums = 0;
                        }
                        linearViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_gray60_color));
                        if (interactionListener != null) {
                            interactionListener.thumbsDown(dreamTalkUnique, operationUserId, dreamTalkUserId);
                        }
                    } else {
                        linearViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                        communityHomeBean.isUp = true;
                        communityHomeBean.dreamTalkUpNums += 1;
                        linearViewHolder.mTvIvCommunityItemUpNums.setTextColor(activity.getResources().getColor(R.color.community_text_red_color));
                        if (interactionListener != null) {
                            interactionListener.thumbsUp(dreamTalkUnique, operationUserId, dreamTalkUserId);
                        }
                    }
                    // Disabled until upClickListener acts on it or the row is rebound, since
                    // attaching the click listener restores clickability.
                    linearViewHolder.mIvCommunityItemUp.setClickable(false);
                    if (upClickListener != null) {
                        upClickListener.onUpClick(linearViewHolder.mIvCommunityItemUp);
                    }
                    if (communityHomeBean.dreamTalkUpNums < 10000) {
                        linearViewHolder.mTvIvCommunityItemUpNums.setText("" + communityHomeBean.dreamTalkUpNums);
                    } else {
                        linearViewHolder.mTvIvCommunityItemUpNums.setText(communityHomeBean.dreamTalkUpNums / 10000f + "w");
                    }
                }
            });
            linearViewHolder.mIvCommunityItemHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps on VIDEO posts are ignored, so neither the playback stop nor the
                    // profile navigation runs for them.
                    if ("VIDEO".equals(communityHomeBean.type)) {
                        return;
                    }
                    if (NetworkUtils2.isNetworkConnected(context)) {
                        if (playingPosition != position) {
                            handler.removeCallbacks(progressRunnable);
                            communityHomeBean.isPlaying = false;
                            communityHomeBean.isEnd = true;
                            linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                            if (communityHomeBean.isListened) {
                                linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                            } else {
                                linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                            }
                            if (playingPosition != -1 && playingPosition < items.size()) {
                                CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(playingPosition);
                                communityHomeBean.isPlaying = false;
                                notifyItemChanged(playingPosition, 0);
                            }
                            playingPosition = -1;
                            MusicPlayer.getInstance().pause4();
                        } else {
                            if (communityHomeBean.isPlaying) {
                                handler.removeCallbacks(progressRunnable);
                                communityHomeBean.isPlaying = false;
                                communityHomeBean.isEnd = true;
                                linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                                if (communityHomeBean.isListened) {
                                    linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                                } else {
                                    linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                                }
                                linearViewHolder.mAudioprogress.setProgress(0);
                                MusicPlayer.getInstance().pause4();
                            }
                        }
                        // Opens the author's page keyed by userUniqueKey; unlike the row tap, this
                        // needs only a network connection, not a login.
                        Intent intent = new Intent(activity, PersonalHomePageActivity.class);
                        intent.putExtra(userUniqueKey, communityHomeBean.dreamTalkUserId);
                        activity.startActivity(intent);
                    } else {
                        NetworkUtils2.showNoNetworkDialog((Activity) activity);
                    }
                }
            });
            linearViewHolder.mLlSnailvip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SnailMemberActivity.class);
                    intent.putExtra("source", "Community");
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Registers a prepared callback that re-enables the button, hides the background image and
     * starts the progress poller. It then gets a Surface to the player by one of three routes:
     * reuse the stored one, fire the previous listener on an already available TextureView, or
     * wait for the new listener installed at the end.
     */
    private void setupVideoPlayback(ItemLinearViewHolder linearViewHolder, CommunityManagerBean communityHomeBean) {
        MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
            @Override
            public void onPrepared2() {
                linearViewHolder.mImgPalypause.setClickable(true);
                linearViewHolder.mIvCommunityItemBg.setVisibility(View.INVISIBLE);
                handler.removeCallbacks(progressRunnable);
                startLinearProgress(linearViewHolder, communityHomeBean);
            }
        });
        if (surfaceTexture != null) {
            // A stored SurfaceTexture means a Surface already exists, so playback starts on it at
            // once.
            MusicPlayer.getInstance().play("", surface);
        } else if (surface != null && linearViewHolder.mTextureviewCommunity.isAvailable() && surfaceTextureListener != null) {
            surfaceTextureListener.onSurfaceTextureAvailable(linearViewHolder.mTextureviewCommunity.getSurfaceTexture(),
                    linearViewHolder.mTextureviewCommunity.getWidth(), linearViewHolder.mTextureviewCommunity.getHeight());
        }
        TextureView.SurfaceTextureListener listener = new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                LogUtils.debug("TextureViewAvailable");
                // The first availability creates the shared Surface and starts playback. A later
                // one, for a different view, just receives the stored texture so it shows the same
                // frames.
                if (CommunityPagerAdapter.this.surfaceTexture == null) {
                    CommunityPagerAdapter.this.surfaceTexture = surface;
                    CommunityPagerAdapter.this.surface = new Surface(CommunityPagerAdapter.this.surfaceTexture);
                    MusicPlayer.getInstance().play("", CommunityPagerAdapter.this.surface);
                } else {
                    linearViewHolder.mTextureviewCommunity.setSurfaceTexture(CommunityPagerAdapter.this.surfaceTexture);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                LogUtils.debug("TextureViewDestroyed");
                // Returning false tells TextureView not to release the SurfaceTexture, which lets
                // the adapter keep and reattach it. release and onDetach free it instead.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        };
        // The listener is also kept in the field so the next call can fire it by hand on a view
        // that is already available.
        linearViewHolder.mTextureviewCommunity.setSurfaceTextureListener(listener);
        surfaceTextureListener = listener;
    }

    /**
     * Posts a poller that, while the bean is playing, reads the player's progress every 50 ms and
     * updates the bar only if the holder still shows playingPosition. It reschedules itself, so it
     * stops when the bean stops playing or the runnable is removed. The completion listener, set
     * on the singleton player, marks the bean ended, resets this holder's controls and cancels the
     * poller.
     */
    private void startStaggeredProgress(final ItemStaggeredGridViewHolder gridViewHolder, final CommunityManagerBean communityHomeBean) {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.debug("进度=" + communityHomeBean.isPlaying);
                if (communityHomeBean.isPlaying) {
                    float progress = MusicPlayer.getInstance().getProgress();
                    LogUtils.debug("进度=" + progress);
                    LogUtils.debug("getTag()=" + gridViewHolder.mAudioprogress.getTag() + "isPlaying=" + playingPosition);
                    // The cast unboxes the Integer tag that the full bind always sets before any
                    // poller is started for this holder.
                    if ((int) gridViewHolder.mAudioprogress.getTag() == playingPosition) {
                        gridViewHolder.mAudioprogress.setProgress(progress);
                    }
                    // Reschedules only while playing; once isPlaying turns false, the next run
                    // posts nothing and the loop ends.
                    handler.postDelayed(progressRunnable, 50);
                }
            }
        };
        handler.postDelayed(progressRunnable, 50);
        MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.CompletionListener() {
            @Override
            public void onCompletion3() {
                // isEnd true makes the next tap on this row replay from the start instead of
                // resuming.
                communityHomeBean.isEnd = true;
                communityHomeBean.isPlaying = false;
                gridViewHolder.mAudioprogress.setProgress(0);
                gridViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_long_after_mhq);
                gridViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                handler.removeCallbacks(progressRunnable);
            }
        });
    }

    /**
     * Same poll-and-complete scheme as the grid version, bound to a linear holder and using its
     * finsh drawable when playback completes.
     */
    private void startLinearProgress(final ItemLinearViewHolder linearViewHolder, final CommunityManagerBean communityHomeBean) {
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (communityHomeBean.isPlaying) {
                    float progress = MusicPlayer.getInstance().getProgress();
                    LogUtils.debug("进度=" + progress);
                    LogUtils.debug("getTag()=" + linearViewHolder.mAudioprogress.getTag() + "isPlaying=" + playingPosition);
                    // Skips the update when the holder has been recycled for a position other than
                    // playingPosition.
                    if ((int) linearViewHolder.mAudioprogress.getTag() == playingPosition) {
                        linearViewHolder.mAudioprogress.setProgress(progress);
                    }
                    handler.postDelayed(progressRunnable, 50);
                }
            }
        };
        handler.postDelayed(progressRunnable, 50);
        MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.CompletionListener() {
            @Override
            public void onCompletion3() {
                // On completion the bean is marked ended and stopped, the bar is emptied, the
                // listened track and play icon are shown, and polling stops.
                communityHomeBean.isEnd = true;
                communityHomeBean.isPlaying = false;
                linearViewHolder.mAudioprogress.setProgress(0);
                linearViewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                linearViewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                handler.removeCallbacks(progressRunnable);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only posts are counted: ads live inside post rows, so they add no items.
        return items.size();
    }

    /**
     * Holds the linear row's views. ButterKnife.bind fills these fields through
     * CommunityPagerAdapter$ItemLinearViewHolder_ViewBinding, so every field here must have a
     * matching assignment there.
     */
    class ItemLinearViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_community_item_head)
        HeadImage mIvCommunityItemHead;
        @BindView(R.id.iv_community_item_name)
        TextView mIvCommunityItemName;
        @BindView(R.id.iv_community_item_gender)
        ImageView mIvCommunityItemGender;
        @BindView(R.id.iv_community_item_ll)
        LinearLayout mIvCommunityItemLl;
        @BindView(R.id.iv_community_item_time)
        TextView mIvCommunityItemTime;
        @BindView(R.id.iv_community_item_location_icon)
        ImageView mIvCommunityItemLocationIcon;
        @BindView(R.id.tv_community_item_location_name)
        TextView mTvCommunityItemLocationName;
        @BindView(R.id.rl_community_item_head)
        RelativeLayout mRlCommunityItemHead;
        @BindView(R.id.textureview_community)
        TextureView mTextureviewCommunity;
        @BindView(R.id.iv_community_item_bg)
        ImageView mIvCommunityItemBg;
        @BindView(R.id.tv_community_item_des)
        TextView mTvCommunityItemDes;
        @BindView(R.id.iv_community_item_recommend)
        ImageView mIvCommunityItemRecommend;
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
        //广告view
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.skin_ad)
        SkinCompatCardView mSkinAd;
        @BindView(R.id.skin_dreamTalk)
        SkinCompatCardView mSkinDreamTalk;
        @BindView(R.id.ll_snailvip)
        LinearLayout mLlSnailvip;

        /**
         * Fields are filled once when the holder is created, not on each bind.
         */
        public ItemLinearViewHolder(View itemView) {
            super(itemView);
            // The returned Unbinder is not kept, so these fields stay set for the whole life of
            // the holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Grid-mode holder with the smaller view set; its fields are filled by
     * CommunityPagerAdapter$ItemStaggeredGridViewHolder_ViewBinding in the constructor.
     */
    class ItemStaggeredGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_community_item_bg)
        ImageView mIvCommunityItemBg;
        @BindView(R.id.iv_community_item_recommend)
        ImageView mIvCommunityItemRecommend;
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
        @BindView(R.id.iv_community_item_des)
        TextView mIvCommunityItemDes;
        @BindView(R.id.iv_community_item_head)
        HeadImage mIvCommunityItemHead;
        @BindView(R.id.iv_community_item_name)
        TextView mIvCommunityItemName;
        @BindView(R.id.iv_community_item_gender)
        ImageView mIvCommunityItemGender;
        @BindView(R.id.iv_community_item_ll)
        LinearLayout mIvCommunityItemLl;
        @BindView(R.id.iv_community_item_time)
        TextView mIvCommunityItemTime;
        @BindView(R.id.iv_community_item_up)
        ImageView mIvCommunityItemUp;
        @BindView(R.id.tv_iv_community_item_up_nums)
        TextView mTvIvCommunityItemUpNums;
        //广告view
        @BindView(R.id.ll_container)
        LinearLayout mLlContainer;
        @BindView(R.id.skin_ad)
        SkinCompatCardView mSkinAd;
        @BindView(R.id.ll_snailvip)
        LinearLayout mLlSnailvip;
        public ItemStaggeredGridViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Pauses what the last play tap started, but only if that bean is still playing. It stops the
     * poller and resets the icon and bar but leaves playingPosition. With isEnd false, a later tap
     * on the same row then takes the resume path. It does nothing before the first play tap or
     * after playback has stopped.
     */
    public void pausePlayback() {
        if (playingBean != null && playingImageView != null && playingAudioProgress != null && playingBean.isPlaying) {
            MusicPlayer.getInstance().pause4();
            handler.removeCallbacks(progressRunnable);
            playingBean.isPlaying = false;
            playingBean.isEnd = false;
            playingImageView.setImageResource(R.drawable.bt_play_mhq);
            playingAudioProgress.setProgress(0);
        }
    }

    /**
     * Stops the row recorded in the player's state and redraws it through the payload path, then
     * clears both position records. After that it releases the player, drops every pending handler
     * message and frees the stored SurfaceTexture. The recorded state must still be a valid index
     * into items.
     */
    public void release() {
        int currentPlayPosition = MusicPlayer.getInstance().getState();
        LogUtils.debug("currentPlayPosition=" + currentPlayPosition);
        if (currentPlayPosition != -1) {
            CommunityManagerBean communityHomeBean = (CommunityManagerBean) items.get(currentPlayPosition);
            communityHomeBean.isPlaying = false;
            // isEnd true means a later tap on that row replays from the start.
            communityHomeBean.isEnd = true;
            MusicPlayer.getInstance().pause4();
            notifyItemChanged(currentPlayPosition, 0);
            setPlayingPosition(-1);
            MusicPlayer.getInstance().setState(-1);
        }
        if (MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().release();
        }
        if (handler != null) {
            // Passing null removes every callback and message on this handler, including any
            // progress poller.
            handler.removeCallbacksAndMessages(null);
        }
        if (surfaceTexture != null) {
            // The texture is released here because the TextureView listener returned false and
            // left ownership with the adapter; the reference is then cleared.
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /**
     * Receives the like button right after a like toggle, while the button is disabled.
     */
    public interface OnUpClickListener {
        void onUpClick(ImageView imageView);
    }

    /**
     * Public, so a host can also assign it directly; onDetach clears it.
     */
    public OnUpClickListener upClickListener;

    /**
     * Performs the same resource cleanup as release, but leaves items, playingPosition and the
     * player's state untouched. It also drops upClickListener.
     */
    public void onDetach() {
        if (MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (upClickListener != null) {
            upClickListener = null;
        }
    }

    /**
     * 停止进度更新
     */
    public void stopProgressUpdates() {
        // After this, later removeCallbacks calls with the null field remove nothing, until a
        // start method installs a new poller.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    public void setOnUpClickListener(OnUpClickListener listener) {
        // Replaces any earlier listener; passing null leaves the like buttons disabled after a
        // toggle until the row is rebound.
        this.upClickListener = listener;
    }

    /**
     * Removes the ad for slot (position - 2) / 10 and rebinds everything, so later ads move one
     * slot earlier. Integer division maps positions 12 to 21 to slot 1, which removes adViews[1]
     * in the linear list and adViews[0] in the staggered grid.
     */
    public void removeAdAt(int position, NativeExpressADView adView) {
        // 计算广告索引（每10个数据项插入一个广告）
        int adSlot = (position - 2) / 10 - (isStaggered ? 1 : 0);
        // Removing an ad shifts the remaining ads down one index, so after the rebind each later
        // ad row shows the next ad in the list.
        if (adSlot >= 0 && adSlot < adViews.size()) {
            adViews.remove(adSlot);
        }
        // A full rebind is needed because the slot-to-ad mapping has shifted for every later ad
        // row, not just the removed one.
        notifyDataSetChanged();
    }

}
