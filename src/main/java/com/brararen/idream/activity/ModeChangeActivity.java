/*
 * Lets the user pick between two modes, stored in the cache under MODE_STATE (1 for rb_phone, 2
 * for rb_zhengtou), and applies the pick when the screen closes. Each radio change writes the mode
 * at once and swaps which reminder layout is visible. The done button and the back key then read
 * the stored mode and post a JIANCE_MODE event. In mode 1 they send a mode-change write to the BLE
 * device if it is connected, while mode 2 returns RESULT_OK to the caller. Both exits end by
 * posting RESET_MUSIC_STATE and finishing.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;

import org.greenrobot.eventbus.EventBus;

public class ModeChangeActivity extends Activity implements View.OnClickListener {
    private RadioGroup rg_mode_choice;
    private RadioButton rb_zhengtou;
    private RadioButton rb_phone;
    private LinearLayout ll_zhentou_remind;
    private LinearLayout ll_phone_remind;
    private Button bt_wancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_mode_change );
        getWindow().setBackgroundDrawableResource( android.R.color.transparent );
        bindViews();
        // MODE_STATE defaults to 1 when never stored, so a first visit preselects rb_phone; a
        // stored value other than 1 or 2 checks nothing here.
        int isZhentouMode = CacheUtils.getInt( this, "MODE_STATE", 1 );
        switch (isZhentouMode){
            case 1:
                rg_mode_choice.check( R.id.rb_phone );
                break;
            case 2:
                rg_mode_choice.check( R.id.rb_zhengtou );
                break;
        }

        // The listener is attached after the initial check, so opening the screen neither rewrites
        // MODE_STATE nor runs phoneMedo or pillowMode. The reminder layouts keep their layout-file
        // visibility until the user changes the choice.
        setListener();
    }

    private void setListener(){
        rg_mode_choice.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.rb_zhengtou:
                        pillowMode();
                        break;
                    case  R.id.rb_phone:
                        phoneMedo();
                        break;
                }
            }
        } );

        bt_wancheng.setOnClickListener( this );
    }

    /**
     * Besides storing mode 1, this resets the cached sleepState to 0, which pillowMode does not
     * touch.
     */
    private void phoneMedo() {
        ll_zhentou_remind.setVisibility( View.GONE );
        ll_phone_remind.setVisibility( View.VISIBLE );
        // The choice is saved on every radio change, before the done button, so leaving by the
        // back key keeps whatever was last picked.
        CacheUtils.putInt( ModeChangeActivity.this,"MODE_STATE",1 );
        CacheUtils.putInt( this, "sleepState", 0 );
        Log.d("睡眠状态还原");

    }

    private void pillowMode() {
        ll_zhentou_remind.setVisibility( View.VISIBLE );
        ll_phone_remind.setVisibility( View.GONE );
        CacheUtils.putInt( ModeChangeActivity.this, "MODE_STATE",2 );
    }

    private void bindViews(){
        rg_mode_choice = (RadioGroup) findViewById( R.id.rg_mode_choice );
        rb_zhengtou = (RadioButton) findViewById( R.id.rb_zhengtou );
        rb_phone = (RadioButton) findViewById( R.id.rb_phone );
        ll_zhentou_remind = (LinearLayout) findViewById( R.id.ll_zhentou_remind );
        ll_phone_remind = (LinearLayout) findViewById( R.id.ll_phone_remind );
        bt_wancheng = (Button) findViewById( R.id.bt_wancheng );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_wancheng:
                // Playback is paused if running, whichever mode is chosen.
                if (SnailApplication.serviceManager.isPlaying()){
                    SnailApplication.serviceManager.paush();
                }
                int curMode = CacheUtils.getInt( ModeChangeActivity.this, "MODE_STATE", 1 );
                // Falls back to "0" when no device serial is cached; the value is passed only to
                // the analytics call.
                String deviceNo = CacheUtils.getString( ModeChangeActivity.this, "BING_DEVICE_SN", "0" );
                BluetoothEvent event = new BluetoothEvent( EventType.JIANCE_MODE);
                EventBus.getDefault().post(event);
                if (curMode == 1){
                    // The write happens only while connectedSucess is true. isBleConnected is
                    // cleared first, so code reading that flag sees the link as not connected once
                    // byte 1 is written to CHARACTERISTIC_SETTING_MODE_CHANGE.
                    if (SnailApplication.bluetoothMain.connectedSucess){
                        SnailApplication.isBleConnected = false;//模式切换
                        WriteCommand.getIntance( ).writeCommand( SnailApplication.bluetoothMain.bluetoothGatt
                                , BleUUID.CHARACTERISTIC_SETTING_MODE_CHANGE, new byte[]{1} );
                    }
                    SensorsUtils.getPillowInfo( ModeChangeActivity.this,"changeMode_phone","BLE",deviceNo );
                }else {
                    // Only mode 2 sets RESULT_OK; in mode 1 the caller gets the default result
                    // code, which lets it tell the two outcomes apart.
                    setResult(RESULT_OK);
                    SensorsUtils.getPillowInfo( ModeChangeActivity.this,"changeMode_pillow","BLE",deviceNo );
                }
                // Posted on both mode paths, after the mode-specific work and right before finish.
                BluetoothEvent pillowMusicStopevent = new BluetoothEvent( EventType.RESET_MUSIC_STATE);
                EventBus.getDefault().post(pillowMusicStopevent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Repeats the done button's steps minus the analytics call and the serial lookup, so both
        // exits leave the same cached and Bluetooth state.
        if (SnailApplication.serviceManager.isPlaying()){
            SnailApplication.serviceManager.paush();
        }
        int curMode = CacheUtils.getInt( ModeChangeActivity.this, "MODE_STATE", 1 );
        BluetoothEvent event = new BluetoothEvent( EventType.JIANCE_MODE);
        EventBus.getDefault().post(event);
        if (curMode == 1){
            if (SnailApplication.bluetoothMain.connectedSucess){
                SnailApplication.isBleConnected = false;//模式切换
                WriteCommand.getIntance( ).writeCommand( SnailApplication.bluetoothMain.bluetoothGatt
                        , BleUUID.CHARACTERISTIC_SETTING_MODE_CHANGE, new byte[]{1} );
            }
        }else {
            setResult(RESULT_OK);
        }
        BluetoothEvent pillowMusicStopevent = new BluetoothEvent( EventType.RESET_MUSIC_STATE);
        EventBus.getDefault().post(pillowMusicStopevent);
        super.onBackPressed();
        finish();
    }
}
