package com.brararen.idream.ui.challenge.redpacket;

import android.app.Activity;

import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.record.activity.AccessKeyPresenter;
import com.brararen.idream.ui.challenge.record.activity.ChallengeRecordView;

import io.reactivex.subjects.PublishSubject;

/**
 * Fetches a new access key for the redeem-code page when it has none or the page asks for a new
 * one (show), through the access-key request of the challenge pages (AccessKeyPresenter, which
 * keeps it as APP_ACESSKEY); the key, "" on failure, goes to RedeemCodeBridge.sendParamsWithAccessKey.
 */
public class LoadingHelper implements ChallengeRecordView {

    private final RedeemCodeBridge bridge;
    private final PublishSubject<LifecycleEvent> lifeSubject = PublishSubject.create();
    private final AccessKeyPresenter accessKeyPresenter;

    public LoadingHelper(RedeemCodeBridge bridge) {
        this.bridge = bridge;
        accessKeyPresenter = new AccessKeyPresenter(this);
    }

    public void show() {
        accessKeyPresenter.fetchAccessKey();
    }

    public void release() {
        lifeSubject.onNext(LifecycleEvent.DESTROY);
        accessKeyPresenter.release();
    }

    @Override
    public void showMessage(String accessKey) {
        bridge.sendParamsWithAccessKey(accessKey);
    }

    @Override
    public PublishSubject<LifecycleEvent> getLifeSubject() {
        return lifeSubject;
    }

    @Override
    public Activity getActivityContext() {
        return bridge.getActivity();
    }
}
