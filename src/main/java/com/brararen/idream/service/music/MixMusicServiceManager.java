package com.brararen.idream.service.music;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.event.FlagEvent;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.player.IMixMusicPlayService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;

/**
 * Bridges the app to the mix music play service: forwards play, stop and volume calls, and holds
 * the focus listener and headphone-unplug receiver. The service field stays null until
 * onServiceConnected runs, so calls made before then are skipped or return false.
 */
public class MixMusicServiceManager extends MusicPlayer2 { // the one music player of the Application: songs (MusicPlayer2) and the natural-sound mixer

	public boolean started = false;
	private Context context;
	private IMixMusicPlayService service;
	private ServiceConnection connection;
	private AudioManager audioManager;
	private AudioFocusListener audioFocusListener;
	/**
	 * The constructor replaces this receiver. receiverRegistered guards each register and
	 * unregister so each happens once, because unregistering a receiver that is not registered
	 * throws IllegalArgumentException.
	 */
	private NoisyReceiver noisyReceiver = new NoisyReceiver();
	private boolean receiverRegistered = false;
	private IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
	private final String tag = "MixMusicServiceManager";
	boolean debug = SnailSleepApplication.isFirstLaunch;

	public int type = 1;

	public MixMusicServiceManager(Context context) {
		this.context = context;
		createServiceConnection();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audioFocusListener = new AudioFocusListener();
		noisyReceiver = new NoisyReceiver();
	}

