/*
 * Wraps a bound remote music player service behind plain method calls. The ServiceConnection built
 * in the constructor stores the binder proxy in mService, but connectService only requests the
 * bind, so mService stays null until the system calls onServiceConnected later. Every proxy method
 * checks mService for null and catches RemoteException; getters then return a default such as "",
 * 0, -1 or false. Playback commands first push a numeric play state to the service and broadcast a
 * PLAY_STATE intent, and only then make the remote call. An inner audio focus listener pauses
 * playback when focus is lost for good.
 */
package com.brararen.idream.service.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.pager.SleepPager;
import com.brararen.idream.pager.ZhuMianPager;
import com.brararen.mobleplay.IMusicPlayerService;

public class MusicServiceManager {
    private ServiceConnection mConn;
    private IMusicPlayerService mService;
    /**
     * Copied once from SnailApplication.DEBUG when the object is built, so later changes to that
     * flag are not seen here.
     */
    boolean DEBUG = SnailApplication.DEBUG;
    private Context mcontext;
    private final String TAG = "MusicServiceManager";
    /**
     * Holds the bindService result: true means the bind request was accepted, not that mService is
     * already set.
     */
    public boolean isbind = false;
    //声音焦点监听器
    private MyOnAudioFocusChangeListener mListener;
    private AudioManager mAm;

