/*
 * Lists one meditation album's tracks in a pull-to-refresh, load-more list inside a pager, and
 * lets the user play, pause, download and share them. The album key and bought flag come from the
 * fragment arguments. The first page is requested 500 ms after the page is both visible and has a
 * view, and later pages use an index derived from the row count. Both page callbacks refill the
 * shared data list, rebuild the presenter's tracks and redraw. Row clicks drive the application's
 * player manager, and its status listener redraws rows so the current track shows a spinning cover
 * and a slide-in badge. If the network fails, rows for the album are read from the local database
 * instead.
 */
package com.brararen.idream.ui.helpsleep.pager.meditationpager;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.MeditationMusicBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.data.network.model.item.MeditationMusicBean;
import com.brararen.idream.data.network.model.result.Result;
import com.brararen.idream.event.EventType;
import com.brararen.idream.event.JsonPayload;
import com.brararen.idream.event.StringEvent;
import com.brararen.idream.ui.adapter.BaseRecyclerAdapter;
import com.brararen.idream.ui.adapter.SimpleRecyclerAdapter;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.ui.helpsleep.adapter.SpacingItemDecoration;
import com.brararen.idream.ui.helpsleep.activity.HelpSleepActivity;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepMusicBrowseView;
import com.brararen.idream.ui.helpsleep.presenter.MeditationListPresenter;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.ui.widget.xrecyclerview.XRecyclerView;
import com.brararen.idream.utils.DebugLogger;
import com.brararen.idream.utils.TaggedLog;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.ShareHelper;
import com.brararen.idream.utils.helpsleep.ValueFormatter;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Lint's fragment-construction check is silenced; the album state arrives through arguments or the
 * public setters.
 */
@SuppressLint("ValidFragment")
public class MeditationCommentPager extends BaseFragment implements HelpSleepMusicBrowseView {
    /**
     * ButterKnife binds this in onCreateView and nulls it on unbind, which is why the network
     * callbacks check it for null before touching it.
     */
    @BindView(R.id.rl_mediatation_data)
    XRecyclerView rlMediatationData;
    /**
     * Built once in obtainData, on the first onCreateView only, so it survives view re-creation
     * together with the cached root view.
     */
    SimpleRecyclerAdapter<MeditationMusicBean> mAdapter;
    /**
     * Backing list for the adapter, also handed to the presenter in onActivityCreated. It is only
     * mutated in place and never reassigned, so every holder of the reference sees the same rows.
     */
    List<MeditationMusicBean> data = new ArrayList<>();
    MeditationListPresenter presenter = new MeditationListPresenter(this);

    /**
     * Album key, read from the "unique" argument; it drives page requests, the offline database
     * query, the buy event and buy-event matching.
     */
    String album;
    boolean isbuy;

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public boolean isIsbuy() {
        return isbuy;
    }

    public void setIsbuy(boolean isbuy) {
        this.isbuy = isbuy;
    }

    /**
     * Must be set before a row is clicked or a buy event arrives, since the click paths, banners
     * and onBuyEvent read its sale, bought, price and name values.
     */
    MeditationAlbumBean albumBean;

    public void setAlbumBean(MeditationAlbumBean albumBean) {
        this.albumBean = albumBean;
    }

