/*
 * Test screen whose two buttons each send one command through CommandWrite: one requests sensor
 * info and the other starts an automatic test. onCreate sets the layout and then binds the
 * buttons. Clicks then arrive in onViewClicked, which chooses the command by view id.
 */
package com.brararen.idream.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.R;
import com.brararen.idream.s2Pillow.CommandPreLetter;
import com.brararen.idream.s2Pillow.CommandWrite;

public class TempTestActivity extends AppCompatActivity {

    @BindView(R.id.bt_get_sensor_data)
    Button btGetSensorData;
    @BindView(R.id.bt_start)
    Button btStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_test);
        // Binding comes after setContentView because the decor view only holds both button ids
        // once the layout is inflated.
        new TempTestActivity$$ViewBinder<TempTestActivity>().bind(this, getWindow().getDecorView());
    }

    @OnClick({R.id.bt_get_sensor_data, R.id.bt_start})
    public void onViewClicked(View view) {
        // There is no default branch, so a click from any other view id sends nothing.
        switch (view.getId()) {
            case R.id.bt_get_sensor_data:
                CommandWrite.writeData(CommandPreLetter.GET_SENSOR_INFO);
                break;
            case R.id.bt_start:
                CommandWrite.writeData(CommandPreLetter.AUTO_TEST);
                break;
        }
    }
}
