/*
 * Manages the music stop timers and the play settings kept in preferences. setTimer queues one of
 * three delayed handler messages whose what-codes equal the minutes (10, 30, 60). When one fires,
 * stopPlayback pauses the streaming player and every mixed sound, the stored timer goes back to
 * 100, and a broadcast tells listeners the countdown ended. A second timer, startPlayTimer, posts
 * a Runnable on the same handler for any number of minutes and records its state in
 * playTimerRunning. Under MUSIC_PLAY_TIME, 100 is the value getTimer returns when no timer is set.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.helpsleep.pager.NaturalMusicPager;
import com.brararen.idream.utils.toast.ToastUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class MusicTimerManager {
    private final String TAG="MusicSetManage";

    private XmPlayerManager playerManager;
    private MixMusicServiceManager musicService;
    private Context context;
    private NaturalMusicPager.NaturalMusicManager musicManager;

    public MusicTimerManager(Context context) {
        this.context = context;
        // The players come from the application class, so every instance pauses the same shared
        // players.
        playerManager = SnailSleepApplication.getXmPlayerManager();
        musicService = SnailSleepApplication.musicPlayer;
        musicManager = NaturalMusicPager.NaturalMusicManager.getInstance(musicService);
    }

    /**
     * Because no Looper is passed, the handler runs on the Looper of the thread that constructs
     * this object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    PrefsUtils.saveInt(context, "MUSIC_PLAY_TIME", 100);
                    // This also drops a duplicate of the same code queued by calling setTimer with
                    // the same minutes twice.
                    handler.removeMessages(10);
                    stopPlayback();
                    SnailLogger.debugTagged(TAG,"音乐10分钟到停止");
                    sendBroadcastAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
                    break;
                case 60:
                    PrefsUtils.saveInt(context, "MUSIC_PLAY_TIME", 100);
                    handler.removeMessages(60);
                    stopPlayback();
                    SnailLogger.debugTagged(TAG,"音乐60分钟到停止");
                    sendBroadcastAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
                    break;
                case 30:
                    PrefsUtils.saveInt(context, "MUSIC_PLAY_TIME", 100);
                    handler.removeMessages(30);
                    stopPlayback();
                    SnailLogger.debugTagged(TAG,"音乐30分钟到停止");
                    sendBroadcastAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
                    break;
            }
        }
    };


    private void stopPlayback() {
        if (playerManager.isPlaying()) {
            playerManager.pause();
        }
        if(musicService.isAnyPlaying()){
            musicService.pauseAll();
            // Marking each recorder as not playing and then saving keeps the stored mix in step
            // with the paused service.
            List<MusicRecorder> recorderList = musicManager.getRecorderList();
            for (int i = 0; i <recorderList.size() ; i++) {
                recorderList.get(i).setPlaying(false);
            }
            musicManager.save();
        }
    }

    public void setTimer(int minute){
        // 100 clears all three countdowns; it is also the value stored when a timer fires or is
        // cancelled.
        if (minute==100){
            handler.removeMessages(10);
            handler.removeMessages(60);
            handler.removeMessages(30);
            ToastUtil.show(R.string.tips_music_stop_auto);
            SnailLogger.debugTagged(TAG,"设置音乐自动停止");
        }else if(minute==10){
            // Only one countdown stays queued: the other two codes are removed before this one is
            // sent, delayed by 10*60*1000 = 600000 ms.
            handler.removeMessages(30);
            handler.removeMessages(60);
            handler.sendEmptyMessageDelayed(10,10*60*1000);
            ToastUtil.show(R.string.tips_music_stop_10minute);
            SnailLogger.debugTagged(TAG,"设置音乐10分钟停止");
        }else if(minute==30){
            handler.removeMessages(10);
            handler.removeMessages(60);
            handler.sendEmptyMessageDelayed(30,30*60*1000);
            ToastUtil.show(R.string.tips_music_stop_30minute);
            SnailLogger.debugTagged(TAG,"设置音乐30分钟停止");
        }else if(minute==60){
            handler.removeMessages(30);
            handler.removeMessages(10);
            handler.sendEmptyMessageDelayed(60,60*60*1000);
            ToastUtil.show(R.string.tips_music_stop_1hour);
            SnailLogger.debugTagged(TAG,"设置音乐60分钟停止");
        }else{
            handler.removeMessages(10);
            handler.removeMessages(60);
            handler.removeMessages(30);
            ToastUtil.show(R.string.tips_music_stop_auto);
            SnailLogger.debugTagged(TAG,"设置音乐自动停止");
        }
        // This is stored after every branch, so getTimer returns the last requested minutes until
        // a timer fires or is cancelled.
        PrefsUtils.saveInt(context, "MUSIC_PLAY_TIME", minute);
    }

    // 取消定时停止， 清除handler里的一切消息
    public void cancelTimer() {
        handler.removeMessages(10);
        handler.removeMessages(60);
        handler.removeMessages(30);
        PrefsUtils.saveInt(context, "MUSIC_PLAY_TIME", 100);
    }

    /**
     * 获取定时停止时间
     */
    public int getTimer() {
        return PrefsUtils.getInt(context, "MUSIC_PLAY_TIME", 100);
    }

    /**
     *
     * @return 播放模式  2  单曲循环
     */
    public int getPlayMode() {
        // Returns 1 when no mode has been saved.
        return PrefsUtils.getInt(context, "MUSIC_PLAY_MODE", 1);
    }

    /**
     * 设置播放模式
     * @param mode  播放模式  2  单曲循环
     */
    public void setPlayMode(int mode) {
        if (mode == 2) {
            ToastUtil.show(R.string.tips_music_single);
        } else {
            ToastUtil.show(R.string.tips_music_reprate_normal);
        }
        PrefsUtils.saveInt(context, "MUSIC_PLAY_MODE", mode);
    }

    /**
     * 设置播放音乐cat类型
     */
    public void setPlayType(int type) {
        PrefsUtils.saveInt(context,"PLAY_MUSIC_TYPE", type);
    }

    /**
     * 获取要播放的音乐类型 cat
     */
    public int getPlayType() {
        // Returns 0 when no type has been saved.
        int type = PrefsUtils.getInt(context,"PLAY_MUSIC_TYPE", 0);
        return type;
    }

    /**
     * 发送广播
     */
    private void sendBroadcastAction(String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }


    /** Ends the newer player's countdown: stops what plays and tells the screens the timer ran out. */
    private final Runnable playTimerEnd = new Runnable() {
        @Override
        public void run() {
            playTimerRunning = false;
            musicService.pause(); // the song (MusicPlayService)
            stopPlayback();
            sendBroadcastAction("com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN");
        }
    };

    /**
     * The newer player's stop timer: any number of minutes, kept under MUSIC_PLAY_TIME_NEW;
     * 0 means auto-stop (no countdown, the music stops at the end of what plays).
     */
    public void startPlayTimer(int minutes) {
        // Removing the pending runnable first means a new call restarts the countdown instead of
        // adding a second one. The what-code messages from setTimer are not touched.
        handler.removeCallbacks(playTimerEnd);
        PreferenceUtils.putInt("MUSIC_PLAY_TIME_NEW", minutes);
        playTimerRunning = minutes > 0;
        if (minutes > 0) {
            // The long literal keeps the product in long arithmetic; for example, 45 minutes is
            // posted as 2700000 ms.
            handler.postDelayed(playTimerEnd, minutes * 60 * 1000L);
        }
    }

    /** Drops the newer player's countdown; the stored minutes stay for the next start. */
    public void cancelPlayTimer() {
        handler.removeCallbacks(playTimerEnd);
        playTimerRunning = false;
    }

    private boolean playTimerRunning;

    /** Whether the newer player's countdown runs (MusicPlayService starts one only when none does). */
    public boolean isPlayTimerRunning() {
        return playTimerRunning;
    }
}
