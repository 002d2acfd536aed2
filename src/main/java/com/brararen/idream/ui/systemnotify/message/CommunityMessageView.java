/*
 * These are the callbacks CommunityMessagePresenter uses: showdata for the first page, showMore
 * for later pages and onError for failed requests.
 */
package com.brararen.idream.ui.systemnotify.message;

import com.brararen.idream.data.network.model.item.CommunityMessageItem;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface CommunityMessageView extends BaseView {
    void onError(Throwable throwable);
    void showdata(List<CommunityMessageItem> messages);

    void showMore(List<CommunityMessageItem> messages);

}
