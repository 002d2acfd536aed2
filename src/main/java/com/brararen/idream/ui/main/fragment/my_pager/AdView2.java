/*
 * View callbacks for loading recommended apps: getAdSuccess receives the list, getAdFail signals
 * failure without details.
 */
package com.brararen.idream.ui.main.fragment.my_pager;

import com.brararen.idream.data.network.model.advertisement.AppRecomand;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface AdView2 extends BaseView {
    void getAdSuccess(List<AppRecomand> appRecomands);

    void getAdFail();
}
