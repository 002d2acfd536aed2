/*
 * Contract the presenter calls to hand the loaded country code list to the screen in a single
 * call.
 */
package com.brararen.idream.ui.countrycode.activity;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.countrycode.list.CountryCodeBean;

import java.util.List;

public interface CountryCodeView extends BaseView{
    /**
     * 显示国家地区区号
     * @param countryCodes
     */
    void showCountryCodes(List<CountryCodeBean> countryCodes);
}
