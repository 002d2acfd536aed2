/*
 * Callbacks a wallet screen implements to receive the results of three requests, each with a
 * paired failure callback: the balance along with account, session token, nickname and
 * withdrawWarn; a list of banners; and earnings.
 */
package com.brararen.idream.ui.challenge.wallet;

import com.brararen.idream.data.network.model.challenge.GoodHabitBannerBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface WalletDataView extends BaseView {
  /**
   * MVP获取数据成功回调
   *
   * @param strMoney
   */
  void requestYuESuccess(float strMoney,String account,String sessionToken,String wxNickname,int withdrawWarn);

  /**
   * MVP获取数据失败回调
   */
  void requestYuEFailed();

  /**
   * MVP获取账户Banner成功回调
   *
   */
  void requestBannerSuccess(List<GoodHabitBannerBean> bannerBeans);

  /**
   * MVP获取账户Banner失败回调
   */
  void requestBannerFailed();

  /**
   * MVP获取收益失败回调
   */
  public void requestEarningsFailed();

  /**
   * MVP获取收益成功回调
   */
  public void requestEarningsSuccess(float earnings);

}
