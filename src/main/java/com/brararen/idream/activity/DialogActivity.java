/*
 * Shows the tip text saved under "PSDESC" on a background that closes the screen when tapped.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

public class DialogActivity extends Activity {

    LinearLayout main_bg;
    TextView tv_tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        main_bg = (LinearLayout) findViewById(R.id.main_bg);
        main_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        // If nothing is saved, the default empty string leaves the tip blank.
        String psdesc = CacheUtils.getString(this,"PSDESC","");
        tv_tips.setText(psdesc);
    }
}
