/*
 * Links CountryCodeLoader to CountryCodeView. loadCountryCodes passes the loader a single shared
 * observer together with the view's lifecycle subject. That observer forwards each emitted list to
 * showCountryCodes. The Disposable received in onSubscribe is kept so detach can cancel a
 * subscription that has not yet been disposed.
 */
package com.brararen.idream.ui.countrycode.activity;

import android.content.Context;

import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.countrycode.list.CountryCodeBean;
import com.brararen.idream.ui.countrycode.list.CountryCodeLoader;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

public class CountryCodePresenter extends BasePresenter<CountryCodeView> {
    private CountryCodeLoader loader;
    /**
     * This is set in onSubscribe and cleared in detach, so it is null before the first load and
     * after detach.
     */
    private Disposable disposable2;

    public CountryCodePresenter(CountryCodeView view,Context context) {
        super(view);
        loader = new CountryCodeLoader(context);
    }


    public void loadCountryCodes(){
        // Calling this again subscribes the same observer again, and disposable2 is replaced by
        // the newer subscription's handle.
        loader.subscribeCountryCodes(observer,view.getLifeSubject());
    }

    private Observer<List<CountryCodeBean>> observer = new Observer<List<CountryCodeBean>>() {
        @Override
        public void onSubscribe(Disposable disposables) {
            disposable2 = disposables;
        }

        @Override
        public void onNext(List<CountryCodeBean> list) {
            deliverCountryCodes(list);
        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onComplete() {

        }

        public void deliverCountryCodes(List<CountryCodeBean> list){
            view.showCountryCodes(list);
        }
    };

    @Override
    public void detach() {
        super.detach();
        //end the disposable
        if (disposable2 != null && !disposable2.isDisposed()) {
            disposable2.dispose();
            LogUtils.error("取消订阅");
            disposable2 = null;
        }
    }
}
