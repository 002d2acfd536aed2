/*
 * Fetches an access key over the network and hands it to a ChallengeRecordView through
 * showMessage. fetchAccessKey subscribes the shared observer on an IO thread and delivers results
 * on the main thread. The observer parses the reply; a good key is stored in preferences under
 * APP_ACESSKEY and passed on. An error, a message other than OK, or unreadable JSON passes an
 * empty string instead. The Disposable caught in onSubscribe lets release cancel a request still
 * in flight.
 */
package com.brararen.idream.ui.challenge.record.activity;

import com.brararen.idream.data.network.AccessKeyModel;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.WeakReferenceHolder;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessKeyPresenter extends WeakReferenceHolder<ChallengeRecordView> {
    /**
     * Reset to empty on each failure path before it is passed to the view, so the view gets an
     * empty string rather than a stale key.
     */
    private String accessKey = "";
    private Disposable disposable;
    private Observer<String> accessKeyObserver;

    public AccessKeyPresenter(ChallengeRecordView value) {
        super(value);
        initObserver(value);
    }

    private void initObserver(ChallengeRecordView value) {
        accessKeyObserver = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(String s) {
                handleResponse(s);
            }

            @Override
            public void onError(Throwable throwable) {
                accessKey = "";
                value.showMessage(accessKey);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    private void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            // Only a top-level message of exactly OK is read further; result is read as text and
            // parsed again as its own object.
            if ("OK".equals(message)) {
                String result = jsonObject.getString("result");
                JSONObject jsonObject1 = new JSONObject(result);
                // optString gives an empty string when accessKey is absent, and that empty value
                // is still saved and passed on.
                accessKey = jsonObject1.optString("accessKey");
                PrefsUtils.saveString(appContext, "APP_ACESSKEY", accessKey);
                value.showMessage(accessKey);
            } else {
                accessKey = "";
                value.showMessage(accessKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            accessKey = "";
            value.showMessage(accessKey);
        }
    }

    public void fetchAccessKey() {
        Observable<String> request = AccessKeyModel.getInstance().getAccessKey();
        // A null request is reported to the view as an empty key, the same as any other failure.
        if(request!=null){
            request.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.<String>getTransformer(LifecycleEvent.DESTROY, value.getLifeSubject()))
                    .subscribe(accessKeyObserver);
        }else{
            accessKey = "";
            value.showMessage(accessKey);
        }
    }

    @Override
    public void release() {
        super.release();
        // Disposes only a live subscription, and clears the field so a second release does
        // nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
