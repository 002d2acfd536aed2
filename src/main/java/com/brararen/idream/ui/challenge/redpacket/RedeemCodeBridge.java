package com.brararen.idream.ui.challenge.redpacket;

import android.app.Activity;

/**
 * The redeem-code page's side that LoadingHelper reports to: a fresh access key goes back to the
 * page's pending request (sendParamsWithAccessKey).
 */
public interface RedeemCodeBridge {

    Activity getActivity();

    void sendParamsWithAccessKey(String accessKey);
}
