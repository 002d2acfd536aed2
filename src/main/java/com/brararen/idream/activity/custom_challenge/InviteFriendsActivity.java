/*
 * Shows the invite-friends screen: onCreate sets the layout, bindViews finds its five views, then
 * setListent registers this activity as the click listener of the back image only. A tap there
 * finishes the activity; the list, select-all and send views get no listener.
 */
package com.brararen.idream.activity.custom_challenge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brararen.idream.R;

public class InviteFriendsActivity extends Activity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_quxiao;
    private ListView lv_my_friends;
    private ImageView cb_all_choice;
    private TextView tv_yaoqing_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        bindViews();
        setListent();
    }

    private void setListent() {
        iv_back.setOnClickListener(this);
    }

    private void bindViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        lv_my_friends = (ListView) findViewById(R.id.lv_my_friends);
        cb_all_choice = (ImageView) findViewById(R.id.cb_all_choice);
        tv_yaoqing_send = (TextView) findViewById(R.id.tv_yaoqing_send);
    }

    @Override
    public void onClick(View v) {
        // Only iv_back is registered, so no other view id reaches this switch.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
