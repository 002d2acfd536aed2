/*
 * Inflates the help layout and nothing more; no views are looked up and no listeners are attached.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.brararen.idream.R;

public class HelpRunActivity extends Activity {
    private WebView wv_help;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_run);
    }
}
