/*
 * Builds full-screen AlertDialogs from two layouts for short tips, button confirmations and save
 * notices, and reads the screen size from the Activity behind the passed Context. Each method
 * stores the caller's callbacks in the shared static fields, shows the dialog, and only then
 * installs its content view and listeners. The confirm buttons and dismiss listeners read those
 * fields when they are clicked or closed, not the method parameters. A confirm click fires
 * onConfirmed and then dismisses, which fires onDismissed. Tip and save-notice dialogs close
 * themselves after 2000 ms through a main-looper Handler.
 */
package com.brararen.idream.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Shows the tip, confirm and save-notice dialogs. The callbacks are static and shared, so opening
 * a new dialog replaces those of one still showing. Each callback is cleared before it fires, so it
 * runs at most once.
 */
public class DialogHelper {

    /**
     * Each dismiss listener here reads this at the moment its dialog closes, not when the dialog
     * opened; if it is null, nothing runs.
     */
    public static DismissCallback dismissCallback;

    /**
     * Only the confirm button handlers read this; the cancel button of ONE_ROW_WITH_BUTTON leaves
     * it stored until another dialog replaces it.
     */
    public static ConfirmCallback confirmCallback;

    public static ExtraCallback extraCallback;

    /**
     * Runs once after a dialog closes, whether by tap, button, timer, back key or a dismiss from
     * code; for a confirmed dialog it comes after onConfirmed.
     */
    public interface DismissCallback {

        void onDismissed();
    }

    /**
     * Runs when the confirm button is clicked, before the dialog is dismissed.
     */
    public interface ConfirmCallback {
        void onConfirmed();
    }

    public interface ExtraCallback{
    }

    /**
     * _type picks the variant: ONE_ROW and TWO_ROW show text in different text views and close on
     * a tap or after 2000 ms, while ONE_ROW_WITH_BUTTON shows cancel and confirm buttons. Any
     * other value creates the dialog but never shows it and leaves the callbacks unchanged. In the
     * three shown variants the context is cast to Activity, so any other Context throws
     * ClassCastException.
     */
    public static void showTipsDialog(Context _context, String _type, String text, final ConfirmCallback _confirmCallback, final DismissCallback _dismissCallback) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(_context, R.style.save_image_dialog).create();

        final Context context = _context;

        // Inflating with a null parent drops the root's layout parameters; the full-screen
        // LayoutParams given to setContentView size it instead.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_community_tips, null);


