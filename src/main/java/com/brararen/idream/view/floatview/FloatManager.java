/*
 * Manages the overlay float button: it creates a FloatView, adds it to the system window manager,
 * sets its image, and removes it again. upImage and createView both attach the view and give it
 * floatViewClick as its click handler; removeView stops the view's timer and detaches it, with
 * isDisplay tracking whether the view is attached. A tap while no Bluetooth link exists and
 * connectState is 0 either starts a reconnect for the cached device model and shows a
 * language-specific connecting image, or posts a Bluetooth-disabled event when the adapter is off.
 */
package com.brararen.idream.view.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

import org.greenrobot.eventbus.EventBus;

public class FloatManager {
    private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    private Context context;
    private PreferebceManager mPreferenceManager;
    private FloatView floatView = null;
    private PopupWindow popupWindow;
    private View popupView;
    private WindowManager windowManager;
    /**
     * Set when floatView is added and cleared when it is removed; createView and removeView check
     * it so the view is not added twice or removed while detached.
     */
    private boolean isDisplay = false;
    private boolean isHide;
    private boolean isRight;
    /**
     * Set by the click listener to 100 when the float view reports itself hidden and to 20
     * otherwise.
     */
    private int postDelayedTime = 20;
    private SecondFloatView secondFloatView;

    public FloatManager(Context context) {
        this.context = context;
        mPreferenceManager = new PreferebceManager(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * Creates and attaches the float view on first use, so the image can be changed before
     * createView was ever called, then shows the given drawable.
     */
    public void upImage(int image_id) {
        if (floatView == null) {
            floatView = new FloatView(context, windowParams, windowManager);
            floatView.setNoDuplicateClickListener(floatViewClick);
            windowManager.addView(floatView, windowParams);
            isDisplay = true;
        }
        floatView.setImageview(image_id);
    }

    public void createView() {
        if (!isDisplay) {
            floatView = new FloatView(context, windowParams, windowManager);
            floatView.setNoDuplicateClickListener(floatViewClick);
            windowManager.addView(floatView, windowParams);
            isDisplay = true;
        }
    }

    /**
     * Stops the view's timer before detaching it; the isDisplay check matters because
     * WindowManager.removeView throws for a view that is not attached.
     */
    public void removeView() {
        if (isDisplay) {
            floatView.cancelTimerCount();
            windowManager.removeView(floatView);
            isDisplay = false;
        }
    }


    private void dismissPopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Reconnects only when there is no BLE link and connectState is 0; taps in any other
     * connection state do nothing beyond updating isHide, isRight and postDelayedTime.
     */
    private NoDuplicateClickListener floatViewClick = new NoDuplicateClickListener() {

        @Override
        public void onNoDulicateClick(View v) {
            isHide = floatView.isHide();
            isRight = mPreferenceManager.isDisplayRight();
            if (isHide) {
                postDelayedTime = 100;
            } else {
                postDelayedTime = 20;
            }

            if (!SnailApplication.isBleConnected && SnailApplication.connectState == 0) {
                boolean bluetoothOpen = SnailApplication.bluetoothMain.isBluetoothOpen();
                if (bluetoothOpen) {
                    Log.d("点击浮窗重新连接");
                    // The cached model defaults to S1; a model other than S1 or S2 skips both
                    // connect calls but still sets connectState to 1 and shows the connecting
                    // image.
                    String deviceModel = CacheUtils.getString(SnailApplication.getApplication(), "BING_DEVICE_MODEL", "S1");
                    switch (deviceModel) {
                        case "S1":
                            SnailApplication.bluetoothMain.reConnect();
                            break;
                        case "S2":
                            SnailApplication.s2DeviceControl.connect();
                            break;
                    }
                    // Moving connectState off 0 means a second tap before the state changes again
                    // does not start another connection attempt.
                    SnailApplication.connectState = 1;
                    // Language defaults to zh; zh and zh_TW each have their own connecting image,
                    // and every other value gets the third image.
                    String Language = CacheUtils.getString(context, "LANGUAGE", "zh");
                    if ("zh".equals(Language)) {
                        SnailApplication.floatManager.upImage(R.drawable.pillow_icon_lianjiezhong);
                    } else if (Language.equals("zh_TW")) {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_fanti);
                    } else {
                        SnailApplication.floatManager.upImage(R.drawable.lianjiezhong_yingwen);
                    }
                } else {
                    // With Bluetooth off, nothing is connected; the disable event goes to EventBus
                    // subscribers instead.
                    BluetoothEvent event=new BluetoothEvent(EventType.BLUETOOTH_DISABLE);
                    EventBus.getDefault().post(event);
                }
            }
        }
    };

    /**
     * Cancels both timers of the float view and does nothing when no float view has been created
     * yet.
     */
    public void cancelTimerCount() {
        if (floatView != null) {
            floatView.cancelTimerCount();
            floatView.cancelSecondTimerCount();
        }
    }
}
