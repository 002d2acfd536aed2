/*
 * Loads nature-sound categories and per-category sound lists from the help-sleep HTTP service and
 * hands them to a HelpSleepNaturalView. When the network fails, it falls back to the local
 * database or NaturalMusicLoader. Categories flow from loadCategories through categoryCallback,
 * which caches each category and serves the cached set on failure. Sounds go through loadSounds. A
 * first page requested while offline, or any failed server request, is routed to
 * NaturalMusicLoader via SoundListSubscriber; otherwise SoundCallSubscriber passes the server page
 * on. Every subscriber stores its Disposable in the shared presenter field, replacing the previous
 * one, and seedDefaultMusic with saveMusic upserts four built-in tracks into the music table.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.google.gson.reflect.TypeToken;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.CallSubscriber;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.RxHttpUtil;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundResultBean;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.utils.DebugLogger;
import com.brararen.idream.utils.NetworkUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.helpsleep.NaturalMusicLoader;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpSleepNaturalPresenter extends BasePresenter<HelpSleepNaturalView> {
    /**
     * Sounds already loaded, keyed by category. loadMoreSounds derives the next page from a list's
     * size, so this map must be set and must contain the category before that call.
     */
    private Map<String, List<NaturalMusic>> musicsByCategory;

    public HelpSleepNaturalPresenter(HelpSleepNaturalView view) {
        super(view);
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to its lists change the
     * page loadMoreSounds computes.
     */
    public void setMusicsByCategory(Map<String, List<NaturalMusic>> musicsByCategory) {
        this.musicsByCategory = musicsByCategory;
    }

    //分类回调
    private CallSubscriber<ResultBean<NaturalCategoryResultBean>> categoryCallback = new CallSubscriber<ResultBean<NaturalCategoryResultBean>>(new TypeToken<ResultBean<NaturalCategoryResultBean>>() {
    }) {
        // Supplies the same first-page, 40-per-page category request to the CallSubscriber base.
        @Override
        protected Observable<String> getObservable() {
            return requestCategories(1, 40);
        }


        @Override
        public void onSuccess(ResultBean<NaturalCategoryResultBean> t) {
            handleCategoryResult(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            // Replaces the presenter's shared disposable, so only the newest subscription is held
            // there.
            HelpSleepNaturalPresenter.this.disposable = disposable;

        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        // Notifies the view first, then writes each returned category with insertOrReplace, so a
        // stored row with the same key is overwritten rather than duplicated.
        public void handleCategoryResult(ResultBean<NaturalCategoryResultBean> t) {
            view.onCategoryGet(t);
            for (NaturalCategoryBean categoryBean : t.getResult().getEntities()) {
                SleepDaoFactory.naturalCategoryBeanDao.insertOrReplace(categoryBean);
            }
        }

        @Override
        public void onFailed(Throwable e) {
            e.printStackTrace();
            try {
                List<NaturalCategoryBean> allCategories = SleepDaoFactory.naturalCategoryBeanDao.loadAll();
                if (allCategories == null || allCategories.size() == 0) {
                    view.onCategoryError(e);
                } else {
                    view.onDataBaseCategoryGet(allCategories);
                }
            } catch (Exception E) {
                view.onCategoryError(E);
            }
        }
    };

    /**
     * 加载分类
     */
    public void loadCategories() {
        // requestCategories returns the raw service observable, so it is wrapped with
        // createHttpRequest here; requestSounds wraps its own result.
        RxHttpUtil.createHttpRequest(requestCategories(1, 40)).subscribe(categoryCallback);
    }

    //声音回调
    class SoundCallSubscriber extends CallSubscriber<ResultBean<NaturalSoundResultBean>> {
        /**
         * The caller sets category and page after construction; they are echoed back to the view
         * with the result and reused by the failure fallback.
         */
        public String category;
        public int page;

        public SoundCallSubscriber(TypeToken<ResultBean<NaturalSoundResultBean>> typeToken) {
            super(typeToken);
        }


        @Override
        public void onSuccess(ResultBean<NaturalSoundResultBean> t) {
            handleSoundResult(t);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            HelpSleepNaturalPresenter.this.disposable = disposable;
        }

        @Override
        public void onJson(String json) {
            super.onJson(json);
        }

        public void handleSoundResult(ResultBean<NaturalSoundResultBean> t) {
            // Delivers the server page through onSoundGet, together with the page and category
            // this subscriber was given.
            view.onSoundGet(page, category, t);
        }

        @Override
        public void onFailed(Throwable e) {
            SoundListSubscriber subscriber = new SoundListSubscriber();
            subscriber.category = category;
            subscriber.page = page;
            NaturalMusicLoader.loadByCategory(category, subscriber);
        }

        @Override
        protected Observable<String> getObservable() {
            // Builds the request from the category and page fields, which must already be set.
            return requestSounds(category, page, 40);
        }
    }

    /**
     * Only page 1 with no network skips the server. Later pages always try the server and reach
     * the local loader only through SoundCallSubscriber.onFailed. Example: page 1 offline goes to
     * NaturalMusicLoader directly, while page 2 offline makes a server request and then falls
     * back.
     */
    public void loadSounds(String category, final int page) {
        if (page == 1 && !NetworkUtils2.isNetworkConnected(SnailSleepApplication.getApplicationInstance())) {
            SoundListSubscriber subscriber = new SoundListSubscriber();
            subscriber.category = category;
            subscriber.page = page;
            NaturalMusicLoader.loadByCategory(category, subscriber);
        } else {
            SoundCallSubscriber subscriber = new SoundCallSubscriber(new TypeToken<ResultBean<NaturalSoundResultBean>>() {
            });
            subscriber.category = category;
            subscriber.page = page;
            // requestSounds already wraps the observable with createHttpRequest, so it is
            // subscribed directly.
            requestSounds(category, page, 40).subscribe(subscriber);
        }
    }

    /**
     * Receives sounds from NaturalMusicLoader. onError and onComplete are empty, so only onNext
     * produces a view callback.
     */
    class SoundListSubscriber implements Observer<List<NaturalMusic>> {
        public String category;
        public int page;

        @Override
        public void onSubscribe(Disposable disposable) {
            HelpSleepNaturalPresenter.this.disposable = disposable;
        }

        @Override
        public void onNext(List<NaturalMusic> musics) {
            handleSoundList(musics);
        }

        @Override
        public void onError(Throwable t) {

        }

        @Override
        public void onComplete() {

        }

        public void handleSoundList(List<NaturalMusic> musics) {
            DebugLogger.printTagged("mytag", musics.toString());
            // Skips delivery when the view reference is null.
            if (view != null) {
                view.onSoundListGet(category, musics);
            }
        }
    }


    public void loadMoreSounds(String category) {
        // The next page is the count already held divided by the 40-item page size, plus one. With
        // 80 held, 80/40+1 = 3; with 45 held, 45/40+1 = 2, so a partial last page is requested
        // again.
        loadSounds(category, musicsByCategory.get(category).size() / 40 + 1);
    }

    /**
     * Puts page and offset into a map, signs it with HttpRequestParamsSign and calls the category
     * list endpoint. If signing throws UnsupportedEncodingException, the trace is printed and null
     * is returned.
     */
    private Observable<String> requestCategories(int page, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.clear();
        PrefsUtils.getString("LOGIN_USER", "");
        params.put("page", page);
        params.put("offset", offset);
        Observable<String> observable = null;
        try {
            observable = RxHttpUtil.getHelpSleepRequest().getNaturalCategoryList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Works like requestCategories with an added category parameter, but the result passes through
     * RxHttpUtil.createHttpRequest before it is returned. Callers pass 40 as offset, the page size
     * loadMoreSounds divides by.
     */
    private Observable<String> requestSounds(String category, int page, int offset) {
        Map<String, Object> params = new HashMap<>();
        params.clear();
        PrefsUtils.getString("LOGIN_USER", "");
        params.put("page", page);
        params.put("offset", offset);
        params.put("category", category);
        Observable<String> observable = null;
        try {
            observable = RxHttpUtil.getHelpSleepRequest().getNaturalSoundList(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return RxHttpUtil.createHttpRequest(observable);
    }

    /**
     * Builds four built-in tracks, naturemusic1 to naturemusic4, pointing at nature/1.mp3 to
     * nature/4.mp3 with downflag 1 and expires set to Integer.MAX_VALUE. updated counts down from
     * Long.MAX_VALUE, giving each track a distinct, decreasing value. Each is upserted through
     * saveMusic in that order and appended to categoryMusics.
     */
    public void seedDefaultMusic(List<NaturalMusic> categoryMusics) {
        NaturalMusic musicbean1 = new NaturalMusic();
        musicbean1.setMusicid("naturemusic1");
        musicbean1.setMuicname("大提琴曲");
        musicbean1.setEnglishmusicname("Cello music");
        musicbean1.setHantmusicname("大提琴曲");
        musicbean1.setKomusicname("보슬비");
        musicbean1.setJamusicname("静かな夜");
        musicbean1.setDownurl("nature/1.mp3");
        musicbean1.setDownflag(1);
        musicbean1.setUpdated(Long.MAX_VALUE);
        musicbean1.setStatus("ACTIVED");
        musicbean1.setExpires(Integer.MAX_VALUE);
        musicbean1.setType(1);
        musicbean1.setIsNew(false);
        musicbean1.setIsSelected(false);
        musicbean1.setPlaystatues(false);

        NaturalMusic musicbean2 = new NaturalMusic();
        musicbean2.setMusicid("naturemusic2");
        musicbean2.setMuicname("时间不停");
        musicbean2.setEnglishmusicname("Time goes on");
        musicbean2.setHantmusicname("時間不停");
        musicbean2.setKomusicname("시골 귀뚜라미");
        musicbean2.setDownurl("nature/2.mp3");
        musicbean2.setDownflag(1);
        musicbean2.setUpdated(Long.MAX_VALUE - 1);
        musicbean2.setStatus("ACTIVED");
        musicbean2.setExpires(Integer.MAX_VALUE);
        musicbean2.setType(1);
        musicbean2.setIsNew(false);
        musicbean2.setIsSelected(false);
        musicbean2.setPlaystatues(false);

        NaturalMusic musicbean3 = new NaturalMusic();
        musicbean3.setMusicid("naturemusic3");
        musicbean3.setMuicname("小柴冉冉");
        musicbean3.setEnglishmusicname("Chai Chai ran slowly");
        musicbean3.setHantmusicname("小柴冉冉");
        musicbean3.setKomusicname("돌고래 소리");
        musicbean3.setJamusicname("蝉時雨");
        musicbean3.setDownurl("nature/3.mp3");
        musicbean3.setDownflag(1);
        musicbean3.setUpdated(Long.MAX_VALUE - 2);
        musicbean3.setStatus("ACTIVED");
        musicbean3.setExpires(Integer.MAX_VALUE);
        musicbean3.setType(1);
        musicbean3.setIsNew(false);
        musicbean3.setIsSelected(false);
        musicbean3.setPlaystatues(false);

        NaturalMusic musicbean4 = new NaturalMusic();
        musicbean4.setMusicid("naturemusic4");
        musicbean4.setMuicname("淅沥小雨");
        musicbean4.setEnglishmusicname("Drizzling");
        musicbean4.setHantmusicname("浙瀝小雨");
        musicbean4.setKomusicname("어린이 놀이터");
        musicbean4.setDownurl("nature/4.mp3");
        musicbean4.setDownflag(1);
        musicbean4.setUpdated(Long.MAX_VALUE - 3);
        musicbean4.setStatus("ACTIVED");
        musicbean4.setExpires(Integer.MAX_VALUE);
        musicbean4.setType(1);
        musicbean4.setIsNew(false);
        musicbean4.setIsSelected(false);
        musicbean4.setPlaystatues(false);

        saveMusic(categoryMusics, musicbean1);
        saveMusic(categoryMusics, musicbean2);
        saveMusic(categoryMusics, musicbean3);
        saveMusic(categoryMusics, musicbean4);
    }

    /**
     * Upserts by music id. An unknown id is inserted and the given object is appended. For a known
     * id, the stored row gets the names, URLs, status, updated, expires and isNew overwritten; it
     * is then updated and appended instead, so categoryMusics holds the database entity. Type,
     * selection and play flags on the stored row keep their values.
     */
    public void saveMusic(List<NaturalMusic> categoryMusics, NaturalMusic musicbean1) {
        // unique() yields null when no row has this id.
        NaturalMusic findMusic = SleepDaoFactory.naturalMusicDao.queryBuilder().where(NaturalMusicDao.Properties.Musicid.eq(musicbean1.getMusicid())).unique();
        if (findMusic == null) {
            SleepDaoFactory.naturalMusicDao.insert(musicbean1);
            categoryMusics.add(musicbean1);
        } else {
            findMusic.setMusicid(musicbean1.getMusicid());
            findMusic.setUpdated(musicbean1.getUpdated());
            findMusic.setStatus(musicbean1.getStatus());
            findMusic.setMuicname(musicbean1.getMuicname());
            findMusic.setHantmusicname(musicbean1.getHantmusicname());
            findMusic.setEnglishmusicname(musicbean1.getEnglishmusicname());
            findMusic.setKomusicname(musicbean1.getKomusicname());
            findMusic.setJamusicname(musicbean1.getJamusicname());
            findMusic.setImageUrl(musicbean1.getImageUrl());
            findMusic.setDownurl(musicbean1.getDownurl());
            findMusic.setExpires(musicbean1.getExpires());
            findMusic.setIsNew(musicbean1.isNew);
            // A stored downflag of 2 is reset to -1. Any other download state is kept, because the
            // new object's downflag is not copied.
            if (findMusic.getDownflag() == 2) {
                findMusic.setDownflag(-1);
            }
            SleepDaoFactory.naturalMusicDao.update(findMusic);
            categoryMusics.add(findMusic);
        }
    }

}
