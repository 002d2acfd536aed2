/*
 * Shows one album's detail page: its cover, title, tags, author, counts, description, track list
 * and horizontal recommendations, plus favorite, reward, play and pay actions. initView reads the
 * intent and creates the two presenters, and initData then builds both adapters from the album and
 * page it read. obtainData loads album and tracks from the local database when offline, or from
 * AlbumDetailPresenter when online. Presenter callbacks fill the lists and bindAlbum, and a loaded
 * track list then triggers the recommendation request. Payment results, AlbumEvent posts and
 * player broadcasts update the shared album object and refresh the track adapter.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.brararen.idream.ui.helpsleep.adapter.newmusic.AlbumMusicListAdapter;
import com.brararen.idream.ui.helpsleep.adapter.newmusic.AlbumRecoAdapter;
import com.brararen.idream.ui.helpsleep.presenter.HelpSleepView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AlbumDetailPresenter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.AlbumDetailView;
import com.brararen.idream.ui.helpsleep.presenter.PayPresenter;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.ui.widget.choicepaytype.ChoicePayTypeDialogFragment;
import com.brararen.idream.ui.widget.dialog.MusicDialogFragment;
import com.brararen.idream.ui.widget.music.MusicLabel;
import com.brararen.idream.ui.widget.xrecyclerview.DpConverter;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.helpsleep.HelpSleepFavorites;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.PriceUtils;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both the album presenter and the pay presenter, so its callbacks come from
 * both.
 */
public class AlbumDetailsActivity extends BaseActivity implements AlbumDetailView, HelpSleepView {
    /**
     * View references; all are bound in initView, so every method touching them assumes initView
     * has already run.
     */
    ImageView coverView;
    ImageView favoriteView;
    TextView nameView;
    MusicLabel attributeLabel;
    TextView authorView;
    TextView songsView;
    TextView playNumsView;
    TextView rewardView;
    TextView authorTipView;
    RecyclerView musicListView;
    TextView playView;
    LinearLayout recoLayout;
    RecyclerView recoListView;

    ImageView picView;
    TextView descView;
    ImageView arrowView;

    /**
     * Built in initView with pattern "#0.0", so setPlayInfo has one decimal place available for
     * counts of ten thousand or more.
     */
    private DecimalFormat playCountFormat;
    private String pageName = "";
    /**
     * Album id taken from the intent; every local database lookup in this page uses it as the
     * query key.
     */
    private String albumUnique = "";
    /**
     * Intent and cache keys for this page; ALBUM_DETAIL_DATA_KEY names an entry in AppDataCache,
     * not an intent extra.
     */
    public static final String ALBUM_UNIQUE_KEY = "ALBUM_UNIQUE";
    public static final String ALBUM_DETAIL_DATA_KEY = "ALBUM_DETAIL_DATA";
    public static final String PLAY_MUSIC_UNIQUE_KEY = "PLAY_MUSIC_UNIQUE";
    public static final String AUTO_PLAY_ALBUM_KEY = "AUTO_PLAY_ALBUM";
    /**
     * Track id to start or resume once the track list arrives; it stays set, so each later
     * non-empty list update repeats the match.
     */
    private String playMusicUnique = "";
    /**
     * Cleared inside setMusicList the first time it acts, so the whole album auto-plays at most
     * once per page.
     */
    private boolean autoPlayAlbum = false;

    /**
     * Current album shown on the page; it is replaced by the cache, the presenter or the database,
     * and its favorite and buy flags are also changed in place by clicks and payments.
     */
    private AlbumList511Bean album;
    /**
     * Kept as the same instance for the page's lifetime; setMusicList clears and refills it rather
     * than replacing it.
     */
    private List<MusicList511Bean> musicList = new ArrayList<>();
    private List<AlbumList511Bean> recoAlbums = new ArrayList<>();
    /**
     * Filled by the adapter's convertToPlayList in playMusicList and then handed to the player as
     * the album play list.
     */
    private List<MusicAlbumListBean> musicAlbumBeans = new ArrayList<>();

    private AlbumDetailPresenter albumPresenter;
    private PayPresenter rewardPresenter;
    private AlbumMusicListAdapter musicAdapter;
    private AlbumRecoAdapter recoAdapter;

    /**
     * Each playback state change rebuilds every track row, so rows show the current play state; it
     * is registered in initListener and unregistered in onDestroy.
     */
    private PlayReceiver playReceiver = new MusicPlayReceiver() {
        @Override
        protected void onPrepared() {

        }

        // Progress ticks also trigger a full notifyDataSetChanged, so the track adapter redraws on
        // every tick while a track plays.
        protected void onProgress(int position, int duration) {
            refreshMusicAdapter();
        }

        @Override
        protected void onCompleted() {
            refreshMusicAdapter();
        }

        @Override
        protected void onStopped() {
            refreshMusicAdapter();
        }

        @Override
        protected void onPaused() {
            refreshMusicAdapter();
        }

        @Override
        protected void onStarted() {
            refreshMusicAdapter();
        }

        protected void onModeChanged(int mode) {

        }

        @Override
        protected void onBuffering() {

        }
    };

