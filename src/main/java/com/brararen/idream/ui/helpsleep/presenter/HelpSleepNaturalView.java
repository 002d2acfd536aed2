/*
 * Callbacks HelpSleepNaturalPresenter uses to deliver categories from the server or the local
 * cache, category errors, server sound pages tagged with page and category, and sound lists from
 * the local loader.
 */
package com.brararen.idream.ui.helpsleep.presenter;

import com.brararen.idream.data.db.model.NaturalMusic;
import com.brararen.idream.data.network.model.ResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalCategoryResultBean;
import com.brararen.idream.data.network.model.sleepreport.NaturalSoundResultBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface HelpSleepNaturalView extends BaseView {
    void onCategoryError(Throwable e);

    void onCategoryGet(ResultBean<NaturalCategoryResultBean> t);

    void onSoundListGet(String category, List<NaturalMusic> musics);

    void onSoundGet(int page, String category, ResultBean<NaturalSoundResultBean> t);

    void onDataBaseCategoryGet(List<NaturalCategoryBean> allCategories);
}
