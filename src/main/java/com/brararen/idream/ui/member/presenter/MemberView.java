/*
 * Callbacks that MemberPresenter uses to hand member products, membership state, wallet balance
 * and payment outcomes to the screen.
 */
package com.brararen.idream.ui.member.presenter;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.member.model.PayOrder;

import java.util.List;

/**
 * 会员
 */

public interface MemberView extends BaseView {

    void showMemberList(List<PayOrder> payOrders);

    void showMemberListError(String msg);

    void showPayError(String msg);

    void showMemberInfoError(String msg);

    void showWalletBalance(long amount);

    /**
     * 会员兑换或购买成功后回调
     */
    void initLocale();

    /**
     * 会员信息保存到本地后回调
     */
    void initActivityCollector();
}
