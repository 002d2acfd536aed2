package com.brararen.idream.ui.base;

/** A presenter that keeps the view it reports to; the RxJava requests it makes follow the view's lifecycle. */
public abstract class RxPresenter<T extends BaseView> {

    protected T view;

    /** The request in flight, kept so it can be cancelled. */
    protected io.reactivex.disposables.Disposable disposable;

    public RxPresenter(T view) {
        this.view = view;
    }

}
