/*
 * Hosts Flutter pages in a FlutterBoost activity. On creation it makes the status bar transparent
 * so the page draws beneath it, and it subscribes the activity to the application's event bus.
 * onDestroy unsubscribes it before the superclass tears the activity down.
 */
package com.brararen.idream.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.UserUtils;

/**
 * The Activity for showing flutter pages.
 */
public class FlutterContainerActivity extends FlutterBoostActivity {


    /**
     * Sets the status bar to a transparent color
     *
     * @param activity the activity whose window is changed
     */
    private void makeStatusBarTransparent(Activity activity) {

        Window window = activity.getWindow();

        // Lets the content lay out under the status bar, and the stable flag keeps the insets
        // fixed while the system bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );

        // setStatusBarColor only takes effect with this flag set, and a zero alpha makes the bar
        // fully see-through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0x00000000);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        makeStatusBarTransparent(this);
        // 注册至EventBus
        SnailSleepApplication.getInstance().eventBus.register(this);
        if(UserUtils.isLoggedIn()){
            UserUtils.addLoginCallback(new UserUtils.LoginCallback() {
                @Override
                public void LoginSuccess() {

                }

                @Override
                public void LoginFail() {

                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so the bus holds no reference to a destroyed
        // activity.
        SnailSleepApplication.getInstance().eventBus.unregister(this);
        super.onDestroy();
    }

}
