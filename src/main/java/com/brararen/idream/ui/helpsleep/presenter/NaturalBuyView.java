package com.brararen.idream.ui.helpsleep.presenter;

import android.app.Activity;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.subjects.PublishSubject;

/** The buy tip of a paid natural sound (NaturalBuyTipDialogFragment), as NaturalBuyPresenter drives it. */
public interface NaturalBuyView {

    PublishSubject<LifecycleEvent> getEventSubject();

    /** Clears the member offer state; the dialog may be closed again. */
    void resetVipState();

    Activity getHostActivity();

    /**
     * The buy offer: the member price text ("" for the default text), the scene of a direct
     * purchase ("" when none may be made) and the sound's kind (0 chosen, 1 combine).
     */
    void onBuyStateChanged(String vipPrice, String sceneName, int type);
}
