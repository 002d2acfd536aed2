/*
 * Plays one video from the intent's "videourl" extra in an ExoPlayer view, reading through a disk
 * cache so fetched data is stored locally. initView builds the cache, data sources, media source
 * and player and starts playback at once. initListener wires the player and controller events, so
 * it needs initView to have run first. A progress bar stays up until the first frame renders, the
 * back button follows the controller's visibility and finishes the activity, and onDestroy
 * releases the player and the cache.
 */
package com.brararen.idream.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.base.BaseActivity;

import java.io.File;

/**
 * 视频播放展示的页面
 */
public class VideoPlayActivity extends BaseActivity {

    private FileDataSourceFactory defaultFactory;
    private CacheDataSourceFactory cacheFactory;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private ImageView backButton;

    SimpleExoPlayer player;//播放器

    /**
     * Created in initView only while still null and released in onDestroy; SimpleCache allows one
     * open instance per directory, so this release lets a later instance open video_exo again.
     */
    private Cache downloadCache;//视频缓存

    @Override
    protected void initData() {

    }

    /**
     * 根据视频类型构建媒体源
     */
    private MediaSource buildMediaSource(Uri uri, @Nullable String overrideExtension, DataSource.Factory cacheFactory) {
        // The type is inferred from the URI's file extension, or from overrideExtension when one
        // is given; only the two handled types build a source, and any other type throws
        // IllegalStateException out of initView.
        int type = Util.inferContentType(uri, overrideExtension);//返回的是Video类别
        switch (type) {
            case 2:
                // HLS
                HlsMediaSource.Factory source = new HlsMediaSource.Factory(cacheFactory);
                return source.createMediaSource(uri);
            case 3:
                // 其他类型
                ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(cacheFactory);
                return factory.createMediaSource(uri);

            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * 创建一个directory对象，传进来一个文件路径
     */
    private File createCacheDir(String cachesDirName) {
        // The folder path is cacheRootPath followed directly by the given name; any missing
        // directories are created, and the File is returned whether or not creation succeeded.
        String cacheDir;
        cacheDir = SnailSleepApplication.cacheRootPath + cachesDirName;
        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        return cacheDirFile;
    }

    /**
     * 点击返回键
     */
    private void onBackClick(View view) {
        finish();
    }

    protected void initPresenter() {

    }

    public Activity getActivity() {
        return this;
    }

    /**
     * player, playerView, backButton and progressBar are all assigned in initView, so calling this
     * first throws NullPointerException.
     */
    @Override
    protected void initListener() {

        //接口支持视频事件
        player.addVideoListener(new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                VideoListener.super.onRenderedFirstFrame();

                //隐藏进度条
                progressBar.setVisibility(View.GONE);
            }
        });

        // The controller's visibility value goes straight to the back button, so the two show and
        // hide together.
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                //控制控件的可见性
                backButton.setVisibility(visibility);
            }
        });

        //返回键
        backButton.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_play_practise);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        playerView = (PlayerView) this.findViewById(R.id.video_view);
        backButton = this.findViewById(R.id.imgBack);
        playerView.setResizeMode(2);

        progressBar = this.findViewById(R.id.progressBar);

        // The intent must carry the "videourl" extra, because Uri.parse throws on a null string.
        Intent intent = getIntent();

        //取url
        String stringExtra1 = intent.getStringExtra("videourl");
        //创建视频对象
        Uri parse = Uri.parse(stringExtra1);

        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "app-name"));
        //缓存路径为video_exo
        File file = createCacheDir("video_exo");
        // Least recently used content is evicted once the cache passes 1024 × 1024 × 1024 bytes,
        // that is 1 GiB.
        LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024);//1024M
        if (downloadCache == null) {
            downloadCache = new SimpleCache(file, evictor);//cache类
        }

        // Reads come from downloadCache when the data is there. Misses are fetched over HTTP and
        // written back through this sink, whose Long.MAX_VALUE limit keeps each cached span in one
        // file.
        CacheDataSinkFactory cacheSinkFactory = new CacheDataSinkFactory(downloadCache, Long.MAX_VALUE);
        // 构建CacheDataSourceFactory实现把数据填充到CacheSink的DataSourceFactory
        cacheFactory = new CacheDataSourceFactory(
                downloadCache,
                dataSourceFactory
                , new FileDataSourceFactory(), cacheSinkFactory,
                3, null
        );
        defaultFactory = new FileDataSourceFactory();
        //构建媒体源
        MediaSource audioSource = buildMediaSource(parse, null, cacheFactory);
        //创建播放器
        player = new SimpleExoPlayer.Builder(VideoPlayActivity.this).build();
        //准备好后自动播放
        player.setPlayWhenReady(true);
        //播放
        player.prepare(audioSource);
        // The player was prepared with play-when-ready already set, so playback starts as soon as
        // enough data is buffered; attaching it here gives the view its video surface and
        // controls.
        playerView.setPlayer(player);
        //隐身上一个和下一个按钮
        playerView.setShowNextButton(false); playerView.setShowPreviousButton(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the cache it reads through, so no loads are running when
        // the cache closes.
        player.release();
        downloadCache.release();
    }
}
