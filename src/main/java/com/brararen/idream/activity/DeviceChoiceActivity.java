/*
 * Lets the user choose pillow model S1 or S2. It opens the matching binding screen with a "type"
 * extra of 1 or 2, then closes itself. onCreate binds the views through the binder class directly.
 * Every time the screen is created, it deletes all stored pillowRings records.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.s2Pillow.S2BindTipTwoActivity;

public class DeviceChoiceActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tatil)
    RelativeLayout tatil;
    @BindView(R.id.ll_pillow_s1)
    LinearLayout llPillowS1;
    @BindView(R.id.ll_pillow_s2)
    LinearLayout llPillowS2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_choice);
        // Binding runs against the decor view after setContentView. The returned Unbinder is
        // discarded, so these bindings are never cleared.
        new DeviceChoiceActivity$$ViewBinder<DeviceChoiceActivity>().bind(this, getWindow().getDecorView());
        // Each time the screen is created, all saved pillowRings rows are removed before the user
        // picks a model.
        SleepDaoFactory.pillowRingsDao.deleteAll();
    }


    /**
     * The clicks reach this method through the listeners set by the binder class.
     */
    @OnClick({R.id.iv_back, R.id.ll_pillow_s1, R.id.ll_pillow_s2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_pillow_s1:
                Intent intent = new Intent(DeviceChoiceActivity.this, BindingRemindActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                // finish removes this screen, so going back from the binding flow skips it.
                finish();
                break;
            case R.id.ll_pillow_s2:
                Intent intent1 = new Intent(DeviceChoiceActivity.this, S2BindTipTwoActivity.class);
                intent1.putExtra("type", 2);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
