package com.brararen.idream.pager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.TransferTimeUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.greendao.bean.NaturalMusic;
import com.brararen.idream.greendao.bean.PillowMusic;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.service.music.TimeMusicManager;
import com.brararen.idream.view.CircleImageView;
import com.brararen.idream.view.dialog.AlertDialog;
import java.util.ArrayList;
import java.util.List;

public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private List<Fragment> mFragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private Context mactivity;
    private NatureAdapter mNatureAdapter;
    public ViewPager mViewPager;
    private ZhuMianPagerAdapter mZhuMianPagerAdapter;
    public TextView mCollapse_music_name;
    /**
     * This holds the drag position for pillow playback (music type 0) between onProgressChanged
     * and onStopTrackingTouch.
     */
    public int Pillow_progress = 0;//辅助记录枕头移动后进度条进度
    public SeekBar mSeek_bar_play;//seekbar
    public ImageButton mHypnotic_prev;//上一首
    public ImageButton mHypnotic_next;//下一首
    public ImageButton mHypnotic_play_push_state;//暂停开始
    private CircleImageView mCiv_hypnotic_musicbg;//音乐图标
    private ImageButton mSong_play_share;//分享
    private ImageButton mSong_play_time;//时间播放计时器停止
    private TextView mSong_play_tvtime;//播放时间
    private ImageButton mSong_play_xunhuan;//循环播放
    /**
     * This is a static field shared by every instance, holding the timer code 100, 10, 20 or 30.
     * It is refreshed from the MUSIC_PLAY_TIME cache entry whenever the timer icon is updated.
     */
    public static int play_time = 100;

    // 歌单管理标题
    private LinearLayout mZry_container;
    private RelativeLayout mMore_container;
    private TextView mZiranyin_more;
    private ImageView mMusic_manager;
    private ImageView mZry_line;
    public View music_play_layout;
    public View naturalmusic_play_layout;

    private ImageButton naturlPlayStatues;
    private ImageButton naturlPlayLast;
    private ImageButton naturlPlayNext;
    private ImageButton naturlPlayXunhuan;
    private ImageButton naturlPlayTime;
    private ImageButton naturlPlayShare;
    public boolean isZiRanYin = false;
    public ImageButton mPlay_push_state;
    private MusicServiceManager manager;
    private TimeMusicManager timeMusicManager;
    private TransferTimeUtils timeUtils;
    private ImageView ivRight;
    private ImageView ivUp;
    private ImageView ivLeft;
    //混音播放控制类
    private MixMusicServiceManager mMixMusicServiceManager;
    private String mType = "";
    private List<PillowMusic> pillowMusicList = new ArrayList<>();
    private TextView mTv_has_play_time;
    private TextView mTv_no_play_time;

    //枕头唤醒播放音乐
    private void playPillowMusic(PillowMusic pillowMusic) {
        // The stored timer code is 100, 10, 20 or 30, and this maps it to seconds plus an index
        // for the pillow command. For example, 20 becomes time 1200 and musictime 2. Code 100, or
        // any unknown value, means no timer (0 and 0).
        int MUSIC_PLAY_MODE = CacheUtils.getInt(mactivity, "MUSIC_PLAY_MODE", 2);
        int musictime = CacheUtils.getInt(mactivity, "MUSIC_PLAY_TIME", 100);
        int time = 0;
        if (musictime == 100) {
            time = 0;
            musictime = 0;
        } else if (musictime == 10) {
            time = 10 * 60;
            musictime = 1;
        } else if (musictime == 20) {
            time = 20 * 60;
            musictime = 2;
        } else if (musictime == 30) {
            time = 30 * 60;
            musictime = 3;
        } else {
            time = 0;
            musictime = 0;
        }
        // Playback on the pillow starts from the seek bar's current position, not from zero.
        SnailApplication.commandControler.addPlayPillowMusicCommand(pillowMusic.getMusicID().intValue(), mSeek_bar_play.getProgress(), time, MUSIC_PLAY_MODE, musictime);
        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
        mHandler.sendEmptyMessage(3);
    }

    /**
     * 弹出断开线
     */

    private void showDuanKaiDialog() {
        // The dialog has only a confirm button, and its listener runs no code of its own.
        AlertDialog dialog = new AlertDialog(getActivity())
                .builder();
        dialog.setMsg(mactivity.getResources().getString(R.string.duankai_tishi));
        dialog.setNegativeButton(mactivity.getResources().getString(R.string.queding), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.show();
    }

    /**
     * 设置播放时间
     */

    public void setPlayTime() {
        // Each tap cycles the stop timer 100 → 10 → 20 → 30 → 100 and stores the new value. A
        // stored value outside these four matches no case, so nothing is written and the timer
        // stays as it was.
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
        switch (play_time) {
            case 100:
                play_time = 10;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 10);
                break;
            case 10:
                play_time = 20;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 20);
                break;
            case 20:
                play_time = 30;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 30);
                break;
            case 30:
                play_time = 100;
                CacheUtils.putInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
                break;
        }
        // The cache must be written before this call, because both set*TimeBack methods re-read
        // MUSIC_PLAY_TIME from the cache rather than using play_time.
        if (isZiRanYin) {
            setNaturlTimeBack(true);
        } else {
            setSongTimeBack(true);
        }
        // The timer manager gets the same code, so 100 is passed as-is for the no-minutes option.
        timeMusicManager.setMusicStopTime(play_time);
    }

    private void setSongTimeBack(boolean issgowtos) {
        // This reloads the shared static play_time from the cache, so any value set elsewhere
        // without caching is overwritten. Unknown codes show the same icon and toast as 100.
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
        if (play_time == 100) {
            mSong_play_time.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        } else if (play_time == 10) {
            mSong_play_time.setImageResource(R.drawable.ztyy_10_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.tenmain_tingzhi));
                Log.d("设置音乐10分后停止");
            }
        } else if (play_time == 20) {
            mSong_play_time.setImageResource(R.drawable.ztyy_20_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.twenty_tingzhi));
                Log.d("设置音乐20分后停止");
            }
        } else if (play_time == 30) {
            mSong_play_time.setImageResource(R.drawable.ztyy_30_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.thirty_tingzhi));
                Log.d("设置音乐30分后停止");
            }
        } else {
            mSong_play_time.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        }
    }

    private void setNaturlTimeBack(boolean issgowtos) {
        // This mirrors setSongTimeBack but updates the natural-sound layout's timer button.
        play_time = CacheUtils.getInt(SnailApplication.getApplication(), "MUSIC_PLAY_TIME", 100);
        if (play_time == 100) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        } else if (play_time == 10) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_10_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.tenmain_tingzhi));
                Log.d("设置音乐10分后停止");
            }
        } else if (play_time == 20) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_20_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.twenty_tingzhi));
                Log.d("设置音乐20分后停止");
            }
        } else if (play_time == 30) {
            naturlPlayTime.setImageResource(R.drawable.ztyy_30_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.thirty_tingzhi));
                Log.d("设置音乐30分后停止");
            }
        } else {
            naturlPlayTime.setImageResource(R.drawable.ztyy_ss_icon);
            if (issgowtos) {
                showToast(getResources().getString(R.string.shendu_tingzhi));
                Log.d("设置音乐自动停止");
            }
        }
    }

    /**
     * 设置播放模式
     */

    public void setplaymodel() {
        // Only modes 2 and 1 swap. Any other mode is written back unchanged, and showPlayModel
        // then updates neither the icon nor the toast.
        int playmodel = manager.getPlayMode();
        // 2: 顺序播放, 1: 单曲循环
        if (playmodel == 2) {
            playmodel = 1;
        } else if (playmodel == 1) {
            playmodel = 2;
        }
        manager.setPlayMode(playmodel);
        showPlayModel(true);
    }

    public void showPlayModel(boolean istoast) {
        int playmode = manager.getPlayMode();
        if (playmode == 2) {
            mSong_play_xunhuan.setImageResource(R.drawable.ztyy_xh_icon);
            if (istoast)
                showToast(getResources().getString(R.string.shunxu_play));

        }
        if (playmode == 1) {
            mSong_play_xunhuan.setImageResource(R.drawable.ztyy_dqxh_icon);
            if (istoast)
                showToast(getResources().getString(R.string.one_play));
        }
    }

    /**
     * 弹吐司
     */
    private void showToast(String showtext) {
        // The application context is used so the toast does not depend on this fragment still
        // being attached.
        Toast.makeText(SnailApplication.getApplication(), showtext, Toast.LENGTH_SHORT).show();
    }

    /**
     * 自然音多选弹窗 逻辑
     */
    private void UpdateNaturalMusicState(NaturalMusic naturalMusics, ImageView iv_nature_bg, ImageView iv_icon) {
        String musicid = naturalMusics.getMusicid();
        // The first tap on an unselected sound selects it and starts it. Later taps on a selected
        // sound toggle between pause and play, and a paused sound is dimmed to 40% alpha.
        if (naturalMusics.getIsSelected()) {
            //已经被选中
            iv_nature_bg.setVisibility(View.VISIBLE);
            if (naturalMusics.getPlaystatues()) {
                iv_nature_bg.setAlpha(0.40f);
                iv_icon.setAlpha(0.40f);
                naturalMusics.setPlaystatues(false);
                mMixMusicServiceManager.pause(musicid);
                // The shared play buttons switch to the "play" icon only when no other mixed sound
                // is still playing.
                if (!mMixMusicServiceManager.isPlaying()) {
                    naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                }
            } else {
                iv_nature_bg.setAlpha(1f);
                iv_icon.setAlpha(1f);
                naturalMusics.setPlaystatues(true);
                mMixMusicServiceManager.openAudio(musicid);
                int isSleep = CacheUtils.getInt(mactivity, "sleepState", 0);
                String CurrentState = "notSleep";
                if (isSleep == 1) {
                    CurrentState = "sleep";
                }
                String MODE;
                if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 1) {
                    MODE = "App";
                } else {
                    MODE = "pillow";
                }
                SensorsUtils.getPlayMusicInfo(mactivity,naturalMusics.getMuicname(), MODE, "6", 0, CurrentState);
            }
        } else {
            //还没被选中
            iv_nature_bg.setVisibility(View.VISIBLE);
            // A newly selected background grows from 0 to full size instead of appearing at once.
            playAnimation(iv_nature_bg);
            naturalMusics.setIsSelected(true);
            naturalMusics.setPlaystatues(true);
            mMixMusicServiceManager.openAudio(musicid);
            int isSleep = CacheUtils.getInt(mactivity, "sleepState", 0);
            String CurrentState = "notSleep";
            if (isSleep == 1) {
                CurrentState = "sleep";
            }
            String MODE;
            if (CacheUtils.getInt(mactivity, "MODE_STATE", 1) == 1) {
                MODE = "App";
            } else {
                MODE = "pillow";
            }
            SensorsUtils.getPlayMusicInfo(mactivity,naturalMusics.getMuicname(), MODE, "6", 0, CurrentState);

        }
        // The change is persisted before the list is reloaded, so getZiRanYinDatas sees the new
        // selection and play state before the adapter redraws.
        SleepDaoFactory.naturalMusicDao.update(naturalMusics);

        getZiRanYinDatas();
        mNatureAdapter.notifyDataSetChanged();
    }

    /**
     * 选中后的动画
     */
    public void playAnimation(ImageView iv_zry_bg) {
        // Both axes scale together from 0 to 1 over 300 ms, so the view grows from its pivot
        // without distortion.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_zry_bg, "scaleX", 0.0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_zry_bg, "scaleY", 0.0f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        animatorSet.play(animator1).with(animator2);  //设置动画
        animatorSet.setDuration(300);  //设置动画时间
        animatorSet.start(); //启动
    }

    private void initViewPager(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mZhuMianPagerAdapter = new ZhuMianPagerAdapter(getChildFragmentManager(), mFragments);
        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's pages.
        mViewPager.setAdapter(mZhuMianPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        int jiancemoshi = CacheUtils.getInt(SnailApplication.getContext(), "MODE_STATE", 1);
        // The tab index for the same category is one higher when MODE_STATE is not 1. For example,
        // Story is page 3 in mode 1 and page 4 otherwise. Any other mType, including the default
        // "", leaves the first page selected.
        if (jiancemoshi == 1) {
            if ("Story".equals(mType)) {
                mViewPager.setCurrentItem(3);
            } else if ("GoodNight".equals(mType)) {
                mViewPager.setCurrentItem(4);
            }
        } else {
            if ("Story".equals(mType)) {
                mViewPager.setCurrentItem(4);
            } else if ("GoodNight".equals(mType)) {
                mViewPager.setCurrentItem(5);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user are handled, so programmatic setProgress calls do not trigger a
        // seek.
        if (fromUser) {
            int type = manager.getplaymusictype();
            // Type 0 means pillow playback. There the position is only remembered here and sent
            // when the drag ends, rather than issuing a command on every change.
            if (type != 0) {
                manager.seekTo(progress);
                // Progress and duration are in milliseconds and are divided by 1000 for display.
                // For example, 95000 is shown as 95 seconds.
                mTv_has_play_time.setText(timeUtils.stringForTime(progress / 1000));
                mTv_no_play_time.setText(timeUtils.stringForTime(manager.getDuration() / 1000));
            } else {
                Pillow_progress = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int type = manager.getplaymusictype();
        if (type != 0) {
            // Local playback has already been seeked during the drag, so the bar is snapped to the
            // player's actual position.
            mSeek_bar_play.setProgress(manager.getCurrentPosition());
        } else {
            // Nothing is sent to the pillow unless Bluetooth is connected and at least one pillow
            // track exists. Otherwise the drag has no effect on playback.
            if (SnailApplication.isBleConnected) {
                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();
                if (pillowMusicList.size() > 0) {
                    // The track is chosen by the cached index into the list as currently stored in
                    // the database.
                    int position = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                    PillowMusic pillowmusic = pillowMusicList.get(position);
                    int MUSIC_PLAY_MODE = CacheUtils.getInt(mactivity, "MUSIC_PLAY_MODE", 2);
                    int musictime = CacheUtils.getInt(mactivity, "MUSIC_PLAY_TIME", 100);
                    int time = 0;
                    if (musictime == 100) {
                        time = 0;
                        musictime = 0;
                    } else if (musictime == 10) {
                        time = 10 * 60;
                        musictime = 1;
                    } else if (musictime == 20) {
                        time = 20 * 60;
                        musictime = 2;
                    } else if (musictime == 30) {
                        time = 30 * 60;
                        musictime = 3;
                    } else {
                        time = 0;
                        musictime = 0;
                    }
                    // Same timer mapping as in playPillowMusic. The start position is the progress
                    // saved while dragging, because getProgress here would give the same value
                    // only if nothing reset the bar.
                    SnailApplication.commandControler.addPlayPillowMusicCommand(pillowmusic.getMusicID().intValue(), Pillow_progress, time, MUSIC_PLAY_MODE, musictime);
                    mHandler.sendEmptyMessage(3);
                }
            }
        }
    }

    private void initCollapseHead(View musicHead) {
        mZry_container = (LinearLayout) musicHead.findViewById(R.id.ll_zrycontainer);
        mMore_container = (RelativeLayout) musicHead.findViewById(R.id.rl_morecontainer);
        mCollapse_music_name = (TextView) musicHead.findViewById(R.id.collapse_music_name);
        mZiranyin_more = (TextView) musicHead.findViewById(R.id.ziranyin_more);
        mMusic_manager = (ImageView) musicHead.findViewById(R.id.music_manager);
        mZry_line = (ImageView) musicHead.findViewById(R.id.zry_line);
        mZry_line.setVisibility(View.GONE);
        //歌曲播放布局和自然音播放布局
        music_play_layout = musicHead.findViewById(R.id.music_play_layout);
        naturalmusic_play_layout = musicHead.findViewById(R.id.naturalmusic_play_layout);
        // The natural-sound controls start hidden, so the song controls are the ones shown by
        // default.
        naturalmusic_play_layout.setVisibility(View.GONE);
        mCiv_hypnotic_musicbg = (CircleImageView) musicHead.findViewById(R.id.civ_hypnotic_musicbg);
        mHypnotic_play_push_state = (ImageButton) musicHead.findViewById(R.id.hypnotic_play_push_state);
        mHypnotic_prev = (ImageButton) musicHead.findViewById(R.id.hypnotic_prev);
        mHypnotic_next = (ImageButton) musicHead.findViewById(R.id.hypnotic_next);
        mTv_has_play_time = (TextView) musicHead.findViewById(R.id.tv_has_play_time);
        mSeek_bar_play = (SeekBar) musicHead.findViewById(R.id.seek_bar_play);
        // This fragment receives all seek bar callbacks, so it must not be detached from the bar
        // while music is playing.
        mSeek_bar_play.setOnSeekBarChangeListener(this);
        mTv_no_play_time = (TextView) musicHead.findViewById(R.id.tv_no_play_time);
        mSong_play_xunhuan = (ImageButton) musicHead.findViewById(R.id.song_play_xunhuan);
        mSong_play_time = (ImageButton) musicHead.findViewById(R.id.song_play_time);
        mSong_play_tvtime = (TextView) musicHead.findViewById(R.id.song_play_tvtime);
        mSong_play_share = (ImageButton) musicHead.findViewById(R.id.song_play_share);
        ivRight = (ImageView) musicHead.findViewById(R.id.iv_right);
        ivUp = (ImageView) musicHead.findViewById(R.id.iv_up);
        ivLeft = (ImageView) musicHead.findViewById(R.id.iv_left);

        naturlPlayStatues = (ImageButton) musicHead.findViewById(R.id.naturl_play_statues);
        naturlPlayLast = (ImageButton) musicHead.findViewById(R.id.naturl_play_last);
        naturlPlayNext = (ImageButton) musicHead.findViewById(R.id.naturl_play_next);
        naturlPlayXunhuan = (ImageButton) musicHead.findViewById(R.id.naturl_play_xunhuan);
        naturlPlayTime = (ImageButton) musicHead.findViewById(R.id.naturl_play_time);
        naturlPlayShare = (ImageButton) musicHead.findViewById(R.id.naturl_play_share);
    }

}
