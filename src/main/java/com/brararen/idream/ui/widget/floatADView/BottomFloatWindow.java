/*
 * Shows an advertisement as a small window added through the activity's WindowManager at the
 * bottom of the screen. show inflates the view, fills in its image and name, and posts a 5-second
 * timeout to TimeoutHandler. It also marks the matching stored ads as shown. A click on the view
 * opens ShoppingWebViewActivity with the link and share extras. The view click, the close button
 * and the timeout all end in dismiss, which removes the view and every pending handler message.
 * The showing flag keeps removal to once per show.
 */
package com.brararen.idream.ui.widget.floatADView;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.FloatViewAdDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.FloatViewAd;
import com.brararen.idream.ui.webview.ShoppingWebViewActivity;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class BottomFloatWindow {

    Activity activity;
    View floatView;
    WindowManager windowManager;
    /**
     * This becomes true only after addView succeeds. dismiss checks it so that the view is removed
     * once.
     */
    boolean showing = false;
    /**
     * The time in milliseconds before the timeout message dismisses the window.
     */
    final int displayDuration = 5000;
    TimeoutHandler timeoutHandler;
    /**
     * The ad id is kept so that the timeout handler can report it.
     */
    String adId;

    public BottomFloatWindow(Activity activity) {
        this.activity = activity;
        timeoutHandler = new TimeoutHandler(activity);
    }

    /**
     * y is a distance in dp above the bottom edge. It is converted to pixels before layout.
     */
    public void show(String adId, final String unique, String img, String name, final String url, final String shareTitle, final boolean isShare, final String Discription, final String shareContent, int y) {
        AnalyticsTracker.trackReportAd(activity, "Float", "Show");
        this.adId = adId;
        floatView = View.inflate(activity, R.layout.ad_float_layout, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
        // This overwrites the type given to the constructor, so the window is added with an
        // application window type.
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        // The window never takes key focus, so keyboard input stays with the activity underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.format = PixelFormat.RGBA_8888;
        // Because gravity is BOTTOM, a larger y raises the window higher above the bottom edge.
        params.y = ScreenUtils.dpToPx(y);

        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shipIntent = new Intent(activity, ShoppingWebViewActivity.class);
                shipIntent.putExtra("url", url);
                shipIntent.putExtra("isShare", isShare);
                shipIntent.putExtra("Discription", Discription);
                shipIntent.putExtra("shareContent", shareContent);
                shipIntent.putExtra("shareTatil", shareTitle);
                // The flags let startActivity work from this listener and bring any existing
                // instance of the activity to the top.
                shipIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(shipIntent);
                AnalyticsTracker.trackReportAd(activity, "Float", "Click");
                // The window is dismissed after the activity is launched, which also cancels the
                // pending timeout.
                dismiss();
            }
        });

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatView, params);
        showing = true;

        // The timeout is posted only after the view is added. Every dismiss path removes it.
        timeoutHandler.sendEmptyMessageDelayed(1, displayDuration);

        ViewHolder viewHolder = new ViewHolder(floatView);
        viewHolder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.smbgxf_zhanwei_pic)
                .placeholder(R.drawable.smbgxf_zhanwei_pic);
        Glide.with(activity).load(img).apply(requestOptions).into(viewHolder.imgAdvert);
        viewHolder.tvAdvert.setText(name);

        // Every stored ad with the same unique value is marked as shown and saved back. An empty
        // result updates nothing.
        List<FloatViewAd> floatViewAds = SleepDaoFactory.floatViewAdDao.queryBuilder().where(FloatViewAdDao.Properties.Unique.eq(unique)).build().list();
        if (floatViewAds != null) {
            for (FloatViewAd ad : floatViewAds) {
                ad.setHasshow(true);
                SleepDaoFactory.floatViewAdDao.update(ad);
            }
        }
    }

    public void dismiss() {
        LogUtils.debug("清除资源");
        if (showing) {
            if (floatView != null && windowManager != null) {
                try {
                    // removeViewImmediate throws IllegalArgumentException if the view is no longer
                    // attached. The exception is caught so that showing is still reset.
                    windowManager.removeViewImmediate(floatView);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                showing = false;
            }
        }
        // This runs even when nothing is showing, so a queued timeout never fires after dismiss.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    class TimeoutHandler extends Handler {
        WeakReference<Activity> activityRef;

        public TimeoutHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The timeout reports the ad id with false before removing the window.
                AnalyticsTracker.trackSleepRemindShop(activity, "floating_window", false, adId);
                dismiss();
            }
        }
    }

    /**
     * The generated binding class fills these fields when the constructor calls ButterKnife.bind.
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
            ButterKnife.bind(this, view);
        }
    }
}
