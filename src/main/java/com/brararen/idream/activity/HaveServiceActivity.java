/*
 * Inflates the service-status layout and looks up its views: the no-service block, the service
 * block, the expiry and remaining-count labels, the purchase list and the no-record label. Only
 * the back arrow gets a listener, and it closes the activity.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.R;

public class HaveServiceActivity extends Activity implements View.OnClickListener{

    private ImageView ivBack;
    private RelativeLayout rlNoService;
    private LinearLayout llHaveService;
    private TextView daoqiTime; // 到期时间
    private TextView shengyuDuanshu; //剩余的端数
    private ListView lvBuyJilu;  //购买记录
    private TextView tvNoRecord; //没有服务，可去购买

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_service);
        findViews();
    }

    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlNoService = (RelativeLayout) findViewById(R.id.rl_no_service);
        llHaveService = (LinearLayout) findViewById(R.id.ll_have_service);
        daoqiTime = (TextView) findViewById(R.id.daoqi_time);
        shengyuDuanshu = (TextView) findViewById(R.id.shengyu_duanshu);
        lvBuyJilu = (ListView) findViewById(R.id.lv_buy_jilu);
        tvNoRecord = (TextView) findViewById(R.id.tv_no_record);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares the view reference with the bound back arrow instead of switching on the id, so
        // only that exact view instance closes the screen.
        if(v == ivBack){
            finish();
        }
    }

}
