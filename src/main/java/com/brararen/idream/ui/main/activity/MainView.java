/*
 * Callbacks the main screen's presenter uses to drive that screen: locale and activity setup,
 * messages and notices, ad display, loading and no-network states, a countdown, two sleeping-view
 * variants and a speed-sign challenge result.
 */
package com.brararen.idream.ui.main.activity;

import com.brararen.idream.data.network.model.challenge.ChallengeSpeedSignBean;
import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.widget.windowAdView.bean.AdInfo;

import java.util.List;

public interface MainView extends BaseView{

    void initLocale();

    void initActivityCollector();

    void showMessage(String s);

    void showNotice(String s);

    void showAds(List<AdInfo> adInfoList);

    void showInfo(String id);

    void hideLoading();

    void showLoading();

    void showNoNetwork();

    void hideAds();

    void showCountdown(long countdown);

    void hideProgress();

    void showSleepingView();

    void showSleepingView2();

    void showSpeedSign(ChallengeSpeedSignBean bean, String speedId);
}
