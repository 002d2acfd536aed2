/*
 * Shows a static manual screen. One typeface is loaded from the app's assets and applied to the
 * title, headings, body text and sharing labels, and the back image closes the activity. initView
 * must run before initListener, because the listener is set on back_btn, which initView looks up.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brararen.idream.R;

public class ManualActivity extends Activity implements View.OnClickListener {
    /**
     * Kept as a field because initListener needs it after initView has returned; the other views
     * are locals.
     */
    ImageView back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual);
        initView();
        initListener();
    }

    private void initView() {
        back_btn = (ImageView)findViewById(R.id.sleep_manual_back);
        TextView sleep_clock_manual_title = (TextView)findViewById(R.id.sleep_clock_manual_title);
        TextView sleep_clock_manual_1 = (TextView)findViewById(R.id.sleep_clock_manual_1);
        TextView sleep_clock_manual_2 = (TextView)findViewById(R.id.sleep_clock_manual_2);
        TextView sleep_clock_manual_3 = (TextView)findViewById(R.id.sleep_clock_manual_3);
        TextView sleep_clock_manual_4 = (TextView)findViewById(R.id.sleep_clock_manual_4);
        TextView sleep_clock_manual_content_1 = (TextView)findViewById(R.id.sleep_clock_manual_content_1);
        TextView sleep_clock_manual_content_2 = (TextView)findViewById(R.id.sleep_clock_manual_content_2);
        TextView sleep_clock_manual_content_3 = (TextView)findViewById(R.id.sleep_clock_manual_content_3);
        TextView sleep_clock_manual_content_4 = (TextView)findViewById(R.id.sleep_clock_manual_content_4);
        TextView sleep_clock_manual_sina = (TextView)findViewById(R.id.sleep_clock_manual_sina);
        TextView sleep_clock_manual_wechat = (TextView)findViewById(R.id.sleep_clock_manual_wechat);
        TextView sleep_clock_manual_qq = (TextView)findViewById(R.id.sleep_clock_manual_qq);
        // The typeface is created once and shared by all twelve text views, not loaded again for
        // each one.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "xianhei_GBK.ttf");
        sleep_clock_manual_title.setTypeface(typeFace);
        sleep_clock_manual_1.setTypeface(typeFace);
        sleep_clock_manual_2.setTypeface(typeFace);
        sleep_clock_manual_3.setTypeface(typeFace);
        sleep_clock_manual_4.setTypeface(typeFace);
        sleep_clock_manual_content_1.setTypeface(typeFace);
        sleep_clock_manual_content_2.setTypeface(typeFace);
        sleep_clock_manual_content_3.setTypeface(typeFace);
        sleep_clock_manual_content_4.setTypeface(typeFace);
        sleep_clock_manual_sina.setTypeface(typeFace);
        sleep_clock_manual_wechat.setTypeface(typeFace);
        sleep_clock_manual_qq.setTypeface(typeFace);
    }

    private void initListener() {
        back_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so any other id falls through with
        // no action.
        switch (view.getId()){
            case R.id.sleep_manual_back:
                finish();
                break;
        }
    }
}
