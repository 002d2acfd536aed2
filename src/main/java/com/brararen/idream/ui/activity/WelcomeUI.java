/*
 * Splash screen that prepares ringtone files and then hands off to ConvertActivity. onCreate
 * records the instance in a static field, starts a worker thread and runs a fade-in on the root
 * layout. The worker copies five bundled mp3 assets into a rings folder on external storage under
 * display names, skipping the copy when the first track already exists, and then requests an ad
 * using a cached device id. The end of the fade-in starts ConvertActivity independently of the
 * worker, so the copy may still be running after navigation.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.brararen.idream.R;
import com.brararen.idream.service.LoadMusicService;
import com.brararen.idream.utils.AdUtil;
import com.brararen.idream.utils.CacheUtils;
import com.brararen.idream.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 欢迎界面
 */
public class WelcomeUI extends Activity {
	private static final String TAG = WelcomeUI.class.getSimpleName();
	/**
	 * 下载管理器
	 */
	private DownloadManager mDownLoadManager;
	private HashMap<Long, String> map_download = new HashMap<Long, String>();
	public static final String IS_OPEN_MAIN_PAGER_KEY = "is_open_main_pager_key";
	/**
	 * Public static reference, set to the most recently created instance in onCreate.
	 */
	public static WelcomeUI mInstace = null;
	private static final boolean DEBUG = false;
	Thread musicthread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mInstace = this;
		setContentView(R.layout.welcome);
		// 加载音乐
		LoadMusicRun musicrun = new LoadMusicRun();
		musicthread = new Thread(musicrun);
		musicthread.start();
		Intent intent = new Intent(this, LoadMusicService.class);
		init();

	}

	/**
	 * 界面初始化
	 */
	private void init() {
		RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rl_welcome_root);
		// 动画集
		AnimationSet set = new AnimationSet(false);
		// 旋转动画
		RotateAnimation rotateAnim = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnim.setDuration(1000);
		rotateAnim.setFillAfter(true);

		// 缩放动画
		ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim.setDuration(1000);
		scaleAnim.setFillAfter(true);

		// 渐变动画
		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
		// The set's listener fires once this 2000 ms fade from transparent to opaque ends, and
		// fillAfter keeps the layout opaque afterwards.
		alphaAnim.setDuration(2000);
		alphaAnim.setFillAfter(true);
		// 添加动画到集合
		set.addAnimation(alphaAnim);
		// 监听动画
		set.setAnimationListener(new MyAnimationListener());
		// 开启动画
		rlRoot.startAnimation(set);

	}

	public class LoadMusicRun implements Runnable {

		@Override
		public void run() {

			File file;
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/rings/";
			FileUtils.createDirs(path);

			file = new File(path + "梦想森林.mp3");
			// The presence of 梦想森林.mp3, copied from 1.mp3, counts as proof that all five tracks
			// are in place. If any copy fails, it is deleted so all five are copied on the next launch.
			if (!file.exists()) {
				try {
					String[] Malist = new String[] { "1.mp3", "2.mp3",
							"3.mp3", "4.mp3", "5.mp3" };
					for (int i = 0; i < Malist.length; i++) {
						try {
							if (!copyFileFromAssetsToSDCard(WelcomeUI.this,
									Malist[i], path)) {
								file.delete();
							}
						} catch (Exception e) {
							e.printStackTrace();
							file.delete();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 获取广告
			String devicesid = CacheUtils.getString(WelcomeUI.this,
					"DevicesID", "");
			// Runs on the worker thread after the copy loop, whether or not the copy succeeded;
			// when no id is cached, an empty string is passed.
			AdUtil.Getpicture(getApplicationContext(), devicesid, "xhdpi");

		}

	}

	/**
	 * assets文件拷贝
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            拷贝的文件名
	 * @param path
	 *            拷贝的路径
	 * @return 是否拷贝成功
	 * @throws IOException
	 *             打开或关闭文件失败
	 */
	public static boolean copyFileFromAssetsToSDCard(Context context,
			String fileName, String path) throws IOException {
		// Opening the asset throws if it is missing, and the exception reaches the caller before
		// any output file is created.
		InputStream is = context.getAssets().open(fileName);
		// Maps the five numbered asset names to their display names; any other name is saved
		// unchanged.
		switch (fileName) {
		case "1.mp3":
			fileName = "梦想森林.mp3";
			break;
		case "2.mp3":
			fileName = "全新开始.mp3";
			break;
		case "3.mp3":
			fileName = "浪漫之日.mp3";
			break;
		case "4.mp3":
			fileName = "温柔清晨.mp3";
			break;
		case "5.mp3":
			fileName = "美好时间.mp3";
			break;
		}
		String savePath = path + "/" + fileName;

		FileOutputStream fos;
		try {
			// Creates or truncates the target, so a retry overwrites partial files. If it cannot
			// be opened, the input is closed before the exception is rethrown.
			fos = new FileOutputStream(savePath);
		} catch (IOException e) {
			is.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[1024];
			int count = 0;
			// read returns -1 at the end of the stream, which ends the loop; each chunk is at most
			// 1024 bytes.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
				fos.flush();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			is.close();
			fos.close();
		}

	}

	// 自定义动画监听事件
	class MyAnimationListener implements Animation.AnimationListener {

		// 动画播放结束
		@Override
		public void onAnimationEnd(Animation animation) {
			// WelcomeUI is not finished here, so it stays on the back stack.
			Intent intent = new Intent(WelcomeUI.this, ConvertActivity.class);
			startActivity(intent);

		}

		// 动画播放重复
		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		// 动画开始播放
		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

}
