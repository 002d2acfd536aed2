/*
 * Screen helpers: dp and px conversion by display density, enabling or disabling each child of a
 * RadioGroup, and reading screen size either from the window's display (saved to preferences) or
 * from resource DisplayMetrics.
 */
package com.brararen.idream.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.RadioGroup;

import com.brararen.idream.SnailSleepApplication;

public class ScreenUtils {
	
	/*
	 * Get Application Context
	 */
	public static Context getAppContext() {
		return SnailSleepApplication.getApplicationInstance();
	}

	/**
	 * 将dip转换为px
	 * @param dipValue
	 */
	public static int dpToPx(int dipValue) {
		final float scale = getAppContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: at density 2.75, 10 dp is 27.5 + 0.5 =
		// 28 px.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dpToPxWithContext(Context context,int dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	public static int dpToPxFloat(Context context,float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 将px转换为dip
	 * @param pxValue
	 */
	public static int pxToDp(int pxValue) {
		final float scale = getAppContext().getResources().getDisplayMetrics().density;
		// Same rounding the other way: 28 px at density 2.75 is 10.18 + 0.5, truncated to 10 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 禁用子选项
	 */
	public static void disableRadioGroup(RadioGroup radioGroup){
		// Only direct children are toggled; the group's own enabled state is left as it is.
		for(int i=0;i<radioGroup.getChildCount();i++){
			radioGroup.getChildAt(i).setEnabled(false);
		}
	}

	/**
	 * 启用子选项
	 */
	public static void enableRadioGroup(RadioGroup radioGroup){
		for(int i=0;i<radioGroup.getChildCount();i++){
			radioGroup.getChildAt(i).setEnabled(true);
		}
	}

	/**
	 * 获取屏幕宽高
	 * @param mContext Activity Context
	 */
	public static void saveScreenSize(Activity mContext) {
		// Width and height come from this Activity's default display and are stored under
		// SCREEN_WIDTH and SCREEN_HEIGHT so later code can read them from preferences.
		WindowManager wm = mContext.getWindowManager();
		@SuppressWarnings("deprecation")
		int width = wm.getDefaultDisplay().getWidth();
		@SuppressWarnings("deprecation")
		int height = wm.getDefaultDisplay().getHeight();
		PrefsUtils.saveInt(mContext, "SCREEN_WIDTH", width);
		PrefsUtils.saveInt(mContext, "SCREEN_HEIGHT", height);
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

    // members for the screen users
	/** Screen height in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