    /**
     * Used offline and on presenter refresh: it looks up the album by id and, if a row exists,
     * passes it to the adapter and redraws the header; with no row, the current album stays.
     */
    private void reloadAlbumFromDb() {
        if (!StringUtils.isEmpty(albumUnique)) {
            List<AlbumList511Bean> albums =
                    SleepDaoFactory.albumList511BeanDao
                            .queryBuilder()
                            .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumUnique))
                            .build().list();
            // Only the first matching row is used if the id matches more than one.
            if (albums != null && albums.size() > 0) {
                album = albums.get(0);
                if (musicAdapter != null) {
                    musicAdapter.setAlbum(album);
                }
                bindAlbum(album);
            }
        }
    }

    /**
     * Offline and refresh path for tracks. When albumUnique is empty, nothing is queried and the
     * list keeps its old content.
     */
    private void loadMusicList() {
        if (!StringUtils.isEmpty(albumUnique)) {
            // Tracks are those whose Album column equals this album id, highest Rank first, so the
            // list shows that order.
            List<MusicList511Bean> musics =
                    SleepDaoFactory.musicList511BeanDao
                            .queryBuilder()
                            .where(MusicList511BeanDao.Properties.Album.eq(albumUnique))
                            .orderDesc(MusicList511BeanDao.Properties.Rank)
                            .build().list();
            setMusicList(musics);
        }
    }

    /**
     * Opens the pay-type sheet for the whole album; nothing happens until album is set.
     */
    private void showPayDialog() {
        if (album != null) {
            ChoicePayTypeDialogFragment payDialog = new ChoicePayTypeDialogFragment();
            // The sheet gets the album name and the price after PriceUtils.divide by 100 with
            // scale 2, turned into a string.
            payDialog.setInitData(album.getName(), PriceUtils.divide(album.getPrice(), 100d, 2) + "", false);
            payDialog.show(this.getSupportFragmentManager(), "fragment_bottom_dialog");
            payDialog.setBtBuySureClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Kept in a field because onPaySuccess reports this same pay type to analytics
                    // later, after the async pay result arrives.
                    selectedPayType = payDialog.getPayType();
                    int albumType = album.getAlbumType();
                    rewardPresenter.pay(album.getAlbumUnique(), selectedPayType, albumType);
                    String category = "";
                    // Album type selects the analytics category: 0, 1 and 2 each map to a name,
                    // and any other type sends an empty category.
                    if(albumType == 0) {
                        category = "sleepsong";
                    }
                    else if(1 == albumType) {
                        category = "meditation";
                    }
                    else if(2 == albumType) {
                        category = "story";
                    }
                    AnalyticsUtils.trackPay(getHostContext(), category, album.getName(), selectedPayType,
                            "paying", "null", album.getPrice() / 100, "");
                    payDialog.dismiss();
                }
            });
        }
    }

    private void handleUnavailable() {
    }

    /**
     * Sets up the vertical track list. It must run after readIntent, because the adapter is built
     * with the album, page name and id read there.
     */
    private void initMusicList() {
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView.ItemDecoration dividerItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Puts a 20dp gap below every track row, including the last.
                outRect.set(0, 0, 0, DpConverter.dp2px(20));
            }
        };
        musicListView.setLayoutManager(manager);
        // Turning off nested scrolling and focus keeps the list from claiming scroll or focus
        // within the page.
        musicListView.setNestedScrollingEnabled(false);
        musicListView.setFocusable(false);
        musicListView.setFocusableInTouchMode(false);
        // With no item animator, the frequent notifyDataSetChanged calls from playReceiver redraw
        // rows without change animations.
        musicListView.setItemAnimator(null);
        musicListView.addItemDecoration(dividerItemDecoration);
        // The adapter's callbacks send VIP-only tracks to the member dialog and paid tracks to the
        // album pay sheet; reward-only tracks go to handleUnavailable.
        musicAdapter = new AlbumMusicListAdapter(this.getContext(), pageName, album, albumUnique);
        musicAdapter.setListener(new AlbumMusicListAdapter.AlbumActionListener() {
            @Override
            public void onVipRequired() {
                showMemberDialog();
            }

            @Override
            public void onPurchaseRequired() {
                showPayDialog();
            }

            @Override
            public void onRewardRequired() {
                handleUnavailable();
            }
        });
        musicListView.setAdapter(musicAdapter);
    }

    /**
     * Sets up the horizontal recommendation row; its adapter gets data only when
     * onRecoAlbumsLoaded runs.
     */
    private void initRecoList() {
        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        RecyclerView.ItemDecoration dividerItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Spacing is chosen from the item's adapter position compared with recoAlbums'
                // size, so it assumes the adapter holds the same list.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = params.getViewAdapterPosition();
                // With 3 albums: position 0 gets 16dp left and 13dp right, position 1 gets 13dp
                // right, and position 2 gets 16dp right. A single album gets only 16dp on the
                // left.
                if (recoAlbums != null && recoAlbums.size() > 0) {
                    if (recoAlbums.size() == 1) {
                        outRect.set(DpConverter.dp2px(16), 0, 0, 0);
                    } else {
                        if (position == (recoAlbums.size() - 1)) {
                            outRect.set(0, 0, DpConverter.dp2px(16), 0);
                        } else {
                            if (position == 0) {
                                outRect.set(DpConverter.dp2px(16), 0, DpConverter.dp2px(13), 0);
                            } else {
                                outRect.set(0, 0, DpConverter.dp2px(13), 0);
                            }
                        }
                    }
                }
            }
        };
        recoListView.setLayoutManager(manager);
        recoListView.setNestedScrollingEnabled(false);
        recoListView.setFocusable(false);
        recoListView.setFocusableInTouchMode(false);
        recoListView.setItemAnimator(null);
        recoListView.addItemDecoration(dividerItemDecoration);
        recoAdapter = new AlbumRecoAdapter(this.getContext(), pageName);
        recoListView.setAdapter(recoAdapter);
    }

    /**
     * Reads page, album id, target track and the auto-play flag. A missing PAGE or ALBUM_UNIQUE
     * extra makes that field null, since getStringExtra returns null for absent keys.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            pageName = intent.getStringExtra("PAGE");
            albumUnique = intent.getStringExtra(ALBUM_UNIQUE_KEY);
            // A pre-loaded album can arrive through the shared AppDataCache. When present,
            // obtainData skips the detail request and binds it directly.
            album = (AlbumList511Bean) AppDataCache.getInstance().get(ALBUM_DETAIL_DATA_KEY);
            if (album != null) {
                // The cache entry is removed once taken, so another page opening later doesn't
                // reuse this album.
                AppDataCache.getInstance().remove(ALBUM_DETAIL_DATA_KEY);
            }
            // Absent extras leave playMusicUnique null, which autoPlayMusic treats like empty and
            // skips.
            playMusicUnique = intent.getStringExtra(PLAY_MUSIC_UNIQUE_KEY);
            autoPlayAlbum = intent.getBooleanExtra(AUTO_PLAY_ALBUM_KEY, false);
        }
    }

    /**
     * Plays or resumes the single track whose id equals playMusicUnique. It returns early on an
     * empty id or an empty list.
     */
    private void autoPlayMusic(List<MusicList511Bean> musics) {
        if (StringUtils.isEmpty(playMusicUnique)) {
            return;
        }
        if (musics == null || musics.size() <= 0) {
            return;
        }
        // The list is iterated on the io scheduler, but filter and subscribe sit after observeOn,
        // so matching and player calls run on the main thread.
        Observable.fromIterable(musics)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<MusicList511Bean>() {
                    @Override
                    public boolean test(MusicList511Bean musicList511Bean) throws Exception {
                        // Only tracks with a non-empty id equal to the target pass. If several
                        // tracks share that id, each one reaches the player in turn.
                        return ((musicList511Bean != null)
                                && (!StringUtils.isEmpty(musicList511Bean.getUnique()))
                                && (musicList511Bean.getUnique().equals(playMusicUnique)));
                    }
                })
                .subscribe(new Consumer<MusicList511Bean>() {
                    @Override
                    public void accept(MusicList511Bean musicList511Bean) throws Exception {
                        if (musicList511Bean != null) {
                            // Compares with the player's current track: same id means resume only
                            // if paused, so a playing track isn't restarted.
                            String curPlayMusicUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
                            //如果此音乐正在播放，如果为暂停状态则开始播放
                            if (curPlayMusicUnique != null && curPlayMusicUnique.equals(musicList511Bean.getUnique())) {
                                if (!SnailSleepApplication.getMusicPlayer().isPlaying()) {
                                    SnailSleepApplication.getMusicPlayer().resume();
                                }
                            }
                            //否则，先将此音乐播放起来
                            else {
                                // Otherwise a one-item play list is built from this track and
                                // started at index 0, so the rest of the album isn't queued.
                                List<MusicAlbumListBean> playList = new ArrayList<>();
                                playList.add(musicList511Bean.toPlayBean());
                                SnailSleepApplication.getMusicPlayer().playList(playList, 0);
                                // Records the track's album under CURRENT_PLAY_ALBUMID and then
                                // the play type from the page name: PAGE_SLEEP 0, PAGE_MEDITATION
                                // 1, PAGE_STORY 2; any other page leaves the play type unchanged.
                                PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", musicList511Bean.getAlbum());
                                //记录播放所属页面
                                if ("PAGE_SLEEP".equals(pageName)) {
                                    SnailSleepApplication.getAppUtils().setPlayType(0);
                                } else if ("PAGE_MEDITATION".equals(pageName)) {
                                    SnailSleepApplication.getAppUtils().setPlayType(1);
                                } else if ("PAGE_STORY".equals(pageName)) {
                                    SnailSleepApplication.getAppUtils().setPlayType(2);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 播放音乐列表
     */
    private void playMusicList(int canReward) {
        // Needs the album, the adapter and at least one track; if any is missing, nothing plays.
        // Playback always starts from index 0, the highest-ranked track in the local query.
        if (album != null) {
            if (musicAdapter != null) {
                if (musicList != null && musicList.size() > 0) {
                    // Refills musicAlbumBeans from musicList before playing, so the player gets
                    // the current tracks.
                    musicAdapter.convertToPlayList(musicList, musicAlbumBeans);
                    MusicList511Bean tmpMusic = musicList.get(0);
                    if (tmpMusic != null) {
                        // The first track's need-pay flag alone picks the adapter path:
                        // playAlbumOrPay when it needs payment, otherwise playOrPurchase. Both get
                        // canReward unchanged.
                        if (tmpMusic.getNeedPay()) {
                            musicAdapter.playAlbumOrPay(album, musicAlbumBeans, 0, tmpMusic, canReward);
                        } else {
                            musicAdapter.playOrPurchase(album, musicAlbumBeans, 0, tmpMusic, canReward);
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from every player callback; a null adapter, before initData, is skipped.
     */
    private void refreshMusicAdapter() {
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the in-memory album's buy flags only when the id matches the shown album. The database
     * and the reward label are not touched here.
     */
    private void markAlbumBought(String albumUnique) {
        if (album != null) {
            if (!StringUtils.isEmpty(albumUnique)) {
                if (albumUnique.equals(album.getAlbumUnique())) {
                    album.setBuy(true);
                    album.setBuyNew(true);
                }
            }
        }
    }

    /**
     * Requests recommended albums for this page; the result arrives in onRecoAlbumsLoaded.
     */
    private void loadMusicPage() {
        if (albumPresenter != null) {
            albumPresenter.loadRecoAlbums(pageName);
        }
    }

    /**
     * Also makes the icon visible, so it stays hidden until the first bindAlbum call or favorite
     * toggle.
     */
    private void updateFavoriteIcon(boolean isFavorite) {
        favoriteView.setVisibility(View.VISIBLE);
        if (isFavorite) {
            favoriteView.setImageResource(R.drawable.icon_album_favorited);
        } else {
            favoriteView.setImageResource(R.drawable.icon_album_favorite);
        }
    }

    /**
     * Replaces the page's track list with musics; a null or empty musics leaves it empty and hides
     * the list.
     */
    private void setMusicList(List<MusicList511Bean> musics) {
        // Clearing and refilling the same list keeps the reference the adapter holds valid.
        if (musicList != null) {
            if (musicList.size() > 0) {
                musicList.clear();
            }
            if (musics != null && musics.size() > 0) {
                musicList.addAll(musics);
            }
        }
        if (musicAdapter != null) {
            musicAdapter.setMusicList(musicList);
        }
        if (musicListView != null) {
            if (musicList != null && musicList.size() > 0) {
                musicListView.setVisibility(View.VISIBLE);
                // Each non-empty update retries the targeted auto-play, before the whole-album
                // auto-play below.
                autoPlayMusic(musicList);
            } else {
                musicListView.setVisibility(View.GONE);
            }
        }
        // This runs once, on the first list update that has an album and tracks.
        // It always starts from the first track.
        if (autoPlayAlbum && album != null && musicList != null && musicList.size() > 0) {
            autoPlayAlbum = false;
            playMusicList(1);
        }
    }

    /**
     * Hides the whole recommendation section, header included, when there is nothing to show.
     */
    private void setRecoVisible(boolean isVisible) {
        if (recoLayout != null) {
            if (isVisible) {
                recoLayout.setVisibility(View.VISIBLE);
            } else {
                recoLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When hidden, the text is left as it was; only the visibility changes.
     */
    private void setRewardLabel(boolean isVisible, String text) {
        if (isVisible) {
            rewardView.setText(text);
            rewardView.setVisibility(View.VISIBLE);
        } else {
            rewardView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the member dialog with album info. Its buy button leads to the pay sheet, and its VIP
     * button opens the member page in Flutter.
     */
    private void showMemberDialog() {
        if (album != null) {
            Bundle bundle = new Bundle();
            bundle.putString("album_cover", album.getCover());
            bundle.putString("album_name", album.getName());
            bundle.putString("album_author", album.getAnchorName());
            bundle.putDouble("album_price", album.getPrice());
            // The song count in the dialog bundle is always 0, whatever the album holds.
            bundle.putInt("album_songs", 0);
            bundle.putInt("can_buy", album.getCanBuy());
            MusicDialogFragment musicDialogFragment = new MusicDialogFragment();
            musicDialogFragment.showDialog(bundle, this.getSupportFragmentManager(), new MusicDialogFragment.BuyCallback() {
                @Override
                public void onBuy() {
                    showPayDialog();
                }
            }, new MusicDialogFragment.VipCallback() {
                @Override
                public void onBuyVip() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pageName", "SnailMemberPage");
                    map.put("source", "HelpSleepMemberdialog");
                    // Opens the Flutter member page through FlutterBoost with request code 1006
                    // and the source tag in the arguments.
                    FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("SnailMemberPage").arguments(map).requestCode(1006).build();
                    FlutterBoost.instance().open(options);
                }
            });
        }
    }

    /**
     * Presenter result for recommendations; it replaces the list contents and shows the section
     * only when at least one album came back.
     */
    @Override
    public void onRecoAlbumsLoaded(List<AlbumList511Bean> albums) {
        if (recoAlbums != null) {
            if (recoAlbums.size() > 0) {
                recoAlbums.clear();
            }
            if (albums != null && albums.size() > 0) {
                recoAlbums.addAll(albums);
            }
            if (recoAlbums.size() > 0) {
                setRecoVisible(true);
            } else {
                setRecoVisible(false);
            }
        }
        if (recoAdapter != null) {
            recoAdapter.setAlbums(recoAlbums);
        }
    }

    /**
     * Presenter result for the album detail; it replaces the shown album and updates the adapter
     * so per-track pay checks use the new flags.
     */
    @Override
    public void onAlbumLoaded(AlbumList511Bean album) {
        this.album = album;
        if (musicAdapter != null) {
            musicAdapter.setAlbum(album);
        }
        bindAlbum(album);
    }

    /**
     * Presenter asks for a local refresh, so the album is reread from the database.
     */
    @Override
    public void onAlbumRefresh() {
        reloadAlbumFromDb();
    }

    @Override
    public void onLoadEmpty() {

    }

    /**
     * After tracks load, recommendations are requested, so the recommendation row always waits on
     * the track list.
     */
    @Override
    public void onMusicListLoaded(List<MusicList511Bean> list, int totalPages) {
        setMusicList(list);
        loadMusicPage();
    }

    /**
     * Offline path: album and tracks come only from the database. Online path: the album comes
     * from the presenter unless readIntent already had it, and tracks are always requested with
     * the type "refresh".
     */
    @Override
    protected void obtainData() {

        if (!NetworkUtils2.isNetworkConnected(getHostContext())) {
            reloadAlbumFromDb();
            loadMusicList();
        } else {
            // albumPresenter is created in initView, so this method relies on initView having run
            // first.
            if (album == null) {
                albumPresenter.loadAlbumDetail(pageName, albumUnique);
            } else {
                bindAlbum(album);
            }
            albumPresenter.loadMusicList("refresh", pageName, albumUnique);
        }
    }

    /**
     * Adapters need the fields from readIntent in initView, so this must run after initView.
     */
    @Override
    protected void initData() {
        initMusicList();
        initRecoList();
    }

    /**
     * Set by onPayStart and cleared by either result, so result dialogs appear only for a payment
     * this page saw start.
     */
    private boolean paying = false;
    private String selectedPayType;

    /**
     * Clears the flag even when no dialog was shown, ready for the next attempt.
     */
    @Override
    public void onPayFailed(String albumUnique) {
        if (paying) {
            showErrorDialog(getStringRes(R.string.pay_fail));
        }
        paying = false;
    }

    @Override
    public void onPayStart() {
        paying = true;
        showProgressDialog(getStringRes(R.string.pay_ing));
    }

    /**
     * On success the local album row is marked bought, analytics are sent, AlbumEvent "BUY" is
     * posted and the shown album's flags are updated.
     */
    @Override
    public void onPaySuccess(String albumUnique) {
        if (paying) {
            showSuccessDialog(getStringRes(R.string.pay_success));
        }
        paying = false;
        if (!StringUtils.isEmpty(albumUnique)) {
            List<AlbumList511Bean> albums =
                    SleepDaoFactory.albumList511BeanDao
                            .queryBuilder()
                            .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(albumUnique))
                            .build().list();
            if (albums != null && albums.size() > 0) {
                // This local variable is the database row, not the album field, so updating it
                // doesn't change the shown album; markAlbumBought does that below.
                AlbumList511Bean album = albums.get(0);
                int albumType = album.getAlbumType();
                album.setBuy(true);
                album.setBuyNew(true);
                // Persisting both buy flags lets offline loads and reloadAlbumFromDb see the
                // purchase later.
                SleepDaoFactory.albumList511BeanDao.update(album);
                // Success analytics are sent for album types 0 and 1 only, with the pay type
                // stored when the sheet was confirmed.
                if(albumType == 0) {
                    AnalyticsUtils.trackPay(getHostContext(), "sleepsong", album.getName(), selectedPayType,
                            "success", "null", album.getPrice() / 100, "");
                }
                else if(albumType == 1) {
                    AnalyticsUtils.trackPay(getHostContext(), "meditation", album.getName(), selectedPayType,
                            "success", "null", album.getPrice() / 100, "");
                }
            }
            // This page is also an AlbumEvent subscriber, so it receives its own post and marks
            // the album a second time, which leaves the same result.
            new AlbumEvent().post(albumUnique, "BUY");
            markAlbumBought(albumUnique);
        }
    }

    /**
     * A null or empty tag list hides the label view instead of clearing it.
     */
    public void setAttributeTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            attributeLabel.setVisibility(View.VISIBLE);
            attributeLabel.setLabels(tags);
        } else {
            attributeLabel.setVisibility(View.GONE);
        }
    }

    /**
     * The arrow shows only when a real author name exists. With an empty name the fixed fallback
     * text appears and the arrow is hidden.
     */
    public void setAuthorName(String name) {
        if (!StringUtils.isEmpty(name)) {
            authorView.setText(name);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            authorView.setText("晨曦电台");
            arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one URL twice: blurred for the background cover and sharp with rounded corners for the
     * small picture. An empty URL leaves both images unchanged.
     */
    public void loadCover(String url) {
        if (!StringUtils.isEmpty(url)) {
            // BlurTransformation(25, 10) is blur radius 25 with 10x downsampling; the blur runs
            // before the center crop.
            RequestOptions options1 = new RequestOptions()
                    .transform(new MultiTransformation(new BlurTransformation(25, 10), new CenterCrop()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_img)
                    .dontAnimate();
            Glide.with(this.getContext()).load(url).apply(options1).into(coverView);
            // Rounded corners of 10dp, converted to pixels, are applied after the center crop, so
            // the corners match the cropped bounds.
            RequestOptions options2 = new RequestOptions()
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(10))))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.loading_img_10)
                    .error(R.drawable.loading_img_10)
                    .dontAnimate();
            Glide.with(this.getContext()).load(url).apply(options2).into(picView);
        }
    }

    public void setDescription(String des) {
        if (!StringUtils.isEmpty(des)) {
            descView.setText(des);
        } else {
            descView.setText("");
        }
    }

    public void setTitle(String name) {
        if (!StringUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
    }

    /**
     * Empty text for zero or negative counts. Song count shows as a total phrase; play count of
     * 10000 or more is shown in units of ten thousand.
     */
    public void setPlayInfo(int songCount, int playCount) {
        String songs = songCount > 0 ? "共" + songCount + "首" : "";
        // Example: playCount 12345 becomes 12345 / 10000.0F = 1.2345, which "#0.0" formats as
        // "1.2" before the suffix; 9999 stays as "9999" with the plain suffix.
        String plays = playCount > 0
                ? playCount >= 10000 ? playCountFormat.format(playCount / 10000.0F) + "万次播放" : playCount + "次播放" : "";
        songsView.setText(songs);
        playNumsView.setText(plays);
    }

    /**
     * Fills the header from one album and decides the reward label; a null album leaves the header
     * as it was.
     */
    public void bindAlbum(AlbumList511Bean album) {
        if (album != null) {
            loadCover(album.getCover());
            setTitle(album.getName());
            setAttributeTags(album.getAttributeTags());
            setAuthorName(album.getAnchorName());
            int playNum = album.getPlayNum();
            setPlayInfo(album.getSingleNum(), playNum);
            updateFavoriteIcon(album.getFavorite());
            // Album type 1 shows the describe field; every other type shows introduction.
            if (album.getAlbumType() == 1) {
                setDescription(album.getDescribe());
            } else {
                setDescription(album.getIntroduction());
            }
            // Label rules: free albums, bought albums and VIP-free albums for a VIP user show
            // none. A reward album shows the time-limited label if a reward record is under 24
            // hours old, otherwise the free-claim label.
            if (album.getNeedPay()) {
                if (album.getBuyNew()) {
                    setRewardLabel(false, "");
                } else if (album.getVipFree() && UserUtils.isVip()) {
                    setRewardLabel(false, "");
                } else if (album.getReward()) {
                    // Records are matched on the user id stored under LOGIN_USER and this album;
                    // an empty stored id is still used as the key.
                    String userId = PreferenceUtils.getString("LOGIN_USER", "");
                    List<RewardMusic> rewardRecords =
                            SleepDaoFactory.rewardMusicDao
                                    .queryBuilder()
                                    .where(RewardMusicDao.Properties.UserId.eq(userId),
                                            RewardMusicDao.Properties.AlbumId.eq(album.getAlbumUnique()))
                                    .list();
                    if (rewardRecords != null && rewardRecords.size() > 0) {
                        RewardMusic record = rewardRecords.get(0);
                        if (record != null) {
                            // 86400000 ms is 24 x 60 x 60 x 1000. A record started 3,600,000 ms
                            // ago gives an interval of one hour and counts as valid. A start in
                            // the future gives a negative interval and counts as expired.
                            long interval = System.currentTimeMillis() - record.start;
                            // 奖励记录 24 小时内有效
                            if (interval >= 0 && interval <= 86400000L) {
                                setRewardLabel(true, "限时使用");
                            } else {
                                // deleteAll empties the whole reward table, not only this album's
                                // record, before showing the free-claim label.
                                SleepDaoFactory.rewardMusicDao.deleteAll();
                                setRewardLabel(true, "免费获取");
                            }
                        } else {
                            setRewardLabel(true, "免费获取");
                        }
                    } else {
                        setRewardLabel(true, "免费获取");
                    }
                } else {
                    setRewardLabel(false, "");
                }
            } else {
                setRewardLabel(false, "");
            }
        }
    }

    /**
     * Returns the intent id rather than album.getAlbumUnique(); the two can differ only if the
     * loaded album carries another id.
     */
    public String getAlbumUnique() {
        return albumUnique;
    }

    /**
     * Starts player broadcasts; the matching unregister is in onDestroy.
     */
    @Override
    protected void initListener() {
        PlayReceiver.registerReceiver(this.getContext(), playReceiver);
    }

    /**
     * A "refresh" request reloads tracks from the database; every request type then reloads
     * recommendations.
     */
    @Override
    public void onRefreshRequest(String requestType) {
        if ("refresh".equals(requestType)) {
            loadMusicList();
        }
        loadMusicPage();
    }

    /**
     * Wired to each header view in initView; any other view id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_favorite:
                // Favorite clicks do nothing until an album is loaded.
                if (album != null) {
                    // Paid albums toggle the favorite only when the user has access: bought,
                    // VIP-free for a VIP, or on sale. Otherwise the user is sent to buy or join.
                    if (album.getNeedPay()) {
                        if (album.getBuyNew()) {
                            // Each toggle flips the in-memory flag, updates the icon, calls
                            // HelpSleepFavorites and then copies the flag to the local row through
                            // updateFavoriteInDb.
                            if (album.getFavorite()) {
                                album.setFavorite(false);
                                updateFavoriteIcon(false);
                                HelpSleepFavorites.unfavoriteAlbum(album.getAlbumUnique());
                            } else {
                                album.setFavorite(true);
                                updateFavoriteIcon(true);
                                HelpSleepFavorites.favoriteAlbum(album.getAlbumUnique());
                            }
                            updateFavoriteInDb(album);
                        } else if (album.getReward()) {
                            if (album.getVipFree() && UserUtils.isVip()) {
                                if (album.getFavorite()) {
                                    album.setFavorite(false);
                                    updateFavoriteIcon(false);
                                    HelpSleepFavorites.unfavoriteAlbum(album.getAlbumUnique());
                                } else {
                                    album.setFavorite(true);
                                    updateFavoriteIcon(true);
                                    HelpSleepFavorites.favoriteAlbum(album.getAlbumUnique());
                                }
                                updateFavoriteInDb(album);
                            } else {
                                // Same record lookup and 24-hour window as bindAlbum, so the
                                // header label and this click agree on whether the reward is
                                // active.
                                String userId = PreferenceUtils.getString("LOGIN_USER", "");
                                List<RewardMusic> rewardRecords =
                                        SleepDaoFactory.rewardMusicDao
                                                .queryBuilder()
                                                .where(RewardMusicDao.Properties.UserId.eq(userId),
                                                        RewardMusicDao.Properties.AlbumId.eq(album.getAlbumUnique()))
                                                .list();
                                if (rewardRecords != null && rewardRecords.size() > 0) {
                                    RewardMusic record = rewardRecords.get(0);
                                    if (record != null) {
                                        long now = System.currentTimeMillis();
                                        long start = record.start;
                                        long interval = now - start;
                                        if (interval >= 0 && interval <= 86400000) {
                                            if (album != null && album.getVipFree()) {
                                                showMemberDialog();
                                            } else {
                                                showPayDialog();
                                            }
                                        } else {
                                            // An expired record again clears every reward row, not
                                            // only this album's.
                                            SleepDaoFactory.rewardMusicDao.deleteAll();
                                            handleUnavailable();
                                        }
                                    } else {
                                        handleUnavailable();
                                    }
                                } else {
                                    handleUnavailable();
                                }
                            }
                        } else {
                            // Non-reward paid albums: a VIP or an on-sale album can be favorited.
                            // A VIP-free album otherwise opens the member dialog, and others open
                            // the pay sheet.
                            if (album.getVipFree()) {
                                if (UserUtils.isVip()) {
                                    if (album.getFavorite()) {
                                        album.setFavorite(false);
                                        updateFavoriteIcon(false);
                                        HelpSleepFavorites.unfavoriteAlbum(album.getAlbumUnique());
                                    } else {
                                        album.setFavorite(true);
                                        updateFavoriteIcon(true);
                                        HelpSleepFavorites.favoriteAlbum(album.getAlbumUnique());
                                    }
                                    updateFavoriteInDb(album);
                                } else {
                                    if (album.getSales()) {
                                        if (album.getFavorite()) {
                                            album.setFavorite(false);
                                            updateFavoriteIcon(false);
                                            HelpSleepFavorites.unfavoriteAlbum(album.getAlbumUnique());
                                        } else {
                                            album.setFavorite(true);
                                            updateFavoriteIcon(true);
                                            HelpSleepFavorites.favoriteAlbum(album.getAlbumUnique());
                                        }
                                        updateFavoriteInDb(album);
                                    } else {
                                        showMemberDialog();
                                    }
                                }
                            } else {
                                if (album.getSales()) {
                                    if (album.getFavorite()) {
                                        album.setFavorite(false);
                                        updateFavoriteIcon(false);
                                        HelpSleepFavorites.unfavoriteAlbum(album.getAlbumUnique());
                                    } else {
                                        album.setFavorite(true);
                                        updateFavoriteIcon(true);
                                        HelpSleepFavorites.favoriteAlbum(album.getAlbumUnique());
                                    }
                                    updateFavoriteInDb(album);
                                } else {
                                    showPayDialog();
                                }
                            }
                        }
                    } else {
                        // Free albums need a signed-in user; a guest is sent to login with the
                        // music operation code and nothing is toggled.
                        if (UserUtils.isGuest()) {
                            UserUtils.startLogin(this.getContext(), OperationType.MUSIC_OPERATION.getValue());
                            return;
                        }
                        if (album.getFavorite()) {
                            album.setFavorite(false);
                            updateFavoriteIcon(false);
                            HelpSleepFavorites.unfavoriteAlbum(album.getAlbumUnique());
                        } else {
                            album.setFavorite(true);
                            updateFavoriteIcon(true);
                            HelpSleepFavorites.favoriteAlbum(album.getAlbumUnique());
                        }
                        updateFavoriteInDb(album);
                    }
                }
                break;
            // The reward label requires a stored login user, otherwise the login page opens. With
            // an album, an active record under 24 hours leaves things as they are; every other
            // case goes to handleUnavailable.
            case R.id.tv_reward:
                String userId = PreferenceUtils.getString("LOGIN_USER", "");
                // isBlank is used here, unlike the isEmpty checks elsewhere, so a whitespace-only
                // stored id also counts as signed out.
                if (StringUtils.isBlank(userId)) {
                    startActivity(new Intent(getHostContext(), LoginActivity.class));
                    return;
                }
                if (album != null) {
                    String tmpAlbumUnique = album.getAlbumUnique();
                    if (!StringUtils.isEmpty(tmpAlbumUnique)) {
                        List<RewardMusic> rewardRecords =
                                SleepDaoFactory.rewardMusicDao
                                        .queryBuilder()
                                        .where(RewardMusicDao.Properties.UserId.eq(userId),
                                                RewardMusicDao.Properties.AlbumId.eq(tmpAlbumUnique))
                                        .list();
                        if (rewardRecords != null && rewardRecords.size() > 0) {
                            RewardMusic record = rewardRecords.get(0);
                            if (record != null) {
                                long now = System.currentTimeMillis();
                                long start = record.start;
                                long interval = now - start;
                                if (interval >= 0 && interval <= 86400000) {
                                    // 奖励仍在有效期内，不做处理
                                } else {
                                    // Same expiry handling as the favorite path: the full reward
                                    // table is cleared.
                                    SleepDaoFactory.rewardMusicDao.deleteAll();
                                    handleUnavailable();
                                }
                            } else {
                                handleUnavailable();
                            }
                        } else {
                            handleUnavailable();
                        }
                    } else {
                        handleUnavailable();
                    }
                }
                break;
            // The play button plays the album from its first track with canReward set to 1, the
            // same value used by the whole-album auto-play.
            case R.id.tv_play:
                playMusicList(1);
                break;
            // The arrow and the author name share one action: open the author's detail page when
            // the album has a non-empty anchor id.
            case R.id.iv_arrow:
            case R.id.tv_author:
                if (album != null) {
                    String anchor = album.getAnchor();
                    if (!StringUtils.isEmpty(anchor)) {
                        Intent intent = new Intent(this, AnchorDetailsActivity.class);
                        intent.putExtra("ANCHOR_UNIQUE", anchor);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Copies only the favorite flag onto the stored row for the album's id; if no row exists,
     * nothing is written.
     */
    private void updateFavoriteInDb(AlbumList511Bean tmpAlbum) {
        if (tmpAlbum != null) {
            List<AlbumList511Bean> albums =
                    SleepDaoFactory.albumList511BeanDao
                            .queryBuilder()
                            .where(AlbumList511BeanDao.Properties.AlbumUnique.eq(tmpAlbum.getAlbumUnique()))
                            .build().list();
            if (albums != null && albums.size() > 0) {
                AlbumList511Bean album = albums.get(0);
                album.setFavorite(tmpAlbum.getFavorite());
                SleepDaoFactory.albumList511BeanDao.update(album);
            }
        }
    }

    /**
     * Undoes what initView and initListener set up: presenter views, the EventBus registration and
     * the player receiver.
     */
    @Override
    protected void onDestroy() {
        if (albumPresenter != null) {
            albumPresenter.detachView();
        }
        if (rewardPresenter != null) {
            rewardPresenter.detachView();
        }
        EventBus.getDefault().unregister(this);
        PlayReceiver.unregisterReceiver(this.getContext(), playReceiver);
        // Removing the cache key again covers the case where the entry was put in but readIntent
        // never took it.
        AppDataCache.getInstance().remove(ALBUM_DETAIL_DATA_KEY);
        super.onDestroy();
    }

    /**
     * Receives AlbumEvent posts on the main thread, including this page's own "BUY" post from
     * onPaySuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumEvent event) {
        if (event != null) {
            String albumUnique = event.getAlbumUnique();
            if (!StringUtils.isEmpty(albumUnique)) {
                String opType = event.getAction();
                // "BUY" updates the in-memory flags only, and "REWARD" shows the time-limited
                // label; any other action or an empty id is ignored.
                if ("BUY".equals(opType)) {
                    markAlbumBought(albumUnique);
                } else if ("REWARD".equals(opType)) {
                    if (rewardView != null) {
                        setRewardLabel(true, "限时使用");
                    }
                }
            }
        }
    }

    /**
     * Binds views and click handlers, then reads the intent, registers for events and creates
     * presenters. initData and obtainData depend on all of this.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_album_detail);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        nameView = (TextView) findViewById(R.id.tv_name);
        attributeLabel = (MusicLabel) findViewById(R.id.attributesLabel);
        authorView = (TextView) findViewById(R.id.tv_author);
        authorTipView = (TextView) findViewById(R.id.tv_authorTip);
        songsView = (TextView) findViewById(R.id.tv_songs);
        playNumsView = (TextView) findViewById(R.id.tv_playNums);
        rewardView = (TextView) findViewById(R.id.tv_reward);
        playView = (TextView) findViewById(R.id.tv_play);
        favoriteView = (ImageView) findViewById(R.id.iv_favorite);
        musicListView = (RecyclerView) findViewById(R.id.rv_musics);
        recoLayout = (LinearLayout) findViewById(R.id.ll_reco);
        recoListView = (RecyclerView) findViewById(R.id.rv_reco);

        picView = (ImageView) findViewById(R.id.iv_pic);
        descView = (TextView) findViewById(R.id.tv_des);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);

        // Every clickable view routes to the one onClick switch; the cover has no case there, so
        // its clicks do nothing.
        coverView.setOnClickListener(this::onClick);
        favoriteView.setOnClickListener(this::onClick);
        rewardView.setOnClickListener(this::onClick);
        playView.setOnClickListener(this::onClick);
        authorView.setOnClickListener(this::onClick);
        arrowView.setOnClickListener(this::onClick);

        // Intent fields must be read before the adapters are built in initData, since those
        // adapters copy the album and page name.
        readIntent(getIntent());
        // Registered here and unregistered in onDestroy, so AlbumEvent posts reach the page for
        // its whole life.
        EventBus.getDefault().register(this);
        playCountFormat = new DecimalFormat("#0.0");
        albumPresenter = new AlbumDetailPresenter(this);
        rewardPresenter = new PayPresenter(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Passes focus gain and loss to the base activity's focus hooks with this page as argument.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            onWindowFocused(this);
        } else {
            onWindowUnfocused(this);
        }
    }
}
