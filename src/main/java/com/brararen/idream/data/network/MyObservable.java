/*
 * Holds the Observable<String> from the proxied API service and turns it into an
 * RxHttpUtil.ObservableWrapper through rx(). subscribeActual does nothing, so subscribing to this
 * object directly never emits, and callers go through rx instead.
 */
package com.brararen.idream.data.network;

import com.brararen.idream.ui.base.BaseView;
import com.brararen.idream.ui.base.LifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class MyObservable extends Observable<String> {

    Observable<String> observable;

    public MyObservable(Observable<String> observable){
        this.observable = observable;
    }

    /**
     * When a view is given, the request is composed with a transformer tied to the view's DESTROY
     * lifecycle event. The field is reassigned, so repeated calls stack transformers.
     */
    public RxHttpUtil.ObservableWrapper<String> rx(BaseView baseView) {
        if (baseView != null) {
            observable = observable.compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, baseView.getLifeSubject()));
        }
        return new RxHttpUtil.ObservableWrapper<>(RxHttpUtil.createHttpRequest(observable));
    }

    public RxHttpUtil.ObservableWrapper<String> rx() {
        return new RxHttpUtil.ObservableWrapper<>(RxHttpUtil.createHttpRequest(observable));
    }

    @Override
    protected void subscribeActual(Observer<? super String> observer) {}
}
