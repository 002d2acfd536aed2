// Stand-in for KJFrame's KJActivity (org.kymjs.kjframe, never on Maven): an activity that builds
// itself through setRootView, initData and initWidget, in that order, from onCreate.
package org.kymjs.kjframe;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class KJActivity extends FragmentActivity {
    /** This activity, for the subclasses' callbacks. */
    public Activity aty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        setRootView();
        initData();
        initWidget();
    }

    /** Sets the content view. */
    public abstract void setRootView();

    public void initData() {
    }

    public void initWidget() {
    }
}