	private void createServiceConnection() {
		connection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				// This is the only place service is set, and the disconnect callback never clears
				// it.
				service = IMixMusicPlayService.Stub.asInterface(binder);
			}
		};
	}

	/** 绑定服务 */
	public void bindService() {
		Intent intent = new Intent();
		intent.setAction("com.brararen.mixmusicplayer.action.BIND_SERVICE");
		intent.setPackage(context.getPackageName());
		// The service is both bound and started. Being started keeps it running after unbinding.
		// stopService alone does not destroy it while this connection is still bound.
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		context.startService(intent);
		bindPlayService(); // the song service (MusicPlayer2)
	}

	/** 停止服务 */
	public void stopService() {
		started = false;
		Intent intent = new Intent();
		intent.setAction("com.brararen.mixmusicplayer.action.BIND_SERVICE");
		intent.setPackage(context.getPackageName());
		context.stopService(intent);
		try {
			context.unbindService(connection);
			service = null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		stopPlayService();
	}

	/** 播放白噪音 */
	public void playMusic(int type, String url) {
		try {
			// The receiver is registered on the first play and stays registered until stopMusic
			// finds nothing playing, or stopAll runs.
			if (!receiverRegistered) {
				context.registerReceiver(noisyReceiver, noisyFilter);
				receiverRegistered = true;
			}

			// Focus is requested for four stream types with the same listener, so a permanent loss
			// on any of them reaches onAudioFocusChange.
			audioManager.requestAudioFocus(audioFocusListener, 3, 1);
			audioManager.requestAudioFocus(audioFocusListener, 4, 1);
			audioManager.requestAudioFocus(audioFocusListener, 2, 1);
			audioManager.requestAudioFocus(audioFocusListener, 0, 1);
			PrefsUtils.getInt("sleepState", 0);
			new IntentFilter("com.brararen.idream.SleepManage.CurrentStatus");

			// The type parameter hides the field of the same name. Values other than 0, 1 and 2
			// fall through and send nothing.
			if (service != null)
				switch (type) {
				case 0:
					service.playMusic1(url);
					break;
				case 1:
					service.playMusic2(url);
					break;
				case 2:
					service.playMusic3(url);
					break;
				}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (DaoException e) {
			e.printStackTrace();
		}
	}

	/* 判断某种声音是否有在播放 */
	public boolean isActive(int type) {
		// Because Exception is caught, a null service also gives false. An unknown type gives
		// false as well.
		switch (type) {
		case 0:
			try {
				return service.isPlaying1();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		case 1:
			try {
				return service.isPlaying2();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		case 2:
			try {
				return service.isPlaying3();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	/** 设置音量 */
	public void setVolume(int type, float volume) {
		try {
			if (service != null)
				service.setVolume(type, volume);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** 获取音量 */
	public float getVolume(int type) {
		// Returns 0 when the remote call fails.
		float volume = 0;
		try {
			if (service != null)
				volume = service.getVolume(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return volume;
	}

	/** 停止播放指定的声音 */
	public void stopMusic(String url) {
		try {
			if (service != null) {
				// The url is checked against each of the three getters, and each match sends its
				// own paired call. More than one can match.
				if (url.equals(service.getSavedMusicId1()))
					service.pause1();
				if (url.equals(service.getSavedMusicId2()))
					service.pause2();
				if (url.equals(service.getSavedMusicId3()))
					service.pause3();
				// Cleanup runs only once every channel has stopped: the receiver is unregistered,
				// the device is notified and FlagEvent(false) is posted.
				if (!isAnyPlaying()) {
					if(receiverRegistered){
						context.unregisterReceiver(noisyReceiver);
						receiverRegistered = false;
					}
					if(SnailSleepApplication.isDeviceBound){
						// The default "S1" means that an unset model preference counts as S1.
						if(PrefsUtils.getString("BING_DEVICE_MODEL", "S1").equals("S1")){
							SnailSleepApplication.bleManager.queueFirstConnectCommands();
						}
					}
					EventBus.getDefault().post(new FlagEvent(false));
				}
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}

	/** 是否有声音在播放 */
	public boolean isAnyPlaying() {
		try {
			if (service != null) {
				return service.isPlaying1() || service.isPlaying2() || service.isPlaying3();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 暂停所有声音的播放 */
	public void pauseAll() {
		// The event is posted before anything is paused, even when service is null.
		EventBus.getDefault().post(new FlagEvent(false));
		try {
			if (service != null) {
				if (service.isPlaying1())
					service.pause1();
				if (service.isPlaying2())
					service.pause2();
				if (service.isPlaying3())
					service.pause3();
			}
		} catch (RemoteException e) {

			e.printStackTrace();
		}
	}

	/** 停止所有声音的播放 */
	public void stopAll() {
		try {
				// If any of these remote calls throws, the unregister and the stop broadcast below
				// are skipped.
				if (service != null) {
					service.stop1();
					service.stop2();
					service.stop3();
				}

				if (receiverRegistered) {
					context.unregisterReceiver(noisyReceiver);
					receiverRegistered = false;
				}
				// Unlike stopMusic, this path does not check the device model.
				if (!isAnyPlaying() && SnailSleepApplication.isDeviceBound) {
					SnailSleepApplication.bleManager.queueFirstConnectCommands();
				}
			    sendActionBroadcast("com.brararen.idream.ziranyin_stop");
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/** 声音焦点变化的监听 */
	public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

		@Override
		public void onAudioFocusChange(int focusChange) {
			// -1 is a permanent focus loss. Transient losses are ignored.
			if (focusChange == -1) {
				/** 永久失去音频焦点时停止所有声音 */
				if (MixMusicServiceManager.this.isAnyPlaying()) {
					MixMusicServiceManager.this.stopAll();
					sendActionBroadcast("com.brararen.idream.ziranyin_change");
				}
				// The pillow music is stopped whether or not local sound was playing.
				if(PrefsUtils.getBoolean(context, "IS_PILLOW_MUSIC_PLAYING", false)){
					SnailSleepApplication.bleManager.queueStopCommand();
				}
			}
		}
	}

	/** 当外部输出设备断开后的广播监听（拔出耳机等） */
	private class NoisyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
				// This goes through the application-wide musicPlayer, not directly through the
				// enclosing instance.
				SnailSleepApplication.musicPlayer.stopAll();
			}
		}
	}

	private void sendActionBroadcast(String action){
		Intent intent = new Intent(action);
		context.sendBroadcast(intent);
	}

	// members the older screens use: they play a nature sound by its music id and read back which
	// id each of the three slots holds

	/** The slot (1 to 3) the last openAudio played in. */
	public int position = 1;

	/** The music id slot 1, 2 or 3 holds ("" when none or the service is not bound yet). */
	public String getPlayMusicId1() {
		return savedMusicId(1);
	}

	public String getPlayMusicId2() {
		return savedMusicId(2);
	}

	public String getPlayMusicId3() {
		return savedMusicId(3);
	}

	private String savedMusicId(int slot) {
		try {
			if (service != null) {
				String id = slot == 1 ? service.getSavedMusicId1()
						: slot == 2 ? service.getSavedMusicId2() : service.getSavedMusicId3();
				return id == null ? "" : id;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Plays the nature sound with this music id: in the slot that already holds it, else in the
	 * first slot that is not playing, else in the slot after the last one used. position tells
	 * the caller which slot it went to.
	 */
	public void openAudio(String musicId) {
		int slot = 0;
		for (int i = 1; i <= 3 && slot == 0; i++) {
			if (musicId != null && musicId.equals(savedMusicId(i))) {
				slot = i;
			}
		}
		for (int i = 1; i <= 3 && slot == 0; i++) {
			if (!isActive(i - 1)) {
				slot = i;
			}
		}
		if (slot == 0) {
			slot = position % 3 + 1;
		}
		position = slot;
		playMusic(slot - 1, musicId);
	}

	/** Whether the nature sound with this music id plays in one of the three slots. */
	public boolean isNaturalMusicActive(String musicId) {
		for (int i = 1; i <= 3; i++) {
			if (musicId != null && musicId.equals(savedMusicId(i)) && isActive(i - 1)) {
				return true;
			}
		}
		return false;
	}

	/** Starts again from the first slot. */
	public void initNatureMusic() {
		position = 1;
	}

	/** Gives the audio focus back. */
	public void stopListener() {
		audioManager.abandonAudioFocus(audioFocusListener);
	}

	/** Id of the sound mix the slots were filled from; "" once a slot is swapped for another sound. */
	private String musicId = "";

	public void setMusicId(String musicId) {
		this.musicId = musicId;
	}

	/**
	 * Plays musicId on channel type like playMusic. A preview (a sound the user may only try) plays
	 * the same way here; how long it may play is up to the caller.
	 */
	public void playWithPreview(int type, String musicId, boolean isPreView) {
		playMusic(type, musicId);
	}
}
