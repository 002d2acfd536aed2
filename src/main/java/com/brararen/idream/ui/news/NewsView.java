/*
 * Callback a news list screen implements to receive a loaded NewsListResult.
 */
package com.brararen.idream.ui.news;

import com.brararen.idream.data.network.model.item.NewsListResult;
import com.brararen.idream.ui.base.BaseView;

public interface NewsView extends BaseView {
    void showData(NewsListResult data);
}
