/*
 * Runs a greenDAO query for NaturalMusic rows on an RxJava io thread and hands the list to the
 * observer on the Android main thread. The observer receives one onNext, then onComplete.
 */
package com.brararen.idream.utils.helpsleep;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import java.util.List;

/**
 * load natural data.
 */

public class NaturalMusicLoader {
    /**
     *load natural music by the category id.
     */
    public static void loadByCategory(final String cat, Observer<List<NaturalMusic>> observer){
        Observable.create(new ObservableOnSubscribe<List<NaturalMusic>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<NaturalMusic>> emitter) throws Exception {
                // The query is built per subscription, at the time of this call, through the
                // session held in SleepDaoFactory.daoSession.
                org.greenrobot.greendao.query.QueryBuilder<NaturalMusic> query = SleepDaoFactory.daoSession.getNaturalMusicDao().queryBuilder();
                // an empty or "0" category loads all entries
                if (!TextUtils.isEmpty(cat) && !"0".equals(cat)){
                    query.where(NaturalMusicDao.Properties.CategoryId.eq(cat));
                }
                // query.list() returns every matching row at once; an exception thrown here
                // reaches the observer's onError instead of onNext.
                emitter.onNext(query.list());
                emitter.onComplete();
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