        // With the literal first, a null _type falls through every branch instead of throwing.
        if ("ONE_ROW".equals(_type)) {
            dismissCallback = _dismissCallback;
            // A tap on rl_dialog dismisses the dialog, which in turn runs the dismiss listener.
            RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
            rl_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // isShowing is false when the 2000 ms timer has already closed the dialog.
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    // Reports the click to the Sensors Analytics SDK after the dialog work.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final TextView tv_one_row_content = (TextView) view.findViewById(R.id.tv_one_row_content);
            tv_one_row_content.setVisibility(View.VISIBLE);
            // Appending "" turns a null text into the string "null", so the view shows those four
            // letters rather than staying empty.
            tv_one_row_content.setText(text + "");
            mAlertDialog.setCanceledOnTouchOutside(true);
            // show() comes before setContentView because AlertDialog installs its default content
            // on first show, which would replace a view set earlier.
            mAlertDialog.show();
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The display's pixel size is used so the content view fills the screen; for example,
            // a 1080 x 1920 display gives LayoutParams(1080, 1920).
            int screenWidth = display.getWidth();
            int screenHeigth = display.getHeight();
            mAlertDialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, screenHeigth));
            // Closes the dialog 2000 ms later on the main looper; if a tap closed it first, the
            // isShowing check makes this a no-op.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            }, 2000);
            // This is registered after the timer is posted, yet in time when this method runs on
            // the main looper thread, because the posted runnable cannot start until the method
            // returns.
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(dismissCallback != null) {
                        // The field is copied and cleared before the call, so a callback that
                        // opens another dialog keeps the callback that dialog stores instead of
                        // having it wiped.
                        DismissCallback callback = dismissCallback;
                        dismissCallback = null;
                        callback.onDismissed();
                    }
                }
            });
        }   else if("TWO_ROW".equals(_type)) {
            // Same flow as ONE_ROW; only the text view shown (tv_two_row_content) differs.
            dismissCallback = _dismissCallback;
            RelativeLayout rl_dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
            rl_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final TextView tv_two_row_content = (TextView) view.findViewById(R.id.tv_two_row_content);
            tv_two_row_content.setVisibility(View.VISIBLE);
            tv_two_row_content.setText(text + "");
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.show();
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeigth = display.getHeight();
            mAlertDialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, screenHeigth));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                }
            }, 2000);
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(dismissCallback != null) {
                        DismissCallback callback = dismissCallback;
                        dismissCallback = null;
                        callback.onDismissed();
                    }
                }
            });
        }   else if("ONE_ROW_WITH_BUTTON".equals(_type)) {
            // Outside taps are ignored here, but back is not intercepted, so by default it cancels
            // the dialog: onDismissed runs, onConfirmed does not.
            dismissCallback = _dismissCallback;
            confirmCallback = _confirmCallback;
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.show();
            WindowManager windowManager = ((Activity) context).getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeigth = display.getHeight();
            mAlertDialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, screenHeigth));
            final TextView tv_btn_content = (TextView) view.findViewById(R.id.tv_btn_content);
            tv_btn_content.setVisibility(View.VISIBLE);
            tv_btn_content.setText(text + "");
            LinearLayout ll_btn_container = (LinearLayout) view.findViewById(R.id.ll_btn_container);
            ll_btn_container.setVisibility(View.VISIBLE);
            // Cancel only dismisses; onDismissed runs through the listener, and confirmCallback
            // stays set.
            Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            Button tv_queding = (Button) view.findViewById(R.id.tv_queding);
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Because this runs before dismiss, callers always see onConfirmed before
                    // onDismissed.
                    if (confirmCallback != null) {
                        ConfirmCallback callback = confirmCallback;
                        confirmCallback = null;
                        callback.onConfirmed();
                    }
                    if (mAlertDialog != null && mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(dismissCallback != null) {
                        DismissCallback callback = dismissCallback;
                        dismissCallback = null;
                        callback.onDismissed();
                    }
                }
            });
        }
    }

    /**
     * Single-button form of ONE_ROW_WITH_BUTTON: cancel is hidden, outside taps are ignored and
     * every key is consumed, so only the confirm button or a dismiss from code closes it.
     */
    public static void showConfirmDialog(Context context, String text, final ConfirmCallback _confirmCallback, final DismissCallback _dismissCallback, final ExtraCallback _extraCallback) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.save_image_dialog).create();
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_community_tips, null);

        dismissCallback = _dismissCallback;
        confirmCallback = _confirmCallback;
        extraCallback = _extraCallback;

        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeigth = display.getHeight();
        mAlertDialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, screenHeigth));
        final TextView tv_btn_content = (TextView) view.findViewById(R.id.tv_btn_content);
        tv_btn_content.setVisibility(View.VISIBLE);
        tv_btn_content.setText(text + "");
        LinearLayout ll_btn_container = (LinearLayout) view.findViewById(R.id.ll_btn_container);
        ll_btn_container.setVisibility(View.VISIBLE);
        Button tv_quxiao = (Button) view.findViewById(R.id.tv_quxiao);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the button row.
        tv_quxiao.setVisibility(View.GONE);
        Button tv_queding = (Button) view.findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (confirmCallback != null) {
                    ConfirmCallback callback = confirmCallback;
                    confirmCallback = null;
                    callback.onConfirmed();
                }
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dismissCallback != null) {
                    DismissCallback callback = dismissCallback;
                    dismissCallback = null;
                    callback.onDismissed();
                }
            }
        });
        // Both branches return true, so every key event, including back at any repeat count, is
        // consumed before the dialog's default cancel handling.
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
                    if (event.getRepeatCount() == 0) {
                        return true;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shows an icon and text in a transparent, full-width window; outside taps and keys are
     * blocked, so only the 2000 ms timer or a dismiss from code closes it.
     */
    public static void showSaveNotifyDialog(Context context, int iconRes, String text, final DismissCallback _dismissCallback) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(context, R.style.save_image_dialog).create();
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_notify, null);

        dismissCallback = _dismissCallback;

        mAlertDialog.setCanceledOnTouchOutside(false);
        mAlertDialog.show();
        // 去掉dialog背景区域, 形成浮层
        mAlertDialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent);
        // Changes to these attributes reach the window only through setAttributes below.
        WindowManager.LayoutParams params = mAlertDialog.getWindow()
                .getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 防止宽度无充满屏幕
        mAlertDialog.getWindow().setAttributes(params);
        ImageView img = (ImageView) view.findViewById(R.id.toast_iv_letter);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Here the text goes in unchanged, so a null leaves the view empty instead of showing
        // "null" as the tip variants do.
        tv_content.setText(text);
        img.setImageResource(iconRes);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeigth = display.getHeight();
        mAlertDialog.setContentView(view, new ViewGroup.LayoutParams(screenWidth, screenHeigth));
        mAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键
                    if (event.getRepeatCount() == 0) {
                        return true;
                    }
                }
                return true;
            }
        });
        // Unlike the tip variants, this has no isShowing check; the dismiss listener still fires
        // the callback at most once.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mAlertDialog.dismiss();
            }
        }, 2000);
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dismissCallback != null) {
                    DismissCallback callback = dismissCallback;
                    dismissCallback = null;
                    callback.onDismissed();
                }
            }
        });



    }

}
