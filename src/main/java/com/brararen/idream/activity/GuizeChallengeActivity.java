/*
 * Shows a static rules page over a transparent window background and closes when its back icon is
 * tapped.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brararen.idream.R;

public class GuizeChallengeActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guize_cllenge);
        // The transparent window background means only the layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
