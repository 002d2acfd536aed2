/*
 * Shows community dream-talk posts in a RecyclerView and drives each post's audio playback, likes
 * and navigation. A full bind (empty payload) draws every field of one CommunityManagerBean. A
 * partial bind (the payload 0 sent by notifyItemChanged) only resets the play controls of a row
 * that is not the active one. Playback goes through the MusicPlayer singleton, and playingPosition
 * records the active row while one 50 ms progress Runnable on the handler moves that row's bar.
 * State flags live on the beans, so they survive view recycling and are read back on the next
 * bind.
 */
package com.brararen.idream.ui.my_community.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.CommunityManagerBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.CommunityDreamTalkDetailsActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.DreamTalkThumbsPresenter;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.audioProgress.AudioProgress;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.xrecyclerview.DensityUtils;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.MusicPlayer;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.brararen.idream.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.widget.SkinCompatCardView;

/**
 * Raw adapter type: onCreateViewHolder returns ItemViewHolder and onBindViewHolder casts back to
 * it, so every holder passed in must come from this adapter.
 */
public class CommunityBaseAdapter extends RecyclerView.Adapter{
    private final String userUniqueKey="USER_UNIQUE";

    /**
     * Passed to MusicPlayer.setSourcePath each time playback starts, resumes or replays from a
     * row.
     */
    private String userUnique;
    private Context appContext;
    /**
     * The constructor replaces this list with the caller's list, so adapter and caller share one
     * list object.
     */
    private List<CommunityManagerBean> items = new ArrayList<>();
    /**
     * "Normal" hides the selection icon and "Unnormal" shows it. Any other value leaves the icon's
     * visibility as the last bind left it.
     */
    private String selectMode ="Normal";
    private Context context;
    private RequestOptions loadingOptions;
    private RequestOptions avatarOptions;
    private DreamTalkThumbsPresenter upClickListener;
    /**
     * Index into items of the row whose audio is active, or -1 for none. Binds and click handlers
     * compare it with each row's bound position.
     */
    private int playingPosition=-1; 
    /**
     * Tied to the looper of the thread that constructs the adapter. Progress ticks run there and
     * touch views, so the adapter must be built on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * The one progress loop currently scheduled. Starting a new loop replaces it, so callers
     * remove the old one first to keep a single loop running.
     */
    private Runnable progressRunnable;

    /**
     * Receives the like button after each like toggle. destroy drops it.
     */
    ImageClickListener imageClickListener;

    public String getUserUnique() {
        return userUnique;
    }

    public void setUserUnique(String userUnique) {
        this.userUnique = userUnique;
    }

