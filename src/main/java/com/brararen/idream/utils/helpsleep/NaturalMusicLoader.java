package com.brararen.idream.utils.helpsleep;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brararen.idream.data.db.dbhelper.NaturalMusicDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.NaturalMusic;

import io.reactivex.f_2;
import io.reactivex.g_2;
import io.reactivex.h;
import io.reactivex.k;

import java.util.List;

/**
 * load natural data.
 */

public class NaturalMusicLoader {
    /**
     *load natural music by the category id.
     */
    public static void loadByCategory(final String cat, k<List<NaturalMusic>> observer){
        f_2.a(new h<List<NaturalMusic>>() {
            @Override
            public void a(@NonNull g_2<List<NaturalMusic>> emitter) throws Exception {
                // A new query builder is made on every call, so a category filter never carries
                // over. SleepDaoFactory.daoSession must already be set up.
                org.greenrobot.greendao.e.h<NaturalMusic> query = SleepDaoFactory.daoSession.getNaturalMusicDao().queryBuilder();
                // an empty or "0" category loads all entries
                if (!TextUtils.isEmpty(cat) && !"0".equals(cat)){
                    // Any other value filters on exact CategoryId equality, and an id with no rows
                    // gives an empty list.
                    query.a(NaturalMusicDao.Properties.CategoryId.a((Object) cat));
                }
                emitter.a(query.d());
                emitter.p_();
            }
        })
                .b(io.reactivex.f.a_2.b())
                .a(io.reactivex.android.b.a_2.a())
                .subscribe(observer);
    }


}
