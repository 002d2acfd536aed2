/*
 * Base fragment that inflates its layout once and returns the same view whenever the view is
 * recreated, detaching it from its old parent first. It merges the user-visible hint, the hidden
 * state and pausing into one onVisableChange callback once a view exists, and publishes PAUSE,
 * STOP and DESTROY on a subject that controlLife turns into a stop signal for an Observable. It
 * also holds progress-HUD helpers and the load flags its pagers use.
 */
package com.brararen.idream.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.brararen.idream.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Predicate;

/**
 * 使用常用方法，在此抽象Fragment中实现
 */
public abstract class BaseFragment extends AbstractFragment {
    protected BaseActivity mActivity;
    protected SVProgressHUD mSvProgressHUD;
    private View mContentView;
    private static final String SAVED_STATE = "saved_state";
    /**
     * Both start as for a fragment shown normally; onResume combines them, while each callback
     * below reports only its own flag.
     */
    boolean isVisibleToUser = true;
    boolean hidden = false;
    /**
     * Turns true on the first onCreateView, so visibility callbacks that arrive before any view
     * are recorded but not reported.
     */
    boolean viewCreate = false;

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject = io.reactivex.subjects.PublishSubject.create();

    public io.reactivex.subjects.PublishSubject<LifecycleEvent> getLifeSubject() {
        return lifecycleSubject;
    }

    /**
     * The result mirrors upstream until the subject emits the first event equal to the one given,
     * then completes: controlLife(DESTROY) lets PAUSE and STOP pass and ends at onDestroy. Events
     * sent before subscribing are missed, and CREATE, START or RESUME are never emitted by this
     * class.
     */
    public <T> ObservableTransformer<T, T> controlLife(LifecycleEvent event) {
        final LifecycleEvent finalEvent = event;
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .takeUntil(lifecycleSubject.filter(new Predicate<LifecycleEvent>() {
                            @Override
                            public boolean test(LifecycleEvent lifecycleEvent) throws Exception {
                                return lifecycleEvent.equals(finalEvent);
                            }
                        }).take(1L));
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        mSvProgressHUD = new SVProgressHUD(mActivity);
        LogUtils.debug(getClass().getSimpleName() + " is onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and reused on every later call, so the fragment keeps the same
        // views and their state across view recreation.
        if(mContentView==null){
            mContentView = inflater.inflate(setContentLayout(), null);
        }
        LogUtils.debug(getClass().getSimpleName() + " is onCreateView");
        viewCreate = true;
        return mContentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(getClass().getSimpleName() + " is onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(getClass().getSimpleName() + " is onResume");
        if (viewCreate) {
            // Both flags start as for a normally shown fragment, so this reports visible unless a
            // callback has hidden it or cleared its user visible hint.
            onVisableChange(isVisibleToUser && !hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug(getClass().getSimpleName() + " is isVisibleToUser:" + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (viewCreate) {
            // Reports the hint on its own, even while the fragment is hidden.
            onVisableChange(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug(getClass().getSimpleName() + " is onHiddenChanged:" + hidden);
        this.hidden = hidden;
        if (viewCreate) {
            // Reports only the hidden state, ignoring the hint.
            onVisableChange(!hidden);
        }
    }

    @Override
    public void onPause() {
        // PAUSE goes out first, then the fragment always reports itself not visible.
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
        LogUtils.debug(getClass().getSimpleName() + " is onPause");
        if (viewCreate) {
            onVisableChange(false);
        }
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
        LogUtils.debug(getClass().getSimpleName() + " is onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DESTROY is published after the base class handling, then LeakCanary is asked to watch
        // this instance after destruction.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        LogUtils.debug(getClass().getSimpleName() + " is onDestroy");
        com.squareup.leakcanary.LeakCanary.installedRefWatcher().watch(this);
    }

    @Override
    public void onDestroyView() {
        if (mContentView != null) {
            // A view can have only one parent, so the cached view is removed here for onCreateView
            // to return it again.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        super.onDestroyView();
        LogUtils.debug(getClass().getSimpleName() + " is onDestroyView");
    }

    protected View getRootView() {
        return mContentView;
    }

    public Activity getActivityContext() {
        return mActivity;
    }

    public void showDialog(String str) {
        mSvProgressHUD.showWithStatus(str);
    }

    public void showDialog() {
        if (mSvProgressHUD != null) {
            mSvProgressHUD.showWithStatus("");
        }
    }

    public void dismissDialog() {
        if (mSvProgressHUD != null) {
            // Dismissal waits 10 ms on the root view's queue, so the content view must already
            // exist.
            getRootView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSvProgressHUD.dismiss();
                }
            }, 10);
        }
    }

    public void showSuccessDialog(String str) {
        mSvProgressHUD.showSuccessWithStatus(str);
    }

    public void showErrorInfoDialog(String str) {
        mSvProgressHUD.showInfoWithStatus(str);
    }

    public void onVisableChange(boolean visable) {
        LogUtils.debug(getClass().getSimpleName() + " is visable:" + visable);
    }

    // members for the screen users
    /** The hosting context, from attach on. */
    protected android.content.Context mContext;
    /** Set by the pagers once their view exists; isFirstLoad/isLazyLoad stay true until their first load. */
    protected boolean isViewCreated;
    protected boolean isFirstLoad = true;
    protected boolean isLazyLoad = true;
    /** The pager's content has been loaded once; resetLoadState makes the next showing load again. */
    protected boolean loaded;

    /**
     * Clears loaded and restores isFirstLoad; isLazyLoad and isViewCreated keep their values.
     */
    protected void resetLoadState() {
        loaded = false;
        isFirstLoad = true;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // mContext is set before onCreate, so it is available in every later callback.
        mContext = context;
    }

    /** Screens that find their views in onCreateView leave this as it is. */
    @Override
    protected void initView() {
    }

    /** Screens whose views need no listeners of their own leave this as it is. */
    @Override
    protected void initListener() {
    }
}