    /**
     * Overrides the active row index. Partial binds and all click handlers compare against it, so
     * it has to match the row MusicPlayer is actually playing.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Glide options are built once here and reused for every row. Images load through the
     * application context, so requests are not tied to one activity's lifecycle.
     */
    public CommunityBaseAdapter(Context context, List<CommunityManagerBean> items,DreamTalkThumbsPresenter upClickListener){
        this.appContext =  SnailSleepApplication.getApplicationInstance().getApplicationContext();
        this.upClickListener =upClickListener;
        this.context =context;
        // Background images get a center crop and then rounded corners of 6 (the value handed to
        // RoundedCornersTransformation), with the loading image as both placeholder and error
        // image. dontAnimate stops a crossfade when a recycled row gets a new image.
        loadingOptions = new RequestOptions()
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img)
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCornersTransformation(appContext, 6)))
                .dontAnimate();
        // Avatars have no placeholder. On a failed load they show the female default avatar.
        avatarOptions= new RequestOptions()
                .error(R.drawable.women_avatar)
                .dontAnimate();

        this.items = items;
    }

    /**
     * Returns the live list, not a copy. Changes made through it only appear after a notify call.
     */
    public List<CommunityManagerBean> getItems() {
        return items;
    }

    /**
     * Redraws every row so the selection icon follows the new mode at once.
     */
    public void  setSelectMode(String selectMode){
        this.selectMode=selectMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_base_pager, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Left empty: RecyclerView calls the payload overload below, which does all the binding, so
     * this overload only satisfies the abstract method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,  int position) {

    }

    /**
     * Binds one row. Click listeners are set on every bind, full or partial, and capture this
     * position, item and holder, so each one acts on the row as it was last bound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position, @NonNull List payloads) {
        final ItemViewHolder viewHolder = (ItemViewHolder)holder;
        final CommunityManagerBean item = items.get(position);
       // An empty payload means a full bind. Any payload falls to the partial branch, which
       // touches only the play controls.
       if(payloads.isEmpty()) {
           // Margins of 8 dp are reset on every full bind. The card's parent must be a
           // LinearLayout, or this cast throws.
           LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.mSkinCardview.getLayoutParams();
           layoutParams.topMargin=ScreenUtils.dpToPx(8);
           layoutParams.bottomMargin=ScreenUtils.dpToPx(8);
           if("Normal".equals(selectMode)){
               viewHolder.mIvSelect.setVisibility(View.GONE);
           }else if("Unnormal".equals(selectMode)){
               viewHolder.mIvSelect.setVisibility(View.VISIBLE);
               if(item.isSelected){
                   viewHolder.mIvSelect.setImageResource(R.drawable.btn_choose_something_grzy);
               }else{
                   viewHolder.mIvSelect.setImageResource(R.drawable.btn_choose_nothing_grzy);
               }

           }
           //item头像
           String dreamTalkUserAvatar = item.dreamTalkUserAvatar;
           String dreamTalkUserGender = item.dreamTalkUserGender;
           // A null, empty or literal "null" (any case) URL falls back to a built-in avatar chosen
           // by gender. Only exact "MALE" gives the man image; anything else, including null,
           // gives the woman image.
           if(dreamTalkUserAvatar!=null && !TextUtils.isEmpty(dreamTalkUserAvatar) && !"null".equalsIgnoreCase(dreamTalkUserAvatar)){
               Glide.with(appContext).load(dreamTalkUserAvatar).apply(avatarOptions).into(viewHolder.mIvCommunityItemHead);
           }else{
               if("MALE".equals(dreamTalkUserGender)){
                   viewHolder.mIvCommunityItemHead.setImageResource(R.drawable.man_avatar);
               }else{
                   viewHolder.mIvCommunityItemHead.setImageResource(R.drawable.women_avatar);
               }
           }
           //item用户名称
           viewHolder.mIvCommunityItemName.setText(item.dreamTalkUserName+"");
           //item性别
           if("MALE".equals(dreamTalkUserGender)){
               // Same exact "MALE" test as the avatar fallback, so an unknown or null gender shows
               // the woman icon.
               viewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_man_mhq);
           }else{
               viewHolder.mIvCommunityItemGender.setImageResource(R.drawable.ic_woman_mhq);
           }
          //item时间
           viewHolder.mTvCommunityItemTime.setText(item.dreamTalkCreatedTime+"");
           //item地址
           viewHolder.mTvCommunityItemLocationName.setText(item.dreamTalkRegion+"");
           //item梦语内容
           viewHolder.mIvCommunityItemDes.setText(item.dreamTalkContent+"");
           //item音频时长
           viewHolder.mTvDuration.setText(item.dreamTalkAudioDuration+"");
           //item背景图片
           String bgUrls = item.dreamTalkImageBgUrl;
           // Only a non-empty URL is loaded.
           if(bgUrls!=null && !TextUtils.isEmpty(bgUrls)){
               Glide.with(appContext)
                       .load(bgUrls)
                       .apply(loadingOptions)
                       .into(viewHolder.mIvCommunityItemBg);
           }else{
               // Cancels any load still pending for this recycled view and removes its old
               // picture, so a row without a background does not show the previous row's image.
               Glide.with(appContext).clear(viewHolder.mIvCommunityItemBg);
               viewHolder.mIvCommunityItemBg.setImageDrawable(null);
           }
           //获取点赞者头像
           List<String> upPeopleHeaderUrls = item.upPeopleHeaderUrls;
           // Avatars of users who liked the post, drawn as overlapping heads from left to right.
           if(upPeopleHeaderUrls!=null && upPeopleHeaderUrls.size()>0){
               viewHolder.mRlCommunityItemUpPeoplesHeader.setVisibility(View.VISIBLE);
               if (viewHolder.mRlCommunityItemUpPeoplesHeader != null) {
                   // Heads added by the holder's previous bind are removed first; otherwise a
                   // recycled row would pile up avatars.
                   viewHolder.mRlCommunityItemUpPeoplesHeader.removeAllViews();
               }
               for(int i=0;i<upPeopleHeaderUrls.size();i++){
                   HeadImage peopleHead = new HeadImage(context);
                   RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                   layoutParams1.width=DensityUtils.dpToPx(24);
                   layoutParams1.height=DensityUtils.dpToPx(24);
                   // Each 24 dp head starts 15 dp after the previous one, so neighbours overlap by
                   // 9 dp. The third head (i = 2) starts at 30 dp.
                   layoutParams1.leftMargin=DensityUtils.dpToPx(15)*i;
                   Glide.with(appContext).load(upPeopleHeaderUrls.get(i)).apply(avatarOptions).into(peopleHead);
                   peopleHead.setLayoutParams(layoutParams1);
                   viewHolder.mRlCommunityItemUpPeoplesHeader.addView(peopleHead);
               }
           }else{
               // INVISIBLE rather than GONE keeps the container's space in the layout when nobody
               // has liked the post.
               viewHolder.mRlCommunityItemUpPeoplesHeader.setVisibility(View.INVISIBLE);
           }
           //audioProgressbar设置返回标识，通过tag标志找到当前播放view
           viewHolder.mAudioprogress.setTag(Integer.valueOf(position));
           //判断当前是否正在播放
           if(item.isPlaying){
               // Row flagged as playing: show the pause icon and the player's current progress.
               // The loop is then restarted against this holder, because the row may have been
               // rebound to a different holder.
               viewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
               viewHolder.mAudioprogress.setProgress(MusicPlayer.getInstance().getProgress());
               viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
               //开始更新当前播放对应的
               handler.removeCallbacks(progressRunnable);
               //传入当前progress的view
               startProgressUpdates(viewHolder,item);
               //初始化对应的position
               playingPosition =position;
               // The bound position becomes the active row and is reported to MusicPlayer.
               MusicPlayer.getInstance().setState(playingPosition);
           }else if(item.isListened){
               // Listened rows show the finished-track background and unheard rows the plain one.
               // Both start at zero progress.
               viewHolder.mAudioprogress.setProgress(0);
               viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
               viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
           }
           else{
               viewHolder.mAudioprogress.setProgress(0);
               viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
               viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
           }
           //判断该用户是否给该条动态点过赞
           boolean isUp = item.isUp;
           if(isUp){
               // The liked state picks both the icon and the count colour.
               viewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
               viewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
           }else{
               viewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
               viewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));

           }
           //item点赞总数
           if(item.dreamTalkUpNums<10000){
               // Counts below 10000 show as plain numbers. Otherwise the count is divided by
               // 10000f and followed by w: 12500 shows as 1.25w, and exactly 10000 as 1.0w.
               viewHolder.mTvIvCommunityItemUpNums.setText(""+item.dreamTalkUpNums);
           }else{
               viewHolder.mTvIvCommunityItemUpNums.setText((item.dreamTalkUpNums/10000f+"w"));
           }
           //item评论总数
           if(item.dreamTalkCommentNums<10000){
               // Same 10000 rule as the like count.
               viewHolder.mTvCommunityItemCommentNums.setText(""+item.dreamTalkCommentNums);
           }else{
               viewHolder.mTvCommunityItemCommentNums.setText((item.dreamTalkCommentNums/10000f+"w"));
           }

       }else{
           //局部刷新时，区分当前刷新的position和播放的position
           if(playingPosition!=position){
               // Partial bind of a row that is not the active one: back to the play icon at zero
               // progress. The row refreshed here is usually the one just stopped, because
               // RecyclerView rebinds on its next layout pass and playingPosition has moved on by
               // then.
               viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
               viewHolder.mAudioprogress.setProgress(0);
               if(item.isListened){
                   // Keeps the listened or unheard background, so a stopped row still shows
                   // whether it was heard.
                   viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
               }else{
                   viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
               }

           }
       }
       //选择点击事件
        viewHolder.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored selection and swaps the icon directly, without rebinding the
                // row.
                if(item.isSelected){
                    item.isSelected=false;
                    viewHolder.mIvSelect.setImageResource(R.drawable.btn_choose_nothing_grzy);
                }else{
                    item.isSelected=true;
                    viewHolder.mIvSelect.setImageResource(R.drawable.btn_choose_something_grzy);
                }
            }
        });
        //获取审核状态 REPORTED 被举报
        String status = item.status;
        // Captured once per bind for the play and details handlers.
        final String audioUrl = item.dreamTalkAudioUrl;
        //播放音频点击事件
        viewHolder.mImgPalypause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported posts (status REPORTED or REPORT) only show a notice and cannot be
                // played.
                if("REPORTED".equals(status) || "REPORT".equals(status)){
                    DialogHelper.showTipsDialog(context,"ONE_ROW",context.getResources().getString(R.string.reported),null,null);
                    return;
                }
                // Same null, empty or literal "null" test as the avatar. Such a post shows a
                // not-found notice instead of playing.
                if(audioUrl==null || TextUtils.isEmpty(audioUrl) || "null".equalsIgnoreCase(audioUrl)){
                    DialogHelper.showTipsDialog(context,"ONE_ROW",context.getResources().getString(R.string.dream_talk_not_exist),null,null);
                   return;
                }
                //判断网络是否有网
                if (NetworkUtils2.isNetworkAvailable(appContext)) {
                   //标记item已经听过
                    item.isListened =true;
                    // Tapping any row other than the active one starts new playback from that row.
                    if(playingPosition != position){
                        // The button stays disabled until MusicPlayer reports prepared or error,
                        // so repeated taps cannot start a second load.
                        viewHolder.mImgPalypause.setClickable(false);
                        item.isPlaying=true;
                        viewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                        // The row that was playing is flagged as not playing. It is then refreshed
                        // with a non-empty payload, so only its controls are reset by the
                        // partial-bind branch. The position passed to notifyItemChanged is its
                        // items index, since the list adds no rows before the items.
                        if(playingPosition!=-1 && playingPosition<items.size()){
                            items.get(playingPosition).isPlaying=false;
                            notifyItemChanged(playingPosition,0);
                        }
                        // The new row becomes active before the old row is rebound, so that rebind
                        // sees the old row as inactive and resets it.
                        playingPosition=position;
                        MusicPlayer.getInstance().setState(playingPosition);
                        //设置播放的音频进度的view
                        viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                        MusicPlayer.getInstance().play(audioUrl,null);
                        MusicPlayer.getInstance().setSourcePath(getUserUnique());
                        // The singleton keeps one prepared listener and one error listener, so
                        // setting them here replaces the previous row's listeners.
                        MusicPlayer.getInstance().setPreparedListener(new MusicPlayer.PreparedListener() {
                            @Override
                            public void onPrepared2() {
                                viewHolder.mImgPalypause.setClickable(true);
                                //执行开始更新播放进度
                                handler.removeCallbacks(progressRunnable);
                                // Progress ticks start only once the audio is prepared. The old
                                // loop is removed first so that only one loop runs.
                                startProgressUpdates(viewHolder,item);

                            }
                        });
                        MusicPlayer.getInstance().setErrorListener(new MusicPlayer.ErrorListener() {
                            @Override
                            public void onError2() {
                                viewHolder.mImgPalypause.setClickable(true);
                            }
                        });
                    }else{
                      // Tapping the active row while it plays pauses it and resets its bar. isEnd
                      // false makes the next tap resume instead of replay.
                      if(item.isPlaying){
                          handler.removeCallbacks(progressRunnable);
                          item.isPlaying=false;
                          item.isEnd=false;
                          viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                          viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                          viewHolder.mAudioprogress.setProgress(0);
                          MusicPlayer.getInstance().pause4();
                      }else{
                          // isEnd is set by completion or by leaving for another screen; in that
                          // case the audio starts over with replay. Otherwise resume is called.
                          // Both paths restart the progress loop on this holder.
                          if(item.isEnd){
                              MusicPlayer.getInstance().setState(playingPosition);
                              item.isPlaying=true;
                              item.isEnd=false;
                              MusicPlayer.getInstance().replay();
                              MusicPlayer.getInstance().setSourcePath(getUserUnique());
                              viewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                              viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                              startProgressUpdates(viewHolder,item);
                          }else{
                              MusicPlayer.getInstance().setState(playingPosition);
                              item.isPlaying=true;
                              item.isEnd=false;
                              MusicPlayer.getInstance().resume();
                              MusicPlayer.getInstance().setSourcePath(getUserUnique());
                              viewHolder.mImgPalypause.setImageResource(R.drawable.ic_time_out_mhq);
                              viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                              startProgressUpdates(viewHolder,item);
                          }
                       }
                    }
                } else {
                   //没网时提示
                    NetworkUtils2.showNoNetworkDialog((Activity)context);
                }



            }
        });


       //item 跳转到该条心声的详情界面
       viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Reported posts cannot be opened.
               if("REPORTED".equals(status) || "REPORT".equals(status)){
                   DialogHelper.showTipsDialog(context,"ONE_ROW",context.getResources().getString(R.string.reported),null,null);
                   return;
               }
               //判断网络是否有网
               if (NetworkUtils2.isNetworkAvailable(appContext)) {
                   //判断当前的播放状态，当前是否有播放
                   if(playingPosition != position){
                       // This row is not the active one: reset its own controls, flag the active
                       // row as not playing and rebind it partially, leave no row active and pause
                       // the player.
                       handler.removeCallbacks(progressRunnable);
                       item.isPlaying=false;
                       item.isEnd=true;
                       viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                       if(item.isListened){
                           viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                       }else{
                           viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                       }
                       if(playingPosition!=-1 && playingPosition<items.size()){
                           items.get(playingPosition).isPlaying=false;
                           notifyItemChanged(playingPosition,0);
                       }
                       // With playingPosition at -1, the old row's partial rebind resets it, and
                       // the next play tap on any row takes the new-playback path.
                       playingPosition =-1;
                       //停止当前播放的音频
                       MusicPlayer.getInstance().pause4();
                   }else{
                       if(item.isPlaying){
                           // This row is the active one and is playing: stop it and reset its bar.
                           // playingPosition keeps this row's index, and isEnd true makes the next
                           // play tap on this row replay from the start.
                           handler.removeCallbacks(progressRunnable);
                           item.isPlaying=false;
                           item.isEnd=true;
                           viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                           if(item.isListened){
                               viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                           }else{
                               viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                           }
                           viewHolder.mAudioprogress.setProgress(0);
                           MusicPlayer.getInstance().pause4();
                       }
                   }
                   // A stored login that is null, empty, "default" or "null" counts as logged out
                   // and opens the login screen instead of the details.
                   String loginUser = PrefsUtils.getString("LOGIN_USER", "");
                   if(loginUser !=null && !"default".equals(loginUser) && !TextUtils.isEmpty(loginUser) && !"null".equals(loginUser)){
                       Intent intent = new Intent(context, CommunityDreamTalkDetailsActivity.class);
                       // Copies the post's fields into the header bean sent as the
                       // DreamTalkDetails extra. putExtra takes it, so the bean must be Parcelable
                       // or Serializable.
                       CommunityCommentHeaderBean commentHeaderBean = new CommunityCommentHeaderBean();
                       commentHeaderBean.dreamTalkId = item.dreamTalkUnique;
                       commentHeaderBean.dreamTalkUserId = item.dreamTalkUserId;
                       commentHeaderBean.operationUserId = item.operationUserId;
                       commentHeaderBean.bgUrl = item.dreamTalkImageBgUrl;
                       commentHeaderBean.audioUrl = audioUrl;
                       commentHeaderBean.audioDuration = item.dreamTalkAudioDuration;
                       commentHeaderBean.dreamTalkHeaderUrl=item.dreamTalkUserAvatar;
                       commentHeaderBean.dreamTalkUserName=item.dreamTalkUserName;
                       commentHeaderBean.dreamTalkGender=item.dreamTalkUserGender;
                       commentHeaderBean.dreamTalkCreateTime=item.dreamTalkCreatedTime;
                       commentHeaderBean.dreamTalkRegion=item.dreamTalkRegion;
                       commentHeaderBean.dreamTalkContent=item.dreamTalkContent;
                       //点赞总数
                       commentHeaderBean.upNums=item.dreamTalkUpNums;
                       //评论总数
                       commentHeaderBean.commentNums=item.dreamTalkCommentNums;
                       //是否已赞
                       commentHeaderBean.isUp=item.isUp;
                       commentHeaderBean.upNums=item.dreamTalkUpNums;
                       //@列表
                       commentHeaderBean.notifyUsers=item.notifyUsers;
                       intent.putExtra("DreamTalkDetails", commentHeaderBean);
                       context.startActivity(intent);
                   }else{
                       context.startActivity(new Intent(context,LoginActivity.class));
                   }
               } else {
                   //没网时提示
                   NetworkUtils2.showNoNetworkDialog((Activity)context);
               }



           }
       });
       //item点赞按钮点击事件
        final ItemViewHolder itemViewHolder = viewHolder;
       viewHolder.mIvCommunityItemUp.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Reported posts cannot be liked.
               if("REPORTED".equals(status) || "REPORT".equals(status)){
                   DialogHelper.showTipsDialog(context,"ONE_ROW",context.getResources().getString(R.string.reported),null,null);
                   return;
               }
               String dreamTalkUnique = item.dreamTalkUnique;
               String operationUserId = item.operationUserId;
               String dreamTalkUserId = item.dreamTalkUserId;

               // The like is toggled on the bean and in the UI first, and only then passed to the
               // presenter if one was given.
               if(item.isUp){
                   itemViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                   item.isUp=false;
                   // A count already at 0 stays at 0 when un-liking.
                   if(item.dreamTalkUpNums>0){
                       item.dreamTalkUpNums-=1;
                   }else{
                       item.dreamTalkUpNums=0;
                   }
                   itemViewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                   if(upClickListener !=null){
                       upClickListener.thumbsDown(dreamTalkUnique,operationUserId,dreamTalkUserId);
                   }
               }else{
                   itemViewHolder.mIvCommunityItemUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                   item.isUp=true;
                   item.dreamTalkUpNums+=1;
                   itemViewHolder.mTvIvCommunityItemUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                   if(upClickListener !=null){
                       upClickListener.thumbsUp(dreamTalkUnique,operationUserId,dreamTalkUserId);
                   }

               }
               // The like button is disabled after every toggle and handed to imageClickListener,
               // if one is set.
               itemViewHolder.mIvCommunityItemUp.setClickable(false);
               if(imageClickListener !=null){
                   imageClickListener.onImageClick(itemViewHolder.mIvCommunityItemUp);
               }
                   // Redraws the count from the updated bean with the same 10000 rule as the full
                   // bind.
                   if(item.dreamTalkUpNums<10000){
                       itemViewHolder.mTvIvCommunityItemUpNums.setText(""+item.dreamTalkUpNums);
                   }else{
                       itemViewHolder.mTvIvCommunityItemUpNums.setText((item.dreamTalkUpNums/10000f+"w"));
                   }

           }
       });
       //item跳转到个人主页
       viewHolder.mIvCommunityItemHead.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Reported posts cannot open the author's profile.
               if("REPORTED".equals(status) || "REPORT".equals(status)){
                   DialogHelper.showTipsDialog(context,"ONE_ROW",context.getResources().getString(R.string.reported),null,null);
                   return;
               }

               //判断网络是否有网
               if (NetworkUtils2.isNetworkAvailable(appContext)) {
                   //判断当前的播放状态，当前是否有播放
                   if(playingPosition != position){
                       // Same stop-playback steps as the row click, run before leaving for the
                       // profile page.
                       handler.removeCallbacks(progressRunnable);
                       item.isPlaying=false;
                       item.isEnd=true;
                       viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                       if(item.isListened){
                           viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                       }else{
                           viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                       }
                       if(playingPosition!=-1 && playingPosition<items.size()){
                           items.get(playingPosition).isPlaying=false;
                           notifyItemChanged(playingPosition,0);
                       }
                       playingPosition =-1;
                       //停止当前播放的音频
                       MusicPlayer.getInstance().pause4();
                   }else{
                       if(item.isPlaying){
                           handler.removeCallbacks(progressRunnable);
                           item.isPlaying=false;
                           item.isEnd=true;
                           viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                           if(item.isListened){
                               viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                           }else{
                               viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_waterfalls_double_mhq);
                           }
                           viewHolder.mAudioprogress.setProgress(0);
                           MusicPlayer.getInstance().pause4();
                       }
                   }
                   Intent intent = new Intent(context, PersonalHomePageActivity.class);

                   // The profile page receives the post author's id under the USER_UNIQUE key.
                   intent.putExtra("USER_UNIQUE", item.dreamTalkUserId);
                   context.startActivity(intent);

               } else {
                   //没网时提示
                   NetworkUtils2.showNoNetworkDialog((Activity)context);
               }

           }
       });
    }

    @Override
    public int getItemCount() {
        // One row per bean, with no header or footer rows.
        return items.size();
    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through the generated
     * binding class, which finds each view by its id.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.skin_cardview)
        SkinCompatCardView mSkinCardview;
        //选择
        @BindView(R.id.iv_select)
        ImageView mIvSelect;
        //头像
        @BindView(R.id.iv_community_item_head)
        HeadImage mIvCommunityItemHead;
        //用户名字
        @BindView(R.id.iv_community_item_name)
        TextView mIvCommunityItemName;
        //性别图标
        @BindView(R.id.iv_community_item_gender)
        ImageView mIvCommunityItemGender;
        //年龄和时间所在布局
        @BindView(R.id.iv_community_item_ll)
        LinearLayout mIvCommunityItemLl;
        //时间
        @BindView(R.id.tv_community_item_time)
        TextView mTvCommunityItemTime;
        //定位图标
        @BindView(R.id.iv_community_item_location_icon)
        ImageView mIvCommunityItemLocationIcon;
        //地址名称
        @BindView(R.id.tv_community_item_location_name)
        TextView mTvCommunityItemLocationName;
        //头部用户头像、名称、年龄
        @BindView(R.id.rl_community_item_head)
        RelativeLayout mRlCommunityItemHead;
        //背景图片
        @BindView(R.id.iv_community_item_bg)
        ImageView mIvCommunityItemBg;
        //梦语内容
        @BindView(R.id.iv_community_item_des)
        TextView mIvCommunityItemDes;
        //音频时长
        @BindView(R.id.tv_duration)
        TextView mTvDuration;
        //音频播放进度
        @BindView(R.id.audioprogress)
        AudioProgress mAudioprogress;
        //音频播放停止图标
        @BindView(R.id.img_palypause)
        ImageView mImgPalypause;
        //音频进度所在布局
        @BindView(R.id.ll_progress)
        LinearLayout mLlProgress;
        //内容布局
        @BindView(R.id.rl_community_item_bg)
        RelativeLayout mRlCommunityItemBg;
        //点赞用户头像 总布局
        @BindView(R.id.rl_community_item_up_peoples_header)
        RelativeLayout mRlCommunityItemUpPeoplesHeader;
        //评论 图标
        @BindView(R.id.iv_community_item_comment_icon)
        ImageView mIvCommunityItemCommentIcon;
        //评论数量
        @BindView(R.id.tv_community_item_comment_nums)
        TextView mTvCommunityItemCommentNums;
        //点赞图标
        @BindView(R.id.iv_community_item_up)
        ImageView mIvCommunityItemUp;
        //点赞数量
        @BindView(R.id.tv_iv_community_item_up_nums)
        TextView mTvIvCommunityItemUpNums;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);



        }
    }


    /**
     * Starts a 50 ms progress loop for one row and sets the player's completion handler for that
     * row. The loop ends itself once item.isPlaying turns false. It reposts through the
     * progressRunnable field, so whichever runnable that field holds runs next.
     */
    private void startProgressUpdates(final ItemViewHolder viewHolder, final CommunityManagerBean item) {
        // 每50ms刷新一次当前播放进度
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick reads the player's progress but only draws it while this holder is
                // still bound to the active row. The tag holds the position the holder was last
                // bound to, so a recycled holder now showing another row is left alone.
                if(item.isPlaying){
                    float progress = MusicPlayer.getInstance().getProgress();
                    LogUtils.error("进度="+progress);
                    LogUtils.error("getTag()="+viewHolder.mAudioprogress.getTag()+"isPlaying="+playingPosition);
                    if(((Integer)(viewHolder.mAudioprogress.getTag()))==playingPosition){
                        viewHolder.mAudioprogress.setProgress(progress);
                    }
                    // Reposts the field, not this instance. If the field has been replaced
                    // meanwhile, the newer runnable is the one scheduled.
                    handler.postDelayed(progressRunnable, 50);

                }
            }
        };


        handler.postDelayed(progressRunnable, 50);
        // 播放结束时重置该条的播放状态
        MusicPlayer.getInstance().setCompletionListener(new MusicPlayer.CompletionListener() {
            @Override
            public void onCompletion3() {
                // On completion the row is marked ended, so the next tap on it replays. Its bar,
                // background and icon are reset and the loop is removed.
                item.isEnd=true;
                item.isPlaying=false;
                viewHolder.mAudioprogress.setProgress(0);
                viewHolder.mAudioprogress.setBackroundDrawble(R.drawable.ic_audio_track_finsh_waterfallsdouble__mhq);
                viewHolder.mImgPalypause.setImageResource(R.drawable.bt_play_mhq);
                handler.removeCallbacks(progressRunnable);

            }
        });
    }

    /**
     * Releases the shared player and removes every callback and message on the handler, which ends
     * any progress loop.
     */
    public  void release() {
        //释放音频
        if (MusicPlayer.getInstance() != null) {
            MusicPlayer.getInstance().release();
        }

        //定时器释放
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }


    }

    /**
     * Runs release and then drops the image click listener.
     */
    public void destroy(){
        release();
        if(imageClickListener !=null){
            imageClickListener = null;
        }

    }
    //取消进度回调
    public  void cancelProgressUpdates() {
        // Stops the progress loop and clears the field. Later removeCallbacks(progressRunnable)
        // calls then have nothing to remove until a new loop starts.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }


    public void setImageClickListener(ImageClickListener imageClickListener){
        this.imageClickListener = imageClickListener;
    }

    /**
     * Callback that receives the like button after each like toggle.
     */
    interface ImageClickListener{
        void onImageClick(ImageView imageView);
    }



}
