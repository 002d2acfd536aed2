/*
 * Fetches the meditation tracks of an album page by page, caches them in the local database and
 * turns them into Track objects for the player. The caller parses each page and hands the beans
 * over through setMusicBeans. musicBeans must be set before loadMoreMeditationList or buildTracks
 * runs. Then buildTracks checks each bean against the database and appends one Track per bean to
 * the tracks list.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.MeditationMusicBeanDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.item.MeditationMusicBean;
import com.brararen.idream.ui.base.BasePresenter;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeditationListPresenter extends BasePresenter<HelpSleepMusicBrowseView> {

    /**
     * Null until setMusicBeans is called; loadMoreMeditationList and buildTracks both dereference
     * it.
     */
    List<MeditationMusicBean> musicBeans;

    /**
     * Only grows: buildTracks appends and nothing here clears it, so a second buildTracks call
     * adds every track again.
     */
    List<Track> tracks = new ArrayList<>();

    public MeditationListPresenter(HelpSleepMusicBrowseView view) {
        super(view);
    }

    public void setMusicBeans(List<MeditationMusicBean> musicBeans) {
        this.musicBeans = musicBeans;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void loadMeditationList(String album, Observer<String> subscriber) {
        fetchMeditationPage(album, 1)
                .subscribe(subscriber);
    }

    public void loadMoreMeditationList(String album, Observer<String> subscriber) {
        // The next page follows from how many beans are held: 40 beans give 40/20+1 = 3, and
        // because of integer division 45 beans also give page 3.
        fetchMeditationPage(album, musicBeans.size() / 20 + 1)
                .subscribe(subscriber);
    }

    public Observable<String> fetchMeditationPage(String album, int page) {
        HashMap<String, String> paramsSign = HttpRequestParamsSign.getParamsSign().put("album", album)
                .put("page", page).put("offset", 20).build();
        return RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().getMeditationList(paramsSign));
    }

    public void saveMusicBeans(List<MeditationMusicBean> beans) {
        // A null list returns at once; an empty list still starts a thread that does nothing.
        if (beans == null) return;
        new Thread() {
            @Override
            public void run() {
                for (MeditationMusicBean bean : beans) {
                    SleepDaoFactory.daoSession.getMeditationMusicBeanDao().insertOrReplace(bean);
                }
            }
        }.start();
    }

    public void buildTracks(){
        // Runs one database query and possibly one insert per bean on the calling thread.
        for (MeditationMusicBean meditationMusicBean : musicBeans) {

            // Looks the bean up by its Unique property; greenDAO's unique() gives null for no
            // match and throws if more than one row matches.
            MeditationMusicBean musicBean = SleepDaoFactory.daoSession.getMeditationMusicBeanDao().queryBuilder()
                    .where(MeditationMusicBeanDao.Properties.Unique.eq(meditationMusicBean.getUnique())).unique();
            if(musicBean == null ){
                // A bean not yet stored is inserted as it is.
                SleepDaoFactory.daoSession.insert(meditationMusicBean);
            } else {
                // An already stored bean passes its saved download flag to the fresh bean, so
                // download state survives a reload from the network.
                meditationMusicBean.setDownFlag(musicBean.getDownFlag());
            }

            Track track = new Track();
            track.setKind("track");
            track.setTrackTitle(meditationMusicBean.getShowName());
            track.setDuration(meditationMusicBean.getDuration());

            // The one cover URL fills all three cover sizes, and below, the one audio URL fills
            // all three play URLs.
            track.setCoverUrlLarge(meditationMusicBean.getCover());
            track.setCoverUrlMiddle(meditationMusicBean.getCover());
            track.setCoverUrlSmall(meditationMusicBean.getCover());


            track.setPlayUrl32(meditationMusicBean.getUrl());
            track.setPlayUrl64(meditationMusicBean.getUrl());
            track.setPlayUrl24M4a(meditationMusicBean.getUrl());

            // Negates the hash of the unique key, so a hash of 12345 gives a data id of -12345.
            track.setDataId(meditationMusicBean.getUnique().hashCode() * -1);

            // The save path is the application's meditation download directory joined with the
            // bean name.
            track.setDownloadedSaveFilePath(SnailSleepApplication.downMeditationDir + "/" + meditationMusicBean.getName());

            tracks.add(track);
        }
    }
}
