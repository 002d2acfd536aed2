package com.brararen.idream.service.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.PlayHistoryBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.PlayHistoryBean;
import com.brararen.idream.data.network.model.bean.MusicAlbumListBean;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;
import com.brararen.mobleplay.player.MusicPlayerStub;

import java.util.List;

/**
 * The song/album player (sleep music, meditation, stories): the client of MusicPlayService, which
 * plays the list. play writes the list into the MusicAlbumListBean table, which the service reads,
 * and asks the service for the track; every other call goes through its MusicPlayerStub binder.
 * Until bindPlayService has connected, calls do nothing and getters answer "nothing plays". The
 * state follows the screens' numbering (the service's): 0 stopped, 1 playing, 2 paused; the
 * service tells every change through PlayReceiver's broadcasts. The play mode is the one the
 * settings keep (getAppUtils().getPlayMode(): 1 in order, 2 one track again, 4 shuffle).
 */
public class MusicPlayer2 {

    public static final int STATE_STOPPED = MusicPlayService.STATE_IDLE;
    public static final int STATE_PLAYING = MusicPlayService.STATE_ACTIVE;
    public static final int STATE_PAUSED = MusicPlayService.STATE_PAUSED;

    private MusicPlayerStub songService;

    private final ServiceConnection songConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            songService = (MusicPlayerStub) binder;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            songService = null;
        }
    };

    private static Context context() {
        return SnailSleepApplication.getContext();
    }

    /** Starts and binds the song service; being started keeps it running after unbinding. */
    public void bindPlayService() {
        Intent intent = new Intent(context(), MusicPlayService.class);
        context().bindService(intent, songConnection, Context.BIND_AUTO_CREATE);
        context().startService(intent);
    }

    public void stopPlayService() {
        context().stopService(new Intent(context(), MusicPlayService.class));
    }

    /**
     * Plays the list from index (clamped into the list); an empty list stops the player. The mix
     * list (MusicPlayerManager) no longer says what comes after the track.
     */
    public void play(List<MusicAlbumListBean> list, int index) {
        MusicPlayerManager.getInstance().getPlayList().clear();
        playSongs(list, index);
    }

    /** The name some screens use for play. */
    public void playList(List<MusicAlbumListBean> list, int index) {
        play(list, index);
    }

    /** play for MusicPlayerManager, which keeps its own list. */
    void playSongs(List<MusicAlbumListBean> list, int index) {
        if (list == null || list.isEmpty()) {
            stop();
            return;
        }
        index = Math.max(0, Math.min(index, list.size() - 1));
        SleepDaoFactory.musicAlbumListBeanDao.deleteAll();
        SleepDaoFactory.musicAlbumListBeanDao.insertOrReplaceInTx(list);
        recordHistory(list.get(index));
        try {
            if (songService != null) {
                songService.setPlayMode(getPlayMode());
                songService.playAt(index);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The play history (PlayHistoryActivity) gets the track as the newest entry of the logged-in user. */
    private static void recordHistory(MusicAlbumListBean music) {
        try {
            String user = PreferenceUtils.getString("LOGIN_USER", "");
            SleepDaoFactory.playHistoryBeanDao.queryBuilder()
                    .where(PlayHistoryBeanDao.Properties.User.eq(user), PlayHistoryBeanDao.Properties.Unique.eq(music.getUnique()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            PlayHistoryBean history = new PlayHistoryBean();
            history.setUser(user);
            history.setUnique(music.getUnique());
            history.setCreated(System.currentTimeMillis());
            history.setName(music.getName());
            history.setCover(music.getImageUrl());
            history.setAlbum(music.getAlbumId());
            history.setUrl(music.getPlayurl());
            history.setDuration(music.getDuration());
            history.setNeedPay(music.getNeedPay());
            history.setVipFree(music.getVipFree());
            history.setMusicFunctionTags(music.getMusicFunctionTags());
            history.setContentType(music.getType());
            SleepDaoFactory.playHistoryBeanDao.insert(history);
        } catch (RuntimeException e) {
            LogUtils.e("MusicPlayer2", "history not kept: " + e.getMessage());
        }
    }

    /** 1 in order, 2 one track again, 4 shuffle: the mode the settings keep. */
    public int getPlayMode() {
        return SnailSleepApplication.getAppUtils() == null ? 1 : SnailSleepApplication.getAppUtils().getPlayMode();
    }

    public boolean isPlaying() {
        try {
            return songService != null && songService.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Whether the track with this unique is the one playing now. */
    public boolean isPlayingMusic(String unique) {
        return isPlaying() && unique != null && unique.equals(getCurrentUnique());
    }

    public int getState() {
        try {
            if (songService != null) {
                return songService.getPlayState();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return STATE_STOPPED;
    }

    public void pause() {
        try {
            if (songService != null) {
                songService.pause();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Goes on where a pause left off. */
    public void resume() {
        try {
            if (songService != null && songService.getPlayState() == STATE_PAUSED) {
                songService.play();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (songService != null) {
                songService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void next() {
        try {
            if (songService != null) {
                songService.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void previous() {
        try {
            if (songService != null) {
                songService.playPrevious();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** Stops and lets the track and the list go. */
    public void release() {
        try {
            if (songService != null) {
                songService.stopAndRelease();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /** The row of the current track in the service's list; null when there is none. */
    public MusicAlbumListBean getCurrentMusic() {
        String unique = getCurrentUnique();
        return unique.isEmpty() ? null : SleepDaoFactory.musicAlbumListBeanDao.load(unique);
    }

    /** Unique of the current track, "" when there is none. */
    public String getCurrentUnique() {
        try {
            if (songService != null) {
                String unique = songService.getUniqueId();
                return unique == null ? "" : unique;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getCoverUrl() {
        try {
            if (songService != null) {
                return songService.getImageUrl();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The list the service plays from (the MusicAlbumListBean table). */
    public List<MusicAlbumListBean> getPlayList() {
        return SleepDaoFactory.musicAlbumListBeanDao.loadAll();
    }

    /** Milliseconds; 0 while nothing is loaded. */
    public int getDuration() {
        try {
            if (songService != null) {
                return songService.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getCurrentPosition() {
        try {
            if (songService != null) {
                return songService.getCurrentPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
