package com.brararen.idream.ui.member.presenter;

import android.app.Activity;

import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.subjects.PublishSubject;

/**
 * The album purchase dialog as its presenter sees it: the membership line shows the monthly
 * member price, or the default text when none is known.
 */
public interface MusicDialogView {

    PublishSubject<LifecycleEvent> getSubject();

    void showPrice(int price);

    void showDefaultVipText();

    Activity getHostActivity();
}
