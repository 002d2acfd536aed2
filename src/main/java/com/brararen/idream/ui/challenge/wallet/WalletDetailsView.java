package com.brararen.idream.ui.challenge.wallet;

import com.brararen.idream.data.network.model.challenge.WalletDetailsBean;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

/**
 * Implemented by a screen that lists wallet details. It receives either the loaded items or a
 * failure.
 */
public interface WalletDetailsView extends BaseView {

    /**
     * Show wallet page details return from server
     */
    void showWalletDetails(List<WalletDetailsBean> items);

    /**
     * Show wallet page details load error
     */
    void onWalletLoadFailed();
}
