/*
 * Shows an advert strip as a window added through the Activity's WindowManager, pinned to the
 * bottom of the screen, 82 dp high and not focusable. Both showWindow overloads first call
 * release() to remove any strip still shown, then inflate ad_float_layout, add it, and post
 * message 1 to MyHandler so the strip is removed after DISSMISS_DURATION. The second overload also
 * loads an image with Glide, sets the message text, and makes a tap open ShoppingWebViewActivity
 * with the link and share extras. release() is the teardown shared by the close button, the tap,
 * and the timeout.
 */
package com.brararen.idream.view.adView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;

import java.lang.ref.WeakReference;

/**
 * 底部悬浮窗
 */

public class BottomFloatWindow {
    /**
     * Together with view and windowManager, this decides whether release() removes the view; it is
     * reset after removal so a second release does not call removeViewImmediate on a view no
     * longer attached, which WindowManager rejects.
     */
    boolean isShowing = false;
    View view;
    Activity mcontext;
    WindowManager windowManager;

    /**
     * Ten seconds, in milliseconds.
     */
    final int DISSMISS_DURATION = 10000;
    MyHandler myHandler;

    public BottomFloatWindow(Activity context) {
        this.mcontext = context;
        // Handler's default constructor binds to the current thread's Looper, so the window has to
        // be constructed on a thread that has one, such as the main thread.
        myHandler = new MyHandler(context);
    }

    public void showWindow() {
        // Removes any strip already shown and clears its pending timeout, so repeated calls
        // replace the strip instead of stacking windows.
        release();
        view = View.inflate(mcontext, R.layout.ad_float_layout, null);
        //1.获取窗体的管理者,添加视图到窗体上
        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        // This overwrites the type given to the constructor, so the window ends up as
        // LAST_APPLICATION_WINDOW.
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        // Not focusable, so key input keeps going to the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽线性布局一样
        params.height = UIUtils.dip2px(82);//高线性布局一样
        params.gravity = Gravity.BOTTOM;
        params.format = PixelFormat.RGBA_8888;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mcontext.getApplication(), "不需要权限的悬浮窗实现", Toast.LENGTH_LONG).show();
            }
        });


        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);//获取窗体的管理者

        windowManager.addView(view, params);//把视图对象，添加到窗体上

        isShowing = true;
        // After 10 s MyHandler handles this message and calls release(); handleMessage does not
        // check the message code.
        myHandler.sendEmptyMessageDelayed(1, DISSMISS_DURATION);

        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    public void showWindow(String imgurl, String message, final String url, final String shareTittle,
                           final boolean isShare, final String description, final String shareContent) {
        release();
        view = View.inflate(mcontext, R.layout.ad_float_layout, null);
        //1.获取窗体的管理者,添加视图到窗体上
        WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽线性布局一样
        params.height = UIUtils.dip2px(82);//高线性布局一样
        params.gravity = Gravity.BOTTOM;
        params.format = PixelFormat.RGBA_8888;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, ShoppingWebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isShare", isShare);
                intent.putExtra("Discription", description);
                intent.putExtra("shareTatil", shareTittle);
                intent.putExtra("shareContent", shareContent);
                // CLEAR_TOP reuses an existing ShoppingWebViewActivity by finishing the activities
                // above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mcontext.startActivity(intent);
                // Records a tap with true, whereas the timeout path at handleMessage records
                // false; the strip is then removed.
                SensorsUtils.sleepremindshop(mcontext, "floating_window", true);
                release();
            }
        });

        windowManager = (WindowManager) mcontext.getSystemService(Context.WINDOW_SERVICE);//获取窗体的管理者


        windowManager.addView(view, params);//把视图对象，添加到窗体上

        isShowing = true;
        myHandler.sendEmptyMessageDelayed(1, DISSMISS_DURATION);

        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        // Glide shows the placeholder while loading and the same drawable if the load fails.
        Glide.with(mcontext)
                .load(imgurl)
                .error(R.drawable.smbgxf_zhanwei_pic)
                .placeholder(R.drawable.smbgxf_zhanwei_pic)
                .into(viewHolder.imgAdvert);
        viewHolder.tvAdvert.setText(message);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message, so a timeout posted for an
     * earlier strip cannot later remove a newer one.
     */
    public void release() {
        Log.d("清除资源");
        if (isShowing && view != null && windowManager != null) {
            // Removes the view synchronously instead of on the next traversal.
            windowManager.removeViewImmediate(view);
            isShowing = false;
        }
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A non-static inner class, so it can call the outer release() and read mcontext directly.
     */
    class MyHandler extends Handler {
        WeakReference<Activity> activityWeakReference;

        public MyHandler(Activity activityWeakReference) {
            this.activityWeakReference = new WeakReference<Activity>(activityWeakReference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message counts as the timeout: it records the event with false and then removes
            // the strip.
            SensorsUtils.sleepremindshop(mcontext, "floating_window", false);
            release();
        }
    }

    /**
     * Its constructor fills the four view fields from the inflated strip through the binder.
     */
    static class ViewHolder {
        @BindView(R.id.img_advert)
        ImageView imgAdvert;
        @BindView(R.id.tv_advert)
        TextView tvAdvert;
        @BindView(R.id.img_hand)
        TextView imgHand;
        @BindView(R.id.img_close)
        ImageView imgClose;

        ViewHolder(View view) {
            new BottomFloatWindow$ViewHolder$$ViewBinder<BottomFloatWindow.ViewHolder>().bind(this, view);
        }
    }
}
