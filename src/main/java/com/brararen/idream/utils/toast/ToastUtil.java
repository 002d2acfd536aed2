package com.brararen.idream.utils.toast;

import android.widget.Toast;

import com.brararen.idream.SnailSleepApplication;

/** Short toasts shown through the application, so any screen or service can show one. */
public class ToastUtil {

    public static void show(int resId) {
        show(SnailSleepApplication.getApplicationInstance().getString(resId));
    }

    public static void show(String text) {
        Toast.makeText(SnailSleepApplication.getApplicationInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
