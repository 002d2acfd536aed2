/*
 * Callback a screen implements to receive the loaded list of news categories.
 */
package com.brararen.idream.ui.news;

import com.brararen.idream.data.network.model.item.NewsCategoryItem;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface CategoryView extends BaseView {

    void showCategories(List<NewsCategoryItem> data);

}
