/*
 * Shows an image in a small toast-type overlay window that is added and removed directly through
 * WindowManager, so repeated calls swap the image in place instead of queuing like system toasts.
 * One inflated view and one set of layout parameters are reused for the object's lifetime. show
 * adds the view only while it has no parent and mHiddenTask removes it only while it has one, so
 * neither call is made twice on the same view. The Handler takes the Looper of the thread that
 * builds the object, and the hide task runs on that thread.
 */
package com.brararen.idream.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;

/**
 * 类似系统toast类, 可以实现多次toast不会排队显示
 */
public class LetterToast {
    /**
     * 窗口管理者
     */
    private WindowManager mWM;
    /**
     * 吐司的布局文件
     */
    private View mView;
    /**
     * 吐司的布局参数
     */
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    /**
     * Image view inside the toast layout; show swaps its picture on each call.
     */
    private final ImageView mToast_iv_letter;

    /**
     * 从窗口上移除view的消息队列
     */
    private Handler mHandler = new Handler();

    public LetterToast(Context context) {
        // 获取WindowManager
        mWM = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 吐司显示的View对象
        mView = View.inflate(context, R.layout.toast_letter, null);
        mToast_iv_letter = (ImageView) mView.findViewById(R.id.toast_iv_letter);
        // 指定吐司基本参数
        // 宽高包裹内容
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // NOT_FOCUSABLE and NOT_TOUCHABLE let key and touch input pass to the windows underneath,
        // and KEEP_SCREEN_ON keeps the display lit while the toast is up.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        // 透明
        mParams.format = PixelFormat.TRANSLUCENT;
        // 吐司类型的窗口
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.setTitle("Toast");
    }

    /**
     * 显示吐司
     * @param resId 显示图片的ResId
     */
    public void show(int resId) {
        // 判断吐司是否已经被加到窗口
        if (mView.getParent() == null) {
            // 将View添加到窗口中
            mWM.addView(mView, mParams);
        }
        //设置图片
        mToast_iv_letter.setImageResource(resId);
        // 每次有显示命令就重新计时, 移除之前的移除任务
        mHandler.removeCallbacks(mHiddenTask);
        // 发消息让吐司消失
        mHandler.postDelayed(mHiddenTask, 1500);
        // The hide delay restarts with each call: shows at 0 ms and 1000 ms keep the image up
        // until 2500 ms.
        Log.e("显示了");
    }

    /**
     * 任务, 用于从窗口上移除View对象
     */
    private Runnable mHiddenTask = new Runnable() {
        @Override
        public void run() {
            // 判断吐司是否已经被移除了
            if (mView.getParent() != null) {
                // 将View从窗口中移除
                mWM.removeView(mView);
            }
        }
    };
}
