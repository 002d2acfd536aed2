/*
 * Shows one nature-sound item and handles a tap on it, which either plays or stops the sound,
 * starts a download, or offers membership. bind supplies the NaturalMusic and calls refreshView,
 * which sets the name, dim level, progress ring and selection background from the download flag
 * and the shared NaturalMusicManager. The click listener and the download callback both change
 * that flag, then save it or redraw. Flag values used here are 1 for downloaded, -1 after a failed
 * download and 2 while downloading.
 */
package com.brararen.idream.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.member.MemberUtils.MemberDialogManager;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;
import com.brararen.idream.utils.AnalyticsUtils;
import com.brararen.idream.utils.FileDownloader;
import com.brararen.idream.utils.NaturalMusicManager;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.UserUtils;
import com.brararen.idream.utils.ui.ImageLoader;

import java.io.File;

/**
 * <pre>
 *     desc : 这个是“自然之音”的项的View
 * </pre>
 */
public class NaturalItemView extends LinearLayout {

    private ItemViews itemViews;
    /**
     * Null until bind is called; while it is null, a click and refreshView both do nothing.
     */
    private NaturalMusic music;

    private Context context;
    /**
     * Only hosts the membership dialog; if bind was given null, a tap on a locked item just
     * returns.
     */
    private Activity activity;
    /**
     * Initialised when the view is constructed, before initView, so the application's player must
     * already exist by then.
     */
    private MixMusicServiceManager musicService = SnailSleepApplication.getMusicPlayer();
    private NaturalMusicManager musicManager = NaturalMusicManager.getInstance(musicService);
    private int position = -1;

    public NaturalItemView(Context context) {
        this(context, null);
    }

