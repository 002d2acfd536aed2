/*
 * Screen callbacks for a first page, a further page, or a failed load of likers.
 */
package com.brararen.idream.ui.mylike;

import com.brararen.idream.ui.base.BaseView;

public interface MyLikeView extends BaseView {
    void showLikers();

    void showMoreLikers();

    void showLoadError();
}
