/*
 * Shows one music item's name, author, rounded cover and lyrics, and makes the app's shared player
 * play it. The item comes from AppDataCache when a caller put it there, otherwise from the details
 * presenter, or from the database when offline or when that request fails. bindMusic is the one
 * place that starts playback and fills the views. Favorite clicks go through the favorite
 * presenter; its success callbacks update the in-memory bean, the stored row and the icon. Every
 * favorite callback re-enables the button that the click disabled. Lyrics are read from a file
 * named from the item's name and id, and the same name is used when the file is downloaded.
 */
package com.brararen.idream.ui.helpsleep.activity.newmusic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.MusicList511BeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.MusicList511Bean;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.MusicDetailsPresenter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.MusicDetailsView;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.MusicFavoritePresenter;
import com.brararen.idream.ui.helpsleep.presenter.newmusic.MusicFavoriteView;
import com.brararen.idream.ui.newcommunity.base.AppDataCache;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.NetworkUtils;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.OperationType;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.idream.utils.StringUtils;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.file.FileReadListener;
import com.brararen.idream.utils.file.TextFileUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class IdolMusicDetailsActivity extends BaseActivity implements MusicDetailsView, MusicFavoriteView {

    /**
     * Intent extra holding the item id used for the network request and the database lookups.
     */
    public static final String EXTRA_IDOL_UNIQUE = "IDOL_UNIQUE";
    /**
     * Key under which the caller leaves the item bean in AppDataCache rather than in the intent.
     */
    public static final String EXTRA_IDOL_DATA = "IDOL_DATA";

    ImageView favoriteButton;
    TextView nameView;
    TextView authorView;
    ImageView coverView;
    NestedScrollView scrollView;
    TextView contentView;
    ImageView maskUp;
    ImageView maskDown;
    ImageView backButton;
    ImageView shareButton;
    private MusicDetailsPresenter detailsPresenter;
    private MusicFavoritePresenter favoritePresenter;
    /**
     * Current item; stays null until the cache, the network or the database supplies one, and
     * until then bindMusic and the click handlers do nothing with it.
     */
    private MusicList511Bean music;
    private RequestOptions requestOptions;
    private String idolUnique = "";

    @Override
    protected void initListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top mask shows only when the view is scrolled away from the top; the bottom
                // mask is only ever made visible here.
                if (scrollY == 0) {
                    if (maskUp != null) maskUp.setVisibility(View.GONE);
                } else {
                    if (maskUp != null) maskUp.setVisibility(View.VISIBLE);
                    if (maskDown != null) maskDown.setVisibility(View.VISIBLE);
                }
                if (null != scrollView) {
                    View contentView = scrollView.getChildAt(0);
                    if (contentView != null) {
                        contentView.getHeight();
                        scrollView.getHeight();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void obtainData() {
        // A bean already taken from the cache skips the network and database entirely.
        if (music == null) {
            if (NetworkUtils2.isNetworkConnected(getHostContext())) {
                detailsPresenter.loadMusicDetails(idolUnique);
            } else {
                loadMusicFromDb();
            }
        } else {
            bindMusic();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_idol_music_details);
        favoriteButton = findViewById(R.id.iv_favorite);
        nameView = findViewById(R.id.tv_name);
        authorView = findViewById(R.id.tv_author);
        coverView = findViewById(R.id.iv_cover);
        scrollView = findViewById(R.id.scrollView);
        contentView = findViewById(R.id.tv_content);
        maskUp = findViewById(R.id.iv_mask_up);
        maskDown = findViewById(R.id.iv_mask_down);
        backButton = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.iv_share);
        backButton.setOnClickListener(this::onViewClicked);
        favoriteButton.setOnClickListener(this::onViewClicked);
        shareButton.setOnClickListener(this::onViewClicked);
        // readIntent runs before the presenters are built; obtainData needs both idolUnique and
        // music to be set.
        readIntent(getIntent());
        detailsPresenter = new MusicDetailsPresenter(this);
        favoritePresenter = new MusicFavoritePresenter(this);
        // Covers are center-cropped, then rounded at 20dp, cached in every form, and show the same
        // image while loading and on error.
        requestOptions = new RequestOptions()
                .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(20))))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.loading_img_20)
                .error(R.drawable.loading_img_20)
                .dontAnimate();
    }

    @Override
    public void onDetailFailed() {
        // A failed request falls back to the stored row; if none exists, nothing is bound.
        loadMusicFromDb();
    }

    @Override
    public void onMusicLoaded(MusicList511Bean newer) {
        this.music = newer;
        bindMusic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears the key again on exit, since readIntent removes it only when a bean was found.
        AppDataCache.getInstance().remove(EXTRA_IDOL_DATA);
        if (detailsPresenter != null) detailsPresenter.detachView();
        if (favoritePresenter != null) favoritePresenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_favorite) {
            // Guests are sent to login with the music operation type, and no favorite request is
            // made.
            if (UserUtils.isGuest()) {
                UserUtils.startLogin(getHostContext(), OperationType.MUSIC_OPERATION.getValue());
                return;
            }
            String unique;
            boolean favorite;
            if (music != null) {
                favorite = music.getFavorite();
                unique = music.getUnique();
                // The button stays unclickable until a favorite callback re-enables it, which
                // blocks duplicate requests while one is pending.
                favoriteButton.setClickable(false);
                // The current flag picks the direction: an item already favorited is removed,
                // otherwise added.
                if (favorite) {
                    favoritePresenter.removeFavorite(unique);
                } else {
                    favoritePresenter.addFavorite(unique);
                }
            }
        } else if (id == R.id.iv_share) {
            if (music != null) {
                try {
                    URLEncoder.encode(String.valueOf(UserUtils.getUniqueId()), "utf-8");
                    URLEncoder.encode(String.valueOf(UserUtils.getLoginId()), "utf-8");
                    HttpUrlConfig.getMusicShareUrl();
                    music.getUnique();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFavoriteSuccess() {
        if (music != null) {
            // Keeps the in-memory bean and the stored row in step, so a later offline load shows
            // the same state.
            music.setFavorite(true);
            updateFavoriteInDb(music, true);
        }
        updateFavoriteIcon(true);
        if (favoriteButton != null) favoriteButton.setClickable(true);
        showProgressStatus("收藏成功", true);
    }

    @Override
    public void onFavoriteFailed() {
        if (favoriteButton != null) favoriteButton.setClickable(true);
        showProgressStatus("收藏失败", false);
    }

    @Override
    public void onUnfavoriteSuccess() {
        if (music != null) {
            music.setFavorite(false);
            updateFavoriteInDb(music, false);
        }
        updateFavoriteIcon(false);
        if (favoriteButton != null) favoriteButton.setClickable(true);
        showProgressStatus("取消成功", true);
    }

    @Override
    public void onUnfavoriteFailed() {
        if (favoriteButton != null) favoriteButton.setClickable(true);
        showProgressStatus("取消失败", false);
    }

    private void downloadLyrics(final String fileName, String url) {
        // Saves into the app files directory under the given name, which matches lyricsFilePath
        // for the same name and id.
        FileDownloader.download(url, SnailSleepApplication.filesDir, fileName,
                new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(final int currentLengh, final int totalLength, final double progress, boolean isSuccess, String url, String mPath, String savedFileName) {

                        // Progress 100 with a nonzero total is treated as completion; the re-read
                        // passes empty strings and false, so onReadComplete returns early and no
                        // second download starts.
                        if (totalLength != 0 && progress == 100) {
                            readLyricsFile("", "", "", SnailSleepApplication.filesDir + "/" + savedFileName, false);
                        }
                    }
                });
    }

    private void loadMusicFromDb() {
        if (!StringUtils.isEmpty(idolUnique)) {
            // Takes the first stored row with this id.
            List<MusicList511Bean> musicList = SleepDaoFactory.musicList511BeanDao.queryBuilder()
                    .where(MusicList511BeanDao.Properties.Unique.eq(idolUnique))
                    .build()
                    .list();
            if (musicList != null && musicList.size() > 0) {
                music = musicList.get(0);
                bindMusic();
            }
        }
    }

    private String lyricsFilePath(String name, String unique) {
        // For name "Rain" and id "a1", this gives filesDir + "/Rain_a1.txt".
        return SnailSleepApplication.filesDir + "/" + name + "_" + unique + ".txt";
    }

    private void readIntent(Intent intent) {
        if (intent != null) {
            idolUnique = intent.getStringExtra(EXTRA_IDOL_UNIQUE);
            // The bean is removed from the cache once read so a later screen cannot pick it up.
            music = (MusicList511Bean) AppDataCache.getInstance().get(IdolMusicDetailsActivity.EXTRA_IDOL_DATA);
            if (music != null) AppDataCache.getInstance().remove(EXTRA_IDOL_DATA);
        }
    }

    private void readLyricsFile(final String name, final String url, final String unique, String path, final boolean download) {

        // onStart clears the text, each line is appended with a newline, and onReadComplete may
        // start a download.
        TextFileUtils.readLines(path, new FileReadListener() {

            @Override
            public void onStart() {
                String contentString = "";
                if (contentView == null) return;
                contentView.setText(contentString);
            }

            @Override
            public void onLine(String line) {
                if (contentView == null) return;
                line += "\n";
                contentView.append(line);
            }

            @Override
            public void onReadComplete() {
                // A download needs the url, the name and the id all non-empty.
                if (StringUtils.isEmpty(url) || StringUtils.isEmpty(name) || StringUtils.isEmpty(unique)) {
                    return;
                }
                // Fetch the lyrics file when no local copy was found
                if (download) downloadLyrics(name + "_" + unique + ".txt", url);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void setAuthor(String author) {
        if (!StringUtils.isEmpty(author)) {
            authorView.setText(author);
        } else {
            authorView.setText("");
        }
    }

    private void updateFavoriteInDb(MusicList511Bean music, boolean favorite) {
        // Updates only an existing row with this id; nothing is inserted when it is absent.
        if (music != null && !StringUtils.isEmpty(music.getUnique())) {
            List<MusicList511Bean> values = SleepDaoFactory.musicList511BeanDao.queryBuilder()
                    .where(MusicList511BeanDao.Properties.Unique.eq(music.getUnique()))
                    .build()
                    .list();
            if (values != null && values.size() > 0) {
                MusicList511Bean newer = values.get(0);
                newer.setFavorite(favorite);
                SleepDaoFactory.musicList511BeanDao.update(newer);
            }
        }
    }

    private void bindMusic() {
        if (music != null) {
            String hasPlayUnique = SnailSleepApplication.getMusicPlayer().getCurrentUnique();
            // When the player is on another item, the queue is replaced by this single item at
            // index 0, the stored album id is cleared and the play type is set; when it is already
            // this item, playback only resumes if paused.
            if (hasPlayUnique == null || !hasPlayUnique.equals(music.getUnique())) {
                List<MusicAlbumListBean> musicAlbumListBeans = new ArrayList<>();
                MusicAlbumListBean musicAlbumListBean = music.toPlayBean();
                musicAlbumListBeans.add(musicAlbumListBean);
                SnailSleepApplication.getMusicPlayer().playList(musicAlbumListBeans, 0);
                PreferenceUtils.putString("CURRENT_PLAY_ALBUMID", "");
                SnailSleepApplication.getAppUtils().setPlayType(7);
            } else {
                if (!SnailSleepApplication.getMusicPlayer().isPlaying()) SnailSleepApplication.getMusicPlayer().resume();
            }
            updateFavoriteIcon(music.getFavorite());
            String name = music.getName();
            setName(name);
            setAuthor(music.getAnchorName());
            loadCover(music.getCover());
            // Lyrics come last and read the local file first, which may lead to a download.
            loadLyrics(name, music.getLyrics(), music.getUnique());
        }

    }

    private void loadLyrics(String name, String lyricsUrl, String unique) {
        String path = lyricsFilePath(name, unique);
        readLyricsFile(name, lyricsUrl, unique, path, true);
    }

    private void loadCover(String cover) {
        if (!StringUtils.isEmpty(cover)) {
            Glide.with(getHostContext()).load(cover).apply(requestOptions).into(coverView);
        } else {
            coverView.setImageResource(R.drawable.loading_img_20);
        }
    }

    private void setName(String name) {
        if (!StringUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
    }


    private void updateFavoriteIcon(boolean favorite) {
        if (null != favoriteButton) {
            if (favorite) {
                favoriteButton.setImageResource(R.drawable.icon_v6_music_favorited);
            } else {
                favoriteButton.setImageResource(R.drawable.icon_v6_music_favorite);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {

            onWindowFocused(this);
        } else {
            onWindowUnfocused(this);
        }
    }

    public String getIdolUnique() {
        return idolUnique;
    }

    private void showProgressStatus(String msg, boolean isSuc) {
        // Dismisses any status already showing, then shows success or error; does nothing when
        // progressHud is null.
        if (progressHud != null) {
            if (progressHud.isShowing()) progressHud.dismiss();
            if (isSuc) {
                progressHud.showSuccessWithStatus(msg);
            } else {
                progressHud.showErrorWithStatus(msg);
            }
        }
    }
}
