/*
 * Lets the user pick the pillow's alarm ring over Bluetooth LE and returns the pick to the caller.
 * When connected, onCreate queues a command carrying the last ring sync time, and the list adapter
 * is built only once the EventBus reports PILLOW_RING_COMPLETE. When not connected, it shows a
 * dialog and builds the adapter at once from rings stored locally. Each new MyAdapter reloads
 * pillowRingses from the database and rebuilds map_ringselected and posion from the cached ring
 * name. List taps either select a new ring on the device or send play/stop, and the back key and
 * back icon both send play/stop, return the ring at posion and finish.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.brararen.idream.BluetoothManage.BleUUID;
import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.Command;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.BluetoothManage.WriteCommand;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.PillowRings;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.dialog.AlertDialog;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmRingChoiceActivity extends AppCompatActivity {

    @BindView(R.id.iv_pillow_back)
    ImageView ivPillowBack;
    @BindView(R.id.pillow_lsxz)
    TextView pillowLsxz;
    @BindView(R.id.lv_pillow_clock_song)
    SwipeMenuListView lvPillowClockSong;
    PillowRings pillowRing;
    List<PillowRings> pillowRingses;
    private MyAdapter adapter;
    /**
     * Maps list position to tick state. MyAdapter.init fills an entry for every loaded row, and
     * getView reads it to show or hide the tick icon.
     */
    private Map<Integer,Boolean> map_ringselected = new HashMap<>();
    /**
     * Position of the selected ring. init sets it from the cached name and leaves it unchanged
     * when no name matches; item clicks also set it, and it is read when the result is returned.
     */
    private int posion = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_ring_choice);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must run after setContentView so the ids exist, and before lvPillowClockSong is used
        // further down.
        new AlarmRingChoiceActivity$$ViewBinder<AlarmRingChoiceActivity>().bind(this, getWindow().getDecorView());
        // Paired with the unregister in onDestroy; this is what lets onEventMainThread receive the
        // sync-complete event.
        EventBus.getDefault().register(this);
        if (SnailApplication.isBleConnected){

            //获取闹钟铃声列表信息，传上次同步时间

            long lastupload = CacheUtils.getLong(SnailApplication.getApplication(),"RING_UPDATE_TIME",0L);

            if (SnailApplication.DEBUG) Log.d("闹钟列表上次同步时间："+ DateUtil.dateToString(lastupload));

            // Packs the long as 8 bytes in ByteBuffer's default big-endian order; for example, 1
            // becomes 00 00 00 00 00 00 00 01.
            ByteBuffer buffer = ByteBuffer.allocate(8).putLong(lastupload);

            // Sent through the shared command controller's queue. The adapter is not created in
            // this branch; it comes from the PILLOW_RING_COMPLETE handler.
            Command command = new  Command(BleUUID.CHARACTERISTIC_ALARM_RINGS_INFO,1,buffer.array());
            SnailApplication.commandControler.addCommand(command);
            SnailApplication.commandControler.exeCommand();

        }else {
            final AlertDialog iosDialog = new AlertDialog(this);
            iosDialog.builder().setMsg("当前未连接枕头").setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            iosDialog.show();

            // Without a connection, the list shows whatever rings are already stored in the local
            // database.
            adapter = new MyAdapter();
            lvPillowClockSong.setAdapter(adapter);

        }

        lvPillowClockSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tapping a new row moves the tick and sends that ring's id to the device; tapping
                // the row that is already selected sends play/stop instead. Example: with posion
                // 2, tapping row 5 clears row 2, ticks row 5, sets posion to 5 and sends row 5's
                // ring id as 4 big-endian bytes.
                if (position != posion){
                    adapter.notifyDataSetChanged();
                    adapter.setNoChecked(posion);
                    // getItemId returns the position, so l matches the tapped position here.
                    adapter.setChecked((int) l);
                    posion = position;
                    pillowRing = pillowRingses.get(position);
                    ByteBuffer selectBuffer = ByteBuffer.allocate(4).putInt(pillowRing.getRingid().intValue());
                    Command  command = new Command(BleUUID.CHARACTERISTIC_ALARM_RINGS_SELECT,1,selectBuffer.array());
                    SnailApplication.commandControler.addCommand(command);
                    SnailApplication.commandControler.exeCommand();
                }else {
                    Command command = new Command(BleUUID.CHARACTERISTIC_ALARM_RINGS_PLAY_STOP,1,new byte[]{0x01});
                    SnailApplication.commandControler.addCommand(command);
                    SnailApplication.commandControler.exeCommand();
                }
            }
        });

    }
    /**
     * Delivered on the main thread, so the list view can be given a new adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothEvent event) {
        EventType type = event.getEventType();

        switch (type) {

            case PILLOW_RING_COMPLETE:{
                if (SnailApplication.DEBUG) Log.d("同步枕头闹钟铃声信息完成");
                // The new adapter reloads the freshly synced rings from the database and ticks the
                // ring matching the cached name.
                adapter = new MyAdapter();
                lvPillowClockSong.setAdapter(adapter);
            }
            break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A repeat count of 0 limits this to the first key-down of a held back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0 ){

            // Written straight to the GATT, not through the command controller queue used
            // elsewhere on this screen.
            WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt,BleUUID.CHARACTERISTIC_ALARM_RINGS_PLAY_STOP,new byte[]{0x01});
            // Returns the ring name, plus the ring id widened to long under ring_id. When the list
            // is null or empty no result is set, and the caller gets the default result.
            if (pillowRingses != null && pillowRingses.size()>0){
                pillowRing = pillowRingses.get(posion);
                Intent intent = new Intent();
                intent.putExtra("ringname",pillowRing.getRingname());
                intent.putExtra("ring_id",(long) pillowRing.getRingid().intValue());
                    setResult(RESULT_OK,intent);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_pillow_back)
    public void onClick() {

        // Performs the same stop-and-return steps as the back key.
        WriteCommand.getIntance().writeCommand(SnailApplication.bluetoothMain.bluetoothGatt,BleUUID.CHARACTERISTIC_ALARM_RINGS_PLAY_STOP,new byte[]{0x01});
        if (pillowRingses != null && pillowRingses.size()>0){
            pillowRing = pillowRingses.get(posion);
            Intent intent = new Intent();
            intent.putExtra("ringname",pillowRing.getRingname());
            intent.putExtra("ring_id",(long) pillowRing.getRingid().intValue());
            setResult(RESULT_OK,intent);
        }
        finish();

    }

    //适配器
    class MyAdapter extends BaseAdapter {

        public MyAdapter() {
            // Replaces the activity's list with the whole ring table each time an adapter is
            // built, so the old list is not reused.
            pillowRingses = SleepDaoFactory.pillowRingsDao.loadAll();
            init();

        }

        public void init(){
             // Every row whose name equals the cached PILLOW_ALARM_NAME (or the fixed default
             // name) is ticked, and all others are cleared. With duplicate names, each match is
             // ticked and posion ends at the last one.
             String selectedring  =CacheUtils.getString(AlarmRingChoiceActivity.this,"PILLOW_ALARM_NAME","啼鸟之森");
            if (pillowRingses.size()>0){
                for (int i = 0; i< pillowRingses.size();i++){
                    String name = pillowRingses.get(i).getRingname();
                    if (name.equals(selectedring)){
                        map_ringselected.put(i,true);
                        posion = i;
                    }else {
                        map_ringselected.put(i,false);
                    }
                }
            }
        }

        @Override
        public int getCount() {
            return pillowRingses.size();
        }

        @Override
        public Object getItem(int i) {
            return pillowRingses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, which the item-click handler relies on.
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = View.inflate(AlarmRingChoiceActivity.this, R.layout.choice_song_adapter, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_adapter_songname = (TextView) view.findViewById(R.id.tv_adapter_songname);
                viewHolder.iv_adapter_duigou = (ImageView) view.findViewById(R.id.iv_adapter_duigou);
                viewHolder.bt_deleter = (Button) view.findViewById(R.id.bt_deleter);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // Reuses the activity's pillowRing field for the row being drawn. The returned ring is
            // re-read from posion, so drawing does not change the result.
            pillowRing = pillowRingses.get(i);

            // Picks the display name by the cached LANGUAGE. zh shows getRingname, zh_TW shows
            // getHantringname, and any other value shows getEnringname; both localized names fall
            // back to getRingname when they are an empty string.
            String language = CacheUtils.getString(AlarmRingChoiceActivity.this,"LANGUAGE","zh");
            if ("zh".equals(language)){
                viewHolder.tv_adapter_songname.setText(pillowRing.getRingname());
            }else if (language.equals("zh_TW")){
                if (!"".equals(pillowRing.getHantringname())){
                    viewHolder.tv_adapter_songname.setText(pillowRing.getHantringname());
                }else {
                    viewHolder.tv_adapter_songname.setText(pillowRing.getRingname());
                }
            }else {
                if (!"".equals(pillowRing.getEnringname())){
                    viewHolder.tv_adapter_songname.setText(pillowRing.getEnringname());
                }else {
                    viewHolder.tv_adapter_songname.setText(pillowRing.getRingname());
                }
            }

            viewHolder.id = pillowRing.getRingid().intValue();

            // Needs an entry for every position, which init writes for each row of the loaded
            // list.
            if (map_ringselected.get(i)){
                viewHolder.iv_adapter_duigou.setVisibility(View.VISIBLE);
            }else {
                viewHolder.iv_adapter_duigou.setVisibility(View.GONE);
            }

            return view;
        }

        //设置铃声被选中状态
        public void setChecked(int position){
            // Writes only this position; clearing the previous tick is left to the caller through
            // setNoChecked.
            map_ringselected.put(position,true);
            notifyDataSetChanged();
        }

        //设置铃声未被选中状态
        public void setNoChecked(int position){
            map_ringselected.put(position,false);
            notifyDataSetChanged();
        }

    }

   /**
    * Stored as the row view's tag so a recycled row skips the findViewById lookups. id holds the
    * ring id of the row last drawn into it.
    */
   class ViewHolder {
        TextView tv_adapter_songname;
        Button bt_deleter;
        ImageView iv_adapter_duigou;
        long id;
    }

}
