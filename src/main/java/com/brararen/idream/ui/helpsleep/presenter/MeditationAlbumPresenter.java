/*
 * Loads the first page of meditation albums for an observer supplied by the caller, and caches
 * albums in the local database on a background thread.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.item.MeditationAlbumBean;
import com.brararen.idream.ui.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.List;

public class MeditationAlbumPresenter extends BasePresenter<HelpSleepMusicPlayView> {

    public MeditationAlbumPresenter(HelpSleepMusicPlayView view) {
        super(view);
    }


    /**
     * The caller's observer receives the raw response string and does the parsing itself.
     */
    public void loadAlbums(Observer<String> subscriber) {
        fetchAlbumPage()
                .subscribe(subscriber);
    }

    public Observable<String> fetchAlbumPage() {
        // Always asks for page 1 with offset 20; this class has no way to request later pages.
        HashMap<String, String> paramsSign = HttpRequestParamsSign.getParamsSign().put("offset", 20).put("page", 1)
                .build();
        return RxHttpUtil.createHttpRequest(RxHttpUtil.getHelpSleepRequest().getMeditationAlbum(paramsSign));
    }

    public void saveAlbums(List<MeditationAlbumBean> albums) {
        // A null or empty list returns without starting a thread.
        if(albums == null || albums.size() == 0) return;
        // Each call starts its own thread; insertOrReplace overwrites a row whose key matches, so
        // saving the same albums twice leaves one copy of each.
        new Thread(){
            @Override
            public void run() {
                for (MeditationAlbumBean album : albums) {
                    SleepDaoFactory.meditationAlbumBeanDao.insertOrReplace(album);
                }
            }
        }.start();
    }




}
