/*
 * Keeps mixing slots of natural sounds, each a MusicRecorder with a position, volume, playing flag
 * and play time, and mirrors them to a MixMusicServiceManager player. getInstance lazily builds
 * one shared instance, either restoring the slots from Gson JSON in preferences or creating three
 * default ones. A play call either restarts the slot already holding the same music id or takes
 * over the slot chosen by getReplaced, and save writes the whole manager back to preferences.
 * controlMusic ties this to the UI: it applies the VIP gate, then toggles play or stop, or starts
 * a download that records its state on the music bean and in the database.
 */
package com.brararen.idream.utils;

import android.view.View;

import com.google.gson.Gson;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.model.BaseEntity;
import com.brararen.idream.event.music.NaturalMusicChangedEvent;
import com.brararen.idream.service.music.MixMusicServiceManager;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.helpsleep.entity.MusicRecorder;
import com.brararen.idream.ui.member.MemberUtils;
import com.brararen.idream.ui.widget.analysisView.CBProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class NaturalMusicManager extends BaseEntity {

    /**
     * Shared instance, volatile so the double-checked lock in getInstance publishes a fully built
     * manager.
     */
    private static volatile NaturalMusicManager controller;
    /**
     * The slots of the mix. getReplaced sorts this list in place, so list order changes over time
     * while each slot's position field stays fixed.
     */
    private List<MusicRecorder> recorderList = Collections.synchronizedList(new ArrayList<MusicRecorder>());
    /**
     * Preference key for the JSON that save writes and creatController reads.
     */
    private final static String NATURAL_KEY = "NaturalMusicController";

    public void setResetListener(ResetListener mListener) {
        this.mListener = mListener;
    }

    private ResetListener mListener;

    /**
     * Restores the saved state and marks every restored slot as not playing. An empty or
     * unparsable string leaves the parsed manager null, or throws inside the try. Either way, three
     * default slots are built.
     */
    private static void creatController(MixMusicServiceManager musicPlayer)   {
        String json = PreferenceUtils.getString(NATURAL_KEY, "");
        NaturalMusicManager manager = null;
        try {
            manager = new Gson().fromJson(json, NaturalMusicManager.class);
            List<MusicRecorder> temp=manager.getRecorderList();
            for (MusicRecorder i : temp) {
                i.setPlaying(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (manager == null) {
            manager = new NaturalMusicManager();
            manager.recorderList =  new LinkedList<>();
            // Default slots get positions 0 to 2 and play times 0 to 2, so getReplaced picks
            // position 0 first among idle slots; each playing flag mirrors whether the player
            // reports that channel active.
            for (int i = 0; i < 3; i++) {
                MusicRecorder recorder = new MusicRecorder();
                recorder.setPosition(i);
                recorder.setPlayTime(i);
                recorder.setVolume(0.5f);
                recorder.setPlaying(musicPlayer.isActive(i));
                manager.recorderList.add(recorder);
            }
        }
        controller = manager;
    }

    private NaturalMusicManager() {

    }
    /**
     * musicPlayer is used only when the instance is first built; later calls ignore it.
     */
    public static NaturalMusicManager getInstance(MixMusicServiceManager musicPlayer) {
        if (controller == null) {
            synchronized (NaturalMusicManager.class) {
                if (controller == null) {
                    creatController(musicPlayer);
                }
            }
        }

        return controller;
    }

    /**
     * Empties every slot and resets its play time to its position, the same ordering that default
     * slots get; it neither saves nor stops the player.
     */
    public void clearMusic() {
        for(int i=0;i<recorderList.size();i++){
            MusicRecorder recorder=recorderList.get(i);
            recorder.setNaturalMusic(null);
            recorder.setPlaying(false);
            recorder.setPlayTime(recorder.getPosition());
        }
    }

    /**
     * 下载状态
     * -1下载失败,1下载完成,2下载中
     */
    public void controlMusic(final int playIndex, final CBProgressBar correspondProgressBarPg, final BaseActivity correspondActivity) {

        // playIndex indexes recorderList in its current order, which getReplaced may have
        // reshuffled, not a slot position.
        if (playIndex < 0 || playIndex > 2) {
            return;
        }
        if (recorderList == null || playIndex > recorderList.size() - 1) {
            return;
        }

        final MusicRecorder recorder = recorderList.get(playIndex);
        final NaturalMusic musicBean = recorder.getNaturalMusic();

        if (musicBean == null) {
            return;
        }
        NaturalMusic musicBean1 = musicBean.initNaturalBean(musicBean, true);
        //vipFree = 1 该音乐为VIP专属音乐  getBuy = 1 该用户已购买该音乐
        if (musicBean1.getVipFree() != 0 && !UserUtils.isVip() && musicBean1.getBuy() != 1) {
            // Without an activity, a locked music is ignored and no dialog appears.
            if (correspondActivity != null) MemberUtils.MemberDialogManager.getInstance().showDialog(correspondActivity, "畅听精选高音质自然音");
        } else {
            // Type 1 music toggles play directly; any other type must first exist as a file in
            // musicDir.
            if (musicBean1.getType() == 1) {
                if (recorder.isPlaying()) {
                    stopMusic(SnailSleepApplication.getMusicPlayer(), recorder.getNaturalMusic());
                } else {
                    playMusic(SnailSleepApplication.getMusicPlayer(), recorder.getNaturalMusic());
                }
            } else {
                File musicFile = new File(SnailSleepApplication.musicDir, musicBean1.getMuicname());
                // With flag 1 and the file present, the slot toggles; flag -1 or a missing file
                // starts a download; flag 2 with the file present does nothing.
                if ((musicBean1.getDownflag() == 1) && musicFile.exists()) {
                    if (recorder.isPlaying()) {
                        stopMusic(SnailSleepApplication.getMusicPlayer(), recorder.getNaturalMusic());
                    } else {
                        playMusic(SnailSleepApplication.getMusicPlayer(), recorder.getNaturalMusic());
                    }
                } else if (musicBean1.getDownflag() == -1 || !musicFile.exists()) {
                    downMusic(musicBean1, correspondProgressBarPg);
                }
            }
        }
    }

    public void downMusic(final NaturalMusic musicBean, final CBProgressBar correspondProgressBarPg) {
        if (musicBean == null) {
            return;
        }
        // When the network is unavailable, nothing happens: no flag change and no progress bar.
        if (!NetworkUtils2.isNetworkAvailable(SnailSleepApplication.getAppContext())) {
            return;
        }
        //提前设置下载状态为下载中
        musicBean.setDownflag(2);
        musicBean.setIsNew(false);
        if (correspondProgressBarPg != null) {
            correspondProgressBarPg.setVisibility(View.VISIBLE);
            correspondProgressBarPg.setMax(100);
        }

        // Passes 20000 as the timeout; the listener below runs for each progress report.
        FileDownloader.downloadWithTimeout(musicBean.getDownurl(),
                SnailSleepApplication.musicDir,
                musicBean.getMuicname(),
                new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(final int flag,
                                  int errorCode,
                                  double progress,
                                  boolean isFinish,
                                  String durl,
                                  String fileDir,
                                  String fileName) {
                        // An errorCode of 0 is handled as failure: the flag becomes -1, the bar is
                        // hidden and the bean is stored, so the next controlMusic call downloads
                        // again.
                        if (errorCode == 0) {
                            musicBean.setDownflag(-1);
                            if (null != correspondProgressBarPg)
                                correspondProgressBarPg.setVisibility(View.GONE);
                            SleepDaoFactory.naturalMusicDao.update(musicBean);
                        } else {
                            if (correspondProgressBarPg != null)
                                correspondProgressBarPg.setProgress((int) progress);
                            // Any other code is treated as progress; only a report with progress
                            // exactly 100.0 records the file path, sets flag 1 and stores the
                            // bean.
                            if (errorCode != 0 && progress == 100.0) {
                                if (null != correspondProgressBarPg) {
                                    correspondProgressBarPg.setProgress((int) progress);
                                    correspondProgressBarPg.setVisibility(View.GONE);
                                }
                                musicBean.setDownloadpath(SnailSleepApplication.musicDir + "/" + musicBean.getMuicname());
                                musicBean.setDownflag(1);
                                SleepDaoFactory.naturalMusicDao.update(musicBean);
                            }
                        }
                    }
                },
                20000);
    }

    /**
     * 获取当前已选择的音乐数量
     */
    public int getCurrentPlayCount() {
        // Counts slots that hold music, whether or not they play; e.g. two filled slots with one
        // paused gives 2.
        List<MusicRecorder> recorderList = getRecorderList();
        int musicCount = 0;
        if (recorderList != null && recorderList.size() > 0) {
            for (MusicRecorder recorder : recorderList) {
                if (recorder == null || recorder.getNaturalMusic() == null)
                    continue;
                musicCount++;
            }
        }
        return musicCount;
    }
    /**
     * Joins the show names of playing slots in list order, each wrapped in 「」 and separated by +,
     * e.g. 「A」+「B」; returns an empty string when none play.
     */
    public String getPlayingMusicName(){
        StringBuilder str = new StringBuilder();
        List<MusicRecorder> recorderList = getRecorderList();
        int index=0;
        for (MusicRecorder recorder : recorderList) {
            if (recorder.getNaturalMusic() != null) {
                if (recorder.isPlaying()){
                    if(index>0){
                        str.append("+");
                    }
                    str.append("「" + recorder.getNaturalMusic().getShowName() + "」");
                    index++;
                }

            }
        }
        return str.toString();
    }

    /**
     * Matches on the fixed slot position, not the list index, so getReplaced's sorting does not
     * affect it; returns null if no slot has that position.
     */
    public MusicRecorder getRecoder(int position){
        for (MusicRecorder i : recorderList) {
            if(i.getPosition()==position)
                return i;
        }
        return null;
    }

    public MusicRecorder getRecorder(NaturalMusic music) {
        // With fewer than three slots, three default slots at positions 0 to 2 are appended to
        // what is already there.
        if(recorderList==null||recorderList.size()<3) {
            for (int i = 0; i < 3; i++) {
                MusicRecorder recorder = new MusicRecorder();
                recorder.setPosition(i);
                recorder.setPlayTime(i);
                recorder.setVolume(0.5f);
                recorder.setPlaying(false);
                recorderList.add(recorder);
            }
        }
            // Returns the slot already holding this music id, otherwise the slot getReplaced
            // picks.
            for (MusicRecorder i : recorderList) {
                if(i.getNaturalMusic()!=null&&music!=null&&music.getMusicid().equals(i.getNaturalMusic().getMusicid())){
                    return i;
                }
            }
            return getReplaced();

    }

    public List<MusicRecorder> getRecorderList() {
        return recorderList;
    }

    /**
     * Sorts the shared list in place, idle slots before playing ones and then by ascending play
     * time, and returns the first. For example, idle slots with play times 5 and 2 plus a playing
     * one give the idle slot with 2; if all play, the one started earliest is taken. Default play
     * times 0 to 2 are below any millisecond timestamp, so unused default slots are taken first.
     */
    public MusicRecorder getReplaced() {
        Collections.sort(recorderList, new Comparator<MusicRecorder>() {
            @Override
            public int compare(MusicRecorder o1, MusicRecorder o2) {
                if(o1.isPlaying()&&!o2.isPlaying())
                    return 1;
                if(!o1.isPlaying()&&o2.isPlaying())
                    return -1;
                    if((o1.getPlayTime()-o2.getPlayTime())>0){
                        return 1;
                    }else if ((o1.getPlayTime()-o2.getPlayTime())<0){
                    return -1;
                    }else{
                        return 0;
                    }
            }
        });
        MusicRecorder replaced=recorderList.get(0);
        return replaced;
    }

    /**
     * Starts true and ANDs canPlay over slots whose category id is "1" or "2"; returns true when
     * any such slot cannot play, and false when there are none.
     */
    public boolean isAudition(){
        boolean b =true;
        for (MusicRecorder i : recorderList) {
            NaturalMusic music=i.getNaturalMusic();
            if(music!=null){
                if("1".equals(music.getCategoryId())||"2".equals(music.getCategoryId())){
                    b=b&(music.getCanPlay());
                }
            }
        }
return  !b;
    }

    /**
     * Reports the flag of the first slot with the same music id, or false when no slot holds it.
     */
    public boolean isPlaying(NaturalMusic music){
        if(recorderList!=null){
            for (MusicRecorder i : recorderList) {
                if(i.getNaturalMusic()!=null&&music!=null&&music.getMusicid().equals(i.getNaturalMusic().getMusicid())){
                    return i.isPlaying();
                }
            }
        }


        return false;
    }

    public boolean isSelect(NaturalMusic music){
        for (MusicRecorder i : recorderList) {
            if(i.getNaturalMusic()!=null&&music!=null&&music.getMusicid().equals(i.getNaturalMusic().getMusicid())){
                return true;
            }
        }
        return false;
    }

    /**
     * If a slot already holds this music id, it restarts on its own position with its saved volume
     * and posts no event. Otherwise the getReplaced slot takes the music at volume 0.5, the
     * player's music id is cleared when the old music's category is not "1", the state is saved
     * and a NaturalMusicChangedEvent is posted.
     */
    public void playMusic(MixMusicServiceManager musicPlayer, NaturalMusic music){
        for(MusicRecorder i:recorderList){
            if(i.getNaturalMusic()!=null&&music!=null&&music.getMusicid().equals(i.getNaturalMusic().getMusicid())){
                i.setPlaying(true);
                i.setPlayTime(System.currentTimeMillis());
                musicPlayer.playMusic(i.getPosition(),music.getMusicid());
                SnailSleepApplication.getMusicPlayer().setVolume(i.getPosition(), i.getVolume());
                save();
                return;
            }
        }
            //替换原有位置的播放状态
            MusicRecorder replaced=getReplaced();
            NaturalMusic oldMusic = replaced.getNaturalMusic();
            if (oldMusic != null && !"1".equals(oldMusic.getCategoryId()))
                musicPlayer.setMusicId("");
            replaced.init(music);
            replaced.setPlaying(true);
            replaced.setPlayTime(System.currentTimeMillis());
            musicPlayer.playMusic(replaced.getPosition(), music.getMusicid());

            SnailSleepApplication.getMusicPlayer().setVolume(replaced.getPosition(), 0.5f);
            save();
            // 发送音乐变更事件
            new NaturalMusicChangedEvent().post();
    }



    /**
     * Serialises this manager, including recorderList, with Gson under NATURAL_KEY; Gson skips
     * static fields such as controller.
     */
    public void save() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        PreferenceUtils.putString(NATURAL_KEY, json);
    }
    /**
     * Clears every playing flag and stops the player but does not save, so the stored flags stay
     * as last saved until the next save.
     */
    public void stopAll() {
        List<MusicRecorder> recorderList = getRecorderList();
        for (MusicRecorder i : recorderList) {
            i.setPlaying(false);
        }
        SnailSleepApplication.getMusicPlayer().stopAll();
    }
    /**
     * Stops every slot whose music id matches, saving after each match.
     */
    public void stopMusic(MixMusicServiceManager musicPlayer, NaturalMusic naturalMusic){
        for (MusicRecorder i : recorderList) {
            if(i.getNaturalMusic()!=null&&naturalMusic!=null&&naturalMusic.getMusicid().equals(i.getNaturalMusic().getMusicid())){
                i.setPlaying(false);
                musicPlayer.stopMusic(naturalMusic.getMusicid());
                save();
            }
        }
    }


    /**
     * True when any slot holds music and is flagged playing.
     */
    public  boolean isPlaying(){
        for (MusicRecorder i : recorderList) {
            if(i.getNaturalMusic()!=null&&i.isPlaying()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Chooses the slot the same way as playMusic, but plays through playWithPreview with
     * isPreView, never clears the player's music id and posts no change event.
     */
    public void playMusic(MixMusicServiceManager musicPlayer, NaturalMusic music, boolean isPreView) {
        for(MusicRecorder i:recorderList){
            if(i.getNaturalMusic()!=null&&music!=null&&music.getMusicid().equals(i.getNaturalMusic().getMusicid())){
                i.setPlaying(true);
                i.setPlayTime(System.currentTimeMillis());
                musicPlayer.playWithPreview(i.getPosition(),music.getMusicid(), isPreView);
                SnailSleepApplication.getMusicPlayer().setVolume(i.getPosition(), i.getVolume());
                save();
                return;
            }
        }
            MusicRecorder replaced=getReplaced();
            replaced.init(music);
            replaced.setPlaying(true);
            replaced.setPlayTime(System.currentTimeMillis());
        musicPlayer.playWithPreview(replaced.getPosition(), music.getMusicid(), isPreView);

            SnailSleepApplication.getMusicPlayer().setVolume(replaced.getPosition(), 0.5f);
            save();

    }
    public interface ResetListener {
        void reset();
    }
}
