/*
 * Runs a sleep timer that stops playback after 10, 20 or 30 minutes, or switches to the
 * play-to-end mode 100. setMusicStopTime clears any pending timer, posts a delayed Handler message
 * whose what equals the minute count, and passes a stop-time code to commandControler when
 * IS_PILLOW_MUSIC_PLAYING is cached as true. When the message arrives, handleMessage stops the
 * mixed sounds, pauses the main player, writes 100 to MUSIC_PLAY_TIME and broadcasts
 * STOP_MUSIC_TIMEDOWN. Both managers are read from SnailApplication in the constructor.
 */
package com.brararen.idream.service.music;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.pager.SleepPager;

/**
 * The minute constants also serve as Handler message codes, so each delay and its handleMessage
 * case share one number.
 */
public class TimeMusicManager {

    /**
     * 10分钟
     */
    public static final int TIME_ten = 10;
    /**
     * 20分钟
     */
    public static final int TIME_twenty = 20;
    /**
     * 30分钟
     */
    public static final int TIME_thirty = 30;
    /**
     * 播放完毕
     */
    public static final int TIME_auto = 100;
    private Handler handler;
    public static final String STOP_MUSIC_TIMEDOWN = "com.brararen.mobleplay.STOP_MUSIC_TIMEDOWN";
    boolean DEBUG = SnailApplication.DEBUG;
    private final String TAG = "TimeMusicManager";
    private Context mcontext;
    private MixMusicServiceManager mixMusicServiceManager;
    private MusicServiceManager musicServiceManager;


