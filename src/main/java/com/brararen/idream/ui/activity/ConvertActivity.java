/*
 * Activation screen: it adds ConvertFragment into the conti container and swallows the Back press,
 * so Back does not close it.
 */
package com.brararen.idream.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.brararen.idream.R;
import com.brararen.idream.ui.fragment.ConvertFragment;

/** 
* 激活页
*/ 
public class ConvertActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convert);
		
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.conti);
		
		getSupportFragmentManager().beginTransaction()
        .add(R.id.conti, new ConvertFragment()).commit();
	}
	@Override
	public void onBackPressed() { }
	
}
