/*
 * Image view showing bg_float that fills in the given window layout params for a
 * top-left-anchored, wrap-content overlay placed at the float position saved in preferences.
 */
package com.brararen.idream.view.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brararen.idream.R;

public class SecondFloatView extends ImageView {
    private int defaultResource;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowManagerParams;
    private Context context;
    private boolean isRight=false;
    private PreferebceManager mPreferenceManager=null;
    public SecondFloatView(final Context context, WindowManager.LayoutParams params, final WindowManager manager) {
        super(context);
        this.context = context;
        defaultResource = R.drawable.bg_float;
        windowManager = manager;
        windowManagerParams = params;
        mPreferenceManager=new PreferebceManager(context);
        // Writes into the caller's params object, which is also kept in windowManagerParams, so
        // whoever adds this view to the window manager gets these settings.
        params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
        params.format = 1;
        // Flags are OR-ed onto those already set; not focusable plus not touch modal lets touches
        // outside the view reach windows behind it.
        params.flags = params.flags
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        //以屏幕左上角为原点，设置x、y初始值
        params.x =(int) mPreferenceManager.getFloatX();
        params.y =(int) mPreferenceManager.getFloatY();

        //设置浮动窗口大小
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        //判断是否在右侧悬浮
        isRight=mPreferenceManager.isDisplayRight();
        setImageResource(defaultResource);
    }


}
