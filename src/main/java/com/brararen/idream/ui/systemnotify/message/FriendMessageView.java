/*
 * These are the callbacks FriendMessagePresenter uses: showdata for the first page, showMore for
 * more pages and onError for failures.
 */
package com.brararen.idream.ui.systemnotify.message;

import com.brararen.idream.data.network.model.item.FriendMessageItem;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface FriendMessageView extends BaseView {
    void onError(Throwable throwable);
    void showdata(List<FriendMessageItem> messages);
    void showMore(List<FriendMessageItem> messages);

}