    public NaturalItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaturalItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.item_natural_view, this, true);
        itemViews = new ItemViews(root);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (music != null) {

                    // An item is locked when vipFree is nonzero, the user is not a member and buy
                    // is not 1. A tap on a locked item returns without changing the play state.
                    if (music.getVipFree() != 0 && !UserUtils.isVip() && music.getBuy() != 1) {
                        if (activity != null) {
                            MemberDialogManager.getInstance().showDialog(activity, "畅听精选高音质自然音");
                        }
                        return;
                    }

                    // For any type other than 1, the sound file must also exist in musicDir under
                    // the music name; type 1 items are judged by the flag alone.
                    if (music.getType() != 1) {
                        File file = new File(SnailSleepApplication.musicDir, music.getMuicname());

                        // The background is shown at once; refreshView then picks its drawable
                        // from the new play state.
                        if (music.getDownflag() == 1 && file.exists()) {
                            itemViews.background.setVisibility(VISIBLE);

                            if (musicManager.isPlaying(music)) {
                                musicManager.stopMusic(musicService, music);
                            } else {
                                AnalyticsUtils.trackNaturalMusicPlay(music.getCategoryId(), music.getMusicid(), music.getMuicname());
                                musicManager.playMusic(musicService, music);
                            }

                        } else if (music.getDownflag() == -1 || !file.exists()) {
                            itemViews.progressBar.setVisibility(VISIBLE);
                            startDownload(music);
                            // Returning leaves the progress ring as just set; the download
                            // callback updates the item when the download finishes or fails.
                            return;
                        }
                    } else {
                        if (music.getDownflag() == 1) {
                            itemViews.background.setVisibility(VISIBLE);

                            if (musicManager.isPlaying(music)) {
                                musicManager.stopMusic(musicService, music);
                            } else {
                                AnalyticsUtils.trackNaturalMusicPlay(music.getCategoryId(), music.getMusicid(), music.getMuicname());
                                musicManager.playMusic(musicService, music);
                            }

                        } else if (music.getDownflag() == -1) {
                            itemViews.progressBar.setVisibility(VISIBLE);
                            startDownload(music);
                            return;
                        }
                    }

                    // Redraws after a play or stop, so the background and icon match the manager's
                    // new state.
                    refreshView();
                }
            }
        });
    }

    /**
     * 更新View，包括：名字显示，背景的显示，图片的显示，透明度
     */
    private void refreshView() {
        if (music != null) {
            itemViews.nameText.setText(music.getShowName());
            itemViews.progressBar.setMax(100);

            // A flag of 1 means full opacity and no ring, and -1 means dimmed to 0.4 with no ring.
            // Any other flag, such as 2, means dimmed with the ring shown.
            if (music.getDownflag() == 1) {
                itemViews.nameText.setAlpha(1.0f);
                itemViews.icon.setAlpha(1.0f);
                itemViews.progressBar.setVisibility(GONE);
            } else if (music.getDownflag() == -1) {
                itemViews.nameText.setAlpha(0.4f);
                itemViews.icon.setAlpha(0.4f);
                itemViews.progressBar.setVisibility(GONE);
            } else {
                itemViews.nameText.setAlpha(0.4f);
                itemViews.icon.setAlpha(0.4f);
                itemViews.progressBar.setVisibility(VISIBLE);
            }

            ImageView background = itemViews.background;

            // Only the selected item shows the background; while it plays, both the background and
            // the icon switch to their play versions.
            if (musicManager.isSelect(music)) {
                background.setVisibility(View.VISIBLE);
                if (musicManager.isPlaying(music)) {
                    background.setImageResource(R.drawable.ic_xz_nature);
                    ImageLoader.loadImage(itemViews.icon, music.getPlayImageUrl());
                } else {
                    background.setImageResource(R.drawable.ic_gb_nature);
                    ImageLoader.loadImage(itemViews.icon, music.getImageUrl());
                }
            } else {
                ImageLoader.loadImage(itemViews.icon, music.getImageUrl());
                background.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(final NaturalMusic music) {
        // Without a network, the method returns before the flag changes, so no callback follows
        // and the item keeps its old flag.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }

        // Flag 2 is held in memory only; the DAO receives the flag when the download finishes or
        // fails.
        music.setDownflag(2);//正在下载
        music.setIsNew(false);
        final CBProgressBar progressBar = itemViews.progressBar;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setMax(100);

        FileDownloader.downloadWithTimeout(music.getDownurl(), SnailSleepApplication.musicDir, music.getMuicname(), new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(int errorCode, int status, double progress, boolean completed, String path, String md5, String error) {
                // Status 0 means failure: the flag drops to -1 and is saved, and the item is
                // dimmed here directly.
                if (status == 0) {//下载失败
                    music.setDownflag(-1);
                    SleepDaoFactory.naturalMusicDao.update(music);
                    itemViews.nameText.setAlpha(0.4f);
                    itemViews.icon.setAlpha(0.4f);
                    itemViews.progressBar.setVisibility(View.GONE);
                } else {//下载中
                    // The progress value is truncated, so 99.6 shows as 99 on a ring whose maximum
                    // is 100.
                    int progressInt = (int) progress;
                    progressBar.setProgress(progressInt);
                    // Completion needs progress of exactly 100. The stored path names the same
                    // musicDir file that the click handler checks.
                    if (status != 0 && progress == 100) {
                        progressBar.setProgress(progressInt);
                        progressBar.setVisibility(View.GONE);
                        music.setDownloadpath(SnailSleepApplication.musicDir + "/" + music.getMuicname());
                        music.setDownflag(1);//已下载完成
                        SleepDaoFactory.naturalMusicDao.update(music);
                        refreshView();
                    }
                }
            }
        }, 20000L);
    }


    /**
     * 绑定数据
     */
    public void bind(NaturalMusic music, Activity activity, int position) {
        // Called each time the view is used for an item; it redraws the view immediately.
        this.music = music;
        this.activity = activity;
        this.position = position;
        refreshView();
    }


    class ItemViews {
        CBProgressBar progressBar;
        ImageView background;
        ImageView icon;
        ImageView newIcon;
        TextView nameText;

        ItemViews(View root) {
            progressBar = (CBProgressBar) root.findViewById(R.id.circle_progress);
            background = (ImageView) root.findViewById(R.id.sound_bac);
            icon = (ImageView) root.findViewById(R.id.sound_icon);
            newIcon = (ImageView) root.findViewById(R.id.icon_new);
            nameText = (TextView) root.findViewById(R.id.sound_name);

        }
    }

}
