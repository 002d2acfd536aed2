package com.brararen.idream.pager;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.ShareUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.MusicManagerNewActivity;
import com.brararen.idream.activity.ZiRanYinActivity;
import com.brararen.idream.greendao.bean.Berceuse;
import com.brararen.idream.greendao.bean.NaturalMusic;
import com.brararen.idream.greendao.bean.PillowMusic;
import com.brararen.idream.greendao.dao.BerceuseDao;
import com.brararen.idream.greendao.dao.NaturalMusicDao;
import com.brararen.idream.greendao.dao.SleepDaoFactory;
import com.brararen.idream.pager.zhu_mian_pager.ZhenTouMusicPager;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.service.music.MusicServiceManager;
import com.brararen.idream.view.CircleImageView;

import de.greenrobot.dao.DaoException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment behind the sleep-music screen. Every button on it is handled in onClick. MODE_STATE
 * picks the path: 1 drives the phone player through `manager`, and any other value is pillow mode
 * (枕边模式), which may instead drive the paired device. A separate mixer (`mMixMusicServiceManager`)
 * plays up to three natural-sound tracks at once.
 */
public class ZhuMianPager extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private CircleImageView mCiv_hypnotic_musicbg;
    public TextView mCollapse_music_name;
    public ImageButton mHypnotic_play_push_state;
    private MixMusicServiceManager mMixMusicServiceManager;
    public TextView mMusic_author;
    private ImageView mMusic_header;
    public TextView mMusic_name;
    private NatureAdapter mNatureAdapter;
    public ImageButton mPlay_push_state;
    public SeekBar mSeek_bar_play;
    public ZhenTouMusicPager mZhenTouMusicPager;
    private Context mactivity;
    private MusicServiceManager manager;
    private ImageButton naturlPlayStatues;
    /**
     * Chooses which player the shared play_push_state and play_next buttons act on. When true they
     * act on the natural-sound mixer; when false they act on the main player.
     */
    public boolean isZiRanYin = false;
    /**
     * Progress value for pillow-music playback. It is reset to 0 whenever prev or next moves to
     * another pillow track.
     */
    public int Pillow_progress = 0;
    /**
     * Re-queried from pillowMusicDao on every pillow action rather than cached. Positions stored
     * under PILLOW_MUSIC_POSITION are therefore read against the table as it is at click time.
     */
    private List<PillowMusic> pillowMusicList = new ArrayList<>();

    /**
     * Dispatches every click on this screen. Most branches read MODE_STATE, BING_DEVICE_MODEL and
     * A2DP_BIND_STATUS fresh from CacheUtils on each tap, so a setting change takes effect on the
     * next click without any refresh. The fallbacks are 1, "S1" and 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_manager:
                // The result from the music manager screen comes back through onActivityResult
                // tagged with request code 1234.
                startActivityForResult(new Intent(mactivity, MusicManagerNewActivity.class), 1234);
                break;
            case R.id.hypnotic_play_push_state: {

                // A missing MODE_STATE defaults to 1, so a fresh install starts on the
                // phone-playback path, not pillow mode.
                int pillow_state = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
                if (pillow_state == 1) {
                    //非枕边模式
                    int playstate = manager.getPlaystate();
                    // Play states 0 and 5 both count as "first play" (第一次播放): the track has to be
                    // opened from the database list, not just resumed. Every other state toggles
                    // pause and resume on what is already loaded.
                    if (playstate != 0 && playstate != 5) {
                        //非第一次
                        if (manager.isPlaying()) {
                            // The two play buttons are updated in pairs so the expanded and
                            // collapsed views always show the same icon.
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                            mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                            // Pausing removes message 2 so the progress refresh stops. The resume
                            // branch re-sends it, so the two must stay paired or the seek bar
                            // keeps moving while paused.
                            manager.paush();
                            mHandler.removeMessages(2);//刷新进度
                        } else {
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            manager.play();
                            int masterMusicDuration = manager.getDuration();
                            // The seek bar maximum is set from the current track's duration before
                            // the refresh loop restarts. Without it, progress would be scaled
                            // against the previous track.
                            mSeek_bar_play.setMax(masterMusicDuration);
                            mHandler.sendEmptyMessage(2);//刷新进度
                            //音乐播放状态改变
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                            // PLAY_MUSIC_BY_USER is posted only when resuming, not when pausing,
                            // so listeners hear about user-started playback only.
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                    } else {
                        //第一次播放
                        //判断当前选择播放源
                        if (manager.getplaymusictype() == 1) {//原创
                            // Source 1 query: active (ACTIVED) tracks of type 1, newest Updated
                            // first, ties broken by name. The downflag check below indexes this
                            // list with the same stored position handed to openAudio.
                            List<Berceuse> yuanchuangList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(1)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanchuangList.size() > 0) {
                                // LAST_PLAYMUSIC_POSITION is an index into the ordered list above,
                                // defaulting to the first entry.
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                // openAudio runs off the main thread, and it is started before the
                                // download check below, so that check never prevents openAudio
                                // from being called.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                // A track whose downflag is not 1 needs the network. If there is
                                // none, an error broadcast goes out and the state is set to 5.
                                if (yuanchuangList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    // State 5 is one of the first-play states, so the next tap on
                                    // this button goes through the open-from-list path again
                                    // instead of trying to resume.
                                    manager.setPlayState(5);
                                }
                            } else {
                                // An empty source list only shows a toast. Play state and icons
                                // are left unchanged.
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 5) {//元气
                            List<Berceuse> yuanqiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(5)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanqiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (yuanqiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 2) {//专辑
                            String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                            // Album tracks are further narrowed by the cached ALBUM_ID. An empty
                            // cached id matches only rows whose Zhuanjiid equals "".
                            List<Berceuse> zhuanjiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (zhuanjiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (zhuanjiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 3) {//睡前
                            List<Berceuse> shuiqianList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (shuiqianList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (shuiqianList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 4) {//本地
                            // Local tracks (type 4) are queried without the ACTIVED filter and
                            // without ordering. If the list is empty, nothing happens at all, not
                            // even a toast.
                            List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
                            if (localList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                            }
                        }
                    }
                } else {
                    //枕边模式
                    //判断是否连接蓝牙
                    String model = CacheUtils.getString(mactivity, "BING_DEVICE_MODEL", "S1");
                    // In pillow mode, a bound device of model S2 is let through even when
                    // SnailApplication.isBleConnected is false. Other models need a live BLE
                    // connection or get the disconnected dialog.
                    if (SnailApplication.isBleConnected || model.equals("S2")) {
                        int playstate = manager.getPlaystate();
                        if (playstate != 0 && playstate != 5) {
                            //非第一次
                            if (manager.getplaymusictype() == 0) {
                                // Music type 0 means pillow music playing on the device. Its index
                                // is kept under PILLOW_MUSIC_POSITION, separate from
                                // LAST_PLAYMUSIC_POSITION used for phone playback.
                                int pillow_position = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                PillowMusic pillowmusic = pillowMusicList.get(pillow_position);
                                // The cached IS_PILLOW_MUSIC_PLAYING flag, not `manager`, decides
                                // whether this tap pauses or plays. The device is paused through a
                                // queued command on SnailApplication.commandControler.
                                if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false)) {//枕边音乐正在播放时，停止播放
                                    SnailApplication.commandControler.addPausePillowMusicCommand();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                    // Message 3 drives pillow-music progress, just as message 2
                                    // drives phone playback. Pausing pillow music cancels only
                                    // message 3.
                                    mHandler.removeMessages(3);//刷新进度
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                } else {//枕边音乐停止播放时，播放
                                    playPillowMusic(pillowmusic);
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                }
                            } else {
                                int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                                // A2DP_BIND_STATUS 1 means the phone audio link is up. Without it,
                                // only model S2 may still toggle phone playback; other models get
                                // the disconnected dialog.
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (manager.isPlaying()) {
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                    manager.paush();
                                    mHandler.removeMessages(2);//刷新进度
                                } else {
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                    manager.play();
                                    int masterMusicDuration = manager.getDuration();
                                    mSeek_bar_play.setMax(masterMusicDuration);
                                    mHandler.sendEmptyMessage(2);//刷新进度
                                    //音乐播放状态改变
                                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                    EventBus.getDefault().post(bluetoothEvent);
                                }
                            }
                        } else {
                            //第一次播放
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            // Every first-play source below checks the A2DP status first. The list
                            // is then only counted, and the stored position is read inside the
                            // background thread instead of on the click thread.
                            if (manager.getplaymusictype() == 1) {//原创
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(1)).list().size() > 0) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                            // The event is posted from the worker thread after
                                            // openAudio returns. Reaching this line with a2dpstate
                                            // != 1 means the model is S2, because every other
                                            // model was sent to the dialog above.
                                            if (a2dpstate != 1) {
                                                //音乐播放状态改变，刷新设备状态
                                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                                EventBus.getDefault().post(bluetoothEvent);
                                            }
                                        }
                                    }.start();
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else if (manager.getplaymusictype() == 5) {//元气
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(5)).list().size() > 0) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                            if (a2dpstate != 1) {
                                                //音乐播放状态改变，刷新设备状态
                                                BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                                EventBus.getDefault().post(bluetoothEvent);
                                            }
                                        }
                                    }.start();
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else if (manager.getplaymusictype() == 2) {//专辑
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else {
                                    String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                                    if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list().size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                        // Unlike sources 1 and 5, the album branch posts its event
                                        // on the click thread right after starting the worker. The
                                        // event can therefore arrive before openAudio has
                                        // finished.
                                        if (a2dpstate != 1) {
                                            //音乐播放状态改变，刷新设备状态
                                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                            EventBus.getDefault().post(bluetoothEvent);
                                        }
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                }
                            } else if (manager.getplaymusictype() == 3) {//睡前
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list().size() > 0) {
                                    // Sources 3 and 4 post no PLAY_MUSIC_BY_USER event on first
                                    // play, whatever the A2DP status.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                        }
                                    }.start();
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else if (manager.getplaymusictype() == 4) {//本地
                                if (a2dpstate != 1 && !model.equals("S2")) {
                                    showDuanKaiDialog();
                                } else if (SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list().size() > 0) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                            manager.openAudio(position);
                                        }
                                    }.start();
                                }
                            } else {
                                // Any other music type falls back to pillow music. The position is
                                // reset to the first track before the list is read, so a stale
                                // index cannot carry over.
                                CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                // If the pillow table is empty, nothing is played and no message
                                // is shown.
                                if (pillowMusicList != null && pillowMusicList.size() > 0) {
                                    PillowMusic musicData = pillowMusicList.get(0);
                                    // State 3 and type 0 are set before playback starts. The next
                                    // tap then leaves the first-play path and enters the pillow
                                    // pause/play branch above.
                                    manager.setPlayState(3);
                                    manager.setPlaymusictype(0);
                                    playPillowMusic(musicData);
                                    // The pillow track's duration becomes the seek bar maximum,
                                    // and the background, header and name fields are switched to
                                    // the pillow track here because `manager` did not open it.
                                    mSeek_bar_play.setMax(musicData.getDuration());
                                    mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);//设置背景图片
                                    mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
                                    mCollapse_music_name.setText(musicData.getMuicname());
                                    mMusic_name.setText(musicData.getMuicname());
                                    mMusic_author.setText(musicData.getSinger());
                                }
                            }
                        }
                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }

                }
                break;
            }
            case R.id.hypnotic_prev: {

                int prevmode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                String prevbindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                int preva2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);//获取手机连接状态
                // In pillow mode with an S2 and no A2DP link, the device is told about the change
                // (同步设备音乐类型) before the track moves. Every other combination skips this event.
                if (prevmode == 2 && preva2dpstate != 1 && prevbindDeviceModel.equals("S2")) {
                    //同步设备音乐类型
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                    EventBus.getDefault().post(bluetoothEvent);
                }

                // MODE_STATE is read a second time here, with the same key and default as prevmode
                // above, and this value chooses the branch.
                int mode_state = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                if (mode_state == 1) {
                    // The album source (type 2) steps back with no emptiness check. Every other
                    // source first confirms its list is not empty.
                    if (manager.getplaymusictype() == 2) {
                        manager.preManual();
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    } else {
                        List<Berceuse> all;
                        // Every type except local (4) counts only ACTIVED rows, which matches the
                        // first-play queries for those types.
                        if (manager.getplaymusictype() != 4) {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                        } else {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                        }

                        if (all.size() > 0) {
                            manager.preManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        } else {
                            showToast(getResources().getString(R.string.yuanchuang_list_empty));
                        }
                    }
                } else {
                    // Pillow-mode prev requires a live BLE connection for every model. S2 has no
                    // exemption here, unlike the play button.
                    if (SnailApplication.isBleConnected) {
                        if (manager.getplaymusictype() == 0) {
                            int pillowmusictmp = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                            pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据

                            // Wraps backwards to the last entry. With 4 tracks, position 0 becomes
                            // 3, and 3 becomes 2.
                            pillowmusictmp--;
                            if (pillowmusictmp < 0) {
                                pillowmusictmp = pillowMusicList.size() - 1;
                            }

                            PillowMusic pillowMusictmp = pillowMusicList.get(pillowmusictmp);
                            mSeek_bar_play.setMax(pillowMusictmp.getDuration());
                            // The seek bar and on-screen names are switched to the new track
                            // before playPillowMusic is called.
                            Pillow_progress = 0;
                            mSeek_bar_play.setProgress(Pillow_progress);
                            mCollapse_music_name.setText(pillowMusictmp.getMuicname());
                            mMusic_name.setText(pillowMusictmp.getMuicname());
                            mMusic_author.setText(pillowMusictmp.getSinger());

                            playPillowMusic(pillowMusictmp);

                            // The new index is stored only after playback is requested, so the
                            // next play, prev or next tap continues from this track.
                            CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", pillowmusictmp);
                        } else {
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            if (a2dpstate == 1) {//连接
                                // With the A2DP link up, a non-pillow source steps back on the
                                // phone. This count uses no ACTIVED filter, even for types other
                                // than 4.
                                List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();

                                if (localList.size() > 0) {
                                    manager.preManual();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else {
                                showDuanKaiDialog();
                            }
                        }

                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }

                }

                break;
            }
            case R.id.hypnotic_next: {
                int mode_state1 = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                String pillowmodel=CacheUtils.getString(mactivity, "BING_DEVICE_MODEL", "S1");
                // An S2 device in pillow mode takes the phone-side next path, with no BLE check.
                // Only non-S2 pillow mode goes through the device branch below.
                if (pillowmodel.equals("S2") || mode_state1 == 1) {
                    if (manager.getplaymusictype() == 2) {
                        manager.nextManual();
                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                    } else {
                        List<Berceuse> all;
                        if (manager.getplaymusictype() != 4) {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                        } else {
                            all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                        }

                        if (all.size() > 0) {
                            manager.nextManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        } else {
                            showToast(getResources().getString(R.string.yuanchuang_list_empty));
                        }
                    }
                } else {
                    if (SnailApplication.isBleConnected) {

                        if (manager.getplaymusictype() == 0) {
                            int pillowmusictmp = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                            pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据

                            // Wraps forward to the first entry. With 4 tracks, position 3 becomes
                            // 0, and 1 becomes 2.
                            pillowmusictmp++;
                            if (pillowmusictmp >= pillowMusicList.size()) {
                                pillowmusictmp = 0;
                            }

                            PillowMusic pillowMusictmp = pillowMusicList.get(pillowmusictmp);
                            mSeek_bar_play.setMax(pillowMusictmp.getDuration());
                            Pillow_progress = 0;
                            mSeek_bar_play.setProgress(Pillow_progress);
                            mCollapse_music_name.setText(pillowMusictmp.getMuicname());
                            mMusic_name.setText(pillowMusictmp.getMuicname());
                            mMusic_author.setText(pillowMusictmp.getSinger());

                            playPillowMusic(pillowMusictmp);

                            CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", pillowmusictmp);
                        } else {
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            if (a2dpstate == 1) {//连接
                                List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();

                                if (localList.size() > 0) {
                                    manager.nextManual();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                } else {
                                    showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                }
                            } else {
                                showDuanKaiDialog();
                            }
                        }

                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }

                }
                break;
            }
            case R.id.song_play_xunhuan:
                setplaymodel();
                break;
            case R.id.song_play_time:
                setPlayTime();
                break;
            case R.id.song_play_share:
                ShareUtils.showShare(SnailApplication.getApplication(), null, true);
                break;
            case R.id.ziranyin_more:
                if (NetUtils.isNetworkConnected(getContext())) {
                    getActivity().startActivity(new Intent(getContext(), ZiRanYinActivity.class));
                } else {
                    noNet();
                }
                break;
            case R.id.naturl_play_statues:

                // The three id lookups can throw DaoException. The catch only logs it, so if a
                // lookup fails, icons, playback and the list refresh are all skipped for this tap.
                try {
                    NaturalMusic mixdata1 = null;
                    NaturalMusic mixdata2 = null;
                    NaturalMusic mixdata3 = null;
                    if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                        // Each non-empty mixer slot id must match exactly one NaturalMusic row.
                        // uniqueOrThrow throws instead of returning null when none match.
                        mixdata1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
                    }
                    if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                        mixdata2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
                    }
                    if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                        mixdata3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
                    }
                    // The mixer play button is a toggle: stop if the mixer is playing, otherwise
                    // restart.
                    if (mMixMusicServiceManager.isPlaying()) {
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                        mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                        // Before stopping, the ids of the tracks now loaded are saved in
                        // playID1..3 so the next tap can reopen the same mix.
                        if (mixdata1 != null) {
                            playID1 = mixdata1.getMusicid();
                        }
                        if (mixdata2 != null) {
                            playID2 = mixdata2.getMusicid();
                        }
                        if (mixdata3 != null) {
                            playID3 = mixdata3.getMusicid();
                        }
                        mMixMusicServiceManager.stop();
                    } else {
                        naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        // Restart reopens every saved id. Empty slots are skipped, so a mix of two
                        // tracks reopens just two.
                        if (!StringUtils.isEmpty(playID1))
                            mMixMusicServiceManager.openAudio(playID1);
                        if (!StringUtils.isEmpty(playID2))
                            mMixMusicServiceManager.openAudio(playID2);
                        if (!StringUtils.isEmpty(playID3))
                            mMixMusicServiceManager.openAudio(playID3);

                        // If nothing was saved, for example when the mixer was stopped from
                        // elsewhere, the ids the mixer itself still reports are used instead.
                        if (StringUtils.isEmpty(playID1) && StringUtils.isEmpty(playID2) && StringUtils.isEmpty(playID3)) {
                            if (mixdata1 != null) {
                                playID1 = mixdata1.getMusicid();
                                mMixMusicServiceManager.openAudio(playID1);
                            }
                            if (mixdata2 != null) {
                                playID2 = mixdata2.getMusicid();
                                mMixMusicServiceManager.openAudio(playID2);
                            }
                            if (mixdata3 != null) {
                                playID3 = mixdata3.getMusicid();
                                mMixMusicServiceManager.openAudio(playID3);
                            }
                        }
                        // The saved ids are cleared after every restart, so they only hold a mix
                        // stopped by this button and not yet resumed.
                        playID1 = "";
                        playID2 = "";
                        playID3 = "";


                    }
                    // The natural-sound data is reloaded and the adapter notified on both stop and
                    // restart, so the list reflects the new play state.
                    getZiRanYinDatas();
                    mNatureAdapter.notifyDataSetChanged();
                } catch (DaoException e) {
                    e.printStackTrace();
                }

                break;
            case R.id.naturl_play_last:
                // Prev, next, loop and share on the natural-sound panel only show a "not
                // available" toast. The timer button is the only live control there.
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_next:
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_xunhuan:
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.naturl_play_time:
                setPlayTime();
                break;
            case R.id.naturl_play_share:
                showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                break;
            case R.id.play_push_state:
                // With the natural-sound panel active, this shared button toggles the mixer
                // exactly as naturl_play_statues does, including saving and clearing playID1..3.
                if (isZiRanYin) {
                    try {
                        NaturalMusic mixdata1 = null;
                        NaturalMusic mixdata2 = null;
                        NaturalMusic mixdata3 = null;
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId1())) {
                            mixdata1 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId1())).uniqueOrThrow();
                        }
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId2())) {
                            mixdata2 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId2())).uniqueOrThrow();
                        }
                        if (!StringUtils.isEmpty(mMixMusicServiceManager.getPlayMusicId3())) {
                            mixdata3 = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(mMixMusicServiceManager.getPlayMusicId3())).uniqueOrThrow();
                        }
                        if (mMixMusicServiceManager.isPlaying()) {
                            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_icon);
                            mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                            if (mixdata1 != null) {
                                playID1 = mixdata1.getMusicid();
                            }
                            if (mixdata2 != null) {
                                playID2 = mixdata2.getMusicid();
                            }
                            if (mixdata3 != null) {
                                playID3 = mixdata3.getMusicid();
                            }
                            mMixMusicServiceManager.stop();
                        } else {
                            naturlPlayStatues.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            if (!StringUtils.isEmpty(playID1))
                                mMixMusicServiceManager.openAudio(playID1);
                            if (!StringUtils.isEmpty(playID2))
                                mMixMusicServiceManager.openAudio(playID2);
                            if (!StringUtils.isEmpty(playID3))
                                mMixMusicServiceManager.openAudio(playID3);

                            if (StringUtils.isEmpty(playID1) && StringUtils.isEmpty(playID2) && StringUtils.isEmpty(playID3)) {
                                if (mixdata1 != null) {
                                    playID1 = mixdata1.getMusicid();
                                    mMixMusicServiceManager.openAudio(playID1);
                                }
                                if (mixdata2 != null) {
                                    playID2 = mixdata2.getMusicid();
                                    mMixMusicServiceManager.openAudio(playID2);
                                }
                                if (mixdata3 != null) {
                                    playID3 = mixdata3.getMusicid();
                                    mMixMusicServiceManager.openAudio(playID3);
                                }
                            }
                            playID1 = "";
                            playID2 = "";
                            playID3 = "";


                        }
                        getZiRanYinDatas();
                        mNatureAdapter.notifyDataSetChanged();
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }

                } else {


                int pillow_state = CacheUtils.getInt(mactivity, "MODE_STATE", 1);
                String mbindDeviceModel = CacheUtils.getString(getActivity(), "BING_DEVICE_MODEL", "S1");
                // This button enters the device branch only for pillow mode with a non-S2 model.
                // An S2 in pillow mode uses the phone path below, whereas hypnotic_play_push_state
                // sends S2 into its pillow branch.
                if (pillow_state != 1 && !mbindDeviceModel.equals("S2")) {
                    //枕边模式
                    //判断是否连接蓝牙
                    if (SnailApplication.isBleConnected) {
                        int playstate = manager.getPlaystate();
                        if (playstate != 0 && playstate != 5) {
                            //非第一次
                            if (manager.getplaymusictype() == 0) {
                                int pillow_position = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                PillowMusic pillowmusic = pillowMusicList.get(pillow_position);
                                if (CacheUtils.getBoolean(mactivity, "IS_PILLOW_MUSIC_PLAYING", false)) {//枕边音乐正在播放时，停止播放
                                    SnailApplication.commandControler.addPausePillowMusicCommand();
                                    mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                    mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                    mHandler.removeMessages(3);//刷新进度
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                } else {//枕边音乐停止播放时，播放
                                    playPillowMusic(pillowmusic);
                                    mZhenTouMusicPager.notifyList();//刷新数据
                                }
                            } else {
                                int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                                // Because S2 never reaches this branch, toggling phone playback
                                // here always requires A2DP status 1. Anything else gets the
                                // disconnected dialog.
                                if (a2dpstate == 1) {//连接
                                    if (manager.isPlaying()) {
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                                        mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                                        manager.paush();
                                        mHandler.removeMessages(2);//刷新进度
                                    } else {
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                        manager.play();
                                        int masterMusicDuration = manager.getDuration();
                                        mSeek_bar_play.setMax(masterMusicDuration);
                                        mHandler.sendEmptyMessage(2);//刷新进度
                                        //音乐播放状态改变
                                        BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                                        EventBus.getDefault().post(bluetoothEvent);
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            }
                        } else {
                            //第一次播放
                            //判断当前选择播放源
                            int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                            // First play from this button checks A2DP before querying and never
                            // posts PLAY_MUSIC_BY_USER. It also has no offline check on the
                            // track's download flag.
                            if (manager.getplaymusictype() == 1) {//原创
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(1)).list();
                                    if (localList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }

                            } else if (manager.getplaymusictype() == 5) {//元气
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> yuanqiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).where(BerceuseDao.Properties.Type.eq(5)).list();
                                    if (yuanqiList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }

                            } else if (manager.getplaymusictype() == 2) {//专辑
                                if (a2dpstate == 1) {//连接
                                    String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                                    List<Berceuse> zjList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();

                                    if (zjList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }

                                } else {
                                    showDuanKaiDialog();
                                }
                            } else if (manager.getplaymusictype() == 3) {//睡前
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> shuiqianList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                                    if (shuiqianList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }

                            } else if (manager.getplaymusictype() == 4) {//本地
                                if (a2dpstate == 1) {//连接
                                    // The local list is again unfiltered and unordered, and an
                                    // empty list is silent.
                                    List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
                                    if (localList.size() > 0) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                                manager.openAudio(position);
                                            }
                                        }.start();
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            } else {
                                // Same pillow fallback as the other play button: reset to track 0,
                                // mark state 3 and type 0, then update the seek bar and labels.
                                CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                if (pillowMusicList != null && pillowMusicList.size() > 0) {
                                    PillowMusic musicData = pillowMusicList.get(0);
                                    manager.setPlayState(3);
                                    manager.setPlaymusictype(0);
                                    playPillowMusic(musicData);
                                    mSeek_bar_play.setMax(musicData.getDuration());
                                    mCiv_hypnotic_musicbg.setImageResource(R.drawable.hypnotic_bofang_bg);//设置背景图片
                                    mMusic_header.setImageResource(R.drawable.xlb_zry_pic);
                                    mCollapse_music_name.setText(musicData.getMuicname());
                                    mMusic_name.setText(musicData.getMuicname());
                                    mMusic_author.setText(musicData.getSinger());
                                }

                            }
                        }
                    } else {
                        //弹出提示框--请开启蓝牙
                        showDuanKaiDialog();
                    }
                } else {


                    // The phone path is shared by mode 1 and by pillow mode with an S2. Its
                    // first-play branches include the offline download-flag check and the state-5
                    // reset.
                    int playstate = manager.getPlaystate();
                    if (playstate != 0 && playstate != 5) {
                        //非第一次
                        if (manager.isPlaying()) {
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_icon);
                            mPlay_push_state.setImageResource(R.drawable.xlb_paly_icon);
                            manager.paush();
                            mHandler.removeMessages(2);//刷新进度
                        } else {
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            manager.play();
                            int masterMusicDuration = manager.getDuration();
                            mSeek_bar_play.setMax(masterMusicDuration);
                            mHandler.sendEmptyMessage(2);//刷新进度
                            //音乐播放状态改变
                            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                            EventBus.getDefault().post(bluetoothEvent);
                        }
                    } else {
                        //第一次播放
                        //判断当前选择播放源
                        if (manager.getplaymusictype() == 1) {//原创
                            List<Berceuse> yuanchuangList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(1)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanchuangList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);

                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();

                                if (yuanchuangList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 5) {//元气儿
                            List<Berceuse> yuanqiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(5)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (yuanqiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();

                                if (yuanqiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 2) {//专辑
                            String zhuanjiid = CacheUtils.getString(mactivity, "ALBUM_ID", "");
                            List<Berceuse> zhuanjiList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(2)).where(BerceuseDao.Properties.Zhuanjiid.eq(zhuanjiid)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();

                            if (zhuanjiList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                                if (zhuanjiList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 3) {//睡前
                            List<Berceuse> shuiqianList = SleepDaoFactory.berceuseDao.queryBuilder().orderDesc(BerceuseDao.Properties.Updated).orderAsc(BerceuseDao.Properties.Muicname).where(BerceuseDao.Properties.Type.eq(3)).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            if (shuiqianList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();

                                if (shuiqianList.get(position).getDownflag() != 1 && !NetUtils.isNetworkConnected(mactivity)) {
                                    Intent errerIntent = new Intent("com.brararen.MUSIC_ERRER");
                                    mactivity.sendBroadcast(errerIntent);
                                    manager.setPlayState(5);
                                }
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        } else if (manager.getplaymusictype() == 4) {//本地
                            List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(4)).list();
                            if (localList.size() > 0) {
                                int position = CacheUtils.getInt(mactivity, "LAST_PLAYMUSIC_POSITION", 0);
                                new Thread() {
                                    @Override
                                    public void run() {
                                        manager.openAudio(position);
                                    }
                                }.start();
                            }
                        }
                    }
                }
                }
                break;
            case R.id.play_next: {
                int nextmode = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                String nextbindDeviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                int nexta2dpstate = CacheUtils.getInt(SnailApplication.getApplication(), "A2DP_BIND_STATUS", 1);//获取手机连接状态
                // Same device sync as on the prev button: sent first, and only for pillow mode
                // with an S2 and no A2DP link.
                if(nextmode == 2 &&nexta2dpstate!=1&&nextbindDeviceModel.equals("S2")) {
                    //同步设备音乐类型
                    BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.PLAY_MUSIC_BY_USER);
                    EventBus.getDefault().post(bluetoothEvent);
                }
                // When the natural-sound panel is active, next only shows the "not available"
                // toast. The sync event above has still been posted.
                if (isZiRanYin) {
                    showToast(getActivity().getResources().getString(R.string.no_this_gongneng));
                } else {
                    int mode_state1 = CacheUtils.getInt(SnailApplication.getApplication(), "MODE_STATE", 1);
                    // Unlike hypnotic_next, this path does not exempt S2. Pillow mode with any
                    // model goes to the BLE-guarded branch.
                    if (mode_state1 == 1) {
                        if (manager.getplaymusictype() == 2) {
                            manager.nextManual();
                            mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                            mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                        } else {
                            List<Berceuse> all;
                            if (manager.getplaymusictype() != 4) {
                                all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).where(BerceuseDao.Properties.DeleteStatus.eq("ACTIVED")).list();
                            } else {
                                all = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                            }

                            if (all.size() > 0) {
                                manager.nextManual();
                                mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                            } else {
                                showToast(getResources().getString(R.string.yuanchuang_list_empty));
                            }
                        }
                    } else {
                        if (SnailApplication.isBleConnected) {
                            if (manager.getplaymusictype() == 0) {
                                int pillowmusictmp = CacheUtils.getInt(mactivity, "PILLOW_MUSIC_POSITION", 0);
                                // The pillow list is re-read before the index is advanced, so the
                                // wrap uses the current table size.
                                pillowMusicList = SleepDaoFactory.pillowMusicDao.queryBuilder().list();//从数据库中查询枕边音乐数据
                                pillowmusictmp++;
                                if (pillowmusictmp >= pillowMusicList.size()) {
                                    pillowmusictmp = 0;
                                }
                                PillowMusic pillowMusictmp = pillowMusicList.get(pillowmusictmp);
                                mSeek_bar_play.setMax(pillowMusictmp.getDuration());
                                Pillow_progress = 0;
                                mSeek_bar_play.setProgress(Pillow_progress);
                                mCollapse_music_name.setText(pillowMusictmp.getMuicname());
                                mMusic_name.setText(pillowMusictmp.getMuicname());
                                mMusic_author.setText(pillowMusictmp.getSinger());
                                playPillowMusic(pillowMusictmp);
                                CacheUtils.putInt(mactivity, "PILLOW_MUSIC_POSITION", pillowmusictmp);
                            } else {
                                //判断当前选择播放源
                                int a2dpstate = CacheUtils.getInt(mactivity, "A2DP_BIND_STATUS", 1);//获取手机连接状态
                                if (a2dpstate == 1) {//连接
                                    List<Berceuse> localList = SleepDaoFactory.berceuseDao.queryBuilder().where(BerceuseDao.Properties.Type.eq(manager.getplaymusictype())).list();
                                    if (localList.size() > 0) {
                                        manager.nextManual();
                                        mHypnotic_play_push_state.setImageResource(R.drawable.ztyy_play_pase);
                                        mPlay_push_state.setImageResource(R.drawable.xlb_pase_icon);
                                    } else {
                                        showToast(getResources().getString(R.string.yuanchuang_list_empty));
                                    }
                                } else {
                                    showDuanKaiDialog();
                                }
                            }
                        } else {
                            //弹出提示框--请开启蓝牙
                            showDuanKaiDialog();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Mixer track ids saved when the mix is stopped by a button and consumed on the next restart.
     * "" means the slot holds nothing.
     */
    String playID1="";
    String playID2="";
    String playID3="";
}
