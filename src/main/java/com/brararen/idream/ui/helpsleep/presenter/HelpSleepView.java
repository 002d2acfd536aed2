package com.brararen.idream.ui.helpsleep.presenter;

import android.app.Activity;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.subjects.PublishSubject;

/** A page that sells albums (album page, track page, album pagers), as PayPresenter drives it. */
public interface HelpSleepView {

    void onPayStart();

    void onPaySuccess(String albumUnique);

    void onPayFailed(String albumUnique);

    /** The activity the payment apps are opened from. */
    Activity getActivityContext();

    PublishSubject<LifecycleEvent> getLifeSubject();
}