    public MusicServiceManager(Context context) {
        mcontext = context;
        mAm = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // One listener instance is passed to every requestAudioFocus call and to abandonAudioFocus
        // in stopListener, so the same object must be kept for the release to match.
        mListener = new MyOnAudioFocusChangeListener();
        initConn();
    }
    //连接音乐服务
    private void initConn() {

        // Only onServiceConnected stores the proxy; onServiceDisconnected does nothing, so
        // mService keeps its last value until disConnectService clears it.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                // asInterface turns the raw binder into the generated AIDL interface, so the calls
                // below go to the service.
                mService = IMusicPlayerService.Stub.asInterface(service);
            }
        };

    }

    public void connectService() {
        Intent intent = new Intent();
        intent.setAction("com.brararen.mobleplay.action.BIND_SERVICE");
        // Android rejects service intents that carry only an action, so the package is set to
        // resolve the action within this app.
        intent.setPackage(mcontext.getPackageName());
        // BIND_AUTO_CREATE creates the service if needed; startService also puts it in the started
        // state, so it keeps running apart from the binding until disConnectService stops it.
        isbind = mcontext.bindService(intent, mConn, Context.BIND_AUTO_CREATE);
        mcontext.startService(intent);
    }

    /**
     * stopService ends only the started state. The binding made in connectService is released
     * here as well.
     */
    public void disConnectService() {
        // unbindService throws for a connection that is not bound, so it runs only after a
        // successful bind.
        if (isbind) {
            mcontext.unbindService(mConn);
            mService = null;
        }
        // Reset even when unbound, so a second call skips the unbind.
        isbind = false;
        Intent intent = new Intent();
        intent.setAction("com.brararen.mobleplay.action.BIND_SERVICE");
        intent.setPackage(mcontext.getPackageName());
        mcontext.stopService(intent);
    }
    //播放
    public void play() {
        // Focus is requested for music, alarm, ring and voice-call streams, all with mListener;
        // the results are not checked, and playback goes on either way.
        mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        //注册所有的声音焦点监听器
        mAm
                .requestAudioFocus(mListener,
                        AudioManager.STREAM_ALARM,
                        AudioManager.AUDIOFOCUS_GAIN);
        mAm.requestAudioFocus(mListener,
                AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
        mAm.requestAudioFocus(mListener,
                AudioManager.STREAM_VOICE_CALL,AudioManager.AUDIOFOCUS_GAIN);
        // State 3 goes with play, next and pre; the pause methods use 2 and stop uses 5. With no
        // service yet the value is dropped.
        setPlayState(3);
        SnailApplication.isMusicPlay = true;
        // PLAY_STATE values in this class: 1 from play, openAudio, next and pre, 0 from the pause
        // methods, 2 from stop.
        sendState("com.brararen.mobleplay.PLAY_STATE", 1);
        int sleepState = CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0);
        Log.d("MusicServiceManager", "开始播放音乐" +"\n音乐停止模式：" + ZhuMianPager.play_time + "\n当前的状态："+sleepState);
        IntentFilter intentFilter = new IntentFilter("com.brararen.idream.SleepManage.CurrentStatus");
        int time = ZhuMianPager.play_time;
        // The receiver is registered only when the stop mode is 100 (TimeMusicManager.TIME_auto)
        // and the cached sleepState is 1, e.g. mode 30 skips it; each qualifying call registers it
        // again.
        if(time == 100 && sleepState==1){
            Log.d("MusicServiceManager","注册音乐自动停止的广播");
            SnailApplication.getApplication().registerReceiver(SleepPager.sleepStatusReceiver, intentFilter);
        }

        // Called before onServiceConnected, the focus requests and broadcast still happen but the
        // remote play is skipped without notice.
        if (mService != null) {
            try {

                mService.play();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    //暂停
    public void paush() {
        sendState("com.brararen.mobleplay.PLAY_STATE", 0);
        SnailApplication.isMusicPlay = false;
        setPlayState(2);
        if (mService != null) {
            try {
                mService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as paush, but the remote call is pauseForSleep.
     */
    public void paushForSleep() {
        sendState("com.brararen.mobleplay.PLAY_STATE", 0);
        SnailApplication.isMusicPlay = false;
        setPlayState(2);
        if (mService != null) {
            try {
                mService.pauseForSleep();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    //停止
    public void stop() {
        // The state is pushed before the broadcast here, the reverse of paush; the remote stop
        // runs last.
        setPlayState(5);
        sendState("com.brararen.mobleplay.PLAY_STATE", 2);
        SnailApplication.isMusicPlay = false;
        if (mService != null) {
            try {
                mService.stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    //播放指定索引的音乐
    public void openAudio(int position) {
        mAm.requestAudioFocus(mListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        //注册所有的声音焦点监听器
        mAm
                .requestAudioFocus(mListener,
                        AudioManager.STREAM_ALARM,
                        AudioManager.AUDIOFOCUS_GAIN);
        mAm.requestAudioFocus(mListener,
                AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN);
        mAm.requestAudioFocus(mListener,
                AudioManager.STREAM_VOICE_CALL,AudioManager.AUDIOFOCUS_GAIN);

        setPlayState(3);
        sendState("com.brararen.mobleplay.PLAY_STATE", 1);

        // Before one track is opened, sounds reported as playing by
        // SnailApplication.musicServiceManager are stopped.
        if (SnailApplication.musicServiceManager.isAnyPlaying()) {
            SnailApplication.musicServiceManager.stopAll();
        }
        SnailApplication.isMusicPlay = true;
        int sleepState = CacheUtils.getInt(SnailApplication.getApplication(), "sleepState", 0);
        android.util.Log.d("MusicServiceManager", "开始播放音乐" +"\n音乐停止模式：" + ZhuMianPager.play_time + "\n当前的状态："+sleepState);
        IntentFilter intentFilter = new IntentFilter("com.brararen.idream.SleepManage.CurrentStatus");
        int time = ZhuMianPager.play_time;
        if(time == 100 && sleepState==1){
            android.util.Log.d("MusicServiceManager","注册音乐自动停止的广播");
            SnailApplication.getApplication().registerReceiver(SleepPager.sleepStatusReceiver, intentFilter);
        }

        if (mService != null) {
            try {
                mService.openAudio(position);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    //设置进度
    public void seekTo(int position) {
        if (mService != null) {
            try {
                mService.seekto(position);
            } catch (RemoteException e) {
                e.printStackTrace();

            }
        }
    }
    //获取总时长
    public int getDuration() {

        // 0 is returned when unbound or when the call fails, which a caller cannot tell from a
        // zero-length track.
        int youngDurtion = 0;
        if (mService != null) {
            try {
                youngDurtion = mService.getDuration();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return youngDurtion;
    }
    //获取当前进度
    public int getCurrentPosition() {

        int position = 0;
        if (mService != null) {
            try {
                position = mService.getCurrentPosition();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return position;
    }
    //获取音乐名字
    public String getAutioName() {
        String name = "";
        if (mService != null) {
            try {
                name = mService.getAutioName();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return name;
    }
    //获取音乐中文名
    public String getChAutioName() {
        String name = "";
        if (mService != null) {
            try {
                name = mService.getChAutioName();

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return name;
    }
    //获取音乐作者
    public String getAutioAuthor() {
        String author = "";
        if (mService != null) {
            try {
                author = mService.getAutioAuthor();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return author;
    }
    //判断是否是播放中
    public boolean isPlaying() {
        boolean isplay = false;
        if (mService != null) {
            try {
                isplay = mService.isPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return isplay;
    }
    //获取正在播放音乐的路径
    public String getMusicID() {

        // Returns the service's audio path, or "" when the service is not bound.
        String id = "";
        if (mService == null) {
            return id;
        }
        try {
            id = mService.getAudioPath();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return id;
    }
    //设置播放模式
    public void setPlayMode(int model) {
        if (mService != null) {
            try {
                mService.setPlayMode(model);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

    }
    //获取当播放模式
    public int getPlayMode() {
        // -1 is returned when the service is unbound or the call fails.
        int model = -1;
        if (mService != null) {
            try {
                model = mService.getPlayMode();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    /**
     * Called by the playback commands before their remote call, with the values 2, 3 or 5.
     */
    public void setPlayState(int model) {
        if (mService != null) {
            try {
                mService.setPlayState(model);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

    }

    public int getPlaystate() {
        int model = -1;
        if (mService != null) {
            try {
                model = mService.getPlaystate();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return model;
    }

    public void setPlaymusictype(int model) {
        if (mService != null) {
            try {
                mService.setPlaymusictype(model);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return;
        }

    }

    public int getplaymusictype() {
        int model = -1;
        if (mService != null) {
            try {
                model = mService.getplaymusictype();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return model;
    }
    //播放下一首音乐
    public void next() {
        // next, nextManual, preManual and pre differ only in the remote method; each marks the
        // playing state first, even with no service.
        sendState("com.brararen.mobleplay.PLAY_STATE", 1);
        setPlayState(3);
        SnailApplication.isMusicPlay = true;
        if (mService != null) {
            try {
                mService.next();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void nextManual() {
        sendState("com.brararen.mobleplay.PLAY_STATE", 1);
        setPlayState(3);
        SnailApplication.isMusicPlay = true;
        if (mService != null) {
            try {
                mService.nextManual();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void preManual() {
        sendState("com.brararen.mobleplay.PLAY_STATE", 1);
        setPlayState(3);
        SnailApplication.isMusicPlay = true;
        if (mService != null) {
            try {
                mService.preManual();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    //播放上一首音乐
    public void pre() {

        sendState("com.brararen.mobleplay.PLAY_STATE", 1);
        setPlayState(3);
        SnailApplication.isMusicPlay = true;
        if (mService != null) {
            try {
                mService.pre();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送播放状态信息
     * @param actionName
     * @param msg
     */
    public void sendState(String actionName, int msg) {

        if (DEBUG)
            android.util.Log.d(TAG, "sendState: " + msg);
        Intent intent = new Intent(actionName);
        // The extra key is the action string itself, so receivers read the int with the same
        // string they filter on.
        intent.putExtra(actionName, msg);
        mcontext.sendBroadcast(intent);
    }

    /**
     * Inner class, so it can call isPlaying, paush and sendState on the owning manager.
     */
    public class MyOnAudioFocusChangeListener implements
            AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            android.util.Log.i("TAG", "focusChange=" + focusChange);

            // On regaining focus it only re-broadcasts state 1 if already playing; it does not
            // resume playback.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // 重新获取焦点
                if (isPlaying()) {
                   sendState("com.brararen.mobleplay.PLAY_STATE", 1);
                }

            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // 失去焦点

                if (isPlaying()) {
                    // Going through paush also broadcasts 0 and sets state 2; transient focus
                    // losses match neither branch and change nothing.
                    paush();
                }
                // When the cached flag IS_PILLOW_MUSIC_PLAYING is true, a pause command is also
                // queued through commandControler.
                if(CacheUtils.getBoolean(mcontext,"IS_PILLOW_MUSIC_PLAYING",false)){
                    SnailApplication.commandControler.addPausePillowMusicCommand();

                }
            }
        }
    }

    public void stopListener() {
        // Releases the focus that play and openAudio requested with the same listener.
        mAm.abandonAudioFocus(mListener);
    }
}