    public TimeMusicManager(Context c) {
        // The no-argument Handler takes the Looper of the constructing thread, so this must be
        // built on a thread with a Looper, and messages are handled there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // At the end of a timer all mixed sounds are stopped, then the main player is
                    // paused only if playing; the 20 and 30 cases repeat these steps.
                    case TIME_ten:
                        if (mixMusicServiceManager.isAnyPlaying()) {
                            mixMusicServiceManager.stopAll();
                        }
                        if (musicServiceManager.isPlaying()) {
                            musicServiceManager.paush();
                        }
                        if (DEBUG)
                            Log.d(TAG, "音乐10分钟到停止");
                        // Writing 100 makes later reads of MUSIC_PLAY_TIME report play-to-end
                        // instead of the expired timer.
                        CacheUtils.putInt(mcontext, "MUSIC_PLAY_TIME", TIME_auto);
                        handler.removeMessages(TIME_ten);
                        notifyChang(STOP_MUSIC_TIMEDOWN);
                        break;
                    case TIME_twenty:
                        if (mixMusicServiceManager.isAnyPlaying()) {
                            mixMusicServiceManager.stopAll();
                        }
                        if (musicServiceManager.isPlaying()) {
                            musicServiceManager.paush();
                        }
                        if (DEBUG)
                            Log.d(TAG, "音乐20分钟到停止");
                        CacheUtils.putInt(mcontext, "MUSIC_PLAY_TIME", TIME_auto);
                        handler.removeMessages(TIME_twenty);
                        notifyChang(STOP_MUSIC_TIMEDOWN);
                        break;
                    case TIME_thirty:
                        if (mixMusicServiceManager.isAnyPlaying()) {
                            mixMusicServiceManager.stopAll();
                        }
                        if (musicServiceManager.isPlaying()) {
                            musicServiceManager.paush();
                        }
                        if (DEBUG)
                            Log.d(TAG, "音乐30分钟到停止");
                        CacheUtils.putInt(mcontext, "MUSIC_PLAY_TIME", TIME_auto);
                        handler.removeMessages(TIME_thirty);
                        notifyChang(STOP_MUSIC_TIMEDOWN);
                        break;
                }
            }
        };


        mcontext = c;
        // The names are crossed: musicServiceManager holds SnailApplication.serviceManager and
        // mixMusicServiceManager holds SnailApplication.musicServiceManager.
        musicServiceManager = SnailApplication.serviceManager;
        mixMusicServiceManager = SnailApplication.musicServiceManager;

    }

    /**
     * 设置音乐播放停止的时间
     *
     * @param time 停止时间
     */
    public void setMusicStopTime(int time) {

        //音乐播放结束
        if (time == 100) {
            // Mode 100 cancels all three timers and starts none; playback is then left to the
            // auto-stop receiver.
            handler.removeMessages(TIME_ten);
            handler.removeMessages(TIME_twenty);
            handler.removeMessages(TIME_thirty);

            if (CacheUtils.getBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false)) {
                // Code 0 is sent for mode 100 and for unknown values; 1, 2 and 3 go with 10, 20
                // and 30 minutes.
                SnailApplication.commandControler.addSetStopTimeCommand(0);
            }

            IntentFilter intentFilter = new IntentFilter("com.brararen.idream.SleepManage.CurrentStatus");
            //音乐是在播放状态时才注册广播
            if (time == 100 && SnailApplication.isMusicPlay == true) {
                Log.d("TimeMusicManager","注册音乐自动停止的广播");
                // Registered only while SnailApplication.isMusicPlay is true; if music starts
                // later, play in MusicServiceManager registers it instead.
                SnailApplication.getApplication().registerReceiver(SleepPager.sleepStatusReceiver, intentFilter);
            }

        } else if (time == 10) {
            // Clearing all three codes first keeps only one timer pending, e.g. 10 after 30 drops
            // the 30-minute message.
            handler.removeMessages(TIME_ten);
            handler.removeMessages(TIME_twenty);
            handler.removeMessages(TIME_thirty);
            // 10 * 60 * 1000 = 600000 ms.
            handler.sendEmptyMessageDelayed(TIME_ten, 10 * 60 * 1000);
            if (CacheUtils.getBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false)) {
                SnailApplication.commandControler.addSetStopTimeCommand(1);

            }
            try {
                // unregisterReceiver throws if the receiver is not registered; the exception is
                // caught and printed, so the timer stays set.
                SnailApplication.getApplication().unregisterReceiver(SleepPager.sleepStatusReceiver);
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (time == 20) {
            // All pending timers are cleared here, and the play-to-end receiver is unregistered.
            handler.removeMessages(TIME_ten);
            handler.removeMessages(TIME_twenty);
            handler.removeMessages(TIME_thirty);
            // 20 * 60 * 1000 = 1200000 ms.
            handler.sendEmptyMessageDelayed(TIME_twenty, 20 * 60 * 1000);
            if (CacheUtils.getBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false)) {
                SnailApplication.commandControler.addSetStopTimeCommand(2);
            }
            try {
                SnailApplication.getApplication().unregisterReceiver(SleepPager.sleepStatusReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (time == 30) {
            // All pending timers are cleared here, and the play-to-end receiver is unregistered.
            handler.removeMessages(TIME_ten);
            handler.removeMessages(TIME_twenty);
            handler.removeMessages(TIME_thirty);
            // 30 * 60 * 1000 = 1800000 ms.
            handler.sendEmptyMessageDelayed(TIME_thirty, 30 * 60 * 1000);
            if (CacheUtils.getBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false)) {
                SnailApplication.commandControler.addSetStopTimeCommand(3);
            }
            try {
                SnailApplication.getApplication().unregisterReceiver(SleepPager.sleepStatusReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other value, e.g. 0 or 45, cancels every timer and starts none.
            handler.removeMessages(TIME_ten);
            handler.removeMessages(TIME_twenty);
            handler.removeMessages(TIME_thirty);

            if (CacheUtils.getBoolean(mcontext, "IS_PILLOW_MUSIC_PLAYING", false)) {
                SnailApplication.commandControler.addSetStopTimeCommand(0);
            }

            IntentFilter intentFilter = new IntentFilter("com.brararen.idream.SleepManage.CurrentStatus");
            //音乐是在播放状态时才注册广播
            if (time == 100 && SnailApplication.isMusicPlay == true) {

                SnailApplication.getApplication().registerReceiver(SleepPager.sleepStatusReceiver, intentFilter);
            }

        }


    }



    private void notifyChang(String music_play_state_change) {
        //发送广播
        Intent intent = new Intent(music_play_state_change);
        // The broadcast carries only the action, with no extras.
        mcontext.sendBroadcast(intent);

    }

}
