/*
 * Contract a presenter's view fulfils: a lifecycle subject to end subscriptions, and its host
 * activity.
 */
package com.brararen.idream.ui.base;

import android.app.Activity;

/**
 * View层 基本接口，提供生命周期Subject用于管理订阅
 *
 **/
public interface BaseView {
    io.reactivex.subjects.PublishSubject<LifecycleEvent> getLifeSubject();

    Activity getActivityContext();
}
