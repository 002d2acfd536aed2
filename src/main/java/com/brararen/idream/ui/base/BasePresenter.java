/*
 * Base presenter holding its view and the shared AccessKeyModel, with the context kept only in a
 * WeakReference; the one-argument constructor leaves contextRef null. detach disposes the single
 * stored subscription if it is still active and clears the view, after which view is null.
 */
package com.brararen.idream.ui.base;

import android.content.Context;

import com.brararen.idream.data.network.AccessKeyModel;

import java.lang.ref.WeakReference;

/**
 * 使用普通写法的基本presenter模版
 */
public abstract class BasePresenter<T extends BaseView> {

    protected T view;
    protected WeakReference<Context> contextRef;

    protected io.reactivex.disposables.Disposable disposable;

    protected AccessKeyModel accessKeyModel;

    public BasePresenter(T view, Context context) {
        this.view = view;
        contextRef = new WeakReference<Context>(context); //防止内存泄露的context引用
        accessKeyModel = AccessKeyModel.getInstance();
    }

    public BasePresenter(T view) {
        this.view = view;
        accessKeyModel = AccessKeyModel.getInstance();
    }

    public void detach() {
        if (disposable != null && !disposable.isDisposed()) { //Rxjava2 内容
            disposable.dispose();
            disposable = null;
        }

        view = null;
    }
}
