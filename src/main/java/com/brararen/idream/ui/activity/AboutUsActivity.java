/*
 * Shows the about screen: one typeface is loaded from the xianhei_GBK.ttf asset and applied to
 * every title and body text on the about-us layout, and the back button closes the screen.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brararen.idream.R;

public class AboutUsActivity extends Activity {
	private final static String TAG = AddLocalMusicActivity.class
			.getSimpleName();
	private static final boolean DEBUG = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_settings_about_us);
		
		// initView must run after setContentView, because findViewById only searches the layout
		// set there and returns null before it.
		initView();
	}

	private void initView() {
		final ImageButton settings_option_feedback_btn_back = (ImageButton)findViewById(R.id.settings_option_feedback_btn_back);
		// The typeface is loaded once and shared by the ten TextViews below, so the font file is
		// not read again for each view.
		Typeface typeFace =Typeface.createFromAsset(getAssets(),"xianhei_GBK.ttf");   
		TextView about_us_title = (TextView) findViewById(R.id.settings_about_us_title);
		TextView about_us_version = (TextView) findViewById(R.id.about_us_version);
		TextView settings_product_introduction=(TextView)findViewById(R.id.settings_product_introduction);
		TextView introduction_content = (TextView) findViewById(R.id.introduction_content);
		TextView settings_algorithm_and_research_and_development=(TextView)findViewById(R.id.settings_algorithm_and_research_and_development);
		TextView development_content = (TextView) findViewById(R.id.development_content);
		TextView settings_sleep_music = (TextView) findViewById(R.id.settings_sleep_music);
		TextView music_content = (TextView) findViewById(R.id.music_content);
		TextView settings_thank = (TextView) findViewById(R.id.settings_thank);
		TextView thank_content = (TextView) findViewById(R.id.thank_content);
		// Each view's own typeface is replaced, so any typeface set on these views in the layout
		// is overridden here.
		about_us_title.setTypeface(typeFace);
		about_us_version.setTypeface(typeFace);
		settings_product_introduction.setTypeface(typeFace);
		introduction_content.setTypeface(typeFace);
		settings_algorithm_and_research_and_development.setTypeface(typeFace);
		development_content.setTypeface(typeFace);
		settings_sleep_music.setTypeface(typeFace);
		music_content.setTypeface(typeFace);
		settings_thank.setTypeface(typeFace);
		thank_content.setTypeface(typeFace);
		
		// The back button only finishes this activity, which returns to whichever screen launched
		// it, without setting a result.
		settings_option_feedback_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