    /**
     * Re-created on every onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Cached so that when the pager destroys and re-creates this view, the same inflated list and
     * adapter are reused instead of reloading from scratch.
     */
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments are present they overwrite whatever the setters stored before onCreate.
        Bundle argument = getArguments();
        if (argument != null) {
            album = argument.getString("unique");
            isbuy = argument.getBoolean("isbuy");
        }
        // Registered for the fragment's whole lifetime, not just the view's, and removed in
        // onDestroy; its callbacks only redraw through mAdapter.
        SnailSleepApplication.getXmPlayerManager().addPlayerStatusListener(ixListener);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        SnailSleepApplication.getXmPlayerManager().removePlayerStatusListener(ixListener);
    }

    @Subscribe
    public void onBuyEvent(StringEvent event) {
        // A buy event whose payload equals this album key marks the album bought, so later clicks
        // take the playlist path instead of showing the buy banner.
        if (event.getPayload().equals(album)) {
            albumBean.setBuy(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter gets the same list instance the adapter
        // already renders.
        presenter.setMusicBeans(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation inflates through the base class using setContentLayout, binds views, sets
        // up the layout manager and builds the adapter. A later call only rebinds the cached root.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            obtainData();
            initListener();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }


        // Tells setUserVisibleHint that the list view now exists, because the pager may call that
        // method before onCreateView.
        isCreview = true;
        return rootView;
    }


    private boolean isCreview = false;
    /**
     * Makes sure the first page is requested at most once per view lifetime; onDestroyView resets
     * it so a re-created view loads again.
     */
    private boolean isLoad = false;
    private Handler dataHander = new Handler();
    /**
     * Posted 500 ms after the page becomes visible; it issues the first-page request once, but
     * shows the list every time it runs.
     */
    private Runnable Load_Data = new Runnable() {
        @Override
        public void run() {
            if (!isLoad){
                presenter.loadMeditationList(album, subscriber);
                isLoad = true;
            }
            rlMediatationData.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isCreview){
            // Hiding the page hides the list and cancels a pending load, so swiping quickly past
            // this page sends no request.
            if (!getUserVisibleHint()){ /*不显示*/
                rlMediatationData.setVisibility(View.GONE);
                dataHander.removeCallbacks(Load_Data);
            } else {
                // onResume may post the same runnable too; if both run, the isLoad check keeps the
                // second one from requesting again.
                dataHander.postDelayed(Load_Data,500);
            }
        }

    }

    @Override
    protected int setContentLayout() {
        // Layout that the base onCreateView inflates.
        return R.layout.pager_meditation_comment;
    }

    @Override
    protected void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlMediatationData.setLayoutManager(layoutManager);
        rlMediatationData.addItemDecoration(new SpacingItemDecoration(0, 12));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
        // Binds each track row and wires its click and share handlers; the anonymous subclass also
        // restores the spin when rows reattach.
        mAdapter = new SimpleRecyclerAdapter<MeditationMusicBean>(mActivity, data, R.layout.item_mediatation_adapter) {
            @Override
            public void convert(final BaseRecyclerAdapter.BaseViewHolder holder, final MeditationMusicBean music, final int position) {
                holder.loadImage(R.id.media_music_image, music.getCover());
                holder.setText2(R.id.media_name, music.getShowName());
                holder.setText2(R.id.media_numbers, music.getPlayNum() + "");
                // Duration is in seconds: 125 gives minute 2 and shows "2" plus the minute text,
                // then "5" plus the second text; 45 gives minute 0, so the minute part is omitted.
                int minute = music.getDuration() / 60;
                holder.setText2(R.id.media_times, (minute > 0 ? minute + getString(R.string.minute) : "") +
                        music.getDuration() % 60 + getString(R.string.second));
                // The bean is kept on the holder so reattachment and download progress can tell
                // which track a recycled row currently shows.
                holder.setTag(music);
                // A recycled row may still be spinning from its previous track, so its animation
                // is cleared before the current state is applied.
                holder.findView(R.id.media_music_image).clearAnimation();

                // downFlag 2 means a download is running (set by download()), 1 means done and -1
                // means a click should start one.
                if (music.getDownFlag() == 2) { //显示下载进度条
                    holder.findView(R.id.circle_progress).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.circle_progress).setVisibility(View.GONE);
                }

                PlayableModel track = SnailSleepApplication.getXmPlayerManager().getCurrSound();
                // The player identifies a track by the negated hash code of its unique key, e.g. a
                // hash of 12345 matches dataId -12345. The click handler and recoveryAnim use the
                // same test.
                if (track != null && music.getUnique().hashCode()*-1 == track.getDataId()) {
                    if (SnailSleepApplication.getXmPlayerManager().isPlaying()) {
                        holder.setImageResource(R.id.media_music_play_status, R.drawable.btn_time_out_muse);
                        startPlayUi(holder);
                        // While the badge slide is running (isAnim true), binding leaves its
                        // visibility alone so a redraw does not cut the animation short.
                        if (!music.getIsAnim()){
                            holder.findView(R.id.iv_shape_player).setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.setImageResource(R.id.media_music_play_status, R.drawable.btn_play_muse);
                        if (!music.getIsAnim()){
                            holder.findView(R.id.iv_shape_player).setVisibility(View.GONE);
                        }
                    }
                    // The current track's name is highlighted whether it is playing or paused.
                    holder.setTextColor2(R.id.media_name, ContextCompat.getColor(context, R.color.meditation_name_text_select));
                } else {
                    holder.setTextColor2(R.id.media_name, ContextCompat.getColor(context, R.color.meditation_name_text));
                    holder.setImageResource(R.id.media_music_play_status, R.drawable.btn_play_muse);
                    holder.findView(R.id.iv_shape_player).setVisibility(View.GONE);
                }

                holder.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PlayableModel track = SnailSleepApplication.getXmPlayerManager().getCurrSound();
                        // Clicking the current track only toggles pause and play. The bean is
                        // flagged as animating first so the redraws the listener triggers leave
                        // the badge alone.
                        if (track != null && music.getUnique().hashCode()*-1 == track.getDataId()) {
                            music.setIsAnim(true);
                            if (SnailSleepApplication.getXmPlayerManager().isPlaying()) {
                                SnailSleepApplication.getXmPlayerManager().pause();
                                stopPlayUi(holder);
                                hidePlayer(holder, music);
                            } else {
                                SnailSleepApplication.getXmPlayerManager().play();
                                startPlayUi(holder);
                                showPlayer(holder, music);
                            }
                        } else {
                            // For an album on sale or already bought, the presenter's track list
                            // for the whole album is queued from the clicked position.
                            if (albumBean.isSales() || albumBean.isBuy()) {
                                // A track not yet downloaded is fetched in the background while it
                                // streams.
                                if (music.getDownFlag() == -1) {
                                    download(music, holder);
                                }
                                PrefsUtils.saveString("CURRENT_PLAY_ALBUMID", music.getAlbum());
                                SnailSleepApplication.getAppUtils().setPlayType(1);
                                SnailSleepApplication.getXmPlayerManager().playList(presenter.getTracks(), position);
                                // Redraws every row so the previous track loses its highlight.
                                // startPlayUi and showPlayer post their work to the row, so it
                                // runs after this handler returns.
                                notifyDataSetChanged();
                                startPlayUi(holder);
                                showPlayer(holder, music);
                                // Only a bought album, not one merely on sale, shows the banner
                                // saying the whole album can be enjoyed.
                                if (albumBean.isBuy()) { //付费,显示享用本专辑
                                    showEnjoy();
                                }
                            } else {
                                // Outside a sale or purchase, paid tracks show the buy banner and
                                // do not play. Free tracks play as a one-item queue, so the queue
                                // holds only the clicked track.
                                if (music.getNeedPay()) {
                                    showBuy();
                                } else {
                                    if (music.getDownFlag() == -1) {
                                        download(music, holder);
                                    }
                                    PrefsUtils.saveString("CURRENT_PLAY_ALBUMID", music.getAlbum());
                                    SnailSleepApplication.getAppUtils().setPlayType(1);
                                    Track track1 = music.toTrack();
                                    List<Track> tracks = new ArrayList<>();
                                    tracks.add(track1);
                                    SnailSleepApplication.getXmPlayerManager().playList(tracks, 0);
                                    notifyDataSetChanged();
                                    startPlayUi(holder);
                                    showPlayer(holder, music);
                                }
                            }
                        }
                    }
                });
                holder.setOnClick(R.id.music_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title, audio URL and cover are URL-encoded before going into the share
                        // query string, so spaces or '&' in them cannot break the parameters.
                        String content = "https://share.example/share/index.html#/single?title=" + Uri.encode(music.getShowName()) + "&url=" + Uri.encode(music.getUrl())+"&cover=" + Uri.encode(music.getCover());
                        ShareHelper.shareInviteWithText(mActivity, null, true, music.getShowName(), getString(R.string.meditation_share_content), content, music.getCover());
                    }
                });
            }

            @Override
            public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                // The tag set in convert says which bean the reattached row shows, so its spin can
                // be restarted if that track is playing.
                if (holder instanceof BaseRecyclerAdapter.BaseViewHolder) {
                    final BaseRecyclerAdapter.BaseViewHolder viewHolder = (BaseRecyclerAdapter.BaseViewHolder) holder;
                    final MeditationMusicBean musicBean = (MeditationMusicBean) viewHolder.getTag();

                    recoveryAnim(viewHolder, musicBean);
                }
            }
        };
        rlMediatationData.setAdapter(mAdapter);
        // Pull-to-refresh reloads page 1 through subscriber, and load-more appends the next page
        // through moreSubscriber.
        rlMediatationData.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.loadMeditationList(album, subscriber);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreMeditationList(album, moreSubscriber);
            }
        });
    }

    private void showEnjoy() {
        // The banner only appears when hosted by HelpSleepActivity; any other host gets nothing.
        if (mActivity instanceof HelpSleepActivity) {
            ((HelpSleepActivity) mActivity).showBoughtBanner(String.format(getString(R.string.enjoy_all_album), albumBean.getShowName()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the case where the page was already visible before its view existed, so
        // setUserVisibleHint could not schedule the load.
        if (getUserVisibleHint()){
            dataHander.postDelayed(Load_Data,500);
        }
    }

    private void showBuy() {
        if (mActivity instanceof HelpSleepActivity) {
            ((HelpSleepActivity) mActivity).showBuyBanner(String.format(getString(R.string.buy_all_album), ValueFormatter.format(albumBean.getPrice()), albumBean.getShowName()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoBuy();
                }
            });
        }
    }

    private void gotoBuy() {
        // The purchase is handed off as an event carrying album id, name, price and type 1;
        // whoever subscribes to it performs the purchase.
        JsonPayload payload = new JsonPayload(EventType.BUY_HELP_MUSIC);
        payload.putString("ALBUM_ID", album);
        payload.putString("ALBUM_NAME", albumBean.getShowName());
        payload.put("ALBUM_PICE", albumBean.getPrice());
        payload.putInt("ALBUM_TYPE", 1);
        EventBus.getDefault().post(payload);
    }

    private void startPlayUi(final BaseRecyclerAdapter.BaseViewHolder holder) {
        // Posting to the row defers the icon and spin change until the current UI pass finishes.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                holder.setImageResource(R.id.media_music_play_status, R.drawable.btn_time_out_muse);
                // If the row has no cover view, it still gets the pause icon but nothing spins.
                if (holder.findView(R.id.media_music_image) == null) return;
                Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.my_rotate);
                LinearInterpolator lin = new LinearInterpolator();
                // A linear interpolator keeps the rotation speed constant.
                operatingAnim.setInterpolator(lin);
                holder.findView(R.id.media_music_image).startAnimation(operatingAnim);
            }
        });
    }

    private void stopPlayUi(final BaseRecyclerAdapter.BaseViewHolder holder) {
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                holder.setImageResource(R.id.media_music_play_status, R.drawable.btn_play_muse);
                // Stopping the spin and swapping back to the play icon mirrors startPlayUi.
                holder.findView(R.id.media_music_image).clearAnimation();
            }
        });
    }

    private void recoveryAnim(BaseRecyclerAdapter.BaseViewHolder viewHolder, MeditationMusicBean music) {
        // The tag is null for a row that was never bound. Any exception from the player lookup is
        // printed and the row left as it is.
        if (music == null) return;
        try {
            PlayableModel track = SnailSleepApplication.getXmPlayerManager().getCurrSound();
            if (track != null && music.getUnique().hashCode()*-1 == track.getDataId()) {
                if (SnailSleepApplication.getXmPlayerManager().isPlaying()) {
                    startPlayUi(viewHolder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPlayer(final BaseRecyclerAdapter.BaseViewHolder holder, final MeditationMusicBean bean) {
        // After 200 ms the badge slides in over 1200 ms from 1.5 of its widths to the left, and
        // fillAfter keeps it there. The end callback clears isAnim so binding controls visibility
        // again.
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.findView(R.id.iv_shape_player).setVisibility(View.VISIBLE);
                TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(1200);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bean.setIsAnim(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                holder.findView(R.id.iv_shape_player).startAnimation(anim);
            }
        }, 200);
    }

    private void hidePlayer(final BaseRecyclerAdapter.BaseViewHolder holder, final MeditationMusicBean bean) {
        // After 50 ms the badge slides one width to the left over 500 ms, then is hidden and
        // isAnim cleared.
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The badge is made visible first so the slide-out is drawn even if a bind already
                // hid it.
                holder.findView(R.id.iv_shape_player).setVisibility(View.VISIBLE);
                TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
                anim.setInterpolator(new LinearInterpolator());
                anim.setDuration(500);
                anim.setFillAfter(true);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        holder.findView(R.id.iv_shape_player).setVisibility(View.GONE);
                        bean.setIsAnim(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                holder.findView(R.id.iv_shape_player).startAnimation(anim);
            }
        }, 50);

    }

    @Override
    public void onDestroyView() {
        // Resetting the flags makes setUserVisibleHint ignore calls until a new view exists, and
        // makes that view load its first page again.
        isCreview = false;
        isLoad = false;
        super.onDestroyView();
        unbinder.unbind();

        // A load still pending would touch the list after it has been unbound, so it is cancelled.
        dataHander.removeCallbacks(Load_Data);
    }

    /**
     * Start and pause redraw every row, so icons, highlight and spin follow the player even when
     * playback changes outside this page; the other callbacks do nothing.
     */
    IXmPlayerStatusListener ixListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayPause() {
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onSoundPlayComplete() {

        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {

        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int i) {

        }

        @Override
        public void onPlayProgress(int i, int i1) {

        }

        @Override
        public boolean onError(XmPlayerException e) {
            return false;
        }
    };

    /**
     * Handles the first page, both for the initial load and for pull-to-refresh.
     */
    CallSubscriber<ResultBean<Result<MeditationMusicBean>>> subscriber = new CallSubscriber<ResultBean<Result<MeditationMusicBean>>>(new TypeToken<ResultBean<Result<MeditationMusicBean>>>() {
    }) {
        @Override
        public void onSuccess(ResultBean<Result<MeditationMusicBean>> o) {
            ResultBean<Result<MeditationMusicBean>> result = (ResultBean<Result<MeditationMusicBean>>) o;
            handleResult(result);
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        public void handleResult(ResultBean<Result<MeditationMusicBean>> bean) {
            // The list is replaced in place so the adapter and presenter keep the same reference.
            data.clear();
            data.addAll(bean.getResult().getEntities());
            // Rebuilds the presenter's tracks so the list passed to playList matches the rows now
            // shown.
            presenter.buildTracks();
            mAdapter.notifyDataSetChanged();
            if (rlMediatationData != null) {
                rlMediatationData.refreshComplete();
            }
            // onFailed reads the rows for this album back from the database when the network
            // fails.
            presenter.saveMusicBeans(bean.getResult().getEntities());
            if (rlMediatationData == null) {
                return;
            }
            // Pages hold 20 rows, so a multiple of 20 suggests more may exist: 20 or 40 rows
            // enables load-more, while 13 disables it.
            if (data.size() % 20 == 0) {
                rlMediatationData.setLoadingMoreEnabled(true);
            } else {
                rlMediatationData.setLoadingMoreEnabled(false);
            }
        }

        @Override
        public void onFailed(Throwable e) {
            if (rlMediatationData != null) {
                rlMediatationData.refreshComplete();
            }
            TaggedLog.printThrowable(e);
            // Falls back to the stored rows for this album; load-more is then switched off because
            // these rows are not paged.
            List<MeditationMusicBean> meditationMusicBeans = SleepDaoFactory.daoSession.getMeditationMusicBeanDao().queryBuilder()
                    .where(MeditationMusicBeanDao.Properties.Album.eq(album)).list();
            data.clear();
            data.addAll(meditationMusicBeans);
            presenter.buildTracks();
            mAdapter.notifyDataSetChanged();
            if (rlMediatationData != null) {
                rlMediatationData.setLoadingMoreEnabled(false);
            }
        }

        @Override
        protected Observable<String> getObservable() {
            // Refresh always asks for page 1.
            return presenter.fetchMeditationPage(album, 1);
        }
    };

    CallSubscriber<ResultBean<Result<MeditationMusicBean>>> moreSubscriber = new CallSubscriber<ResultBean<Result<MeditationMusicBean>>>(new TypeToken<ResultBean<Result<MeditationMusicBean>>>() {
    }) {
        @Override
        public void onSuccess(ResultBean<Result<MeditationMusicBean>> o) {
            ResultBean<Result<MeditationMusicBean>> result = (ResultBean<Result<MeditationMusicBean>>) o;
            handleMoreResult(result);
        }

        public void handleMoreResult(ResultBean<Result<MeditationMusicBean>> bean) {
            // New rows are appended, unlike the first-page handler, which replaces them.
            data.addAll(bean.getResult().getEntities());
            presenter.buildTracks();
            mAdapter.notifyDataSetChanged();
            if (rlMediatationData != null) {
                rlMediatationData.loadMoreComplete();
            }
            presenter.saveMusicBeans(bean.getResult().getEntities());
            if (rlMediatationData == null) {
                return;
            }
            if (data.size() % 20 == 0) {
                rlMediatationData.setLoadingMoreEnabled(true);
            } else {
                rlMediatationData.setLoadingMoreEnabled(false);
            }
        }

        @Override
        public void onFailed(Throwable e) {
            TaggedLog.printThrowable(e);
            if (rlMediatationData != null) {
                // Only stops the load-more spinner; rows already shown stay unchanged.
                rlMediatationData.loadMoreComplete();
            }
        }

        @Override
        protected Observable<String> getObservable() {
            // Next page from the current count: 20 rows gives page 2 and 40 gives 3. Integer
            // division turns 25 into page 2, though load-more is already off at that count.
            int pageIndex = data.size() / 20 + 1;
            return presenter.fetchMeditationPage(album, pageIndex);
        }
    };

    private void download(final MeditationMusicBean music, final BaseRecyclerAdapter.BaseViewHolder holder) {
        // The bar is shown and the flag set to 2 straight away so rebinds keep the bar visible;
        // the download itself starts after 1000 ms.
        final CBProgressBar progressBar = (CBProgressBar) holder.findView(R.id.circle_progress);
        progressBar.setMax(100);
        progressBar.setVisibility(View.VISIBLE);
        music.setDownFlag(2);
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                FileDownloader.download(music.getUrl(), SnailSleepApplication.downMeditationDir, music.getName(), new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int downloadedLength, int totalLength, double speed, boolean finishState, String path, String url, String fileName) {//int,int,double,boolean,String,String,String
                        DebugLogger.printTagged("mytag", "开始下载的文件大小" + totalLength + "" +
                                "/n下载进度：" + speed + "" +
                                "/n文件名字" + music.getName());
                        // A total length of 0 counts as failure; storing -1 means the next click
                        // on the track starts another download.
                        if (totalLength == 0) { //下载失败
                            music.setDownFlag(-1);
                            SleepDaoFactory.daoSession.getMeditationMusicBeanDao().update(music);
                        } else {
                            // The holder may have been recycled for another track, so the bar is
                            // only updated while it still shows this bean.
                            if (music.equals(holder.getTag())) {
                                DebugLogger.printTagged("mytag", "progressSet");
                                // The progress value arrives in the speed parameter and is used as
                                // a percentage of the bar's maximum of 100.
                                progressBar.setProgress((int) speed);
                            }
                            if (totalLength != 0 && speed == 100) {
                                if (music.equals(holder.getTag())) {
                                    progressBar.setProgress((int) speed);
                                    progressBar.setVisibility(View.GONE);
                                }
                                // On completion flag 1 is stored and every row redrawn, so binding
                                // hides the bar even if the original holder was recycled.
                                music.setDownFlag(1); //下载完成
                                SleepDaoFactory.daoSession.getMeditationMusicBeanDao().update(music);
                                mAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                });
            }
        }, 1000);

    }
}
