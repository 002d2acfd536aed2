/*
 * Splash-ad screen. It looks up one ad image whose start and end times surround the current time
 * and that is flagged as downloaded, then shows its cached bitmap from MusicApp.picpath. A
 * countdown driven by handler moves on to MainActivity. Tapping the image opens WebViewActivity
 * with the ad's url, and tapping the skip area opens MainActivity at once. Without a matching ad,
 * or when the bitmap fails to decode, MainActivity starts straight away.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollenia.bean.AdImage;
import com.sollenia.dao.AdImageDao;
import com.brararen.idream.MusicApp;
import com.brararen.idream.R;
import com.brararen.idream.database.SleepDaoFactory;

public class AdvertActivity extends Activity {
	ImageView img_bg;
	RelativeLayout relative_advert;
	private TextView textView;
	/**
	 * Countdown in seconds. It is shown as 4, 3, 2, 1, 0 at one-second steps, and MainActivity
	 * opens on reaching 0.
	 */
	private int count = 5;
	String url = "";
	private Animation animation;
	private LinearLayout layout_passadvert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advert);

		img_bg = (ImageView) findViewById(R.id.img_bg);
		layout_passadvert = (LinearLayout) findViewById(R.id.layout_passadvert);
		
		layout_passadvert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AdvertActivity.this, MainActivity.class);
				AdvertActivity.this.startActivity(intent);
				handler.removeMessages(0);
				AdvertActivity.this.finish();
			}
		});

		// textView and animation are assigned after this call. That still works, because the first
		// countdown message arrives 1000 ms later on the main thread, after onCreate has returned.
		SetAdImg();
		
		textView = (TextView) findViewById(R.id.textView);
		animation = AnimationUtils.loadAnimation(this, R.anim.animation_text);
	}

	private void SetAdImg() {
		long currenttime = System.currentTimeMillis();
		// Returns null when no row matches. In that case the else branch below skips straight to
		// MainActivity.
		AdImage adImage = (AdImage) SleepDaoFactory.adImageDao.queryBuilder()
				.where(AdImageDao.Properties.EndTime.gt(currenttime),
						AdImageDao.Properties.StartTime.lt(currenttime),
						AdImageDao.Properties.IsDownload.gt(0)) // 整型大于0
				.unique();
		if (adImage != null) {
			Bitmap bitmap = BitmapFactory
					.decodeFile(MusicApp.picpath + "/" + adImage.getUnique());
			url = adImage.getUrl();
			if (bitmap != null) {
				img_bg.setImageBitmap(bitmap);
				handler.sendEmptyMessageDelayed(0, 1000);
				img_bg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Stops the pending countdown, so it cannot also start MainActivity after
						// the web page has opened.
						handler.removeMessages(0);
						Intent intent = new Intent(AdvertActivity.this,
								WebViewActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("isShare", 1);// 1为分享
						AdvertActivity.this.startActivity(intent);
						AdvertActivity.this.finish();
					}
				});
				
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}

		} else {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();

		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				textView.setText(getCount() + "");
				// Schedules the next tick only while count is still positive. At 0, getCount has
				// already started MainActivity, so the chain ends.
				if (count > 0) handler.sendEmptyMessageDelayed(0, 1000);
				animation.reset();
				textView.startAnimation(animation);
			}
		};

	};

	/**
	 * Decrements first, then checks. Example: from 1 it becomes 0, starts MainActivity, finishes,
	 * and returns 0 for display.
	 */
	private int getCount() {
		count--;
		if (count == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return count;
	}

	@Override
	protected void onDestroy() {
		// Removes any queued tick, so a destroyed screen does not start MainActivity later.
		handler.removeMessages(0);
		super.onDestroy();
	}

}
