/*
 * Base dialog fragment that keeps its hosting BaseActivity, finds views under rootView, reports
 * visibility and lifecycle callbacks to the Sensors Data auto-track helper as AbstractFragment
 * does, and publishes DESTROY on its lifecycle subject when destroyed.
 */
package com.brararen.idream.ui.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BaseDialogFragment extends DialogFragment {

    protected View rootView;
    protected BaseActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
    }

    /**
     * rootView has to be assigned by a subclass first, otherwise this throws NullPointerException;
     * the result type is inferred at the call site.
     */
    public <T extends View> T findViewById(@IdRes int id){
        return rootView.findViewById(id);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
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

    /** Lifecycle of the dialog for the requests its presenter ties to it; DESTROY ends them. */
    protected io.reactivex.subjects.PublishSubject<LifecycleEvent> lifecycleSubject = io.reactivex.subjects.PublishSubject.create();

    @Override
    public void onDestroy() {
        // DESTROY goes out before super.onDestroy, so requests tied to it end while the dialog is
        // still being torn down.
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }
}
