/*
 * Second binding prompt. The "type" extra, default 1, selects layout activity_binding_remind2 for
 * 1 or activity_binding_remind_s2 for 2. The same value later selects SearchingActivity or
 * SearchingS2Activity when the main button is tapped.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.R;

/**
 * 枕头绑定提示2
 */
public class BindingRemindActivity2 extends Activity implements View.OnClickListener {
	private ImageView iv_back;
	private Button bt_shanhulan_light;
    int bindType = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        bindType = getIntent().getIntExtra("type",1);
        switch (bindType) {
            case 1:
                setContentView(R.layout.activity_binding_remind2);
                break;
            case 2:
                setContentView(R.layout.activity_binding_remind_s2);
                break;
            default:
                break;
        }
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		bindViews();
	}

	private void bindViews() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		bt_shanhulan_light = (Button) findViewById(R.id.bt_shanhulan_light);
		iv_back.setOnClickListener(this);
		bt_shanhulan_light.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.bt_shanhulan_light:
			//去搜索门前帮助引导手册
            Intent intent = null;
            switch (bindType){
                case 1:
                    intent= new Intent(this,SearchingActivity.class);
                    break;
                case 2:
                    intent = new Intent(this,SearchingS2Activity.class);
                    break;
            }
			startActivity(intent);
            // Sets the cached is_first_binding flag to true once the search screen is started.
            // This screen then finishes, so going back from the search screen does not land here
            // again.
            CacheUtils.putBoolean(this,"is_first_binding",true);
			finish();
			break;
		default:
			break;
		}
	}

}
