/*
 * Base Fragment for challenge pages that inflates the layout id a subclass returns and exposes
 * lifecycle events for Rx streams. PAUSE, STOP and DESTROY go out on lifecycleSubject, and
 * controlLife turns one of them into a stop signal for any Observable. On view destruction the
 * inflated view is detached from its parent. Resume, hidden-state, view-created and
 * visibility-hint changes are forwarded to SensorsData auto tracking after the framework handles
 * them.
 */
package com.brararen.idream.ui.challenge;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * <p>类描述：公共继承类Fragment，作用是所有继承引用该类的可以使用lifecycleSubject来达到生命周期管理</p>
 **/
public abstract class BaseChallengePager extends Fragment {
    public View mContentView;

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject = io.reactivex.subjects.PublishSubject.create();

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }

    /**
     * The returned transformer completes the stream at the first matching event after
     * subscription; for example compose(controlLife(LifecycleEvent.STOP)) ends the stream at the
     * next onStop and disposes the upstream, and take(1) drops the inner subscription once it has
     * fired.
     */
    public <T> ObservableTransformer<T, T> controlLife(final LifecycleEvent event) {
        return new ObservableTransformer<T, T>() {

            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(lifecycleSubject.filter(new Predicate<LifecycleEvent>() {

                    @Override
                    public boolean test(LifecycleEvent lifecycleEvent) throws Exception {
                        return lifecycleEvent.equals(event);
                    }
                }).take(1L));
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        // Inflated without a parent, so the container does not supply layout params to the root;
        // the view is kept in mContentView for onDestroyView.
        mContentView = inflater.inflate(setContentLayout(), null);
        LogUtils.debug(getClass().getSimpleName() + " is onCreateView");
        return mContentView;
    }

    //设置Fragment布局的回调，需要子类实现
    protected abstract int setContentLayout();
    @Override
    public void onPause() {
        LogUtils.debug(getClass().getSimpleName() + " is onPause");
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.debug(getClass().getSimpleName() + " is onStop");
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(getClass().getSimpleName() + " is onDestroy");
        super.onDestroy();
        // DESTROY is emitted after super.onDestroy, so subscribers bound to it end last.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
    }
    @Override
    public void onDestroyView() {
        // mContentView is null if onCreateView never ran, and its parent is null if it was never
        // attached; both cases skip removal.
        if (mContentView != null) {
            ViewGroup viewGroup = (ViewGroup) mContentView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mContentView);
            }
        }
        super.onDestroyView();
        LogUtils.debug(getClass().getSimpleName() + " is onDestroyView");
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each tracking hook runs after super, so the framework state is updated before the event
        // is recorded.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
