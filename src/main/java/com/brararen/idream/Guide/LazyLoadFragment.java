package com.brararen.idream.Guide;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the guide pages: a page inflates the layout that {@link #setContentView()} names and
 * runs {@link #lazyLoad()} only once its view exists and the pager shows it; when the page is
 * swiped away again {@link #stopLoad()} runs.
 */
public abstract class LazyLoadFragment extends Fragment {

    private View contentView;
    private boolean isInit = false;
    private boolean isLoad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(setContentView(), container, false);
        isInit = true;
        isCanLoadData();
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /** The page's layout resource. */
    protected abstract int setContentView();

    /** The root view inflated from {@link #setContentView()}. */
    protected View getContentView() {
        return contentView;
    }

    /** Runs when the page is shown with its view created. */
    protected abstract void lazyLoad();

    /** Runs when a loaded page is hidden again. */
    protected void stopLoad() {
    }
}
