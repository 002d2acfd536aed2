/*
 * Result callbacks for an icon ad request: success passes the icon, link, title and description,
 * and failure passes nothing.
 */
package com.brararen.idream.ui.main.fragment.main_pager;

import com.brararen.idream.ui.base.BaseView;

public interface MainPagerIconAdView extends BaseView{
    void getIconAdSuccess(String icon_url,String link_url,String ad_tittle,String description);
    void getIconAdFail();
}
