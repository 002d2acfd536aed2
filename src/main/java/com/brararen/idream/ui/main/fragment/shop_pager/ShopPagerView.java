package com.brararen.idream.ui.main.fragment.shop_pager;

import com.brararen.idream.ui.base.BaseView;
import com.youzan.androidsdk.YouzanToken;

/**
 * Screens that show the Youzan shop: they get the signed shop URL (success/fail) and the shop
 * login token to sync into their browser.
 */
public interface ShopPagerView extends BaseView {
    void sync(YouzanToken youzanToken);

    void success(String shopUrl);

    void fail();
}
