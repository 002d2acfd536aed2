/*
 * Shows one track with its album, lets the user favorite the track or pay for or unlock its album,
 * opens the album page, and starts playback automatically when allowed. The track and album beans
 * come from AppDataCache entries and intent extras read once in readIntent, from
 * MusicDetailPresenter callbacks, or from local greenDAO tables when offline. currentMusic,
 * currentAlbum, autoPlay, payPending and orderNo are shared across these paths. initView must run
 * before initData and obtainData, because they use the views, presenter and Glide options it
 * creates. Player broadcasts redraw the recommendation list, and AlbumEvent BUY messages mark the
 * shown album as bought.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.AlbumList511BeanDao;
import com.brararen.idream.data.db.dbhelper.MusicList511BeanDao;
import com.brararen.idream.data.db.dbhelper.RewardMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.AlbumList511Bean;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.db.model.RewardMusic;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.event.music.AlbumEvent;
import com.brararen.idream.service.music.MusicPlayReceiver;
import com.brararen.idream.service.music.PlayReceiver;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.MusicLikeRecoAdapter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.MusicDetailView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.MusicDetailPresenter;
import com.brararen.idream.ui.helpsleep.presenter.PayPresenter;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;
import com.brararen.idream.ui.widget.dialog.MusicDialogFragment;
import com.brararen.idream.ui.widget.music.MusicLabel;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.FavoriteUtils;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.PriceUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.brararen.idream.event.StringEvent;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class MusicDetailsActivity extends BaseActivity implements MusicDetailView, HelpSleepView {

    /**
     * AppDataCache key, not an intent extra, under which a caller parks the MusicList511Bean to
     * show; readIntent removes it after reading.
     */
    public static final String MUSIC_DETAIL_DATA = "MUSIC_DETAIL_DATA";
    /**
     * AppDataCache key for the album bean; it is also removed after reading and again in
     * onDestroy.
     */
    public static final String MUSIC_DETAIL_ALBUM_DATA = "MUSIC_DETAIL_ALBUM_DATA";
    public static final String MUSIC_UNIQUE = "MUSIC_UNIQUE";
    public static final String ALBUM_UNIQUE = "ALBUM_UNIQUE";
    /**
     * Intent extra; when false, startAutoPlay returns at once, so the screen only displays.
     */
    public static final String AUTO_PLAY = "AUTO_PLAY";

    ImageView backgroundImage;

    ImageView favoriteIcon;

    ImageView coverImage;

    MusicLabel attributesLabel;

    TextView nameText;

    MusicLabel featuresLabel;

    TextView descText;

    TextView albumTipText;

    RelativeLayout albumLayout;

    ImageView albumCoverImage;

    MusicLabel albumAttributesLabel;

    TextView albumNameText;

    TextView albumSongsPlayNumsText;

    LinearLayout likeRecoLayout;

    TextView likeRecoText;

    RecyclerView likeRecoList;

    /**
     * These start empty but readIntent overwrites them with getStringExtra results, which are null
     * when the extra is absent.
     */
    private String musicUnique = "";
    private String albumUnique = "";
    /**
     * Value of the "PAGE" extra; it is passed to every presenter load and picks the play type in
     * startAutoPlay.
     */
    private String page = "";
    private boolean autoPlay = true;
    /**
     * One list instance kept for the whole screen; showLikeReco clears and refills it and hands
     * this same list to the adapter.
     */
    private List<MusicList511Bean> likeRecoMusics = new ArrayList<>();
    /**
     * Null until it comes from the cache, the presenter or the database; favorite, album click,
     * dialogs and autoplay all check for null first.
     */
    private AlbumList511Bean currentAlbum;
    private MusicDetailPresenter presenter;
    private MusicLikeRecoAdapter likeRecoAdapter;
    private MusicList511Bean currentMusic;
    private PayPresenter payPresenter;
    /**
     * Glide request options built once in initView and reused for every cover load.
     */
    private RequestOptions blurOptions;
    private RequestOptions roundedCoverOptions;
    private RequestOptions albumCoverOptions;
    /**
     * Used only by showPlayStats for counts of ten thousand and above.
     */
    private DecimalFormat playCountFormat;

    /**
     * Redraws the recommendation adapter when the track changes, starts, pauses, stops or
     * completes, so its rows follow the player. It is registered in initListener and unregistered
     * in onDestroy.
     */
    private PlayReceiver playReceiver = new MusicPlayReceiver() {
        protected void onProgress(int progress) {
        }

        @Override
        protected void onPrepared() {
        }

        @Override
        protected void onTrackChanged() {
            if (likeRecoAdapter != null) {
                likeRecoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onStarted() {
            if (likeRecoAdapter != null) {
                likeRecoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onBuffering() {
        }

        @Override
        protected void onPaused() {
            if (likeRecoAdapter != null) {
                likeRecoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onStopped() {
            if (likeRecoAdapter != null) {
                likeRecoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onCompleted() {
            if (likeRecoAdapter != null) {
                likeRecoAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initListener() {
        // Pairs with the unregisterReceiver call in onDestroy; without that call the receiver
        // would outlive the activity.
        PlayReceiver.registerReceiver(MusicDetailsActivity.this.getHostContext(), playReceiver);
    }

    @Override
    protected void initData() {
        // initRecyclerView uses likeRecoList, which initView binds, so this must come after
        // initView.
        initRecyclerView();
    }

    @Override
    public void onPayFailed(String albumId) {
        // Only a payment started from this screen (onPayStart) shows the failure dialog; the flag
        // is reset whether or not it was set.
        if (payPending) {
            showErrorDialog(getStringRes(R.string.pay_fail));
        }
        payPending = false;
    }

    /**
     * Online, the screen fetches what is missing and reuses cached beans. For example, a cached
     * track with an album id but no cached album gets shown at once, then loadAlbumDetail runs and
     * onAlbumLoaded starts playback. When both beans are cached, both are shown and playback
     * starts with no detail request. Offline, everything comes from the cache or the local tables
     * through refreshData.
     */
    @Override
    protected void obtainData() {
        if (NetworkUtils2.isNetworkConnected(MusicDetailsActivity.this.getHostContext())) {
            //如果查询音乐
            if (!StringUtils.isEmpty(musicUnique) && StringUtils.isEmpty(albumUnique)) {
                if (this.presenter != null) {
                    presenter.loadMusicDetail(musicUnique, page);
                }
            } else {
                // Reached when an album id exists; this branch fetches whichever bean is still
                // missing.
                if (currentMusic == null || currentAlbum == null) {
                    if (!StringUtils.isEmpty(musicUnique)) {
                        if (currentMusic == null) {
                            if (this.presenter != null) {
                                presenter.loadMusicDetail(musicUnique, page);
                            }
                        } else {
                            showMusicInfo();
                            if (currentAlbum == null) {
                                if (!StringUtils.isEmpty(albumUnique)) {
                                    // With no cached album but a known album id, the album is
                                    // fetched; onAlbumLoaded then calls startAutoPlay with both
                                    // beans.
                                    presenter.loadAlbumDetail(albumUnique, page);
                                } else {
                                    if (this.presenter != null) {
                                        presenter.loadMusicDetail(musicUnique, page);
                                    }
                                }
                            } else {
                                showAlbumInfo();
                                startAutoPlay(currentMusic, currentAlbum);
                            }
                        }
                    } else {
                        // No track id at all, so only cached beans or local rows by album id can
                        // fill the screen.
                        refreshData();
                    }
                } else {
                    showMusicInfo();
                    showAlbumInfo();
                    startAutoPlay(currentMusic, currentAlbum);
                }
            }
            // Recommendations are requested on every online path, whichever branch above ran.
            this.presenter.loadLikeReco(musicUnique, page);
        } else {
            refreshData();
        }
    }

    /**
     * Set by onPayStart and cleared by either payment result, so a result dialog appears only for
     * a payment started here.
     */
    private boolean payPending = false;

    @Override
    public void onPayStart() {
        payPending = true;
        showProgressDialog(getStringRes(R.string.pay_ing));
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call, and the views before the click
        // listeners are attached.
        setContentView(R.layout.activity_music_details);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg);
        favoriteIcon = (ImageView) findViewById(R.id.iv_favorite);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        attributesLabel = (MusicLabel) findViewById(R.id.attributesLabel);
        nameText = (TextView) findViewById(R.id.tv_name);
        featuresLabel = (MusicLabel) findViewById(R.id.featuresLabel);
        descText = (TextView) findViewById(R.id.tv_des);
        albumTipText = (TextView) findViewById(R.id.tv_albumTip);
        albumLayout = (RelativeLayout) findViewById(R.id.rl_album);
        albumCoverImage = (ImageView) findViewById(R.id.iv_albumCover);
        albumAttributesLabel = (MusicLabel) findViewById(R.id.albumAttributesLabel);
        albumNameText = (TextView) findViewById(R.id.tv_albumName);
        albumSongsPlayNumsText = (TextView) findViewById(R.id.tv_albumSongsPlayNums);
        likeRecoLayout = (LinearLayout) findViewById(R.id.ll_likeReco);
        likeRecoText = (TextView) findViewById(R.id.tv_likeReco);
        likeRecoList = (RecyclerView) findViewById(R.id.rv_likeReco);
        backgroundImage.setOnClickListener(this::onClick);
        favoriteIcon.setOnClickListener(this::onClick);
        coverImage.setOnClickListener(this::onClick);
        albumLayout.setOnClickListener(this::onClick);
        // Reads the ids and cached beans before the presenter exists; obtainData relies on these
        // fields.
        readIntent(getIntent());
        // Needed for onEventMainThread to receive AlbumEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        presenter = new MusicDetailPresenter(this);
        payPresenter = new PayPresenter(this);
        RequestOptions options = new RequestOptions();
        // BlurTransformation with radius 25 and sampling 25 is applied before the center crop,
        // giving the blurred full-screen background taken from the same cover as the front image.
        blurOptions = RequestOptions.bitmapTransform(new MultiTransformation(new MultiTransformation(new BlurTransformation(25, 25),
                new CenterCrop())))
                .placeholder(R.drawable.loading_img)
                .error(R.drawable.loading_img);


        // Center-crops first, then rounds the corners by 10dp converted to pixels. dontAnimate
        // makes the placeholder switch to the loaded image without a fade.
        roundedCoverOptions = new
                RequestOptions().transform(new MultiTransformation(new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();

        albumCoverOptions = new
                RequestOptions().transform(new MultiTransformation(new CenterCrop(),
                new RoundedCorners(DensityUtils.dp2px(10))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_10)
                .error(R.drawable.loading_img_10)
                .dontAnimate();

        // "#0.0" always prints one decimal and at least one integer digit, for example 1.2345
        // gives "1.2".
        playCountFormat = new DecimalFormat("#0.0");
    }

    /**
     * Pulls the track and album ids, the page and the autoplay flag from the intent, and takes the
     * cached beans. Each found bean is removed from AppDataCache, so a later open that puts
     * nothing there cannot pick up these objects. A null intent leaves every field at its default.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            musicUnique = intent.getStringExtra(MusicDetailsActivity.MUSIC_UNIQUE);
            page = intent.getStringExtra("PAGE");
            albumUnique = intent.getStringExtra(MusicDetailsActivity.ALBUM_UNIQUE);
            currentMusic = (MusicList511Bean) AppDataCache.getInstance().get(MusicDetailsActivity.MUSIC_DETAIL_DATA);
            currentAlbum = (AlbumList511Bean) AppDataCache.getInstance().get(MusicDetailsActivity.MUSIC_DETAIL_ALBUM_DATA);
            autoPlay = intent.getBooleanExtra(MusicDetailsActivity.AUTO_PLAY, true);

            if (currentMusic != null) {
                AppDataCache.getInstance().remove(MusicDetailsActivity.MUSIC_DETAIL_DATA);
            }
            if (currentAlbum != null) {
                AppDataCache.getInstance().remove(MusicDetailsActivity.MUSIC_DETAIL_ALBUM_DATA);
            }

            // When no album id was passed, the album id stored on the cached track is used, so the
            // album can still be fetched or read locally.
            if (StringUtils.isEmpty(albumUnique)) {
                if (currentMusic != null && !StringUtils.isEmpty(currentMusic.getAlbum())) {
                    albumUnique = currentMusic.getAlbum();
                }
            }
        }
    }

    @Override
    public void reloadData() {
        loadMusicFromDb();
        loadAlbumFromDb();
        startAutoPlay(currentMusic, currentAlbum);
    }

    @Override
    public void onPaySuccess(String albumId) {
        if (payPending) {
            showSuccessDialog(getStringRes(R.string.pay_success));
        }
        payPending = false;
        if (StringUtils.isEmpty(albumId)) {
            return;
        }
        List<AlbumList511Bean> albumList511Beans = SleepDaoFactory.albumList511BeanDao.queryBuilder()
                .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumId))
                .build().list();
        if (albumList511Beans != null && albumList511Beans.size() > 0) {
            AlbumList511Bean albumList511Bean = albumList511Beans.get(0);
            int musicType = albumList511Bean.getAlbumType();
            albumList511Bean.setBuy(true);
            albumList511Bean.setBuyNew(true);
            SleepDaoFactory.albumList511BeanDao.update(albumList511Bean);//更新db数据库
            if (musicType == 0) {//0为睡眠，1为冥想，2为故事
                AnalyticsUtils.trackPay(MusicDetailsActivity.this.getHostContext(), "sleepsong", albumList511Bean.getName(), orderNo, "success", "null", albumList511Bean.getPrice() / 100, "");
            } else if (musicType == 1) {
                AnalyticsUtils.trackPay(MusicDetailsActivity.this.getHostContext(), "meditation", albumList511Bean.getName(), orderNo, "success", "null", albumList511Bean.getPrice() / 100, "");
            }
        }

        AlbumEvent event = new AlbumEvent();
        // Other screens learn of the purchase through this event; this activity receives it too
        // and runs markAlbumBought again, which only sets the same flags twice.
        event.post(albumId, "BUY");
        // Updates the in-memory album too, so the favorite and autoplay checks see the purchase
        // without reloading.
        markAlbumBought(albumId);
    }

    @Override
    public void reloadAlbum() {
        loadAlbumFromDb();
        startAutoPlay(currentMusic, currentAlbum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAlbumLoaded(AlbumList511Bean album) {
        currentAlbum = album;
        showAlbumInfo();
        startAutoPlay(currentMusic, currentAlbum);
    }

    @Override
    public void onMusicLoaded(MusicList511Bean music) {
        currentMusic = music;
        showMusicInfo();
    }

    @Override
    public void onLikeRecoLoaded(List<MusicList511Bean> musics) {
        showLikeReco(musics);
    }

    /**
     * Handles favorite taps, opening the album page and closing. The favorite tap needs both
     * beans, because whether the track may be favorited depends on the album.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_favorite:
                if (currentAlbum != null && currentMusic != null) {
                    boolean isFavorite = currentMusic.getFavorite();
                    String musicType = currentMusic.getMusicType();
                    LogUtils.i("musicType=" + musicType);
                    // A paid track may be favorited when its album is on a sale (getSales),
                    // already bought (BuyNew), or free for members and the user is one.
                    if (currentMusic.getNeedPay()) {
                        if (currentAlbum.getSales()) {//限免
                            updateFavorite(musicType, isFavorite, currentMusic);
                        } else if (currentAlbum.getBuyNew()) {//已购买
                            updateFavorite(musicType, isFavorite, currentMusic);
                        } else if (currentAlbum.getVipFree() && UserUtils.isVip()) {//会员免费
                            updateFavorite(musicType, isFavorite, currentMusic);//更新收藏状态
                        } else if (currentAlbum.getReward()) { //奖赏
                            // Reward albums are checked against the RewardMusic row stored for the
                            // logged-in user id and this album.
                            String userId = PreferenceUtils.getString("LOGIN_USER", "");
                            List<RewardMusic> rewardMusics = SleepDaoFactory.rewardMusicDao.queryBuilder()
                                    .where(RewardMusicDao.Properties.UserId.eq(userId),
                                            RewardMusicDao.Properties.AlbumId.eq(currentAlbum.getAlbumUnique()))
                                    .list();
                            if (rewardMusics != null && rewardMusics.size() > 0) {
                                RewardMusic rewardMusic = rewardMusics.get(0);
                                if (rewardMusic != null) {
                                    long timeDifference = System.currentTimeMillis() - rewardMusic.start;
                                    // The window is 0 to 86,400,000 ms after start. For example, a
                                    // start 3 hours ago gives 10,800,000 and lands in the else
                                    // branch, which shows the member or pay dialog. A start in the
                                    // future gives a negative difference and counts as outside the
                                    // window.
                                    if (!(timeDifference >= 0 && timeDifference <= 24 * 3600 * 1000)) {
                                        // deleteAll clears every RewardMusic row, not only this
                                        // album's row.
                                        SleepDaoFactory.rewardMusicDao.deleteAll();
                                        onRewardUnavailable();
                                    } else {
                                        if (currentAlbum.getVipFree()) {
                                            showMemberDialog();
                                        } else {
                                            showPayDialog();
                                        }
                                    }
                                } else {
                                    onRewardUnavailable();
                                }
                            } else {
                                onRewardUnavailable();
                            }
                        } else {
                            // A paid album that is neither on sale, bought nor a reward album: it
                            // opens the pay dialog unless it is member-free, and for members of
                            // such albums the favorite is toggled.
                            if (!currentAlbum.getVipFree()) {
                                showPayDialog();
                            } else {
                                if (UserUtils.isVip()) {
                                    updateFavorite(musicType, isFavorite, currentMusic);
                                } else {
                                    showMemberDialog();
                                }
                            }
                        }
                    } else {//不需要付费
                        // Free tracks still need a logged-in user; guests go to login with the
                        // music operation type and nothing is toggled.
                        if (UserUtils.isGuest()) {
                            UserUtils.startLogin(MusicDetailsActivity.this.getHostContext(), OperationType.MUSIC_OPERATION.getValue());
                            return;
                        } else {
                            updateFavorite(musicType, isFavorite, currentMusic);
                        }
                    }
                }
                break;
            case R.id.rl_album:
                if (currentAlbum != null) {
                    // The album bean goes through AppDataCache under "ALBUM_DETAIL_DATA" rather
                    // than the intent, and PAGE is derived from the album type. A type other than
                    // 0, 1 or 2 sends no PAGE extra.
                    String unique = currentAlbum.getAlbumUnique();
                    int musicType = currentAlbum.getAlbumType();
                    Intent intent = new Intent(MusicDetailsActivity.this.getHostContext(), AlbumDetailsActivity.class);
                    intent.putExtra("ALBUM_UNIQUE", unique);
                    AppDataCache.getInstance().put("ALBUM_DETAIL_DATA", currentAlbum);
                    if (musicType == 0) {
                        intent.putExtra("PAGE", "PAGE_SLEEP");
                    } else if (musicType == 1) {
                        intent.putExtra("PAGE", "PAGE_MEDITATION");
                    } else if (musicType == 2) {
                        intent.putExtra("PAGE", "PAGE_STORY");
                    }
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_bg:
            case R.id.iv_cover:
                break;
            default:
                break;
        }
    }

    /**
     * Holds whatever the pay dialog's getPayType returned at confirm time; onPaySuccess reuses it
     * for analytics.
     */
    private String orderNo;

    /**
     * Shows the pay-type sheet with the album name and the stored price divided by 100.0 at scale
     * 2. On confirm it records the pay type, starts the payment through PayPresenter, tracks a
     * "paying" event and closes the sheet. currentAlbum is read again when the confirm button is
     * pressed, not when the sheet opens.
     */
    private void showPayDialog() {
        if (currentAlbum == null)
            return;
        ChoicePayTypeDialogFragment payDialog = new ChoicePayTypeDialogFragment();
        payDialog.setInitData(currentAlbum.getName(), "" + PriceUtils.divide(currentAlbum.getPrice(), 100.0, 2),
                false);
        payDialog.show(getSupportFragmentManager(),
                "fragment_bottom_dialog");
        payDialog.setBtBuySureClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderNo = payDialog.getPayType();
                // Album types map to analytics names 0 "sleepsong", 1 "meditation" and 2 "story";
                // any other type sends an empty name.
                int musicType = currentAlbum.getAlbumType();
                payPresenter.pay(currentAlbum.getAlbumUnique(), orderNo,
                        musicType);
                String type = "";
                if (musicType == 0) {
                    type = "sleepsong";
                } else if (1 == musicType) {
                    type = "meditation";
                } else if (2 == musicType) {
                    type = "story";
                }
                AnalyticsUtils.trackPay(
                        MusicDetailsActivity.this.getHostContext(),
                        type,
                        currentAlbum.getName(),
                        orderNo,
                        "paying",
                        "null",
                        currentAlbum.getPrice() / 100,
                        "");
                payDialog.dismiss();
            }
        });
    }

    /**
     * Changes only the in-memory bean and only when the id matches the album on screen; the local
     * table is updated separately in onPaySuccess.
     */
    private void markAlbumBought(String unique) {
        if (currentAlbum == null) {
            return;
        }
        if (StringUtils.isEmpty(unique)) {
            return;
        }
        boolean flag = unique.equals(currentAlbum.getAlbumUnique());
        if (flag) {
            currentAlbum.setBuy(true);
            currentAlbum.setBuyNew(true);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.presenter != null) {
            presenter.detachView();
        }
        PlayReceiver.unregisterReceiver(MusicDetailsActivity.this.getHostContext(), playReceiver);
        AppDataCache.getInstance().remove(MusicDetailsActivity.MUSIC_DETAIL_DATA);
        AppDataCache.getInstance().remove(MusicDetailsActivity.MUSIC_DETAIL_ALBUM_DATA);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // 更新数据
    private void refreshData() {
        if (currentMusic == null) {
            loadMusicFromDb();
        } else {
            showMusicInfo();
        }
        if (currentAlbum == null) {
            loadAlbumFromDb();
        } else {
            showAlbumInfo();
        }
        startAutoPlay(currentMusic, currentAlbum);
    }

    /**
     * Sets the flag and icon first and then adds the track to the favorite list for its type
     * string. "sleeping", "meditation" and "story" are matched exactly; any other type only
     * changes the flag and the icon.
     */
    private void markFavorite(String musicType, MusicList511Bean music) {
        if (music == null) {
            return;
        }
        music.setFavorite(true);
        showFavoriteState(true);
        if ("sleeping".equals(musicType)) {
            FavoriteUtils.addSleepFavorite(music);
        } else if ("meditation".equals(musicType)) {
            FavoriteUtils.addMeditationFavorite(music);
        } else if ("story".equals(musicType)) {
            FavoriteUtils.addStoryFavorite(music);
        }
    }

    /**
     * Mirror of markFavorite, removing the track from the same type-specific list.
     */
    private void removeFavorite(String musicType, MusicList511Bean music) {
        if (music == null) {
            return;
        }
        music.setFavorite(false);
        showFavoriteState(false);
        if ("sleeping".equals(musicType)) {
            FavoriteUtils.removeSleepFavorite(music);
        } else if ("meditation".equals(musicType)) {
            FavoriteUtils.removeMeditationFavorite(music);
        } else if ("story".equals(musicType)) {
            FavoriteUtils.removeStoryFavorite(music);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumEvent event) {
        if (event != null) {
            String albumUnique = event.getAlbumUnique();
            if (!StringUtils.isEmpty(albumUnique)) {
                String action = event.getAction();
                if ("BUY".equals(action)) {
                    markAlbumBought(albumUnique);
                } else if ("REWARD".equals(action)) {
                }
            }
        }
    }

    /**
     * isFavorite is the state before the tap, so false adds and true removes; the result is then
     * saved locally and broadcast. The parameter hides the field of the same name.
     */
    private void updateFavorite(String musicType, boolean isFavorite, MusicList511Bean currentMusic) {
        if (currentMusic == null) {
            return;
        }
        if (!isFavorite) {//收藏
            markFavorite(musicType, currentMusic);
        } else {//取消收藏
            removeFavorite(musicType, currentMusic);
        }
        saveMusicFavorite(currentMusic);
    }

    /**
     * Copies only the favorite flag onto the first local row with the same unique, leaving that
     * row's other columns as they are. The StringEvent, with state 1 for favorited and 0
     * otherwise, is posted even when no row matched.
     */
    private void saveMusicFavorite(MusicList511Bean music) {
        if (music == null) {
            return;
        }
        List<MusicList511Bean> musicList511Beans = SleepDaoFactory.musicList511BeanDao.queryBuilder()
                .where(MusicList511BeanDao.Properties.Unique.eq(music.getUnique()))
                .build().list();
        if (musicList511Beans != null && musicList511Beans.size() > 0) {
            MusicList511Bean musicList511Bean = musicList511Beans.get(0);
            musicList511Bean.setFavorite(music.getFavorite());
            SleepDaoFactory.musicList511BeanDao.update(musicList511Bean);
        }
        StringEvent event = new StringEvent();
        event.setPayload(music.getUnique());
        event.setState(music.getFavorite() ? 1 : 0);
        event.post();
    }

    /**
     * Takes the first row matching albumUnique and shows it; with an empty id or no match,
     * currentAlbum keeps its previous value.
     */
    private void loadAlbumFromDb() {//专辑
        if (!StringUtils.isEmpty(albumUnique)) {
            List<AlbumList511Bean> albumList511Beans = SleepDaoFactory.albumList511BeanDao.queryBuilder()
                    .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumUnique)).build()
                    .list();
            if (albumList511Beans != null && albumList511Beans.size() > 0) {
                currentAlbum = albumList511Beans.get(0);
                showAlbumInfo();
            }
        }
    }

    /**
     * Same pattern for the track: the first row matching musicUnique replaces currentMusic and is
     * shown.
     */
    private void loadMusicFromDb() {
        if (!StringUtils.isEmpty(musicUnique)) {
            List<MusicList511Bean> musicList511Beans = SleepDaoFactory.musicList511BeanDao.queryBuilder()
                    .where(MusicList511BeanDao.Properties.Unique.eq(musicUnique)).build()
                    .list();
            if (musicList511Beans != null && musicList511Beans.size() > 0) {
                currentMusic = musicList511Beans.get(0);
                showMusicInfo();
            }
        }
    }

    private void onRewardUnavailable() {
    }

    /**
     * Offers buying the album or becoming a member. The album fields go into a Bundle with the
     * song count fixed at 0. "Buy" opens the pay sheet; "VIP" opens the Flutter page
     * SnailMemberPage through FlutterBoost with request code 1006 and a source argument naming
     * this dialog.
     */
    private void showMemberDialog() {
        if (currentAlbum == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("album_cover", currentAlbum.getCover());
        bundle.putString("album_name", currentAlbum.getName());
        bundle.putString("album_author", currentAlbum.getAnchorName());
        bundle.putDouble("album_price", currentAlbum.getPrice());
        bundle.putInt("album_songs", 0);
        bundle.putInt("can_buy", currentAlbum.getCanBuy());
        MusicDialogFragment dialog = new MusicDialogFragment();
        dialog.showDialog(bundle, getSupportFragmentManager(), new MusicDialogFragment.BuyCallback() {
            @Override
            public void onBuy() {
                showPayDialog();
            }
        }, new MusicDialogFragment.VipCallback() {
            @Override
            public void onBuyVip() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageName", "SnailMemberPage");
                params.put("source", "HelpSleepMemberdialog");
                FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("SnailMemberPage")
                        .arguments(params)
                        .requestCode(1006)
                        .build();
                FlutterBoost.instance().open(options);
            }
        });
    }

    /**
     * Vertical list with a 20dp gap under each row. Nested scrolling and focus are turned off on
     * the list. Removing the item animator keeps the frequent notifyDataSetChanged calls from the
     * player receiver from animating the rows.
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(MusicDetailsActivity.this.getHostContext());
        linearLayoutmanager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, 0, 0, DpConverter.dp2px(20));
            }
        };
        likeRecoList.setLayoutManager(linearLayoutmanager);
        likeRecoList.setNestedScrollingEnabled(false);
        likeRecoList.setFocusable(false);
        likeRecoList.setFocusableInTouchMode(false);
        likeRecoList.setItemAnimator(null);
        likeRecoList.addItemDecoration(itemDecoration);
        likeRecoAdapter = new MusicLikeRecoAdapter(MusicDetailsActivity.this.getHostContext());
        likeRecoList.setAdapter(likeRecoAdapter);
    }

    /**
     * Each label helper hides its MusicLabel when the tag list is null or empty, so no empty row
     * stays visible.
     */
    private void showAlbumLabels(List<String> albumLabels) {
        if (albumLabels != null && albumLabels.size() > 0) {
            albumAttributesLabel.setVisibility(View.VISIBLE);
            albumAttributesLabel.setLabels(albumLabels);
        } else {
            albumAttributesLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the album section visible only once an album exists. It skips the cover load for an
     * empty URL and blanks the name instead of leaving an older one.
     */
    private void showAlbumInfo() {
        if (currentAlbum != null) {
            albumTipText.setVisibility(View.VISIBLE);
            albumLayout.setVisibility(View.VISIBLE);
            String cover = currentAlbum.getCover();
            if (!StringUtils.isEmpty(cover)) {
                Glide.with(MusicDetailsActivity.this.getHostContext()).load(cover).apply(albumCoverOptions).into(albumCoverImage);
            }
            List<String> labels = currentAlbum.getAttributeTags();
            showAlbumLabels(labels);
            String albumName = currentAlbum.getName();
            if (!StringUtils.isEmpty(albumName)) {
                albumNameText.setText(albumName);
            } else {
                albumNameText.setText("");
            }
            int singleNum = currentAlbum.getSingleNum();
            int playNum = currentAlbum.getPlayNum();
            showPlayStats(singleNum, playNum);
        }
    }

    private void showAttributeLabels(List<String> attributeTags) {
        if (attributeTags != null && attributeTags.size() > 0) {
            attributesLabel.setVisibility(View.VISIBLE);
            attributesLabel.setLabels(attributeTags);

        } else {
            attributesLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The same URL feeds both the rounded front cover and the blurred background; with an empty
     * URL both keep their current image.
     */
    private void loadCoverImages(String cover) {
        if (!StringUtils.isEmpty(cover)) {
            Glide.with(MusicDetailsActivity.this.getHostContext()).load(cover).apply(roundedCoverOptions).into(coverImage);
            Glide.with(MusicDetailsActivity.this.getHostContext()).load(cover).apply(blurOptions).into(backgroundImage);
        }
    }

    private void showDescription(String describe) {
        if (!StringUtils.isEmpty(describe)) {
            descText.setText(describe);
        } else {
            descText.setText("");
        }
    }

    /**
     * Also makes the icon visible, so it stays hidden until a track is shown.
     */
    private void showFavoriteState(boolean isFavorite) {
        favoriteIcon.setVisibility(View.VISIBLE);
        if (isFavorite) {
            favoriteIcon.setImageResource(R.drawable.icon_music_favorited);
        } else {
            favoriteIcon.setImageResource(R.drawable.icon_music_favorite);
        }
    }

    private void showFeatureLabels(List<String> attributeTags) {
        if (attributeTags != null && attributeTags.size() > 0) {
            featuresLabel.setVisibility(View.VISIBLE);
            featuresLabel.setLabels(attributeTags);
        } else {
            featuresLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list contents rather than appending. The section is hidden when the result is
     * null or empty, so an empty reply also clears recommendations shown earlier.
     */
    private void showLikeReco(List<MusicList511Bean> musics) {
        if (likeRecoMusics != null && likeRecoMusics.size() > 0) {
            likeRecoMusics.clear();
        }

        if (musics != null && musics.size() > 0) {
            likeRecoMusics.addAll(musics);
        }

        if (likeRecoAdapter != null) {
            likeRecoAdapter.updateMusicList(likeRecoMusics);
        }

        if (likeRecoLayout != null) {
            if (likeRecoMusics != null && likeRecoMusics.size() > 0) {
                likeRecoLayout.setVisibility(View.VISIBLE);
            } else {
                likeRecoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Paints every track field at once; a null track leaves the views as they are.
     */
    private void showMusicInfo() {
        if (currentMusic != null) {
            loadCoverImages(currentMusic.getCover());
            showFavoriteState(currentMusic.getFavorite());
            showAttributeLabels(currentMusic.getAttributeTags());
            String musicName = currentMusic.getName();

            showMusicName(musicName);
            showFeatureLabels(currentMusic.getFunctionTags());
            showDescription(currentMusic.getDescribe());
        }
    }

    /**
     * The recommendation heading quotes the track name when one exists and falls back to a heading
     * without a name.
     */
    private void showMusicName(String musicName) {
        if (!StringUtils.isEmpty(musicName)) {
            nameText.setText(musicName);
            likeRecoText.setText("喜欢听「" + musicName + "」 的人也喜欢");
        } else {
            nameText.setText("");
            likeRecoText.setText("喜欢听的人也喜欢");
        }
    }

    /**
     * Counts of zero or less give an empty part. For example, songs 12 and plays 23456 give the
     * song-count text and then 23456 / 10000 = 2.3456, formatted as "2.3" with the ten-thousand
     * suffix; plays 850 stays "850". The two parts are always joined by one space.
     */
    public void showPlayStats(int songs, int plays) {
        String songsText = "";
        if (songs > 0) {
            songsText = "共" + songs + "首";
        }
        String playText = "";
        if (plays > 0) {
            if (plays >= 10000) {
                playText = playCountFormat.format(plays / 10000.0f) + "万次播放";
            } else {
                playText = plays + "次播放";
            }
        }
        albumSongsPlayNumsText.setText(songsText + " " + playText);
    }

    /**
     * Runs only when autoplay is on and both beans exist. Only a track that is paid and in a paid
     * album needs the album bought or member-free access for a member; if just one of the two is
     * marked paid, it plays. The track already loaded in the player is resumed when paused; any
     * other track replaces the queue.
     */
    private void startAutoPlay(MusicList511Bean music, AlbumList511Bean album) {
        if (!autoPlay) {
            return;
        }
        if (album == null || music == null) {
            return;
        }
        boolean isChargeableMusic = music.getNeedPay();
        boolean isChargeableAlbum = album.getNeedPay();
        if (isChargeableMusic && isChargeableAlbum) {
            boolean bought = album.getBuyNew();
            boolean canListenByVip = album.getVipFree() && UserUtils.isVip(); //会员可听并且是会员
            if (!bought && !canListenByVip) {
                return;
            }
        }

        String playingId = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
        if (playingId != null && playingId.equals(music.getUnique())) {
            if (!SnailSleepApplication.getMusicPlayer().isPlaying()) {
                SnailSleepApplication.getMusicPlayer().resume();
            }
        } else {
            ArrayList<MusicAlbumListBean> songLists = new ArrayList<>();
            songLists.add(music.toPlayBean());
            // The queue holds only this track, started at index 0; the album id is saved under
            // CURRENT_PLAY_ALBUMID.
            SnailSleepApplication.getMusicPlayer().play(songLists, 0);
            PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", music.getAlbum());
            // The play type is set only for the three known pages; any other page value leaves the
            // previous play type.
            if ("PAGE_SLEEP".equals(page)) {//0为睡眠，1为冥想，2为故事
                SnailSleepApplication.getAppUtils().setPlayType(0);
            } else if ("PAGE_MEDITATION".equals(page)) {
                SnailSleepApplication.getAppUtils().setPlayType(1);
            } else if ("PAGE_STORY".equals(page)) {
                SnailSleepApplication.getAppUtils().setPlayType(2);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPlaybackIdle() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            onWindowFocused(MusicDetailsActivity.this);
        } else {
            onWindowUnfocused(MusicDetailsActivity.this);
        }
    }
}
