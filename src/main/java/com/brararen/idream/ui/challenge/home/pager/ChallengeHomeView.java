/*
 * Defines the callbacks that the challenge home screen receives. The first group reports loading
 * of the pager data: three challenge lists plus a coupon bean, or one of two failure kinds. Then
 * come notice results, a series of specific rejections when starting a challenge, and the payment
 * outcome.
 */
package com.brararen.idream.ui.challenge.home.pager;

import com.brararen.idream.data.network.model.challenge.ChallengeBookBean;
import com.brararen.idream.data.network.model.challenge.ChallengeCouponsBean;
import com.brararen.idream.data.network.model.challenge.ChallengeHomeBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface ChallengeHomeView extends BaseView {

  /* get ChallengeHomepager */
  void getChallengeHomePagerDatasSuccess(List<ChallengeHomeBean> normalChallengeList,
                                         List<ChallengeHomeBean> brandChallengeList,
                                         List<ChallengeHomeBean> simaChallengeList,
                                         ChallengeCouponsBean bean);

  /**
   * Failure callback with no details. The user-specific failure is reported separately through the
   * next method.
   */
  void getChallengeHomePagerDatasFailed();

  void getChallengeHomePagerDatasFailUserError();

  void setRecyclerViewRefreshEnabled();

  /**
   * Receives the notice text. When there is nothing to show, requestNoNotice is called instead;
   * when the request fails, requestNoticeFail is called.
   */
  void requestNoticeSuccess(String s);

  void requestNoNotice();

  void requestNoticeFail();

  void challengeTypeError();

  void requireUpgrade();

  void challengeCouponError();

  void challengeProcessing();

  void notSufficientFunds();

  void challengeMoneyError();

  void userInBlacklist();

  void activitySuspended();

  void goToChallenge();

  void payFailed();

  /**
   * Success is the only payment outcome that carries data: the booked challenge bean.
   */
  void paySuccess(ChallengeBookBean bookBean);
}
